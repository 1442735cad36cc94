package com.calrefen.data;

import com.calrefen.Error;
import com.calrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型字段（数据表的列）；私有字段名由 Json 读写列注释时按名称引用
 */
public class Field {
    private String name;
    private String alias;
    private DataType type;
    private int length;
    private int scale;
    private boolean nullable = true;
    private String defaultValue;
    private String description;
    private Unit unit = Unit.Byte;
    private Encryption encryption = Encryption.None;
    private boolean isAutoIncrement;
    private List<EnumItem> enumItems;
    private Model model;
    private PrimaryKey primaryKey;
    private ForeignKey foreignKey;
    private UniqueKey uniqueKey;
    private List<Index> indexes;

    public Field() {
    }

    public Field(String name, DataType type, Model model) {
        this.name = name;
        this.type = type;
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

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public Encryption getEncryption() {
        return encryption;
    }

    public void setEncryption(Encryption encryption) {
        this.encryption = encryption;
    }

    public boolean isAutoIncrement() {
        return isAutoIncrement;
    }

    public void setAutoIncrement(boolean autoIncrement) {
        this.isAutoIncrement = autoIncrement;
    }

    public List<EnumItem> getEnumItems() {
        return enumItems;
    }

    public void addEnumItem(EnumItem enumItem) {
        if (enumItems == null) {
            enumItems = new ArrayList<>();
        }
        enumItems.add(enumItem);
    }

    public Model getModel() {
        return model;
    }

    public PrimaryKey getPrimaryKey() {
        return primaryKey;
    }

    void setPrimaryKey(PrimaryKey primaryKey) {
        this.primaryKey = primaryKey;
    }

    public ForeignKey getForeignKey() {
        return foreignKey;
    }

    void setForeignKey(ForeignKey foreignKey) {
        this.foreignKey = foreignKey;
    }

    public UniqueKey getUniqueKey() {
        return uniqueKey;
    }

    void setUniqueKey(UniqueKey uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public List<Index> getIndexes() {
        if (indexes == null) {
            indexes = new ArrayList<>();
        }
        return indexes;
    }

    /**
     * 是否为树形模型的层级编码字段（由数据库生成）
     */
    public boolean isLevelCode() {
        return model != null && name != null && name.equalsIgnoreCase(model.getAttributes().get(Model.ATTR_TREE_LEVEL_CODE));
    }

    public Class<?> getJavaType() {
        return type.getJavaType(length, scale);
    }

    public String getJavaTypeName() {
        return type.getJavaTypeName(length, scale);
    }

    /**
     * 检测字段值是否合法
     *
     * @param value 字段值
     * @return 错误信息，合法时为 null
     */
    public Error validate(Object value) {
        String title = StringUtils.isBlankString(description) ? name : StringUtils.getFirstLine(description);
        if ((value == null || "".equals(value)) && !nullable && !isAutoIncrement && StringUtils.isNullOrEmpty(defaultValue)) {
            return new Error(String.format("%s不能为空", title));
        }
        if (value instanceof String && type == DataType.String && length > 0 && ((String) value).length() > length) {
            return new Error(String.format("%s的长度不能超过%d", title, length));
        }
        return null;
    }
}
