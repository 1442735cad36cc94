package com.valmelia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.news.info.ChannelInfo;

import java.util.ArrayList;

/**
 * “添加到桌面”弹框里的栏目表格，当前栏目为选中状态
 */
public class DialogIconToDeskAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ChannelInfo> channels;
    private final int selected;

    public DialogIconToDeskAdapter(Context context, ArrayList<ChannelInfo> channels, int selected) {
        this.context = context;
        this.channels = channels;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = convertView == null ? new TextView(context) : (TextView) convertView;
        item.setText(channels.get(position).getTitle());
        item.setGravity(Gravity.CENTER);
        item.setPadding(8, 24, 8, 24);
        item.setBackgroundResource(R.drawable.bg_item_todesk_xml);
        item.setSelected(position == selected);
        return item;
    }
}
