/*
 * Implements the Provider contract for SQL Server. It opens connections from a c3p0 pool or a JNDI
 * data source, builds Model descriptions from INFORMATION_SCHEMA, creates or extends tables from a
 * Model, and turns model-based insert, update, delete, count and select calls into T-SQL. Filter,
 * field and order text is translated by parseWhere, parseFields and parseOrderBy, which collect
 * join definitions and Parameter values that are then bound in the order their markers appear.
 * Named Query objects, stored procedures and raw SQL text share the same binding and row-reading
 * helpers, with paging done by offset/fetch after a count query. The pool, JNDI context, data
 * source and database name are created lazily and reused; getModelNames, saveModel and
 * prepareModels open and close their own connection, and the other statement methods take the
 * caller's.
 */
package com.calrefen.data.sqlserver;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.calrefen.Document;
import com.calrefen.DocumentType;
import com.calrefen.KeyValuePair;
import com.calrefen.Result;
import com.calrefen.data.DataType;
import com.calrefen.data.Field;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.PrimaryKey;
import com.calrefen.data.QueryParseException;
import com.calrefen.log.Logger;
import com.calrefen.utils.DateUtils;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Model;
import com.calrefen.data.Parameter;
import com.calrefen.data.Provider;
import com.calrefen.data.Query;
import com.calrefen.data.QueryPackage;
import com.calrefen.data.QueryType;
import com.calrefen.data.Where;
import com.calrefen.utils.StringUtils;

import java.beans.PropertyVetoException;
import java.lang.reflect.Array;
import java.sql.CallableStatement;
import java.util.Date;
import java.util.LinkedHashMap;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public class SqlServerProvider extends Provider {

    /**
     * Cached JNDI data source and context; both stay null until the jndi branch of getConnection
     * manages to create them.
     */
    private DataSource dataSource = null;
    private Context context = null;
    /**
     * Pool for the jdbc type, built on the first getConnection call and kept for the life of the
     * provider.
     */
    private ComboPooledDataSource comboPooledDataSource;
    private String databaseName;

    public SqlServerProvider() {
    }

    @Override
    public Connection getConnection() {
        // The connection string's type selects jdbc or jndi, compared ignoring case; any other
        // type, or a failure in either branch, yields null with the exception printed.
        Connection connection = null;
        String type = getConnectionString("type");
        if (type.equalsIgnoreCase("jdbc")) {
            if (comboPooledDataSource == null) {
                comboPooledDataSource = new ComboPooledDataSource();
                try {
                    comboPooledDataSource.setDriverClass("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                    // The configured url gets ;databaseName=<name> appended when a database name
                    // is configured, so url U with name D gives U;databaseName=D.
                    comboPooledDataSource.setJdbcUrl(getConnectionString("url")
                            + (StringUtils.isNullOrEmpty(getDatabaseName()) ? ""
                            : ";databaseName=" + getDatabaseName()));
                    comboPooledDataSource.setUser(getConnectionString("username"));
                    comboPooledDataSource.setPassword(getConnectionString("password"));
                } catch (PropertyVetoException e) {
                    // A rejected setting is only printed; the pool is still used below with
                    // whatever settings took effect.
                    e.printStackTrace();
                }
            }
            try {
                connection = comboPooledDataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase("jndi")) {
            Hashtable<String, String> hashTable = new Hashtable<String, String>();
            hashTable.put(Context.INITIAL_CONTEXT_FACTORY, getConnectionString("factory"));
            hashTable.put(Context.PROVIDER_URL, getConnectionString("url"));
            // The context is created once; on a naming error null is returned and context stays
            // null, so a later call tries again.
            if (context == null) {
                try {
                    context = new InitialContext(hashTable);
                } catch (NamingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (context != null && dataSource == null) {
                try {
                    // The data source is looked up by the configured name only once and reused
                    // afterwards.
                    dataSource = (DataSource) context.lookup(getConnectionString("name"));
                } catch (NamingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (dataSource != null) {
                try {
                    connection = dataSource.getConnection();
                } catch (SQLException e) {
                    e.printStackTrace();
                    connection = null;
                }
            }
        }
        return connection;
    }

    public String getDatabaseName() {
        // An empty value counts as not cached, so the setting is read again on each call until it
        // is non-empty.
        if (StringUtils.isNullOrEmpty(this.databaseName))
            this.databaseName = getConnectionString("databaseName");
        return databaseName;
    }

    @Override
    public List<String> getModelNames() {
        // Lists user tables, which are sys.objects rows of type 'U'. Null comes back when no
        // connection or statement can be had, and an error while reading returns the names read so
        // far. The connection is closed on both paths.
        Connection connection = getConnection();
        if (connection == null)
            return null;
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement("select name from sys.objects where type='U'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (ps != null) {
            List<String> modelNames = new ArrayList<String>();
            ResultSet rs = null;
            try {
                rs = ps.executeQuery();
                while (rs.next()) {
                    modelNames.add(rs.getString(1));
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
                    ps.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return modelNames;
        } else {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /** 按名称取模型：先取保存的模型文件，再从 INFORMATION_SCHEMA 读出列和主键 */
    @Override
    public Model getModel(Connection connection, String modelName) {
        // Lookup order is the in-memory models map, then Model.load, then the catalog, so catalog
        // queries run only for a model neither cached nor saved.
        Model model = getModels().get(modelName);
        if (model == null)
            model = Model.load(this, modelName);
        if (model == null) {
            String table = getTableName(modelName, null);
            try (PreparedStatement statement = connection.prepareStatement("select COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH,"
                    + " NUMERIC_PRECISION, NUMERIC_SCALE, IS_NULLABLE from INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = ? order by ORDINAL_POSITION")) {
                statement.setString(1, table);
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        // The Model is created only when the table has at least one column, so an
                        // unknown table leaves the result null.
                        if (model == null) {
                            model = new Model(getModelName(table));
                            model.setProvider(this);
                        }
                        String type = rs.getString(2).toLowerCase();
                        // Type names are tested in this order. For example, smallint and bigint
                        // map to Integer, datetime2 to Date, bit to Boolean, varbinary to Binary,
                        // and decimal and numeric to Float. nvarchar, and any type that matches
                        // none of the tests, maps to String.
                        Field field = new Field(rs.getString(1), type.contains("int") ? DataType.Integer : type.contains("date") || type.contains("time")
                                ? DataType.Date : type.equals("bit") || type.equals("boolean") ? DataType.Boolean : type.contains("binary")
                                ? DataType.Binary : type.contains("dec") || type.contains("num") || type.contains("float") || type.contains("double")
                                ? DataType.Float : DataType.String, model);
                        // Strings take CHARACTER_MAXIMUM_LENGTH and other types NUMERIC_PRECISION;
                        // getInt returns 0 for SQL NULL. An nvarchar(max) column reports -1, which
                        // getFieldSql maps back to nvarchar(max).
                        field.setLength(field.getType() == DataType.String ? rs.getInt(3) : rs.getInt(4));
                        field.setScale(rs.getInt(5));
                        field.setNullable("YES".equalsIgnoreCase(rs.getString(6)));
                        model.addField(field);
                    }
                }
                if (model != null) {
                    // Key columns come from JDBC metadata, one row per column with its constraint
                    // name, and are added to the model in that form.
                    try (ResultSet rs = connection.getMetaData().getPrimaryKeys(null, null, table)) {
                        while (rs.next())
                            model.addPrimaryKey(rs.getString("PK_NAME"), rs.getString("COLUMN_NAME"));
                    }
                    // Saving here lets the next getModel for this name come from Model.load
                    // without querying the catalog.
                    model.save();
                }
            } catch (SQLException e) {
                // SQL errors are only logged; a model built before the error is still returned and
                // cached.
                Logger.error("Get model %s error:%s", modelName, e.getMessage());
            }
        }
        if (model != null)
            getModels().put(model.getName(), model);
        return model;
    }

    /** 按模型建表，表已存在时补上缺少的字段；随后模型保存并缓存 */
    @Override
    public Result<?> saveModel(Model model) throws SQLException {
        // A table with no columns in INFORMATION_SCHEMA is created with every field and primary
        // key. Otherwise only fields whose lower-cased names are missing are added with alter
        // table, and existing columns are left as they are. The connection is closed in every
        // case.
        Connection connection = getConnection();
        if (connection == null)
            return new Result<Object>(false, "Get database connection failure!");
        String table = getTableName(model.getName(), null);
        List<String> columns = new ArrayList<>();
        List<String> sqls = new ArrayList<>();
        try {
            try (PreparedStatement statement = connection.prepareStatement("select COLUMN_NAME from INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = ?")) {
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
                        sb.append(String.format("\tconstraint \"%s\" primary key (%s),\n", pk.getName(), StringUtils.join(names.toArray(), ",")));
                }
                // Drops the comma and newline after the last column or constraint, before the
                // closing parenthesis is appended.
                sb.setLength(sb.length() - 2);
                sqls.add(sb.append("\n)").toString());
            } else {
                for (Field field : model.getFields())
                    if (!columns.contains(field.getName().toLowerCase()))
                        sqls.add(String.format("alter table \"%s\" add %s", table, getFieldSql(field)));
            }
            // Statements run one by one; an SQLException stops the rest, closes the connection and
            // propagates, so the model is then neither saved nor cached.
            for (String sql : sqls) {
                try (PreparedStatement statement = connection.prepareStatement(sql)) {
                    statement.executeUpdate();
                }
            }
        } finally {
            connection.close();
        }
        // Reached only after every statement succeeded; the model is saved and cached so getModel
        // finds it without reading the catalog.
        model.setProvider(this);
        model.save();
        getModels().put(model.getName(), model);
        return new Result<>(true, null, model);
    }

    /**
     * Integer length 1 to 9 gives int, otherwise bigint. Float with length 1 to 38 and scale no
     * larger than length gives decimal(length,scale), otherwise float. String length 1 to 4000
     * gives nvarchar(length), otherwise nvarchar(max). For example, a not-null auto-increment
     * Integer id of length 0 yields "id" bigint identity(1,1) not null.
     */
    private String getFieldSql(Field field) {
        String type;
        if (field.getType() == DataType.Integer)
            type = field.getLength() > 0 && field.getLength() < 10 ? "int" : "bigint";
        else if (field.getType() == DataType.Float)
            type = field.getLength() > 0 && field.getLength() <= 38 && field.getScale() <= field.getLength()
                    ? String.format("decimal(%d,%d)", field.getLength(), field.getScale()) : "float";
        else if (field.getType() == DataType.Date)
            type = "datetime";
        else if (field.getType() == DataType.Boolean)
            type = "bit";
        else if (field.getType() == DataType.Binary)
            type = "varbinary(max)";
        else
            type = field.getLength() > 0 && field.getLength() <= 4000 ? String.format("nvarchar(%d)", field.getLength()) : "nvarchar(max)";
        return String.format("\"%s\" %s%s %s", field.getName(), type, field.isAutoIncrement() ? " identity(1,1)" : "",
                field.isNullable() ? "null" : "not null");
    }

    /** 字段值在语句中的写法：now()、newid() 和 {字段} 的算式在数据库端求值，其余作为参数 */
    private String getValueSql(Model model, Field field, String value, List<Parameter> parameters) {
        // now() and sysdate are recognised for any field type, ignoring case and surrounding
        // spaces.
        if (value.trim().equalsIgnoreCase("now()") || value.trim().equalsIgnoreCase("sysdate"))
            return "getdate()";
        if (field.getType() == DataType.String && value.trim().equalsIgnoreCase("newid()"))
            return "newid()";
        // The pattern needs field references or digits, then an operator, then more of the same.
        // So {loginTimes} + 1 becomes <table>."loginTimes" + 1, while 5 (no operator) and -5
        // (operator first) fall through to a parameter.
        if ((field.getType() == DataType.Integer || field.getType() == DataType.Float)
                && value.matches("^(\\{\\w+\\}|[\\d.\\s()])+[+\\-*/](\\{\\w+\\}|[\\d.\\s()+\\-*/])+$"))
            return value.replaceAll("\\{(\\w+)\\}", model.getTableName() + ".\"$1\"");
        // Each ? gets one Parameter appended in the same pass, so parameter order follows the
        // order of ? in the SQL being built.
        parameters.add(new Parameter(field.getName(), getFieldValue(field, value), field.getType(), field.getLength()));
        return "?";
    }

    /** 主键值组成的条件模板，例如 {id}={?1} */
    private String getKeyWheres(Model model, Map<?, ?> values, String wheres) {
        // The caller's wheres is wrapped in parentheses before the key conditions are joined with
        // and; wheres a=1 with key id = 7 gives (a=1) and {id}={?7}. Empty key values and an
        // auto-increment value of 0 are skipped, so a row with no saved key adds no condition, and
        // an empty result means there are no criteria.
        StringBuilder sb = new StringBuilder(StringUtils.isNullOrEmpty(wheres) ? "" : "(" + wheres + ")");
        for (PrimaryKey pk : model.getPrimaryKeys()) {
            for (Field field : pk.getFields()) {
                String value = Entity.getValue(values, field.getName(), field.getAlias());
                if (!StringUtils.isNullOrEmpty(value) && !(field.isAutoIncrement() && "0".equals(value)))
                    sb.append(sb.length() > 0 ? " and " : "").append(String.format("{%s}={?%s}", field.getName(), value));
            }
        }
        return sb.toString();
    }

    /**
     * Binds values to positions 1, 2, … in list order and returns the affected row count; the
     * statement is closed afterwards.
     */
    private int execute(Connection connection, String sql, List<?> values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++)
                setParameter(statement, i + 1, values.get(i));
            return statement.executeUpdate();
        }
    }

    private <T> void read(Connection connection, String sql, List<?> values, EntitySet<T> set, Model model, Class<T> type) throws SQLException {
        // The SQL text is logged only in debug mode; rows are filled into set by the base read(rs,
        // …).
        if (isDebug())
            Logger.debug("sqlText : \n%s", sql);
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++)
                setParameter(statement, i + 1, values.get(i));
            try (ResultSet rs = statement.executeQuery()) {
                read(rs, set, model, type);
            }
        }
    }

    /**
     * Picks the row class: the component type for an array, Entity for Object or Map, otherwise
     * the type itself; User[] gives User and Map gives Entity.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> rowType(Class<?> type) {
        Class<?> c = type.isArray() ? type.getComponentType() : type;
        return (Class<T>) (c.equals(Object.class) || c.equals(Map.class) ? Entity.class : c);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Result<T> insert(Connection connection, Model model, T object) throws ModelNotFoundException {
        // Values are copied into a case-insensitive map, so field names match regardless of case
        // and the generated key written below leaves the caller's map untouched. fillTreeLevelCode
        // runs before validate, so anything it adds is validated and inserted.
        Map<String, Object> values = new CaseInsensitiveMap<>(object instanceof Map ? (Map<String, ?>) object : Entity.fromObject(object));
        fillTreeLevelCode(model, connection, values);
        Result<T> result = model.validate(values, true);
        if (!result.isSuccess())
            return result;
        List<String> names = new ArrayList<>();
        List<String> sqls = new ArrayList<>();
        List<Parameter> parameters = new ArrayList<>();
        Field idField = null;
        for (Field field : model.getFields()) {
            // Identity columns are never listed in the insert; the field is kept so its generated
            // key can be read back.
            if (field.isAutoIncrement()) {
                idField = field;
                continue;
            }
            String value = Entity.getValue(values, field.getName(), field.getAlias());
            // An empty value falls back to the field's default; if that is empty too, the column
            // is left out and the database decides its value.
            if (StringUtils.isNullOrEmpty(value))
                value = field.getDefaultValue();
            if (StringUtils.isNullOrEmpty(value))
                continue;
            names.add(String.format("\"%s\"", field.getName()));
            sqls.add(getValueSql(model, field, value, parameters));
        }
        String sql = String.format("insert into %s(%s) values(%s)", model.getTableName(), StringUtils.join(names.toArray(), ","), StringUtils.join(sqls.toArray(), ","));
        try (PreparedStatement statement = connection.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < parameters.size(); i++)
                setParameter(statement, i + 1, parameters.get(i));
            if (statement.executeUpdate() <= 0)
                return new Result<>(false, "No row inserted.");
            // The generated key is stored under the identity field's name so getKeyWheres can find
            // the new row.
            if (idField != null) {
                try (ResultSet rs = statement.getGeneratedKeys()) {
                    if (rs.next())
                        values.put(idField.getName(), rs.getLong(1));
                }
            }
        } catch (SQLException e) {
            Logger.error("Insert error:%s", e.getMessage());
            return new Result<>(false, e.getMessage());
        }
        // The row is read back by key to return values the database filled in, such as getdate()
        // results or defaults. With no key values the given object is returned; a Map input gets
        // the Entity row and a bean gets row.toObject(object).
        String keyWheres = getKeyWheres(model, values, null);
        Entity row = keyWheres.isEmpty() ? null : select(connection, model, "*", keyWheres, null, Entity.class);
        return new Result<>(true, null, row == null ? object : object instanceof Map ? (T) row : (T) row.toObject(object));
    }

    /** 末段编码：按宽度取右边几位，或取最后一个分隔符之后的部分（T-SQL 借 reverse 找最后一个分隔符） */
    @Override
    protected String lastLevelNumber(String level, Integer width, String separator) {
        // With width 3, the value 001002 gives right(…, 3) = 002, cast to 2. With separator ., the
        // value 01.02.15 reversed and suffixed is 51.20.10., where charindex finds . at 3, so
        // right(…, 2) gives 15. A value without the separator only finds the appended one and
        // yields the whole string.
        String code = String.format("right(%s, %s)", level, width);
        if (!StringUtils.isNullOrEmpty(separator))
            code = String.format("right(%1$s, charindex(%2$s, reverse(%1$s) + %2$s) - 1)", level, formatString(new StringBuilder(separator).reverse().toString()));
        return String.format("cast(%s as bigint)", code);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Result<T> update(Connection connection, Model model, T object, String wheres) throws ModelNotFoundException {
        // Unlike insert, the caller's map is used as it is, not copied.
        Map<String, ?> values = object instanceof Map ? (Map<String, ?>) object : Entity.fromObject(object);
        Result<T> result = model.validate(values, false);
        if (!result.isSuccess())
            return result;
        List<String> sets = new ArrayList<>();
        List<Parameter> parameters = new ArrayList<>();
        for (Field field : model.getFields()) {
            String value = Entity.getValue(values, field.getName(), field.getAlias());
            // Primary key and identity fields are kept out of SET and serve only to build the
            // WHERE clause.
            if (StringUtils.isNullOrEmpty(value) || field.getPrimaryKey() != null || field.isAutoIncrement())
                continue;
            sets.add(String.format("\"%s\"=%s", field.getName(), getValueSql(model, field, value, parameters)));
        }
        // parseWhere runs after the SET loop, so its parameters follow the SET parameters, which
        // matches the order of ? in the update statement.
        String where = parseWhere(model, getKeyWheres(model, values, wheres), new LinkedHashMap<String, ForeignKey>(), parameters);
        // With no column to set or no condition at all, nothing runs, so an update here never
        // covers the whole table.
        if (sets.isEmpty() || where.isEmpty())
            return new Result<>(false, "Nothing to update.");
        try {
            int n = execute(connection, String.format("update %s set %s where %s", model.getTableName(), StringUtils.join(sets.toArray(), ","), where), parameters);
            // Success means at least one row changed; the object passed in is returned, not
            // re-read.
            return new Result<>(n > 0, null, object);
        } catch (SQLException e) {
            Logger.error("Update error:%s", e.getMessage());
            return new Result<>(false, e.getMessage());
        }
    }

    @Override
    public Result<Integer> delete(Connection connection, Model model, String wheres) throws ModelNotFoundException {
        List<Parameter> parameters = new ArrayList<>();
        // An empty wheres produces a delete with no where clause. Success requires at least one
        // deleted row, and the count is the return value, 0 on error.
        String where = parseWhere(model, wheres, new LinkedHashMap<String, ForeignKey>(), parameters);
        try {
            int n = execute(connection, String.format("delete from %s%s", model.getTableName(), where.isEmpty() ? "" : " where " + where), parameters);
            return new Result<>(n > 0, null, n);
        } catch (SQLException e) {
            Logger.error("Delete error:%s", e.getMessage());
            return new Result<>(false, e.getMessage(), 0);
        }
    }

    @Override
    public <T> Result<Integer> delete(Connection connection, Model model, T entity, String wheres) throws ModelNotFoundException {
        // Only the entity's key values, combined with wheres, form the filter; without any,
        // nothing is deleted.
        String where = getKeyWheres(model, entity instanceof Map ? (Map<?, ?>) entity : Entity.fromObject(entity), wheres);
        return where.isEmpty() ? new Result<Integer>(false, "No criteria to delete.", 0) : delete(connection, model, where);
    }

    @Override
    public <T> boolean exists(Connection connection, Model model, T object) throws SQLException, ModelNotFoundException {
        // False without running a query when the object carries no key values.
        String where = getKeyWheres(model, object instanceof Map ? (Map<?, ?>) object : Entity.fromObject(object), null);
        return !where.isEmpty() && count(connection, model, where) > 0;
    }

    @Override
    public long count(Connection connection, Model model, String wheres) throws SQLException, ModelNotFoundException {
        // Joins gathered by parseWhere become join clauses, so filters on related fields work; the
        // total from the single count row is returned.
        Map<String, ForeignKey> joins = new LinkedHashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        String where = parseWhere(model, wheres, joins, parameters);
        EntitySet<Entity> set = new EntitySet<>();
        read(connection, String.format("select count(*) as \"total\" from %s\n%s%s", model.getTableName(), getJoinString(joins),
                where.isEmpty() ? "" : "where " + where), parameters, set, null, Entity.class);
        return set.get(0).getLong("total");
    }

    @Override
    protected String parseFields(Model model, String fields, Map<String, ForeignKey> joinMap) throws ModelNotFoundException {
        // Empty fields means *. A dotted name such as Mobile.mobileNumber resolves its prefix
        // through parse, which may add a join, and qualifies the column with that alias, or with
        // the table name when the alias equals the model name. * expands to every field, a name
        // that is not a field is kept verbatim, and field aliases become as "alias".
        List<String> list = new ArrayList<>();
        for (String name : (StringUtils.isNullOrEmpty(fields) ? "*" : fields).split(",")) {
            name = name.trim();
            int index = name.lastIndexOf(".");
            Model m = model;
            String table = model.getTableName();
            if (index > 0) {
                KeyValuePair<String, Model> pair = parse(name.substring(0, index), model, joinMap);
                m = pair.getValue();
                table = pair.getKey().equalsIgnoreCase(m.getName()) ? m.getTableName() : pair.getKey();
                name = name.substring(index + 1);
            }
            if (name.equals("*")) {
                for (Field field : m.getFields())
                    list.add(String.format("%s.\"%s\"%s", table, field.getName(), StringUtils.isNullOrEmpty(field.getAlias()) ? "" : " as \"" + field.getAlias() + "\""));
            } else {
                Field field = m.getField(name);
                list.add(field == null ? name : String.format("%s.\"%s\"%s", table, field.getName(), StringUtils.isNullOrEmpty(field.getAlias()) ? "" : " as \"" + field.getAlias() + "\""));
            }
        }
        return StringUtils.join(list.toArray(), ",\n\t") + "\n";
    }

    @Override
    protected String formatDate(String dateString) {
        // now() becomes getdate(); text DateUtils can parse becomes cast('yyyy-MM-dd HH:mm:ss' as
        // datetime); anything else is returned unchanged.
        if (dateString.equalsIgnoreCase("now()"))
            return "getdate()";
        Date date = DateUtils.valueOf(dateString);
        return date == null ? dateString : String.format("cast('%s' as datetime)", DateUtils.format(date, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public <T> EntitySet<T> selects(Connection connection, Model model, String fields, String wheres, String orderBy,
                                    int offset, int limit, Class<T> c) throws ModelNotFoundException, SQLException {
        Map<String, ForeignKey> joins = new LinkedHashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        String select = parseFields(model, fields, joins);
        String where = parseWhere(model, wheres, joins, parameters);
        String order = parseOrderBy(model, orderBy, joins);
        // Fields, where and order are all parsed before this line because each may add to joins,
        // and getJoinString must see every join.
        String from = String.format("from %s\n%s%s", model.getTableName(), getJoinString(joins), where.isEmpty() ? "" : "where " + where + "\n");
        EntitySet<T> set = new EntitySet<>(offset, limit, model);
        // Paging is on when offset or limit is non-zero: a count using the same from, where and
        // parameters sets the total, and rows are read only if it is above 0. offset … fetch needs
        // an order by, so order by (select null) is used when none is given; offset 20 with limit
        // 10 reads rows 21 to 30.
        if (offset != 0 || limit != 0) {
            EntitySet<Entity> count = new EntitySet<>();
            read(connection, "select count(*) as \"total\" " + from, parameters, count, null, Entity.class);
            set.setTotalCount(count.get(0).getLong("total"));
            if (set.getTotalCount() > 0)
                read(connection, String.format("select %s%sorder by %s\noffset %d rows fetch next %d rows only", select, from,
                        order.isEmpty() ? "(select null)" : order, offset, limit), parameters, set, model, c);
        } else {
            // Without paging, all matching rows are read in one query.
            read(connection, String.format("select %s%s%s", select, from, order.isEmpty() ? "" : "order by " + order), parameters, set, model, c);
        }
        return set;
    }

    @Override
    public <T> T select(Connection connection, Model model, String fields, String wheres, String orderBy, Class<T> c) throws ModelNotFoundException {
        // Returns the first row or null; an SQLException is logged and also gives null.
        try {
            EntitySet<T> set = selects(connection, model, fields, wheres, orderBy, 0, 0, c);
            return set.isEmpty() ? null : set.get(0);
        } catch (SQLException e) {
            Logger.error("Select error:%s", e.getMessage());
            return null;
        }
    }

    /** 按查询的参数表依次绑定参数（按名称取调用者给出的值），存储过程的输出参数登记后放入 bound */
    private PreparedStatement prepare(Connection connection, Query query, Parameter[] parameters, List<Parameter> bound) throws SQLException {
        boolean procedure = query.getType() == QueryType.StoredProcedure;
        String text = query.getText().trim();
        // A procedure name without a leading { is wrapped as a JDBC call escape, so a procedure p
        // with two declared parameters becomes {call p(?,?)}.
        if (procedure && !text.startsWith("{"))
            text = String.format("{call %s(%s)}", text, StringUtils.repeat("?", query.getParameters().size(), ","));
        PreparedStatement statement = procedure ? connection.prepareCall(text) : connection.prepareStatement(text);
        // Binding follows the query's declared parameters, not the caller's array. A given
        // parameter whose name matches (ignoring case) has the declared type and direction written
        // onto it. Declared parameters with no match are bound with their own values.
        for (Parameter p : query.getParameters()) {
            Parameter value = p;
            for (Parameter given : parameters != null ? parameters : new Parameter[0]) {
                if (given != null && given.getName().equalsIgnoreCase(p.getName())) {
                    value = given;
                    value.setType(p.getType());
                    value.setDirection(p.getDirection());
                    break;
                }
            }
            bound.add(value);
            if (procedure && value.getDirection() == Parameter.Direction.Output)
                registerParameter((CallableStatement) statement, bound.size(), value);
            else
                setParameter(statement, bound.size(), value);
        }
        return statement;
    }

    @Override
    public <T> EntitySet<T> selects(Connection connection, Query query, Class<T> c, Parameter[] parameters) {
        EntitySet<T> set = new EntitySet<>();
        // Statement and result set are closed by try-with-resources; an SQLException is logged and
        // the set read so far is returned.
        try (PreparedStatement statement = prepare(connection, query, parameters, new ArrayList<Parameter>());
             ResultSet rs = statement.executeQuery()) {
            read(rs, set, null, SqlServerProvider.<T>rowType(c));
        } catch (SQLException e) {
            Logger.error("ExecuteQuery error:%s", e.getMessage());
        }
        return set;
    }

    @Override
    public <T> T select(Connection connection, Query query, Class<T> c, Parameter[] parameters) {
        // Returns the first row or null.
        EntitySet<T> set = selects(connection, query, c, parameters);
        return set.isEmpty() ? null : set.get(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Result<T> query(Connection connection, Query query, Class<T> c, Parameter[] parameters) {
        Result<T> result = new Result<>(false);
        List<Parameter> bound = new ArrayList<>();
        try (PreparedStatement statement = prepare(connection, query, parameters, bound)) {
            EntitySet<Object> rows = null;
            // execute returns true only when the first result is a result set; otherwise no rows
            // are read and the return value stays null.
            if (statement.execute()) {
                rows = new EntitySet<>();
                try (ResultSet rs = statement.getResultSet()) {
                    read(rs, rows, null, SqlServerProvider.<Object>rowType(c));
                }
            }
            // Output values are read after the rows, by position, and stored in the result under
            // each parameter's name.
            for (int i = 0; i < bound.size(); i++) {
                if (statement instanceof CallableStatement && bound.get(i).getDirection() == Parameter.Direction.Output)
                    result.put(bound.get(i).getName(), getParameter((CallableStatement) statement, i + 1, bound.get(i)).getValue());
            }
            // For an array type such as User[], the rows are copied into an array of that
            // component type; otherwise the EntitySet itself is returned.
            result.setReturnValue(rows == null ? null : (T) (c.isArray() ? rows.toArray((Object[]) Array.newInstance(c.getComponentType(), 0)) : rows));
            result.setSuccess(true);
        } catch (SQLException e) {
            Logger.error("ExecuteQuery error:%s", e.getMessage());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Result<T> query(Connection connection, String queryText, Class<T> c, Object[] parameters)
            throws SQLException, ModelNotFoundException, QueryParseException {
        List<Object> values = new ArrayList<>();
        // parseSqlText builds the SQL and fills values, which are then bound by position. Only an
        // SQLException raised while running it becomes a failed Result; parse and model errors
        // propagate.
        String sql = parseSqlText(queryText, null, parameters, values);
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++)
                setParameter(statement, i + 1, values.get(i));
            EntitySet<Object> rows = null;
            if (statement.execute()) {
                rows = new EntitySet<>();
                try (ResultSet rs = statement.getResultSet()) {
                    read(rs, rows, null, SqlServerProvider.<Object>rowType(c));
                }
            }
            return new Result<T>(true, null, rows == null ? null
                    : (T) (c.isArray() ? rows.toArray((Object[]) Array.newInstance(c.getComponentType(), 0)) : rows));
        } catch (SQLException e) {
            Logger.error("ExecuteQuery error:%s", e.getMessage());
            return new Result<>(false, e.getMessage());
        }
    }

    @Override
    public <T> EntitySet<T> selects(Connection connection, String sqlText, int offset, int limit, Class<T> c,
                                    Object[] parameters) throws ModelNotFoundException, SQLException, QueryParseException {
        List<Object> values = new ArrayList<>();
        String sql = parseSqlText(sqlText, null, parameters, values);
        EntitySet<T> set = new EntitySet<>(offset, limit);
        if (offset != 0 || limit != 0) {
            // Ordered means the text ends in order by with no parenthesis or quote after it, so an
            // order by inside a subquery does not count. (?is) makes the match case-insensitive
            // and lets . cross lines.
            boolean ordered = sql.trim().matches("(?is).*\\border\\s+by\\s[^()']*$");
            EntitySet<Entity> count = new EntitySet<>();
            // SQL Server rejects order by in a derived table without offset or top, so an ordered
            // query gets offset 0 rows before it is wrapped for counting. For example, select *
            // from t order by id is counted as select count(*) as "total" from (select * from t
            // order by id offset 0 rows) t.
            read(connection, String.format("select count(*) as \"total\" from (%s%s) t", sql, ordered ? " offset 0 rows" : ""), values, count, null, Entity.class);
            set.setTotalCount(count.get(0).getLong("total"));
            // An ordered query gets offset/fetch appended directly; otherwise it is wrapped and
            // ordered by (select null). Nothing is read when the count is 0.
            if (set.getTotalCount() > 0)
                read(connection, ordered ? String.format("%s offset %d rows fetch next %d rows only", sql, offset, limit)
                        : String.format("select * from (%s) t order by (select null) offset %d rows fetch next %d rows only", sql, offset, limit),
                        values, set, null, SqlServerProvider.<T>rowType(c));
        } else {
            read(connection, sql, values, set, null, SqlServerProvider.<T>rowType(c));
        }
        return set;
    }

    @Override
    public <T> T select(Connection connection, String sqlText, Class<T> c, Object[] parameters) throws ModelNotFoundException, SQLException, QueryParseException {
        // Reads all rows unpaged and returns the first, or null.
        EntitySet<T> set = selects(connection, sqlText, 0, 0, c, parameters);
        return set.isEmpty() ? null : set.get(0);
    }

    /** 数据库中的表（INFORMATION_SCHEMA 没有修改时间，模型以保存的模型文件为准） */
    @Override
    public Map<String, Model> prepareModels() throws SQLException {
        // Only names are loaded here: each base table becomes an empty Model, and its fields are
        // filled in later by getModel. The map ignores case, the connection is closed even on
        // error, and SQL errors propagate.
        Connection connection = getConnection();
        if (connection == null)
            return null;
        Map<String, Model> models = new CaseInsensitiveMap<>();
        try (PreparedStatement statement = connection.prepareStatement("select TABLE_NAME from INFORMATION_SCHEMA.TABLES where TABLE_TYPE = 'BASE TABLE'");
             ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                Model model = new Model(getModelName(rs.getString(1)));
                model.setProvider(this);
                models.put(model.getName(), model);
            }
        } finally {
            connection.close();
        }
        return models;
    }

    @Override
    public Model getModel(Connection connection, Model model) {
        // Looks the model up by name only, so the fields of the model passed in are not used.
        return getModel(connection, model.getName());
    }

    @Override
    public Document getDocument(DocumentType type) {
        // Returns null for every document type.
        return null;
    }

    @Override
    public Where createWhere() {
        return new SqlServerWhere();
    }

    /** 查询包只来自 &lt;配置目录&gt;/&lt;提供程序&gt;/query/*.xml */
    @Override
    public Map<String, QueryPackage> prepareQueryPackages() throws SQLException {
        return null;
    }

    @Override
    public QueryPackage getQueryPackage(Connection connection, String packageName) {
        // The connection is not used; the package comes from the base lookup by name.
        return getQueryPackage(packageName);
    }

    @Override
    public String getStringValue(Object v) {
        // Renders a value as SQL literal text. null becomes null, a date goes through formatDate
        // as a cast to datetime, and numbers are written as they are. Booleans become 1 or 0, and
        // anything else goes through formatString.
        return v == null ? "null" : v instanceof Date ? formatDate(DateUtils.format((Date) v, "yyyy-MM-dd HH:mm:ss"))
                : v instanceof Number ? String.valueOf(v) : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : formatString(String.valueOf(v));
    }

    @Override
    public String formatFieldName(String table, String name) {
        // Table u with name x gives u."x"; with no table the result is just "x".
        return StringUtils.isNullOrEmpty(table) ? String.format("\"%s\"", name) : String.format("%s.\"%s\"", table, name);
    }

    @Override
    public Query createQuery(QueryType type, String name, String text) {
        Query query = new Query(type, name, text);
        query.setProvider(this);
        return query;
    }
}
