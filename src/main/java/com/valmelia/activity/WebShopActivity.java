/*
 * Shows a web page in a WebView and turns some of the page's link clicks into native actions. The
 * URL comes from the launching intent. shouldOverrideUrlLoading routes app schemes, payment links
 * and some hosts to other screens or apps, and loads every other http or www link itself. A timer
 * moves the progress bar until real page progress passes 30. The chrome client handles location
 * prompts, file choosers and full-screen video. WeChat Pay runs as a chain: WeiXinOpen, a
 * background download, handler2, decodeXml, genPayReq, then a PAY_RESULT broadcast that relaunches
 * this screen at redirect_uri. Static fields carry share data, scan results and pending JS calls
 * between this screen and others.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.aip.fp.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.request.Myurl;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.FlakeView;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;
import com.valmelia.util.show_score;
import com.valmelia.web.AndroidJSInterface;
import com.valmelia.wxpay.util.Get;
import com.valmelia.wxpay.util.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@SuppressLint("NewApi")
public class WebShopActivity extends BaseActivity{
	/**
	 * Static, so it is shared by every instance of the screen; in this class it is only touched by
	 * message 4 of handler, which empties it.
	 */
	static LinearLayout container;
	ImageView back, close;
	TextView share_btn;
	/**
	 * Static current address. onCreate sets it from the intent, onPageStarted overwrites it with
	 * each page that starts, and shouldOverrideUrlLoading overwrites it with clicked http/www
	 * links. The error layout's retry tap reloads whatever it holds.
	 */
	public static String url = null;
	RelativeLayout seek;
	LinearLayout top_back;
	private PopupWindow pop;
	/**
	 * Static share data. Back and close clear it. onReceivedTitle fills share_title only when it
	 * is empty, and onPageFinished overwrites it with every finished page's title.
	 */
	public static String share_img = "", share_content = "", share_title = "",
			share_id = "", type = "";
	/**
	 * Built in onPageStarted only for URLs that contain "syncott", so it keeps its previous value
	 * for all other pages.
	 */
	public static String share_ip = null;
	/**
	 * When it is non-empty on resume, it is passed to the page's getCameraDate function and then
	 * cleared, so each value is delivered only once.
	 */
	public static String result_erweima;
	/**
	 * Read and reset in onPause, so one true value causes exactly one reload.
	 */
	public static boolean is_reload = false;// onPause时是否重新加载页面
	WebChromeClient wvcc;
	private ProgressBar pb;// 进度条
	/**
	 * Read from the "save" intent extra (default 1001) and only forwarded to the share dialog.
	 */
	int save = 1001;
	public WebView webview3;
	TextView tx_title;
	AudioManager mAudioManager;
	SwipeRefreshLayout swipeRefreshLayout;
	RelativeLayout rel_default;
	private WebUtils is_net = new WebUtils();
	public Context mContext = this;
	/**
	 * Set by pull-to-refresh and cleared again by the next onPageStarted.
	 */
	public boolean isRef = false;// 判断是否正在刷新页面
	private FrameLayout mFrameLayout;// 全屏视频的容器
	private String userID = "";// 传递过来的uid
	private SharedPreferences preferences;
	private String my_id;
	/**
	 * The one request code that every file-chooser variant uses; onActivityResult matches on it.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending chooser callback from the pre-Lollipop openFileChooser overloads. It is delivered
	 * once in onActivityResult and then set to null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending chooser callback from onShowFileChooser. onActivityResultAboveL answers it once,
	 * with null on cancel, and then clears it.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;

	@SuppressLint("HandlerLeak")
	Handler MyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
			super.handleMessage(msg);
		}

	};
	/**
	 * Moves the bar ahead while the page gives no real progress. Each run posts progress and
	 * reschedules itself 300 ms later while ProgressNum is under 30. Because of the
	 * post-increment, the bar shows 3, 4 … 29, which is 27 steps over roughly 8 seconds. The run
	 * that sees 30 stops the loop.
	 */
	Runnable MyRunnable = new Runnable() {
		@Override
		public void run() {
			if (WebShopActivity.this.ProgressNum < 30) {
				MyLog.i("ProgressNum:" + ProgressNum);
				pb.setProgress(WebShopActivity.this.ProgressNum++);

				MyHandler.postDelayed(this, 300);
			} else {
				MyLog.i("RemoveProgressNum:");
				MyHandler.removeCallbacks(MyRunnable);
			}

		}
	};
	/**
	 * Starts at 3, the same value onCreate gives the bar, so the first tick does not move it
	 * backwards.
	 */
	int ProgressNum = 3;
	String get_score = "";

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4:
				container.removeAllViews();
				break;
			case 0:
				webview3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 1:
				webview3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				break;
			case 2:
				webview3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The keyboard stays hidden on entry, and the window resizes when it opens so focused page
		// fields stay in view.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.activity_web);

		pb = (ProgressBar) this.findViewById(com.valmelia.chiping.R.id.pb);
		// The bar starts at 3 out of 100. The fake timer starts one second later and the real
		// progress takes over at 30.
		pb.setMax(100);
		pb.setProgress(3);
		MyHandler.postDelayed(MyRunnable, 1000);
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		my_id = preferences.getString("id", "");
		Intent it = getIntent();
		// The "url" extra is required. Without it, url is null and the contains check throws.
		url = it.getStringExtra("url");
		if (url.contains("&amp;")) {
			// Turns HTML-escaped ampersands back into plain ones, for example "a?x=1&amp;y=2"
			// becomes "a?x=1&y=2".
			url = url.replace("&amp;", "&");
		}
		if (null != it.getStringExtra("userID")) {
			userID = it.getStringExtra("userID");
		}
		MyLog.i("传递来的uid:" + userID);
		save = it.getIntExtra("save", 1001);

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// init must run before initonclick, because the listeners are attached to views that init
		// looks up.
		init();
		initonclick();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PAY_RESULT");
		// Listens for payment results; pay_to_next handles them. onDestroy unregisters it.
		registerReceiver(broadcastReceiver, intentFilter);
		init_gold();

	}

	private FlakeView flakeView;

	public void init_gold() {
		flakeView = new FlakeView(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		View main_bg = this.findViewById(com.valmelia.chiping.R.id.layout_main_bg);
		View mainTitle_bg = this.findViewById(com.valmelia.chiping.R.id.layout_maintitle_bg);
		// The stored theme colour string is converted once and applied to both the page and title
		// backgrounds.
		String mainColor = SharedUtils.GetMainColor(this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);

		webview3 = (WebView) this.findViewById(R.id.web);
		webview3.requestFocus(View.FOCUS_DOWN);
		mFrameLayout = (FrameLayout) this.findViewById(com.valmelia.chiping.R.id.mFrameLayout);
		top_back = (LinearLayout) this.findViewById(com.valmelia.chiping.R.id.top_back);
		tx_title = (TextView) this.findViewById(com.daasuu.ei.R.id.title);
		back = (ImageView) this.findViewById(com.valmelia.chiping.R.id.back);
		seek = (RelativeLayout) this.findViewById(com.valmelia.chiping.R.id.public_pro_relative);
		seek.setVisibility(View.GONE);
		share_btn = (TextView) this.findViewById(com.valmelia.chiping.R.id.share_btn);
		close = (ImageView) this.findViewById(com.valmelia.chiping.R.id.close);
		close.setVisibility(View.VISIBLE);
		share_btn.setVisibility(View.GONE);
		rel_default = (RelativeLayout) this.findViewById(com.valmelia.chiping.R.id.Rel_fault);
		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(com.valmelia.chiping.R.id.swipe_container);
		swipeRefreshLayout.setColorScheme(com.valmelia.chiping.R.color.holo_blue_bright,
				com.valmelia.chiping.R.color.holo_green_light, com.valmelia.chiping.R.color.holo_orange_light,
				com.valmelia.chiping.R.color.holo_red_light);
		// Chrome client shared by this WebView. The two mCustom fields below make sure at most one
		// full-screen video view is shown at a time.
		wvcc = new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// Asks the user each time. The third argument, retain=false, means the answer is
				// not remembered for the origin.
				new AlertDialog.Builder(WebShopActivity.this)
						.setMessage(origin + " 请求获取您的位置信息")
						.setPositiveButton("允许", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						}).setCancelable(false).show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				tx_title.setText(title);
				// Only fills an empty share title here; onPageFinished later replaces it in any
				// case.
				if (share_title.equals("")) {
					share_title = title;
				}
			}

			// These openFileChooser overloads are not part of the public WebChromeClient API and
			// carry no @Override; older WebView versions call them by signature. Every variant
			// asks only for images, whatever acceptType says.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				WebShopActivity
						.this
						.startActivityForResult(
								Intent.createChooser(i, "File Chooser"),
								FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				WebShopActivity
						.this
						.startActivityForResult(
								Intent.createChooser(i, "File Browser"),
								FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				WebShopActivity
						.this
						.startActivityForResult(
								Intent.createChooser(i, "File Browser"),
								FILECHOOSER_RESULTCODE);

			}

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Returning true tells the WebView the callback will be answered later, in
				// onActivityResultAboveL.
				mUploadCallbackAboveL = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				WebShopActivity
						.this
						.startActivityForResult(
								Intent.createChooser(i, "File Browser"),
								FILECHOOSER_RESULTCODE);
				return true;
			}

			private CustomViewCallback mCustomViewCallback;
			private View mCustomView;

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				// A second video request while one is already shown is refused at once through its
				// own callback.
				if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}
				// Going full screen hides the title bar and the WebView, places the video view in
				// mFrameLayout, and forces landscape. onHideCustomView undoes each step.
				top_back.setVisibility(View.GONE);
				mCustomView = view;
				mFrameLayout.addView(mCustomView);
				mCustomViewCallback = callback;
				webview3.setVisibility(View.GONE);
				WebShopActivity.this.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				WebShopActivity.this
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress under 30 is ignored so the bar never drops below what the fake timer
				// has shown. For example, with the timer at 20, a real value of 10 changes
				// nothing, while 45 stops the timer and shows 45.
				if (newProgress >= 30) {
					MyHandler.removeCallbacks(MyRunnable);
					MyLog.i("RemoveProgressNum:");
					pb.setProgress(newProgress);
				}
				if (newProgress == 100) {
					// Hidden at 100; onPageStarted shows it again for the next page.
					pb.setVisibility(View.GONE);

				}

				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onHideCustomView() {
				webview3.setVisibility(View.VISIBLE);
				// Only restores the layout when a video view is actually shown. The pause/resume
				// pair on the WebView follows the return to portrait.
				if (mCustomView != null) {
					mCustomView.setVisibility(View.GONE);
					mFrameLayout.removeView(mCustomView);
					mCustomViewCallback.onCustomViewHidden();
					mCustomView = null;
					WebShopActivity.this.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					WebShopActivity.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					top_back.setVisibility(View.VISIBLE);
					webview3.onPause();
					webview3.onResume();
					super.onHideCustomView();
				}
			}

		};
		webview3.setWebChromeClient(wvcc);
		webview3.getSettings().setJavaScriptEnabled(true);
		// The location permission database is kept in the app-private "database" directory.
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webview3.getSettings().setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webview3.getSettings().setGeolocationDatabasePath(dir);
		webview3.getSettings().setDisplayZoomControls(false);
		webview3.getSettings().setSupportZoom(true);// 设置可以支援缩放
		// 开启 DOM storage API 功能
		webview3.getSettings().setDomStorageEnabled(true);
		webview3.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview3.requestFocus();// 触摸焦点起作用。
		webview3.getSettings().setUseWideViewPort(true);// 将图片调整到适合WebView的大小。
		webview3.getSettings().setLoadWithOverviewMode(true);// 支持内容重新布局。
		webview3.getSettings().setSupportZoom(true);// 支持缩放，默认为true。
		webview3.getSettings().setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放。
		// Every load goes to the network and never uses the HTTP cache.
		webview3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview3.getSettings().setSavePassword(false);
		WebSettings webSettings = webview3.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		AndroidJSInterface ajsi = new AndroidJSInterface(this);
		SharedPreferences share = this.getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		int ziti_size = share.getInt("ziti_size", 50);
		// The stored ziti_size, default 50, picks the text size: 0 gives smaller, 50 gives normal,
		// and any other value gives larger, so both 25 and 100 give LARGER.
		if (ziti_size == 0) {
			webview3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		} else if (ziti_size == 50) {
			webview3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		} else {
			webview3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
		}

		// Registered before the first loadUrl. The JS name the page uses comes from
		// ajsi.getInterface().
		webview3.addJavascriptInterface(ajsi, ajsi.getInterface());

		webview3.loadUrl(url);
		MyLog.i("网页加载地址一次：" + url);
		webview3.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String urls, Bitmap favicon) {
				super.onPageStarted(view, urls, favicon);
				MyLog.i("ursl:>>>" + urls);
				pb.setVisibility(View.VISIBLE);
				// The static url follows every page that starts, including redirects, so retry
				// reloads the latest address.
				url = urls;
				rel_default.setVisibility(View.GONE);
				webview3.setVisibility(View.VISIBLE);
				if (isRef) {
					isRef = false;
				}
				if (url.contains("syncott")) {
					share_ip = url.substring(0, url.indexOf("syncott"));
					String shareSegment = url.substring(url.indexOf("syncott"),
							url.length());
					int slash = shareSegment.indexOf("/");
					share_ip = share_ip + (slash >= 0 ? shareSegment.substring(0, slash) : shareSegment);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urls) {
				MyLog.i("点击返回URL ：" + urls);
				if (urls.startsWith("img://")) {
					MyLog.i("img:" + urls);
					return true;

				} else {
					if (urls.startsWith("http") || urls.startsWith("www")) {
						url = urls;
					}
					// 直接进入淘宝
					if (urls.contains("taobao.com")) {
						// When Taobao is installed, the link opens in its browser activity. If
						// Taobao is missing or the launch throws, the URL falls through to the
						// later branches, and the http branch loads it here.
						boolean taobaoInstalled = GetAppInfoUtil.checkPackage(
								WebShopActivity.this, "com.taobao.taobao");
						if (taobaoInstalled) {
							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								android.net.Uri uri = android.net.Uri
										.parse(url); // url为你要链接的地址
								intent.setData(uri);
								intent.setClassName("com.taobao.taobao",
										"com.taobao.browser.BrowserActivity");
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								return true;
							} catch (Exception e) {
								MyLog.i("淘宝跳转异常");
							}
						}

					}
					// Alipay links go to whatever app handles the scheme. When none can start, a
					// dialog offers the Alipay download page instead.
					if (urls.startsWith("alipays")
							|| urls.startsWith("alipay")) {
						try {
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri.parse(urls)));
						} catch (Exception e) {
							AlertDialog.Builder build = new AlertDialog.Builder(mContext)
									.setMessage("未检测到支付宝客户端，请安装后重试。")
									.setPositiveButton(
											"立即安装",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													Uri alipayuri = Uri
															.parse("https://d.alipay.com");
													mContext.startActivity(new Intent(
															Intent.ACTION_VIEW,
															alipayuri));
												}
											}).setNegativeButton("取消", null);

							if (null != mContext && null != build) {
								build.show();
							}
						}
						return true;
					} else {
						if (urls.contains("shadtpay/trade.intercept?tradeno")) {
							// Takes everything after the first "=" that follows "tradeno". For
							// example, "...trade.intercept?tradeno=ABC" gives "ABC", and a
							// trailing "&x=1" would stay attached as "ABC&x=1". The result becomes
							// tar2 for the payment request.
							String tar = urls.substring(
									urls.indexOf("tradeno"), urls.length());
							tar2 = tar.substring(tar.indexOf("="), tar.length());
							tar2 = tar2.substring(1, tar2.length()).toString();
							WeiXinOpen();
						} else if (urls.equals("callapp:zhibo")) {
							Intent it = new Intent(mContext,
									Zhibo_Activity.class);
							startActivity(it);
						} else if (urls.equals("callapp:dianbo")) {
							Intent it = new Intent(mContext,
									Dianbo_Activitys.class);
							startActivity(it);
						} else if (urls.contains("Callsm")) {// 扫码
							Intent it = new Intent(mContext,
									CaptureActivity.class).putExtra("web", WebShopActivity.class.getName());
							startActivity(it);
						} else if (urls.contains("callcms")) {// 上报器
							SharedPreferences shared = mContext
									.getSharedPreferences("user",
											Activity.MODE_PRIVATE);

							String userid = shared.getString("id", "");
							String address = shared.getString("location", "");
							// The reporter screen needs a stored user id; without one, only a
							// login prompt is shown.
							if (!TextUtils.isEmpty(userid)) {
								Intent it = new Intent(mContext,
										com.valmelia.reporter.activity.MainActivity.class);
								it.putExtra("userid", userid);
								it.putExtra("address", address);
								startActivity(it);
							} else {
								Toast.makeText(mContext, "请先登录",
										Toast.LENGTH_SHORT).show();
							}
						} else if (urls.contains("calldp:qb")
								|| urls.contains("calldp:dl")) {
							Intent it = new Intent();
							// Splits the text after the first colon. For example,
							// "calldp:qb:12:34" gives ["qb","12","34"], three parts, so
							// DianBoNewsActivity opens. Any other count returns false, and the
							// WebView handles the URL itself.
							String[] vodData = urls.substring(
									urls.indexOf(":") + 1, urls.length())
									.split(":");
							if (vodData != null && vodData.length == 3) {
								it.putExtra("vodData", vodData);
								it.setClass(mContext,
										DianBoNewsActivity.class);
								startActivity(it);
							} else {
								return false;
							}
						} else if (urls.contains("callQMXB")) {
							// Area_id comes from Myurl, not from the clicked link.
							isAreaOpened(Myurl.Area_id);
						} else if (urls.startsWith("tel:")) {
							try {
								Intent intent = new Intent(Intent.ACTION_DIAL);
								Uri data = Uri.parse(urls);
								intent.setData(data);
								startActivity(intent);
							} catch (Exception e) {
								MyLog.i("返回的拨号格式不对，当前的格式为" + urls
										+ ".正确格式为tel:15022222222");
							}

						} else if (urls.contains("guoshcn")) {
							if (!urls.contains("onapp=yes")) {
								if (urls.contains("?")) {
									urls += "&onapp=yes";
								} else {
									urls += "?onapp=yes";
								}

							}
							view.loadUrl(urls);
						} else if (urls.contains("chinashadt")
								|| urls.contains("xinzouping")
								|| urls.contains("app.qatv")) {

							// Also adds the device UUID. Both are skipped when onapp=yes is
							// already present, so the UUID is never added twice.
							if (!urls.contains("onapp=yes")) {
								if (urls.contains("?")) {
									urls += "&onapp=yes"+ "&uuid=" + GetUUID.getMyUUID(WebShopActivity.this.mContext);
								} else {
									urls += "?onapp=yes" + "&uuid=" + GetUUID.getMyUUID(WebShopActivity.this.mContext);
								}

							}
							view.loadUrl(urls);
						} else if (urls.startsWith("http")
								|| urls.startsWith("www")) {
							// Any other http/www link loads in this WebView. The return true below
							// then stops the WebView's own navigation.
							view.loadUrl(urls);// 直接当前WEB 中加载 url地址
						}
						return true;
					}
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Ends a pull-to-refresh spinner and sets the title and share title from the
				// finished page.
				webview3.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setRefreshing(false);
				tx_title.setText(view.getTitle() + "");
				share_title = view.getTitle() + "";
				share_btn.setVisibility(View.GONE);
				// Pull-to-refresh is turned off on pages whose URL contains these strings and back
				// on for any other, so downward drags on those pages reach the page.
				if (url.contains("map.qq.com") || url.contains("lightmap")
						|| url.contains("guoshcn")) {
					swipeRefreshLayout.setEnabled(false);
				} else {
					swipeRefreshLayout.setEnabled(true);
				}

			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops the load that met the certificate error.
				handler.cancel();// Android默认的处理方式
			}

			// 报错信息
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Swaps the WebView for the retry layout; tapping that layout reloads the static
				// url.
				view.stopLoading();
				webview3.setVisibility(View.GONE);
				rel_default.setVisibility(View.VISIBLE);

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is cleared before reloading, so later pauses do nothing until it is set again.
		if (is_reload) {
			is_reload = false;
			if (null != webview3) {
				webview3.reload();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// Runs the pending after-login steps. Each of the static flags is reset once it is read.
		MyLog.i("执行了html的方法js_java:" + LoginActivity.js_java);
		SharedPreferences share = this.getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		String id = share.getString("id", "");
		get_score = share.getString("get_score", "0");
		MyLog.i("get_score:" + get_score);
		if (LoginActivity.js_java == 1) {
			LoginActivity.js_java = 0;
			if (!id.equals("") && id.length() != 0) {
				MyLog.i("aais_login:" + LoginActivity.is_login);
				if (LoginActivity.is_login == true) {
					LoginActivity.is_login = false;
					// get_score must be integer text, default "0"; parseInt throws on anything
					// else. A non-zero score shows the score popup.
					if (Integer.parseInt(get_score) != 0 && null != mContext) {
						show_score.showPopWindows(mContext, share_btn,
								get_score, false);
					}
					// Runs the pending page JS function saved in method_name, if any.
					java_to_android();
				}
			} else {
				MyLog.i("id为空");
			}

		}
		if (Sharedialog_Activity.is_share == true) {
			if (Integer.parseInt(get_score) != 0 && null != mContext) {
				show_score.showPopWindows(mContext, share_btn, get_score, false);
			}
			Sharedialog_Activity.is_share = false;
		}
		// The scan result is handed to the page once and then cleared.
		if(!TextUtils.isEmpty(result_erweima)){
			MyLog.i("zou l ma");
			if(webview3 != null){
				// 扫码结果作为JS字符串字面量传入，避免内容被当作脚本执行
				webview3.loadUrl("javascript:getCameraDate("+ JSONObject.quote(result_erweima) +")");
				result_erweima = "";
			}
		}
		super.onResume();

	}

	@Override
	@SuppressWarnings("static-access")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			share_img = "";
			share_content = "";
			share_id = "";
			share_title = "";
			if (null != webview3) {
				// Back moves through the page history and skips blank entries; the screen closes
				// only when no earlier real page exists.
				if (webview3.canGoBack()) {
					goBackInWebView();
				} else {
					finish();
				}
			} else {
				finish();
			}

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
		return true;
	}

	/**
	 * Goes back on the first non-"about:blank" page in history
	 */
	public void goBackInWebView() {
		// Walks back one step at a time and jumps to the first entry that is not about:blank. For
		// example, with history [A, blank, blank, current], offsets -1 and -2 are blank and -3
		// reaches A, so goBackOrForward(-3) runs. If every earlier entry is blank, url stays null
		// and the screen closes.
		WebBackForwardList history = webview3.copyBackForwardList();
		int index = -1;
		String url = null;
		while (webview3.canGoBackOrForward(index)) {
			String urI = history.getItemAtIndex(history.getCurrentIndex()
					+ index).getUrl();
			if (!urI.equals("about:blank")) {
				webview3.goBackOrForward(index);
				url = history.getItemAtIndex(history.getCurrentIndex() + index).getUrl();
				android.util.Log.e("tag", "first non empty" + url);

				break;
			}
			index--;
		}
		if (url == null) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is always hidden, but it is torn down only while is_desotry is true.
		// pay_to_next sets it to false before relaunching.
		super.onDestroy();
		if (webview3 != null) {
			webview3.setVisibility(View.GONE);
		}
		if (is_desotry) {
			if (webview3 != null) {
				webview3.setWebChromeClient(null);
				webview3.setWebViewClient(null);
				webview3.getSettings().setJavaScriptEnabled(false);
				webview3.clearCache(true);
				webview3.stopLoading();
				webview3.removeAllViews();
				webview3.destroy();
				webview3 = null;
			}
		}
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(broadcastReceiver);

	}

	public void initonclick() {
		// Same back behaviour as the hardware back key in onKeyDown.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share_img = "";
				share_content = "";
				share_id = "";
				share_title = "";
				if (null != webview3) {
					if (webview3.canGoBack()) {
						goBackInWebView();
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});
		// Close clears share data and leaves without walking the history.
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				share_img = "";
				share_content = "";
				share_id = "";
				share_title = "";
				finish();
			}
		});
		// The share button is hidden in init and after each page, so this runs only if other code
		// shows it again.
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(WebShopActivity.this,
						Sharedialog_Activity.class);
				it.putExtra("save", save);
				it.putExtra("is_video", 0);
				it.putExtra("userID", userID);
				startActivity(it);

			}
		});
		rel_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (null != webview3) {
					// Reloads the static url, which holds the most recently started or clicked
					// address.
					webview3.loadUrl(url);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void onRefresh() {

				if (null != webview3) {
					// Reloads the current page only when a network is connected. Otherwise the
					// spinner is stopped at once and a no-network toast is shown.
					if (is_net.isNetworkConnected(mContext)) {
						isRef = true;
						webview3.loadUrl(webview3.getUrl());
					} else {
						swipeRefreshLayout.setRefreshing(false);
						Toast.makeText(
								mContext,
								WebShopActivity.this.getResources().getString(
										com.valmelia.chiping.R.string.no_net), Toast.LENGTH_SHORT)
								.show();

					}

				}

			}
		});

	}

	private IWXAPI msgApi;
	private PayReq req;

	private StringBuffer sb;
	private String tar2;
	public boolean is_onclick_pay = false;

	/**
	 * Builds the WeChat API with the app id resource and starts the signing download on a
	 * background thread, but only if the WeChat app is installed. tar2 must already hold the trade
	 * number.
	 */
	private void WeiXinOpen() {
		is_onclick_pay = true;

		msgApi = WXAPIFactory.createWXAPI(this,
				getResources().getString(com.valmelia.chiping.R.string.WX_id), false);
		req = new PayReq();
		sb = new StringBuffer();

		msgApi.registerApp(getResources().getString(com.valmelia.chiping.R.string.WX_id));
		boolean isPaySupported = msgApi.isWXAppInstalled();
		if (isPaySupported) {
			MyLog.i("加载中");
			Thread thread = new Thread(runnable);
			thread.start();
		} else {
			Toast.makeText(this, "使用微信支付需要安装微信客户端！", Toast.LENGTH_SHORT).show();
		}
	}

	// 微信支付
	byte[] buf = null;
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The endpoint is the stored pay host, plus the Myurl path, plus the trade number. The
			// downloaded bytes go into buf, and message 2 or 3 tells handler2 on the main thread
			// whether the download worked.
			String url =SharedUtils.getWechatpayIP(WebShopActivity.this)+ Myurl.wechat_pay_ip + tar2;
			URL urls;
			try {
				urls = new URL(url);
				buf = Get.getPictureData(urls);
				handler2.sendEmptyMessage(2);
				MyLog.i("获取微信支付验证签数据....");

			} // buf就是下载文件的二进制数据
			catch (MalformedURLException e) {
				e.printStackTrace();
				handler2.sendEmptyMessage(3);
			} catch (Exception e) {
				e.printStackTrace();
				handler2.sendEmptyMessage(3);
			}
		}
	};

	@SuppressLint({ "NewApi", "HandlerLeak" })
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 2) {
				// Reads buf only after message 2, which the download thread sends after filling
				// it. The bytes are decoded with the platform default charset.
				String content = new String(buf);
				Map<String, String> xml = decodeXml(content);
				System.out.println("获取微信支付验证签数据....成功");
				System.out.println("xml___>" + xml);
				genPayReq(xml);
			} else if (msg.what == 3) {
				Toast.makeText(WebShopActivity.this, "请求微信支付签名失败！", Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * Turns a flat XML reply into a map of tag to text, skipping the root "xml" tag. For example,
	 * "<xml><appid>a</appid></xml>" gives {appid=a}. A repeated tag keeps its last value. A nested
	 * element makes nextText throw, and any failure returns null.
	 */
	public Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					if (!"xml".equals(nodeName)) {
						xml.put(nodeName, parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;
	}

	String api_key = null;

	/**
	 * A null map, from a failed parse, gives only a toast. A missing key becomes the text "null"
	 * through the "" + concatenation.
	 */
	private void genPayReq(Map<String, String> xml) {
		if (xml == null) {
			Toast.makeText(this, "请求微信支付签名失败！", Toast.LENGTH_SHORT).show();
		} else {
			req.appId = "" + xml.get("appid");
			req.partnerId = "" + xml.get("partnerid");
			req.prepayId = "" + xml.get("prepayid");
			req.packageValue = "Sign=WXPay";
			req.nonceStr = "" + xml.get("noncestr");
			req.timeStamp = "" + xml.get("timestamp");
			// appkey is used only as the key suffix of the signature; redirect_uri is kept for
			// pay_to_next.
			api_key = "" + xml.get("appkey");
			redirect_uri = "" + xml.get("redirect_uri");
			// Listed already in ascending key order. genAppSign joins them as given and does not
			// sort.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams
					.add(new BasicNameValuePair("timestamp", req.timeStamp));

			req.sign = genAppSign(signParams);
			MyLog.i("sign:" + req.sign);
			sb.append("sign\n" + req.sign + "\n\n");
			msgApi.sendReq(req);
			Log.e("orion", "----" + signParams.toString());
		}
	}

	/**
	 * Builds "appid=…&noncestr=…&package=Sign=WXPay&partnerid=…&prepayid=…&timestamp=…&key=" plus
	 * api_key, then returns MD5.getMessageDigest over the string's default-charset bytes. The same
	 * string is also added to the field sb.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("" + api_key);

		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		MyLog.i("----" + appSign);
		return appSign;
	}

	/**
	 * Both static. redirect_uri comes from the payment reply, and method_name names a page JS
	 * function to call after login.
	 */
	public static String redirect_uri = null;
	public static String method_name = null;

	public void java_to_android() {
		if (null != method_name) {
			MyLog.i("aaa:" + method_name);
			// Calls the named global function with no arguments once, then clears the name so it
			// will not run again.
			webview3.loadUrl("javascript:" + method_name + "()");
			method_name = null;
		}
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if ("PAY_RESULT".equals(intent.getAction())) {
				MyLog.i("收到了广播");
				// A missing extra becomes -1, and pay_to_next passes it on unchanged.
				int pay_result = intent.getIntExtra("pay_result", -1);
				pay_to_next(pay_result);
			}
		}
	};

	public void pay_to_next(int result) {
		is_desotry = false;
		finish();
		Intent it = new Intent(this, WebShopActivity.class);
		it.putExtra("url", redirect_uri + "&result=" + String.valueOf(result));
		startActivity(it);
	}

	public boolean is_desotry = true;// 为false时onDestroy不销毁webview

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// A result with no pending chooser callback is ignored.
			if (null == mUploadMessage && null == mUploadCallbackAboveL)
				return;
			// A cancelled or empty pick becomes null. Delivering null still answers the callback,
			// so the page can open the chooser again.
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, data);
			} else if (mUploadMessage != null) {// 5.0以下版本
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE
				|| mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				// Multi-select items fill the array first. A non-null data string then replaces it
				// with a one-element array.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}

		mUploadCallbackAboveL.onReceiveValue(results);
		mUploadCallbackAboveL = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Neither branch does anything; only super handles the change.
		switch (newConfig.orientation) {
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			break;
		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
			break;
		}
	}

	/**
	 * 点击圈秘寻宝调用接口
	 * @param areaId
	 */
	public void isAreaOpened(String areaId) {
		// With no stored red-bag domain nothing happens and no message is shown. Otherwise one GET
		// checks whether the campaign is open, and the seek overlay stays visible while the
		// request runs.
		String mRedbagIP = SharedUtils.getDomain_redBag(mContext);

		if (!TextUtils.isEmpty(mRedbagIP)) {
			String url = mRedbagIP + Myurl.URL_CAMPAIGN_IS_START + areaId;
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {


				@Override
				public void onStart() {
					super.onStart();
					seek.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					seek.setVisibility(View.GONE);
					Toast.makeText(WebShopActivity.this, "寻宝功能暂未开放!",
							Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					seek.setVisibility(View.GONE);

					String s = arg0.result;
					MyLog.i("寻宝活动是否开放获取成功:" + s);

					try {
						JSONObject jsonObject = new JSONObject(s);
						String vnResult;
						String vsResultmsg;
						// A missing field counts as "". Only vnResult "0" counts as open; any
						// other value shows vsResultmsg, which can be empty.
						if (jsonObject.isNull("vnResult")) {
							vnResult = "";
						} else {
							vnResult = jsonObject.getString("vnResult");
						}
						if (jsonObject.isNull("vsResultmsg")) {
							vsResultmsg = "";
						} else {
							vsResultmsg = jsonObject.getString("vsResultmsg");
						}
						if (vnResult.equals("0") ) {
							// An open campaign also needs an area id, a logged-in id re-read from
							// preferences, and a non-empty Map_key resource. Only when all three
							// are present does the map open, with those three values as extras.
							if (!TextUtils.isEmpty(Myurl.Area_id)){
								my_id = preferences.getString("id", "");
								if (!TextUtils.isEmpty(my_id)) {
									if (!TextUtils.isEmpty(getResources().getString(
											com.valmelia.chiping.R.string.Map_key))) {
										Intent its = new Intent(mContext, BasicmapActivity.class);
										its.putExtra("userID", my_id);
										its.putExtra("areaID", Myurl.Area_id);
										its.putExtra("mapKey", getResources().getString(
												com.valmelia.chiping.R.string.Map_key));
										startActivity(its);
									} else {
										Toast.makeText(WebShopActivity.this, "暂未开放此功能，敬请期待...", Toast.LENGTH_SHORT).show();
									}
								} else {

									Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(WebShopActivity.this, "暂无活动，敬请期待!", Toast.LENGTH_SHORT).show();
							}

						} else{
							Toast.makeText(WebShopActivity.this, vsResultmsg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON is only logged; the user sees no message.
						MyLog.i("获取区域是否开放寻宝解析错误");
					}

				}
			});
		}
	}

}
