/* Stand-in for the AMap location SDK's result (not served: native code and AMap's service): an android Location with an error code, and the address, city and city code that android's Geocoder gives for the fix. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    static final int ERROR_CODE_NO_FIX = 1;
    static final int ERROR_CODE_NO_PERMISSION = 2;

    private int errorCode;
    private String errorInfo = "success";
    String address = "";
    String city = "";
    String cityCode = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
