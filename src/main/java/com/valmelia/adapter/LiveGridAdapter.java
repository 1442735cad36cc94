/*
 * Lists Liveiteminfo entries with a name and a poster loaded through xUtils BitmapUtils. The
 * poster address starts from the video server address stored in SharedUtils plus the Myurl image
 * endpoint. CheckStartWithHttpUtil.toFullUrl then combines it with the item's path. The adapter
 * keeps the caller's list reference, so addItem and setmList change what getCount reports.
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

import java.util.ArrayList;
import java.util.List;

public class LiveGridAdapter extends BaseAdapter {
    private static final String TAG = "LiveGridAdapter";
    private List<Liveiteminfo> mList;
    private Context     mContext;
    private LayoutInflater mInflater;
    /**
     * A single BitmapUtils is created from the constructor's Context and reused for every row.
     */
    BitmapUtils bitmapUtils;

    public LiveGridAdapter(List<Liveiteminfo> list, Context mContext) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        // A null list shows no rows. The other methods index mList directly.
        return mList != null ? mList.size() : 0;
    }

    public List<Liveiteminfo> getmList() {
        return mList;
    }

    /**
     * Accepts only an ArrayList, although the getter returns a List. The new list replaces the old
     * reference and the view is rebound at once.
     */
    public void setmList(ArrayList<Liveiteminfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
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
        ViewHdler hdler = null;
        // A new row is inflated only when nothing can be recycled. Otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_lv_item, null);
            hdler = new ViewHdler();
            hdler.imageView = (ImageView) convertView.findViewById(R.id.iv_poster);
            hdler.nameTV = (TextView) convertView.findViewById(R.id.iv_text);
            convertView.setTag(hdler);
        } else {
            hdler = (ViewHdler) convertView.getTag();
        }
        hdler.nameTV.setText(mList.get(position).name);
        // toFullUrl receives the base (stored video address plus image endpoint) and the item
        // path. BitmapUtils then loads the result into the row's ImageView.
        bitmapUtils.display(hdler.imageView, CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(mContext)+ Myurl.url_shiping_img,mList.get(position).getPath()));
        return convertView;
    }

    class ViewHdler {
        ImageView imageView;
        TextView nameTV;
    }

    /**
     * Appends to the shared list without notifying, so the caller must call notifyDataSetChanged
     * before the row appears. The list must be non-null and accept additions.
     */
    public void addItem(Liveiteminfo liveiteminfo) {
        mList.add(liveiteminfo);
    }
}
