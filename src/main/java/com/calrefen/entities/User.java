package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.annotations.data.UniqueKey;
import com.calrefen.data.DataType;
import com.calrefen.security.Identity;

import java.util.Date;

/**
 * 用户
 *
 */
@Model(name = "user", description = "用户")
@PrimaryKey(name = "pk_user", fields = "userId")
@UniqueKey(name = "uk_user", fields = "userName")
public class User implements Identity {
	/**
	 * 用户编号
	 */
	@Field(dataType = DataType.String, description = "用户编号", nullable = false, length = 50)
	private String userId;
	/**
	 * 用户名
	 */
	@Field(dataType = DataType.String, description = "用户名", nullable = false, length = 50)
	private String userName;
	/**
	 * 密码
	 */
	@Field(dataType = DataType.String, description = "密码", length = 50)
	private String password;
	/**
	 * 姓名
	 */
	@Field(dataType = DataType.String, description = "姓名", length = 50)
	private String name;
	/**
	 * 头像
	 */
	@Field(dataType = DataType.String, description = "头像", length = 200)
	private String avatar;
	/**
	 * 电子邮件
	 */
	@Field(dataType = DataType.String, description = "电子邮件", length = 100)
	private String email;
	/**
	 * 类型
	 */
	@Field(dataType = DataType.String, description = "类型", length = 50)
	private String type;
	/**
	 * 状态
	 */
	@Field(dataType = DataType.Integer, description = "状态", length = 3)
	private Integer status;
	/**
	 * 手机号码编号
	 */
	@Field(dataType = DataType.String, description = "手机号码编号", length = 50)
	@ForeignKey(name = "fk_user_mobile", model = Mobile.class, field = Mobile.FIELD_MOBILEID)
	private String mobileId;
	/**
	 * 手机号码
	 */
	@Field(dataType = DataType.String, description = "手机号码", length = 20)
	private String mobileNumber;
	/**
	 * 最后登录地址
	 */
	@Field(dataType = DataType.String, description = "最后登录地址", length = 50)
	private String lastLoginAddress;
	/**
	 * 最后登录时间
	 */
	@Field(dataType = DataType.Date, description = "最后登录时间")
	private Date lastLoginTime;
	/**
	 * 登录次数
	 */
	@Field(dataType = DataType.Integer, description = "登录次数", length = 10, nullable = false, defaultValue = "0")
	private int loginTimes;
	/**
	 * 更新时间
	 */
	@Field(dataType = DataType.Date, description = "更新时间")
	private Date updateTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getEmail() {
		return email;
	}

	public String getType() {
		return type;
	}

	public Integer getStatus() {
		return status;
	}

	public String getMobileId() {
		return mobileId;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
}
