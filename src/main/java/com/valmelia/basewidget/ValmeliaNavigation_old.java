/*
 * Builds paged grids of navigation icons inside a caller-supplied LinearLayout from one entry of a
 * home-page bean list, in several fixed shapes that differ in cells per page, columns per row,
 * title filtering and cell layout. Each CreateNav_viewpager_* method filters the entry's items and
 * copies them into image, title and url maps. It slices the maps into pages, wraps each page in a
 * MyGridView backed by one of the MyAdapter_* classes, and hands the pages to a
 * WrapContentHeightViewPager through AdPageAdapter_24. When the items overflow one page, a row of
 * dot images goes below the pager, and AdPageChangeListener_24 keeps the dot for the selected page
 * focused. A tap on a cell reports the title to traffic tracking and the count-event monitor and
 * opens the cell's url through JumpInterfaceUtil, while a long press opens AppUtils' choose
 * dialog; no static state is kept, and each call appends a new block to the given layout.
 */
package com.valmelia.basewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.CountEvent;
import com.lidroid.xutils.BitmapUtils;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;
import com.valmelia.util.MyGridView;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.util.AppUtils;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ValmeliaNavigation_old {
    
    /**
     * 自定义轮播框架-----13
     * 
     */
    @SuppressWarnings("deprecation")
    public static void CreateNav_viewpager_13(LinearLayout lineLayout, int id, final Context mcontext,
            ArrayList<shouyebean> arrayList, final int screenWidth, int leftWidth, int topWidth,
            int percent, BitmapUtils bitmapUtils) {

        // Lays out the item list of arrayList.get(id) as pages of three cells in a three-column
        // grid. Beans are read straight from arrayList, so id must be a valid index and the
        // entry's getShouyeitembeans() must not return null; a null entry is tolerated and yields
        // one empty page. arrayListRemoveNoTitle collects the beans that pass the title filter, in
        // their original order.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        
        
        // 分页网格视图集合
        List<View> gridViewlist = new ArrayList<View>();
        // 当前引导图片id
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // 引导点图片数组
        ImageView[] imageViews = null;
        // 轮播图的包涵布局
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        // The outer column is transparent and centres its children. It is attached to lineLayout
        // right away, while its own children are added only at the end of the method, pager group
        // first and dot row second, so the dots sit beneath the grids.
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        
        /**
         * 引导点视图集合的包含布局
         */
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The dot row is inset by leftWidth on both sides and pushed down by a third of topWidth,
        // using integer division: a topWidth of 20 gives a top margin of 6 pixels.
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        /**
         * 轮播图包容器
         */
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        // The white group holds nothing but the pager, so the pager's wrapped height decides how
        // tall the white band is.
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        /**
         * 自定义ViewPager，
         */
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        
        // The pager goes into the group now; the group itself joins the outer column only after
        // pages, adapter and listeners are in place.
        linlayoutGroup.addView(adViewPager);
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        // The null check covers only a null element; an id outside the list's range throws before
        // the check is reached.
        if (arrayList.get(id) != null) {
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                // TextUtils.isEmpty is true for both null and the empty string, so this method
                // drops every bean without a visible title, unlike the methods that drop only null
                // titles.
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean1);
                }
            }
            // Each kept bean becomes a map under the keys image, title and url, with null replaced
            // by the empty string, so the adapters can call toString on these values and the click
            // handlers always receive non-null strings.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i)
                        .getURL());
                listView.add(mapView);
            }
        }
        
        // Slices listView into pages of three. result is the exclusive end a full page would have;
        // while it lies inside the list a full page is cut and pageStart moves to result,
        // otherwise the remainder becomes the last page and test is cleared. Seven items give
        // pages [0,3), [3,6) and [6,7); six items give two full pages, the second built by the
        // last-page branch with result equal to the size.
        int pageStart = 0;
        System.out.println("getGridView" + listView.size());
        boolean test = true;
        while (test) {
            int result = pageStart + 3;
            System.out.println("result" + result);
            // The size check makes an empty list still produce one grid with no cells, so the
            // pager has at least one page. When result has reached or passed the end, the items
            // from pageStart onward, between one and three of them for a non-empty list, form the
            // final page.
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 3) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int j = pageStart; j < listView.size(); j++) {
                        gridlist.add(listView.get(j));
                    }
                    // Every page, full or last, gets the same grid setup: 25 pixels of side
                    // padding, the shared selector drawable and three columns, so a short last
                    // page leaves the rest of its row empty.
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(3); // 一行3个格子
                    MyAdapter_13 myAdapter = new MyAdapter_13(mcontext, gridlist,bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    pageStart = listView.size() - 1;
                    gridViewlist.add(gridView);
                    test = false;
                } else {
                    test = false;
                }
            } else {
                // Reached only while a full page still leaves items after it, so the indices
                // pageStart up to result minus one are all in range.
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(3); // 一行3个格子
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = pageStart; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_13 myAdapter = new MyAdapter_13(mcontext, gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                // Moving pageStart to the old end is what makes the loop progress: every pass
                // either consumes three items or stops.
                pageStart = result;
                gridViewlist.add(gridView);
            }
        }
        
        // Dots are built only when the items overflow a single page, one dot per page: seven items
        // give three dots. With three items or fewer imageViews stays null and no dot row is
        // shown.
        if (listView == null || listView.size() > 3) {
            // 将点视图转换为数组
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                // Each dot is 12 by 12 pixels with 5 pixels either side; these are raw pixel
                // values, not density-independent units.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                // The first dot starts focused because the pager opens on page 0; the change
                // listener takes over on the first page switch.
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }
        
        // 设置适配器
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // The offscreen limit is the page count divided by three with integer division: nine pages
        // give 3, three pages give 1, and one or two pages give 0, which ViewPager raises to its
        // default of one page.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 3);
        // The adapter serves the prebuilt grids themselves, so each page view lives as long as the
        // pager instead of being created on demand.
        adViewPager.setAdapter(adapter);
        
        // 设置监听
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        // The pager takes the full width and wraps its height; these params replace whatever the
        // pager had when it was added to the group.
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        
        // Listeners are attached per page grid. The cast relies on every entry of gridViewlist
        // being one of the grids built above.
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new OnItemClickListener() {
                
                // position is relative to the tapped page, and getItemAtPosition returns the
                // adapter's getItem result, the map for that cell. The handler reports traffic by
                // title, opens the url through JumpInterfaceUtil with the two other arguments
                // null, then records a count event for the title.
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    ChangNingOnling(itemMap.get("title"), itemMap.get("url"));
                    JumpInterfaceUtil.setData(mcontext, itemMap.get("url"), null,
                            null);
                    setMaidian(mcontext, itemMap.get("title"));
                    
                }
            });
            view.setOnItemLongClickListener(new OnItemLongClickListener() {
                
                // Returning true consumes the long press, so the tap handler does not also run for
                // it. The dialog receives the cell's title, url and image strings, any of which
                // may be empty.
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    AppUtils.creatChooseDialog(mcontext, itemMap.get("title"),
                            itemMap.get("url"), itemMap.get("image"));
                    return true;
                }
            });
        }
        
        /**
         * 将布局加入大布局
         */
        
        relativeLayout_vp_gd.addView(linlayoutGroup);
        
        // This condition matches the one that built the dots, so the dot row is attached exactly
        // when it holds one dot per page.
        if (listView == null || listView.size() > 3)
            relativeLayout_vp_gd.addView(linlayoutpoint);
        
    }
    
    /**
     * Cell adapter for the three-column method. It wraps the page slice handed in by the caller,
     * held by reference, and reads the same image, title and url maps that the click handlers
     * read.
     */
    private static class MyAdapter_13 extends BaseAdapter {
        
        List<Map<String, String>> listgrid;
        
        Context context;
        
        /**
         * Image loader supplied by the caller of CreateNav_viewpager_13, shared by every page's
         * adapter.
         */
        BitmapUtils bitmapUtils;
        
        private MyAdapter_13(Context context, List<Map<String, String>> listgrid,BitmapUtils bitmapUtils) {
            this.listgrid = listgrid;
            this.context = context;
            this.bitmapUtils = bitmapUtils;
        }
        
        public int getCount() {
            return listgrid.size();
        }
        
        /**
         * Returns the map itself; the grid click handlers cast getItemAtPosition results back to
         * Map<String, String>, so the element type here must stay a map.
         */
        public Object getItem(int position) {
            return listgrid.get(position);
        }
        
        /**
         * The id is just the position within the page, so the same ids repeat on every page.
         */
        public long getItemId(int id) {
            return id;
        }
        
        /**
         * Inflates a fresh grid_view_item_3lie view on every call and leaves convertView unused,
         * which is what the ViewHolder lint suppression covers. Inflating with a null root means
         * the layout root's own layout_ attributes are ignored.
         */
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            
            // title is never null because the maps store the empty string in place of null;
            // toString on a String returns the same string.
            String mapperhigh = (listgrid.get(position).get("title").toString());
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.grid_view_item_3lie, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            
            mTitle.setText(mapperhigh);
            
            // An empty image address shows the empty_photo placeholder; otherwise the address is
            // passed to BitmapUtils, which loads it into the image view.
            if (TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image").toString());
            }
            
            return view;
        }
    }
    
    /**
     * 自定义轮播框架-----24
     * 
     */
    @SuppressWarnings("deprecation")
    public static void CreateNav_viewpager_24(LinearLayout lineLayout, int id, final Context mcontext,
            ArrayList<shouyebean> arrayList, final int screenWidth, int leftWidth, int topWidth,
            int percent, BitmapUtils bitmapUtils) {
        
        // Pages of eight cells in four columns, two rows per page, drawn by MyAdapter_24. Titles
        // that are null or empty are always dropped. When percent is 0 only the first four beans
        // of the entry are looked at, which keeps the result to at most one row; any other percent
        // value reads the whole list.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        
        
        // 分页网格视图集合
        List<View> gridViewlist = new ArrayList<View>();
        // 当前引导图片id
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // 引导点图片数组
        ImageView[] imageViews = null;
        // 轮播图的包涵布局
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        
        /**
         * 引导点视图集合的包含布局
         */
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        
        /**
         * 轮播图包容器
         */
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        
        /**
         * 自定义ViewPager，
         */
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        
        linlayoutGroup.addView(adViewPager);
        
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        
        if (arrayList.get(id) != null) {
            // The cap counts raw positions, not kept items: with titles A, empty, B, C, D only A,
            // B and C survive, because D sits at position 4 and is never read.
            if (percent == 0) {
                for (int j = 0; j < 4 && j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
            } else {
                // Without the cap every bean with a non-empty title is kept, so the grid can span
                // several pages.
                for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
            }
            
            // Same null-to-empty mapping as the three-column method, keeping the adapters and
            // click handlers free of null values.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i)
                        .getURL());
                listView.add(mapView);
            }
        }
        
        int pageStart = 0;
        System.out.println("getGridView" + listView.size());
        boolean test = true;
        while (test) {
            // Pages of eight: twenty items give [0,8), [8,16) and [16,20); zero items give one
            // empty grid.
            int result = pageStart + 8;
            System.out.println("result" + result);
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 8) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int j = pageStart; j < listView.size(); j++) {
                        gridlist.add(listView.get(j));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    // Four columns per row, so a full page of eight fills two rows and a short
                    // last page leaves its final row partly empty.
                    gridView.setNumColumns(4); // 一行4个格子
                    MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    pageStart = listView.size() - 1;
                    gridViewlist.add(gridView);
                    test = false;
                } else {
                    test = false;
                }
            } else {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4); // 一行4个格子
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = pageStart; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                pageStart = result;
                gridViewlist.add(gridView);
            }
        }
        
        // Dots appear only beyond eight items, so the percent 0 case, with at most four items,
        // never shows a dot row.
        if (listView == null || listView.size() > 8) {
            // 将点视图转换为数组
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }
        
        // 设置适配器
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Twenty items give three pages and 3 / 8 = 0, which ViewPager raises to its default; the
        // limit only passes one from sixteen pages on.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        
        // 设置监听
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        
        // Same tap and long-press handling as the three-column method; each grid's handler reads
        // the map from its own page adapter.
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    ChangNingOnling(itemMap.get("title"), itemMap.get("url"));
                    JumpInterfaceUtil.setData(mcontext, itemMap.get("url"), null,
                            null);
                    setMaidian(mcontext, itemMap.get("title"));
                    
                }
            });
            view.setOnItemLongClickListener(new OnItemLongClickListener() {
                
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    AppUtils.creatChooseDialog(mcontext, itemMap.get("title"),
                            itemMap.get("url"), itemMap.get("image"));
                    return true;
                }
            });
        }
        
        /**
         * 将布局加入大布局
         */
        
        relativeLayout_vp_gd.addView(linlayoutGroup);
        
        // Mirrors the dot-building test, so a single-page grid gets no dot row.
        if (listView == null || listView.size() > 8)
            relativeLayout_vp_gd.addView(linlayoutpoint);
        
    }
    
    /**
     * Cell adapter using grid_view_item; besides the eight-cell method it also serves the
     * twelve-cell method and the four-column single-page method.
     */
    private static class MyAdapter_24 extends BaseAdapter {
        
        List<Map<String, String>> listgrid;
        
        Context context;
        
        BitmapUtils bitmapUtils;
        
        private MyAdapter_24(Context context, List<Map<String, String>> listgrid,BitmapUtils bitmapUtils) {
            this.listgrid = listgrid;
            this.context = context;
            this.bitmapUtils = bitmapUtils;
        }
        
        public int getCount() {
            return listgrid.size();
        }
        
        public Object getItem(int position) {
            return listgrid.get(position);
        }
        
        public long getItemId(int id) {
            return id;
        }
        
        /**
         * A new grid_view_item view is inflated per call with convertView unused, so cells are not
         * recycled; the title and placeholder handling matches MyAdapter_13.
         */
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            
            String mapperhigh = (listgrid.get(position).get("title").toString());
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.grid_view_item, null);
            
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            
            mTitle.setText(mapperhigh);
            
            // Empty image addresses fall back to the empty_photo drawable instead of reaching the
            // loader.
            if (TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image").toString());
            }
            
            return view;
        }
    }
    
    /**
     * 自定义轮播框架-----34
     * 
     */
    @SuppressWarnings("deprecation")
    public static void CreateNav_viewpager_34(LinearLayout lineLayout, int id, final Context mcontext,
            ArrayList<shouyebean> arrayList, final int screenWidth, int leftWidth, int topWidth,
            int percent, BitmapUtils bitmapUtils) {
        
        // Pages of twelve cells in four columns, three rows per page, drawn by MyAdapter_24.
        // Unlike the three- and eight-cell methods it drops only beans whose title is null and
        // keeps those with an empty title, and there is no cap on how many beans are read.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        
        
        // 分页网格视图集合
        List<View> gridViewlist = new ArrayList<View>();
        // 当前引导图片id
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // 引导点图片数组
        ImageView[] imageViews = null;
        // 轮播图的包涵布局
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        
        /**
         * 引导点视图集合的包含布局
         */
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        /**
         * 轮播图包容器
         */
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        /**
         * 自定义ViewPager，
         */
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        
        linlayoutGroup.addView(adViewPager);
        
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        
        if (arrayList.get(id) != null) {
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    // 空字符串标题也保留，只跳过 null
                    if (arrayList.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                } else {
                    // Non-empty titles come here; together with the branch above, titles A, empty
                    // and null keep A plus a cell with a blank label, which ChangNingOnling then
                    // passes over on tap.
                    shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(shouyeitembean1);
                }
            }
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getIMG());
                // An empty title stays empty, so such cells show no text but still open their url
                // on tap.
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i)
                        .getURL());
                listView.add(mapView);
            }
        }
        
        int pageStart = 0;
        System.out.println("getGridView" + listView.size());
        boolean test = true;
        while (test) {
            // Pages of twelve: thirty items give [0,12), [12,24) and [24,30).
            int result = pageStart + 12;
            System.out.println("result" + result);
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 12) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int j = pageStart; j < listView.size(); j++) {
                        gridlist.add(listView.get(j));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(4); // 一行4个格子
                    MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    pageStart = listView.size() - 1;
                    gridViewlist.add(gridView);
                    test = false;
                } else {
                    test = false;
                }
            } else {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4); // 一行4个格子
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = pageStart; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                pageStart = result;
                gridViewlist.add(gridView);
            }
        }
        
        // More than twelve items means more than one page, and only then are dots built.
        if (listView == null || listView.size() > 12) {
            // 将点视图转换为数组
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }
        
        // 设置适配器
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Thirty items give three pages and 3 / 12 = 0, raised by ViewPager to its default; a
        // value of 1 needs twelve pages, which takes at least 133 items.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 12);
        adViewPager.setAdapter(adapter);
        
        // 设置监听
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            // Tap handler as in the other methods: traffic report by title, navigation by url,
            // then the count event.
            view.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    ChangNingOnling(itemMap.get("title"), itemMap.get("url"));
                    JumpInterfaceUtil.setData(mcontext, itemMap.get("url"), null,
                            null);
                    setMaidian(mcontext, itemMap.get("title"));
                    
                }
            });
            view.setOnItemLongClickListener(new OnItemLongClickListener() {
                
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    AppUtils.creatChooseDialog(mcontext, itemMap.get("title"),
                            itemMap.get("url"), itemMap.get("image"));
                    return true;
                }
            });
        }
        
        /**
         * 将布局加入大布局
         */
        
        relativeLayout_vp_gd.addView(linlayoutGroup);
        
        // Dot row attached under the same test that built the dots.
        if (listView == null || listView.size() > 12)
            relativeLayout_vp_gd.addView(linlayoutpoint);
        
    }
    
    /**
     * 自定义轮播框架-----25
     * 
     */
    @SuppressWarnings("deprecation")
    public static void CreateNav_viewpager_25(LinearLayout lineLayout, int id, final Context mcontext,
            ArrayList<shouyebean> arrayList, final int screenWidth, int leftWidth, int topWidth,
            int percent, BitmapUtils bitmapUtils) {
        
        // Pages of ten cells in five columns, two rows per page, drawn by MyAdapter_25. With
        // percent 0 only the first five beans are read and only null titles are dropped; any other
        // percent reads all beans and also drops empty titles, so the two paths filter
        // differently.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        
        
        // 分页网格视图集合
        List<View> gridViewlist = new ArrayList<View>();
        // 当前引导图片id
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // 引导点图片数组
        ImageView[] imageViews = null;
        // 轮播图的包涵布局
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        
        /**
         * 引导点视图集合的包含布局
         */
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        
        /**
         * 轮播图包容器
         */
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        
        /**
         * 自定义ViewPager，
         */
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        
        linlayoutGroup.addView(adViewPager);
        
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        if (arrayList.get(id) != null) {
            if (percent == 0) {
                // Raw-position cap: titles A, null, empty, B, C, D keep A, the blank-titled bean
                // and B, while C and D at positions 4 and 5... only C is read, so A, the blank
                // one, B and C survive and D is never read.
                for (int j = 0; j < 5 && j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        // 空字符串标题也保留，只跳过 null
                        if (arrayList.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                            shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean1);
                        }
                    } else {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
                
            } else {
                for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    // This path uses the stricter test, so a bean with an empty title survives
                    // only in the capped path above.
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
            }
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i)
                        .getURL());
                listView.add(mapView);
            }
        }
        
        int pageStart = 0;
        System.out.println("getGridView" + listView.size());
        boolean test = true;
        while (test) {
            // Pages of ten: twenty-three items give [0,10), [10,20) and [20,23).
            int result = pageStart + 10;
            System.out.println("result" + result);
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 10) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int j = pageStart; j < listView.size(); j++) {
                        gridlist.add(listView.get(j));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    // Five columns, so a full page of ten fills exactly two rows.
                    gridView.setNumColumns(5); // 一行5个格子
                    MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist,bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    pageStart = listView.size() - 1;
                    gridViewlist.add(gridView);
                    test = false;
                } else {
                    test = false;
                }
            } else {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(5); // 一行5个格子
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = pageStart; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                pageStart = result;
                gridViewlist.add(gridView);
            }
        }
        
        // Dots only when there are more than ten items, which the capped path, with at most five,
        // never reaches.
        if (listView == null || listView.size() > 10) {
            // 将点视图转换为数组
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }
        
        // 设置适配器
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Twenty-three items give three pages and 3 / 10 = 0, which ViewPager raises to its
        // default.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 10);
        adViewPager.setAdapter(adapter);
        
        // 设置监听
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        
        
            for (int i = 0; i < gridViewlist.size(); i++) {
                GridView view = (GridView) gridViewlist.get(i);
                // Same tap and long-press handlers as the other methods, bound once per page grid.
                view.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                        @SuppressWarnings("unchecked")
                        Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                        ChangNingOnling(itemMap.get("title"), itemMap.get("url"));
                        JumpInterfaceUtil.setData(mcontext, itemMap.get("url"), null,
                                null);
                        setMaidian(mcontext, itemMap.get("title"));
                    }
                });
                
                view.setOnItemLongClickListener(new OnItemLongClickListener() {
                    
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                        @SuppressWarnings("unchecked")
                        Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                        AppUtils.creatChooseDialog(mcontext, itemMap.get("title"),
                                itemMap.get("url"), itemMap.get("image"));
                        return true;
                    }
                });
            
        }
        
        /**
         * 将布局加入大布局
         */
        
        relativeLayout_vp_gd.addView(linlayoutGroup);
        
        if (listView == null || listView.size() > 10)
            relativeLayout_vp_gd.addView(linlayoutpoint);
        
    }
    
    /**
     * 自定义轮播框架-----35
     * 
     */
    @SuppressWarnings("deprecation")
    public static void CreateNav_viewpager_35(LinearLayout lineLayout, int id, final Context mcontext,
            ArrayList<shouyebean> arrayList, final int screenWidth, int leftWidth, int topWidth,
            int percent, BitmapUtils bitmapUtils) {
        
        // Pages of fifteen cells in five columns, three rows per page, drawn by MyAdapter_25. It
        // reads every bean and drops only those with a null title, as the twelve-cell method does.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        
        
        // 分页网格视图集合
        List<View> gridViewlist = new ArrayList<View>();
        // 当前引导图片id
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // 引导点图片数组
        ImageView[] imageViews = null;
        // 轮播图的包涵布局
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        
        /**
         * 引导点视图集合的包含布局
         */
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        
        /**
         * 轮播图包容器
         */
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        
        /**
         * 自定义ViewPager，
         */
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        
        linlayoutGroup.addView(adViewPager);
        
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        if (arrayList.get(id) != null) {
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    // 空字符串标题也保留，只跳过 null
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
                
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getIMG());
                // Titles reach this point non-null, so here the empty-string fallback applies only
                // to image and url.
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i)
                        .getURL());
                listView.add(mapView);
            }
        }
        
        int pageStart = 0;
        System.out.println("getGridView" + listView.size());
        boolean test = true;
        while (test) {
            // Pages of fifteen: forty items give [0,15), [15,30) and [30,40).
            int result = pageStart + 15;
            System.out.println("result" + result);
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 15) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int j = pageStart; j < listView.size(); j++) {
                        gridlist.add(listView.get(j));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(5); // 一行5个格子
                    MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist,bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    pageStart = listView.size() - 1;
                    gridViewlist.add(gridView);
                    test = false;
                } else {
                    test = false;
                }
            } else {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(5); // 一行5个格子
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = pageStart; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                pageStart = result;
                gridViewlist.add(gridView);
            }
        }
        
        // Dots only beyond fifteen items, one per page.
        if (listView == null || listView.size() > 15) {
            // 将点视图转换为数组
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }
        
        // 设置适配器
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Forty items give three pages and 3 / 15 = 0, raised by ViewPager to its default.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 15);
        adViewPager.setAdapter(adapter);
        
        // 设置监听
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            // Tap and long-press handlers as in the other methods.
            view.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    ChangNingOnling(itemMap.get("title"), itemMap.get("url"));
                    JumpInterfaceUtil.setData(mcontext, itemMap.get("url"), null,
                            null);
                    setMaidian(mcontext, itemMap.get("title"));
                    
                }
            });
            view.setOnItemLongClickListener(new OnItemLongClickListener() {
                
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    AppUtils.creatChooseDialog(mcontext, itemMap.get("title"),
                            itemMap.get("url"), itemMap.get("image"));
                    return true;
                }
            });
        }
        
        /**
         * 将布局加入大布局
         */
        
        relativeLayout_vp_gd.addView(linlayoutGroup);
        
        if (listView == null || listView.size() > 15)
            relativeLayout_vp_gd.addView(linlayoutpoint);
        
    }
    
    /**
     * 自定义轮播框架-----4line_nopager
     * 
     */
    @SuppressWarnings({ "deprecation" })
    public static void CreateNav_viewpager_4line_nopager(LinearLayout lineLayout, int id, final Context mcontext,
            ArrayList<shouyebean> arrayList, final int screenWidth, int leftWidth, int topWidth,
            int percent, BitmapUtils bitmapUtils) {
        
        // Four columns with a page size of eighty, which puts up to eighty items into one grid, so
        // the pager normally has a single page and no dots; paging and dots appear only past
        // eighty items. With percent 0 only the first four beans are read and null titles dropped;
        // otherwise all beans are read and empty titles are dropped too.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        
        // 分页网格视图集合
        List<View> gridViewlist = new ArrayList<View>();
        // 当前引导图片id
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // 引导点图片数组
        ImageView[] imageViews = null;
        // 轮播图的包涵布局
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        
        /**
         * 引导点视图集合的包含布局
         */
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        
        /**
         * 轮播图包容器
         */
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        
        /**
         * 自定义ViewPager，
         */
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        
        linlayoutGroup.addView(adViewPager);
        
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        
        if (arrayList.get(id) != null) {
            if (percent == 0) {
                // The cap of four equals the column count, so the capped path yields at most one
                // row.
                for (int j = 0; j < 4 && j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        // 空字符串标题也保留，只跳过 null
                        if (arrayList.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                            shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean1);
                        }
                    } else {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
            } else {
                for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
            }
            
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i)
                        .getURL());
                listView.add(mapView);
            }
        }
        
        int pageStart = 0;
        System.out.println("getGridView" + listView.size());
        boolean test = true;
        while (test) {
            // Pages of eighty: fifty items give the single page [0,50); eighty-five give [0,80)
            // and [80,85).
            int result = pageStart + 80;
            System.out.println("result" + result);
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 80) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int j = pageStart; j < listView.size(); j++) {
                        gridlist.add(listView.get(j));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    // MyAdapter_24 with four columns, the same cell layout as the paged
                    // four-column methods.
                    gridView.setNumColumns(4); // 一行4个格子
                    MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    pageStart = listView.size() - 1;
                    gridViewlist.add(gridView);
                    test = false;
                } else {
                    test = false;
                }
            } else {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4); // 一行4个格子
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = pageStart; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                pageStart = result;
                gridViewlist.add(gridView);
            }
        }
        // Only a list longer than eighty gets dots; eighty-five items give two.
        if (listView == null || listView.size() > 80) {
            // 将点视图转换为数组
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }
        
        // 设置适配器
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Any count below eighty pages gives 0 here, which ViewPager raises to its default of one.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 80);
        adViewPager.setAdapter(adapter);
        
        // 设置监听
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        
        
        
        // Handlers as in the paged methods; with a single grid this loop runs once.
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    ChangNingOnling(itemMap.get("title"), itemMap.get("url"));
                    JumpInterfaceUtil.setData(mcontext, itemMap.get("url"), null,
                            null);
                    setMaidian(mcontext, itemMap.get("title"));
                    
                }
            });
            view.setOnItemLongClickListener(new OnItemLongClickListener() {
                
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    AppUtils.creatChooseDialog(mcontext, itemMap.get("title"),
                            itemMap.get("url"), itemMap.get("image"));
                    return true;
                }
            });
        }
        
        /**
         * 将布局加入大布局
         */
        
        relativeLayout_vp_gd.addView(linlayoutGroup);
        
        // Same test as the dot building, so the usual single grid shows no dot row.
        if (listView == null || listView.size() > 80)
            relativeLayout_vp_gd.addView(linlayoutpoint);
    }
    
    /**
     * 自定义轮播框架-----5line_nopager
     * 
     */
    @SuppressWarnings("deprecation")
    public static void CreateNav_viewpager_5line_nopager(LinearLayout lineLayout, int id, final Context mcontext,
            ArrayList<shouyebean> arrayList, final int screenWidth, int leftWidth, int topWidth,
            int percent, BitmapUtils bitmapUtils) {
        
        // Five-column counterpart of the four-column single-page method: page size eighty,
        // MyAdapter_25 cells, and a cap of five beans when percent is 0.
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        
        // 分页网格视图集合
        List<View> gridViewlist = new ArrayList<View>();
        // 当前引导图片id
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // 引导点图片数组
        ImageView[] imageViews = null;
        // 轮播图的包涵布局
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);
        
        /**
         * 引导点视图集合的包含布局
         */
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);
        
        /**
         * 轮播图包容器
         */
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        
        /**
         * 自定义ViewPager，
         */
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        
        linlayoutGroup.addView(adViewPager);
        
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        
        if (arrayList.get(id) != null) {
            if (percent == 0) {
                // Capped path: positions 0 to 4 only, keeping empty titles and dropping null ones.
                for (int j = 0; j < 5 && j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        // 空字符串标题也保留，只跳过 null
                        if (arrayList.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                            shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                            arrayListRemoveNoTitle.add(shouyeitembean1);
                        }
                    } else {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
            } else {
                for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                    // Uncapped path drops null and empty titles alike.
                    if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        shouyeitembean shouyeitembean1 = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(shouyeitembean1);
                    }
                }
            }
            
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getIMG());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE() == null ? "" : arrayListRemoveNoTitle
                        .get(i).getTITLE());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i)
                        .getURL());
                listView.add(mapView);
            }
        }
        
        int pageStart = 0;
        System.out.println("getGridView" + listView.size());
        boolean test = true;
        while (test) {
            // Eighty items fill one page exactly; eighty-one give a full page of eighty and a last
            // page of one.
            int result = pageStart + 80;
            System.out.println("result" + result);
            if (listView.size() == 0 || result >= listView.size()) {
                if (result - listView.size() <= 80) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int j = pageStart; j < listView.size(); j++) {
                        gridlist.add(listView.get(j));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(5); // 一行5个格子
                    MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist,bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    pageStart = listView.size() - 1;
                    gridViewlist.add(gridView);
                    test = false;
                } else {
                    test = false;
                }
            } else {
                System.out.println("result+kkkkkkkkkk" + result);
                // Logged once per full page that still has items after it, so only when there are
                // more than eighty items.
                MyLog.i("CreateNav_viewpager_5line_nopager");
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(5); // 一行5个格子
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = pageStart; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist,bitmapUtils);
                gridView.setAdapter(myAdapter);
                pageStart = result;
                gridViewlist.add(gridView);
            }
        }
        
        // Dots only for more than eighty items.
        if (listView == null || listView.size() > 80) {
            // 将点视图转换为数组
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }
        
        // 设置适配器
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Integer division by eighty is 0 for fewer than eighty pages; ViewPager then uses its
        // default limit.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 80);
        adViewPager.setAdapter(adapter);
        
        // 设置监听
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);
        
        
        
        // Tap and long-press handlers, bound to each page grid as in the other methods.
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    ChangNingOnling(itemMap.get("title"), itemMap.get("url"));
                    JumpInterfaceUtil.setData(mcontext, itemMap.get("url"), null,
                            null);
                    setMaidian(mcontext, itemMap.get("title"));
                    
                }
            });
            view.setOnItemLongClickListener(new OnItemLongClickListener() {
                
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> itemMap = (Map<String, String>) parent.getItemAtPosition(position);
                    AppUtils.creatChooseDialog(mcontext, itemMap.get("title"),
                            itemMap.get("url"), itemMap.get("image"));
                    return true;
                }
            });
        }
         
        /**
         * 将布局加入大布局
         */
        
        relativeLayout_vp_gd.addView(linlayoutGroup);
        
        if (listView == null || listView.size() > 80)
            relativeLayout_vp_gd.addView(linlayoutpoint);
    }
    
    /**
     * Cell adapter using grid_view_item_5lie, shared by the ten-cell, fifteen-cell and five-column
     * single-page methods.
     */
    private static class MyAdapter_25 extends BaseAdapter {
        
        List<Map<String, String>> listgrid;
        
        Context context;
        
        BitmapUtils bitmapUtils;
        
        private MyAdapter_25(Context context, List<Map<String, String>> listgrid,BitmapUtils bitmapUtils) {
            this.listgrid = listgrid;
            this.context = context;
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
        public long getItemId(int id) {
            return id;
        }
        
        /**
         * Inflates grid_view_item_5lie anew on every call, as the other cell adapters do, and
         * fills the title and the image or placeholder from the page's map.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            
            String mapperhigh = (listgrid.get(position).get("title").toString());
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.grid_view_item_5lie, null);
            
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            mTitle.setText(mapperhigh);
            
            // Empty address: placeholder drawable; otherwise BitmapUtils loads the address into
            // the image view.
            if (TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image").toString());
            }
            return view;
        }
        
    }
    
    /**
     * Pager adapter over a fixed list of prebuilt page views, used by every CreateNav method. The
     * page view itself serves as the page key.
     */
    private static final class AdPageAdapter_24 extends PagerAdapter {
        
        /**
         * The caller's list of grids, held by reference. Its size must not change after setAdapter
         * unless notifyDataSetChanged is called, because ViewPager checks the count and throws on
         * a silent change.
         */
        private List<View> views = null;
        
        public AdPageAdapter_24(List<View> views) {
            this.views = views;
        }
        
        /**
         * Detaches the page's grid from the pager. The same view instance is added again by
         * instantiateItem later, and since a view may have only one parent, adding one that is
         * still attached would throw IllegalStateException.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }
        
        @Override
        public int getCount() {
            return views.size();
        }
        
        /**
         * Attaches the prebuilt grid for position at child index 0 and returns the grid itself as
         * the key that isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
        
        /**
         * Identity comparison, which matches because instantiateItem returned the view itself.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    
    /**
     * Keeps the dot row in step with the pager. It holds the dot array built by the creating
     * method, null when no dots were built, and the AtomicInteger that starts at 0 and records the
     * selected page.
     */
    private static final class AdPageChangeListener_24 implements OnPageChangeListener {
        
        private AtomicInteger atomicInteger;
        
        private ImageView[] imageViews;
        
        public AdPageChangeListener_24(ImageView[] imageViews, AtomicInteger atomicInteger) {
            this.atomicInteger = atomicInteger;
            this.imageViews = imageViews;
            
        }
        
        /**
         * Scroll progress and state are not used; only the settled selection updates the dots.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        
        /**
         * Records the new page, then walks all dots: the dot at position is set focused on every
         * pass and each other dot unfocused, leaving exactly one focused dot. With three dots and
         * position 2, dots 0 and 1 end unfocused and dot 2 focused. position must be below
         * imageViews.length, which holds when the dots were built one per page.
         */
        @Override
        public void onPageSelected(int position) {
            atomicInteger.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
            }
        }
    }
    
    /**
     * Records a navigation count event for the tapped cell; the map parameter carries the cell's
     * title. A public and a private CountEvent are built from the title with every other argument
     * null, and both are sent under the NAVLIST event id, converted to its string form by
     * concatenation.
     */
    private static void setMaidian(Context mcontext, String map) {
        
        CountEvent countEventPublic = Monitor.GetPublicCountEvent(map, null, null);
        CountEvent countEventPrivate = Monitor.GetPrivateCountEvent(map, null, null, null, null);
        Monitor.CountEvent(mcontext, CountEventIds.NAVLIST.GetEventId() + "", countEventPublic, countEventPrivate);
        
    }
    
    /**
     * Sends traffic statistics for four fixed titles only, and only when Myurl.isOpenTraffic()
     * returns true; an empty or null title, or any other title, sends nothing. Matching uses exact
     * String.equals, so a title differing even by whitespace misses. Each match sends one event
     * with a fixed first argument and the title as second, then a screen record whose path ends in
     * the title, together with the cell's url, which may be empty.
     */
    private static void ChangNingOnling(String title, String url) {
        
        // isEmpty keeps the equals calls below from running on a null title; callers in this class
        // already pass empty strings in place of null.
        if (Myurl.isOpenTraffic() && !TextUtils.isEmpty(title)) {
            if (title.equals("微矩阵")) {
                TrafficUtils.event("新闻/头条", "微矩阵");
                TrafficUtils.screen("新闻/头条/微矩阵", url);
                
            } else if (title.equals("便民大厅")) {
                TrafficUtils.event("新闻/头条", "便民大厅");
                TrafficUtils.screen("新闻/头条/便民大厅", url);
            } else if (title.equals("音频")) {
                TrafficUtils.event("新闻/头条", "音频");
                TrafficUtils.screen("新闻/头条/音频", url);
                
            } else if (title.equals("网络直播")) {
                TrafficUtils.event("新闻/头条", "网络直播");
                TrafficUtils.screen("新闻/头条/网络直播", url);
                
            }
        }
    }
}
