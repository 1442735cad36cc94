/*
 * Names three ways of comparing two values, as taken by Assert.assertEquals.
 */
package com.calrefen.test;

public enum CompareMode {
	/**
	 * 比较两个值是否指向内存中的同一个对象
	 */
	CompareAddress,
	/**
	 * 比较两个值是否指定内存地址中的内容相同
	 */
	CompareEqual,
	/**
	 * 比较两个值是否相同
	 */
	CompareValue
}
