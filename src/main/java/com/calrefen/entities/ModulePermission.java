/*
 * Describes one permission inside a module. permissionId is flagged auto-increment, and moduleId
 * is a non-null foreign key to Module, so each permission row belongs to exactly one module. name
 * is required, code allows up to 300 characters, and description declares Integer.MAX_VALUE as its
 * length. The class is a plain value holder with getters and setters and makes no checks.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 模块权限
 * 
 */
@Model(description = "模块权限", updateTime = "2015-04-12 18:34:00")
@PrimaryKey(name = "pk_module_permission", fields = { "permissionid" })
public class ModulePermission {
	public static final String MODEL_NAME = "ModulePermission";
	// Each FIELD_ value equals the camel-case Java field name of its matching field.
	public static final String FIELD_PERMISSIONID = "permissionId";
	public static final String FIELD_MODULEID = "moduleId";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_CODE = "code";
	public static final String FIELD_DESCRIPTION = "description";
	public static final String FIELD_CREATE_TIME = "createTime";

	/**
	 * 权限编号
	 */
	@Field(description = "权限编号", dataType = DataType.Integer, length = 10, isAutoIncrement = true, nullable = false)
	private int permissionId;

	/**
	 * 模块编号
	 */
	@Field(description = "模块编号", dataType = DataType.Integer, length = 10, nullable = false)
	@ForeignKey(name = "fk_module_permission", field = "moduleid", model = Module.class)
	private int moduleId;

	/**
	 * 权限名称
	 */
	@Field(description = "权限名称", dataType = DataType.String, length = 50, nullable = false)
	private String name;

	/**
	 * 权限代码
	 */
	@Field(description = "权限代码", dataType = DataType.String, length = 300)
	private String code;

	/**
	 * 权限描述
	 */
	@Field(description = "权限描述", dataType = DataType.String, length = Integer.MAX_VALUE)
	private String description;

	/**
	 * 创建时间
	 */
	@Field(description = "创建时间", dataType = DataType.Date, nullable = false, defaultValue = "now()")
	private Date createTime;

	/**
	 * 获取：权限编号
	 */
	public int getPermissionId() {
		// permissionId is a primitive int and reads 0 until set; a generated value appears here
		// only once setPermissionId is called.
		return permissionId;
	}

	/**
	 * 设置：权限编号
	 */
	public void setPermissionId(int permissionId) {
		this.permissionId = permissionId;
	}

	/**
	 * 获取：模块编号
	 */
	public int getModuleId() {
		return moduleId;
	}

	/**
	 * 设置：模块编号
	 */
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * 获取：权限名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置：权限名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	// Returns the permission code as set, or null if never assigned; its 300-character limit lives
	// only in the annotation.
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 获取：权限描述
	 */
	public String getDescription() {
		// The Integer.MAX_VALUE length appears only in the annotation; no length check is made in
		// Java.
		return description;
	}

	/**
	 * 设置：权限描述
	 */
	public void setDescription(String description) {
		this.description = description;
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
}
