package com.valmelia.valmelia_gaode_demo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.valmelia.chiping.R;

/**
 * 全民寻宝地图：高德地图，定位后镜头移到用户所在位置并标出（extras：userID、areaID、mapKey）
 */
public class BasicmapActivity extends Activity implements AMapLocationListener {
	private MapView mMapView;
	private AMap aMap;
	private Marker myMarker;
	private AMapLocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicmap);
		((TextView) findViewById(R.id.title)).setText("全民寻宝");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);
		aMap = mMapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(true);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

		locationClient = new AMapLocationClient(getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setOnceLocation(true);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(this);
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null || location.getErrorCode() != 0) {
			Toast.makeText(this, "定位失败，请打开定位后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
		if (myMarker == null) {
			myMarker = aMap.addMarker(new MarkerOptions().position(me)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
		} else {
			myMarker.setPosition(me);
		}
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(me, 15, 0, 0)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
}
