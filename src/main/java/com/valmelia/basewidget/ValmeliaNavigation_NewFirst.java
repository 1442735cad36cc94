/*
 * Builds a paged grid of image-and-title cells and appends it to lineLayout. The titled items of a
 * shouyebean are copied into maps and cut into pages of hang * lie items. Each page becomes a
 * MyGridView backed by MyAdapter, and the pages are handed to AdPageAdapter inside a
 * WrapContentHeightViewPager. When the items fill more than one page, a row of dot ImageViews is
 * added below the pager, and AdPageChangeListener repaints the dots on each page change. Tapping a
 * cell reads that map's url and passes it to JumpInterfaceUtil.
 */
package com.valmelia.basewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;
import com.valmelia.util.MyGridView;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ValmeliaNavigation_NewFirst {
    /**
     * Builds the whole block in one call and keeps nothing between calls. hang * lie sets the
     * number of items on each page, and lie alone sets the grid's column count. The paging loop
     * only advances, and the offscreen-limit division below only works, when both are above zero.
     */
    public static void CreateNav_viewpager(int hang, int lie, String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, final Context mContext, shouyebean listInfo, int screenWidth, int leftWidth, int topWidth, double scale, BitmapUtils bitmapUtils) {
        // Index in listView where the page being cut starts; the paging loop advances it.
        int currentindex = 0;
        final ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<>();
        // 每项为图片、标题和跳转路径的Map
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        List<View> gridViewlist = new ArrayList<View>();
        // Shared with AdPageChangeListener, which stores the selected page index in it.
        final AtomicInteger what = new AtomicInteger(0);
        // Stays null unless the items fill more than one page; in that case the dot row is neither
        // filled nor attached.
        ImageView[] imageViews = null;

        LinearLayout layout_vp_gd = new LinearLayout(mContext);
        // Only an empty value gives a transparent background. Every non-empty value gets the same
        // loading_bgs drawable, whether it is "1", "2", an http address or anything else.
        if (TextUtils.isEmpty(layoutBgUrl)) {
            layout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        } else if (layoutBgUrl.equals("1")) {
            layout_vp_gd.setBackgroundResource(R.drawable.loading_bgs);
        } else if (layoutBgUrl.equals("2")) {
            layout_vp_gd.setBackgroundResource(R.drawable.loading_bgs);
        } else if (layoutBgUrl.startsWith("http")) {
            layout_vp_gd.setBackgroundResource(R.drawable.loading_bgs);
        } else {
            layout_vp_gd.setBackgroundResource(R.drawable.loading_bgs);
        }

        LinearLayout.LayoutParams params_line = null;
        // A positive scale fixes the block height to a fraction of the screen width, e.g.
        // screenWidth 1080 and scale 0.4 give 432 px. Otherwise the block wraps its content.
        if (scale > 0) {
            params_line = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (screenWidth * scale));
        } else {
            params_line = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Banner blocks span the full width; all other blocks are inset by leftWidth on both
        // sides.
        if (isbanner) {
            params_line.setMargins(0, 0, 0, 0);
        } else {
            params_line.setMargins(leftWidth, 0, leftWidth, 0);
        }
        layout_vp_gd.setGravity(Gravity.CENTER);
        layout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        layout_vp_gd.setLayoutParams(params_line);
        lineLayout.addView(layout_vp_gd);

        // Vertical holder for the pager. It is added to layout_vp_gd near the end, before the
        // optional dot row, so the dots sit below the pager.
        LinearLayout linlayoutGroup = new LinearLayout(mContext);
        LinearLayout.LayoutParams params_lin1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin1.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin1);

        LinearLayout linlayoutpoint = new LinearLayout(mContext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dot row gets a third of topWidth above and below it, e.g. topWidth 30 gives 10 px on
        // each side.
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, topWidth / 3);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        final WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mContext);
        adViewPager.setBackgroundColor(Color.TRANSPARENT);
        linlayoutGroup.addView(adViewPager);

        // A null bean or item list leaves listView empty, and the loop below still turns that into
        // one empty grid page.
        if (listInfo == null || listInfo.getShouyeitembeans() == null) {
        } else {
            for (int j = 0; j < listInfo.getShouyeitembeans().size(); j++) {
                // Items with an empty title are dropped before paging, so they never take up a
                // cell.
                if (TextUtils.isEmpty(listInfo.getShouyeitembeans().get(j).getTITLE())) {
                } else {
                    shouyeitembean shouyeitembean = listInfo.getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean);
                }
            }
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                // Null image, title or url fields become empty strings, so the adapter and the
                // click handler never read null from the map.
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
            MyLog.i("导航栏列表总数：" + listView.size());
        }

        boolean restItemNum = true;
        int onePageNums = hang * lie;
        // Cuts listView into pages of onePageNums items. With 8 per page and 19 items, the first
        // two passes take items 0–7 and 8–15 through the second branch. The third pass computes
        // indexnow 24, which is at least 19, so it is clamped to 19; that pass takes items 16–18
        // and ends the loop. With exactly 16 items, the second pass already lands in the first
        // branch and ends with two full pages.
        while (restItemNum) {
            List<Map<String, String>> gridlist = null;
            int indexnow = currentindex + onePageNums;
            // Handles the last page, or the only page when the list is empty; an empty list yields
            // one grid with no items.
            if (listView.size() == 0 || indexnow >= listView.size()) {
                if (indexnow - listView.size() <= onePageNums) {
                    indexnow = listView.size();
                    gridlist = new ArrayList<Map<String, String>>();
                    for (int i = currentindex; i < indexnow; i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mContext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.item_nav_touming);
                    gridView.setNumColumns(lie);
                    MyAdapter myAdapter = new MyAdapter(mContext, gridlist,
                            bitmapUtils, hang, lie, fontColor);
                    gridView.setAdapter(myAdapter);
                    currentindex = indexnow - 1;
                    restItemNum = false;
                    gridViewlist.add(gridView);
                } else {
                    restItemNum = false;
                }
            } else if (indexnow < listView.size()) {
                indexnow = currentindex + onePageNums;
                gridlist = new ArrayList<Map<String, String>>();
                for (int i = currentindex; i < indexnow; i++) {
                    gridlist.add(listView.get(i));
                }
                MyGridView gridView = new MyGridView(mContext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.item_nav_touming);
                gridView.setNumColumns(lie);
                MyAdapter myAdapter = new MyAdapter(mContext, gridlist,
                        bitmapUtils, hang, lie, fontColor);
                gridView.setAdapter(myAdapter);
                currentindex = indexnow;
                gridViewlist.add(gridView);
            }
        }
        // Dots are created only when the items fill more than one page: one dot per grid page,
        // with the first marked focused.
        if (listView == null || listView.size() <= onePageNums) {

        } else {
            //  初始创建导航小点ImageView-------------------------------------------------------------------------
            MyLog.i("导航模块创建导航小点");
            imageViews = new ImageView[gridViewlist.size()]; // 创建一个引导ImageView数组
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // Each dot is 12×12 px with 5 px of margin on the left and right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                // 将一个ImageView储存到数组中
                imageViews[i] = imageView;
                // 初始化要显示的图片，第一个小点是选中状态，其他的是默认状态
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                // 将imageViews[i]添加到布局容器中
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter adPageAdapter = new AdPageAdapter(gridViewlist);
        // The limit is the page count divided by the page size in integer division, e.g. 3 pages
        // of 8 items give 0. ViewPager raises any value below 1 to 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / onePageNums);
        adViewPager.setAdapter(adPageAdapter);
        // The listener gets the dot array built above and the shared what counter.
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, what));

        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        // Every page's grid gets the same click handler. The clicked cell's map comes back through
        // MyAdapter.getItem, and its url, which is empty when the bean had none, is passed to
        // JumpInterfaceUtil.
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView sl = (GridView) gridViewlist.get(i);
            sl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Map<String, String> map = (Map<String, String>) parent
                            .getItemAtPosition(position);
                    JumpInterfaceUtil.setData(mContext, map.get("url").toString(),
                            null, null);
                }
            });
        }
        // The pager holder is added first so the dots, when present, appear beneath it.
        layout_vp_gd.addView(linlayoutGroup);
        // Uses the same condition as the dot creation above, so the row is attached only when it
        // holds dots.
        if (listView.size() > onePageNums) {
            layout_vp_gd.addView(linlayoutpoint);
        }
    }

    /**
     * Grid adapter for one page. Each item is a map with image, title and url keys, filled in by
     * CreateNav_viewpager.
     */
    private static class MyAdapter extends BaseAdapter {
        List<Map<String, String>> listgrid;
        Context context;
        BitmapUtils bitmapUtils;
        int hang;
        int lie;
        String fontColor;

        private MyAdapter(Context context, List<Map<String, String>> listgrid, BitmapUtils bitmapUtils, int hang, int lie, String fontColor) {
            this.listgrid = listgrid;
            this.context = context;
            this.bitmapUtils = bitmapUtils;
            this.hang = hang;
            this.lie = lie;
            this.fontColor = fontColor;
        }

        @Override
        public int getCount() {
            return listgrid.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the map itself, which the grid click handler casts back to read url.
            return listgrid.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so no reused view
            // carries over an old image or title.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_grid_view_nav, null);
            ImageView mImg = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // 设置名称
            mTitle.setText(listgrid.get(position).get("title"));
            if (TextUtils.isEmpty(fontColor)) {
                mTitle.setTextColor(Color.BLACK);
            } else {
                // fontColor is hex digits without the leading '#', e.g. "FF6600" parses to orange.
                // A value that fails to parse leaves the title black.
                int titlecolor_int = Color.BLACK;
                try {
                    titlecolor_int = Color.parseColor("#" + fontColor);
                } catch (Exception e) {
                }
                mTitle.setTextColor(titlecolor_int);
            }
            // 设置图片
            if (TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                mImg.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(mImg, listgrid.get(position).get("image"));
            }
            return view;
        }
    }

    /**
     * Pager adapter over the prebuilt grid views. The same View objects are added and removed as
     * pages come and go, so each grid keeps its adapter and click listener.
     */
    private static final class AdPageAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdPageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the view from the pager but keeps it in views, so it can be added again when the
         * user pages back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the page view at child index 0 and returns the view itself as the page key, which
         * is why isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views.get(position), 0);

            return views.get(position);
        }
    }

    /**
     * Keeps the dot row in step with the pager and writes the selected page into the shared
     * counter.
     */
    private static final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        // 设置图片未被选中和被选中的状态
        private AtomicInteger atomicInteger;
        private ImageView[] imageViews;

        public AdPageChangeListener(ImageView[] imageViews, AtomicInteger atomicInteger) {
            this.atomicInteger = atomicInteger;
            this.imageViews = imageViews;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Marks the dot at position focused and every other dot unfocused, e.g. position 1 of 3
         * pages gives unfocused, focused, unfocused.
         */
        @Override
        public void onPageSelected(int position) {
            atomicInteger.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position]
                        .setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
            }

        }
    }
}
