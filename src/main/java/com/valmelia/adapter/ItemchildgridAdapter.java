/*
 * BaseAdapter that shows a list of strings as channel cells and highlights one position.
 * setDefSelect stores that position and triggers a full rebind. getView picks each cell's
 * background by comparing the cell's position with the stored value, and reuses views through a
 * ViewHodel kept in the view tag.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.chiping.R;

import java.util.List;

public class ItemchildgridAdapter extends BaseAdapter {
	private List<String> mList;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Highlighted position. It starts at 0, so the first cell is highlighted until setDefSelect is
	 * called.
	 */
	private int defItem; // 位置

	public ItemchildgridAdapter(List<String> list, Context mContext) {
		mList = list;
		this.context = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index mList directly, so the list must
		// be set whenever the count is positive.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodel hodel = null;
		// Recycled cells reuse the holder stored in their tag, which avoids a findViewById call on
		// every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.channel_item, null);
			hodel = new ViewHodel();
			hodel.textView = (TextView) convertView.findViewById(R.id.tv_navigation);
			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}
		// Both branches set a background, so a recycled cell that was highlighted is reset when it
		// shows another position.
		if (defItem == position) {
			convertView.setBackgroundResource(R.color.sel);
		} else {
			convertView.setBackgroundResource(R.drawable.sel_channel_item);
		}

		hodel.textView.setText(mList.get(position));
		return convertView;

	}

	public class ViewHodel {
		TextView textView;

	}

}
