/* Stand-in for the AMap search SDK's result codes (not served: AMap's search service). */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Given by every search: AMap's service can't be reached. */
    public static final int CODE_AMAP_SERVICE_UNREACHABLE = 1900;
}
