package com.calrefen.data.oracle;
import com.calrefen.KeyValuePair;
import com.calrefen.Result;
import com.calrefen.data.DataType;
import com.calrefen.data.Entity;
import com.calrefen.data.Field;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Model;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Parameter;
import com.calrefen.data.PrimaryKey;
import com.calrefen.data.Provider;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleProvider extends Provider {
    private static final Pattern PATTERN_OPERATOR = Pattern.compile("^((?<!').)+[+\\-*/]((?!').)+$",
            Pattern.MULTILINE);

    /**
     * 更新数据库数据
     */
    @Override
    public <T> Result<T> update(Connection connection, Model model, T entity, String wheres)
            throws com.calrefen.data.ModelNotFoundException {
        Result<T> result = null;
        if (connection == null) {
            result = new Result<>(false, "Connection can't be null");
        } else if (model == null) {
            result = new Result<>(false, "Model can't be null!");
        } else if (entity == null) {
            result = new Result<>(false, String.format("Can't update emtpy object to %s!", model.getName()));
        } else {
            Map<String, Object> values;
            Class<?> entityType = entity.getClass();
            if (Map.class.isAssignableFrom(entityType) || entityType.equals(Entity.class)) {
                values = (Map<String, Object>) entity;
            } else {
                values = Entity.fromObject(entity);
            }

            Map<String, ForeignKey> joinMap = new LinkedHashMap<>();
            List<Parameter> parameters = new ArrayList<>();
            List<Field> whereFields = new ArrayList<>();
            StringBuffer whereStrings = new StringBuffer();
            if (wheres != null && !wheres.isEmpty()) {
                Matcher matcher = REGEXP_WHERE.matcher(wheres);
                Field field = null;
                while (matcher.find()) {
                    String string = matcher.group();
                    string = string.replaceAll("(\\\\})", "}");
                    string = string.substring(1, string.length() - 1);
                    if (string.startsWith(":")) {
                        String fieldString = string.substring(1);
                        if (field != null) {
                            if (Pattern.matches("^('|\")(.|\\s)*\\1", string)) {
                                fieldString = string.substring(2, string.length() - 1);
                            }
                            fieldString = formatFieldValue(field, fieldString);
                            whereFields.add(field);
                        }
                        matcher.appendReplacement(whereStrings, fieldString);
                    } else if (string.startsWith("?")) {
                        String fieldString = string.substring(1);
                        if (field != null) {
                            if (Pattern.matches("^('|\")(.|\\s)*\\1", string)) {
                                fieldString = string.substring(2, string.length() - 1);
                            }
                            parameters.add(new Parameter(field.getName(), getFieldValue(field, fieldString),
                                    field.getType(), field.getLength()));
                            fieldString = "?";
                            whereFields.add(field);
                        }
                        matcher.appendReplacement(whereStrings, fieldString);
                    } else {
                        String fieldName;
                        int index = string.lastIndexOf(".");
                        if (index > 0) {
                            fieldName = string.substring(index + 1);
                        } else {
                            fieldName = string;
                        }

                        Model m = null;
                        String modelAlias = null;
                        KeyValuePair<String, Model> keyValuePair = null;
                        if (index > 0) {
                            keyValuePair = parse(string.substring(0, index), model, joinMap);
                            if (keyValuePair != null) {
                                m = keyValuePair.getValue();
                                if (!keyValuePair.getKey().equalsIgnoreCase(m.getName())) {
                                    modelAlias = keyValuePair.getKey();
                                } else {
                                    modelAlias = m.getTableName();
                                }
                            }
                        } else {
                            m = model;
                            modelAlias = m.getTableName();
                        }

                        String fieldString = string;
                        if (m != null) {
                            field = m.getField(fieldName);
                            if (field != null) {
                                fieldString = new StringBuilder().append(modelAlias).append(".\"")
                                        .append(field.getName()).append("\"").toString();
                                whereFields.add(field);
                            }
                        }
                        matcher.appendReplacement(whereStrings, fieldString);
                    }
                }
                matcher.appendTail(whereStrings);
            }

            PreparedStatement statement = null;
            if ("tree".equalsIgnoreCase(model.getType()) && model.getPrimaryKeys().size() > 0) {
                String treeParentId = (String) model.getAttributes().get("treeParentId");
                String treeId = (String) model.getAttributes().get("treeId");
                String treeLevelCode = (String) model.getAttributes().get("treeLevelCode");
                Field primaryKeyField = model.getField(treeId);
                Field parentIdField = model.getField(treeParentId);
                Field levelCodeField = model.getField(treeLevelCode);
                if (primaryKeyField != null && parentIdField != null && levelCodeField != null) {
                    boolean contants = false;
                    for (Field field2 : whereFields) {
                        if (field2.equals(primaryKeyField)) {
                            contants = true;
                            break;
                        }
                    }

                    if (contants) {
                        // 但前节点的父节点是否发生变化
                        String parentId = Entity.getValue(values, parentIdField.getName(), parentIdField.getAlias());
                        String levelCode = Entity.getValue(values, levelCodeField.getName(), levelCodeField.getAlias());
                        if (!StringUtils.isNullOrEmpty(parentId)) {
                            String orginParentId = null;
                            String sqlText = String.format(
                                    "SELECT %s,%s FROM %s" + whereStrings.toString(),
                                    String.format("%s.\"%s\" as \"%s\"", model.getTableName(), parentIdField.getName(),
                                            treeParentId),
                                    String.format("%s.\"%s\" as \"%s\"", model.getTableName(), levelCodeField.getName(),
                                            treeLevelCode),
                                    model.getTableName());
                            try {
                                statement = connection.prepareStatement(sqlText);
                                for (int i = 0; i < (parameters.size() > 0 ? parameters.size() : 0); i++) {
                                    setParameter(statement, i + 1, parameters.get(i));
                                }
                            } catch (SQLException e1) {
                                e1.printStackTrace();
                            }
                            if (statement != null) {
                                ResultSet rs = null;
                                try {
                                    rs = statement.executeQuery();
                                    if (rs.next()) {
                                        orginParentId = rs.getString(treeParentId);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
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
                            }

                            if (!StringUtils.isNullOrEmpty(orginParentId) && !orginParentId.equalsIgnoreCase(parentId)) {
                                // 父节点发生变化
                                levelCode = getLevelCode(model, connection, values);
                                if (!StringUtils.isNullOrEmpty(levelCode)) {
                                    values.put(treeLevelCode, levelCode);
                                }
                            }
                        }
                    }
                }
            }

            StringBuilder sqlText = new StringBuilder();
            sqlText.append("UPDATE " + model.getTableName() + " SET \n");
            List<Parameter> parametersForUpdate = new ArrayList<>();
            List<String> setValues = new ArrayList<>();
            for (Field field : model.getFields()) {
                if (values.containsKey(field.getName()) || values.containsKey(field.getAlias())) {
                    Object value = Entity.getObject(values, field.getName(), field.getAlias());
                    String stringValue = value == null ? "" : String.valueOf(value);
                    if (field.getPrimaryKey() != null && value != null && !whereFields.contains(field)) {
                        setValues.add(model.getTableName() + ".\"" + field.getName() + "\"=?");
                        whereFields.add(field);
                        parameters.add(new Parameter(field.getName(), getFieldValue(field, value), field.getType(),
                                field.getLength()));
                    } else if (field.getUniqueKey() == null) {
                        sqlText.append("\t" + model.getTableName() + ".\"" + field.getName() + "\"=");
                        if (value != null && value.getClass().equals(String.class)
                                && (((String) value).trim().equalsIgnoreCase("sys_guid()")
                                        || ((String) value).trim().equalsIgnoreCase("newid()"))) {
                            sqlText.append("sys_guid()" + ",\n");
                        } else if (value != null && value.getClass().equals(String.class)
                                && (((String) value).trim().equalsIgnoreCase("now()")
                                        || ((String) value).trim().equalsIgnoreCase("sysdate"))) {
                            sqlText.append("sysdate" + ",\n");
                        } else if (stringValue != null && ((field.getType() == DataType.Integer
                                || field.getType() == DataType.Float) && PATTERN_OPERATOR.matcher(stringValue).matches()
                                || PATTERN_ORACLE_FUNCTION.matcher(stringValue).find())) {
                            Matcher matcher = REGEXP_WHERE.matcher(stringValue);
                            StringBuffer stringBuffer = new StringBuffer();
                            while (matcher.find()) {
                                String string = matcher.group();
                                string = string.replaceAll("(\\\\})", "}");
                                string = string.substring(1, string.length() - 1);
                                String fieldName;
                                int index = string.lastIndexOf(".");
                                if (index > 0) {
                                    fieldName = string.substring(index + 1);
                                } else {
                                    fieldName = string;
                                }

                                Model m = null;
                                String modelAlias = null;
                                KeyValuePair<String, Model> keyValuePair = null;
                                if (index > 0) {
                                    keyValuePair = parse(string.substring(0, index), model, joinMap);
                                    if (keyValuePair != null) {
                                        m = keyValuePair.getValue();
                                        if (!keyValuePair.getKey().equalsIgnoreCase(m.getName())) {
                                            modelAlias = keyValuePair.getKey();
                                        } else {
                                            modelAlias = m.getTableName();
                                        }
                                    }
                                } else {
                                    m = model;
                                    modelAlias = m.getTableName();
                                }

                                String fieldString = string;
                                if (m != null) {
                                    field = m.getField(fieldName);
                                    if (field != null) {
                                        fieldString = new StringBuilder().append(modelAlias).append(".\"")
                                                .append(field.getName()).append("\"").toString();
                                    }
                                }
                                matcher.appendReplacement(stringBuffer, fieldString);
                            }
                            matcher.appendTail(stringBuffer);
                            sqlText.append(String.format("%s,\n", stringBuffer));
                        } else {
                            sqlText.append("?,\n");
                            parametersForUpdate.add(new Parameter(field.getName(), getFieldValue(field, value),
                                    field.getType(), field.getLength()));
                        }
                    }
                }
            }
            sqlText.deleteCharAt(sqlText.length() - 2);
            sqlText.append("\n");

            if (whereStrings.length() > 0 || setValues.size() > 0) {
                sqlText.append("WHERE\n");

                String whereTabString = "\t";
                if (joinMap.size() > 0) {
                    whereTabString = "\t\t\t";
                    sqlText.append("\tEXISTS (\n");
                    sqlText.append("\t\tSELECT\n");
                    sqlText.append("\t\t\t1\n");
                    sqlText.append("\t\tFROM \n");
                    sqlText.append("\t\t\t" + model.getTableName() + "\n");
                    if (joinMap.size() > 0) {
                        sqlText.append(getJoinString(joinMap).replace("\t", whereTabString));
                    }
                    sqlText.append("\t\tWHERE\n");
                }
                if (setValues.size() > 0) {
                    if (whereStrings.length() > 0) {
                        whereStrings.insert(0, "(");
                        whereStrings.append(")\n " + whereTabString + " and ");
                    }
                    whereStrings.append(
                            StringUtils.join(setValues.toArray(), "\n" + whereTabString + "and "));
                }
                sqlText.append(whereStrings.toString());
                if (joinMap.size() > 0) {
                    sqlText.append("\t)");
                }
            }

            try {
                if (isDebug()) {
                    Logger.trace(LogLevel.Debug, "model \t: %s\nentity \t: %s\nsqlText \t: \n%s", model.getName(),
                            String.valueOf(values), sqlText);
                }
                statement = connection.prepareStatement(sqlText.toString());
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            result = new Result<>(false);
            if (statement != null) {
                try {
                    int index = 1;
                    int i = 0;
                    for (; i < (parametersForUpdate.size() > 0 ? parametersForUpdate.size() : 0); i++) {
                        setParameter(statement, i + index, parametersForUpdate.get(i));
                    }
                    index += parametersForUpdate.size();
                    for (int j = 0; j < (parameters.size() > 0 ? parameters.size() : 0); j++) {
                        setParameter(statement, j + index, parameters.get(j));
                    }
                    if (statement.executeUpdate() > 0) {
                        result.setSuccess(true);
                    } else {
                        result.setMessage("No data updated");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    result.setMessage(e.getMessage());
                }
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (result.isSuccess()) {
                // 读取更新后的数据
                try {
                    statement = connection.prepareStatement(getSelectString(model, whereStrings.toString(), joinMap));
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                if (statement != null) {
                    ResultSet rs = null;
                    try {
                        for (int i = 1; i <= (parameters.size() > 0 ? parameters.size() : 0); i++) {
                            setParameter(statement, i, parameters.get(i - 1));
                        }
                        rs = statement.executeQuery();
                        result.setReturnValue(entityType.equals(Map.class) || entityType.equals(Entity.class)
                                ? (T) read(rs, model) : (T) read(rs, entityType));
                    } catch (SQLException e) {
                        e.printStackTrace();
                        result.setMessage(e.getMessage());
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

            if (!result.isSuccess()) {
                try {
                    if (!connection.getAutoCommit()) {
                        connection.rollback();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            try {
                if (connection.getAutoCommit()) {
                    connection.commit();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public long count(Connection connection, Model model, String wheres)
            throws SQLException, ModelNotFoundException {
        Map<String, ForeignKey> joinMap = new LinkedHashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        String whereString = parseWhere(model, wheres, joinMap, parameters);

        StringBuilder sqlText = new StringBuilder();
        sqlText.append("SELECT\n");

        PrimaryKey primaryKey = model.getPrimaryKeys().size() > 0 ? model.getPrimaryKeys().get(0) : null;

        Field primaryKeyField = primaryKey != null && primaryKey.getFields().size() > 0 ? primaryKey.getFields().get(0)
                : null;
        if (primaryKeyField != null) {
            sqlText.append(String.format("\tCOUNT(%s.\"%s\")\n", model.getTableName(), primaryKeyField.getName()));
        } else {
            sqlText.append("\tCOUNT(1)\n");
        }

        sqlText.append("FROM\n");
        sqlText.append("\t" + model.getTableName() + "\n");
        if (joinMap.size() > 0) {
            sqlText.append(getJoinString(joinMap));
        }
        if (whereString.length() > 0) {
            sqlText.append("WHERE\n");
            sqlText.append(String.format("\t%s\n", whereString.toString()));
        }

        long count = 0;
        PreparedStatement statement = null;
        try {
            if (isDebug()) {
                Logger.trace(LogLevel.Debug, "model \t: %s\nwheres \t: %s\nsqlText \t: \n%s", model.getName(), wheres,
                        sqlText);
            }
            statement = connection.prepareStatement(sqlText.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (statement != null) {
            ResultSet result = null;
            try {
                for (int i = 0; i < (parameters.size() > 0 ? parameters.size() : 0); i++) {
                    setParameter(statement, i + 1, parameters.get(i));
                }
                result = statement.executeQuery();
                if (result.next()) {
                    count = result.getLong(1);
                }
            } catch (SQLException e) {
                throw e;
            } finally {
                if (result != null) {
                    try {
                        result.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }

    @Override
    public Result<Integer> delete(Connection connection, Model model, String wheres)
            throws com.calrefen.data.ModelNotFoundException {
        Map<String, ForeignKey> joinMap = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        String whereString = parseWhere(model, wheres, joinMap, parameters);

        StringBuilder sqlText = new StringBuilder();
        sqlText.append(String.format("DELETE FROM %s\n", model.getTableName()));
        if (whereString.length() > 0) {
            sqlText.append("WHERE\n");
            if (joinMap.size() > 0) {
                String whereTabString = "\t\t\t";
                sqlText.append("\tEXISTS (\n");
                sqlText.append("\t\tSELECT\n");
                sqlText.append("\t\t\t1\n");
                sqlText.append("\t\tFROM \n");
                sqlText.append("\t\t\t" + model.getTableName() + "\n");
                if (joinMap.size() > 0) {
                    sqlText.append(getJoinString(joinMap).replace("\t", whereTabString));
                }
                sqlText.append("\t\tWHERE\n");
            }
            sqlText.append(whereString);
            if (joinMap.size() > 0) {
                sqlText.append("\t)");
            }
        }

        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(sqlText.toString());
        } catch (SQLException e2) {
            e2.printStackTrace();
        }
        int result = 0;
        if (statement != null) {
            try {
                for (int i = 0; i < (parameters.size() > 0 ? parameters.size() : 0); i++) {
                    setParameter(statement, i + 1, parameters.get(i));
                }
            } catch (SQLException e1) {
                e1.printStackTrace();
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
        return new Result<Integer>(result > 0, null, result);
    }

}
