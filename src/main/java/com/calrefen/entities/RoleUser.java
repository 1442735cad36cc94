/*
 * RoleUser is a stored link between one user and one role. It is keyed on the pair of userId and
 * roleId, so the same user and role appear together at most once. Both ids are foreign keys, to
 * User and Role, and createTime records when the link was made. The accessors read and write the
 * fields directly.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 角色用户
 *
 */
@Model(description = "角色用户", updateTime = "2015-04-12 17:37:00")
@PrimaryKey(name = "pk_role_user", fields = {"userId","roleId"})
public class RoleUser {
	/**模型名称*/
	public final static String MODEL_NAME = "RoleUser";
	/**字段名 - 用户编号*/
	public final static String FIELD_USERID = "userId";
	/**字段名 - 角色编号*/
	public final static String FIELD_ROLEID = "roleId";
	/**字段名 - 创建时间*/
	public final static String FIELD_CREATE_TIME = "createTime";
	/**
	 * 用户编号
	 */
	@Field(dataType = DataType.String, description = "用户编号", nullable = false, length = 50)
	@ForeignKey(model = User.class, name = "fk_role_user_user", field = "userid")
	private String userId;
	/**
	 * 角色编号
	 */
	@Field(dataType = DataType.Integer, description = "角色编号", nullable = false, length = 10)
	@ForeignKey(model = Role.class, field = "roleid", name = "fk_role_user_role")
	private int roleId;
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
		// A null or unknown id is accepted here; nothing in this class checks it against User.
		this.userId = userId;
	}
	/**
	 * 获取角色编号
	 * @return	角色编号
	 */
	public int getRoleId() {
		return roleId;
	}
	/**
	 * 设置角色编号
	 * @param roleId	角色编号
	 */
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
	/**
	 * 获取创建时间
	 * @return	创建时间
	 */
	public Date getCreateTime() {
		// Returns null until setCreateTime is called, because no default is set in code.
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
