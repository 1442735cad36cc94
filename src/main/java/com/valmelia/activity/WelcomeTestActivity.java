/*
 * Runs a splash screen that fetches the app's module list, shows its advertisement images as a
 * timed slideshow with a countdown, then opens MainActivity with the menu entries, the location
 * and any tapped ad address. onCreate sets up the web view and a single-shot location client. The
 * permission callback then runs initView once, which builds the slideshow thread and sends the
 * request. Each request callback, using either the fresh response or the cached copy, splits the
 * parsed list into img_array and next_array, starts the slideshow thread and schedules the
 * one-second countdown task. The thread paces the images by posting to handler, which draws them
 * on the UI thread, while the countdown, the skip button or an ad tap decides when the hand-off
 * happens.
 */
package com.valmelia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.Toast;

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
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 带广告跳转的欢迎界面
 */
public class WelcomeTestActivity extends BaseActivity implements AMapLocationListener {
	BitmapUtils bit;
	private ImageView welcome;
	Button btn;
	/**
	 * Extras of the launching intent; when present, their keys are copied into the MainActivity
	 * launch and "isFromDesk" is set to "YES".
	 */
	private Bundle bundle1;
	LinearLayout time_btn;
	SharedPreferences preferences;
	private Thread mThread = null;

	TextView seconds;

	private final int JUMPGUIDE = 0;
	private RelativeLayout layout_welcomet;

	/**
	 * Ad images, the entries whose V1 is "1". This stays null until a request callback fills it,
	 * which is why the slideshow thread is only started from those callbacks.
	 */
	protected ArrayList<MainInfo> img_array;
	protected ArrayList<MainInfo> arrayList;
	/**
	 * Menu entries, the ones whose V1 is "0". They are sorted by load order just before being
	 * passed to MainActivity under "array".
	 */
	protected ArrayList<MainInfo> next_array;
	MainInfo info ,next_info;
	/**
	 * Target address of the image on screen; handler updates it per image and a tap copies it into
	 * advUrl_click.
	 */
	private String advUrl = "";
	private String advUrl_click = "";//点击广告的跳转地址
    AMapLocation am;
    int time1;
    int time2;

	int defaultCount = 10;
	int initialCount = 1;
	/**
	 * Shared by the slideshow thread, which reads it to pick the sleep length, and by handler,
	 * which shows that image and then advances it.
	 */
	int currentImageIndex = 0;
	/**
	 * Base number of seconds to which each image's V2 duration is added; after a successful
	 * response the sum becomes the countdown start.
	 */
	int all_time = 15;
	/**
	 * Keeps the slideshow loop running; cleared once every image has been shown or a duration
	 * fails to parse.
	 */
	private boolean isGoOn = true;

	protected Context mContext = this;

	private WebView webView;
	private String urls;

	/** 返回地址字符串 */
    private String address = "";
	/** 经度 */
	private String longitude = null;
	/** 纬度 */
	private String latitude = null;
	private String city = "";
	private String cityCode = "";

	/**
	 * Runs on the main thread. Each JUMPGUIDE message draws the image at currentImageIndex,
	 * reloads the web view, records the image's ad address and advances the index. When img_array
	 * is empty the message does nothing, and any failure while drawing is swallowed so the index
	 * still advances.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case JUMPGUIDE:
				if (img_array.size() != 0) {
					try {
						// An address containing ".gif" in either case is played through Glide as a
						// GIF; every other address is loaded through ImageLoader.
						if(img_array.get(currentImageIndex).getMdico().contains(".gif")||img_array.get(currentImageIndex).getMdico().contains(".GIF")){
							//gif播放完成一次
							RequestBuilder<GifDrawable> request = Glide.with(WelcomeTestActivity.this).asGif()
									.listener(new RequestListener<GifDrawable>() {
										@Override
										public boolean onLoadFailed(GlideException e, Object model,
																	Target<GifDrawable> target, boolean isFirstResource) {
											return false;
										}

										@Override
										public boolean onResourceReady(GifDrawable resource, Object model,
																	   Target<GifDrawable> target, DataSource dataSource,
																	   boolean isFirstResource) {
											resource.startFromFirstFrame();
											resource.setLoopCount(1);// 只播放1次（gif图）
											resource.stop();// 不能删除，只有这样才可以定格最后一帧
											// Returning false lets Glide still deliver the
											// drawable into welcome after the loop count is set.
											return false;
										}
									});
							request.load(img_array.get(currentImageIndex).getMdico()).into(welcome);
						}else {
							ImageLoader.getInstance().displayImage(img_array.get(currentImageIndex).getMdico(), welcome, new SimpleImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									// Only the first image fades in with the appear animation;
									// later images replace it without one.
									if (currentImageIndex==0) {
										// 为图片设置动画效果
										Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.appear);
										welcome.setAnimation(anim);
									}
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									// A failed load shows the bundled default ad background, so
									// the screen is not left blank.
									welcome.setImageResource(R.drawable.defalt__adv_bg);
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

								}
							});
						}
						// The web view is reloaded with the current page every time an image
						// changes.
						webView.loadUrl(urls);

						try {
							// Any exception here clears advUrl, so a tap never jumps to the
							// previous image's target.
							advUrl = img_array.get(currentImageIndex).getuRLADR();
							MyLog.i("设置广告地址：" + advUrl);
						} catch (Exception e) {
							advUrl = "";
						}
					} catch (Exception e) {

					}

					// Advancing after drawing means the thread's next size check ends the loop
					// once the last image is shown.
					currentImageIndex = currentImageIndex + 1;

				}

				break;

			}

		};

	};

	/**
	 * Only builds the slideshow thread. A request callback starts it after img_array is filled, so
	 * this must run before request_content. Each pass posts a draw 500 ms ahead and then sleeps
	 * for the current image's V2 seconds. For example, durations "3" and "5" draw at about 0.5 s
	 * and 3.5 s, and the loop ends near 8 s.
	 */
	public void initPages() {
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (isGoOn) {
						// With no images the thread wakes every three seconds and posts a message
						// that handler ignores, until it is interrupted.
						if (img_array.size() == 0) {
							Thread.sleep(3000);
							handler.sendEmptyMessage(JUMPGUIDE);
						} else {
							try {
								if (currentImageIndex >= img_array.size()) {
									isGoOn = false;
									MyLog.i("图片走完退出");
								} else {
									handler.sendEmptyMessageDelayed(JUMPGUIDE, 500);
									// The sleep length is read before handler advances the index,
									// so it belongs to the image about to be drawn. A V2 that is
									// not a whole number throws and stops the slideshow on the
									// current image.
									Thread.sleep(Integer.parseInt(img_array.get(currentImageIndex).getV2()) * 1000);
								}
							} catch (Exception e) {
								isGoOn = false;
								MyLog.i("图片展示线程异常2");
							}
						}
					}
				} catch (InterruptedException e) {
					// Interrupts come from the skip button, the end of the countdown and
					// onDestroy; the sleeps are the only interruptible points.
					MyLog.i("图片展示线程异常");
				}
			}
		});

	}

	/**
	 * Guards initView so the permission callbacks, which may call it once per permission, start
	 * location, the thread and the request only once; onResume sets it back to true.
	 */
	private boolean isCanGoOn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom_text);
		// A stored user phone equal to this exact value turns on debug and info logging.
		if (SharedUtils.getUserPhone(this).equals("13800000000")) {
			MyLog.isDebug = true;
			MyLog.allowI = true;
		}
		// Starts UserUpDateService with the area id under "Interface" on every launch.
		Intent intent = new Intent(mContext, UserUpDateService.class);
		Bundle bundle = new Bundle();
		bundle.putString("Interface", Myurl.Area_id);
		intent.putExtras(bundle);
		mContext.startService(intent);

		bundle1 = getIntent().getExtras();
		if(Myurl.isOpenTraffic()) {
			TrafficUtils.screen2("启动次数");
		}

		// The notification status is only logged and does not change the flow.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			boolean isOpened = false;
			try {
				isOpened = AppUtils.isNotificationEnabled(WelcomeTestActivity.this);
			}catch (Exception e){

			}
			MyLog.i("判断是否开启了通知权限："+isOpened);
		}

		layout_welcomet = (RelativeLayout) findViewById(R.id.layout_welcome);

		bit = new BitmapUtils(this);

		welcome = (ImageView) findViewById(R.id.welcome);
		webView = (WebView) findViewById(R.id.web_x5_test);
		init(webView);

		time_btn = (LinearLayout) findViewById(R.id.time_lin);
		seconds = (TextView) findViewById(R.id.seconds);

		preferences = getSharedPreferences("user", MODE_PRIVATE);

		// 初始化定位参数
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置为单次定位
		locationOption.setOnceLocation(true);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);

		// Every permission outcome, granted or denied, ends in initView, so the splash goes on
		// whether or not location access is allowed.
		String[] permission = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION,
		};

		requestRunTimePermission(permission, new PermissionListener() {

			@Override
			public void onGranted() {

				initView();

			}

			@Override
			public void onGranted(List<String> grantedPermission) {
				// The loop calls initView once per permission, but the isCanGoOn guard turns every
				// call after the first into a no-op.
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

		// The root status is only logged.
		boolean isRoot = CheckRootUtils.CheckRootPathSU();
		if (isRoot) {
            MyLog.i("该手机已经被ROOT");
        } else {
            MyLog.i("该手机未被ROOT");
        }

	}

	/**
	 * Configures the X5 web view behind the ad images. Several settings are applied more than once
	 * and the last call wins, so password saving ends up off and overview mode ends up on.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void init(WebView view) {
		view.requestFocus(View.FOCUS_DOWN);
		view.setDrawingCacheEnabled(true);
		WebSettings webSettings = view.getSettings();
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setSaveFormData(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		view.requestFocus();
		view.setFocusable(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSavePassword(true);

		webSettings.setGeolocationEnabled(true);// 启用地理定位
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 开启缩放功能
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);

		// 支持自动适配
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowFileAccess(true);

		webSettings.setUseWideViewPort(true);

		// Mixed-content allowance uses the platform WebSettings constant, available from API 21.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {// 解决html代码混用http与https问题
			webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setDomStorageEnabled(true);

		view.getSettings().setDomStorageEnabled(true);
		view.getSettings().setUseWideViewPort(true);
		view.getSettings().setSavePassword(false);

		// Runs after every layout pass of the window, so a label view with this text is hidden
		// even if it is added later; only the first match is hidden.
		getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			// 隐藏X5内核显示的“QQ浏览器”标识
			ArrayList<View> outView = new ArrayList<>();
			getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
			if (outView.size() > 0) {
				outView.get(0).setVisibility(View.GONE);
			}
		});

		// 实现下载接口
		view.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
			MyLog.i("url:" + url + ",userAgent:" + userAgent + ",contentDisposition:" + contentDisposition + ",mimetype:" + mimetype + ",contentLength:" + contentLength);
			// Downloads keep an empty file name unless the URL matches the store host and the page
			// title is not a store or search page. In that case the title plus ".apk" is used.
			String fileName = "";
			if (url.contains("appstore.media.example")) {
				if (!view.getTitle().contains("应用商店") && !view.getTitle().contains("搜索结果")) {
					fileName = view.getTitle() + ".apk";
				}
			}
			JumpInterfaceUtil.toLoadFile(WelcomeTestActivity.this, url, fileName);
		});

		view.setWebViewClient(new WebViewClient() {


			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				// Any certificate error cancels the load instead of proceeding.
				sslErrorHandler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String urls, Bitmap favicon) {
				super.onPageStarted(view, urls, favicon);
				MyLog.i("开始加载网页：" + urls);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urls) {
				MyLog.i("监听到地址：" + urls);
				// The helper decides what happens; a true result stops the web view from loading
				// the address itself.
				return JumpInterfaceUtil.setData(WelcomeTestActivity.this, urls, null, null);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView errorView, int errorCode, String description,
										String failingUrl) {
				super.onReceivedError(errorView, errorCode, description, failingUrl);
				errorView.loadUrl("www.dsadasd");
				// Here view is init's parameter, not errorView, so any load error hides the whole
				// web view.
				if (view != null) {
					view.setVisibility(View.GONE);
				}
			}
		});

		view.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				MyLog.i("获取网页标题："+title);
			}

			// For Android 3.0+
			void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				MyLog.i("For Android 3.0+，acceptType=" + acceptType);

			}
			// The file-chooser overloads only log and chain to the two-argument version.
			public  void openFileChooser(ValueCallback<Uri> uploadMsg) {
				MyLog.i("For Android <3.0，acceptType=" );
				openFileChooser(uploadMsg, "");
			}

			// For Android 4.1+
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				MyLog.i("For Android 4.1+，acceptType=" + acceptType + ",capture=" + capture);
				openFileChooser(uploadMsg, acceptType);
			}

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Only logs the callback and the accept types, then returns true to claim the
				// request.
				MyLog.i("openFileChooser >= 5.0:"+ filePathCallback.toString());
				MyLog.i("fileChooserParams:"+ fileChooserParams.getAcceptTypes().length);
				MyLog.i("fileChooserParams:"+ fileChooserParams.getAcceptTypes()[0]);

				return true;
			}

		});

	}

	/**
	 * Runs the launch sequence at most once per guard reset. It starts the one-shot location
	 * request, wires the ad tap, builds the slideshow thread and sends the module request, which
	 * later starts the thread and the countdown.
	 */
	public void initView() {
		if (isCanGoOn) {
			isCanGoOn = false;

			locationClient.startLocation();
			mHandler.sendEmptyMessage(0);

			welcome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {

					MyLog.i("点击后监听跳转地址为：" + advUrl);

					// A tap only counts when the image on screen has an address. Setting recLen to
					// -1 makes the next countdown tick reach -2, hide the skip button and launch
					// MainActivity with this address as "advUrl".
					if (!TextUtils.isEmpty(advUrl)) {
						advUrl_click = advUrl;
						recLen = -1 ;
						MyLog.i("跳转地址不为空，提前退出");
					}

				}
			});

			initPages();
			request_content();
			// The skip button stays hidden until the failure callback or the first countdown tick
			// makes it visible.
			time_btn.setVisibility(View.GONE);

			// Cancels the countdown so it cannot launch a second time, then launches MainActivity
			// with the same extras as the countdown, minus the tapped ad address.
			time_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {

					if (timer != null) {
						timer.cancel();
					}
					time_btn.setVisibility(View.GONE);
					timer = null;
					if (next_array != null && next_array.size() > 0) {
					// Sorts ascending by lOADORDERNUM parsed as an integer, so "3", "1", "2"
					// become 1, 2, 3; a value that is not numeric sorts as 0.
					Collections.sort(next_array, new Comparator<MainInfo>() {
						@Override
						public int compare(MainInfo o1, MainInfo o2) {
							return orderOf(o1) - orderOf(o2);
						}
					});
                        for (int i = 0; i < next_array.size(); i++) {
                            MyLog.i("排序：" + next_array.get(i).getOrdernum());
                        }
					}
					Intent it = new Intent(mContext, MainActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("array", next_array);
					if (bundle1 != null) {
						b.putString("isFromDesk", "YES");
						b.putString("creatType", bundle1.getString("creatType"));
						b.putString("keyword", bundle1.getString("keyword"));
						b.putString("newsTitle", bundle1.getString("newsTitle"));
						b.putString("newsIP", bundle1.getString("newsIP"));
						b.putString("newsType", bundle1.getString("newsType"));
						b.putString("channelID", bundle1.getString("channelID"));
						b.putString("TemplateKey", bundle1.getString("TemplateKey"));
						b.putString("clientInfo", bundle1.getString("clientInfo"));
					}
					it.putExtras(b);
					it.putExtra("x", longitude); // 传递x
					it.putExtra("y", latitude); // 传递y
					it.putExtra("add", address); // 传递地址
					startActivity(it);
					// Clearing mThread before interrupting it keeps onDestroy from interrupting
					// the same thread a second time.
					if (mThread != null) {
						Thread t = mThread;
						mThread = null;
						t.interrupt();
					}
				}

			});

		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = location;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled, without calling the superclass.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms initView's guard each time the screen returns to the foreground.
		isCanGoOn = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop keeps the splash from coming back once MainActivity covers it.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (welcome != null) {
			// Drops the image reference, then stops the slideshow thread and releases the location
			// client.
			welcome.setImageResource(0);
		}
		if (mThread != null) {
			Thread t = mThread;
			mThread = null;
			t.interrupt();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		System.gc();
	}

	/**
	 * POSTs the module-list request. Either outcome parses a list into img_array and next_array,
	 * starts the slideshow thread and schedules the countdown. The timer task can be scheduled
	 * only once, and a single callback runs for each request.
	 */
	public void request_content() {
		/* 获取栏目模块信息 */
		HttpUtils http = new HttpUtils();

        MyLog.i("获取App模块信息地址：" + Myurl.url_noface
				+ "interface=getAppModuleInfoList&belongsapptype=" + Myurl.Area_id+"&systype=0");

		http.send(HttpRequest.HttpMethod.POST,
				Myurl.url_noface + "interface=getAppModuleInfoList&belongsapptype=" + Myurl.Area_id+"&systype=0",
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						System.out.println(current + "/" + total);
					}

					@Override
					public void onStart() {
					}

					/* 请求失败 */
					@Override
					public void onFailure(HttpException arg0, String arg1) {

						// On failure, the last successful response saved under "content" is parsed
						// instead. If that parse throws, the thread is not started but the
						// countdown still runs.
						SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
						String encoding = sp.getString("content", "");// 名称为content的value。
						System.out.println("获取失败:" + encoding);

						try {

							arrayList = MyParse.Parser(encoding);

							img_array = new ArrayList<>();
							next_array = new ArrayList<>();

							time_btn.setVisibility(View.VISIBLE);

							for (int i = 0; i < arrayList.size(); i++) {
								if (arrayList.get(i).getV1().equals("1")) {// 图片
									info = new MainInfo();
									info.setMdico(arrayList.get(i).getMdico());
									info.setV2(arrayList.get(i).getV2());
									info.setuRLADR(arrayList.get(i).getuRLADR());
									img_array.add(info);

                                    try {
										// Each image adds its V2 seconds to all_time, or 2 when V2
										// is not a number. This path never copies all_time into
										// recLen, so the countdown starts from recLen's initial 3.
										all_time = all_time + Integer.parseInt(arrayList.get(i).getV2());
                                    } catch (Exception e) {
										all_time = all_time + Integer.parseInt("2");
                                    }

								} else if (arrayList.get(i).getV1().equals("0")) {// 菜单栏
									next_info = new MainInfo();
									next_info.setMdico(arrayList.get(i).getMdico());
									next_info.setlOADTYPE(arrayList.get(i).getlOADTYPE());
									next_info.setlOADORDERNUM(arrayList.get(i).getlOADORDERNUM());
									next_info.setcMDTPYE(arrayList.get(i).getcMDTPYE());
									next_info.setMdtpyename(arrayList.get(i).getMdtpyename());
                                    try {
										// The order number is kept only if it parses as an
										// integer; otherwise it becomes "0".
										Integer.parseInt(arrayList.get(i).getOrdernum());
										next_info.setOrdernum(arrayList.get(i).getOrdernum());
                                    } catch (NumberFormatException nfe) {
										next_info.setOrdernum("0");
                                    }
									next_info.setuRLADR(arrayList.get(i).getuRLADR());
									next_info.setRemark(arrayList.get(i).getRemark());
									next_info.setS_VIDEO_LOAD(arrayList.get(i).getS_VIDEO_LOAD());
									next_info.setV2(arrayList.get(i).getV2());
									next_info.setV3(arrayList.get(i).getV3());
									next_info.setV4(arrayList.get(i).getV4());
									next_array.add(next_info);
								}
							}

							if (mThread != null) {
								mThread.start();
							}

							// The first tick comes after one second, then one every second.
							if (timer != null) {
								timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
							}

						} catch (JSONException e1) {
							MyLog.i("获取失败，读取缓存过程异常");
							time_btn.setVisibility(View.VISIBLE);
							if (timer != null) {
								timer.schedule(task, 1000, 1000);
							}
						}

						// The page is loaded whether or not the cached list parsed.
						urls = "https://bbs.media.example/adtest.html";

						webView.loadUrl(urls);

                        MyLog.i("准备加载网页1：" + urls);

					}

					/* 请求成功 */
					@Override
					public void onSuccess(ResponseInfo<String> result) {
						try {
							SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();

							String encoding = sp.getString("content", "");// 名称为content的value。
							if (result.result.equals(encoding)) {
							}

							arrayList = MyParse.Parser(result.result);

							// The raw response is cached once it parses, so a later failed request
							// can rebuild the screen from it.
							editor.putString("content", result.result);
							editor.apply();

							img_array = new ArrayList<>();
							next_array = new ArrayList<>();

	                        for (int i = 0; i < arrayList.size(); i++) {

	                            if (arrayList.get(i).getV1().equals("1")) {// 图片

									if (arrayList.get(i).getMdtpyename().contains("_")) {//热搜榜菜单

                                        try {
											String s =arrayList.get(i).getMdtpyename();
											if (s.contains("_") && !s.endsWith("_")) { // 确保字符串中包含 "_"
												// Keeps the text after the last underscore:
												// "list_hot" stores "hot" under "hotName", and a
												// name ending in an underscore stores nothing.
												String ddd = s.substring(s.lastIndexOf("_") + 1); // 获取最后一个符号后面的所有字母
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
										// recLen and all_time advance together. With the base of
										// 15 and image durations "3" and "x", the countdown starts
										// at 15 + 3 + 2 = 20 seconds.
										recLen = all_time = all_time + Integer.parseInt(arrayList.get(i).getV2());
                                    } catch (Exception e) {
										recLen = all_time = all_time + Integer.parseInt("2");
                                    }
	                            } else if (arrayList.get(i).getV1().equals("0")) {// 菜单栏
									next_info = new MainInfo();
									next_info.setMdico(arrayList.get(i).getMdico());
									next_info.setlOADTYPE(arrayList.get(i).getlOADTYPE());
									next_info.setlOADORDERNUM(arrayList.get(i).getlOADORDERNUM());
									next_info.setcMDTPYE(arrayList.get(i).getcMDTPYE());
									next_info.setMdtpyename(arrayList.get(i).getMdtpyename());
                                    try {
										Integer.parseInt(arrayList.get(i).getOrdernum());
										next_info.setOrdernum(arrayList.get(i).getOrdernum());
                                    } catch (NumberFormatException nfe) {
										next_info.setOrdernum("0");
                                    }
									next_info.setuRLADR(arrayList.get(i).getuRLADR());
									next_info.setRemark(arrayList.get(i).getRemark());
									next_info.setS_VIDEO_LOAD(arrayList.get(i).getS_VIDEO_LOAD());

									// The entry matched by load type "wo", or by a type or name
									// equal to "我", carries app-wide settings. Its remark is the
									// main color, S_VIDEO_LOAD the short-video display type and V3
									// the view-count display type; a blank value keeps what was
									// stored before.
									if (arrayList.get(i).getlOADTYPE().equals("wo")
									|| arrayList.get(i).getcMDTPYE().equals("我")
									||arrayList.get(i).getMdtpyename().equals("我")) {
										String mainColor = arrayList.get(i).getRemark();
										MyLog.i("储存颜色值："+mainColor);
										if (!TextUtils.isEmpty(mainColor)) {
											SharedUtils.SetMainColor(WelcomeTestActivity.this, mainColor);
										}

										String videoType = arrayList.get(i).getS_VIDEO_LOAD();
										MyLog.i("储存短视频展示类型："+videoType);
										if (!TextUtils.isEmpty(videoType)) {
											SharedUtils.SetShowShortVideoType(WelcomeTestActivity.this, videoType);
										}

										String seeNumType = arrayList.get(i).getV3();
										MyLog.i("浏览量显示类型："+seeNumType);
										if (!TextUtils.isEmpty(seeNumType)) {
											SharedUtils.SetShowSeeNumType(WelcomeTestActivity.this, seeNumType);
										}

									}

									next_info.setV2(arrayList.get(i).getV2());
									next_info.setV3(arrayList.get(i).getV3());
									next_info.setV4(arrayList.get(i).getV4());
									next_array.add(next_info);
	                            }
	                        }

							if (mThread != null) {
								mThread.start();
							}
							// Shows the starting value before the first tick decrements it.
							seconds.setText(recLen + "");

							if (timer != null) {
								timer.schedule(task, 1000, 1000);
							}

							urls = "https://bbs.media.example/adtest.html";

							webView.loadUrl(urls);

							MyLog.i("准备加载网页：" + urls);

						} catch (JSONException e) {
                            // Only JSON errors are caught here; after one the thread is never
                            // started, but the countdown still runs.
                            MyLog.i("获取成功，解析过程异常");
							if (timer != null) {
								timer.schedule(task, 1000, 1000);
							}
						}

					}

				});
	}

	/**
	 * Holds the activity weakly, so queued location messages do not keep a destroyed activity
	 * alive. Messages that arrive after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<WelcomeTestActivity> mActivity;

		private MyHandler(WelcomeTestActivity activity) {
			mActivity = new WeakReference<WelcomeTestActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WelcomeTestActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case 1:

					AMapLocation Mylocation = (AMapLocation) msg.obj;
					activity.getLocationStr(Mylocation);

					break;

				default:
					break;
				}
			}
		}
	}

	MyHandler mHandler = new MyHandler(this);

	private static int orderOf(MainInfo m) {
		try {
			return Integer.parseInt(m.getlOADORDERNUM());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	AMapLocation location;

	/**
	 * The single countdown timer; it is set to null once cancelled, so the skip button and the
	 * tick can both check it.
	 */
	Timer timer = new Timer();     //创建一个计时器  

    /**
     * Seconds left on the countdown. It is 3 until a successful response replaces it with the
     * summed durations, and -1 after an ad tap.
     */
    private int recLen = 3;

	/**
	 * Each second, on the UI thread, shows the skip button and decrements recLen. The display
	 * never goes below "0", and the button is hidden once recLen drops below -1. When recLen falls
	 * under 1, the timer is cancelled and MainActivity is launched; starting from 3, the third
	 * tick launches.
	 */
	TimerTask task = new TimerTask() {         //定义一个任务  
		@Override
		public void run() {
			WelcomeTestActivity.this.runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {
					time_btn.setVisibility(View.VISIBLE);

					recLen--;
					if (recLen <= 0) {
						seconds.setText("0");
                        // Only an ad tap brings recLen below -1, since the plain countdown
                        // launches on reaching 0.
                        if (recLen < -1) {
							time_btn.setVisibility(View.GONE);
                        }
					} else {
						seconds.setText( recLen + "");
					}

                    MyLog.i("时间：" + recLen);

                    if (recLen < 1) {

						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						if (next_array != null && next_array.size() > 0) {
    						Collections.sort(next_array, new Comparator<MainInfo>() {
    							@Override
    							public int compare(MainInfo o1, MainInfo o2) {
    								return orderOf(o1) - orderOf(o2);
    							}
    						});
                            for (int i = 0; i < next_array.size(); i++) {
                                MyLog.i("排序：" + next_array.get(i).getOrdernum());
                            }
						}
                        Intent it = new Intent(mContext, MainActivity.class);
                        Bundle b = new Bundle();
                        if (bundle1 != null) {
							b.putString("isFromDesk", "YES");
							b.putString("creatType", bundle1.getString("creatType"));
							b.putString("keyword", bundle1.getString("keyword"));
							b.putString("newsTitle", bundle1.getString("newsTitle"));
							b.putString("newsIP", bundle1.getString("newsIP"));
							b.putString("newsType", bundle1.getString("newsType"));
							b.putString("channelID", bundle1.getString("channelID"));
							b.putString("TemplateKey", bundle1.getString("TemplateKey"));
							b.putString("clientInfo", bundle1.getString("clientInfo"));
                        }
                        // Unlike the skip button, this path also passes advUrl_click, which is
                        // empty unless an ad was tapped.
                        b.putSerializable("array", next_array);
                        it.putExtra("x", longitude); // 传递x
                        it.putExtra("y", latitude); // 传递y
                        it.putExtra("add", address); // 传递地址
						it.putExtra("advUrl", advUrl_click);// 传递广告跳转地址
                        it.putExtras(b);

                        startActivity(it);
                        if (mThread != null) {
                            Thread t = mThread;
                            mThread = null;
                            t.interrupt();
                        }
					}
				}
			});
		}
	};

    /**
     * Decode size limits; getScreenWH can replace them with the display's pixel size.
     */
    private int IMAGE_MAX_WIDTH = 720;
	private int IMAGE_MAX_HEIGHT = 1280;

	/**
	 * 解析定位结果，定位成功时保存经纬度、地址和城市信息
	 *
	 */
	public synchronized String getLocationStr(AMapLocation location) {
		if (null == location) {
			MyLog.i("location为空");
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// errCode等于0代表定位成功，其他的为定位失败
		if (location.getErrorCode() == 0) {

			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";

			// 判断是否为gps定位
			String Provider = location.getProvider();
			if (Provider.equalsIgnoreCase("gps")) {
                MyLog.i("获取位置信息：addgprs:X:" + longitude + "y:" + latitude);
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
				MyLog.i("获取位置经纬度:X:" + longitude + "y:" + latitude);
				MyLog.i("获取位置地址:" + address);
				MyLog.i("获取位置城市:" + city);
				MyLog.i("获取位置城市编号:" + cityCode);
			}

		} else {
			// 定位失败
			MyLog.i("定位失败\n");
			MyLog.i("错误码:" + location.getErrorCode());
			MyLog.i("错误信息:" + location.getErrorInfo());
			MyLog.i("错误描述:" + location.getLocationDetail());
			Toast.makeText(this, "定位失败,请检查是否开启定位权限", Toast.LENGTH_SHORT).show();
		}
		return sb.toString();
	}

    /**
     * 由于图片支持.png .jpg 等格式， 需要先解析本地图片的尺寸， 然后再设置。
     * @param imageView
     * @param imagePath
     */
    private void setImageSrc(ImageView imageView, String imagePath) {
        // Decodes the file at the power-of-two sample size that getImageScale picks, so oversized
        // images load at a fraction of their size.
        BitmapFactory.Options option = new BitmapFactory.Options();

        // 设置sampleSize来压缩图片  设置inSampleSize为2 即压缩为原图的1/2
        option.inSampleSize = getImageScale(imagePath);

        // 按压缩比例解码图片
        Bitmap bm = BitmapFactory.decodeFile(imagePath, option);

        // 设置ImageView 显示图片
        imageView.setImageBitmap(bm);
    }

    /**
     * 获取图片设置的压缩比例
     * @param imagePath 图片路径
     */
    private int getImageScale(String imagePath) {
        // Reads only the image bounds, then doubles the scale while either scaled side is still at
        // or above its limit. With 720x1280 limits, a 1440x2560 image goes to 2 (720 still equals
        // the width limit) and then to 4 (360x640), so 4 is returned. An image whose size cannot
        // be read leaves the scale at 1.
        int scale = 1;

        BitmapFactory.Options option = new BitmapFactory.Options();

        // 设置这个标志位true只去解析图片的属性值，可以得到图片的尺寸
        option.inJustDecodeBounds = true;

        // 这里调用BitmapFactory.decodeFile 返回一个null 的bm 但此时解析到bitmap的属性值了
        BitmapFactory.decodeFile(imagePath, option);

        // 得到图片的原始尺寸
        int oWidth = option.outWidth;
        int oHeight = option.outHeight;

        // 尺寸超出上限时将压缩比例翻倍
        while(oWidth / scale >= IMAGE_MAX_WIDTH|| oHeight / scale >= IMAGE_MAX_HEIGHT) {
            scale *= 2;
        }

        return scale;
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context
     */
    private void getScreenWH(Context context) {
        // Overwrites the decode limits with the current display size in pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        IMAGE_MAX_WIDTH = dm.widthPixels;
        IMAGE_MAX_HEIGHT = dm.heightPixels;

        System.out.println("3、宽=" + IMAGE_MAX_WIDTH + "px,高=" + IMAGE_MAX_HEIGHT + "px");
    }

}
