/*
 * Hosts a single web page in an X5 WebView and connects it to native features: photo upload from
 * camera or gallery, WeChat payment, a share dialog, share-for-red-packet tasks, points pop-ups
 * and browsing-time reports. onCreate runs initFindView, initData, initWebview and initonclick in
 * that order, so the views, preferences and launch extras exist before the WebView clients and
 * click handlers read them. The current address and share data live in public static fields that
 * every instance shares. onPause snapshots them and onResume restores them. HTTP calls go through
 * xUtils HttpUtils callbacks. WeChat signing runs on a worker thread and returns through
 * MyHandler. Leaving a page by back, link or destroy calls remember_news, which reports the time
 * spent.
 */
package com.valmelia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.application.MyApp;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.PermissionListener;
import com.valmelia.news.utils.GetSubsidiaryUtils;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.FileUtils;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyStringUtils;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;
import com.valmelia.util.show_score;
import com.valmelia.view.X5WebView.ProgressWebView;
import com.valmelia.web.AndroidJSInterface;
import com.valmelia.wxpay.util.Get;
import com.valmelia.wxpay.util.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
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

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class WebActivity extends BaseWebActivity {
    // Current page address, shared by every instance because it is static. initData sets it from
    // the intent, onPageStarted sets it on each load, and shouldOverrideUrlLoading sets it for
    // http or www links. The share button and share broadcast refresh it from the WebView, and
    // onResume puts back the value snapshotted in onPause.
    public static String url = "";
    public static String share_img = "";
    public static String share_content = "";
    public static String share_title = "";
    public static String share_id = "";
    public static String type = "";
    /**
     * 获取扫描二维码结果
     */
    public static String result_erweima;
    /**
     * 获取短视频ID
     */
    public static String shortVideoID = "";
    // Null until an address containing "syncott" starts loading. onPageStarted then derives it as
    // the part before that word, plus the word and what follows up to the next slash.
    public static String share_ip = null;

    /**
     * 是否重新加载UI，调用后置为false
     */
    public static boolean is_reload = false;

    /**
     * 微信支付需要用到的字段
     */
    public static String redirect_uri = null;
    /**
     * 通知h5加载的方法
     */
    public static String method_name = null;

    private static String userPhone = "";	// 保存手机号
    private String[] pageShare;	// 本页的地址和分享内容：离开时记下，回来时放回静态字段（其间打开的另一网页会改写它们）
    private ImageView back;

    private ImageView close;
    private TextView share_btn;
    private BroadcastReceiver broadcastReceiver;
    private TextView tx_title;
    private ProgressWebView webview3;
    private RelativeLayout seek;
    private PopupWindow pop;
    private RelativeLayout rel_default;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View top_back;
    private SharedPreferences preferences;
    private RelativeLayout layout_yindao;
    private LinearLayout layout_yindaoBg;
    private AudioManager mAudioManager;
    private FrameLayout fragment_web;
    /**
     * 接收微信支付信息
     */
    private IWXAPI msgApi;
    // Replaced by a fresh PayReq on each WeiXinOpen call and filled by genPayReq after the signing
    // reply arrives, so genPayReq relies on WeiXinOpen having run first.
    private PayReq req;
    // Text trace of the signing string and signature, appended by genAppSign and genPayReq and
    // reset only when WeiXinOpen starts a new payment.
    private StringBuffer sb;
    private LinearLayout container;
    // Key read from the signing reply by genPayReq; genAppSign appends it after "key=", so it must
    // be set before the signature is computed.
    private String api_key = null;
    private ImageView mRefrashImage;
    private String  my_id;
    // The two request codes let onActivityResult tell a gallery or file pick from a camera shot;
    // both answer the same pending upload callback.
    private final int FILECHOOSER_RESULTCODE = 1;
    private final int CAMERACHOOSER_RESULTCODE = 2;
    // Single-Uri upload callback from the older openFileChooser variants; every branch that
    // answers it sets it back to null so a later pick cannot answer it a second time.
    private ValueCallback<Uri> mUploadMessage;
    // Target of the camera's EXTRA_OUTPUT; imagePaths holds the same file's path, which
    // afterOpenCamera reads back once the camera returns.
    Uri cameraUri;
    String imagePaths;
    // Read from the "save" intent extra with 1001 as default and passed unchanged to the share
    // dialog.
    private int save = 1001;// 缓存状态
    private WebUtils is_net = new WebUtils();
    private Context mContext = WebActivity.this;
    private String userID = "";//登录用户
    private String isRefresh = "0";// 是否下拉刷新,默认为可以,0-是(列表接口刷新),1-是(单反单接口刷新),2-否
    // True after a titled page with "taskFlag" in its address finishes loading, false after any
    // other titled page; while true the share button and share broadcast warn a logged-out user
    // that sharing needs a login.
    private boolean isHasTaskFlag = false;// 是否存在任务ID
    // 进度条最大值
    private int ProgressNum = 30;
    // 领取红包域名
    private String mRedbagIP = "";
    // 初始颜色
    private int defaultColor = Color.RED;
    // 作者
    private String author = "";
    // 频道头像
    private String authorImg = "";
    // 返回手势链接记录
	private String prevUrl = "";
    // Each pick rebuilds it as <external storage>/A_QCZL_Download/camera_img/<current
    // millis>_s.jpg, the target FileUtils.compressFile writes the reduced image to.
    String compressPath = "";		// 图片压缩路径
    private WebChromeClient wvcc;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    // Set just before a camera or gallery intent starts; the chooser dialog's dismiss listener
    // reads it to tell a real choice from a cancel.
    boolean isChoosed = false;
    // 拍照和相册会调用两次onDismiss方法，需要做区分
    String get_score = "";	// 分享成功，获取积分数
    // The back key sets this so that onPageStarted treats the next load of a redirect-marked
    // address as a bounce and steps back again; any other load clears it.
    private boolean isTouchBack = false;	// 点击了手势返回
    public boolean is_onclick_pay = false;    // 判断是不是请求微信支付返回的数据
    // Body of the worker thread started by WeiXinOpen: it fetches the signing reply for the trade
    // number in tar2 from the stored payment host plus a fixed path. The raw bytes go into buf,
    // then message 2 is posted on success or 3 on any exception. buf is therefore always written
    // before the main thread reads it in MyHandler.
    Runnable runnable  = new Runnable() {
        @Override
        public void run() {
            String url = SharedUtils.getWechatpayIP(WebActivity.this)+ Myurl.wechat_pay_ip + tar2;
            MyLog.w("获取微信验签地址："+url);
            try {
                URL urls = new URL(url);
                buf = Get.getPictureData(urls);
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
    // Trade number cut from an intercepted payment link: everything after the first "=" that
    // follows "tradeno", e.g. "...trade.intercept?tradeno=ABC&x=1" yields "ABC&x=1".
    private String tar2;
    // Raw bytes of the signing reply, written by the worker thread and decoded by MyHandler on
    // message 2.
    byte [] buf = null;
    // Built while the activity is constructed on the main thread, so handleMessage runs there and
    // may update views and show toasts.
    MyHandler handler2 = new MyHandler(this);
    // onDestroy tears down the WebView only while this stays true; pay_to_next clears it before
    // finishing.
    public boolean is_desotry = true;

    public WebActivity(){
    	//空的构造方法
    }
    // initFindView must come before initData and initWebview because setTitle_bg_color and the
    // WebView clients use the views and preferences it looks up, and initWebview loads the url
    // that initData reads from the intent.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // On Lollipop and later the content is laid out under a transparent status bar, so the
        // colour setTitle_bg_color paints on the title area also shows behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_web_x5);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 设置一个半透明
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 软键盘显示方式:隐藏，调整布局大小
        initFindView();
        initData();
        initWebview();
        initonclick();
        // mReceiver opens the share dialog when the share-request broadcast arrives; onDestroy
        // unregisters it together with the other receivers.
        IntentFilter filter =new IntentFilter();
        filter.addAction("com.valmelia.chipingWEB_PAGETOSHARE");
        registerReceiver(mReceiver,filter);
    }

    /**
     * 设置头部颜色
     *
     */
    private void setTitle_bg_color(String url, int defColor){
        // Every "#" is removed so that a query written after a fragment is still parsed as a
        // query: "h/#/p?titlecolor=00AAFF" becomes "h//p?titlecolor=00AAFF", whose titlecolor
        // parameter Uri.parse can return.
        String myTastUrl = url.replace("#", "");
        // Without the marker both bars take defColor; every caller in this class passes
        // defaultColor, the app's main colour from initFindView.
        if(!url.contains("titlecolor")){
            top_back.setBackgroundColor(defColor);
            fragment_web.setBackgroundColor(defColor);
        }else{
            // 带titlecolor字段的处理
            String titlecolor = "FF0000";
            try{
                titlecolor = Uri.parse(myTastUrl).getQueryParameter("titlecolor");
            }catch(Exception e){
            }

            // A missing or empty parameter, or an exception while parsing the address, leaves
            // "FF0000"; a value Color.parseColor rejects, such as "xyz", uses defaultColor
            // instead. Example: "titlecolor=00AAFF" paints both bars #00AAFF.
            if(TextUtils.isEmpty(titlecolor)){
                titlecolor = "FF0000";
            }

            // 设置颜色
            int titlecolor_int = 0;
            try {
                titlecolor_int = Color.parseColor("#"+titlecolor);
            } catch (Exception e) {
                titlecolor_int = defaultColor;
            }
            top_back.setBackgroundColor(titlecolor_int);
            fragment_web.setBackgroundColor(titlecolor_int);
        }
        return;
    }

    // Copies the launch extras into fields. The intent must carry "url", because url.contains runs
    // on it without a null check. mtype falls back to MyApp.Modle and then to "". author,
    // authorImg and news_tag become "" when absent or empty, and userID keeps "" unless the extra
    // exists.
    private void initData() {

        Intent it=getIntent();
        url = it.getStringExtra("url");
        MyLog.i("接收到传递来的url："+url);
        mtype = it.getStringExtra("type");
        MyLog.i("接收到传递来的mtype："+mtype);
        if(TextUtils.isEmpty(mtype)){
            mtype = MyApp.Modle;
            MyLog.i("更改mtype："+mtype);
        }
        author = it.getStringExtra("author");
        MyLog.i("接收到传递来的author："+author);
        authorImg = it.getStringExtra("authorImg");
        MyLog.i("接收到传递来的authorImg："+authorImg);
        if(TextUtils.isEmpty(author)){
            author = "";
        }
        if(TextUtils.isEmpty(authorImg)){
            authorImg = "";
        }
        if(TextUtils.isEmpty(mtype)){
            mtype = "";
        }
        share_img = it.getStringExtra("share_img");
        news_tag = TextUtils.isEmpty(it.getStringExtra("news_tag")) ? "" : it.getStringExtra("news_tag");

        // Addresses that arrive HTML-escaped are unescaped for ampersands only, e.g.
        // "a?x=1&amp;y=2" becomes "a?x=1&y=2".
        if(url.contains("&amp;")){
            url = url.replace("&amp;", "&");
        }
        if(!(it.getStringExtra("userID") == null)){
            userID = it.getStringExtra("userID");
        }
        // The title is recoloured here only when the address asks for it; otherwise the main
        // colour painted by initFindView stays until onPageStarted runs.
        if(url.contains("titlecolor")){
            setTitle_bg_color(url, defaultColor);
        }
        MyLog.i("传递来的uid:"+userID);
        save = it.getIntExtra("save", 1001);
        // The audio manager is kept for onKeyDown, which turns the volume keys into music-stream
        // changes with the system volume UI.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值

    }

    // Responds to the share-request broadcast the same way as the share button. It warns a
    // logged-out user on a task page, refreshes url from the WebView and supplies a fixed share
    // text for one particular area id when share_content is empty. It then opens
    // Sharedialog_Activity with request code 1002; unlike the button, it sends no author or
    // authorImg extras.
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.valmelia.chipingWEB_PAGETOSHARE")){
                if(isHasTaskFlag){
                    String userid = preferences.getString("id", "");
                    if(TextUtils.isEmpty(userid)){
                        Toast.makeText(WebActivity.this, "您还未登录，登陆后分享此页面可得红包，", Toast.LENGTH_LONG).show();
                    }
                }
                if(webview3!=null){
                    url = webview3.getUrl();
                }
                if(TextUtils.isEmpty(share_content)){
                    if(Myurl.Area_id.equals("18cnapp")){
                        share_content = "海纳百川，追求卓越，开明睿智，大气谦和";
                    }else{
                        share_content = "";
                    }
                }
                Intent it = new Intent(WebActivity.this, Sharedialog_Activity.class);
                it.putExtra("save", save);
                // is_video:0-文字；1-视频
                it.putExtra("is_video", 0);
                it.putExtra("userID", userID);
                it.putExtra("taskHelp", taskHelp);
                startActivityForResult(it,1002);
            }
        }
    };
    // Runs first in onCreate. It opens the "user" preferences and finds every view that later
    // steps touch. It paints both bars with the stored main colour and keeps that colour in
    // defaultColor as the fallback for setTitle_bg_color. Through registerBoradcastReceiver it
    // registers mBroadcastReceiver, which onDestroy unregisters.
    private void initFindView() {
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        top_back = findViewById(R.id.layout_maintitle_bg);
        fragment_web = (FrameLayout) findViewById(R.id.layout_main_bg);
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        // 获取主色调int值
        defaultColor = color;
        top_back.setBackgroundColor(color);
        fragment_web.setBackgroundColor(color);
        my_id = SharedUtils.getUserId(this);
        mRedbagIP = SharedUtils.getDomain_redBag(this);
        registerBoradcastReceiver();
        mRefrashImage = (ImageView) findViewById(R.id.refrash_image);
        mRefrashImage.setVisibility(View.GONE);
        // The refresh icon stands in for pull-to-refresh on some pages (see onPageFinished). It
        // reloads the WebView's current address, or the stored url when the WebView has none yet;
        // without network it stops the spinner and shows a toast.
        mRefrashImage.setOnClickListener(v->{
            if (is_net.isNetworkConnected(mContext)) {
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
        });
        tx_title = (TextView) findViewById(R.id.title);
        // Tapping the title scrolls the page back to its top.
        tx_title.setOnClickListener(v->{
            if(webview3!=null){
                webview3.scrollTo(0,0);
            }
        });
        layout_yindao = (RelativeLayout) findViewById(R.id.layout_share_yindao);

        // An empty click listener makes the share-guide overlay clickable, so taps on it are
        // consumed instead of reaching the page beneath; only the "iknow" button hides it.
        layout_yindao.setOnClickListener(v->{

        });
        layout_yindaoBg = (LinearLayout) findViewById(R.id.layout_yindao_bg);
        View iKnow = findViewById(R.id.iknow);
        iKnow.setOnClickListener(v->{
            layout_yindao.setVisibility(View.GONE);
        });
        back = (ImageView) findViewById(R.id.back);
        seek = (RelativeLayout) findViewById(R.id.public_pro_relative);
        seek.setVisibility(View.GONE);
        share_btn = (TextView) findViewById(R.id.share_btn);
        close = (ImageView) findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);
        share_btn.setVisibility(View.VISIBLE);
        rel_default = (RelativeLayout) findViewById(R.id.Rel_fault);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(
                R.color.holo_blue_bright), getResources().getColor(
                R.color.holo_green_light), getResources().getColor(
                R.color.holo_orange_light), getResources().getColor(
                R.color.holo_red_light));
    }

    // Configures the WebView, installs the download, page and chrome clients, registers the
    // JavaScript bridge and sets the text size before the final loadUrl, so the first page already
    // sees every client and the bridge.
    private void initWebview() {
        // 获取webview
        webview3 = (ProgressWebView) findViewById(R.id.web_x5);
        String mainColor = SharedUtils.GetMainColor(this);
        ColorStrToIntUtil.mainColorStr2Int(mainColor);
        // 130 is View.FOCUS_DOWN, the direction passed to requestFocus.
        webview3.requestFocus(130);
        webview3.setDrawingCacheEnabled(true);
        WebSettings webSettings = webview3.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        // Settings are applied in sequence and the last call wins: caching ends disabled, overview
        // mode ends enabled although it is first set false, and password saving ends disabled by
        // the later setSavePassword(false).
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 请求焦点
        webview3.requestFocus();
        webview3.setFocusable(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        // On Lollipop and later, compatibility mode lets an https page load some http
        // sub-resources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setDomStorageEnabled(true);
        webview3.getSettings().setDomStorageEnabled(true);
        webview3.getSettings().setUseWideViewPort(true);

        // Media may start without a user tap, so pages can autoplay audio or video.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        /**
         * 密码相关设置处理
         */
        webview3.getSettings().setSavePassword(false);
        // After every layout pass the whole window is searched for views showing the browser label
        // text given here, and the first match is hidden. Only one view per pass is hidden.
        getWindow().getDecorView().addOnLayoutChangeListener(
                (v,  left,  top,  right,  bottom,  oldLeft,  oldTop,  oldRight,  oldBottom)->{
                    //利用View树来查找带"QQ浏览器"文字的控件，找到则隐藏
                    ArrayList<View> outView = new ArrayList<View>();
                    getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器",
                            View.FIND_VIEWS_WITH_TEXT);
                    if (outView.size() > 0) {
                        outView.get(0).setVisibility(View.GONE);
                    }
                });
        // On Lollipop and later the WebView accepts cookies set by third-party sites.
        setAcceptThirdPartyCookies(webview3);

        // Every download goes to JumpInterfaceUtil.toLoadFile. For links on the app-store host
        // checked here, the file name is the page title plus ".apk". When the title contains the
        // store or search-results wording, the name is left empty.
        webview3.setDownloadListener(new DownloadListener() {//下载
            @Override
            public void onDownloadStart(final String url,final String userAgent, final String contentDisposition, String mimetype,
                                        long contentLength){
                MyLog.i("url:"+url+",userAgent:"+userAgent+",contentDisposition:"+contentDisposition+",mimetype:"+mimetype+",contentLength:"+contentLength);
                String fileName="";
                if(url.contains("appstore.portal.example")){
                    if(!webview3.getTitle().contains("应用商店") && !webview3.getTitle().contains("搜索结果")){
                        fileName = webview3.getTitle()+".apk";
                    }
                }

                JumpInterfaceUtil.toLoadFile(WebActivity.this , url,fileName);
            }
        });
        webview3.setWebViewClient(new WebViewClient() {
            // Runs at the start of every load. After a back press, an address with
            // "important/targetzd" or "isRedirecting=1" counts as a redirect bounce: the share
            // fields are cleared and the view steps back again or the screen closes, so back does
            // not land on a page that forwards again. Any other load clears the flag, records the
            // entry time that remember_news measures from, recolours the title, hides the error
            // view and publishes the address in url.
            @Override
            public void onPageStarted(WebView view, String urls, Bitmap favicon) {
                super.onPageStarted(view, urls, favicon);
                MyLog.i("webveiw：onPageStarted方法开始加载网页："+urls);
                // Back navigation here mirrors onKeyDown: the page timing is ended before going
                // back, and the screen finishes when there is no history.
                if(isTouchBack && (urls.contains("important/targetzd") || urls.contains("isRedirecting=1"))){
                    share_img = "";
                    share_content = "";
                    share_id = "";
                    share_title = "";
                    if(webview3!=null){
                        if(webview3.canGoBack()){
                            remember_news();
                            goBackInWebView();
                        }else{
                            finish();
                        }
                    }else{
                        finish();
                    }
                }else{
                    isTouchBack = false;
                    time_comein = GetSubsidiaryUtils.getCurDate();
                    setTitle_bg_color(urls, defaultColor);
                    WebActivity.url = urls;
                    rel_default.setVisibility(View.GONE);
                    if(webview3!=null){
                        webview3.setVisibility(View.VISIBLE);
                    }
                    if(WebActivity.url.contains("syncott")){
                        share_ip = WebActivity.url.substring(0, WebActivity.url.indexOf("syncott"));
                        String rest = WebActivity.url.substring(WebActivity.url.indexOf("syncott"), WebActivity.url.length());
                        if(rest.contains("/")){
                            share_ip = share_ip + rest.substring(0, rest.indexOf("/"));
                        }
                    }
                }
            }

            // Every link first ends timing of the current page via remember_news. Payment trade
            // links are cut into tar2 and handed to WeChat pay; app schemes open the matching app;
            // links of the shopping site open its app when installed. Everything else goes to
            // JumpInterfaceUtil.setData, whose return value decides whether the WebView loads the
            // link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                MyLog.i("webveiw：shouldOverrideUrlLoading方法监听到跳转地址："+urls);
                // 记录访问链接
                remember_news();
                // A trade-intercept link is always consumed: its trade number starts the WeChat
                // payment, and a failure while starting only shows a toast.
                if(urls.contains("shadtpay/trade.intercept?tradeno")){
                    String tar = urls.substring(urls.indexOf("tradeno"), urls.length());
                    tar2 = tar.substring(tar.indexOf("="), tar.length());
                    tar2 = tar2.substring(1, tar2.length());
                    MyLog.w("监听到微信支付字段，截取tar2:"+tar2);
                    try{
                        WeiXinOpen();
                    }catch(Exception e){
                        Toast.makeText(mContext, "微信支付异常", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }else{
                    // Only http or www links become the new url, so scheme links leave the last
                    // web address in place for sharing and reloading.
                    if(urls.startsWith("http") || urls.startsWith("www")){
                        url = urls;
                    }
                    // For payment-app scheme links, a receiver for "PAY_RESULT" is registered, and
                    // any result it carries finishes the screen through pay_to_next. The link
                    // itself still goes on to the checks below.
                    if(urls.startsWith("alipays") || urls.startsWith("alipay")){
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("PAY_RESULT");

                        broadcastReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if ("PAY_RESULT".equals(intent.getAction())) {
                                    MyLog.i("收到了广播");
                                    pay_to_next (intent.getIntExtra("pay_result",-1));

                                }
                            }
                        };
                        registerReceiver(broadcastReceiver, intentFilter);
                    }
                    // These schemes are always consumed, even when no app can open them; the
                    // failure is only logged and the page stays.
                    if(urls.startsWith("scheme") || urls.startsWith("weixin://") || urls.startsWith("mqqzone://")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                        try{
                            WebActivity.this.startActivity(intent);
                        }catch(Exception e){
                            MyLog.i("未找到可打开该链接的应用");
                        }
                        return true;
                    }else{
                        if(urls.contains("taobao.com") && GetAppInfoUtil.checkPackage(WebActivity.this, "com.taobao.taobao")){
                            // 跳转淘宝
                            try{
                                Intent taobao = new Intent();
                                taobao.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(url);
                                taobao.setData(uri);
                                taobao.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                taobao.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                WebActivity.this.startActivity(taobao);
                                return true;
                            }catch(Exception e){
                                MyLog.i("淘宝跳转异常");
                            }
                        }
                        // True from setData means the link was handled natively and the WebView
                        // does not load it; false lets the WebView navigate.
                        return JumpInterfaceUtil.setData(WebActivity.this,urls,seek,view);
                    }

                }
            }

            // Called when a load ends. Here url is the callback parameter, not the static field,
            // so the edits below do not change WebActivity.url. taskId is cleared on every finish
            // and refilled only by a later task check. Every page also gets its title shown,
            // share_title updated, the refresh mode chosen and the image-click script injected.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(webview3.getProgress() == 100){
                    MyLog.i("onPageFinished");
                }
                MyLog.i("webveiw：onPageFinished方法网页加载完成。URL："+url);
                taskId = "";
                if(!TextUtils.isEmpty(view.getTitle())){
                    // A titled page whose address contains "taskFlag" is a share task. The onapp
                    // and uuid parameters are removed first, e.g. "p?onapp=yes&uuid=U&taskFlag=1"
                    // becomes "p&taskFlag=1". A logged-in user (the preference "id") then gets a
                    // server check. A logged-out user sees the guide at most once per address per
                    // day.
                    if(url.contains("taskFlag")){
                        isHasTaskFlag = true;
                        String userID = preferences.getString("id", "");
                        if(url.contains("?onapp=yes")){
                            url = url.replace("?onapp=yes", "");
                        }else if(url.contains("&onapp=yes")){
                            url = url.replace("&onapp=yes", "");
                        }
                        String uuid = GetUUID.getMyUUID(WebActivity.this);
                        if(url.contains("&uuid="+uuid)){
                            url = url.replace("&uuid="+uuid, "");
                        }
                        if(!TextUtils.isEmpty(userID)){
                            CheckIsShareYingdao(userID, Myurl.Area_id, url);
                        }else{
                            if(getIsCanShareDaohang(url)){
                                // 显示指引动画
                                if(layout_yindaoBg!=null){
                                    layout_yindaoBg.setBackgroundResource(R.drawable.share_redbag_yindao);
                                }
                                layout_yindao.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        isHasTaskFlag = false;
                        taskHelp = "";
                    }
                }
                if(webview3!=null){
                    webview3.setVisibility(View.VISIBLE);
                }
                swipeRefreshLayout.setRefreshing(false);
                MyLog.i("网页加载完成。URL："+url);
                MyLog.i("网页加载完成。标题："+view.getTitle());
                tx_title.setText(view.getTitle());
                share_title = ""+view.getTitle();
                // Only whitelisted addresses get pull-to-refresh, and the first matching rule
                // wins. "isRefresh=1" or the fixed host marker gives the refresh icon, while
                // "isRefresh=2" or a grey-listed address gives neither control. Anything else gets
                // the swipe. Separately, "isCanShare=1" or a yellow-listed address hides the share
                // button. Pages off the whitelist always get the icon and leave the share button
                // as it was.
                if(SharedUtils.getIsIn_WhiteList(WebActivity.this, url)){
                    if(url.contains("isRefresh=1")){
                        swipeRefreshLayout.setEnabled(false);
                        mRefrashImage.setVisibility(View.VISIBLE);
                    }else if((url.contains("isRefresh=2"))){
                        swipeRefreshLayout.setEnabled(false);
                        mRefrashImage.setVisibility(View.GONE);
                    }else if(url.contains("guangdianyun")){
                        swipeRefreshLayout.setEnabled(false);
                        mRefrashImage.setVisibility(View.VISIBLE);
                    }else if(SharedUtils.getIsIn_GreyList(WebActivity.this, url)){
                        swipeRefreshLayout.setEnabled(false);
                        mRefrashImage.setVisibility(View.GONE);
                    }else{
                        swipeRefreshLayout.setEnabled(true);
                        mRefrashImage.setVisibility(View.GONE);
                    }
                    // 配置是否显示分享按钮
                    if(url.contains("isCanShare=1")){
                        share_btn.setVisibility(View.INVISIBLE);
                    }else if(SharedUtils.getIsIn_YellowList(WebActivity.this, url)){
                        share_btn.setVisibility(View.INVISIBLE);
                    }else {
                        share_btn.setVisibility(View.VISIBLE);
                    }
                }else{
                    swipeRefreshLayout.setEnabled(false);
                    mRefrashImage.setVisibility(View.VISIBLE);
                }
                // Injected after each load. Every img whose parent has no href gets an onclick
                // that calls window.android.openImage with its src. The call reaches Java only
                // when the bridge is registered under the name "android".
                view.loadUrl(
                        "javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
                                + "for(var i=0;i<objs.length;i++)  " + "{" + "if(objs[i].parentNode.href==null )"
                                + "{" + "objs[i].onclick=function()  " + "{ "
                                + " window.android.openImage(this.src);  " + "}" + "}" + "}" + "})()");
            }

            // On a load error the page is stopped and hidden and the error view shown; tapping the
            // error view reloads url, and the next onPageStarted hides it again.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLog.i("webveiw：onReceivedError方法网页加载出错。errorCode："+errorCode);
                MyLog.i("webveiw：onReceivedError方法网页加载出错。description："+description);
                MyLog.i("webveiw：onReceivedError方法网页加载出错。failingUrl："+failingUrl);
                view.stopLoading();
                if (webview3!=null) {
                    webview3.setVisibility(View.GONE);
                }
                rel_default.setVisibility(View.VISIBLE);
            }

        });
        webview3.setWebChromeClient(new WebChromeClient() {
            // A page that opens a new window gets a throwaway WebView. The first link that view is
            // asked to load is loaded into webview3 instead, so pop-ups and new-window links open
            // in place.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        MyLog.i("onCreateWindow输出："+url);
                        // 加载新的url
                        webview3.loadUrl(url);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webview3.onProgressChanged(newProgress);
            }

            // Each title update replaces the shown title and share_title and sends a "start" page
            // event with the title cut to 30 by getStringStartPart. remember_news sends the
            // matching "end" event with the same cut.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 获取首页标题
                super.onReceivedTitle(view, title);
                tx_title.setText(title);
                MyLog.i("获取网页标题："+title);
                share_title = title;
                PageEvent publicEvent = Monitor.GetPublicPageEvent(MyStringUtils.getStringStartPart(share_title, 30), null, null);
                PageEvent privateEvent = Monitor.GetPrivatePageEvent(MyStringUtils.getStringStartPart(share_title, 30), null, null, null, null);
                Monitor.PageEvent(WebActivity.this, "start", PageEventIds.WEBPAGE.GetEventId(), publicEvent, privateEvent);
            }

            // For Android 3.0+
            void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                MyLog.i("For Android 3.0+，acceptType=" + acceptType);
                // An accept type containing "camera" goes straight to the camera with a fresh
                // compress path; any other type, including null or empty, opens the
                // camera-or-gallery dialog.
                mUploadMessage = uploadMsg;
                if(acceptType!=null && acceptType.contains("camera")){
                    isChoosed = true;
                    // 设置图片压缩路径
                    compressPath = Environment.getExternalStorageDirectory().getPath() + "/A_QCZL_Download/camera_img";
                    new File(compressPath).mkdirs();
                    compressPath = compressPath + File.separator + System.currentTimeMillis() + "_s.jpg";
                    openCarcme();
                }else{
                    selectImage();
                }
            }

            // For Android < 3.0
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Delegates with an empty accept type, which always leads to the chooser dialog.
                MyLog.i("For Android <3.0，acceptType=");
                mUploadMessage = uploadMsg;
                openFileChooser(uploadMsg, "");
            }

            // For Android > 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                MyLog.i("For Android 4.1+，acceptType=" + acceptType+",capture="+capture);
                mUploadMessage = uploadMsg;
                openFileChooser(uploadMsg, acceptType);
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Camera, storage and microphone permissions are requested before anything opens.
                // Once they are granted, the callback is stored, and a first accept type
                // containing "camera" opens the camera directly while any other opens the dialog.
                // Returning true tells the WebView that this code will answer the callback.
                MyLog.i("openFileChooser >= 5.0:"+filePathCallback.toString());
                MyLog.i("fileChooserParams:"+fileChooserParams.getAcceptTypes().length);
                MyLog.i("fileChooserParams:"+fileChooserParams.getAcceptTypes()[0]);
                String[] PERMISSIONS = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                };
                requestRunTimePermission(PERMISSIONS, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        mUploadCallbackAboveL = filePathCallback;
                        if(fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].contains("camera")){
                            isChoosed = true;
                            // 设置图片压缩路径
                            compressPath = Environment.getExternalStorageDirectory().getPath() + "/A_QCZL_Download/camera_img";
                            new File(compressPath).mkdirs();
                            compressPath = compressPath + File.separator + System.currentTimeMillis() + "_s.jpg";
                            openCarcme();
                        }else{
                            selectImage();
                        }

                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        // On denial the page gets null at once, so its file input is released
                        // without a pick.
                        filePathCallback.onReceiveValue(null);
                    }
                });

                return true;
            }
        });
        // Text size follows the stored "ziti_size": 0 gives smaller, 50 (the default) gives normal
        // and any other value gives larger. onResume applies the same mapping again, so a change
        // made on another screen shows when the user returns.
        AndroidJSInterface ajsi = new AndroidJSInterface(this);
        int ziti_size = preferences.getInt("ziti_size", 50);
        if (ziti_size == 0) {
            webview3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (ziti_size == 50) {
            webview3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else {
            webview3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        }
        // The bridge is added before the first loadUrl, so scripts on the very first page can
        // already call it.
        webview3.addJavascriptInterface(ajsi, ajsi.getInterface());
        webview3.loadUrl(url);
        MyLog.i("准备加载网页："+url);
    }

    // Lets pages in this WebView keep cookies from other sites, on Lollipop and later only; on
    // older versions nothing changes.
    public final void setAcceptThirdPartyCookies(WebView webView) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

    }

    // Returns true only when external storage is mounted and shows a toast otherwise; both the
    // camera file and the compressed copy are written under external storage.
    public final boolean checkSDcard() {
        final boolean flag = android.os.Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    // 图片选择框相关
    protected final void selectImage() {
        if (!checkSDcard())
            return;
        String[] selectPicTypeStr = { "相机", "相册"};
        // Dismiss fires on every close, including right after an item is tapped. If a tap set
        // isChoosed, the flag is cleared and the result waits for onActivityResult. Otherwise the
        // user cancelled: the pending callback gets null and is dropped, and the single-Uri one is
        // checked before the multi-Uri one.
        DialogInterface.OnDismissListener lister = new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 如果从来没有调用过选择图片
                if(isChoosed){
                    MyLog.i("做了选择");
                    isChoosed = false;
                }else{
                    // 此时对话框取消了
                    MyLog.i("没做选择");
                    if(mUploadMessage!=null){
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }else if(mUploadCallbackAboveL!=null){
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }

        };
        // Item 0 opens the camera and item 1 the system content picker for any type. After either,
        // compressPath gets a new timestamped name, so the compression that follows the result
        // writes a fresh file.
        new AlertDialog.Builder(this)
                .setOnDismissListener(lister)
                .setItems(selectPicTypeStr, (dialog,which)-> {
                    switch (which) {
                        case 0:
                            isChoosed = true;
                            openCarcme();
                            break;
                        case 1:
                            isChoosed = true;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                            break;

                        default:
                            break;
                    }
                    compressPath = Environment.getExternalStorageDirectory().getPath() + "/A_QCZL_Download/camera_img";
                    new File(compressPath).mkdirs();
                    compressPath = compressPath + File.separator + System.currentTimeMillis() + "_s.jpg";
                }).show();
    }

    // Starts the camera writing to <external storage>/A_QCZL_Download/camera_img/<current
    // millis>.jpg. The folder is created when missing, and a file with the same name is deleted
    // first. imagePaths and cameraUri keep the target for afterOpenCamera.
    private void openCarcme(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/A_QCZL_Download/camera_img/"
                + (System.currentTimeMillis()) + ".jpg";
        File vFile = new File(imagePaths);
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        cameraUri = Uri.fromFile(vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, CAMERACHOOSER_RESULTCODE);
    }

    // Adds the photo to the media store, then returns a file Uri of the copy compressed to
    // compressPath, or null when the camera left no file at imagePaths.
    private Uri afterOpenCamera() {
         File f = new File(imagePaths);
        addImageGallery(f);
        Uri uri = null;
        if (!f.exists()){
            MyLog.i("拍照文件不存在");
        }else{
            // 压缩图片
            File vFile = FileUtils.compressFile(f.getPath(),compressPath);
            uri = Uri.fromFile(vFile);
        }
        return uri;
    }

    // Inserts a media-store row with the file's absolute path and JPEG type, so gallery apps can
    // list the new photo.
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    // Generic content picker with no type set; its result arrives under FILECHOOSER_RESULTCODE.
    private void chosePic() {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, FILECHOOSER_RESULTCODE);
    }

    // Resolves a picked content Uri to a file path through the media-store DATA column. Only .png
    // or .jpg paths, in lower or upper case, are compressed to compressPath and returned as a file
    // Uri. A null cursor, a null path or another extension shows the format toast and returns
    // null. Example: ".JPG" is accepted, ".gif" is rejected.
    private Uri afterChosePic(Uri uri) {
        Uri uri1 = null;
        String[] proj = { MediaStore.Images.Media.DATA };

        // 查询多媒体数据库
        Cursor cursor = managedQuery(uri, proj, null, null, null);

        if(cursor==null){
            Toast.makeText(this,"上传的图片仅支持png或jpg格式",Toast.LENGTH_SHORT).show();
        }else{
            // 获得用户选择的图片的索引值
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径

            String path = cursor.getString(column_index);
            if(path!=null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG"))){
                File newFile = FileUtils.compressFile(path,compressPath);
                uri1 = Uri.fromFile(newFile);
            }else{
                Toast.makeText(this,"上传的图片仅支持png或jpg格式",Toast.LENGTH_SHORT).show();
            }


        }

        return uri1;
    }

    // Snapshots the static page fields so onResume can restore them after another page has changed
    // them. An is_reload request set elsewhere reloads the page once and is reset.
    @Override
    protected void onPause() {
        super.onPause();
        pageShare = new String[]{url, share_img, share_content, share_title, share_id};
        if(is_reload){
            is_reload = false;
            webview3.reload();
        }
    }

    // Restores the snapshot before anything reads the static fields, then applies the text size
    // again. It also finishes a login started from the page, passes a pending scan result to the
    // page and reloads after a head-image change. Each static flag from LoginActivity and
    // MainActivity is reset once acted on, so it fires once.
    @Override
    protected void onResume() {
        if (pageShare != null) {
            url = pageShare[0];
            share_img = pageShare[1];
            share_content = pageShare[2];
            share_title = pageShare[3];
            share_id = pageShare[4];
        }
        if (webview3 != null) {
            int ziti_size= preferences.getInt("ziti_size", 50);

            if (ziti_size == 0) {
                webview3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            } else if (ziti_size == 50) {
                webview3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                webview3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }
        }
        MyLog.i("执行了html的方法js_java:" + LoginActivity.js_java);
        String id = preferences.getString("id", "");

        get_score = preferences.getString("get_score", "0");
        MyLog.i("get_score:" + get_score);
            // js_java == 1 marks a login started from the page, and it is reset even when no user
            // id is stored. With an id and is_login set, a non-zero stored score pops up over the
            // share button, a non-numeric one is only logged, and java_to_android then runs the
            // page's pending callback.
            if (LoginActivity.js_java == 1) {
                LoginActivity.js_java = 0;
                if (!id.equals("") && id.length() != 0) {
                    MyLog.i("aais_login:" + LoginActivity.is_login);
                    if (LoginActivity.is_login) {
                        LoginActivity.is_login = false;
                        try{
                            if(Integer.parseInt(get_score)!= 0){
                                if(mContext!=null){
                                    show_score.showPopWindows(mContext, share_btn, get_score, false);
                                }
                            }
                        }catch (Exception e) {
                            MyLog.i("webavtivity异常");
                        }
                        java_to_android();
                    }
                } else {
                    MyLog.i("id为空");
                }
            }
        // JSONObject.quote wraps the scan result in a quoted, escaped string literal, so quotes or
        // backslashes inside it stay within the argument of getCameraDate. The field is then
        // emptied so the result is delivered once.
        if (!TextUtils.isEmpty(result_erweima)) {
            MyLog.i("二维码返回数据");
            webview3.loadUrl("javascript:getCameraDate(" + JSONObject.quote(result_erweima) + ")");
            result_erweima = "";
        }



        // 更改头像图片
        if(MainActivity.is_refresh_head_img){
            // A changed head image reloads the current page when the network is up; the flag is
            // cleared either way, so an offline return does not retry later.
            if (is_net.isNetworkConnected(mContext)) {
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

    // Returns true for every key delivered here, so the activity consumes all of them. Back first
    // closes a visible share guide. Otherwise it clears the share fields and steps back through
    // history or finishes. Volume keys change the music stream and show the system volume UI.
    // isTouchBack lets onPageStarted skip redirect pages on the way back.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键回到上个页面而不是退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isTouchBack = true;
            if(layout_yindao.getVisibility() == View.VISIBLE){
                layout_yindao.setVisibility(View.GONE);
            }else{
                share_img = "";
                share_content = "";
                share_id = "";
                share_title = "";
                if(webview3!=null){
                    if(webview3.canGoBack()){
                        remember_news();
                        goBackInWebView();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }

        return true;
    }
    // Walks the history backward starting one step before the current entry and jumps to the
    // nearest entry that is not about:blank. Example: history [A, about:blank, C] at C skips the
    // blank entry and goes back two steps to A. When no such entry exists, the screen finishes.
    public void goBackInWebView() {
        // back to first non-empty webview.
        WebBackForwardList history = webview3.copyBackForwardList();
        String url = null;
        for (int i = -1; webview3.canGoBackOrForward(i); --i) {
            if (!history.getItemAtIndex(history.getCurrentIndex()+ i).getUrl().equals("about:blank")) {
                webview3.goBackOrForward(i);
                url = history.getItemAtIndex(history.getCurrentIndex() + i).getUrl();
                MyLog.i("first non empty" + url);
                break;
            }
        }
        if(url == null) {
            finish();
        }
    }
    // Ends page timing first. Unless pay_to_next cleared is_desotry, it detaches the clients,
    // disables scripts, clears the cache and destroys the WebView. mReceiver and
    // mBroadcastReceiver are always unregistered, and broadcastReceiver only when a payment-app
    // link created one. setConfigCallback(null) then clears a window-manager reference by
    // reflection.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 记录网页浏览
        remember_news();
        if (webview3 != null) {
            webview3.setVisibility(View.GONE);
        }
        if(is_desotry)
            if (webview3 != null) {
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
        if(broadcastReceiver!=null){
            unregisterReceiver(broadcastReceiver);
        }
        unregisterReceiver(mReceiver);
        unregisterReceiver(mBroadcastReceiver);
        setConfigCallback(null);
    }

    // Follows WebView.mWebViewCore, then mBrowserFrame, then the static sConfigCallback by
    // reflection and sets its mWindowManager. If any field is missing or the static value is null,
    // nothing changes, and exceptions are swallowed.
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    public void initonclick() {
        // Unlike the back key, this button does not set isTouchBack, and it ends the page timing
        // after starting the back navigation rather than before. It requests focus in direction
        // 130 (View.FOCUS_DOWN) afterwards.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share_img = "";
                share_content = "";
                share_id = "";
                share_title = "";
                if(webview3!=null){
                    if(webview3.canGoBack()){
                        goBackInWebView();
                        remember_news();
                        webview3.requestFocus(130);
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            }
        });

        // Close leaves at once after clearing the share fields; onDestroy still records the page
        // timing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_img = "";
                share_content = "";
                share_id = "";
                share_title = "";
                finish();
            }
        });
        // Same flow as the share broadcast, but it also passes author and authorImg; the dialog's
        // result returns under resultCode 1002 to record the share.
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isHasTaskFlag){
                    String userid = preferences.getString("id", "");
                    if(TextUtils.isEmpty(userid)){
                        Toast.makeText(WebActivity.this, "您还未登录，登陆后分享此页面可得红包，", Toast.LENGTH_LONG).show();
                    }
                }
                if(webview3!=null){
                    url = webview3.getUrl();
                }
                if(TextUtils.isEmpty(share_content)){
                    if(Myurl.Area_id.equals("18cnapp")){
                        share_content = "海纳百川，追求卓越，开明睿智，大气谦和";
                    }else{
                        share_content = "";
                    }
                }
                Intent it = new Intent(WebActivity.this, Sharedialog_Activity.class);
                it.putExtra("save", save);
                // is_video:0-文字；1-视频
                it.putExtra("is_video", 0);
                it.putExtra("userID", userID);
                it.putExtra("taskHelp", taskHelp);
                it.putExtra("author", author);
                it.putExtra("authorImg", authorImg);
                startActivityForResult(it,1002);

            }
        });
        // Tapping the error view retries the stored url rather than the WebView's own address.
        rel_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webview3 != null){
                    webview3.loadUrl(url);
                }
            }
        });
        // Pull-to-refresh reloads the current address, or url when the WebView has none; offline,
        // it stops the spinner and shows the no-network toast.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (is_net.isNetworkConnected(mContext)) {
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





    // Creates and registers the WeChat API with the app id from resources and resets req and the
    // trace buffer. Only when the WeChat app is installed does it start the signing thread; the
    // flow then continues in MyHandler and genPayReq. is_onclick_pay is set before the install
    // check.
    private void WeiXinOpen() {
        MyLog.w("调起微信");
        is_onclick_pay = true;
        msgApi = WXAPIFactory.createWXAPI(this,getResources().getString(R.string.WX_id) , false);
        req = new PayReq();
        sb = new StringBuffer();
        msgApi.registerApp(getResources().getString(R.string.WX_id));
        boolean isPaySupported = msgApi.isWXAppInstalled();
        if(!isPaySupported){
            Toast.makeText(WebActivity.this, "使用微信支付需要安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }else{
            MyLog.w("开始获取微信验签");
            // 开启线程获取微信支付验签
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }
    // Flattens a one-level XML reply into a map: every start tag except the root "xml" maps its
    // name to its text via nextText. Example: <xml><appid>a</appid><noncestr>n</noncestr></xml>
    // gives {appid=a, noncestr=n}. A repeated tag keeps its last value. A parse error, or an
    // element with children that nextText rejects, returns null, which genPayReq reports as a
    // signing failure.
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
            MyLog.i("微信验签xml解析异常");
        }
        return null;

    }

    // Fills the payment request from the reply with packageValue fixed to "Sign=WXPay", signs it
    // locally and sends it to WeChat. A missing key becomes the text "null" through the string
    // concatenation. The six pairs are listed in ascending name order, and genAppSign joins them
    // in exactly that order. redirect_uri is kept in the static field.
    private void genPayReq(Map<String, String> xml) {
        if(xml==null){
            Toast.makeText(this, "请求微信支付签名失败！", Toast.LENGTH_SHORT).show();
            MyLog.w("请求微信支付签名失败");
            return;
        }
        req.appId = "" + xml.get("appid");
        req.partnerId = "" + xml.get("partnerid");
        req.prepayId = ""+xml.get("prepayid");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = ""+xml.get("noncestr");
        req.timeStamp = ""+xml.get("timestamp");
        api_key = ""+xml.get("appkey");
        redirect_uri = ""+xml.get("redirect_uri");

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid",  req.appId));
        signParams.add(new BasicNameValuePair("noncestr",  req.nonceStr));
        signParams.add(new BasicNameValuePair("package",  req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid",  req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid",  req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp",  req.timeStamp));

        req.sign = genAppSign(signParams);
        MyLog.w("后台返回的签名数据内容："+signParams.toString());
        MyLog.w("生成微信支付的签名req.sign："+req.sign);
        sb.append("sign\n"+req.sign+"\n\n");
        msgApi.sendReq(req);
    }

    // Joins the pairs as name=value& in list order, appends "key=" plus api_key, and returns the
    // MD5 digest from MD5.getMessageDigest. Example: [(appid,a),(noncestr,n)] with key k hashes
    // "appid=a&noncestr=n&key=k".
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(""+api_key);
        this.sb.append("sign str\n" + sb.toString() + "\n\n");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        MyLog.w("获取服务器返回的数据签名："+appSign);
        return appSign;
    }

    // Holds the activity only weakly, so a message that arrives after the activity has been
    // collected is dropped. Message 2 decodes buf with the platform default charset and builds the
    // payment request. Message 3 shows the signing failure toast, and other codes are ignored.
    private static class MyHandler extends Handler {
        //持有弱引用weakReference，GC回收时会被回收
        private WeakReference<WebActivity> mActivity;
        private MyHandler(WebActivity activity) {
            mActivity = new WeakReference<WebActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            WebActivity activity = mActivity.get();
            if (activity == null) {
                //弱引用已经被回收
                return;
            } else {
                switch (msg.what) {
                    case 2:
                        String content = new String(activity.buf);
                        Map<String, String> xml = activity.decodeXml(content);
                        System.out.println("获取微信支付验签数据....成功");
                        System.out.println("xml___>" + xml);
                        MyLog.w("获取微信支付验签数据....成功");
                        MyLog.w("获取微信支付验签数据为："+xml);
                        activity.genPayReq(xml);
                        break;
                    case 3:
                        Toast.makeText(activity, "请求微信支付签名失败！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    // Runs the page function named in the static method_name once, as "javascript:name()", then
    // clears it. Without a WebView the name stays set for a later call.
    public void java_to_android() {
        if (method_name != null) {
            MyLog.i("回调加载方法：" + method_name);
            if (webview3 != null) {
                webview3.loadUrl("javascript:" + method_name + "()");
                method_name = null;
            }
        }
    }

    // Any payment result finishes the screen, whatever its code. Clearing is_desotry makes
    // onDestroy skip the WebView teardown.
    public void pay_to_next (int result){
        is_desotry = false;
        finish();
    }

    // Gallery and camera results go to the multi-Uri callback when one is pending, otherwise to
    // the single-Uri one. On the single-Uri camera path, an OK result always uses the saved photo
    // via afterOpenCamera. With neither callback pending, the result is ignored. The share and
    // red-packet branches are chosen by the returned resultCode.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == FILECHOOSER_RESULTCODE) {	// 相册选择图片
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if(mUploadCallbackAboveL != null){
                onActivityResultAboveL(requestCode, resultCode, data);
            }else if(mUploadMessage != null){
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }else if(requestCode == CAMERACHOOSER_RESULTCODE){	// 拍照上传
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if (mUploadCallbackAboveL == null && resultCode == RESULT_OK) result = afterOpenCamera();
            if(mUploadCallbackAboveL != null){
                onActivityResultAboveL(requestCode, resultCode, data);
            }else if(mUploadMessage != null){
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }else if(resultCode ==1002){
        	//分享回来
        	String shareType = data.getStringExtra("shareType");
			String shareURL = data.getStringExtra("shareURL");
        	String shareTitle = data.getStringExtra("shareTitle");
        	// Only a logged-in user's share is recorded. getShareInfo saves it and may chain to
        	// the red-packet claim, and GetAppToken(1) asks for share points separately.
        	String userID = preferences.getString("id", "");
			if(!TextUtils.isEmpty(userID)){
				String appID = Myurl.Area_id;
				getShareInfo(userID,appID,shareType,shareURL,shareTitle);
				GetAppToken(1);
			}
        }else if(resultCode == 1003){
        	// 领取成功后，分享
        	if(data.getStringExtra("isToShare").equals("0")){
        		// Returning from the red-packet screen with isToShare "0" reopens the share dialog
        		// with the task's list title, images and url from the last task check.
        		Intent it = new Intent(WebActivity.this, Sharedialog_Activity.class);
            	it.putExtra("save", save);
            	// is_video:0-文字；1-视频
            	it.putExtra("is_video", 0);
            	it.putExtra("userID", userID);
            	it.putExtra("listTitle", listTitle);
        		it.putExtra("listImages", listImages);
        		it.putExtra("listUrl", listUrl);
            	startActivityForResult(it,1002);
        	}
        }
    }

    // Builds the Uri array for the multi-Uri callback. For the camera, an OK result with no data,
    // or with neither a data string nor clip data, uses the compressed photo; that can be a single
    // null entry when no file was written. Otherwise clip data gives one Uri per item, and a data
    // string replaces that array with a single Uri. A non-OK result answers null. The callback is
    // cleared after it is answered.
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        MyLog.i("data:"+data);
        if (requestCode == CAMERACHOOSER_RESULTCODE) {	// 拍照上传
            if (requestCode != CAMERACHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data == null || (data.getDataString() == null && data.getClipData() == null)) {
                    Uri result = afterOpenCamera();
                    results = new Uri[]{result};
                }else{
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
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
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }else{	// 图片上传
            if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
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
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // The orientation switch has only a default case, so a rotation changes nothing beyond the
        // base handling.
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            default:
                break;
        }
    }


    /**
     * 分享引导相关数据
     */
    private String taskId = "";
    // Task data stored by CheckIsShareYingdao. A non-empty taskId lets a recorded share claim a
    // red packet, taskHelp goes to the share dialog, and the list fields feed the re-share after a
    // claim.
    private String taskHelp = "";
    private String listTitle = "";
    private String listUrl = "";
    private String listImages = "";
    /**
     * 检测是否显示分享引导
     *
     * @param userID
     * @param appID
     * @param shareURL
     */
    public void CheckIsShareYingdao(String userID, String appID, String shareURL) {
        // Only runs when a red-packet host is configured. It posts the stripped page address, area
        // id and user id to the task check. A reply with code "1000" stores the task fields, and
        // receiveStatus "0" shows the guide at most once per address per day. Other codes, network
        // failures and parse errors are only logged.
        String mRedbagIP = SharedUtils.getDomain_redBag(this);
        if (!TextUtils.isEmpty(mRedbagIP)) {
            String url = mRedbagIP + "/sypro/task/check";
            MyLog.i("检测是否显示分享引导：" + url);
            MyLog.i("检测是否显示分享引导信息地址参数分别为：" + userID + "," + appID + "," + shareURL);
            RequestParams params = new RequestParams();
            params.addBodyParameter("url", shareURL);
            params.addBodyParameter("yys", appID);
            params.addBodyParameter("customerId", userID);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(10000);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {


                @Override
                public void onFailure(HttpException error, String msg) {
                    MyLog.i("检测是否显示分享引导");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String s = responseInfo.result;
                    MyLog.i("获取检测是否显示分享引导数据成功：" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String responseCode = jsonObject.isNull("responseCode") ? "" : jsonObject
                                .getString("responseCode");
                        String responseMsg = jsonObject.isNull("responseMsg") ? "" : jsonObject
                                .getString("responseMsg");
                        if (responseCode.equals("1000")) {
                            MyLog.i("检测是否显示分享引导数据成功");
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            if (jsonObject2 != null) {
                                String receiveStatus = jsonObject2.isNull("receiveStatus") ? "" : jsonObject2
                                        .getString("receiveStatus");
                                taskId = jsonObject2.isNull("taskId") ? "" : jsonObject2
                                        .getString("taskId");
                                taskHelp = jsonObject2.isNull("taskHelp") ? "" : jsonObject2
                                        .getString("taskHelp");
                                listUrl = jsonObject2.isNull("listUrl") ? "" : jsonObject2
                                        .getString("listUrl");
                                listTitle = jsonObject2.isNull("listTitle") ? "" : jsonObject2
                                        .getString("listTitle");
                                listImages = jsonObject2.isNull("listImages") ? "" : jsonObject2
                                        .getString("listImages");
                                // 0-未领取
                                if (receiveStatus.equals("0")) {
                                    // 导航检测
                                    if (getIsCanShareDaohang(shareURL)) {
                                        // 显示指引
                                        if (layout_yindaoBg != null) {
                                            layout_yindaoBg.setBackgroundResource(R.drawable.share_redbag_yindao);

                                        }
                                        layout_yindao.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        } else {
                            MyLog.i("检测是否显示分享引导数据失败：" + responseMsg);
                        }
                    } catch (JSONException e) {
                        MyLog.i("检测是否显示分享引导数据解析异常");
                    }
                }
            });
        }
    }

    /**
     * 分享成功后，获取红包
     *
     * @param userID
     * @param appID
     * @param taskId
     */
    public void getSharedRedbag(String userID, String appID, final String taskId) {
        // Claims the red packet for a task, only when a red-packet host is configured. Code "1000"
        // with a non-empty money opens ShareGetRedbagActivity with the amount and flag "0". Any
        // other code opens it with the message and flag "1". Both use request code 1003, and a
        // success without money opens nothing.
        String mRedbagIP = SharedUtils.getDomain_redBag(this);
        if (!TextUtils.isEmpty(mRedbagIP)) {
            String url = mRedbagIP + "/sypro/taskRedPacket/getRed";
            MyLog.i("分享成功后获取红包地址：" + url);
            MyLog.i("分享成功后获取红包参数分别为：" + userID + "," + appID + "," + taskId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("customerId", userID);
            params.addBodyParameter("yys", appID);
            params.addBodyParameter("taskId", taskId);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(10000);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {


                @Override
                public void onFailure(HttpException error, String msg) {
                    MyLog.i("分享成功后获取红包");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String s = responseInfo.result;
                    MyLog.i("分享成功后获取红包数据:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String responseCode = jsonObject.isNull("responseCode") ? "" : jsonObject
                                .getString("responseCode");
                        String responseMsg = jsonObject.isNull("responseMsg") ? "" : jsonObject
                                .getString("responseMsg");
                        if (responseCode.equals("1000")) {
                            MyLog.i("分享成功后获取红包数据成功");
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            if (jsonObject2 != null) {
                                String money = jsonObject2.isNull("money") ? "" : jsonObject2
                                        .getString("money");
                                if (!TextUtils.isEmpty(money)) {
                                    Intent it = new Intent(WebActivity.this, ShareGetRedbagActivity.class);
                                    it.putExtra("RedbagNum", money);
                                    it.putExtra("responseMsg", responseMsg);
                                    it.putExtra("flag", "0");
                                    startActivityForResult(it, 1003);
                                }
                            }

                        } else {
                            MyLog.i("分享成功后获取红包数据失败：" + responseMsg);
                            Intent it = new Intent(WebActivity.this, ShareGetRedbagActivity.class);
                            it.putExtra("RedbagNum", "");
                            it.putExtra("responseMsg", responseMsg);
                            it.putExtra("flag", "1");
                            startActivityForResult(it, 1003);
                        }
                    } catch (JSONException e) {
                        MyLog.i("分享成功后获取红包解析异常");
                    }
                }
            });
        }
    }

    /**
     * 判断是否需要显示引导页
     *
     * @param url
     * @return
     */
    private boolean getIsCanShareDaohang(String url) {
        // Stores in preferences "time", the day of the month, and "cunUrls", the shown addresses
        // joined with no separator. On the same day it returns true only for an address not yet
        // contained in the list, and appends it. On any other day the list restarts with this
        // address and it returns true. Example: on day 5 with "A" stored, "B" gives true and "AB",
        // and "B" again gives false. An address contained in the list as a substring also counts
        // as already shown.
        boolean canShow = false;
        try {
            Calendar c = Calendar.getInstance();
            String day = "" + c.get(Calendar.DAY_OF_MONTH);
            String dataStr = preferences.getString("cunUrls", "");
            if (preferences.getString("time", "").equals(day)) {
                if (!dataStr.contains(url)) {
                    dataStr += url;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("cunUrls", dataStr);
                    editor.apply();
                    canShow = true;
                }
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("cunUrls", url);
                editor.putString("time", day);
                editor.apply();
                canShow = true;
            }
        } catch (Exception e) {
        }

        return canShow;
    }
    // Posts the token plus the Base64-encoded type, user id, area id (twice) and app version to
    // the points endpoint with vsDtype 100. When vnResult is "0", it stores the decoded total as
    // "score" and the decoded gain as "get_score". It then pops the gain over the share button
    // when that parses to more than zero.
    public void request_score(String newToken,final String id,final String type ){
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",newToken);
        params.addBodyParameter("vsInData0", Base64Util.getBase64(type));
        params.addBodyParameter("vsInData1", Base64Util.getBase64(id));
        params.addBodyParameter("vsInData2", Base64Util.getBase64(Myurl.Area_id));
        params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
        http.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64+"&vsDtype=100",
                params, new RequestCallBack<String>() {
                    private UpdateInfo get_score;
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SharedPreferences.Editor editor = preferences.edit();
                        MyLog.i("获取积分："+responseInfo.result);
                        try {
                            get_score = MyParse.Parser_version(responseInfo.result);
                            if ("0".equals(get_score.getVnResult())) {
                                editor.putString("score", Base64Util.getFromBase64(get_score.getVsOutData0()));
                                editor.putString("get_score", Base64Util.getFromBase64(get_score.getVsOutData1()));
                                editor.apply();
                                try {
                                    // 有积分弹出提示框
                                    if (Integer.parseInt(Base64Util.getFromBase64(get_score.getVsOutData1())) > 0 ) {
                                        if(mContext!=null){
                                            show_score.showPopWindows(mContext, share_btn, Base64Util.getFromBase64(get_score.getVsOutData1()), false);
                                        }
                                    }
                                } catch (Exception e) {
                                    MyLog.i("获取积分展示异常");
                                }
                            }
                        } catch (JSONException e) {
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
     * @param shareTitle
     */
    public void getShareInfo(String userID,String appID,String shareType,String shareURL,String shareTitle) {
    	// Records a finished share (channel, url, title and systype "0") on the red-packet host
    	// read in initFindView. On code "1000", a non-empty taskId from the last task check chains
    	// to getSharedRedbag for the same user.
    	String url = mRedbagIP + "/sypro/share/save?";
		MyLog.i("存储分享信息地址：" + url);
		MyLog.i("存储分享信息地址参数分别为：" + userID + "," + appID + "," + shareType + "," + shareURL + "," + shareTitle);
		RequestParams params = new RequestParams();
		params.addBodyParameter("customerId", userID);
		params.addBodyParameter("yys", appID);
		params.addBodyParameter("shareChannel", shareType);
		params.addBodyParameter("url", shareURL);
		params.addBodyParameter("title", shareTitle);
		params.addBodyParameter("systype", "0");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				MyLog.i("存储分享信息数据失败");
			}	

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String s = responseInfo.result;
				MyLog.i("储存结果：" + s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String responseCode = jsonObject.isNull("responseCode") ? "" : jsonObject
							.getString("responseCode");
					String responseMsg = jsonObject.isNull("responseMsg") ? "" : jsonObject
							.getString("responseMsg");
					if (responseCode.equals("1000")) {
						MyLog.i("分享成功后储存分享数据成功");
				    	if(!TextUtils.isEmpty(taskId)){
				    		// 有taskID的情况分享获取红包
				    		getSharedRedbag(userID, Myurl.Area_id, taskId);
				    	}else{
				    		MyLog.i("准备获取红包时，taskId为空");
				    	}
					} else {
						MyLog.i("分享成功后储存分享数据失败：" + responseMsg);
					}
				} catch (JSONException e) {
					MyLog.i("分享成功后储存分享数据解析异常");
				}
			}
		});
	}
    /**
     * 获取APP token
     */
    public void GetAppToken(final int typeNum){
        // Fetches a token and, when one is returned, decodes it with Base64toGetToken for the area
        // id. It then branches on typeNum: 1 requests share points for the stored user, 10002
        // posts the browsing record, and 2 or any other value does nothing. A reply without data
        // or token does nothing.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("获取token失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                MyLog.i("获取token成功");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
                    String returnMsg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
                    JSONObject jsonObject1 = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");
                    if (jsonObject1 != null) {
                        String token = jsonObject1.isNull("token") ? "" : jsonObject1.getString("token");
                        String userId = jsonObject1.isNull("userId") ? "" : jsonObject1.getString("userId");

                        if(!TextUtils.isEmpty(token)){
                            // 解密后的Token
                            String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
                            if(typeNum ==1){
                                // 分享加分
                                String user_id = preferences.getString("id","");
                                request_score(newToken,SharedUtils.getUserId(WebActivity.this),"3");

                            }else if(typeNum ==2){

                            }else if(typeNum ==10002){
                                // 浏览时长接口
                                xutilsPost(Myurl.url,mtype,""+my_id,""+uuid,""+news_tag,""+tx_title.getText().toString(),""+time_comein,""+GetSubsidiaryUtils.formatDuring(time_lenth),newToken);
                            }

                        }


                    }

                } catch (JSONException e) {
                    MyLog.i("获取token失败");
                }

            }

        });

    }
    // Type value sent as vsInData2 with the browsing record; from the "type" extra, else
    // MyApp.Modle.
    String mtype = "";
    // Registers mBroadcastReceiver for "androidcallgetinfo"; initFindView calls it once, and
    // onDestroy unregisters the receiver.
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("androidcallgetinfo");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    // With the boolean extra "Compare" true, it calls the page's status_callback with "issame" as
    // the string 'true' or 'false'; otherwise it calls androidcalljs().
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean Compare = intent.getBooleanExtra("Compare", false);
            boolean issame = intent.getBooleanExtra("issame", false);
            MyLog.v(">>>>>>>>>>>>>>>");
            if (action.equals("androidcallgetinfo")) {
                if (Compare == true) {
                    MyLog.v("javascript:status_callback('" + issame + "')");
                    webview3.loadUrl("javascript:status_callback('" + issame + "')");
                } else {
                    MyLog.v("javascript:androidcalljs()");
                    webview3.loadUrl("javascript:androidcalljs()");
                }
            } else {
                MyLog.v("action.equals(\"androidcallgetinfo\")为false");
            }
        }
    };

    // 记录网页访问时间
    String time_comein = "";
    // time_comein is set when a page starts loading and time_getout when it is left; remember_news
    // stores their difference in time_lenth.
    String time_getout = "";
    String news_tag = "";
    String uuid = "";
    int time_lenth = 0;
    // Sends the "end" page event, then takes the stay as the difference of the two getStringToDate
    // values, with 0 when either is not numeric. Only a stay of 2 or more, in the units that
    // helper returns, fetches a token and posts the record through GetAppToken(10002). An empty
    // my_id becomes null and is later sent as the text "null".
    public void remember_news() {
        PageEvent publicEvent = Monitor.GetPublicPageEvent(MyStringUtils.getStringStartPart(share_title, 30), null, null);
        PageEvent privateEvent = Monitor.GetPrivatePageEvent(MyStringUtils.getStringStartPart(share_title, 30), null, null, null, null);
        Monitor.PageEvent(this, "end", PageEventIds.WEBPAGE.GetEventId(), publicEvent, privateEvent);
        time_getout = GetSubsidiaryUtils.getCurDate();
        try{
            time_lenth = Integer.parseInt(GetSubsidiaryUtils.getStringToDate(time_getout)) - Integer.parseInt(GetSubsidiaryUtils.getStringToDate(time_comein));
        }catch (NumberFormatException e){
            time_lenth = 0;
        }
        if (time_lenth>=2) {
            if(TextUtils.isEmpty(my_id)){
                my_id = null;
            }
            GetAppToken(10002);
        }
    }
    // Posts the browsing record as query parameters under vsDtype 10002, with vsInData1 fixed to
    // "0"; the response is only logged. Parameter names are case-sensitive, so vsinData6 to
    // vsinData8 keep the lower-case i exactly as written.
    public void xutilsPost(String url,String Modle,String userId,String uuid,String news_tag,String news_title,String vis_time,String time_length,String token){
        MyLog.i("web浏览记录：Modle："+Modle+",news_tag:"+news_tag+",news_title"+news_title+",time:"+time_length);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("vsDtype", "10002");
        params.addQueryStringParameter("vsInData0", Myurl.Area_id);
        params.addQueryStringParameter("vsInData1", "0");
        params.addQueryStringParameter("vsInData2", Modle);
        params.addQueryStringParameter("vsInData3", userId);
        params.addQueryStringParameter("vsInData4", uuid);
        params.addQueryStringParameter("vsInData5", news_tag);
        params.addQueryStringParameter("vsinData6",news_title);
        params.addQueryStringParameter("vsinData7",vis_time);
        params.addQueryStringParameter("vsinData8",time_length);
        params.addQueryStringParameter("token",token);
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfos) {
                MyLog.i("responseInfos" + responseInfos.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("shibai" + s);
            }
        });
    }
}
