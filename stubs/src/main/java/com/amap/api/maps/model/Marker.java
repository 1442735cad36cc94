/* Stand-in for the AMap map marker (not served: native renderer): keeps its position. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private LatLng position;

    public Marker(AMap map) {
        this.map = map;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setClickable(boolean clickable) {
    }

    public void remove() {
        map.removeMarker(this);
    }
}
