package com.calrefen.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 索引
 */
public class Index {
    private String name;
    private String type;
    private boolean unique;
    private Model model;
    private String modelName;
    private List<IndexField> fields = new ArrayList<>();

    public Index() {
    }

    public Index(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<IndexField> getFields() {
        return fields;
    }

    public void addField(IndexField field) {
        field.setIndex(this);
        fields.add(field);
    }
}
