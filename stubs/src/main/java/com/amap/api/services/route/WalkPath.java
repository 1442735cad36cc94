/* Stand-in for the AMap route search's walk path (not served: AMap's search service). */
package com.amap.api.services.route;

public class WalkPath {
    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
