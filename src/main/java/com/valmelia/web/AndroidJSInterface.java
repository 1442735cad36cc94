package com.valmelia.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valmelia.activity.CaptureActivity;
import com.valmelia.activity.ImagePagerActivity;
import com.valmelia.activity.LoginActivity;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.WebActivity_SF;
import com.valmelia.activity.WebShopActivity;
import com.valmelia.chiping.R;

/**
 * 网页调用应用的桥（页面里的 window.android）：看大图、登录后回调页面方法、扫码、分享、用户比对
 */
public class AndroidJSInterface {

    private final Activity activity;

    public AndroidJSInterface(Activity activity) {
        this.activity = activity;
    }

    /** 页面里的对象名 */
    public String getInterface() {
        return "android";
    }

    /** 点击网页图片：全屏看图 */
    @JavascriptInterface
    public void openImage(String src) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", new String[]{src});
        intent.putExtra("image_contents", new String[]{""});
        intent.putExtra("image_index", 0);
        activity.startActivity(intent);
    }

    /** 去登录，登录成功回到网页后调用页面的 methodName() */
    @JavascriptInterface
    public void toLogin(String methodName) {
        if (activity instanceof WebShopActivity) {
            WebShopActivity.method_name = methodName;
        } else if (activity instanceof WebActivity_SF) {
            WebActivity_SF.method_name = methodName;
        } else {
            WebActivity.method_name = methodName;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("js_jave", 1));
    }

    /** 扫二维码，结果回到页面的 getCameraDate(result) */
    @JavascriptInterface
    public void scanCode() {
        activity.startActivity(new Intent(activity, CaptureActivity.class).putExtra("web", activity.getClass().getName()));
    }

    /** 页面提供的分享内容（WebShopActivity 的分享面板 Sharedialog_Activity 读 WebActivity 的） */
    @JavascriptInterface
    public void setShareInfo(String title, String content, String img) {
        if (activity instanceof WebActivity_SF) {
            WebActivity_SF.share_title = title;
            WebActivity_SF.share_content = content;
            WebActivity_SF.share_img = img;
            return;
        }
        WebActivity.share_title = title;
        WebActivity.share_content = content;
        WebActivity.share_img = img;
    }

    /** 打开分享面板：WebActivity 听广播，其它容器用它分享按钮打开的那个 */
    @JavascriptInterface
    public void toShare() {
        if (activity instanceof WebActivity) {
            activity.sendBroadcast(new Intent("com.valmelia.chipingWEB_PAGETOSHARE"));
        } else {
            activity.runOnUiThread(() -> activity.findViewById(R.id.share_btn).performClick());
        }
    }

    /** 离开页面时重新加载它 */
    @JavascriptInterface
    public void reloadOnPause() {
        WebActivity.is_reload = true;
    }

    /** 请应用回调页面的 androidcalljs() */
    @JavascriptInterface
    public void getInfo() {
        activity.sendBroadcast(new Intent("androidcallgetinfo"));
    }

    /** 页面的用户是否就是登录的用户，结果回到 status_callback(issame) */
    @JavascriptInterface
    public void compareUser(String userId) {
        String id = activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", "");
        activity.sendBroadcast(new Intent("androidcallgetinfo").putExtra("Compare", true)
                .putExtra("issame", !id.isEmpty() && id.equals(userId)));
    }
}
