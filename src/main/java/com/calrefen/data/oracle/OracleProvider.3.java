package com.calrefen.data.oracle;
import com.calrefen.Result;
import com.calrefen.data.Field;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Index;
import com.calrefen.data.IndexField;
import com.calrefen.data.Model;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.PrimaryKey;
import com.calrefen.data.Provider;
import com.calrefen.data.Query;
import com.calrefen.data.QueryPackage;
import com.calrefen.data.QueryParseException;
import com.calrefen.data.QueryType;
import com.calrefen.data.UniqueKey;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public class OracleProvider extends Provider {
	private static String USER;

	private Map<String, QueryPackage> preparedQueryPackages;

	@Override
	public Result<?> saveModel(Model model) throws SQLException, ModelNotFoundException {
		Connection conn = getConnection();
		if (conn == null) {
			Logger.debug("Get database connection failure!");
			return new Result<Object>(false, "Get database connection failure!", 0);
		}

		List<String> executeSqls = new ArrayList<String>();

		Result<?> result = null;
		StringBuilder sb = new StringBuilder();
		String tbName = null;
		String tbPrefix = StringUtils.isNullOrEmpty(model.getPrefix()) ? getPrefix() : model.getPrefix();

		tbName = String.format("%s%s", StringUtils.isNullOrEmpty(tbPrefix) ? "" : tbPrefix, StringUtils.toUnderScoreCase(model.getName()));
		tbName = tbName.toUpperCase();

		boolean isNewTable = false;
		boolean isModify = false;
		if (!isTableExist(tbName)) {
			isModify = isNewTable = true;
			sb.append(String.format("CREATE TABLE \"%s\"\n", tbName));
			sb.append("(\n");
			for (int i = 0; i < model.getFields().size(); i++) {
				Field _field = model.getFields().get(i);

				// 创建表
				sb.append(getFieldSql(tbName, _field, executeSqls));

				if (i < model.getFields().size() - 1)
					sb.append(",");
				sb.append("\n");

			}
			sb.append(")\n");
			model.setAttribute("creater", USER);
		} else {
			Model orginModel = getModel(model.getName());
			// 比对原有字段和新字段
			if (orginModel != null && orginModel.getUpdateTime().getTime() < model.getUpdateTime().getTime()) {
				// 查找原有字段需要删除的字段
				for (Field orgf : orginModel.getFields()) {
					if (model.getField(orgf.getName()) != null)
						continue;
					if (model.getField(orgf.getAlias()) != null)
						continue;

					PrimaryKey newpk = orgf.getPrimaryKey();
					if (newpk != null)
						executeSqls.add(String.format("ALTER TABLE \"%s\" DROP CONSTRAINT %s", tbName, newpk.getName()));
					ForeignKey nfk = orgf.getForeignKey();
					if (nfk != null)
						executeSqls.add(String.format("ALTER TABLE \"%s\" DROP CONSTRAINT %s", tbName, nfk.getFkName()));

					String name = formatFieldName(StringUtils.isNullOrEmpty(orgf.getAlias()) ? orgf.getName() : orgf.getAlias());
					executeSqls.add(String.format("ALTER TABLE \"%s\"  DROP COLUMN \"%s\"", tbName, name));
				}

				List<String> comments = new ArrayList<String>();
				// 查找新字段中原有的字段中不存在的
				for (Field newf : model.getFields()) {
					if (orginModel.getField(newf.getName()) != null)
						continue;
					if (orginModel.getField(newf.getAlias()) != null)
						continue;
					executeSqls.add(String.format("ALTER TABLE \"%s\"\n ADD (%s)", tbName, getFieldSql(tbName, newf, comments)));
				}
				if (comments.size() > 0) {
					executeSqls.addAll(comments);
				}
			}

			if (executeSqls.size() > 0) {
				model.setAttribute("modifier", USER);
				isModify = true;
			}
		}

		if (!isModify) {
			Date modified = null;
			try {
				modified = (Date) first(
						conn,
						String.format(
								"SELECT\n  LAST_DDL_TIME\nFROM \n  USER_OBJECTS\nWHERE \n  UPPER(OBJECT_NAME) = UPPER('%s')\n  AND UPPER(OBJECT_TYPE) = 'TABLE'",
								tbName), null);
			} catch (ModelNotFoundException e) {
				e.printStackTrace();
			} catch (QueryParseException e) {
				e.printStackTrace();
			}
			if (modified != null && modified.getTime() < model.getUpdateTime().getTime()) {
				model.setAttribute("modifier", USER);
				isModify = true;
			}
		}

		// 保存表备注、键及索引
		if (isModify) {
			Json json = new Json();
			json.setSerializeNulls(false);
			json.setUnicodeEncode(false);
			json.addIncludeFilter("description").addIncludeFilter("updateTime");
			if (!StringUtils.isNullOrEmpty(getType()))
				json.addIncludeFilter("type");
			if (!model.getPrefix().equals(getPrefix()))
				json.addIncludeFilter("prefix");
			if (model.getEntityType() != null)
				json.addIncludeFilter("entityType");
			if (model.getAttributes().size() > 0)
				json.addIncludeFilter("attributes");

			String comment = json.serialize(model);
			if (!Json.isEmptyObject(comment)) {
				comment = comment.replaceAll("'", "''");
				comment = StringUtils.unescape(comment);
				executeSqls.add(String.format("COMMENT ON TABLE \"%s\" IS '%s'", tbName, comment));
			}

			// 主键
			if (model.getPrimaryKeys().size() > 0) {
				List<String> deletedPkNames = new ArrayList<String>();
				for (PrimaryKey key : model.getPrimaryKeys()) {
					String pkName = key.getName().length() > 30 ? key.getName().substring(0, 30) : key.getName();
					pkName = pkName.toUpperCase();
					if (isNewTable || !isPrimaryKeyExist(pkName)) {
						StringBuilder pkSb = new StringBuilder();
						pkSb.append(String.format("ALTER TABLE \"%s\"\n", tbName));
						pkSb.append(String.format("ADD CONSTRAINT %s PRIMARY KEY  \n", pkName));
						pkSb.append("(\n");
						for (int i = 0; i < key.getFields().size(); i++) {
							Field field = key.getFields().get(i);
							if (field == null)
								continue;
							String primaryName = getPrimaryKeyName(conn, tbName, field.getName());
							if (!StringUtils.isNullOrEmpty(primaryName) && !deletedPkNames.contains(primaryName)) {
								executeSqls.add(String.format("ALTER TABLE \"%s\" DROP CONSTRAINT %s", tbName, primaryName));
								deletedPkNames.add(primaryName);
							}
							String fieldName = StringUtils.isNullOrEmpty(field.getAlias()) ? field.getName() : field.getAlias();
							fieldName = formatFieldName(fieldName);
							pkSb.append("\t" + ((i == 0) ? " " : ",") + String.format("\"%s\"", fieldName));
							pkSb.append("\n");
						}
						pkSb.append(")\n");
						pkSb.append("ENABLE");
						executeSqls.add(pkSb.toString());
					}
				}
			}
			// 外键
			if (model.getForeignKeys().size() > 0) {
				for (Map.Entry<String, ForeignKey> fk : model.getForeignKeys().entrySet()) {
					ForeignKey key = fk.getValue();
					if (StringUtils.isNullOrEmpty(key.getFkName()))
						key.setFkName(String.format("fk_%s_%s", key.getPkModel().getName(), key.getFkModel().getName()));
					String fkName = key.getFkName().length() > 30 ? key.getFkName().substring(0, 30) : key.getFkName();
					fkName = fkName.toUpperCase();
					if (key.getPkModel() == null || key.getPkModel() == model || isForeignKeyExist(fkName))
						continue;
					
					Model pkModel = getModel(conn, key.getPkModel().getName());
					if (pkModel == null) {
						Result<?> pkSavePkModelResult = saveModel(key.getPkModel());
						if (!pkSavePkModelResult.isSuccess()) {
							Logger.error("Save foreign key's model failure,%s", pkSavePkModelResult.getMessage());
							continue;
						}
					}

					String pkFieldName = formatFieldName(key.getPkFieldName());
					String fkFieldName = formatFieldName(key.getFkFieldName());

					if (StringUtils.isNullOrEmpty(pkFieldName)) {
						Logger.error(key.getPkFieldName());
					}

					StringBuilder fkSb = new StringBuilder();
					fkSb.append(String.format("ALTER TABLE \"%s\"\n", tbName));
					fkSb.append(String.format("ADD CONSTRAINT %s FOREIGN KEY  \n", fkName));
					fkSb.append("(\n");
					fkSb.append(String.format("\t\"%s\"\n", fkFieldName));
					fkSb.append(")\n");
					fkSb.append(String.format("REFERENCES \"%s\"\n", getTableName(key.getPkModelName(), null).toUpperCase()));
					fkSb.append("(\n");
					fkSb.append(String.format("\t\"%s\"\n", pkFieldName));
					fkSb.append(")\n");
					fkSb.append("ENABLE");

					executeSqls.add(fkSb.toString());
				}
			}
			// 唯一键
			if (model.getUniqueKeys().size() > 0) {
				for (UniqueKey uk : model.getUniqueKeys()) {
					if (isUniqueKeyExist(uk.getName()))
						continue;

					String ukName = uk.getName().length() > 30 ? uk.getName().substring(0, 30) : uk.getName();
					ukName = ukName.toUpperCase();
					StringBuilder ukSb = new StringBuilder();
					ukSb.append(String.format("ALTER TABLE \"%s\"\n", tbName));
					ukSb.append(String.format("ADD CONSTRAINT %s UNIQUE \n", ukName));
					ukSb.append("(\n");
					for (int i = 0; i < uk.getFields().size(); i++) {
						Field field = uk.getFields().get(i);
						String fieldName = StringUtils.isNullOrEmpty(field.getAlias()) ? field.getName() : field.getAlias();
						fieldName = formatFieldName(fieldName);
						ukSb.append("\t" + ((i == 0) ? " " : ",") + String.format("\"%s\"", fieldName));
					}
					ukSb.append(")\n");
					ukSb.append("ENABLE");
					executeSqls.add(ukSb.toString());
				}
			}
			// 索引
			if (model.getIndexes().size() > 0) {
				for (Index index : model.getIndexes()) {
					if (index.getFields() == null || index.getFields().size() <= 0)
						continue;
					if (isIndexExists(index.getName())) {
						Logger.debug("Index %s is exists.", index.getName());
						continue;
					}

					String indexName = index.getName().length() > 30 ? index.getName().substring(0, 30) : index.getName();
					indexName = indexName.toUpperCase();
					StringBuilder idxSb = new StringBuilder();
					idxSb.append(String.format("CREATE %sINDEX %s ON %s\n", index.isUnique() ? "UNIQUE " : "", indexName, tbName));
					idxSb.append("(\n");
					for (int i = 0; i < index.getFields().size(); i++) {
						idxSb.append(i > 0 ? "\t," : "\t ");
						IndexField field = index.getFields().get(i);
						idxSb.append(String.format("%s%s", StringUtils.isNullOrEmpty(field.getExpression()) ? field.getName() : field.getExpression(),
								StringUtils.isNullOrEmpty(field.getOrder()) ? "" : String.format(" %s", "DESC".equalsIgnoreCase(field.getOrder()) ? "DESC" : "ASC")));
					}
					idxSb.append(")");
					executeSqls.add(idxSb.toString());
				}
			}

		}

		try {
			if (isModify && (sb.length() > 0 || executeSqls.size() > 0)) {// 最后提交
				Statement stat = conn.createStatement();
				conn.setAutoCommit(false);

				if (sb.length() > 0) {
					stat.addBatch(sb.toString());
				}

				for (String sql : executeSqls)
					stat.addBatch(sql);

				int[] rs = stat.executeBatch();
				if (rs.length == 0) {
					Logger.debug("Execute failure");
				}

				stat.close();
				conn.commit();
				model.setUpdateTime(new Date());
				Logger.info("Save model %s to database success!", model.getName());
			}
			result = new Result<Model>(true, "success", model);
		} catch (SQLException e) {
			Logger.error("Save model %s to database failure,%s", model.getName(), e.getMessage());
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			result = new Result<Model>(false, e.getMessage());
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private void createPreparedQuery(String objectName, String procedureName, String objectType) {
		String _packageName, _queryName;
		if (objectType.equalsIgnoreCase("package")) {
			_packageName = objectName;
			_queryName = procedureName;
		} else {
			_packageName = "";
			_queryName = objectName;
		}

		String prefix = getPackagePrefix();
		if (!StringUtils.isNullOrEmpty(prefix) && getPatternPrefix(prefix) != null) {
			Matcher m = getPatternPrefix(prefix).matcher(_packageName);
			if (m.find())
				_packageName = m.replaceFirst("");
			else
				prefix = "";
		}
		_packageName = StringUtils.toPascalCase(_packageName);
		_queryName = StringUtils.toPascalCase(_queryName);
		QueryPackage _package = null;
		
		if (!preparedQueryPackages.containsKey(_packageName)) {
			_package = new QueryPackage(_packageName);			
			_package.setPrefix(prefix);
			preparedQueryPackages.put(_packageName, _package);
		} else {
			_package = preparedQueryPackages.get(_packageName);
		}
		_package.addQuery(new Query(QueryType.StoredProcedure, _queryName));
	}

	@Override
	public Query createQuery(QueryType type, String queryName, String sql) {
		return new OracleQuery(type, queryName, sql);
	}

	@Override
	public Map<String, QueryPackage> prepareQueryPackages() throws SQLException {
		Connection conn = getConnection();
		if (conn == null)
			return null;

		PreparedStatement pstmt = null;
		try {
			String sql = "" +
					"SELECT \n" +
					"\t DBA_PROCEDURES.OBJECT_ID\n" +
					"\t,DBA_PROCEDURES.OBJECT_NAME\n" +
					"\t,DBA_PROCEDURES.PROCEDURE_NAME\n" +
					"\t,DBA_PROCEDURES.OBJECT_TYPE \n" +
					"\t,USER_OBJECTS.LAST_DDL_TIME \n" +
					"FROM  \n" +
					"\tDBA_PROCEDURES \n" +
					"\tLEFT JOIN USER_OBJECTS ON USER_OBJECTS.OBJECT_ID = DBA_PROCEDURES.OBJECT_ID \n" +
					"WHERE  \n" +
					"\tDBA_PROCEDURES.OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n" +
					"\tAND DBA_PROCEDURES.OBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n" +
					"\tAND DBA_PROCEDURES.SUBPROGRAM_ID > 0 \n";

			pstmt = conn.prepareStatement(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		preparedQueryPackages = new CaseInsensitiveMap<String, QueryPackage>();

		ResultSet rs = null;
		try {
			rs = pstmt.executeQuery();
			while (rs.next()) {
				createPreparedQuery(rs.getString("OBJECT_NAME"), rs.getString("PROCEDURE_NAME"), rs.getString("OBJECT_TYPE"));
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
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return preparedQueryPackages;
	}

	@Override
	public QueryPackage getQueryPackage(Connection conn, String queryPackageName) throws QueryParseException {
		QueryPackage package$ = getQueryPackage(queryPackageName);
		if (package$ == null) {
			if (preparedQueryPackages != null) {
				package$ = preparedQueryPackages.get(queryPackageName);
			}

			if (package$ == null) {
				PreparedStatement pstmt = null;
				try {
					String sql = "" +
							"SELECT \n" +
							"\t DBA_PROCEDURES.OBJECT_ID\n" +
							"\t,DBA_PROCEDURES.OBJECT_NAME\n" +
							"\t,DBA_PROCEDURES.PROCEDURE_NAME\n" +
							"\t,DBA_PROCEDURES.OBJECT_TYPE \n" +
							"\t,USER_OBJECTS.LAST_DDL_TIME \n" +
							"FROM  \n" +
							"\tDBA_PROCEDURES \n" +
							"\tLEFT JOIN USER_OBJECTS ON USER_OBJECTS.OBJECT_ID = DBA_PROCEDURES.OBJECT_ID \n" +
							"WHERE  \n" +
							"\tDBA_PROCEDURES.OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n" +
							"\tAND DBA_PROCEDURES.OBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n" +
							"\tAND DBA_PROCEDURES.SUBPROGRAM_ID > 0 \n";

					sql += "\n\tAND UPPER(DBA_PROCEDURES.OBJECT_NAME) = UPPER(?)";
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, toDatabaseName(getPackagePrefix(), queryPackageName));
				} catch (SQLException e) {
					e.printStackTrace();
				}

				if (preparedQueryPackages == null) {
					preparedQueryPackages = new CaseInsensitiveMap<String, QueryPackage>();
				}

				ResultSet rs = null;
				try {
					rs = pstmt.executeQuery();
					while (rs.next()) {
						createPreparedQuery(rs.getString("OBJECT_NAME"), rs.getString("PROCEDURE_NAME"), rs.getString("OBJECT_TYPE"));
					}

					package$ = preparedQueryPackages.get(queryPackageName);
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
					if (pstmt != null) {
						try {
							pstmt.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}

			if (package$ != null) {
				package$ = getQueryPackage(conn, package$);
			}
		}
		return package$;
	}
}
