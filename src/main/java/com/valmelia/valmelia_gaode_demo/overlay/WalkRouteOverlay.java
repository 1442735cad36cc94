package com.valmelia.valmelia_gaode_demo.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.valmelia.chiping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：起点、终点的标记，镜头移到路线的中点
 */
public class WalkRouteOverlay {
	private final AMap mAMap;
	private final WalkPath walkPath;
	private final LatLng startPoint;
	private final LatLng endPoint;
	private final List<Marker> markers = new ArrayList<Marker>();

	public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
		mAMap = amap;
		walkPath = path;
		startPoint = new LatLng(start.getLatitude(), start.getLongitude());
		endPoint = new LatLng(end.getLatitude(), end.getLongitude());
	}

	/** 去掉本图层加到地图上的标记 */
	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** 把起点、终点加到地图上 */
	public void addToMap() {
		markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))));
		markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker1))));
	}

	/** 镜头移到起点与终点的中点，缩放级别随路线长短而定 */
	public void zoomToSpan2() {
		LatLng center = new LatLng((startPoint.latitude + endPoint.latitude) / 2,
				(startPoint.longitude + endPoint.longitude) / 2);
		float zoom = walkPath.getDistance() > 2000 ? 13 : walkPath.getDistance() > 500 ? 15 : 17;
		mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, zoom, 0, 0)));
	}
}
