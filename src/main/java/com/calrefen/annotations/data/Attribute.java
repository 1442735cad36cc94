/*
 * Attaches a custom name and value pair to a type. Runtime retention makes it readable by
 * reflection, and @Inherited lets subclasses of an annotated class report it too.
 */
package com.calrefen.annotations.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义属性
 */
@Documented
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@Inherited
@Target(value = { ElementType.TYPE })
public @interface Attribute {
	public abstract String name();

	public abstract String value();
}
