/*
 * Persistent model of a verification code record, described to the data layer by the @Model,
 * @PrimaryKey and @Field annotations and keyed by codeId. The FIELD_ constants give each column
 * name as a string. The class itself is a plain mutable bean. Instances are built either with the
 * no-argument constructor followed by setters, or with the all-fields constructor. No member
 * checks its input, so values such as expiredTime are taken as given.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

@Model(
		description = "验证码",
		updateTime = "2015-04-12 18:52:00")
@PrimaryKey(
	fields = { VerificationCode.FIELD_CODEID },
	name = "pk_verification_code")
public class VerificationCode {
	
	public static final String MODEL_NAME = "VerificationCode";
	
	public static final String TYPE_EMAIL = "email";
	public static final String TYPE_MOBILE = "mobile";
	public static final String TYPE_ACCESS_CODE = "accessCode";
	
	// Each FIELD_ constant holds exactly the name of the Java field it stands for; rename both
	// together or the two will no longer match.
	public static final String FIELD_CODEID = "codeId";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_OBJECT = "object";
	public static final String FIELD_CODE = "code";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_EXPIRED_TIME = "expiredTime";
	public static final String FIELD_CREATE_TIME = "createTime";
	
	@Field(
			description = "验证码编号",
			dataType = DataType.String,
			length = 50,
			nullable = false)
	private String codeId;
	
	@Field(
			description = "验证码类型",
			dataType = DataType.String,
			length = 50,
			nullable = false)
	private String type;
	
	@Field(
			description = "验证对象",
			dataType = DataType.String,
			length = 50,
			nullable = false)
	private String object;
	
	// Declared length 10, so a stored code is limited to ten characters, unlike the 50 allowed for
	// the other text columns.
	@Field(
			description = "验证码",
			dataType = DataType.String,
			length = 10,
			nullable = false)
	private String code;
	
	// Declared as an integer column with default 0; the Java byte holds only -128 to 127, and a
	// fresh instance also starts at 0.
	@Field(
			description = "状态",
			dataType = DataType.Integer,
			length = 3,
			defaultValue = "0",
			nullable = false)
	private byte status;
	
	// Unlike createTime it has no defaultValue yet is declared non-nullable, so a value has to be
	// supplied before storing.
	@Field(
			description = "过期时间",
			dataType = DataType.Date,
			nullable = false)
	private Date expiredTime;
	
	// The now() default is only in the annotation; in Java the field stays null until set.
	@Field(
			description = "创建时间",
			dataType = DataType.Date,
			defaultValue = "now()",
			nullable = false)
	private Date createTime;
	
	// Leaves every object field null and status 0.
	public VerificationCode() {}
	
	// Assigns each argument directly with no validation; the Date arguments are kept by reference,
	// so later changes to them show through this object.
	public VerificationCode(String codeId, String type, String object,
				String code, byte status, Date expiredTime, Date createTime) {
		
		this.codeId = codeId;
		this.type = type;
		this.object = object;
		this.code = code;
		this.status = status;
		this.expiredTime = expiredTime;
		this.createTime = createTime;
	}

	public String getCodeId() { return codeId; }
	public void setCodeId(String value) { this.codeId = value; }
	
	public String getType() { return type; }
	public void setType(String value) { this.type = value; }
	
	public String getObject() { return object; }
	public void setObject(String value) { this.object = value; }
	
	public String getCode() { return code; }
	public void setCode(String value) { this.code = value; }

	public byte getStatus() { return status; }
	public void setStatus(byte value) { this.status = value; }
	
	// Returns the stored Date itself, so a caller changing it changes this record.
	public Date getExpiredTime() { return expiredTime; }
	public void setExpiredTime(Date value) { this.expiredTime = value; }
	
	public Date getCreateTime() { return createTime; }
	public void setCreateTime(Date value) { this.createTime = value; }
}
