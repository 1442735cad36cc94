package com.valmelia.bycle;

import android.os.Handler;
import android.os.Message;

/**
 * 向界面的 Handler 发消息
 */
public class MessageHandle {
	public static void sendMessageToUpdateUI(Handler handler, int what, Object obj) {
		Message message = handler.obtainMessage(what, obj);
		handler.sendMessage(message);
	}
}
