package com.valmelia.view.mlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valmelia.chiping.R;
import com.valmelia.news.mlistview.XListView_KSH_news;

/**
 * 附近商户列表：XListView_KSH_news 不要栏目容器，顶部留白为 0，列表前是留白和下拉刷新头两个头部行
 */
public class XListView_NearShop extends XListView_KSH_news {

    public XListView_NearShop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoHeandAndChannel(context);
    }

    // XListView_KSH_news 创建时依次加入顶部留白、下拉刷新头和栏目容器
    @Override
    public void addHeaderView(View v) {
        if (v.findViewById(R.id.layout_cms_view) == null) {
            super.addHeaderView(v);
        }
    }
}
