/*
 * Maps a type or method to request paths and HTTP methods, with permission rules, an override flag
 * and an XSS-encoding flag that is on by default. Paths, methods and permissions all default to
 * empty arrays, and runtime retention lets reflection read the whole mapping.
 */
package com.calrefen.annotations.web;

import com.calrefen.annotations.Permission;
import com.calrefen.web.HttpMethod;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD,ElementType.TYPE })
public @interface RequestMapping {
	public abstract String[] value() default {};
	public abstract HttpMethod[] method() default {};
	/**
	 * 权限
	 * @return
	 */
	public abstract Permission[] permissions() default {};
	/**
	 * 是否覆盖父类方法
	 * @return
	 */
	public boolean override() default false;
    /**
     * 是否对该请求下的所有参数进行XSS防护过滤
     * @return
     * {@value false}为禁止XSS防护
     * {@value true}开启XSS防护
     */
    public abstract  boolean xssEncode() default true;
}
