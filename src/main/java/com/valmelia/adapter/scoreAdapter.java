package com.valmelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.bean.scoreInfo;

import java.util.ArrayList;

/**
 * 积分明细列表：每行一条积分增减
 */
public class scoreAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<scoreInfo> list;

    public scoreAdapter(Context context, ArrayList<scoreInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(32, 24, 32, 24);
        String addnum = list.get(position).getAddnum();
        row.setText("积分 " + (addnum.startsWith("-") ? addnum : "+" + addnum));
        return row;
    }
}
