package com.calrefen.annotations.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 索引
 */
@Documented
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface Index {
	/**
	 * 名称
	 * @return
	 */
	public abstract String name();
	/**
	 * 索引类型
	 * @return
	 */
	public abstract String type() default "";
	/**
	 * 是否唯一
	 * @return
	 */
	public abstract boolean isUnique() default false;
	/**
	 * 索引字段
	 * @return
	 */
	public abstract IndexField[] fields();
}
