package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 分享
 *
 */
@Model(description = "分享")
@PrimaryKey(name = "pk_share", fields = "shareId")
public class Share {
	/**
	 * 分享编号
	 */
	@Field(dataType = DataType.Integer, description = "分享编号", nullable = false, isAutoIncrement = true, length = 16)
	private long shareId;
	/**
	 * 分享用户编号
	 */
	@Field(dataType = DataType.String, description = "分享用户编号", nullable = false, length = 50)
	@ForeignKey(model = User.class, field = "userId", name = "fk_share_user")
	private String userId;
	/**
	 * 分享地址
	 */
	@Field(dataType = DataType.String, description = "分享地址", length = 500)
	private String url;
	/**
	 * 创建时间
	 */
	@Field(dataType = DataType.Date, description = "创建时间", defaultValue = "now()", nullable = false)
	private Date createTime;
}
