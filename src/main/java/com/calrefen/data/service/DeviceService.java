package com.calrefen.data.service;

import com.calrefen.data.Database;
import com.calrefen.data.EntitySet;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.entities.Device;

import java.sql.SQLException;

public class DeviceService{	
	/**
	 * 获取用户设备
	 * @param userId
	 * @return
	 * @throws SQLException
	 * @throws ModelNotFoundException 
	 */
	public static EntitySet<Device> getUserDevice(String userId) throws SQLException, ModelNotFoundException{
		return Database.selects("Device",String.format("{userid}={?%s}", userId), "status desc,updateTime desc,deviceId desc", Device.class);
	}
	/**
	 * 根据uuid获取设备
	 * @param uuid
	 * @return
	 * @throws SQLException
	 * @throws ModelNotFoundException 
	 */
	public static Device getDeviceByUUID(String uuid) throws SQLException, ModelNotFoundException{
		return Database.select("Device", String.format("{uuid}={?%s}",uuid),"status desc,updateTime desc,deviceId desc", Device.class);
	}
	/**
	 * 根据DeviceID获取设备
	 * @param deviceId
	 * @return
	 * @throws SQLException
	 * @throws ModelNotFoundException 
	 */
	public static Device getDeviceByDeviceID(long deviceId) throws SQLException, ModelNotFoundException{
		return Database.select("Device", String.format("{deviceId}={?%d}",deviceId), "status desc,updateTime desc,deviceId desc", Device.class);
	}
}
