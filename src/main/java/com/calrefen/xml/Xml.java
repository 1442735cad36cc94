/*
 * Declares a generic static toXML method that returns null for any argument.
 */
package com.calrefen.xml;

public class Xml {
    public static <T> String toXML(T object){
        return null;
    }
}
