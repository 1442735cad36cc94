package com.calrefen.annotations.web;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数映射
 */
@Documented
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@Target(value = {  ElementType.PARAMETER })
public @interface ParameterMapping {
	/**
	 * 默认值
	 * @return
	 */
	public abstract String defaultValue() default "";
	/**
	 * 允许空值
	 * @return
	 */
	public abstract boolean nullable() default true;
    /**
     * 是否对该参数进行XSS防护过滤
     * @return
     * {@value false}为禁止XSS防护
     * {@value true}开启XSS防护
     */
    public abstract  boolean xssEncode() default true;
}
