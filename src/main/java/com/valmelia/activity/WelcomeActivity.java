/*
 * Splash screen: it checks the app signature, starts UserUpDateService and asks for location
 * permission, and every answer leads to initView, which starts a one-shot location fix, creates
 * the slideshow thread and requests the module list. The response, or its cached copy if the
 * request fails, is split by V1: entries with 1 become splash images in img_array, whose V2
 * seconds add up to the countdown recLen, and entries with 0 go into next_array for MainActivity.
 * The slideshow thread posts JUMPGUIDE messages to handler. Handler shows the image at imageIndex,
 * through Glide for GIFs and Universal Image Loader otherwise, and records that image's link. A
 * Timer lowers recLen once a second; when it drops below 1, or when the skip button is tapped,
 * next_array is sorted and MainActivity starts with the launch extras and the location. A link
 * tapped earlier is then opened. Location fixes pass through MyHandler to getLocationStr, which
 * fills the coordinate fields that the jump reads.
 */
package com.valmelia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bean.MainInfo;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.PermissionListener;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.service.UserUpDateService;
import com.valmelia.util.AppUtils;
import com.valmelia.util.CheckRootUtils;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.SignCheckUtils;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Implements AMapLocationListener so the location client set up in onCreate calls
 * onLocationChanged on this activity.
 */
public class WelcomeActivity extends BaseActivity implements AMapLocationListener {
	/**
	 * Slideshow thread. initPages creates it and the request callbacks start it. Each path that
	 * interrupts it first sets this field to null, so these paths interrupt it at most once.
	 */
	private Thread mThread = null;
	/**
	 * Message code that asks handler to show the next splash image.
	 */
	private final int JUMPGUIDE = 0;
	private RelativeLayout layout_welcomet;
	// 存放图片的imageView
	private ImageView welcome;
	private ImageView welcome2;
	SharedPreferences preferences;

	/**
	 * Link of the image currently shown. Handler updates it for every image, and it is copied to
	 * advUrl_click only when the user taps the image.
	 */
	private String advUrl = "";
	/**
	 * Empty unless the user tapped a linked image. The countdown task reads it after starting
	 * MainActivity, to open the ad.
	 */
	private String advUrl_click = "";

	int maxValue = 10;
	int startValue = 1;
	/**
	 * Index of the next image to show. Handler advances it on the main thread, and the slideshow
	 * thread compares it with img_array's size to know when to stop.
	 */
	int imageIndex = 0;
	/**
	 * Loop flag of the slideshow thread. It becomes false once imageIndex reaches the end of
	 * img_array, or when the loop hits an exception.
	 */
	private boolean isGoOn = true;// 是否进行广告加载

	/**
	 * Extras of the launching intent. When present, the launch keys are copied through to
	 * MainActivity, with isFromDesk set to YES.
	 */
	private Bundle bundle1;
	AMapLocation am;
	BitmapUtils bit;
	/**
	 * Every parsed entry of the module list, whether it came from the response or the cache.
	 */
	protected ArrayList<MainInfo> arrayList;
	/**
	 * Splash images: entries whose V1 is 1.
	 */
	protected ArrayList<MainInfo> img_array;
	/**
	 * Module entries whose V1 is 0. They are handed to MainActivity as the array extra.
	 */
	protected ArrayList<MainInfo> next_array;
	MainInfo info;
	MainInfo next_info;

	TextView seconds;
	LinearLayout time_btn;

	/**
	 * Total display seconds of all splash images. Entries whose V2 is not a number count as 2
	 * seconds, so V2 values 3, x and 5 give 10.
	 */
	int all_time = 0;
	int time1;
	int time2;
	Button btn;
	/**
	 * Created on the main thread, so it handles messages there. Each JUMPGUIDE message shows
	 * img_array[imageIndex] and then advances imageIndex by one.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case JUMPGUIDE:
				// With no images, nothing is shown and imageIndex stays at 0.
				if (img_array.size() != 0) {
					try {
						// A URL containing .gif in either case loads through Glide as a GIF; any
						// other URL goes through Universal Image Loader.
						if (img_array.get(imageIndex).getMdico().contains(".gif") || img_array.get(imageIndex).getMdico().contains(".GIF")) {
							RequestBuilder<GifDrawable> request = Glide.with(WelcomeActivity.this).asGif().listener(new RequestListener<GifDrawable>() {
								@Override
								public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
									return false;
								}

								@Override
								public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
									// Restarts the GIF at its first frame, limits it to one loop
									// and stops it. Returning false lets Glide still put the
									// drawable into welcome.
									resource.startFromFirstFrame();
									resource.setLoopCount(1);
									resource.stop();
									return false;
								}
							});
							request.load(img_array.get(imageIndex).getMdico()).into(welcome);
						} else {
							ImageLoader imageLoader = ImageLoader.getInstance();
							// Both image caches are cleared before every load, so each image is
							// fetched again.
							imageLoader.clearDiscCache();
							imageLoader.clearMemoryCache();
							imageLoader.displayImage(img_array.get(imageIndex).getMdico(), welcome, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									// Only the first image fades in with the appear animation.
									if (imageIndex == 0) {
										Animation anim = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.appear);
										welcome.setAnimation(anim);
									}
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									// A failed load shows the bundled default background, but
									// advUrl is still set to this entry's link below.
									welcome.setImageResource(R.drawable.defalt__adv_bg);
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

								}
							});
						}
						try {
							// The click target follows the image just requested. If reading it
							// throws, the image has no target.
							advUrl = img_array.get(imageIndex).getuRLADR();
							MyLog.i("设置广告跳转地址：" + advUrl);
						} catch (Exception e) {
							advUrl = "";
						}
					} catch (Exception e) {

					}
					// Runs even when starting the load threw, so the slideshow still moves past a
					// bad entry.
					imageIndex++;
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Filled by getLocationStr. The jump passes it, together with longitude and latitude, to
	 * MainActivity as add, x and y. If no fix arrived before the jump, these fields stay empty or
	 * null.
	 */
	private String address = "";// 存放地址
	private String longitude = null;// 存放横坐标
	private String latitude = null;// 存放纵坐标
	protected Context mContext = this;
	private String city = "";// 存放城市
	private String cityCode = "";// 存放城市代码
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	private PushAgent mPushAgent;

	public WelcomeActivity() {
		super();
	}

	// 倒计时定时器
	Timer timer = new Timer();

	/**
	 * Returns early for a failed signature check unless Area_id is one of three listed values. In
	 * that case nothing below runs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom);
		// Either fixed value turns on MyLog's debug and info output.
		if (SharedUtils.getUserPhone(WelcomeActivity.this).equals("13000000000") || Myurl.Area_id.equals("11111")) {
			MyLog.isDebug = true;
			MyLog.allowI = true;
		}
		SignCheckUtils signCheck = new SignCheckUtils(this, Myurl.Area_id);
		if (!signCheck.check()) {
			if (!isFinishing()) {
				// The dialog's button finishes the activity unless Area_id is 11111.
				AlertDialog ad = new AlertDialog.Builder(WelcomeActivity.this).setMessage("请前往官方渠道下载正版APP").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!Myurl.Area_id.equals("11111")) {
							finish();
						}
					}
				}).show();
			}
			if(Myurl.Area_id.equals("11111")||Myurl.Area_id.equals("18cnapp")||Myurl.Area_id.equals("18hljjms")){
				//继续
			}else {
				return;
			}
		}
		try {
			Intent intent = new Intent(
					mContext,
					UserUpDateService.class

			);
			Bundle bundle = new Bundle();
			// The service receives Area_id under the key Interface.
			bundle.putString("Interface", Myurl.Area_id);
			intent.putExtras(bundle);
			// From Android O a service started from the background must go through
			// startForegroundService, and that service has to call startForeground soon after it
			// starts.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				startForegroundService(intent);
			} else{
				startService(intent);
			}

		} catch (Exception e) {
			MyLog.i("获取域名服务接口跳转异常");
		}
		bundle1 = getIntent().getExtras();

		/**
		 * 流量采集相关
		 */
		if(Myurl.isOpenTraffic()){
			TrafficUtils.screen2("启动次数");
		}
		// The notification permission state is only logged. An exception while reading it logs
		// false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			boolean NotificationEnable = false;
			try {
				NotificationEnable = AppUtils.isNotificationEnabled(WelcomeActivity.this);
			} catch (Exception e) {

			}
			MyLog.i("判断是否开启了通知权限：" + NotificationEnable);
		}
		layout_welcomet = (RelativeLayout) findViewById(R.id.layout_welcome);
		bit = new BitmapUtils(mContext);
		welcome2 = (ImageView) findViewById(R.id.welcome2);
		welcome = (ImageView) findViewById(R.id.welcome);
		time_btn = (LinearLayout) findViewById(R.id.time_lin);
		seconds = (TextView) findViewById(R.id.seconds);

		preferences = getSharedPreferences("user", MODE_PRIVATE);
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		// 设置定位监听
		locationClient.setLocationListener(this);

		// One-shot mode: the client delivers a single fix to onLocationChanged and then stops.
		locationOption.setOnceLocation(true);
		locationClient.setLocationOption(locationOption);

		// All three callbacks call initView whether permission is granted or denied, so the splash
		// runs either way. Calls from the loops after the first do nothing because of isCanGoOn.
		requestRunTimePermission(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, new PermissionListener() {
			@Override
			public void onGranted() {
				initView();
			}

			@Override
			public void onGranted(List<String> grantedPermission) {
				if (grantedPermission.size() > 0) {
					for (int i = 0; i < grantedPermission.size(); i++) {
						initView();
					}
				}
			}

			@Override
			public void onDenied(List<String> deniedPermission) {
				if (deniedPermission.size() > 0) {
					for (int i = 0; i < deniedPermission.size(); i++) {
						initView();
					}
				}
			}
		});
		/**
		 * ROOT检测相关
		 */
		boolean isroot = CheckRootUtils.CheckRootPathSU();
		// The root check result is only logged.
		if (isroot) {
			MyLog.i("该手机已经被ROOT");
		} else {
			MyLog.i("该手机未被ROOT");
		}
	}

	/**
	 * Cleared when initView first runs, so later calls skip its setup. onResume sets it back to
	 * true.
	 */
	private boolean isCanGoOn = true;

	/**
	 * initPages must run before request_content, because the request callbacks start the mThread
	 * it creates.
	 */
	public void initView() {
		if (isCanGoOn) {
			isCanGoOn = false;
			locationClient.startLocation();
			mHandler.sendEmptyMessage(0);

			welcome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyLog.i("点击后监听跳转地址为：" + advUrl);
					// A tap on a linked image sets recLen to -1. The next tick lowers it to -2,
					// which ends the countdown and hides the skip button, and the link opens after
					// MainActivity starts.
					if (!TextUtils.isEmpty(advUrl)) {
						advUrl_click = advUrl;
						recLen = -1;
						MyLog.i("跳转地址不为空，提前退出");
					}
				}
			});

			initPages();

			request_content();

			// Hidden until the first timer tick or a failed request makes it visible.
			time_btn.setVisibility(View.GONE);

			time_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling the timer first stops the countdown task from also starting
					// MainActivity. This path does not open advUrl_click.
					if (timer != null) {
						timer.cancel();
					}
					time_btn.setVisibility(View.GONE);
					timer = null;
					if (next_array != null && next_array.size() > 0) {
						// Sorted ascending by orderOf. Load orders 3, x and 1 become x, 1, 3,
						// since x counts as 0.
						Collections.sort(next_array, new Comparator<MainInfo>() {
							@Override
							public int compare(MainInfo lhs, MainInfo rhs) {
								return orderOf(lhs) - orderOf(rhs);
							}
						});
						for (int i = 0; i < next_array.size(); i++) {
							MyLog.i("排序：" + next_array.get(i).getOrdernum());
						}
					}

					Intent it = new Intent(mContext, MainActivity.class);

					Bundle bundle = new Bundle();
					bundle.putSerializable("array", next_array);
					if (bundle1 != null) {
						bundle.putString("isFromDesk", "YES");
						bundle.putString("creatType", bundle1.getString("creatType"));
						bundle.putString("keyword", bundle1.getString("keyword"));
						bundle.putString("newsTitle", bundle1.getString("newsTitle"));
						bundle.putString("newsIP", bundle1.getString("newsIP"));
						bundle.putString("newsType", bundle1.getString("newsType"));
						bundle.putString("channelID", bundle1.getString("channelID"));
						bundle.putString("TemplateKey", bundle1.getString("TemplateKey"));
						bundle.putString("clientInfo", bundle1.getString("clientInfo"));
					}

					it.putExtras(bundle);
					it.putExtra("x", longitude);
					it.putExtra("y", latitude);
					it.putExtra("add", address);
					startActivity(it);
					// The interrupt ends the thread's sleep. Either catch then leaves the loop, so
					// the thread exits.
					if (mThread != null) {
						Thread dummy = mThread;
						mThread = null;
						dummy.interrupt();
					}
				}
			});

		}

	}

	/**
	 * 定位结果回调
	 * 
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A non-null fix is forwarded to mHandler as message 1, so getLocationStr runs on the main
		// thread.
		if (amapLocation != null) {
			Message msg = mHandler.obtainMessage();
			msg.obj = amapLocation;
			msg.what = 1;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Holds the activity only through a WeakReference, so a pending message does not keep a
	 * destroyed activity alive. Messages that arrive after the activity is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<WelcomeActivity> mActivity;

		private MyHandler(WelcomeActivity activity) {
			mActivity = new WeakReference<WelcomeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final WelcomeActivity wa = mActivity.get();
			if (wa != null) {
				switch (msg.what) {
				case 1:
					AMapLocation amapLocation = (AMapLocation) msg.obj;
					wa.getLocationStr(amapLocation);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 处理定位结果
	 */
	MyHandler mHandler = new MyHandler(this);

	/**
	 * Sort key for next_array, taken from the load order number. A null or non-numeric value makes
	 * parseInt throw NumberFormatException, which gives 0.
	 */
	private static int orderOf(MainInfo m) {
		try {
			return Integer.parseInt(m.getlOADORDERNUM());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isCanGoOn = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Every stop finishes the splash, including the stop that follows startActivity for
	 * MainActivity, so Back does not return here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	/**
	 * Each resource is released and its field set to null, so the null checks in the other paths
	 * skip it afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (welcome != null) {
			welcome.setImageResource(0);
		}
		if (welcome2 != null) {
			welcome2.setImageResource(0);
		}
		if (mThread != null) {
			Thread dummy = mThread;
			mThread = null;
			dummy.interrupt();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (locationClient != null) {
			// 销毁定位客户端，同时销毁定位参数
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * 采用xUtils框架的网络请求
	 */
	public void request_content() {

		// On success the module list is parsed, cached in the user preferences under content, and
		// split into img_array and next_array. On failure the cached copy is parsed the same way.
		HttpUtils http = new HttpUtils();

		String url1 = Myurl.url_noface + "interface=getAppModuleInfoList"
				+ "&belongsapptype=" + Myurl.Area_id + "&systype=0";
		MyLog.i("获取App模块信息地址：" + url1);
		http.send(HttpRequest.HttpMethod.POST, url1,

		new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

				System.out.println(current + "/" + total);

			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (isFinishing()) {
					finish();
				}
				try {
					SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();

					if (responseInfo.result.equals(preferences.getString("content", ""))) {
					}
					arrayList = MyParse.Parser(responseInfo.result);
					// The cached raw response is what onFailure parses when a later request fails.
					editor.putString("content", responseInfo.result);
					editor.apply();
					img_array = new ArrayList<MainInfo>();
					next_array = new ArrayList<MainInfo>();

					for (int i = 0; i < arrayList.size(); i++) {
						// V1 decides each entry's role: 1 is a splash image, 0 a module for
						// MainActivity. Entries with any other value are skipped.
						if (arrayList.get(i).getV1().equals("1")) {
							// 缓存话题名字
							if (arrayList.get(i).getMdtpyename().contains("_")) {
								try {
									String ddd = arrayList.get(i).getMdtpyename();
									// hotName keeps the text after the last underscore, so
									// abc_news gives news. A name that ends in an underscore
									// leaves hotName unchanged.
									if (ddd.contains("_") && !ddd.endsWith("_")) {
										ddd = ddd.substring(ddd.lastIndexOf("_") + 1);
										editor.putString("hotName", ddd);
										editor.apply();
									}
								} catch (Exception e) {
									editor.putString("hotName", "");
									editor.apply();
								}
							}
							info = new MainInfo();
							info.setMdico(arrayList.get(i).getMdico());
							info.setV2(arrayList.get(i).getV2());
							info.setuRLADR(arrayList.get(i).getuRLADR());
							img_array.add(info);
							try {
								// recLen follows the running total, so after the loop it equals
								// all_time and the countdown covers every image.
								all_time += Integer.parseInt(arrayList.get(i).getV2());
								recLen = all_time;
							} catch (Exception e) {
								all_time += Integer.parseInt("2");
								recLen = all_time;
							}
						} else if (arrayList.get(i).getV1().equals("0")) {
							next_info = new MainInfo();
							next_info.setMdico(arrayList.get(i).getMdico());
							next_info.setlOADTYPE(arrayList.get(i).getlOADTYPE());
							next_info.setlOADORDERNUM(arrayList.get(i).getlOADORDERNUM());
							next_info.setcMDTPYE(arrayList.get(i).getcMDTPYE());
							next_info.setMdtpyename(arrayList.get(i).getMdtpyename());
							try {
								// Ordernum is kept only if it parses as an int; otherwise it is
								// stored as 0.
								int oo = Integer.parseInt(arrayList.get(i).getOrdernum());
								next_info.setOrdernum(arrayList.get(i).getOrdernum());
							} catch (NumberFormatException e) {
								/**
								 * 排序值无法转换时默认为0
								 */
								next_info.setOrdernum("0");
							}
							next_info.setuRLADR(arrayList.get(i).getuRLADR());
							next_info.setRemark(arrayList.get(i).getRemark());
							next_info.setS_VIDEO_LOAD(arrayList.get(i).getS_VIDEO_LOAD());
							String VALUEREMARK = arrayList.get(i).getRemark();
							// This applies to an entry whose load type is wo, or whose type or
							// name is 我. Its remark, S_VIDEO_LOAD and V3 are saved as the main
							// colour, the short-video display type and the view-count display
							// type, each only when not empty.
							if (arrayList.get(i).getlOADTYPE().equals("wo")
									|| arrayList.get(i).getcMDTPYE().equals("我")
									|| arrayList.get(i).getMdtpyename().equals("我")
									) {
								MyLog.i("储存颜色值：" + VALUEREMARK);
								if (!TextUtils.isEmpty(VALUEREMARK)) {
									SharedUtils.SetMainColor(WelcomeActivity.this, VALUEREMARK);
								}
								VALUEREMARK = arrayList.get(i).getS_VIDEO_LOAD();
								MyLog.i("储存短视频展示类型：" + VALUEREMARK);
								if (!TextUtils.isEmpty(VALUEREMARK)) {
									SharedUtils.SetShowShortVideoType(WelcomeActivity.this, VALUEREMARK);
								}
								VALUEREMARK = arrayList.get(i).getV3();
								MyLog.i("浏览量显示类型：" + VALUEREMARK);
								if (!TextUtils.isEmpty(VALUEREMARK)) {
									SharedUtils.SetShowSeeNumType(WelcomeActivity.this, VALUEREMARK);
								}
							}
							next_info.setV2(arrayList.get(i).getV2());
							next_info.setV3(arrayList.get(i).getV3());
							next_info.setV4(arrayList.get(i).getV4());
							next_info.setV5(arrayList.get(i).getV5());
							next_array.add(next_info);
						}
					}

					// The slideshow thread starts only now that img_array has been filled.
					if (mThread != null) {
						// 开始线程
						mThread.start();
					}
					seconds.setText("" + recLen);
					// First tick after one second, then one every second. The label already shows
					// the full total.
					timer.schedule(task, 1000, 1000); // timeTask
				} catch (JSONException e) {
					MyLog.i( "获取成功，解析过程异常");
					if (timer != null) {
						timer.schedule(task, 1000, 1000);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Falls back to the last cached response. Unlike onSuccess, this path shows the
				// skip button at once, leaves recLen unchanged and does not touch hotName or the
				// saved display settings.
				SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);

				String content = preferences.getString("content", "");
				System.out.println("获取失败:"+ content);
				if (isFinishing()) {
					finish();
				}
				try {
					arrayList = MyParse.Parser(content);
					img_array = new ArrayList<MainInfo>();
					next_array = new ArrayList<MainInfo>();

					time_btn.setVisibility(View.VISIBLE);
					for (int i = 0; i < arrayList.size(); i++) {
						if (arrayList.get(i).getV1().equals("1")) {
							info = new MainInfo();
							info.setMdico(arrayList.get(i).getMdico());
							info.setV2(arrayList.get(i).getV2());
							info.setuRLADR(arrayList.get(i).getuRLADR());
							img_array.add(info);
							try {
								all_time += Integer.parseInt(arrayList.get(i).getV2());
							} catch (Exception e) {
								all_time += Integer.parseInt("2");
							}
						} else if (arrayList.get(i).getV1().equals("0")) {
							next_info = new MainInfo();
							next_info.setMdico(arrayList.get(i).getMdico());
							next_info.setlOADTYPE(arrayList.get(i).getlOADTYPE());
							next_info.setlOADORDERNUM(arrayList.get(i).getlOADORDERNUM());
							next_info.setcMDTPYE(arrayList.get(i).getcMDTPYE());
							next_info.setMdtpyename(arrayList.get(i).getMdtpyename());
							try {
								int oo = Integer.parseInt(arrayList.get(i).getOrdernum());
								next_info.setOrdernum(arrayList.get(i).getOrdernum());
							} catch (NumberFormatException e) {
								next_info.setOrdernum("0");
							}
							next_info.setuRLADR(arrayList.get(i).getuRLADR());
							next_info.setRemark(arrayList.get(i).getRemark());
							next_info.setS_VIDEO_LOAD(arrayList.get(i).getS_VIDEO_LOAD());
							next_info.setV2(arrayList.get(i).getV2());
							next_info.setV3(arrayList.get(i).getV3());
							next_info.setV4(arrayList.get(i).getV4());
							next_info.setV5(arrayList.get(i).getV5());
							next_array.add(next_info);
						}
					}
					if (mThread != null) {
						mThread.start();
					}
					timer.schedule(task, 1000, 1000); // timeTask
				} catch (JSONException e1) {
					MyLog.i( "获取失败，读取缓存过程异常");
					time_btn.setVisibility(View.VISIBLE);
					if (timer != null) {
						timer.schedule(task, 1000, 1000);
					}
				}
			}


		});

	}


	/**
	 * Creates the slideshow thread but does not start it.
	 */
	public void initPages() {
		mThread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					while (isGoOn) {
						// While there are no images, the thread waits three seconds per pass and
						// sends JUMPGUIDE each time. Handler does nothing with that message when
						// the list is empty.
						if (img_array.size() == 0) {
							Thread.sleep(3000);
							handler.sendEmptyMessage(JUMPGUIDE);
						} else {
							try {
								// Handler advances imageIndex, so once the message for the last
								// image has been handled, the thread sees the end and stops.
								if (imageIndex >= img_array.size()) {
									isGoOn = false;
									MyLog.i("图片走完退出");
								} else {
									// Each image is requested 500 ms from now and then kept for
									// its V2 seconds; a V2 of 3 sleeps 3000 ms. A non-numeric V2
									// makes the catch below stop the loop after that image is
									// requested.
									handler.sendEmptyMessageDelayed(JUMPGUIDE, 500);
									Thread.sleep(Integer.parseInt(img_array.get(imageIndex).getV2()) * 1000);
								}
							} catch (Exception e) {
								isGoOn = false;
								MyLog.i("图片展示线程异常2");
							}
						}
					}

				} catch (InterruptedException e) {
					MyLog.i("图片展示线程异常");
				}
			}
		});

	}

	/**
	 * Seconds left on the skip button. It is 3 until a successful response sets it to the images'
	 * total, and it is set to -1 by a tap on a linked image.
	 */
	private int recLen = 3;// 跳过倒计时秒数
	/**
	 * Each tick runs on the UI thread: it shows the skip button, lowers recLen and, once recLen is
	 * below 1, cancels the timer and jumps to MainActivity.
	 */
	TimerTask task = new TimerTask() {

		public void run() {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					time_btn.setVisibility(View.VISIBLE);

					recLen--;
					// Values of 0 or less show as 0. The button hides only below -1, which happens
					// only after a tap, when -1 becomes -2.
					if (recLen <= 0) {
						seconds.setText("0");
						if (recLen < -1) {
							time_btn.setVisibility(View.GONE);
						}
					} else {
						seconds.setText("" + recLen);
					}
					MyLog.i("时间：" + recLen);
					// Cancelling and clearing timer here means the jump runs only once.
					if (recLen<1){
						if (timer != null) {
							timer.cancel();
							timer = null;
						}

						if (next_array != null && next_array.size() > 0) {
							Collections.sort(next_array, new Comparator<MainInfo>() {
								@Override
								public int compare(MainInfo lhs, MainInfo rhs) {
									return orderOf(lhs) - orderOf(rhs);
								}
							});
							for (int i = 0; i < next_array.size(); i++) {
								MyLog.i("排序：" + next_array.get(i).getOrdernum());
							}
						}

						Intent it = new Intent(mContext, MainActivity.class);

						Bundle bundle = new Bundle();
						if (bundle1 != null) {
							bundle.putString("isFromDesk", "YES");
							bundle.putString("creatType", bundle1.getString("creatType"));
							bundle.putString("keyword", bundle1.getString("keyword"));
							bundle.putString("newsTitle", bundle1.getString("newsTitle"));
							bundle.putString("newsIP", bundle1.getString("newsIP"));
							bundle.putString("newsType", bundle1.getString("newsType"));
							bundle.putString("channelID", bundle1.getString("channelID"));
							bundle.putString("TemplateKey", bundle1.getString("TemplateKey"));
							bundle.putString("clientInfo", bundle1.getString("clientInfo"));
						}
						bundle.putSerializable("array", next_array);
						it.putExtra("x", longitude);
						it.putExtra("y", latitude);
						it.putExtra("add", address);
						MyLog.i("传递的广告地址：" + advUrl_click);
						it.putExtras(bundle);
						startActivity(it);
						if (mThread != null) {
							Thread dummy = mThread;
							mThread = null;
							dummy.interrupt();
						}

						// After MainActivity starts, a tapped link opens on top of it. A link
						// starting with <iframe goes to ShowAdActivity; any other link goes to
						// JumpInterfaceUtil.
						if (!isFinishing()) {
							if (!TextUtils.isEmpty(advUrl_click)) {
								String temp = advUrl_click;
								if (temp.startsWith("<iframe")) {
									Intent intent = new Intent();
									intent.setClass(WelcomeActivity.this, ShowAdActivity.class);
									intent.putExtra("advUrl", temp);
									startActivity(intent);
								} else {
									JumpInterfaceUtil.setData(WelcomeActivity.this, advUrl_click, null, null);
								}
							}
						}

					}

				}
			});
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without passing it to the superclass, so the activity's
		// default key handling, Back included, is skipped.
		return false;
	}

	/**
	 * 获取经纬度 地址
	 * 
	 */
	public synchronized String getLocationStr(AMapLocation location) {
		// Returns null for a null location. Otherwise it returns an empty string, because nothing
		// is appended to sb; its effect is the fields and preferences it updates.
		if (null == location) {
			MyLog.i("location为空");
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// Error code 0 means the fix succeeded. Any other code only logs the error details.
		if (location.getErrorCode() == 0) {
			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
			// A GPS fix sets only longitude and latitude. Address, city and the saved preferences
			// are updated only for fixes from other providers.
			if (location.getProvider().equalsIgnoreCase(
					android.location.LocationManager.GPS_PROVIDER)) {
				MyLog.i("获取位置信息：" + "addgprs" + ":" + "X:" + longitude + "y:" + latitude

				);
			} else {
				address = location.getAddress();
				city = location.getCity();
				cityCode = location.getCityCode();

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("x", longitude);
				editor.putString("y", latitude);
				editor.putString("location", address);
				editor.putString("city", city);
				editor.putString("cityCode", cityCode);
				editor.apply();

				MyLog.i("获取位置经纬度:" + "X:" + longitude + "" + "y:" + latitude);
				MyLog.i("获取位置地址:" + address);
				MyLog.i("获取位置城市:" + city);
				MyLog.i("获取位置城市编号:" + cityCode);
			}
		} else {
			MyLog.i("定位失败" + "\n");
			MyLog.i("错误码:" + location.getErrorCode());
			MyLog.i("错误信息:" + location.getErrorInfo());
			MyLog.i("错误描述:" + location.getLocationDetail());
			if (!isFinishing()) {
			}
		}
		return sb.toString();
	}

	private void setImageSrc(ImageView iv, String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decoding at the scale from getImageScale keeps the bitmap within the size limits below.
		opts.inSampleSize = getImageScale(filePath);// 设置显示图像的缩放比例
		// 加载图像
		Bitmap mBitmap = BitmapFactory.decodeFile(filePath, opts);
		iv.setImageBitmap(mBitmap);
	}

	/** 图像的最大宽高 */
	private int IMAGE_MAX_WIDTH = 720;
	/**
	 * Size limits used by getImageScale. getScreenWH replaces them with the display's pixel size.
	 */
	private int IMAGE_MAX_HEIGHT = 1280;

	/**
	 * 计算图片的缩放值
	 */
	private int getImageScale(String filePath) {
		// Decode image size only
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only the image dimensions, without decoding any pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);

		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		// Doubles scale until both sides divided by it fall below the limits. For 2000 x 3000
		// against 720 x 1280: scale 2 gives 1000 x 1500, still too large, and 4 gives 500 x 750,
		// so the result is 4. A file that cannot be decoded reports -1 for both sides, which gives
		// 1.
		int scale = 1;

		while (true) {
			if (width_tmp / scale < IMAGE_MAX_WIDTH && height_tmp / scale < IMAGE_MAX_HEIGHT) {
				break;
			}
			scale *= 2;
		}
		return scale;

	}

	/**
	 * 获取屏幕分辨率
	 */
	private void getScreenWH(Context context) {
		// Sets the limits to the pixel width and height from getResources().getDisplayMetrics(),
		// so a 1080 x 2340 screen gives limits of 1080 and 2340.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics display = new DisplayMetrics();
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// 屏幕宽度 单位是px(像素)
		IMAGE_MAX_WIDTH = dm.widthPixels;
		// 屏幕高度
		IMAGE_MAX_HEIGHT = dm.heightPixels;
		System.out.println("3、宽=" + IMAGE_MAX_WIDTH + "px" + ",高="
				+ IMAGE_MAX_HEIGHT + "px");

	}
}
