package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.ExpandableItemAdapter;
import com.valmelia.add.common.serverlt.RequestCallBack;
import com.valmelia.add.common.serverlt.VideoServelt;
import com.valmelia.bean.Level0Item;
import com.valmelia.bean.Level1Item;
import com.valmelia.chiping.R;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频的评论区：评论及其回复（点一条评论即回复它），发表评论或回复
 */
public class ShortVideoCommentFragment extends Fragment {
    /** 被回复的评论及其作者，点评论时由 ExpandableItemAdapter 设置 */
    public String replyuserId;
    public String commentId;
    public EditText textView;
    private String videoId;
    private ExpandableItemAdapter adapter;

    public static ShortVideoCommentFragment newInstance(String videoId) {
        ShortVideoCommentFragment fragment = new ShortVideoCommentFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoId = getArguments().getString("videoId");
        View view = inflater.inflate(R.layout.fragment_shortvideo_comment, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.comment_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExpandableItemAdapter(getActivity(), new ArrayList<MultiItemEntity>(), this);
        list.setAdapter(adapter);
        textView = (EditText) view.findViewById(R.id.et_comment);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        load();
        return view;
    }

    /** 取评论，每条评论展开其回复 */
    private void load() {
        VideoServelt.getInstance().HttpGet("/comment/list?videoId=" + videoId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                JSONObject answer = JSON.parseObject(responseInfo.result);
                if (!answer.getBooleanValue("success")) {
                    return;
                }
                List<MultiItemEntity> comments = new ArrayList<MultiItemEntity>();
                String userId = SharedUtils.getUserId(getActivity());
                for (Object item : answer.getJSONArray("data")) {
                    JSONObject comment = (JSONObject) item;
                    Level0Item lv0 = new Level0Item();
                    lv0.commentId = comment.getString("commentId");
                    lv0.userId = comment.getString("userId");
                    lv0.name = comment.getString("name");
                    lv0.headPortrait = comment.getString("headPortrait");
                    lv0.content = comment.getString("content");
                    lv0.time = comment.getString("time");
                    JSONArray likes = comment.getJSONArray("likes");
                    lv0.like = likes.contains(userId);
                    lv0.setLikeNumber(String.valueOf(likes.size()));
                    for (Object sub : comment.getJSONArray("replies")) {
                        JSONObject reply = (JSONObject) sub;
                        Level1Item lv1 = new Level1Item();
                        lv1.userName = reply.getString("userName");
                        lv1.headPortrait = reply.getString("headPortrait");
                        lv1.content = reply.getString("content");
                        lv1.time = reply.getString("time");
                        lv1.replyUserId = reply.getString("replyUserId");
                        lv0.addSubItem(lv1);
                    }
                    comments.add(lv0);
                }
                adapter.setNewData(comments);
                for (int i = comments.size() - 1; i >= 0; i--) {
                    adapter.expand(i);
                }
            }
        });
    }

    /** 发表评论；点过一条评论时为对它的回复 */
    private void send() {
        String content = textView.getText().toString().trim();
        String userId = SharedUtils.getUserId(getActivity());
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getActivity(), "您还未登录,请先登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoServelt.getInstance().HttpSend(HttpRequest.HttpMethod.POST, "/comment/add",
                new String[]{"videoId", "userId", "content", "commentId", "replyUserId"},
                new String[]{videoId, userId, content, commentId == null ? "" : commentId, replyuserId == null ? "" : replyuserId},
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        if (JSON.parseObject(responseInfo.result).getBooleanValue("success")) {
                            textView.setText("");
                            textView.setHint("写评论");
                            commentId = null;
                            replyuserId = null;
                            load();
                        }
                    }
                });
    }
}
