package com.valmelia.interfaces;

import android.view.View;

import com.valmelia.news.adapter.NewsListAdapter_dk;

/**
 * 新闻列表条目分享按钮点击
 */
public interface MyNewsClickListener {

    void onLayoutShareBtn(NewsListAdapter_dk adapter, View view, int position);
}
