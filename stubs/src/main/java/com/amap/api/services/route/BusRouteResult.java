/* Stand-in for the AMap route search's bus result (not served: AMap's search service; never searched by the app). */
package com.amap.api.services.route;

public class BusRouteResult {
}
