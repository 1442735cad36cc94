package com.valmelia.bean;

/**
 * 访问量应答：returnCode 为 0 时 data 为总访问量
 */
public class Pvbean {
	private String returnCode;
	private String data;

	public String getReturnCode() { return returnCode; }
	public void setReturnCode(String returnCode) { this.returnCode = returnCode; }
	public String getData() { return data; }
	public void setData(String data) { this.data = data; }
}
