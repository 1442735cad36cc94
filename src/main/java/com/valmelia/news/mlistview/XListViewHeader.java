package com.valmelia.news.mlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.chiping.R;

/**
 * 下拉刷新头：可见高度随下拉变化，状态 0 下拉刷新、1 松开刷新、2 正在刷新
 */
public class XListViewHeader extends LinearLayout {

    private View mContainer;
    private TextView mHintTextView;
    private View mProgressBar;

    public XListViewHeader(Context context) {
        super(context);
        mContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // 初始时不可见（高度为 0）
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint);
        mProgressBar = findViewById(R.id.xlistview_header_progress);
        setState(0);
    }

    public void setState(int state) {
        mProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        mHintTextView.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }
}
