package com.valmelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 启动页广告详情：广告地址为 <iframe 代码时，以网页方式显示该代码（extra "advUrl"）
 */
public class ShowAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String advUrl = getIntent().getStringExtra("advUrl");
        webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\">" + advUrl + "</body></html>", "text/html",
                "utf-8", null);
    }
}
