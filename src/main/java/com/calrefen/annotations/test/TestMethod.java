/*
 * Declares expectations for a method's return value as boolean checks, null checks or a list of
 * expected strings, plus string parameters, a name and a tested flag. Every element defaults to
 * false or empty.
 */
package com.calrefen.annotations.test;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface TestMethod {
	boolean asssertReturnTrue() default false; 
    boolean asssertReturnFalse() default false;
    boolean assertReturnNotNull() default false;
    boolean assertReturnNull() default false;
    String[] assertReturn() default {};
	String[] parameters() default {};
	String name() default "";
	boolean isTested() default false;
}
