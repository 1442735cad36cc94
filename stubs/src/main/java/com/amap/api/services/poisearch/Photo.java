/* Stand-in for the AMap search SDK's place photo (not served: AMap's search service). */
package com.amap.api.services.poisearch;

public class Photo {
    private String url;

    public String getUrl() {
        return url;
    }
}
