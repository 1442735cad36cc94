package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 网页广告控件：style 2 加载网页地址，style 3 加载网页或 HTML 片段（带 ipause()/iplay() 的播放器广告）。
 * 高度为屏幕宽度乘以 scale（scale 不大于 0 时随内容）；背景为颜色值（#开头）或图片地址。
 */
public class WebviewUtils {

    public static void Create_webview(LinearLayout lineLayout, Context mcontext, String content, int screenWidth,
            int style, List<WebView> webViewList, float scale, String background) {
        WebView webView = new WebView(mcontext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setTag(style);
        int height = scale > 0 ? (int) (screenWidth * scale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (!TextUtils.isEmpty(background)) {
            if (background.startsWith("#")) {
                try {
                    webView.setBackgroundColor(Color.parseColor(background));
                } catch (IllegalArgumentException e) {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                webView.setBackgroundColor(Color.TRANSPARENT);
                new BitmapUtils(mcontext).display(webView, background);
            }
        }
        if (content.startsWith("http") || content.startsWith("www")) {
            webView.loadUrl(content.startsWith("www") ? "http://" + content : content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        lineLayout.addView(webView);
        if (webViewList != null) {
            webViewList.add(webView);
        }
    }
}
