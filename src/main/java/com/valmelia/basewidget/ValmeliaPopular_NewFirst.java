/*
 * Builds item sections from a shouyebean's list of shouyeitembean entries and appends each section
 * to a caller-supplied LinearLayout. Each static CreatePop_style_* method creates one container,
 * binds one of the nested adapters to it, sets margins from leftWidth and topWidth, and adds it as
 * the last child of lineLayout, so sections appear in call order. The adapters inflate a per-style
 * item layout, load images through BitmapUtils, and attach a click handler that passes the item's
 * URL to JumpInterfaceUtil.setData. CreatePop_style_six splits titled items into pages of four
 * grid cells inside a ViewPager. A page-change listener keeps that pager's row of dots in step
 * with the visible page.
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
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyListView;
import com.valmelia.view.MinRoundImageView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ValmeliaPopular_NewFirst {
    /**
     * Builds a white list of the section's items, with rows drawn by PopOneListAdapter, and
     * appends it to lineLayout.
     */
    public static void CreatePop_style_one(String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, Context mcontext, shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, double scale) {

		MyListView listview = new MyListView(mcontext);
		// Rows are separated by a divider taken from the qianhui color resource, 2 pixels high.
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));// 这里设置颜色
		listview.setDividerHeight(2);
		// Both focus modes are turned off, so the list does not take focus when it is placed
		// inside lineLayout.
		listview.setFocusable(false);

		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		// 定义适配器
		PopOneListAdapter liveListAdapter2 = new PopOneListAdapter(
                arrayList.getShouyeitembeans(), mcontext);
		listview.setAdapter(liveListAdapter2);

        // The list takes the parent's width and wraps its height, with leftWidth margins on both
        // sides only; for example, a 720-pixel parent with leftWidth 30 leaves a 660-pixel list.
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);

		// The list is appended after any sections already in lineLayout, so sections stack in the
		// order these methods are called.
		lineLayout.addView(listview);
	}

    /**
     * Same construction as style one, except that rows come from PopTwoListAdapter and use the
     * pop_style_two layout.
     */
    public static void CreatePop_style_two(String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, Context mcontext, shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, double scale) {
		MyListView listview = new MyListView(mcontext);
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));// 这里设置颜色
		listview.setDividerHeight(2);
		listview.setFocusable(false);

		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		// 定义适配器
		PopTwoListAdapter liveListAdapter2 = new PopTwoListAdapter(
                arrayList.getShouyeitembeans(), mcontext);
		listview.setAdapter(liveListAdapter2);

        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);

		lineLayout.addView(listview);
	}

    /**
     * Same construction as style one, except that rows come from PopThreeListAdapter and use the
     * pop_style_three layout.
     */
    public static void CreatePop_style_three(String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, Context mcontext, shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, double scale) {
		MyListView listview = new MyListView(mcontext);
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));// 这里设置颜色
		listview.setDividerHeight(2);
		listview.setFocusable(false);

		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		// 定义适配器
        PopThreeListAdapter liveListAdapter2 = new PopThreeListAdapter(
                arrayList.getShouyeitembeans(), mcontext);
		listview.setAdapter(liveListAdapter2);

        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);

		lineLayout.addView(listview);
	}

    /**
     * Builds a two-column grid of the section's items, with cells drawn by PopFourGridAdapter, and
     * appends it to lineLayout.
     */
    public static void CreatePop_style_four(String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, final Context mcontext, shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, double scale) {

		MyGridView gridView = new MyGridView(mcontext);
		gridView.setNumColumns(2);
		// Cell spacing is half of leftWidth using integer division, so leftWidth 25 gives 12
		// pixels between columns and between rows.
		gridView.setHorizontalSpacing(leftWidth / 2);
		gridView.setVerticalSpacing(leftWidth / 2);
        // A transparent selector means that pressing a cell draws no highlight of its own.
        gridView.setSelector(com.valmelia.libs.R.color.transparent);
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false);

        PopFourGridAdapter gridViewAdpter2 = new PopFourGridAdapter(
                mcontext, arrayList.getShouyeitembeans());
		gridView.setAdapter(gridViewAdpter2);

        // Unlike the list styles, this grid also gets a topWidth top margin, and its height is set
        // to MATCH_PARENT.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);
		gridView.setLayoutParams(params1);

		// Taps lead to navigation through the click listener that PopFourGridAdapter sets on each
		// cell's inner layout, not through this grid-level listener.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });
		lineLayout.addView(gridView);
	}

    /**
     * Same construction as style one, except that rows come from PopFiveListAdapter.
     */
    public static void CreatePop_style_five(String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, Context mcontext, shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, double scale) {
		MyListView listview = new MyListView(mcontext);
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));// 这里设置颜色
		listview.setDividerHeight(2);
		listview.setFocusable(false);

		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		// 定义适配器
        PopFiveListAdapter liveListAdapter2 = new PopFiveListAdapter(
                arrayList.getShouyeitembeans(), mcontext);
		listview.setAdapter(liveListAdapter2);

        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);

		lineLayout.addView(listview);
	}

    /**
     * Builds a four-column grid with cells from PopSixGridAdapter, using the same spacing,
     * selector and margins as style four.
     */
    public static void CreatePop_style_six_2(String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, Context mcontext, shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, double scale) {

		MyGridView gridView = new MyGridView(mcontext);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(leftWidth / 2);
		gridView.setVerticalSpacing(leftWidth / 2);
        gridView.setSelector(com.valmelia.libs.R.color.transparent);
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false);
        PopSixGridAdapter gridViewAdpter2 = new PopSixGridAdapter(
                mcontext, arrayList.getShouyeitembeans());
		gridView.setAdapter(gridViewAdpter2);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(leftWidth, topWidth, leftWidth, 0);
		gridView.setLayoutParams(params1);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });
		lineLayout.addView(gridView);
	}

    /**
     * Shows the section's titled items as swipeable pages of four grid cells each, with a dot row
     * underneath when there is more than one page. Items are first filtered into
     * arrayListRemoveNoTitle, then turned into maps with image, title and url keys. Those maps are
     * sliced into MyGridView pages backed by MyAdapter_24 and served by AdPageAdapter_24.
     * AdPageChangeListener_24 shares the imageViews dot array and atomicInteger, and updates them
     * whenever a page is selected.
     */
    public static void CreatePop_style_six(String layoutBgUrl, boolean isbanner, String fontColor, final LinearLayout lineLayout, final Context mcontext, shouyebean arrayList, int screenWidth, int leftWidth, int topWidth, double scale, BitmapUtils bitmapUtils) {
        MyGridView gridViewTwo = null;
        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
		List<View> gridViewlist = new ArrayList<View>();
        int next = 0, result;
        AtomicInteger atomicInteger = new AtomicInteger(0);
		ImageView[] imageViews = null;
		LinearLayout.LayoutParams params_rela = null;
		LinearLayout.LayoutParams params_lin = null;
		LinearLayout.LayoutParams params_lin2 = null;
		LinearLayout.LayoutParams params_lin_pager = null;
		LinearLayout linlayoutGroup;
		LinearLayout linlayoutpoint;
		// The outer vertical container holds the white pager group and, when there is more than
		// one page, the dot row beneath it.
		LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        params_rela = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_rela.setMargins(0, topWidth, 0, 0);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);

        // The container is attached to lineLayout before it has any children; the children are
        // added at the end of the method and still display inside it.
        lineLayout.addView(relativeLayout_vp_gd);

        linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);

        params_lin2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dot row's top margin is a third of topWidth, so topWidth 30 gives 10 pixels.
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);

        params_lin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);

		// 调用viewpager
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        // Each map in listView describes one cell: "image" may be null, "title" is never empty,
        // and "url" is never null.
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
		if (arrayList != null)
		{
			// When scale is exactly 0, only the first four entries are examined, not the first
			// four titled ones. For example, if only indices 0, 2 and 5 have titles, just 0 and 2
			// are kept. For any other scale, every entry with a title is kept.
			if (scale==0) {
				// 只取前4条
				for (int j = 0; j < 4 && j < arrayList.getShouyeitembeans().size(); j++) {
					if (!TextUtils.isEmpty(arrayList.getShouyeitembeans().get(j).getTITLE())) {
                        shouyeitembean shouyeitembean1 = arrayList.getShouyeitembeans().get(j);
						arrayListRemoveNoTitle.add(shouyeitembean1);
					}
				}
			} else {
				for (int j = 0; j < arrayList.getShouyeitembeans().size(); j++) {
					if (!TextUtils.isEmpty(arrayList.getShouyeitembeans().get(j).getTITLE())) {
                        shouyeitembean shouyeitembean1 = arrayList.getShouyeitembeans().get(j);
						arrayListRemoveNoTitle.add(shouyeitembean1);
					}
				}
			}
			for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {

                Map<String, String> mapView = new HashMap<String, String>();
				mapView.put("image", arrayListRemoveNoTitle.get(i).getIMG());
				mapView.put("title", arrayListRemoveNoTitle.get(i).getTITLE());
				// A missing URL is stored as an empty string, so the click handler below can call
				// toString on the "url" value without getting null.
				mapView.put("url", arrayListRemoveNoTitle.get(i).getURL() == null ? "" : arrayListRemoveNoTitle.get(i).getURL());
				listView.add(mapView);

			}
		}
        System.out.println("getGridView" + listView.size());
        // 每页4个，逐页生成GridView
        for (boolean bool = true; bool; ) {

            result = next + 4;
            System.out.println("result" + result);
            // A full page is cut only while at least one entry remains after it. With exactly 8
            // entries, the slice 4-7 is therefore produced by the final-page branch instead of
            // this one.
            if (listView.size() != 0 && result < listView.size()) {

                System.out.println("result+kkkkkkkkkk" + result);
                gridViewTwo = new MyGridView(mcontext);
                gridViewTwo.setHorizontalSpacing(leftWidth / 2);
                gridViewTwo.setPadding(leftWidth, 0, leftWidth, 0);
                gridViewTwo.setSelector(R.drawable.x1);
                gridViewTwo.setNumColumns(4);

                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                gridViewTwo.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridViewTwo);
            } else if (result - listView.size() <= 4) {
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < listView.size(); i++) {

                    gridlist.add(listView.get(i));

                }
                gridViewTwo = new MyGridView(mcontext);
                // The last page uses a fixed padding of 25 pixels on each side and no horizontal
                // spacing, unlike the full pages, which use leftWidth.
                gridViewTwo.setPadding(25, 0, 25, 0);
                gridViewTwo.setSelector(R.drawable.x1);
                gridViewTwo.setNumColumns(4);
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                gridViewTwo.setAdapter(myAdapter);

                // Setting bool to false ends the loop once the remaining entries have been placed.
                next = listView.size() - 1;
                gridViewlist.add(gridViewTwo);
                bool = false;
            } else {
                bool = false;
            }
        }

        if (listView != null) {

            // Dots are created only for more than four entries, which means two or more pages;
            // otherwise imageViews stays null and no dot row is added.
            if (listView.size() > 4) {
                //初始化圆点
                System.out.println("initCirclePoint()");

                // There is one dot per page, in page order, so dot i always matches pager position
                // i.
                imageViews = new ImageView[gridViewlist.size()];
                for (int i = 0; i < gridViewlist.size(); i++) {
                    ImageView imageView = new ImageView(mcontext) ;
                    // Each dot is 12 by 12 pixels with 5 pixels on either side, and only the first
                    // starts with the focused image because the pager opens on page 0.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                    layoutParams.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(layoutParams);
                    imageViews[i] = imageView;
                    if (i == 0) {
                        imageViews[i].setBackgroundResource(R.drawable.point_focused);
                    } else {
                        imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                    }

                    linlayoutpoint.addView(imageViews[i]);
                }
            }
        }

		AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // The off-screen limit is the page count divided by four with integer division; for
        // example, 9 pages give 2, and fewer than 4 pages give 0, which ViewPager raises to its
        // minimum of 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 4);
        adViewPager.setAdapter(adapter);
        // The listener receives the same dot array that was added to linlayoutpoint, so changing
        // its backgrounds changes the visible dots.
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        params_lin_pager = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        // Every page grid gets the same item-click behaviour, and this works because all pages
        // hold MyAdapter_24 maps.
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // getItemAtPosition returns MyAdapter_24.getItem, which is the cell's map, and
                    // its "url" value (empty when the item had none) is passed on to
                    // JumpInterfaceUtil.setData.
                    Map<String, String> item = (Map<String, String>) arg0.getItemAtPosition(arg2);
                    JumpInterfaceUtil.setData(mcontext, item.get("url").toString(), null, null);
                }
            });
        }

        // The pager group is added before the dot row, which puts the dots under the pages in the
        // vertical container.
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView != null) {
            if (listView.size() > 4) {
                relativeLayout_vp_gd.addView(linlayoutpoint);

            }
        }


	}

	/**
	 * 指引页面更改事件 监听器
	 */
    private static final class AdPageChangeListener_24 implements
            ViewPager.OnPageChangeListener {
		// 记录当前选中位置
        private AtomicInteger atomicInteger;
		/**
		 * Holds one dot per page, indexed by page position, and is the same array built in
		 * CreatePop_style_six.
		 */
		private ImageView[] imageViews;// 圆点数组

        /**
         * Keeps references to the caller's array and counter, so updates made here are visible
         * wherever those objects are held.
         */
        public AdPageChangeListener_24(
                ImageView[] ImageViews,
                AtomicInteger AtomicInteger) {
            this.atomicInteger = AtomicInteger;
            this.imageViews = ImageViews;
        }

		// 当滑动状态改变时调用
		@Override
        public void onPageScrollStateChanged(int arg0) {

        }

		// 当前页面被滑动时调用
		@Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

		// 当新的页面被选中时调用
		@Override
        public void onPageSelected(int position) {
            // Records the newly selected page in the shared counter.
            atomicInteger.getAndSet(position);
            // On each pass the selected dot is set to focused and every other dot to unfocused, so
            // exactly one dot shows as focused afterwards.
            for (int i = 0; i < imageViews.length; i++) {
				// 更改viewpager操作时修改对应的圆点图片
                imageViews[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
            }

        }

    }

	/**
	 * 数据页面适配器
	 */
    private static class MyAdapter_24 extends BaseAdapter {
        /**
         * listgrid is one page's slice of maps, at most four entries, so getCount is the number of
         * cells on that page.
         */
        List<Map<String, String>> listgrid;
		Context context;
		BitmapUtils bitmapUtils;

        private MyAdapter_24(Context context, List<Map<String, String>> listgrid, BitmapUtils bitmapUtils) {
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
        public long getItemId(int position) {
            return position;
        }

		/**
		 * Every call inflates a new pop_style_six view and ignores convertView, so no cell view is
		 * reused.
		 */
		@SuppressLint("ViewHolder")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.pop_style_six, null);

			ImageView getViewLinear = (ImageView) convertView
                    .findViewById(R.id.popimage1);
			TextView mTitle = (TextView) convertView.findViewById(R.id.poptext1);
			// Titles are never empty here because CreatePop_style_six drops entries without one
			// before building the maps.
			mTitle.setText(listgrid.get(position).get("title").toString());

            // A null image shows the empty_photo drawable. Any other value is displayed as given,
            // without the toFullUrl step that the other adapters apply.
            if (listgrid.get(position).get("image") == null) {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image").toString());

            }

			return convertView;
		}

	}

	/**
	 * viewpager适配器
	 */
    private static final class AdPageAdapter_24 extends PagerAdapter {
		/**
		 * Holds the page grids in order, so a pager position is an index into this list.
		 */
		private List<View> views = null;

        public AdPageAdapter_24(List<View> views) {
            this.views = views;
        }

		/**
		 * Removes the page view at this position from the pager when the pager releases it.
		 */
		@Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));// 删除页卡

        }

        @Override
        public int getCount() {
            return views.size();// 返回页卡的数量

        }

		@Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // is enough.
            return arg0 == arg1;

        }

		/**
		 * Adds the stored page view to the pager and returns that same view as the page key; each
		 * page is built once in CreatePop_style_six and only attached or detached here.
		 */
		@Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views.get(position), 0);// 添加页卡

            return views.get(position);// 返回该view对象，作为key
        }
    }

	/**
	 * 适配器
	 */
    static class PopSixGridAdapter extends BaseAdapter {

        private static final String TAG = "LiveListAdapter";
		private List<shouyeitembean> mList;
        private Context mContext;
		private LayoutInflater mInflater;
		private int defItem;
		private BitmapUtils bitmapUtils;

        /**
         * Feeds grid cells from shouyeitembean entries. It inflates pop_style_four cells and loads
         * images with its own BitmapUtils, which shows logo_bg when a load fails.
         */
        public PopSixGridAdapter(Context context, List<shouyeitembean> list) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(context);
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);

        }

        public List<shouyeitembean> getmList() {
            return mList;
        }

        /**
         * Swaps in a new item list and notifies observers, so the grid asks again for counts and
         * cell views.
         */
        public void setmList(List<shouyeitembean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();

        }

		@Override
        public int getCount() {
            // A null list yields zero cells instead of an exception.
            return mList != null ? mList.size() : 0;
        }

		@Override
        public Object getItem(int position) {
            return mList.get(position);
        }

		@Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Stores the position and asks the grid to redraw.
         */
        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHdler hd = null;
            // A new cell inflates its layout once and caches its child views in a ViewHdler tag; a
            // recycled cell reads the tag back instead of searching again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pop_style_four, null);
                hd = new ViewHdler();
                hd.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
                hd.text_title = (TextView) convertView.findViewById(R.id.poptext1);
                hd.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_four);
                convertView.setTag(hd);
            } else {
                hd = (ViewHdler) convertView.getTag();
            }
            // The click listener is attached again on every call, so a recycled cell always opens
            // the URL of the position it now shows; an empty or null URL does nothing on tap.
            hd.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mList.get(position).getURL())) {
                        String cotent = mList.get(position).getURL();

                        JumpInterfaceUtil.setData(mContext, cotent, null, null);
                    }

                }
            });
            hd.text_title.setText("" + mList.get(position).getTITLE());
            String img_url = mList.get(position).getIMG();
            // The image path is passed through CheckStartWithHttpUtil.toFullUrl with
            // ShouyeFragment.str_interface before BitmapUtils loads it.
            img_url = CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface,
                    img_url);
            bitmapUtils.display(hd.imageView, img_url);
            return convertView;
        }

    }

	/**
	 * 适配器
	 */
    static class PopFiveListAdapter extends BaseAdapter {

        private static final String TAG = "LiveListAdapter";
		private List<shouyeitembean> mList;
        private Context mContext;
		private LayoutInflater mInflater;
		private int defItem;
		private BitmapUtils bitmapUtils;

        /**
         * Feeds list rows from shouyeitembean entries with the same image failure drawable as the
         * other adapters, but picks a row layout by view type.
         */
        public PopFiveListAdapter(List<shouyeitembean> list, Context context) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(context);
            bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);

        }

        public List<shouyeitembean> getmList() {
            return mList;
        }

        public void setmList(List<shouyeitembean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();

        }

		@Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

		/**
		 * Returns 1 for every position, so each row takes the pop_style_two branch in getView.
		 */
		@Override
		public int getItemViewType(int position) {
            return 1;
        }

		/**
		 * 为布局定义名为type的类型数量
		 */
		@Override
        public int getViewTypeCount() {
            return 3;
        }

		@Override
        public Object getItem(int position) {
            return mList.get(position);
        }

		@Override
        public long getItemId(int position) {
            return position;
        }

        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHdler hd = null;
            ViewHdler hd1 = null;
            // The type chooses both which layout is inflated and which holder fields are filled,
            // so a recycled view always matches the current type.
            int type = getItemViewType(position);
            if (convertView == null) {
                // Type 1 rows use pop_style_two with one image; other types use pop_style_five
                // with three image views.
                if (type == 1) {
                    convertView = mInflater.inflate(R.layout.pop_style_two, null);
                    hd = new ViewHdler();
                    hd.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
                    hd.imageView.setAdjustViewBounds(true);

                    hd.text_title = (TextView) convertView.findViewById(R.id.poptext1);
                    hd.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_two);
                    convertView.setTag(hd);
                } else {
                    convertView = mInflater.inflate(R.layout.pop_style_five, null);
                    hd1 = new ViewHdler();
                    hd1.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
                    hd1.imageView2 = (MinRoundImageView) convertView.findViewById(R.id.popimage2);
                    hd1.imageView3 = (MinRoundImageView) convertView.findViewById(R.id.popimage3);
                    hd1.imageView.setAdjustViewBounds(true);

                    hd1.text_title = (TextView) convertView.findViewById(R.id.poptext1);
                    hd1.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_five);
                    convertView.setTag(hd1);
                }

            } else {
                // Both holders are read from the same tag, and only the one matching the type is
                // used below.
                hd = (ViewHdler) convertView.getTag();
                if (type == 1) {
                    hd = (ViewHdler) convertView.getTag();
                } else {
                    hd1 = (ViewHdler) convertView.getTag();
                }
            }
            // Binds the click handler, title and image for a type 1 row, as in PopTwoListAdapter.
            if (type == 1) {
                hd.rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(mList.get(position).getURL())) {
                            String cotent = mList.get(position).getURL();

                            JumpInterfaceUtil.setData(mContext, cotent, null, null);
                        }

                    }
                });
                hd.text_title.setText("" + mList.get(position).getTITLE());
                String img_url = mList.get(position).getIMG();
                img_url = CheckStartWithHttpUtil.toFullUrl(
                        ShouyeFragment.str_interface, img_url);
                bitmapUtils.display(hd.imageView, img_url);
            } else {
                // For other types, the same click handler and title are bound to the three-image
                // layout.
                hd1.rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(mList.get(position).getURL())) {
                            String cotent = mList.get(position).getURL();

                            JumpInterfaceUtil.setData(mContext, cotent, null, null);
                        }

                    }
                });
                hd1.text_title.setText("" + mList.get(position).getTITLE());
                String img_url = mList.get(position).getIMG();
                img_url = CheckStartWithHttpUtil.toFullUrl(
                        ShouyeFragment.str_interface, img_url);
                bitmapUtils.display(hd1.imageView, img_url);
                // All three image views are loaded from the same item's single image URL.
                bitmapUtils.display(hd1.imageView2, img_url);
                bitmapUtils.display(hd1.imageView3, img_url);
            }

            return convertView;
        }

    }

	/**
	 * 适配器
	 */
    static class PopFourGridAdapter extends BaseAdapter {

        private static final String TAG = "LiveListAdapter";
		private List<shouyeitembean> mList;
        private Context mContext;
		private LayoutInflater mInflater;
		private int defItem;
		private BitmapUtils bitmapUtils;

        /**
         * Same grid cell behaviour as PopSixGridAdapter: pop_style_four cells, a cached holder,
         * and URL navigation on tap.
         */
        public PopFourGridAdapter(Context context, List<shouyeitembean> list) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(context);
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);

        }

        public List<shouyeitembean> getmList() {
            return mList;
        }

        public void setmList(List<shouyeitembean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();

        }

		@Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

		@Override
        public Object getItem(int position) {
            return mList.get(position);
        }

		@Override
        public long getItemId(int position) {
            return position;
        }

        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHdler hd = null;
            // The holder is created once per inflated cell and reused through the view tag when
            // the cell is recycled.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pop_style_four, null);
                hd = new ViewHdler();
                hd.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
                hd.text_title = (TextView) convertView.findViewById(R.id.poptext1);
                hd.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_four);
                convertView.setTag(hd);
            } else {
                hd = (ViewHdler) convertView.getTag();
            }
            // Re-binding on each call ties the tap to the current position rather than to the
            // position the cell first showed.
            hd.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mList.get(position).getURL())) {
                        String cotent = mList.get(position).getURL();

                        JumpInterfaceUtil.setData(mContext, cotent, null, null);
                    }

                }
            });
            hd.text_title.setText("" + mList.get(position).getTITLE());
            String img_url = mList.get(position).getIMG();
            img_url = CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface,
                    img_url);
            bitmapUtils.display(hd.imageView, img_url);

            return convertView;
        }

    }

	/**
	 * ListView的适配器
	 */
    static class PopThreeListAdapter extends BaseAdapter {

        private static final String TAG = "LiveListAdapter";
		private List<shouyeitembean> mList;
        private Context mContext;
		private LayoutInflater mInflater;
		private int defItem;
		private BitmapUtils bitmapUtils;

        /**
         * Feeds list rows using the pop_style_three layout; the image view adjusts its bounds to
         * keep the picture's aspect ratio.
         */
        public PopThreeListAdapter(List<shouyeitembean> list, Context context) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(context);
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);

        }

        public List<shouyeitembean> getmList() {
            return mList;
        }

        public void setmList(List<shouyeitembean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();

        }

		@Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

		@Override
        public Object getItem(int position) {
            return mList.get(position);
        }

		@Override
        public long getItemId(int position) {
            return position;
        }

        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHdler hd = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pop_style_three, null);
                hd = new ViewHdler();
                hd.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
                hd.imageView.setAdjustViewBounds(true);
                hd.text_title = (TextView) convertView.findViewById(R.id.poptext1);
                hd.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_three);
                convertView.setTag(hd);
            } else {
                hd = (ViewHdler) convertView.getTag();
            }
            // Taps on the row's inner layout open the item's URL, and items without a URL ignore
            // taps.
            hd.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mList.get(position).getURL())) {
                        String cotent = mList.get(position).getURL();

                        JumpInterfaceUtil.setData(mContext, cotent, null, null);
                    }

                }
            });
            hd.text_title.setText("" + mList.get(position).getTITLE());
            String img_url = mList.get(position).getIMG();
            img_url = CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface,
                    img_url);
            bitmapUtils.display(hd.imageView, img_url);

            return convertView;
        }

    }

	/**
	 * ListView的适配器
	 */
    static class PopTwoListAdapter extends BaseAdapter {

        private static final String TAG = "LiveListAdapter";
		private List<shouyeitembean> mList;
        private Context mContext;
		private LayoutInflater mInflater;
		private int defItem;
		private BitmapUtils bitmapUtils;

        /**
         * Feeds list rows using the pop_style_two layout with the same holder and click handling.
         */
        public PopTwoListAdapter(List<shouyeitembean> list, Context context) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(context);
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);

        }

        public List<shouyeitembean> getmList() {
            return mList;
        }

        public void setmList(List<shouyeitembean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();

        }

		@Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

		@Override
        public Object getItem(int position) {
            return mList.get(position);
        }

		@Override
        public long getItemId(int position) {
            return position;
        }

        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHdler hd = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pop_style_two, null);
                hd = new ViewHdler();
                hd.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
                hd.imageView.setAdjustViewBounds(true);
                hd.text_title = (TextView) convertView.findViewById(R.id.poptext1);
                hd.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_two);
                convertView.setTag(hd);
            } else {
                hd = (ViewHdler) convertView.getTag();
            }
            // The listener reads mList at tap time, so after setmList a tap uses the new list's
            // entry at that position.
            hd.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mList.get(position).getURL())) {
                        String cotent = mList.get(position).getURL();

                        JumpInterfaceUtil.setData(mContext, cotent, null, null);
                    }

                }
            });
            hd.text_title.setText("" + mList.get(position).getTITLE());
            String img_url = mList.get(position).getIMG();
            img_url = CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface,
                    img_url);
            bitmapUtils.display(hd.imageView, img_url);

            return convertView;
        }

    }

	/**
	 * ListView的适配器
	 */
    static class PopOneListAdapter extends BaseAdapter {

        private static final String TAG = "LiveListAdapter";
		private List<shouyeitembean> mList;
        private Context mContext;
		private LayoutInflater mInflater;
		private int defItem;
		private BitmapUtils bitmapUtils;

        /**
         * Feeds list rows using the pop_style_one layout with the same holder and click handling.
         */
        public PopOneListAdapter(List<shouyeitembean> list, Context context) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(context);
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);

        }

        public List<shouyeitembean> getmList() {
            return mList;
        }

        public void setmList(List<shouyeitembean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();

        }

		@Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

		@Override
        public Object getItem(int position) {
            return mList.get(position);
        }

		@Override
        public long getItemId(int position) {
            return position;
        }

        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHdler hd = null;
            // A fresh row inflates pop_style_one and caches its views; recycled rows reuse the
            // tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pop_style_one, null);
                hd = new ViewHdler();
                hd.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
                hd.imageView.setAdjustViewBounds(true);
                hd.text_title = (TextView) convertView.findViewById(R.id.poptext1);
                hd.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_one);
                convertView.setTag(hd);
            } else {
                hd = (ViewHdler) convertView.getTag();
            }
            hd.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mList.get(position).getURL())) {
                        String cotent = mList.get(position).getURL();

                        JumpInterfaceUtil.setData(mContext, cotent, null, null);
                    }

                }
            });
            hd.text_title.setText("" + mList.get(position).getTITLE());
            String img_url = mList.get(position).getIMG();
            img_url = CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface,
                    img_url);
            bitmapUtils.display(hd.imageView, img_url);

            return convertView;
        }

    }

    /**
     * Caches a row's child views so getView can skip repeated findViewById calls. imageView2 and
     * imageView3 are filled only for the three-image rows in PopFiveListAdapter.
     */
    static class ViewHdler {

        MinRoundImageView imageView;
        MinRoundImageView imageView2;
        MinRoundImageView imageView3;
        TextView text_title;
        TextView text_time;
        LinearLayout rela;
    }

}
