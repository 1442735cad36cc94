/*
 * Posts one tap-to-open notification that launches MainActivity, taking a URL-encoded title and
 * plain content text. On Android 8.0 and later it first registers the high-importance channel
 * "channel_001" with lights and vibration, then builds through Notification.Builder. On older
 * releases NotificationCompat.Builder gives the same alerting through high priority and all
 * default flags. Each call picks a random id below 200, so separate calls usually stack, but two
 * calls that draw the same id replace each other.
 */
package com.valmelia.school;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.valmelia.chiping.R;
import com.valmelia.schools.tencent.qcloud.tim.demo.main.MainActivity;

import java.net.URLDecoder;
import java.util.Random;

public class NotifyManager {
	/**
	 * The title passes through URLDecoder, so "Exam%20Result+Today" shows as "Exam Result Today",
	 * and a malformed escape such as "%zz" makes decode throw IllegalArgumentException. A null
	 * title becomes the text "null" because of the + "" concatenation. The content text is shown
	 * exactly as given.
	 */
	public static void CreateNotify(Context context, String title,
                                    String tvcontent) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ONE_ID = "channel_001";
			String CHANNEL_ONE_NAME = "name";

			NotificationManager notificationManager = null;

			notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

			NotificationChannel mChannel = null;

			Intent notificationIntent = new Intent(context,
					MainActivity.class);

			// Request code 0 with no flags makes every call share one PendingIntent for the same
			// MainActivity intent. CLEAR_TOP with SINGLE_TOP brings a running MainActivity to the
			// top of the task instead of stacking a new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent intent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			mChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
			mChannel.enableLights(true);
			mChannel.canShowBadge();
			mChannel.enableVibration(true);
			mChannel.getAudioAttributes();
			// The pattern alternates off and on times in milliseconds: wait 100, vibrate 200, wait
			// 300.
			mChannel.setVibrationPattern(new long[]{100, 200, 300});
			notificationManager.createNotificationChannel(mChannel);
			Notification notification = new Notification.Builder(context)
					.setChannelId(CHANNEL_ONE_ID)
					.setContentIntent(intent)
					.setWhen(System.currentTimeMillis())
					.setCategory(Notification.CATEGORY_MESSAGE)
					.setAutoCancel(true)
					.setContentText(tvcontent)
					.setContentTitle(URLDecoder.decode(title + ""))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.mylogo))
					.setSmallIcon(R.drawable.mylogo).build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Random random = new Random();
			// nextInt(200) yields 0 to 199. Posting with an id that is already shown replaces that
			// notification instead of adding another.
			Integer id = random.nextInt(200);
			notificationManager.notify(id, notification);
		} else {
			// Before Android 8.0 there is no channel, so alerting comes only from the builder:
			// PRIORITY_HIGH, plus setDefaults(-1), which turns on every default flag.
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(context.NOTIFICATION_SERVICE);
			// 创建一个NotificationCompat.Builder对象
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			// 设置通知属性
			Intent notificationIntent = new Intent(context,
					MainActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent intent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			// 设置通知的参数
			mBuilder.setContentTitle(URLDecoder.decode(title + ""))
					// 标题
					.setContentText(tvcontent) // 内容
					.setContentIntent(intent) // 内容Intent
					.setNumber(1) // 显示的数量
					.setDefaults(-1).setPriority(android.app.Notification.PRIORITY_HIGH)
					.setTicker(URLDecoder.decode(title + "")) // 状态栏滚动显示的消息
					.setWhen(System.currentTimeMillis()).setDefaults(-1) // 声音，震动，屏幕背景灯
					.setSmallIcon(R.drawable.mylogo);// 小图标
			Notification notify = mBuilder.build();
			// 点击后自动清除通知
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			// 发送消息
			Random random = new Random();
			Integer id = random.nextInt(200);
			mNotificationManager.notify(id, notify);
		}

	}


}
