/*
 * Checked exception that the operators and Expression throw when a calculation fails, with one
 * shared message.
 */
package com.calrefen.code;

public class CalculateException extends Exception {
    public final static String INCORRECT_CALCULATION_OBJECTS="Incorrect calculation objects.";

    public CalculateException(String message) {
        super(message);
    }
}
