package com.valmelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 桌面快捷方式创建成功的回调（AppUtils.GreateIconDesk 在 Android O 以上通过 requestPinShortcut 传入）
 */
public class Broadcast_icon_to_desk extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "已添加到桌面", Toast.LENGTH_SHORT).show();
    }
}
