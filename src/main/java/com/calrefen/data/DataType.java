/*
 * Names the abstract column types used by the data layer and converts them to and from Java
 * classes and JDBC type codes. getJavaType and getJavaTypeName make the same choice, one as a
 * Class and one as a type name. fromJavaType maps the other way, and toType parses the lowercase
 * form that toString produces.
 */
package com.calrefen.data;

import com.calrefen.log.Logger;

import java.math.BigInteger;
import java.sql.Types;
import java.util.Date;

public enum DataType {
    Object,
    String,
    Date,
    Boolean,
    Integer,
    Float,
    Binary,
    Enum;

    /**
     * Names print in lowercase, so Integer prints as "integer"; toType compares ignoring case, so
     * both forms parse.
     */
    public String toString() {
        return super.toString().toLowerCase();
    }

    public Class<?> getJavaType(int length, int scale) {
        Class<?> c;
        if (this == DataType.String)
            c = String.class;
        else if (this == DataType.Boolean)
            c = Boolean.class;
        else if (this == DataType.Date)
            c = Date.class;
        else if (this == DataType.Float) {
            // Float always widens to Double and logs a warning on every call.
            Logger.warn("Float and dobule not distinction");
            c = Double.class;
        } else if (this == DataType.Binary)
            c = byte[].class;
        else if (this == DataType.Integer) {
            // length picks the narrowest wrapper: below 4 gives Byte, below 6 Short, below 11
            // Integer, and anything else Long; for example, length 10 gives Integer and 11 gives
            // Long.
            c = (length < 4 ? Byte.class : (length < 6 ? Short.class : (length < 11 ? Integer.class : Long.class)));
        } else
            c = Object.class;
        return c;
    }

    public static DataType fromJavaType(Class<?> c) {
        DataType type;
        // Every integral class, BigInteger and (further down) any enum map to Integer, so
        // converting back through getJavaType depends on length, not on the original class.
        if (Long.class.equals(c) || long.class.equals(c) || BigInteger.class.equals(c)) {
            type = DataType.Integer;
        } else if (Integer.class.equals(c) || int.class.equals(c)) {
            type = DataType.Integer;
        } else if (Short.class.equals(c) || short.class.equals(c)) {
            type = DataType.Integer;
        } else if (Byte.class.equals(c) || byte.class.equals(c)) {
            type = DataType.Integer;
        } else if (Double.class.equals(c) || double.class.equals(c)) {
            type = DataType.Float;
        } else if (Float.class.equals(c) || float.class.equals(c)) {
            type = DataType.Float;
        } else if (Boolean.class.equals(c) || boolean.class.equals(c)) {
            type = DataType.Boolean;
        } else if (c.isArray()
                && (c.getComponentType().equals(byte.class) || c.getComponentType().equals(Byte.class))) {
            type = DataType.Binary;
        } else if (Date.class.isAssignableFrom(c)) {
            type = DataType.Date;
        } else {
            if (c.isEnum()) {
                type = DataType.Integer;
            } else {
                // Any class not matched above, including char and Character, becomes String.
                type = DataType.String;
            }
        }
        return type;
    }

    public String getJavaTypeName(int length, int scale) {
        String name;
        if (this == DataType.String)
            name = "String";
        else if (this == DataType.Boolean)
            name = "Boolean";
        else if (this == DataType.Date)
            name = "java.util.Date";
        else if (this == DataType.Float) {
            Logger.warn("Float and dobule not distinction");
            name = "Double";
        } else if (this == DataType.Binary)
            name = "byte[]";
        else if (this == DataType.Integer) {
            // Uses the same length thresholds as getJavaType and returns them as type names.
            name = (length < 4 ? "Byte" : (length < 6 ? "Short" : (length < 11 ? "Integer" : "Long")));
        } else
            name = "Object";
        return name;
    }

    public int toSqlType() {
        // Float maps to DOUBLE, Integer to BIGINT, Date to TIMESTAMP, Binary to BINARY and Boolean
        // to BOOLEAN; String, Object and Enum all fall to VARCHAR.
        return (this == DataType.Float ? Types.DOUBLE
                : (this == DataType.Integer ? Types.BIGINT : (this == DataType.Date ? Types.TIMESTAMP
                : (this == DataType.Binary ? Types.BINARY : (this == DataType.Boolean ? Types.BOOLEAN : Types.VARCHAR)))));
    }

    public static DataType toType(String value) {
        for (DataType type : DataType.values()) {
            if (type.toString().equalsIgnoreCase(value))
                return type;
        }
        // Unknown or null text defaults to String rather than failing.
        return String;
    }
}
