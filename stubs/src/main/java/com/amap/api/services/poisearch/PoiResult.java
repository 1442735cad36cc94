/* Stand-in for the AMap search SDK's place result (not served: AMap's search service; no search succeeds, so none is made). */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private PoiSearch.Query query;
    private final ArrayList<PoiItem> pois = new ArrayList<>();

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
