/*
 * Callback that NetworkService invokes with every incoming Message.
 */
package com.calrefen.android;

import com.calrefen.net.Message;

/**
 * 消息接收器
 */
public interface MessageReceiver {
    public void onReceived(Message message);
}
