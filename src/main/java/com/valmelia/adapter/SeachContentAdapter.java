package com.valmelia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.chiping.R;

import java.util.List;

/**
 * 新闻搜索历史：点条目重新搜索（由页面处理），点删除把这条从历史和保存的记录里去掉
 */
public class SeachContentAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    private final SharedPreferences.Editor editor;

    public SeachContentAdapter(Context context, List<String> list, SharedPreferences.Editor editor) {
        this.context = context;
        this.list = list;
        this.editor = editor;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_history)).setText(list.get(position));
        convertView.findViewById(R.id.tv_history_delete).setOnClickListener(v -> {
            String content = list.remove(position);
            SharedPreferences preferences = context.getSharedPreferences("shared_search_content", Context.MODE_PRIVATE);
            int size = preferences.getInt("shared_search_size", 0);
            int kept = 0;
            for (int i = 0; i < size; i++) {
                String saved = preferences.getString("content_" + i, null);
                editor.remove("content_" + i);
                if (saved != null && !saved.equals(content)) {
                    editor.putString("content_" + kept++, saved);
                }
            }
            editor.putInt("shared_search_size", kept);
            editor.commit();
            notifyDataSetChanged();
        });
        return convertView;
    }
}
