package com.calrefen.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 主键约束
 */
public class PrimaryKey {
    private String name;
    private List<Field> fields = new ArrayList<>();

    public PrimaryKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addField(Field field) {
        if (field != null) {
            field.setPrimaryKey(this);
            fields.add(field);
        }
    }

    public List<Field> getFields() {
        return fields;
    }
}
