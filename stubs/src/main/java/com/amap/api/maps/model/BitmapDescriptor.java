/* Stand-in for the AMap marker icon (not served: native renderer): names a drawable resource. */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
