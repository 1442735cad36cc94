/* Stand-in for the AMap map options (not served: native renderer and AMap's tile service). */
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
