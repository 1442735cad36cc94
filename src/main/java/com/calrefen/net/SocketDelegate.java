package com.calrefen.net;

import java.net.Socket;

/**
 * 套接字客户端的事件处理
 */
public interface SocketDelegate {
	void connected(Socket socket);

	void closed(Socket socket);

	/**
	 * 收到不能解析为消息的数据
	 */
	void received(Socket socket, byte[] data);

	void received(Socket socket, Message message);
}
