package com.calrefen.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 唯一约束
 */
public class UniqueKey {
    private String name;
    private List<Field> fields = new ArrayList<>();

    public UniqueKey() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addField(Field field) {
        if (field != null) {
            field.setUniqueKey(this);
            fields.add(field);
        }
    }

    public List<Field> getFields() {
        return fields;
    }
}
