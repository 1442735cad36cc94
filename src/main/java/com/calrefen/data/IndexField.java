package com.calrefen.data;

/**
 * 索引字段
 */
public class IndexField {
    private String name;
    private String expression;
    private String order;
    private Field field;
    private Index index;

    public IndexField() {
    }

    public IndexField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setField(Field field) {
        this.field = field;
        linkField();
    }

    void setIndex(Index index) {
        this.index = index;
        linkField();
    }

    /**
     * 字段和所属索引都已知时，把索引记到字段上
     */
    private void linkField() {
        if (field != null && index != null && !field.getIndexes().contains(index)) {
            field.getIndexes().add(index);
        }
    }
}
