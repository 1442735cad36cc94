/*
 * Builds scrolling headline strips into a given LinearLayout from the category entries of
 * arrayList.get(id), so id must be a valid index. Each of the four methods first adds a nearly
 * identical horizontal row holding a narrow image bar and a red label. The 3D variants then swap
 * titles in one or two AutoTextViews on a Handler timer every 4 seconds. The 2D variants instead
 * inflate a UPMarqueeView and give it one view per entry, with one or two titles each. Clicking a
 * title passes that entry's URL to JumpInterfaceUtil.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.view.AutoTextView;
import com.valmelia.view.UPMarqueeView;

import java.util.ArrayList;

public class ValmeliaHot {

    //热点
    public static void CreateHot_3D_1(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        /*****滚动热点数据******/
        //区域划分
        final LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lp);
        // lp is changed after setLayoutParams, but the row holds this same object, so the margins
        // still apply when it is added to lineLayout below.
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        //热点图片
        final ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953C45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 3, 0, 3);
        // The bar is 10 px wide and as tall as the row, with 2 px left and 8 px top and bottom
        // margins; these LayoutParams values are raw pixels, not dp.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);
        //热点文字
        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(Color.RED);
        // setTextSize without a unit takes scaled pixels, unlike the pixel margins around it.
        RelaText.setTextSize(16);
        RelaText.setText("热点");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);
        final AutoTextView autoTextView = new AutoTextView(mcontext);
        // Nothing after the label is built when the category list is empty or its first title is
        // empty; the row then shows only the bar and the label, with no timer and no click
        // handler.
        if (arrayList.get(id).getCategoryInfo().size() > 0 && !TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())) {
            autoTextView.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
            LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params_auto_text.setMargins(leftWidth, 0, 0, 0);
            autoTextView.setLayoutParams(params_auto_text);
            mLinearLayout.addView(autoTextView);

            //循环切换数据
            final Handler handler = new Handler();
            // The first swap comes 4 s after setup, so the first title set above stays visible
            // until then. Each tick schedules itself again before updating, so it repeats while
            // the list is non-empty.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // handler自带方法实现定时器
                    if (arrayList.get(id).getCategoryInfo().size() > 0 && autoTextView != null && mcontext != null) {
                        handler.postDelayed(this, 4000);
                        autoTextView.setNumAndOne();
                        // The entry index is the view's counter modulo the list size; for example,
                        // with 3 entries a counter of 4 shows entry 1, which keeps the index in
                        // range as the counter grows.
                        int num = autoTextView.getNum() % arrayList.get(id).getCategoryInfo().size();
                        String newStr = arrayList.get(id).getCategoryInfo().get(num).getTitle();
                        autoTextView.setText(newStr);
                    }
                }
            };
            //需要先设置一次文字，再启动自动滚动
            handler.postDelayed(runnable, 4000);//每个4秒执行一次runnable.
            // The view receives the handler and runnable; apart from that, the runnable only stops
            // scheduling itself when the category list becomes empty.
            autoTextView.stopWhileDetached(handler, runnable);

            //点击事件跳转
            autoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click uses the same counter-modulo-size index as the timer, so it opens
                    // the entry whose title is showing.
                    int num = autoTextView.getNum()%arrayList.get(id).getCategoryInfo().size();
                    String url = arrayList.get(id).getCategoryInfo().get(num).getUrl();
                    JumpInterfaceUtil.setData(mcontext,url,null,null);
                }
            });
        }
    }

    //双行滚动热点
    public static void CreateHot_3D_2(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        /*****滚动热点数据******/
        //区域划分
        final LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lp);
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        //热点图片
        final ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953C45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 3, 0, 3);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);
        //热点文字
        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(Color.RED);
        // The label here is 20 sp, larger than the 16 sp used by the other three methods.
        RelaText.setTextSize(20);
        RelaText.setText("热点");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);

        //文本内容
        LinearLayout mLinearLayout_texts = new LinearLayout(mcontext);
        // Vertical container that stacks the two AutoTextViews to the right of the label.
        LinearLayout.LayoutParams lp_texts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout_texts.setLayoutParams(lp_texts);
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        mLinearLayout_texts.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout_texts.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.addView(mLinearLayout_texts);
        final AutoTextView autoTextView = new AutoTextView(mcontext);
        final AutoTextView autoTextView2 = new AutoTextView(mcontext);
        if (arrayList.get(id).getCategoryInfo().size() > 0 && !TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())) {
            autoTextView.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
            LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params_auto_text.setMargins(leftWidth, 0, 0, 0);
            autoTextView.setLayoutParams(params_auto_text);

            // Both views start on entry 0 and only differ once the timer has advanced their
            // separate counters.
            autoTextView2.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
            LinearLayout.LayoutParams params_auto_text2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params_auto_text2.setMargins(leftWidth, 0, 0, 0);
            autoTextView2.setLayoutParams(params_auto_text2);

            mLinearLayout_texts.addView(autoTextView);
            mLinearLayout_texts.addView(autoTextView2);

            //循环切换数据
            final Handler handler = new Handler();
            // Each entry is appended again as the same object, so the caller's list doubles: A B C
            // becomes A B C A B C. The bound is read before the loop, so it stops after the
            // original count. Calling this again for the same id doubles the list again.
            int beansNum = arrayList.get(id).getCategoryInfo().size();
            for(int i=0;i<beansNum;i++){
                arrayList.get(id).getCategoryInfo().add(arrayList.get(id).getCategoryInfo().get(i));
            }
            // The list is doubled before the timer starts, so the modulo below works on the
            // doubled size.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // handler自带方法实现定时器
                    if (arrayList.get(id).getCategoryInfo().size() > 0 && autoTextView != null && autoTextView2 != null && mcontext != null) {
                        handler.postDelayed(this, 4000);
                        autoTextView.setNumAndOne2();
                        autoTextView2.setNumAndOne3();
                        // Each view uses its own counter (getNum2, getNum3) modulo the doubled
                        // size; with a size of 6, a counter of 7 shows entry 1.
                        int num = autoTextView.getNum2() % arrayList.get(id).getCategoryInfo().size();
                        int num2 = autoTextView2.getNum3() % arrayList.get(id).getCategoryInfo().size();
                        String newStr = arrayList.get(id).getCategoryInfo().get(num).getTitle();
                        String newStr2 = arrayList.get(id).getCategoryInfo().get(num2).getTitle();
                        autoTextView.setText(newStr);
                        autoTextView2.setText(newStr2);
                    }
                }
            };
            //需要先设置一次文字，再启动自动滚动
            handler.postDelayed(runnable, 4000);//每个4秒执行一次runnable.
            // Only the first view is given the handler and runnable, though that one runnable
            // updates both views.
            autoTextView.stopWhileDetached(handler, runnable);

            //点击事件跳转
            autoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler uses its own view's counter with the same modulo as the
                    // timer, so it opens the title that view is showing.
                    int num = autoTextView.getNum2()%arrayList.get(id).getCategoryInfo().size();
                    String url = arrayList.get(id).getCategoryInfo().get(num).getUrl();
                    JumpInterfaceUtil.setData(mcontext,url,null,null);
                }
            });
            autoTextView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = autoTextView2.getNum3()%arrayList.get(id).getCategoryInfo().size();
                    String url = arrayList.get(id).getCategoryInfo().get(num).getUrl();
                    JumpInterfaceUtil.setData(mcontext,url,null,null);
                }
            });
        }
    }

    //2D热点
    public static void CreateHot_2D_1(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        /*****滚动热点数据******/
        //区域划分
        final LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lp);
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        //热点图片
        final ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953C45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 3, 0, 3);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);
        //热点文字
        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(Color.RED);
        RelaText.setTextSize(16);
        RelaText.setText("热点");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);

        //设置滚动
        View view = LayoutInflater.from(mcontext).inflate(R.layout.hot_viewflipper, null);
        // The marquee is looked up inside the inflated layout, and the whole inflated layout, not
        // just the marquee, is added to the row.
        final UPMarqueeView viewFlipper = view.findViewById(R.id.hot_viewflipper2);
        mLinearLayout.addView(view);

        ArrayList<View> views = new ArrayList<>();
        // One single-line item per entry, in list order. Unlike CreateHot_2D_2 there is no
        // empty-list check, so an empty list passes an empty view list to setViews.
        for (int i = 0; i < arrayList.get(id).getCategoryInfo().size(); i++) {
            final LinearLayout moreView = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.item_viewflipper_view_oneline, null);
            // The loop index is copied into a final local so each listener keeps its own entry.
            // The URL is read from the list at click time, while the title is set only once here.
            final int position = i;
            TextView tv1 = moreView.findViewById(R.id.textview_item_viewflipper);
            tv1.setText(arrayList.get(id).getCategoryInfo().get(i).getTitle());
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpInterfaceUtil.setData(mcontext,arrayList.get(id).getCategoryInfo().get(position).getUrl(),null,null);
                }
            });
            views.add(moreView);
        }
        // The marquee gets the finished item list once; titles do not change later, even if the
        // category list does.
        viewFlipper.setViews(views);
    }

    //2D热点
    public static void CreateHot_2D_2(LinearLayout lineLayout, final int id, final Context mcontext, final ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent) {
        /*****滚动热点数据******/
        //区域划分
        final LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lp);
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        //热点图片
        final ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953C45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 3, 0, 3);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);
        //热点文字
        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(Color.RED);
        RelaText.setTextSize(16);
        RelaText.setText("热点");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);

        //设置滚动
        View view = LayoutInflater.from(mcontext).inflate(R.layout.hot_viewflipper, null);
        final UPMarqueeView viewFlipper = view.findViewById(R.id.hot_viewflipper2);
        mLinearLayout.addView(view);
        // Without entries, no item views are built and setViews is never called.
        if (arrayList != null && arrayList.get(id).getCategoryInfo().size() > 0) {
            int beansNum = arrayList.get(id).getCategoryInfo().size();
            ArrayList<View> views = new ArrayList<>();
            // As many two-line items as entries are built, so each title appears twice across one
            // full cycle.
            for (int i = 0; i < beansNum; i++) {
                final LinearLayout moreView = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.item_viewflipper_view_twoline, null);
                TextView tv1 = moreView.findViewById(R.id.textview_item_viewflipper_line2_1);
                TextView tv2 = moreView.findViewById(R.id.textview_item_viewflipper_line2_2);

                // The indices walk the list in pairs and wrap at its size. With 3 entries the
                // items show (0,1), (2,0), (1,2); with one entry both lines show entry 0.
                final int one = i * 2 % beansNum;
                final int two = (i * 2 + 1) % beansNum;

                tv1.setText(arrayList.get(id).getCategoryInfo().get(one).getTitle());
                tv2.setText(arrayList.get(id).getCategoryInfo().get(two).getTitle());

                // one and two are final locals, so each listener opens the URL of the title on its
                // own line.
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpInterfaceUtil.setData(mcontext,arrayList.get(id).getCategoryInfo().get(one).getUrl(),null,null);
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpInterfaceUtil.setData(mcontext,arrayList.get(id).getCategoryInfo().get(two).getUrl(),null,null);
                    }
                });
                views.add(moreView);
            }
            // The marquee receives all two-line items at once, in the order they were built.
            viewFlipper.setViews(views);
        }
    }
}
