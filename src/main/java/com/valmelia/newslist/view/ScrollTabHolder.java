package com.valmelia.newslist.view;

import android.widget.AbsListView;

/**
 * 新闻栏目页与其承载页之间的滚动联动
 */
public interface ScrollTabHolder {

    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
