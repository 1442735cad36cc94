package com.calrefen.net;

import org.dom4j.Node;

/**
 * 服务器上的服务，由配置 /config/network/server/service 创建并绑定属性
 */
public abstract class Service {
	private String name;
	private Server server;

	public String getName() {
		return name;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	/**
	 * 读取服务的其它配置
	 */
	public abstract void initConfig(Node node);
}
