/* Stand-in for the AMap route search (not served: AMap's search service can't be reached): a small working
 * replacement; a walk route is the straight line between its two points, walked at 1.2 m/s. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private static final double WALK_SPEED = 1.2;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo points = query.fromAndTo;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (points == null || points.from == null || points.to == null) {
                listener.onWalkRouteSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                return;
            }
            float distance = (float) points.from.distanceTo(points.to);
            WalkRouteResult result = new WalkRouteResult(points.from, points.to);
            result.getPaths().add(new WalkPath(distance, Math.round(distance / WALK_SPEED)));
            listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
