package com.calrefen.data.oracle;
import com.calrefen.KeyValuePair;
import com.calrefen.data.DataType;
import com.calrefen.data.EntitySet;
import com.calrefen.data.Field;
import com.calrefen.data.ForeignField;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Model;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Parameter;
import com.calrefen.data.PrimaryKey;
import com.calrefen.data.Provider;
import com.calrefen.data.QueryParseException;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public class OracleProvider extends Provider {

	// Matches an Oracle optimizer hint such as /*+ INDEX(...) */
	private static final Pattern PATTERN_ORACLE_HINT = Pattern
			.compile("\\/\\*\\+((?!\\*\\/)(.|\r|\n))+\\*\\/", Pattern.MULTILINE);

	public boolean isPrimaryKeyExist(String pkName) throws SQLException {
		boolean r = false;
		try {
			r = exists(String.format("SELECT  \n" + "	CONSTRAINT_NAME\n" + "FROM\n" + "	USER_CONSTRAINTS\n"
					+ "WHERE \n" + "  CONSTRAINT_TYPE = '%s'\n" + "  AND upper(CONSTRAINT_NAME) = upper('%s')",
					"P", pkName == null ? null : pkName.replace("'", "''")));
		} catch (ModelNotFoundException e) {
			e.printStackTrace();
		} catch (QueryParseException e) {
			e.printStackTrace();
		}
		return r;
	}

	public String getPrimaryKeyName(Connection connection, String tableName, String fieldName) {
		String r = null;
		if (connection == null)
			return r;
		try {
			PreparedStatement psmt = connection.prepareStatement(String.format("SELECT \n" + "  USER_CONS_COLUMNS.* \n"
					+ "FROM\n" + "   USER_CONS_COLUMNS,\n" + "   USER_CONSTRAINTS\n" + "WHERE\n"
					+ "   USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME\n"
					+ "   AND USER_CONSTRAINTS.CONSTRAINT_TYPE = '%s'\n"
					+ "   AND USER_CONSTRAINTS.TABLE_NAME = UPPER(?)\n"
					+ "  AND USER_CONS_COLUMNS.COLUMN_NAME = UPPER(?)", "P"));
			psmt.setString(1, tableName);
			psmt.setString(2, fieldName);
			ResultSet rs = psmt.executeQuery();
			if (rs.next()) {
				r = rs.getString("CONSTRAINT_NAME");
			}
			rs.close();
			psmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}

	public boolean isForeignKeyExist(String fkName) throws SQLException {
		boolean r = false;
		try {
			r = exists(String.format(
					"SELECT  \n" + "	CONSTRAINT_NAME\n" + "FROM\n" + "	USER_CONSTRAINTS\n" + "WHERE \n"
							+ "  CONSTRAINT_TYPE = '%s'\n" + "  AND upper(CONSTRAINT_NAME) = upper('%s')",
					"R", fkName == null ? null : fkName.replace("'", "''")));
		} catch (ModelNotFoundException e) {
			e.printStackTrace();
		} catch (QueryParseException e) {
			e.printStackTrace();
		}
		return r;
	}

	public boolean isUniqueKeyExist(String ukName) throws SQLException {
		boolean r = false;
		try {
			r = exists(String.format("SELECT  \n" + "	CONSTRAINT_NAME\n" + "FROM\n" + "	USER_CONSTRAINTS\n"
					+ "WHERE \n" + "  CONSTRAINT_TYPE = '%s'\n" + "  AND upper(CONSTRAINT_NAME) = upper('%s')",
					"U", ukName == null ? null : ukName.replace("'", "''")));
		} catch (ModelNotFoundException e) {
			e.printStackTrace();
		} catch (QueryParseException e) {
			e.printStackTrace();
		}
		return r;
	}

	public boolean isIndexExists(String indexName) throws SQLException {
		boolean r = false;
		try {
			r = exists(String.format("SELECT\n" + "   INDEX_NAME\n" + "FROM \n" + "  USER_INDEXES\n" + "WHERE \n"
					+ "  INDEX_NAME = UPPER('%s')", indexName == null ? null : indexName.replace("'", "''")));
		} catch (ModelNotFoundException e) {
			e.printStackTrace();
		} catch (QueryParseException e) {
			e.printStackTrace();
		}
		return r;
	}

	private DataType getFieldType(String dataType, int decimalLength) {
		return dataType.equalsIgnoreCase("date") ? DataType.Date
				: dataType.equalsIgnoreCase("number") ? decimalLength > 0 ? DataType.Float : DataType.Integer
						: dataType.equalsIgnoreCase("blob") ? DataType.Binary : DataType.String;
	}

	@Override
	public String parseFields(Model model, String fields, Map<String, ForeignKey> joinMap)
			throws ModelNotFoundException {

		Map<String, Field> mappingMap = new CaseInsensitiveMap<String, Field>();

		String hint = null;
		if (fields == null || fields.isEmpty()) {
			fields = "*";
		} else {

			Matcher matchOracleHint = PATTERN_ORACLE_HINT.matcher(fields);
			if (matchOracleHint.find()) {
				hint = matchOracleHint.group();
				fields = matchOracleHint.replaceFirst("");
			}
		}

		StringBuilder sb = new StringBuilder();
		if (!StringUtils.isNullOrEmpty(hint)) {
			sb.append(String.format("\t%s\n", hint));
		}
		String[] ffs = fields.split(",");
		for (String ff : ffs) {
			int i = ff.lastIndexOf(".");
			String fn = i > 0 ? ff.substring(i + 1) : ff;
			fn = fn.trim();
			Model m = null;
			String t = null;

			if (i > 0) {
				KeyValuePair<String, Model> kv = parse(ff.substring(0, i), model, joinMap);
				if (kv != null) {
					m = kv.getValue();
					if (!kv.getKey().equalsIgnoreCase(m.getName())) {
						t = kv.getKey();
					} else {
						t = m.getTableName();
					}
				}
			} else {
				m = model;
				t = m.getTableName();
			}

			if (m == null)
				continue;

			if (fn.equals("*")) {
				List<Field> mfs = m.getFields();
				for (Field f : mfs) {
					if (mappingMap.containsKey(f.getAlias()))
						continue;
					sb.append(String.format("\t%s.\"%s\"%s,\n", t, f.getName(),
							(f.getAlias() == null || f.getAlias().isEmpty()) ? "" : " as \"" + f.getAlias() + "\""));
					mappingMap.put(f.getAlias(), f);
				}
				List<ForeignField> fmfs = m.getForeignFields();
				for (ForeignField ffld : fmfs) {
					Field ff2 = ffld.getForeignField();
					if (ff2 != null) {
						if (mappingMap.containsValue(ff2))
							continue;

						sb.append(String.format("\t%s.\"%s\"%s,\n", ff2.getModel().getTableName(), ff2.getName(),
								(ffld.getAlias() == null || ffld.getAlias().isEmpty()) ? ""
										: " as \"" + ffld.getAlias() + "\""));

						if (!mappingMap.containsKey(ffld.getAlias())) {
							mappingMap.put(ffld.getAlias(), ff2);
						}
						ForeignKey fk = ffld.getForeignKey();
						if (!joinMap.containsKey(fk.getPkModel().getName())) {
							joinMap.put(fk.getPkModel().getName(), fk);
						}
					}
				}
			} else {
				String asName = null;
				Matcher asMatch = Pattern.compile("\\bas\\b", Pattern.CASE_INSENSITIVE).matcher(fn);
				if (asMatch.find()) {
					asName = fn.substring(asMatch.end()).trim();
					fn = fn.substring(0, asMatch.start()).trim();
				}
				Field fds = m.getField(fn);
				if (fds != null) {
					if (StringUtils.isNullOrEmpty(asName) && !StringUtils.isNullOrEmpty(fds.getAlias())) {
						asName = fds.getAlias();
					}
					if (mappingMap.containsKey(asName))
						continue;
					sb.append(String.format("\t%s.\"%s\"%s,\n", t, fds.getName(),

							StringUtils.isNullOrEmpty(asName) ? "" : " as \"" + asName + "\""));
					mappingMap.put(asName, fds);
				} else {
					sb.append(String.format("\t%s,\n", fn));
				}
			}
		}

		// drop the trailing comma, keep the final newline
		if (sb.length() > 0) {
			sb.delete(sb.length() - 2, sb.length() - 1);
		}

		return sb.toString();
	}

	@Override
	protected String parseOrderBy(Model model, String orderby, Map<String, ForeignKey> joinMap)
			throws ModelNotFoundException {

		StringBuilder sb = new StringBuilder();
		if (orderby != null && !orderby.isEmpty()) {
			String[] oss = orderby.split(",");
			for (String os : oss) {
				String[] os2 = os.trim().split("\\s+");

				if (os2.length < 1 || os2.length > 2)
					continue;

				int i = os2[0].lastIndexOf(".");
				String fn = i > 0 ? os2[0].substring(i + 1) : os2[0];
				fn = fn.trim();
				Model m = null;
				String t = null;
				if (i > 0) {
					KeyValuePair<String, Model> kv = parse(os2[0].substring(0, i), model, joinMap);
					if (kv != null) {
						m = kv.getValue();
						if (!kv.getKey().equalsIgnoreCase(m.getName())) {
							t = kv.getKey();
						} else {
							t = m.getTableName();
						}
					}
				} else {
					m = model;
					t = m.getTableName();
				}
				if (m == null)
					continue;
				Field field = m.getField(fn);
				if (field != null) {
					sb.append(String.format("\t%s.\"%s\" %s,\n", t, field.getName(),
							(os2.length >= 2) ? (os2[1].equalsIgnoreCase("asc") ? "asc" : "desc") : "asc"));
				}
			}
			if (sb.length() > 0) {
				sb.delete(sb.length() - 2, sb.length() - 1);
			}
		}
		return sb.toString();
	}

	@Override
	public <T> EntitySet<T> selects(Connection connection, Model model, String fields, String wheres, String orderby,
			int offset, int limit, Class<T> entityClass) throws ModelNotFoundException, SQLException {
		EntitySet<T> r = null;
		if (connection == null || model == null)
			return r;
		Map<String, ForeignKey> joins = new LinkedHashMap<String, ForeignKey>();
		List<Parameter> parameters = new ArrayList<Parameter>();

		Pattern pattern = Pattern.compile("\\s*distinct", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
		Matcher match = pattern.matcher(fields);
		boolean isDistinct = false;
		if (match.find()) {
			isDistinct = true;
			fields = fields.substring(match.end());
		}
		pattern = Pattern.compile("\\s*distinct", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
		match = pattern.matcher(fields);
		match.find();
		// 遇到这种情况会出现异常：Oracle Distinct can not be used on LOB columns, ORA-00932
		String vFields = parseFields(model, fields, joins);
		String vWhere = parseWhere(model, wheres, joins, parameters);
		String vOrderby = parseOrderBy(model, orderby, joins);

		StringBuilder fromSqlTextBuilder = new StringBuilder();

		fromSqlTextBuilder.append("FROM\n");
		fromSqlTextBuilder.append(String.format("\t%s\n", model.getTableName()));
		if (joins.size() > 0) {
			fromSqlTextBuilder.append(getJoinString(joins));
		}

		if (vWhere.length() > 0) {
			fromSqlTextBuilder.append("WHERE\n");
			fromSqlTextBuilder.append(String.format("\t%s\n", vWhere));
		}

		if (vOrderby.length() > 0) {
			fromSqlTextBuilder.append("ORDER BY \n");
			fromSqlTextBuilder.append(vOrderby);
		}

		ResultSet result = null;
		PreparedStatement statement = null;
		r = new EntitySet<T>(offset, limit, model);
		if (offset != 0 || limit != 0) {
			PrimaryKey pk = model.getPrimaryKeys().size() > 0
					? model.getPrimaryKeys().get(0)
					: null;
			Field pkField = pk != null && pk.getFields().size() > 0 ? pk.getFields().get(0) : null;
			String countSqlText = (pkField != null && !isDistinct)
					? String.format("select COUNT(%s.\"%s\") %s", model.getTableName(), pkField.getName(),
							fromSqlTextBuilder)
					: String.format("select count(1) %s", isDistinct
							? String.format("from(SELECT DISTINCT %s %s)", vFields, fromSqlTextBuilder)
							: fromSqlTextBuilder);
			Long count = 0l;
			try {

				Object[] parameterObjects = parameters.size() > 0 ? parameters.toArray() : null;
				count = (Long) first(connection, countSqlText, Long.class, parameterObjects);

			} catch (QueryParseException e) {
				e.printStackTrace();
			}
			if (count != null && count > 0)
				r.setTotalCount(count);

		}
		if (r.getTotalCount() > 0 || (offset == 0 && limit == 0)) {

			String sqlText = String.format("SELECT %s\n%s\n%s", isDistinct ? " DISTINCT" : "", vFields,
					fromSqlTextBuilder);

			// page through ROWNUM, which is 1-based
			if (offset != 0 || limit != 0) {
				sqlText = String.format(
						"SELECT * FROM (\n" + "  SELECT \n" + "    ROWNUM as \"rownum\",\n" + "    RESULT.*\n"
								+ "   FROM (%s)RESULT\n" + ") WHERE \"rownum\" BETWEEN %d AND %d",
						sqlText, offset + 1, offset + limit);
			}
			
			try {
				if (isDebug()) {
					Logger.trace(LogLevel.Debug,
							"model      : %s\nfields     : %s\nwheres     : %s\norderby    : %s\noffset     : %d\nlimit      : %d\nentityType : %s\nsqlText    : \n%s",
							model.getName(), fields, wheres, orderby, offset, limit, entityClass.getName(), sqlText);
				}
				statement = connection.prepareStatement(sqlText);
			} catch (SQLException e) {
				Logger.error("PrepareStatement error:%s", e.getMessage());
			}

			if (statement != null) {
				int i = 0;
				try {
					while (parameters.size() > 0 && i < parameters.size()) {
						setParameter(statement, i + 1, parameters.get(i));
						i++;
					}
				} catch (SQLException e) {
					Logger.error("SetParameter error:%s", e.getMessage());
				}

				try {
					
					result = statement.executeQuery();
					read(result, r, model, entityClass);
				} catch (SQLException e) {
					Logger.error("ExecuteQuery error:%s", e.getMessage());
				} finally {
					if (result != null)
						try {
							result.close();
						} catch (SQLException e) {
							Logger.error("Close result error:%s", e.getMessage());
						}
				}

				try {
					statement.close();
				} catch (SQLException e) {
					Logger.error("Close statement error:%s", e.getMessage());
				}
			}
		}
		return r;
	}

	@Override
	public <T> EntitySet<T> selects(Connection connection, String sqlText, int offset, int limit, Class<T> c,
			Object[] parameterObjects) throws ModelNotFoundException, SQLException, QueryParseException {
		EntitySet<T> r = null;
		if (connection == null)
			return r;
		sqlText = parseSqlText(sqlText, null);
		PreparedStatement statement = null;
		ResultSet result = null;
		r = new EntitySet<T>(offset, limit);
		if (offset != 0 || limit != 0) {

			Long count = (Long) first(connection, String.format("select count(*) from(%s)", sqlText), Long.class,
					parameterObjects);
			if (count != null && count > 0)
				r.setTotalCount(count);

		}
		if (r.getTotalCount() > 0 || (offset == 0 && limit == 0)) {

			// page through ROWNUM, which is 1-based
			if (offset != 0 || limit != 0) {

				sqlText = String
						.format("SELECT * FROM (\n" + "  SELECT \n" + "    ROWNUM as \"rownum\",\n" + "    RESULT.*\n"
								+ "   FROM (%s)RESULT\n" + ") WHERE \"rownum\" BETWEEN %d AND %d", sqlText, offset + 1,
								offset + limit);
			}
			try {
				if (isDebug()) {
					Logger.trace(LogLevel.Debug, "entityType \t: %s\nsqlText \t\t: \n%s",
							c.getName(), sqlText);
				}
				statement = connection.prepareStatement(sqlText);
			} catch (SQLException e) {
				Logger.error("PrepareStatement error:%s", e.getMessage());
			}

			if (statement != null) {

				if (parameterObjects != null && parameterObjects.length > 0) {
					int i = 0;
					try {
						while (i < parameterObjects.length) {
							setParameter(statement, i + 1, parameterObjects[i]);
							i++;
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				try {

					result = statement.executeQuery();
					read(result, r, null, c);
				} catch (SQLException e) {
					Logger.error("ExecuteQuery error:%s", e.getMessage());
				} finally {
					if (result != null)
						try {
							result.close();
						} catch (SQLException e) {
							Logger.error("Close result error:%s", e.getMessage());
						}
				}

				try {
					statement.close();
				} catch (SQLException e) {
					Logger.error("Close statement error:%s", e.getMessage());
				}
			}
		}
		return r;
	}

}
