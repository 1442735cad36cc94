/* Stand-in for the AMap search SDK's place (not served: AMap's search service; no search succeeds, so none is made). */
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private String title;
    private String snippet;
    private String tel;
    private String direction;
    private String businessArea;
    private int distance;
    private LatLonPoint latLonPoint;
    private final List<Photo> photos = new ArrayList<>();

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
