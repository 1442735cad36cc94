package com.calrefen.data.oracle;
import com.calrefen.data.DataType;
import com.calrefen.data.Field;
import com.calrefen.data.Index;
import com.calrefen.data.IndexField;
import com.calrefen.data.Model;
import com.calrefen.data.Provider;
import com.calrefen.data.UniqueKey;
import com.calrefen.data.Unit;
import com.calrefen.javascript.Javascript;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public class OracleProvider extends Provider {


    private Map<String, Model> preparedModels;

    private Model createModel(String tableName, String comments, Date updateTime) {
        String prefix = "";
        String modelName = tableName;
        if (getPatternPrefix(getPrefix()) != null) {
            Matcher matcher = getPatternPrefix(getPrefix()).matcher(modelName);
            if (matcher.find()) {
                modelName = matcher.replaceFirst("");
                prefix = getPrefix();
            }
        }

        modelName = StringUtils.toPascalCase(modelName);
        Model model = new Model(modelName);
        model.setTableName(tableName);
        model.setProvider(this);
        model.setPrefix(prefix);
        Javascript.JSObject jsObject = null;

        if (!StringUtils.isBlankString(comments)) {
            comments = comments.trim();
            if (Json.isJsonObject(comments)) {
                jsObject = Json.fromJson(comments);
            }
        }
        if (jsObject != null) {
            jsObject.set(model);
        } else {
            model.setDescription(comments);
        }
        if (updateTime != null) {
            if (model.getUpdateTime().getTime() < updateTime.getTime()) {
                model.setUpdateTime(updateTime);
            }
        }
        return model;
    }

    @Override
    public synchronized Model getModel(Connection connection, String modelName) {
        Model model;
        if (modelName.indexOf("_") >= 0) {
            modelName = getModelName(modelName);
        }
        if (getModels().containsKey(modelName)) {
            model = getModels().get(modelName);
        } else {
            Model subModel = null;
            if (preparedModels != null) {
                subModel = preparedModels.get(modelName);
            }
            if (subModel == null) {
                PreparedStatement statement = null;
                try {
                    String sqlText = "" +
                            "SELECT \n" +
                            "   OBJECT_NAME\n" +
                            "  ,LAST_DDL_TIME\n" +
                            "  ,USER_TAB_COMMENTS.COMMENTS\n" +
                            "FROM \n" +
                            "  USER_OBJECTS\n" +
                            "  LEFT JOIN USER_TAB_COMMENTS ON USER_TAB_COMMENTS.TABLE_NAME = USER_OBJECTS.OBJECT_NAME\n" +
                            "WHERE\n" +
                            " UPPER(OBJECT_TYPE) = 'TABLE'\n" +
                            " AND UPPER(USER_TAB_COMMENTS.TABLE_TYPE) = 'TABLE'" + "\n AND UPPER(TABLE_NAME) = UPPER(?)";

                    statement = connection.prepareStatement(sqlText);
                    statement.setString(1, getTableName(modelName, null));
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
                if (preparedModels == null) {
                    preparedModels = new CaseInsensitiveMap<>();
                }
                ResultSet rs = null;
                try {
                    rs = statement.executeQuery();
                    while (rs.next()) {
                        subModel = createModel(rs.getString("OBJECT_NAME"), rs.getString("COMMENTS"), rs.getTimestamp("LAST_DDL_TIME"));
                        preparedModels.put(subModel.getName(), subModel);
                        break;
                    }
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                } finally {
                    if (rs != null) {
                        try {
                            rs.close();
                        } catch (SQLException throwables) {
                            throwables.printStackTrace();
                        }
                    }
                    if (statement != null) {
                        try {
                            statement.close();
                        } catch (SQLException throwables) {
                            throwables.printStackTrace();
                        }
                    }
                }
            }
            model = getModel(connection, subModel);
        }
        return model;

    }

    @Override
    public Model getModel(Connection connection, Model model) {
        if (model == null) {
            return null;
        }
        Logger.info("Get model %s from database...", model.getName());

        ResultSet result = null;
        PreparedStatement statement = null;
        try {
            String sqlText = "SELECT \n" +
                    "\tUSER_TAB_COLUMNS.COLUMN_NAME,\n" +
                    "\tUSER_TAB_COLUMNS.DATA_TYPE,\n" +
                    "\tUSER_TAB_COLUMNS.DATA_LENGTH,\n" +
                    "\tUSER_TAB_COLUMNS.DATA_PRECISION,\n" +
                    "\tUSER_TAB_COLUMNS.DATA_SCALE,\n" +
                    "\tUSER_TAB_COLUMNS.NULLABLE,\n" +
                    "\tUSER_TAB_COLUMNS.DATA_DEFAULT,\n" +
                    "\tUSER_TAB_COLUMNS.CHAR_USED,\n" +
                    "\tUSER_COL_COMMENTS.COMMENTS\n" +
                    "FROM \n" +
                    "\tUSER_TAB_COLUMNS \n" +
                    "\tLEFT JOIN USER_COL_COMMENTS ON USER_TAB_COLUMNS.TABLE_NAME = USER_COL_COMMENTS.TABLE_NAME \n" +
                    "\tAND USER_COL_COMMENTS.COLUMN_NAME = USER_TAB_COLUMNS.COLUMN_NAME\n" +
                    "WHERE \n" +
                    "\tuser_tab_columns.table_name=?\n" +
                    "\tORDER BY USER_TAB_COLUMNS.COLUMN_ID ASC";
            statement = connection.prepareStatement(sqlText);
            statement.setString(1, model.getTableName());
            result = statement.executeQuery();
            while (result.next()) {
                String dataType = result.getString("data_type");
                String columnName = result.getString("column_name");
                int scale = result.getInt("data_scale");
                Field field = new Field(columnName, getFieldType(dataType, scale), model);
                //alias
                field.setAlias(StringUtils.toCamelCase(columnName));
                //length
                if (field.getType() == DataType.Float || field.getType() == DataType.Integer) {
                    field.setLength(result.getInt("data_precision"));
                    field.setScale(scale);
                } else if (field.getType() == DataType.Integer) {
                    field.setLength(result.getInt("data_precision"));
                } else if (field.getType() == DataType.String) {
                    if (!"CLOB".equalsIgnoreCase(dataType)) {
                        field.setLength(result.getInt("data_length"));
                    }
                }
                //nullable
                field.setNullable(result.getString("nullable").equalsIgnoreCase("y"));
                //default

                String defaultValue = result.getString("data_default");
                if (defaultValue != null) {
                    defaultValue = defaultValue.trim();
                }
                if (defaultValue != null && !defaultValue.isEmpty() && !defaultValue.equalsIgnoreCase("null")) {
                    field.setDefaultValue(defaultValue);
                }
                if (field.getType() == DataType.String) {
                    //length unit: char or byte
                    field.setUnit("c".equalsIgnoreCase(result.getString("char_used")) ? Unit.Char : com.calrefen.data.Unit.Byte);
                    if (field.getUnit() == Unit.Char) {
                        field.setLength(field.getLength() / 2);
                    }
                }
                //description and mappings
                String comments = result.getString("comments");

                if (!StringUtils.isBlankString(comments)) {
                    comments = comments.trim();
                    if (Json.isJsonObject(comments)) {
                        Json.fromJson(comments, field);
                    } else {
                        field.setDescription(comments);
                    }
                }
                //integer columns backed by a sequence get a generated default
                if (field.getType() == DataType.Integer) {
                    if (field.getDefaultValue() == null || field.getDefaultValue().isEmpty()) {
                        if (getSequenceName(connection, model.getTableName(), field.getName()) != null) {
                            field.setDefaultValue("newid()");
                        }
                    }
                }
                model.addField(field);

            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }
        DatabaseMetaData dbMeta = null;
        try {
            dbMeta = connection.getMetaData();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        if (dbMeta != null) {
            try {
                result = dbMeta.getPrimaryKeys(null, getSchemaName(), model.getTableName());
                while (result.next()) {
                    model.addPrimaryKey(result.getString("PK_NAME"), result.getString("COLUMN_NAME"));
                }
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            } finally {
                if (result != null) {
                    try {
                        result.close();
                    } catch (SQLException throwables) {
                        throwables.printStackTrace();
                    }
                }
            }
            try {
                result = dbMeta.getExportedKeys(null, getSchemaName(), model.getTableName());
                while (result.next()) {
                    model.addForeignKey(
                            result.getString("FK_NAME"),
                            result.getString("PK_NAME"),
                            getModelName(result.getString("PKTABLE_NAME")),
                            result.getString("PKCOLUMN_NAME"),
                            getModelName(result.getString("FKTABLE_NAME")),
                            result.getString("FKCOLUMN_NAME"),
                            result.getShort("UPDATE_RULE"),
                            result.getShort("DELETE_RULE"));
                }
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            } finally {
                if (result != null) {
                    try {
                        result.close();
                    } catch (SQLException throwables) {
                        throwables.printStackTrace();
                    }
                }
            }

            try {
                result = dbMeta.getImportedKeys(null, getSchemaName(), model.getTableName());
                while (result.next()) {
                    model.addForeignKey(
                            result.getString("FK_NAME"),
                            result.getString("PK_NAME"),
                            getModelName(result.getString("PKTABLE_NAME")),
                            result.getString("PKCOLUMN_NAME"),
                            getModelName(result.getString("FKTABLE_NAME")),
                            result.getString("FKCOLUMN_NAME"),
                            result.getShort("UPDATE_RULE"),
                            result.getShort("DELETE_RULE"));
                }
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            } finally {
                if (result != null) {
                    try {
                        result.close();
                    } catch (SQLException throwables) {
                        throwables.printStackTrace();
                    }
                }
            }
        }
        //unique keys

        List<String> uniqueNames = getUniqueNames(connection, model.getTableName());
        if (uniqueNames != null && uniqueNames.size() > 0) {
            for (String uniqueName : uniqueNames) {
                List<String> uniqueFields = getUniqueFields(connection, uniqueName);
                if (uniqueFields == null || uniqueFields.size() == 0) {
                    continue;
                }
                UniqueKey uk = new UniqueKey();
                uk.setName(uniqueName);
                for (String fieldName : uniqueFields) {
                    Field field = model.getField(fieldName);
                    uk.addField(field);
                }
                model.addUniqueKey(uk);
            }
        }

        getIndexes(connection, model);
        getModels().put(model.getName(), model);
        model.save();
        return model;
    }

    private void getIndexes(Connection connection, Model model) {
        String sqlText = "SELECT\n" +
                "   INDEX_NAME\n" +
                "  ,INDEX_TYPE\n" +
                "  ,TABLE_NAME\n" +
                "  ,UNIQUENESS\n" +
                "FROM \n" +
                "  USER_INDEXES\n" +
                "WHERE\n" +
                "   TABLE_NAME = UPPER(?)";
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.prepareStatement(sqlText);
            statement.setString(1, model.getTableName());
            rs = statement.executeQuery();
            while (rs.next()) {
                Index index = new Index();
                index.setName(rs.getString("INDEX_NAME"));
                index.setType(rs.getString("INDEX_TYPE"));
                index.setUnique("UNIQUE".equalsIgnoreCase(rs.getString("UNIQUENESS")));
                index.setModel(model);
                model.addIndex(index);
            }
        } catch (SQLException throwables) {
            Logger.debug(throwables.getMessage());
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }
        for (Index index : model.getIndexes()) {
            getIndexFields(connection, index);
        }
    }

    private void getIndexFields(Connection connection, Index index) {
        String sqlText = "SELECT \n" +
                "\t USER_IND_COLUMNS.COLUMN_NAME\n" +
                "\t,USER_IND_COLUMNS.DESCEND AS \"ORDER\"\n" +
                "\t,USER_IND_EXPRESSIONS.COLUMN_EXPRESSION AS \"EXPRESSION\"\n" +
                "FROM \n" +
                "\tUSER_IND_COLUMNS\n" +
                "\tLEFT JOIN USER_IND_EXPRESSIONS ON USER_IND_EXPRESSIONS.INDEX_NAME = USER_IND_COLUMNS.INDEX_NAME AND USER_IND_COLUMNS.COLUMN_POSITION = USER_IND_EXPRESSIONS.COLUMN_POSITION\n" +
                "WHERE\n" +
                "\tUSER_IND_COLUMNS.INDEX_NAME = UPPER(?)";
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.prepareStatement(sqlText);
            statement.setString(1, index.getName());
            rs = statement.executeQuery();
            while (rs.next()) {
                IndexField indexField = new IndexField();
                indexField.setName(rs.getString("COLUMN_NAME"));
                indexField.setExpression(rs.getString("EXPRESSION"));
                indexField.setOrder(rs.getString("ORDER"));
                if (index.getModel() != null) {
                    indexField.setField(index.getModel().getField(indexField.getName()));
                }
                index.addField(indexField);
            }
        } catch (SQLException throwables) {
            Logger.debug(throwables.getMessage());
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }
    }

}
