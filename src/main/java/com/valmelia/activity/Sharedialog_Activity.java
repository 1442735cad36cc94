/*
 * Shows a share sheet for the current article, video or short video, and either sends it through
 * ShareSDK to a social platform, bookmarks it in the local database, pins it to the home screen or
 * starts a video download. onCreate reads the share text, image and link from intent extras, and
 * WebActivity's static share fields fill in whatever is empty. init then shows or hides controls
 * according to is_video and sets the bookmark state through query. Every click first rebuilds
 * targurl in onClick, then go_share fills a ShareParams and hands it to the platform. The
 * platform's listener dismisses the progress dialog, may set a result and finishes the activity.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralbenia.analytics.data.message.CountEvent;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.PermissionListener;
import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.util.AppUtils;
import com.valmelia.util.Base64Util;
import com.valmelia.util.BitmapUtil;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetUUID;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyStringUtils;
import com.valmelia.util.SharedUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for every icon and owns all share state, so onClick, go_share and the
 * share callbacks communicate only through these fields.
 */
public class Sharedialog_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown before each share and dismissed in every share callback, in onResume after a WeChat
     * friends share, and in onStop.
     */
    CustomProgressDialog customProgressDialog;
    SeekBar seek;
    ImageView share_qq;
    ImageView share_wx;
    ImageView share_sina;
    Button cancel;
    ImageView save;
    TextView zite_text;
    TextView save_text;
    RelativeLayout set_ziti;
    private ImageView share_download;//下载到本地
    ImageView ziti_size;
    ImageView share_qzone, share_wx_circle;
    Context mcontext = this;
    private DBManager mgr;
    public static boolean is_share = false;
    /**
     * Stays 0 when the extra is missing; any value other than 1 or 2 is treated as an article. It
     * selects the visible controls, the shape of targurl and the result code.
     */
    int is_video = 0;//判断是否是短视频，1、是视频，2、短视频
    /**
     * Stays "" unless is_video is 1; onClick puts it into the video link.
     */
    String encodedTitle = "";
    String encodedId = "";
    /**
     * Local PNG named after R.string.pack; go_share uses it as the image when no http image is
     * available.
     */
    String file_img;
    /**
     * Rebuilt at the start of every onClick, before go_share or the desktop shortcut read it.
     */
    String targurl = "";
    protected String id = "";
    private SharedPreferences preferences;
    /**
     * True only from a WeChat friends click until the next onResume.
     */
    public boolean wx_share = false; //是否正在进行微信分享
    public boolean wx_cancel = false;
    public boolean wx_succese = false;
    public boolean wx_error = false;
    /**
     * Stays "" when the extra is absent, so the uuid-stripping checks in onClick never concatenate
     * null.
     */
    private String userID = "";
    /**
     * Set by each share click and returned as the "shareType" extra on success; go_share derives
     * its own analytics code from the platform name using the same mapping.
     */
    private String mShareType = "5";//分享的类型  微博分享3 qq分享2 qq空间分享4 微信分享1 微信朋友圈分享0 其他分享5
    private String mRedbagIP = "";//判断分享红包的IP
    private LinearLayout layout_share_download, layout_todesk;//下载布局、添加到桌面布局

    private String taskHelp = "";//不为空时用作分享标题
    /**
     * When non-empty, the list fields win everywhere: listTitle is the text and title, listUrl the
     * link, listImages the image, and a successful share returns result code 1005.
     */
    private String listTitle = "";//标题
    private String listImages = "";//图片地址
    private String listUrl = "";//网页分享地址
    /**
     * 关于作者
     */
    private String author = "";//作者
    private String authorImg = "";//作者头像地址

    /**
     * Holds the live seek position; onStopTrackingTouch snaps it and stores the snapped value.
     */
    int my_progress = 0;
    /**
     * Index in mgr.query() of the row whose url matches the current page, set by query and used to
     * delete that row.
     */
    int personIndex = 0;
    /**
     * Whether the current page is bookmarked; it chooses between delete and add when save is
     * clicked.
     */
    boolean is_save = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_activity);
        // Must be loaded before init, which reads "ziti_size" and "id" from it.
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        mRedbagIP = SharedUtils.getDomain_redBag(this);
        mgr = new DBManager(this);

        // Initialises the SDK before go_share asks it for a platform.
        ShareSDK.initSDK(this);
        // Outside taps do not close the sheet, so it ends only through cancel, an action or a
        // share callback.
        setFinishOnTouchOutside(false);

        Intent it = getIntent();
        // The same path that the granted-permission callback below writes the logo to.
        file_img = "/sdcard/GuiMi/image/" + getResources().getText(R.string.pack).toString() + ".png";

        author = it.getStringExtra("author");//作者
        MyLog.i("接收到传递来的author：" + author);
        authorImg = it.getStringExtra("authorImg");//作者头像地址
        MyLog.i("接收到传递来的authorImg：" + authorImg);

        // A null extra becomes "", so the later isEmpty and startsWith checks in go_share see a
        // string.
        if (TextUtils.isEmpty(author)) {
            author = "";
        }
        if (TextUtils.isEmpty(authorImg)) {
            authorImg = "";
        }

        is_video = it.getIntExtra("is_video", 0);

        // Overwrites only when the extra exists, leaving the "" default otherwise.
        if (it.getStringExtra("userID") != null) {
            userID = it.getStringExtra("userID");
        }
        // These may be null; every later test uses TextUtils.isEmpty, which treats null as empty.
        taskHelp = it.getStringExtra("taskHelp");
        listTitle = it.getStringExtra("listTitle");
        listImages = it.getStringExtra("listImages");
        listUrl = it.getStringExtra("listUrl");
        if (TextUtils.isEmpty(listUrl)) {
            listUrl = "";
        }

        // Only the video link needs URL-encoded title and id; the catch leaves both at "".
        if (is_video == 1) {//是视频
            try {
                encodedTitle = URLEncoder.encode(WebActivity.share_title, "utf-8");
                encodedId = URLEncoder.encode(WebActivity.share_id, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        // Must run after is_video is read, because init picks visibility from it and calls query.
        init();
        // Created before any click can call show on it.
        customProgressDialog = new CustomProgressDialog(mcontext);

        // The no-argument onGranted writes R.drawable.mylogo as a PNG so that file_img exists; the
        // denied callback does nothing, so the file may be missing.
        requestRunTimePermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionListener() {

                    @Override
                    public void onGranted() {
						/*保存图片到SD卡中*/
                        BitmapUtil.saveBitmap2file_png(
                                BitmapFactory.decodeResource(
                                        Sharedialog_Activity.this
                                                .getResources(),
                                        R.drawable.mylogo), "/sdcard/GuiMi/image/",
                                getResources().getText(R.string.pack).toString() + ".png");
                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });
    }

    /**
     * Binds the views, applies the per-type visibility, restores the font-size slider, registers
     * click handlers and refreshes the bookmark state.
     */
    private void init() {
        share_qq = (ImageView) findViewById(R.id.share_qq);
        save = (ImageView) findViewById(R.id.save);
        share_download = (ImageView) findViewById(R.id.share_download);
        zite_text = (TextView) findViewById(R.id.zite_text);
        save_text = (TextView) findViewById(R.id.save_text);
        set_ziti = (RelativeLayout) findViewById(R.id.set_ziti);
        ziti_size = (ImageView) findViewById(R.id.ziti_size);
        share_qzone = (ImageView) findViewById(R.id.share_qzone);
        share_wx = (ImageView) findViewById(R.id.share_wx);
        share_wx_circle = (ImageView) findViewById(R.id.share_wx_circle);
        share_sina = (ImageView) findViewById(R.id.share_wb);
        cancel = (Button) findViewById(R.id.cancel);
        seek = (SeekBar) findViewById(R.id.seek);
        // Hidden by default; only the article branch below shows it again.
        save.setVisibility(View.GONE);

        layout_share_download = (LinearLayout) findViewById(R.id.layout_share_download);
        layout_todesk = (LinearLayout) findViewById(R.id.layout_todesk);

        // Video: no font or bookmark controls; INVISIBLE keeps the download and desktop slots'
        // space while hiding them.
        if (is_video == 1) {//是视频
            save_text.setVisibility(View.GONE);
            set_ziti.setVisibility(View.GONE);
            zite_text.setVisibility(View.GONE);
            ziti_size.setVisibility(View.GONE);
            layout_share_download.setVisibility(View.INVISIBLE);//是否显示下载布局
            layout_todesk.setVisibility(View.INVISIBLE);//是否显示添加到桌面布局
        } else if (is_video == 2) {//短视频
            save_text.setVisibility(View.GONE);
            set_ziti.setVisibility(View.GONE);
            zite_text.setVisibility(View.GONE);
            ziti_size.setVisibility(View.GONE);
            layout_share_download.setVisibility(View.VISIBLE);//是否显示下载布局
            layout_todesk.setVisibility(View.INVISIBLE);//是否显示添加到桌面布局
        } else {//普通文章
            zite_text.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            save_text.setVisibility(View.VISIBLE);
            ziti_size.setVisibility(View.VISIBLE);
            layout_share_download.setVisibility(View.INVISIBLE);//是否显示下载布局
            layout_todesk.setVisibility(View.VISIBLE);//是否显示添加到桌面布局
        }

        // Defaults to 50, the middle of the three steps.
        my_progress = preferences.getInt("ziti_size", 50);
        id = preferences.getString("id", "");

        seek.setProgress(my_progress);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Snaps the released slider to 0, 50 or 100 and stores that step. Example: release at
            // 30 gives 50, at 80 gives 100, at 24 gives 0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int size = 0;
                if (my_progress < 25) {
                    seek.setProgress(0);
                    size = 0;
                } else if (my_progress >= 25 && my_progress < 75) {
                    seek.setProgress(50);
                    size = 50;
                } else {
                    seek.setProgress(100);
                    size = 100;
                }
                //修改sharedPreferences
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("ziti_size", size);
                // commit writes synchronously, so the value is stored before this returns.
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                // Only records the position; snapping waits until the finger is lifted.
                my_progress = progress;
            }
        });

        // All handlers route to onClick, which builds targurl before the switch.
        share_qq.setOnClickListener(this);
        share_download.setOnClickListener(this);
        layout_todesk.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_wx_circle.setOnClickListener(this);
        share_sina.setOnClickListener(this);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ziti_size.setOnClickListener(this);
        set_ziti.setOnClickListener(this);

        // Sets save_text and is_save for the current page.
        query();
    }

    /*保存文件*/
    public String saveBitmap(Bitmap bm) {
        File destDir = new File("/sdcard/GuiMi/image/");
        //如果目录不存在 就建立这个目录
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        File f = new File(destDir, getResources().getText(R.string.pack).toString() + ".png");
        if (!f.exists()) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "/sdcard/GuiMi/image/" + getResources().getText(R.string.pack).toString() + ".png";
    }


    /**
     * str must be one of the platform NAME constants; the method logs an analytics event, fills
     * ShareParams for that platform family, then starts the share asynchronously.
     */
    public void go_share(String str) {


        //获取分享类型 文本，音图 还是视频
        String tp = "5";
        if (str.equals(SinaWeibo.NAME)) {
            tp = "3";
        } else if (str.equals(QQ.NAME)) {
            tp = "2";
        } else if (str.equals(QZone.NAME)) {
            tp = "4";
        } else if (str.equals(Wechat.NAME)) {
            tp = "1";
        } else if (str.equals(WechatMoments.NAME)) {
            tp = "0";
        }
        //新闻分享
        CountEvent publicEvent = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(
                WebActivity.share_title, 30), tp, null);
        CountEvent privateEvent = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(
                WebActivity.share_title, 30), tp, null, null, null);
        Monitor.CountEvent(
                this,
                CountEventIds.NEWSSHARE.GetEventId() + "",
                publicEvent, privateEvent
        );

        Platform.ShareParams sp = new Platform.ShareParams();
        // Weibo gets no separate link field, so the link is appended to the text: listTitle with
        // listUrl, else taskHelp with targurl, else share_title with targurl.
        if (str.equals(SinaWeibo.NAME)) {

            if (!TextUtils.isEmpty(listTitle)) {
                sp.setText("" + listTitle + " " + listUrl);//微博分享的内容
                MyLog.w("微博分享标题：" + listTitle + " " + listUrl);
            } else if (!TextUtils.isEmpty(taskHelp)) {
                sp.setText("" + taskHelp + " " + targurl);//微博分享的内容
                MyLog.w("微博分享标题：" + taskHelp + " " + targurl);
            } else {
                sp.setText(WebActivity.share_title + " " + targurl);//微博分享的内容
                MyLog.w("微博分享标题：" + WebActivity.share_title + " " + targurl);
            }
            // Image priority: listImages; without share_img, an http authorImg or else the local
            // file_img; with share_img, the video host image for videos, otherwise an http
            // authorImg or else share_img resolved against share_ip. Example: share_img empty and
            // authorImg "a.png" leads to file_img.
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);//微博分享的类型
                sp.setImageUrl(listImages);
                MyLog.w("微博分享图标：" + listImages);
            } else {
                if (TextUtils.isEmpty(WebActivity.share_img)) {//关于作者图标
                    if (!TextUtils.isEmpty(authorImg) && authorImg.startsWith("http")) {
                        sp.setImageUrl(authorImg);//微博分享的图片
                        MyLog.w("微博分享图标：" + authorImg);
                    } else {
                        sp.setImagePath(file_img);
                        MyLog.w("微博分享图标：" + file_img);
                    }
                } else {//图片图标
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    if (is_video == 1) {//视频
                        sp.setImageUrl(CheckStartWithHttpUtil.toFullUrl(
                                SharedUtils.getVideoIP(this) + Myurl.url_shiping_img,
                                WebActivity.share_img));//微博分享的图片
                        MyLog.w("微博分享图标：" + CheckStartWithHttpUtil.toFullUrl(
                                SharedUtils.getVideoIP(this) + Myurl.url_shiping_img,
                                WebActivity.share_img));
                    } else {
                        String share_url = CheckStartWithHttpUtil.toFullUrl(
                                WebActivity.share_ip + "/",
                                WebActivity.share_img);
                        if (!TextUtils.isEmpty(authorImg) && authorImg.startsWith("http")) {
                            sp.setImageUrl(authorImg);//微博分享的图片
                            MyLog.w("微博分享图标：" + authorImg);
                        } else {
                            sp.setImageUrl(share_url);//微博分享的图片
                            MyLog.w("微博分享图标：" + share_url);
                        }
                    }
                }
            }
        } else if (str.equals(QQ.NAME) || str.equals(QZone.NAME)) {
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setText("" + listTitle + " ");// QQ分享的内容
                MyLog.w("QQ分享内容：" + listTitle + " ");
            } else {
                sp.setText(WebActivity.share_content + " ");// QQ分享的内容
                MyLog.w("QQ分享内容：" + WebActivity.share_content + " ");
            }
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitle("" + listTitle + " ");// QQ分享的标题
                MyLog.w("QQ分享标题：" + listTitle + " ");
            } else if (!TextUtils.isEmpty(taskHelp)) {
                sp.setTitle("" + taskHelp + " ");// QQ分享的标题
                MyLog.w("QQ分享标题：" + taskHelp + " ");
            } else {
                sp.setTitle(WebActivity.share_title + " ");// QQ分享的标题
                MyLog.w("QQ分享标题：" + WebActivity.share_title + " ");
            }

            // The title link is listUrl for list items and targurl otherwise.
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitleUrl(listUrl);
                MyLog.w("QQ分享URL：" + listUrl);
            } else {
                sp.setTitleUrl(targurl);// 标题的超链接
                MyLog.w("QQ分享URL：" + targurl);
            }

            if (!TextUtils.isEmpty(listTitle)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);//分享的类型
                sp.setImageUrl(listImages);
                MyLog.w("QQ分享图标：" + listImages);
            } else {
                if (TextUtils.isEmpty(WebActivity.share_img)) {//关于作者图标
                    if (!TextUtils.isEmpty(authorImg) && authorImg.startsWith("http")) {
                        sp.setImageUrl(authorImg);//QQ分享的图片
                        MyLog.w("QQ分享图标：" + authorImg);
                    } else {
                        sp.setImagePath(file_img);
                        MyLog.w("QQ分享图标：" + file_img);
                    }
                } else {//图片图标
                    if (is_video == 1) {//视频
                        sp.setImageUrl(CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)
                                        + Myurl.url_shiping_img,
                                WebActivity.share_img));// 分享网络图片
                        MyLog.w("QQ分享图标：" + CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)
                                + Myurl.url_shiping_img, WebActivity.share_img));

                    } else {
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        String share_url = CheckStartWithHttpUtil.toFullUrl(
                                WebActivity.share_ip + "/",
                                WebActivity.share_img);
                        if (!TextUtils.isEmpty(authorImg) && authorImg.startsWith("http")) {
                            sp.setImageUrl(authorImg);//QQ分享的图片
                            MyLog.w("QQ分享图标：" + authorImg);
                        } else {
                            sp.setImageUrl(share_url);// 分享网络图片
                            MyLog.w("QQ分享图标：" + share_url);
                        }
                    }
                }
            }
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);

            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitle("" + listTitle + " ");// 微信分享的标题
                MyLog.w("微信分享标题：" + listTitle + " ");
            } else if (!TextUtils.isEmpty(taskHelp)) {
                sp.setTitle("" + taskHelp + " ");// 微信分享的标题
                MyLog.w("微信分享标题：" + taskHelp + " ");
            } else {
                sp.setTitle(WebActivity.share_title + " ");// 微信分享的标题
                MyLog.w("微信分享标题：" + WebActivity.share_title + " ");
            }

            // Like the QQ branch, the text skips taskHelp and falls back to share_content.
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setText("" + listTitle + " ");// 微信分享的内容
                MyLog.w("微信分享内容：" + listTitle + " ");
            } else {
                sp.setText(WebActivity.share_content + " ");// 微信分享的内容
                MyLog.w("微信分享内容：" + WebActivity.share_content + " ");
            }

            if (!TextUtils.isEmpty(listTitle)) {
                sp.setUrl(listUrl);// 标题的超链接
                MyLog.w("微信分享URL：" + listUrl);
            } else {
                sp.setUrl(targurl);// 标题的超链接
                MyLog.w("微信分享URL：" + targurl);
            }

            if (!TextUtils.isEmpty(listTitle)) {
                sp.setImageUrl(listImages);
                MyLog.w("微信分享图标：" + listImages);
            } else {
                if (TextUtils.isEmpty(WebActivity.share_img)) {//关于作者图标
                    if (!TextUtils.isEmpty(authorImg) && authorImg.startsWith("http")) {
                        sp.setImageUrl(authorImg);//微信分享的图片
                        MyLog.w("微信分享图标：" + authorImg);
                    } else {
                        sp.setImagePath(file_img);
                        MyLog.w("微信分享图标：" + file_img);
                    }
                } else {
                    if (is_video == 1) {//视频
                        sp.setImageUrl(CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)
                                        + Myurl.url_shiping_img,
                                WebActivity.share_img));// 分享网络图片
                        MyLog.w("微信分享图标：" + CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)
                                + Myurl.url_shiping_img, WebActivity.share_img));
                    } else {
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        String share_url = CheckStartWithHttpUtil.toFullUrl(
                                WebActivity.share_ip + "/",
                                WebActivity.share_img);
                        if (!TextUtils.isEmpty(authorImg) && authorImg.startsWith("http")) {
                            sp.setImageUrl(authorImg);//微信分享的图片
                            MyLog.w("微信分享图标：" + authorImg);
                        } else {
                            sp.setImageUrl(share_url);// 分享网络图片
                            MyLog.w("微信分享图标：" + share_url);
                        }

                    }
                }
            }
        }

        // Callbacks dismiss the dialog and finish the sheet; only onComplete sets a result, so an
        // error or cancel returns no result.
        Platform platform = ShareSDK.getPlatform(str);
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                MyLog.i("分享失败");//显示错误
                MyLog.i("arg0:" + arg0);
                MyLog.i("arg1:" + arg1);
                MyLog.i("arg2:" + arg2);
                customProgressDialog.dismiss();
                wx_error = true;
                Sharedialog_Activity.this.finish();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                customProgressDialog.dismiss();
                wx_succese = true;
                MyLog.i("分享成功");//显示分享成功
                Intent intent = new Intent();
                intent.putExtra("shareType", mShareType);
                intent.putExtra("shareURL", targurl);
                intent.putExtra("shareTitle", WebActivity.share_title);
                if (!TextUtils.isEmpty(listTitle)) {
                    setResult(1005, intent);
                    Sharedialog_Activity.this.finish();
                } else {
                    if (is_video == 2) {//短视频
                        MyLog.i("分享成功：短视频回调2001");
                        setResult(2001, intent);
                        Sharedialog_Activity.this.finish();
                    } else {
                        MyLog.i("分享成功：返回回调1002");
                        setResult(1002, intent);
                        Sharedialog_Activity.this.finish();
                    }
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                MyLog.i("onCancel");//显示取消分享
                customProgressDialog.dismiss();
                wx_error = true;
                Sharedialog_Activity.this.finish();
            }
        });
        platform.share(sp);
    }

    @Override
    protected void onResume() {
        if (wx_share) {
            //退出应用后就不能弹出分享结果提示
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            init_false();
        }
        super.onResume();
    }

    /**
     * Clears only wx_share; the other wx_ flags are left as they are.
     */
    private void init_false() {
        wx_share = false;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(WebActivity.share_title)) {
            WebActivity.share_title = "" + getResources().getText(com.qq.mta.R.string.app_name);
        }
        if (is_video == 1) {//视频
            // Video link: CMS host plus a fixed player path with the encoded title and id from
            // onCreate.
            targurl = SharedUtils.getCMSIP(this) + "/syncott/Modile/WirelessLY/PalyVideo.jsp?title=" + encodedTitle + "&videoUrl=" + encodedId;//视频地址
        } else if (is_video == 2) {//短视频
            String videoId = WebActivity.shortVideoID;
            targurl = SharedUtils.getDomain_shortVideo(this) + Myurl.shortVideoShareUrl + "?videoId=" + videoId;
            MyLog.i("短视频分享地址：" + targurl);
        } else {//文章的分享
            // Article link starts from WebActivity.url each time.
            targurl = "" + WebActivity.url;
            MyLog.i("网页提取的地址：" + targurl);
            /***********************************************************分享地址***************************************************************/
            //去掉分享地址中除了uuid和uid以外的可能存在的所有参数 ?onapp=yes
            if (targurl.contains("?onapp=yes")) {
                targurl = targurl.replace("?onapp=yes&", "?").replace("?onapp=yes", "");
            } else if (targurl.contains("&onapp=yes")) {
                targurl = targurl.replace("&onapp=yes", "");
            }
            // Drops a uuid parameter already in the URL, whether it holds this device's UUID or
            // userID, so the one appended below is not doubled.
            String uuid = GetUUID.getMyUUID(mcontext);
            if (targurl.contains("&uuid=" + uuid)) {
                targurl = targurl.replace("&uuid=" + uuid, "");
            }
            if (targurl.contains("&uuid=" + userID)) {
                targurl = targurl.replace("&uuid=" + userID, "");
            } else if (targurl.contains("?uuid=" + userID)) {
                targurl = targurl.replace("?uuid=" + userID, "");
            }
            // Outside the green list, the Base64 user id is appended when a user id is stored,
            // followed by this device's UUID. Each uses "?" if no query exists yet and "&"
            // otherwise. Example: "p" becomes "p?uid=…&uuid=…".
            if (!SharedUtils.getIsIn_GreenList(this, targurl)) {
                if (!TextUtils.isEmpty(SharedUtils.getUserId(this))) {
                    String uid = SharedUtils.getUserId(this);
                    if (targurl.contains("?")) {
                        targurl += "&uid=" + Base64Util.getBase64(uid);
                    } else {
                        targurl += "?uid=" + Base64Util.getBase64(uid);
                    }
                }
                if (targurl.contains("?")) {
                    targurl += "&uuid=" + GetUUID.getMyUUID(this);//分享的时候URL加UUID，用于统计此次UUID产生的点击量
                } else {
                    targurl += "?uuid=" + GetUUID.getMyUUID(this);//分享的时候URL加UUID，用于统计此次UUID产生的点击量
                }
            }
            // fxbs=1 is appended to every article link, so the shared URL always has a query
            // string.
            if (targurl.contains("?")) {//判断网页点击量的标识
                targurl += "&fxbs=1";
            } else {
                targurl += "?fxbs=1";
            }
            /***********************************************************分享地址***************************************************************/
            MyLog.i("分享后的地址" + targurl);
        }
        // Each share case sets mShareType before calling go_share, so onComplete returns the code
        // for the platform used.
        switch (v.getId()) {
            case R.id.share_qq:
                mShareType = "2";
                customProgressDialog.show();
                go_share(QQ.NAME);
                break;
            case R.id.share_wx:
                mShareType = "1";
                customProgressDialog.show();
                // Only the WeChat friends share relies on onResume to close the dialog.
                wx_share = true;
                go_share(Wechat.NAME);
                break;
            case R.id.save:
                try {
                    // With no bookmarks at all the page is simply added; otherwise is_save, set by
                    // query, picks between delete and add. Any exception here is only logged.
                    List<Person> persons = mgr.query();
                    if (persons.size() == 0) {
                        my_save();
                    } else {
                        if (is_save) {
                            //删除收藏
                            boolean dele_flag = mgr.delete(persons.get(personIndex).myid);
                            if (dele_flag) {
                                Toast.makeText(mcontext, "取消收藏", Toast.LENGTH_SHORT).show();
                                save_text.setText("收藏");
                                is_save = false;
                            } else {
                                Toast.makeText(mcontext, "取消收藏失败", Toast.LENGTH_SHORT).show();
                                save_text.setText("已收藏");
                                is_save = true;
                            }
                        } else {
                            my_save();
                        }
                    }
                } catch (Exception e) {
                    MyLog.i("收藏出错");
                }
                break;
            case R.id.cancel:
                this.finish();
                break;
            // Taps inside the font panel are consumed without action.
            case R.id.set_ziti:

                break;
            case R.id.ziti_size:
                // The font icon toggles the panel between GONE and VISIBLE.
                if (set_ziti.getVisibility() == View.GONE) {
                    set_ziti.setVisibility(View.VISIBLE);
                } else {
                    set_ziti.setVisibility(View.GONE);
                }
                break;
            case R.id.share_qzone:
                mShareType = "4";
                customProgressDialog.show();
                go_share(QZone.NAME);
                break;
            case R.id.share_wx_circle:
                mShareType = "0";
                customProgressDialog.show();
                go_share(WechatMoments.NAME);
                break;
            case R.id.share_wb:
                // Weibo is shared only if its client package is installed; otherwise a toast is
                // shown and nothing else happens.
                if (checkInstall("com.sina.weibo")) {
                    mShareType = "3";
                    customProgressDialog.show();
                    go_share(SinaWeibo.NAME);
                } else {
                    Toast.makeText(this, "您还未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_todesk://添加到桌面
                // The shortcut opens listUrl for list items, otherwise the freshly built targurl,
                // and is labelled with share_title; the sheet closes right after.
                String url = "";
                if (!TextUtils.isEmpty(listTitle)) {
                    url = listUrl;
                } else {
                    url = targurl;
                }
                MyLog.i("");
                AppUtils.GreateIconDesk(this, "1", url, WebActivity.share_title + "", "", "", "", "", "", "");
                finish();
                break;
            case R.id.share_download://下载视频
                if (!TextUtils.isEmpty(WebActivity.share_id)) {
                    MyLog.i("准备下载到本地的视频地址：" + WebActivity.share_id);
                    String data_json1 = "callapp:toDownload;" + WebActivity.share_id;
                    JumpInterfaceUtil.setData(this, data_json1, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the current page as one Person row (title, content, url, share_id, full image URL or
     * ""). It then re-runs query so that personIndex points at the new row.
     */
    public void my_save() {
        ArrayList<Person> persons = new ArrayList<Person>();
        String save_url = WebActivity.url;
        // An empty page URL is not stored and only shows a failure toast.
        if (save_url.equals("")) {
            Toast.makeText(mcontext, "收藏失败", Toast.LENGTH_SHORT).show();
        } else {
            String img_url = "";
            // No share image stores "" as the image; otherwise share_img is resolved against
            // share_ip.
            if ((WebActivity.share_img == null) || WebActivity.share_img.equals("") || (WebActivity.share_img.length() == 0)) {
                img_url = "";
            } else {
                img_url = CheckStartWithHttpUtil.toFullUrl(WebActivity.share_ip + "/", WebActivity.share_img);
            }
            Person person1 = new Person(WebActivity.share_title, WebActivity.share_content, save_url, WebActivity.share_id, img_url);
            persons.add(person1);

            // The toast and is_save are set before the insert; mgr.add returns nothing that is
            // checked here.
            Toast.makeText(mcontext, "收藏成功", Toast.LENGTH_SHORT).show();
            save_text.setText("已收藏");
            is_save = true;
            //保存收藏数组
            mgr.add(persons);
            query();
        }
    }

    /**
     * Scans all bookmarks for one whose url equals WebActivity.url. Rows before a match reset the
     * state to unsaved; the first match sets personIndex and stops. An empty list, or a video,
     * leaves is_save and save_text unchanged.
     */
    public void query() {
        List<Person> persons = mgr.query();
        for (int i = 0; i < persons.size(); i++) {
            if (is_video != 1) {//不是视频
                if (!TextUtils.isEmpty(WebActivity.url) && WebActivity.url.equals("" + persons.get(i).url)) {
                    save_text.setText("已收藏");
                    personIndex = i;
                    is_save = true;
                    break;
                } else {
                    is_save = false;
                    save_text.setText("收藏");
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the dialog from staying attached once the sheet is no longer visible.
        customProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper opened in onCreate.
        mgr.closeDB();
    }

    /**
     * Linear scan of installed packages for an exact package-name match; a null list counts as not
     * installed.
     */
    public boolean checkInstall(String packageStr) {
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageStr)) {
                    return true;
                }
            }
        }
        return false;
    }
}
