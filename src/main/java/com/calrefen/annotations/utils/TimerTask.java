/*
 * Runtime schedule description for a type. Calendar fields, start and end times, name and data are
 * strings, repeating and interval are ints, and isDaemon is a flag. Every element defaults to
 * empty, zero or false, so the annotation may be applied bare.
 */
package com.calrefen.annotations.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface TimerTask {
	String months() default "";
	String weeks() default "";
	String hours() default "";
	String days() default "";
	int repeating() default 0;
	int interval() default 0;
    String years() default "";
    boolean isDaemon() default false;
    String startTime() default "";
    String endTime() default "";
    String minutes() default "";
    String name() default "";
    String data() default "";
}
