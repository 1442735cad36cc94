package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

/**
 * 角色
 *
 */
@Model(description = "角色")
@PrimaryKey(name = "pk_role", fields = "roleId")
public class Role {
	/**
	 * 角色编号
	 */
	@Field(dataType = DataType.Integer, description = "角色编号", nullable = false, isAutoIncrement = true, length = 10)
	private int roleId;
	/**
	 * 名称
	 */
	@Field(dataType = DataType.String, description = "名称", nullable = false, length = 50)
	private String name;
}
