package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.IsReadModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.MsgModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UnReadLisatAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<IsReadModle.UnReadListBean> applies;

    public UnReadLisatAdapter(Context context, List<IsReadModle.UnReadListBean> applies) {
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

        List<String> identfy = new ArrayList<>();
        identfy.add(applies.get(position).getUserCode());
        final Object bindTag = new Object();
        holder.itemView.setTag(bindTag);
        TIMFriendshipManager.getInstance().getUsersProfile(identfy, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {

                if (holder.itemView.getTag() != bindTag) {
                    return;
                }
                Log.v("valmelia", ">>>>>>>失败");
                ((DemoViewHolder) holder).tv_name.setText(applies.get(position).getUserCode());
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                if (holder.itemView.getTag() != bindTag) {
                    return;
                }
                Log.v("valmelia", ">>>>>>>成功" + timUserProfiles.get(0).toString());
                if (!timUserProfiles.get(0).getNickName().isEmpty()) {
                    ((DemoViewHolder) holder).tv_name.setText(timUserProfiles.get(0).getNickName());
                } else {
                    ((DemoViewHolder) holder).tv_name.setText(applies.get(position).getUserCode());
                }
                if (!timUserProfiles.get(0).getFaceUrl().isEmpty()) {
                    GlideEngine.loadImageoptions(((DemoViewHolder) holder).img_head, timUserProfiles.get(0).getFaceUrl());
                } else {
                    ((DemoViewHolder) holder).img_head.setImageResource(R.mipmap.ic_circle_user);
                }
            }
        });


        ((DemoViewHolder) holder).tv_isread.setText(applies.get(position).getIsRead());

        ((DemoViewHolder) holder).tv_tipmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToMsgTips(applies.get(position).getUserCode());
            }
        });
    }

    public void ToMsgTips(String phone) {
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        String url = System.getProperty("chiping.server", "http://sms.example") + "/wise-server/back/sms/sendSmsMessage.do?phone=" + Uri.encode(phone) + "&msg=您有新的示例应用消息";
        Log.v("valmelia", url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.v("valmelia", ">>>失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("valmelia", ">>>" + responseInfo.result);
                MsgModle msgModle = JsonUtils.getModel(responseInfo.result, MsgModle.class);
                if (msgModle != null) {
                    if (msgModle.returnCode == 1) {
                        Toast.makeText(mContext, "提醒成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(mContext, "提醒失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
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
