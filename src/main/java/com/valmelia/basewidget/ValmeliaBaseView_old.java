/*
 * Builds home-page sections in code and appends them, one after another, to a parent LinearLayout,
 * using shouyebean groups and their shouyeitembean entries as data. Most public static methods
 * create one section, such as a title bar, spacing band, divider, image carousel, paged icon grid,
 * row of images, news list or rotating hot-topic line. Each method adds its section to the end of
 * the layout it is given, so the order of calls sets the order on screen. Item clicks pass the
 * item's URL to to_intent_web or JumpInterfaceUtil.setData, and images load through load_img or
 * BitmapUtils. The paged grids share the nested MyAdapter, AdPageAdapter and AdPageChangeListener
 * classes.
 */
package com.valmelia.basewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.CountEvent;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valmelia.adapter.ViewsLiveListAdapter;
import com.valmelia.adapter.ViewsMyGridViewAddTitleAdpter;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;
import com.valmelia.util.MyGridView;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.util.AdViewpagerUtil_Card;
import com.valmelia.util.AdViewpagerUtil_All;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyListView;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyStringUtils;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.AutoTextView;
import com.valmelia.view.MyImageView;
import com.valmelia.view.WrapContentHeightViewPager;
import com.valmelia.viewpager.transformer.AlphaPageTransformer;
import com.valmelia.viewpager.transformer.RotateDownPageTransformer;
import com.valmelia.viewpager.transformer.RotateUpPageTransformer;
import com.valmelia.viewpager.transformer.RotateYTransformer;
import com.valmelia.viewpager.transformer.ScaleInTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/*
 * app基础界面
 */

public class ValmeliaBaseView_old {

    /**
     * Pixel spacing shared by every builder as margins and padding. Because it is public, static
     * and mutable, a change affects every section built after it, across all callers.
     */
    public static int width_jiange=25;
    public static int height_jiange=25;

    private AutoTextView autoTextView;
    private AutoTextView autoTextView2;
    private AutoTextView autoTextView3;
    private Thread hotTimeThread;
    private Thread hotTimeThread2;
    private Thread hotTimeThread3;
    private List<shouyeitembean> shouyeitembeans;
    private List<shouyeitembean> shouyeitembeans2;
    private List<shouyeitembean> shouyeitembeans3;
    private boolean isCanOne = true;
    private boolean isCanTwo = true;
    private boolean isCanThree = true;
    private boolean isRunning = true;
    private boolean isRunning2 = true;
    private boolean isRunning3 = true;
    private int tickerItemCount = 1;
    private int myNums = 9;
    private int tickerItemCount2 = 1;
    private int myNums2 = 9;
    private int tickerItemCount3 = 1;
    private int myNums3 = 9;

    /**
     * Appends a horizontal row holding a thin decorative bar and a 16sp dark-grey title. The row
     * wraps its content and gets 25px margins on the left, top and right, with none at the bottom.
     */
    public static void create_title_bar(LinearLayout lineLayout, String str, final Context mcontext) {
        LinearLayout mLinearLayout=new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(width_jiange, height_jiange,width_jiange, 0);
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);
        //标题前的竖条
        ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953C45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 0, 0, 0);
        // The bar is 10px wide and as tall as the row. Its height therefore follows the title
        // text, with 8px cut from the top and bottom by the margins below.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.FILL_PARENT);
        lp1.setMargins(2, 8, 0,8);
        mLinearLayout.addView(imageView,lp1);
        //标题
        TextView RelaText=new TextView(mcontext);
        RelaText.setTextColor(0xff333333);
        RelaText.setTextSize(16);
        RelaText.setText(str);
        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 40px left margin separates the title from the bar.
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText,lp2);
    }

    /*
     * 中断线程
     */
    private void destroyThread(Thread thread) {
        try {
            if (thread != null && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(500);
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MyLog.i("中断线程错误");
        }
    }

    /*
      * 创建正文
      * ValmeliaBaseView 正文
      */
    public static void create_text(LinearLayout lineLayout, String str, final Context mcontext) {
        // Wraps the text in a full-width RelativeLayout and centres it there. The top margin is
        // twice height_jiange (50px at the default 25) and the bottom margin is one height_jiange,
        // so the text sits closer to whatever comes below it.
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp11.setMargins(0, height_jiange+height_jiange, 0, height_jiange);
        relaLayout.setLayoutParams(lp11);

        TextView PV_RelaText = new TextView(mcontext);
        PV_RelaText.setTextColor(Color.BLACK);

        PV_RelaText.setTextSize(15);
        PV_RelaText.setText(str);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relaLayout.addView(PV_RelaText,lp2);
        lineLayout.addView(relaLayout);
    }
    /*
    * 间隔
    */
    public static void create_space(LinearLayout lineLayout, int id, final Context mcontext) {
        // Appends a full-width light-grey band 20px high, with a height_jiange top margin, to
        // separate sections. The id argument is not read.
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        relaLayout.setBackgroundColor(0xffeaeaea);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 20);
        lp11.setMargins(0, height_jiange, 0, 0);
        relaLayout.setLayoutParams(lp11);
        lineLayout.addView(relaLayout);
    }
    /*
     * 创建分割线
     * lineLayout 添加到父容器
     */
    @SuppressLint("ResourceAsColor")
    public static void create_line(LinearLayout lineLayout, int id, final Context mcontext) {
        // Draws a divider as a 3px-high full-width container with width_jiange padding on each
        // side. Inside it, a grey TextView at 30% opacity is pinned to the bottom, so the line is
        // inset from both edges.
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 3);
        relaLayout.setPadding(width_jiange, 0, width_jiange, 0);
        lp11.setMargins(0, height_jiange, 0, 0);
        TextView textView = new TextView(mcontext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 3);
        textView.setBackgroundColor(Color.GRAY);
        textView.setAlpha((float) 0.3);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relaLayout.addView(textView,lp2);
        lineLayout.addView(relaLayout,lp11);
    }

    /*
     * 创建轮播广告
     * ValmeliaBaseView 得到轮播广告
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * id 标识
     * screenWidth 屏幕宽
     */
    public static void create_ad_viewpager(LinearLayout lineLayout, ArrayList<shouyebean> shouyebeans, int id, int screenWidth, final Context mcontext) {

        // The carousel is half the screen width tall, computed in integer math. For example, a
        // screenWidth of 1080 gives 540px and 721 gives 360px. The ViewPager fills this area, and
        // an 80px strip on top of its bottom edge holds the caption and the page dots.
        RelativeLayout relativeLayout = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenWidth * 1 / 2);
        relativeLayout.setLayoutParams(params2);
        lineLayout.addView(relativeLayout);

        //得到viewpager
        ViewPager viewPager = new ViewPager(mcontext);
        RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewPager.setLayoutParams(params_vp);
        relativeLayout.addView(viewPager);

        //把文字和viewpager得到的布局的底部对齐
        RelativeLayout Rel = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,80);
        params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        params_line.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(Rel,params_line);

        final TextView tx = new TextView(mcontext);

        tx.setShadowLayer(1, 3, 3, Color.BLACK);
        tx.setTextColor(Color.WHITE);
        tx.setMaxLines(1);
        tx.setPadding(20, 0, 0, 0);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.setMargins(width_jiange,0,10,0);
        Rel.addView(tx, params6);

        final RelativeLayout.LayoutParams params_rela=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //小圆点包裹集合
        RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        Rel.addView(relativeLayout2, params_rela);

        LinearLayout lin_dots = new LinearLayout(mcontext);
        final RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(width_jiange, 30, 30, 0);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout2.addView(lin_dots, params4);

        //取出图片、标题和链接
        String[] img_str;
        final List<String> string_list = new ArrayList<String>();
        final List<String> string_url = new ArrayList<String>();
        // One image URL, title and link are copied per item of group id. Because of the ""+
        // concatenation, a null field becomes the literal text "null" and not a null reference.
        img_str = new String[shouyebeans.get(id).getShouyeitembeans().size()];
        for (int i = 0; i < shouyebeans.get(id).getShouyeitembeans().size(); i++) {
            img_str[i] = ""+shouyebeans.get(id).getShouyeitembeans().get(i).getIMG();
            string_list.add(""+shouyebeans.get(id).getShouyeitembeans().get(i).getTITLE());
            string_url.add(""+shouyebeans.get(id).getShouyeitembeans().get(i).getURL());
        }
        try {
            // Only a non-empty group gets a caption and a pager set up. With zero items the
            // ViewPager and dot row stay empty, and the try block catches any exception thrown
            // while setting up.
            if ( shouyebeans.get(id).getShouyeitembeans().size() != 0) {
                //放标题
                tx.setText(""+string_list.get(0));
                //需要网络，获取图片
                AdViewpagerUtil_Card adViewpagerUtil = new AdViewpagerUtil_Card(mcontext, viewPager, lin_dots, 5, 0, img_str);
                adViewpagerUtil.initVps();
                adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil_Card.OnAdItemClickListener() {

                    @Override
                    public void onItemClick(View v, int flag) {
                        // The flag from the util is used directly as an index into string_url, so
                        // it must fall within 0 to n-1 for n items.
                        to_intent_web(string_url.get(flag).toString(),mcontext);
                    }
                });
                adViewpagerUtil.setOnAdPageChangeListener(new AdViewpagerUtil_Card.OnAdPageChangeListener() {
                    @Override
                    public void onPageSelected(int arg0) {
                        // Maps the selected pager position to a caption. Positions 1 to n give
                        // titles 0 to n-1, position 0 is clamped to 1 and position n+1 is clamped
                        // to n. For example, with 3 images position 2 shows title 1, and position
                        // 4 is clamped to 3 and shows title 2.
                        if (arg0 == 0) {
                            arg0 = 1;
                        }
                        if (arg0 == img_str.length + 1) {
                            arg0 = img_str.length;
                        }
                        tx.setText(""+string_list.get(arg0- 1));
                    }
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 创建栏目导航
     * ValmeliaBaseView 栏目导航
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * id 标识
     * width_four_img_jian 标识
     * mcontext
     */
    public static void create_menu_viewpager(LinearLayout lineLayout, ArrayList<shouyebean> shouyebeans, int id, int width_four_img_jian, final Context mcontext) {
        // Builds a swipeable grid of menu entries, with 8 entries per page in 4 columns, and adds
        // a row of page dots only when there are more than 8 entries. The entries are first turned
        // into maps, then cut into pages of MyGridView, and finally placed in a
        // WrapContentHeightViewPager through AdPageAdapter.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        List<View> gridViewlist = new ArrayList<View>();
        int next = 0;

        // 当前页面
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        //定义一个ImageView的数组，小点的数目是集合类的对象的数目
        ImageView[] imageViews = null;

        //具体的设置 底部小圆点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        //这里设计高度为自适应
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

        //底部小圆点的布局容器
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        final LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        final LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);

        final WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        MyLog.i("导航栏数量:" + shouyebeans.get(id).getShouyeitembeans().size());
        // The filter below drops only entries whose title is null. An empty title passes the inner
        // null check, so "" titles are kept along with all non-empty ones.
        if (shouyebeans.get(id) != null) {
            //1.移除标题为null的数据
            for (int j = 0; j < shouyebeans.get(id).getShouyeitembeans().size(); j++) {
                if (TextUtils.isEmpty(shouyebeans.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    if (shouyebeans.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                        shouyeitembean shouyeitembean = shouyebeans.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                } else {
                    shouyeitembean shouyeitembean = shouyebeans.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                }
            }

            //2.填充数据
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", (arrayListRemoveNoTitle.get(i).getIMG() == null) ? "" : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title", (arrayListRemoveNoTitle.get(i).getTITLE() == null) ? "" : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url", (arrayListRemoveNoTitle.get(i).getURL() == null) ? "" : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }

        int i = 0;
        System.out.println("getGridView" + listView.size());
        //每8个item一页
        while (true) {
            // Pages are cut at next, next+8 and so on. For 20 entries: result 8 is below 20, so
            // entries 0 to 7 form a page; result 16 gives entries 8 to 15; result 24 reaches 20
            // and 24-20=4 is at most 8, so entries 16 to 19 form the last page and the loop ends.
            int result = next + 8;
            System.out.println("result" + result);
            // This branch covers the last page. With exactly 8 entries, result 8 equals the size,
            // so one page holds entries 0 to 7. With no entries, 8-0=8 still passes, so one empty
            // grid page is added.
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 8) {
                    //最后一页一些item
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    // 将Item添加至GridView
                    final MyGridView gridView = new MyGridView(mcontext);
                    // 给这个网格viewpager添加内边距
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);

                    // 这里可以改变GridView每行显示的个数
                    gridView.setNumColumns(4);
                    // 封装GridView的每个Item布局文件
                    MyAdapter myAdapter = new MyAdapter(gridlist, mcontext, new BitmapUtils(mcontext));

                    // 封装GridView的Adapter
                    gridView.setAdapter(myAdapter);

                    // Setting next only records where the last page ended. The break that follows
                    // ends the loop.
                    next = listView.size() - 1;
                    //将gridView存储到ArrayList集合中
                    gridViewlist.add(gridView);
                    break;
                } else {
                    break;
                }
            } else {
                System.out.println("result+kkkkkkkkkk" + result);
                // 将Item添加至GridView
                final MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // 这里可以改变GridView每行显示的个数
                gridView.setNumColumns(4);
                //将刚才的数据交给将为集合
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                // For a full page, entries next to result-1 are copied, which is exactly 8
                // entries, and next moves on to result.
                for (i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }

                // 封装GridView的每个Item布局文件
                MyAdapter myAdapter = new MyAdapter(gridlist, mcontext, new BitmapUtils(mcontext));
                // 封装GridView的Adapter
                gridView.setAdapter(myAdapter);
                next = result;
                // 将gridView存储到ArrayList集合中
                gridViewlist.add(gridView);
            }
        }
        // Dots are built only for more than 8 entries, one per page, and the first is marked as
        // focused. For example, 20 entries give 3 pages and 3 dots.
        if (listView == null || listView.size() > 8){
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int a = 0; a < gridViewlist.size(); a++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12,12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[a] = imageView;

                if (a == 0) {
                    //默认选中第一张图片
                    imageViews[a].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[a].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[a]);
            }
        }

        AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
        // The offscreen limit is the page count divided by 8, which is 0 for fewer than 8 pages.
        // ViewPager replaces a value below 1 with its default of 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, atomicInteger));
        final LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (i = 0; i < gridViewlist.size(); i++) {
            final GridView view = (GridView) gridViewlist.get(i);
            // A tap reads the tapped entry's map from the grid's own adapter and opens its url.
            // The value is "" when the item had no URL.
            view.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                    to_intent_web("" + item.get("url").toString(),mcontext);
                }
            });
        }
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // The dot row goes below the grid only under the same more-than-8 condition that created
        // the dots.
        if (listView == null || listView.size() > 8) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }

    /*
     * 创建栏目导航(导航无页码数)
     * ValmeliaBaseView 栏目导航
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * id 标识
     * width_four_img_jian 标识
     * mcontext
     */
    public static void create_menu_viewpager_nopage(LinearLayout lineLayout, ArrayList<shouyebean> shouyebeans, int id, int width_four_img_jian, final Context mcontext) {
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        List<View> gridViewlist = new ArrayList<View>();
        // next starts at 100, so the first computed result is 108, and the branches below test
        // against that value.
        int next = 100;

        // 当前页面
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        //定义一个ImageView的数组，小点的数目是集合类的对象的数目
        ImageView[] imageViews = null;

        //具体的设置 底部小圆点
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        //这里设计高度为自适应
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

        //底部小圆点的布局容器
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        final LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        final LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);

        final WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        if (shouyebeans.get(id) != null) {
            //1.移除标题为null的数据
            for (int j = 0; j < shouyebeans.get(id).getShouyeitembeans().size(); j++) {
                // The nested checks keep any entry whose title is non-null, including empty
                // titles, and drop only entries with a null title.
                if (TextUtils.isEmpty(shouyebeans.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    if (TextUtils.isEmpty(shouyebeans.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        if (shouyebeans.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                            shouyeitembean shouyeitembean = shouyebeans.get(id).getShouyeitembeans().get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean);
                        }
                    } else {
                        shouyeitembean shouyeitembean = shouyebeans.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean);
                    }
                } else {
                    shouyeitembean shouyeitembean = shouyebeans.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                }
            }

            //2.填充数据
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", (arrayListRemoveNoTitle.get(i).getIMG() == null) ? "" : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title", (arrayListRemoveNoTitle.get(i).getTITLE() == null) ? "" : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url", (arrayListRemoveNoTitle.get(i).getURL() == null) ? "" : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }

        int i = 0;
        System.out.println("getGridView" + listView.size());
        while (true) {

            // First pass: result is 108. For 0 to 99 entries, 108 minus the size is more than 8,
            // so the result==108 branch places every entry on a single page. For example, 12
            // entries give one page of 12. For 100 to 108 entries, the first branch runs and the
            // page holds only the entries from index 100 on.
            int result = next + 8;
            System.out.println("result" + result);
            if (listView.size() == 0 || result >= listView.size() ) {
                if (result - listView.size() <= 8) {
                    //最后一页一些item
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    // 将Item添加至GridView
                    final MyGridView gridView = new MyGridView(mcontext);
                    // 给这个网格viewpager添加内边距
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);

                    // 这里可以改变GridView每行显示的个数
                    gridView.setNumColumns(4);
                    // 封装GridView的每个Item布局文件
                    MyAdapter myAdapter = new MyAdapter(gridlist, mcontext, new BitmapUtils(mcontext));

                    // 封装GridView的Adapter
                    gridView.setAdapter(myAdapter);

                    next = listView.size() - 1;
                    //将gridView存储到ArrayList集合中
                    gridViewlist.add(gridView);
                    break;
                } else if (result==108) {
                    //全部item放在一页
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (i = 0; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    // 将Item添加至GridView
                    final MyGridView gridView = new MyGridView(mcontext);
                    // 给这个网格viewpager添加内边距
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);

                    // 这里可以改变GridView每行显示的个数
                    gridView.setNumColumns(4);
                    // 封装GridView的每个Item布局文件
                    MyAdapter myAdapter = new MyAdapter(gridlist, mcontext, new BitmapUtils(mcontext));

                    // 封装GridView的Adapter
                    gridView.setAdapter(myAdapter);

                    //将gridView存储到ArrayList集合中
                    gridViewlist.add(gridView);
                    break;
                } else {
                    break;
                }
            } else {
                // This path runs only for more than 108 entries. It copies entries 100 to 107,
                // sets next to 108, and paging then continues in steps of 8.
                System.out.println("result+kkkkkkkkkk" + result);
                // 将Item添加至GridView
                final MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // 这里可以改变GridView每行显示的个数
                gridView.setNumColumns(4);
                //将刚才的数据交给将为集合
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }

                // 封装GridView的每个Item布局文件
                MyAdapter myAdapter = new MyAdapter(gridlist, mcontext, new BitmapUtils(mcontext));
                // 封装GridView的Adapter
                gridView.setAdapter(myAdapter);
                next = result;
                // 将gridView存储到ArrayList集合中
                gridViewlist.add(gridView);
            }
        }
        if (listView != null && listView.size() <= 8) {

        }

        AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
        // Usually there is only one page here, so the division gives 0, and ViewPager uses its
        // default limit instead.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        // imageViews is never filled in this method, so the listener receives no dot views.
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, atomicInteger));
        final LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (i = 0; i < gridViewlist.size(); i++) {
            final GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                    to_intent_web("" + item.get("url").toString(),mcontext);
                }
            });
        }
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 8) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }


    /*
      * 创建一行四个图文入口
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * id 标识
     * width_four_img_jian 图片左右内边距
     * mcontext
     * */
    public static void create_menu_vp_gd(LinearLayout lineLayout, ArrayList<shouyebean> shouyebeans, int id, int width_four_img_jian, final Context mcontext) {
        // Appends one horizontal row of up to four image-and-title entries, each taking an equal
        // share of the width. width_four_img_jian sets the left and right padding around each
        // image.
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.WHITE);
        //这里设计高度为自适应
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_rela.setMargins(width_jiange, height_jiange, width_jiange, 0);
        relativeLayout_vp_gd.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);

        // Math.min caps the row at four entries. A group with 2 entries makes 2 cells that each
        // take half the width.
        for (int i = 0; i < Math.min(4, shouyebeans.get(id).getShouyeitembeans().size()); i++) {
            final LinearLayout layout = new LinearLayout(mcontext);
            // A cell becomes clickable only when its URL is non-empty. The URL is kept in the
            // view's tag, and the click handler reads it back from there.
            if (!TextUtils.isEmpty(shouyebeans.get(id).getShouyeitembeans().get(i).getURL())) {
                layout.setTag("" + shouyebeans.get(id).getShouyeitembeans().get(i).getURL());
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        to_intent_web("" + layout.getTag(),mcontext);
                    }
                });
            }
            layout.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 makes every cell the same width, whatever the length of its
            // title.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(mcontext);
            LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(param_img);
            imageView.setPadding(width_four_img_jian, 10, width_four_img_jian, 10);
            // Each image goes through load_img, so GIF URLs are downloaded and animated while
            // other URLs use BitmapUtils. A new BitmapUtils is created for each cell.
            load_img(shouyebeans.get(id).getShouyeitembeans().get(i).getIMG(), imageView, new BitmapUtils(mcontext));
            layout.addView(imageView);

            TextView textView = new TextView(mcontext);
            LinearLayout.LayoutParams param_txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(param_txt);
            textView.setText(shouyebeans.get(id).getShouyeitembeans().get(i).getTITLE());
            textView.setTextSize(15);
            textView.setTextColor(Color.BLACK);
            textView.setSingleLine();
            layout.addView(textView);
            relativeLayout_vp_gd.addView(layout);
        }
        lineLayout.addView(relativeLayout_vp_gd);
    }


    /*
      * 创建gd网络 没标题两张或三张图
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * id 标识
     * num 图片数
     * mcontext
     */
    public static void create_gd(LinearLayout lineLayout, final ArrayList<shouyebean> shouyebeans, final int id, int num, final Context mcontext) {
        // Appends a row of two or three untitled images of equal width. For any num other than 2
        // or 3, the row is still added but has no children.
        LinearLayout linearLayout1 = new LinearLayout(mcontext);
        LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row margin is width_jiange minus 10 (15px at the default). Adding each image's own
        // 10px side margins brings the outer edges back to 25px.
        params_layout.setMargins(width_jiange - 10, width_jiange, width_jiange - 10, 0);
        linearLayout1.setLayoutParams(params_layout);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        if (num == 2) {
            final GifImageView img = new GifImageView(mcontext);
            GifImageView img2 = new GifImageView(mcontext);
            img.setAdjustViewBounds(true);
            img2.setAdjustViewBounds(true);
            // One params object is shared by all images. That is possible because every image uses
            // the same weight and margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(10, 0, 10, 0);
            img.setLayoutParams(params);
            img2.setLayoutParams(params);
            linearLayout1.addView(img);
            linearLayout1.addView(img2);
            // The URL is looked up only when the image is clicked, using the captured list and id.
            // The data present at click time therefore decides the target, and the group must hold
            // at least num items.
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_intent_web(""+(shouyebeans.get(id).getShouyeitembeans().get(0).getURL()),mcontext);
                }
            });
            img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_intent_web(""+(shouyebeans.get(id).getShouyeitembeans().get(1).getURL()),mcontext);
                }
            });
            // Images are loaded by position: item 0 goes to the first view, item 1 to the second,
            // and item 2 to the third when num is 3.
            load_img(shouyebeans.get(id).getShouyeitembeans().get(0).getIMG(), img, new BitmapUtils(mcontext));
            load_img(shouyebeans.get(id).getShouyeitembeans().get(1).getIMG(), img2, new BitmapUtils(mcontext));
        } else if (num == 3) {
            final GifImageView img = new GifImageView(mcontext);
            GifImageView img2 = new GifImageView(mcontext);
            GifImageView img3 = new GifImageView(mcontext);
            img.setAdjustViewBounds(true);
            img2.setAdjustViewBounds(true);
            img3.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(10, 0, 10, 0);
            img.setLayoutParams(params);
            img2.setLayoutParams(params);
            img3.setLayoutParams(params);
            linearLayout1.addView(img);
            linearLayout1.addView(img2);
            linearLayout1.addView(img3);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_intent_web(""+(shouyebeans.get(id).getShouyeitembeans().get(0).getURL()),mcontext);
                }
            });
            img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_intent_web(""+(shouyebeans.get(id).getShouyeitembeans().get(1).getURL()),mcontext);
                }
            });
            img3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_intent_web(""+(shouyebeans.get(id).getShouyeitembeans().get(2).getURL()),mcontext);
                }
            });
            load_img(shouyebeans.get(id).getShouyeitembeans().get(0).getIMG(), img, new BitmapUtils(mcontext));
            load_img(shouyebeans.get(id).getShouyeitembeans().get(1).getIMG(), img2, new BitmapUtils(mcontext));
            load_img(shouyebeans.get(id).getShouyeitembeans().get(2).getIMG(), img3, new BitmapUtils(mcontext));
        }
        lineLayout.addView(linearLayout1);
    }


    /*
     * 创建gd网络 有标题
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * mid 标识
     * num 列数
     * mcontext
     */

    public static void create_gd_addTitle(LinearLayout lineLayout, ArrayList<shouyebean> shouyebeans, int mid, int num, final Context mcontext) {
        // Builds a grid with num columns from the entries of group mid that have non-empty titles.
        // Empty or null titles are left out, and a null or empty entry list gives an empty grid.
        List<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        if (shouyebeans.get(mid).getShouyeitembeans() != null && shouyebeans.get(mid).getShouyeitembeans().size() > 0) {
            //1.移除数据为空的数据
            for (int j = 0; j < shouyebeans.get(mid).getShouyeitembeans().size(); j++) {
                if (!TextUtils.isEmpty(shouyebeans.get(mid).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean shouyeitembean = shouyebeans.get(mid).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                }
            }
        }

        final MyGridView gridView = new MyGridView(mcontext);
        gridView.setNumColumns(num);
        // The view id is the group index, so views for different groups get different ids.
        gridView.setId(mid);
        gridView.setSelector(com.valmelia.libs.R.color.transparent);
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);

        // The adapter and the click handler both use the same filtered list. A grid position
        // therefore points to the same entry in both, even after entries were skipped.
        ViewsMyGridViewAddTitleAdpter gridViewAdpter2 = new ViewsMyGridViewAddTitleAdpter(mcontext, arrayListRemoveNoTitle);
        gridView.setAdapter(gridViewAdpter2);

        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        params1.setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(params1);

        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                to_intent_web("" + arrayListRemoveNoTitle.get(position).getURL(),mcontext);
            }
        });
        lineLayout.addView(gridView);
    }

    /*
    *创建列表新闻
    */
    public static void create_list_news(LinearLayout lineLayout, ArrayList<shouyebean> shouyebeans, int mid, final Context mcontext, int screenWidth) {
        // Appends a MyListView of the group's entries, drawn by ViewsLiveListAdapter, which also
        // receives the screen width. The list gets the group index as its id and a 1px divider
        // taken from a colour resource.
        final MyListView listview = new MyListView(mcontext);
        listview.setId(mid);
        listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
        listview.setDividerHeight(1);
        // Focus is turned off on the list, both normal and in touch mode.
        listview.setFocusable(false);
        listview.setFocusableInTouchMode(false);
        listview.setBackgroundColor(Color.WHITE);
        ViewsLiveListAdapter liveListAdapter = new ViewsLiveListAdapter(shouyebeans.get(mid).getShouyeitembeans(), mcontext, screenWidth);
        listview.setAdapter(liveListAdapter);
        final LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params11.setMargins(0, 0, 0, 0);
        listview.setLayoutParams(params11);
        lineLayout.addView(listview);
    }

    /*
     * 创建一大张图片
     * ValmeliaBaseView 图片
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * id 标识
     * mcontext
     */
    public static void create_img(LinearLayout lineLayout, final ArrayList<shouyebean> shouyebeans, final int id, final Context mcontext) {
        // Appends one full-width image for the first entry of group id, with width_jiange margins
        // on the sides and height_jiange above. The group must hold at least one entry, because
        // item 0 is read at once.
        final GifImageView img = new GifImageView(mcontext);
        img.setId(id);
        // setAdjustViewBounds lets the height follow the image's aspect ratio inside the
        // full-width WRAP_CONTENT layout.
        img.setAdjustViewBounds(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(width_jiange, height_jiange, width_jiange, 0);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in create_gd, the URL is read at click time, not when the view is built.
                to_intent_web(""+(shouyebeans.get(id).getShouyeitembeans().get(0).getURL()),mcontext);
            }
        });
        load_img(shouyebeans.get(id).getShouyeitembeans().get(0).getIMG(), img, new BitmapUtils(mcontext));
        img.setLayoutParams(params);
        lineLayout.addView(img);
    }

    /*
     * 创建加载失败界面
     * ValmeliaBaseView 加载失败界面
     * lineLayout 添加到父容器
     * mcontext
     */
    public static void create_error(LinearLayout lineLayout, final Context mcontext) {
        // Appends a black RelativeLayout sized to match its parent, with no content, as the view
        // for a failed load.
        RelativeLayout relativeLayout_vp_gd = new RelativeLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundResource(R.color.black);
        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
    }

    /*
     * 创建轮播图
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * screenWidth 屏幕宽
     * style 11为可横向滑动的列表，其余为带切换动画的轮播
     * leftWidth 数据左边/右边留白
     * topWidth 数据上方留白
     */
    public static void CreateSlider_all(String formChannel, LinearLayout lineLayout, final Context mcontext, shouyebean shouyebeans, int screenWidth, final int leftWidth, int topWidth, int style, double scale, double horizontalScale, final int horizontalSpacing, boolean isRadius, String isShowTextStr, double showTitleBgOpacity, String fontColor) {
        // A non-empty channel name gets a trailing slash so it can be joined into the traffic
        // path. For example, "news" becomes "news/", and empty or null becomes "".
        final String finalFormChannel = TextUtils.isEmpty(formChannel)?"":formChannel+"/";
        final List<String> string_list = new ArrayList<String>();
        final List<String> string_url = new ArrayList<String>();
        // The array is sized from the item count before either branch runs. Only the carousel
        // branch fills and reads it.
        final String[] img_str = new String[shouyebeans.getShouyeitembeans().size()];
        //style 11不要大图，使用可横向滑动的列表
        if (style==11) {
            final BitmapUtils bitmapUtils=new BitmapUtils(mcontext);

            HorizontalScrollView scrollView=new HorizontalScrollView(mcontext);
            scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

            scrollView.setHorizontalScrollBarEnabled(false);//水平滚动条是否显示
            // A scale of zero or below falls back to 0.5. The strip is then half the screen width
            // tall, for example 540px on a 1080px screen.
            if (scale<=0){
                scale=0.5;
            }
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(screenWidth*(scale)));
            lp.setMargins(0, topWidth, 0, 0);
            scrollView.setLayoutParams(lp);

            LinearLayout linearLayout_1=new LinearLayout(mcontext);
            LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(screenWidth*(scale)));
            linearLayout_1.setLayoutParams(lp1);
            linearLayout_1.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_1.setPadding(leftWidth, 0, leftWidth, 0);
            if (shouyebeans.getShouyeitembeans().size()>0){
                    for (int i=0;i<shouyebeans.getShouyeitembeans().size();i++) {
                        final int position=i;
                        // Each card is inflated from item_galley_slider and looked up by its ids.
                        // The card layout must therefore contain a RelativeLayout, a MyImageView
                        // and a TextView with those ids.
                        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_galley_slider,
                                null);
                        final RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.layout_item_gally_slider);
                        final MyImageView img=(MyImageView)view.findViewById(R.id.img_item_gally_slider);
                        final TextView title=(TextView)view.findViewById(R.id.text_item_gally_slider);
                        title.setShadowLayer(1, 3, 3, Color.BLACK);
                        title.setTextColor(Color.WHITE);
                        img.setRound(10,10,10,10);

                        // isShowTextStr must be non-null, because equals is called on it. The
                        // value "2" hides the card captions.
                        if(isShowTextStr.equals("2")){
                            title.setVisibility(View.GONE);
                        }

                        if (scale<=0){
                            scale=0.5;
                        }
                        // Each card is two fifths of the screen wide, for example 432px at 1080,
                        // and as tall as the strip, with 10px side and 20px vertical margins. From
                        // about three cards on, the content becomes wider than the screen and can
                        // be scrolled.
                        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(screenWidth*2/5,(int)(screenWidth*(scale)));
                        lp2.setMargins(10, 20, 10, 20);
                        layout.setLayoutParams(lp2);
                        layout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyLog.i("这一块似乎并米有走");
                                // The position captured for each card picks that card's URL, which
                                // goes straight to JumpInterfaceUtil.setData without the home-page
                                // title that to_intent_web adds.
                                JumpInterfaceUtil.setData(mcontext, shouyebeans.getShouyeitembeans().get(position).getURL(), null, null);
                            }
                        });
                        linearLayout_1.addView(view);
                        bitmapUtils.display(img,shouyebeans.getShouyeitembeans().get(i).getIMG());
                        title.setText(shouyebeans.getShouyeitembeans().get(i).getTITLE());
                    }
            }
            scrollView.addView(linearLayout_1);
            lineLayout.addView(scrollView);
        }else {
        //以下是style可变化的格式
        final RelativeLayout relativeLayout = new RelativeLayout(mcontext);
        // The same 0.5 fallback applies here. The carousel height is screenWidth*scale cast to
        // int, for example 1080*0.4 gives 432px.
        if (scale<=0){
            scale=0.5;
        }
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(screenWidth*(scale)));
        relativeLayout.setLayoutParams(params2);
    relativeLayout.setPadding(0, topWidth, 0, 0);
    lineLayout.addView(relativeLayout);

    //得到viewpager
    final ViewPager viewPager = new ViewPager(mcontext);
    RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

    //左右留出边距，一屏可以显示多个
    if (horizontalScale<=0){
        horizontalScale=0;
    }
    params_vp.setMargins((int)(screenWidth*(horizontalScale)), 0, (int)(screenWidth*(horizontalScale)), 0);

    viewPager.setLayoutParams(params_vp);
    // Styles 1 to 5 each pick one page transformer. Style 0 and any other value keep the
    // ViewPager's default slide.
    if (style==1){
        viewPager.setPageTransformer(true,new  ScaleInTransformer());
    }else if (style==2){
        viewPager.setPageTransformer(true,new  RotateYTransformer());
    }else if (style==3){
        viewPager.setPageTransformer(true,new  RotateUpPageTransformer());
    }else if (style==4){
        viewPager.setPageTransformer(true,new  RotateDownPageTransformer());
    }else if (style==5){
        viewPager.setPageTransformer(true,new  AlphaPageTransformer());
    }
    // Turning off child clipping on both the container and the pager lets neighbouring pages draw
    // inside the side insets set above.
    relativeLayout.setClipChildren(false);
    viewPager.setClipChildren(false);

    viewPager.setPageMargin(horizontalSpacing);
    viewPager.setOffscreenPageLimit(4);
    relativeLayout.addView(viewPager);


    //把文字和viewpager得到的布局的底部对齐
    final RelativeLayout Rel = new RelativeLayout(mcontext);
    RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,80);
    params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
    params_line.addRule(RelativeLayout.CENTER_VERTICAL);
    relativeLayout.addView(Rel,params_line);

    final TextView tx = new TextView(mcontext);
    // An opacity of zero or below leaves the caption strip transparent and relies on a text
    // shadow. Otherwise the strip is black with alpha 255*opacity, for example 0.5 gives 127.
    if (showTitleBgOpacity<=0){
        tx.setShadowLayer(1, 3, 3, Color.BLACK);
    }else{
        Rel.setBackgroundColor(Color.BLACK);
        Rel.getBackground().setAlpha((int) (255 * (showTitleBgOpacity)));
    }

    // "1" always shows the caption strip and "2" always hides it. Any other value shows it only
    // for style 0 with no side insets, meaning a plain full-width carousel.
    if(isShowTextStr.equals("1")){
        Rel.setVisibility(View.VISIBLE);
    }else if(isShowTextStr.equals("2")){
        Rel.setVisibility(View.GONE);
    }else{
        if(style==0 && horizontalScale==0){
            Rel.setVisibility(View.VISIBLE);
        }else{
            Rel.setVisibility(View.GONE);
        }
    }

    // An empty colour string, or one that ColorStrToIntUtil.Str2Int rejects with an exception,
    // falls back to white text with a black shadow.
    if (TextUtils.isEmpty(fontColor)){
        tx.setShadowLayer(1, 3, 3, Color.BLACK);
        tx.setTextColor(Color.WHITE);
    }else{
        try {
            tx.setTextColor(ColorStrToIntUtil.Str2Int(fontColor));
        }catch (Exception e){
            tx.setShadowLayer(1, 3, 3, Color.BLACK);
            tx.setTextColor(Color.WHITE);
        }
    }

    tx.setMaxLines(1);
    tx.setPadding(40, 0, 40, 0);
    RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    params6.addRule(RelativeLayout.CENTER_VERTICAL);
    params6.setMargins(leftWidth,0,0,0);
    Rel.addView(tx, params6);

    final RelativeLayout.LayoutParams params_rela=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    //小圆点包裹集合
    RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
    params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
    Rel.addView(relativeLayout2, params_rela);

    LinearLayout lin_dots = new LinearLayout(mcontext);
    final RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The dot row is pinned to the right of the strip with a 60px right margin and leftWidth on
    // the left.
    params4.setMargins(leftWidth, 30, 60, 0);
    params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

    params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayout2.addView(lin_dots, params4);

    if(img_str.length>=3){
        viewPager.setOffscreenPageLimit(2);
    }
    //取出图片、标题和链接
    for (int i = 0; i < shouyebeans.getShouyeitembeans().size(); i++) {
        img_str[i] = ""+shouyebeans.getShouyeitembeans().get(i).getIMG();
        string_list.add(""+shouyebeans.getShouyeitembeans().get(i).getTITLE());
        string_url.add(""+shouyebeans.getShouyeitembeans().get(i).getURL());
    }
    try {
        if ( shouyebeans.getShouyeitembeans().size() != 0) {
            //放标题
            tx.setText(""+string_list.get(0));
            //需要网络，获取图片
            AdViewpagerUtil_All adViewpagerUtil = new AdViewpagerUtil_All(mcontext, viewPager, lin_dots, 5, 0, img_str, isRadius);
            adViewpagerUtil.initVps();
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil_All.OnAdItemClickListener() {
                @Override
                public void onItemClick(View v, int flag) {
                    //流量统计
                    if (Myurl.isOpenTraffic()) {
                        TrafficUtils.screen( "新闻/"+finalFormChannel+"轮播图/"+string_list.get(flag),string_url.get(flag));
                    }
                    //事件统计
                    CountEvent eventEx =Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(string_list.get(flag),30), null, null);
                    CountEvent eventEx2 = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(string_list.get(flag),30),null,null,null,null);
                    Monitor.CountEvent(mcontext, CountEventIds.SLIDELIST.GetEventId()+"" , eventEx, eventEx2);

                    JumpInterfaceUtil.setData(mcontext, string_url.get(flag), null, null);
                }
            });
            adViewpagerUtil.setOnAdPageChangeListener(new AdViewpagerUtil_All.OnAdPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // Same position-to-title mapping as in create_ad_viewpager. Position 0 is
                    // clamped to 1, n+1 is clamped to n, and title arg0-1 is shown.
                    if (arg0 == 0) {
                        arg0 = 1;
                    }
                    if (arg0 == img_str.length + 1) {
                        arg0 = img_str.length;
                    }
                    tx.setText(""+string_list.get(arg0- 1));
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    }
    }



    /*
      *创建 动态热点跳转
     * lineLayout 添加到父容器
     * shouyebeans 数据来源
     * mcontext
     * */
    public static void CreateHot_3D_1(float scale, String titleType, String titleCont ,LinearLayout lineLayout,final Context mcontext,final shouyebean shouyebeans, int screenWidth,final int leftWidth,int topWidth,int percent,BitmapUtils bitmapUtils) {
        // Appends a white row with a heading and a line of text that switches to the next entry's
        // title every 4 seconds. titleType chooses the heading: "text" shows titleCont, "icon"
        // loads titleCont as an image URL, and any other value shows a coloured bar and a fixed
        // label. titleType must be non-null.
        LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftWidth, leftWidth, leftWidth, 0);
        mLinearLayout.setBackgroundColor(Color.WHITE);
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        //主题色
        String mainColor = SharedUtils.GetMainColor(mcontext);
        Log.e("yanse",mainColor);
        int colors= ColorStrToIntUtil.mainColorStr2Int(mainColor);
        Log.e("yanse",colors+"");
        if (titleType.equals("text")) {
            TextView RelaText=new TextView(mcontext);

            // When Myurl.Area_id equals this fixed id, the heading uses the main colour. All other
            // areas get red.
            if ("19asdc".equals(Myurl.Area_id)){//该地区热点颜色为主题色
                RelaText.setTextColor(colors);
            }else {
                RelaText.setTextColor(Color.RED);
            }

            RelaText.setTextSize(16);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 0);
            mLinearLayout.addView(RelaText,lp2);
        }else if (titleType.equals("icon")) {
            ImageView imageView_icon = new ImageView(mcontext);
            imageView_icon.setPadding(0, 3, 0, 3);

            bitmapUtils.display(imageView_icon,titleCont);

            // The icon is 40 units wide unless scale is at least 1. The layout is twice that width
            // and 80px high, for example scale 1.5 gives 60 and a 120x80 box.
            int width=40;
            if (scale>=1){
                width=(int)(40* scale);
            }
            LinearLayout.LayoutParams lp_icon=new LinearLayout.LayoutParams(width*2,80,0);
            lp_icon.setMargins(0, 0, 0, 0);
            mLinearLayout.addView(imageView_icon,lp_icon);
        }else {
            //标题前的竖条
            ImageView imageView = new ImageView(mcontext);
            imageView.setBackgroundColor(0x953C45);
            imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
            imageView.setPadding(0, 3, 0, 3);
            // The cast requires shouyeimage_bg to inflate as a GradientDrawable, so that its fill
            // can be recoloured to the main colour.
            GradientDrawable mGroupDrawable = (GradientDrawable)imageView.getBackground();
            mGroupDrawable.setColor(colors);//设置颜色
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.FILL_PARENT);
            lp1.setMargins(2, 8, 0, 8);
            mLinearLayout.addView(imageView,lp1);

            //标题
            TextView RelaText=new TextView(mcontext);

            if ("19asdc".equals(Myurl.Area_id)){//该地区热点颜色为主题色
                RelaText.setTextColor(colors);
            }else {
                RelaText.setTextColor(Color.RED);
            }

            RelaText.setTextSize(16);
            RelaText.setText("热点");
            LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText,lp2);
        }

        //创建动态热点文本
        final AutoTextView autoTextView = new AutoTextView(mcontext);
    // The ticker is built only when the first entry has a non-empty title. Otherwise the row holds
    // just the heading.
    if (shouyebeans.getShouyeitembeans().size() > 0 && !TextUtils.isEmpty(shouyebeans.getShouyeitembeans().get(0).getTITLE())){
        autoTextView.setText(shouyebeans.getShouyeitembeans().get(0).getTITLE());
        final LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_auto_text.setMargins(leftWidth,0,0,0);
        autoTextView.setLayoutParams(params_auto_text);
        mLinearLayout.addView(autoTextView);

        //每4秒切换一条
        final Handler handler = new Handler();
        // Each run first schedules the next run 4000ms later and then advances the text, so the
        // loop keeps itself going for as long as the runnable is posted.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (shouyebeans.getShouyeitembeans().size() > 0) {
                    if (autoTextView != null && mcontext!=null) {
                        handler.postDelayed(this, 4000);
                        autoTextView.setNumAndOne();
                        // AutoTextView's counter is wrapped with the entry count. For example,
                        // with 3 entries a counter of 4 shows entry 1.
                        int num = autoTextView.getNum() % shouyebeans.getShouyeitembeans().size();
                        String newStr=shouyebeans.getShouyeitembeans().get(num).getTITLE();
                        autoTextView.setText(newStr);
                    }
                }
            }
        };
        // The first switch happens 4 seconds after the row is built. Until then the first title
        // set above stays visible.
        handler.postDelayed(runnable, 4000);
        // The handler and runnable are given to AutoTextView, which receives them to stop the loop
        // while the view is detached.
        autoTextView.stopWhileDetached(handler, runnable);

        autoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click uses the same counter modulo count, so it opens the URL of the title on
                // screen at that moment.
                String url = shouyebeans.getShouyeitembeans().get(autoTextView.getNum() % shouyebeans.getShouyeitembeans().size()).getURL();
                JumpInterfaceUtil.setData(mcontext, url, null, null);
            }
        });
    }

    }

    /*
     * 加载图片，GIF图单独下载后显示
     */
    public static void load_img(String img_url, final ImageView imageView, BitmapUtils bitmapUtils) {
        // The eight suffix checks cover every upper- and lower-case spelling of ".gif", so
        // together they act as a case-insensitive test. A null URL skips the GIF path and goes to
        // BitmapUtils.
        if (img_url != null && (img_url.endsWith(".gif") || img_url.endsWith(".GIF") || img_url.endsWith(".Gif") || img_url.endsWith(".GIf") || img_url.endsWith(".gIF") || img_url.endsWith(".GiF") || img_url.endsWith(".giF") || img_url.endsWith(".gIf"))) {
            // GIFs are downloaded as raw bytes, because BitmapUtils would show them as still
            // images. GifDrawable then decodes the bytes into an animated drawable.
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(img_url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] bytes) {
                    // If decoding throws, gifFromBytes stays null, and setImageDrawable(null)
                    // clears the image view.
                    GifDrawable gifFromBytes = null;
                    try {
                        gifFromBytes = new GifDrawable(bytes);
                    } catch (IOException e) {
                        MyLog.i("加载图失败");
                    }
                    imageView.setImageDrawable(gifFromBytes);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                }
            });
        } else {
            bitmapUtils.display(imageView, img_url);
        }
    }

    /*跳转 标题为首页*/
    public static void to_intent_web(String url,Context mcontext) {
        // Every section that uses this helper opens the URL with a fixed home-page title, which
        // the Chinese text "首页" expresses.
        JumpInterfaceUtil.setDate2(mcontext, url, null, "首页");
    }

    /*
      * 具体的设置MyAdapter
      */
    @SuppressLint("ViewHolder")
    private static class MyAdapter extends BaseAdapter {
        /**
         * Map entries come from the paging code with "", not null, for missing fields. That lets
         * getView call toString on title and image directly.
         */
        List<Map<String, String>> listgrid;
        BitmapUtils bitmapUtils;
        Context mcontext;
        private MyAdapter(List<Map<String, String>> listgrid, Context mcontext, BitmapUtils bitmapUtils) {
            this.listgrid = listgrid;
            this.mcontext = mcontext;
            this.bitmapUtils = bitmapUtils;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new grid_view_item is inflated on every call and convertView is never reused. The
            // layout must contain the getViewLinear image and the gridview_text1 text ids.
            View view = LayoutInflater.from(mcontext).inflate(R.layout.grid_view_item, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);

            mTitle.setText((listgrid.get(position).get("title").toString()));

            // An empty image URL shows the empty_photo placeholder. Any other URL is loaded by the
            // BitmapUtils passed in.
            if (TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(getViewLinear, (listgrid.get(position).get("image").toString()));
            }
            return view;
        }
    }

    /*
      *V4 适配器
      *栏目导航 页数
     */
    private static final class AdPageAdapter extends PagerAdapter {
        /**
         * The pages are views built ahead of time and held for the adapter's lifetime.
         * instantiateItem and destroyItem add and remove these same instances without creating new
         * ones.
         */
        private List<View> views = null;

        public AdPageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removing the page view at this position frees its slot so that instantiateItem can add
         * it again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));// 删除页卡
        }

        @Override
        public int getCount() {  //这个方法用来返回页卡的数量
            return views.size();
        }

        /**
         * The page is inserted at child index 0 and returned as its own key. isViewFromObject then
         * matches views to keys by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡
            ((ViewPager) container).addView(views.get(position), 0);// 添加页卡
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {  //判断页卡是否由该对象生成
            return arg0 == arg1;
        }
    }

    /*
      *viewpager的监听事件，选中时调用
     */
    private static final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Shares the selected-page counter with its creator and holds one dot view per page.
         */
        private AtomicInteger atomicInteger;
        private ImageView[] imageViews;

        public AdPageChangeListener(ImageView[] ImageViews, AtomicInteger AtomicInteger) {
            this.atomicInteger = AtomicInteger;
            this.imageViews = ImageViews;
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
            // Records the new page in the shared AtomicInteger before the dots are updated.
            atomicInteger.getAndSet(arg0);
            // The selected dot is marked as focused on every pass and every other dot as
            // unfocused. The dot array therefore needs an entry for every page index that can be
            // selected.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.point_focused);
                //不是当前选中的page，其小圆点设置为未选中的状态
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }

            }
        }
    }

}
