package com.calrefen.annotations.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface Model {
	/**
	 * 模型名称
	 * @return 名称
	 */
	public abstract String name() default "";
	/**
	 * 模型描述
	 * @return 描述
	 */
	public abstract String description() default "";
	/**
	 * 模型类型
	 * @return 类型
	 */
	public abstract String type() default "";
	/**
	 * 更新时间字段
	 * @return 字段名称
	 */
	public abstract String updateTime() default "";
	/**
	 * 自定义属性
	 * @return 属性
	 */
	public abstract Attribute[] attributes() default {};
	
	public abstract boolean inherited() default true;
}
