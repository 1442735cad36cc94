package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 附近商户地图：每个商户一个标记，点击标记进入商户详情
 */
public class MoreNearShopMap_Activity extends BaseActivity implements AMap.OnMarkerClickListener {
	private MapView mMapView;
	private final Map<Marker, NearShopInfo> shops = new HashMap<Marker, NearShopInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicmap);
		int color = ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(this));
		findViewById(R.id.layout_main_bg).setBackgroundColor(color);
		findViewById(R.id.layout_maintitle_bg).setBackgroundColor(color);
		((TextView) findViewById(R.id.title)).setText("商户地图");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);
		AMap aMap = mMapView.getMap();
		aMap.setOnMarkerClickListener(this);

		ArrayList<NearShopInfo> list = (ArrayList<NearShopInfo>) getIntent().getSerializableExtra("array");
		LatLng first = null;
		if (list != null) {
			for (NearShopInfo info : list) {
				if (TextUtils.isEmpty(info.getLatLonPoint()) || !info.getLatLonPoint().contains(",")) {
					continue;
				}
				String[] latlng = info.getLatLonPoint().split(",");
				LatLng position = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
				Marker marker = aMap.addMarker(new MarkerOptions().position(position)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker1)));
				shops.put(marker, info);
				if (first == null) {
					first = position;
				}
			}
		}
		if (first != null) {
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(first, 14, 0, 0)));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		NearShopInfo info = shops.get(marker);
		if (info == null) {
			return false;
		}
		Intent it = new Intent(this, MoreNearShop_detail_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("array", info);
		it.putExtras(bundle);
		startActivity(it);
		return true;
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
		mMapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
}
