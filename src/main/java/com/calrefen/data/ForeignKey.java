package com.calrefen.data;

import java.sql.SQLException;

/**
 * 外键约束；Import 表示当前模型为主表，Export 表示当前模型为外表
 */
public class ForeignKey {
    public enum Type {
        Import, Export
    }

    private String fkName;
    private String pkName;
    private String pkModelName;
    private String pkFieldName;
    private String fkModelName;
    private String fkFieldName;
    private short updateRule;
    private short deleteRule;
    private Type type;
    private Model pkModel;
    private Field pkField;
    private Model fkModel;
    private Model model;

    public ForeignKey(String fkName, String pkName, String pkModelName, String pkFieldName, String fkModelName,
                      String fkFieldName, short updateRule, short deleteRule, Type type) {
        this.fkName = fkName;
        this.pkName = pkName;
        this.pkModelName = pkModelName;
        this.pkFieldName = pkFieldName;
        this.fkModelName = fkModelName;
        this.fkFieldName = fkFieldName;
        this.updateRule = updateRule;
        this.deleteRule = deleteRule;
        this.type = type;
    }

    public ForeignKey(String name, Model pkModel, Field pkField, Model fkModel, Field fkField, Model model) {
        this(name, null, pkModel.getName(), pkField != null ? pkField.getName() : null, fkModel.getName(),
                fkField.getName(), (short) 0, (short) 0, model == pkModel ? Type.Import : Type.Export);
        setPkModel(pkModel);
        setPkField(pkField);
        setFkModel(fkModel);
        setFkField(fkField);
        setModel(model);
    }

    public Type getType() {
        return type;
    }

    public String getFkName() {
        return fkName;
    }

    public void setFkName(String fkName) {
        this.fkName = fkName;
    }

    public String getPkName() {
        return pkName;
    }

    public String getPkModelName() {
        return pkModelName;
    }

    public String getPkFieldName() {
        return pkFieldName;
    }

    public String getFkModelName() {
        return fkModelName;
    }

    public String getFkFieldName() {
        return fkFieldName;
    }

    public short getUpdateRule() {
        return updateRule;
    }

    public short getDeleteRule() {
        return deleteRule;
    }

    public Model getPkModel() {
        if (pkModel == null) {
            pkModel = findModel(pkModelName);
        }
        return pkModel;
    }

    public void setPkModel(Model pkModel) {
        this.pkModel = pkModel;
    }

    public Field getPkField() {
        if (pkField == null && getPkModel() != null) {
            pkField = getPkModel().getField(pkFieldName);
        }
        return pkField;
    }

    public void setPkField(Field pkField) {
        this.pkField = pkField;
    }

    public Model getFkModel() {
        if (fkModel == null) {
            fkModel = findModel(fkModelName);
        }
        return fkModel;
    }

    public void setFkModel(Model fkModel) {
        this.fkModel = fkModel;
    }

    public void setFkField(Field fkField) {
        if (fkField != null) {
            fkField.setForeignKey(this);
        }
    }

    public void setModel(Model model) {
        this.model = model;
    }

    /**
     * 通过当前模型的数据提供程序按名称找到关联的另一个模型
     */
    private Model findModel(String name) {
        try {
            return model != null && model.getProvider() != null ? model.getProvider().getModel(name) : null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to look up model: " + name, e);
        }
    }
}
