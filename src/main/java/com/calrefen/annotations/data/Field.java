/*
 * Marks a field with column metadata read by reflection at runtime. Only dataType must be given;
 * the other elements default to empty strings, zero, nullable true, no auto-increment, unit Byte
 * and no encryption.
 */
package com.calrefen.annotations.data;

import com.calrefen.data.DataType;
import com.calrefen.data.Encryption;
import com.calrefen.data.Unit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface Field {
	String name() default "";
	String description() default "";
	DataType dataType();
	int length() default 0;
	int scale() default 0;
	boolean nullable() default true;
	boolean isAutoIncrement() default false;
	String defaultValue() default "";
	Unit unit() default Unit.Byte;
	Encryption encryption() default Encryption.None;
}
