package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;
import com.calrefen.data.Unit;

import java.util.Date;

/**
 * 系统设置
 *
 */
@Model(description = "系统设置", updateTime = "2015-04-12 16:47:00")
@PrimaryKey(name = "pk_settings", fields = "settingsId")
public class Settings {
	/**模型名称*/
	public final static String MODEL_NAME = "settings";
	/**字段名 - 设置编号*/
	public final static String FIELD_SETTINGSID = "settingsId";
	/**字段名 - 类型*/
	public final static String FIELD_TYPE = "type";
	/**字段名 - 名称*/
	public final static String FIELD_NAME = "name";
	/**字段名 - 设置内容*/
	public final static String FIELD_VALUE = "value";
	/**字段名 - 用户编号*/
	public final static String FIELD_USERID = "userId";
	/**字段名 - 设置项描述*/
	public final static String FIELD_DESCRIPTION = "description";
	/**字段名 - 更新时间*/
	public final static String FIELD_UPDATE_TIME = "updateTime";
	/**字段名 - 创建时间*/
	public final static String FIELD_CREATE_TIME = "createTime";
	/**
	 * 设置编号
	 */
	@Field(dataType = DataType.Integer, description = "设置编号", nullable = false, isAutoIncrement = true, length=10)
	private int settingsId;
	/**
	 * 类型
	 */
	@Field(dataType = DataType.String, description = "类型", length = 20, unit= Unit.Char)
	private String type;
	/**
	 * 名称
	 */
	@Field(dataType = DataType.String, description = "名称", nullable = false, length = 50, unit= Unit.Char)
	private String name;
	/**
	 * 设置内容
	 */
	@Field(dataType = DataType.String, description = "设置内容", length = 4000, unit= Unit.Char)
	private String value;
	/**
	 * 用户编号
	 */
	@Field(dataType = DataType.String, description = "用户编号", length = 50)
	@ForeignKey(model=User.class,field="userid",name="fk_settings_user")
	private String userId;
	/**
	 * 设置项描述
	 */
	@Field(dataType = DataType.String, description = "设置项描述", length = 2000)
	private String description;
	/**
	 * 更新时间
	 */
	@Field(dataType = DataType.Date, description = "更新时间")
	private Date updateTime;
	/**
	 * 创建时间
	 */
	@Field(dataType = DataType.Date, description = "创建时间", defaultValue = "now()", nullable = false)
	private Date createTime;
	
	
	/**
	 * 获取设置编号
	 * @return 设置编号
	 */
	public int getSettingsId() {
		return settingsId;
	}
	/**
	 * 设置设置编号
	 * @param settingsid 设置编号
	 */
	public void setSettingsId(int settingsid) {
		this.settingsId = settingsid;
	}
	/**
	 * 获取类型
	 * @return 类型
	 */
	public String getType() {
		return type;
	}
	/**
	 * 设置类型
	 * @param type 类型
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * 获取名称
	 * @return 名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * 设置名称
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取设置内容
	 * @return 设置内容
	 */
	public String getValue() {
		return value;
	}
	/**
	 * 设置设置内容
	 * @param value 设置内容
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * 获取用户编号
	 * @return 用户编号
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * 设置用户编号
	 * @param userId 用户编号
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * 获取设置项描述
	 * @return 设置项描述
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * 设置设置项描述
	 * @param description 设置项描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * 获取创建时间
	 * @return 创建时间
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * 设置创建时间
	 * @param createTime 创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * 获取更新时间
	 * @return 更新时间
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
	/**
	 * 设置更新时间
	 * @param updateTime 更新时间
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
}
