package com.valmelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelia.activity.AttentionMoreActivity;
import com.valmelia.chiping.R;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.MyParse;
import com.valmelia.newslist.view.SampleListFragment_dk;
import com.valmelia.request.Myurl;
import com.valmelia.util.GetUUID;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 新闻模块的“关注”栏目：用户关注的单位发布的新闻；列表头的“添加关注”打开关注更多，返回（321）后重新加载
 */
public class AttentionFragment extends SampleListFragment_dk {

    public static AttentionFragment newInstance(int position, String urlIp, String key, String imageUrls,
                                                boolean is_natave, boolean is_valmelia_news, boolean isAttention,
                                                String title, String clientInfo, String templateKey) {
        AttentionFragment f = new AttentionFragment();
        f.setArguments(SampleListFragment_dk.newInstance(position, urlIp, key, imageUrls, is_natave,
                is_valmelia_news, title, clientInfo, "").getArguments());
        return f;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        View add = LayoutInflater.from(getActivity()).inflate(R.layout.item_attention, null);
        ((ImageView) add.findViewById(R.id.iv_attention_img)).setImageResource(R.mipmap.add_person);
        ((TextView) add.findViewById(R.id.tv_attention_name)).setText("添加关注");
        add.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), AttentionMoreActivity.class), 321));
        ((ListView) findViewById(R.id.news_listview)).addHeaderView(add);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 321) {
            onRefresh();
        }
    }

    @Override
    protected String newsUrl(String urlIp, String key, int pageNum, String size) {
        String customerId = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", "");
        return urlIp + Myurl.listRecordUrl + "?mobileId=" + GetUUID.getMyUUID(getActivity()) + "&customerId="
                + customerId + "&pageNum=" + pageNum + "&getSize=" + size;
    }

    @Override
    protected ArrayList<NewsInfo> parseNews(String json) throws JSONException {
        return MyParse.NewsInfoParser_Attention(json);
    }
}
