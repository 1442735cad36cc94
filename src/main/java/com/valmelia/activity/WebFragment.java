package com.valmelia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;

import com.valmelia.chiping.R;
import com.valmelia.newslist.view.ScrollTabHolderFragment_dk;

/**
 * 新闻模块里以网页展示的栏目（栏目带 ChannelJumpUrl 时）
 */
public class WebFragment extends ScrollTabHolderFragment_dk {
    private static final String URL = "url";
    private static final String POSITION = "position";
    private WebView webView;

    public static WebFragment newInstance(String url, int position, boolean isNews, String imageUrls) {
        WebFragment f = new WebFragment();
        Bundle b = new Bundle();
        b.putString(URL, url);
        b.putInt(POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        webView = (WebView) findViewById(R.id.web_fragment);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        webView.loadUrl(getArguments().getString(URL));
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }
}
