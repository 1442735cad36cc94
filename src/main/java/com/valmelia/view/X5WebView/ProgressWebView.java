package com.valmelia.view.X5WebView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * 顶部带加载进度条的网页控件
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        onProgressChanged(getProgress());
    }

    /** 加载进度变化时由网页的 WebChromeClient 调用：更新进度条，加载完成后隐藏 */
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
    }
}
