/*
 * Shows the video-on-demand channel screen. onCreate styles the window and a placeholder layout,
 * then request() POSTs to a channel-tab URL chosen by the "isDJ" intent extra. A non-empty parsed
 * response is cached under "dianbo_tab" in the "user" preferences, and init() swaps the
 * placeholder for a tab strip and ViewPager. On network failure the cached string is parsed
 * instead, and when neither source yields entries the error image is shown, which retries
 * request() when tapped. MyPagerAdapter rebuilds its tab titles from that cached string, and
 * onResume and onPause bracket the visible period with "start" and "end" page events.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.DianboInfo;
import com.valmelia.chiping.R;
import com.valmelia.fragment.CategoryTabStrip;
import com.valmelia.fragment.NewDianBoFragment;
import com.valmelia.fragment.NewDianboOnefragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Dianbo_Activitys extends FragmentActivity implements View.OnClickListener {
    public static final int JUMPGUIDE = 0;
    ImageView img_error;
    /**
     * Parsed channel entries, static and shared with Dianbo_DJ_Activitys, which assigns it before
     * building its pager; overwritten by each successful parse and again by MyPagerAdapter's
     * constructor.
     */
    public static ArrayList<DianboInfo> arr;
    private MyPagerAdapter adapter;
    private ViewPager pager;
    private View back;
    private TextView title;
    LayoutInflater inflater;
    Context context;
    LinearLayout line_main;
    RelativeLayout rela_main;
    RelativeLayout pro;
    private CategoryTabStrip tabs;
    /**
     * Tab titles filled by MyPagerAdapter's constructor; its size is the page count.
     */
    private List<String> catalogs = new ArrayList<String>();
    private ImageView searchMoveid;
    /**
     * Set from the "isDJ" extra in onCreate and also set to true by Dianbo_DJ_Activitys.init; it
     * decides which host and path request() uses.
     */
    public static boolean isDjDianBo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat the status and navigation bars are made translucent so the layout can draw
        // behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // From Lollipop on, both blocks run: the translucent flags just added are cleared and
        // replaced by a fullscreen-stable layout with a transparent status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


        setContentView(R.layout.pro_null);
        // Defaults to false when the extra is absent, which selects the regular channel list.
        isDjDianBo = getIntent().getBooleanExtra("isDJ", false);
        MyLog.i("isDJ:" + isDjDianBo);
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        // Both views are null-checked before use; the stored color string is converted to an int
        // once and applied to both.
        if (main_bg != null && mainTitle_bg != null) {
            String mainColor = SharedUtils.GetMainColor(Dianbo_Activitys.this);
            int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
            main_bg.setBackgroundColor(color);
            mainTitle_bg.setBackgroundColor(color);
        }
        line_main = (LinearLayout) findViewById(R.id.line_main);
        rela_main = (RelativeLayout) findViewById(R.id.rela_main);
        inflater = LayoutInflater.from(this);
        context = Dianbo_Activitys.this;
        pro = (RelativeLayout) findViewById(R.id.public_pro_relative);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(com.daasuu.ei.R.id.title);
        title.setText("点播");
        img_error = (ImageView) findViewById(R.id.img_error);
        img_error.setOnClickListener(this);


        // 搜索模块
        searchMoveid = (ImageView) findViewById(R.id.map_image);
        searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
        // The search icon is wired up but kept hidden; init() repeats this for the icon in the
        // inflated layout.
        searchMoveid.setVisibility(View.GONE);
        searchMoveid.setOnClickListener(this);


        // The placeholder layout stays up until a callback either calls init() or shows the error
        // image.
        request();

    }

    /**
     * Sends one asynchronous POST and returns at once; all UI changes happen in the callbacks. It
     * is also the retry action for the error image.
     */
    public void request() {
        HttpUtils http = new HttpUtils();
        String url = "";
        // For example, with isDjDianBo true the URL is the DJ video host stored in preferences
        // followed by Myurl.video_tab_dj.
        if (isDjDianBo) {
            url = SharedUtils.getVideoIP_DJ(Dianbo_Activitys.this) + Myurl.video_tab_dj;
        } else {
            url = SharedUtils.getVideoIP(Dianbo_Activitys.this) + Myurl.video_tab;
        }
        MyLog.i("获取点播频道URL：" + url);
        http.send(HttpRequest.HttpMethod.POST,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        System.out.println(current + "/" + total);

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (context != null) {
                            try {
                                Toast.makeText(Dianbo_Activitys.this, getResources().getText(R.string.get_fail), Toast.LENGTH_SHORT).show();
                                // On failure, the last response cached under "dianbo_tab" serves
                                // as an offline fallback, so previously loaded channels still
                                // render.
                                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                                String dianboJson = sp.getString("dianbo_tab", "");
                                // Strings of five characters or fewer, such as "[]", count as
                                // having no channels and are not parsed.
                                if (dianboJson.equals("") || dianboJson.length() <= 5) {
                                    img_error.setVisibility(View.VISIBLE);
                                    pro.setVisibility(View.GONE);
                                } else {
                                    arr = MyParse.Parser_dianbo_top(dianboJson);
                                    if (arr == null || arr.size() == 0) {
                                        img_error.setVisibility(View.VISIBLE);
                                        pro.setVisibility(View.GONE);
                                    } else {
                                        pro.setVisibility(View.GONE);
                                        img_error.setVisibility(View.GONE);
                                        // init() re-reads this same cached string through
                                        // MyPagerAdapter, so the tabs match what was just parsed.
                                        init();
                                    }
                                }
                            } catch (JSONException e1) {
                                // A malformed cached string is handled like an empty one: the
                                // error image is shown so the user can retry.
                                e1.printStackTrace();
                                img_error.setVisibility(View.VISIBLE);
                                pro.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MyLog.i("获取点播频道成功：" + responseInfo.result);
                        try {
                            if (context != null) {
                                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                                String dianboJson = sp.getString("dianbo_tab", "");


                                // A body of five characters or fewer counts as no data, and the
                                // cache is left unchanged.
                                if (responseInfo.result.equals("") || responseInfo.result.length() <= 5) {
                                    img_error.setVisibility(View.VISIBLE);
                                    pro.setVisibility(View.GONE);
                                } else {
                                    arr = MyParse.Parser_dianbo_top(responseInfo.result);
                                    if (arr == null || arr.size() == 0) {
                                        img_error.setVisibility(View.VISIBLE);
                                        pro.setVisibility(View.GONE);
                                    } else {
                                        img_error.setVisibility(View.GONE);
                                        // The preference is rewritten only when the body differs
                                        // from the cached copy. commit() writes synchronously, and
                                        // it must finish before init() because MyPagerAdapter's
                                        // constructor builds the tabs from this stored string, not
                                        // from responseInfo.result.
                                        if (dianboJson.equals(responseInfo.result)) {
                                        } else {
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString("dianbo_tab", responseInfo.result);
                                            editor.commit();
                                        }
                                        init();
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // A body that fails to parse is never cached, so a later network
                            // failure still falls back to the previous good copy.
                            e.printStackTrace();
                            img_error.setVisibility(View.VISIBLE);
                            pro.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Replaces the placeholder with the tab layout. It needs a non-null arr, because its size sets
     * the offscreen page limit.
     */
    public void init() {
        line_main.setVisibility(View.GONE);
        View view = inflater.inflate(R.layout.activity_main_fragemnt, null);
        rela_main.addView(view);
        //设置view的背景色
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = view.findViewById(R.id.layout_maintitle_bg);
        if (main_bg != null && mainTitle_bg != null) {
            String mainColor = SharedUtils.GetMainColor(Dianbo_Activitys.this);
            int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
            main_bg.setBackgroundColor(color);
            mainTitle_bg.setBackgroundColor(color);
        }

        tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
        pager = (ViewPager) view.findViewById(R.id.view_pager);
        // The adapter constructor re-parses the cached JSON into arr and fills catalogs before the
        // pager asks for a count.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Keeping arr.size() pages offscreen keeps every channel's fragment alive once created;
        // for example, 4 channels keep all 4 pages in memory while swiping.
        pager.setOffscreenPageLimit(arr.size());
        tabs.setViewPager(pager);

        // back and title are rebound to the inflated layout's own copies, so their clicks and text
        // apply to the visible header.
        back = view.findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) view.findViewById(com.daasuu.ei.R.id.title);
        title.setText("点播");


        // 搜索模块
        searchMoveid = (ImageView) view.findViewById(R.id.map_image);
        searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
        searchMoveid.setVisibility(View.GONE);
        searchMoveid.setOnClickListener(this);

    }
    /**
     * The first back press finishes the activity, and auto-repeated key events are ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping the error image sends the channel request again.
            case R.id.img_error:
                request();
                break;

            // This only shows a toast; no search screen is opened.
            case R.id.map_image:
                //这里是搜索按钮
                Toast.makeText(this, "搜索接口", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Builds its pages from the cached "dianbo_tab" string rather than from the list the caller
     * parsed, and it reassigns the static arr in its constructor.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
            String dianboJson = sp.getString("dianbo_tab", "");
            try {
                arr = MyParse.Parser_dianbo_top(dianboJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If parsing threw or returned null, one fallback tab is added so the pager still has
            // a page.
            if (arr != null) {
                for (int i = 0; i < arr.size(); i++) {
                    catalogs.add(arr.get(i).getName() + "");
                }
            }else{
                catalogs.add("视频");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Channels with sub-channels get NewDianboOnefragment with only the position, and the
            // rest get NewDianBoFragment with the channel id. With arr null, the single page at
            // position 0 gets NewDianBoFragment with a null id.
            return arr != null ? (arr.get(position).getChannelList().size() > 0 ? NewDianboOnefragment.newInstance(position) : NewDianBoFragment
                    .newInstance(position, arr.get(position).getId()))
                    : NewDianBoFragment.newInstance(position, null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the public and private page events for the video-on-demand id and reports
        // "start"; onPause reports the matching "end".
        PageEvent partyPageEvent = Monitor.GetPublicPageEvent(PageEventIds.VODVIDEO.GetEventTitle(), null, null);
        PageEvent partyPageEvent2 = Monitor.GetPrivatePageEvent(PageEventIds.VODVIDEO.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(Dianbo_Activitys.this, "start", PageEventIds.VODVIDEO.GetEventId(), partyPageEvent, partyPageEvent2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so each visible period is closed with an "end" event carrying the same
        // id and title.
        PageEvent partyPageEvent = Monitor.GetPublicPageEvent(PageEventIds.VODVIDEO.GetEventTitle(), null, null);
        PageEvent partyPageEvent2 = Monitor.GetPrivatePageEvent(PageEventIds.VODVIDEO.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(Dianbo_Activitys.this, "end", PageEventIds.VODVIDEO.GetEventId(), partyPageEvent, partyPageEvent2);

    }
}
