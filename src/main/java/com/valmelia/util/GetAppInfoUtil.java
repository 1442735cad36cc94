/*
 * Reads package data through PackageManager, either for the running app or for a named package,
 * and turns lookup failures into default results instead of exceptions.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 该工具包为获取应用信息的工具包
 */

public class GetAppInfoUtil {

    /**
     * 获取当前应用包名版本信息
     */
    public static String getAppVersionName(Context context) {
        // This value is returned unchanged when the lookup fails, so a failure gives an empty
        // string.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.i("获取应用包名版本信息异常");
        }
        return versionName;
    }



    /**
     * 用于检查指定的app是否存在
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Whether the package is present is known only from whether this call throws, and the
            // flag also matches apps that were uninstalled but kept their data.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
