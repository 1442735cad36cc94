/*
 * Starts NetworkService when the device finishes booting or when connectivity changes to an
 * available network. A repeated start only triggers another onStartCommand, which connects if no
 * client exists yet.
 */
package com.calrefen.android;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrefen.log.Logger;

/**
 * 广播接收器
 */
public class BroadcastReceiver extends android.content.BroadcastReceiver {
    /**
     * Both fields are overwritten on each connectivity broadcast and are read only within that
     * call.
     */
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 启动设备时
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            context.startService(new Intent(context, NetworkService.class));
        }
        // 网络连接状态改变时
        else if ( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                Logger.debug("当前网络名称：%s", networkInfo.getTypeName());
                context.startService(new Intent(context, NetworkService.class));
            } else {
                Logger.debug("没有可用网络。");
            }
        }
    }
}
