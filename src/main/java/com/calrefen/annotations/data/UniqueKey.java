package com.calrefen.annotations.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 唯一键
 */
@Documented
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@Inherited
@Target(value = { ElementType.TYPE })
public @interface UniqueKey {
	/**
	 * 名称
	 * @return
	 */
	public abstract String name();
	/**
	 * 字段
	 * @return
	 */
	public abstract String[] fields();
}
