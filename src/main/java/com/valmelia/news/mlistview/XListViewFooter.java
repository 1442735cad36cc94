package com.valmelia.news.mlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.chiping.R;

/**
 * 上拉加载更多的底部：上拉时底边距增大，状态 0 查看更多、1 松开载入、2 正在加载
 */
public class XListViewFooter extends LinearLayout {

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = findViewById(R.id.xlistview_footer_content);
        mProgressBar = findViewById(R.id.xlistview_footer_progress);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint);
        setState(0);
    }

    public void setState(int state) {
        mProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        mHintView.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        mHintView.setText(state == 1 ? "松开载入更多" : "查看更多");
    }

    public void setBottomMargin(int height) {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = Math.max(height, 0);
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /** 关闭上拉加载时隐藏 */
    public void hide() {
        setContentHeight(0);
    }

    public void show() {
        setContentHeight(LayoutParams.WRAP_CONTENT);
    }

    private void setContentHeight(int height) {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = height;
        mContentView.setLayoutParams(lp);
    }
}
