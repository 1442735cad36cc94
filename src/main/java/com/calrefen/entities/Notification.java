package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通知信息
 *
 */
@Model(name = "notification", description = "通知", updateTime = "2015-04-09 10:16:00")
@PrimaryKey(name = "pk_notification", fields = "notificationid")
public class Notification implements Serializable{
	/**模型名称*/
	public final static String MODEL_NAME = "Notification";
	/**字段名 - 通知编号*/
	public final static String FIELD_NOTIFICATIONID = "notificationId";
	/**字段名 - 通知类型*/
	public final static String FIELD_TYPE = "type";
	/**字段名 - 通知标题*/
	public final static String FIELD_TITLE = "title";
	/**字段名 - 通知内容*/
	public final static String FIELD_CONTENT = "content";
	/**字段名 - 所属用户*/
	public final static String FIELD_USERID = "userId";
	/**字段名 - 接收人(正常是UUID)*/
	public final static String FIELD_RECEIVER = "receiver";
	/**字段名 - 设备编号*/
	public final static String FIELD_DEVICEID = "deviceId";
	/**字段名 - 关联信息类型*/
	public final static String FIELD_ASSOCIATED_TYPE = "associatedType";
	/**字段名 - 关联信息编号*/
	public final static String FIELD_ASSOCIATEDID = "associatedId";
	/**字段名 - 通知状态*/
	public final static String FIELD_STATUS = "status";
	/**字段名 - 属性*/
	public final static String FIELD_PROPERTIES = "properties";
	/**字段名 - 更新时间*/
	public final static String FIELD_UPDATE_TIME = "updateTime";
	/**字段名 - 创建时间*/
	public final static String FIELD_CREATE_TIME = "createTime";
	/**字段名 - 过期时间*/
	public final static String FIELD_EXPIRATION_TIME= "expirationTime";
	/**字段名 - 是否删除*/
	public final static String FIELD_ISDELETED= "isDeleted";
	
	/**字段值-通知状态 0-不确定*/
	public final static byte STATUS_NONE=0;
	/**字段值-通知状态 1-发送成功*/
	public final static byte STATUS_SENDED=1;
	/**字段值-通知状态 2-已读*/
	public final static byte STATUS_READED=2;
	/**字段值-通知状态 4-发送失败*/
	public final static byte STATUS_FAILURE=4;
	
	/**通知编号*/
	@Field(dataType = DataType.Integer, description = "通知编号", nullable = false, isAutoIncrement = true,length=16)
	private long notificationId;
	/**通知类型*/
	@Field(dataType = DataType.String, description = "通知类型", length = 100, nullable = false)
	private String type;
	/**通知标题*/
	@Field(dataType = DataType.String, description = "通知标题", length = 200)
	private String title;
	/**通知内容*/
	@Field(dataType = DataType.String, description = "通知内容", length = 4000)
	private String content;
	/**通知过期时间*/
	@Field(dataType = DataType.Date, description = "通知过期时间", length = 4000)
	private Date expirationTime;
	/**所属用户*/
	@ForeignKey(model=User.class,field="userId",name="fk_notification_user")
	@Field(dataType = DataType.String, description = "所属用户", length = 50, name="userid")
	private String userId;
	/**接收人(正常是UUID)*/
	@Field(dataType = DataType.String, description = "接收人(正常是UUID)", length = 100)
	private String receiver;
	/**设备编号*/
	@ForeignKey(model=Device.class,field="deviceId",name="fk_notification_device")
	@Field(dataType = DataType.Integer, description = "设备编号", name="deviceid")
	private long deviceId;
	/**关联信息类型*/
	@Field(dataType = DataType.String, description = "关联信息类型", length = 50)
	private String associatedType;
	/**关联信息编号*/
	@Field(dataType = DataType.String, description = "关联信息编号", length = 100)
	private String associatedId;
	/**通知状态*/
	@Field(dataType = DataType.Integer, description = "通知状态 1-发送成功 2-已读 4-发送失败", defaultValue = "0", length = 3, nullable = false)
	private byte status = STATUS_NONE;
	/**属性*/
	@Field(dataType = DataType.String, description = "通知属性",length=Integer.MAX_VALUE)
	private Map<String, String> properties;
	/**更新时间*/
	@Field(dataType = DataType.Date, description = "更新时间")
	private Date updateTime;
	/**创建时间*/
	@Field(dataType = DataType.Date, description = "创建时间", defaultValue = "now()", nullable = false)
	private Date createTime;
	/**是否删除*/
	@Field(dataType = DataType.Boolean, description = "是否删除", defaultValue = "false", nullable = false)
	private boolean isDeleted;
	
	/**构建一个空的通知实体*/
	public Notification(){
	}
	/**
	 * 构建通知实体
	 * @param receiver	接收人
	 * @param content	通知内容
	 */
	public Notification(String receiver,String content){
		this.content=content;
		this.receiver=receiver;
	}
	/**
	 * 使用接收人与通知构造通信实体
	 * @param receiver	接收人
	 * @param title		主题
	 * @param content	内容
	 */
	public Notification(String receiver,String title, String content){
		this.title=title;
		this.content=content;
		this.receiver=receiver;
	}
	
	/**
	 * 获取通知编号
	 * @return 通知编号
	 */
	public long getNotificationId() {
		return notificationId;
	}
	/**
	 * 设置通知编号
	 * @param notificationId 通知编号
	 */
	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}
	/**
	 * 获取通知类型
	 * @return 通知类型
	 */
	public String getType() {
		return type;
	}
	/**
	 * 设置通知类型
	 * @param type 通知类型
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * 获取通知标题
	 * @return 通知标题
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * 设置通知标题
	 * @param title 通知标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * 获取通知内容
	 * @return 通知内容
	 */
	public String getContent() {
		return content;
	}
	/**
	 * 设置通知内容
	 * @param content 通知内容
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * 获取通知过期时间
	 * @return 通知过期时间
	 */
	public Date getExpirationTime() {
		return expirationTime;
	}
	/**
	 * 设置通知过期时间
	 * @param expirationTime 通知过期时间
	 */
	public void setExpirationTime(Date expirationTime) {
		this.expirationTime = expirationTime;
	}
	/**
	 * 获取所属用户
	 * @return 所属用户
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * 设置所属用户
	 * @param userId 所属用户
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * 获取接收人
	 * @return 接收人
	 */
	public String getReceiver() {
		return receiver;
	}
	/**
	 * 设置接收人
	 * @param receiver 接收人
	 */
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	/**
	 * 获取设备编号
	 * @return 设备编号
	 */
	public long getDeviceId() {
		return deviceId;
	}
	/**
	 * 设置设备编号
	 * @param deviceId 设备编号
	 */
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * 获取关联类型
	 * @return 关联类型
	 */
	public String getAssociatedType() {
		return associatedType;
	}
	/**
	 * 设置关联类型
	 * @param associatedType 关联类型
	 */
	public void setAssociatedType(String associatedType) {
		this.associatedType = associatedType;
	}
	/**
	 * 获取关联编号
	 * @return 关联编号
	 */
	public String getAssociatedId() {
		return associatedId;
	}
	/**
	 * 设置关联编号
	 * @param associatedId 关联编号
	 */
	public void setAssociatedId(String associatedId) {
		this.associatedId = associatedId;
	}
	/**
	 * 获取通知状态
	 * @return 通知状态
	 */
	public byte getStatus() {
		return status;
	}
	/**
	 * 设置通知状态
	 * @param status 通知状态
	 */
	public void setStatus(byte status) {
		this.status = status;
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
	/**
	 * 获取创建时间
	 * @return 创建时间
	 */
	public Date getCreateTime() {
		return createTime==null?new Date(System.currentTimeMillis()):createTime;
	}
	/**
	 * 设置创建时间
	 * @param createTime 创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * 获取是否已删除
	 * @return 是否已删除
	 */
	public boolean isDeleted() {
		return isDeleted;
	}
	/**
	 * 设置是否已删除
	 * @param isDeleted 是否已删除
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	/**
	 * 获取属性集
	 * @return 属性集
	 */
	public Map<String, String> getProperties() {
		return properties;
	}
	/**
	 * 设置属性集
	 * @param properties 属性集
	 */
	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}
	/**
	 * 设置属性
	 * @param name	属性名
	 * @param value	属性值
	 */
	public void setProperty(String name,String value) {
		if(this.properties==null)
			this.properties=new LinkedHashMap<>();
		this.properties.put(name, value);
	}
	/**
	 * 获取属性
	 * @param name 属性名
	 * @return 属性值
	 */
	public String getProperty(String name){
		if(this.properties==null)
			return null;
		
		return this.properties.containsKey(name)?this.properties.get(name):null;
	}
	
	/**
	 * 检查是否有指定的属性
	 * @param name 属性名
	 * @return 是否有该属性名称的属性
	 */
	public boolean hasProperty(String name){
		return this.properties!=null && this.properties.containsKey(name);
	}
	
	/**
	 * 获取属性名称集
	 * @return	属性名称集
	 */
	public String[] getPropertyNames() {
		return this.properties!=null?this.properties.keySet().toArray(new String[0]):new String[0];
	}
}
