/*
 * Android Service that owns one SocketClient to the server given by the address and port
 * attributes of /config/server, and creates it on a background thread when started. Every incoming
 * Message goes to all registered MessageReceivers. A message of type "notification" is also
 * decoded into a Notification and passed to the NotificationReceivers, or shown in the status bar
 * when none are registered. The receiver lists are static, so components can register without
 * holding the service instance.
 */
package com.calrefen.android;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.calrefen.Config;
import com.calrefen.entities.Notification;
import com.calrefen.log.Logger;
import com.calrefen.net.Client;
import com.calrefen.net.Message;
import com.calrefen.net.SocketClient;
import com.calrefen.net.SocketDelegate;
import com.calrefen.utils.StringUtils;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dom4j.Node;

/**
 * 网络服务
 *
 */
public class NetworkService extends Service {
    /**
     * Created at most once and reused on later connectServer calls.
     */
    private SocketClient socketClient;
    public final static String EXTRA_NOTIFICATION = "notification";

    public static NetworkService instance;
    /**
     * CopyOnWriteArrayList lets dispatch loop over a snapshot while other threads register or
     * unregister without a ConcurrentModificationException.
     */
    private static List<NotificationReceiver> notificationReceivers = new CopyOnWriteArrayList<>();
    private static List<MessageReceiver> messageReceivers = new CopyOnWriteArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, not bindable.
        return null;
    }

    /**
     * 连接服务器
     */
    public synchronized void connectServer() {
        // synchronized plus this null check means overlapping start commands create at most one
        // client.
        if (this.socketClient == null) {
            Node node = Config.selectSingleNode("/config/server");
            if (node != null) {
                final String address = Config.getString(node, "@address");
                final Integer port = Config.getInteger(node, "@port");
                // A missing node, address or port leaves no client, silently, and a later start
                // tries again.
                if (address != null && port != null) {
                    this.socketClient = new SocketClient(address, port, new Client() {
                        {
                            setType("android");
                            setName(String.format("%s %s", Build.BRAND, Build.MODEL));
                            setUuid(Application.getUUID());
                        }
                    }, new SocketDelegate() {
                        @Override
                        public void closed(Socket socket) {
                            Logger.debug("服务器关闭了");
                        }

                        @Override
                        public void connected(Socket socket) {
                            Logger.debug("Notification server connected");
                        }

                        @Override
                        public void received(Socket socket, byte[] data) {
                            Logger.debug("收到数据，长度为" + data.length);
                            Application.showToast("收到数据，长度为" + data.length, 2);
                        }

                        @Override
                        public void received(Socket socket, Message message) {
                            // Every message reaches all message receivers first, whatever its
                            // type.
                            if (messageReceivers.size() > 0) {
                                for (MessageReceiver receiver : messageReceivers) {
                                    Logger.debug("收到消息通知，并发送给通知接收器了。");
                                    receiver.onReceived(message);
                                }
                            }
                            if ("notification".equalsIgnoreCase(message.getType())) {
                                Notification notification = message.getContent(Notification.class);
                                if (notification != null) {
                                    // Any registered notification receiver suppresses the
                                    // status-bar notification.
                                    if (notificationReceivers.size() > 0) {
                                        for (NotificationReceiver receiver : notificationReceivers) {
                                            Logger.debug("收到消息通知，并发送给通知接收器了。");
                                            receiver.onReceived(notification);
                                        }
                                    } else {
                                        Intent intent = null;
                                        //没有通知接收器，显示在通知栏
                                        String className = Application.getTopActivityName();
                                        if (StringUtils.isNullOrEmpty(className)) {
                                            className = Application.getMainActivityName();
                                        }
                                        if (!StringUtils.isNullOrEmpty(className)) {
                                            intent = new Intent().setClassName(Application.getInstance().getApplicationContext(), className);
                                            Bundle bundle = new Bundle();
                                            // The Notification travels as a Serializable under
                                            // EXTRA_NOTIFICATION, the key the target activity must
                                            // read.
                                            bundle.putSerializable(NetworkService.EXTRA_NOTIFICATION, notification);
                                            intent.putExtras(bundle);

                                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                            // Request code 0 with FLAG_UPDATE_CURRENT reuses a
                                            // matching existing PendingIntent and replaces its
                                            // extras with this notification.
                                            PendingIntent pendingIntent = PendingIntent.getActivity(Application.getInstance().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            Application.getInstance().showNotification(notification, pendingIntent);
                                            Logger.debug("收到消息通知，显示在通知栏。");
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // When a client already exists, only getSocket is called; its return value is not
            // used.
            this.socketClient.getSocket();
        }
    }

    /**
     * 注册通知接收器
     */
    public static void registerNotificationReceiver(NotificationReceiver notificationReceiver) {
        // Duplicates are allowed, so a receiver registered twice is called twice; remove drops one
        // occurrence.
        notificationReceivers.add(notificationReceiver);
    }

    /**
     * 注册消息接收器
     */
    public static void registerMessageReceiver(MessageReceiver messageReceiver) {
        messageReceivers.add(messageReceiver);
    }

    /**
     * 注销通知接收器
     */
    public static void unregisterNotificationReceiver(NotificationReceiver notificationReceiver) {
        notificationReceivers.remove(notificationReceiver);
    }

    /**
     * 注销消息接收器
     */
    public static void unregisterMessageReceiver(MessageReceiver messageReceiver) {
        messageReceivers.remove(messageReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NetworkService.instance = this;

        //连接服务器
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Running on a new thread lets onStartCommand return at once; because
                // connectServer is synchronized, overlapping runs wait in turn.
                connectServer();
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        NetworkService.instance = this;
        super.onCreate();
    }

    /**
     * Null until the service has been created.
     */
    public static NetworkService getInstance() {
        return instance;
    }

    public SocketClient getSocketClient() {
        return this.socketClient;
    }
}
