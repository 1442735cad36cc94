/*
 * Named long result codes: 101 and 102 for null value and unauthorized, 1001 to 1003 for user
 * login failures.
 */
package com.calrefen;

/**
 * 返回码类
 *
 */
public class ResultCode {

	public static final long NULL_VALUE = 101; //空值

	public static final long UNAUTHORIZED = 102; //未授权

	public static final long USER_NOT_EXISTS = 1001; //用户不存在

	public static final long PASSWORD_ERROR = 1002; //密码错误

	public static final long AUTHENTICATION_FAILED = 1003; //身份验证失败
}
