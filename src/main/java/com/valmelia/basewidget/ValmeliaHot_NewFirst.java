/*
 * Builds a horizontal "hot" strip on a home page and appends it to the caller's LinearLayout. Each
 * of the four static builders creates a row, adds a title part chosen by titleType (red text, an
 * icon loaded through BitmapUtils, or a default label) and then a rotating area filled from the
 * shouyebean's item list. The two 3D builders swap titles inside AutoTextView instances from a
 * Handler runnable that re-posts itself every 4 seconds. The two 2D builders inflate one view per
 * page and pass the list to an UPMarqueeView. Clicking a title sends that item's URL to
 * JumpInterfaceUtil.setData. The builders keep no state of their own, but they read the caller's
 * bean when clicked, and CreateHot_3D_2 appends to its list in place.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.view.AutoTextView;
import com.valmelia.view.UPMarqueeView;

import java.util.ArrayList;

/**
 * 热点导航条
 */
public class ValmeliaHot_NewFirst {
    /**
     * 热点条：3D:轮转播放;2D:滚轮循环;
     */
    public static void CreateHot_3D_1(String layoutBgUrl,boolean isbanner,String fontColor,float scale,String titleType,String titleCont,LinearLayout lineLayout,final Context mcontext,final shouyebean arrayList,int screenWidth,int leftWidth,int topWidth, int percent,BitmapUtils bitmapUtils)
    {

        // The row spans the parent's width. Its height wraps the tallest child, and children are
        // centred vertically.
        LinearLayout mLinearLayout=new LinearLayout(mcontext);
        LinearLayout.LayoutParams  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // A banner row gets no side margins. Any other row is inset by leftWidth on both the left
        // and the right.
        if (isbanner) {
            lp.setMargins(0,0,0,0);
        }else{
            lp.setMargins(leftWidth, 0, leftWidth, 0);
        }
        // Only whether layoutBgUrl is empty matters here. A non-empty value selects a fixed
        // drawable resource and never loads the URL itself.
        if (!TextUtils.isEmpty(layoutBgUrl)) {
            mLinearLayout.setBackgroundResource(R.drawable.loading_bgs);
        }else{
            mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row is attached to the parent before it has any children, so the title and rotating
        // views appear inside an already-attached container.
        lineLayout.addView(mLinearLayout);

        // titleType chooses the lead element. "text" shows titleCont, "icon" treats titleCont as
        // an image address, and any other value (null would throw here) gets a narrow bar plus a
        // fixed label.
        if (titleType.equals("text")) {
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(16);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        } else if (titleType.equals("icon")) {
            ImageView imageView_icon=new ImageView(mcontext);
            imageView_icon.setPadding(0, 3, 0, 3);
            bitmapUtils.display(imageView_icon, titleCont);
            int width=0;
            // The icon width shrinks as scale grows. For example, scale 2 gives (int)(40/2)=20, so
            // the layout is 40 wide and 80 tall; scale 0.5 gives 80, so it is 160 wide. Any scale
            // of zero or below falls back to 40.
            if (scale>0) {
                width=(int) (40/scale);
            }else{
                width=40;
            }
            LinearLayout.LayoutParams	lp_icon= new LinearLayout.LayoutParams(width*2,80,0f);
            lp_icon.setMargins(0, 0, 0, 0);
            mLinearLayout.addView(imageView_icon, lp_icon);			
        } else {
            ImageView imageView = new ImageView(mcontext);
            imageView.setBackgroundColor(0x953C45);
            imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
            imageView.setPadding(0, 3, 0, 3);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,LinearLayout.LayoutParams.MATCH_PARENT);
            lp1.setMargins(2, 8, 0, 8);
            mLinearLayout.addView(imageView, lp1);
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(16);
            RelaText.setText("热点");
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        }

        // The rotating title view is built before the guard below, but it is only added to the row
        // when the list is non-empty and its first title is non-empty. Otherwise no rotation or
        // click handling is set up.
        final AutoTextView	autoTextView=new AutoTextView(mcontext);
        //设置缺陷对象中的值的显示跟随每条数据的标题start
        if (arrayList.getShouyeitembeans().size() > 0 && !TextUtils.isEmpty(arrayList.getShouyeitembeans().get(0).getTITLE())) {
            autoTextView.setText(arrayList.getShouyeitembeans().get(0).getTITLE());
            LinearLayout.LayoutParams params_auto_text=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_auto_text.setMargins(leftWidth, 0, 0, 0);
            autoTextView.setLayoutParams(params_auto_text);
            mLinearLayout.addView(autoTextView);
            //设置缺陷对象中的值的显示跟随每条数据的标题end

            final Handler handler = new Handler();
            // Each run re-posts itself before updating, which keeps a 4-second cycle going for as
            // long as the list has items. An empty list returns without re-posting, so the cycle
            // ends.
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (arrayList.getShouyeitembeans().size()>0) {
                        if (autoTextView == null || mcontext == null) {
                            return;
                        } else {
                            handler.postDelayed(this, 4000);
                            //设置缺陷类中的值每次自增
                            autoTextView.setNumAndOne();
                            //设置缺陷对象中的值的显示跟随每条数据的标题start
                            int num=	autoTextView.getNum()%arrayList.getShouyeitembeans().size();
                            String newStr=arrayList.getShouyeitembeans().get(num).getTITLE();
                            //设置缺陷对象中的值的显示跟随每条数据的标题end
                            autoTextView.setText(newStr);
                        }
                    }

                }
            };
            //开始
            handler.postDelayed(runnable, 4000);
            // The handler and runnable are handed to the view, which ties the repeating task to
            // that view.
            autoTextView.stopWhileDetached(handler, runnable);

            //点击
            autoTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is chosen with the same counter-modulo-size index used for the
                    // displayed title, so a click opens the item currently shown.
                    String url=arrayList.getShouyeitembeans().get(autoTextView.getNum()%arrayList.getShouyeitembeans().size()).getURL();
                    JumpInterfaceUtil.setData(mcontext, url, null, null);
                }
            });
        }		
    }





    /**
     * Same row as CreateHot_3D_1, but the rotating area stacks two AutoTextViews, each driven by
     * its own counter, and the title text size is 30 instead of 16.
     */
    public static void CreateHot_3D_2(String layoutBgUrl,boolean isbanner,String fontColor,float scale,String titleType,String titleCont,LinearLayout lineLayout,final Context mcontext,final shouyebean arrayList,int screenWidth,int leftWidth,int topWidth, int percent,BitmapUtils bitmapUtils)
    {
        LinearLayout mLinearLayout=new LinearLayout(mcontext);
        LinearLayout.LayoutParams  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isbanner) {
            lp.setMargins(0,0,0,0);
        }else{
            lp.setMargins(leftWidth, 0, leftWidth, 0);
        }
        if (!TextUtils.isEmpty(layoutBgUrl)) {
            mLinearLayout.setBackgroundResource(R.drawable.loading_bgs);
        }else{
            mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        if (titleType.equals("text")) {
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(30);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        } else if (titleType.equals("icon")) {
            ImageView imageView_icon=new ImageView(mcontext);
            imageView_icon.setPadding(0, 3, 0, 3);
            bitmapUtils.display(imageView_icon, titleCont);
            int width=0;
            // Only an exact scale of 2 enlarges the icon. The layout is width*2 by 140, so scale 2
            // gives 320x140, and every other value gives 140x140.
            if (scale==1) {
                width=70;
            }else if(scale==2){
                width=160;
            }else{
                width=70;
            }
            LinearLayout.LayoutParams	lp_icon= new LinearLayout.LayoutParams(width*2,140,0f);
            lp_icon.setMargins(0, 0, 0, 0);
            mLinearLayout.addView(imageView_icon, lp_icon);			
        } else {
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(16);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        }

        //这里是文字的盒子，因为文字是两条
        LinearLayout mLinearLayout_texts=new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp_texts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout_texts.setLayoutParams(lp_texts);
        lp_texts.setMargins(0, 0, 0, 0);
        mLinearLayout_texts.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout_texts.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.addView(mLinearLayout_texts);

        AutoTextView	autoTextView=new AutoTextView(mcontext);
        AutoTextView	autoTextView2=new AutoTextView(mcontext);
        //设置缺陷对象中的值的显示跟随每条数据的标题start
        if (arrayList.getShouyeitembeans().size() > 0 && !TextUtils.isEmpty(arrayList.getShouyeitembeans().get(0).getTITLE())) {
            autoTextView.setText(arrayList.getShouyeitembeans().get(0).getTITLE());
            LinearLayout.LayoutParams params_auto_text=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_auto_text.setMargins(leftWidth, 0, 0, 0);
            autoTextView.setLayoutParams(params_auto_text);

            autoTextView2.setText(arrayList.getShouyeitembeans().get(0).getTITLE());
            LinearLayout.LayoutParams params_auto_text2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_auto_text2.setMargins(leftWidth, 0, 0, 0);
            autoTextView2.setLayoutParams(params_auto_text2);

            mLinearLayout_texts.addView(autoTextView);
            mLinearLayout_texts.addView(autoTextView2);
            //设置缺陷对象中的值的显示跟随每条数据的标题end

            final Handler handler = new Handler();
            // The size is read once, so the loop appends a copy of each original item to the
            // bean's own list and then stops. For example, 3 items [A,B,C] become [A,B,C,A,B,C].
            // Each call on the same bean doubles the list again.
            int beansNum=arrayList.getShouyeitembeans().size();
            for (int i = 0; i < beansNum; i++) {
                arrayList.getShouyeitembeans().add(arrayList.getShouyeitembeans().get(i));
            }
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (arrayList.getShouyeitembeans().size()>0) {
                        if (autoTextView == null || autoTextView2 == null||mcontext == null) {
                            return;
                        } else {
                            handler.postDelayed(this, 4000);
                            //设置缺陷类中的值每次自增
                            autoTextView.setNumAndOne2();
                            autoTextView2.setNumAndOne3();
                            //设置缺陷对象中的值的显示跟随每条数据的标题start
                            int num=	autoTextView.getNum2()%arrayList.getShouyeitembeans().size();
                            int num2=	autoTextView2.getNum3()%arrayList.getShouyeitembeans().size();
                            String newStr=arrayList.getShouyeitembeans().get(num).getTITLE();
                            String newStr2=arrayList.getShouyeitembeans().get(num2).getTITLE();
                            //设置缺陷对象中的值的显示跟随每条数据的标题end
                            autoTextView.setText(newStr);
                            autoTextView2.setText(newStr2);

                        }
                    }
                }
            };
            //开始
            handler.postDelayed(runnable, 4000);
            // Only the first view receives the handler and runnable, even though one runnable
            // updates both lines.
            autoTextView.stopWhileDetached(handler, runnable);

            //点击
            autoTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each line's click uses that line's own counter modulo the list size,
                    // matching the title the runnable last set on it.
                    String url=arrayList.getShouyeitembeans().get(autoTextView.getNum2()%arrayList.getShouyeitembeans().size()).getURL();
                    JumpInterfaceUtil.setData(mcontext, url, null, null);
                }
            });
            //点击
            autoTextView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url=arrayList.getShouyeitembeans().get(autoTextView2.getNum3()%arrayList.getShouyeitembeans().size()).getURL();
                    JumpInterfaceUtil.setData(mcontext, url, null, null);

                }
            });
        }		

    }



    /**
     * Here the rotating area is an UPMarqueeView fed one single-line view per item, with no
     * Handler in this code.
     */
    public static void CreateHot_2D_1(String layoutBgUrl,boolean isbanner,String fontColor,float scale,String titleType,String titleCont,LinearLayout lineLayout,final Context mcontext,final shouyebean arrayList,int screenWidth,int leftWidth,int topWidth, int percent,BitmapUtils bitmapUtils)
    {
        LinearLayout mLinearLayout=new LinearLayout(mcontext);
        LinearLayout.LayoutParams  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isbanner) {
            lp.setMargins(0,0,0,0);
        }else{
            lp.setMargins(leftWidth, 0, leftWidth, 0);
        }
        if (!TextUtils.isEmpty(layoutBgUrl)) {
            mLinearLayout.setBackgroundResource(R.drawable.loading_bgs);
        }else{
            mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        if (titleType.equals("text")) {
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(16);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        } else if (titleType.equals("icon")) {
            ImageView imageView_icon=new ImageView(mcontext);
            imageView_icon.setPadding(0, 3, 0, 3);
            bitmapUtils.display(imageView_icon, titleCont);
            int width=0;
            // Only an exact scale of 2 doubles the icon. The layout is width*2 by 80, so scale 2
            // gives 160x80, and every other value gives 80x80.
            if (scale==1) {
                width=40;
            }else if(scale==2){
                width=80;
            }else{
                width=40;
            }
            LinearLayout.LayoutParams	lp_icon= new LinearLayout.LayoutParams(width*2,80,0f);
            lp_icon.setMargins(0, 0, 0, 0);
            mLinearLayout.addView(imageView_icon, lp_icon);			
        } else {
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(16);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        }
        //添加上下广告条
        //先导出一个xml文件

        View view=LayoutInflater.from(mcontext).inflate(R.layout.hot_viewflipper, null);
        UPMarqueeView viewFlipper = (UPMarqueeView)view.findViewById(R.id.hot_viewflipper2);
        mLinearLayout.addView(view);
        ArrayList<View> views = new ArrayList<View>();
        // There is no emptiness guard here. An empty list produces an empty views list, which is
        // still passed to setViews.
        for (int i = 0; i < arrayList.getShouyeitembeans().size(); i++) {
            // position is copied into a final local so each listener keeps its own index. The URL
            // is read from the list at click time, not when the view is built.
            final int position=i;
            final LinearLayout moreView=(LinearLayout)LayoutInflater.from(mcontext).inflate(R.layout.item_viewflipper_view_oneline, null);
            TextView tv1=(TextView) moreView.findViewById(R.id.textview_item_viewflipper);
            tv1.setText(arrayList.getShouyeitembeans().get(i).getTITLE());
            tv1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    JumpInterfaceUtil.setData(mcontext, arrayList.getShouyeitembeans().get(position).getURL(), null, null);
                }
            });
            views.add(moreView);
        }
        // The views are handed over in list order, one page per item.
        viewFlipper.setViews(views);
    }



    /**
     * This two-line variant of CreateHot_2D_1 shows two titles on each marquee page. The title
     * text size is 30 instead of 16.
     */
    public static void CreateHot_2D_2(String layoutBgUrl,boolean isbanner,String fontColor,float scale,String titleType,String titleCont,LinearLayout lineLayout,final Context mcontext,final shouyebean arrayList,int screenWidth,int leftWidth,int topWidth, int percent,BitmapUtils bitmapUtils)
    {
        LinearLayout mLinearLayout=new LinearLayout(mcontext);
        LinearLayout.LayoutParams  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isbanner) {
            lp.setMargins(0,0,0,0);
        }else{
            lp.setMargins(leftWidth, 0, leftWidth, 0);
        }
        if (!TextUtils.isEmpty(layoutBgUrl)) {
            mLinearLayout.setBackgroundResource(R.drawable.loading_bgs);
        }else{
            mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        if (titleType.equals("text")) {
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(30);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        } else if (titleType.equals("icon")) {
            ImageView imageView_icon=new ImageView(mcontext);
            imageView_icon.setPadding(0, 3, 0, 3);
            bitmapUtils.display(imageView_icon, titleCont);
            int width=0;
            // Only an exact scale of 2 doubles the icon. The layout is width*2 by 160, so scale 2
            // gives 320x160, and every other value gives 160x160.
            if (scale==1) {
                width=80;
            }else if(scale==2){
                width=160;
            }else{
                width=80;
            }
            LinearLayout.LayoutParams	lp_icon= new LinearLayout.LayoutParams(width*2,160,0f);
            lp_icon.setMargins(0, 0, 0, 0);
            mLinearLayout.addView(imageView_icon, lp_icon);			
        } else {
            TextView RelaText = new TextView(mcontext);
            RelaText.setTextColor(Color.RED);
            RelaText.setTextSize(16);
            RelaText.setText(titleCont);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(40, 0, 0, 0);
            mLinearLayout.addView(RelaText, lp2);
        }
        //添加上下广告条
        //先导出一个xml文件

        View view=LayoutInflater.from(mcontext).inflate(R.layout.hot_viewflipper, null);
        UPMarqueeView viewFlipper = (UPMarqueeView)view.findViewById(R.id.hot_viewflipper2);
        mLinearLayout.addView(view);

        // Pages are built only for a non-null bean with at least one item. Otherwise the marquee
        // stays in the row with no views set.
        if (arrayList != null && arrayList.getShouyeitembeans().size() > 0) {
            int beansNum=arrayList.getShouyeitembeans().size();
            ArrayList<View> views = new ArrayList<View>();
            // One page is built per item, so the page count equals the item count even though each
            // page shows two titles.
            for (int i = 0; i < beansNum; i++) {
                LinearLayout moreView=(LinearLayout)LayoutInflater.from(mcontext).inflate(R.layout.item_viewflipper_view_twoline, null);
                TextView tv1=(TextView) moreView.findViewById(R.id.textview_item_viewflipper_line2_1);
                TextView tv2=(TextView) moreView.findViewById(R.id.textview_item_viewflipper_line2_2);
                // The pages walk the list two items at a time and wrap around. For example, with 3
                // items, page 0 shows 0 and 1, page 1 shows 2 and 0, and page 2 shows 1 and 2.
                // With a single item, both lines show item 0.
                final int one=i*2%beansNum;
                final int two=(i*2+1)%beansNum;
                tv1.setText(arrayList.getShouyeitembeans().get(one).getTITLE());
                tv2.setText(arrayList.getShouyeitembeans().get(two).getTITLE());
                //点击
                tv1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        JumpInterfaceUtil.setData(mcontext, arrayList.getShouyeitembeans().get(one).getURL(), null, null);
                    }
                });
                //点击
                tv2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        JumpInterfaceUtil.setData(mcontext, arrayList.getShouyeitembeans().get(two).getURL(), null, null);
                    }
                });
                views.add(moreView);
            }
            // The pages are passed to the marquee in order once all beansNum of them are built.
            viewFlipper.setViews(views);
        }

    }

}
