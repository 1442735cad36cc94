/* Stand-in for the AMap map marker (not served: native renderer): keeps its position. */
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setClickable(boolean clickable) {
    }
}
