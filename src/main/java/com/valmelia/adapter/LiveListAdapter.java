/*
 * Shows Liveiteminfo entries as poster-and-name rows with a selection highlight. setDefSelect
 * records a position and rebinds. getView paints the selected row lin_gray and every other row
 * white. Poster URLs come from the stored video address, the Myurl image endpoint and each item's
 * path through CheckStartWithHttpUtil.toFullUrl, loaded by a BitmapUtils instance owned by the
 * adapter.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.SharedUtils;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    private static final String TAG = "LiveListAdapter";
    private List<Liveiteminfo> mList;
    private Context     mContext;
    private LayoutInflater mInflater;
    BitmapUtils bitmapUtils;
    /**
     * Selected position. It is 0 until setDefSelect is called, so the first row starts
     * highlighted.
     */
    private int defItem; // 位置

    public LiveListAdapter(List<Liveiteminfo> mList, Context mContext) {
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        this.mContext = mContext;
    }

    public List<Liveiteminfo> getmList() {
        return mList;
    }

    /**
     * Replaces the list reference and rebinds. The selected index is kept, so after the swap it
     * may highlight a different item or no row at all.
     */
    public void setmList(List<Liveiteminfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView assume the list is set.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHdler hdler = null;
        // Views are inflated once and then recycled with their holder taken from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_lv_item, null);
            hdler = new ViewHdler();
            hdler.imageView = (ImageView) convertView.findViewById(R.id.iv_poster);
            hdler.nameTV = (TextView) convertView.findViewById(R.id.iv_text);
            convertView.setTag(hdler);

        } else {
            hdler = (ViewHdler) convertView.getTag();
        }
        // Every bind sets a background, so a recycled row that was selected turns white again
        // unless its new position is the selected one.
        if (defItem == position) {
            convertView.setBackgroundResource(R.color.lin_gray);
        }else{
            convertView.setBackgroundResource(R.color.white);
        }
        hdler.nameTV.setText(mList.get(position).getName());
        // The base is the stored video address followed by the image endpoint. toFullUrl joins it
        // with the item's path before BitmapUtils loads it.
        bitmapUtils.display(hdler.imageView, CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(mContext)+Myurl.url_shiping_img,mList.get(position).getPath()));
        return convertView;
    }
    class ViewHdler {
        ImageView imageView;
        ImageView iv_pitch;
        TextView nameTV;
        TextView messageTv;
    }
}
