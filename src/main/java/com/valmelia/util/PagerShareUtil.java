/*
 * Offers a bottom sheet of share targets and, when one is chosen, records a NEWSSHARE count event
 * and sends a web-page share through ShareSDK. toShare converts the URL and title, builds the
 * sheet and wires each button to close it and call go_share with one platform name. go_share maps
 * that name to a type code for the event, fills ShareParams per platform, and falls back to a logo
 * image file written by saveBitmap when no http image URL is given.
 */
package com.valmelia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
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
import com.valmelia.request.CountEventIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class PagerShareUtil {
    ////////////////////////////////关于分享///////////////////////////////////////////
    private static BottomSheetDialog bottomSheetDialog;

    /**
     * Stores a new sheet in the static bottomSheetDialog field on every call. The click handlers
     * read that field, so each one closes the sheet created most recently.
     */
    public static void toShare(Activity context, String shareImg, String shareTitle, String shareContext, String shareUrl) {//分享
        shareUrl = URLDecoderUtil.StrToUTF_8(shareUrl);
        MyLog.i("准备分享的地址：" + shareUrl);
        shareTitle = URLDecoderUtil.StrToUTF_8(shareTitle);
        MyLog.i("准备分享的标题：" + shareTitle);

        bottomSheetDialog = new BottomSheetDialog(context);
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.setContentView(R.layout.dialog_video_share);
            // Copies are needed because shareUrl and shareTitle were reassigned above, and lambdas
            // may only capture effectively final locals.
            String finalShareUrl = shareUrl;
            String finalShareTitle = shareTitle;
            bottomSheetDialog.getDelegate().findViewById(R.id.share_qq).setOnClickListener(v -> {
                bottomSheetDialog.cancel();
                Toast.makeText(context, "分享到QQ", Toast.LENGTH_SHORT).show();
                go_share(context, QQ.NAME, shareImg, finalShareTitle, shareContext, finalShareUrl);
            });

            bottomSheetDialog.getDelegate().findViewById(R.id.share_qzone).setOnClickListener(v -> {
                bottomSheetDialog.cancel();
                Toast.makeText(context, "分享到qzone", Toast.LENGTH_SHORT).show();
                go_share(context, QZone.NAME, shareImg, finalShareTitle, shareContext, finalShareUrl);
            });

            bottomSheetDialog.getDelegate().findViewById(R.id.share_weixin).setOnClickListener(v -> {
                bottomSheetDialog.cancel();
                Toast.makeText(context, "分享到微信", Toast.LENGTH_SHORT).show();
                go_share(context, Wechat.NAME, shareImg, finalShareTitle, shareContext, finalShareUrl);
            });

            bottomSheetDialog.getDelegate().findViewById(R.id.share_wxcircle).setOnClickListener(v -> {
                bottomSheetDialog.cancel();
                Toast.makeText(context, "分享到朋友圈", Toast.LENGTH_SHORT).show();
                go_share(context, WechatMoments.NAME, shareImg, finalShareTitle, shareContext, finalShareUrl);
            });

            bottomSheetDialog.getDelegate().findViewById(R.id.share_sina).setOnClickListener(v -> {
                bottomSheetDialog.cancel();
                Toast.makeText(context, "分享到新浪微博", Toast.LENGTH_SHORT).show();
                go_share(context, SinaWeibo.NAME, shareImg, finalShareTitle, shareContext, finalShareUrl);
            });
            // The sheet is shown only while the activity is not finishing, because showing a
            // window for a finishing activity can fail.
            if (!context.isFinishing()) {
                bottomSheetDialog.show();
            }
        }
    }

    private static void go_share(Context context, String typeName, String shareImg, String shareTitle, String shareContext, String shareUrl) {
        // The logo is saved on every share, even when a remote image URL ends up being used.
        // saveBitmap skips the write if the file already exists.
        String file_img = saveBitmap(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.mylogo));
        String type;
        // Type codes for the event are WechatMoments 0, Wechat 1, QQ 2, SinaWeibo 3, QZone 4, and
        // 5 for any other name.
        if (typeName.equals(SinaWeibo.NAME)) {
            type = "3";
        } else if (typeName.equals(QQ.NAME)) {
            type = "2";
        } else if (typeName.equals(QZone.NAME)) {
            type = "4";
        } else if (typeName.equals(Wechat.NAME)) {
            type = "1";
        } else if (typeName.equals(WechatMoments.NAME)) {
            type = "0";
        } else {
            type = "5";
        }
        // The event title is the share title shortened by getStringStartPart with 30, and both
        // events carry the same title and type code.
        CountEvent countEOne = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(shareTitle, 30), type, null);
        CountEvent countETwo = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(shareTitle, 30), type, null, null, null);
        Monitor.CountEvent(context, CountEventIds.NEWSSHARE.GetEventId() + "", countEOne, countETwo);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Every branch uses shareImg only when it is non-empty and starts with "http", and
        // otherwise the saved logo path. The SinaWeibo branch puts the link inside the text after
        // a space instead of in a URL field.
        if (typeName.equals(SinaWeibo.NAME)) {//是新浪微博
            if (!TextUtils.isEmpty(shareImg) && shareImg.startsWith("http")) {
                sp.setImageUrl(shareImg);
                MyLog.w("微博分享图标：" + shareImg);
            } else {
                sp.setImagePath(file_img);
                MyLog.w("微博分享图标：" + file_img);
            }
            sp.setText(shareContext + " " + shareUrl);
            MyLog.w("微博分享标题：" + shareContext + " " + shareUrl);
        } else if (typeName.equals(QQ.NAME) || typeName.equals(QZone.NAME)) {//是QQ分享
            if (!TextUtils.isEmpty(shareImg) && shareImg.startsWith("http")) {
                sp.setImageUrl(shareImg);
                MyLog.w("QQ分享图标网络地址：" + shareImg);
            } else {
                sp.setImagePath(file_img);
                MyLog.w("QQ分享图标本地路径：" + file_img);
            }
            // A space is appended to title and text, so "News" is sent as "News " and a null title
            // becomes "null ".
            sp.setTitle(shareTitle + " ");
            MyLog.w("QQ分享标题：" + shareTitle + " ");
            sp.setText(shareContext + " ");
            MyLog.w("QQ分享内容：" + shareContext + " ");
            sp.setTitleUrl(shareUrl);
            MyLog.w("QQ分享URL：" + shareUrl);
        } else {//是其他分享
            if (!TextUtils.isEmpty(shareImg) && shareImg.startsWith("http")) {
                sp.setImageUrl(shareImg);
                MyLog.w("微信分享图标：" + shareImg);
            } else {
                sp.setImagePath(file_img);
                MyLog.w("微信分享图标：" + file_img);
            }
            sp.setTitle(shareTitle + " ");
            MyLog.w("微信分享标题：" + shareTitle + " ");
            sp.setText(shareContext + " ");
            MyLog.w("微信分享内容：" + shareContext + " ");
            sp.setUrl(shareUrl);
            MyLog.w("微信分享URL：" + shareUrl);
        }

        // The platform is looked up by the same name that chose the branch above. The listener
        // only logs the outcome, so the user sees no result beyond the earlier toast.
        cn.sharesdk.framework.Platform weibo = ShareSDK.getPlatform(typeName);
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(cn.sharesdk.framework.Platform arg0, int arg1, Throwable arg2) {
                MyLog.i("分享失败");
                MyLog.i("arg0:" + arg0);
                MyLog.i("arg1:" + arg1);
                MyLog.i("arg2:" + arg2);
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                MyLog.i("分享成功");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                MyLog.i("分享失取消");
            }
        });

        // 执行分享
        weibo.share(sp);

    }

    /**
     * Writes the bitmap as PNG under a fixed /sdcard/GuiMi/image/ directory, named after the pack
     * string plus ".png". An existing file is reused and never rewritten. The quality 90 has no
     * effect on lossless PNG.
     */
    private static String saveBitmap(Context context, Bitmap bm) {
        // The mkdirs result is not checked. If the directory can't be created, opening the stream
        // throws an IOException, which is caught and only logged.
        File file_dir = new File("/sdcard/GuiMi/image/");
        if (!file_dir.exists()) {
            file_dir.mkdirs();
        }
        // 在指定路径创建文件，第二个参数为文件名
        File f = new File("/sdcard/GuiMi/image/", context.getResources().getText(R.string.pack).toString() + ".png");
        if (f.exists()) {
            MyLog.i("f.exists() 为true");
        } else {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();

            } catch (IOException e) {
                MyLog.i("生成图片异常");
            } finally {
                // close runs in finally, so the stream is released even when compress or flush
                // throws.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        MyLog.i("生成图片异常");
                    }
                }
            }

        }

        // Returns the path whether or not the write succeeded.
        return "/sdcard/GuiMi/image/" + context.getResources().getText(R.string.pack).toString() + ".png";
    }

}
