/*
 * Describes a device owned by a user. It extends Client, whose inherited setters receive the type,
 * name and uuid passed to the constructors. The model keys on the auto-increment deviceId, and a
 * unique key spans type and uuid, so two devices may share a uuid only when their types differ.
 * userId points at User.userId, status is a DeviceStatus enum declared as a small Integer column,
 * and isDeleted is a flag column whose value 1 means deleted. createTime and updateTime are plain
 * fields that nothing here fills in.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.annotations.data.UniqueKey;
import com.calrefen.data.DataType;
import com.calrefen.enums.DeviceStatus;
import com.calrefen.net.Client;

import java.util.Date;

/**
 * 设备
 * 
 */
@Model(description = "设备", updateTime = "2015-04-14 14:38:00")
@PrimaryKey(name = "pk_device", fields = { Device.FIELD_DEVICEID })
@UniqueKey(name = "uk_device_type_uuid", fields = { "type", "uuid" })
public class Device extends Client {
	public static final String MODEL_NAME = "Device";
	public static final String FIELD_DEVICEID = "deviceId";
	public static final String FIELD_USERID = "userId";
	public static final String FIELD_BRAND = "brand";
	public static final String FIELD_MODEL = "model";
	public static final String FIELD_OS_NAME = "osName";
	public static final String FIELD_OS_VERSION = "osVersion";
	public static final String FIELD_STATUS = "status";
	// Holds the field name "isDeleted", not the accessor name isDeleted/setDeleted.
	public static final String FIELD_ISDELETED = "isDeleted";
	public static final String FIELD_CREATE_TIME = "createTime";
	public static final String FIELD_UPDATE_TIME = "updateTime";

	/**
	 * 设备编号
	 */
	@Field(description = "设备编号", dataType = DataType.Integer, length = 16, isAutoIncrement = true, nullable = false)
	private long deviceId;

	/**
	 * 所属用户
	 */
	@Field(description = "所属用户", length = 50, dataType = DataType.String)
	@ForeignKey(field = "userId", model = User.class, name = "fk_device_user")
	private String userId;

	/**
	 * 品牌
	 */
	@Field(description = "品牌", length = 50, dataType = DataType.String)
	private String brand;

	/**
	 * 型号
	 */
	@Field(description = "型号", length = 50, dataType = DataType.String)
	private String model;

	/**
	 * 操作系统名称
	 */
	@Field(description = "操作系统名称", length = 50, dataType = DataType.String)
	private String osName;

	/**
	 * 操作系统版本
	 */
	@Field(description = "操作系统版本", length = 50, dataType = DataType.String)
	private String osVersion;

	/**
	 * 设备状态 1-在线
	 */
	@Field(description = "设备状态 1-在线", dataType = DataType.Integer, length = 3, nullable = false, defaultValue = "0")
	private DeviceStatus status;

	/**
	 * 删除状态 1-已删除
	 */
	@Field(description = "删除状态 1-已删除", dataType = DataType.Integer, length = 1, nullable = false, defaultValue = "0")
	private boolean isDeleted;

	/**
	 * 创建时间
	 */
	@Field(description = "创建时间", dataType = DataType.Date, nullable = false, defaultValue = "now()")
	private Date createTime;

	/**
	 * 更新时间
	 */
	@Field(description = "更新时间", dataType = DataType.Date)
	private Date updateTime;

	/**
	 * 获取：设备编号
	 */
	public long getDeviceId() {
		// deviceId is a long because the column is declared 16 digits wide, and int tops out at
		// 2147483647, which has only 10 digits.
		return deviceId;
	}

	/**
	 * 设置：设备编号
	 */
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * 获取：所属用户
	 */
	public String getUserId() {
		// May be null, because the userId column carries no nullable = false flag.
		return userId;
	}

	/**
	 * 设置：所属用户
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取：设备状态 1-在线
	 */
	public DeviceStatus getStatus() {
		// Returns null after the no-argument and three-argument constructors, since only the
		// four-argument one assigns status; the defaultValue of 0 is annotation metadata only.
		return status;
	}

	/**
	 * 设置：设备状态 1-在线
	 */
	public void setStatus(DeviceStatus status) {
		this.status = status;
	}

	/**
	 * 获取：删除状态 1-已删除
	 */
	public boolean isDeleted() {
		// A primitive boolean, so it reads false until set, matching the column default of 0.
		return isDeleted;
	}

	/**
	 * 设置：删除状态 1-已删除
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * 获取：创建时间
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * 设置：创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取：更新时间
	 */
	public Date getUpdateTime() {
		// Null until set, since updateTime has no default in its annotation.
		return updateTime;
	}

	/**
	 * 设置：更新时间
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 默认构造方法
	 */
	public Device() {

	}

	/**
	 * 构造方法，指定设备类型、名称和uuid
	 */
	public Device(String type, String name, String uuid) {
		// Goes through the inherited setters rather than fields, so whatever those setters do also
		// runs during construction.
		this.setType(type);
		this.setName(name);
		this.setUuid(uuid);
	}

	/**
	 * 构造方法，指定设备类型、名称和uuid以及设备状态
	 */
	public Device(String type, String name, String uuid, DeviceStatus status) {
		this.setType(type);
		this.setName(name);
		this.setUuid(uuid);
		// Assigns the field directly because Device declares status itself; this has the same
		// effect as calling setStatus.
		this.status = status;
	}
}
