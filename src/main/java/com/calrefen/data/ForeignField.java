/*
 * Describes a field reached through a foreign key of a model, resolving both the key and the
 * target field lazily by name. getForeignField relies on getForeignKey: it picks the model on the
 * other side of the key from this one and looks up the field named by name there. Both results are
 * cached once found.
 */
package com.calrefen.data;

public class ForeignField {
    private String name;
    private String alias;
    private String foreignKeyName;
    private Model model;
    private ForeignKey foreignKey;
    private Field foreignField;

    public ForeignField(String name, String alias, String foreignKeyName, Model model) {
        this.name = name;
        this.alias = alias;
        this.foreignKeyName = foreignKeyName;
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getForeignKeyName() {
        return foreignKeyName;
    }

    public void setForeignKeyName(String foreignKeyName) {
        this.foreignKeyName = foreignKeyName;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public ForeignKey getForeignKey() {
        // The key is resolved by name from the model's foreign keys on first use. While the lookup
        // yields null it is retried on each call; once set, changing foreignKeyName has no effect
        // until setForeignKey resets it.
        if (foreignKey == null && model != null && foreignKeyName != null) {
            setForeignKey(model.getForeignKeys().get(foreignKeyName));
        }
        return foreignKey;
    }

    public void setForeignKey(ForeignKey foreignKey) {
        this.foreignKey = foreignKey;
    }

    public Field getForeignField() {
        if (this.foreignField == null) {
            ForeignKey foreignKey = this.getForeignKey();
            if (foreignKey == null)
                return null;
            Model foreignModel;
            // Uses an identity comparison: if this model is the key's referencing side, the
            // referenced model is used, otherwise the referencing one.
            if (foreignKey.getFkModel() == this.getModel())
                foreignModel = foreignKey.getPkModel();
            else
                foreignModel = foreignKey.getFkModel();
            if (foreignModel != null) {
                // The field is looked up by this object's name, not its alias; a null result is
                // not cached, so later calls look again.
                this.foreignField = foreignModel.getField(this.getName());
            }
        }
        return foreignField;
    }

    public void setForeignField(Field foreignField) {
        this.foreignField = foreignField;
    }
}
