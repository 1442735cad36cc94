package com.valmelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.valmelia.util.JumpInterfaceUtil;

import java.util.List;

/**
 * 首页新闻列表：左图（有图时）、右侧标题和更新时间，点击打开其 URL
 */
public class ViewsLiveListAdapter extends BaseAdapter {
    private final List<shouyeitembean> list;
    private final Context mContext;
    private final int screenWidth;
    private final BitmapUtils bitmapUtils;

    public ViewsLiveListAdapter(List<shouyeitembean> list, Context mContext, int screenWidth) {
        this.list = list;
        this.mContext = mContext;
        this.screenWidth = screenWidth;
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
        shouyeitembean item = list.get(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(20, 16, 20, 16);
        if (!TextUtils.isEmpty(item.getIMG())) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(screenWidth / 3, screenWidth * 2 / 9));
            bitmapUtils.display(image, CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface, item.getIMG()));
        }
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(16, 0, 0, 0);
        TextView title = new TextView(mContext);
        title.setText(item.getTITLE());
        title.setTextColor(Color.BLACK);
        title.setMaxLines(2);
        texts.addView(title);
        TextView time = new TextView(mContext);
        time.setText(item.getTime());
        time.setTextColor(Color.GRAY);
        time.setGravity(Gravity.BOTTOM);
        texts.addView(time);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final String url = "" + item.getURL();
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInterfaceUtil.setDate2(mContext, url, null, "首页");
            }
        });
        return row;
    }
}
