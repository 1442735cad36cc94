/*
 * Static helpers around the Android system services. One group queries ActivityManager for whether
 * a package is in the foreground or has tasks or services running, and reads a package uid.
 * Another checks whether the app may post notifications. The main path is GreateIconDesk: it
 * records an analytics event, then creates a home-screen shortcut that opens WelcomeActivity with
 * the same set of string extras. Below Android 8.0 it uses the launcher install broadcast; from
 * 8.0 on it uses a pinned-shortcut request built in setIntent. creatChooseDialog lets the user
 * choose between creating such a shortcut and opening the URL directly.
 */
package com.valmelia.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valmelia.receiver.Broadcast_icon_to_desk;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.view.dialog.MyAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Description:App工具类
 * </p>
 */
public class AppUtils {

    /**
     * 判断应用程序是否在前台
     */
    public static boolean isAppOnForeground(Context context) {

        // Matches on process name equal to this app's package and foreground importance; a null
        // process list yields false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        MyLog.i("appProcesses:" + appProcesses);
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    /**
     * <p>
     * Description:判断应用是否有任务在运行
     * </p>
     *
     * @param context
     * @param packageName
     * @return true 运行中，false 未运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        // Looks at the base activity of up to 100 running tasks and stops at the first one from
        // the given package.
        boolean isAppRunning = false;
        // 获取activity管理器
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获取正在运行的任务，最多100个
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() > 0) {
            Iterator<ActivityManager.RunningTaskInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo runningTaskInfo = iterator.next();
                if (runningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }

    /**
     * 获取应用uid，失败返回-1
     * @param packageName
     * @return
     */
    public static int getPackageUid(Context context,String packageName){
        // Returns -1 when the lookup throws, for example when the package is not installed; the
        // exception is discarded.
        int uid = -1;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,0);
            if(info != null){
                MyLog.i("应用uid:"+info.uid);
                uid = info.uid;
            }
        } catch (Exception e) {
        }
        return uid;
    }

    /**
     * 判断进程是否在运行
     * @param packageName
     * @return
     */
    public static boolean isProcessRunning(Context context, String packageName) {

        // Compares the package uid against the uids of up to 200 running services, so a match
        // means some service of that uid is running.
        int uid = getPackageUid(context, packageName);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> processList = manager.getRunningServices(200);
        if(processList.size()>0) {
            for (ActivityManager.RunningServiceInfo processInfo : processList) {
                if (uid == processInfo.uid) {
                    return true;
                }
            }
        }
        return false;

    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        boolean result;
        // From Android 8.0, an importance of IMPORTANCE_NONE on the NotificationManager means
        // notifications are blocked; otherwise the app-ops check decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getImportance() == NotificationManager.IMPORTANCE_NONE) {
            result = false;
        } else {

            String CHECK_OP_NO_THROW = "checkOpNoThrow";
            String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                // checkOpNoThrow and the OP_POST_NOTIFICATION constant are reached through
                // reflection, and any failure in this lookup or call yields false.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                        Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // When the field is static, the argument given to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                result = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;

    }



    /**
     * create deskTop icon
     */
    public static void GreateIconDesk(Context context, String creatType,
                                      String keyword, String newsTitle, String newsIP, String newsType,
                                      String channelID, String templateKey, String clientInfo, String iconUrl) {
        // 创建 埋点
        CountEvent publicCountEvent = Monitor
                .GetPublicCountEvent(
                        MyStringUtils.getStringStartPart(newsTitle,
                                30), null, null);
        // Both events use the start of the title, limited through getStringStartPart with 30.
        CountEvent privateCountEvent = Monitor
                .GetPrivateCountEvent(
                        MyStringUtils.getStringStartPart(newsTitle,
                                30), null, null, null, null);
        Monitor.CountEvent(context, CountEventIds.SHORTCUT.GetEventId() + "",
                publicCountEvent, privateCountEvent);

        /* 用户未输入命令名称时 防难看 给个默认名称 */
        if (TextUtils.isEmpty(newsTitle) || TextUtils.isEmpty(newsTitle.trim())) {
            // A blank or whitespace-only title becomes the app_name string followed by "*", so the
            // shortcut always has a label and an id.
            newsTitle = context.getResources().getString(com.qq.mta.R.string.app_name) + "*";
        }

        // 兼容8.0以上快捷方式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Toast.makeText(context, "请先确保开启快捷方式权限！", Toast.LENGTH_LONG).show();
        }

        // Legacy path: the launcher builds the shortcut from the name, icon resource and target
        // intent in this broadcast. The duplicate extra asks it not to add a second shortcut with
        // the same name.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            Intent shortcut = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            Bundle bundle = new Bundle();
            bundle.putString("creatType", creatType);
            bundle.putString("keyword", keyword);
            bundle.putString("newsTitle", newsTitle);
            bundle.putString("newsIP", newsIP);
            bundle.putString("newsType", newsType);
            bundle.putString("channelID", channelID);
            bundle.putString("TemplateKey", templateKey);
            bundle.putString("clientInfo", clientInfo);
            shortcut.putExtras(bundle);
            // 快捷方式名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, newsTitle);
            shortcut.putExtra("duplicate", false); // 不允许重复创建

            // 图标资源
            int icon_id = IconChooseOfDeskUtil.ChooseIcon(Myurl.Area_id,
                    newsTitle);
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                    .fromContext(context, icon_id);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

            // 快捷方式所启动的目标Activity
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setClassName(context, "com.valmelia.activity.WelcomeActivity");
            target.putExtra("message", newsTitle);
            // The same bundle goes on the target intent, so WelcomeActivity receives every field
            // plus the title under "message".
            target.putExtras(bundle);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);

            context.sendBroadcast(shortcut);

            // Posting with zero delay shows the toast after the current message on this thread's
            // looper finishes.
            new Handler().postDelayed(() -> Toast.makeText(context, "创建桌面快捷方式完成", Toast.LENGTH_SHORT).show(), 0);
        } else {

            // From 8.0 on, nothing happens when the launcher cannot pin shortcuts.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

                // Icon choice: any resource other than mylogo is used as is. With mylogo, a blank
                // iconUrl keeps mylogo, and an iconUrl starting with "http" is fetched as a
                // bitmap. Any other iconUrl also falls back to mylogo.
                int icon_id = IconChooseOfDeskUtil.ChooseIcon(Myurl.Area_id, newsTitle);
                //判断是不是分区 频道图标
                if (icon_id != com.valmelia.chiping.R.drawable.mylogo) {
                    IconCompat icon = IconCompat.createWithResource(context, icon_id);
                    setIntent(context, creatType, keyword, newsTitle, newsIP, newsType,
                            channelID, templateKey, clientInfo, icon);

                } else {
                    //判断是否是自定义频道频道 ,有自定义图标的给自定义图标，无的给默认图标
                    if (icon_id == com.valmelia.chiping.R.drawable.mylogo && TextUtils.isEmpty(iconUrl)) {
                        IconCompat icon = IconCompat.createWithResource(context, icon_id);
                        setIntent(context, creatType, keyword, newsTitle, newsIP, newsType,
                                channelID, templateKey, clientInfo, icon);

                    } else if (icon_id == com.valmelia.chiping.R.drawable.mylogo && !TextUtils.isEmpty(iconUrl)) {
                        if (iconUrl.startsWith("http")) {
                            // newsTitle may be reassigned above, so it is not effectively final
                            // and cannot be captured by the anonymous target; this copy can.
                            final String newsTitle2 = newsTitle;
                            try {
                                // Glide delivers the bitmap asynchronously, so the shortcut
                                // request is made from the callback. A load failure falls back to
                                // the mylogo resource, and a synchronous exception falls back the
                                // same way.
                                Glide.with(context)
                                        .asBitmap()
                                        .load(iconUrl)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                IconCompat icon = IconCompat.createWithBitmap(resource);
                                                setIntent(context, creatType, keyword, newsTitle2, newsIP, newsType,
                                                        channelID, templateKey, clientInfo, icon);
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                IconCompat icon = IconCompat.createWithResource(context, icon_id);
                                                setIntent(context, creatType, keyword, newsTitle2, newsIP, newsType,
                                                        channelID, templateKey, clientInfo, icon);
                                            }
                                        });
                            } catch (Exception e) {
                                IconCompat icon = IconCompat.createWithResource(context, icon_id);
                                setIntent(context, creatType, keyword, newsTitle, newsIP, newsType,
                                        channelID, templateKey, clientInfo, icon);
                            }

                        } else {
                            IconCompat icon = IconCompat.createWithResource(context, icon_id);
                            setIntent(context, creatType, keyword, newsTitle, newsIP, newsType,
                                    channelID, templateKey, clientInfo, icon);

                        }


                    } else {
                        IconCompat icon = IconCompat.createWithResource(context, icon_id);
                        setIntent(context, creatType, keyword, newsTitle, newsIP, newsType,
                                channelID, templateKey, clientInfo, icon);

                    }

                }

            }
        }
    }

    private static void setIntent(Context context, String creatType, String keyword, String newsTitle, String newsIP, String newsType,
                                  String channelID, String templateKey, String clientInfo, IconCompat icon) {
        // Carries the same extras and target activity as the legacy path, so WelcomeActivity reads
        // one format on every Android version.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        bundle.putString("creatType", creatType);
        bundle.putString("keyword", keyword);
        bundle.putString("newsTitle", newsTitle);
        bundle.putString("newsIP", newsIP);
        bundle.putString("newsType", newsType);
        bundle.putString("channelID", channelID);
        bundle.putString("TemplateKey", templateKey);
        bundle.putString("clientInfo", clientInfo);
        intent.putExtras(bundle);
        intent.putExtra("duplicate", false); // 不允许重复创建
        intent.setClassName(context, "com.valmelia.activity.WelcomeActivity");

        intent.putExtra("message", newsTitle);
        intent.setAction(Intent.ACTION_VIEW);
        // The title is also the shortcut id, so two shortcuts with the same title share one id.
        ShortcutInfoCompat mShortcutInfo = new ShortcutInfoCompat.Builder(context, newsTitle)
                .setShortLabel(newsTitle)//快捷方式的名称
                .setIcon(icon)//快捷方式的图标
                .setIntent(intent)//执行意图
                .setLongLabel(newsTitle)//长名称,部分系统有效
                .build();
        Intent shortcutInfoIntent = new Intent(context, Broadcast_icon_to_desk.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call. The
        // requestPinShortcut callback sends it to Broadcast_icon_to_desk once the user pins the
        // shortcut.
        PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, shortcutInfoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ShortcutManagerCompat.requestPinShortcut(context, mShortcutInfo, shortcutCallbackIntent.getIntentSender());

    }

    /**
     * The cancel button creates the shortcut with creatType "1", the URL as keyword, the title as
     * name and img as the icon URL. The confirm button opens the URL at once. Each button closes
     * the dialog before acting.
     */
    public static void creatChooseDialog(Context mcontext,String title,String url,String img){
        MyAlertDialog dialog = new MyAlertDialog(mcontext,3);

        dialog.setTitleText("友情提示")
                .setContentText("您打算创建桌面快捷方式还是直接进入？")
                .setCancelText("快捷方式")
                .setConfirmText("直接进入")
                .showCancelButton(true)
                .setCancelClickListener(new MyAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(MyAlertDialog sweetAlertDialog) {
                        dialog.dismissWithAnimation();
                        GreateIconDesk(mcontext,"1",url,title,"","","","","",img);
                    }
                })
                .setConfirmClickListener(new MyAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(MyAlertDialog sDialog) {
                        dialog.dismissWithAnimation();
                        JumpInterfaceUtil.setData(mcontext,url,null,null);
                    }
                })
                .setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
