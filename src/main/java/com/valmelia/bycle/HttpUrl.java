package com.valmelia.bycle;

/**
 * 电动车防盗接口的参数名与应答字段名
 */
public class HttpUrl {
	/** 请求参数：应用（区域）标识 */
	public static final String appid = "appid";
	/** 请求参数：用户手机号 */
	public static final String userPhone = "userPhone";
	/** 应答字段：结果码 */
	public static final String resCode = "resCode";
	/** 结果码：成功 */
	public static final String resultOk = "200";
	/** 应答字段：用户是否登记了电动车 */
	public static final String userStatus = "userStatus";
	/** 用户状态：已登记 */
	public static final String resultStatus = "1";
}
