package com.valmelia.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.iflytek.voicedemo.TtsDemo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.BasePagerActivity;
import com.valmelia.activity.CaptureActivity;
import com.valmelia.activity.DKPlayerActivity;
import com.valmelia.activity.DianBoNewsActivity;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.activity.Feedback_Activity;
import com.valmelia.activity.GetNearShopDataDialogActivity;
import com.valmelia.activity.JZPlayerActivity;
import com.valmelia.activity.LocalPayMainActivity;
import com.valmelia.activity.Save_Activity;
import com.valmelia.activity.SearchNewsActivity;
import com.valmelia.activity.SetActivity;
import com.valmelia.activity.ShortVideoMainActivity;
import com.valmelia.activity.Sign_Activity;
import com.valmelia.activity.Tuijian_Activity;
import com.valmelia.activity.VersionActivity;
import com.valmelia.activity.WeChatTiXianActivity;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.WebShopActivity;
import com.valmelia.activity.Zhibo_Activity;
import com.valmelia.activity.my_score_resourceAcitivty;
import com.valmelia.application.MyApp;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bycle.BycleMainActivity;
import com.valmelia.view.PublicNoticeContentDialog;
import com.valmelia.bycle.HttpUrl;
import com.valmelia.chiping.R;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.reporter.activity.MainActivity;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.school.SchoolMainActivity;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;
import com.valmelia.view.dialog.MyAlertDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. The only fields written at run time are mtype and userPhone, and each
 * caller in the process shares them.
 */
public class JumpInterfaceUtil {

    /**
     * Only setDate2 assigns this type label, and it starts as the empty string. setData puts it in
     * the "type" extra for WebActivity and puts it before "IntegralMall" for the score shop.
     * Because nothing resets it, a later plain setData call reuses the last label that was set.
     */
    private static String mtype = "";
    /**
     * The electrombile branch of setData writes this just before it calls isUserExist. isUserExist
     * sends it as a body parameter and passes it to BycleMainActivity, so that branch must fill it
     * first.
     */
    private static String userPhone = "";

    /**
     * Copied from Myurl.Area_id once, when the class is initialized, and sent as the appid
     * parameter by isUserExist. Other branches read Myurl.Area_id directly instead of this copy.
     */
    private static String appId = Myurl.Area_id;

    /*
     * 过滤网页的方法:
     *
     * 对于包含我们域名，但是需要WebView进行加载的页面
     *
     * 返回true*/
    private static boolean isOurIPButReturnFalse(String md5_str) {
        // Plain substring test on two markers. When it returns true in the whitelist branch of
        // setData, setData returns false and leaves the request to the WebView instead of calling
        // loadUrl with the rewritten address. A null argument would throw at contains.
        if (md5_str.contains("guangdianyun")
                //巡马加载版本判断地址
                || md5_str.contains("important/targetzd")
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 1.本类主要进行连接跳转判断
     * <p>
     * 对于判断为下载的连接，作出下载确认提示
     *
     * @param context
     * @param loadUrl 监听到的连接
     */
    public static void toLoadFile(Context context, String loadUrl, String fileName) {
        // Works out a file name and then hands off to showUpdateDialog, so nothing is downloaded
        // until the user confirms. The raw loadUrl, not the decoded copy, becomes the download
        // path, so decoding only changes the name the user sees and the file is saved under.
        MyLog.i("监听到下载地址：" + loadUrl + " , 文件名：" + fileName);
        //地址中文以及特殊字符处理
        String myurl;
        // Percent-decoding makes a name cut from the address readable. UTF-8 is a charset every
        // Java platform must support, so the fallback to the raw string only satisfies the checked
        // exception.
        try {
            myurl = URLDecoder.decode(loadUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            myurl = loadUrl;
        }
        MyLog.i("解码前：" + loadUrl);
        MyLog.i("解码后：" + myurl);

        try {
            String name;
            // A fileName given by the caller wins, and only the part before its last '?' is kept.
            // Example: "report.pdf?v=2" has its last '?' at index 10, so name becomes
            // "report.pdf". When '?' is the first character, max is 0, which is not greater than
            // min, and the whole string is kept.
            if (!TextUtils.isEmpty(fileName)) {//优先外部指定名称
                if (fileName.contains("?")) {//删除后面
                    int min = 0;
                    int max = fileName.lastIndexOf("?");
                    if (max > min) {
                        name = fileName.substring(min, max);
                    } else {
                        name = fileName;
                    }
                } else {
                    name = fileName;
                }
            } else {//根据下载地址截取
                //再次提取下载地址
                if (myurl.contains("?")) {//删除后面
                    int min = myurl.lastIndexOf("/") + 1;
                    int max = myurl.lastIndexOf("?");
                    if (max > min) {
                        //删除了包含?之后的内容，截取从最后一个/后面所有内容为文件名称
                        name = myurl.substring(min, max);
                    } else {
                        //截取从最后一个/后面所有内容为文件名称
                        name = myurl.substring(myurl.lastIndexOf("/") + 1);
                    }
                } else {
                    // If the string has no '/' at all, lastIndexOf gives -1, the +1 turns that
                    // into 0, and the whole string becomes the name.
                    name = myurl.substring(myurl.lastIndexOf("/") + 1);
                }
            }
            showUpdateDialog(context, "准备下载: " + name, name, loadUrl);
        } catch (Exception e) {
            // Any runtime failure while cutting the name or building the dialog ends in a short
            // toast instead of an exception reaching the caller.
            Toast.makeText(context, "提示：下载路径不正确。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 1.根据监听的连接跳转到不同的页面
     * 2.本方法适用于需要再次加载连接的方式，如点播等
     *
     * @return boolean  返回值控制返回上个Activity的连接
     */
    public static boolean setData(Context context, String url,
                                  RelativeLayout mPublicDialog, WebView webView) {
        // Dispatches through a chain of substring and prefix tests where the first match wins, so
        // the order of the branches is part of the behaviour. For example, the Callsm branch that
        // also needs token must stay above the plain Callsm branch. A true result means the string
        // was handled here. false is returned in four places, and each tells the caller to let its
        // WebView load the url itself.
        MyLog.w("监听到字段：" + url);
        // Null or empty input is consumed with no action. TextUtils.isEmpty accepts null, so this
        // guard also keeps the contains calls below from failing on null.
        if (TextUtils.isEmpty(url)) {
            MyLog.w("跳转地址为空：");
            return true;//判断是否显示监听的地址
        }

        if (url.contains("callapp:scheme;")) {//适用其他app的协议
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.TOAOHERAPP.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.TOAOHERAPP.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.TOAOHERAPP.GetEventId() + "", publicEvent, privateEvent);

            try {
                String[] vodData = url.split(";");
                if (vodData != null && vodData.length >= 2) {
                    String packName = vodData[1];

                    // With only two parts the fallback is the empty string. Any exception thrown
                    // while launching it inside the inner catch reaches the outer handler, which
                    // logs and shows the field-error toast.
                    String downUrl = vodData.length > 2 ? vodData[2] : "";
                    String myurl;
                    MyLog.i("名称转码前：" + packName);
                    try {
                        // Only the launch target is decoded, which turns a percent-encoded URI
                        // back into a form Uri.parse can handle. The fallback address is parsed
                        // exactly as given.
                        myurl = URLDecoder.decode(packName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        myurl = packName;
                    }
                    MyLog.i("名称转码后：" + myurl);
                    try {
                        //表示跳转外部app，如有问题去仔细看看协议
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myurl));
                        // startActivity throws when no installed app resolves the URI. That
                        // failure is what switches to opening the fallback address with a plain
                        // VIEW intent.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        //触发异常，表示没有外部app不立即支持
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(downUrl);
                        intent.setData(content_url);
                        context.startActivity(intent);
                        MyLog.i("交给自带的浏览器去处理");
                    }
                } else {
                    //格式内容有问题
                    Toast.makeText(context, "提示：监听字段格式不正确", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                MyLog.i("监听的字段转换成数组异常");
                Toast.makeText(context, "提示：监听字段异常", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (TextUtils.isEmpty(url)) {//判断是否显示监听的地址
            MyLog.i("跳转地址为空");
            return true;
        }
        // Statistics only. A match records a page view under a fixed label but does not return, so
        // the string still goes on through the routing below. The keys are compared as literal
        // substrings.
        if (Myurl.isOpenTraffic()) {//统计点击新闻页面的跳转
            if (url.contains("key=RWHWQFGYBYSMQPFH")) {//长宁推荐--环保监督
                TrafficUtils.screen("新闻/头条/长宁推荐/环保监督", url);
            } else if (url.contains("npXst=78219a6188e74ed380b17fe4a5935cf2")) {//长宁推荐--大调研
                TrafficUtils.screen("新闻/头条/长宁推荐/大调研", url);
            } else if (url.contains("key=MEAMJHKMZXWUYZTX")) {//长宁推荐--扫黑除恶
                TrafficUtils.screen("新闻/头条/长宁推荐/扫黑除恶", url);
            } else if (url.contains("https://weibo.com/u/1812581591")) {//长宁推荐--微长宁
                TrafficUtils.screen("新闻/头条/微长宁", url);
            } else if (url.contains("www.xuexi.cn")) {//新闻/头条/学习强国
                TrafficUtils.screen("新闻/头条/学习强国", url);
            }
        }

        // Direct APK links. Both tests must hold, so an address that has a query after ".apk" does
        // not match here and falls through to later branches.
        if (url.startsWith("http") && url.endsWith(".apk")) {//如果是APK下载，则转去下载页
            //地址中文以及特殊字符处理
            String myurl;
            try {
                myurl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                myurl = url;
            }
            MyLog.i("解码前：" + url);
            MyLog.i("解码后：" + myurl);
            try {
                //再次提取下载地址
                String name;
                // Pages from one store host carry the real file name in the page title, so the
                // title is read from the WebView when one is given. An empty title falls back to
                // the last path segment of the decoded URL.
                if (webView != null && url.contains("appstore.chinashadt.com")) {//因网页特殊，需要使用其标题后缀apk名称
                    name = webView.getTitle();
                    if (TextUtils.isEmpty(name)) {
                        name = myurl.substring(myurl.lastIndexOf("/") + 1);
                    }
                } else {
                    name = myurl.substring(myurl.lastIndexOf("/") + 1);
                }
                // The undecoded url is passed as the download path. Only the displayed and saved
                // name comes from the decoded copy.
                showUpdateDialog(context, "准备下载文件:" + name, name, url);
            } catch (Exception e) {
                Toast.makeText(context, "提示：下载路径不正确。", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.startsWith("supervlite")) {//打开优视拍app
            // Custom scheme of an external app. It is opened directly, and when nothing resolves
            // it, a fixed download page opens in a browser instead.
            try {
                //表示跳转外部app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                //触发异常，表示没有外部app
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.pgyer.com/supervlitea");
                intent.setData(content_url);
                context.startActivity(intent);
                MyLog.i("交给自带的浏览器去处理");
            }
            return true;
        } else if (url.startsWith("alipays") || url.startsWith("alipay")) {//跳转支付宝的处理
            // The two payment-app scheme prefixes are opened externally. When no app resolves
            // them, a dialog offers to open that app's download page. The branch returns true in
            // both cases, so these schemes never reach the WebView.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                //未安装支付宝时提示安装
                AlertDialog.Builder build = new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        //确认键的监听器
                        .setPositiveButton("立即安装", (dialog, which) -> {
                            Uri alipayUri = Uri.parse("https://d.alipay.com");
                            context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUri));
                        }).setNegativeButton("取消", null);

                if (context != null && build != null) {
                    build.show();
                }
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {//直接调用打开微信
            // The pay deep link of the messaging app is handed to the system. If the app is
            // missing, only a toast is shown.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.contains("wx.tenpay.com")) {//交由WebView加载
            // Payment pages on this host have to stay inside the current WebView, so the caller
            // gets false and loads them itself.
            return false;
        } else if (url.contains("callapp:toOpenApp")) {//唤醒APP的接口
            // From here on most tests look for callapp markers. contains is case-sensitive, so
            // "callapp:integral" and "callapp:IntegralMall" reach different branches.
            JumpInterfaceInfo.startOpenAPP(context, url);
            return true;
        } else if (url.contains("callapp:zhibo")) {//直播的处理方式
            //---------直播开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.LIVVIDEO.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.LIVVIDEO.GetEventTitle(), null, null, null, null);
            // Every counting step in this class has this shape: a public and a private CountEvent
            // built from the same title, then Monitor.CountEvent with the numeric event id turned
            // into a string by + "".
            Monitor.CountEvent(context, CountEventIds.LIVVIDEO.GetEventId() + "", publicEvent, privateEvent);
            Intent it = new Intent(context, Zhibo_Activity.class);
            context.startActivity(it);
            return true;
        } else if (url.contains("callapp:newzhibo")) {//直播的处理方式 (已作废)
            // "callapp:newzhibo" does not contain "callapp:zhibo" as a substring, so this branch
            // is reached only for the retired marker, and it only shows a notice.
            Toast.makeText(context, "callapp:newzhibo这个字段已失效，请联系管理员", Toast.LENGTH_SHORT).show();
            return true;
        } else if (url.contains("callapp:dianbo")) {//点播的处理方式
            //--------- 点播模块开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.VODVIDEO.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.VODVIDEO.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.VODVIDEO.GetEventId() + "", publicEvent, privateEvent);
            Intent it = new Intent(context, Dianbo_Activitys.class);
            context.startActivity(it);
            return true;
        } else if (url.contains("callapp:djdianbo")) {//点播的处理方式
            //--------- 点播模块开始统计--点直播后进入
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.PARTVOD.GetEventTitle(), null, null);
            // Opens the same list screen as callapp:dianbo, but with isDJ set and a different
            // event id. "callapp:djdianbo" does not contain "callapp:dianbo", so neither branch
            // shadows the other.
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.PARTVOD.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.PARTVOD.GetEventId() + "", publicEvent, privateEvent);

            Intent it = new Intent(context, Dianbo_Activitys.class);
            it.putExtra("isDJ", true);
            context.startActivity(it);
            return true;
        } else if (url.contains("Callsm") && url.contains("token")) {//扫二维码签到的处理方式
            // Sign-in scan. The stored phone, or an empty string when none is saved, goes to the
            // scanner together with is_qiandao set to true.
            SharedPreferences preferences = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
            String phone = preferences.getString("phone", "");
            Intent it = new Intent(context, CaptureActivity.class);
            it.putExtra("is_qiandao", true);
            it.putExtra("phone", phone);
            context.startActivity(it);
            return true;
        } else if (url.contains("Callsm")) {//扫二维码的处理方式
            Intent it = new Intent(context, CaptureActivity.class);
            context.startActivity(it);
            return true;
        } else if (url.contains("callcms")) {//随手拍的处理方式 callcms:社区关键字
            // Snapshot reporting: "callcms:KEY" passes KEY as channelKey. The key is cut after the
            // first ':' of the whole string, so the marker is expected at the start. A string with
            // nothing after "callcms:", or with no colon at all, leaves channelKey empty.
            SharedPreferences preferences = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
            String id = preferences.getString("id", "");
            String location = preferences.getString("location", "");
            String channelKey = "";//社区关键字
            //监听到的字段第一个冒号后不为空，则取其字符串
            if (url.contains("callcms:") && url.length() > "callcms:".length()) {
                //存储了社区的key
                try {
                    channelKey = url.substring(url.indexOf(":") + 1, url.length());
                } catch (Exception ignored) {
                }
            }
            //---------- 跳转随手拍
            if (TextUtils.isEmpty(id)) {//用户未登录
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                // A final copy is needed because the lambda below captures it, and channelKey is
                // reassigned above.
                final String finalChannelKey = channelKey;

                CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.SNAPSHOT.GetEventTitle(), null, null);
                CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.SNAPSHOT.GetEventTitle(), null, null, null, null);
                Monitor.CountEvent(context, CountEventIds.SNAPSHOT.GetEventId() + "", publicEvent, privateEvent);


                // The cast requires an Activity context. The permission result arrives
                // asynchronously, so setData has already returned true before the screen opens or
                // the refusal toast appears.
                RxPermissions rxPermissions = new RxPermissions((Activity) context);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // 已经获取权限
                                MyLog.i("跳转随手拍 读卡权限已经授权");
                                Intent it = new Intent(context, MainActivity.class);
                                it.putExtra("userid", id);
                                it.putExtra("address", location);
                                it.putExtra("channelKey", finalChannelKey);
                                context.startActivity(it);
                            } else {
                                // 未获取权限
                                Toast.makeText(context, "请先授权读取内存卡权限，方便图片选择", Toast.LENGTH_LONG).show();
                            }
                        });


            }
            return true;
        } else if (url.contains("calldp:qb") || url.contains("calldp:dl")) {//大屏的处理方式
            //==========使用id字段方式跳转
            Intent it = new Intent();
            // Big-screen items: "calldp:qb:ID:TITLE" is cut after the first ':' to "qb:ID:TITLE"
            // and split on ':' into ["qb", "ID", "TITLE"]. Fewer than three parts returns false,
            // which is one of the cases where the WebView loads the string itself. A title that
            // contains ':' is split further, and only the piece up to the next ':' becomes the
            // event title.
            String vodUrl = url.substring(url.indexOf(":") + 1, url.length());
            String[] vodData = vodUrl.split(":");
            if (vodData == null || vodData.length < 3) {
                return false;
            }
            it.putExtra("vodData", vodData);
            it.setClass(context, DianBoNewsActivity.class);
            context.startActivity(it);

            // The event title is the third part run through getStringStartPart with 30. Counting
            // happens after the screen has been started.
            String newstitle = null;
            try {
                newstitle = vodData[2];
            } catch (Exception ignored) {
            }

            //---------- 点播新闻详情
            CountEvent publicEvent = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(newstitle, 30), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(newstitle, 30), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.SINGLEVOD.GetEventId() + "", publicEvent, privateEvent);

            return true;
        } else if (url.contains("callapp;BasePage")) {//处理打开底页的方式
            // Bottom page: the text after the first ';' is split again on ';'. For
            // "callapp;BasePage;a;b" that gives ["BasePage", "a", "b"], and all three parts go to
            // BasePagerActivity as pageData. With fewer than three parts the string is consumed
            // and nothing opens.
            Intent it = new Intent();
            String pageUrl = url.substring(url.indexOf(";") + 1, url.length());
            String[] data = pageUrl.split(";");
            if (data == null || data.length < 3) {
                return true;
            }
            //存储页面信息，并跳转页面
            it.putExtra("pageData", data);
            it.setClass(context, BasePagerActivity.class);
            context.startActivity(it);
            return true;
        } else if (url.contains("callapp:integral")) {//处理调整到我的积分的页面(我的兑换列表)
            // Needs a saved user id. The traffic event is recorded only when statistics are
            // switched on.
            SharedPreferences preferences = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
            String user_id = preferences.getString("id", "");
            if (!TextUtils.isEmpty(user_id)) {
                //统计
                if (Myurl.isOpenTraffic()) {
                    TrafficUtils.event("我/我的账户", "我的积分");
                }

                Intent score = new Intent(context, my_score_resourceAcitivty.class);
                context.startActivity(score);
            } else {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.contains("callQMXB")) {
            //寻宝单独处理
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.FINDTREASUER.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.FINDTREASUER.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.FINDTREASUER.GetEventId() + "", publicEvent, privateEvent);
            // The event is counted at once, but the open check and any screen launch happen later
            // in the network callbacks of isAreaOpened. While the request runs, mPublicDialog,
            // when given, is shown as a loading panel.
            isAreaOpened(context, Myurl.Area_id, mPublicDialog);
            return true;
        } else if (url.contains("callapp:WeChatTX")) {//微信红包提现
            SharedPreferences preferences = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
            String user_id = preferences.getString("id", "");
            if (!TextUtils.isEmpty(user_id)) {
                //统计
                if (Myurl.isOpenTraffic()) {
                    TrafficUtils.event("我/我的账户", "我的余额");
                }

                Intent it = new Intent(context, WeChatTiXianActivity.class);
                context.startActivity(it);
            } else {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.contains("callapp:ZNKJ")) {//智能科技园
            //---------- 智能科技园模块开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.MYMONITOR.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.MYMONITOR.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.MYMONITOR.GetEventId() + "", publicEvent, privateEvent);
            // startApp does its own login check, so this branch only counts the event and
            // delegates.
            startApp(context);
            return true;
        } else if (url.contains("callapp:Game")) {//游戏大厅
            //---------- 游戏大厅模块开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.GAMEONLINE.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.GAMEONLINE.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.GAMEONLINE.GetEventId() + "", publicEvent, privateEvent);

            // The event is counted even though the feature only shows a not-yet-available notice.
            Toast.makeText(context, "暂未开通此功能，敬请期待...", Toast.LENGTH_SHORT).show();
            return true;
        } else if (url.contains("callapp:Lision")) {//听力大厅
            Toast.makeText(context, "暂未开通此功能，敬请期待...", Toast.LENGTH_SHORT).show();
            return true;
        } else if (url.contains("callapp:IntegralMall")) {//积分商城
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.INTEGRALSHOP.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.INTEGRALSHOP.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.INTEGRALSHOP.GetEventId() + "", publicEvent, privateEvent);
            // The score shop URL comes from SharedUtils and is read again for the extra. An empty
            // value means the feature is closed. The type extra is mtype followed by IntegralMall,
            // so after setDate2 with "news" it is "newsIntegralMall".
            if (TextUtils.isEmpty(SharedUtils.getScoreShopUrl(context))) {
                Toast.makeText(context, "未开放功能", Toast.LENGTH_SHORT).show();
            } else {
                Intent its = new Intent(context, WebActivity.class);
                its.putExtra("url", SharedUtils.getScoreShopUrl(context));
                its.putExtra("type", mtype + "IntegralMall");
                context.startActivity(its);
            }
            return true;
        } else if (url.contains("callapp:electrombile")) {//电动车需要自己写判断条件
            //---------- 电动车模块开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.ELECTROMBILE.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.ELECTROMBILE.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.ELECTROMBILE.GetEventId() + "", publicEvent, privateEvent);
            //电动车
            SharedPreferences preferences = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
            String my_id = preferences.getString("id", "");
            // Electric bike access needs a saved id and a bound phone. The phone is stored in the
            // static userPhone here because isUserExist reads it from there. The loading panel is
            // shown below and hidden by the callbacks of isUserExist.
            userPhone = preferences.getString("phone", "");
            if (TextUtils.isEmpty(my_id)) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(userPhone))
                    new PublicNoticeContentDialog(context, "绑定手机").show();
                else {
                    if (mPublicDialog != null) {
                        mPublicDialog.setVisibility(View.VISIBLE);
                    }
                    isUserExist(context, mPublicDialog);
                }
            }
            return true;
        } else if (url.contains("xxtx.cszhjt.com") || url.contains("callapp:parking")) {//智慧公园

            //---------- 智慧公园模块开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.WISDOMPARK.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.WISDOMPARK.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.WISDOMPARK.GetEventId() + "", publicEvent, privateEvent);

            // Parking is reached either through a fixed host inside a web address or through
            // callapp:parking. Both count the same event before delegating to JumpInterfaceInfo.
            JumpInterfaceInfo.startParking(context);
            return true;
        } else if (url.contains("callapp:GridManage")) {//跳转网格化管理插件
            // start_wghgl opens a separate plugin app and shows a toast when the plugin is not
            // installed.
            start_wghgl(context);
            return true;
        } else if (url.startsWith("tel:")) {//电话的处理方式
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. A malformed value is only logged. The expected form is tel: followed by
            // digits.
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {
                MyLog.i("返回的拨号格式不对，当前的格式为" + url + ".正确格式为tel:15022222222");
            }
            return true;
        } else if (url.contains("life.ccb")) {
            // This bank host is opened in an external browser only on API levels above KITKAT
            // (19). On 19 and below the string is still consumed, so nothing happens at all.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
                MyLog.i("交给自带的浏览器去处理");
                return true;
            }
            return true;
        } else if (url.contains("callapp:shortVideo")) {//打开短视频的接口
            // shortVideo delegates to JumpInterfaceInfo, while the smallVideo branch below records
            // statistics and opens ShortVideoMainActivity directly.
            JumpInterfaceInfo.startShortVideo(context);
            return true;
        } else if (url.contains("callapp:smallVideo")) {
            //统计
            if (Myurl.isOpenTraffic()) {
                TrafficUtils.event("新闻/头条", "短视频");
            }

            //---------- 短视频模块开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.SHORTVIDEO.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.SHORTVIDEO.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.SHORTVIDEO.GetEventId() + "", publicEvent, privateEvent);
            context.startActivity(new Intent(context, ShortVideoMainActivity.class));
            return true;
        } else if (url.contains("callapp:toDownload")) {//负责下载
            //地址中文以及特殊字符处理
            String myurl;
            try {
                myurl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                myurl = url;
            }
            MyLog.i("解码前：" + url);
            MyLog.i("解码后：" + myurl);

            // Rejects strings that lack either separator or end with one, since the name or the
            // address would then be empty.
            if (!url.contains("/") || !url.contains(";") ||
                    url.endsWith("/") || url.endsWith(";")) {
                Toast.makeText(context, "提示：下载路径不正确", Toast.LENGTH_SHORT).show();
                return true;
            }
            try {
                //分割名称进行处理
                String realUrl = url.substring(url.lastIndexOf(";") + 1);

                //地址截取后展示下载内容是否正确
                String name = myurl.substring(myurl.lastIndexOf("/") + 1);
                showUpdateDialog(context, "准备下载文件:" + name, name, realUrl);
            } catch (Exception e) {
                Toast.makeText(context, "提示：下载路径不正确。", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (CheckUrlUtil.isPlayUrl(url)) {//判断是否是播放地址
            // Media addresses that CheckUrlUtil recognises are played with the TbsVideo player
            // when that player can be used. Otherwise nothing happens, but the string is still
            // consumed. Because this test comes first, an address recognised here never reaches
            // the callapp:toPalyVideo branch.
            try {
                if (TbsVideo.canUseTbsPlayer(context)) {
                    TbsVideo.openVideo(context, url);
                }
            } catch (Exception e) {
                MyLog.i("播放路径异常");
            }
            return true;
        } else if (url.contains("callapp:toPalyVideo")) {//直接播放视频
            if (!url.contains("callapp:toPalyVideo;") || !url.contains("http")) return true;
            try {
                //获取地址内容
                String vodUrl = url.substring(url.indexOf(";") + 1, url.length());
                if (TextUtils.isEmpty(vodUrl) || !vodUrl.startsWith("http")) {
                    return true;
                }
                if (TbsVideo.canUseTbsPlayer(context)) {
                    TbsVideo.openVideo(context, vodUrl);
                }
            } catch (Exception e) {
                MyLog.i("播放路径异常");
            }
            return true;
        } else if (url.contains("callapp:MiniProgram")) {//打开小程序
            // Mini program launch through the WeChat OpenSDK, in the form
            // "callapp:MiniProgram;APPID;NAME;PATH;TYPE" with at least five ';' parts. TYPE "1"
            // selects the test build, "2" the preview build, and "0" or any other value the
            // release build. Fewer parts do nothing, and the request is sent before counting.
            if (!url.contains(";")) {
                return true;
            }
            try {
                String[] vodData = url.split(";");
                if (vodData != null && vodData.length >= 5) {
                    String appid = vodData[1];
                    String userName = vodData[2];
                    String userPath = vodData[3];
                    String version = vodData[4];

                    IWXAPI api = WXAPIFactory.createWXAPI(MyApp.getMyApplication(), appid);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 填小程序原始id
                    req.path = userPath;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    switch (version) {
                        case "0":
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            break;
                        case "1":
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 可选打开 开发版，体验版和正式版
                            break;
                        case "2":
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
                            break;
                        default:
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            break;
                    }
                    api.sendReq(req);


                    //---------- 小程序模块开始统计--根据小程序id保存
                    String eventtitle = MyStringUtils.getStringStartPart(userName, 0);
                    CountEvent publicEvent = Monitor.GetPublicCountEvent(eventtitle, null, null);
                    CountEvent privateEvent = Monitor.GetPrivateCountEvent(eventtitle, null, null, null, null);
                    Monitor.CountEvent(context, CountEventIds.TOMINIPROGRAM.GetEventId() + "", publicEvent, privateEvent);
                }
            } catch (Exception e) {
                MyLog.i("监听的字段转换成数组异常");
            }
            return true;
        } else if (url.contains("callapp:SwitchTo")) {//切换活动页
            // Tab switching uses local broadcasts inside this process. A SwitchTo suffix not
            // listed here sends nothing but is still consumed.
            if (url.contains("callapp:SwitchToOnePage")) {//切换至首页
                Intent intent = new Intent();
                intent.setAction("com.valmelia.chipingMAIN_SWITCHTO_FIRSTPAGE"); //发送切换广播
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (url.contains("callapp:SwitchToTwoPage")) {//切换至新闻
                Intent intent = new Intent();
                intent.setAction("com.valmelia.chipingMAIN_SWITCHTO_NEWS"); //发送切换广播
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (url.contains("callapp:SwitchToThreePage")) {//切换至民生分类
                Intent intent = new Intent();
                intent.setAction("com.valmelia.chipingMAIN_SWITCHTO_CLASSFIY"); //发送切换广播
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (url.contains("callapp:SwitchToFourPage")) {//切换至发现
                Intent intent = new Intent();
                intent.setAction("com.valmelia.chipingMAIN_SWITCHTO_FIND"); //发送切换广播
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (url.contains("callapp:SwitchToFivePage")) {//切换至我的
                Intent intent = new Intent();
                intent.setAction("com.valmelia.chipingMAIN_SWITCHTO_MINE"); //发送切换广播
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            return true;
        } else if (url.contains("callapp:toTaobaoShop")) {//跳转淘宝店的链接
            // Shop link in the form "marker;ADDRESS". When the shop app package is installed,
            // ADDRESS opens in a named activity of that app. Otherwise setData is called again on
            // ADDRESS with no panel and no WebView, so it is routed like any other string; an
            // ordinary http address, for instance, ends in WebActivity.
            if (!url.contains(";")) {
                MyLog.i("监听的字段格式异常");
                return true;
            }
            try {
                //获取所有参数
                String[] taobaoData = url.split(";");
                // split drops trailing empty strings, so "callapp:toTaobaoShop;" yields a single
                // part and is skipped by this length test.
                if (taobaoData.length >= 2) {
                    String taobaoUrl = taobaoData[1];
                    if (!TextUtils.isEmpty(taobaoUrl)) {
                        if (GetAppInfoUtil.checkPackage(context, "com.taobao.taobao")) {
                            //已安装淘宝，直接跳转
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(taobaoUrl);
                            intent.setData(uri);
                            //强制指定淘宝的组件名
                            intent.setClassName("com.taobao.taobao",
                                    "com.taobao.android.shop.activity.ShopHomePageActivity");
                            context.startActivity(intent);
                        } else {
                            //未安装淘宝时
                            setData(context, taobaoUrl, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                MyLog.i("监听的字段格式异常2");
            }
            return true;
        } else if (url.contains("callapp:toTaobaoDetails")) {//跳转淘宝店详情链接
            // Same handling as the shop branch above, except that the item detail activity of the
            // shop app is targeted.
            if (!url.contains(";")) {
                MyLog.i("监听的字段格式异常");
                return true;
            }
            try {
                //获取所有参数
                String[] taobaoData = url.split(";");
                if (taobaoData.length >= 2) {
                    String taobaoUrl = taobaoData[1];
                    if (!TextUtils.isEmpty(taobaoUrl)) {
                        if (GetAppInfoUtil.checkPackage(context, "com.taobao.taobao")) {
                            //已安装淘宝，直接跳转
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(taobaoUrl);
                            intent.setData(uri);
                            //强制指定淘宝的组件名
                            intent.setClassName("com.taobao.taobao",
                                    "com.taobao.tao.detail.activity.DetailActivity");
                            context.startActivity(intent);
                        } else {
                            //未安装淘宝时
                            setData(context, taobaoUrl, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                MyLog.i("监听的字段格式异常2");
            }
            return true;
        } else if (url.contains("callapp:VideoCall")) {//视频通话接口
            // Placeholder that consumes the marker and only shows a notice.
            Toast.makeText(context, "提示：暂未开通此功能", Toast.LENGTH_SHORT).show();
            return true;
            //终端间开放接口
        } else if (url.contains("callapp:app_signIn")) {//签到接口
            // The branches from here open account and tool screens. signIn, referrrer and School
            // need a saved user id from SharedUtils, and several screens also need a connection
            // according to MyNetUtils.
            String id = SharedUtils.getUserId(context);
            if (!TextUtils.isEmpty(id)) {
                if (MyNetUtils.isConnected(context)) {
                    Intent intent = new Intent(context, Sign_Activity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.contains("callapp:app_scanCode")) {//扫一扫
            if (MyNetUtils.isConnected(context)) {
                Intent intent = new Intent(context, CaptureActivity.class);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        } else if (url.contains("callapp:app_collect")) {//收藏
            Intent intent = new Intent(context, Save_Activity.class);
            context.startActivity(intent);
            return true;
        } else if (url.contains("callapp:app_download")) {//缓存
            Intent intent = new Intent(context, DownloadMainActivity.class);
            context.startActivity(intent);
            return true;
        } else if (url.contains("callapp:app_referrrer")) {//推荐
            String userName = SharedUtils.getUserId(context);
            if (!TextUtils.isEmpty(userName)) {
                if (MyNetUtils.isConnected(context)) {
                    Intent intent = new Intent(context, Tuijian_Activity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.no_net,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.contains("callapp:app_set")) {//设置
            Intent it = new Intent(context, SetActivity.class);
            Activity activity = (Activity) context;
            // startActivityForResult needs an Activity, hence the cast. The result comes back to
            // that activity under request code 2001.
            activity.startActivityForResult(it, 2001);
            return true;
        } else if (url.contains("callapp:app_versions")) {//更新
            Intent intent = new Intent(context, VersionActivity.class);
            context.startActivity(intent);
            return true;
        } else if (url.contains("callapp:app_feedback")) {//反馈
            if (MyNetUtils.isConnected(context)) {
                Intent intent = new Intent(context, Feedback_Activity.class);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        } else if (url.contains("callapp:app_aboutUs")) {//关于我们
            // The about page address is the CMS host stored by SharedUtils plus a fixed path.
            String abouturl = SharedUtils.getCMSIP(context) + "/syncott/Modile/WirelessLY/about.jsp";
            Intent it = new Intent(context, WebActivity.class);
            it.putExtra("url", abouturl);
            context.startActivity(it);
            return true;
        } else if (url.contains("callapp:app_newsSearch")) {//新闻搜索
            if (MyNetUtils.isConnected(context)) {
                Intent intent = new Intent(context, SearchNewsActivity.class);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        } else if (url.contains("callapp:app_tradingArea")) {//商圈
            Intent intent = new Intent(context, GetNearShopDataDialogActivity.class);
            context.startActivity(intent);
            return true;
        } else if (url.contains("callapp:speech")) {//语音播报

            // Text-to-speech: "callapp:speech;TITLE;TEXT" opens TtsDemo with TEXT as newsStr and
            // TITLE as newsTitle. An empty TEXT only shows a toast. A TEXT that contains ';' is
            // split further, so only the piece up to the next ';' is passed on.
            if (!url.contains(";")) return true;
            try {
                String[] vodData = url.split(";");
                if (vodData != null && vodData.length >= 3) {
                    String newstitle = vodData[1];
                    String newsStr = vodData[2];
                    if (TextUtils.isEmpty(newsStr)) {
                        Toast.makeText(context, "播报内容为空", Toast.LENGTH_SHORT).show();
                    } else {
                        context.startActivity(new Intent(context, TtsDemo.class).putExtra("newsStr", newsStr).putExtra("newsTitle", newstitle));
                    }
                }
            } catch (Exception e) {
                MyLog.i("语音播报监听的字段转换成数组异常");
            }
            return true;
        } else if (url.contains("callapp:pageToShare")) {//分享
            // Sharing is requested with a global broadcast, unlike the SwitchTo commands that use
            // LocalBroadcastManager, and only when a WebView was passed in.
            if (webView != null) {

                Intent intent = new Intent();
                intent.setAction("com.valmelia.chipingWEB_PAGETOSHARE"); //发送分享广播
                context.sendBroadcast(intent);
            }
            return true;
        } else if (url.contains("callapp:School")) {//学堂接口
            // Needs both a login and a bound phone. Each missing piece shows its own dialog and
            // ends the branch. Statistics are recorded after the screen has been started.
            if (TextUtils.isEmpty(SharedUtils.getUserId(context))) {
                MyAlertDialog dd = new MyAlertDialog(context);
                dd.setTitleText("您还未登录，请先登录");
                dd.show();
                return true;
            }
            String phone = SharedUtils.getUserPhone(context);
            if (TextUtils.isEmpty(phone)) {
                MyAlertDialog dd = new MyAlertDialog(context);
                dd.setTitleText("友情提示");
                dd.setContentText("该功能仅支持手机绑定用户，请先绑定手机号");
                dd.show();
                return true;
            }
            String userImg = SharedUtils.getUserHeadImg(context);
            Intent it = new Intent(context, SchoolMainActivity.class);
            it.putExtra("phone", phone);
            it.putExtra("userImg", userImg);
            context.startActivity(it);

            //统计
            if (Myurl.isOpenTraffic()) {
                TrafficUtils.event("新闻/头条", "宁学堂");
            }

            //---------- 宁学堂模块开始统计
            CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.NINGSCHOOL.GetEventTitle(), null, null);
            CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.NINGSCHOOL.GetEventTitle(), null, null, null, null);
            Monitor.CountEvent(context, CountEventIds.NINGSCHOOL.GetEventId() + "", publicEvent, privateEvent);
            return true;
        } else if (url.contains("callapp:localPay")) {//线下付接口
            // Checks the id, then the phone, then the stored password, in that order, and reports
            // the first one that is missing. Only when all three are present does it count the
            // event and pass the five user values to LocalPayMainActivity.
            String id = SharedUtils.getUserId(context);
            String name = SharedUtils.getUserName(context);
            String psw = SharedUtils.getUserPS(context);
            String phone = SharedUtils.getUserPhone(context);
            String img = SharedUtils.getUserHeadImg(context);

            if (TextUtils.isEmpty(id)) {
                Toast.makeText(context, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(phone)) {
                Toast.makeText(context, "此功能需要绑定手机号，请先绑定", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(psw)) {
                Toast.makeText(context, "用户失效，请重新登录", Toast.LENGTH_SHORT).show();
            } else {
                //---------- 线下支付模块开始统计
                CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.OFFLINEPAY.GetEventTitle(), null, null);
                CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.OFFLINEPAY.GetEventTitle(), null, null, null, null);
                Monitor.CountEvent(context, CountEventIds.OFFLINEPAY.GetEventId() + "", publicEvent, privateEvent);
                Intent it = new Intent();
                it.setClass(context, LocalPayMainActivity.class);
                it.putExtra("id", id);
                it.putExtra("name", name);
                it.putExtra("psw", psw);
                it.putExtra("phone", phone);
                it.putExtra("img", img);
                context.startActivity(it);
            }
            return true;

        } else {
            //====先判断是否在白名单
            if (url.contains("guoshanghai")) {//游戏中心
                //判断有无加onapp=yes字段
                if (!url.contains("onapp=yes")) {
                    if (url.contains("?")) {//已包含参数时
                        url += "&onapp=yes";
                    } else {
                        url += "?onapp=yes";
                    }
                }

                // The rewritten address loads in the given WebView, or in a new WebActivity typed
                // as a game when there is none. Either way true is returned.
                if (webView == null) {
                    Intent it = new Intent(context, WebActivity.class);
                    it.putExtra("url", url);
                    it.putExtra("type", "游戏");
                    context.startActivity(it);
                } else {
                    MyLog.i("跳转地址：" + url);
                    webView.loadUrl(url);
                }
                return true;
            }
            if (SharedUtils.getIsIn_WhiteList(context, url)) {
                //蓝名单中需要特殊处理，url不能包含
                if (SharedUtils.getIsIn_BlueList(context, url)) {
                    MyLog.i("页面包含指定字段changning_Civilization，不添加onapp=yes");
                } else {
                    //判断有无加onapp=yes字段
                    if (!url.contains("onapp=yes")) {
                        if (url.contains("?")) {//已包含参数时
                            url += "&onapp=yes&uuid=" + GetUUID.getMyUUID(context);
                        } else {
                            url += "?onapp=yes&uuid=" + GetUUID.getMyUUID(context);
                        }
                    }
                }
                MyLog.i("跳转地址：" + url);
                // Only http or www addresses go on. Any other whitelisted string is consumed with
                // no action.
                if (!(url.startsWith("http")) && !(url.startsWith("www"))) {
                    return true;
                }

                // Addresses containing one of the three home*.do names open WebShopActivity, even
                // when a WebView was passed.
                if (url.contains("home.do") || url.contains("home2.do") || url.contains("home3.do")) {
                    Intent it = new Intent(context, WebShopActivity.class);
                    it.putExtra("url", url);
                    it.putExtra("type", "IntegralMall");
                    context.startActivity(it);
                    return true;
                }

                if (webView == null) {
                    // For one configured Area_id, the address is handed to
                    // JumpInterfaceUtil_SF.setData instead of opening WebActivity.
                    if (Myurl.Area_id.equals("17hnsf")) {//该地区自定义方式跳转
                        JumpInterfaceUtil_SF.setData(context, url, null, null);
                        return true;
                    }

                    Intent it = new Intent(context, WebActivity.class);
                    it.putExtra("url", url);
                    it.putExtra("type", mtype);
                    context.startActivity(it);
                } else {
                    //判断是否需要交由WebView自行加载，否则加载添加字段后的页面
                    if (isOurIPButReturnFalse(url)) {
                        // With a WebView, a whitelisted page is reloaded there with the rewritten
                        // address and true is returned. The two markers of isOurIPButReturnFalse
                        // return false instead.
                        return false;
                    } else {
                        webView.loadUrl(url);
                    }
                }
            } else {//其他页面
                // Not whitelisted, so no parameters are added. A string that is neither http nor
                // www is consumed with no action. Otherwise, with a WebView present the method
                // returns false, and without one it starts WebActivity carrying mtype.
                MyLog.i("跳转地址：" + url);//非白名单H5
                if (!(url.startsWith("http")) && !(url.startsWith("www"))) {
                } else {
                    if (webView != null) {//webview加载url时直接return，不关闭页面
                        return false;
                    }
                    Intent it = new Intent(context, WebActivity.class);
                    it.putExtra("url", url);
                    it.putExtra("type", mtype);
                    context.startActivity(it);
                }
            }
            return true;
        }
    }

    /**
     * 私有方法，开启外部的APP
     */
    private static void startApp(final Context context) {

        // Reads the stored name, password and id, and without an id only asks the user to log in.
        // The launch names an activity in another package explicitly and passes the credentials in
        // a bundle with isFromApp set.
        SharedPreferences preferences = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
        String who_name = preferences.getString("name", "立即登录");
        String password = preferences.getString("password", "");
        String my_id = preferences.getString("id", "");
        if (TextUtils.isEmpty(my_id)) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent intent = new Intent();
                //        需要从用户中心,获取到到用户的id,用户名和密码
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromApp", true);
                bundle.putString("uid", my_id);
                bundle.putString("userName", who_name);
                bundle.putString("passWord", password);
                //指定外部APP的包名以及activity
                intent.setClassName("com.valmelia.p2p", "com.jwkj.activity.LogoActivity");
                intent.putExtras(bundle);
                context.startActivity(intent);

            } catch (Exception e) {
                // Starting that explicit activity throws when the package or the activity is
                // absent. The catch then passes Myurl.valmeliaP2PUrl to
                // MyUpdateTypeUtils.loadApkOfView.
                MyUpdateTypeUtils.loadApkOfView(context, Myurl.valmeliaP2PUrl);
            }
        }

    }

    /**
     * 引用：
     * 1.所有跳转的页面，做统一处理
     * 2.所有监听到type的方式都是二次连接查询地址的方式
     *
     * @param context
     * @param areaId              地区id，用于判断是否开放寻宝
     * @param mPublicOpinionDialog dialog控件，可为空
     */
    private static void isAreaOpened(final Context context, final String areaId,
                                     RelativeLayout mPublicOpinionDialog) {

        //寻宝接口域名
        String mRedbagIP = SharedUtils.getDomain_redBag(context);
        // With no stored domain, no request is made and the user sees no response. Otherwise a GET
        // to the domain plus URL_CAMPAIGN_IS_START plus areaId reports whether the hunt is open.
        if (!TextUtils.isEmpty(mRedbagIP)) {

            String mUrl = mRedbagIP + Myurl.URL_CAMPAIGN_IS_START + areaId;
            //创建请求模块
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, mUrl, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // The optional panel is visible while the request runs and is hidden again in
                    // both the failure and the success callback.
                    super.onStart();
                    if (mPublicOpinionDialog != null) {
                        mPublicOpinionDialog.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (mPublicOpinionDialog != null) {
                        mPublicOpinionDialog.setVisibility(View.GONE);
                    }
                    Toast.makeText(context, "寻宝功能暂未开放!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (mPublicOpinionDialog != null) {
                        mPublicOpinionDialog.setVisibility(View.GONE);
                    }
                    String s = arg0.result;
                    MyLog.i("寻宝活动是否开放获取成功:" + s);

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String result = "";
                        // Absent or null fields keep their defaults. An empty result does not
                        // equal "0", so the else branch shows errorMessage, which may itself be
                        // empty.
                        if (!jsonObject.isNull("vnResult")) {
                            result = jsonObject.getString("vnResult");
                        }

                        String errorMessage = "";
                        if (!jsonObject.isNull("vsResultmsg")) {
                            errorMessage = jsonObject.getString("vsResultmsg");
                        }

                        // vnResult "0" means the hunt is open. The map screen then also needs an
                        // Area_id, a logged-in user and a non-empty Map_key string resource, and
                        // each failed check shows its own toast.
                        if (result.equals("0")) {
                            if (!TextUtils.isEmpty(Myurl.Area_id)) {
                                String userID = SharedUtils.getUserId(context);
                                if (!TextUtils.isEmpty(userID)) {
                                    if (!TextUtils.isEmpty(context.getResources().getString(R.string.Map_key))) {
                                        Intent its = new Intent(context, BasicmapActivity.class);
                                        its.putExtra("userID", userID);
                                        its.putExtra("areaID", Myurl.Area_id);
                                        its.putExtra("mapKey", context.getResources().getString(R.string.Map_key));
                                        context.startActivity(its);
                                    } else {
                                        Toast.makeText(context, "暂未开放此功能，敬请期待...", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "暂无活动，敬请期待!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged. The panel has already been hidden above.
                        MyLog.i("获取区域是否开放寻宝解析错误");
                    }
                }
            });
        }
    }

    /**
     * 查询用户是否登记了电动车
     *
     * @param context
     * @param dialog   dialog控件，可为空
     */
    private static void isUserExist(Context context, RelativeLayout dialog) {

        //电动车接口地址
        String mUrl = SharedUtils.getElectrombileIP(context) + Myurl.HTTP_IS_USER_EXIST;
        //创建请求
        HttpUtils http = new HttpUtils();
        // POSTs appid and the static userPhone to the electric-bike host from SharedUtils plus
        // HTTP_IS_USER_EXIST. The caller must set userPhone first. The panel is hidden in both
        // callbacks.
        RequestParams params = new RequestParams();
        params.addBodyParameter(HttpUrl.appid, appId);
        params.addBodyParameter(HttpUrl.userPhone, userPhone);
        http.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(context, "onFailure", Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (dialog != null) {
                    dialog.setVisibility(View.GONE);
                }
                try {
                    JSONObject json = new JSONObject(arg0.result);
                    String resultCode = "";
                    // A missing result code stays empty and fails the comparison with
                    // HttpUrl.resultOk. In that case nothing is shown beyond hiding the panel.
                    if (json.has(HttpUrl.resCode)) {
                        resultCode = json.optString(HttpUrl.resCode);
                    }

                    if (resultCode != null && resultCode.equals(HttpUrl.resultOk)) {

                        String resultStatus = "";
                        if (json.has(HttpUrl.userStatus)) {
                            resultStatus = json.optString(HttpUrl.userStatus);
                        }
                        // The user counts as registered only when the status field equals
                        // HttpUrl.resultStatus. BycleMainActivity then receives the same appid and
                        // phone that were sent.
                        if (resultStatus != null && resultStatus.equals(HttpUrl.resultStatus)) {
                            Intent intent = new Intent();
                            intent.setClass(context, BycleMainActivity.class);
                            intent.putExtra("appid", appId);
                            intent.putExtra("userPhone", userPhone);
                            context.startActivity(intent);

                        } else {
                            Toast.makeText(context, "您名下暂未注册电动车信息！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and any other exception in this callback are only logged.
                    MyLog.i("电动车解析异常");
                }
            }
        });
    }

    /**
     * 网格化管理插件启动
     */
    private static void start_wghgl(Context context) {
        // Names a login activity in a separate plugin package explicitly. startActivity throws
        // when that package is not installed, and the catch turns this into a toast.
        Intent it_hainan = new Intent();
        try {
            it_hainan.setClassName("com.valmelia.Administration",
                    "com.valmelia.activity.LoginActivity");
            context.startActivity(it_hainan);
        } catch (Exception e) {
            Toast.makeText(context, "你还未安装网格化管理插件", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 下载对话框
     */
    private static void showUpdateDialog(Context context, String messageStr,
                                         final String name, final String loadPath) {
        // The confirm dialog shared by all three download paths in this class. A null or empty
        // message gets a generic update question. Confirming opens DownloadMainActivity with
        // loadUrl and fileName, and cancelling only dismisses the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("文件下载");
        if (!TextUtils.isEmpty(messageStr))
            builder.setMessage(messageStr);
        else
            builder.setMessage("检测到新版本,是否下载更新?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            // 更新
            Intent intent = new Intent(context, DownloadMainActivity.class);
            intent.putExtra("loadUrl", loadPath);
            intent.putExtra("fileName", name);
            context.startActivity(intent);
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        // Showing can fail, for example when the context cannot host a window. The failure is
        // logged instead of thrown.
        try {
            builder.create().show();
        } catch (Exception e) {
            MyLog.i("提示：对话框启动异常");
        }
    }

    /*
     * 设置URL==========================================支持外部对mtype 赋值*/

    /**
     * 2.该方法存在的目的是为了区分登录跳转的页面
     *
     * @param mUrl    监听到的URL
     * @param type    1.h5跳转需要对应的加载Tip，e.g. 新闻、实况直播等
     */
    public static void setDate2(Context context, String mUrl,
                                RelativeLayout mPublicOpinionDialog, String type) {
        // Stores type in the static mtype before dispatching, so WebActivity launches receive it
        // through the type extra. No WebView is passed, the result of setData is discarded, and
        // mtype keeps this value for later calls.
        mtype = type;
        setData(context, mUrl, mPublicOpinionDialog, null);
    }

    /*
     * 点播的跳转方式，需要自己进行判断是点播还是直播
     * 如果是直播，对应的，直播也需要区分给予处理*/
    public static void toPlayVideo(Context context, String url, String title, String playMethodType, Bundle bundle) {
        // Chooses the player by comparing playMethodType while ignoring case. "LIVE" or "live"
        // goes to the live player; "VOD" and any other value go to the on-demand player. A null
        // playMethodType throws, because equalsIgnoreCase is called on it.
        if (playMethodType.equalsIgnoreCase("VOD")) {//跳转点播播放器
            skipToVodPlayer(context, title, url, bundle);
        } else if (playMethodType.equalsIgnoreCase("LIVE")) {//跳转直播播放器
            skipToLivePlayer(context, title, url, bundle);
        } else {
            skipToVodPlayer(context, title, url, bundle);
        }
    }

    public static void skipToVodPlayer(Context context, String title, String VOD_URL, Bundle bundle) {
        // Opens JZPlayerActivity with isLive false, then counts a VODLIST event whose title is
        // title run through getStringStartPart with 30.
        Intent it = new Intent(context, JZPlayerActivity.class);
        //字段内容跟随点播地址，没有点播类型、或不是专辑地址跳转点播方式，直接用此参带入字段播放
        it.putExtra("url", VOD_URL);
        it.putExtra("isLive", false);
        it.putExtra("title", title);

        if (bundle != null) {//部分初始数据需要直接带入
            // putExtras runs after the fixed extras, so a bundle key such as url, title or isLive
            // replaces the value set above.
            it.putExtras(bundle);
        }

        context.startActivity(it);

        //---------- 点播列表播放单个视频
        CountEvent publicEvent = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(title, 30), null, null);
        CountEvent privateEvent = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(title, 30), null, null, null, null);
        Monitor.CountEvent(context, CountEventIds.VODLIST.GetEventId() + "", publicEvent, privateEvent);
    }


    public static void skipToLivePlayer(Context context, String title, String LIVE_URL, Bundle bundle) {
        Intent it = new Intent(context, DKPlayerActivity.class);
        it.putExtra("url", LIVE_URL);
        it.putExtra("isLive", true);
        it.putExtra("title", title);

        // Mirrors skipToVodPlayer for DKPlayerActivity, with isLive true and the LIVLIST event id.
        // The bundle is merged last here as well, so its keys override the fixed extras.
        if (bundle != null) {//部分初始数据需要直接带入
            it.putExtras(bundle);
        }

        context.startActivity(it);

        //---------- 直播列表播放单个视频
        CountEvent publicEvent = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(title, 30), null, null);
        CountEvent privateEvent = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(title, 30), null, null, null, null);
        Monitor.CountEvent(context, CountEventIds.LIVLIST.GetEventId() + "", publicEvent, privateEvent);
    }


}
