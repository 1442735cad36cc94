package com.calrefen.data;

/**
 * 查询或存储过程的参数
 */
public class Parameter {
    public enum Direction {
        Input, Output
    }

    private String name;
    private Object value;
    private String defaultValue;
    private DataType type;
    private int length;
    private Class<?> entityType;
    private Direction direction = Direction.Input;

    public Parameter() {
    }

    public Parameter(String name, Object value, DataType type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public Parameter(String name, Object value, DataType type, int length) {
        this(name, value, type);
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public void setEntityType(Class<?> entityType) {
        this.entityType = entityType;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }
}
