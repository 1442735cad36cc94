/* Stand-in for the AMap location SDK's listener (not served: native code and AMap's service). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
