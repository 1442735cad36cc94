package com.valmelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.util.CheckStartWithHttpUtil;

import java.util.List;

/**
 * 带标题的宫格：上图下标题
 */
public class ViewsMyGridViewAddTitleAdpter extends BaseAdapter {
    private final Context mContext;
    private final List<shouyeitembean> list;
    private final BitmapUtils bitmapUtils;

    public ViewsMyGridViewAddTitleAdpter(Context mContext, List<shouyeitembean> list) {
        this.mContext = mContext;
        this.list = list;
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(8, 8, 8, 8);
        ImageView image = new ImageView(mContext);
        image.setAdjustViewBounds(true);
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bitmapUtils.display(image, CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface, list.get(position).getIMG()));
        TextView title = new TextView(mContext);
        title.setText(list.get(position).getTITLE());
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        cell.addView(title);
        return cell;
    }
}
