package com.valmelia.fragment;

import android.content.Context;
import android.os.Bundle;

import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.MyParse;
import com.valmelia.newslist.view.SampleListFragment_dk;
import com.valmelia.request.Myurl;
import com.valmelia.util.GetUUID;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 新闻模块的“关注”栏目：用户关注的单位发布的新闻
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
