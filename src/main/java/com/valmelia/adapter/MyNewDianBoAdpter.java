package com.valmelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.MovieInfo;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

/**
 * 点播节目宫格：海报和名称
 */
public class MyNewDianBoAdpter extends BaseAdapter {
    private ArrayList<MovieInfo> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    BitmapUtils bitmapUtils;

    public MyNewDianBoAdpter(ArrayList<MovieInfo> list, Context mContext) {
        this.mList = list;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        bitmapUtils = new BitmapUtils(mContext);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_lv_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_poster);
        TextView nameTV = (TextView) convertView.findViewById(R.id.iv_text);
        nameTV.setText(mList.get(position).getName());
        bitmapUtils.display(imageView, CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(mContext) + Myurl.url_shiping_img, mList.get(position).getPath()));
        return convertView;
    }
}
