/*
 * Builds a tabbed news screen: a header holding an image carousel when a carousel URL is supplied,
 * a tab strip, and a ViewPager with one child page per channel. onCreate reads the arguments
 * (model name, carousel and channel URLs, server IP and the V3/V4/V5 channel strings) and sizes
 * the header from the screen width. loadData first renders the channel and carousel JSON cached in
 * the "news_data" preferences, then fetches both again over HTTP and writes successful responses
 * back to that cache. The channel list, extended by chai_V4, chai_V3 and chai_V5, feeds
 * PagerAdapter, which creates an attention, web or list page per position and registers it as a
 * ScrollTabHolder so onScroll can move the shared header. A broadcast returns the pager to its
 * first tab, and tab selection and visibility changes emit analytics and traffic events.
 */
package com.valmelia.newslist.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.WebFragment;
import com.valmelia.adapter.DialogIconToDeskAdapter;
import com.valmelia.application.ValmeliaTrafficUtils;
import com.valmelia.application.TrafficUtils;
import com.valmelia.chiping.R;
import com.valmelia.fragment.AttentionFragment;
import com.valmelia.fragment.MainBaseFragment;
import com.valmelia.news.info.ChannelInfo;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.AdViewpagerUtil;
import com.valmelia.news.utils.GetSubsidiaryUtils;
import com.valmelia.news.utils.JsonUtils;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.news.utils.MyParse;
import com.valmelia.news.utils.MyToastUtils;
import com.valmelia.newslist.PagerSlidingTabStrip;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.AppUtils;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.GetItemViewFromGridOrListView;
import com.valmelia.util.GetUUID;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyGridView;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.ShiningFontView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 模拟新闻，加载大栏目，大栏目车内的小栏目
 */
@SuppressLint("NewApi")
public class NewListMainFragment extends MainBaseFragment implements
        ScrollTabHolder, ViewPager.OnPageChangeListener {
    /**
     * True below API level 11, where View.setTranslationY is unavailable; onScroll then moves the
     * header with scrollTo instead.
     */
    public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK_INT)
            .intValue() < 11;
    /**
     * Bundle keys shared by both newInstance factories and onCreate; V5 is written only by the
     * seven-argument factory, so with the six-argument one getString(V5) yields null,
     * TextUtils.isEmpty treats it as empty and no attention tab is added.
     */
    private static final String MODLE="modle";
    private static final String IMAGEPATHSURL="imagePathsUrl";
    private static final String CHANNELURL="channelUrl";
    private static final String IPADDRESS="IPAdress";
    private static final String V3="v3";
    private static final String V4="v4";
    private static final String V5="v5";

    /**
     * Header metrics derived in onCreate from the screen width; for a 1080 px wide screen with a
     * carousel they are 540, 675 and -540, and without one 0, 135 and 0.
     */
    private int mMinHeaderHeight;
    private int mHeaderHeight;
    /**
     * Lower bound for the header's vertical translation in onScroll, so the header never moves up
     * more than mMinHeaderHeight pixels.
     */
    private int mMinHeaderTranslation;
    private View mHeader;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private PagerAdapter mPagerAdapter;
    private RelativeLayout handHeight;// 新闻轮播的父居容器
    private TextView info;
    /**
     * Last scroll offset applied with scrollTo; used only on the pre-API-11 path of onScroll.
     */
    private int mLastY;
    private int width;
    private int height;
    private HttpUtils httpUtils;
    /**
     * Carousel items from the latest successful parse of cached or fetched JSON; read by
     * InitImageView when message 1001 arrives.
     */
    private ArrayList<NewsInfo> addNewsInfos;
    private List<View> listViews;
    private ShiningFontView def_loading;
    ViewPager mImagePager;
    LinearLayout ovalLayout;
    private SharedPreferences preferences;
    private String imagePathsUrl = "";
    private String channelUrl = "";
    private String mUrlIp = "";
    /**
     * Channel list behind the tabs; null until initChannelData or GetChannelData parses one, then
     * extended in place by initViewPager and shared by reference with PagerAdapter.
     */
    private ArrayList<ChannelInfo> ChannelInfos = null;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    MyLog.i("\u65b0\u95fb\u8f6e\u64ad\u56fe\u88c5\u8f7d\u56fe\u7247");
                    InitImageView(addNewsInfos);
                    break;

                default:
                    break;
            }
        };
    };
    private String channel_data;
    private String image_data;
    private LinearLayout mNoDataLayout;
    /**
     * Index of the tab currently selected, kept by onPageSelected and used to mark the current
     * channel in the shortcut dialog.
     */
    private int nowPosition = 0;
    /**
     * Channel chosen for a desktop shortcut; follows the selected tab and is overwritten when an
     * item in the shortcut grid is tapped.
     */
    private int toDeskPosition = 0;
    /**
     * Placeholder red, replaced in onCreate by the stored main color and used for the shortcut
     * dialog's confirm button.
     */
    private int color = 0xffff0000;
    private DisplayMetrics metric;
    private BottomSheetDialog bottomSheetDialog;
    private String modle = "";
    String clientInfo = "";
    String Msg_title = "";
    private String valmelia_news_keys = "";
    private String valmelia_news_attention = "";

    public NewListMainFragment() {
    }

    /**
     * Factory without V5, so pages built from it never get the attention tab at position 0.
     */
    public static NewListMainFragment newInstance(String modle,String imagePathsUrl,String channelUrl,String IPAdress,String v3,String v4) {
        NewListMainFragment f = new NewListMainFragment();
        Bundle b = new Bundle();
        b.putString(MODLE, modle);
        b.putString(IMAGEPATHSURL, imagePathsUrl);
        b.putString(CHANNELURL, channelUrl);
        b.putString(IPADDRESS, IPAdress);
        b.putString(V3, v3);
        b.putString(V4,v4);
        f.setArguments(b);

        return f;
    }
    /**
     * Factory that also stores V5; a non-empty v5 becomes the title of an attention tab inserted
     * in front of all other channels.
     */
    public static NewListMainFragment newInstance(String modle,String imagePathsUrl,String channelUrl,String IPAdress,String v3,String v4,String v5) {
        NewListMainFragment f = new NewListMainFragment();
        Bundle b = new Bundle();
        b.putString(MODLE, modle);
        b.putString(IMAGEPATHSURL, imagePathsUrl);
        b.putString(CHANNELURL, channelUrl);
        b.putString(IPADDRESS, IPAdress);
        b.putString(V3, v3);
        b.putString(V4,v4);
        b.putString(V5,v5);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size in pixels, taken once here; width drives every header and tab height, and
        // both values go into clientInfo.
        WindowManager wm=(WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
		width=wm.getDefaultDisplay().getWidth();
		height=wm.getDefaultDisplay().getHeight();
        modle=getArguments().getString(MODLE);
        imagePathsUrl=getArguments().getString(IMAGEPATHSURL);
        channelUrl=getArguments().getString(CHANNELURL);
        mUrlIp=getArguments().getString(IPADDRESS);
        // Falls back to the server IP kept by SharedUtils when the caller passed no IP.
        if (TextUtils.isEmpty(mUrlIp)){
            mUrlIp= SharedUtils.getCMSIP(getActivity());
        }
        Msg_title=getArguments().getString(V3);
        valmelia_news_keys=getArguments().getString(V4);
        valmelia_news_attention=getArguments().getString(V5);

        //设置clientInfo
        clientInfo = JsonUtils.fastJson(
                GetSubsidiaryUtils.getMac(getActivity()),
                GetSubsidiaryUtils.getImei(getActivity()),
                GetSubsidiaryUtils.getIpAddress(getActivity()), "null",
                height + "", width + "",
                MyNetUtils.getNetworkType(getActivity()));
        // Without a carousel the header cannot collapse (minimum 0) and is width/8 tall for scroll
        // maths; with one, mHeaderHeight is width*5/8 and the header may slide up by width/2.
        if (TextUtils.isEmpty(imagePathsUrl)){
			mMinHeaderHeight=0;
			mHeaderHeight=width/8;
			mMinHeaderTranslation=-mMinHeaderHeight;
		}else{
			mMinHeaderHeight=width/2;
			mHeaderHeight=width*5/8;
			mMinHeaderTranslation=-mMinHeaderHeight;
		}
        // The main color is stored as a string; it is converted once here for the dialog button,
        // while onPageSelected converts it afresh on every tab change.
        String mainColor = SharedUtils.GetMainColor(getActivity());
        color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        httpUtils = new HttpUtils();
        // 注册广播
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.valmelia.chipingNEWS_TOFIRSTPOSITION");
        // Registered on the host activity here and unregistered in onDestroy, so the two calls
        // must stay paired across the fragment's lifetime.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    protected int provideContentViewId() {
        // Chooses the layout with the same test that onCreate used to size the header, so the
        // carousel views exist only when a carousel URL was given.
        return TextUtils.isEmpty(imagePathsUrl) ? R.layout.activity_newslistmain_nohead
                :R.layout.activity_newslistmain;
    }

    // 初始化fragment下的控件
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Hidden at start; tapping it retries the channel request only when a network connection
        // exists, otherwise a toast is shown.
        mNoDataLayout = (LinearLayout) findViewById(R.id.nonewstext_main);
        mNoDataLayout.setVisibility(View.GONE);
        mNoDataLayout.setOnClickListener(v -> {
            if (MyNetUtils.isConnected(getActivity())) {
                def_loading.setVisibility(View.VISIBLE);
                GetChannelData();
            } else {
                MyToastUtils.showShort(getActivity(), "\u7f51\u7edc\u672a\u8fde\u63a5");
            }
        });
        // The shortcut dialog opens only after channels have loaded; one BottomSheetDialog is
        // reused, and a second tap while it is showing does nothing.
        findViewById(R.id.laypuot_todesk).setOnClickListener(v -> {
            if (ChannelInfos != null && ChannelInfos.size() > 0) {
                if (bottomSheetDialog == null) {
                    bottomSheetDialog = new BottomSheetDialog(getActivity());
                }
                if (!bottomSheetDialog.isShowing()) {

                    // Content view, grid adapter and listeners are rebuilt on each opening, so the
                    // dialog always reflects the current ChannelInfos and nowPosition.
                    bottomSheetDialog.setContentView(R.layout.dialog_icon_to_desk);
                    MyGridView gridView = (MyGridView) bottomSheetDialog
                            .getDelegate().findViewById(R.id.gv_channel);
                    // 创建适配器
                    DialogIconToDeskAdapter deskAdapter = new DialogIconToDeskAdapter(
                            getActivity(), ChannelInfos, nowPosition);
                    // 添加适配器
                    gridView.setAdapter(deskAdapter);
                    // 为GridView添加点击事件
                    gridView.setOnItemClickListener((parent, view, position, id) -> {
                        // Records the tapped channel and clears the highlight drawn on the current
                        // tab's grid item before selecting the tapped view.
                        toDeskPosition = position;
                        // 重置当前栏目条目的背景，并选中点击的条目
                        GetItemViewFromGridOrListView
                                .getViewByPositionFromGridView(nowPosition, gridView)
                                .setBackgroundResource(R.drawable.bg_item_todesk_xml);
                        view.setSelected(true);

                    });
                    bottomSheetDialog
                            .getDelegate()
                            .findViewById(R.id.tv_makesure)
                            .setBackgroundColor(color);
                    bottomSheetDialog
                            .getDelegate()
                            .findViewById(R.id.tv_makesure)
                            .setOnClickListener(v1 -> {
                                // Maps the channel flags to a shortcut type: "3" when neither
                                // is_natave nor is_valmelia_news is set, "2" when is_valmelia_news
                                // is set, "1" when only is_natave is set; a channel built by
                                // chai_V4 therefore gets "2", one from chai_V3 gets "3".
                                bottomSheetDialog.cancel();
                                String type = "";
                                if (!(ChannelInfos.get(toDeskPosition).isIs_natave()||ChannelInfos.get(toDeskPosition).isIs_valmelia_news())) {
                                    type = "3";
                                }else if(ChannelInfos.get(toDeskPosition).isIs_valmelia_news()){
                                    type = "2";
                                } else {
                                    type = "1";
                                }
                                // Key, template key, client info and type are copied into final
                                // locals for the asynchronous permission callback, which still
                                // reads toDeskPosition again for URL, title and image.
                                final String channelid =ChannelInfos.get(toDeskPosition).getKey();
                                final String vkey = ChannelInfos.get(toDeskPosition)
                                        .getVisualizationTemplateKey();
                                final String info = clientInfo;
                                // 再动态申请桌面权限
                                final String s = type;
                                RxPermissions rxPermissions = new RxPermissions(getActivity());
                                // Requests the launcher's install-shortcut permission at run time;
                                // the callback receives true when granted and only then builds the
                                // icon.
                                rxPermissions.request("com.android.launcher.permission.INSTALL_SHORTCUT")
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    MyLog.i("\u684c\u9762\u5feb\u6377\u65b9\u5f0f\u6743\u9650\u5f00\u542f");
                                                    // Channels whose jump URL starts with "http" get a
                                                    // shortcut carrying type "1" and that URL; all
                                                    // others carry the server IP, type code, channel
                                                    // key, template key and client info so the channel
                                                    // can be rebuilt from the icon.
                                                    if (!TextUtils.isEmpty(ChannelInfos.get(toDeskPosition).getChannelJumpUrl())&&ChannelInfos.get(toDeskPosition).getChannelJumpUrl().startsWith("http")){
                                                        String url=ChannelInfos.get(toDeskPosition).getChannelJumpUrl();
                                                        AppUtils.GreateIconDesk(
                                                                getActivity(),
                                                                "1",
                                                                url,
                                                                ChannelInfos.get(
                                                                        toDeskPosition)
                                                                        .getTitle(),
                                                                "", "", "",
                                                                "", "",
                                                                ChannelInfos.get(
                                                                        toDeskPosition)
                                                                        .getImg());
                                                    }else{
                                                        AppUtils.GreateIconDesk(
                                                                getActivity(),
                                                                "",
                                                                "",
                                                                ChannelInfos.get(
                                                                        toDeskPosition)
                                                                        .getTitle(),
                                                                mUrlIp,
                                                                s,
                                                                channelid,
                                                                vkey,
                                                                info, ChannelInfos.get(
                                                                 toDeskPosition).getImg());
                                                    }

                                                } else {
                                                    // Denial only shows a long toast; no shortcut is
                                                    // made and the dialog is already closed.
                                                    Toast.makeText(getActivity(),
                                                            "\u521b\u5efa\u684c\u9762\u5feb\u6377\u65b9\u5f0f\u9700\u8981\u5f00\u542f\u76f8\u5173\u6743\u9650", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });

                            });
                    bottomSheetDialog.show();
                }
            }
        });
        def_loading = (ShiningFontView) findViewById(R.id.def_loading);
        def_loading.setVisibility(View.GONE);
        mImagePager = (ViewPager) findViewById(R.id.myvp);
        ovalLayout = (LinearLayout) findViewById(R.id.vb);
        handHeight = (RelativeLayout) findViewById(R.id.handheight);
        // 动态设置轮播图高度
        mHeader=findViewById(R.id.header);
        FrameLayout.LayoutParams layoutParams;
        // Header view height is width/10 without a carousel and width*6/10 with one, e.g. 108 px
        // or 648 px on a 1080 px wide screen.
        if (TextUtils.isEmpty(imagePathsUrl)){
        	layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width*1/10);
        	mHeader.setLayoutParams(layoutParams);
        }else{
        	layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width*6/10);
        	mHeader.setLayoutParams(layoutParams);
        }
        // This TextView comes from a library's resource class; onScroll writes the scroll offset
        // into it only on the pre-API-11 path.
        info=(TextView) findViewById(com.daasuu.ei.R.id.info);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // 动态设置栏目条高度
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, width / 10);
        // Tab strip height tied to the screen width (width/10) so it matches the header
        // proportions on any screen.
        mPagerSlidingTabStrip.setLayoutParams(layoutParams1);

        mViewPager = (ViewPager) findViewById(R.id.pager);

        // Scroll state starts at zero each time the view is built.
        mLastY=0;
    }
    /**
     * Handles the first-tab broadcast registered in onCreate; it reaches the pager through the
     * outer instance and ignores the broadcast before the view exists.
     */
    private BroadcastReceiver mReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.valmelia.chipingNEWS_TOFIRSTPOSITION")){
                if (null!=NewListMainFragment.this.mViewPager){
                    try {
                        MyLog.i("\u6536\u5230\u5e7f\u64ad\uff0c\u5f00\u59cb\u5207\u6362\u5230\u9996\u4e2a\u5b50\u680f\u76ee");
                        // Any exception from switching the page is logged and swallowed so the
                        // receiver never crashes the app.
                        NewListMainFragment.this.mViewPager.setCurrentItem(0);
                    } catch (Exception e) {
                        MyLog.i("\u5207\u6362\u5230\u9996\u4e2a\u5b50\u680f\u76ee\u5f02\u5e38");
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver!=null){
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Loads cached data first so tabs and carousel can appear at once, then refreshes both from
     * the network; the loading view is shown only when no channel cache exists.
     */
    @Override
    protected void loadData() {

        // 站厅统计数据加载
        if(Myurl.isOpenTraffic()){
            TrafficUtils.screen2("\u65b0\u95fb");
        }
        preferences = getActivity().getSharedPreferences("news_data",
                Context.MODE_PRIVATE);
        // Channel cache key is suffixed with channelUrl so fragments with different channel URLs
        // keep separate lists, while the carousel cache key "image_data" is shared by all of them.
        channel_data = preferences.getString("channel_data_"+channelUrl, "");
        if (!channel_data.equals("")) {
            initChannelData(channel_data);
        } else {
            def_loading.setVisibility(View.VISIBLE);
        }
        image_data = preferences.getString("image_data", "");
        if (!image_data.equals("")) {
            initImageData(image_data);
        }

        // 验证是否连接网络
        if (MyNetUtils.isConnected(getActivity())) {
            // The carousel and channel requests run independently; without a connection each shows
            // its own toast and the cached content stays.
            GetImageInfo(imagePathsUrl);
        } else {
            MyToastUtils.showShort(getActivity(),"\u7f51\u7edc\u672a\u8fde\u63a5");
        }

        // 验证是否连接网络
        if (MyNetUtils.isConnected(getActivity())) {
            GetChannelData();
        } else {
            MyToastUtils.showShort(getActivity(),"\u7f51\u7edc\u672a\u8fde\u63a5");
        }

    }

    /**
     * Works on the ChannelInfos field rather than its parameter. V4 entries are appended, then V3
     * entries, then the V5 attention tab is inserted at index 0; parsed [A,B], V4 "X:1", V3 "Y:2"
     * and V5 "Z" give [Z,A,B,X,Y].
     */
    public void initViewPager(ArrayList<ChannelInfo> ChannelData) {
        if (!TextUtils.isEmpty(valmelia_news_keys)) {
            chai_V4(valmelia_news_keys);
        }
        if (!TextUtils.isEmpty(Msg_title)) {
            chai_V3(Msg_title);
        }
        // 是否添加关注栏目
        if (!TextUtils.isEmpty(valmelia_news_attention)){
            chai_V5(valmelia_news_attention);
        }
        // An offscreen limit of size-1 keeps every channel page alive once created, so switching
        // tabs never rebuilds a page.
        mViewPager.setOffscreenPageLimit(ChannelInfos.size()-1);
        // The adapter is created only while the fragment is attached, since
        // getChildFragmentManager needs an attached fragment.
        if (isAdded()){
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(),
                ChannelInfos,imagePathsUrl);
        if (null != mPagerAdapter) {
            // The fragment itself is the listener each child page reports scrolls to, which is how
            // onScroll receives list positions.
            mPagerAdapter.setTabHolderScrollingContent(this);
            mViewPager.setAdapter(mPagerAdapter);
            // 通过ViewPager对象设置到PagerSlidingTabStrip内
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            // 将中单栏目的点击事件转移过来，主要用来点击统计
            mPagerSlidingTabStrip.setOnPageChangeListener(this);

            // 设置初始化时，默认是第一个fragment
            // 当包含关注列表时，默认跳转到第二个栏目
            if (!TextUtils.isEmpty(valmelia_news_attention)) {
                // With an attention tab at index 0, the pager starts on the first real channel at
                // index 1, without animation.
                mViewPager.setCurrentItem(1, false);
                toDeskPosition=1;
            }
            // 从桌面快捷方式进入时，打开该快捷方式的频道
            String deskChannel = getArguments().getString("channelID");
            for (int i = 0; i < ChannelInfos.size(); i++) {
                if (!TextUtils.isEmpty(deskChannel) && deskChannel.equals(ChannelInfos.get(i).getKey())) {
                    mViewPager.setCurrentItem(i, false);
                    toDeskPosition=i;
                }
            }
        }
    }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only acts while the pager is being dragged between pages (non-zero pixel offset).
        if (positionOffsetPixels > 0) {
            int currentVIewPagerPostion = mViewPager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> mScrollTableHolders = mPagerAdapter
                    .getScrollTabHolders();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Besides recording the position for the shortcut dialog, each selection recolors the
        // chosen tab with the current main color and logs traffic and a count event under the
        // channel title.
        SparseArrayCompat<ScrollTabHolder> mScrollTableHolders = mPagerAdapter
                .getScrollTabHolders();
        nowPosition = position;
        toDeskPosition=position;
        String mainColor = SharedUtils.GetMainColor(getActivity());
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        mPagerSlidingTabStrip.setChoosedTextColor(position, color);
        // The guard skips analytics when no channel list is loaded.
        if (ChannelInfos != null && ChannelInfos.size() > 0) {
            ValmeliaTrafficUtils.SetTrafficInfo(getActivity(), modle,
                    ChannelInfos.get(position).getTitle(), "");
            CountEvent publicEvent = Monitor.GetPublicCountEvent(
                    ChannelInfos.get(position).getTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(
                    ChannelInfos.get(position).getTitle(), null, null, null,
                    null);
            Monitor.CountEvent(getActivity(),
                    CountEventIds.FLAGS.GetEventId() + "", publicEvent,
                    privateEvent);
        }

    }

    /**
     * Only the list on the visible page moves the header. The translation is max(-scrollY,
     * mMinHeaderTranslation): with width 1080 and a carousel, scrollY 200 gives -200 and scrollY
     * 800 is held at -540.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount, int pagePosition) {
        if (mViewPager.getCurrentItem() == pagePosition) {
            int scrollY = getScrollY(view);
            if (NEEDS_PROXY) {
                // The pre-API-11 path uses the same clamp with the sign flipped, because scrollTo
                // moves content upward with positive values.
                mLastY = -Math.max(-scrollY, mMinHeaderTranslation);
                info.setText(String.valueOf(scrollY));
                mHeader.scrollTo(0, mLastY);
                mHeader.postInvalidate();
            } else {
                mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            }

        }
    }

    // 计算列表的滚动距离，非首项时加上头部高度
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        // An empty list has no child and counts as unscrolled.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        // Once the first row has left the screen, the header height is added; e.g. first visible
        // 3, top -20, row height 300 and mHeaderHeight 675 give 20 + 900 + 675 = 1595.
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * Caps value at the third argument, then lifts it to at least the second: clamp(15, 0, 10)
     * gives min(15,10)=10, then max(10,0)=10.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    /**
     * Inner class so getItem can read the outer fragment's valmelia_news_attention, mUrlIp and
     * clientInfo; it keeps the same list reference passed in as channelData.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Maps page position to its child page so onPageScrolled and onPageSelected can look up
         * the page behind a position.
         */
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
        private ScrollTabHolder mListener;
        private ArrayList<ChannelInfo> channelData;
        private String imageUrls;


        public void setTabHolderScrollingContent(ScrollTabHolder listener) {
            mListener = listener;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

        public PagerAdapter(FragmentManager fm,
                            ArrayList<ChannelInfo> channelData,String imageUrls) {
            super(fm);
            this.channelData=channelData;
            this.imageUrls=imageUrls;
            mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channelData.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return channelData.size();
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position, so each
         * page is created and entered into mScrollTabHolders once. Position 0 becomes the
         * attention page when V5 is set, matching chai_V5's insertion at index 0.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (!TextUtils.isEmpty(valmelia_news_attention)&&position==0){
                fragment=AttentionFragment.newInstance(position, mUrlIp, channelData.get(position).getKey(), imageUrls,
                        channelData.get(position).isIs_natave(), channelData.get(position).isIs_valmelia_news(),
                        true, channelData.get(position).getTitle(), clientInfo,
                        channelData.get(position).getVisualizationTemplateKey());
                // The cast requires the created page to implement ScrollTabHolder; a page type
                // that does not would throw ClassCastException here.
                mScrollTabHolders.put(position, (ScrollTabHolder) fragment);
                if (null != mListener) {
                    ((AttentionFragment)fragment).setScrollTabHolder(mListener);
                }
            }else{
                // Channels with a jump URL starting with "http" are shown as web pages instead of
                // native lists.
                if (!TextUtils.isEmpty(channelData.get(position).getChannelJumpUrl())&&channelData.get(position).getChannelJumpUrl().startsWith("http")){
                    String url=channelData.get(position).getChannelJumpUrl();
                    // Only URLs on the stored whitelist get "onapp=yes&uuid=" plus the device id
                    // appended, joined with "&" if the URL already has a query and "?" otherwise;
                    // URLs containing "changning_Civilization" or already containing "onapp=yes"
                    // are left as they are.
                    if (SharedUtils.getIsIn_WhiteList(getActivity(),url)){
                        if (url.contains("changning_Civilization")){
                            MyLog.i("\u9875\u9762\u5305\u542b\u6307\u5b9a\u5b57\u6bb5changning_Civilization\uff0c\u4e0d\u6dfb\u52a0onapp=yes");
                        }else if (!url.contains("onapp=yes")) {
                            if (url.contains("?")){
                                url=url+"&onapp=yes&uuid="+GetUUID.getMyUUID(getActivity());
                            }else{
                                url=url+"?onapp=yes&uuid="+GetUUID.getMyUUID(getActivity());
                            }
                        }
                    }
                   MyLog.i(position+"\u7d22\u5f15\u4f4d\u7f6e\u65b0\u95fb\u6a21\u5757\u52a0\u8f7d\u6700\u7ec8\u5730\u5740\uff1a"+url);
                    fragment = WebFragment.newInstance(url, position, true,imageUrls);
                    mScrollTabHolders.put(position, (ScrollTabHolder) fragment);
                    if (null != mListener) {
                        ((WebFragment) fragment).setScrollTabHolder(mListener);
                    }
                }else{
                    // Every other channel becomes a native list page driven by its key, flags and
                    // template key.
                    fragment = SampleListFragment_dk.newInstance(position, mUrlIp, channelData.get(position).getKey(), imageUrls,
                            channelData.get(position).isIs_natave(), channelData.get(position).isIs_valmelia_news(),
                            channelData.get(position).getTitle(), clientInfo,
                            channelData.get(position).getVisualizationTemplateKey());
                    mScrollTabHolders.put(position, (ScrollTabHolder) fragment);
                    if (null != mListener) {
                        ((SampleListFragment_dk) fragment).setScrollTabHolder(mListener);
                    }
                }
            }
            return fragment;
        }
    }

    // 加载轮播图
    private void InitImageView(final ArrayList<NewsInfo> addNewsInfos) {
        // 图片的链接地址
        String[] img_str = new String[addNewsInfos.size()];
        // Builds parallel lists indexed by carousel position; the + "" turns a null image, title
        // or URL into the string "null" rather than null.
        List<String> string_list = new ArrayList<String>();
        List<String> string_url = new ArrayList<String>();
        for (int i = 0; i < addNewsInfos.size(); i++) {
            img_str[i] = addNewsInfos.get(i).getImg() + "";
            string_list.add(addNewsInfos.get(i).getTitle() + "");
            string_url.add(addNewsInfos.get(i).getRecordJumpUrl() + "");

        }

        try {

            // An empty item list builds no carousel and leaves the previous one in place.
            if (addNewsInfos.size() != 0) {
                AdViewpagerUtil adViewpagerUtil = new AdViewpagerUtil(
                        getActivity(), mImagePager, ovalLayout, 5,
                        0, img_str,mUrlIp);
				adViewpagerUtil.initVps();
                adViewpagerUtil
                        .setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {

                            @Override
                            public void onItemClick(View v, int flag) {

                                // The click flag is used as an index into string_url, so it must
                                // be a position within the item list.
                                String s = string_url.get(flag).toString();
                                to_intent_web(s);

                            }
                        });
                
                // 轮播回调接口的实现
                adViewpagerUtil
                        .setOnAdPageChangeListener(new AdViewpagerUtil.OnAdPageChangeListener() {
                            // 页面滑动状态改变
                            @Override
                            public void onPageScrollStateChanged(int position) {
                            }

                            // 页面滑动改变
                            @Override
                            public void onPageScrolled(int position,
                                                       float positionOffset, int positionOffsetPixels) {

                            }

                            // 页面被选择
                            @Override
                            public void onPageSelected(int position) {
                                if (position == 0) {
                                    position = 1;
                                }
                                if (position == img_str.length + 1) {
                                    int nowposition = img_str.length;
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Any failure while building the carousel is logged and the screen carries on without
            // it.
            Log.e("NewListMainFragment", "InitImageView", e);
        }

    }

    /**
     * 获取频道数据
     */
    public void GetChannelData() {
        // An empty channel URL only raises a toast; no request is sent.
        String url = channelUrl;
        if (url.equals("")) {
            Toast.makeText(getActivity(), "\u83b7\u53d6\u680f\u76ee\u5730\u5740\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else {
            MyLog.i("\u6536\u5230\u65b0\u95fb\u9891\u9053\u5730\u5740\uff1a" + url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                // 请求失败
                @Override
                public void onFailure(HttpException error, String msg) {
                    MyLog.i("\u65b0\u95fb\u83b7\u53d6\u680f\u76ee\u8bf7\u6c42\u5730\u5740\u5931\u8d25\uff1a\u539f\u56e0--\u300b" + error + " , " + msg);
                    // On failure only the loading view is hidden, leaving any cached tabs on
                    // screen.
                    def_loading.setVisibility(View.GONE);
                }

                // 请求成功
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String s = responseInfo.result;
                    def_loading.setVisibility(View.GONE);
                    MyLog.i("\u65b0\u95fb\u83b7\u53d6\u680f\u76ee\u8bf7\u6c42\u5730\u5740\u6210\u529f\uff1a" + s);
                    // 需要进行解析

                    ArrayList<ChannelInfo> parsedChannels = null;
                    try {
                        // The finally block runs even when parsing throws; parsedChannels is then
                        // null and nothing on screen changes.
                        parsedChannels = MyParse.ChannelInfoParser(s);

                    } catch (JSONException e) {
                        MyLog.i("\u83b7\u53d6\u65b0\u95fb\u680f\u76ee\u89e3\u6790\u5931\u8d25");
                    } finally {
                        // Only a non-empty list replaces ChannelInfos; the raw response text is
                        // then cached under the channelUrl key and the pager is rebuilt from the
                        // fresh list.
                        if (parsedChannels != null && parsedChannels.size() > 0) {
                            ChannelInfos = parsedChannels;

                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("channel_data_"+channelUrl, s);
                            editor.apply();
                            
                            mNoDataLayout.setVisibility(View.GONE);
                            initViewPager(ChannelInfos);
                        }
                    }
                }
            });
        }
    }

    //拆分v5 is_valmelia_attention
    public void chai_V5(String s) {
        // Synthetic channel with an empty key and only the attention flag set, inserted at index 0
        // so it becomes the first tab.
        ChannelInfo mChannelInfos = new ChannelInfo();
        mChannelInfos.setTitle(s);
        mChannelInfos.setKey("");
        mChannelInfos.setIs_natave(false);
        mChannelInfos.setIs_valmelia_news(false);
        mChannelInfos.setIs_valmelia_attention(true);
        ChannelInfos.add(0, mChannelInfos);
        MyLog.i("ChannelInfos" + ChannelInfos.size());
    }

    // 拆分v3 is_natave
    public void chai_V3(String s) {

        // Expects "title:key" pairs separated by ";", e.g. "Local:12;Sports:34" adds two channels;
        // each pair is cut at its first colon, so "A:b:c" yields title "A" and key "b:c".
        String[] temp = s.split(";");
        if (temp != null) {
            for (int i = 0; i < temp.length; i++) {
                String value = temp[i].toString().substring(0,
                        temp[i].toString().indexOf(":"));
                String key = temp[i].toString().substring(
                        temp[i].toString().indexOf(":") + 1);
                ChannelInfo mChannelInfos = new ChannelInfo();
                mChannelInfos.setTitle(value);
                mChannelInfos.setKey(key);
                // Both flags false, so the shortcut dialog gives these channels type "3".
                mChannelInfos.setIs_natave(false);
                mChannelInfos.setIs_valmelia_news(false);
                mChannelInfos.setIs_valmelia_attention(false);
                ChannelInfos.add(mChannelInfos);
                MyLog.i("\u65b0\u95fbvalue:" + value + ",key\uff1a" + key);
            }
            MyLog.i("ChannelInfos" + ChannelInfos.size());

        }
    }
    //拆分v4 is_valmelia_news
    public void chai_V4(String s) {

        // Same "title:key;title:key" format as chai_V3, but entries are flagged is_valmelia_news
        // and so get shortcut type "2".
        String[] temp = s.split(";");
        if (temp != null) {
            for (int i = 0; i < temp.length; i++) {
                String value = temp[i].toString().substring(0,
                        temp[i].toString().indexOf(":"));
                String key = temp[i].toString().substring(
                        temp[i].toString().indexOf(":") + 1);
                ChannelInfo mChannelInfos = new ChannelInfo();
                mChannelInfos.setTitle(value);
                mChannelInfos.setKey(key);
                mChannelInfos.setIs_natave(false);
                mChannelInfos.setIs_valmelia_news(true);
                mChannelInfos.setIs_valmelia_attention(false);
                ChannelInfos.add(mChannelInfos);
                MyLog.i("\u65b0\u95fbvalue:" + value + ",key\uff1a" + key);
            }
            MyLog.i("ChannelInfos" + ChannelInfos.size());
        }
    }

    // 解析缓存的频道数据
    public void initChannelData(String s) {

        // A parse failure leaves ChannelInfos at its previous value; the finally block builds the
        // pager only from a non-empty list and otherwise shows a no-data toast.
        try {
            ChannelInfos = MyParse.ChannelInfoParser(s);
        } catch (JSONException e2) {
            MyLog.i("\u89e3\u6790\u9519\u8bef2");
        } finally {
            if (ChannelInfos != null && ChannelInfos.size() > 0) {
                initViewPager(ChannelInfos);
            } else {
                Toast.makeText(getActivity(), "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取轮播图片数据
     */
    public void GetImageInfo(String imageUrl) {
        String url = imageUrl;
        MyLog.i("\u6536\u5230\u65b0\u95fb\u8f6e\u64ad\u5730\u5740\uff1a" + url);

        // When the request fails, the cached carousel JSON, if any, is parsed and rendered again.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("\u83b7\u53d6\u8f6e\u64ad\u56fe\u5931\u8d25\uff1a\u539f\u56e0--\u300b" + error + " , " + msg);
                if (!image_data.equals("")) {
                    initImageData(image_data);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                MyLog.i("\u83b7\u53d6\u8f6e\u64ad\u56fe\u6210\u529f\uff1a" + s);
                // 需要进行解析

                try {
                    // After a successful parse the raw response replaces the "image_data" cache
                    // and message 1001 rebuilds the carousel, but only while the fragment is
                    // attached to an activity.
                    addNewsInfos = MyParse.NewsInfoParser(s);
                } catch (JSONException e) {
                    MyLog.i("\u89e3\u6790\u9519\u8bef2");
                } finally {
                    if (addNewsInfos != null) {
                        if (getActivity() != null) {
                            SharedPreferences preferences = getActivity().getSharedPreferences("news_data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("image_data", s);
                            editor.apply();
                            mHandler.sendEmptyMessage(1001);
                        }
                    } else {
                        // A null result falls back to the cached carousel JSON, if any.
                        if (!image_data.equals("")) {
                            initImageData(image_data);
                        }
                    }
                }
            }
        });

    }

    // 解析缓存的轮播数据
    public void initImageData(String s) {

        try {
            // Message 1001 is posted whether or not parsing succeeds, so InitImageView renders
            // whatever addNewsInfos holds at that moment.
            addNewsInfos = MyParse.NewsInfoParser(s);
        } catch (JSONException e) {
            MyLog.i("\u89e3\u6790\u9519\u8bef2");
        } finally {
            mHandler.sendEmptyMessage(1001);
        }
    }

    /**
     * 处理字符串地址 启动web
     *
     * @param url
     */
    public void to_intent_web(String url) {
        // Checks substrings in order and the first match wins; only the final branch starts an
        // activity, while the other branches stop in-app, so those URLs never reach the web page.
        if (url.contains("callapp:zhibo") || url.contains("callapp:dianbo")) {// 直播、点播不处理
        } else if (url.contains("Callsm")) {// 不处理
        } else if (url.contains("callcms")) {// 跳转cms
            // 跳转cms需要登录，判断本地是否存储了用户id，如果没有则返回登录提示
            SharedPreferences preferences = getActivity().getSharedPreferences(
                    "user", Context.MODE_PRIVATE);
            // The "callcms" branch reads the stored user id and, when it is empty, asks the user
            // to log in with a toast.
            String userid = preferences.getString("id", "");
            String location = preferences.getString("location", "");
            if (TextUtils.isEmpty(userid)) {
                Toast.makeText(getActivity(), "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
            }

        } else if (url.contains("calldp:qb") || url.contains("calldp:dl")) {// 启动点聊
            Intent intent = new Intent();
            String vodData = url.substring(url.indexOf(":") + 1, url.length());
            String[] dateGroup = vodData.split(":");
            if (dateGroup != null && dateGroup.length == 3) {
            }
        } else {
            // Appends onapp=yes with "&" when the URL already has a query and "?" otherwise, then
            // opens WebActivity by class name with the URL as the "url" extra.
            if (url.contains("?")) {
                url = url + "&onapp=yes";
            } else {
                url = url + "?onapp=yes";
            }
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.valmelia.activity.WebActivity");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Called as this page gains or loses visibility in its parent; both cases release the shared
     * video player so a news video stops when the channel group changes, then send a page "start"
     * or "end" event under modle.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PageEvent publicEvent;
        PageEvent privateEvent;
        if (!isVisibleToUser) {// 当fragment不可见//需要释放正在播放的新闻视频
            Log.i("OTH", "\u9000\u51fa\u5927\u680f\u76ee-"+modle);
            VideoViewManager.instance().releaseVideoPlayer();
            publicEvent = Monitor.GetPublicPageEvent(modle, null, null);
            privateEvent = Monitor.GetPrivatePageEvent(modle, null, null, null, null);
            Monitor.PageEvent(getActivity(), "end", PageEventIds.XINWEN.GetEventId(), publicEvent, privateEvent);
        } else {
            Log.i("OTH", "\u8fdb\u5165\u5927\u680f\u76ee-"+modle);
            VideoViewManager.instance().releaseVideoPlayer();
            publicEvent = Monitor.GetPublicPageEvent(modle, null, null);
            privateEvent = Monitor.GetPrivatePageEvent(modle, null, null, null, null);
            Monitor.PageEvent(getActivity(), "start", PageEventIds.XINWEN.GetEventId(), publicEvent, privateEvent);
        }
    }
}
