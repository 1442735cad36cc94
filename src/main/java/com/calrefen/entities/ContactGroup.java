/*
 * Holds one contact group belonging to a user, mapped to the contactGroup model. groupId is
 * flagged auto-increment, userId points at User.userId, and count and sorting carry a column
 * default of 0. The class only stores values: nothing here applies DEFAULT_GROUP_NAME to a new
 * group or keeps count in step with the group's members.
 */
package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 联系人分组，新创建的分组为“我的好友”
 * 
 */
@Model(description = "联系人", name = "contactGroup")
@PrimaryKey(fields = "groupId", name = "pk_contact_group")
public class ContactGroup {
	/**
	 * 新建联系人分组时的缺省名称
	 */
	public static final String DEFAULT_GROUP_NAME = "我的好友";
	/**
	 * Each FIELD_ constant equals the name of the matching field below, so rename both together.
	 */
	public static final String MODEL_NAME = "ContactGroup";
	public static final String FIELD_GROUPID = "groupId";
	public static final String FIELD_USERID = "userId";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_COUNT = "count";
	public static final String FIELD_SORTING = "sorting";
	public static final String FIELD_CREATETIME = "createTime";

	/**
	 * 联系人分组编号
	 */
	@Field(description = "联系人分组编号", dataType = DataType.Integer, length = 10, isAutoIncrement = true, nullable = false)
	private Integer groupId;

	/**
	 * 成员数量
	 */
	@Field(description = "成员数量", dataType = DataType.Integer, length = 10, nullable = false, defaultValue = "0")
	private int count;

	/**
	 * 联系人用户编号
	 */
	@Field(description = "联系人用户编号", dataType = DataType.String, length = 50, nullable = true)
	@ForeignKey(name = "pk_contact_group_user", model = User.class, field = "userId")
	private String userId;

	/**
	 * 分组名称
	 */
	@Field(description = "分组名称", dataType = DataType.String, length = 50, nullable = false)
	private String name;

	/**
	 * 排序
	 */
	@Field(description = "排序", dataType = DataType.Integer, length = 10, nullable = false, defaultValue = "0")
	private Integer sorting;

	/**
	 * 创建时间
	 */
	@Field(description = "创建时间", dataType = DataType.Date, nullable = false, defaultValue = "now()")
	private Date createTime;

	/**
	 * 获取：联系人分组编号
	 */
	public Integer getGroupId() {
		// groupId is an Integer, so it stays null until set, for instance before a generated value
		// has been assigned back; count is a primitive int and starts at 0.
		return groupId;
	}

	/**
	 * 设置：联系人分组编号
	 */
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	/**
	 * 获取：联系人用户编号
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置：联系人用户编号
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取：分组名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置：分组名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取：成员数量
	 */
	public int getCount() {
		// Returns the stored number as set; nothing here recounts members, so the value is only as
		// current as the last setCount call.
		return count;
	}

	/**
	 * 设置：成员数量
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 获取：排序
	 */
	public Integer getSorting() {
		// Returns null if never set, since sorting is an Integer; the defaultValue of 0 in the
		// annotation is not applied to the Java field.
		return sorting;
	}

	/**
	 * 设置：排序
	 */
	public void setSorting(Integer sorting) {
		this.sorting = sorting;
	}

	/**
	 * 获取：创建时间
	 */
	public Date getCreateTime() {
		// Returns null until set; the "now()" default exists only as annotation metadata.
		return createTime;
	}

	/**
	 * 设置：创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
