package com.valmelia.schools.tencent.qcloud.tim.demo.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.Data;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.SendCustomActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.valmelia.chiping.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A chat of the school IM (extra chatInfo): its notices, oldest first, each shown by MessageCustomHolder; in a
 *  class group "发通知" composes a notice to that class. */
public class ChatActivity extends Activity {
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMConversation conversation;
    private RecyclerView.Adapter<MessageCustomHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_activity_chat);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        ((TextView) findViewById(R.id.title)).setText(chatInfo.getChatName());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView send = findViewById(R.id.tv_send);
        if (chatInfo.getType() == TIMConversationType.Group) {
            send.setText("发通知");
            send.setOnClickListener(v -> {
                Data.ChildBean childBean = new Data.ChildBean();
                childBean.setClass_id(chatInfo.getId());
                childBean.setClass_name(chatInfo.getChatName());
                List<Data.ChildBean> classes = new ArrayList<>(Collections.singletonList(childBean));
                Intent intent = new Intent(this, SendCustomActivity.class);
                intent.putExtra("class", (Serializable) classes);
                startActivity(intent);
            });
        } else {
            send.setVisibility(View.GONE);
        }
        RecyclerView list = findViewById(R.id.chat_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<MessageCustomHolder>() {
            @NonNull
            @Override
            public MessageCustomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RelativeLayout row = new RelativeLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MessageCustomHolder(row);
            }

            @Override
            public void onBindViewHolder(@NonNull MessageCustomHolder holder, int position) {
                holder.layoutViews(new MessageInfo(messages.get(position)), position);
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("加载消息失败 " + code + "=" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                messages.clear();
                messages.addAll(list);
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
