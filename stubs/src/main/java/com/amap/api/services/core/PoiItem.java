/* Stand-in for the AMap search SDK's place (not served: AMap's search service): a place of the stand-in's places file. */
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String tel;
    private final String direction;
    private final String businessArea;
    private final int distance;
    private final LatLonPoint latLonPoint;
    private final List<Photo> photos = new ArrayList<>();

    public PoiItem(String title, String snippet, String tel, String direction, String businessArea, int distance,
                   LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.tel = tel;
        this.direction = direction;
        this.businessArea = businessArea;
        this.distance = distance;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTel() {
        return tel;
    }

    public String getDirection() {
        return direction;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public int getDistance() {
        return distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
