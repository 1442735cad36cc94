/*
 * Base for servers that keep a case-insensitive registry of named services and expose connected
 * clients. Subclasses supply the client map and the start, stop and send behavior, and addService
 * links each service back to its server before registering it.
 */
package com.calrefen.net;

import com.calrefen.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public abstract class Server {
	public static final String TYPE_SOCKET = "socket";
	
	private Map<String, Service> services;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Created on first access. A map given to setServices replaces it as is, with its own key
	 * comparison.
	 */
	public Map<String, Service> getServices() {
		if (services == null) {

			services = new CaseInsensitiveMap<String, Service>();
		}
		return services;
	}

	public void setServices(Map<String, Service> services) {
		this.services = services;
	}

	public void addService(String name, Service service) {
		service.setServer(this);
		this.getServices().put(name, service);
	}

	public Service getService(String name) {
		return this.getServices().containsKey(name) ? this.getServices().get(name) : null;
	}

	/**
	 * Builds a new list each call with every service whose class is clazz or a subtype of it.
	 */
	public List<Service> getServices(Class<?> clazz) {
		List<Service> services = new ArrayList<Service>();
		for (Map.Entry<String, Service> entry : getServices().entrySet()) {
			if (clazz.isAssignableFrom(entry.getValue().getClass())) {
				services.add(entry.getValue());
			}
		}
		return services;
	}

	public abstract Map<String, Client> getClients();

	public abstract void start();

	public abstract void stop();

	public abstract Result<?> send(Message message);

	/**
	 * Looks the uuid up among the subclass's client keys; a null client map counts as offline.
	 */
	public boolean isOnLine(String clientUuid) {
		return this.getClients() != null ? this.getClients().containsKey(clientUuid) : false;
	}
}
