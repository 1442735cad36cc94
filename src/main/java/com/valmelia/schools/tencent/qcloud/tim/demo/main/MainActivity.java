package com.valmelia.schools.tencent.qcloud.tim.demo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.SendCustomActivity;
import com.valmelia.chiping.R;
import com.valmelia.schools.tencent.qcloud.tim.demo.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/** The school IM's home (宁学堂): the logged-in user's conversations (class groups and private chats); a tap
 *  opens the chat; "发通知" composes a notice to the classes the user chooses. */
public class MainActivity extends Activity {
    private final List<TIMConversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_activity_main);
        ((TextView) findViewById(R.id.title)).setText("宁学堂");
        TextView send = findViewById(R.id.tv_send);
        send.setText("发通知");
        send.setOnClickListener(v -> startActivity(new Intent(this, SendCustomActivity.class)));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String userImg = getIntent().getStringExtra("userImg");
        if (!TextUtils.isEmpty(userImg)) {
            GlideEngine.loadImageoptions((ImageView) findViewById(R.id.img_head), userImg);
        }
        ListView list = findViewById(R.id.conversation_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.tv_tips));
        list.setOnItemClickListener((parent, view, position, id) -> {
            TIMConversation conversation = conversations.get(position);
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(conversation.getType());
            chatInfo.setId(conversation.getPeer());
            chatInfo.setChatName(adapter.getItem(position));
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(TIMManager.getInstance().getConversationList());
        adapter.clear();
        for (TIMConversation conversation : conversations) {
            adapter.add(conversation.getType() == TIMConversationType.Group ? conversation.getGroupName() : conversation.getPeer());
        }
    }
}
