/*
 * Plain holder for one pay record: shop name, pay number, remark, change date, description and
 * type, log id and user money. Every field, amounts and dates included, is a String that is
 * neither parsed nor checked here. Callers that sort, sum or format these values must convert them
 * and handle null, which any unset field returns.
 */
package com.valmelia.bean;

public class LocalPayInfo {
	private String shopName;
	private String payNum;
	private String remark;
	private String changeDate;
	private String changeDesc;
	private String changeType;
	private String logId;
	private String userMoney;
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getPayNum() {
		return payNum;
	}
	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getChangeDate() {
		return changeDate;
	}
	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}
	public String getChangeDesc() {
		return changeDesc;
	}
	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}
	public String getChangeType() {
		return changeType;
	}
	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}
	public String getLogId() {
		return logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getUserMoney() {
		return userMoney;
	}
	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}
	
	
	
}
