package com.calrefen.entities;

import com.calrefen.annotations.data.Attribute;
import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

/**
 * 功能模块（树形）
 *
 */
@Model(name = "Module", description = "功能模块", type = com.calrefen.data.Model.TYPE_TREE, attributes = {
		@Attribute(name = com.calrefen.data.Model.ATTR_TREE_ID, value = "moduleId"),
		@Attribute(name = com.calrefen.data.Model.ATTR_TREE_PARENTID, value = "parentId"),
		@Attribute(name = com.calrefen.data.Model.ATTR_TREE_LEVEL_CODE, value = "levelCode") })
@PrimaryKey(name = "pk_module", fields = "moduleId")
public class Module {
	/**
	 * 模块编号
	 */
	@Field(dataType = DataType.Integer, description = "模块编号", nullable = false, isAutoIncrement = true, length = 10)
	@ForeignKey(name = "fk_user_permission_module", model = UserPermission.class, field = "moduleId", direction = ForeignKey.Direction.Output)
	private int moduleId;
	/**
	 * 上级模块编号
	 */
	@Field(dataType = DataType.Integer, description = "上级模块编号", nullable = false, defaultValue = "0", length = 10)
	private int parentId;
	/**
	 * 名称
	 */
	@Field(dataType = DataType.String, description = "名称", nullable = false, length = 50)
	private String name;
	/**
	 * 层级编码
	 */
	@Field(dataType = DataType.String, description = "层级编码", length = 100)
	private String levelCode;
	/**
	 * 是否显示
	 */
	@Field(dataType = DataType.Boolean, description = "是否显示", nullable = false, defaultValue = "true")
	private boolean visible;
	/**
	 * 排序
	 */
	@Field(dataType = DataType.Integer, description = "排序", nullable = false, defaultValue = "0", length = 10)
	private int sorting;
	/**
	 * 是否删除
	 */
	@Field(dataType = DataType.Boolean, description = "是否删除", nullable = false, defaultValue = "false")
	private boolean isDeleted;

	public int getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}
}
