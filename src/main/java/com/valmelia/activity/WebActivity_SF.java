/*
 * Shows a web page in a WebView, loading the URL from the launching intent and tinting the title
 * bar from that URL's "titlecolor" query parameter. Clicked links either stay in the page, go to
 * external apps (APK downloads, payment schemes), start an in-app WeChat payment, or go to
 * JumpInterfaceUtil_SF. After each page loads, the code chooses between pull-to-refresh and a
 * refresh button. For "taskFlag" URLs it asks the red-bag server whether to show a share guide.
 * Sharing runs as a chain of results: the share dialog (result 1002) saves the share and requests
 * points, and a red-bag dialog (result 1003) may reopen sharing. Static fields such as url, the
 * share_* strings, result_erweima and method_name carry state that other classes read or set.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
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
import android.graphics.Color;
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
import android.webkit.WebHistoryItem;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;
import com.valmelia.util.Base64Util;
import com.valmelia.util.CustomDialog;
import com.valmelia.util.FlakeView;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.JumpInterfaceUtil_SF;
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
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class WebActivity_SF extends BaseWebActivity{
	// Request code used by every file-chooser path. onActivityResult routes on it to whichever
	// upload callback is pending.
	private static final int FILECHOOSER_RESULTCODE = 1;
	ImageView back, close;
	RelativeLayout seek, rel_default,top_back;
	TextView share_btn,tx_title;
	// Static, so every instance of this activity shares one reference. Message 4 of handler
	// empties it.
	@SuppressLint("StaticFieldLeak")
	static LinearLayout container;
	SwipeRefreshLayout swipeRefreshLayout;
	// Static and overwritten by onPageStarted and by clicked http/www links, so after navigation
	// it holds the latest page, not the launch URL. The error-page retry and the refresh fallback
	// both reload it.
	public static String url = null;
	WebChromeClient wvcc;
	AudioManager mAudioManager;
	// When non-empty at onResume, it is escaped, passed to the page's getCameraDate function, and
	// cleared so it is delivered only once.
	public static String result_erweima;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private FrameLayout mFrameLayout;
	private ImageView mRefrashImage;
	private View daohang_bar;
	private PopupWindow pop;

	private RelativeLayout layout_yindao;
	private FlakeView flakeView;

	private ProgressBar pb;
	private FrameLayout fragment_web;
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	public WebView webview3;
	// Forwarded unchanged to the share dialog. It stays 1001 when the launching intent has no
	// "save" extra.
	int save = 1001;
	private WebUtils is_net = new WebUtils();
	// Static share fields. The back key, the back button and the close button reset all four to
	// empty, and onPageFinished sets share_title from the page title.
	public static String share_img = "", share_content = "", share_title = "",share_id="";
	public static String type = "";
	public Context mContext = this;
	// Set in onPageStarted to the URL prefix up to and including the "syncott" path segment.
	public static String share_ip = null;// 分享ip
	// Cleared before reload so that setting it once causes exactly one reload on the next pause.
	public static boolean is_reload = false; //onPause时是否刷新web
	// Set to true just before a user-started reload. onPageStarted resets it to false.
	public boolean isRef = false;
	private String userID = "";
	// Holds "0" when the page URL has no isRefresh parameter, otherwise the parameter's value,
	// with "1" when that value is missing. onPageFinished reads it to choose the refresh controls.
	private String isRefresh = "0";
	// True while the last finished page URL contained "taskFlag". The share button then warns
	// users who are not logged in.
	private boolean isHasTaskFlag = false;
	private static String userPhone = "";
	private static String appId = Myurl.Area_id;

	// Maps msg.what to WebView text size: 0 smaller, 1 normal, 2 larger (the same scale as
	// "ziti_size" in init). 4 empties container, and any other value is ignored.
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					webview3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
					break;
				case 1:
					webview3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
					break;
				case 2:
					webview3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
					break;
				case 4:
					container.removeAllViews();
					break;
				default:
					break;
			}
		};
	};
	// No message is handled here. This handler only serves as the queue on which MyRunnable is
	// posted and removed.
	@SuppressLint("HandlerLeak")
	Handler MyHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

				default:
					break;
			}
		};
	};
	// Fakes loading progress before real progress arrives. It adds 1 to ProgressNum every 30 ms
	// until 300 on the 0–1000 bar: starting at 30, that takes 270 steps, about 8.1 s.
	// onProgressChanged removes it once real progress reaches 30%.
	Runnable MyRunnable = new Runnable() {
		@Override
		public void run() {
			if (ProgressNum < 300) {
				pb.setProgress(ProgressNum++);
				MyHandler.postDelayed(this, 30);
			} else {
				MyHandler.removeCallbacks(MyRunnable);
			}
		}
	};;
	// Starts at 30 to match the bar's initial progress set in onCreate.
	int ProgressNum = 30;
	// Hex colour without the leading '#'. setTitle_bg_color prefixes '#' before parsing.
	private String titlecolor = "ff0000";
	private int titlecolor_int = 0xffff0000;
	private String mRedbagIP = "";

	// Order matters: the layout must be inflated and top_back and fragment_web found before
	// setTitle_bg_color uses them, and init must create the views before initonclick attaches
	// listeners. The PAY_RESULT receiver registered here is unregistered in onDestroy.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_web_sf);
		top_back = (RelativeLayout) findViewById(R.id.layout_maintitle_bg);
		fragment_web = (FrameLayout) findViewById(R.id.fragment_web);
		pb = (ProgressBar) findViewById(R.id.pb);
		// Max 1000 rather than 100 lets real WebView percentages be scaled by 10 and leaves room
		// for the finer fake progress steps.
		pb.setMax(1000);
		pb.setProgress(30);
		MyHandler.postDelayed(MyRunnable, 1000);
		// Kept in a field because isAreaOpened later rereads the stored user id from it.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		my_id = preferences.getString("id", "");
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		Intent it = getIntent();
		// The intent must carry a "url" extra, because contains is called on it directly below.
		url = it.getStringExtra("url");
		// Undoes HTML-escaped ampersands, e.g. "p?a=1&amp;b=2" becomes "p?a=1&b=2", so query
		// parameters parse normally.
		if (url.contains("&amp;")) {
			url = url.replace("&amp;", "&");
		}
		if (it.getStringExtra("userID")!=null) {
			userID = it.getStringExtra("userID");
		}
		// The title colour is applied here only when the launch URL carries titlecolor.
		// onPageStarted recolours on every later page.
		if (url.contains("titlecolor")){
			setTitle_bg_color(url,false,Color.RED);
		}
		MyLog.i("传递来的uid:"+userID);
		save = it.getIntExtra("save", 1001);
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音量

		mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
		init();
		initonclick();
		// Listens for the "PAY_RESULT" broadcast, which ends this screen through pay_to_next.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PAY_RESULT");
		registerReceiver(broadcastReceiver, intentFilter);
		init_gold();
	}

	/**
	 * webView页面背景色
	 * @param url
	 */
	private void setTitle_bg_color(String url,boolean useFixedColor,int setColor) {
		// Removes every '#' first, because Uri treats text after '#' as the fragment and would
		// hide a query placed there. For example, "h/p#/x?titlecolor=00ff00" becomes
		// "h/p/x?titlecolor=00ff00", giving "00ff00".
		String myTastUrl = url.replace("#", "");
		try {
			titlecolor = Uri.parse(myTastUrl).getQueryParameter("titlecolor");
		} catch (Exception e) {
			titlecolor = "FF0000";
		}
		if (TextUtils.isEmpty(titlecolor)){
			titlecolor = "FF0000";
		}
		// "#00ff00" parses to 0xff00ff00. Text that is not valid 6- or 8-digit hex makes
		// parseColor throw, and red is used instead.
		try {
			titlecolor_int = Color.parseColor("#" +titlecolor);
		} catch (Exception e) {
			titlecolor_int = Color.RED;
		}
		// With useFixedColor set, setColor is painted instead, but titlecolor and titlecolor_int
		// are still updated from the URL.
		if(useFixedColor){
			top_back.setBackgroundColor(setColor);
			fragment_web.setBackgroundColor(setColor);
		}else {
			top_back.setBackgroundColor(titlecolor_int);
			fragment_web.setBackgroundColor(titlecolor_int);
		}
	}

	// 初始化金币数据
	public void init_gold() {
		flakeView = new FlakeView(this);
	}


	// Finds the views, installs the chrome client and WebView settings, registers the JavaScript
	// bridge, applies the stored text size, starts loading url, and then installs the
	// WebViewClient that drives page-level behaviour.
	private void init() {
		webview3 = (WebView) findViewById(R.id.web);
		webview3.requestFocus(View.FOCUS_DOWN);
		mRefrashImage = (ImageView) findViewById(R.id.refrash_image);
		mRefrashImage.setVisibility(View.GONE);
		// Manual refresh: reloads the WebView's current URL, or the url field when the WebView has
		// none yet. Offline, it stops the swipe spinner and shows a toast instead.
		mRefrashImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is_net.isNetworkConnected(mContext)) {
					isRef = true;
					if (webview3 != null) {
						if (webview3.getUrl() != null) {
							webview3.loadUrl(webview3.getUrl());
						} else {
							webview3.loadUrl(url);
						}
					}
				} else {
					swipeRefreshLayout.setRefreshing(false);
					Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
			}
		});
		mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
		tx_title = (TextView) findViewById(R.id.title);
		// Tapping the title scrolls the page back to the top.
		tx_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview3!=null){
					webview3.scrollTo(0,0);
				}
			}
		});
		layout_yindao = (RelativeLayout) findViewById(R.id.layout_share_yindao);
		// The empty listener makes the guide overlay clickable, so taps on it are consumed and do
		// not fall through to the page beneath.
		layout_yindao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		View iKnow = findViewById(R.id.iknow);
		iKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_yindao.setVisibility(View.GONE);
			}
		});
		back = (ImageView) findViewById(R.id.back);
		seek = (RelativeLayout) findViewById(R.id.public_pro_relative);
		seek.setVisibility(View.GONE);
		share_btn = (TextView) findViewById(R.id.share_btn);
		close =(ImageView) findViewById(R.id.close);
		close.setVisibility(View.VISIBLE);

		share_btn.setVisibility(View.GONE);
		rel_default = (RelativeLayout) findViewById(R.id.Rel_fault);
		swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		wvcc = new WebChromeClient() {

			// Asks the user each time. Passing false as the retain flag means the decision is not
			// remembered for that origin.
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

				new AlertDialog.Builder(WebActivity_SF.this)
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
			// Writes the title into WebActivity's static share_title, not this class's field. This
			// class's own share_title is set in onPageFinished.
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				tx_title.setText(title);
				MyLog.i("获取网页标题："+title);
				WebActivity.share_title = title;
			}
			// Older WebView versions find the openFileChooser overloads by signature. All three
			// store the single-Uri callback and open an any-type GET_CONTENT chooser whose answer
			// arrives in onActivityResult.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			// Returning true tells the WebView this activity will answer filePathCallback. The
			// page's accept types are ignored and any file type is offered.
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,WebChromeClient.FileChooserParams fileChooserParams) {
				mUploadCallbackAboveL = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
				return true;
			}

			// If a fullscreen view is already showing, the new one is refused at once through its
			// callback. Otherwise the title bar and WebView are hidden and the view fills
			// mFrameLayout in fullscreen landscape until onHideCustomView.
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				if (mCustomView != null) {
					callback.onCustomViewHidden();
				} else {
					top_back.setVisibility(View.GONE);
					mCustomView = view;
					mFrameLayout.addView(mCustomView);
					mCustomViewCallback = callback;
					webview3.setVisibility(View.GONE);
					WebActivity_SF.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					WebActivity_SF.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

			// Real progress replaces the fake progress once it reaches 30%, scaled by 10 for the
			// 0–1000 bar (e.g. 45% becomes 450). The bar hides at 100, and onPageStarted shows it
			// again for the next page.
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 30) {
					MyHandler.removeCallbacks(MyRunnable);
					pb.setProgress(newProgress * 10);
				}
				if (newProgress == 100) {
					pb.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			// Undoes onShowCustomView: removes the custom view, notifies its callback, and
			// restores the window flags, portrait orientation and title bar. Nothing beyond making
			// the WebView visible happens when no custom view is showing.
			@Override
			public void onHideCustomView() {
				webview3.setVisibility(View.VISIBLE);
				if (mCustomView != null) {
					mCustomView.setVisibility(View.GONE);
					mFrameLayout.removeView(mCustomView);
					mCustomViewCallback.onCustomViewHidden();
					mCustomView = null;
					WebActivity_SF.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					WebActivity_SF.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					top_back.setVisibility(View.VISIBLE);
					webview3.onPause();
					webview3.onResume();
					super.onHideCustomView();
				}
			}
		};
		webview3.setWebChromeClient(wvcc);
		webview3.getSettings().setJavaScriptEnabled(true);
		// Geolocation permissions are stored in the app-private "database" directory.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webview3.getSettings().setGeolocationEnabled(true);
		webview3.getSettings().setGeolocationDatabasePath(dir);
		webview3.getSettings().setDisplayZoomControls(false);
		webview3.getSettings().setSupportZoom(true);
		webview3.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview3.requestFocus();
		webview3.getSettings().setUseWideViewPort(true);
		webview3.getSettings().setLoadWithOverviewMode(true);
		webview3.getSettings().setSupportZoom(true);
		webview3.getSettings().setBuiltInZoomControls(true);
		webview3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview3.getSettings().setDomStorageEnabled(true);
		webview3.getSettings().setDatabaseEnabled(true);
		webview3.getSettings().setSavePassword(false);
		WebSettings webSettings = webview3.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// MIXED_CONTENT_COMPATIBILITY_MODE exists only from Lollipop, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		AndroidJSInterface ajsi = new AndroidJSInterface(this);
		SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Stored font setting: 0 gives smaller, 50 (also the default when unset) gives normal, and
		// any other value gives larger.
		int ziti_size = preferences.getInt("ziti_size", 50);
		if (ziti_size == 0) {
			webview3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		} else if (ziti_size == 50) {
			webview3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		} else {
			webview3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
		}
		// The image-click script injected in onPageFinished calls window.android.openImage, which
		// resolves only if this interface is registered under the name "android".
		webview3.addJavascriptInterface(ajsi, ajsi.getInterface());
		webview3.loadUrl(url);
		MyLog.i("网页加载地址一次：" + url);
		webview3.setWebViewClient(new WebViewClient() {

			// Runs at the start of every page load, including redirects.
			@Override
			public void onPageStarted(WebView view, String urls, Bitmap favicon) {
				super.onPageStarted(view, urls, favicon);
				MyLog.i("开始加载网页："+urls);
				// Recolours the title bar from each new page's titlecolor parameter.
				setTitle_bg_color(urls,false,Color.RED);
				pb.setVisibility(View.VISIBLE);
				// Writes the static url field, so retries and later comparisons target the page
				// being loaded.
				url = urls;
				rel_default.setVisibility(View.GONE);
				if (webview3!=null){
					webview3.setVisibility(View.VISIBLE);
				}
				if (isRef) {
					isRef = false;

				}
				if (url.contains("syncott")) {
					share_ip = url.substring(0, url.indexOf("syncott"));
					String shareSegment = url.substring(url.indexOf("syncott"), url.length());
					int slash = shareSegment.indexOf("/");
					share_ip = share_ip + (slash >= 0 ? shareSegment.substring(0, slash) : shareSegment);
				}
			}

			// Returns true, meaning this code has handled the link, in every branch except the
			// wx.tenpay.com one, which lets the WebView load the URL itself.
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String urls) {
				boolean shouldOverride = true;
				MyLog.i("点击返回URL ：" + urls);
				// This emptiness check reads the static url field, not the clicked urls.
				if (TextUtils.isEmpty(url)) {
					MyLog.i("跳转地址为空");
				} else if (urls.startsWith("img://")) {
					MyLog.i("img:" + urls);
				} else if (urls.startsWith("http") && urls.endsWith(".apk")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(urls);
						intent.setData(content_url);
						startActivity(intent);
						MyLog.i("交给自带的浏览器去处理");
					} catch (Exception e) {

					}
				} else {
					// http and www links update url before dispatch, so refresh and retry target
					// them.
					if (urls.startsWith("http") || urls.startsWith("www")) {
						url = urls;
					}
					// Opens the app registered for this scheme. If none is installed,
					// startActivity throws and a download page is opened in the browser instead.
					if (urls.startsWith("supervlite")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
							startActivity(intent);
						} catch (Exception e) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse("https://www.pgyer.com/supervlitea");
							intent.setData(content_url);
							startActivity(intent);
							MyLog.i("交给自带的浏览器去处理");
						}
					} else if (urls.startsWith("alipays") || urls.startsWith("alipay")) {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urls));
						try {
							mContext.startActivity(intent);
						} catch (Exception e) {
							AlertDialog.Builder build = new AlertDialog.Builder(mContext).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											Uri alipayuri = Uri.parse("https://d.alipay.com");
											mContext.startActivity(new Intent("android.intent.action.VIEW", alipayuri));
										}
									}).setNegativeButton("取消", null);
							if(mContext!=null&&build!=null) {
								build.show();
							}
						}

					} else if (urls.startsWith("weixin://wap/pay?")) {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(urls));
							startActivity(intent);

						} catch (Exception e) {
							Toast.makeText(WebActivity_SF.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
						}
					} else if (urls.contains("wx.tenpay.com")) {
						shouldOverride = false;
					} else if (urls.contains("paygate/trade.intercept?tradeno")) {
						String tar = urls.substring(urls.indexOf("tradeno"), urls.length());
						tar2 = tar.substring(tar.indexOf("="), tar.length());
						tar2 = tar2.substring(1, tar2.length()).toString();
						MyLog.w("监听到微信支付字段，截取tar2:" + tar2);
						try {
							WeiXinOpen();
						} catch (Exception e) {
							Toast.makeText(mContext,"微信支付异常",Toast.LENGTH_SHORT).show();
						}
					}
					else {
						// Every other link goes to JumpInterfaceUtil_SF, which receives the
						// WebView so it can act on it.
						JumpInterfaceUtil_SF.setData(WebActivity_SF.this, urls, null, view);
					}
				}
				return shouldOverride;
			}

			// The url parameter shadows the static field, so the edits below change only the local
			// copy used for task checks.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Cleared on every finished page, so a red bag is only requested with a taskId
				// found for the current page.
				taskId = "";
				if(!TextUtils.isEmpty(view.getTitle())){
					// Strips "onapp=yes" and this device's uuid parameter, so the same article
					// gives the same URL for the task check and the once-per-day guide check.
					if(url.contains("taskFlag")){
						isHasTaskFlag = true;
						SharedPreferences preferences = getSharedPreferences("user",MODE_PRIVATE);
						String userID = preferences.getString("id","");
						if(url.contains("?onapp=yes")){
							url = url.replace("?onapp=yes","");
						}else if(url.contains("&onapp=yes")){
							url = url.replace("&onapp=yes","");
						}
						String uuid = GetUUID.getMyUUID(WebActivity_SF.this);
						if(url.contains("&uuid="+uuid)){
							url = url.replace("&uuid="+uuid,"");
						}
						// Logged-in users are checked against the server. Otherwise a local
						// once-per-URL-per-day rule decides whether the share guide appears.
						if(!TextUtils.isEmpty(userID)){
							CheckIsShareYingdao(userID,Myurl.Area_id,url);
						}else {
							boolean isCanShare = getIsCanShareDaohang(url);
							if(isCanShare){
								layout_yindao.setVisibility(View.VISIBLE);
							}
						}
					}else{
						isHasTaskFlag = false;
						taskHelp = "";
					}
				}
				if (webview3!=null){
					webview3.setVisibility(View.VISIBLE);
				}
				swipeRefreshLayout.setRefreshing(false);
				MyLog.i("网页加载完成。URL："+url);
				MyLog.i("网页加载完成。标题："+view.getTitle());
				tx_title.setText("" + view.getTitle());
				share_title = "" + view.getTitle();
				share_btn.setVisibility(View.VISIBLE);
				// "…?isRefresh=2" gives "2". A parameter without a value, or a parse failure,
				// gives "1". No parameter at all gives "0".
				if (url.contains("isRefresh=")) {
					String myTastUrl = url.replace("#", "");
					try {
						isRefresh = Uri.parse(myTastUrl).getQueryParameter("isRefresh");
						MyLog.i("isRefresh:" + isRefresh);
						if(isRefresh==null){
							isRefresh = "1";
						}
					} catch (Exception e) {
						isRefresh = "1";
					}

				} else {
					isRefresh = "0";
				}
				// URLs containing "guajiang" get no refresh control. The three portal hosts use
				// isRefresh: "1" shows the button, "2" shows nothing, and anything else enables
				// pull-to-refresh. All other URLs get only the button.
				if (url.contains("guajiang")) {

					swipeRefreshLayout.setEnabled(false);
					mRefrashImage.setVisibility(View.GONE);

				} else if (url.contains("newsportal.example")||url.contains("cityportal.example")||url.contains("app.tvportal.example")) {
					if(isRefresh.equals("1")){
						swipeRefreshLayout.setEnabled(false);
						mRefrashImage.setVisibility(View.VISIBLE);
					}else if(isRefresh.equals("2")){
						swipeRefreshLayout.setEnabled(false);
						mRefrashImage.setVisibility(View.GONE);
					}else{
						swipeRefreshLayout.setEnabled(true);
						mRefrashImage.setVisibility(View.GONE);
					}

				} else {
					swipeRefreshLayout.setEnabled(false);
					mRefrashImage.setVisibility(View.VISIBLE);
				}
				// Runs after every load because each page has a new DOM. Every img whose parent
				// has no href, i.e. not inside a link, gets a click handler that passes its src to
				// openImage through the "android" bridge.
				view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {if(objs[i].parentNode.href==null ){objs[i].onclick=function()   { window.android.openImage(this.src);   } }}})()");
			}

			// Every SSL error cancels the load, so pages with certificate problems end in
			// onReceivedError or a blank view.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			// Shows the error layout in place of the WebView. Tapping it reloads url, and the next
			// onPageStarted hides it again.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				view.stopLoading();
				if (webview3!=null){
					webview3.setVisibility(View.GONE);
				}
				rel_default.setVisibility(View.VISIBLE);
			}
		});
	}

	// is_reload is static, so any class can set it to make this page reload once on its next
	// pause.
	@Override
	protected void onPause() {
		super.onPause();
		if (is_reload) {
			is_reload = false;
			webview3.reload();
		}
	}

	// Text log of the signing strings, created anew in each WeiXinOpen. genAppSign and genPayReq
	// append to it, so they need WeiXinOpen to have run first.
	private StringBuffer sb;
	// Handles one-shot flags that other screens set while this one was covered. Each flag is
	// cleared after use, so the work runs on one resume only.
	@Override
	protected void onResume() {
		MyLog.i("执行了html的方法js_java:" + LoginActivity.js_java);
		SharedPreferences preferences = getSharedPreferences("user",Context.MODE_PRIVATE);
		String id = preferences.getString("id", "");
		get_score = preferences.getString("get_score", "0");
		MyLog.i("get_score:" + get_score);
		// After a login finished elsewhere, shows the points popup when get_score is non-zero and
		// runs the page function pending in method_name. A non-numeric get_score makes parseInt
		// throw, and only the log line runs.
		if (LoginActivity.js_java == 1) {
			LoginActivity.js_java = 0;
			if (id.equals("") || id.length() == 0) {
				MyLog.i("id为空");
			} else {
				MyLog.i("aais_login:" + LoginActivity.is_login);
				if (LoginActivity.is_login == true) {
					LoginActivity.is_login = false;
					try {
						if(Integer.parseInt(get_score) != 0 && mContext != null){
							show_score.showPopWindows(mContext, share_btn, get_score, false);
						}
					}catch (Exception e){
						MyLog.i("webavtivity异常");
					}
					java_to_android();
				}
			}

		}
		if (!TextUtils.isEmpty(result_erweima)) {
			MyLog.i("zou l ma");
			// 转义扫码结果，避免破坏JS字符串
			String escaped = result_erweima.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			webview3.loadUrl("javascript:getCameraDate('" + escaped + "')");
			// Cleared so the same scan result is not passed to the page again on the next resume.
			result_erweima = "";
		}
		//是否刷新
		if(MainActivity.is_refresh_head_img){
			// Reloads the current URL once. MainActivity's flag is cleared whether or not the
			// network was available.
			if (is_net.isNetworkConnected(mContext)) {
				isRef = true;
				if (webview3 != null) {
					webview3.loadUrl(webview3.getUrl());
				}
			} else {
				swipeRefreshLayout.setRefreshing(false);
				Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
			MainActivity.is_refresh_head_img = false;
		}

		super.onResume();
	}

	// Back-key priority: close the share guide, then leave fullscreen video, then go back in
	// history, and finish only when there is no history. Returning true consumes every key, so
	// keys other than back and volume do nothing here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(layout_yindao.getVisibility() == View.VISIBLE){
				layout_yindao.setVisibility(View.GONE);
			}else if (mCustomView != null) {
				mCustomViewCallback.onCustomViewHidden();
			} else {
				share_img = "";
				share_content = "";
				share_id ="";
				share_title = "";
				if (webview3 != null) {
					if (webview3.canGoBack()==true){
						goBackInWebView();
					}else {
						this.finish();
					}
				} else {
					this.finish();
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Volume keys adjust the music stream directly and show the system volume UI.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

		}
		return true;
	}
	// Steps back from index -1, skipping "about:blank" entries, and jumps to the first real page.
	// For history [A, about:blank, B(current)], -1 is blank and -2 is A, so goBackOrForward(-2)
	// runs. If every earlier entry is blank, url stays null and the activity finishes.
	public void goBackInWebView() {
		WebBackForwardList history = webview3.copyBackForwardList();
		String url = null;
		int index = -1;
		while (webview3.canGoBackOrForward(index)) {
			WebHistoryItem item = history.getItemAtIndex(history
					.getCurrentIndex() + index);
			if (!item.getUrl().equals("about:blank")) {
				webview3.goBackOrForward(index);
				url = history.getItemAtIndex(history.getCurrentIndex() + index).getUrl();
				Log.e("tag", "first non empty" + url);
				break;
			}
			index--;
		}
		if (url == null) {
			this.finish();
		}
	}

	// The WebView is torn down only while is_desotry is true. pay_to_next clears it, so a finish
	// after a payment broadcast skips this teardown.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webview3!=null){
			webview3.setVisibility(View.GONE);
		}
		if (is_desotry) {
			if (webview3!=null) {
				webview3.setWebChromeClient(null);
				webview3.setWebViewClient(null);
				webview3.getSettings().setJavaScriptEnabled(false);
				webview3.clearCache(true);
				swipeRefreshLayout.removeView(webview3);
				webview3.stopLoading();
				webview3.removeAllViews();
				webview3.destroy();
				webview3 = null;
			}
		}

		// Pairs with the registration in onCreate. unregisterReceiver throws if the receiver was
		// never registered.
		unregisterReceiver(broadcastReceiver);
		setConfigCallback(null);
	}

	// Walks private WebView fields by reflection to reach a static config callback and sets its
	// window manager. Any missing field or access failure is swallowed, so the call never throws.
	public void setConfigCallback(WindowManager windowManager) {
		try {
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);

			// No callback instance means there is nothing to detach.
			if (null == configCallback) {
				return;
			}
			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);

		} catch (Exception e) {

		}
	}

	// Wires the title-bar buttons, the error layout and pull-to-refresh. init must run first,
	// because these views are found there.
	public void initonclick() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share_img = "";
				share_content = "";
				share_id = "";
				share_title = "";
				if (webview3 != null) {
					if (webview3.canGoBack()==true){
						goBackInWebView();
						webview3.requestFocus(View.FOCUS_DOWN);
					}else {
						finish();
					}
				} else {
					finish();
				}

			}
		});
		// Close ignores history and finishes at once, after clearing the shared share fields.
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share_img = "";
				share_content = "";
				share_id = "";
				share_title = "";
				WebActivity_SF.this.finish();
			}
		});
		// On a task page, a user who is not logged in is told that sharing earns a red bag only
		// after login, but the share dialog opens anyway.
		share_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isHasTaskFlag){
					SharedPreferences preferences = getSharedPreferences("user",MODE_PRIVATE);
					String userid = preferences.getString("id","");
					if(TextUtils.isEmpty(userid)){
						Toast.makeText(WebActivity_SF.this, "您还未登录，登陆后分享此页面可得红包，", Toast.LENGTH_LONG).show();
					}
				}
				Intent it;

				// onActivityResult branches on the result code 1002, not the request code, so the
				// dialog must set 1002 as its result code for the share follow-up to run.
				it = new Intent(WebActivity_SF.this, Sharedialog_Activity_SF.class);
				it.putExtra("save", save);
				it.putExtra("is_video", 0);
				it.putExtra("userID",userID);
				it.putExtra("taskHelp",taskHelp);
				startActivityForResult(it, 1002);
			}
		});
		// Retries the last known url after a load error.
		rel_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webview3!=null) {
					webview3.loadUrl(url);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (is_net.isNetworkConnected(mContext)) {
					isRef = true;
					if (webview3 != null) {
						if (webview3.getUrl() != null) {
							webview3.loadUrl(webview3.getUrl());
						} else {
							webview3.loadUrl(url);
						}
					}
				} else {
					swipeRefreshLayout.setRefreshing(false);
					Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	
	// Trade number taken from the intercepted payment URL. runnable reads it on the worker thread.
	private String tar2;

	/**
	 * * 原生微信支付
	 */

	private String my_id;
	// Both are created anew by each WeiXinOpen call and used later by genPayReq on the main
	// thread.
	private PayReq req;
	private IWXAPI msgApi;
	private SharedPreferences preferences;

	// Starts WeChat payment: registers the app id, then, if the client is installed, fetches
	// signing data on a background thread. The result returns to the main thread through handler2.
	private void WeiXinOpen() {

		MyLog.w("调起微信");
		// Marks that a payment was started from this screen.
		is_onclick_pay = true;
		msgApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WX_id), false);
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp(getResources().getString(R.string.WX_id));// 调用sdk
		boolean isPaySupported = msgApi.isWXAppInstalled();
		if (isPaySupported) {
			MyLog.w("开始获取微信验签");

			Thread thread = new Thread(runnable);
			thread.start();

		} else {

			Toast.makeText(this, "使用微信支付需要安装微信客户端！", Toast.LENGTH_SHORT).show();
		}
	}

	// Written by the worker thread and read by handler2 only after message 2 is posted, so the
	// message queue orders the hand-off.
	byte[] buf;
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The signing endpoint is the configured pay base URL followed by tar2 as extracted.
			// Any failure, malformed URL or otherwise, posts message 3.
			String test = Myurl.wechat_pay_ip + tar2;
			MyLog.w("获取微信验签地址：" + test);
			try {
				URL url = new URL(test);
				buf = Get.getPictureData(url);
				MyLog.w("开始获取微信支付验签数据....");
				handler2.sendEmptyMessage(2);
			} catch (MalformedURLException e) {
				MyLog.w("获取微信支付验签错误");
				handler2.sendEmptyMessage(3);
			} catch (Exception e) {
				handler2.sendEmptyMessage(3);
			}

		}
	};
	// Message 2 parses buf and builds and sends the payment request. Message 3 shows a failure
	// toast.
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 2) {
				// Decodes the bytes with the platform default charset, which is UTF-8 on Android.
				String content = new String(buf);
				Map<String, String> xml = decodeXml(content);
				System.out.println("获取微信支付验签数据....成功");

				System.out.println("xml___>" + xml);
				MyLog.w("获取微信支付验签数据....成功");
				MyLog.w("获取微信支付验签数据为：" + xml);
				genPayReq(xml);

			} else if (msg.what == 3) {
				Toast.makeText(WebActivity_SF.this, "请求微信支付签名失败！", Toast.LENGTH_SHORT).show();
			}

		};

	};
	String api_key;
	public boolean is_onclick_pay = false;
	String get_score = "";
	public boolean is_desotry = true;
	public static String redirect_uri = null;// 回调地址
	public static String method_name = null;

	// Flattens child elements into a name-to-text map and skips the "xml" root. For example,
	// "<xml><appid>A</appid><noncestr>N</noncestr></xml>" gives {appid=A, noncestr=N}. A repeated
	// tag keeps its last value. Nested elements or a parse error return null, which genPayReq
	// reports with a toast.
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

						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() call continues with the following sibling.
						if ("xml".equals(nodeName) == false) {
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

	// Fills PayReq from the decoded map, signs it with appkey, and sends it through the WeChat
	// API. A missing key becomes the literal text "null" through the "" + concatenation.
	private void genPayReq(Map<String, String> xml) {

		if (xml == null) {
			Toast.makeText(this, "请求微信支付签名失败！", Toast.LENGTH_SHORT).show();
			MyLog.w("请求微信支付签名失败");
		} else {
			req.appId = "" + xml.get("appid");
			req.partnerId = "" + xml.get("partnerid");
			req.prepayId = "" + xml.get("prepayid");
			req.packageValue = "Sign=WXPay";
			req.nonceStr = "" + xml.get("noncestr");
			req.timeStamp = "" + xml.get("timestamp");
			api_key = "" + xml.get("appkey");
			redirect_uri = "" + xml.get("redirect_uri");

			// The list is in ascending key order because genAppSign joins entries in list order.
			// Keep it sorted when adding keys.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

			req.sign = genAppSign(signParams);
			MyLog.w("后台返回的签名数据内容：" + signParams.toString());
			MyLog.w("生成微信支付的签名req.sign：" + req.sign);
			sb.append("sign\n" + req.sign + "\n\n");

			msgApi.sendReq(req);

		}

	}

	/**
	 * 拼接支付参数和key，生成MD5签名
	 */
	private String genAppSign(List<NameValuePair> params) {
		// Builds "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Y&timestamp=T&key=K"
		// and returns MD5.getMessageDigest of its bytes. api_key must be set by genPayReq
		// beforehand.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("" + api_key);

		// Also appends the string to the shared debug buffer created in WeiXinOpen.
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		MyLog.w("获取服务器返回的数据签名：" + appSign);

		return appSign;
	}

	// Calls the page function named by the static method_name with no arguments, e.g. "refresh"
	// becomes "javascript:refresh()". The name is cleared only after a call, so it stays pending
	// while the WebView is gone.
	public void java_to_android() {
		if (method_name != null) {
			MyLog.i("aaa:" + method_name);
			if (webview3!=null){
				webview3.loadUrl("javascript:" + method_name + "()");
				method_name = null;
			}
		}
	}

	// Any payment result finishes this screen. The result code is not inspected, and is_desotry is
	// cleared first so onDestroy leaves the WebView alone.
	public void pay_to_next(final int result) {
		is_desotry = false;
		finish();

	}

	// Only the "PAY_RESULT" action is acted on. A missing "pay_result" extra arrives as -1.
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("PAY_RESULT".equals(action)) {
				MyLog.i("收到了广播");
				pay_to_next(intent.getIntExtra("pay_result", -1));

			}
		}
	};

	// Routes returns from the file chooser, the share dialog (result 1002) and the red-bag dialog
	// (result 1003).
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// With no pending upload callback there is nothing to answer.
			if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
			Uri result = null;
			// A cancelled pick or empty data yields null, which is still delivered so the page's
			// pending file request completes.
			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
			}
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, data);
			} else if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
		//分享
		else if (resultCode == 1002) {
			// data must be non-null here, since extras are read from it directly. Without a
			// logged-in user the activity simply finishes. Otherwise the share is saved and points
			// of type "3" are requested.
			String shareType = data.getStringExtra("shareType");
			String shareURL = data.getStringExtra("shareURL");
			SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
			String userID = pref.getString("id", "");
			if(TextUtils.isEmpty(userID)){
				finish();
			}else{
				String appID = Myurl.Area_id;
				getShareInfo(userID,appID,shareType,shareURL);
				request_score(userID,"3");
			}

		}else if(resultCode == 1003){
			// "0" reopens the share dialog with the list title, images and URL that
			// CheckIsShareYingdao stored.
			String flag = data.getStringExtra("isToShare");
			if(flag.equals("0")){
				Intent it = new Intent(WebActivity_SF.this, Sharedialog_Activity_SF.class);
				it.putExtra("save", save);
				it.putExtra("is_video", 0);
				it.putExtra("userID",userID);
				it.putExtra("listTitle",listTitle);
				it.putExtra("listImages",listImages);
				it.putExtra("listUrl",listUrl);
				startActivityForResult(it, 1002);
			}
		}

	}

	// Builds the Uri array for the Lollipop-style callback. A multi-select ClipData fills it
	// first, but a non-null data string replaces it with that single Uri. A cancelled pick
	// delivers null, and the callback is always cleared afterwards.
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// ClipData carries all selected items when the chooser allows multiple selection.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				}
			}
		}
		// Answered exactly once, then dropped so a later chooser starts fresh.
		mUploadCallbackAboveL.onReceiveValue(results);
		mUploadCallbackAboveL = null;
	}

	// Both orientation cases are empty, so a configuration change only runs the superclass
	// handling.
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		switch (config.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE: // 横屏
				break;
			case Configuration.ORIENTATION_PORTRAIT: // 竖屏
				break;
		}
	}

	/**
	 * 判断区域是否可以开放寻宝活动
	 */
	public void isAreaOpened(final String areaId) {
		// No request is made when no red-bag domain is stored.
		String mRedbagIP = SharedUtils.getDomain_redBag(this);
		if (!TextUtils.isEmpty(mRedbagIP)) {
			String url = mRedbagIP + Myurl.URL_CAMPAIGN_IS_START + areaId;
			HttpUtils httpUtils = new HttpUtils();
			// The progress view shows while the request runs and hides on both success and
			// failure.
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					seek.setVisibility(View.VISIBLE);

				}

				@Override
				public void onFailure(HttpException e, String s) {
					seek.setVisibility(View.GONE);
					Toast.makeText(WebActivity_SF.this, "寻宝功能暂未开放!", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					seek.setVisibility(View.GONE);
					String s = responseInfo.result;
					MyLog.i("寻宝活动是否开放获取成功:" + s);
					try {
						JSONObject jsonObject = new JSONObject(s);
						String vnResult = jsonObject.isNull("vnResult") ? "" : jsonObject.getString("vnResult");
						String vsResultmsg = jsonObject.isNull("vsResultmsg") ? "" : jsonObject.getString("vsResultmsg");
						// vnResult "0" opens the map only if an area id, a logged-in user and a
						// map key are all present. Each missing item gets its own toast. Any other
						// vnResult shows the server message.
						if (vnResult.equals("0")) {
							if (!TextUtils.isEmpty(Myurl.Area_id)) {
								my_id = preferences.getString("id", "");
								if (!TextUtils.isEmpty(my_id)) {
									if (!TextUtils.isEmpty(getResources().getString(R.string.Map_key))) {
										Intent its = new Intent(mContext, BasicmapActivity.class);
										its.putExtra("userID", my_id);
										its.putExtra("areaID", Myurl.Area_id);
										its.putExtra("mapKey", getResources().getString(R.string.Map_key));
										startActivity(its);
									} else {
										Toast.makeText(WebActivity_SF.this, "暂未开放此功能，敬请期待...", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(WebActivity_SF.this, "暂无活动，敬请期待!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(WebActivity_SF.this, vsResultmsg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						MyLog.i("获取区域是否开放寻宝解析错误");
						MyLog.i("获取区域是否开放寻宝解析错误");
					}
				}
			});
		}
	}

	/**
	 * 启动p2p应用，未安装时跳转下载页
	 */
	private void startApp(){
		// Reads the stored login. name defaults to the "login now" label when absent.
		SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
		String name = sp.getString("name", "立即登录");
		String password = sp.getString("password", "");
		String my_id = sp.getString("id", "");
		if(TextUtils.isEmpty(my_id)){
			Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
		}else{
			try {
				// Starts the other app's entry activity by explicit class name and passes the
				// credentials in the bundle. If that activity cannot be started, the exception
				// leads to the download screen instead.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromApp",true);
				bundle.putString("uid",my_id);
				bundle.putString("userName",name);
				bundle.putString("passWord",password);
				intent.setClassName("com.valmelia.p2p","com.jwkj.activity.LogoActivity");
				intent.putExtras(bundle);
				startActivity(intent);
			}catch (Exception e){
				Intent it = new Intent(mContext, Down_yyp2p_Activity.class);
				startActivity(it);
			}

		}
	}
	// Filled from the task-check response. taskId is reset on every finished page, and the list
	// fields feed the reopened share dialog.
	private String taskId = "";
	private String taskHelp = "";
	private String listTitle = "";
	private String listUrl = "";
	private String listImages = "";
	/**
	 * 检测是否显示引导标志
	 * @param userID
	 * @param appID
	 * @param shareURL
	 */
	public void CheckIsShareYingdao(final String userID,final String appID,final String shareURL){
		// Posts the page URL, area id and user id to the task-check endpoint. Response code "1000"
		// stores the task fields, and receiveStatus "0" shows the guide if the once-per-day rule
		// allows it. Other codes and parse errors are only logged.
		String mRedbagIP = SharedUtils.getDomain_redBag(this);
		if(!TextUtils.isEmpty(mRedbagIP)) {
			String url = mRedbagIP + "/sypro/task/check";
			MyLog.i("检测是否显示分享引导："+url);
			MyLog.i("检测是否显示分享引导信息地址参数分别为："+userID+","+appID+","+shareURL);
			RequestParams params = new RequestParams();
			params.addBodyParameter("url",shareURL);
			params.addBodyParameter("yys",appID);
			params.addBodyParameter("customerId",userID);
			HttpUtils httpUtils = new HttpUtils();
			// xUtils keeps a cached response for 10 × 1000 ms, i.e. 10 seconds.
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String s) {
					MyLog.i("检测是否显示分享引导");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String s = responseInfo.result;
					MyLog.i("获取检测是否显示分享引导数据成功："+s);
					try {
						JSONObject jsonObject = new JSONObject(s);
						String responseCode = jsonObject.isNull("responseCode")?"":jsonObject.getString("responseCode");
						String responseMsg = jsonObject.isNull("responseMsg")?"":jsonObject.getString("responseMsg");
						if(responseCode.equals("1000")){
							MyLog.i("检测是否显示分享引导数据成功");
							JSONObject jsonObject2 = jsonObject.getJSONObject("data");
							if (jsonObject2!=null){
								String receiveStatus = jsonObject2.isNull("receiveStatus")?"":jsonObject2.getString("receiveStatus");
								taskId = jsonObject2.isNull("taskId")?"": jsonObject2.getString("taskId");
								taskHelp = jsonObject2.isNull("taskHelp")?"": jsonObject2.getString("taskHelp");
								listUrl = jsonObject2.isNull("listUrl")?"": jsonObject2.getString("listUrl");
								listTitle = jsonObject2.isNull("listTitle")?"": jsonObject2.getString("listTitle");
								listImages = jsonObject2.isNull("listImages")?"": jsonObject2.getString("listImages");
								// Even when the server reports the reward as not yet received, the
								// guide still shows at most once per URL per day.
								if(receiveStatus.equals("0")){
									boolean isCanShow = getIsCanShareDaohang(shareURL);
									if(isCanShow) {
										layout_yindao.setVisibility(View.VISIBLE);
									}
								}
							}
						}else {
							MyLog.i("检测是否显示分享引导数据失败："+responseMsg);
						}
					}catch (JSONException e){
						MyLog.i("检测是否显示分享引导数据解析异常");
					}

				}
			});
		}
	}
	/**
	 * 获取分享红包
	 */
	public void getSharedRedbag(final String userID,final String appID,final String taskId){
		// Requests the red bag for a task after a successful share. Code "1000" with a money value
		// opens the reward screen with flag "0". Any other code opens it with an empty amount and
		// flag "1". Both wait for result 1003.
		String mRedbagIP = SharedUtils.getDomain_redBag(this);
		if(!TextUtils.isEmpty(mRedbagIP)){
			String url = mRedbagIP+"/sypro/taskRedPacket/getRed";
			MyLog.i("分享成功后获取红包地址："+url);
			MyLog.i("分享成功后获取红包参数分别为："+userID+","+appID+","+taskId);
			RequestParams params = new RequestParams();
			params.addBodyParameter("customerId",userID);
			params.addBodyParameter("yys",appID);
			params.addBodyParameter("taskId",taskId);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String s) {
					MyLog.i("分享成功后获取红包");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String s = responseInfo.result;
					MyLog.i("分享成功后获取红包数据:"+s);
					try {
						JSONObject jsonObject = new JSONObject(s);
						String responseCode = jsonObject.isNull("responseCode")?"":jsonObject.getString("responseCode");
						String responseMsg = jsonObject.isNull("responseMsg")?"":jsonObject.getString("responseMsg");
						// A "1000" response without a money value opens nothing.
						if(responseCode.equals("1000")){
							MyLog.i("分享成功后获取红包数据成功");
							JSONObject jsonObject2 = jsonObject.getJSONObject("data");
							if (jsonObject2!=null){
								String moneyText = jsonObject2.isNull("money")?"":jsonObject2.getString("money");
								if(!TextUtils.isEmpty(moneyText)){
									Intent it = new Intent(WebActivity_SF.this,ShareGetRedbagActivity.class);
									it.putExtra("RedbagNum",moneyText);
									it.putExtra("responseMsg",responseMsg);
									it.putExtra("flag","0");
									startActivityForResult(it,1003);
								}
							}
						}else {
							MyLog.i("分享成功后获取红包数据失败："+responseMsg);
							Intent it = new Intent(WebActivity_SF.this,ShareGetRedbagActivity.class);
							it.putExtra("RedbagNum","");
							it.putExtra("responseMsg",responseMsg);
							it.putExtra("flag","1");
							startActivityForResult(it,1003);
						}
					}catch (JSONException e){
						MyLog.i("分享成功后获取红包解析异常");
					}

				}
			});
		}
	}

	// Returns true at most once per URL per day of month. Seen URLs are stored as one concatenated
	// string, and a URL counts as seen if it occurs anywhere in that string.
	private boolean getIsCanShareDaohang(String url){
		boolean canShare = false;
		try {
			SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
			Calendar c = Calendar.getInstance();
			// Only the day of month is compared. For example, with time "5" and cunUrls "A", URL
			// "B" on day 5 stores "AB" and returns true, and a second "B" returns false. On day 6
			// the store resets to "B" with time "6".
			String day = c.get(Calendar.DAY_OF_MONTH)+"";

			String dataStr = preferences.getString("cunUrls","");
			String time = preferences.getString("time","");
			if(time.equals(day)){
				if(!dataStr.contains(url)) {
					dataStr = dataStr + url ;
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("cunUrls", dataStr);
					editor.apply();
					canShare = true;
				}
			}else{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("cunUrls", url);
				editor.putString("time",day);
				editor.apply();
				canShare = true;
			}
		}catch (Exception ignored){

		}
		return canShare;
	}

	// Reports a points event (type "3" for a share, per the parameter comments) with
	// Base64-encoded fields. On vnResult "0" it stores the decoded score and earned points, and
	// shows a popup when the earned points are positive.
	public void request_score(String id,String type) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("vsInData0", Base64Util.getBase64(type));// 分享
		params.addBodyParameter("vsInData1", Base64Util.getBase64(id));// 用户id
		params.addBodyParameter("vsInData2", Base64Util.getBase64(Myurl.Area_id));// 地区

		params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));// 版本号
		params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));

		http.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=100", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			// Shadows the activity's get_score string inside this callback and holds the parsed
			// response.
			private UpdateInfo get_score;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				MyLog.i("arg0.result:" + responseInfo.result);
				try {
					get_score = MyParse.Parser_version(responseInfo.result);
					if (get_score.getVnResult().equals("0")) {
						editor.putString("score", Base64Util.getFromBase64(get_score.getVsOutData0()));
						editor.putString("get_score", Base64Util.getFromBase64(get_score.getVsOutData1()));
						editor.commit();
						try {
							if(Integer.parseInt(Base64Util.getFromBase64(get_score.getVsOutData1()))>0&&mContext!=null)
							show_score.showPopWindows(mContext, share_btn, Base64Util.getFromBase64(get_score.getVsOutData1()), false);
						}catch (Exception e){
							MyLog.i("积分展示异常");
						}
					}

				} catch (JSONException e1) {
					MyLog.i("分享获取积分成功解析异常");
				}
			}
		});

	}

	/**
	 * 存储分享信息
	 * @param userID
	 * @param appID
	 * @param shareType
	 * @param shareURL
	 */
	public void getShareInfo(final String userID,final String appID,final String shareType,final String shareURL){
		// Uses the mRedbagIP field read in onCreate and, unlike the other red-bag requests, does
		// not check it for emptiness. Network failure, a non-"1000" code and parse errors all
		// finish the activity.
		String url = mRedbagIP + "/sypro/share/save?";
		MyLog.i("存储分享信息地址："+url);
		MyLog.i("存储分享信息地址参数分别为："+userID+","+appID+","+shareType+","+shareURL);
		RequestParams params = new RequestParams();
		params.addBodyParameter("customerId",userID);
		params.addBodyParameter("yys",appID);
		params.addBodyParameter("shareChannel",shareType);
		params.addBodyParameter("url",shareURL);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				finish();
				MyLog.i("存储分享信息数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String s = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(s);
					String responseCode = jsonObject.isNull("responseCode")?"":jsonObject.getString("responseCode");
					String  responseMsg= jsonObject.isNull("responseMsg")?"":jsonObject.getString("responseMsg");
					if(responseCode.equals("1000")) {
						MyLog.i("分享成功后储存分享数据成功");
						// The red bag is requested only when the current page produced a taskId in
						// CheckIsShareYingdao.
						if(!TextUtils.isEmpty(taskId)){
							getSharedRedbag(userID,Myurl.Area_id,taskId);
						}else{
							MyLog.i("准备获取红包时，taskId为空");
						}
					}else{
						MyLog.i("分享成功后储存分享数据失败："+responseMsg);
						finish();
					}
				}catch (JSONException e){
					MyLog.i("分享成功后储存分享数据解析异常");
					finish();
				}
			}
		});

	}

	// show_type 1 adds a confirm button that opens the download screen with the URL and file name.
	// Other values show only cancel. An empty title or message falls back to the app name or a
	// default update prompt.
	private static void showUpdateDialog(final Context context,int show_type, String messageTitle, String messageStr, final String fileName, final String downloadURl) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		if (!TextUtils.isEmpty(messageTitle)) {
			builder.setTitle(messageTitle);
		} else {
			builder.setTitle("" + context.getResources().getString(com.qq.mta.R.string.app_name));
		}

		if (!TextUtils.isEmpty(messageStr)) {
			builder.setMessage(messageStr);
		} else {
			builder.setMessage("检测到新版本,是否下载更新?");
		}
		if (show_type == 1) {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(context, DownloadMainActivity.class);
					intent.putExtra("loadUrl", downloadURl);
					intent.putExtra("fileName", fileName);
					context.startActivity(intent);
				}

			});
		}
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Any exception from showing the dialog is swallowed, so a bad context only means no
		// dialog appears.
		try {
			builder.create().show();
		} catch (Exception e) {

		}
	}
}
