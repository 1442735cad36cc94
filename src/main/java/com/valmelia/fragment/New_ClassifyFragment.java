/*
 * Shows a short-video screen built on a ViewPager whose pages are local and recommended
 * short-video fragments, chosen and ordered by a stored display-type string. onCreate reads the
 * fragment arguments, the user id and the type. initView finds the two tab labels and the pager
 * and wires them together. loadData then builds the adapter, so it depends on the pager having
 * been found first. Tab clicks move the pager, and the page-change listener recolors and rescales
 * the tabs. Every visibility change is reported as a start or end page event.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.valmelia.chiping.R;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新短视频首页
 */
@SuppressLint({"ResourceAsColor", "NewApi", "HandlerLeak"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class New_ClassifyFragment extends MainBaseFragment {

    private final String SAVESTRING = "class";

    private FragmentPagerAdapter mPagerAdapter;

    private ViewPager mViewPager;
    private SharedPreferences preferences;
    private Context mcontext;
    private BitmapUtils bitmapUtils;
    // Argument key read in onCreate; newInstance writes the literal "interface", so the two must
    // stay equal.
    private static final String INTERFACE = "interface";

    String INTERFACE_SHOUYE = "/MIS/visualization/app/category";
    private int screenWidth;
    // Static, so it is shared by every instance and each onCreate overwrites the value set by the
    // previous one.
    public static String str_interface;
    private String my_id;
    LinearLayout lin;
    String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";

    private TextView mTab_local;
    private TextView mTab_qianc;

    private List<Fragment> pageViews = new ArrayList<Fragment>();// pager集合
    // Display-type code: "1" and "2" give a single page, "3" puts recommended first, and anything
    // else puts local first.
    private String videoType = "0";

    public New_ClassifyFragment() {
    }

    // Use this factory rather than the empty constructor, because onCreate reads the argument
    // bundle and would fail if it were missing.
    public static New_ClassifyFragment newInstance(String Interface) {
        New_ClassifyFragment f = new New_ClassifyFragment();

        Bundle b = new Bundle();
        b.putString("interface", Interface);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        str_interface = getArguments().getString(INTERFACE);
        // Strips every space, so for example "a b c" is stored as "abc".
        if (str_interface.contains(" ")) {
            str_interface = str_interface.replace(" ", "");
        }
        my_id = SharedUtils.getUserId(getActivity());
        // Read here so the adapter built in loadData has a type, and read again in initViews in
        // case the stored value changed in between.
        videoType = SharedUtils.GetShowShortVideoType(getActivity());
        bitmapUtils = new BitmapUtils(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_newclassify;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mcontext = getActivity();
        // 获取手机屏幕宽高
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // 得到屏幕的宽度
        screenWidth = display.getWidth();
        MyLog.i("频幕宽度screenWidth:" + screenWidth);
        initViews();
    }

    @Override
    protected void loadData() {
        // The adapter is set on mViewPager, so initViews must have run before this.
        initfragment();
    }


    /**
     * 初始化控件(这里初始化tab)
     */
    public void initViews() {
        videoType = SharedUtils.GetShowShortVideoType(getActivity());
        mTab_local = (TextView) findViewById(R.id.tab_local);
        mTab_qianc = (TextView) findViewById(R.id.tab_qianc);

        mTab_local.setShadowLayer(1, 2, 2, Color.BLACK);
        mTab_qianc.setShadowLayer(1, 2, 2, Color.BLACK);

        // The empty case is tested before any equals call, so a null or empty type falls into the
        // default two-tab layout.
        if (TextUtils.isEmpty(videoType) || videoType.equals("0")) {
            mTab_local.setVisibility(View.VISIBLE);
            mTab_qianc.setVisibility(View.VISIBLE);
            mTab_local.setText("同城");
            mTab_qianc.setText("推荐");
        } else if (videoType.equals("1")) {// 1（只显示本地直播，不显示千川直播）
            // With one page there is nothing to switch between, so both tabs are hidden for types
            // "1" and "2".
            mTab_local.setVisibility(View.GONE);
            mTab_qianc.setVisibility(View.GONE);
            mTab_local.setText("同城");
            mTab_qianc.setText("推荐");

        } else if (videoType.equals("2")) {// 2（只显示千川直播，不显示本地直播）
            mTab_local.setVisibility(View.GONE);
            mTab_qianc.setVisibility(View.GONE);
            mTab_local.setText("同城");
            mTab_qianc.setText("推荐");
        } else if (videoType.equals("3")) {// 3（千川直播显示在第一个，本地直播显示在第二个）
            mTab_local.setVisibility(View.VISIBLE);
            mTab_qianc.setVisibility(View.VISIBLE);
            // The labels are swapped so that the left tab, which always selects page 0, names the
            // recommended list placed first for type "3".
            mTab_local.setText("推荐");
            mTab_qianc.setText("同城");
        } else {
            mTab_local.setVisibility(View.VISIBLE);
            mTab_qianc.setVisibility(View.VISIBLE);
            mTab_local.setText("同城");
            mTab_qianc.setText("推荐");
        }

        // A zero duration makes the left tab start out enlarged, matching page 0 as the initial
        // selection before any page event arrives.
        ViewPropertyAnimator.animate(mTab_local).scaleX(1.1f).setDuration(0);
        ViewPropertyAnimator.animate(mTab_local).scaleY(1.1f).setDuration(0);
        mTab_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    // Tab positions are fixed: the left tab always goes to page 0 and the right
                    // tab to page 1.
                    mViewPager.setCurrentItem(0, true);
                }
            }
        });
        mTab_qianc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1, true);
                }
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.newclassify_viewpage);
        // The listener field is already initialized here, because instance field initializers run
        // before any method call.
        mViewPager.setOnPageChangeListener(pageListener);
    }


    public void initfragment() {
        // Child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Types "1" and "2" return a count of 1, and every other value returns 2.
                if (videoType.equals("1")) {// 1（只显示本地直播，不显示千川直播）
                    return 1;
                } else if (videoType.equals("2")) {// 2（只显示千川直播，不显示本地直播）
                    return 1;
                } else if (videoType.equals("3")) {// 3（千川直播显示在第一个，本地直播显示在第二个）
                    return 2;
                } else {
                    return 2;
                }
            }

            @Override
            public Fragment getItem(int position) {
                if (videoType.equals("1")) {// 1（只显示本地直播，不显示千川直播）
                    // With a count of 1 only position 0 is requested, which is why both branches
                    // return the same type.
                    if (position == 0) {
                        return ShortVideoLocalFragment.newInstance("");
                    } else {
                        return ShortVideoLocalFragment.newInstance("");
                    }
                } else if (videoType.equals("2")) {// 2（只显示千川直播，不显示本地直播）
                    if (position == 0) {
                        return ShortVideoQianChengFragment.newInstance("");
                    } else {
                        return ShortVideoQianChengFragment.newInstance("");
                    }
                } else if (videoType.equals("3")) {// 3（千川直播显示在第一个，本地直播显示在第二个）
                    if (position == 0) {
                        return ShortVideoQianChengFragment.newInstance("");
                    } else {
                        return ShortVideoLocalFragment.newInstance("");
                    }
                } else {
                    if (position == 0) {
                        return ShortVideoLocalFragment.newInstance("");
                    } else {
                        return ShortVideoQianChengFragment.newInstance("");
                    }
                }
            }
        };

        mViewPager.setAdapter(mPagerAdapter);
    }


    /**
     * 监听页面滚动对应tab的更换
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int index, float ratio, int offset) {
        }

        public void onPageSelected(int index) {
            try {
                // Records the selected page; index 0 highlights the left tab and index 1 the right
                // one.
                curIndex = index;
                if (index == 0) {
                    mViewPager.setCurrentItem(0);
                    mTab_local.setTextColor(Color.WHITE);
                    mTab_qianc.setTextColor(Color.LTGRAY);
                    // Selected tab turns white and grows to 1.1x over 200 ms, while the other
                    // turns light gray and returns to normal size.
                    ViewPropertyAnimator.animate(mTab_local).scaleX(1.1f)
                            .setDuration(200);
                    ViewPropertyAnimator.animate(mTab_local).scaleY(1.1f)
                            .setDuration(200);
                    ViewPropertyAnimator.animate(mTab_qianc).scaleX(1f).setDuration(200);
                    ViewPropertyAnimator.animate(mTab_qianc).scaleY(1f).setDuration(200);

                } else if (index == 1) {
                    mViewPager.setCurrentItem(1);
                    mTab_local.setTextColor(Color.LTGRAY);
                    mTab_qianc.setTextColor(Color.WHITE);
                    ViewPropertyAnimator.animate(mTab_local).scaleX(1f).setDuration(200);
                    ViewPropertyAnimator.animate(mTab_local).scaleY(1f).setDuration(200);
                    ViewPropertyAnimator.animate(mTab_qianc).scaleX(1.1f)
                            .setDuration(200);
                    ViewPropertyAnimator.animate(mTab_qianc).scaleY(1.1f)
                            .setDuration(200);

                }
            } catch (Exception e) {
            }
        }
    };
    // Declared after the listener that writes it, which works because it is only written when a
    // page is selected.
    private int curIndex = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // One event is sent per call: "start" when the fragment becomes visible and "end" when it
        // stops being visible.
        super.setUserVisibleHint(isVisibleToUser);
        PageEvent public_pe;
        PageEvent private_pe;
        if (!isVisibleToUser) {
            Log.i("OTH", "退出短视频模块-");
            public_pe = Monitor.GetPublicPageEvent(
                    PageEventIds.DUANSHIPIN.GetEventTitle(), null, null);
            // Both events carry only the module title; every other field is passed as null.
            private_pe = Monitor.GetPrivatePageEvent(
                    PageEventIds.DUANSHIPIN.GetEventTitle(), null, null, null,
                    null);
            // 退出模块接口
            Monitor.PageEvent(getActivity(), "end",
                    PageEventIds.DUANSHIPIN.GetEventId(), public_pe, private_pe);
        } else {
            Log.i("OTH", "进入短视频模块-");
            public_pe = Monitor.GetPublicPageEvent(
                    PageEventIds.DUANSHIPIN.GetEventTitle(), null, null);
            private_pe = Monitor.GetPrivatePageEvent(
                    PageEventIds.DUANSHIPIN.GetEventTitle(), null, null, null,
                    null);
            // 进入模块接口
            Monitor.PageEvent(getActivity(), "start",
                    PageEventIds.DUANSHIPIN.GetEventId(), public_pe, private_pe);
        }

    }

}
