package com.calrefen.web;

/**
 * 请求方法
 * 
 *
 */
public enum HttpMethod {
	/**
	 * 访问
	 */
	GET, 
	
	/**
	 * 提交
	 */
	POST
}
