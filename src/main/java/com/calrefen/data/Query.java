package com.calrefen.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 命名查询：查询文本或存储过程及其参数
 */
public class Query {
    private QueryType type;
    private String name;
    private String text;
    private List<Parameter> parameters = new ArrayList<>();
    private Provider provider;

    public Query() {
    }

    public Query(QueryType type, String name) {
        this.type = type;
        this.name = name;
    }

    public Query(QueryType type, String name, String text) {
        this(type, name);
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public QueryType getType() {
        return type;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void addParameter(Parameter parameter) {
        parameters.add(parameter);
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }
}
