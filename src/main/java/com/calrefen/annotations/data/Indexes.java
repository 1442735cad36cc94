/*
 * Groups several Index annotations on one type through its value array, so a single class can
 * declare more than one index.
 */
package com.calrefen.annotations.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface Indexes {
	public abstract Index[] value();
}
