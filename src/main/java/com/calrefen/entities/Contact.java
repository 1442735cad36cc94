package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Ignore;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 联系人
 *
 */
@Model(name = "Contact", description = "联系人")
@PrimaryKey(name = "pk_contact", fields = { "ownerUserId", "contactUserId" })
public class Contact {
	/**
	 * 所有者用户编号
	 */
	@Field(dataType = DataType.String, description = "所有者用户编号", nullable = false, length = 50)
	@ForeignKey(name = "fk_contact_owner", model = User.class, field = "userId")
	private String ownerUserId;
	/**
	 * 联系人用户编号
	 */
	@Field(dataType = DataType.String, description = "联系人用户编号", nullable = false, length = 50)
	@ForeignKey(name = "fk_contact_user", model = User.class, field = "userId")
	private String contactUserId;
	/**
	 * 联系人分组编号
	 */
	@Field(dataType = DataType.Integer, description = "联系人分组编号", length = 10)
	@ForeignKey(name = "fk_contact_group", model = ContactGroup.class, field = ContactGroup.FIELD_GROUPID)
	private Integer groupId;
	/**
	 * 分组名称（添加时按名称找分组）
	 */
	@Ignore
	private String groupName;
	/**
	 * 是否删除
	 */
	@Field(dataType = DataType.Boolean, description = "是否删除", nullable = false, defaultValue = "false")
	private boolean isDeleted;
	/**
	 * 创建时间
	 */
	@Field(dataType = DataType.Date, description = "创建时间", nullable = false, defaultValue = "now()")
	private Date createTime;

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
