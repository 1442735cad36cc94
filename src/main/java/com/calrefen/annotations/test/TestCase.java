/*
 * Points a method or type at a class, and optionally at a method name within it, readable at
 * runtime.
 */
package com.calrefen.annotations.test;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD, ElementType.TYPE })
public @interface TestCase {
	Class<?> value();
	String method() default "";
}
