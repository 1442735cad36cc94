package com.valmelia.interfaces;

import android.view.View;

import com.valmelia.adapter.SearchNewsListAdapter_dk;

/**
 * 搜索新闻列表条目按钮点击
 */
public interface SearchNewsClickListener {

    void onLayoutShareBtn(SearchNewsListAdapter_dk adapter, View view, int position);

    void onLayoutPlayBtn(SearchNewsListAdapter_dk adapter, View view, int position);
}
