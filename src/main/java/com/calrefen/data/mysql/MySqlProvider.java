/*
 * Implements the MySQL data provider. It opens pooled JDBC or JNDI connections and reads table and
 * column metadata from INFORMATION_SCHEMA and JDBC DatabaseMetaData into cached Model objects. It
 * turns model-based selects, inserts, updates, deletes and counts into SQL text plus a parameter
 * list, which setParameter binds in order. parseFields, parseWhere and parseOrderBy share one
 * joinForeignKeys map that getJoinString later turns into join clauses, so those parsers must run
 * before the from clause is built. Raw SQL goes through parseSqlText and named Query objects
 * through prepare, and both are read back with Provider.read. Many JDBC failures are only printed
 * and end as null, zero or a failed Result.
 */
package com.calrefen.data.mysql;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.calrefen.Document;
import com.calrefen.DocumentType;
import com.calrefen.KeyValuePair;
import com.calrefen.Result;
import com.calrefen.data.DataType;
import com.calrefen.data.Encryption;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.EnumItem;
import com.calrefen.data.Field;
import com.calrefen.data.ForeignField;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Model;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Parameter;
import com.calrefen.data.PrimaryKey;
import com.calrefen.data.Provider;
import com.calrefen.data.Query;
import com.calrefen.data.QueryPackage;
import com.calrefen.data.QueryParseException;
import com.calrefen.data.QueryType;
import com.calrefen.data.Unit;
import com.calrefen.data.Where;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.DateUtils;
import com.calrefen.utils.StringUtils;

import java.beans.PropertyVetoException;
import java.lang.reflect.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import lombok.SneakyThrows;

public class MySqlProvider extends Provider {
	
	private static String sqlQueryMaxLevel = "select * from (\n" + 
			"	select * from (\n" + 
			"		select \n" + 
			"			{parentid} as parentid,\n" + 		
			"			to_number(\n" + 		
			"				case instr({level_code},'{separator}',-1,1) \n" + 
			"					when 0 then {level_code}\n" + 
			" 					else substr({level_code},instr({level_code},',',-1,1)+1)\n" +
			" 				end) as max_code \n" + 
			"		from \n" + 
			"			{table_name}\n" + 
			"		where\n" + 
			" 			{level_code} is not null\n" + 
			"			and {parentid}='{parent_value}'" + 
			"		order by max_code desc\n" + 
			"	)\n" + 
			"	where \n" + 
			"		rownum = 1\n" + 
			")c full join ( \n" + 
			"	select {id} as id,{level_code} as parent_code from {table_name} where {id}='{parent_value}'\n" + 
			")p on c.parentid = p.id";

	/**
	 * Connection pool for the "jdbc" connection type; it stays null until the first getConnection
	 * call and is then reused for the life of the provider.
	 */
	private ComboPooledDataSource comboPooledDataSource;
	/**
	 * JNDI data source and naming context for the "jndi" type. Each is created or looked up at
	 * most once and cached, and stays null while that step fails.
	 */
	private DataSource dataSource = null;
	private Context context = null;
	
	/**
	 * Catalog name cached by getDatabaseName; an empty or null value makes the next call ask the
	 * database again.
	 */
	private String databaseName;

	/**
	 * Picks the source from the "type" connection string, ignoring case. "jdbc" uses the c3p0 pool
	 * with the MySQL driver, url, username and password; "jndi" builds an InitialContext from
	 * factory and url and looks up "name" as a DataSource. Any other type returns null, as does
	 * any failure, which is only printed. The caller owns the returned connection and must close
	 * it.
	 */
	@Override
	public Connection getConnection() {
		Connection result = null;
		String type = getConnectionString("type");
		if (type.equalsIgnoreCase("jdbc")) {
			// The pool is configured only on first use, so connection strings changed later do not
			// reach an existing pool.
			if (comboPooledDataSource == null) {
				comboPooledDataSource = new ComboPooledDataSource();
				
				try {
					comboPooledDataSource.setDriverClass("com.mysql.jdbc.Driver");
					comboPooledDataSource.setJdbcUrl(getConnectionString("url"));
					comboPooledDataSource.setUser(getConnectionString("username"));
					comboPooledDataSource.setPassword(getConnectionString("password"));
					
				} catch (PropertyVetoException e1) {
					e1.printStackTrace();
				}
			}
				
			try {
				result = comboPooledDataSource.getConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else if (type.equalsIgnoreCase("jndi")) {
			// The environment is rebuilt on every call but only matters the first time, when the
			// context is still null.
			Hashtable<String, String> env = new Hashtable<>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, getConnectionString("factory"));
			env.put(Context.PROVIDER_URL,  getConnectionString("url"));
			if (context == null) {
				try {
					context = new InitialContext(env);  
				} catch (NamingException e) {
					e.printStackTrace();
					return null;
				}
			}
			// The lookup runs once; later calls reuse the cached DataSource and only ask it for a
			// new connection.
			if (context != null && dataSource == null) {
				try {
					dataSource = (DataSource) context.lookup(getConnectionString("name"));
				} catch (NamingException e) {
					e.printStackTrace();
					return null;
				}
			}
			if (dataSource != null) {
				try {
					result = dataSource.getConnection();
				} catch (SQLException e) {
					e.printStackTrace();
					result = null;
				}
			}
		}
		
		return result;
	}

	/**
	 * Reads the catalog of a fresh connection and caches it. When no connection can be had it
	 * returns null without caching, so the next call tries again; a SQLException leaves the cache
	 * empty and returns null.
	 */
	public String getDatabaseName() {
		if (StringUtils.isNullOrEmpty(databaseName)) {
			Connection conn = this.getConnection();
			if (conn == null) {
				Logger.write(LogLevel.Debug, "Get database connection failure!", true);
				return null;
			}
			try {
				databaseName = conn.getCatalog();
			} catch (SQLException e) {
				Logger.write(LogLevel.Debug, e.getMessage(), true);
			}
		}
		return databaseName;
	}
	
	/**
	 * Lists table names with SHOW TABLES on a connection of its own, which it closes in the
	 * finally block. Returns null when there is no connection or the statement can't be prepared,
	 * and a partial list if reading stops on an error.
	 */
	@Override
	public List<String> getModelNames() {
		List<String> result = null;
		Connection conn = this.getConnection();
		if (conn == null)
			return null;
		
		PreparedStatement statement = null;
		try {
			statement = conn.prepareStatement("show tables;");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (statement != null) {
			result = new ArrayList<>();
			ResultSet rs = null;
			try {
				rs = statement.executeQuery();
				
				while (rs.next()) {
					String modelName = rs.getString(1);
					result.add(modelName);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}

	/**
	 * Resolves a model in three steps: the provider's in-memory cache, then Model.load, then the
	 * live schema. Only the schema path queries INFORMATION_SCHEMA.TABLES for the table and its
	 * comment, INFORMATION_SCHEMA.columns for fields, and DatabaseMetaData for keys, then caches
	 * and saves the result. The connection is borrowed and not closed here. If no table matches,
	 * model stays null and null is returned.
	 */
	@Override
	public Model getModel(Connection conn,String modelName) {
		Model model;
		if (getModels().containsKey(modelName)) {
			model = getModels().get(modelName);
		} else {
			model = Model.load(this, modelName);
			if (model != null) {
				getModels().put(model.getName(), model);
			} else {
				PreparedStatement statement = null;
				try {
					// Schema and table name are formatted into the SQL text rather than bound; the
					// table name comes from getTableName(modelName, null).
					statement = conn.prepareStatement(String.format("select table_name,table_comment FROM INFORMATION_SCHEMA.TABLES where table_schema = '%s' and table_name='%s'", getDatabaseName(),getTableName(modelName,null)));
				} catch (SQLException e) {
					Logger.write(LogLevel.Debug, "Create preparedStatement failure!" + e.getMessage(), true);
				}
				
				if (statement != null) {
					String tableName = null;
					String tableCommentString = null;
					String description = null;
					try {
						ResultSet rs = statement.executeQuery();
						
						// Only the first matching row is used; the break stops after it.
						while (rs.next()) {
							tableName = rs.getString("table_name");
							//提取model的描述信息
							tableCommentString =  rs.getString("table_comment");
							break;
						}
						rs.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					if (!StringUtils.isNullOrEmpty(tableName)) {
						ResultSet temp = null;
						// For the table comment each REGEXP_COMMENT match overwrites description,
						// so it ends as the trimmed text before the last match; with no match the
						// whole comment is kept as the description.
						if (tableCommentString != null && !tableCommentString.trim().isEmpty()) {
							Matcher m = REGEXP_COMMENT.matcher(tableCommentString.trim());
							while (m.find()) {
								description = tableCommentString.substring(0, m.start()).trim();
								String n = m.group(1);
								String v = m.group(3);
								if (n != null && !n.isEmpty() && v != null && !v.isEmpty()) {
									Matcher m1 = Pattern.compile("^(\\w+)(\\([\\w=,'\"]+\\))?$").matcher(v);
									if (m1.find()) {
										String n1 = m1.group(1);
										String v1 = "";
										if (m1.groupCount() > 1) {
											v1 = m1.group(2);
										}
									}
								}
							}
						}
						// On this path Model.load returned null, so a new Model is named from the
						// table through getModelName.
						if (model == null) {
							model = new Model(getModelName(tableName));
						}
						if (!StringUtils.isNullOrEmpty(description))
							tableCommentString = description;
						model.setDescription(tableCommentString);
						model.setProvider(this);
						// The prefix is recorded as empty when the table name equals the model
						// name ignoring case, and as the provider's getPrefix() when the two
						// differ.
						model.setPrefix(tableName.equalsIgnoreCase(model.getName()) ? "" : getPrefix());
						
						String fieldSql = String.format("select \n"
								+ "	column_name,	column_default,\n"
								+ "	is_nullable,\n"
								+ "	data_type,\n"
								+ "	column_type,\n"
								+ "	character_maximum_length,\n"
								+ "	character_octet_length,\n"
								+ "	numeric_precision,\n"
								+ "	numeric_scale,\n"
								+ "	column_key,\n"
								+ "	extra,\n"
								+ "	column_comment\n"
								+ "from\n"
								+ "	INFORMATION_SCHEMA.columns\n"
								+ "where\n"
								+ "  	table_schema='%s' \n"
								+ "	and table_name='%s'", getDatabaseName(), getTableName(modelName, null));
						Statement fieldStatement = null;
						try {
							fieldStatement = conn.createStatement();
							temp = fieldStatement.executeQuery(fieldSql);
							while (temp.next()) {
								String fieldType = temp.getString("data_type");
								String fieldName = temp.getString("column_name");
								int scale = temp.getInt("numeric_scale");
								// Each column becomes a Field whose alias is the camel-case form
								// of the column name, and whose type comes from getFieldType using
								// data_type and numeric_scale.
								Field field = new Field(fieldName, this.getFieldType(fieldType,scale),model);
								field.setAlias(StringUtils.toCamelCase(fieldName));
								// Numeric fields take length from numeric_precision and scale from
								// numeric_scale; String fields other than text take
								// character_maximum_length as length.
								if (field.getType() == DataType.Float || field.getType() == DataType.Integer) {
									field.setLength(temp.getInt("numeric_precision"));
									field.setScale(scale);
								} else if (field.getType() == DataType.Integer) {
									field.setLength(temp.getInt("numeric_precision"));
								} else if (field.getType() == DataType.String && !"text".equalsIgnoreCase(fieldType)) {
									field.setLength(temp.getInt("character_maximum_length"));
								}
								String nullable = temp.getString("is_nullable");
								// INFORMATION_SCHEMA reports is_nullable as "YES" or "NO"; only
								// "YES" makes the field nullable.
								field.setNullable(nullable.equalsIgnoreCase("YES"));
								
								String defaultValue = temp.getString("column_default");
								if (defaultValue != null) {
									defaultValue = defaultValue.trim();
								}
								// A default that is null, blank after trimming or the literal text
								// "null" is ignored, so the field keeps no default.
								if (defaultValue != null && !defaultValue.isEmpty() && !defaultValue.equalsIgnoreCase("null"))
									field.setDefaultValue(defaultValue);
								if (field.getType() == DataType.String) {
									// Equal octet and character lengths mean one byte per
									// character and give Unit.Char. For example, a varchar(10) in
									// a four-byte character set reports 40 against 10 and gets
									// Unit.Byte.
									field.setUnit(temp.getInt("character_octet_length") == temp.getInt("character_maximum_length") ? Unit.Char : Unit.Byte);
								}
								// Integer columns whose extra is auto_increment are flagged;
								// insert leaves them out of the column list and reads the new
								// value with LAST_INSERT_ID.
								if (field.getType() == DataType.Integer && temp.getString("extra").equalsIgnoreCase("auto_increment")) {
									field.setAutoIncrement(true);
								}
								if (field.getType() == DataType.Enum) {
									String colType = temp.getString("column_type");
									// For a column_type like enum('a','b'), group 1 is 'a','b',
									// and the inner pattern then adds one EnumItem per quoted
									// value in declaration order.
									Pattern regexpEnum = Pattern.compile("enum\\((('\\S+'\\,?)*)\\)",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE); 
									Matcher mTypeEnum = regexpEnum.matcher(colType);
									if (mTypeEnum.find() && mTypeEnum.groupCount() > 1) {
										String enumValues = mTypeEnum.group(1);
										Pattern reg = Pattern.compile("'([^']+)'");
										mTypeEnum = reg.matcher(enumValues);
										while (mTypeEnum.find()) {
											String val = mTypeEnum.group(1);
											EnumItem item = new EnumItem();
											item.setValue(val);
											field.addEnumItem(item);
										}
									}
								}
								// For column comments, description is fixed at the trimmed text
								// before the first REGEXP_COMMENT match. A key equal to
								// "encryption", ignoring case, sets the field's Encryption; with
								// no match the whole comment becomes the description.
								String comment = temp.getString("column_comment");
								if (comment != null && !comment.isEmpty()) {
									description = null;
									Matcher m = REGEXP_COMMENT.matcher(comment);
									while (m.find()) {
										if (StringUtils.isNullOrEmpty(description))
											description = comment.substring(0, m.start()).trim();
										String n = m.group(1);
										String v = m.group(3);
										if (n != null && !n.isEmpty() && v != null && !v.isEmpty()) {
											if (n.equalsIgnoreCase("encryption")) {
												Encryption encryption = Encryption.toEncryption(v);
												field.setEncryption(encryption);
											}
										}
									}
									if (!StringUtils.isNullOrEmpty(description))
										comment = description;
									field.setDescription(comment);
								}
				
								model.addField(field);
							}
						} catch (SQLException e) {
							e.printStackTrace();
						} finally {
							if (temp != null) {
								try {
									temp.close();
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
							if (fieldStatement != null) {
								try {
									fieldStatement.close();
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
						}
		
						DatabaseMetaData dbMeta = null;
						try {
							dbMeta = conn.getMetaData();
						} catch (SQLException e) {
							e.printStackTrace();
						}
						if (dbMeta != null) {
							//Primary keys
							try {
								// Catalog and schema are null, so keys are found by table name
								// alone. A composite key yields one row per column, each added
								// under the same PK_NAME.
								temp = dbMeta.getPrimaryKeys(null, null, tableName);
								while (temp.next()) {
									model.addPrimaryKey(temp.getString("PK_NAME"),temp.getString("COLUMN_NAME"));
								}
							} catch (SQLException e) {
								e.printStackTrace();
							} finally {
								if (temp != null) {
									try {
										temp.close();
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							}
							
							//本模型主键为外键的
							try {
								// Exported keys are other tables' foreign keys pointing at this
								// table. Imported keys, read next, are this table's foreign keys
								// to other tables. Both pass table names through getModelName and
								// keep the JDBC update and delete rule codes.
								temp = dbMeta.getExportedKeys(null, null, tableName);
								while (temp.next()) {
									model.addForeignKey(temp.getString("FK_NAME")
											,temp.getString("PK_NAME")
											,this.getModelName(temp.getString("PKTABLE_NAME"))
											,temp.getString("PKCOLUMN_NAME")
											,this.getModelName(temp.getString("FKTABLE_NAME"))
											,temp.getString("FKCOLUMN_NAME")
											,temp.getShort("UPDATE_RULE")
											,temp.getShort("DELETE_RULE")
									);
								}
							} catch (SQLException e) {
								e.printStackTrace();
							} finally {
								if (temp != null) {
									try {
										temp.close();
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							}
							//本模型的非主键外键
							try {
								temp = dbMeta.getImportedKeys(null, null, tableName);
								while (temp.next()) {
									model.addForeignKey(temp.getString("FK_NAME")
											,temp.getString("PK_NAME")
											,this.getModelName(temp.getString("PKTABLE_NAME"))
											,temp.getString("PKCOLUMN_NAME")
											,this.getModelName(temp.getString("FKTABLE_NAME"))
											,temp.getString("FKCOLUMN_NAME")
											,temp.getShort("UPDATE_RULE")
											,temp.getShort("DELETE_RULE")
									);
								}
							} catch (SQLException e) {
								e.printStackTrace();
							} finally {
								if (temp != null) {
									try {
										temp.close();
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							}
						}
						
					}
					try {
						statement.close();
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}
				
				// The schema-built model is cached under its name and saved, so a later Model.load
				// finds it without querying the schema again.
				if (model != null) {
					getModels().put(model.getName(), model);
					model.save();
				}
			}
		}
		
		return model;
	}
	
	/**
	 * Maps a MySQL data_type name to DataType, ignoring case. Names not listed, such as float or
	 * smallint, are logged as errors and treated as String; scale is used only in that log
	 * message.
	 */
	private DataType getFieldType(String fieldType,int scale) {
		DataType type;
		if ("int".equalsIgnoreCase(fieldType) || "tinyint".equalsIgnoreCase(fieldType) || "bigint".equalsIgnoreCase(fieldType)) {
			type = DataType.Integer;
		} else if ("enum".equalsIgnoreCase(fieldType)) {
			type = DataType.Enum;
		} else if ("varchar".equalsIgnoreCase(fieldType) || "text".equalsIgnoreCase(fieldType) || "char".equalsIgnoreCase(fieldType)) {
			type = DataType.String;
		} else if ("timestamp".equalsIgnoreCase(fieldType) || "date".equalsIgnoreCase(fieldType) || "datetime".equalsIgnoreCase(fieldType)) {
			type = DataType.Date;
		} else if ("bit".equalsIgnoreCase(fieldType)) {
			type = DataType.Boolean;
		} else if ("decimal".equalsIgnoreCase(fieldType) || "double".equalsIgnoreCase(fieldType)) {
			type = DataType.Float;
		} else {
			Logger.write(LogLevel.Error, "无法解析的类型" + fieldType + ",scale:" + scale, true);
			type = DataType.String;
		}
		
		return type;
	}

	/**
	 * Builds the select list from a comma-separated field string. Each item may be "*", "name",
	 * "name as alias" or a dotted path whose prefix parse() resolves through foreign keys, which
	 * can also add joins to joinForeignKeys. tempViewFields records emitted Field objects so a
	 * field asked for twice appears once. Each output line looks like tab, table."column" as
	 * "alias", comma, newline.
	 */
	@Override
	public String parseFields(Model model, String fields, Map<String, ForeignKey> joinForeignKeys) throws ModelNotFoundException {
		CaseInsensitiveMap<String,Field> tempViewFields = new CaseInsensitiveMap<>();
		String fs = fields;
		// A null or empty field string is treated as "*", selecting every field of the model and
		// its foreign fields.
		if (fs == null || fs.isEmpty())
			fs = "*";
		StringBuilder sb_selectfields = new StringBuilder();
		String[] fields_sql = fs.split(",");
		
		for (String f : fields_sql) {
			// tBeg > 0 requires a dot after the first character: "a.b.c" gives the prefix "a.b"
			// for parse() and the field name "c".
			int tBeg = f.lastIndexOf(".");
			String tFieldName = (tBeg > 0 ? f.substring(tBeg + 1) : f).trim();
			Model lastModel = null;
			String lastAsTable = null;
			
			if (tBeg > 0) {
				KeyValuePair<String,Model> keyValue = parse(f.substring(0,tBeg),model, joinForeignKeys);
				if (keyValue != null) {
					lastModel = keyValue.getValue();
					// A key from parse() that differs from the model name is used as the table
					// alias; otherwise columns are qualified with the model's table name.
					if (!keyValue.getKey().equalsIgnoreCase(lastModel.getName())) {
						lastAsTable = keyValue.getKey();
					} else {
						lastAsTable = lastModel.getTableName();
					}
				}
			} else {
				lastModel = model;
				lastAsTable = lastModel.getTableName();
			}
			if (lastModel != null) {
				// "*" expands to all model fields, then to the foreign fields of related models.
				// Each foreign field registers its foreign key under the primary-key model's name,
				// and the first key stored for a name is kept, so getJoinString emits one join per
				// related model.
				if (tFieldName.equals("*")) {
					List<Field> fi = lastModel.getFields();
					Iterator<Field> iterator = fi.iterator();
					while (iterator.hasNext()) {
						Field field = iterator.next();
						if (!tempViewFields.containsValue(field)) {
							sb_selectfields.append(String.format("	%s.\"%s\"%s,\n", lastAsTable,field.getName(),field.getAlias() != null && !field.getAlias().isEmpty() ? " as \"" + field.getAlias() + "\"" : ""));
							tempViewFields.put(field.getAlias(),field);
						}
					}
					//添加所有外键字段并添加到查询字段列表
					Iterator<ForeignField> foreignIterator = lastModel.getForeignFields().iterator();
					while (foreignIterator.hasNext()) {
						ForeignField foreignField = foreignIterator.next();
						Field field = foreignField.getForeignField();
						if (field != null) {
							if (!tempViewFields.containsValue(field)) {
								sb_selectfields.append(String.format("	%s.\"%s\"%s,\n", field.getModel().getTableName(),field.getName(),foreignField.getAlias() != null && !foreignField.getAlias().isEmpty() ? " as \"" + foreignField.getAlias() + "\"" : ""));
								if (!tempViewFields.containsValue(field))
									tempViewFields.put(foreignField.getAlias(), field);
								
								//添加到外键关联列表
								ForeignKey fk = foreignField.getForeignKey();
								if (!joinForeignKeys.containsKey(fk.getPkModel().getName())) {
									joinForeignKeys.put(fk.getPkModel().getName(), fk);
								}
							}
						}
					}
				} else {
					// The alias is split on the whole word "as", ignoring case: "userName AS n"
					// gives field "userName" and alias "n".
					String fParttern = "\\bas\\b";
					Pattern regx = Pattern.compile(fParttern,Pattern.CASE_INSENSITIVE);
					Matcher m = regx.matcher(tFieldName);
					String alias = null;
					
					if (m.find()) {
						alias = tFieldName.substring(m.end()).trim();
						tFieldName = tFieldName.substring(0, m.start()).trim();
					}
					
					Field field = lastModel.getField(tFieldName);
					if (field != null) {
						// Without an explicit alias the field's own alias is used, so columns come
						// back under their camel-case names.
						if (StringUtils.isNullOrEmpty(alias) && !StringUtils.isNullOrEmpty(field.getAlias())) {
							alias = field.getAlias();
						}
						if (!tempViewFields.containsValue(field)) {
							sb_selectfields.append(String.format("	%s.\"%s\"%s,\n", lastAsTable,field.getName(),StringUtils.isNullOrEmpty(alias) ? "" : " as \"" + alias + "\""));
							tempViewFields.put(alias,field);
						}
					} else {
						// A name that is not a field of the model is copied into the select list
						// unchanged and unquoted.
						sb_selectfields.append(String.format("	%s,\n", tFieldName));
					}
				}
			}
		}
		//去除末尾的","号
		if (sb_selectfields.length() > 0)
			sb_selectfields.delete(sb_selectfields.length() - 2, sb_selectfields.length() - 1);
		
		return sb_selectfields.toString();
	}

	/**
	 * Builds the from, join, where and order-by tail once and reuses it for the count and the page
	 * query, so both bind the same params in the same order. A nonzero offset or limit first
	 * counts rows and fetches a page only when the count is above zero; with both zero it reads
	 * all rows. For example offset 20 and limit 10 append "limit 20,10".
	 */
	@Override
	public <T> EntitySet<T> selects(Connection conn, Model model, String fields, String wheres, String orderby,
			int offset, int limit, Class<T> entityType) throws SQLException, ModelNotFoundException {
		EntitySet<T> result = null;
		
		if (model == null) {
			Logger.debug("Model can't be null");
		} else {
			if (conn == null) {
				Logger.debug("Get database connection failure!");
			} else {
				Map<String,ForeignKey> joinForeignKeys = new HashMap<>();
				List<Parameter> params = new ArrayList<>();
				
				// The three parsers may each add joins, so the join text is produced only after
				// all of them have run.
				String tSelectSql = this.parseFields(model, fields, joinForeignKeys);
				String tWhereSql = this.parseWhere(model, wheres, joinForeignKeys, params);
				String tOrderBy = this.parseOrderBy(model, orderby, joinForeignKeys);
				
				StringBuilder sb = new StringBuilder();
				sb.append("from\n");
				sb.append("	" + model.getTableName() + "\n");
				if (joinForeignKeys.size() > 0) {
					sb.append(this.getJoinString(joinForeignKeys));
				}
				if (tWhereSql.length() > 0) {
					sb.append("where\n");
					sb.append(String.format("	%s\n",tWhereSql));
				}
				if (tOrderBy.length() > 0) {
					sb.append("order by \n");
					sb.append(tOrderBy);
				}
				
				PreparedStatement statement = null;
				result = new EntitySet<>(offset,limit);
				// The count uses the same from and where text, so totalCount matches the unpaged
				// result rather than the page.
				if (offset != 0 || limit != 0) {
					//获取总数，如果有分页参数
					StringBuilder countsql = new StringBuilder();
					countsql.append("select\n");
					countsql.append("	count(*)\n");
					countsql.append(sb.toString());
					try {
						statement = conn.prepareStatement(countsql.toString());
					} catch (SQLException e) {
						e.printStackTrace();
					}
					if (statement != null) {
						int index = 0;
						try {
							while (params.size() > 0 && index < params.size()) {
								this.setParameter(statement, index + 1, params.get(index));
								index ++;
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
							
						ResultSet rs = null;
						try {
							rs = statement.executeQuery();
							while (rs.next()) {
								result.setTotalCount(rs.getLong(1));
								break;
							}
						} catch (SQLException e) {
							e.printStackTrace();
						} finally {
							if (rs != null) {
								try {
									rs.close();
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
						}
						try {
							statement.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
				
				// When paging and the count is zero, no select runs and an empty set is returned.
				if (result.getTotalCount() > 0 || (offset == 0 && limit == 0)) {
					//获取分页内容或获取全部内容时的查询
					StringBuilder select_sqlbuilder = new StringBuilder();
					select_sqlbuilder.append("select\n");
					select_sqlbuilder.append(tSelectSql);
					select_sqlbuilder.append(sb.toString());
					if (offset != 0 || limit != 0)
						select_sqlbuilder.append(String.format("	limit %d,%d", offset,limit));
					
					try {
						Logger.debug("Get %s,fields: %s,where: %s,order by: %s, offset : %d,limit : %d, Sql text: %s",model.getName(),fields,wheres,orderby,offset,limit,select_sqlbuilder);
						statement = conn.prepareStatement(select_sqlbuilder.toString());
					} catch (SQLException e) {
						e.printStackTrace();
					}
					if (statement != null) {
						int index = 0;
						try {
							while (params.size() > 0 && index < params.size()) {
								this.setParameter(statement, index + 1, params.get(index));
								index ++;
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
						
						ResultSet rs = null;
						try {
							rs = statement.executeQuery();
							Provider.read(rs,result,model,entityType);
						} catch (SQLException e) {
							// A failure of the page query closes the statement and is rethrown to
							// the caller; the earlier failures are only printed.
							statement.close();
							throw e;
						} finally {
							if (rs != null) {
								try {
									rs.close();
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
						}
						try {
							statement.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Builds the same SQL as selects but without paging or a count. An Entity.class target is read
	 * with Provider.read(rs, model) and any other type with Provider.read(rs, entityType). Returns
	 * null on a null model or connection, or when preparing or executing fails.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T select(Connection conn, Model model, String fields, String where, String orderBy, Class<T> entityType)
			throws ModelNotFoundException {
		T result = null;
		
		if (model == null) {
			Logger.debug("Model can't be null");
		} else {
			if (conn == null) {
				Logger.debug("Get database connection failure!");
			} else {
				Map<String, ForeignKey> joinForeignKeys = new HashMap<>();
				List<Parameter> params = new ArrayList<>();
				
				String tSelectSql = this.parseFields(model, fields, joinForeignKeys);
				String tWhereSql = this.parseWhere(model, where, joinForeignKeys, params);
				String tOrderBy = this.parseOrderBy(model, orderBy, joinForeignKeys);
				
				StringBuilder sb = new StringBuilder();
				sb.append("select\n");
				sb.append(tSelectSql);
				sb.append("from\n");
				sb.append("	" + model.getTableName() + "\n");
				if (joinForeignKeys.size() > 0) {
					sb.append(this.getJoinString(joinForeignKeys));
				}
				if (tWhereSql.length() > 0) {
					sb.append("where\n");
					sb.append(String.format("	%s\n",tWhereSql));
				}
				if (tOrderBy.length() > 0) {
					sb.append("order by \n");
					sb.append(tOrderBy);
				}
				
				PreparedStatement statement = null;
				try {
					statement = conn.prepareStatement(sb.toString());
				} catch (SQLException e) {
					e.printStackTrace();
				}
				if (statement != null) {
					int index = 0;
					try {
						while (params.size() > 0 && index < params.size()) {
							this.setParameter(statement, index + 1, params.get(index));
							index ++;
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					
					ResultSet rs = null;
					try {
						rs = statement.executeQuery();
						result = entityType.equals(Entity.class) ? (T) Provider.read(rs, model) : Provider.read(rs, entityType);
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						if (rs != null) {
							try {
								rs.close();
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}
					try {
						statement.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return result;
	}

	public <T> T get(Class<T> targetClass,String where) {
		return null;
	}
	
	public <T> T get(Model model,Class<T> targetClass,String where) {
		return null;
	}

	/**
	 * Copies data into a case-insensitive map, fills the tree level code and validates it as new;
	 * on failure the validation Result is returned. Otherwise it inserts non-empty values, binding
	 * plain ones and turning id and timestamp keywords into SQL functions. The generated id, a
	 * uuid() fetched beforehand or LAST_INSERT_ID(), is used to read the stored row back into the
	 * result.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> Result<T> insert(Connection conn, Model model, T data) {
		Map<String, Object> entity = new CaseInsensitiveMap<>(data instanceof Map ? (Map<String, ?>) data : Entity.fromObject(data));
		// fillTreeLevelCode may write into the entity before validation, which is one reason the
		// data is copied into a fresh map first.
		fillTreeLevelCode(model, conn, entity);
		Result<?> result = model.validate(entity, true);
		if (!result.isSuccess()) {
			Logger.debug("Validate entity failure when insert,reason:" + result.getMessage());
		} else {
			int insert_result = 0;
			PreparedStatement statement = null;
			
			StringBuilder sb_fields = new StringBuilder();
			StringBuilder sb_values = new StringBuilder();
			List<Parameter> params = new ArrayList<>();
			String idValue = null;
			String genID = null;
			Field idField = null;
			
			for (Field field : model.getFields()) {
				String value = Entity.getValue(entity, field.getName(),field.getAlias());
				
				// An empty value falls back to the field default, so defaults such as "now()" or
				// "uuid()" reach the keyword handling below.
				if (StringUtils.isNullOrEmpty(value) && field.getDefaultValue() != null && !field.getDefaultValue().isEmpty())
					value = field.getDefaultValue();
				
				// Auto-increment integer columns are left out of the insert; idField remembers the
				// column so its value can be read back afterwards.
				if (field.getType() == DataType.Integer && field.isAutoIncrement()) {
					//自动增量的字段
					idField = field;
					continue;
				}
				if (value != null && !value.isEmpty()) {
					sb_fields.append("\"" + field.getName() + "\",");
					if (field.getType() == DataType.String && value.trim().equalsIgnoreCase("sys_guid()")
							|| value.trim().equalsIgnoreCase("newid()") || value.trim().equalsIgnoreCase("uuid()")) {
						// Only the first id-keyword column gets a value fetched in advance and
						// written in place of the {:IDValue} placeholder; later ones get uuid()
						// inside the insert.
						if (idValue != null) {
							sb_values.append("uuid(),");
						} else {
							sb_values.append("'{:IDValue}',");
							idValue = "uuid()";
							idField = field;
						}
					} else if (value.trim().equalsIgnoreCase("now()") || value.trim().equalsIgnoreCase("sysdate")
							|| value.trim().replaceAll("\\)|\\(", "").equalsIgnoreCase("current_timestamp")) {
						sb_values.append("current_timestamp(),");
					} else {
						sb_values.append("?,");
						params.add(new Parameter(field.getName(),this.getFieldValue(field, value), field.getType(),field.getLength()));
					}
				}
			}
			// Both builders end with a comma at this point, provided at least one column was
			// appended above.
			sb_fields.deleteCharAt(sb_fields.length() - 1);
			sb_values.deleteCharAt(sb_values.length() - 1);
			
			String sql = String.format("insert into %s(%s) values(%s)",model.getTableName(),sb_fields.toString(),sb_values.toString());
			
			// "select uuid() from dual" fetches the id before inserting, so it can be inlined as a
			// quoted literal and used to find the new row.
			if (idValue != null) {
				//自动获取Guid模式
				try {
					statement = conn.prepareStatement("select " + idValue + " from dual");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				if (statement != null) {
					ResultSet rs = null;
					try {
						rs = statement.executeQuery();
						while (rs.next()) {
							genID = rs.getString(1);
							sql = sql.replace("{:IDValue}", genID);
							break;
						}
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						if (rs != null) {
							try {
								rs.close();
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}
					try {
						statement.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			
			try {
				statement = conn.prepareStatement(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (statement != null) {
				int index = 0;
				try {
					while (params.size() > 0 && index < params.size()) {
						this.setParameter(statement, index + 1, params.get(index));
						index ++;
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					insert_result = statement.executeUpdate();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			// LAST_INSERT_ID() is scoped to the connection, so it has to run on the same conn
			// right after the insert.
			if (insert_result > 0 && idField != null && idField.isAutoIncrement()) {
				//自动增长类型的ID获取方法
				sql = "SELECT LAST_INSERT_ID()";
				try {
					statement = conn.prepareStatement(sql);
					ResultSet rs = statement.executeQuery();
					while (rs.next()) {
						genID = rs.getString(1);
						break;
					}
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					if (statement != null) {
						try {
							statement.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}
			Entity entityObject = null;
			if (insert_result > 0 && genID != null) {
				// The row is read back by its id: an integer id is left unquoted and any other id
				// is quoted, for example t.id=42 or t.id='abc'.
				sql = this.getSelectString(model, model.getTableName() + "." + idField.getName() + "=" + String.format(idField.getType() == DataType.Integer ? "%s" : "'%s'", genID), null);
				
				try {
					statement = conn.prepareStatement(sql);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				if (statement != null) {
					ResultSet rs = null;
					try {
						rs = statement.executeQuery();
						entityObject = Provider.read(rs);
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						if (rs != null) {
							try {
								rs.close();
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}
					try {
						statement.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			// Success means at least one row was inserted. Map callers get the re-read Entity,
			// others get it converted to the type of data, and when nothing was re-read the
			// original data is returned.
			result = new Result<>(insert_result > 0, null, entityObject == null ? data
					: (data instanceof Map ? entityObject : entityObject.toObject(data)));
		}
		
		return (Result<T>) result;
	}
	
	/**
	 * Rewrites the where text token by token with REGEXP_WHERE. A field token becomes a qualified
	 * column, and the next {:v} or {?v} token is inlined or bound using the field named just
	 * before it; fields used in the where are left out of SET. Primary-key values found in data
	 * become extra conditions. Afterwards the same where and params select the matching rows,
	 * which are returned.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> Result<T> update(Connection conn,Model model, T data, String where) throws ModelNotFoundException {
		Map<String, ?> entity = data instanceof Map ? (Map<String, ?>) data : Entity.fromObject(data);
		Result<?> result = model.validate(entity, false);
		if (!result.isSuccess()) {
			Logger.debug("Validate entity failure when update,reason:" + result.getMessage());
		} else {
			Map<String, ForeignKey> joinForeignKeys = new HashMap<>();
			List<Parameter> params = new ArrayList<>();
			List<Field> wherefields = new ArrayList<>();
			
			StringBuffer sb_where = new StringBuffer();
			
			if (where != null && !where.isEmpty()) {
				Matcher m = Provider.REGEXP_WHERE.matcher(where);
				Field field = null;
				while (m.find()) {
					String value = m.group();
					// Unescapes "\}" and strips the outer braces: a match "{?a\}b}" becomes
					// "?a}b".
					value = value.replaceAll("(\\\\})", "}");
					value = value.substring(1, value.length() - 1);
					
					// ":v" inlines a literal built by formatFieldValue. A value in matching quotes
					// has them stripped first, so ":'abc'" is formatted from abc.
					if (value.startsWith(":")) {
						String replacement = value.substring(1);
						// With no field token before it, the text after the marker goes into the
						// SQL as it stands.
						if (field != null) {
							if (Pattern.matches("^('|\")(.|\\s)*\\1", replacement)) {
								replacement = value.substring(2, value.length() - 1);
							}
							replacement = this.formatFieldValue(field, replacement);
							wherefields.add(field);
						}
						m.appendReplacement(sb_where, Matcher.quoteReplacement(replacement));
					} else if (value.startsWith("?")) {
						// "?v" adds a bound Parameter and leaves "?" in the text, so "{id}={?5}"
						// becomes "t.id=?" with 5 as a parameter.
						String replacement = value.substring(1);
						if (field != null) {
							if (Pattern.matches("^('|\")(.|\\s)*\\1", replacement)) {
								replacement = value.substring(2, value.length() - 1);
							}
							params.add(new Parameter(field.getName(),this.getFieldValue(field, replacement), field.getType(),field.getLength()));
							replacement = "?";
							wherefields.add(field);
						}
						m.appendReplacement(sb_where, Matcher.quoteReplacement(replacement));
					} else {
						// Any other token is a field reference. A dotted prefix is resolved by
						// parse(), which can add joins; a name that is not found keeps the token's
						// text without braces.
						int beginIndex = value.lastIndexOf(".");
						String fieldName;
						if (beginIndex > 0) {
							fieldName = value.substring(beginIndex + 1);
						} else {
							fieldName = value;
						}
						
						Model lastModel = null;
						String lastAsTable = null;
						
						if (beginIndex > 0) {
							KeyValuePair<String,Model> keyValue = this.parse(value.substring(0,beginIndex),model, joinForeignKeys);
							if (keyValue != null) {
								lastModel = keyValue.getValue();
								if (!keyValue.getKey().equalsIgnoreCase(lastModel.getName())) {
									lastAsTable = keyValue.getKey();
								} else {
									lastAsTable = lastModel.getTableName();
								}
							}
						} else {
							lastModel = model;
							lastAsTable = lastModel.getTableName();
						}
						String replacement = value;
						if (lastModel != null) {
							// The field found here stays current and types the value token that
							// follows it.
							field = lastModel.getField(fieldName);
							if (field != null) {
								replacement = lastAsTable + "." + field.getName();
							}
						}
						m.appendReplacement(sb_where, replacement);
					}
				}
				m.appendTail(sb_where);
			}
			
			StringBuilder sb = new StringBuilder();
			sb.append("update " + model.getTableName() + " set \n");
			List<Parameter> setParams = new ArrayList<>();
			List<String> idsqls = new ArrayList<>();
			
			for (Field field : model.getFields()) {
				String value = Entity.getValue(entity, field.getName(),field.getAlias());
				// Null or empty values are skipped, so this path never sets a column to empty;
				// fields already used in the where are skipped as well.
				if (wherefields.contains(field) || value == null || value.isEmpty())
					continue;
				// Primary-key values become conditions t."id"=? rather than SET entries. Their
				// params follow the where params, matching the order of the placeholders in the
				// text.
				if (field.getPrimaryKey() != null) {
					idsqls.add(model.getTableName() + ".\"" + field.getName() + "\"=?");
					wherefields.add(field);
					params.add(new Parameter(field.getName(),this.getFieldValue(field, value), field.getType(),field.getLength()));
					
					continue;
				}
				
				sb.append("	" + model.getTableName() + ".\"" + field.getName() + "\"=");
				// Id keywords become uuid(), and now(), sysdate or current_timestamp, with or
				// without parentheses, become current_timestamp().
				if (value.trim().equalsIgnoreCase("sys_guid()") || value.trim().equalsIgnoreCase("newid()") || value.trim().equalsIgnoreCase("uuid()")) {
					sb.append("uuid(),\n");
				} else if (value.trim().equalsIgnoreCase("now()") || value.trim().equalsIgnoreCase("sysdate")
						|| value.trim().replaceAll("\\)|\\(", "").equalsIgnoreCase("current_timestamp")) {
					sb.append("current_timestamp(),\n");
				} else if ((field.getType() == DataType.Integer || field.getType() == DataType.Float) && value.matches("^((?<!').)+[+\\-*/]((?!').)+$") && value.matches("^(\\{\\w+\\}|[\\d.\\s()+\\-*/])+$")) {
					// 在数据库端计算的表达式，例如 {count} + 1
					sb.append(value.replaceAll("\\{(\\w+)\\}", model.getTableName() + ".\"$1\"") + ",\n");
				} else {
					// Every other value is converted by getFieldValue and bound, so it follows the
					// SET placeholders in order.
					sb.append("?,\n");
					setParams.add(new Parameter(field.getName(),this.getFieldValue(field, value), field.getType(),field.getLength()));
				}
			}
			// The SET list ends with ",\n", so deleting the character at length-2 removes the
			// comma before the newline is appended again.
			sb.deleteCharAt(sb.length() - 2);
			sb.append("\n");
			if (sb_where.length() > 0 || idsqls.size() > 0) {
				sb.append("where\n");
				String tab = "	";
				// When the where refers to joined models, the condition is wrapped in
				// exists(select 1 from table joins where ...), with the join text re-indented by
				// replacing its tabs.
				if (joinForeignKeys.size() > 0) {
					tab = "			";
					sb.append("	exists (\n");
					sb.append("		select\n");
					sb.append("			1\n");
					sb.append("		from \n");
					sb.append("			" + model.getTableName() + "\n");
					if (joinForeignKeys.size() > 0) {
						String js = this.getJoinString(joinForeignKeys);
						sb.append(js.replace("	", tab));
					}
					sb.append("		where\n");
				}
				// The user's where is parenthesised and ANDed with the key conditions, giving for
				// example (a=?) and t."id"=?.
				if (idsqls.size() > 0) {
					if (sb_where.length() > 0) {
						sb_where.insert(0, "(");
						sb_where.append(")\n " + tab + " and ");
					}
					sb_where.append(StringUtils.join(idsqls.toArray(),"\n" + tab + "and "));
				}
				sb.append(sb_where.toString());
				if (joinForeignKeys.size() > 0) {
					sb.append("	)");
				}
			}
			
			PreparedStatement statement = null;
			try {
				statement = conn.prepareStatement(sb.toString());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			int update_result = 0;
			if (statement != null) {
				// Placeholders are numbered with SET parameters first, then params; params holds
				// where parameters before key parameters, the same order as in the SQL.
				int index = 1;
				try {
					int i = 0;
					while (setParams.size() > 0 && i < setParams.size()) {
						this.setParameter(statement, i + index, setParams.get(i));
						i ++;
					}
					index += setParams.size();
					i = 0;
					while (params.size() > 0 && i < params.size()) {
						this.setParameter(statement, i + index, params.get(i));
						i ++;
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					update_result = statement.executeUpdate();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			EntitySet<Entity> entity_result = new EntitySet<>(0, 0);
			// The re-select uses sb_where and params only, without setParams, because its text
			// contains only the where placeholders.
			String select_sql = this.getSelectString(model, sb_where.toString(), joinForeignKeys);
			
			try {
				statement = conn.prepareStatement(select_sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (statement != null) {
				ResultSet rs = null;
				try {
					int i = 1;
					while (params.size() > 0 && i <= params.size()) {
						this.setParameter(statement, i, params.get(i - 1));
						i ++;
					}
					rs = statement.executeQuery();
					Provider.read(rs,entity_result,model,Entity.class);
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					if (rs != null) {
						try {
							rs.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			// More than one changed row returns the whole EntitySet. Exactly one returns that row,
			// converted to data's type unless data is a Map. Otherwise only the success flag is
			// returned.
			if (update_result > 0) {
				if (entity_result.size() > 1)
					return (Result<T>) new Result<EntitySet<Entity>>(true, null, entity_result);
				if (entity_result.size() == 1)
					return (Result<T>) new Result<Object>(true, null, data instanceof Map ? entity_result.get(0) : entity_result.get(0).toObject(data));
			}

			result = new Result<>(update_result > 0, null);
		}
		
		return (Result<T>) result;
	}
	
	/**
	 * Builds conditions from the primary-key values present in data, inlined through
	 * formatFieldValue and joined with " and ", then counts matches. Returns false without
	 * querying when data holds no key value.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> boolean exists(Connection conn, Model model, T data) throws ModelNotFoundException {
		Map<String, ?> entity = data instanceof Map ? (Map<String, ?>) data : Entity.fromObject(data);
		List<String> idsqls = new ArrayList<>();
		List<Field> wherefields = new ArrayList<>();
		for (PrimaryKey pk : model.getPrimaryKeys()) {
			for (Field field : pk.getFields()) {
				String value = Entity.getValue(entity, field.getName(),field.getAlias());
				if (wherefields.contains(field) || value == null || value.isEmpty())
					continue;
				idsqls.add(model.getTableName() + "." + field.getName() + "=" + this.formatFieldValue(field, value));
				wherefields.add(field);
			}
		}
		
		return idsqls.size() > 0 && count(conn, model, StringUtils.join(idsqls.toArray()," and ")) > 0;
	}

	/**
	 * Parses the where text, wrapping join conditions in an exists subquery as update does, binds
	 * params in order and returns the affected row count. Success is true only when at least one
	 * row was deleted.
	 */
	@Override
	public Result<Integer> delete(Connection conn, Model model, String where) throws ModelNotFoundException {
		Map<String, ForeignKey> joinForeignKeys = new HashMap<>();
		List<Parameter> params = new ArrayList<>();
		String tWhereSql = this.parseWhere(model, where, joinForeignKeys, params);
		
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("delete from %s\n", model.getTableName()));
		
		// With an empty where the statement has no where clause, so every row of the table is
		// deleted.
		if (tWhereSql.length() > 0) {
			sb.append("where\n");
			if (joinForeignKeys.size() > 0) {
				String tab = "			";
				sb.append("	exists (\n");
				sb.append("		select\n");
				sb.append("			1\n");
				sb.append("		from \n");
				sb.append("			" + model.getTableName() + "\n");
				if (joinForeignKeys.size() > 0) {
					String js = this.getJoinString(joinForeignKeys);
					sb.append(js.replace("	", tab));
				}
				sb.append("		where\n");
			}
			sb.append(tWhereSql);
			if (joinForeignKeys.size() > 0) {
				sb.append("	)");
			}
		}
		int result = 0;
		PreparedStatement statement = null;
		try {
			statement = conn.prepareStatement(sb.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (statement != null) {
			int index = 0;
			try {
				while (params.size() > 0 && index < params.size()) {
					this.setParameter(statement, index + 1, params.get(index));
					index ++;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				result = statement.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return new Result<Integer>(result > 0,null, result);
	}

	/**
	 * Rewrites raw SQL through parseSqlText, which collects the values to bind, then executes it.
	 * If a result set comes back, rows are read as rowType(targetClass). A non-empty result is
	 * returned as an array for array targets, otherwise as the EntitySet. With no rows, success
	 * depends only on whether an error message was recorded.
	 */
	@Override
	@SneakyThrows
	@SuppressWarnings("unchecked")
	public <T> Result<T> query(Connection conn, String sql,Class<T> targetClass,Object[] params) {
		PreparedStatement statement = null;
		EntitySet<Object> result = null;
		String message = null;
		List<Object> values = new ArrayList<>();
		sql = parseSqlText(sql, null, params, values);
		try {
			Logger.debug("Executing query : %s",sql);
			statement = conn.prepareStatement(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			message = e.getMessage();
		}
		if (statement != null) {
			int index = 0;
			try {
				// Values are bound 1-based in the order parseSqlText collected them, which has to
				// match the placeholders it left in the text.
				while (index < values.size()) {
					this.setParameter(statement, index + 1, values.get(index));
					index ++;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			ResultSet rs = null;
			try {
				boolean hResult = statement.execute();
				if (hResult) {
					result = new EntitySet<>();
					rs = statement.getResultSet();
					Provider.read(rs, result, null, MySqlProvider.<Object>rowType(targetClass));
				}
			} catch (SQLException e) {
				e.printStackTrace();
				message = e.getMessage();
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		// For example String[].class reads each row as String and returns a String[], while an
		// Object or Map target reads rows as Entity.
		if (result != null && result.size() > 0)
			return new Result<T>(true,null,(T) (targetClass.isArray()
					? result.toArray((Object[]) Array.newInstance(targetClass.getComponentType(), 0)) : result));
		return new Result<T>(StringUtils.isNullOrEmpty(message),message);
	}

	/**
	 * Builds select count(*) with the same joins and where handling as selects. Returns the first
	 * column of the first row, or 0 when preparing or executing fails.
	 */
	@Override
	public long count(Connection conn, Model model, String where) throws ModelNotFoundException {
		Map<String, ForeignKey> joinForeignKeys = new HashMap<>();
		List<Parameter> params = new ArrayList<>();
		String tWhereSql = this.parseWhere(model, where, joinForeignKeys, params);
		
		StringBuilder sb = new StringBuilder();
		sb.append("select\n");
		sb.append("	count(*)\n");
		sb.append("from\n");
		sb.append("	" + model.getTableName() + "\n");
		if (joinForeignKeys.size() > 0) {
			sb.append(this.getJoinString(joinForeignKeys));
		}
		if (tWhereSql.length() > 0) {
			sb.append("where\n");
			sb.append(String.format("	%s\n",tWhereSql.toString()));
		}
		
		long result = 0;
		
		PreparedStatement statement = null;
		try {
			statement = conn.prepareStatement(String.format("%s",sb.toString()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (statement != null) {
			int index = 0;
			try {
				while (params.size() > 0 && index < params.size()) {
					this.setParameter(statement, index + 1, params.get(index));
					index ++;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			ResultSet rs = null;
			try {
				rs = statement.executeQuery();
				while (rs.next()) {
					result = rs.getLong(1);
					break;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	/**
	 * "now()" in any case is normalised to lower case. A value DateUtils can parse becomes
	 * str_to_date of its yyyy-MM-dd HH:mm:ss form with the matching MySQL pattern; anything else
	 * is returned unchanged.
	 */
	@Override
	public String formatDate(String tValue) {
		if (tValue.equalsIgnoreCase("now()")) {
			tValue = "now()";
		} else {
			Date date = DateUtils.valueOf(tValue);
			if (date != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				tValue = "str_to_date('" + sdf.format(date) + "','%Y-%m-%d %H:%i:%s')";
			}
		}
		return tValue;
	}
	
	public static void main(String[] args) {
	}

	/**
	 * Appends {name}={?value} for each primary-key value in criteria and ANDs it with the
	 * parenthesised where. A "}" in a value is escaped as "\}" so the where parser keeps it inside
	 * the token. For example where "x>1" and id 5 give "(x>1) and {id}={?5}". With neither a where
	 * nor a key value, nothing is deleted and a failed Result is returned.
	 */
	@Override
	public <T> Result<Integer> delete(Connection conn, Model model, T criteria, String where) throws ModelNotFoundException {
		Map<?, ?> values = criteria instanceof Map ? (Map<?, ?>) criteria : Entity.fromObject(criteria);
		StringBuilder wheres = new StringBuilder(StringUtils.isNullOrEmpty(where) ? "" : "(" + where + ")");
		for (PrimaryKey pk : model.getPrimaryKeys()) {
			for (Field field : pk.getFields()) {
				String value = Entity.getValue(values, field.getName(), field.getAlias());
				if (!StringUtils.isNullOrEmpty(value))
					wheres.append(wheres.length() > 0 ? " and " : "").append(String.format("{%s}={?%s}", field.getName(), value.replace("}", "\\}")));
			}
		}
		return wheres.length() > 0 ? delete(conn, model, wheres.toString()) : new Result<Integer>(false, "No criteria to delete.", 0);
	}

	/**
	 * Returns SQL that takes the last segment of a level code as unsigned. With a separator it
	 * uses substring_index(level, sep, -1), so "1,5,12" gives 12. Without one it takes the last
	 * width characters: width 3 and code "001002" give substr(code, 6-3+1), that is "002", which
	 * is 2.
	 */
	@Override
	protected String lastLevelNumber(String level, Integer width, String separator) {
		return String.format("cast(%s as unsigned)", StringUtils.isNullOrEmpty(separator) ? String.format("substr(%s, char_length(%s) - %d + 1)", level, level, width)
				: String.format("substring_index(%s, %s, -1)", level, formatString(separator)));
	}

	/** 行的读取类型：Object 和 Map 读为 Entity，数组读其元素类型 */
	@SuppressWarnings("unchecked")
	private static <T> Class<T> rowType(Class<?> type) {
		Class<?> c = type.isArray() ? type.getComponentType() : type;
		return (Class<T>) (c.equals(Object.class) || c.equals(Map.class) ? Entity.class : c);
	}

	/**
	 * Logs the SQL in debug mode, binds values 1-based in order and reads every row into set.
	 * try-with-resources closes the statement and result set, and SQLExceptions reach the caller.
	 */
	private <T> void read(Connection conn, String sql, List<Object> values, EntitySet<T> set, Class<T> type) throws SQLException {
		if (isDebug())
			Logger.debug("sqlText : \n%s", sql);
		try (PreparedStatement statement = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.size(); i++)
				setParameter(statement, i + 1, values.get(i));
			try (ResultSet rs = statement.executeQuery()) {
				read(rs, set, null, type);
			}
		}
	}

	/** 按查询的参数表依次绑定参数（按名称取调用者给出的值），存储过程的输出参数登记后放入 bound */
	private PreparedStatement prepare(Connection conn, Query query, Parameter[] params, List<Parameter> bound) throws SQLException {
		// Stored procedures go through prepareCall so that output parameters can be registered;
		// other query types use a plain prepared statement.
		boolean procedure = query.getType() == QueryType.StoredProcedure;
		String text = query.getText().trim();
		// A bare procedure name is wrapped in the JDBC call escape with one "?" per declared
		// parameter: "p" with two parameters becomes "{call p(?,?)}". Text that already starts
		// with "{" is used as it is.
		if (procedure && !text.startsWith("{"))
			text = String.format("{call %s(%s)}", text, StringUtils.repeat("?", query.getParameters().size(), ","));
		PreparedStatement statement = procedure ? conn.prepareCall(text) : conn.prepareStatement(text);
		for (Parameter p : query.getParameters()) {
			Parameter value = p;
			if (params != null) {
				for (Parameter given : params) {
					// A given parameter is matched by name ignoring case, and the first match
					// wins. It is changed in place to the declared type and direction; declared
					// parameters with no match are bound as declared.
					if (given != null && given.getName().equalsIgnoreCase(p.getName())) {
						value = given;
						value.setType(p.getType());
						value.setDirection(p.getDirection());
						break;
					}
				}
			}
			// Adding before binding makes bound.size() the 1-based position, which follows the
			// order of query.getParameters().
			bound.add(value);
			if (procedure && value.getDirection() == Parameter.Direction.Output)
				registerParameter((CallableStatement) statement, bound.size(), value);
			else
				setParameter(statement, bound.size(), value);
		}
		return statement;
	}

	/**
	 * Runs the query and reads all rows as rowType(targetClass). A SQLException is logged and the
	 * rows read so far, possibly none, are returned.
	 */
	@Override
	public <T> EntitySet<T> selects(Connection conn, Query query, Class<T> targetClass, Parameter[] params) {
		EntitySet<T> set = new EntitySet<>();
		try (PreparedStatement statement = prepare(conn, query, params, new ArrayList<Parameter>());
				ResultSet rs = statement.executeQuery()) {
			read(rs, set, null, MySqlProvider.<T>rowType(targetClass));
		} catch (SQLException e) {
			Logger.error("ExecuteQuery error:%s", e.getMessage());
		}
		return set;
	}

	/**
	 * Returns the first row of selects, or null when there are none.
	 */
	@Override
	public <T> T select(Connection conn, Query query, Class<T> targetClass, Parameter[] params) {
		EntitySet<T> set = selects(conn, query, targetClass, params);
		return set.isEmpty() ? null : set.get(0);
	}

	/**
	 * Executes the query and reads rows when it yields a result set. Output parameters of a stored
	 * procedure are then read by position and put into the result under their names. Success is
	 * set only when no SQLException was thrown, whose message is kept otherwise.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> Result<T> query(Connection conn, Query query, Class<T> targetClass, Parameter[] params) {
		Result<T> result = new Result<>(false);
		List<Parameter> bound = new ArrayList<>();
		try (PreparedStatement statement = prepare(conn, query, params, bound)) {
			EntitySet<Object> rows = null;
			if (statement.execute()) {
				rows = new EntitySet<>();
				try (ResultSet rs = statement.getResultSet()) {
					read(rs, rows, null, MySqlProvider.<Object>rowType(targetClass));
				}
			}
			// Output values are read after execute, using i + 1 as the same position prepare used
			// to register them.
			for (int i = 0; i < bound.size(); i++) {
				if (statement instanceof CallableStatement && bound.get(i).getDirection() == Parameter.Direction.Output)
					result.put(bound.get(i).getName(), getParameter((CallableStatement) statement, i + 1, bound.get(i)).getValue());
			}
			result.setReturnValue(rows == null ? null : (T) (targetClass.isArray()
					? rows.toArray((Object[]) Array.newInstance(targetClass.getComponentType(), 0)) : rows));
			result.setSuccess(true);
		} catch (SQLException e) {
			Logger.error("ExecuteQuery error:%s", e.getMessage());
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * Runs the raw SQL unpaged through selects and returns the first row or null.
	 */
	@Override
	public <T> T select(Connection conn, String sql, Class<T> targetClass, Object[] params) throws ModelNotFoundException, QueryParseException, SQLException {
		EntitySet<T> set = selects(conn, sql, 0, 0, targetClass, params);
		return set.isEmpty() ? null : set.get(0);
	}

	/**
	 * With paging, the SQL is wrapped as "select count(*) as total from (sql) t" and then, if the
	 * total is above zero, run again with "limit offset,limit" appended. Both statements bind the
	 * same values. For example offset 0 and limit 20 append "limit 0,20".
	 */
	@Override
	public <T> EntitySet<T> selects(Connection conn, String sql, int offset, int limit, Class<T> targetClass,
			Object[] params) throws ModelNotFoundException, QueryParseException, SQLException {
		List<Object> values = new ArrayList<>();
		sql = parseSqlText(sql, null, params, values);
		EntitySet<T> set = new EntitySet<>(offset, limit);
		if (offset != 0 || limit != 0) {
			EntitySet<Entity> count = new EntitySet<>();
			read(conn, String.format("select count(*) as total from (%s) t", sql), values, count, Entity.class);
			// count(*) always returns one row, so get(0) has the total.
			set.setTotalCount(count.get(0).getLong("total"));
			if (set.getTotalCount() > 0)
				read(conn, String.format("%s\nlimit %d,%d", sql, offset, limit), values, set, MySqlProvider.<T>rowType(targetClass));
		} else {
			read(conn, sql, values, set, MySqlProvider.<T>rowType(targetClass));
		}
		return set;
	}

	/**
	 * Loads a lightweight model for each table of the current database: name, comment and the
	 * update time, or the create time when the update time is null. Fields and keys are not read
	 * here. Keys ignore case, the connection is always closed, and null is returned when no
	 * connection is available.
	 */
	@Override
	public Map<String, Model> prepareModels() throws SQLException {
		Connection conn = getConnection();
		if (conn == null)
			return null;
		Map<String, Model> models = new CaseInsensitiveMap<>();
		try (PreparedStatement statement = conn.prepareStatement("select table_name, table_comment, ifnull(update_time, create_time) "
				+ "from INFORMATION_SCHEMA.TABLES where table_schema = database()"); ResultSet rs = statement.executeQuery()) {
			while (rs.next()) {
				Model model = new Model(getModelName(rs.getString(1)));
				model.setProvider(this);
				model.setDescription(rs.getString(2));
				model.setUpdateTime(rs.getTimestamp(3));
				models.put(model.getName(), model);
			}
		} finally {
			conn.close();
		}
		return models;
	}

	/**
	 * Delegates by name, so the cache, Model.load and schema lookup order of getModel applies.
	 */
	@Override
	public Model getModel(Connection conn, Model model) {
		return getModel(conn, model.getName());
	}

	@Override
	public Document getDocument(DocumentType type) {
		return null;
	}

	@Override
	public Where createWhere() {
		return new MySqlWhere();
	}

	/** MySQL 没有数据库中的查询包，查询包只来自 &lt;配置目录&gt;/&lt;提供程序&gt;/query/*.xml */
	@Override
	public Map<String, QueryPackage> prepareQueryPackages() throws SQLException {
		return null;
	}

	/**
	 * The connection is not used; packages come from the provider's own lookup by name.
	 */
	@Override
	public QueryPackage getQueryPackage(Connection conn, String name) {
		return getQueryPackage(name);
	}

	/**
	 * Renders a value as a SQL literal: null as null, dates through formatDate as str_to_date,
	 * numbers and booleans bare, and anything else through formatString.
	 */
	@Override
	public String getStringValue(Object obj) {
		return obj == null ? "null" : obj instanceof Date ? formatDate(DateUtils.format((Date) obj, "yyyy-MM-dd HH:mm:ss"))
				: obj instanceof Number || obj instanceof Boolean ? String.valueOf(obj) : formatString(String.valueOf(obj));
	}

	/**
	 * Field names are double-quoted and optionally table-qualified, for example ("t", "name")
	 * gives t."name".
	 */
	@Override
	public String formatFieldName(String tableName, String fieldName) {
		return StringUtils.isNullOrEmpty(tableName) ? String.format("\"%s\"", fieldName) : String.format("%s.\"%s\"", tableName, fieldName);
	}

	/**
	 * The new query is tied to this provider before it is returned.
	 */
	@Override
	public Query createQuery(QueryType type, String name, String text) {
		Query query = new Query(type, name, text);
		query.setProvider(this);
		return query;
	}

	/** 按模型建表，表已存在时补上缺少的字段；随后模型以实体给出的定义保存并缓存 */
	@Override
	public Result<?> saveModel(Model model) throws SQLException, ModelNotFoundException {
		// Existing columns are read lowercased. With none, a create table statement with every
		// field, each primary key and the table comment is issued; otherwise only missing fields
		// are added with alter table, and existing columns are left unchanged. The connection
		// closes even on failure, and the model is saved and cached only after every statement
		// succeeded.
		Connection conn = getConnection();
		if (conn == null)
			return new Result<Object>(false, "Get database connection failure!");
		String table = getTableName(model.getName(), null);
		List<String> columns = new ArrayList<>();
		List<String> sqls = new ArrayList<>();
		try {
			try (PreparedStatement statement = conn.prepareStatement(
					"select column_name from INFORMATION_SCHEMA.COLUMNS where table_schema = database() and table_name = ?")) {
				statement.setString(1, table);
				try (ResultSet rs = statement.executeQuery()) {
					while (rs.next())
						columns.add(rs.getString(1).toLowerCase());
				}
			}
			if (columns.isEmpty()) {
				StringBuilder sb = new StringBuilder(String.format("create table \"%s\" (\n", table));
				for (Field field : model.getFields())
					sb.append("\t").append(getFieldSql(field)).append(",\n");
				for (PrimaryKey pk : model.getPrimaryKeys()) {
					List<String> names = new ArrayList<>();
					for (Field field : pk.getFields())
						if (field != null)
							names.add(String.format("\"%s\"", field.getName()));
					if (names.size() > 0)
						sb.append(String.format("\tprimary key (%s),\n", StringUtils.join(names.toArray(), ",")));
				}
				// Drops the trailing ",\n" of the last column or key line before the closing
				// parenthesis.
				sb.setLength(sb.length() - 2);
				sb.append(String.format("\n) comment %s", formatString(StringUtils.isNullOrEmpty(model.getDescription()) ? "" : model.getDescription())));
				sqls.add(sb.toString());
			} else {
				for (Field field : model.getFields())
					if (!columns.contains(field.getName().toLowerCase()))
						sqls.add(String.format("alter table \"%s\" add column %s", table, getFieldSql(field)));
			}
			for (String sql : sqls) {
				if (isDebug())
					Logger.debug("sqlText : \n%s", sql);
				try (PreparedStatement statement = conn.prepareStatement(sql)) {
					statement.executeUpdate();
				}
			}
		} finally {
			conn.close();
		}
		model.setProvider(this);
		if (StringUtils.isNullOrEmpty(model.getPrefix()))
			model.setPrefix(getPrefix());
		model.save();
		getModels().put(model.getName(), model);
		return new Result<>(true, null, model);
	}

	/**
	 * Maps a Field to a column definition. Integer length 1 to 9 gives int, otherwise bigint.
	 * Float gives decimal(length,scale) when 0<length≤65, scale≤30 and scale≤length, otherwise
	 * double. String length 1 to 4000 gives varchar, otherwise text, and an Enum without items is
	 * treated the same way.
	 */
	private String getFieldSql(Field field) {
		String type;
		if (field.getType() == DataType.Integer) {
			type = field.getLength() > 0 && field.getLength() < 10 ? "int" : "bigint";
		} else if (field.getType() == DataType.Float) {
			type = field.getLength() > 0 && field.getLength() <= 65 && field.getScale() <= 30 && field.getScale() <= field.getLength()
					? String.format("decimal(%d,%d)", field.getLength(), field.getScale()) : "double";
		} else if (field.getType() == DataType.Date) {
			type = "datetime";
		} else if (field.getType() == DataType.Boolean) {
			type = "bit(1)";
		} else if (field.getType() == DataType.Binary) {
			type = "longblob";
		} else if (field.getType() == DataType.Enum && field.getEnumItems().size() > 0) {
			List<String> items = new ArrayList<>();
			for (EnumItem item : field.getEnumItems())
				items.add(formatString(item.getValue()));
			type = String.format("enum(%s)", StringUtils.join(items.toArray(), ","));
		} else {
			type = field.getLength() > 0 && field.getLength() <= 4000 ? String.format("varchar(%d)", field.getLength()) : "text";
		}
		// A field encryption other than None is appended to the column comment as " encryption:"
		// plus its value, after the description.
		String comment = (StringUtils.isNullOrEmpty(field.getDescription()) ? "" : field.getDescription())
				+ (field.getEncryption() != null && field.getEncryption() != Encryption.None ? " encryption:" + field.getEncryption() : "");
		// For example a nullable String field "name" of length 50 gives "name" varchar(50) null
		// comment followed by the formatted description.
		return String.format("\"%s\" %s %s%s comment %s", field.getName(), type, field.isNullable() ? "null" : "not null",
				field.isAutoIncrement() ? " auto_increment" : "", formatString(comment.trim()));
	}
}
