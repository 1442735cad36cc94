package com.valmelia.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valmelia.activity.WebActivity_SF;

/**
 * 17hnsf 地区的跳转：网页在 WebActivity_SF（系统 WebView）里打开，页面内的链接交给页面自己加载；
 * 其它（callapp: 等）按 JumpInterfaceUtil 的规则处理
 */
public class JumpInterfaceUtil_SF {

    public static boolean setData(Context context, String url, RelativeLayout loading, WebView webView) {
        if (url.startsWith("http") || url.startsWith("www")) {
            if (webView != null) {
                return false;
            }
            Intent it = new Intent(context, WebActivity_SF.class);
            it.putExtra("url", url);
            context.startActivity(it);
            return true;
        }
        return JumpInterfaceUtil.setData(context, url, loading, null);
    }
}
