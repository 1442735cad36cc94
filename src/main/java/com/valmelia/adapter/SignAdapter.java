package com.valmelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 签到页的七天格子：今天之前的格子为已签，今天的格子签到后为已签（主题色），其余为灰色
 */
public class SignAdapter extends BaseAdapter {
    private static final int DAYS = 7;
    private final Context context;
    private final int color;
    private int day;
    private boolean signed;

    public SignAdapter(Context context, int day, boolean signed, int color) {
        this.context = context;
        this.day = day;
        this.signed = signed;
        this.color = color;
    }

    /** 今天已签到 */
    public void setsign() {
        signed = true;
        notifyDataSetChanged();
    }

    /** 今天是第 day 天（从 1 数） */
    public void init_sign(int day) {
        this.day = day;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 第 position+1 天是否已签 */
    public boolean isSigned(int position) {
        return position < day - 1 || position == day - 1 && signed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setText(isSigned(position) ? "已签" : "第" + (position + 1) + "天");
        cell.setTextColor(isSigned(position) ? Color.WHITE : Color.DKGRAY);
        cell.setBackgroundColor(isSigned(position) ? color : Color.rgb(230, 230, 230));
        return cell;
    }
}
