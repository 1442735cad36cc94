package com.calrefen.net.services;

import com.calrefen.log.Logger;
import com.calrefen.net.Service;

import org.dom4j.Node;

/**
 * 通知服务（配置 /config/network/server/service type="notification"）：服务器以 notification 类型的消息
 * 把通知（entities.Notification）推送给客户端，客户端显示在通知栏
 */
public class NotificationService extends Service {

	@Override
	public void initConfig(Node node) {
		Logger.debug("Notification service %s ready", getName());
	}
}
