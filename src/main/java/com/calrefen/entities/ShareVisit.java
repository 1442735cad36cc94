package com.calrefen.entities;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.ForeignKey;
import com.calrefen.annotations.data.Model;
import com.calrefen.annotations.data.PrimaryKey;
import com.calrefen.data.DataType;

import java.util.Date;

/**
 * 分享访问
 *
 */
@Model(description = "分享访问", updateTime = "2026-12-19 00:00:00")
@PrimaryKey(name = "pk_share_visit", fields = "shareVisitId")
public class ShareVisit {
	/**模型名称*/
	public final static String MODEL_NAME = "ShareVisit";
	/**字段名 - 分享访问编号*/
	public final static String FIELD_SHARE_VISITID = "shareVisitId";
	/**字段名 - 分享编号*/
	public final static String FIELD_SHAREID = "shareId";
	/**字段名 - 分享用户编号*/
	public final static String FIELD_USERID = "userId";
	/**字段名 - 用户浏览器信息*/
	public final static String FIELD_USER_AGENT = "userAgent";
	/**字段名 - 创建时间*/
	public final static String FIELD_CREATE_TIME = "createTime";
	/**
	 * 分享访问编号
	 */
	@Field(dataType = DataType.Integer, description = "分享访问编号", nullable = false, isAutoIncrement = true,length=16)
	private long shareVisitId;
	/**
	 * 分享编号
	 */
	@ForeignKey(model=Share.class,field="shareId",name="fk_share_visit_share")
	@Field(dataType = DataType.Integer, description = "分享编号", nullable = false, length = 16)
	private long shareId;
	/**
	 * 用户编号
	 */
	@ForeignKey(model=User.class,field="userId",name="fk_share_visit_user")
	@Field(dataType = DataType.String, description = "分享用户编号", nullable = false, length = 50)
	private String userId;
	/**
	 * 用户浏览器信息
	 */
	@Field(dataType = DataType.String, description = "用户浏览器信息", length = 500)
	private String userAgent;
	/**
	 * 创建时间
	 */
	@Field(dataType = DataType.Date, description = "创建时间", defaultValue = "now()", nullable = false)
	private Date createTime;
	
	/**
	 * 获取分享访问编号
	 * @return 分享访问编号
	 */
	public long getShareVisitId() {
		return shareVisitId;
	}
	/**
	 * 设置分享访问编号
	 * @param shareVisitId 分享访问编号
	 */
	public void setShareVisitId(long shareVisitId) {
		this.shareVisitId = shareVisitId;
	}
	/**
	 * 获取分享编号
	 * @return 分享编号
	 */
	public long getShareId() {
		return shareId;
	}
	/**
	 * 设置分享编号
	 * @param shareId 分享编号
	 */
	public void setShareId(long shareId) {
		this.shareId = shareId;
	}
	/**
	 * 获取分享用户编号
	 * @return 分享者编号
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * 设置分享用户编号
	 * @param userId 分享用户编号
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * 获取访问者浏览器信息
	 * @return 用户浏览器信息
	 */
	public String getUserAgent() {
		return userAgent;
	}
	/**
	 * 设置访问者浏览器信息
	 * @param userAgent 用户浏览器信息
	 */
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	/**
	 * 获取访问时间
	 * @return 访问时间
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * 设置访问时间
	 * @param createTime 访问时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
}
