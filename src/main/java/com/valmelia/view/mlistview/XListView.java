package com.valmelia.view.mlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valmelia.news.mlistview.XListViewHeader;
import com.valmelia.news.mlistview.XListView_KSH_news;

/**
 * 下拉刷新、上拉加载的列表：XListView_KSH_news 只留下拉刷新头，列表前只有这一个头部行
 */
public class XListView extends XListView_KSH_news {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // XListView_KSH_news 创建时依次加入顶部留白、下拉刷新头和栏目容器
    @Override
    public void addHeaderView(View v) {
        if (v instanceof XListViewHeader) {
            super.addHeaderView(v);
        }
    }

    public interface IXListViewListener extends XListView_KSH_news.IXListViewListener {
    }
}
