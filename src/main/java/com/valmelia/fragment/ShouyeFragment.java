/*
 * Builds a scrolling page at run time from a JSON layout fetched from the server named by the
 * interface argument, and keeps the last response in the "user" preferences under "shouye".
 * loadData first renders that cached text. request_content then fetches fresh text and rebuilds
 * only when it differs. init_data parses the text into arrayList and posts message 1, whose
 * handler runs addView to pick a builder for each section by its control id. WebViews listed in
 * webViewList are paused, played or destroyed as the page scrolls, changes visibility or is
 * rebuilt. A separate visit-count request fills a label placed after the sections.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valmelia.adapter.ViewsLiveListAdapter;
import com.valmelia.adapter.ViewsMyGridViewAddTitleAdpter;
import com.valmelia.basewidget.ValmeliaBaseView_old;
import com.valmelia.basewidget.ValmeliaNavigation_old;
import com.valmelia.basewidget.WebviewUtils;
import com.valmelia.bean.Pvbean;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.ScrollViewListener;
import com.valmelia.parse.MyFirstUIParse;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.AdViewpagerUtil_Card;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyGridView;
import com.valmelia.util.MyListView;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyStringUtils;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.ShiningFontView;
import com.valmelia.util.ViewsAutoVerticalScrollTextView;
import com.valmelia.view.ObservableScrollView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The hosting activity must implement New_Mine_Fragment.CallBackValue, and the fragment must be
 * made through newInstance. onAttach casts the activity and onCreate reads the arguments without
 * null checks. Most builders read section data from arrayList by index, so they are only
 * meaningful after init_data has filled it for the current payload.
 */
@SuppressLint({"ResourceAsColor", "NewApi", "HandlerLeak"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShouyeFragment extends MainBaseFragment {

    LinearLayout LinearLayout1;
    TextView PV_RelaText;
    private static final String TITLE = "Title";
    private static final String INTERFACE = "interface";
    private static final String V3_KEY = "V3_KEY";
    // Static copies of the arguments read in onCreate. Every instance writes them, so with several
    // instances they hold whichever onCreate ran last. mInterface and mV3Key keep this instance's
    // own values.
    public static String str_interface, v3_key;
    private String mInterface, mV3Key;
    // Parsed sections of the current payload, one per control. addView walks it in order, and the
    // builders index it by the section position they receive as id or mid.
    ArrayList<shouyebean> arrayList;
    ViewsAutoVerticalScrollTextView autoVerticalScrollTextView;
    Context mcontext;
    LinearLayout lin;
    // Display width in pixels, read in initView. It sizes the carousel height, the icon padding
    // band and the list and slider builders.
    int screenWidth;
    int width_four_img;
    // Horizontal padding in pixels around each icon in create_menu_vp_gd. initView picks it from a
    // band of screenWidth.
    int width_four_img_jian;
    private BitmapUtils bitmapUtils;
    private ShiningFontView def_loading;
    private SwipeRefreshLayout swipeLayout;
    private SharedPreferences preferences;
    private String my_id;
    private int totalPage;
    // WebViews of the rendered page. The list is handed to WebviewUtils.Create_webview when ad
    // sections are built. The scroll listener, onPause, onResume, setUserVisibleHint and the
    // rebuild in request_content all iterate it.
    private List<WebView> webViewList = new ArrayList<WebView>();
    private LinearLayout group;
    // Preference key, inside the "user" file, that holds the raw page JSON. It is overwritten by
    // each new response and cleared to an empty string when a section fails to build.
    private final String SAVESTRING = "shouye";
    // Spacing unit in pixels used for margins and padding by the local builders. create_text
    // doubles it for its top margin, so 25 becomes 50.
    int height_jiange = 25;
    int width_jiange = 25;
    private List<String> listDatas;
    private List<View> viewPagerList;
    private ViewPager viewPager;
    private ImageView[] ivPoints;
    private ArrayList<View> views, listViews;
    int time = 4000;
    private New_Mine_Fragment.CallBackValue callBackValue;
    private String title = "";
    private int mPageSize = 8;
    private int number;
    public ShouyeFragment() {
    }

    // Stores title, interface address and key in the arguments under "Title", "interface" and
    // "V3_KEY", and onCreate reads them back. A null Interface makes onCreate throw when it checks
    // for spaces.
    public static ShouyeFragment newInstance(String title, String Interface, String V3_key) {
        ShouyeFragment f = new ShouyeFragment();
        Bundle b = new Bundle();
        b.putString(TITLE, title);
        b.putString(INTERFACE, Interface);
        b.putString(V3_KEY, V3_key);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.views_fragment_shouye;
    }

    // Renders the cached page at once, if there is one, while the refresh spinner and loading view
    // show, then asks the server for the current page. It uses mcontext, swipeLayout and
    // def_loading, so initView must have run first. With no interface address there is nothing to
    // fetch, so the spinner and loading view are cleared right away. Otherwise request_content
    // clears them when its response or failure arrives.
    @Override
    protected void loadData() {
        MyLog.i("首次可见；开始加载。。。");
        //先用缓存的首页数据显示，再请求最新数据
        SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String shouye = preferences.getString(SAVESTRING, "");
        // Starts the spinner only if a pull-to-refresh has not already started it.
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
        // Cached text goes through the same init_data path as a fresh response. With an empty
        // cache only the loading view shows until the request returns.
        if (!TextUtils.isEmpty(shouye)) {
            def_loading.setVisibility(View.VISIBLE);
            init_data(shouye);
        } else {
            def_loading.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mInterface)) {
            request_content();
        } else {
            swipeLayout.setRefreshing(false);
            def_loading.setVisibility(View.GONE);
        }
    }

    // Only logs the change. The pause and analytics work tied to visibility is done in
    // setUserVisibleHint.
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            MyLog.i("shouyefragment可见；");
        } else {
            MyLog.i("shouyefragment不可见；");
        }
    }


    // Wires the scroll view, the refresh gesture and the loading view, and sizes icon padding from
    // the display width. loadData and the builders depend on mcontext, swipeLayout, def_loading,
    // lin and screenWidth being set here.
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mcontext = getActivity();
        //滚动时根据可见性暂停或播放视频webview
        ObservableScrollView mScrollView = (ObservableScrollView) findViewById(R.id.sv_channel);
        mScrollView.scrollTo(1, 1);
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // On every scroll step, each WebView whose tag is the Integer 3 gets a JavaScript
                // pause call when none of it is on screen, and a play call when some part is.
                // Other WebViews are left alone. The tag is cast to Integer, so a tag of another
                // type would throw here.
                if (webViewList != null) {
                    for (WebView webView : webViewList) {
                        if (webView != null) {
                            if (webView.getTag() != null && (Integer) webView.getTag() == 3) {
                                if (isVisibleLocal(webView) == false) {
                                    webView.loadUrl("javascript:ipause()");
                                    Log.e("webview", "不可见");
                                } else {
                                    webView.loadUrl("javascript:iplay()");
                                    Log.e("webview", "可见");
                                }
                            }
                        }
                    }
                }
            }
        });
        def_loading = (ShiningFontView) findViewById(R.id.def_loading);
        // The loading view starts hidden; loadData shows it while content is fetched.
        def_loading.setVisibility(View.GONE);
        lin = (LinearLayout) findViewById(R.id.ll_channel_list);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pull-to-refresh sets isFirstLoad again, so a section failure in the new payload may
        // trigger one more reload from addView. With no interface address it only stops the
        // spinner.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(mInterface)) {
                    isFirstLoad = true;
                    request_content();
                } else {
                    swipeLayout.setRefreshing(false);
                }
            }
        });

        swipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        // One quarter of the screen width, e.g. 270 for a 1080-pixel screen.
        width_four_img = screenWidth / 4;

        // Picks icon padding by width band. Below 720 gives 30, 720 to 1079 gives 50, 1080 to 1535
        // gives 70, and 1536 and above gives 100. For example, a 1440-pixel screen falls in the
        // 1080 band and gets 70.
        if (screenWidth >= 1080 && screenWidth < 1536) {
            width_four_img_jian = 70;
        } else if (screenWidth >= 720 && screenWidth < 1080) {
            width_four_img_jian = 50;
        } else if (screenWidth >= 1536) {
            width_four_img_jian = 100;
        } else {
            width_four_img_jian = 30;
        }
    }

    // Reads the arguments set by newInstance, copies them to the instance fields, and prepares the
    // preferences, the user id and the image loader. isFirstLoad starts true so the first section
    // failure may trigger a reload.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str_interface = getArguments().getString(INTERFACE);
        v3_key = getArguments().getString(V3_KEY);
        title = getArguments().getString(TITLE);
        // Removes every space from the interface address, so "a b c" becomes "abc", before it is
        // used to build request URLs.
        if (str_interface.contains(" ")) {
            str_interface = str_interface.replace(" ", "");
        }
        mInterface = str_interface;
        mV3Key = v3_key;
        isFirstLoad = true;
        // The user id comes from the "user" preferences file, the same file that holds the page
        // cache and the visit count.
        preferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
        my_id = preferences.getString("id", "");
        bitmapUtils = new BitmapUtils(getActivity());
        // bitmapUtils shows this drawable whenever an image it loads fails, covering grid cells
        // and non-GIF images from load_img.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_hslm);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    Toast.makeText(getContext(), "休眠了", Toast.LENGTH_SHORT).show();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the hosting activity to implement New_Mine_Fragment.CallBackValue. Any
        // other activity causes a ClassCastException on attach.
        callBackValue = (New_Mine_Fragment.CallBackValue) getActivity();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Appends a section heading: a horizontal row holding a 10-pixel-wide marker image stretched
    // to the row height, then the text in 16sp dark grey, indented 40 pixels from the marker. The
    // row's left, top and right margins use the spacing unit.
    public void create_title_bar(LinearLayout lineLayout, String text) {
        LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953c45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);

        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(0xff333333);
        RelaText.setTextSize(16);
        RelaText.setText(text);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);
    }

    // Acts only when the given thread is non-null and in the RUNNABLE state at the moment of the
    // check. It then sleeps half a second on the calling thread, which blocks that caller, and
    // interrupts the given thread. Threads in any other state are left alone.
    private void destroyThread(Thread thread) {
        try {
            if (null != thread && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(500);
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {            //控制中断异常
            MyLog.i("中断线程错误");
        }
    }

    // Adds a centred label and keeps it in PV_RelaText, where message 3 later writes the visit
    // count. The label starts empty. Each rebuild replaces PV_RelaText with the newly made label.
    public void create_text(LinearLayout lineLayout, String text) {
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp11.setMargins(0, height_jiange + height_jiange, 0, height_jiange);
        relaLayout.setLayoutParams(lp11);

        PV_RelaText = new TextView(mcontext);
        PV_RelaText.setTextColor(0xff000000);
        PV_RelaText.setTextSize(15);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relaLayout.addView(PV_RelaText, lp2);
        lineLayout.addView(relaLayout);
    }

    // Adds a full-width light grey band 20 pixels tall, separated from the previous section by one
    // spacing unit.
    public void create_space(LinearLayout lineLayout, int id) {
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        relaLayout.setBackgroundColor(0xffeaeaea);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
        lp11.setMargins(0, height_jiange, 0, 0);
        relaLayout.setLayoutParams(lp11);
        lineLayout.addView(relaLayout);
    }

    // Adds a divider: a 3-pixel row inset by the spacing unit on both sides, holding a grey strip
    // drawn at 30% opacity along its bottom.
    @SuppressLint("ResourceAsColor")
    public void create_line(LinearLayout lineLayout, int id) {
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
        relaLayout.setPadding(width_jiange, 0, width_jiange, 0);
        lp11.setMargins(0, height_jiange, 0, 0);
        TextView textView = new TextView(mcontext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
        textView.setBackgroundColor(0xff888888);
        textView.setAlpha(0.3f);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relaLayout.addView(textView, lp2);
        lineLayout.addView(relaLayout, lp11);
    }

    // Builds an image carousel whose title strip along the bottom shows the current item's title,
    // with dots on the right. A click records a slide-list count event and opens the item's URL.
    // Any exception during carousel setup is caught and dropped, leaving the empty frame in place.
    public void create_ad_viewpager(LinearLayout lineLayout, int id) {
        RelativeLayout relativeLayout = new RelativeLayout(mcontext);
        // Height is screenWidth / 2, e.g. 540 pixels on a 1080-pixel screen.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 1 / 2);
        relativeLayout.setLayoutParams(params2);
        lineLayout.addView(relativeLayout);

        ViewPager viewPager = new ViewPager(mcontext);
        RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params_vp);
        relativeLayout.addView(viewPager);

        RelativeLayout Rel = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80);
        params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_line.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(Rel, params_line);

        TextView tx = new TextView(mcontext);
        tx.setShadowLayer(1.0f, 3, 3, 0xff000000);
        tx.setTextColor(0xffffffff);
        tx.setMaxLines(1);
        tx.setPadding(20, 0, 0, 0);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.setMargins(width_jiange, 0, 10, 0);
        Rel.addView(tx, params6);

        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        Rel.addView(relativeLayout2, params_rela);

        LinearLayout lin_dots = new LinearLayout(mcontext);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(width_jiange, 30, 30, 0);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout2.addView(lin_dots, params4);

        String img_str[] = new String[arrayList.get(id).getShouyeitembeans().size()];
        List<String> string_list = new ArrayList<String>();
        final List<String> string_url = new ArrayList<String>();
        // Concatenating with an empty string turns a null image, title or URL into the text
        // "null". The arrays therefore always hold one entry per item.
        for (int i = 0; i < arrayList.get(id).getShouyeitembeans().size(); i++) {
            img_str[i] = arrayList.get(id).getShouyeitembeans().get(i).getIMG() + "";
            string_list.add(arrayList.get(id).getShouyeitembeans().get(i).getTITLE() + "");
            string_url.add(arrayList.get(id).getShouyeitembeans().get(i).getURL() + "");
        }
        try {
            // With no items nothing is wired and the frame stays empty.
            if (arrayList.get(id).getShouyeitembeans().size() != 0) {
                tx.setText(string_list.get(0) + "");
                AdViewpagerUtil_Card adViewpagerUtil = new AdViewpagerUtil_Card(mcontext, viewPager, lin_dots, 5, 0, img_str);
                adViewpagerUtil.initVps();
                adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil_Card.OnAdItemClickListener() {
                    @Override
                    public void onItemClick(View v, int flag) {
                        // The clicked title, shortened by getStringStartPart with 30, labels both
                        // the public and the private count event before the URL is opened.
                        CountEvent publicEvent = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(string_list.get(flag), 30), null, null);
                        CountEvent privateEvent = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(string_list.get(flag), 30), null, null, null, null);
                        Monitor.CountEvent(getActivity(), CountEventIds.SLIDELIST.GetEventId() + "", publicEvent, privateEvent);

                        to_intent_web(string_url.get(flag).toString());
                    }
                });
                adViewpagerUtil.setOnAdPageChangeListener(new AdViewpagerUtil_Card.OnAdPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Pager positions are treated as shifted by one, with an extra position at
                        // each end. With 3 images, position 0 is raised to 1 and shows title 1.
                        // Positions 1 to 3 show titles 1 to 3. Position 4, which is length + 1, is
                        // lowered to 3 and shows title 3.
                        if (position == 0)      //第一个
                            position = 1;
                        if (position == img_str.length + 1)      //最后一个
                            position = img_str.length;
                        tx.setText(string_list.get(position - 1) + "");
                    }
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int position) {
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    // Builds a paged icon menu. Items with empty titles are dropped, and the rest are split into
    // pages of 8 shown in 4 columns. Dots are added only when there are more than 8 items. Each
    // icon click opens its URL and records a nav-list count event.
    public void create_menu_viewpager(LinearLayout lineLayout, int id, int width_four_img_jian) {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<>();
        List<View> gridViewlist = new ArrayList<>();
        List<Map<String, String>> gridlist = null;
        AtomicInteger atomicInteger = new AtomicInteger(0);
        ImageView[] imageViews = null;    //设置GirdView的ViewPager
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);    //此处viewPage容器为了根据页面布局自适应高度
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        linlayoutGroup.addView(adViewPager);
        ArrayList<Map<String, String>> listView = new ArrayList<>();
        MyLog.i("导航栏数量:" + arrayList.get(id).getShouyeitembeans().size());
        if (arrayList.get(id) != null) {
            // Drops items whose title is null or empty, so page contents and click positions refer
            // to the filtered list.
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                //我去掉了空标题项
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean1);
                }
            }
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                // Nulls become empty strings, so MyAdapter can call toString and isEmpty on every
                // value.
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }
        //将数据按每页8个分组
        System.out.println("getGridView" + listView.size());
        // k never changes, so the loop ends through a break once next + 8 reaches the item count.
        // With 19 items: pass 1 takes 0–7; pass 2 takes 8–15; pass 3 has result 24, and 24 − 19 =
        // 5 ≤ 8, so it takes 16–18 and stops, giving 3 pages. With exactly 16 items, pass 2 takes
        // 8–15 through the second branch. With 0 items, 8 − 0 ≤ 8 adds one empty page.
        for (int k = 0, next = 0; k < 100; ) {
            int result = next + 8;
            System.out.println("result" + result);
            if (listView.size() != 0 && result < listView.size()) {
                //判断结束是不是小于总的数据量
                System.out.println("result+kkkkkkkkkk" + result);

                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);    //去除GridView边框
                gridView.setNumColumns(4);

                gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) gridlist.add(listView.get(i));
                MyAdapter myAdapter = new MyAdapter(gridlist);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);    //页面数
            } else if (result - listView.size() <= 8) {
                //判断结束是不是大于总的数据量
                gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < listView.size(); i++) gridlist.add(listView.get(i));
                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);    //去除GridView边框
                gridView.setNumColumns(4);
                MyAdapter myAdapter = new MyAdapter(gridlist);
                gridView.setAdapter(myAdapter);
                next = listView.size() - 1;
                gridViewlist.add(gridView);    //页面数
                break;
            } else {
                break;
            }
        }    //小圆点
        // Dots are made only when the items need more than one page. For 8 or fewer, imageViews
        // stays null.
        if (listView == null || listView.size() > 8) {    //初始化小圆点
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                // The first dot starts focused, matching the pager's first page.
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
        // Uses integer division, so fewer than 8 pages gives 0, which ViewPager raises to its
        // default of 1. 16 pages would give 2.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        // The listener receives the dot array and a counter that will hold the selected page
        // index.
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);    //设置GridVie的click事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked item is the map from this page's adapter, so its url and title
                    // come from the filtered list.
                    Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                    to_intent_web("" + item.get("url").toString());
                    CountEvent publicEvent = Monitor.GetPublicCountEvent(item.get("title"), null, null);
                    CountEvent privateEvent = Monitor.GetPrivateCountEvent(item.get("title"), null, null, null, null);
                    Monitor.CountEvent(getActivity(), CountEventIds.NAVLIST.GetEventId() + "", publicEvent, privateEvent);
                }
            });
        }
        // The pager group goes above the dots row. The dots row is attached only when there are
        // more than 8 items.
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 8) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }

    //如果不需要分页
    public void create_menu_viewpager_nopage(LinearLayout lineLayout, int id, int width_four_img_jian) {
        // Variant of the icon menu that keeps items whose title is empty but not null, dropping
        // only null titles. Clicks open the item's URL without recording a count event. The dots
        // row is never filled here.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<>();
        List<View> gridViewlist = new ArrayList<>();
        List<Map<String, String>> gridlist = null;
        AtomicInteger atomicInteger = new AtomicInteger(0);
        ImageView[] imageViews = null;    //设置GirdView的ViewPager
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);    //此处viewPage容器为了根据页面布局自适应高度
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        linlayoutGroup.addView(adViewPager);
        ArrayList<Map<String, String>> listView = new ArrayList<>();
        if (arrayList.get(id) != null) {
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                //只跳过标题为null的项；
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean1);
                } else if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    // An empty but non-null title keeps the item; only a null title leaves it out.
                    if (arrayList.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                } else {
                    shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean1);
                }
            }
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }
        System.out.println("getGridView" + listView.size());
        // next starts at 100, so the first pass has result 108. For fewer than 100 items, both the
        // first and second tests fail and the next branch puts every item on one page. For
        // example, 12 items gives 108 − 12 = 96, which is above 8.
        for (int k = 0, next = 100; k < 100; ) {
            int result = next + 8;
            System.out.println("result" + result);
            if (listView.size() != 0 && result < listView.size()) {
                //判断结束是不是小于总的数据量
                System.out.println("result+kkkkkkkkkk" + result);

                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);    //去除GridView边框
                gridView.setNumColumns(4);

                gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) gridlist.add(listView.get(i));
                MyAdapter myAdapter = new MyAdapter(gridlist);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);    //页面数
            } else if (result - listView.size() <= 8) {
                //判断结束是不是大于总的数据量
                gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < listView.size(); i++) gridlist.add(listView.get(i));
                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);    //去除GridView边框
                gridView.setNumColumns(4);
                MyAdapter myAdapter = new MyAdapter(gridlist);
                gridView.setAdapter(myAdapter);
                next = listView.size() - 1;
                gridViewlist.add(gridView);    //页面数
                break;
            } else if (result == 108) {
                //全部数据放在一页
                gridlist = new ArrayList<Map<String, String>>();
                // Copies the whole filtered list, from index 0, into a single grid page.
                for (int i = 0; i < listView.size(); i++) gridlist.add(listView.get(i));
                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);    //去除GridView边框
                gridView.setNumColumns(4);
                MyAdapter myAdapter = new MyAdapter(gridlist);
                gridView.setAdapter(myAdapter);
                gridViewlist.add(gridView);    //页面数
                break;
            } else {
                break;
            }
        }

        AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
        // With a single page this is 1 / 8 = 0.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);    //设置GridVie的click事件
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                    to_intent_web("" + item.get("url").toString());
                }
            });
        }
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 8) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }

    // Lays out every item in one row with equal weight, so four items each take a quarter of the
    // row width after the side margins. Each cell stacks a padded image above a single-line title.
    // Cells with an empty URL get no click listener. addView uses this for nav sections of five or
    // fewer items.
    public void create_menu_vp_gd(LinearLayout lineLayout, final int id, int width_four_img_jian) {
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_rela.setMargins(width_jiange, height_jiange, width_jiange, 0);
        relativeLayout_vp_gd.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);

        for (int i = 0; i < arrayList.get(id).getShouyeitembeans().size(); i++) {
            final int numm = i;
            LinearLayout layout = new LinearLayout(mcontext);
            if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(i).getURL())) {
                // The URL is kept in the cell's tag and read back on click. numm fixes the item
                // index used for the count event's title.
                layout.setTag("" + arrayList.get(id).getShouyeitembeans().get(i).getURL());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        to_intent_web("" + layout.getTag());
                        CountEvent publicEvent = Monitor.GetPublicCountEvent(arrayList.get(id).getShouyeitembeans().get(numm).getTITLE(), null, null);
                        CountEvent privateEvent = Monitor.GetPrivateCountEvent(arrayList.get(id).getShouyeitembeans().get(numm).getTITLE(), null, null, null, null);
                        Monitor.CountEvent(getActivity(), CountEventIds.NAVLIST.GetEventId() + "", publicEvent, privateEvent);
                    }
                });
            }
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(mcontext);
            LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(param_img);
            // Side padding comes from the width band chosen in initView, e.g. 70 on a 1080-pixel
            // screen, which shrinks the image inside its cell. adjustViewBounds keeps the image's
            // aspect ratio.
            imageView.setPadding(width_four_img_jian, 10, width_four_img_jian, 10);
            load_img(arrayList.get(id).getShouyeitembeans().get(i).getIMG(), imageView);
            layout.addView(imageView);
            TextView textView = new TextView(mcontext);
            LinearLayout.LayoutParams param_txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(param_txt);
            textView.setText(arrayList.get(id).getShouyeitembeans().get(i).getTITLE());
            textView.setTextSize(15);
            textView.setTextColor(0xff000000);
            textView.setSingleLine();
            layout.addView(textView);
            relativeLayout_vp_gd.addView(layout);
        }

        lineLayout.addView(relativeLayout_vp_gd);
    }

    // Lays out a row of 2 or 3 equal-width images from the section's first items, each opening its
    // own item's URL. Any other num adds an empty row. The section must hold at least num items,
    // since items 0 to num − 1 are read by index.
    public void create_gd(LinearLayout lineLayout, final int id, int num) {
        LinearLayout linearLayout1 = new LinearLayout(mcontext);
        LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_layout.setMargins(width_jiange - 10, width_jiange, width_jiange - 10, 0);
        linearLayout1.setLayoutParams(params_layout);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        if (num == 2) {
            GifImageView img = new GifImageView(mcontext);
            GifImageView img2 = new GifImageView(mcontext);
            img.setAdjustViewBounds(true);
            img2.setAdjustViewBounds(true);
            // One weight-1 params object is shared by all images, giving each an equal share of
            // the row with 10-pixel gaps on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            params.setMargins(10, 0, 10, 0);
            img.setLayoutParams(params);
            img2.setLayoutParams(params);
            linearLayout1.addView(img);
            linearLayout1.addView(img2);


            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_intent_web("" + arrayList.get(id).getShouyeitembeans().get(0).getURL());
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_intent_web("" + arrayList.get(id).getShouyeitembeans().get(1).getURL());
                }
            });
            // load_img decides per image whether it is loaded as an animated GIF or as a bitmap.
            load_img(arrayList.get(id).getShouyeitembeans().get(0).getIMG(), img);
            load_img(arrayList.get(id).getShouyeitembeans().get(1).getIMG(), img2);
        } else if (num == 3) {
            GifImageView img = new GifImageView(mcontext);
            GifImageView img2 = new GifImageView(mcontext);
            GifImageView img3 = new GifImageView(mcontext);
            img.setAdjustViewBounds(true);
            img2.setAdjustViewBounds(true);
            img3.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            params.setMargins(10, 0, 10, 0);
            img.setLayoutParams(params);
            img2.setLayoutParams(params);
            img3.setLayoutParams(params);
            linearLayout1.addView(img);
            linearLayout1.addView(img2);
            linearLayout1.addView(img3);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_intent_web("" + arrayList.get(id).getShouyeitembeans().get(0).getURL());
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_intent_web("" + arrayList.get(id).getShouyeitembeans().get(1).getURL());
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    to_intent_web("" + arrayList.get(id).getShouyeitembeans().get(2).getURL());
                }
            });
            load_img(arrayList.get(id).getShouyeitembeans().get(0).getIMG(), img);
            load_img(arrayList.get(id).getShouyeitembeans().get(1).getIMG(), img2);
            load_img(arrayList.get(id).getShouyeitembeans().get(2).getIMG(), img3);
        }
        lineLayout.addView(linearLayout1);
    }

    // Builds a grid with num columns from the items whose titles are non-empty, using
    // ViewsMyGridViewAddTitleAdpter for the cells. The click position indexes the same filtered
    // list the adapter was given, so positions stay aligned after empty-title items are removed.
    public void create_gd_addTitle(LinearLayout lineLayout, final int mid, int num) {
        List<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<>();
        // A null or empty item list leaves the filtered list empty, giving an empty grid rather
        // than an exception.
        if (arrayList.get(mid).getShouyeitembeans() != null && arrayList.get(mid).getShouyeitembeans().size() > 0) {
            for (int j = 0; j < arrayList.get(mid).getShouyeitembeans().size(); j++) {
                //我去掉了空标题项；
                if (!TextUtils.isEmpty(arrayList.get(mid).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean shouyeitembean1 = arrayList.get(mid).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean1);
                }
            }
        }

        MyGridView gridView = new MyGridView(mcontext);
        gridView.setNumColumns(num);
        gridView.setId(mid);
        gridView.setSelector(com.valmelia.libs.R.color.transparent);
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);

        ViewsMyGridViewAddTitleAdpter gridViewAdpter2 = new ViewsMyGridViewAddTitleAdpter(mcontext, arrayListRemoveNoTitle);
        gridView.setAdapter(gridViewAdpter2);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(params1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                to_intent_web("" + arrayListRemoveNoTitle.get(i).getURL());
            }
        });
        lineLayout.addView(gridView);
    }

    // Shows the section's items as a list with 1-pixel dividers through ViewsLiveListAdapter,
    // which also receives screenWidth. No item click listener is set here.
    public void create_list_news(LinearLayout lineLayout, int mid) {
        MyListView listview = new MyListView(mcontext);
        listview.setId(mid);
        listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
        listview.setDividerHeight(1);
        listview.setFocusable(false);
        listview.setFocusableInTouchMode(false);
        listview.setBackgroundColor(0xffffffff);
        ViewsLiveListAdapter liveListAdapter = new ViewsLiveListAdapter(arrayList.get(mid).getShouyeitembeans(), mcontext, screenWidth);

        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params11.setMargins(0, 0, 0, 0);
        listview.setAdapter(liveListAdapter);
        listview.setLayoutParams(params11);
        lineLayout.addView(listview);
    }

    // Shows the section's first item as a full-width image, with side and top margins from the
    // spacing unit. Tapping it opens that item's URL. A section with no items throws on the index,
    // and addView's per-section catch handles that.
    public void create_img(LinearLayout lineLayout, final int id) {
        GifImageView img = new GifImageView(mcontext);
        img.setId(id);
        img.setAdjustViewBounds(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(width_jiange, height_jiange, width_jiange, 0);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                to_intent_web("" + arrayList.get(id).getShouyeitembeans().get(0).getURL());
            }
        });
        load_img(arrayList.get(id).getShouyeitembeans().get(0).getIMG(), img);
        img.setLayoutParams(params);
        lineLayout.addView(img);
    }

    // Adds a black block that fills the parent. addView shows it when the payload yields no
    // sections.
    public void create_error(LinearLayout lineLayout) {
        RelativeLayout relativeLayout_vp_gd = new RelativeLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundResource(R.color.black);
        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
    }

    // Grid cell adapter for the icon menus. Each cell shows the map's title, and either a
    // placeholder drawable when the image value is empty or the image loaded by bitmapUtils. Every
    // call inflates a fresh cell view.
    @SuppressLint("ViewHolder")
    private class MyAdapter extends BaseAdapter {
        List<Map<String, String>> listgrid;

        private MyAdapter(List<Map<String, String>> listgrid) {
            this.listgrid = listgrid;
        }

        @Override
        public int getCount() {
            return listgrid.size();
        }

        @Override
        public Object getItem(int position) {
            return listgrid.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.grid_view_item, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            mTitle.setText(listgrid.get(position).get("title").toString());
            // The maps were built with nulls turned into empty strings, so this test only sees
            // real empty values.
            if (TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image").toString());
            }
            return view;
        }
    }

    // Pager adapter over a fixed list of prebuilt views, where each page's view is also its key
    // object.
    private final class AdPageAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdPageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the page's view from the pager when it leaves the kept range. The view stays in
         * the list, and instantiateItem adds it back.
         */
        @Override    //销毁arg1位置的界面
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        @Override    // 获得当前界面数
        public int getCount() {
            return views.size();
        }

        /**
         * Adds the prebuilt view at index 0 of the pager and returns that same view, which
         * isViewFromObject then matches by identity.
         */
        @Override    // 初始化arg1位置的界面
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1), 0);
            return views.get(arg1);
        }

        @Override    // 判断是否由对象生成界面
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }
    }

    // Moves the focused dot to the selected page and records that page index in the shared
    // counter.
    private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        private AtomicInteger atomicInteger;
        private ImageView[] imageViews;

        public AdPageChangeListener(ImageView[] imageViews, AtomicInteger atomicInteger) {
            this.atomicInteger = atomicInteger;
            this.imageViews = imageViews;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            atomicInteger.getAndSet(position);
            int i = 0;
            // Each pass marks the selected dot focused and any other dot unfocused. With 3 dots
            // and position 1, dots 0 and 2 end unfocused and dot 1 focused.
            for (; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i) imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
            }
        }
    }

    public void request_content() {
        // Without a key, the interface address is joined with INTERFACE_SHOUYE. With a key, it
        // uses INTERFACE_SHOUYE_NEW, and the key is appended as the channelid value.
        String strUrl;
        //未配置v3_key时使用旧版首页接口
        if (TextUtils.isEmpty(mV3Key)) {
            strUrl = mInterface + INTERFACE_SHOUYE;
        } else {
            strUrl = mInterface + INTERFACE_SHOUYE_NEW + mV3Key;
        }
        MyLog.i("首页数据地址：" + strUrl);
        HttpUtils http = new HttpUtils();
        // Sends a POST with no body parameters. Both the success and failure callbacks stop the
        // spinner and hide the loading view.
        http.send(HttpRequest.HttpMethod.POST, strUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                swipeLayout.setRefreshing(false);
                def_loading.setVisibility(View.GONE);
                SharedPreferences preferences = mcontext.getSharedPreferences("user", mcontext.MODE_PRIVATE);
                String shouye = preferences.getString(SAVESTRING, "");
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    // SAVESTRING is the constant "shouye", so this test always passes. A
                    // visit-count request is then made unless SharedUtils reports the show type
                    // "1". An empty response skips both the count request and any rebuild.
                    if (SAVESTRING.equals("shouye")) {
                        String seeNumType = SharedUtils.GetShowSeeNumType(getActivity());
                        if(seeNumType == null || !seeNumType.equals("1")){
                            request_pv();
                        }
                    }
                    // When the response equals the cache, the page already built from the cache in
                    // loadData stays as it is.
                    if (shouye.equals(responseInfo.result)) {
                        MyLog.i("首页数据一样");        //表示不刷新
                    } else {
                        MyLog.i("首页数据不一样");
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(SAVESTRING, responseInfo.result);
                        editor.commit();
                        // Before rebuilding, the old views are removed and every tracked WebView
                        // is destroyed. The list is then emptied, so WebViews from the new payload
                        // start in a clean list.
                        lin.removeAllViews();
                        for (WebView webView : webViewList) {
                            if (webView != null) {
                                webView.destroy();
                            }
                        }
                        webViewList.clear();
                        init_data(responseInfo.result);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("原生首页获取失败");
                swipeLayout.setRefreshing(false);
                SharedPreferences preferences = mcontext.getSharedPreferences("user", mcontext.MODE_PRIVATE);
                // On failure the cached page stays. The cached visit count is shown through
                // message 3 if a count label exists.
                PV_num = preferences.getString("pv", "");
                handler.sendEmptyMessage(3);
                def_loading.setVisibility(View.GONE);
            }
        });
    }

    // Visit-count setting that init_data parses from the payload. Only "0" makes addView add the
    // count label and lets request_pv show a fresh count.
    String strfangwenliang_state = "";    //访问量接口
    String INTERFACE_SHOUYE = "/MIS/visualization/android";
    String INTERFACE_SHOUYE_NEW = "/MIS/visualization/app/column?channelid=";    //原生首页
    String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";    //记录点击量
    String PV_num = "";
    // Allows one automatic reload after a section fails to build. onCreate and pull-to-refresh set
    // it, and addView clears it when it uses it.
    private boolean isFirstLoad = true;
    // Posts to mInterface plus /Interface/Recodrd/visitCount and stores the returned data under
    // "pv" in the "user" preferences. The count is shown through message 3 only when the payload's
    // setting is "0" and the response return code is "0".
    public void request_pv() {
        HttpUtils http = new HttpUtils();
        MyLog.i("访问量接口地址：" + mInterface + "/Interface/Recodrd/visitCount");
        http.send(HttpRequest.HttpMethod.POST, mInterface + "/Interface/Recodrd/visitCount", new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println(current + "/" + total);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Pvbean pvbean = MyParse.parse_pv(responseInfo.result);
                SharedPreferences preferences = mcontext.getSharedPreferences("user", mcontext.MODE_PRIVATE);
                String pv = pvbean.getData();
                SharedPreferences.Editor editor = preferences.edit();
                // The value is stored before the return code is checked, so "pv" holds the last
                // data field whatever the code was.
                editor.putString("pv", pv);
                editor.commit();
                if (!TextUtils.isEmpty(strfangwenliang_state) && strfangwenliang_state.equals("0")) {
                    if(pvbean.getReturnCode().equals("0")) {
                        PV_num = pvbean.getData();
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request only loads the cached count into PV_num. The label changes when
                // a later message 3 is handled.
                SharedPreferences preferences = mcontext.getSharedPreferences("user", mcontext.MODE_PRIVATE);
                PV_num = preferences.getString("pv", "");
            }
        });
    }

    // Runs page building and label updates as messages. Message 1 builds all sections into lin
    // from arrayList and hides the loading view. Message 3 writes PV_num into the count label. It
    // skips an empty count, and a label that create_text has not made yet.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                addView(lin);
                def_loading.setVisibility(View.GONE);
            } else if (message.what == 3) {
                if (!TextUtils.isEmpty(PV_num)) {
                    if (PV_RelaText != null) {
                        PV_RelaText.setText("总访问量：" + PV_num);
                    }
                }
            }
        }
    };

    // Parses the payload into arrayList and the visit-count setting, then posts message 1 so
    // addView builds the page. A JSON parsing error also posts message 1.
    public void init_data(final String json) {
        // If GetFirtPageData throws, the assignment below never happens. arrayList then keeps this
        // empty list, and addView shows the error block instead of sections from an earlier
        // payload.
        arrayList = new ArrayList<>();    //要在这个地方再初始化一次；
        try {
            arrayList = MyFirstUIParse.GetFirtPageData(json);
            strfangwenliang_state = MyParse.parse_fangwenliang_state(json);
            handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            MyLog.i("首页数据解析异常");
            def_loading.setVisibility(View.GONE);
            handler.sendEmptyMessage(1);
        }
    }

    // Appends one view group per section, choosing the builder from its control id. Sections with
    // an empty or unrecognised id add nothing. Each section is built inside its own try block, so
    // one failing section is skipped while later ones still render.
    private void addView(LinearLayout lineLayout) {
        if (arrayList == null || arrayList.size() == 0) {
            create_error(lineLayout);
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                final int id = i;
                if (!TextUtils.isEmpty(arrayList.get(i).getControlId())) {
                    try {
                        if (arrayList.get(i).getControlId().equals("slider")) {
                            // A slider needs at least one item. With remark text present, its
                            // style values come from the remark bean. Otherwise fixed defaults
                            // apply: font "FFFFFF", style 0, opacity values 0.5 and 0.3, title
                            // flag "1", no radius, and zero scale and spacing.
                            if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() >= 1) {
                                if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
                                    String backgroundImage = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
                                    String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
                                    boolean IsFirstBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
                                    boolean IsRadius = arrayList.get(i).getShouyeiremarkbean().isRadius();
                                    int navStyle = arrayList.get(i).getShouyeiremarkbean().getStyle();
                                    double ShowTitleBgOpacity = arrayList.get(i).getShouyeiremarkbean().getScale();
                                    double HorizontalScaleProportion = arrayList.get(i).getShouyeiremarkbean().getHorizontalScale();
                                    int HorizontalSpacing = arrayList.get(i).getShouyeiremarkbean().getHorizontalSpacing();
                                    String ShowTextStr = arrayList.get(i).getShouyeiremarkbean().getShowTitle();
                                    double ShowTitleOpacity = arrayList.get(i).getShouyeiremarkbean().getShowTitleBgOpacity();
                                    // getActivity returns null once the fragment is detached,
                                    // which can happen before the posted message is handled. In
                                    // that case the section is skipped.
                                    if (getActivity() != null) {
                                        ValmeliaBaseView_old.CreateSlider_all(title, lineLayout, getActivity(), arrayList.get(id), screenWidth, ValmeliaBaseView_old.width_jiange, ValmeliaBaseView_old.height_jiange, navStyle, ShowTitleBgOpacity, HorizontalScaleProportion, HorizontalSpacing, IsRadius, ShowTextStr, ShowTitleOpacity, fontColor);
                                    }
                                } else {
                                    String fontColor = "FFFFFF";
                                    boolean IsRadius = false;
                                    int navStyle = 0;
                                    double ShowTitleBgOpacity = 0.5;
                                    double HorizontalScaleProportion = 0;
                                    int HorizontalSpacing = 0;
                                    String ShowTextStr = "1";
                                    double ShowTitleOpacity = 0.3;
                                    if (getActivity() != null) {
                                        ValmeliaBaseView_old.CreateSlider_all(title, lineLayout, getActivity(), arrayList.get(id), screenWidth, ValmeliaBaseView_old.width_jiange, ValmeliaBaseView_old.height_jiange, navStyle, ShowTitleBgOpacity, HorizontalScaleProportion, HorizontalSpacing, IsRadius, ShowTextStr, ShowTitleOpacity, fontColor);
                                    }
                                }
                            }
                        } else if (arrayList.get(i).getControlId().equals("hot")) {
                            // Hot sections need at least one item and are built with scale 1,
                            // empty title strings, the value 0 and a fresh BitmapUtils.
                            if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() >= 1) {
                                float Scale = 1;
                                String title_type = "";
                                String title_cont = "";
                                if (getActivity() != null) {
                                    ValmeliaBaseView_old.CreateHot_3D_1(Scale, title_type, title_cont, lineLayout, getActivity(), arrayList.get(id), screenWidth, ValmeliaBaseView_old.width_jiange, ValmeliaBaseView_old.height_jiange, 0, new BitmapUtils(getActivity()));
                                }
                            }
                        } else if (arrayList.get(i).getControlId().equals("navIcon")) {
                            // The first item's URL selects the navigation style. If the item list
                            // is empty or null, the catch turns the failure into an empty URL.
                            String url = "";
                            try {
                                url = arrayList.get(i).getShouyeitembeans().get(0).getURL();
                            } catch (Exception ex) {
                                url = "";
                            }
                            // An empty URL, showStyle=0 or an unrecognised style all fall back to
                            // the local builders: a single row for five or fewer items, or the
                            // paged 4-column menu for more. For example, 7 items go to
                            // create_menu_viewpager.
                            if (TextUtils.isEmpty(url)) {
                                if (arrayList.get(i).getShouyeitembeans().size() <= 5) {
                                    create_menu_vp_gd(lineLayout, id, width_four_img_jian);
                                } else {
                                    create_menu_viewpager(lineLayout, id, width_four_img_jian);
                                }
                            } else {
                                // Styles are tested with contains in order from 0 to 5, so the
                                // first matching substring wins. A URL holding showStyle=12 would
                                // match showStyle=1.
                                if (url.contains("showStyle=0")) {
                                    if (arrayList.get(i).getShouyeitembeans().size() <= 5) {
                                        create_menu_vp_gd(lineLayout, id, width_four_img_jian);
                                    } else {
                                        create_menu_viewpager(lineLayout, id, width_four_img_jian);
                                    }
                                } else if (url.contains("showStyle=1")) {
                                    // Styles 1 to 5 go to ValmeliaNavigation_old builders. Each
                                    // receives the whole section list, this section's position and
                                    // the spacing values.
                                    ValmeliaNavigation_old.CreateNav_viewpager_34(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);
                                } else if (url.contains("showStyle=2")) {
                                    ValmeliaNavigation_old.CreateNav_viewpager_25(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);
                                } else if (url.contains("showStyle=3")) {
                                    ValmeliaNavigation_old.CreateNav_viewpager_35(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);
                                } else if (url.contains("showStyle=4")) {
                                    ValmeliaNavigation_old.CreateNav_viewpager_4line_nopager(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);
                                } else if (url.contains("showStyle=5")) {
                                    ValmeliaNavigation_old.CreateNav_viewpager_5line_nopager(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);
                                } else {
                                    if (arrayList.get(i).getShouyeitembeans().size() <= 5) {
                                        create_menu_vp_gd(lineLayout, id, width_four_img_jian);
                                    } else {
                                        create_menu_viewpager(lineLayout, id, width_four_img_jian);
                                    }
                                }
                            }
                        } else if (arrayList.get(i).getControlId().equals("space")) {
                            create_space(lineLayout, id);
                        } else if (arrayList.get(i).getControlId().equals("line")) {
                            create_line(lineLayout, id);
                        } else if (arrayList.get(i).getControlId().equals("title")) {
                            // The heading text is the first item's title. A section with no items
                            // throws here and is caught below.
                            create_title_bar(lineLayout, arrayList.get(i).getShouyeitembeans().get(0).getTITLE());
                        } else if (arrayList.get(i).getControlId().equals("articleList")) {
                            if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() >= 1) {
                                create_list_news(lineLayout, id);
                            }
                        } else if (arrayList.get(i).getControlId().equals("threeColumnAd")) {
                            // Three-column ads need at least one item. Remark style 11 builds a
                            // slider with the remark values. Style 12 builds a slider with style
                            // 0, white font, title opacity 0, and a background opacity of 0.5
                            // whenever the remark gives 0 or less. Any other style, or no remark
                            // text, builds a 3-column grid, titled only if the first item has a
                            // title.
                            if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() > 0) {
                                if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
                                    String backgroundImage = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
                                    String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
                                    boolean IsFirstBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
                                    boolean IsRadius = arrayList.get(i).getShouyeiremarkbean().isRadius();
                                    int navStyle = arrayList.get(i).getShouyeiremarkbean().getStyle();
                                    double ShowTitleBgOpacity = arrayList.get(i).getShouyeiremarkbean().getScale();
                                    double HorizontalScaleProportion = arrayList.get(i).getShouyeiremarkbean().getHorizontalScale();
                                    int HorizontalSpacing = arrayList.get(i).getShouyeiremarkbean().getHorizontalSpacing();
                                    String ShowTextStr = arrayList.get(i).getShouyeiremarkbean().getShowTitle();
                                    double ShowTitleOpacity = arrayList.get(i).getShouyeiremarkbean().getShowTitleBgOpacity();
                                    if (navStyle == 11) {
                                        if (getActivity() != null) {
                                            ValmeliaBaseView_old.CreateSlider_all(title, lineLayout, getActivity(), arrayList.get(id), screenWidth, ValmeliaBaseView_old.width_jiange, ValmeliaBaseView_old.height_jiange, navStyle, ShowTitleBgOpacity, HorizontalScaleProportion, HorizontalSpacing, IsRadius, ShowTextStr, ShowTitleOpacity, fontColor);
                                        }
                                    } else if (navStyle == 12) {
                                        navStyle = 0;
                                        if (ShowTitleBgOpacity <= 0) ShowTitleBgOpacity = 0.5;
                                        ShowTitleOpacity = 0;
                                        fontColor = "#ffffff";
                                        if (getActivity() != null) {
                                            ValmeliaBaseView_old.CreateSlider_all(title, lineLayout, getActivity(), arrayList.get(id), screenWidth, ValmeliaBaseView_old.width_jiange, ValmeliaBaseView_old.height_jiange, navStyle, ShowTitleBgOpacity, HorizontalScaleProportion, HorizontalSpacing, IsRadius, ShowTextStr, ShowTitleOpacity, fontColor);
                                        }
                                    } else {
                                        if (getActivity() != null) {
                                            if (TextUtils.isEmpty(arrayList.get(i).getShouyeitembeans().get(0).getTITLE())) {
                                                ValmeliaBaseView_old.create_gd(lineLayout, arrayList, id, 3, getActivity());
                                            } else {
                                                ValmeliaBaseView_old.create_gd_addTitle(lineLayout, arrayList, id, 3, getActivity());
                                            }
                                        }
                                    }
                                } else {
                                    if (getActivity() != null) {
                                        if (TextUtils.isEmpty(arrayList.get(i).getShouyeitembeans().get(0).getTITLE())) {
                                            ValmeliaBaseView_old.create_gd(lineLayout, arrayList, id, 3, getActivity());
                                        } else {
                                            ValmeliaBaseView_old.create_gd_addTitle(lineLayout, arrayList, id, 3, getActivity());
                                        }
                                    }
                                }
                            }
                        } else if (arrayList.get(i).getControlId().equals("oneColumnAd")) {
                            // With ad text and remark style 2 or 3, the section embeds a WebView
                            // of the remark's ad server address, and nothing is added when that
                            // address is empty. Any other style, or empty ad text, shows the first
                            // item as an image.
                            if (!TextUtils.isEmpty(arrayList.get(i).getAD())) {
                                int stytle = arrayList.get(i).getShouyeiremarkbean().getStyle();
                                if (stytle == 2) {
                                    String Addr = arrayList.get(i).getShouyeiremarkbean().getAdServer();
                                    float ShowTitleBgOpacity = arrayList.get(i).getShouyeiremarkbean().getScale();
                                    String backgroundImage = arrayList.get(i).getShouyeiremarkbean().getAdBgImg();
                                    if (!TextUtils.isEmpty(Addr))
                                        WebviewUtils.Create_webview(lineLayout, getActivity(), Addr, screenWidth, stytle, webViewList, ShowTitleBgOpacity, backgroundImage);
                                } else if (stytle == 3) {
                                    float ShowTitleBgOpacity = arrayList.get(i).getShouyeiremarkbean().getScale();
                                    String Addr = arrayList.get(i).getShouyeiremarkbean().getAdServer();
                                    String backgroundImage = arrayList.get(i).getShouyeiremarkbean().getAdBgImg();
                                    if (!TextUtils.isEmpty(Addr))
                                        WebviewUtils.Create_webview(lineLayout, getActivity(), Addr, screenWidth, stytle, webViewList, ShowTitleBgOpacity, backgroundImage);
                                } else {
                                    create_img(lineLayout, id);
                                }
                            } else {
                                create_img(lineLayout, id);
                            }
                        } else if (arrayList.get(i).getControlId().equals("twoColumnAd")) {
                            // The first item's title decides the form: an empty title gives the
                            // 2-image row, otherwise the 2-column grid of titled items.
                            if (TextUtils.isEmpty(arrayList.get(i).getShouyeitembeans().get(0).getTITLE())) {
                                create_gd(lineLayout, id, 2);
                            } else {
                                create_gd_addTitle(lineLayout, id, 2);
                            }
                        }
                    } catch (Exception ex) {
                        // A failed section clears the cached payload, so the same broken text is
                        // not rendered from the cache on the next load.
                        MyLog.i("首页数据装载异常");
                        SharedPreferences preferences = mcontext.getSharedPreferences("user", mcontext.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(SAVESTRING, "");
                        editor.commit();
                        // Only the first failure after onCreate or a pull-to-refresh triggers a
                        // reload. Without the flag, a payload that always fails would loop. The
                        // cache is now empty, so the same response differs from it, is rebuilt,
                        // fails again and requests again.
                        if (isFirstLoad == true) {    //不加载了会死循环
                            request_content();
                            isFirstLoad = false;
                        }
                    }
                }
            }    //访问量部分
            // The count label goes after all sections, and only when the payload's setting is "0".
            if (!TextUtils.isEmpty(strfangwenliang_state) && strfangwenliang_state.equals("0"))
                create_text(lineLayout, strfangwenliang_state);
        }
    }


    // Resolves the image path against mInterface with CheckStartWithHttpUtil.toFullUrl. GIFs are
    // then loaded as animated drawables, and any other image goes through bitmapUtils.
    public void load_img(String strimg, ImageView ImageA) {
        String url = CheckStartWithHttpUtil.toFullUrl(mInterface, strimg);
        // Covers all eight upper- and lower-case spellings of the .gif suffix, so ".Gif" and
        // ".gIF" both take the GIF path.
        if (url.endsWith(".gif") || url.endsWith(".GIF") || url.endsWith(".Gif") || url.endsWith(".GIf") || url.endsWith(".gIF") || url.endsWith(".GiF") || url.endsWith(".giF") || url.endsWith(".gIf")) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    GifDrawable gifDrawable = null;
                    try {
                        // If the bytes cannot be decoded, gifDrawable stays null and the view's
                        // image is cleared. A failed download leaves the view unchanged.
                        gifDrawable = new GifDrawable(responseBody);
                    } catch (IOException e) {
                        MyLog.i("加载图失败");
                    }
                    ImageA.setImageDrawable(gifDrawable);    //使用gif快速加载图片
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        } else {
            bitmapUtils.display(ImageA, url);
        }
    }

    // Every click in this page passes through here. The URL is handed to
    // JumpInterfaceUtil.setDate2 with a fixed source label and no extra data.
    public void to_intent_web(String url) {
        JumpInterfaceUtil.setDate2(getActivity(), url, null, "首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to each tracked WebView so embedded content follows the fragment's
        // lifecycle. WebView.onResume and onPause are public from Honeycomb on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webViewList != null) {
            for (WebView webView : webViewList) {
                if (webView != null) {
                    webView.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses each tracked WebView together with the fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webViewList != null) {
            for (WebView webView : webViewList) {
                if (webView != null) {
                    webView.onPause();
                }
            }
        }
    }

    // Returns whether any part of the WebView is currently on screen. The result comes from
    // getLocalVisibleRect, which returns false once the view is scrolled fully out of sight.
    public static boolean isVisibleLocal(WebView webView) {    
        Rect rect = new Rect();    
        webView.getHitRect(rect);    
        // 不能使用getGlobalVisibleRect()，该API是获取控件本身的显示区域    
        // 在ListView、ScrollView滚动时，该控件虽然显示的区域变化了，但是这个值，是不会变化的，所以，不会根据滚动而变化  
        // 因为我们的ListView、ScrollView等这些都有滚动了，当前视频区域所显示的View区域，是不断的变化的，因此，该API不合适    
        // 此处用getLocalVisibleRect，能够在滚动的时候，动态的判断。    
        webView.getLocalVisibleRect(rect);        
        return webView.getLocalVisibleRect(rect);
    }

    // Reports whether the scroll view's fling has ended by reading its private mScroller field
    // through reflection. It returns true only when that field holds an OverScroller whose
    // isFinished is true. A null view, a missing field, blocked access or any other field type
    // gives false.
    public static boolean isScrollOver(ScrollView scrollView) {
        if (scrollView != null) {
            try {
                Field mScroller = scrollView.getClass().getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                Object object = mScroller.get(scrollView);
                if (object instanceof OverScroller) {
                    OverScroller overScroller = (OverScroller) object;
                    return overScroller.isFinished();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // Tracks entering and leaving this page for analytics. Becoming hidden pauses every tracked
    // WebView through its ipause script, whatever its tag, and records an end page event. Becoming
    // visible records a start event. Both events are labelled with the fragment's title.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {    //如果对用户不可见状态的话。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webViewList != null) {
                for (WebView webView : webViewList) {
                    if (webView != null) {
                        webView.loadUrl("javascript:ipause()");
                    }
                }
            }
            Log.i("OTH", "退出首页模块-" + title);
            PageEvent publicEvent = Monitor.GetPublicPageEvent(title, null, null);
            PageEvent privateEvent = Monitor.GetPrivatePageEvent(title, null, null, null, null);
            Monitor.PageEvent(getActivity(), "end", PageEventIds.SHOUYE.GetEventId(), publicEvent, privateEvent);
        } else {    //用户可见的状态；
            Log.i("OTH", "进入首页模块-" + title);
            PageEvent publicEvent = Monitor.GetPublicPageEvent(title, null, null);
            PageEvent privateEvent = Monitor.GetPrivatePageEvent(title, null, null, null, null);
            Monitor.PageEvent(getActivity(), "start", PageEventIds.SHOUYE.GetEventId(), publicEvent, privateEvent);
        }
    }
}
