/*
 * Builds, starts and caches the servers described in the /config/network section on first request,
 * then hands them out by name or as a default. Each valid entry becomes a socket server created by
 * reflection. It receives its configured services, is started, and is stored under its name in a
 * case-insensitive map. Connectivity is checked through the Android application object on Android,
 * and elsewhere by pinging a host and looking for a TTL in the reply.
 */
package com.calrefen.net;

import com.calrefen.Config;
import com.calrefen.Result;
import com.calrefen.Runtime;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.dom4j.Node;

public class Network {

	/**
	 * Filled from the network node's default attribute inside getServers, so it is only meaningful
	 * after that method has run.
	 */
	private static String defaultServerName;
	/**
	 * Stays null until a network node with at least one server entry exists, so the configuration
	 * is re-read on each call until then. Once the map is built, even an empty one is kept.
	 */
	private static Map<String, Server> servers;

	public static Map<String, Server> getServers() {
		if (servers == null) {
			Node node = Config.selectSingleNode("/config/network");
			if (node != null) {
				List<?> items = Config.selectNodes(node, "server");
				if (items != null && items.size() > 0) {
					defaultServerName = Config.getString(node, "@default");
					// Names are compared ignoring case, and a later entry with the same name
					// replaces the earlier one in the map.
					servers = new CaseInsensitiveMap<String, Server>();
					for (Object item : items) {
						Node serverNode = (Node) item;
						String name = Config.getString(serverNode, "@name");
						if (StringUtils.isNullOrEmpty(name)) {
							Logger.error("Can't find name in server config %s", serverNode.asXML());
							continue;
						}
						String type = Config.getString(serverNode, "@type");
						if (StringUtils.isNullOrEmpty(type)) {
							type = Server.TYPE_SOCKET;
						}
						Server server = null;
						if (Server.TYPE_SOCKET.equalsIgnoreCase(type)) {
							Integer port = Config.getInteger(serverNode, "@port");
							// Only ports 1025 to 65534 are accepted.
							if (port == null || port <= 1024 || port >= 65535) {
								Logger.error("Port is error in server config %s", serverNode.asXML());
								continue;
							}
							try {
								Class<?> serverClazz = Class.forName("com.calrefen.net.SocketServer");
								server = (Server) ClassUtils.createInstance(serverClazz, port);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}

						// Any type other than socket leaves server null, so the entry is dropped
						// without a log message.
						if (server != null) {
							List<?> serviceNodes = Config.selectNodes(serverNode, "service");
							if (serviceNodes != null && serviceNodes.size() > 0) {
								for (Object serviceNode : serviceNodes) {
									Node serviceNode1 = (Node) serviceNode;
									String serviceName = Config.getString(serviceNode1, "@type");
									Service service = null;
									// The type notification maps to NotificationService. Any other
									// value is taken as a fully qualified class name.
									if (Message.TYPE_NOTIFICATION.equalsIgnoreCase(serviceName)) {
										try {
											Class<?> serviceClazz = Class.forName("com.calrefen.net.services.NotificationService");
											service = (Service) Config.getObject(serviceNode1, serviceClazz);
										} catch (ClassNotFoundException e) {
											e.printStackTrace();
										}
									} else {
										try {
											Class<?> serviceClazz = Class.forName(serviceName);
											service = (Service) Config.getObject(serviceNode1, serviceClazz);
										} catch (ClassNotFoundException e) {
											Logger.error("Can't found class %s", serviceName);
										}
									}
									// A service with an empty name is left out, because the name
									// is its registry key.
									if (service != null && !StringUtils.isNullOrEmpty(service.getName())) {
										service.initConfig(serviceNode1);
										server.addService(service.getName(), service);
									}

								}
							}
							server.start();
							servers.put(name, server);
						}
					}
				}
			}
		}
		return servers;
	}

	public static Server getServer() {
		Map<String, Server> servers = Network.getServers();
		// Uses whichever entry the map yields first when no default is named or the default is
		// missing. CaseInsensitiveMap is hash based, so that need not be the first configured
		// server.
		return servers != null && servers.size() > 0 ?
				(StringUtils.isNullOrEmpty(defaultServerName) || !servers.containsKey(defaultServerName) ? servers.values().iterator().next() : servers.get(defaultServerName)) : null;
	}

	public static Server getServer(String serverName) {
		Map<String, Server> servers = Network.getServers();
		return servers != null && servers.size() > 0 ? servers.get(serverName) : null;
	}

	public static boolean isReachable(String host) {
		Result<String> result;
		
		// host is passed as a separate argument so it is never interpreted by a shell
		if (Runtime.isWindows()) {
			result = Runtime.run(new String[] { "ping", "-n", "1", host });
		} else {
			result = Runtime.run(new String[] { "ping", "-c", "1", host });
		}
		// Needs a successful run, some output and a ttl=<digits> anywhere in it, ignoring case, as
		// on echo reply lines such as "ttl=117". Output without a reply line counts as
		// unreachable.
		return result.isSuccess() && !StringUtils.isNullOrEmpty(result.getReturnValue()) ?
				Pattern.compile("ttl\\=\\d+", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(result.getReturnValue()).find() : false;
	}
	
	public static boolean isNetworkConnected() {
		boolean connected = false;
		if (Runtime.isAndroid()) {
			Object app = ClassUtils.invoke("com.calrefen.android.Application", "getInstance", new Class<?>[] {}, true);
			if (app != null) {
				Object result = ClassUtils.invoke(app, "isNetworkConnected", new Class<?>[] {});
				// Only a Boolean true counts; a missing application object or a null result leaves
				// false.
				connected = new Boolean(true).equals(result);
			}
		} else {
			// the address pinged is a setting: /config/network @reachable-host, 8.8.8.8 when it is not set
			String host = Config.getString("/config/network/@reachable-host");
			connected = Network.isReachable(StringUtils.isNullOrEmpty(host) ? "8.8.8.8" : host);
		}
		return connected;
	}

	public static void main(String[] args) {
		Logger.debug("isNetworkConnected:" + Network.isNetworkConnected());
	}
}
