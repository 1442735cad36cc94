package com.valmelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;

import java.util.ArrayList;

/**
 * 附近商户列表的适配器：图片、名称、距离、地址
 */
public class NeasShopAdpter extends BaseAdapter {
	private ArrayList<NearShopInfo> mList;
	private LayoutInflater mInflater;
	public BitmapUtils bitmapUtils;

	public NeasShopAdpter(ArrayList<NearShopInfo> list, Context context) {
		mList = list;
		mInflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.defalt__adv_bg);
	}

	/**
	 * 换成加载后的全部商户并刷新
	 */
	public void addData(ArrayList<NearShopInfo> list) {
		mList = list;
		notifyDataSetChanged();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_near_shop, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.add = (TextView) convertView.findViewById(R.id.add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NearShopInfo info = mList.get(position);
		holder.title.setText(info.getTitle());
		holder.distance.setText(TextUtils.isEmpty(info.getDistance()) ? "" : info.getDistance() + "米");
		holder.add.setText(TextUtils.isEmpty(info.getSnippet()) ? info.getAdd() : info.getSnippet());
		if (TextUtils.isEmpty(info.getPicture())) {
			holder.img.setImageResource(R.drawable.defalt__adv_bg);
		} else if (bitmapUtils != null) {
			bitmapUtils.display(holder.img, info.getPicture());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView title, distance, add;
	}
}
