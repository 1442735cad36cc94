/*
 * Records a phone number in the mobile model. It keys on a string mobileId and has a unique key on
 * mobileNumber, so a given number may appear only once. status is a raw byte where 1 marks a valid
 * number and 0 is the column default, and createTime carries a now() default in its annotation.
 * The constructors build an instance from just the number or from an id and number, and leave
 * status at 0 and createTime null.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.annotations.data.UniqueKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 手机号码
 * 
 */
@Model(description = "手机号码", name = "mobile", updateTime = "2015-03-15 10:52:00")
@PrimaryKey(name = "pk_mobile", fields = { Mobile.FIELD_MOBILEID })
@UniqueKey(name = "uk_mobile", fields = { Mobile.FIELD_MOBILE_NUMBER })
public class Mobile {
	public static final String MODEL_NAME = "Mobile";
	public static final String FIELD_MOBILEID = "mobileId";
	public static final String FIELD_MOBILE_NUMBER = "mobileNumber";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_CREATE_TIME = "createTime";

	/**
	 * 手机号码编号
	 */
	@Field(description = "手机号码编号", dataType = DataType.String, length = 50, nullable = false)
	private String mobileId;

	/**
	 * 手机号码
	 */
	@Field(description = "手机号码", dataType = DataType.String, length = 20)
	private String mobileNumber;

	/**
	 * 状态 1-有效号码
	 */
	@Field(description = "状态 1-有效号码", dataType = DataType.Integer, length = 3, nullable = false, defaultValue = "0")
	private byte status;

	/**
	 * 创建时间
	 */
	@Field(description = "创建时间", dataType = DataType.Date, nullable = false, defaultValue = "now()")
	private Date createTime;

	/***
	 * 获取：手机号码编号
	 */
	public String getMobileId() {
		// mobileId has no isAutoIncrement flag, so it holds whatever the setter or the
		// two-argument constructor gave it, or null otherwise.
		return mobileId;
	}

	/**
	 * 设置：手机号码编号
	 */
	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	/**
	 * 获取：手机号码
	 */
	public String getMobileNumber() {
		return mobileNumber;
	}

	/**
	 * 设置：手机号码
	 */
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * 获取：状态 1-有效号码
	 */
	public byte getStatus() {
		// Returns the byte as stored; values other than 0 and 1 are not rejected, so after
		// setStatus((byte) 5) this returns 5.
		return status;
	}

	/**
	 * 设置：状态 1-有效号码
	 */
	public void setStatus(byte status) {
		this.status = status;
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
	 * 默认构造方法
	 */
	public Mobile() {

	}

	/**
	 * 构造方法
	 */
	public Mobile(String mobileNumber) {
		// Leaves mobileId null, so the instance has no key until setMobileId is called.
		this.mobileNumber = mobileNumber;
	}

	/**
	 * 构造方法
	 */
	public Mobile(String mobileId, String mobileNumber) {
		this.mobileId = mobileId;
		this.mobileNumber = mobileNumber;
	}
}
