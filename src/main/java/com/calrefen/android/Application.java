/*
 * Android Application subclass that stores itself in a static field during onCreate and also
 * starts NetworkService there. Static helpers reach the platform through that instance: app
 * directories, a device id persisted in SharedPreferences, network, foreground and activity
 * lookups, and toasts posted to the main looper. Before onCreate runs, getInstance returns null
 * and every helper that uses it throws NullPointerException. showNotification builds a status-bar
 * notification and gives each one its own id from a per-instance counter.
 */
package com.calrefen.android;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calrefen.entities.Notification;
import com.calrefen.utils.StringUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 应用程序
 */
public class Application extends android.app.Application {
   /**
    * Assigned only in onCreate, and null until then.
    */
   private static Application application;

    /**
     * 当前应用程序实例
     */
    public static Application getInstance() {
        return Application.application;
    }

    /**
     * 获得应用程序数据目录
     */
    public static String getAppDataDirectory() {
        // The path is the data directory + "data" + package name; the mkdirs result is ignored, so
        // the path is returned even if creation failed.
        File file = new File(Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator + getInstance().getPackageName());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获得应用程序存储目录
     */
    public static String getAppStorageDirectory() {
        String packageName = getInstance().getPackageName();
        // Only the last package segment is used, so "com.calrefen.demo" gives "demo"; a name
        // without dots stays whole.
        int index = packageName.lastIndexOf(".");
        if (index > 0) {
            packageName = packageName.substring(index + 1);
        }

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获得唯一id
     */
    public static String getUUID() {
        // The id is kept under "uuid" in the private "device" preferences; the empty default
        // triggers generation on first use.
        SharedPreferences sp = getInstance().getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = null;
        if (sp != null) {
            uuid = sp.getString("uuid", "");
        }
        if (StringUtils.isNullOrEmpty(uuid)) {
            // A random UUID with its hyphens removed gives 32 hex characters.
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            setUUID(uuid);
        }
        return uuid;
    }

    public static void setUUID(final String uuid) {
        SharedPreferences sp = getInstance().getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uuid", uuid);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 网络是否联通
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager)getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 1000 tasks and returns the top activity class of the first task whose top or
        // base activity belongs to this package, or null.
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1000);
        String packageName = getInstance().getPackageName();
        for (ActivityManager.RunningTaskInfo item :info) {
            if (item.topActivity.getPackageName().equals(packageName)
                    || item.baseActivity.getPackageName().equals(packageName)) {
                return item.topActivity.getClassName();
            }
        }
        return null;
    }

    public static String getMainActivityName() {
        PackageManager packageManager = getInstance().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        String packageName = getInstance().getPackageName();
        // Queries every ACTION_MAIN activity on the device and returns the first one whose package
        // is this app's.
        List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);
        for(ResolveInfo resolveInfo :appList) {
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }
    /**
     * 程序是否在后台运行
     */
    public static boolean isRunInBackground() {
        ActivityManager activityManager = (ActivityManager) getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getInstance().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // Returns true only when this app's process is found with an importance other than visible
        // or foreground; if the process is not listed, it returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 在UI主线程中显示Toast信息
     */
    public static void showToast(final String message, final int duration) {
        // Posting to a main-looper Handler lets callers on any thread, such as socket callbacks,
        // show a toast.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
             Toast.makeText(getInstance().getApplicationContext(), message, duration).show();
            }
        });
    }

    /**
     * Incremented per notification so each gets a distinct id and none replaces an earlier one; it
     * restarts at 0 with each new instance.
     */
    int notificationId = 0;

    /**
     * 显示通知
     */
    public void showNotification(final com.calrefen.entities.Notification notification, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // from Android 8 a notification shows only in a channel
            manager.createNotificationChannel(new NotificationChannel("notification", "notification", NotificationManager.IMPORTANCE_DEFAULT));
            mBuilder = new android.app.Notification.Builder(getInstance().getApplicationContext(), "notification");
        } else {
            mBuilder = new android.app.Notification.Builder(getInstance().getApplicationContext());
        }
        //设置标题
        if (StringUtils.isNullOrEmpty(notification.getTitle())) {
            //标题为空，使用内容作为标题
            mBuilder.setContentTitle(notification.getContent());
        } else {
            // When the title is empty, the content becomes the title and no body text is set.
            mBuilder.setContentTitle(notification.getTitle());
            //设置内容
            if (!StringUtils.isNullOrEmpty(notification.getContent())) {
                mBuilder.setContentText(notification.getContent());
            }
        }

        //设置图标
        int iconId = getResources().getIdentifier("logo", "drawable", getApplicationInfo().packageName);
        // Looks up a drawable named "logo"; getIdentifier returns 0 when none exists.
        mBuilder.setSmallIcon(iconId);
        //设置指定动作
        mBuilder.setContentIntent(pendingIntent);

        // DEFAULT_ALL turns on the default sound, vibration and lights.
        mBuilder.setDefaults(android.app.Notification.DEFAULT_ALL);
        mBuilder.setAutoCancel(true);//点击后让通知将消失
        android.app.Notification notify = mBuilder.build();

        //发送通知，id需要在应用内唯一
        manager.notify(this.notificationId++, notify);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before startService so NetworkService can use getInstance once it runs.
        application = this;

        //启动网络服务
        Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
        startService(networkIntent);
    }
}
