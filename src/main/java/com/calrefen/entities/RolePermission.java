/*
 * RolePermission is a stored row that grants a role an Access level on one module permission. Its
 * key is the pair of role and permission ids, so one role holds at most one row per permission.
 * moduleId is stored beside them as a separate foreign key to Module. Every accessor reads or
 * writes a single field, with no checks or defaults.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;
import com.calrefen.enums.Access;

import java.util.Date;

/**
 * 角色权限
 *
 */
@Model(description = "角色权限", updateTime = "2015-04-12 18:07:00")
@PrimaryKey(name = "pk_role_permission", fields = {"roleid", "permissionid"})
public class RolePermission {
	/**模型名称*/
	public final static String MODEL_NAME = "RolePermission";
	/**字段名 - 角色编号*/
	public final static String FIELD_ROLEID = "roleId";
	/**字段名 - 模块编号*/
	public final static String FIELD_MODULEID = "moduleId";
	/**字段名 - 模块权限编号*/
	public final static String FIELD_PERMISSIONID = "permissionId";
	/**字段名 - 权限访问*/
	public final static String FIELD_ACCESS = "access";
	/**字段名 - 创建时间*/
	public final static String FIELD_CREATE_TIME = "createTime";
	
	/**
	 * 角色编号
	 */
	@Field(dataType = DataType.Integer, description = "角色编号", nullable = false, length = 10)
	@ForeignKey(model = Role.class, field = "roleid", name = "fk_role_permission_role")
	private int roleId;
	/**
	 * 模块编号
	 */
	@Field(dataType = DataType.Integer, description = "模块编号", length = 10, nullable = false)
	@ForeignKey(model = Module.class, field = "moduleid", name = "fk_role_permission_module")
	private int moduleId;
	/**
	 * 模块权限编号
	 */
	@ForeignKey(model=ModulePermission.class,field="permissionid",name="fk_role_permission_module_permission")
	@Field(dataType = DataType.Integer, description = "模块权限编号", length = 10, nullable = true)
	private int permissionId;
	/**
	 * 权限访问
	 */
	@Field(dataType = DataType.Integer, description = "权限访问", length = 3, nullable = false)
	private Access access;
	/**
	 * 创建时间
	 */
	@Field(dataType = DataType.Date, description = "创建时间", defaultValue = "now()", nullable = false)
	private Date createTime;
	
	
	
	/**
	 * 获取角色编号
	 * @return 角色编号
	 */
	public int getRoleid() {
		// The accessor names spell the id with a lowercase "id", so they differ in case from the
		// "roleId" value of FIELD_ROLEID.
		return roleId;
	}
	/**
	 * 设置角色编号
	 * @param roleid 角色编号
	 */
	public void setRoleid(int roleid) {
		// The value passes through unchanged; zero or negative ids are not rejected.
		this.roleId = roleid;
	}
	/**
	 * 获取模块编号
	 * @return 模块编号
	 */
	public int getModuleid() {
		return moduleId;
	}
	/**
	 * 设置模块编号
	 * @param moduleid 模块编号
	 */
	public void setModuleid(int moduleid) {
		this.moduleId = moduleid;
	}
	/**
	 * 获取模块权限编号
	 * @return 模块权限编号
	 */
	public int getPermissionid() {
		// The annotation allows null, but an int cannot hold it, so an unset permission reads as
		// 0.
		return permissionId;
	}
	/**
	 * 设置模块权限编号
	 * @param permissionid 模块权限编号
	 */
	public void setPermissionid(int permissionid) {
		this.permissionId = permissionid;
	}
	/**
	 * 获取权限访问
	 * @return 权限访问
	 */
	public Access getAccess() {
		// Returns null until setAccess is called, because no default is assigned.
		return access;
	}
	/**
	 * 设置权限访问
	 * @param access 权限访问
	 */
	public void setAccess(Access access) {
		this.access = access;
	}
	/**
	 * 获取创建时间
	 * @return 创建时间
	 */
	public Date getCreateTime() {
		// Nothing here substitutes the current time, so this returns null until setCreateTime is
		// called.
		return createTime;
	}
	/**
	 * 设置创建时间
	 * @param createTime 创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
