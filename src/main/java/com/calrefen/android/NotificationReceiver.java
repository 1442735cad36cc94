/*
 * Callback that gets each decoded Notification instead of a status-bar notification.
 */
package com.calrefen.android;

import com.calrefen.entities.Notification;

/**
 * 通知接收器
 */
public interface NotificationReceiver {
    public void onReceived(Notification notification);
}
