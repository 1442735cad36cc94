package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 令牌信息
 *
 */
@Model(name = "token", description = "令牌信息", updateTime = "2015-04-12 18:52:00")
@PrimaryKey(name = "pk_token", fields = "token")
public class Token {
	/**模型名称*/
	public final static String MODEL_NAME = "token";
	/**字段名 - 令牌*/
	public final static String FIELD_TOKEN = "token";
	/**字段名 - 类型*/
	public final static String FIELD_TYPE = "type";
	/**字段名 - 被授予对象*/
	public final static String FIELD_GRANT = "grant";
	/**字段名 - 令牌内容*/
	public final static String FIELD_INFO = "info";
	/**字段名 - 过期时间*/
	public final static String FIELD_EXPIRED_TIME = "expiredTime";
	/**字段名 - 创建时间*/
	public final static String FIELD_CREATE_TIME = "createTime";
	/**字段名 - 更新时间*/
	public final static String FIELD_UPDATE_TIME = "updateTime";

	/**字段值 - 令牌类型 - 身份认证*/
	public static final String TYPE_AUTHENTICATION = "authentication";
	
	/**
	 * 令牌
	 */
	@Field(dataType = DataType.String, description = "令牌", nullable = false, length = 50)
	private String token;
	/**
	 * 类型
	 */
	@Field(dataType = DataType.String, description = "类型", length = 50, nullable = false)
	private String type;
	/**
	 * 被授予对象
	 */
	@Field(dataType = DataType.String, description = "被授予对象", nullable = false, length = 50)
	private String grant;
	/**
	 * 令牌内容
	 */
	@Field(dataType = DataType.String, description = "令牌信息", length = 4000)
	private String info;
	/**
	 * 令牌过期时间
	 */
	@Field(dataType = DataType.Date, description = "过期时间", nullable = false)
	private Date expiredTime;
	/**
	 * 创建时间
	 */
	@Field(dataType = DataType.Date, description = "创建时间", defaultValue = "now()", nullable = false)
	private Date createTime;
	/**
	 * 更新时间
	 */
	@Field(dataType = DataType.Date, description = "更新时间")
	private Date updateTime;
	
	
	/**
	 * 获取令牌
	 * @return 令牌
	 */
	public String getToken() {
		return token;
	}
	/**
	 * 设置令牌
	 * @param token 令牌
	 */
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * 获取令牌类型
	 * @return 令牌类型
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
	 * 获取被授予对象
	 * @return 被授予对象
	 */
	public String getGrant() {
		return grant;
	}
	/**
	 * 设置被授予对象
	 * @param grant 被授予对象
	 */
	public void setGrant(String grant) {
		this.grant = grant;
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
	 * 获取过期时间
	 * @return 过期时间
	 */
	public Date getExpiredTime() {
		return expiredTime;
	}
	/**
	 * 设置过期时间
	 * @param expiredTime 过期时间
	 */
	public void setExpiredTime(Date expiredTime) {
		this.expiredTime = expiredTime;
	}
	/**
	 * 获取令牌信息
	 * @return 令牌信息
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * 设置令牌内容
	 * @param info 令牌内容
	 */
	public void setInfo(String info) {
		this.info = info;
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
