/*
 * Lists length units; toString gives the lowercase name, which toUnit matches in any case,
 * returning null when nothing matches.
 */
package com.calrefen.data;

public enum Unit {
    //字节
    Byte,
    //字符
    Char;

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

    public static Unit toUnit(String str) {
        for (Unit unit : Unit.values()) {
            if (unit.toString().equalsIgnoreCase(str)) {
                return unit;
            }
        }
        return null;
    }
}
