/*
 * Runtime marker for fields, types or methods that carries an optional name and two flags:
 * useGetMethod, off by default, and serialize, on by default.
 */
package com.calrefen.annotations.javascript;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD, ElementType.TYPE, ElementType.METHOD })
public @interface Expose {
	boolean useGetMethod() default false;
	boolean serialize() default true;
	String name() default "";
}
