package com.calrefen.net;

import com.calrefen.log.Logger;
import com.calrefen.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 套接字客户端：连接后先发送一条 client 消息（内容为客户端信息的 JSON），
 * 然后在后台线程按"4字节长度+消息体"读取服务器推送的消息
 */
public class SocketClient {
	private final String address;
	private final Integer port;
	private final Client client;
	private final SocketDelegate delegate;
	private Socket socket;

	public SocketClient(String address, Integer port, Client client, SocketDelegate delegate) {
		this.address = address;
		this.port = port;
		this.client = client;
		this.delegate = delegate;
		getSocket();
	}

	/**
	 * 获取已连接的套接字，未连接或已断开时重新连接
	 */
	public synchronized Socket getSocket() {
		if (socket == null || socket.isClosed()) {
			try {
				final Socket s = new Socket(address, port);
				try {
					s.getOutputStream().write(new Message(Message.TYPE_CLIENT, client).getBytes());
					s.getOutputStream().flush();
				} catch (IOException e) {
					try {
						s.close();
					} catch (IOException ignored) {
					}
					throw e;
				}
				socket = s;
				delegate.connected(s);
				new Thread(new Runnable() {
					@Override
					public void run() {
						receive(s);
					}
				}).start();
			} catch (IOException e) {
				Logger.error("Connect to %s:%d failure: %s", address, port, e.getMessage());
			}
		}
		return socket;
	}

	private void receive(Socket s) {
		try {
			DataInputStream input = new DataInputStream(s.getInputStream());
			while (true) {
				int length = input.readInt();
				byte[] data = new byte[length];
				input.readFully(data);
				Message message = Message.parse(ByteUtils.concat(ByteUtils.getBytes(length), data));
				if (message != null) {
					delegate.received(s, message);
				} else {
					delegate.received(s, data);
				}
			}
		} catch (IOException e) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
			delegate.closed(s);
		}
	}
}
