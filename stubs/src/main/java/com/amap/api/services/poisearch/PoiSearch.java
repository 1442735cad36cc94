/* Stand-in for the AMap place search (not served: AMap's search service can't be reached): a small working
 * replacement that answers from the places file shipped in stubs/ (stubs/amap/places.json, or the file named by the
 * system property amap.places): the places of the query's types (and key word) within the bound's radius, nearest
 * first, one page as asked (pages counted from 0). */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        public void setPageNum(int num) {
            this.pageNum = num;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = null;
            int code;
            try {
                result = new PoiResult(query, search());
                code = AMapException.CODE_AMAP_SUCCESS;
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_SERVICE_UNREACHABLE;
            }
            final PoiResult answer = result;
            final int rCode = code;
            main.post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(answer, rCode);
                }
            });
        }).start();
    }

    private ArrayList<PoiItem> search() throws Exception {
        if (bound == null) {
            throw new IllegalStateException("no search bound");
        }
        String file = System.getProperty("amap.places", "stubs/amap/places.json");
        JSONArray places = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        List<String> types = Arrays.asList(query.category.split("\\|"));
        List<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            LatLonPoint point = new LatLonPoint(place.getDouble("lat"), place.getDouble("lng"));
            double distance = bound.center.distanceTo(point);
            if (distance <= bound.radiusInMeters
                    && (query.category.isEmpty() || types.contains(place.getString("type")))
                    && place.getString("name").contains(query.query)) {
                found.add(new PoiItem(place.getString("name"), place.getString("address"), place.optString("tel"),
                        direction(bound.center, point), place.optString("area"), (int) Math.round(distance), point));
            }
        }
        Collections.sort(found, (a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    /** The compass direction (eight points) from the centre to the place. */
    private static String direction(LatLonPoint from, LatLonPoint to) {
        double dy = to.getLatitude() - from.getLatitude();
        double dx = (to.getLongitude() - from.getLongitude()) * Math.cos(Math.toRadians(from.getLatitude()));
        double degrees = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
        return DIRECTIONS[(int) Math.round(degrees / 45) % 8];
    }
}
