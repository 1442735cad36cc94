package com.valmelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;
import com.valmelia.activity.JZPlayerActivity;
import com.valmelia.add.common.activity.OtherFinals;
import com.valmelia.add.common.serverlt.RequestCallBack;
import com.valmelia.add.common.serverlt.VideoServelt;
import com.valmelia.chiping.R;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

/**
 * 短视频列表（同城、推荐共用）：点封面播放并记入浏览记录（离开时上传），点赞，打开评论区
 */
public abstract class ShortVideoListFragment extends Fragment {
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;
    private final JSONArray history = new JSONArray();

    /** 请求第 page 页的视频 */
    protected abstract void request(String userId, String page, RequestCallBack<String> callBack);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shortvideo_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.short_video_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_short_video, new ArrayList<JSONObject>()) {
            @Override
            protected void convert(BaseViewHolder holder, JSONObject video) {
                holder.setText(R.id.tv_title, video.getString("title"));
                holder.setText(R.id.tv_like, (video.getBooleanValue("like") ? "已赞 " : "赞 ") + video.getIntValue("likeNumber"));
                holder.addOnClickListener(R.id.iv_cover).addOnClickListener(R.id.tv_like).addOnClickListener(R.id.tv_comment);
                Glide.with(mContext).load(video.getString("image")).into((ImageView) holder.getView(R.id.iv_cover));
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View v, int position) {
                JSONObject video = adapter.getData().get(position);
                if (v.getId() == R.id.iv_cover) {
                    play(video);
                } else if (v.getId() == R.id.tv_like) {
                    like(position, video);
                } else if (v.getId() == R.id.tv_comment) {
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.comment_container, ShortVideoCommentFragment.newInstance(video.getString("videoId"))).commit();
                }
            }
        });
        list.setAdapter(adapter);
        request(SharedUtils.getUserId(getActivity()), "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                JSONObject answer = JSON.parseObject(responseInfo.result);
                if (answer.getBooleanValue("success")) {
                    adapter.setNewData(answer.getJSONArray("data").toJavaList(JSONObject.class));
                }
            }
        });
        return view;
    }

    private void play(JSONObject video) {
        JSONObject record = new JSONObject();
        record.put("userId", SharedUtils.getUserId(getActivity()));
        record.put("videoId", video.getString("videoId"));
        record.put("time", System.currentTimeMillis());
        history.add(record);
        startActivity(new Intent(getActivity(), JZPlayerActivity.class).putExtra("url", video.getString("url"))
                .putExtra("isLive", false).putExtra("title", video.getString("title")));
    }

    private void like(final int position, JSONObject video) {
        String userId = SharedUtils.getUserId(getActivity());
        if (userId.isEmpty()) {
            Toast.makeText(getActivity(), "您还未登录,请先登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoServelt.getInstance().GetLikenumber(userId, video.getString("videoId"), video.getString("userId"), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                JSONObject answer = JSON.parseObject(responseInfo.result);
                if (answer.getBooleanValue("success")) {
                    adapter.getData().set(position, answer.getJSONObject("data"));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!history.isEmpty()) {
            VideoServelt.getInstance().UserBrowseHistory(history.toJSONString(), new RequestCallBack<String>());
            history.clear();
        }
    }

    /** 每页条数 */
    protected static String pageSize() {
        return OtherFinals.PAGE_SIZE;
    }
}
