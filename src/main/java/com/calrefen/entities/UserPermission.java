package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.data.DataType;
import com.calrefen.enums.Access;

import java.util.Date;

/**
 * 用户权限
 *
 */
@Model(description = "用户权限", updateTime = "2015-06-17 16:35:00")
public class UserPermission {
	/**模型名称*/
	public final static String MODEL_NAME = "UserPermission";
	/**字段名 - 用户编号*/
	public final static String FIELD_USERID = "userid";
	/**字段名 - 模块编号*/
	public final static String FIELD_MODULEID = "moduleId";
	/**字段名 - 模块权限编号*/
	public final static String FIELD_PERMISSIONID = "permissionId";
	/**字段名 - 权限访问*/
	public final static String FIELD_ACCESS= "access";
	/**字段名 - 创建时间*/
	public final static String FIELD_CREATE_TIME = "createTime";
	
	/**
	 * 用户编号
	 */
	@Field(dataType = DataType.String, description = "用户编号", nullable = false, length = 50)
	@ForeignKey(model = User.class, field = "userid", name = "fk_user_permission_user")
	private String userId;
	/**
	 * 模块编号
	 */
	@Field(dataType = DataType.Integer, description = "模块编号", length = 10, nullable = false)
	@ForeignKey(model = Module.class, field = "moduleid", name = "fk_user_permission_module")
	private int moduleId;
	/**
	 * 模块权限编号
	 */
	@ForeignKey(model=ModulePermission.class,field="permissionid",name="fk_user_permission_module_permission")
	@Field(dataType = DataType.Integer, description = "模块权限编号", length = 10)
	private int permissionId;
	/**
	 * 权限访问
	 */
	@Field(dataType = DataType.Integer, description = "权限访问", length = 3)
	private Access access;
	/**
	 * 创建时间
	 */
	@Field(dataType = DataType.Date, description = "创建时间", defaultValue = "now()", nullable = false)
	private Date createTime;
	/**
	 * 获取用户编号
	 * @return	用户编号
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * 设置用户编号
	 * @param userId	用户编号
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * 获取模块编号
	 * @return	模块编号
	 */
	public int getModuleId() {
		return moduleId;
	}
	/**
	 * 设置模块编号
	 * @param moduleId	模块编号
	 */
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	/**
	 * 获取模块权限编号
	 * @return	模块权限编号
	 */
	public int getPermissionId() {
		return permissionId;
	}
	/**
	 * 设置模块权限编号
	 * @param permissionId	模块权限编号
	 */
	public void setPermissionid(int permissionId) {
		this.permissionId = permissionId;
	}
	/**
	 * 获取权限访问
	 * @return	权限访问
	 */
	public Access getAccess() {
		return access;
	}
	/**
	 * 设置权限访问
	 * @param access	权限访问
	 */
	public void setAccess(Access access) {
		this.access = access;
	}
	/**
	 * 获取创建时间
	 * @return	创建时间
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * 设置创建时间
	 * @param createTime	创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
