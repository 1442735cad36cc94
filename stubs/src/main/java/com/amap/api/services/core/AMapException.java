/* Stand-in for the AMap search SDK's result codes (not served: AMap's search service). */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search could not be made: the stand-in's places file can't be read, or a search has no bound. */
    public static final int CODE_AMAP_SERVICE_UNREACHABLE = 1900;
    /** A query parameter is missing (a walk route without its start or end). */
    public static final int CODE_AMAP_INVALID_PARAMS = 1901;
}
