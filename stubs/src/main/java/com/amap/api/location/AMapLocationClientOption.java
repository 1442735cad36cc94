/* Stand-in for the AMap location SDK's client options (not served: native code and AMap's service). */
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Every enabled provider is asked, which is the high accuracy mode. */
    public enum AMapLocationMode { Hight_Accuracy }

    boolean onceLocation;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
