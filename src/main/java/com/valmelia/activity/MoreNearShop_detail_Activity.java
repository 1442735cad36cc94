/*
 * Shows one nearby shop's details from a NearShopInfo passed in the launching intent: title,
 * address, rating, phone numbers and a picture carousel, plus an AMap map with animated markers
 * for the shop and the user. onCreate parses the shop's "lat,lng" string, fills the views in init,
 * sets up the map and markers in initMap and setUpMap, then starts a one-shot high-accuracy
 * location request. The first successful fix in onLocationChanged starts an asynchronous
 * walking-route search to the shop, and onWalkRouteSearched clears the map, re-adds both markers
 * and draws the first returned path. Tapping a marker repeats the search toward that marker, and
 * tapping a phone number opens a picker popup that hands the chosen number to the dialer.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.WalkRouteQuery;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;
import com.valmelia.request.PageEventIds;
import com.valmelia.valmelia_gaode_demo.overlay.WalkRouteOverlay;
import com.valmelia.util.AdViewpagerUtil_Card;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

/**************************************************************************
 * Description: 附近的商家：商家详情
 **************************************************************************/
@SuppressLint("ResourceAsColor")
public class MoreNearShop_detail_Activity extends BaseActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {
	/**
	 * Holds the single shop read from the "array" intent extra; onCreate and init dereference it
	 * without a null check, so the launching intent must supply it.
	 */
	NearShopInfo mArrayList;
	private TextView mtitle, mshoptitle, mDirection, mshopadd, mshoppingfen,
	mTel;
	private AMap aMap;
	private MapView mMapView;
	private String mLatLonPoint;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;// 声明locationOption对象

	private RouteSearch routeSearch;

	private ImageView back, index_bg;
	private Context mcontext;

	/**
	 * Numbers split from getTel on ";", filled in init and reused by showPopupWindow, which opens
	 * only from one of those number rows.
	 */
	String[] telNumbers;

	/**
	 * Number chosen in the popup, written on the UI thread just before call_tel is started on a
	 * new thread that reads it.
	 */
	String tel;
	private LinearLayout line_tel;
	private View line_title, line_add;
	/**
	 * Builds an ACTION_DIAL intent for tel, so the dialer opens with the number filled in rather
	 * than placing the call; FLAG_ACTIVITY_NEW_TASK is set before starting it from the worker
	 * thread.
	 */
	Runnable call_tel = new Runnable() {

		@Override
		public void run() {

			Looper.prepare();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + tel));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Result of splitting the shop's "lat,lng" string; index 0 is read as latitude and index 1 as
	 * longitude.
	 */
	private String[] latlngStr;// 地图相关：经纬度
	/**
	 * Last successful walking result, kept so the overlay can read its start and target positions.
	 */
	private WalkRouteResult mWalkRouteResult;

	/**
	 * Display width in pixels; init derives the carousel height from it, so it must be set before
	 * init runs.
	 */
	private int screenWidth;

	/**
	 * 轮播相关
	 */
	private RelativeLayout rl_adroot;// 最外层
	private ViewPager viewpager;// viewpager
	private LinearLayout lydots;// 小圆点容器
	private int mpostion = 0;// 轮播的位置
	private AdViewpagerUtil_Card adViewpagerUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moresho_detail);
		mcontext = this;
		// The extra is cast straight to NearShopInfo; every later step reads this object.
		mArrayList = (NearShopInfo) getIntent().getSerializableExtra("array");

		mLatLonPoint = mArrayList.getLatLonPoint();

		// Without coordinates latlng stays null, and setUpMap and onLocationChanged then skip
		// shop-marker placement and the route search.
		if (mLatLonPoint != null) {
			latlngStr = mLatLonPoint.split(",");
			// Example: "30.5,114.3" splits into {"30.5","114.3"}, giving latitude 30.5 and
			// longitude 114.3; the values pass through float, so they keep only about seven
			// significant digits before widening to double.
			latlng = new LatLng(Float.parseFloat(latlngStr[0]),
					Float.parseFloat(latlngStr[1]));
		} else {
			MyLog.i("mLatLonPoint为空");
		}

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		// Runs before the map setup and needs both mArrayList and screenWidth, which are set
		// above.
		init();

		mMapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate with the saved state before initMap calls getMap;
		// onResume, onPause, onSaveInstanceState and onDestroy forward the rest of its lifecycle.
		mMapView.onCreate(savedInstanceState);
		// 此方法必须重写
		initMap();

		// Location starts only after initMap has created the markers and routeSearch, which
		// onLocationChanged uses.
		locationClient = new AMapLocationClient(
				this.getApplicationContext());
		locationOption = new AMapLocationClientOption();

		locationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);
		// One-shot mode asks for a single fix, so onLocationChanged normally runs once; isFirstLoc
		// still guards the route search.
		locationOption.setOnceLocation(true);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}

	private void initMap() {
		// aMap is fetched and configured once, while routeSearch below is created on each call; in
		// this class initMap is called only from onCreate.
		if (aMap == null) {
			aMap = mMapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
			mUiSettings.setScaleControlsEnabled(true);

			mUiSettings.setZoomControlsEnabled(true);
			// 缩放按钮
			mUiSettings.setZoomControlsEnabled(true);
			mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
			// setUpMap later calls setMyLocationEnabled(false), so after initMap finishes the
			// built-in location layer is off and the user's position is drawn by marker2 instead.
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

			setUpMap();
		}
		// The activity itself receives route results through the OnRouteSearchListener methods
		// below.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}

	/**
	 * Frame lists for the two animated markers, kept as fields because onWalkRouteSearched
	 * rebuilds both markers after aMap.clear().
	 */
	private ArrayList<BitmapDescriptor> giflist, giflist2;
	/**
	 * marker shows the shop and marker2 the user's last fix.
	 */
	private Marker marker, marker2;

	private void setUpMap() {
		// Six frames alternating two icons give the shop marker a blinking animation; period sets
		// how often the frame changes.
		giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marker1));
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marker2));
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marker1));
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marker2));
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marker1));
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marker2));

		// Added without a position; it is placed below when latlng exists and again on each
		// location fix.
		marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(
				giflist).period(10));

		giflist2 = new ArrayList<BitmapDescriptor>();
		giflist2.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		giflist2.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		giflist2.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		giflist2.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		giflist2.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		giflist2.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));

		// The user marker gets a position only when a location fix arrives.
		marker2 = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(
				giflist2).period(10));

		// MyLocationStyle
		MyLocationStyle myLocationStyle;

		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));

		myLocationStyle.strokeColor(Color.argb(48, 51, 153, 255));
		myLocationStyle.radiusFillColor(Color.argb(48, 51, 153, 255));
		myLocationStyle.anchor(2.0f, 0.0f);
		myLocationStyle.strokeWidth(1.0f);

		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
		aMap.setMyLocationStyle(myLocationStyle);

		// This zoom is applied even when latlng is missing, so the map still opens at level 15.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示

		aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		// Markers added here stay clickable, while the ones re-added in onWalkRouteSearched are
		// made unclickable.
		aMap.setOnMarkerClickListener(new MyOnMarkerClickListener());

		if (latlng != null) {
			marker.setPosition(latlng);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

			// Animates to the shop at zoom 15 with no tilt or bearing, over the 500 ms that
			// changeCamera uses.
			this.changeCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition(latlng, 15, 0, 0)),
					null);
		} else {
			MyLog.i("latlng为空");
		}

	}

	/**
	 * Wraps animateCamera with a fixed 500 ms duration; callback may be null, as in setUpMap.
	 */
	private void changeCamera(CameraUpdate update, CancelableCallback callback) {
		aMap.animateCamera(update, 500, callback);
	}

	/**
	 * Fills the detail views from mArrayList and shows or hides each row depending on whether its
	 * field is empty.
	 */
	public void init() {
		// 设置状态栏背景色 、 最顶部view背景色
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		// The saved main color string is converted to an int and painted on both the status-bar
		// area and the title bar.
		String mainColor = SharedUtils.GetMainColor(this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);
		line_tel = (LinearLayout) findViewById(R.id.line_tel);
		mtitle = (TextView) findViewById(R.id.title);
		mtitle.setText("详情");
		mshoptitle = (TextView) findViewById(R.id.mtitle);
		mshopadd = (TextView) findViewById(R.id.add);
		mshoppingfen = (TextView) findViewById(R.id.pingfen);
		mDirection = (TextView) findViewById(R.id.direction);

		index_bg = (ImageView) findViewById(R.id.image_bg);
		// Opens WebActivity with a fixed url in the "url" extra, independent of the shop shown.
		index_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.portal.example:8050/MIS/visualization/jsp?npXst=PAGE_TOKEN";
				Intent it = new Intent(MoreNearShop_detail_Activity.this,
						WebActivity.class);
				it.putExtra("url", url);
				startActivity(it);

			}
		});

		layout_title = (LinearLayout) findViewById(R.id.layout_mtitle);
		layout_add = (LinearLayout) findViewById(R.id.layout_add);
		line_title = findViewById(R.id.line_title);
		line_add = findViewById(R.id.line_add);
		// getDirection is compared with "" directly, so it must be non-null here; when empty the
		// view keeps its layout text.
		if (!mArrayList.getDirection().equals("")) {
			mDirection.setText("详情：" + mArrayList.getDirection());
		}
		if (!TextUtils.isEmpty(mArrayList.getTitle())) {
			mshoptitle.setText(mArrayList.getTitle());
			layout_title.setVisibility(View.VISIBLE);
			line_title.setVisibility(View.VISIBLE);
		} else {
			layout_title.setVisibility(View.GONE);
			line_title.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(mArrayList.getAdd())) {
			layout_add.setVisibility(View.GONE);
			line_add.setVisibility(View.GONE);
		} else {
			// The snippet is appended after two spaces, e.g. add "Main St" and snippet "Mall" show
			// as "Main St  Mall".
			if (TextUtils.isEmpty(mArrayList.getSnippet())) {
				mshopadd.setText(mArrayList.getAdd());
			} else {
				String sddress = mArrayList.getSnippet();
				mshopadd.setText(mArrayList.getAdd() + "  " + sddress);
			}
			layout_add.setVisibility(View.VISIBLE);
			line_add.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(mArrayList.getTel())) {
			// Example: "111;222" gives two rows, "111" and ";222", so the numbers read as one
			// ";"-separated line, and each row opens the same picker popup.
			telNumbers = mArrayList.getTel().split(";");
			for (int i = 0; i < telNumbers.length; i++) {
				final TextView textView = new TextView(mcontext);
				textView.setTag(i);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					textView.setText(telNumbers[i]);
				} else {
					textView.setText(";" + telNumbers[i]);
				}

				textView.setTextSize(16);
				textView.setTextColor(0xff333333);
				textView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						showPopupWindow(textView);
					}
				});
				line_tel.addView(textView, lp1);
			}

		} else {
			line_tel.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mArrayList.getPingfen()))
		{
			mshoppingfen.setText("评分：" + mArrayList.getPingfen());
		} else {
			mshoppingfen.setVisibility(View.GONE);
		}

		/* 返回按钮 */
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		/**
		 * 轮播
		 */
		rl_adroot = (RelativeLayout) findViewById(R.id.rl_adroot);
		viewpager = (ViewPager) findViewById(R.id.id_viewpage);
		lydots = (LinearLayout) findViewById(R.id.ly_dots);

		/**
		 * 显示图片
		 */

		/* 申明一个以屏幕宽度为基准的参数并按比例设置图片的大小 */
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 1 / 2);

		/* 将这个参数设置到 图片上 */

		rl_adroot.setLayoutParams(params2);

		// The carousel container already has height screenWidth/2 (1080 px wide gives 540 px) even
		// with no pictures; each picture entry is turned into a string with toString.
		if (mArrayList.getList_picture() != null
				&& mArrayList.getList_picture().size() >= 1) {

			String[] img_str = new String[mArrayList.getList_picture().size()];

			for (int i = 0; i < mArrayList.getList_picture().size(); i++) {

				img_str[i] = "" + mArrayList.getList_picture().get(i).toString();

			}

			if (mArrayList.getList_picture().size() != 0) {

				// The carousel utility receives the pager, the dot container and the image
				// strings, and initVps starts it; onDestroy later drops its bitmapUtils.
				adViewpagerUtil = new AdViewpagerUtil_Card(mcontext, viewpager,
						lydots, 5, 0, img_str);

				adViewpagerUtil.initVps();
			}
		}

	}

	// 弹窗：选择电话
	@SuppressLint("NewApi")
	private void showPopupWindow(View view) {

		// Shows a centered popup listing every number plus a cancel row; the passed view is only
		// the anchor for showAtLocation.
		View contentView = LayoutInflater.from(mcontext).inflate(
				R.layout.popwindow_calltel, null);

		// The final true makes the popup focusable, so it takes key and touch input while open.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.conner_bg_login_frame));

		popupWindow.setAnimationStyle(R.style.anim_popup_dir);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to 70% while the popup is up; the dismiss listener restores
		// full opacity however the popup closes.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		LinearLayout layout = (LinearLayout) contentView
				.findViewById(R.id.line_pop);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each number gets a row followed by a one-pixel divider; the row's tag is its index into
		// telNumbers, read back on click to pick the number.
		for (int i = 0; i < telNumbers.length; i++) {
			final TextView textView = new TextView(mcontext);
			textView.setTag(i);
			textView.setText(telNumbers[i]);
			textView.setTextSize(23);
			textView.setBackgroundResource(R.drawable.sel_lin);
			textView.setPadding(20, 30, 0, 30);
			textView.setTextColor(Color.parseColor("#FF594C53"));
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					tel = telNumbers[(Integer) textView.getTag()];
					// Dialing starts on a new thread running call_tel, and the popup is left open.
					new Thread(call_tel).start();

				}
			});
			layout.addView(textView, lp1);

			TextView line = new TextView(mcontext);
			LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			line.setBackgroundColor(getResources().getColor(R.color.qianhui));
			line.setAlpha(0.7f);
			layout.addView(line, lp11);
		}

		final TextView textView = new TextView(mcontext);

		textView.setText("取消");
		textView.setTextSize(23);
		textView.setPadding(20, 30, 0, 30);
		textView.setBackgroundResource(R.drawable.sel_lin);
		textView.setTextColor(Color.parseColor("#FF594C53"));
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Dismissing fires the listener above, which restores the window alpha.
				popupWindow.dismiss();

			}
		});
		layout.addView(textView, lp1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView and the location client are released together, with stopLocation before the
		// client's onDestroy.
		mMapView.onDestroy();
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}

		/**
		 * 轮播的图片由内存占用过大交给垃圾回收器回收处理
		 */

		if (adViewpagerUtil != null && adViewpagerUtil.bitmapUtils != null) {
			// Dropping the carousel's bitmapUtils reference and requesting a collection lets its
			// images be reclaimed; System.gc is only a hint to the runtime.
			adViewpagerUtil.bitmapUtils = null;
			System.gc();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();

		// Logs a "start" event for the shop-details page, paired with the "end" event in onPause
		// under the same id and title.
		PageEvent publicEvent = Monitor.GetPublicPageEvent(
				PageEventIds.SHOPDETAILS.GetEventTitle(), null, null);
		PageEvent innerEvent = Monitor.GetPrivatePageEvent(
				PageEventIds.SHOPDETAILS.GetEventTitle(), null, null, null,
				null);
		Monitor.PageEvent(this, "start",
				PageEventIds.SHOPDETAILS.GetEventId(), publicEvent, innerEvent);

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();

		PageEvent publicEvent = Monitor.GetPublicPageEvent(
				PageEventIds.SHOPDETAILS.GetEventTitle(), null, null);
		PageEvent innerEvent = Monitor.GetPrivatePageEvent(
				PageEventIds.SHOPDETAILS.GetEventTitle(), null, null, null,
				null);
		Monitor.PageEvent(this, "end",
				PageEventIds.SHOPDETAILS.GetEventId(), publicEvent, innerEvent);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * latitude/longitude and myLatitude/myLongitude hold the same last fix; onWalkRouteSearched
	 * reads the my* pair to re-place the user marker.
	 */
	private double latitude;
	private double longitude;
	private double myLatitude;
	private double myLongitude;

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Only error code 0 updates state; other codes just log, so startLat stays null until
			// a fix succeeds and marker taps cannot search before then.
			if (amapLocation.getErrorCode() == 0) {// 0:定位成功
				// 可在其中解析amapLocation获取相应内容

				latitude = amapLocation.getLatitude();// 获取纬度
				longitude = amapLocation.getLongitude();// 获取经度
				myLatitude = latitude;
				myLongitude = longitude;
				// startLat is the route origin for this first search and for later marker taps.
				startLat = new LatLng(latitude, longitude);

				if (latlng != null) {
					marker.setPosition(latlng);
					marker2.setPosition(new LatLng(amapLocation.getLatitude(),
							amapLocation.getLongitude()));
				}
				// Only the first successful fix with a known shop position starts a search;
				// clearing isFirstLoc afterwards means later fixes only move the markers.
				if (isFirstLoc && latlng != null) {
					int[] location = new int[2];
					mMapView.getLocationInWindow(location);

					LatLonPoint fromPoint = new LatLonPoint(startLat.latitude,
							startLat.longitude);

					LatLonPoint toPoint = new LatLonPoint(latlng.latitude,
							latlng.longitude);

					searchRouteResult(fromPoint, toPoint);

					isFirstLoc = false;
				}

			} else {
				MyLog.i("定位失败");

			}
		}
	}

	private LatLng latlng;

	private LatLng startLat;// 起点位置
	/**
	 * Position of the last tapped marker.
	 */
	private LatLng endLat;// 终点位置
	private boolean isFirstLoc = true;

	/**
	 * 开始搜索路径规划方案
	 */
	private void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Wraps both points in a walking query and runs it asynchronously; the answer arrives in
		// onWalkRouteSearched through the listener set in initMap.
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);

		// 步行路径规划模式
		int mode = 1;
		WalkRouteQuery query = new WalkRouteQuery(fromAndTo, mode);
		routeSearch.calculateWalkRouteAsyn(query);

	}

	/**
	 * Only walking routes are requested here, so the bus, drive and ride callbacks have nothing to
	 * do.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {

	}

	@Override
	public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

	}

	/**
	 * Marker whose tap last started a route search.
	 */
	Marker myMarker = null;

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

		// clear removes the map's overlays, including both animated markers and any earlier route,
		// so the markers are rebuilt from the saved frame lists; this happens even when the search
		// failed.
		aMap.clear();
		marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(
				giflist).period(10));
		marker.setClickable(false);
		marker.setPosition(latlng);

		marker2 = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(
				giflist2).period(10));
		marker2.setClickable(false);
		// Uses the stored fix rather than the result's start position.
		marker2.setPosition(new LatLng(myLatitude, myLongitude));

		// A result counts only with the success code and at least one path; all three failure
		// branches show the same toast.
		if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					mWalkRouteResult = result;
					// Only the first path is drawn, and zoomToSpan2 then fits the camera to the
					// route.
					final WalkPath walkPath = mWalkRouteResult.getPaths()
							.get(0);
					WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
							this, aMap, walkPath,
							mWalkRouteResult.getStartPos(),
							mWalkRouteResult.getTargetPos());
					walkRouteOverlay.removeFromMap();
					walkRouteOverlay.addToMap();
					walkRouteOverlay.zoomToSpan2();
					int distance = (int) walkPath.getDistance();
					int duration = (int) walkPath.getDuration();

				} else {
					Toast.makeText(getApplicationContext(), "对不起，没有搜索到相关数据！",
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(getApplicationContext(), "对不起，没有搜索到相关数据！",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "对不起，没有搜索到相关数据！",
					Toast.LENGTH_LONG).show();
		}
	}

	private UiSettings mUiSettings;

	private LinearLayout layout_title, layout_add;

	/**
	 * Starts a new walking search from the user's fix to a tapped marker: the first tap and taps
	 * on a different marker search, while a repeated tap on the same marker returns at once. Every
	 * branch returns false, leaving AMap's default marker-click handling in place.
	 */
	public class MyOnMarkerClickListener implements
			OnMarkerClickListener {

		@Override
		public boolean onMarkerClick(Marker marker) {

			if (myMarker != null) {
				if (myMarker == marker) {
					return false;
				} else {
					myMarker = marker;
				}
			}

			// endLat is recorded before the origin check, so it holds the tapped position even
			// when no search runs.
			endLat = marker.getPosition();

			int[] location = new int[2];
			mMapView.getLocationInWindow(location);

			// 尚未定位成功时没有起点
			if (startLat == null) {
				// Without a fix there is no origin; myMarker stays null here, so a later tap on
				// the same marker still searches.
				return false;
			}
			myMarker = marker;

			LatLonPoint fromPoint = new LatLonPoint(startLat.latitude,
					startLat.longitude);
			LatLonPoint toPoint = new LatLonPoint(endLat.latitude,
					endLat.longitude);

			searchRouteResult(fromPoint, toPoint);

			return false;
		}
	};

}
