/*
 * Holds the in-memory definition of a data model: its named fields, its primary, foreign and
 * unique keys, its indexes and its extension attributes, tied to a Provider that supplies defaults
 * for the table prefix and table name. A model is built in one of three ways: by hand through the
 * add methods, from an XML file by load, or by reflecting over an annotated entity class in
 * fromClass. createDocument turns the same state back into XML. toXML returns that XML as text,
 * and save writes it under the provider's models directory, so load and save use one element
 * layout. validate checks a submitted map against the field definitions, and generateClass emits
 * Java source for an entity class with matching properties.
 */
package com.calrefen.data;

import com.calrefen.Result;
import com.calrefen.annotations.data.Ignore;
import com.calrefen.annotations.javascript.Expose;
import com.calrefen.javascript.Json;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.DateUtils;
import com.calrefen.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * Field lookups go through two case-insensitive maps kept beside the ordered fields list. The list
 * fixes the order of output in XML and generated code, while the maps serve getField. Key and
 * index collections are lists and attributes is a LinkedHashMap, so all of them keep insertion
 * order.
 */
public class Model {

	/**
	 * 模型目录名
	 */
	public static final String DIRECTORY = "models";

	public static final String ATTR_USER_CREATER = "creater";

	public static final String ATTR_USER_MODIFIER = "modifier";

	public static final String ATTR_TREE_ID = "treeId";

	public static final String ATTR_TREE_NAME = "treeName";

	public static final String ATTR_TREE_PARENTID = "treeParentId";

	public static final String ATTR_TREE_ROOTID = "treeRootId";

	public static final String ATTR_TREE_LEVEL = "treeLevel";

	public static final String ATTR_TREE_LEVEL_SEPARATOR = "treeLevelSeparator";

	public static final String ATTR_TREE_LEVEL_CODE = "treeLevelCode";

	public static final String ATTR_TREE_CHILD_NODE = "treeChildNode";

	public static final String ATTR_TREE_LEVEL_WIDTH = "treeLevelWidth";

	public static final String TYPE_TREE = "tree";

	/**
	 * 模型名称
	 */
	private String name;

	/**
	 * 模型描述
	 */
	private String description;

	/**
	 * 模型所属的数据连接
	 */
	@Expose(serialize = false)
	private Provider provider;

	/**
	 * 表前缀
	 */
	private String prefix;
	/**
	 * 更新时间
	 */
	public Date updateTime;
	/**
	 * 模型关联的数据表名称
	 */
	private String tableName;
	/**
	 * 得到模型所有的字段
	 */
	@Expose(serialize = false)
	private Map<String, Field> fieldMap; // 字段的 Map(key=字段名称,value=字段对象)
	/**
	 * 字段别名
	 */
	@Expose(serialize = false)
	private Map<String, Field> aliasMap;

	/**
	 * 模型上定义的字段列表
	 */
	private List<Field> fields;

	/**
	 * Each entry groups its fields under one name; addPrimaryKey(String, String) finds an entry by
	 * name, ignoring case, and appends to it.
	 */
	private List<PrimaryKey> primaryKeys; // 主键

	/**
	 * foreignKeyMap and foreignKeyList receive every foreign key together. The map is keyed by
	 * constraint name ignoring case, so a repeated name replaces the map entry while the list
	 * keeps both keys.
	 */
	@Expose(serialize = false)
	private Map<String, ForeignKey> foreignKeyMap; // 外键

	/**
	 * Insertion-ordered collection read by createDocument, so foreign keys are written in the
	 * order they were added.
	 */
	private List<ForeignKey> foreignKeyList; // 外键

	/**
	 * Fields declared only as a reference through a named foreign key. They are kept out of
	 * fieldMap, so getField and validate never see them, and they are written back as field
	 * elements carrying a foreign-key attribute.
	 */
	private List<ForeignField> foreignFields; // 外键关联字段

	private List<UniqueKey> uniqueKeys; // 唯一键

	private List<Index> indexes; // 索引

	private String type; // 模型类型

	/**
	 * 实体类型
	 */
	private Class<?> entityType = null;

	/**
	 * 得到模型的扩展属性列表
	 */
	private Map<String, String> attributes;

	/**
	 * 
	 * 模型
	 */
	public Model() {
		// Case-insensitive keys make getField("USERNAME") and getField("userName") resolve to the
		// same field, and make addField treat names that differ only in case as duplicates.
		this.fieldMap = new CaseInsensitiveMap<String, Field>();
		this.aliasMap = new CaseInsensitiveMap<String, Field>();
		this.fields = new ArrayList<Field>();
		this.primaryKeys = new ArrayList<PrimaryKey>();
		this.foreignKeyMap = new CaseInsensitiveMap<String, ForeignKey>();
		this.foreignKeyList = new ArrayList<ForeignKey>();
		this.foreignFields = new ArrayList<ForeignField>();
		this.uniqueKeys = new ArrayList<UniqueKey>();
		this.indexes = new ArrayList<Index>();
		// LinkedHashMap keeps extension attributes in the order they were set or read, which is
		// the order createDocument writes them.
		this.attributes = new LinkedHashMap<String, String>();
	}

	/**
	 * 
	 * 创建指定名称的模型
	 * 
	 * @param name 模型名称
	 */
	public Model(String name) {
		// Delegates to the no-arg constructor first so every collection is allocated before the
		// name is stored.
		this();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 得到模型所属的数据连接
	 * 
	 * @return the provider
	 */
	public Provider getProvider() {
		// Callers get Database's default provider when none was set; createDocument and
		// getTableName read the raw field instead, so they can tell an explicit provider from this
		// fallback.
		return this.provider != null ? this.provider : Database.getDefaultProvider();
	}

	/**
	 * 设置模型所属的数据连接
	 * 
	 * @param provider the provider to set
	 */
	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	/**
	 * 得到模型的表前缀
	 * 
	 * @return the prefix
	 */
	public String getPrefix() {
		// A null prefix means inherit the provider's prefix, taken through getProvider and so
		// possibly from the default provider. An empty string counts as a real prefix and is
		// returned as is.
		return this.prefix != null ? this.prefix : this.getProvider().getPrefix();
	}

	/**
	 * 设置模型的表前缀
	 * 
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * 增加一个字段对象
	 * 
	 * @param field 要增加的字段
	 */
	public void addField(Field field) {
		// Names are compared ignoring case, so a second field whose name matches an existing one
		// in any case is dropped silently and the first definition wins.
		if (!this.fieldMap.containsKey(field.getName())) {
			this.fieldMap.put(field.getName(), field);
			this.fields.add(field);
			// Only a non-empty alias is indexed; a later field with the same alias replaces the
			// earlier alias mapping, while both fields stay in the list.
			if (field.getAlias() != null && !field.getAlias().isEmpty()) {
				this.aliasMap.put(field.getAlias(), field);
			}
		}
	}

	/**
	 * 根据字段名称找到对应的字段对象
	 * 
	 * @param fieldName 字段名称
	 * @return 字段对象
	 */
	public Field getField(String fieldName) {
		Field field = null;
		// A null or empty name returns null without touching either map.
		if (!StringUtils.isNullOrEmpty(fieldName)) {
			// Strips any run of leading or trailing single quotes, double quotes and whitespace,
			// so the input 'user_name' followed by a space is looked up as user_name.
			String name = fieldName.replaceAll("^['\"\\s]+|['\"\\s]+$", "");
			// Real names take priority over aliases: if one field's alias equals another field's
			// name, the field with that name is returned.
			if (this.fieldMap.containsKey(name)) {
				field = this.fieldMap.get(name);
			} else if (this.aliasMap.containsKey(name)) {
				field = this.aliasMap.get(name);
			}
		}
		return field;
	}

	/**
	 * 得到模型上定义的字段列表
	 * 
	 * @return 字段列表
	 */
	public List<Field> getFields() {
		return this.fields;
	}

	/**
	 * 增加一个主字段
	 * 
	 * @param pkName    主键名称
	 * @param fieldName 要增加的子键字段
	 */
	public void addPrimaryKey(String pkName, String fieldName) {
		// An unknown field name is ignored, so no key is created when none of its fields exist.
		Field field = this.getField(fieldName);
		if (field != null) {
			PrimaryKey primaryKey = null;
			// Reuses an existing key whose name matches ignoring case, so repeated calls for one
			// composite key append to a single PrimaryKey. load makes one such call per field
			// element, and this gathers them back into one key.
			for (PrimaryKey pk : this.primaryKeys) {
				if (pk.getName().equalsIgnoreCase(pkName)) {
					primaryKey = pk;
					break;
				}
			}
			if (primaryKey == null) {
				primaryKey = new PrimaryKey(pkName);
				this.primaryKeys.add(primaryKey);
			}
			// Columns are appended in call order, which becomes the column order of the key.
			primaryKey.addField(field);
		}
	}

	/**
	 * 添加一个主键
	 * 
	 * @param primaryKey The primaryKey to add
	 */
	public void addPrimaryKey(PrimaryKey primaryKey) {
		// Unlike the name-based overload, this appends without checking for an existing key of the
		// same name.
		this.primaryKeys.add(primaryKey);
	}

	/**
	 * 得到模型上定义的主键列表
	 * 
	 * @return the primaryKeys
	 */
	public List<PrimaryKey> getPrimaryKeys() {
		return primaryKeys;
	}

	/**
	 * 增加一个外键值
	 * 
	 * @param fkName         外键约束名称
	 * @param pkName         对应主键的名称
	 * @param pkModelName    对应的主表对象名称
	 * @param pkFieldName    主表的主键字段名称
	 * @param fkModelName    外表的表对象名称
	 * @param fkFieldName    外表的外键字段名称
	 * @param updateRule     更新时的规则
	 * @param deleteRule     删除时的规则
	 */
	public void addForeignKey(String fkName, String pkName, String pkModelName, String pkFieldName, String fkModelName,
			String fkFieldName, short updateRule, short deleteRule) {
		// The direction is judged from this model's point of view: Import when this model is the
		// referenced primary-key side, and Export otherwise, including when neither side names
		// this model.
		ForeignKey.Type type = null;
		if (pkModelName.equalsIgnoreCase(this.getName())) {
			type = ForeignKey.Type.Import;
		} else {
			type = ForeignKey.Type.Export;
		}
		ForeignKey foreignkey = new ForeignKey(fkName, pkName, pkModelName, pkFieldName, fkModelName, fkFieldName,
				updateRule, deleteRule, type);
		// Only the side that names this model is resolved to live objects; the other side stays as
		// names. For a self reference both names match, and the else-if fills only the primary-key
		// side.
		if (pkModelName.equalsIgnoreCase(this.getName())) {
			foreignkey.setPkModel(this);
			// getField returns null for a field not yet added, so fields must exist before foreign
			// keys are declared. This is why load reads field elements before foreign-key
			// elements.
			foreignkey.setPkField(this.getField(pkFieldName));
		} else if (fkModelName.equalsIgnoreCase(this.getName())) {
			foreignkey.setFkModel(this);
			foreignkey.setFkField(this.getField(fkFieldName));
		}
		foreignkey.setModel(this);
		this.foreignKeyList.add(foreignkey);
		this.foreignKeyMap.put(fkName, foreignkey);
	}

	/**
	 * 增加一个外键值
	 * 
	 * @param foreignKey 要增加的外键对象
	 */
	public void addForeignKey(ForeignKey foreignKey) {
		// The key is attached to this model even if it was set up for another one, and it is
		// stored under its constraint name.
		foreignKey.setModel(this);
		this.foreignKeyList.add(foreignKey);
		this.foreignKeyMap.put(foreignKey.getFkName(), foreignKey);
	}

	/**
	 * 根据模型名称找到关联的外键值
	 * 
	 * @param modelName 绑定到外键的模型名称
	 * @return 外键对象
	 */
	public ForeignKey getForeignKey(String modelName) {
		ForeignKey rev = null;
		// Builds the constraint-name prefix fk_, then this model's underscore-case name
		// lower-cased, then an underscore; for a model whose underscore form is order the prefix
		// is fk_order_. It is used only as a fallback when the key's model names do not match.
		String prefix = "fk_" + StringUtils.toUnderScoreCase(this.getName()).toLowerCase() + "_";
		// Kept alongside the raw name so that a caller passing a camel-case name also matches keys
		// stored under the underscore form of that name.
		String usModelName = StringUtils.toUnderScoreCase(modelName);
		// Returns the first match met while iterating the map, so when several keys relate to the
		// same model only one of them is returned.
		for (Map.Entry<String, ForeignKey> kv : this.foreignKeyMap.entrySet()) {
			ForeignKey fk = kv.getValue();
			// Matches when either end of the key names the requested model, so a key in which this
			// model is the referenced side is found too.
			if (fk.getFkModelName().equalsIgnoreCase(modelName) || fk.getPkModelName().equalsIgnoreCase(modelName)
					|| usModelName.equalsIgnoreCase(fk.getFkModelName())
					|| usModelName.equalsIgnoreCase(fk.getPkModelName())) {
				rev = fk;
				break;
			} else if (fk.getFkName().toLowerCase().startsWith(prefix)) {
				String fkModelName = fk.getFkName().substring(prefix.length());
				if (fkModelName.equalsIgnoreCase(modelName) || fkModelName.equalsIgnoreCase(usModelName)) {
					rev = fk;
					break;
				}
			}
		}

		return rev;
	}

	/**
	 * 得到模型上定义的外键集合
	 * 
	 * @return 外键集合
	 */
	public Map<String, ForeignKey> getForeignKeys() {
		return this.foreignKeyMap;
	}

	/**
	 * 增加一个模型字段
	 * 
	 * @param name           外键对应的主表字段名称
	 * @param alias          字段别名
	 * @param foreignKeyName 外键对象名称
	 */
	public void addForeignField(String name, String alias, String foreignKeyName) {
		// Stored only in foreignFields and not in fieldMap, so the new entry is invisible to
		// getField and validate.
		ForeignField field = new ForeignField(name, alias, foreignKeyName, this);
		this.foreignFields.add(field);
	}

	/**
	 * 得到模型上定义的外键关联字段集合
	 * 
	 * @return 外键关联字段集合
	 */
	public List<ForeignField> getForeignFields() {
		return this.foreignFields;
	}

	public List<UniqueKey> getUniqueKeys() {
		return uniqueKeys;
	}

	public void addUniqueKey(UniqueKey uniqueKey) {
		this.uniqueKeys.add(uniqueKey);
	}

	/**
	 * 得到模型上定义的索引集合
	 * 
	 * @return 索引集合
	 */
	public List<Index> getIndexes() {
		return this.indexes;
	}

	/**
	 * 添加索引
	 * 
	 * @param index 要添加的索引对象
	 */
	public void addIndex(Index index) {
		this.indexes.add(index);
	}

	/**
	 * 获得更新时间
	 * 
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		// A missing time is reported as the epoch rather than null, so createDocument always has a
		// date to format.
		return this.updateTime == null ? new Date(0) : this.updateTime;
	}

	/**
	 * 设置更新时间
	 * 
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 得到模型类型
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置模型类型
	 * 
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 得到模型的实体对象类型
	 * 
	 * @return the entityType
	 */
	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * 设置模型的实体对象类型
	 * 
	 * @param entityType the entityType to set
	 */
	public void setEntityType(Class<?> entityType) {
		this.entityType = entityType;
	}

	/**
	 * 得到模型的扩展属性
	 * 
	 * @return 扩展属性
	 */
	public Map<String, String> getAttributes() {
		return attributes;
	}

	/**
	 * 设置一个扩展属性
	 * 
	 * @param key   属性名称
	 * @param value 属性值
	 */
	public void setAttribute(String key, String value) {
		this.attributes.put(key, value);
	}

	/**
	 * 创建文档对象
	 * 
	 * @return 文档对象
	 */
	private Document createDocument() {
		// Element order is root attributes, then fields, foreign fields, primary keys, foreign
		// keys, unique keys and indexes; load reads them back in a dependency-safe order of its
		// own.
		Document document = DocumentHelper.createDocument();
		document.setXMLEncoding("UTF-8");
		Element root = document.addElement("model") // 增加根目录
				.addAttribute("name", this.getName());
		// Only an explicitly set provider that is not the default is recorded. A model on the
		// default provider therefore has no provider attribute, and load leaves its provider
		// unset.
		if (this.provider != null && this.provider != Database.getDefaultProvider()) {
			root.addAttribute("provider", this.provider.getName());
		}
		// The prefix is written only when it was set and differs from the provider's prefix,
		// ignoring case; a prefix equal to the provider's is dropped and is inherited again after
		// load.
		if (this.prefix != null && !this.prefix.equalsIgnoreCase(this.getProvider().getPrefix())) {
			root.addAttribute("prefix", this.prefix);
		}
		if (!StringUtils.isNullOrEmpty(this.getType())) {
			root.addAttribute("type", this.getType());
		}
		if (this.entityType != null) {
			root.addAttribute("entity-type", this.entityType.getName());

		}
		// Always written; an unset time appears as the epoch through getUpdateTime.
		root.addAttribute("update-time", DateUtils.format(this.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));

		// Extension attributes become root attributes; blank values are skipped, so an attribute
		// with a blank value does not survive a save and load.
		Iterator<Map.Entry<String, String>> it = this.attributes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> kv = it.next();
			String key = kv.getKey();
			if (!StringUtils.isBlankString(kv.getValue())) {
				root.addAttribute(key, kv.getValue());
			}
		}

		if (this.getDescription() != null && !this.getDescription().isEmpty()) {
			root.addAttribute("description", this.getDescription());
		}
		// 字段
		Iterator<com.calrefen.data.Field> fieldIt = this.getFields().iterator();
		while (fieldIt.hasNext()) {
			com.calrefen.data.Field field = fieldIt.next();
			// Attributes that match the defaults load assumes are left out to keep the file short;
			// load restores those same defaults when they are absent.
			Element element = root.addElement("field").addAttribute("name", field.getName())
					.addAttribute("type", field.getType().toString());
			if (field.getAlias() != null && !field.getAlias().isEmpty()) {
				element.addAttribute("alias", field.getAlias());
			}
			// A length of zero or less is treated as unset and omitted.
			if (field.getLength() > 0) {
				element.addAttribute("length", String.valueOf(field.getLength()));
			}
			// Scale is kept only for Float fields, so any scale on another type is not saved.
			if (field.getType() == DataType.Float) {
				if (field.getScale() > 0) {
					element.addAttribute("scale", String.valueOf(field.getScale()));
				}
			}
			// Only nullable=false is written, because load treats a missing attribute as true.
			if (!field.isNullable()) {
				element.addAttribute("nullable", String.valueOf(field.isNullable()));
			}
			if (field.getDefaultValue() != null && !field.getDefaultValue().isEmpty()) {
				element.addAttribute("default", field.getDefaultValue());
			}
			if (field.getDescription() != null && !field.getDescription().isEmpty()) {
				element.addAttribute("description", field.getDescription());
			}
			// Unit is written only as char, and only for String fields. Any other unit is left
			// out, and load then keeps the Field's own default.
			if (field.getType() == DataType.String) {
				if (field.getUnit() == Unit.Char) {
					element.addAttribute("unit", "char");
				}
			}
			if (field.getEncryption() != null && field.getEncryption() != Encryption.None) {
				element.addAttribute("encryption", field.getEncryption().toString());
			}

			if (field.isAutoIncrement()) {
				element.addAttribute("auto-increment", "true");
			}
			// Enum items become child enum elements; each item's name, value and alias is written
			// only when non-empty.
			if (field.getType() == DataType.Enum) {
				if (field.getEnumItems() != null && field.getEnumItems().size() > 0) {
					for (int i = 0; i < field.getEnumItems().size(); i++) {
						EnumItem item = field.getEnumItems().get(i);
						Element enumItem = element.addElement("enum");
						if (!StringUtils.isNullOrEmpty(item.getName())) {
							enumItem.addAttribute("name", item.getName());
						}
						if (!StringUtils.isNullOrEmpty(item.getValue())) {
							enumItem.addAttribute("value", item.getValue());
						}
						if (!StringUtils.isNullOrEmpty(item.getAlias())) {
							enumItem.addAttribute("alias", item.getAlias());
						}
					}
				}
			}

		}
		// 外键关联字段
		Iterator<ForeignField> ffIt = this.foreignFields.iterator();
		while (ffIt.hasNext()) {
			ForeignField field = ffIt.next();
			// Foreign fields reuse the field element, and load tells them apart by the foreign-key
			// attribute.
			root.addElement("field").addAttribute("name", field.getName()).addAttribute("alias", field.getAlias())
					.addAttribute("foreign-key", field.getForeignKeyName());
		}
		// 主键
		Iterator<PrimaryKey> pkIt = this.primaryKeys.iterator();
		while (pkIt.hasNext()) {
			PrimaryKey pk = pkIt.next();
			// Composite keys list one field child per column in key order; load passes each child
			// to addPrimaryKey, which regroups them by name.
			Element element = root.addElement("primary-key").addAttribute("name", pk.getName());
			for (Field key : pk.getFields()) {
				element.addElement("field").addAttribute("name", key.getName());
			}
		}

		// 外键
		Iterator<ForeignKey> foreignKeysIt = this.foreignKeyList.iterator();
		while (foreignKeysIt.hasNext()) {
			ForeignKey foreignKey = foreignKeysIt.next();
			Element element = root.addElement("foreign-key").addAttribute("name", foreignKey.getFkName());
			if (foreignKey.getPkName() != null && !foreignKey.getPkName().isEmpty()) {
				element.addAttribute("pkname", foreignKey.getPkName());
			}
			// Rules are short codes. Zero, which is also the value load assumes when a rule is
			// absent, is not written.
			if (foreignKey.getUpdateRule() > 0) {
				element.addAttribute("update-rule", String.valueOf(foreignKey.getUpdateRule()));
			}
			if (foreignKey.getDeleteRule() > 0) {
				element.addAttribute("delete-rule", String.valueOf(foreignKey.getDeleteRule()));
			}
			// Both ends are written as a field name plus a model name, which is what
			// addForeignKey(String, ...) needs to rebuild the key on load.
			element.addElement("fkfield").addAttribute("name", foreignKey.getFkFieldName()).addAttribute("model",
					foreignKey.getFkModelName());
			element.addElement("pkfield").addAttribute("name", foreignKey.getPkFieldName()).addAttribute("model",
					foreignKey.getPkModelName());
		}

		// 唯一键
		Iterator<UniqueKey> uniqueKeysIt = this.uniqueKeys.iterator();
		while (uniqueKeysIt.hasNext()) {
			UniqueKey uniqueKey = uniqueKeysIt.next();
			Element element = root.addElement("unique-key").addAttribute("name", uniqueKey.getName());
			for (Field key : uniqueKey.getFields()) {
				element.addElement("field").addAttribute("name", key.getName());
			}
		}

		// 索引
		Iterator<Index> indexesIt = this.getIndexes().iterator();
		while (indexesIt.hasNext()) {
			Index index = indexesIt.next();
			// unique is always written as true or false; the type, and each index field's name,
			// expression and order, appear only when non-empty.
			Element element = root.addElement("index").addAttribute("name", index.getName()).addAttribute("unique",
					index.isUnique() ? "true" : "false");
			if (!StringUtils.isNullOrEmpty(index.getType())) {
				element.addAttribute("type", index.getType());
			}
			if (index.getFields() != null && index.getFields().size() > 0) {
				Iterator<IndexField> indexFieldsIt = index.getFields().iterator();
				while (indexFieldsIt.hasNext()) {
					IndexField indexField = indexFieldsIt.next();
					Element indexFieldElement = element.addElement("field");
					if (!StringUtils.isNullOrEmpty(indexField.getName())) {
						indexFieldElement.addAttribute("name", indexField.getName());
					}
					if (!StringUtils.isNullOrEmpty(indexField.getExpression())) {
						indexFieldElement.addAttribute("expression", indexField.getExpression());
					}
					if (!StringUtils.isNullOrEmpty(indexField.getOrder())) {
						indexFieldElement.addAttribute("order", indexField.getOrder());
					}
				}
			}
		}
		return document;
	}

	/**
	 * 转XML内容
	 * 
	 * @return String
	 */
	public String toXML() {
		// asXML gives the compact form; save writes a pretty-printed form of the same document.
		return this.createDocument().asXML();
	}

	/**
	 * 保存模型文件
	 */
	public void save() {
		// The path is the config path, then the provider name, then the models directory, then the
		// model name with .xml. load(Provider, String) reads the same path, and getProvider
		// supplies the default provider when none was set.
		File modelFile = new File(Database.getConfigPath() + File.separator + this.getProvider().getName()
				+ File.separator + Model.DIRECTORY + File.separator + this.getName() + ".xml");
		// Creates the provider and models directories on the first save.
		if (!modelFile.getParentFile().exists()) {
			modelFile.getParentFile().mkdirs();
		}
		// Pretty printing with UTF-8 output encoding, matching the encoding declared in
		// createDocument.
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		XMLWriter writer = null;
		// I/O failures are printed and not rethrown; the success line is logged only after write
		// and close return.
		try {
			writer = new XMLWriter(new FileOutputStream(modelFile), format);
			writer.write(this.createDocument());
			writer.close();
			Logger.info("Model %s save at %s success!", this.getName(), modelFile.getPath());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes again in finally so the stream is released when write throws.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 加载模型
	 * 
	 * @param provider  数据连接
	 * @param modelName 模型名称
	 * @return 加载的模型对象
	 */
	public static Model load(Provider provider, String modelName) {
		// Returns null when the file does not exist, without trying to parse it.
		Model rev = null;
		File modelFile = new File(Database.getConfigPath() + File.separator + provider.getName() + File.separator
				+ Model.DIRECTORY + File.separator + modelName + ".xml");
		if (!modelFile.exists()) {
			return rev;
		}
		rev = Model.load(modelFile);
		// The passed provider replaces any provider named in the file, because load(File) has
		// already applied the file's provider attribute.
		if (rev != null) {
			rev.setProvider(provider);
		}
		return rev;
	}

	/**
	 * 根据文件加载生成模型
	 * 
	 * @param file 要加载的模型文件
	 * @return 加载的模型对象
	 */
	public static Model load(File file) {
		Model rev;
		// External general entities, external parameter entities and external DTD loading are
		// switched off before parsing; if the parser rejects a feature, the error is printed and
		// parsing goes ahead.
		SAXReader saxReader = new SAXReader();
		// 不解析外部实体
		try {
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		try {
			// Only DocumentException is caught here; a non-numeric length, scale or rule attribute
			// escapes as NumberFormatException.
			Document document = saxReader.read(file);
			Element root = document.getRootElement();
			String name = root.attributeValue("name");
			String type = root.attributeValue("type");
			String entityType = root.attributeValue("entity-type");
			String updateTime = root.attributeValue("update-time");
			// A root element without a name yields null instead of a model.
			if (name == null || name.isEmpty()) {
				rev = null;
			} else {
				rev = new Model(name);
				if (type != null) {
					rev.setType(type);// 设置模型类型
				}
				// An entity-type that names a class which cannot be loaded is reported, and the
				// model loads without an entity type.
				if (!StringUtils.isBlankString(entityType)) {
					Class<?> entityTypeOfClass;
					try {
						entityTypeOfClass = Class.forName(entityType);
						rev.setEntityType(entityTypeOfClass);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}

				}
				rev.setDescription(root.attributeValue("description"));
				Date lastUpdateTime = null;
				// When update-time is missing, or DateUtils.valueOf gives null for it, the file's
				// last-modified time is used instead.
				if (!StringUtils.isNullOrEmpty(updateTime)) {
					lastUpdateTime = DateUtils.valueOf(updateTime);
				}
				if (lastUpdateTime == null) {
					lastUpdateTime = new Date(file.lastModified());
				}
				rev.setUpdateTime(lastUpdateTime);
				// Every other root attribute, including provider and any attribute written from
				// the extension map, is copied into the extension attributes; only the six listed
				// names are skipped.
				for (int i = 0; i < root.attributes().size(); i++) {
					Attribute attribute = root.attributes().get(i);
					if (attribute != null) {
						String attributeName = attribute.getName();
						if (StringUtils.indexOf(new String[] { "name", "type", "description", "entity-type",
								"update-time", "prefix" }, attributeName) < 0) {
							rev.setAttribute(attributeName, attribute.getValue());
						}
					}
				}
				String providerName = root.attributeValue("provider");
				// The provider is looked up by name through Database; load(Provider, String) may
				// replace it afterwards.
				if (providerName != null && !providerName.isEmpty()) {
					rev.provider = Database.getProvider(providerName);
				}
				String prefixValue = root.attributeValue("prefix");
				// An empty prefix attribute is kept as an empty prefix, while a missing one leaves
				// the provider's prefix in effect.
				if (prefixValue != null) {
					rev.setPrefix(prefixValue);
				}

				// Fields are read first because primary keys, foreign keys, unique keys and
				// indexes below resolve their columns through getField.
				List<?> list = document.selectNodes("/model/field");
				for (int i = 0; i < list.size(); i++) {
					Element item = (Element) list.get(i);
					String fName = item.attributeValue("name");
					String alias = item.attributeValue("alias");
					String fType = item.attributeValue("type");
					String fLength = item.attributeValue("length");
					String fScale = item.attributeValue("scale");
					String fNullable = item.attributeValue("nullable");
					String fDefault = item.attributeValue("default");
					String unit = item.attributeValue("unit");
					String autoIncrement = item.attributeValue("auto-increment");
					String encryption = item.attributeValue("encryption");
					String description = item.attributeValue("description");
					String fForeignKey = item.attributeValue("foreign-key");
					// A foreign-key attribute marks a foreign field, which keeps only the name,
					// the alias and the key name; the other attributes are ignored.
					if (fForeignKey != null && !fForeignKey.isEmpty()) {
						rev.addForeignField(fName, alias, fForeignKey);
					} else {
						Field field = new Field(fName, DataType.toType(fType), rev);

						if (alias != null && !alias.isEmpty()) {
							field.setAlias(alias);
						}
						if (fLength != null && !fLength.isEmpty()) {
							field.setLength(Integer.valueOf(fLength));
						}
						if (fScale != null && !fScale.isEmpty()) {
							field.setScale(Integer.valueOf(fScale));
						}
						// Nullable defaults to true when the attribute is absent or empty,
						// matching createDocument, which writes only false. Any text other than
						// true, ignoring case, parses as false.
						field.setNullable(fNullable != null && !fNullable.isEmpty() ? Boolean.valueOf(fNullable) : true);
						if (fDefault != null && !fDefault.isEmpty()) {
							field.setDefaultValue(fDefault);
						}
						if (unit != null && !unit.isEmpty()) {
							field.setUnit(Unit.toUnit(unit));
						}

						if (encryption != null && !encryption.isEmpty()) {
							field.setEncryption(Encryption.toEncryption(encryption));
						}
						if (!StringUtils.isNullOrEmpty(autoIncrement)) {
							field.setAutoIncrement(Boolean.valueOf(autoIncrement));
						}
						// Enum children are read only for Enum fields; enum elements under any
						// other type are ignored.
						if (field.getType() == DataType.Enum) {
							List<?> enumNodes = item.selectNodes("enum");
							for (int j = 0; j < enumNodes.size(); j++) {
								Element enumNode = (Element) enumNodes.get(j);
								String enumName = enumNode.attributeValue("name");
								String enumAlias = enumNode.attributeValue("alias");
								String enumValue = enumNode.attributeValue("value");
								EnumItem enumItem = new EnumItem(enumName, enumAlias, enumValue);
								field.addEnumItem(enumItem);
							}
						}
						field.setDescription(description);
						// addField drops a field whose name repeats an earlier one in any case.
						rev.addField(field);
					}
				}

				// 主键
				list = document.selectNodes("/model/primary-key");
				for (int i = 0; i < list.size(); i++) {
					Element item = (Element) list.get(i);
					String pkName = item.attributeValue("name");
					List<?> field = item.selectNodes("field");
					for (int j = 0; j < field.size(); j++) {
						Element refItem = (Element) field.get(j);
						String refName = refItem.attributeValue("name");
						// Called once per field element; addPrimaryKey merges the calls into one
						// key with this name and skips names that match no field.
						rev.addPrimaryKey(pkName, refName);
					}
				}

				// 外键
				list = document.selectNodes("/model/foreign-key");
				for (int i = 0; i < list.size(); i++) {
					Element item = (Element) list.get(i);
					String fkName = item.attributeValue("name");
					String pkName = item.attributeValue("pkname");
					String updateRule = item.attributeValue("update-rule");
					String deleteRule = item.attributeValue("delete-rule");

					// The fkfield and pkfield children supply the name and model of each end of
					// the key.
					Element fkFieldNode = (Element) item.selectSingleNode("fkfield");
					String fkFieldName = fkFieldNode.attributeValue("name");
					String fkModelName = fkFieldNode.attributeValue("model");
					Element pkFieldNode = (Element) item.selectSingleNode("pkfield");
					String pkFieldName = pkFieldNode.attributeValue("name");
					String pkModelName = pkFieldNode.attributeValue("model");

					// An absent rule becomes zero, the same value createDocument omits.
					short uRule = 0;
					short dRule = 0;
					if (updateRule != null && !updateRule.isEmpty()) {
						uRule = Short.valueOf(updateRule);
					}
					if (deleteRule != null && !deleteRule.isEmpty()) {
						dRule = Short.valueOf(deleteRule);
					}
					rev.addForeignKey(fkName, pkName, pkModelName, pkFieldName, fkModelName, fkFieldName, uRule, dRule);
				}

				// 唯一键
				list = document.selectNodes("/model/unique-key");
				for (int i = 0; i < list.size(); i++) {
					Element item = (Element) list.get(i);
					String ukName = item.attributeValue("name");
					UniqueKey unique = new UniqueKey();
					unique.setName(ukName);
					List<?> field = item.selectNodes("field");
					for (int j = 0; j < field.size(); j++) {
						Element refItem = (Element) field.get(j);
						String refName = refItem.attributeValue("name");
						// A name that matches no field adds null to the unique key.
						Field fk = rev.getField(refName);
						unique.addField(fk);
					}
					rev.addUniqueKey(unique);
				}
				// 索引
				list = document.selectNodes("/model/index");
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						Element item = (Element) list.get(i);
						String indexName = item.attributeValue("name");
						String indexUnique = item.attributeValue("unique");
						String indexType = item.attributeValue("type");
						Index index = new Index(indexName);
						// Only the text true, ignoring case, makes the index unique; any other
						// text or a missing attribute gives false.
						index.setUnique("true".equalsIgnoreCase(indexUnique));
						if (!StringUtils.isNullOrEmpty(indexType)) {
							index.setType(indexType);
						}
						List<?> fields = item.selectNodes("field");
						if (fields != null && fields.size() > 0) {
							for (int j = 0; j < fields.size(); j++) {
								Element field = (Element) fields.get(j);
								String indexFieldName = field.attributeValue("name");
								String expression = field.attributeValue("expression");
								String order = field.attributeValue("order");
								// The IndexField keeps its name even when getField finds no match,
								// so expression-only or unknown columns still load, with a null
								// field.
								Field indexField = rev.getField(indexFieldName);
								IndexField fk = new IndexField(indexFieldName);
								fk.setExpression(expression);
								fk.setField(indexField);
								fk.setOrder(order);
								index.addField(fk);
							}
						}
						rev.addIndex(index);
					}
				}
				Logger.write(LogLevel.Info, String.format("Load model %s from %s success", rev.getName(), file.getPath()));
			}
		} catch (DocumentException e) {
			rev = null;
			e.printStackTrace();
		}
		return rev;
	}

	/**
	 * 得到模型所关联的数据表名称
	 * 
	 * @return 数据表名称
	 */
	public String getTableName() {
		// The name is computed once and cached. Later changes to name, prefix or provider have no
		// effect until setTableName sets it to null, empty or another value. With an explicit
		// provider, the provider builds the name; otherwise the prefix is put in front, so prefix
		// t_ and model User give t_User.
		if (this.tableName == null || this.tableName.isEmpty()) {
			if (this.provider != null) {
				this.tableName = this.provider.getTableName(this.getName(), null);
			} else {
				// 表前缀加模型名称
				this.tableName = this.getPrefix() + this.getName();
			}
		}
		return this.tableName;
	}

	/**
	 * 设置模型所关联的数据表名称
	 * 
	 * @param tableName 模型所关联的数据表名称
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * 检测要提交的对象是否合法
	 * 
	 * @param entity      要检测的实体对象
	 * @param isNewEntity 是否为新建对象
	 * @return 检测的结果
	 */
	public <T> Result<T> validate(Map<?, ?> entity, boolean isNewEntity) {
		Result<T> result;
		// A null or empty map fails at once with a single error built from the model description.
		if (entity == null || entity.size() == 0) {
			result = new Result<T>(false)
					.addError(new com.calrefen.Error(String.format("%s是空对象", this.getDescription())));
		} else {
			List<com.calrefen.Error> errors = new ArrayList<com.calrefen.Error>(); // 错误信息
			// For a new entity every field is checked, so a required field is reported even when
			// it was not submitted.
			if (isNewEntity) { // 新建对象,检验所有字段
				for (Field field : this.getFields()) {
					String key = field.getName();
					// The entity map is read with the exact field name first and with the alias
					// only when that gives null. The error target is whichever key was read last,
					// so it is the alias when both give null.
					Object value = entity.get(key);
					if (value == null && !StringUtils.isNullOrEmpty(field.getAlias())) {
						key = field.getAlias();
						value = entity.get(field.getAlias());
					}
					com.calrefen.Error error = field.validate(value);
					if (error != null) {
						error.setTarget(key);
						errors.add(error);
					}
				}
			} else { // 修改或删除对象,检验提交的字段
				// For updates only the submitted keys are checked. Keys are resolved through
				// getField, so surrounding quotes and differences in case are tolerated and
				// unknown keys are skipped.
				Iterator<?> iterator = entity.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
					Field field = this.getField(entry.getKey().toString());
					if (field != null) {
						com.calrefen.Error error = field.validate(entry.getValue());
						if (error != null) {
							error.setTarget(entry.getKey().toString());
							errors.add(error);
						}
					}
				}
			}
			// Success exactly when no field returned an error; the error list is attached either
			// way.
			result = new Result<T>(errors.size() != 0 ? false : true, null, null, errors);
		}
		return result;
	}

	/**
	 * 根据模型的定义创建实体对象类源代码
	 * 
	 * @param packageName 包名
	 * @return String
	 */
	public String generateClass(String packageName) {
		// Only builds the source text; generateClass(String, String) writes it to disk. The class
		// name is the Pascal-case model name, and each property is the camel-case field name.
		String className = StringUtils.toPascalCase(this.getName());
		StringBuilder builder = new StringBuilder();
		builder.append("package " + packageName + ";\n");
		builder.append("import java.sql.Date;\n");
		builder.append("/**\n");
		builder.append(" *  " + this.getDescription() + "\n");
		// The author tag is filled from the user.name system property of the running JVM.
		builder.append(String.format(" * @author %s\n", System.getProperty("user.name")));
		builder.append(" * \n");
		builder.append(" */\n");
		builder.append(String.format("public class %s {\n", className));
		Iterator<Field> it;
		List<String> requiresParams, setParams, annotations;
		it = this.getFields().iterator();
		while (it.hasNext()) {
			Field field = it.next();
			if (!StringUtils.isBlankString(field.getDescription())) {
				builder.append("\t/**\n");
				// Line endings in multi-line descriptions are normalised to newlines, and each
				// later line is continued with the comment prefix.
				builder.append(String.format("\t * %s\n", field.getDescription().replace("\r\n", "\n").replace("\n", "\n\t *  ")));
				builder.append("\t */\n");
			}
			builder.append(String.format("\tprivate %s %s;\n", field.getJavaTypeName(),
					StringUtils.toCamelCase(field.getName())));

		}
		/// 默认构造函数
		builder.append("\t/**\n");
		builder.append("\t * 构造函数(默认)\n");
		builder.append("\t */\n");
		builder.append(String.format("\tpublic %s() {\n", className));

		it = this.getFields().iterator();
		while (it.hasNext()) { // 设置默认值
			Field field = it.next();
			// Fields with a default get an assignment in the no-arg constructor, rendered as a
			// Java expression by formatValue.
			if (!StringUtils.isNullOrEmpty(field.getDefaultValue())) {
				builder.append(String.format("\t\tthis.%s = %s;\n", StringUtils.toCamelCase(field.getName()),
						formatValue(field, field.getDefaultValue())));
			}
		}
		builder.append("\t}\n");

		// 必要参数
		requiresParams = new ArrayList<String>();
		setParams = new ArrayList<String>();
		annotations = new ArrayList<String>();
		it = this.getFields().iterator();
		while (it.hasNext()) { // 非空且无默认值的字段
			Field field = it.next();
			String name = StringUtils.toCamelCase(field.getName());
			// A field is a required parameter when it is not nullable and has no default. For
			// example, fields id (not null), name (nullable) and status (not null, default 0)
			// yield a constructor taking only id.
			if (!field.isNullable() && (field.getDefaultValue() == null || field.getDefaultValue().isEmpty())) {
				requiresParams.add(String.format("%s %s", field.getJavaTypeName(), name));
				setParams.add(String.format("\t\tthis.%s = %s;\n", name, name));
				annotations.add(String.format("\t * @param %s %s\n", name,
						StringUtils.isBlankString(field.getDescription()) ? field.getName()
								: StringUtils.getFirstLine(field.getDescription())));
			}

		}
		// This constructor is emitted only when at least one field is required.
		if (requiresParams.size() > 0) {
			/// 根据必要参数创建的构造函数
			builder.append("\t/**\n");
			builder.append("\t * 构造函数(必要参数)\n");
			builder.append(StringUtils.join(annotations.toArray(), ""));
			builder.append("\t */\n");
			builder.append(
					String.format("\tpublic %s(%s) {\n", className, StringUtils.join(requiresParams.toArray(), " ,")));
			builder.append(StringUtils.join(setParams.toArray(), ""));
			builder.append("\t}\n");
		}

		// 全部参数
		requiresParams = new ArrayList<String>();
		setParams = new ArrayList<String>();
		annotations = new ArrayList<String>();
		it = this.getFields().iterator();
		// The all-arguments constructor takes every field in declaration order, with no condition.
		while (it.hasNext()) { // 无条件参数
			Field field = it.next();
			String name = StringUtils.toCamelCase(field.getName());
			requiresParams.add(String.format("%s %s", field.getJavaTypeName(), name));
			setParams.add(String.format("\t\tthis.%s = %s;\n", name, name));
			annotations.add(String.format("\t * @param %s %s\n", name,
					StringUtils.isBlankString(field.getDescription()) ? name
							: StringUtils.getFirstLine(field.getDescription())));

		}

		/// 根据所有参数创建的构造函数
		builder.append("\t/**\n");
		builder.append("\t * 构造函数(全部参数)\n");
		builder.append(StringUtils.join(annotations.toArray(), ""));
		builder.append("\t */\n");
		builder.append(
				String.format("\tpublic %s(%s) {\n", className, StringUtils.join(requiresParams.toArray(), " ,")));
		builder.append(StringUtils.join(setParams.toArray(), ""));

		builder.append("\t}\n");
		// 方法
		it = this.getFields().iterator();
		while (it.hasNext()) {
			Field field = it.next();
			String methodName = StringUtils.toPascalCase(field.getName());
			String name = StringUtils.toCamelCase(field.getName());
			// The title used in the Javadoc is the first line of the trimmed description, or the
			// property name when the description is blank.
			String title = StringUtils.isBlankString(field.getDescription()) ? name
					: StringUtils.getFirstLine(field.getDescription() != null ? field.getDescription().trim() : "");
			// getter
			builder.append("\t/**\n");
			builder.append(String.format("\t * 获取%s\n", title));
			builder.append(String.format("\t * @return 返回%s\n", title));
			builder.append("\t */\n");
			builder.append(String.format("\tpublic %s get%s() {\n", field.getJavaTypeName(), methodName));
			builder.append(String.format("\t\treturn this.%s;\n", name));
			builder.append("\t}\n");
			// setter
			builder.append("\t/**\n");
			builder.append(String.format("\t * 设置%s\n", title));
			builder.append(String.format("\t * @param %s 指定要设置的%s\n", name, title));
			builder.append("\t */\n");
			builder.append(
					String.format("\tpublic void set%s(%s %s) {\n", methodName, field.getJavaTypeName(), name));
			builder.append(String.format("\t\tthis.%s = %s;\n", name, name));
			builder.append("\t}\n");
		}
		builder.append("}\n");
		return builder.toString();
	}

	/**
	 * 根据模型的定义创建实体对象类并保存
	 * 
	 * @param packageName   包名
	 * @param sourcesFolder 源文件目录
	 */
	public void generateClass(String packageName, String sourcesFolder) {
		// Writes the file as ClassName.java in the package path under sourcesFolder, in UTF-8,
		// replacing any existing file; a separator is added when the folder path lacks a trailing
		// one.
		String content = this.generateClass(packageName);
		String className = StringUtils.toPascalCase(this.getName());
		File folder = new File(sourcesFolder + (sourcesFolder.endsWith(File.separator) ? "" : File.separator)
				+ packageName.replace(".", File.separator));
		if (!folder.exists()) {
			folder.mkdirs();
		}
		String filename = folder.getPath() + File.separator + className + ".java";
		OutputStreamWriter osw = null;
		try {
			osw = new OutputStreamWriter(new FileOutputStream(filename, false), "utf-8");
			osw.append(content);
			osw.flush();
		} catch (Exception e) {
			// Any failure while writing is printed and not rethrown.
			e.printStackTrace();
		} finally {
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 格式化字段的值
	 * 
	 * @param column 字段信息
	 * @param value  值
	 * @return String
	 */
	private String formatValue(Field column, String value) {
		String rev = "";
		// A null or empty value renders as empty text.
		if (StringUtils.isNullOrEmpty(value)) {
			rev = "";
		} else {
			String orval = value.trim();
			// For date types, sysdate or now() (ignoring case) become a current-time expression;
			// any other date text passes through unchanged as Java code.
			if (column.getJavaType() == java.sql.Date.class || column.getJavaType() == java.util.Date.class) {
				if (orval.equalsIgnoreCase("sysdate") || orval.equalsIgnoreCase("now()")) {
					orval = "new Date(System.currentTimeMillis())";
				}
			} else if (column.getJavaType() == String.class) {
				// String defaults are wrapped in double quotes, so abc becomes "abc"; values of
				// other types pass through as written.
				orval = String.format("\"%s\"", orval);
			}
			rev = orval;
		}
		return rev;
	}

	/**
	 * 得到实体对象类型所创建的模型名称
	 * 
	 * @param type 实体类型
	 * @return 名称
	 */
	public static String getModelName(Class<?> type) {
		String name = null;
		com.calrefen.annotations.data.Model nmodel = type
				.getAnnotation(com.calrefen.annotations.data.Model.class);
		// An annotation with an empty name falls back to the simple class name, so a class
		// UserInfo without a name gives UserInfo.
		if (nmodel != null && !StringUtils.isNullOrEmpty(nmodel.name())) {
			name = nmodel.name();
		} else {
			name = type.getSimpleName();
		}
		return name;
	}

	/**
	 * 根据对象类型生成模型
	 * 
	 * @param type 对象类型
	 * @param name 模型名称,为空时取实体类型对应的模型名称
	 * @return Model 生成模型
	 */
	public static Model fromClass(Class<?> type, String name) {
		// Starts a fresh registry of models under construction, shared by the recursive calls that
		// follow foreign keys.
		return fromClass(type, name, new HashMap<Class<?>, Model>());
	}

	private static Model fromClass(Class<?> type, String name, Map<Class<?>, Model> building) {
		Model rev = new Model(StringUtils.isNullOrEmpty(name) ? getModelName(type) : name);
		// Registering the model before its fields are read lets a foreign key that leads back to
		// this class, directly or through other classes, reuse this partly built model instead of
		// recursing again.
		building.put(type, rev);
		rev.setEntityType(type); // 设置实体对象
		com.calrefen.annotations.data.Model nmodel = type
				.getAnnotation(com.calrefen.annotations.data.Model.class);
		com.calrefen.annotations.data.UniqueKey nukey = type
				.getAnnotation(com.calrefen.annotations.data.UniqueKey.class);
		com.calrefen.annotations.data.PrimaryKey npkey = type
				.getAnnotation(com.calrefen.annotations.data.PrimaryKey.class);
		com.calrefen.annotations.data.Index nindex = type.getAnnotation(com.calrefen.annotations.data.Index.class);
		Class<?> superClass = type.getSuperclass();
		Class<?> inherited = type;
		// Only the Model annotation is searched up the class chain; UniqueKey, PrimaryKey and
		// Index are read from the class itself. The walk stops at the first superclass that
		// carries Model.
		while (superClass != null && superClass != Object.class && nmodel == null) { // 父类中查找模型信息
			nmodel = superClass.getAnnotation(com.calrefen.annotations.data.Model.class);
			inherited = superClass;
			superClass = superClass.getSuperclass();
		}
		if (nmodel != null) {
			if (!StringUtils.isNullOrEmpty(nmodel.description())) {
				rev.setDescription(nmodel.description()); // 设置描述
			}
			// An update time that DateUtils cannot turn into a date leaves the time unset, which
			// getUpdateTime reports as the epoch.
			if (!StringUtils.isNullOrEmpty(nmodel.updateTime())) { // 设置更新时间
				Date updateTime = DateUtils.valueOf(nmodel.updateTime());
				if (updateTime != null) {
					rev.setUpdateTime(updateTime);
				}
			}
			if (!StringUtils.isNullOrEmpty(nmodel.type())) {
				rev.setType(nmodel.type()); // 设置类型
			}
			if (nmodel.attributes() != null && nmodel.attributes().length > 0) { // 设置扩展属性
				for (com.calrefen.annotations.data.Attribute attr : nmodel.attributes()) {
					rev.attributes.put(attr.name(), attr.value());
				}
			}

		}

		// inherited ends up as the class where the Model annotation was found, or null when there
		// was none or when its inherited flag is set; it is passed to ClassUtils.getFields as the
		// second argument.
		if (nmodel == null || nmodel.inherited()) {
			inherited = null;
		}
		List<java.lang.reflect.Field> fields = ClassUtils.getFields(type, inherited);
		for (java.lang.reflect.Field reflectField : fields) {
			// Fields marked Ignore produce neither a model field nor a foreign key.
			Ignore ignore = reflectField.getAnnotation(Ignore.class);
			if (ignore != null) {
				continue;
			}
			com.calrefen.annotations.data.Field nfield = reflectField
					.getAnnotation(com.calrefen.annotations.data.Field.class);
			Field field = new Field();
			field.setName(nfield != null && !StringUtils.isNullOrEmpty(nfield.name()) ? nfield.name()
					: reflectField.getName());
			// Without an explicit data type on the annotation, the type is derived from the Java
			// field type.
			field.setType(
					nfield != null && nfield.dataType() != null ? nfield.dataType() : DataType.fromJavaType(reflectField.getType()));
			if (nfield != null) {
				field.setAutoIncrement(nfield.isAutoIncrement());
				field.setDefaultValue(nfield.defaultValue());
				if (!StringUtils.isNullOrEmpty(nfield.description())) {
					field.setDescription(nfield.description());
				}

				if (nfield.length() > 0) {
					field.setLength(nfield.length());
				}
				field.setNullable(nfield.nullable());
				field.setScale(nfield.scale());
				field.setUnit(nfield.unit());
				field.setEncryption(nfield.encryption());
			}
			// Length defaults apply only when the annotation gave no positive length: byte gets 3,
			// short 6, int 10 and long 20. float gets length 18 with scale 6, and double gets
			// length 38 with the scale set beside it.
			if (field.getLength() <= 0) {
				if (field.getType() == DataType.Integer) {
					if (reflectField.getType().equals(byte.class) || reflectField.getType().equals(Byte.class)) {
						field.setLength(3);
					} else if (reflectField.getType().equals(short.class) || reflectField.getType().equals(Short.class)) {
						field.setLength(6);
					} else if (reflectField.getType().equals(int.class) || reflectField.getType().equals(Integer.class)) {
						field.setLength(10);
					} else if (reflectField.getType().equals(long.class) || reflectField.getType().equals(Long.class)) {
						field.setLength(20);
					}
				} else if (field.getType() == DataType.Float) { // 浮点型
					if (reflectField.getType().equals(float.class) || reflectField.getType().equals(Float.class)) {
						field.setLength(18);
						field.setScale(6);
					} else if (reflectField.getType().equals(double.class) || reflectField.getType().equals(Double.class)) {
						field.setLength(38);
						field.setScale(120);
					}
				}
			}
			com.calrefen.annotations.data.ForeignKey fkAnnotation = reflectField
					.getAnnotation(com.calrefen.annotations.data.ForeignKey.class);
			// Output means other models reference this field: the key is recorded with this model
			// and field as the primary side, and the annotated model and field as the foreign
			// side.
			if (fkAnnotation != null && fkAnnotation.direction() == com.calrefen.annotations.data.ForeignKey.Direction.Output) { // 此字段为其它模型外键所引用的主键
				rev.addForeignKey(fkAnnotation.name(), null, rev.getName(), field.getName(), getModelName(fkAnnotation.model()),
						fkAnnotation.field(), (short) 0, (short) 0);
			} else if (fkAnnotation != null) { // 此字段为对外的外键映射
				Model pkModel;
				// The referenced model is this model for a self reference, the registry entry when
				// that class is already being built, and otherwise a recursive build that shares
				// the same registry.
				if (fkAnnotation.model().equals(type)) { // 外键映射到自己
					pkModel = rev;
				} else if (building.containsKey(fkAnnotation.model())) { // 正在生成的模型
					pkModel = building.get(fkAnnotation.model());
				} else {
					pkModel = Model.fromClass(fkAnnotation.model(), null, building); // 其它模型
				}
				// A missing referenced field is logged as a warning, and the key is still created
				// with a null primary-key field.
				Field pkField = pkModel.getField(fkAnnotation.field());
				if (pkField == null) {
					Logger.warn("Can't find pk field from foreignkey %s in entity %s", fkAnnotation.name(),
							type.getName());
				}
				ForeignKey foreignKey = new ForeignKey(fkAnnotation.name(), pkModel, pkField, rev, field, rev);
				rev.addForeignKey(foreignKey);
			}
			rev.addField(field); // 一个字段
		}

		if (nukey != null) {
			UniqueKey ukey = new UniqueKey();
			ukey.setName(nukey.name());
			// Names that match no field add null entries, as they do in load.
			for (String fName : nukey.fields()) {
				ukey.addField(rev.getField(fName));
			}
			rev.addUniqueKey(ukey); // 唯一键
		}

		if (npkey != null) {
			PrimaryKey pkey = new PrimaryKey(npkey.name());
			for (String fName : npkey.fields()) {
				pkey.addField(rev.getField(fName));
			}
			rev.addPrimaryKey(pkey); // 增加主键
		}

		if (nindex != null) {
			Index index = new Index(nindex.name());
			index.setType(nindex.type());
			index.setUnique(nindex.isUnique());
			// The index is linked back to this model both by reference and by name.
			index.setModel(rev);
			index.setModelName(rev.getName());
			if (nindex.fields() != null) {
				for (int i = 0; i < nindex.fields().length; i++) {
					com.calrefen.annotations.data.IndexField nindexField = nindex.fields()[i];
					IndexField idxfield = new IndexField(nindexField.name());
					idxfield.setExpression(nindexField.expression());
					idxfield.setOrder(nindexField.order());
					idxfield.setField(rev.getField(nindexField.name()));
					index.addField(idxfield);
				}
			}
			rev.addIndex(index); // 增加索引
		}
		return rev;
	}

	/**
	 * 
	 * 转字符串
	 * 
	 * @return 模型的 JSON 字符串
	 */
	@Override
	public String toString() {
		return Json.toJson(this, false, true, false);
	}

	public static void main(String[] args) {
	}

}
