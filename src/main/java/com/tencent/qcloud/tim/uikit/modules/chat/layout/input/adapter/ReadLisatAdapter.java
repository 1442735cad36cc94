/*
 * Shows one row per IsReadModle.ReadListBean and fills the name and avatar from a profile fetched
 * through TIMFriendshipManager for that entry's user code. Each bind stamps the row view with a
 * fresh tag object. The asynchronous callback draws only if the tag is unchanged, so a reply for a
 * row that has since been rebound is dropped. When the fetch fails or the nickname is empty, the
 * row shows the user code instead. An empty face URL gives a default avatar. The read-status and
 * tip views are hidden in every row.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.IsReadModle;

import java.util.ArrayList;
import java.util.List;

public class  ReadLisatAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<IsReadModle.ReadListBean> applies;

    public ReadLisatAdapter(Context context, List<IsReadModle.ReadListBean> applies) {
        mContext = context;
        this.applies = applies;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_read_list, parent, false);
        return new DemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one user code is requested, so the callback reads just the first profile of the
        // reply.
        List<String> identfy = new ArrayList<>();
        identfy.add(applies.get(position).getUserCode());
        // A new object per bind; comparing it by reference in the callback tells whether this bind
        // is still the latest one for the holder.
        final Object bindTag = new Object();
        holder.itemView.setTag(bindTag);
        TIMFriendshipManager.getInstance().getUsersProfile(identfy, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {

                // Drop the reply if the holder has been bound again since this request started.
                if (holder.itemView.getTag() != bindTag) {
                    return;
                }
                Log.v("valmelia",">>>>>>>失败");
                ((DemoViewHolder) holder).tv_name.setText(applies.get(position).getUserCode());

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (holder.itemView.getTag() != bindTag) {
                    return;
                }
                Log.v("valmelia","dsada"+timUserProfiles.get(0).toString());
                // An empty nickname falls back to the user code so the name is not left blank.
                if (!timUserProfiles.get(0).getNickName().isEmpty()){
                    Log.v("valmelia","11111111dsd");
                    ((DemoViewHolder) holder).tv_name.setText(timUserProfiles.get(0).getNickName());


                }else {
                    Log.v("valmelia","2222222222222dsad");
                    ((DemoViewHolder) holder).tv_name.setText(applies.get(position).getUserCode());
                }
                // A non-empty face URL is loaded through GlideEngine; otherwise the bundled user
                // icon is shown.
                if (!timUserProfiles.get(0).getFaceUrl().isEmpty()){
                    GlideEngine.loadImageoptions(((DemoViewHolder) holder).img_head,timUserProfiles.get(0).getFaceUrl());

                }else {
                    ((DemoViewHolder) holder).img_head.setImageResource(R.mipmap.ic_circle_user);
                }
            }
        });
        ((DemoViewHolder) holder).tv_isread.setVisibility(View.GONE);
        ((DemoViewHolder) holder).tv_tipmsg.setVisibility(View.GONE);




    }


    @Override
    public int getItemCount() {
        return applies.size();
    }

    private class DemoViewHolder extends RecyclerView.ViewHolder {
        ImageView img_head;
        TextView tv_name;
        TextView tv_isread;
        TextView tv_tipmsg;

        public DemoViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_isread = itemView.findViewById(R.id.tv_isread);
            tv_tipmsg = itemView.findViewById(R.id.tv_tipmsg);

        }
    }

}
