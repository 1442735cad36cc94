package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyGridView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面的导航：方法名中的数字为每页的行数和列数（如 24 为每页两行四列），超出一页的条目左右滑动翻页
 */
public class ValmeliaNavigation {

    public static void CreateNav_viewpager_13(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {
        createPages(lineLayout, id, mcontext, arrayList, 1, 3, leftWidth, topWidth, bitmapUtils);
    }

    public static void CreateNav_viewpager_14(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {
        createPages(lineLayout, id, mcontext, arrayList, 1, 4, leftWidth, topWidth, bitmapUtils);
    }

    public static void CreateNav_viewpager_15(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {
        createPages(lineLayout, id, mcontext, arrayList, 1, 5, leftWidth, topWidth, bitmapUtils);
    }

    public static void CreateNav_viewpager_24(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {
        createPages(lineLayout, id, mcontext, arrayList, 2, 4, leftWidth, topWidth, bitmapUtils);
    }

    public static void CreateNav_viewpager_25(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {
        createPages(lineLayout, id, mcontext, arrayList, 2, 5, leftWidth, topWidth, bitmapUtils);
    }

    public static void CreateNav_viewpager_34(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {
        createPages(lineLayout, id, mcontext, arrayList, 3, 4, leftWidth, topWidth, bitmapUtils);
    }

    public static void CreateNav_viewpager_35(LinearLayout lineLayout, int id, Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {
        createPages(lineLayout, id, mcontext, arrayList, 3, 5, leftWidth, topWidth, bitmapUtils);
    }

    private static void createPages(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int rows, int cols, int leftWidth, int topWidth, final BitmapUtils bitmapUtils) {
        ArrayList<BaseUiItemInfo> items = arrayList.get(id).getCategoryInfo();
        final List<View> pages = new ArrayList<View>();
        int perPage = rows * cols;
        for (int start = 0; items != null && start < items.size(); start += perPage) {
            final List<BaseUiItemInfo> pageItems = items.subList(start, Math.min(items.size(), start + perPage));
            MyGridView gridView = new MyGridView(mcontext);
            gridView.setNumColumns(cols);
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return pageItems.size();
                }

                @Override
                public Object getItem(int position) {
                    return pageItems.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    LinearLayout cell = new LinearLayout(mcontext);
                    cell.setOrientation(LinearLayout.VERTICAL);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    cell.setPadding(0, 12, 0, 12);
                    ImageView icon = new ImageView(mcontext);
                    int size = (int) (40 * mcontext.getResources().getDisplayMetrics().density);
                    cell.addView(icon, new LinearLayout.LayoutParams(size, size));
                    bitmapUtils.display(icon, pageItems.get(position).getThumb());
                    TextView title = new TextView(mcontext);
                    title.setText(pageItems.get(position).getTitle());
                    title.setTextColor(Color.DKGRAY);
                    title.setGravity(Gravity.CENTER);
                    title.setSingleLine(true);
                    cell.addView(title);
                    return cell;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    JumpInterfaceUtil.setData(mcontext, pageItems.get(position).getUrl(), null, null);
                }
            });
            pages.add(gridView);
        }
        WrapContentHeightViewPager viewPager = new WrapContentHeightViewPager(mcontext);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftWidth, topWidth, leftWidth, 0);
        viewPager.setBackgroundColor(Color.WHITE);
        lineLayout.addView(viewPager, lp);
    }
}
