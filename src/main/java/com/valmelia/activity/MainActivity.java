package com.valmelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.bean.MainInfo;
import com.valmelia.chiping.R;
import com.valmelia.fragment.New_ClassifyFragment;
import com.valmelia.fragment.New_First_Fragment;
import com.valmelia.fragment.New_Mine_Fragment;
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.newslist.view.NewListMainFragment;
import com.valmelia.request.Constants;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：启动页传入的菜单（"array"）依次为 首页、新闻、民生分类、发现、我的 五个页签，
 * 收到 MAIN_SWITCHTO_* 广播时切换到对应页签；菜单项 lOADTYPE 为 "wo" 的是“我的”页。
 */
public class MainActivity extends FragmentActivity implements New_Mine_Fragment.CallBackValue {

    public static boolean avatarUploaded = false;
    public static boolean is_refresh_head_img = false;
    public static String x = "";
    public static String y = "";

    private static final String[] SWITCH_ACTIONS = {Constants.Action.MAIN_SWITCHTO_FIRSTPAGE,
            Constants.Action.MAIN_SWITCHTO_NEWS, Constants.Action.MAIN_SWITCHTO_CLASSFIY,
            Constants.Action.MAIN_SWITCHTO_FIND, Constants.Action.MAIN_SWITCHTO_MINE};

    private ViewPager mViewPager;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private int mainColor;

    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (int i = 0; i < SWITCH_ACTIONS.length; i++) {
                if (SWITCH_ACTIONS[i].equals(intent.getAction()) && i < fragments.size()) {
                    mViewPager.setCurrentItem(i, false);
                }
            }
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        if (intent.getStringExtra("x") != null) {
            x = intent.getStringExtra("x");
        }
        if (intent.getStringExtra("y") != null) {
            y = intent.getStringExtra("y");
        }
        mainColor = ColorStrToIntUtil.Str2Int(SharedUtils.GetMainColor(this));
        ArrayList<MainInfo> array = (ArrayList<MainInfo>) intent.getSerializableExtra("array");
        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.main_tabs);
        if (array != null) {
            for (int i = 0; i < array.size() && i < SWITCH_ACTIONS.length; i++) {
                fragments.add(createPage(i, array.get(i)));
                TextView tab = new TextView(this);
                tab.setText(array.get(i).getMdtpyename());
                tab.setGravity(Gravity.CENTER);
                final int index = i;
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                tabs.add(tab);
            }
        }
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        mViewPager.setOffscreenPageLimit(SWITCH_ACTIONS.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        selectTab(0);
        IntentFilter filter = new IntentFilter();
        for (String action : SWITCH_ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(switchReceiver, filter);
        // 启动页上点击的广告在主界面打开后跳转
        String advUrl = intent.getStringExtra("advUrl");
        if (!TextUtils.isEmpty(advUrl)) {
            JumpInterfaceUtil.setData(this, advUrl, null, null);
        }
        // 桌面快捷方式（AppUtils.GreateIconDesk）：creatType 为 "1" 的打开其 keyword，新闻频道的打开新闻页签上的该频道
        if ("YES".equals(intent.getStringExtra("isFromDesk"))) {
            if ("1".equals(intent.getStringExtra("creatType"))) {
                JumpInterfaceUtil.setData(this, intent.getStringExtra("keyword"), null, null);
            } else if (!TextUtils.isEmpty(intent.getStringExtra("channelID"))) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * 第 position 个菜单项的页面：首页和发现为服务端描述的页面（有 V3 栏目时用新版页面），
     * 新闻为频道新闻列表（uRLADR 为频道地址，其所在服务器为新闻服务器，V2 为轮播图地址，channelID 为桌面快捷方式的频道），民生分类为短视频页，“我的”为个人中心
     */
    private Fragment createPage(int position, MainInfo info) {
        if ("wo".equals(info.getlOADTYPE()) || position == 4) {
            return New_Mine_Fragment.newInstance(info.getuRLADR());
        } else if (position == 1) {
            Uri channelUrl = Uri.parse(info.getuRLADR());
            String newsServer = channelUrl.getScheme() + "://" + channelUrl.getEncodedAuthority();
            // 新闻服务器也是搜索、关注、爆料等页面的 CMS 地址（SharedUtils.getCMSIP）
            getSharedPreferences("user", MODE_PRIVATE).edit().putString("ip", newsServer).apply();
            NewListMainFragment news = NewListMainFragment.newInstance(info.getMdtpyename(), info.getV2(), info.getuRLADR(),
                    newsServer, info.getV3(), info.getV4(), info.getV5());
            news.getArguments().putString("channelID", getIntent().getStringExtra("channelID"));
            return news;
        } else if (position == 2) {
            return New_ClassifyFragment.newInstance(info.getuRLADR());
        } else if (TextUtils.isEmpty(info.getV3())) {
            return ShouyeFragment.newInstance(info.getMdtpyename(), info.getuRLADR(), "");
        }
        return New_First_Fragment.newInstance(info.getuRLADR(), info.getV3());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? mainColor : Color.DKGRAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (is_refresh_head_img) {
            // 登录或修改头像后，“我的”页面重新显示头像
            New_Mine_Fragment.is_refresh_head_img = true;
        }
    }

    /** 首页等页面的回传（New_Mine_Fragment.CallBackValue） */
    @Override
    public void SendMessageValue(String strValue) {
    }

    /** 设置页（JumpInterfaceUtil 以本界面 startActivityForResult 2001 打开）等页面的结果交给各页签 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(switchReceiver);
    }
}
