package com.calrefen.net;

import com.calrefen.Result;
import com.calrefen.log.Logger;
import com.calrefen.utils.ByteUtils;
import com.calrefen.utils.StringUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 套接字服务器（配置 /config/network/server type="socket"）：客户端连接后先发送一条 client 消息登记自己，
 * 服务器按客户端的 uuid 记下连接，并按"4字节长度+消息体"把消息推送给接收的客户端
 */
public class SocketServer extends Server {
	private final int port;
	private final Map<String, Client> clients = new ConcurrentHashMap<String, Client>();
	private final Map<String, Socket> sockets = new ConcurrentHashMap<String, Socket>();
	private ServerSocket serverSocket;

	public SocketServer(int port) {
		this.port = port;
	}

	@Override
	public Map<String, Client> getClients() {
		return clients;
	}

	@Override
	public synchronized void start() {
		if (serverSocket != null) {
			return;
		}
		try {
			serverSocket = new ServerSocket(port);
		} catch (IOException e) {
			Logger.error("Can't listen on port %d: %s", port, e.getMessage());
			return;
		}
		final ServerSocket listener = serverSocket;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!listener.isClosed()) {
					try {
						final Socket socket = listener.accept();
						new Thread(new Runnable() {
							@Override
							public void run() {
								receive(socket);
							}
						}).start();
					} catch (IOException e) {
						Logger.debug("Socket server on port %d stopped", port);
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 读取客户端的消息：client 消息登记客户端，连接断开时注销
	 */
	private void receive(Socket socket) {
		String uuid = null;
		try {
			DataInputStream input = new DataInputStream(socket.getInputStream());
			while (true) {
				int length = input.readInt();
				byte[] data = new byte[length];
				input.readFully(data);
				Message message = Message.parse(ByteUtils.concat(ByteUtils.getBytes(length), data));
				if (message != null && Message.TYPE_CLIENT.equals(message.getType())) {
					Client client = message.getContent(new Client() {
					});
					if (client != null && !StringUtils.isNullOrEmpty(client.getUuid())) {
						uuid = client.getUuid();
						sockets.put(uuid, socket);
						clients.put(uuid, client);
						Logger.debug("Client %s (%s) connected", uuid, client.getName());
					}
				}
			}
		} catch (IOException e) {
			if (uuid != null && sockets.remove(uuid, socket)) {
				clients.remove(uuid);
			}
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	public synchronized void stop() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
			for (Socket socket : sockets.values()) {
				socket.close();
			}
		} catch (IOException e) {
			Logger.error(e.getMessage());
		}
		serverSocket = null;
		sockets.clear();
		clients.clear();
	}

	/**
	 * 发送消息给接收者（客户端 uuid），没有接收者时发送给所有在线客户端
	 */
	@Override
	public Result<?> send(Message message) {
		List<Socket> targets = new ArrayList<Socket>();
		if (StringUtils.isNullOrEmpty(message.getReceiver())) {
			targets.addAll(sockets.values());
		} else if (sockets.containsKey(message.getReceiver())) {
			targets.add(sockets.get(message.getReceiver()));
		}
		if (targets.isEmpty()) {
			return new Result<Object>(false, String.format("Client %s is not online", message.getReceiver()));
		}
		try {
			byte[] bytes = message.getBytes();
			for (Socket socket : targets) {
				synchronized (socket) {
					socket.getOutputStream().write(bytes);
					socket.getOutputStream().flush();
				}
			}
			return new Result<Object>(true, Result.SUCCESS);
		} catch (IOException e) {
			return new Result<Object>(false, e.getMessage());
		}
	}
}
