/*
 * Abstract data-access base that turns model names, entity classes, {…} where templates and raw
 * SQL into JDBC calls, and leaves dialect-specific SQL building and execution to subclasses
 * through its abstract methods. Models and query packages are cached per provider in
 * case-insensitive maps. These are filled lazily from the database, from XML files under the
 * config path and from the config element, reconciled by update time. Most public overloads
 * resolve a Model, open a connection, call the overload that takes a Connection, and close it in
 * finally. Static read helpers map result rows into Entity maps or reflected objects.
 */
package com.calrefen.data;

import com.calrefen.Document;
import com.calrefen.DocumentType;
import com.calrefen.KeyValuePair;
import com.calrefen.Path;
import com.calrefen.Result;
import com.calrefen.javascript.Json;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.dom4j.Element;

/**
 * 数据提供器基类
 */
public abstract class Provider {

    /**
     * 查询语句中的动态条件
     * <p>可以单独作为一条SQL语句使用，也可以在复杂SQL语句中使用，如存储过程。模板允许动态字段(用大括号{}包含的动态内容)，也允许参数化查询，
     * 例如：<code>
     * select * from table
     * where {id=:id}
     * and {name=?name} or {mobile = ? mobile}
     * </code>
     * <p>其中 {id=:id}可替换为{id=:'abc'}，这样的查询语句中的参数要用单引号或者双引号包含起来。{name=?name}为参数化查询。
     */
    public static final Pattern REGEXP_WHERE = Pattern.compile("\\{([^}]((\\\\})|(\\\\\')|(\\\\\"))*)+\\}");

    /**
     * 注释格式
     */
    public static final Pattern REGEXP_COMMENT = Pattern.compile("([\\S]+)[ \\t]*(:|：)[ \\t]*(\\S+)");

    /**
     * Matches a {$name} token and captures the word characters after the dollar sign; letter case
     * is ignored.
     */
    public static final Pattern PATTERN_QUERY_MODEL = Pattern.compile("\\{\\$([\\w_]+)\\}", Pattern.CASE_INSENSITIVE);

    /**
     * Used with matches() on the body of a where group: a leading ':' or '?' followed by a value
     * wrapped in matching single or double quotes, such as :'abc' or ?"x". The backreference
     * forces the closing quote to equal the opening one, so parseWhere can cut the first two
     * characters and the last one to get abc.
     */
    public static final Pattern PATTERN_WHERE_STRING = Pattern.compile("^[:?]('|\")(.|\\s)*\\1");

    /**
     * Provider name; loadModels and loadQueryPackages use it as the subfolder of
     * Database.getConfigPath() that holds the models and query XML folders.
     */
    @Getter
    @Setter
    private String name;
    @Getter
    @Setter
    private String type;
    /**
     * Raw connection string; its only setter is the hand-written one below, which also rebuilds
     * connectionStringMap from it.
     */
    @Getter
    private String connectionString;
    /**
     * Key/value pairs split out of connectionString. It stays null until setConnectionString runs,
     * and its keys are case-sensitive because it is a plain HashMap.
     */
    private Map<String, String> connectionStringMap;

    /**
     * Splits on ';' into entries and splits each entry at its first '='. Example: "a=1;b=x=y;flag"
     * gives a→1 and b→x=y. "flag" has no '=' and is dropped, as is any entry starting with '=' (p
     * == 0). A later duplicate key overwrites an earlier one. The map is replaced on each call,
     * not merged.
     */
    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
        connectionStringMap = new HashMap<>();
        String[] cs = this.connectionString.split(";");
        for (String c : cs) {
            int p = c.indexOf("=");
            if (p > 0) {
                String key = c.substring(0, p);
                String value = c.substring(p + 1);
                connectionStringMap.put(key, value);
            }
        }
    }

    /**
     * Reads from the map built by setConnectionString, so that setter must run first; before then
     * connectionStringMap is null. An absent key returns null.
     */
    public String getConnectionString(String key) {
        return connectionStringMap.get(key);
    }

    /**
     * Table-name prefix that getTableName prepends and getModelName strips; null or empty means no
     * prefix.
     */
    @Getter
    @Setter
    private String prefix;
    /**
     * Model cache keyed by name, case-insensitive once created; it stays null until loadModels
     * assigns it, which getModels triggers on first use.
     */
    private Map<String, Model> models;
    /**
     * Query-package cache keyed by name, case-insensitive once created; loadQueryPackages fills it
     * on the first getQueryPackages call and addQueryPackage extends it.
     */
    private Map<String, QueryPackage> queryPackages;
    /**
     * When true, first(Connection, String, Object[]) logs each SQL text before preparing it. For a
     * boolean field named isDebug, Lombok names the accessors isDebug() and setDebug().
     */
    @Getter
    @Setter
    private boolean isDebug = false;
    /**
     * Free-form named settings. The map is created on the first setAttribute as a case-insensitive
     * map, so names match in any letter case.
     */
    private Map<String, String> attributes;

    /**
     * A later call with the same name in any letter case replaces the earlier value, because the
     * map is case-insensitive.
     */
    public void setAttribute(String name, String value) {
        if (attributes == null) {
            attributes = new CaseInsensitiveMap<>();
        }
        attributes.put(name, value);
    }

    /**
     * Returns null both when no attribute was ever set and when the name is absent.
     */
    public String getAttribute(String name) {
        return attributes != null ? attributes.get(name) : null;
    }

    /**
     * 获取所有模型
     */
    public Map<String, Model> getModels() {
        // Loads on first access. loadModels assigns models only after prepareModels returns, so a
        // failing database query leaves models null. This call then returns null and the next call
        // tries again. Exceptions are printed, not rethrown.
        if (models == null) {
            try {
                loadModels();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ModelNotFoundException e) {
                e.printStackTrace();
            }
        }
        return models;
    }

    public Map<String, QueryPackage> getQueryPackages() {
        // Loads on first access. A SQLException from prepareQueryPackages leaves queryPackages
        // unassigned, so null is returned and a later call retries.
        if (queryPackages == null) {
            try {
                loadQueryPackages();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return queryPackages;
    }

    public QueryPackage getQueryPackage(String name) {
        // Goes through getQueryPackages so that the first lookup by name triggers loading.
        Map<String, QueryPackage> queryPackages = getQueryPackages();
        return queryPackages != null ? queryPackages.get(name) : null;
    }

    public void addQueryPackage(QueryPackage queryPackage) {
        // Null packages are ignored, and a package without a name is logged and not stored. The
        // provider is set before insertion so the cached package refers back to this provider.
        if (queryPackage != null) {
            if (StringUtils.isNullOrEmpty(queryPackage.getName())) {
                Logger.error("Query package name is null.");
            } else {
                queryPackage.setProvider(this);
                // Reuses the cached map. During loadQueryPackages the map has already been
                // assigned, so this call does not re-enter loading.
                Map<String, QueryPackage> queryPackages = getQueryPackages();
                if (queryPackages == null) {
                    Logger.error("Query packages can't be loaded.");
                } else {
                    queryPackages.put(queryPackage.getName(), queryPackage);
                }
            }
        }
    }

    public Query getQuery(String packageName, String queryName) throws SQLException {
        // A null or empty package name is looked up under the empty-string key, so queries without
        // a package belong to the package named "". A missing package or query returns null.
        QueryPackage queryPackage = getQueryPackage(!StringUtils.isNullOrEmpty(packageName) ? packageName : "");
        return queryPackage != null ? queryPackage.getQuery(queryName) : null;
    }

    /**
     * XML configuration element for this provider. loadModels reads its child <model> elements,
     * each with name and type attributes, to build models from Java classes.
     */
    @Getter
    @Setter
    private Element config;

    /**
     * 加载数据提供器中所有模型
     */
    public void loadModels() throws SQLException, ModelNotFoundException {
        // Database-side models are fetched first. The file and class passes below remove entries
        // they account for, and whatever remains is refreshed from the database at the end. This
        // call runs before models is assigned, so a failure here leaves the cache unset.
        Map<String, Model> prepareModels = prepareModels();
        if (this.models == null) {
            this.models = new CaseInsensitiveMap<>();
        }

        // 获取xml版本
        Map<String, Model> saveModels = new CaseInsensitiveMap<>();
        // Model files live in <configPath>/<provider name>/models. Only visible regular files with
        // an xml extension, matched ignoring case, are read.
        File findFile = new File(Database.getConfigPath() + File.separator + getName() + File.separator + "models");
        if (findFile.exists()){
            File[] catalogs = findFile.listFiles();
            for (File file : catalogs) {
                if (file.isFile() && !file.isHidden() && "xml".equalsIgnoreCase(Path.getExtension(file.getName()))) {
                    Model model = Model.load(file);
                    // Files for which Model.load returns null are skipped; loaded models are tied
                    // to this provider before any comparison.
                    if (model != null) {
                        model.setProvider(this);
                        Model saveModel = null;
                        // Looks up the database copy of the same model, if the database returned
                        // any models.
                        if (prepareModels != null && prepareModels.size() > 0) {
                            saveModel = prepareModels.get(model.getName());
                        }
                        if (saveModel != null) {
                            // Reconciles by update time. When either time is missing nothing
                            // happens here, and the database entry stays in prepareModels for the
                            // refresh at the end.
                            if (model.getUpdateTime() != null && saveModel.getUpdateTime() != null) {
                                // span is database time minus file time, in milliseconds. Example:
                                // database 1000 and file 1500 give −500, so the file is newer and
                                // is queued for saving. Database 2000 and file 1500 give +500, so
                                // the file model is neither cached nor queued, and the database
                                // entry remains for refresh.
                                long span = saveModel.getUpdateTime().getTime() - model.getUpdateTime().getTime();
                                if (span == 0) {// 数据库版本一致
                                    models.put(model.getName(), model);
                                    prepareModels.remove(model.getName());
                                } else if (span < 0) {// 文件中的版本较新
                                    saveModels.put(model.getName(), model);
                                    prepareModels.remove(model.getName());
                                }
                            }
                        } else if (prepareModels != null) {
                            // The database answered but has no copy of this model, so the file
                            // model is queued to be written through saveModel.
                            saveModels.put(model.getName(), model);
                        } else {
                            // prepareModels was null, so the file model goes straight into the
                            // cache with no database sync.
                            models.put(model.getName(), model);
                        }
                    }
                }
            }
        }

        // 从配置文件中获取
        if (this.config != null) {
            // Each <model> child with a non-empty type attribute names a class. The class is
            // loaded by name and turned into a model; an unknown class is only logged.
            List<?> list = this.config.selectNodes("model");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Element el = (Element) list.get(i);
                    String name = el.attributeValue("name");
                    String type = el.attributeValue("type");
                    if (!StringUtils.isNullOrEmpty(type)) {
                        Class<?> entityType = null;
                        try {
                            entityType = Class.forName(type);
                        } catch (ClassNotFoundException e) {
                            Logger.error("Can't find class %s, %s", type, e.getMessage());
                        }
                        if (entityType != null) {
                            // Model.fromClass receives the name attribute, which may be null when
                            // the element has none.
                            Model loadModel = Model.fromClass(entityType, name);
                            loadModel.setProvider(this);
                            Model saveModel = null;
                            // The class-built model is compared against the database copy before
                            // anything in the cache.
                            if (prepareModels != null && prepareModels.size() > 0 && prepareModels.containsKey(loadModel.getName())) {
                                saveModel = prepareModels.get(loadModel.getName());
                                if (loadModel.getUpdateTime() != null && saveModel.getUpdateTime() != null) {
                                    // The sign is the reverse of the file case: class time minus
                                    // database time, so a positive span means the class is newer.
                                    // A model is also queued when Model.load finds no model file
                                    // for it, even if it is not newer. Both times must be present
                                    // for either check to run.
                                    long span = loadModel.getUpdateTime().getTime() - saveModel.getUpdateTime().getTime();
                                    if (span > 0 || Model.load(this, loadModel.getName()) == null) {// 从对象获取的模型较新，或还没有模型文件
                                        saveModels.put(loadModel.getName(), loadModel);
                                        prepareModels.remove(loadModel.getName());
                                    }
                                }
                            } else {
                                // There is no database copy, so the class model is compared with
                                // one already cached from the files. It is queued when nothing is
                                // cached, when either update time is missing, or when the cached
                                // one is older.
                                saveModel = models.get(loadModel.getName());
                                if (saveModel == null || (saveModel.getUpdateTime() == null) || (loadModel.getUpdateTime() == null) || saveModel.getUpdateTime().getTime() < loadModel.getUpdateTime().getTime()) {
                                    // Several <model> elements can produce the same name. A model
                                    // already queued is replaced only when this one has a strictly
                                    // later update time; a queued model with a missing time keeps
                                    // its place.
                                    Model tmpModel = saveModels.get(loadModel.getName());
                                    if (tmpModel == null ||
                                            (tmpModel != null && loadModel.getUpdateTime() != null && tmpModel.getUpdateTime() != null && loadModel.getUpdateTime().getTime() > tmpModel.getUpdateTime().getTime())) {
                                        saveModels.put(loadModel.getName(), loadModel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 将版本不一致的模型同步到数据库
        Connection connection = getConnection();
        // Without a connection nothing is synced: queued models are not saved and leftover
        // database models are not refreshed.
        if (connection != null) {
            try {
                if (prepareModels != null && prepareModels.size() > 0) {
                    // Entries still here are database models that no file or class accounted for,
                    // or whose database copy was newer. Each is handed to the subclass's
                    // getModel(Connection, Model).
                    for (Map.Entry<String, Model> entry : prepareModels.entrySet()) {
                        getModel(connection, entry.getValue());
                    }
                }
                if (saveModels.size() > 0) {
                    // Writes each queued model through the subclass's saveModel. saveModel takes
                    // no connection argument, so it does not receive the one opened here.
                    for (Map.Entry<String, Model> entry : saveModels.entrySet()) {
                        saveModel(entry.getValue());
                    }
                }
            } finally {
                // Closing sits in finally so a failure while syncing still releases the
                // connection; close errors are only printed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据对象类型获取模型
     *
     * @param entityType 对象类型
     * @return 模型对象
     */
    public Model getModel(Class<?> entityType) throws SQLException, ModelNotFoundException {
        // The name comes from Model.getModelName for the class; the two-argument overload then
        // creates the model if it is missing.
        String name = Model.getModelName(entityType);
        return getModel(entityType, name);
    }

    /**
     * 根据名称获取模型
     *
     * @param modelName 模型名称
     * @return 模型对象
     */
    public Model getModel(String modelName) throws SQLException {
        Model model = null;
        // Tries the cache first. getModels runs the full loadModels on its first call, so the
        // first lookup can be slow and can touch files and the database.
        if (getModels() != null && getModels().containsKey(modelName)) {
            model = getModels().get(modelName);
        } else {
            // On a cache miss the subclass is asked directly over a short-lived connection. The
            // model it returns is not added to the cache here.
            Connection connection = getConnection();
            if (connection == null) {
                // A missing connection yields null, not an exception.
                Logger.debug("Get database connection failure!");
            } else {
                model = getModel(connection, modelName);
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return model;
    }

    /**
     * 根据实体类型获取对应的模型
     *
     * @param entityType 实体类型
     * @param modelName  模型名称
     * @return 模型对象
     */
    public Model getModel(Class<?> entityType, String modelName) throws SQLException, ModelNotFoundException {
        // A missing model is created from the class: Model.fromClass builds it, saveModel stores
        // it, and it is read again by the name the built model carries. The result is therefore
        // the stored version, and it is still null if the save did not make it findable.
        Model model = getModel(modelName);
        if (model == null) {
            model = Model.fromClass(entityType, modelName);
            saveModel(model);
            model = getModel(model.getName());
        }
        return model;
    }

    /**
     * 根据实体类型获取模型
     *
     * @param connection 数据库连接
     * @param entityType 实体类型
     * @return 模型对象
     */
    public Model getModel(Connection connection, Class<?> entityType) throws SQLException, ModelNotFoundException {
        String name = Model.getModelName(entityType);
        return getModel(connection, entityType, name);
    }

    /**
     * 根据实体类型获取对应的模型
     *
     * @param connection 数据库连接
     * @param entityType 实体类型
     * @param modelName  模型名称
     * @return 模型对象
     */
    public Model getModel(Connection connection, Class<?> entityType, String modelName) throws SQLException, ModelNotFoundException {
        // Same create-if-missing flow as the overload without a connection, but both lookups use
        // the caller's connection. saveModel itself takes no connection.
        Model model = getModel(connection, modelName);
        if (model == null) {
            model = Model.fromClass(entityType, modelName);
            saveModel(model);
            model = getModel(connection, model.getName());
        }
        return model;
    }

    /**
     * 加载所有查询包信息
     *
     * @throws java.sql.SQLException 数据库操作错误
     */
    public void loadQueryPackages() throws SQLException {
        // Packages in the database are fetched first. The file pass removes those whose file copy
        // is current or newer, and those left over are re-read from the database below.
        Map<String, QueryPackage> prepareQueryPackages = prepareQueryPackages();
        if (queryPackages == null) {
            queryPackages = new CaseInsensitiveMap<>();
        }

        // 从XML配置获取
        File findFile = new File(Database.getConfigPath() + File.separator + getName() + File.separator + "query");
        // Query files live in <configPath>/<provider name>/query; only visible regular files with
        // an xml extension are read.
        if (findFile.exists()) {
            File[] catalogs = findFile.listFiles();
            for (File file : catalogs) {
                if (file.isFile() && !file.isHidden() && "xml".equalsIgnoreCase(Path.getExtension(file.getName()))) {
                    // QueryPackage.load receives this provider; a null result skips the file.
                    QueryPackage queryPackage = QueryPackage.load(file, this);
                    if (queryPackage != null) {
                        QueryPackage saveQueryPackage = null;
                        if (prepareQueryPackages != null && prepareQueryPackages.size() > 0) {
                            saveQueryPackage = prepareQueryPackages.get(queryPackage.getName());
                        }
                        if (saveQueryPackage != null) {
                            if (queryPackage.getUpdateTime() != null && saveQueryPackage.getUpdateTime() != null) {
                                // span is database time minus file time. Equal (0) or file newer
                                // (negative) both cache the file package and drop the database
                                // entry. When the database is newer (positive), the entry is kept
                                // for the refresh below and the file package is not cached. With a
                                // missing time neither happens.
                                long span = saveQueryPackage.getUpdateTime().getTime() - queryPackage.getUpdateTime().getTime();
                                if (span == 0) {// 数据库版本一致
                                    queryPackages.put(queryPackage.getName(), queryPackage);
                                    prepareQueryPackages.remove(queryPackage.getName());
                                } else if (span < 0) {// 文件中的版本较新
                                    queryPackages.put(queryPackage.getName(), queryPackage);
                                    prepareQueryPackages.remove(queryPackage.getName());
                                }
                            }
                        } else {
                            // There is no database copy, or the database returned nothing, so the
                            // file package is cached as is.
                            queryPackages.put(queryPackage.getName(), queryPackage);
                        }
                    }
                }
            }
        }

        // 获取数据库版本
        Connection connection = getConnection();
        // Without a connection, packages that exist only in the database or are newer there are
        // not loaded.
        if (connection != null) {
            if (prepareQueryPackages != null && prepareQueryPackages.size() > 0) {
                for (Map.Entry<String, QueryPackage> entry : prepareQueryPackages.entrySet()) {
                    QueryPackage queryPackage = null;
                    try {
                        // Each leftover package is re-read by name over this connection. A parse
                        // failure is printed and that package is skipped.
                        queryPackage = getQueryPackage(connection, entry.getValue().getName());
                    } catch (QueryParseException e) {
                        e.printStackTrace();
                    }
                    if (queryPackage != null) {
                        queryPackage.setProvider(this);
                        // The fetched package is stored through its own save and then cached via
                        // addQueryPackage, which sets the provider again.
                        queryPackage.save();
                        addQueryPackage(queryPackage);
                    }
                }
            }
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void read(ResultSet result, EntitySet<T> entitySet, Model model, Class<T> entityType) throws SQLException {
        // Walks every remaining row from the cursor's current position. For Entity.class each row
        // becomes an Entity bound to model when one is given; otherwise an instance of entityType
        // is created and filled by reflection.
        while (result.next()) {
            if (entityType.equals(Entity.class)) {
                // 读取Entity
                Entity entity = new Entity();
                if (model != null) {
                    entity.setModel(model);
                }
                // Fills the new Entity from the current row before it is added, so the set keeps
                // rows in cursor order.
                read(result, entity);
                entitySet.add((T) entity);
            } else {
                // 读取对象
                T entity = ClassUtils.createInstance(entityType);
                if (entity != null) {
                    read(result, entity);
                }
                entitySet.add(entity);
            }
        }
        // setCount takes the set's size, so entries already in the set before this call are
        // counted too.
        entitySet.setCount(entitySet.size());
    }

    /**
     * 将结果集当前行读入字典
     *
     * @param resultSet  结果集
     * @param dictionary 存放数据的字典
     * @return 填充后的字典
     */
    public static Map<String, Object> read(ResultSet resultSet, Map<String, Object> dictionary) throws SQLException {
        // Reads only the current row and does not call next(). Keys are column names from the
        // metadata, so two columns with the same name keep the later value.
        ResultSetMetaData metaData = resultSet.getMetaData();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            String name = metaData.getColumnName(i);
            Object value = read(resultSet, metaData, i);
            // 检查是否为实体
            if (dictionary instanceof Entity) {
                // JSON decoding applies only to string values of an Entity whose model has an
                // entity type. The field is found by the column name as is or in camelCase. If its
                // type is an array, Collection or Map and Json.isJsonObject accepts the text, the
                // text is replaced by the value decoded to that field type.
                if (((Entity) dictionary).getModel() != null && value != null && (value instanceof String)) {
                    Class<?> entityType = ((Entity) dictionary).getModel().getEntityType();
                    if (entityType != null) {
                        java.lang.reflect.Field field = ClassUtils.getField(entityType, name, StringUtils.toCamelCase(name));
                        if (field != null && (field.getType().isArray() || Collection.class.isAssignableFrom(field.getType()) || Map.class.isAssignableFrom(field.getType())) && Json.isJsonObject((String) value)) {
                            value = Json.fromJson((String) value, field.getType());
                        }
                    }
                }
            }
            dictionary.put(name, value);

        }
        return dictionary;
    }

    /**
     * 将结果集当前行读入对象字段
     *
     * @param result 结果集
     * @param entity 目标对象
     * @return 填充后的对象，对象为空或没有字段时返回null
     */
    public static Object read(ResultSet result, Object entity) {
        // Returns null for a null target or for a class with no reflected fields; otherwise it
        // returns the same object, filled as far as it got.
        if (entity == null) {
            return null;
        } else {
            List<java.lang.reflect.Field> fields = ClassUtils.getFields(entity.getClass());
            if (fields == null || fields.size() == 0) {
                return null;
            } else {
                try {
                    ResultSetMetaData meta = result.getMetaData();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        // 读取结果集字段名
                        String columName = meta.getColumnName(i);
                        // 寻找对应字段
                        java.lang.reflect.Field field = null;
                        // A column goes to the first field whose name equals the column name or
                        // its camelCase form, ignoring case. Columns with no matching field are
                        // skipped.
                        for (java.lang.reflect.Field f : fields) {
                            // 兼容驼峰命名字段名
                            if (f.getName().equalsIgnoreCase(columName) || f.getName().equalsIgnoreCase(StringUtils.toCamelCase(columName))) {
                                field = f;
                                break;
                            }
                        }
                        if (field != null) {
                            // Needed so that private fields can be written by reflection.
                            field.setAccessible(true);
                            switch (meta.getColumnType(i)) {
                                case Types.LONGNVARCHAR:
                                case Types.NVARCHAR:
                                case Types.BIT:
                                case Types.BIGINT:
                                case Types.LONGVARCHAR:
                                case Types.NUMERIC:
                                case Types.DECIMAL:
                                case Types.INTEGER:
                                case Types.SMALLINT:
                                case Types.FLOAT:
                                case Types.REAL:
                                case Types.DOUBLE:
                                case Types.VARCHAR:
                                case Types.BOOLEAN:
                                case Types.CLOB: {
                                    // 基本类型及文本
                                    String value = result.getString(columName);

                                    // Text and numeric columns are read by name as strings. Null
                                    // or blank text leaves the field at its current value, and
                                    // ClassUtils.valueOf converts the text to the field's type.
                                    if (!StringUtils.isBlankString(value)) {
                                        field.set(entity, ClassUtils.valueOf(result.getString(columName), field.getType()));
                                    }
                                    break;
                                }
                                case Types.NCHAR:
                                case Types.CHAR: {
                                    //  字符，只写入char字段
                                    if (field.getType().equals(char.class)) {
                                        // Only a primitive char field takes CHAR/NCHAR columns,
                                        // and only the first character is stored; other field
                                        // types are left untouched.
                                        String value = result.getString(columName);
                                        if (value != null && value.length() > 0) {
                                            field.set(entity, value.charAt(0));
                                        }
                                    }
                                    break;
                                }
                                case Types.BLOB: {
                                    //  二进制
                                    Blob blob = result.getBlob(columName);
                                    // Null or empty blobs leave the field untouched. The whole
                                    // blob is read into memory with getBytes from position 1,
                                    // which is the first byte in JDBC. String fields decode the
                                    // bytes as UTF-8.
                                    if (blob != null && blob.length() > 0) {
                                        if (field.getType().equals(InputStream.class)) {
                                            field.set(entity, blob.getBinaryStream());
                                        } else if (field.getType().isArray() && field.getType().getComponentType().equals(byte.class)) {
                                            field.set(entity, blob.getBytes(1, (int) blob.length()));
                                        } else if (field.getType().equals(String.class)) {
                                            field.set(entity, new String(blob.getBytes(1, (int) blob.length()), "utf-8"));
                                        }
                                    }
                                    break;
                                }
                                case Types.DATE:
                                case Types.TIMESTAMP: {
                                    //  日期
                                    if (Date.class.equals(field.getType())) {
                                        // Only a field declared exactly as java.util.Date is
                                        // filled. A Timestamp is a Date subclass, so it can be
                                        // assigned; fields of other date types are skipped.
                                        Timestamp value = result.getTimestamp(columName);
                                        field.set(entity, value);
                                    }
                                    break;
                                }
                                default:
                                    Logger.debug("Can't support this type.");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in conversion, access or SQL stops filling at that column and is
                    // logged at debug level. The partly filled object is still returned.
                    Logger.debug(e.getMessage());
                }
                return entity;
            }
        }
    }

    /**
     * 从结果集中读取当前行指定字段数据组成一个对象
     *
     * @param resultSet   结果集
     * @param metaData    元数据
     * @param columnIndex 列索引
     * @return 指定字段值所组成的对象
     */
    public static Object read(ResultSet resultSet, ResultSetMetaData metaData, int columnIndex) throws SQLException {
        Object value;
        int type = metaData.getColumnType(columnIndex);
        // getObject is read first so that SQL NULL is detected for every type. The typed getters
        // used below would turn NULL into 0 or false.
        value = resultSet.getObject(columnIndex);
        if (value == null) {
            value = null;
        } else {
            switch (type) {
                case Types.BIT:
                case Types.BOOLEAN:
                    value = resultSet.getBoolean(columnIndex);
                    break;
                case Types.BIGINT:
                    value = resultSet.getLong(columnIndex);
                    break;
                case Types.SMALLINT:
                    value = resultSet.getShort(columnIndex);
                    break;
                case Types.INTEGER:
                    value = resultSet.getInt(columnIndex);
                    break;
                // Every numeric type becomes a double, then a long when it has no fractional part.
                // 3.0 gives 3L; 2.5 stays 2.5 because 2.5 % 2 is 0.5; 0 gives 0L. 0.5 stays 0.5
                // because 0.5 % 0 is NaN, which never equals 0.
                case Types.NUMERIC:
                case Types.DOUBLE:
                case Types.DECIMAL:
                case Types.FLOAT:
                case Types.REAL:
                    // 没有小数部分时返回long
                    double d;
                    // A BigDecimal already returned by getObject is converted directly instead of
                    // being read again with getDouble.
                    if (value instanceof BigDecimal) {
                        d = ((BigDecimal) value).doubleValue();
                    } else {
                        d = resultSet.getDouble(columnIndex);
                    }
                    if (d == 0 || d % (long) d == 0) {
                        value = (long) d;
                    } else {
                        value = d;
                    }
                    break;
                case Types.TIMESTAMP:
                case Types.DATE:
                    value = resultSet.getTimestamp(columnIndex);
                    break;
                // An empty blob yields null; otherwise all bytes are copied into one byte array.
                case Types.BLOB:
                    Blob blob = resultSet.getBlob(columnIndex);
                    value = blob.length() > 0 ? blob.getBytes(1, (int) blob.length()) : null;
                    break;
                // The CLOB is drained one character at a time into a String. An IOException is
                // printed and the text read up to that point is returned.
                case Types.CLOB:
                    Clob clob = (Clob) value;
                    Reader is = clob.getCharacterStream();// 得到流
                    BufferedReader br = new BufferedReader(is);
                    StringBuffer buffer = new StringBuffer();
                    try {
                        int c = br.read();// 逐字符读取并拼接到StringBuffer中
                        while (c != -1) {
                            buffer.append((char) c);
                            c = br.read();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    value = buffer.toString();
                    break;
                // Other types keep the object getObject returned; for example, VARCHAR stays a
                // String.
                default:
                    break;
            }
        }
        return value;
    }

    /**
     * 读取实体对象
     *
     * @param resultSet 结果集
     * @return 实体对象
     */
    public static Entity read(ResultSet resultSet) {
        // Delegates with no model, so the Entity carries none and the model-based JSON decoding
        // does not apply.
        return read(resultSet, (Model) null);
    }

    /**
     * 读取实体对象
     *
     * @param resultSet 结果集
     * @param model     模型
     * @return 实体对象
     */
    public static Entity read(ResultSet resultSet, Model model) {
        try {
            // Advances the cursor by one row and reads it. Returns null when there is no row, or
            // on a SQLException, which is printed rather than thrown.
            if (resultSet.next()) {
                Entity entity = new Entity();
                if (model != null) {
                    entity.setModel(model);
                }
                read(resultSet, entity);
                return entity;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取对象
     *
     * @param resultSet 结果集
     * @param c         对象类型
     * @param <T>       对象类型
     * @return 对象值
     */
    @SuppressWarnings("unchecked")
    public static <T> T read(ResultSet resultSet, Class<T> c) {
        try {
            // Consumes one row. Returns null when there is no row or on SQLException; if
            // ClassUtils.createInstance fails, the row is still consumed and null is returned.
            if (resultSet.next()) {
                Object entity = ClassUtils.createInstance(c);
                if (entity != null) {
                    read(resultSet, entity);
                }
                return (T) entity;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建查询
     *
     * @param type      查询类型
     * @param namespace 查询空间名称
     * @param name      查询名称
     * @return 查询对象
     */
    public abstract Query createQuery(QueryType type, String namespace, String name);

    /**
     * 获取数据模型名称集合
     *
     * @return 模型名称
     */
    public abstract List<String> getModelNames() throws SQLException;

    /**
     * 加载所有模型信息
     *
     * @return 模型
     */
    public abstract Map<String, Model> prepareModels() throws SQLException;

    /**
     * 从数据库加载查询包
     *
     * @return 查询包信息
     */
    public abstract Map<String, QueryPackage> prepareQueryPackages() throws SQLException;

    /**
     * 创建条件对象
     *
     * @return 条件对象
     */
    public abstract Where createWhere();

    /**
     * 获取数据库连接对象
     *
     * @return 数据库连接
     */
    public abstract Connection getConnection() throws SQLException;

    /**
     * 查询指定模型对应的数据信息
     *
     * @param modelName 数据模型名称
     * @param fields    获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres    过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderby   排序方式，例如alter desc
     * @return 数据集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public EntitySet<Entity> selects(String modelName, String fields, String wheres, String orderby) throws SQLException, ModelNotFoundException {
        // start 0 and limit 0 request every row.
        return selects(modelName, fields, wheres, orderby, 0, 0);
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param modelName 数据模型名称
     * @param fields    获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres    过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderby   排序方式，例如alter desc
     * @param start     开始索引，从0开始<br/>
     * @param limit     限制数，返回的数据行数，0代表所有数据
     * @return 数据集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public EntitySet<Entity> selects(String modelName, String fields, String wheres, String orderby, int start, int limit) throws SQLException, ModelNotFoundException {
        EntitySet<Entity> entities;
        // An unknown model gives null rather than an exception; getModel may first trigger loading
        // of all models.
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            entities = null;
        } else {
            entities = selects(model, fields, wheres, orderby, start, limit);
        }
        return entities;
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param model     数据模型
     * @param fields    获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres    过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderby   排序方式，例如alter desc
     * @param offset    开始索引，从0开始<br/>
     * @param limit     限制数，返回的数据行数，0代表所有数据
     * @return 数据集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public EntitySet<Entity> selects(Model model, String fields, String wheres, String orderby, int offset, int limit) throws SQLException, ModelNotFoundException {
        EntitySet<Entity> set;
        if (model == null) {
            Logger.debug("Model can't be null");
            set = null;
        } else {
            // The connection opened here is closed in finally whatever selects does; the catch
            // clauses only rethrow.
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
                set = null;
            } else {
                try {
                    set = selects(connection, model, fields, wheres, orderby, offset, limit, Entity.class);
                } catch (ModelNotFoundException e) {
                    throw e;
                } catch (SQLException e) {
                    throw e;
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        Logger.error("Close connection error:%s", e.getMessage());
                    }
                }
            }
        }
        return set;
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param modelName 数据模型名称
     * @param fields    获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres    过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderby   排序方式，例如alter desc
     * @param entityType 实体类型
     * @param <T> 实体类型
     * @return 数据集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> EntitySet<T> selects(String modelName, String fields, String wheres, String orderby, Class<T> entityType) throws SQLException, ModelNotFoundException {
        return selects(modelName, fields, wheres, orderby, 0, 0, entityType);
    }

    /**
     * 查询实体类型对应模型的数据信息
     *
     * @param modelName  实体类型，用于确定数据模型
     * @param wheres     过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderby    排序方式，例如alter desc
     * @param start      开始索引，从0开始<br/>
     * @param end        限制数<br/>
     * @param <T>        实体类型
     * @return 数据集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> EntitySet<T> selects(Class<T> modelName, String wheres, String orderby, int start, int end) throws SQLException, ModelNotFoundException {
        // getModel(Class) creates and saves the model from the class when it is not found. All
        // columns ("*") are selected, and end is passed as the limit argument.
        Model model = getModel(modelName);

        Connection connection = getConnection();
        EntitySet<T> set;
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            set = null;
        } else {
            try {
                set = selects(connection, model, "*", wheres, orderby, start, end, modelName);
            } catch (ModelNotFoundException e) {
                throw e;
            } catch (SQLException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }
        }
        return set;
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param modelName  数据模型名称
     * @param fields     需要获取的字段，用逗号隔开
     * @param wheres     过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderby    排序方式，例如alter desc
     * @param offset     开始索引，从0开始<br/>
     * @param limit      限制数<br/>
     * @param entityType 实体类型
     * @return 数据集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> EntitySet<T> selects(String modelName, String fields, String wheres, String orderby, int offset, int limit, Class<T> entityType) throws SQLException, ModelNotFoundException {
        // Same as the Model overload but resolves the model by name first; a missing model gives
        // null.
        Model model = getModel(modelName);
        EntitySet<T> set;
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            set = null;
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
                set = null;
            } else {
                try {
                    set = selects(connection, model, fields, wheres, orderby, offset, limit, entityType);
                } catch (ModelNotFoundException e) {
                    throw e;
                } catch (SQLException e) {
                    throw e;
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        Logger.error("Close connection error:%s", e.getMessage());
                    }
                }
            }
        }
        return set;
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @return 实体集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public EntitySet<Entity> selects(String sqlText, Object[] parameters) throws SQLException, ModelNotFoundException {
        // Zero offset and zero limit request every row.
        return selects(sqlText, 0, 0, parameters);
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where {id=:id} and {name=?name} or {mobile = ? mobile}<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param entityType 实体类型
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @param <T> 实体类型
     * @return 实体集
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> EntitySet<T> selects(String sqlText, Class<T> entityType, Object[] parameters) throws SQLException, ModelNotFoundException {
        return selects(sqlText, 0, 0, entityType, parameters);
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param query      查询对象
     * @param parameters 参数<br/>
     * @return 查询返回集合
     * @throws java.sql.SQLException 数据库访问异常
     */
    public EntitySet<Entity> selects(Query query, Parameter[] parameters) throws SQLException, ModelNotFoundException {
        EntitySet<Entity> entitySet = null;

        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                try {
                    // Every exception from the subclass is printed and swallowed, so a failure
                    // shows up only as a null result.
                    entitySet = selects(connection, query, Entity.class, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }
        }

        return entitySet;
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param query      查询对象
     * @param entityType 实体类型
     * @param parameters 参数<br/>
     * @param <T> 实体类型
     * @return 查询返回集合
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> EntitySet<T> selects(Query query, Class<T> entityType, Parameter[] parameters) throws SQLException {
        EntitySet<T> entitySet = null;

        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                try {
                    // Any exception is printed and swallowed here, so callers see null both on
                    // failure and when no connection was available.
                    entitySet = selects(connection, query, entityType, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }
        }

        return entitySet;
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @param offset     开始索引，从0开始<br/>
     * @param limit      限制数<br/>
     * @return 查询返回集合
     * @throws java.sql.SQLException 数据库访问异常
     */
    public EntitySet<Entity> selects(String sqlText, int offset, int limit, Object[] parameters) throws SQLException, ModelNotFoundException {

        EntitySet<Entity> entitySet = null;

        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                try {
                    // Failures are printed rather than thrown, even though the signature declares
                    // SQLException; the result is then null.
                    entitySet = selects(connection, sqlText, offset, limit, Entity.class, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }
        }

        return entitySet;
    }

    /**
     * 查询指定模型对应的数据信息
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @param start      开始索引，从0开始<br/>
     * @param end        限制数<br/>
     * @param entityType 实体类型
     * @param <T> 实体类型
     * @return 查询返回集合
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> EntitySet<T> selects(String sqlText, int start, int end, Class<T> entityType, Object[] parameters) throws SQLException, ModelNotFoundException {

        EntitySet<T> entitySet = null;

        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                try {
                    // As in the Entity overload, any exception becomes a printed stack trace and a
                    // null result.
                    entitySet = selects(connection, sqlText, start, end, entityType, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }
        }

        return entitySet;
    }

    /**
     * 查询数据项
     *
     * @param modelName 数据模型名称
     * @param fields    获取的字段，用英文逗号分隔，例如：name,birthday
     * @param where     过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderBy   排序方式，例如alter desc
     * @return 数据项
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Entity select(String modelName, String fields, String where, String orderBy) throws SQLException, ModelNotFoundException {
        Entity entity = null;
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
            } else {
                try {
                    // The connection is released in finally even when select throws; there is no
                    // catch here, so exceptions reach the caller.
                    entity = select(connection, model, fields, where, orderBy, Entity.class);
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        Logger.error("Close connection error:%s", e.getMessage());
                    }
                }
            }
        }

        return entity;
    }

    /**
     * 查询数据项
     *
     * @param model   数据模型
     * @param fields  获取的字段，用英文逗号分隔，例如：name,birthday
     * @param where   过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderBy 排序方式，例如alter desc
     * @return 数据项
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Entity select(Model model, String fields, String where, String orderBy) throws SQLException, ModelNotFoundException {
        Entity entity = null;

        if (model == null) {
            Logger.debug("Model can't be null");
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
            } else {
                try {
                    entity = select(connection, model, fields, where, orderBy, Entity.class);
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        Logger.error("Close connection error:%s", e.getMessage());
                    }
                }
            }
        }
        return entity;
    }

    /**
     * 查询数据项
     *
     * @param entityType 对象类型
     * @param where      过滤条件，例如{name=:name}。如果很简单，也可以写成"name=1"<br/>
     *                   如果不需要可设置为null<br/>
     * @param orderBy    排序方式，例如alter desc<br/>
     * @return 对象
     * @throws java.sql.SQLException 数据库访问异常
     */
    @SuppressWarnings("unchecked")
    public <T> T select(Class<T> entityType, String where, String orderBy) throws SQLException, ModelNotFoundException {
        Object entity = null;
        // getModel(Class) may create the model from the class on first use.
        Model model = getModel(entityType);
        if (model == null) {
            Logger.debug("Can't found model " + entityType.getSimpleName() + "!");
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
            } else {
                try {
                    // All columns are selected and read into an instance of entityType.
                    entity = select(connection, model, "*", where, orderBy, entityType);
                } catch (ModelNotFoundException e) {
                    throw e;
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        Logger.error("Close connection error:%s", e.getMessage());
                    }
                }
            }
        }

        return (T) entity;
    }

    /**
     * 查询数据项
     *
     * @param modelName  数据模型名称
     * @param fields     获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres     过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderBy    排序方式，例如alter desc
     * @param entityType 对象类型
     * @param <T> 对象类型
     * @return 对象值
     * @throws java.sql.SQLException 数据库访问异常
     */
    @SuppressWarnings("unchecked")
    public <T> T select(String modelName, String fields, String wheres, String orderBy, Class<T> entityType) throws SQLException, ModelNotFoundException {
        Object entity;
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            entity = null;
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
                entity = null;
            } else {
                try {
                    entity = select(connection, model, fields, wheres, orderBy, entityType);
                } catch (ModelNotFoundException e) {
                    throw e;
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        Logger.error("Close connection error:%s", e.getMessage());
                    }
                }
            }
        }

        return (T) entity;
    }

    /**
     * 查询数据项
     *
     * @param model      数据模型
     * @param fields     获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres     过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderBy    排序方式，例如alter desc
     * @param entityType 对象类型
     * @param <T> 对象类型
     * @return 对象值
     * @throws java.sql.SQLException 数据库访问异常
     */
    @SuppressWarnings("unchecked")
    public <T> T select(Model model, String fields, String wheres, String orderBy, Class<T> entityType) throws SQLException, ModelNotFoundException {
        Object entity;
        if (model == null) {
            Logger.debug("Model can't be null");
            entity = null;
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
                entity = null;
            } else {
                try {
                    entity = select(connection, model, fields, wheres, orderBy, entityType);
                } catch (ModelNotFoundException e) {
                    throw e;
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        Logger.error("Close connection error:%s", e.getMessage());
                    }
                }
            }
        }
        return (T) entity;
    }

    /**
     * 查询数据项
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @return 数据项
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Entity select(String sqlText, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException {

        Entity entity = null;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                try {
                    // Opens and closes its own connection around the call that takes one.
                    entity = select(connection, sqlText, Entity.class, parameters);
                } catch (ModelNotFoundException e) {
                    throw e;
                } catch (QueryParseException e) {
                    throw e;
                } catch (ProviderNotFoundException e) {
                    // ProviderNotFoundException is wrapped in a SQLException here, while
                    // ModelNotFoundException and QueryParseException pass through unchanged.
                    throw new SQLException(e);
                }
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }

        }
        return entity;
    }

    /**
     * 查询数据项
     *
     * @param query      查询对象
     * @param parameters 参数<br/>
     * @return 数据项
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Entity select(Query query, Parameter[] parameters) throws SQLException, ModelNotFoundException {

        Entity entity = null;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                entity = select(connection, query, Entity.class, parameters);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }

        }
        return entity;
    }

    /**
     * 查询数据项
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param entityType 实体类型
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @param <T> 实体类型
     * @return 对象
     * @throws java.sql.SQLException 数据库访问异常
     */
    @SuppressWarnings("unchecked")
    public <T> T select(String sqlText, Class<T> entityType, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException {

        Object entity = null;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                try {
                    // Unlike the Entity overload, ProviderNotFoundException is caught and dropped
                    // here, so the method returns null in that case.
                    entity = select(connection, sqlText, entityType, parameters);
                } catch (ModelNotFoundException e) {
                    throw e;
                } catch (QueryParseException e) {
                    throw e;
                } catch (ProviderNotFoundException e) {
                }
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }

        }
        return (T) entity;
    }

    /**
     * 查询数据项
     *
     * @param query      查询对象
     * @param entityType 实体类型
     * @param parameters 参数<br/>
     * @param <T> 实体类型
     * @return 对象
     * @throws java.sql.SQLException 数据库访问异常
     */
    @SuppressWarnings("unchecked")
    public <T> T select(Query query, Class<T> entityType, Parameter[] parameters) throws SQLException, ModelNotFoundException {

        Object entity = null;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
        } else {
            try {
                entity = select(connection, query, entityType, parameters);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Logger.error("Close connection error:%s", e.getMessage());
                }
            }

        }
        return (T) entity;
    }

    /**
     * 查询数据项，该查询执行出第一个值
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @return 数据项
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Object first(String sqlText, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException {

        Object entity = null;
        Connection connection = getConnection();
        // A missing connection yields null without logging.
        if (connection == null) {
            entity = null;
        } else {
            try {
                entity = first(connection, sqlText, parameters);
            } catch (ModelNotFoundException e) {
                throw e;
            } catch (SQLException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }

        return entity;
    }

    /**
     * 查询数据项，该查询执行出第一个值
     *
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param entityType 实体类型
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @param <T> 实体类型
     * @return 数据项，返回第一个字段的值
     * @throws java.sql.SQLException 数据库访问异常
     */
    public @SuppressWarnings("unchecked")
    <T> T first(String sqlText, Class<?> entityType, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException {

        Object entity = null;
        Connection connection = getConnection();
        if (connection == null) {
            entity = null;
        } else {
            try {
                entity = first(connection, sqlText, entityType, parameters);
            } catch (ModelNotFoundException e) {
                throw e;
            } catch (SQLException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }

        return (T) entity;
    }

    /**
     * 查询数据项，该查询执行出第一个值
     *
     * @param connection 数据库连接
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where id=? and ? or {mobile=? mobile}<br/>
     *                   传入Object数组，按顺序依次生成，通过'?'描述<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param entityType 实体类型
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @param <T> 实体类型
     * @return 数据项，返回第一个字段的值
     * @throws java.sql.SQLException 数据库访问异常
     */
    public @SuppressWarnings("unchecked")
    <T> T first(Connection connection, String sqlText, Class<?> entityType, Object[] parameters) throws ModelNotFoundException, SQLException, QueryParseException {
        Object entity = null;
        // Reads the first column of the first row, then converts it with ClassUtils.cast. A null
        // value stays null without a cast.
        Object temporaryEntity = first(connection, sqlText, parameters);
        if (temporaryEntity != null) {
            entity = ClassUtils.cast(temporaryEntity, entityType);
        }
        return (T) entity;
    }


    /**
     * 查询数据项，该查询执行出第一个值
     *
     * @param connection 数据库连接
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where {id=:id} and {name=?name} or {mobile = ? mobile}<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @return 数据项，返回第一个字段的值
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Object first(Connection connection, String sqlText, Object[] parameters) throws ModelNotFoundException, SQLException, QueryParseException {
        // Uses the provider's isDebug flag to decide whether to log the SQL text.
        return first(connection, sqlText, isDebug(), parameters);
    }

    /**
     * 查询数据项，该查询执行出第一个值
     *
     * @param connection 数据库连接
     * @param sqlText    需要执行的sql文本，可以参数化该sql文本，示例：<br/>
     *                   select * from table
     *                   where {id=:id} and {name=?name} or {mobile = ? mobile}<br/>
     *                   如果是参数化查询，则在'{','}'中不会解析模型字段<br/>
     * @param isDebug    是否为调试模式
     * @param parameters 参数，与模板的?顺序一一对应<br/>
     * @return 数据项，返回第一个字段的值
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Object first(Connection connection, String sqlText, boolean isDebug, Object[] parameters) throws ModelNotFoundException, SQLException, QueryParseException {
        Object entity = null;
        if (connection == null) {
            entity = null;
        } else {
            if (isDebug) {
                Logger.trace(LogLevel.Debug, "sqlText : \n%s", sqlText);
            }
            List<Object> values = new java.util.ArrayList<>();
            // parseSqlText fills values in order: first the values QueryParser produced for {?…}
            // groups, then the caller's parameters.
            PreparedStatement statement = connection.prepareStatement(parseSqlText(sqlText, null, parameters, values));
            ResultSet result = null;
            try {
                // JDBC indexes start at 1, so values[0] binds to the first '?'. Each value goes
                // through the Object overload of setParameter, which picks a typed setter from the
                // value's class.
                for (int j = 0; j < values.size(); j++) {
                    setParameter(statement, j + 1, values.get(j));
                }
                result = statement.executeQuery();
                // Only the first row and first column are read; further rows are ignored, and no
                // row yields null.
                if (result.next()) {
                    ResultSetMetaData metaData = result.getMetaData();
                    entity = read(result, metaData, 1);
                }
            } finally {
                // The result set is closed before its statement; close failures are printed.
                try {
                    if (result != null) {
                        result.close();
                    }
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        return entity;
    }

    /**
     * 添加数据到指定的模型视图
     *
     * @param modelName 数据模型名称
     * @param entity    添加的数据
     * @return 添加数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> insert(String modelName, Map<String, ?> entity) throws SQLException, ModelNotFoundException {
        Result<?> result;
        // A missing model returns a failure Result rather than throwing.
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            result = new Result<>(false, "Can't found model " + modelName + "!");
        } else {
            result = insert(model, entity);
        }
        return result;
    }

    /**
     * 添加数据到指定的模型视图
     *
     * @param model  数据模型
     * @param entity 添加的数据
     * @return 添加数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> insert(Model model, Map<String, ?> entity) throws SQLException, ModelNotFoundException {
        Result<?> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!");
        } else {
            try {
                // Close errors after the insert are ignored.
                result = insert(connection, model, entity);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * 添加对象
     *
     * @param entity 添加的对象
     * @param <T> 添加的对象类型
     * @return 添加结果
     * @throws SQLException 数据库访问异常
     */
    public <T> Result<T> insert(T entity) throws SQLException, ModelNotFoundException {
        Result<T> result;
        if (entity == null) {
            result = new Result<>(false);
        } else {
            // getModel(Class) may create and save a model from the entity's class before the
            // insert.
            Model model = getModel(entity.getClass());
            result = insert(model, entity);
        }
        return result;
    }

    /**
     * 添加对象到指定的模型视图
     *
     * @param entity    添加的对象
     * @param modelName 数据模型名称
     * @param <T>       添加的对象类型
     * @return 添加数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> insert(String modelName, T entity) throws SQLException, ModelNotFoundException {
        // Unlike the Map overload, a missing model throws ModelNotFoundException here. A Map
        // argument binds to the Map overload, since it is more specific than T.
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            throw new ModelNotFoundException("Can't found model " + modelName + "!");
        }
        return insert(model, entity);
    }

    /**
     * 添加对象到指定的模型视图
     *
     * @param model  数据模型
     * @param entity 实体对象
     * @param <T>    实体对象类型
     * @return 添加数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> insert(Model model, T entity) throws SQLException, ModelNotFoundException {
        Connection connection = getConnection();
        Result<T> result;
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!");
        } else {
            try {
                result = insert(connection, model, entity);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * 添加对象到指定的模型视图
     *
     * @param connection 数据库连接
     * @param entity     实体对象
     * @param <T> 实体类型
     * @return 添加数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> insert(Connection connection, T entity) throws SQLException, ModelNotFoundException {
        Result<T> result;
        if (entity == null) {
            result = new Result<>(false);
        } else {
            // The model is resolved without the passed connection; on a cache miss
            // getModel(String) opens a connection of its own.
            Model model = getModel(entity.getClass());
            result = insert(connection, model, entity);
        }
        return result;
    }

    /**
     * 添加数据到指定的模型视图
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param entity     添加的数据
     * @return 添加数据的结果信息
     */
    public Result<?> insert(Connection connection, String modelName, Map<String, ?> entity) throws ModelNotFoundException {
        Result<?> result;
        // Calls the subclass's getModel(Connection, String) with the caller's connection rather
        // than consulting the getModels cache.
        Model model = getModel(connection, modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            result = new Result<>(false, "Can't found model " + modelName + "!");
        } else {
            result = insert(connection, model, entity);
        }

        return result;
    }

    /**
     * 添加数据到指定的模型视图
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param entity     添加的数据
     * @param <T> 添加的数据类型
     * @return 添加数据的结果信息
     */
    public <T> Result<?> insert(Connection connection, String modelName, T entity) throws ModelNotFoundException {
        Result<?> result;
        Model model = getModel(connection, modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            result = new Result<>(false, "Can't found model " + modelName + "!");
        } else {
            result = insert(connection, model, entity);
        }

        return result;
    }

    /**
     * 更新数据到指定的模型视图
     *
     * @param modelName 数据模型名称
     * @param values    更新的数据
     * @param wheres    过滤条件，例如{name=:name}
     * @return 更新数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> update(String modelName, Map<String, ?> values, String wheres) throws SQLException, ModelNotFoundException {
        Result<?> result;
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            result = new Result<>(false, "Can't found model " + modelName + "!");
        } else {
            result = update(model, values, wheres);
        }

        return result;
    }

    /**
     * 更新数据到指定的模型视图
     *
     * @param model  数据模型
     * @param values 更新的数据
     * @param wheres 过滤条件，例如{name=:name}
     * @return 更新数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> update(Model model, Map<String, ?> values, String wheres) throws SQLException, ModelNotFoundException {

        Result<?> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!");
        } else {
            try {
                result = update(connection, model, values, wheres);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * 更新数据到指定的模型视图
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param values     更新的数据
     * @param wheres     过滤条件，例如{name=:name}
     * @return 更新数据的结果信息
     */
    public Result<?> update(Connection connection, String modelName, Map<String, ?> values, String wheres) throws ModelNotFoundException {
        Result<?> result;
        Model model = getModel(connection, modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            result = new Result<>(false, "Can't found model " + modelName + "!");
        } else {
            result = update(connection, model, values, wheres);
        }

        return result;
    }

    /**
     * 更新对象
     *
     * @param object 更新的对象
     * @param <T> 更新的对象类型
     * @return 更新结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> update(T object) throws SQLException, ModelNotFoundException {
        Result<T> result;
        if (object == null) {
            result = new Result<>(false);
        } else {
            Model model = getModel(object.getClass());
            result = update(model, object);
        }
        return result;
    }

    /**
     * 更新数据到指定的模型视图
     *
     * @param modelName 数据模型名称
     * @param entity    更新的数据
     * @return 更新数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> update(String modelName, T entity) throws SQLException, ModelNotFoundException {
        Result<T> result;
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            result = new Result<>(false, "Can't found model " + modelName + "!");
        } else {
            result = update(model, entity);
        }

        return result;
    }

    /**
     * 更新数据到指定的模型视图
     *
     * @param model  数据模型
     * @param object 更新的数据
     * @param <T> 更新的数据类型
     * @return 更新数据的结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> update(Model model, T object) throws SQLException, ModelNotFoundException {
        Result<T> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!");
        } else {
            try {
                // No extra where text is passed; the object itself is the value source.
                result = update(connection, model, object, null);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 更新对象
     *
     * @param connection 数据库连接
     * @param object     更新的对象
     * @param <T> 更新的对象类型
     * @return 更新结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> update(Connection connection, T object) throws SQLException, ModelNotFoundException {

        Result<T> result;
        if (object == null) {
            result = new Result<>(false);
        } else {
            // getModel(Connection, Class) may build the model from the class and save it if the
            // subclass cannot find it.
            Model model = getModel(connection, object.getClass());
            result = update(connection, model, object, null);
        }
        return result;
    }

    /**
     * 保存数据到指定的模型视图
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param modelName 数据模型名称
     * @param values    保存的数据
     * @return 保存数据结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> save(String modelName, Map<String, ?> values) throws SQLException, ModelNotFoundException {
        Result<?> result;
        // Picks update when a matching row exists, otherwise insert. The check and the write each
        // open their own connection.
        if (exists(modelName, values)) {
            result = update(modelName, values, null);
        } else {
            result = insert(modelName, values);
        }

        return result;
    }

    /**
     * 保存数据到指定的模型视图
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param values     保存的数据
     * @return 保存数据结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> save(Connection connection, String modelName, Map<String, ?> values) throws SQLException, ModelNotFoundException {
        Result<?> result;
        // Both the existence check and the write use the caller's connection.
        if (exists(connection, modelName, values)) {
            result = update(connection, modelName, values, null);
        } else {
            result = insert(connection, modelName, values);
        }

        return result;
    }

    /**
     * 保存数据到指定的模型视图
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param model  数据模型
     * @param values 保存的数据
     * @return 保存数据结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> save(Model model, Map<String, ?> values) throws SQLException, ModelNotFoundException {
        Result<?> result;
        if (exists(model, values)) {
            result = update(model, values, null);
        } else {
            result = insert(model, values);
        }

        return result;
    }

    /**
     * 保存数据到指定的模型视图
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param values     保存的数据
     * @return 保存数据结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<?> save(Connection connection, Model model, Map<String, ?> values) throws SQLException, ModelNotFoundException {
        Result<?> result;
        if (exists(connection, model, values)) {
            result = update(connection, model, values, null);
        } else {
            result = insert(connection, model, values);
        }

        return result;
    }

    /**
     * 保存数据到指定的模型视图
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param model  数据模型
     * @param object 保存数据对象
     * @param <T> 保存数据类型
     * @return 保存结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> save(Model model, T object) throws SQLException, ModelNotFoundException {
        Result<T> result;
        if (exists(model, object)) {
            result = update(model, object);
        } else {
            result = insert(model, object);
        }

        return result;
    }

    /**
     * 保存对象
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param object     保存的对象
     * @param <T> 保存的对象类型
     * @return 保存数据结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> save(Connection connection, Model model, T object) throws SQLException, ModelNotFoundException {
        Result<T> result;
        if (exists(connection, model, object)) {
            result = update(connection, model, object, null);
        } else {
            result = insert(connection, model, object);
        }

        return result;
    }

    /**
     * 保存对象
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param object 保存数据对象
     * @param <T> 保存的对象类型
     * @return 保存结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> save(T object) throws SQLException, ModelNotFoundException {
        Result<T> result;
        if (object == null) {
            result = new Result<>(false);
        } else {
            // getModel(Class) resolves or creates the model, then save chooses update or insert.
            Model model = getModel(object.getClass());
            result = save(model, object);
        }

        return result;
    }

    /**
     * 保存对象
     * <p/>
     * 根据键值是否存在来判断是该执行更新还是插入操作
     *
     * @param connection 数据库连接
     * @param object     保存的对象
     * @param <T> 保存的对象类型
     * @return 保存数据结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T> save(Connection connection, T object) throws SQLException, ModelNotFoundException {
        Result<T> result;
        if (object == null) {
            result = new Result<>(false);
        } else {
            Model model = getModel(connection, object.getClass());
            result = save(connection, model, object);
        }

        return result;
    }

    /**
     * 移除数据中指定的数据
     *
     * @param modelName 数据模型名称
     * @param wheres    移除数据过滤信息，例如：{key=:key}
     * @return 移除结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<Integer> delete(String modelName, String wheres) throws SQLException, ModelNotFoundException {
        Result<Integer> result;
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            // Failure results carry 0 as the affected-row count.
            result = new Result<>(false, "Can't found model " + modelName + "!", 0);
        } else {
            result = delete(model, wheres);
        }
        return result;
    }

    /**
     * 移除数据中指定的数据
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param wheres     移除数据过滤信息，例如：{key=:key}
     * @return 移除结果信息
     */
    public Result<Integer> delete(Connection connection, String modelName, String wheres) throws ModelNotFoundException {

        Result<Integer> result;
        Model model = getModel(connection, modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            result = new Result<>(false, "Can't found model " + modelName + "!", 0);
        } else {
            result = delete(connection, model, wheres);
        }
        return result;
    }

    /**
     * 移除数据中指定的数据
     *
     * @param model  数据模型
     * @param wheres 移除数据过滤信息，例如：{key=:key}
     * @return 移除结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<Integer> delete(Model model, String wheres) throws SQLException, ModelNotFoundException {
        Result<Integer> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!", 0);
        } else {
            try {
                result = delete(connection, model, wheres);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 移除数据中指定的数据
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param wheres     移除数据过滤信息，例如：{key=:key}
     * @return 移除结果信息
     */
    public abstract Result<Integer> delete(Connection connection, Model model, String wheres) throws ModelNotFoundException;

    /**
     * 移除数据中指定的数据
     *
     * @param model    数据模型
     * @param keyValue {key:value}的数据，根据这个key:value和模型生成的where条件移除数据
     * @return 移除结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public Result<Integer> delete(Model model, Map<String, ?> keyValue) throws SQLException, ModelNotFoundException {
        Result<Integer> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!", 0);
        } else {
            try {
                // keyValue goes in the object slot of the abstract delete, with null wheres.
                result = delete(connection, model, keyValue, null);
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 移除对象
     *
     * @param object 要移除的对象
     * @param <T> 实体对象类型
     * @return 移除结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<Integer> delete(T object) throws SQLException, ModelNotFoundException {
        Result<Integer> result;
        if (object != null) {
            // The model is built from the class by Model.fromClass with a null name, not looked up
            // in the cache or the database.
            Model model = Model.fromClass(object.getClass(), null);
            result = delete(model, object);
        } else {
            // This failure result is built without the 0 count that the connection-failure paths
            // pass.
            result = new Result<>(false, "The entity to delete is null");
        }
        return result;
    }

    /**
     * 移除数据中指定的数据
     *
     * @param model  数据模型
     * @param object 要移除的对象
     * @param <T> 实体对象类型
     * @return 移除结果信息
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<Integer> delete(Model model, T object) throws SQLException, ModelNotFoundException {
        Result<Integer> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!", 0);
        } else {
            try {
                result = delete(connection, model, object, null);
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 移除数据中指定的数据
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param object     要移除的对象
     * @param wheres     移除数据过滤信息，例如：{key=:key}
     * @return 移除结果信息
     */
    public abstract <T> Result<Integer> delete(Connection connection, Model model, T object, String wheres) throws ModelNotFoundException;

    /**
     * 检查模型中是否存在指定主键对应的数据
     *
     * @param modelName 数据模型名称
     * @param keyValue  {key:value}的数据，根据这个key:value和模型生成的where条件查询数据
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public boolean exists(String modelName, Map<String, ?> keyValue) throws SQLException, ModelNotFoundException {
        boolean exists = false;
        // A missing model counts as not existing.
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
        } else {
            exists = exists(model, keyValue);
        }
        return exists;
    }

    /**
     * 检查模型中对象对应的数据是否存在
     *
     * @param modelName  数据模型名称
     * @param object     对象
     * @param <T> 实体类型
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> boolean exists(String modelName, T object) throws SQLException, ModelNotFoundException {
        boolean exists = false;
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
        } else {
            exists = exists(model, object);
        }
        return exists;
    }

    /**
     * 检查模型中是否存在指定主键对应的数据
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param keyValue   {key:value}的数据，根据这个key:value和模型生成的where条件查询数据
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public boolean exists(Connection connection, String modelName, Map<String, ?> keyValue) throws SQLException, ModelNotFoundException {
        boolean exists = false;
        Model model = getModel(connection, modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
        } else {
            exists = exists(connection, model, keyValue);
        }
        return exists;
    }

    /**
     * 检查模型中对象对应的数据是否存在
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param object     对象
     * @param <T> 实体类型
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> boolean exists(Connection connection, String modelName, T object) throws SQLException, ModelNotFoundException {
        boolean exists = false;
        Model model = getModel(connection, modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
        } else {
            exists = exists(connection, model, object);
        }
        return exists;
    }

    /**
     * 检查模型中是否存在指定主键对应的数据
     *
     * @param model    数据模型
     * @param keyValue {key:value}的数据，根据这个key:value和模型生成的where条件查询数据
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public boolean exists(Model model, Map<String, ?> keyValue) throws SQLException, ModelNotFoundException {
        boolean exists;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            exists = false;
        } else {
            try {
                exists = exists(connection, model, keyValue);
            } catch (SQLException e) {
                throw e;
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }
        }

        return exists;
    }

    /**
     * 检查模型中对象对应的数据是否存在
     *
     * @param object 对象
     * @param <T> 对象类型
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> boolean exists(T object) throws SQLException, ModelNotFoundException {
        boolean exists;
        if (object == null) {
            exists = false;
        } else {
            // As in delete(T), the model comes from Model.fromClass with a null name instead of
            // the cache.
            Model model = Model.fromClass(object.getClass(), null);
            exists = exists(model, object);
        }

        return exists;
    }

    /**
     * 检查模型中对象对应的数据是否存在
     *
     * @param model  数据模型
     * @param object 对象
     * @param <T> 对象类型
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> boolean exists(Model model, T object) throws SQLException, ModelNotFoundException {
        boolean exists;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            exists = false;
        } else {
            try {
                exists = exists(connection, model, object);
            } catch (SQLException e) {
                throw e;
            } catch (ModelNotFoundException e) {
                throw e;
            } finally {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }
        }

        return exists;
    }

    /**
     * 通过查询获取该查询是否有值
     *
     * @param sqlText 查询语句，注意语句中参数化必须包含在"{"和"}"中，其他地方不允许进行参数化查询
     * @return 是否存在查询结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    public boolean exists(String sqlText) throws SQLException, ModelNotFoundException, QueryParseException {
        // Passes null parameters, so only values from {?…} groups are bound. The result is true
        // when the first column of the first row is non-null; a row whose first column is NULL
        // counts as absent.
        return first(sqlText, null) != null;
    }

    /**
     * 通过查询获取该查询是否有值
     *
     * @param sqlText    查询语句，注意语句中参数化必须包含在"{"和"}"中，其他地方不允许进行参数化查询
     * @param connection 数据库连接
     * @return 是否存在查询结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    public boolean exists(Connection connection, String sqlText) throws ModelNotFoundException, SQLException, QueryParseException {
        // Same rule as the overload without a connection: a non-null first column of the first row
        // means true.
        return first(connection, sqlText, null) != null;
    }

    /**
     * 检查对象对应的数据是否存在
     *
     * @param connection 数据库连接
     * @param entity     实体
     * @param <T> 实体类型
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> boolean exists(Connection connection, T entity) throws SQLException, ModelNotFoundException {
        boolean exists;
        if (entity == null) {
            exists = false;
        } else {
            // The model is built from the entity's class with a null name, then checked over the
            // caller's connection.
            Model model = Model.fromClass(entity.getClass(), null);
            exists = exists(connection, model, entity);
        }
        return exists;
    }

    /**
     * 检查模型中对象对应的数据是否存在
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param object     对象或{key:value}的数据
     * @return 是否存在
     * @throws java.sql.SQLException 数据库访问异常
     */
    public abstract <T> boolean exists(Connection connection, Model model, T object) throws SQLException, ModelNotFoundException;

    /**
     * 执行查询数据
     *
     * @param connection 数据库连接
     * @param query      查询
     * @param entityType 对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 查询数据的结果
     */
    public abstract <T> Result<T> query(Connection connection, Query query, Class<T> entityType, Parameter[] parameters) throws QueryParseException, SQLException, ProviderNotFoundException;

    /**
     * 执行查询数据
     *
     * @param connection 数据库连接
     * @param queryText  查询语句
     * @param entityType 对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 查询数据的结果
     */
    public abstract <T> Result<T> query(Connection connection, String queryText, Class<T> entityType, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException, ProviderNotFoundException;

    /**
     * 执行查询数据
     *
     * @param query      查询
     * @param parameters 参数
     * @return 查询数据的结果
     */
    public Result<?> query(Query query, Parameter[] parameters) throws SQLException {
        Result<?> result;

        // A null query returns a failure Result rather than throwing.
        if (query == null) {
            Logger.debug("Query can't be null.");
            result = new Result<>(false, "Query is null.");
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
                result = new Result<>(false, "Get database connection failure!");
            } else {
                try {
                    try {
                        // Any exception becomes a failure Result carrying its message. A failed
                        // close replaces the result with a failure even after a successful query.
                        result = query(connection, query, parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new Result<>(false, e.getMessage());
                    }
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        result = new Result<>(false, e.getMessage());
                    }
                }
            }
        }

        return result;
    }

    /**
     * 执行查询数据
     *
     * @param queryText  查询语句
     * @param parameters 参数
     * @return 查询数据的结果
     */
    public Result<?> query(String queryText, Object[] parameters) throws SQLException, ModelNotFoundException {
        Result<?> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!");
        } else {
            try {
                try {
                    // Same handling as the Query overload: exceptions and close failures both end
                    // up as failure Results.
                    result = query(connection, queryText, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new Result<>(false, e.getMessage());
                }
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                    result = new Result<>(false, e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * 执行查询数据
     *
     * @param queryName   查询名称
     * @param packageName 查询包名称
     * @param parameters  参数
     * @return 查询数据的结果
     */
    public Result<?> query(String queryName, String packageName, Parameter[] parameters) throws SQLException {
        Result<?> result;
        // Parameter order is queryName then packageName, the reverse of getQuery's. A missing
        // query gives a failure Result naming queryName.
        Query query = getQuery(packageName, queryName);
        if (query != null) {
            // Object.class is passed as the requested result type.
            result = query(query, Object.class, parameters);
        } else {
            result = new Result<>(false, String.format("Can't find the query %s", queryName));
        }
        return result;
    }

    /**
     * 执行查询数据
     *
     * @param queryName   查询名称
     * @param packageName 查询包名称
     * @param entityType  对象类型
     * @param parameters  参数
     * @param <T> 对象类型
     * @return 查询数据的结果
     */
    public <T> Result<T> query(String queryName, String packageName, Class<T> entityType, Parameter[] parameters) throws SQLException {
        Result<T> result = null;
        Query query = getQuery(packageName, queryName);
        if (query != null) {
            result = query(query, entityType, parameters);
        } else {
            result = new Result<>(false, String.format("Can't find the query %s", queryName));
        }
        return result;
    }

    /**
     * 执行查询数据
     *
     * @param query       查询
     * @param entityType  对象类型
     * @param parameters  参数值
     * @return 查询数据的结果
     */
    public <T> Result<T> query(Query query, Class<T> entityType, Parameter[] parameters) throws SQLException {
        Result<T> result;

        if (query == null) {
            Logger.debug("Query can't be null.");
            result = new Result<>(false, "Query is null.");
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
                result = new Result<>(false, "Get database connection failure!");
            } else {
                try {
                    try {
                        result = query(connection, query, entityType, parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new Result<>(false, e.getMessage());
                    }
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        result = new Result<>(false, e.getMessage());
                    }
                }
            }
        }

        return result;
    }

    /**
     * 执行查询数据
     *
     * @param queryText  查询语句
     * @param entityType 对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 查询数据的结果
     */
    public <T> Result<T> query(String queryText, Class<T> entityType, Object[] parameters) throws SQLException, ModelNotFoundException {
        Result<T> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!");
        } else {
            try {
                // Exceptions are caught here, and the connection is closed after the try rather
                // than in finally.
                result = query(connection, queryText, entityType, parameters);
            } catch (Exception e) {
                e.printStackTrace();
                result = new Result<>(false, e.getMessage());
            }
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
                result = new Result<>(false, e.getMessage());
            }
        }

        return result;
    }

    /**
     * 执行包中的查询语句
     *
     * @param query      查询对象
     * @param a          对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 查询结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T[]> query(Query query, T[] a, Parameter[] parameters) throws SQLException {
        Result<T[]> result;
        if (query == null) {
            Logger.debug("Query can't be null.");
            result = new Result<>(false, "Query is null.");
        } else {
            Connection connection = getConnection();
            if (connection == null) {
                Logger.debug("Get database connection failure!");
                result = new Result<>(false, "Get database connection failure!");
            } else {
                try {
                    try {
                        result = query(connection, query, a, parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new Result<>(false, e.getMessage());
                    }
                } finally {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        result = new Result<>(false, e.getMessage());
                    }
                }
            }
        }

        return result;
    }

    /**
     * 执行查询语句
     *
     * @param queryText  查询语句
     * @param a          对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 查询结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    public <T> Result<T[]> query(String queryText, T[] a, Object[] parameters) throws SQLException, ModelNotFoundException {
        Result<T[]> result;
        Connection connection = getConnection();
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            result = new Result<>(false, "Get database connection failure!");
        } else {
            try {
                result = query(connection, queryText, a, parameters);
            } catch (Exception e) {
                e.printStackTrace();
                result = new Result<>(false, e.getMessage());
            }
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
                result = new Result<>(false, e.getMessage());
            }
        }

        return result;
    }

    /**
     * 执行查询数据
     *
     * @param connection 数据库连接
     * @param query      查询
     * @param parameters 参数
     * @return 查询数据的结果
     */
    public Result<?> query(Connection connection, Query query, Parameter[] parameters) throws QueryParseException, SQLException, ProviderNotFoundException {
        return query(connection, query, Object.class, parameters);
    }

    /**
     * 执行查询数据
     *
     * @param connection 数据库连接
     * @param queryText  查询语句
     * @param parameters 参数
     * @return 查询数据的结果
     */
    public Result<?> query(Connection connection, String queryText, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException, ProviderNotFoundException {
        return query(connection, queryText, Object.class, parameters);
    }

    /**
     * 执行包中的查询语句
     *
     * @param connection 数据库连接对象
     * @param query      查询对象
     * @param a          对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 查询结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    @SuppressWarnings("unchecked")
    public <T> Result<T[]> query(Connection connection, Query query, T[] a, Parameter[] parameters) throws QueryParseException, SQLException, ProviderNotFoundException {
        // Only the runtime class of a is used, as the Class token for the array type: new User[0]
        // requests User[].class, and the array's contents are ignored.
        return query(connection, query, (Class<T[]>) a.getClass(), parameters);
    }

    /**
     * 执行查询语句
     *
     * @param connection 数据库连接对象
     * @param sqlText    查询语句
     * @param a          对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 查询结果
     * @throws java.sql.SQLException 数据库访问异常
     */
    @SuppressWarnings("unchecked")
    public <T> Result<T[]> query(Connection connection, String sqlText, T[] a, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException, ProviderNotFoundException {
        // As with the Query overload, a only supplies its array class.
        return query(connection, sqlText, (Class<T[]>) a.getClass(), parameters);
    }

    /**
     * 统计模型中符合条件的数据条数
     *
     * @param modelName 数据模型名称
     * @param wheres    过滤条件，例如{name=:name}
     * @return 数据条数
     */
    public long count(String modelName, String wheres) throws ModelNotFoundException, SQLException {
        // Unlike selects and insert, a missing model throws ModelNotFoundException here instead of
        // returning a sentinel.
        Model model = getModel(modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            throw new ModelNotFoundException(String.format("\u627e\u4e0d\u5230\u540d\u79f0\u4e3a%s\u7684\u6a21\u578b", modelName));
        }
        return count(model, wheres);
    }

    /**
     * 统计模型中符合条件的数据条数
     *
     * @param connection 数据库连接
     * @param modelName  数据模型名称
     * @param wheres     过滤条件，例如{name=:name}
     * @return 数据条数
     */
    public long count(Connection connection, String modelName, String wheres) throws ModelNotFoundException, SQLException {
        Model model = getModel(connection, modelName);
        if (model == null) {
            Logger.debug("Can't found model " + modelName + "!");
            throw new ModelNotFoundException(String.format("\u627e\u4e0d\u5230\u540d\u79f0\u4e3a%s\u7684\u6a21\u578b", modelName));
        }
        return count(connection, model, wheres);
    }

    /**
     * 统计模型中符合条件的数据条数
     *
     * @param model  数据模型
     * @param wheres 过滤条件，例如{name=:name}
     * @return 数据条数
     */
    public long count(Model model, String wheres) throws SQLException, ModelNotFoundException {
        Connection connection = getConnection();
        // A missing connection throws SQLException instead of returning a count.
        if (connection == null) {
            Logger.debug("Get database connection failure!");
            throw new SQLException("\u83b7\u53d6\u63a5\u6570\u636e\u5e93\u8fde\u63a5\u5931\u8d25\u3002");
        }
        long count;
        try {
            count = count(connection, model, wheres);
        } catch (SQLException e) {
            throw e;
        } catch (ModelNotFoundException e) {
            throw e;
        } finally {
            try {
                connection.close();
            } catch (SQLException ignored) {
            }
        }
        return count;
    }

    /**
     * 获取带前缀的表名
     *
     * @param modelName 模型名称
     * @param alias     表别名，可为空
     * @return 表名
     */
    public String getTableName(String modelName, String alias) {
        // Example: prefix "sys_", modelName "user" and alias "u" give "sys_user as u"; with no
        // alias the result is "sys_user".
        String tableName = (!StringUtils.isNullOrEmpty(getPrefix()) ? getPrefix() : "") + modelName;
        if (!StringUtils.isNullOrEmpty(alias)) {
            tableName = String.format("%s as %s", tableName, alias);
        }
        return tableName;
    }

    /**
     * 去掉表名前缀得到模型名称
     *
     * @param tableName 表名
     * @return 模型名称
     */
    protected String getModelName(String tableName) {
        // The prefix is matched ignoring case, so with prefix "sys_" the name "SYS_USER" becomes
        // "USER". Names without the prefix come back unchanged.
        if (!StringUtils.isNullOrEmpty(getPrefix()) && tableName.toLowerCase().startsWith(getPrefix().toLowerCase())) {
            return tableName.substring(getPrefix().length());
        }
        return tableName;
    }

    protected void setParameter(PreparedStatement statement, int index, Parameter parameter) throws SQLException {
        // Binds a typed Parameter using its value, or its default value when the value is null.
        // With no parameter or no value at all, SQL NULL is bound.
        Object value = parameter != null ? parameter.getValue() : null;
        if (value == null && parameter != null) {
            value = parameter.getDefaultValue();
        }
        if (parameter != null && value != null) {
            // String and Enum values are bound as text via String.valueOf.
            if (parameter.getType() == DataType.String) {
                statement.setString(index, String.valueOf(value));
            } else if (parameter.getType() == DataType.Date) {
                // Date values are converted through ClassUtils.cast and bound with setTimestamp.
                statement.setTimestamp(index, (Timestamp) ClassUtils.cast(value, DataType.Date));
            } else if (parameter.getType() == DataType.Float) {
                // Float values are converted and bound as double; a null conversion sets nothing
                // for this index.
                Object floatValue = ClassUtils.cast(value, DataType.Float);
                if (floatValue != null) {
                    statement.setDouble(index, floatValue instanceof Number ? ((Number) floatValue).doubleValue() : ((Double) floatValue).doubleValue());
                }
            } else if (parameter.getType() == DataType.Integer) {
                // Integer results of type Integer, Short or Byte use the matching setter; any
                // other number, such as a Long, is bound with setLong.
                Object intValue = ClassUtils.cast(value, DataType.Integer);
                if (intValue != null) {
                    Class<?> valueClass = intValue.getClass();
                    if (valueClass.equals(int.class)) {
                        statement.setInt(index, (Integer) intValue);
                    } else if (valueClass.equals(Integer.class)) {
                        statement.setInt(index, (Integer) intValue);
                    } else if (valueClass.equals(short.class)) {
                        statement.setShort(index, (Short) intValue);
                    } else if (valueClass.equals(Short.class)) {
                        statement.setShort(index, (Short) intValue);
                    } else if (valueClass.equals(byte.class)) {
                        statement.setByte(index, (Byte) intValue);
                    } else if (valueClass.equals(Byte.class)) {
                        statement.setByte(index, (Byte) intValue);
                    } else {
                        statement.setLong(index, intValue instanceof Number ? ((Number) intValue).longValue() : ((Long) intValue).longValue());
                    }
                }
            } else if (parameter.getType() == DataType.Boolean) {
                // Any text other than "true" in some letter case binds false, as
                // Boolean.parseBoolean does.
                statement.setBoolean(index, Boolean.parseBoolean(String.valueOf(value)));
            } else if (parameter.getType() == DataType.Enum) {
                statement.setString(index, String.valueOf(value));
            } else if (parameter.getType() == DataType.Binary) {
                // Binary values are streamed from an in-memory array with their exact length.
                byte[] data = (byte[]) ClassUtils.cast(value, DataType.Binary);
                statement.setBinaryStream(index, new ByteArrayInputStream(data), data.length);
            } else {
                // Other types are only logged; this method sets no value for the index.
                Logger.error("Unhandled type,%s", parameter.getType().toString());
            }
        } else {
            statement.setObject(index, null);
        }
    }

    /**
     * Reads an OUT value back into the same Parameter after a CallableStatement has run, and
     * returns that Parameter, or null for a null argument.
     */
    protected Parameter getParameter(CallableStatement statement, int index, Parameter parameter) throws SQLException {
        if (parameter == null) {
            parameter = null;
        } else if (parameter.getType() == DataType.String) {
            // String sets the value even when it is SQL NULL, whereas Date and Binary keep the
            // previous value when the result is null or empty.
            parameter.setValue(statement.getString(index));
        } else if (parameter.getType() == DataType.Date) {
            Timestamp timestamp = statement.getTimestamp(index);
            if (timestamp != null) {
                parameter.setValue(timestamp);
            }
        } else if (parameter.getType() == DataType.Float) {
            // Float and Integer use getDouble and getLong, which return 0 for SQL NULL under JDBC.
            parameter.setValue(statement.getDouble(index));
        } else if (parameter.getType() == DataType.Integer) {
            parameter.setValue(statement.getLong(index));
        } else if (parameter.getType() == DataType.Binary) {
            Blob blob = statement.getBlob(index);
            if (blob != null && blob.length() > 0) {
                parameter.setValue(blob.getBytes(1, (int) blob.length()));
            }
        } else if (parameter.getType() == DataType.Object) {
            Object object = statement.getObject(index);
            // A cursor returned as a ResultSet is read for its first row only, into an instance of
            // the parameter's entity type or into a new Entity, and then closed.
            if (object instanceof ResultSet) {
                // 游标类型的输出参数，只读取第一行
                ResultSet rs = (ResultSet) object;
                if (rs.next()) {
                    if (parameter.getEntityType() != null) {
                        // Casting to Object leaves read(ResultSet, Object), the field-reflection
                        // overload, as the only applicable one.
                        parameter.setValue(read(rs, (Object) ClassUtils.createInstance(parameter.getEntityType())));
                    } else {
                        parameter.setValue(read(rs, new Entity()));
                    }
                }
                rs.close();
            } else {
                // Any other object is stored as the driver returned it.
                parameter.setValue(object);
            }
        } else {
            Logger.error("Unhandled type,%s", parameter.getType().toString());
        }
        return parameter;
    }

    /**
     * Registers an OUT parameter with the JDBC type for its DataType: String→NVARCHAR,
     * Date→TIMESTAMP, Float→FLOAT, Integer→INTEGER, Binary→BLOB. Other types are only logged and
     * left unregistered.
     */
    protected void registerParameter(CallableStatement statement, int index, Parameter parameter) throws SQLException {
        if (parameter.getType() == DataType.String) {
            statement.registerOutParameter(index, Types.NVARCHAR);
        } else if (parameter.getType() == DataType.Date) {
            statement.registerOutParameter(index, Types.TIMESTAMP);
        } else if (parameter.getType() == DataType.Float) {
            statement.registerOutParameter(index, Types.FLOAT);
        } else if (parameter.getType() == DataType.Integer) {
            statement.registerOutParameter(index, Types.INTEGER);
        } else if (parameter.getType() == DataType.Binary) {
            statement.registerOutParameter(index, Types.BLOB);
        } else {
            Logger.error("Unhandled type,%s", parameter.getType().toString());
        }
    }

    /**
     * Binds a plain value by its runtime class. Strings use setString, and any java.util.Date,
     * subclasses included, becomes a Timestamp with the same milliseconds. BigInteger is narrowed
     * to long and BigDecimal to double, and byte[] is streamed. A Parameter goes to the typed
     * overload; anything else goes through setObject and is logged. Null binds SQL NULL.
     */
    protected void setParameter(PreparedStatement statement, int index, Object value) throws SQLException {
        if (value != null) {
            Class<?> c = value.getClass();
            if (!c.equals(String.class) && !c.equals(char.class)) {
                if (Date.class.isAssignableFrom(c)) {
                    statement.setTimestamp(index, new Timestamp(((Date) value).getTime()));
                } else if (c.equals(int.class)) {
                    statement.setInt(index, (Integer) value);
                } else if (c.equals(Integer.class)) {
                    statement.setInt(index, (Integer) value);
                } else if (c.equals(long.class)) {
                    statement.setLong(index, (Long) value);
                } else if (c.equals(Long.class)) {
                    statement.setLong(index, (Long) value);
                } else if (c.equals(BigInteger.class)) {
                    statement.setLong(index, ((BigInteger) value).longValue());
                } else if (c.equals(boolean.class)) {
                    statement.setBoolean(index, (Boolean) value);
                } else if (c.equals(Boolean.class)) {
                    statement.setBoolean(index, (Boolean) value);
                } else if (c.equals(byte.class)) {
                    statement.setByte(index, (Byte) value);
                } else if (c.equals(Byte.class)) {
                    statement.setByte(index, (Byte) value);
                } else if (c.equals(short.class)) {
                    statement.setShort(index, (Short) value);
                } else if (c.equals(Short.class)) {
                    statement.setShort(index, (Short) value);
                } else if (c.equals(double.class)) {
                    statement.setDouble(index, (Double) value);
                } else if (c.equals(Double.class)) {
                    statement.setDouble(index, (Double) value);
                } else if (c.equals(BigDecimal.class)) {
                    statement.setDouble(index, ((BigDecimal) value).doubleValue());
                } else if (c.equals(float.class)) {
                    statement.setFloat(index, (Float) value);
                } else if (c.equals(Float.class)) {
                    statement.setFloat(index, (Float) value);
                } else if (c.isArray() && c.getComponentType().equals(byte.class)) {
                    byte[] data = (byte[]) value;
                    statement.setBinaryStream(index, new ByteArrayInputStream(data), data.length);
                } else if (Parameter.class.isAssignableFrom(c)) {
                    setParameter(statement, index, (Parameter) value);
                } else {
                    statement.setObject(index, value);
                    Logger.error("Unhandled type,%s", c.toString());
                }
            } else {
                statement.setString(index, String.valueOf(value));
            }
        } else {
            statement.setObject(index, null);
        }
    }

    /**
     * 生成模型的查询语句
     *
     * @param model       数据模型
     * @param whereClause 过滤条件
     * @param joinMap     需要关联的外键集合，可为空
     * @return 查询语句
     */
    protected String getSelectString(Model model, String whereClause, Map<String, ForeignKey> joinMap) {
        StringBuilder builder = new StringBuilder();
        Map<String, ForeignKey> joinList;
        // A null joinMap gets a local map. A supplied map is filled in place, so the caller sees
        // the joins added for foreign fields.
        if (joinMap == null) {
            joinList = new HashMap<>();
        } else {
            joinList = joinMap;
        }
        builder.append("select\n");
        // Each model field is written as <table>."<name>", with an optional quoted alias, and
        // followed by ",\n".
        for (Field f : model.getFields()) {
            builder.append("\t").append(model.getTableName()).append(".\"").append(f.getName()).append("\"")
                    .append(f.getAlias() != null && !f.getAlias().isEmpty() ? " as \"" + f.getAlias() + "\"" : "")
                    .append(",\n");
        }
        // Foreign fields are read from the joined table with an unquoted column name. For each
        // primary-key model name, the first foreign key seen is the one kept for the join.
        for (ForeignField ff : model.getForeignFields()) {
            Field f = ff.getForeignField();
            if (f != null) {
                builder.append("\t").append(f.getModel().getTableName()).append(".").append(f.getName())
                        .append(ff.getAlias() != null && !ff.getAlias().isEmpty() ? " as \"" + ff.getAlias() + "\"" : "")
                        .append(",\n");
                ForeignKey fk = ff.getForeignKey();
                if (!joinList.containsKey(fk.getPkModel().getName())) {
                    joinList.put(fk.getPkModel().getName(), fk);
                }
            }
        }
        // 去掉最后一个字段后的逗号
        builder.delete(builder.length() - 2, builder.length() - 1);
        // The delete above removes only the character at length−2, the last comma, and keeps the
        // newline. So "\tt."id",\n" becomes "\tt."id"\n" before "from" is appended.
        builder.append("from\n");
        builder.append("\t" + model.getTableName() + "\n");
        if (joinList.size() > 0) {
            builder.append(getJoinString(joinList));
        }
        // whereClause is appended as given; parseWhere is not applied to it here.
        if (whereClause != null && !whereClause.isEmpty()) {
            builder.append("where\n");
            builder.append("\t" + whereClause);
        }
        return builder.toString();
    }

    /**
     * 解析过滤条件
     * <p>{表名.字段}替换为真实字段名，{:值}直接写入语句，{?值}转为参数化查询并加入参数集合
     *
     * @param model      数据模型
     * @param wheres     过滤条件
     * @param joinMap    需要关联的外键集合
     * @param parameters 参数化查询的参数集合
     * @return 解析后的过滤条件
     */
    protected String parseWhere(Model model, String wheres, Map<String, ForeignKey> joinMap, List<Parameter> parameters) throws ModelNotFoundException {
        StringBuffer whereBuffer = new StringBuffer();
        if (wheres != null && !wheres.isEmpty()) {
            // Each {…} group is replaced in turn, and text between groups is copied unchanged by
            // appendReplacement and appendTail. The field named by the most recent field group is
            // kept in field, and it decides how the :value and ?value groups after it are written.
            Matcher matcher = REGEXP_WHERE.matcher(wheres);
            Field field = null;
            while (matcher.find()) {
                // An escaped \} inside a group becomes a plain }, then the outer braces are cut
                // off.
                String group = matcher.group().replaceAll("(\\\\})", "}");
                group = group.substring(1, group.length() - 1);
                // {:value} is written into the SQL directly, and quoted values such as :'abc' lose
                // their quotes first. With a known field, formatFieldValue then quotes strings,
                // formats dates and forces invalid numbers to 0. Example: "{name}={:'Tom'}" gives
                // <table>."NAME"='Tom'.
                if (group.startsWith(":")) {
                    // 直接写入的值
                    String replacement;
                    if (PATTERN_WHERE_STRING.matcher(group).matches()) {
                        replacement = group.substring(2, group.length() - 1);
                    } else {
                        replacement = group.substring(1);
                    }
                    if (field != null) {
                        replacement = formatFieldValue(field, replacement);
                    }
                    matcher.appendReplacement(whereBuffer, Matcher.quoteReplacement(replacement));
                    continue;
                }
                // {?value} becomes a bound parameter only when a field is known. A Parameter with
                // the field's name, type and length is added, and the text becomes '?'. Without a
                // field, the raw text is written in place.
                if (group.startsWith("?")) {
                    // 参数化的值
                    String replacement;
                    if (PATTERN_WHERE_STRING.matcher(group).matches()) {
                        replacement = group.substring(2, group.length() - 1);
                    } else {
                        replacement = group.substring(1);
                    }
                    if (field != null) {
                        // The value given to getFieldValue is the string from the template, for
                        // example "18" for {?18}.
                        parameters.add(new Parameter(field.getName(), getFieldValue(field, replacement), field.getType(), field.getLength()));
                        replacement = "?";
                    }
                    matcher.appendReplacement(whereBuffer, Matcher.quoteReplacement(replacement));
                    continue;
                }
                // 字段
                int index = group.lastIndexOf(".");
                // Any other group is a field reference. The text after the last dot is the field
                // name, and the part before it is a join path such as dept.manager.
                String fieldName = (index > 0 ? group.substring(index + 1) : group).trim();
                Model m = null;
                String tableName = null;
                if (index > 0) {
                    // parse resolves the path, records the needed joins in joinMap, and returns
                    // the join key with the model reached. That key becomes the table qualifier
                    // when it differs from the model's name.
                    KeyValuePair<String, Model> keyValuePair = parse(group.substring(0, index), model, joinMap);
                    if (keyValuePair != null) {
                        m = keyValuePair.getValue();
                        if (!keyValuePair.getKey().equalsIgnoreCase(m.getName())) {
                            tableName = keyValuePair.getKey();
                        } else {
                            tableName = m.getTableName();
                        }
                    }
                } else {
                    m = model;
                    tableName = m.getTableName();
                }
                // If no field matches, the group's body is written without its braces, so {a = b}
                // becomes a = b.
                String replacement = group;
                if (m != null) {
                    field = m.getField(fieldName);
                    if (field != null) {
                        // Field names are upper-cased and quoted: a field called name becomes
                        // <table>."NAME".
                        replacement = tableName + ".\"" + field.getName().toUpperCase() + "\"";
                    }
                }
                matcher.appendReplacement(whereBuffer, Matcher.quoteReplacement(replacement));
            }
            matcher.appendTail(whereBuffer);
        }
        return whereBuffer.toString();
    }

    /**
     * 解析排序条件
     *
     * @param model   数据模型
     * @param orderby 排序方式，例如alter desc
     * @param joinMap 需要关联的外键集合
     * @return 解析后的排序语句
     */
    protected String parseOrderBy(Model model, String orderby, Map<String, ForeignKey> joinMap) throws ModelNotFoundException {
        StringBuilder builder = new StringBuilder();
        if (orderby != null && !orderby.isEmpty()) {
            // Items are comma-separated, each a field with an optional direction. Items with more
            // than two words, or naming an unknown field, are dropped.
            String[] items = orderby.split(",");
            for (String item : items) {
                String[] o = item.trim().split("\\s+");
                if (o.length >= 1 && o.length <= 2) {
                    int index = o[0].lastIndexOf(".");
                    String fieldName = (index > 0 ? o[0].substring(index + 1) : o[0]).trim();
                    Model m = null;
                    String tableName = null;
                    if (index > 0) {
                        KeyValuePair<String, Model> keyValuePair = parse(o[0].substring(0, index), model, joinMap);
                        if (keyValuePair != null) {
                            m = keyValuePair.getValue();
                            if (!keyValuePair.getKey().equalsIgnoreCase(m.getName())) {
                                tableName = keyValuePair.getKey();
                            } else {
                                tableName = m.getTableName();
                            }
                        }
                    } else {
                        m = model;
                        tableName = m.getTableName();
                    }
                    if (m != null) {
                        Field field = m.getField(fieldName);
                        if (field != null) {
                            // Any second word other than asc, in any case, gives desc. Names are
                            // neither quoted nor upper-cased here, unlike in parseWhere. Example:
                            // "name, age desc" on table t gives "\tt.name asc,\n\tt.age desc\n"
                            // once the trailing comma is cut.
                            builder.append(String.format("\t%s.%s %s,\n", tableName, field.getName(), o.length >= 2 && !o[1].equalsIgnoreCase("asc") ? "desc" : "asc"));
                        }
                    }
                }
            }
            if (builder.length() > 0) {
                // Removes the last comma and keeps the final newline, as in getSelectString; the
                // returned text carries no order by keyword.
                builder.delete(builder.length() - 2, builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * 生成关联语句
     *
     * @param joinMap 需要关联的外键集合
     * @return 关联语句
     */
    protected String getJoinString(Map<String, ForeignKey> joinMap) {
        StringBuilder builder = new StringBuilder();
        // Keys are join names, possibly qualified by parse as previous.join; the last segment is
        // the name used as the alias.
        for (Map.Entry<String, ForeignKey> entry : joinMap.entrySet()) {
            String[] joinNames = entry.getKey().split("\\.");
            String joinName = joinNames[joinNames.length - 1];
            ForeignKey fk = entry.getValue();
            String tableName;
            // Export keys join the primary-key model's table; other types join the foreign-key
            // model's table.
            if (fk.getType() == ForeignKey.Type.Export) {
                tableName = fk.getPkModel().getTableName();
            } else {
                tableName = fk.getFkModel().getTableName();
            }
            // A single-segment key equal to the table name needs no alias: left join T on <fk
            // table>.<fk field>=<pk table>.<pk field>.
            if (joinName.equalsIgnoreCase(tableName) && joinNames.length == 1) {
                builder.append("\tleft join " + tableName + " on " + fk.getFkModel().getTableName() + "." + fk.getFkFieldName() + "=" + fk.getPkModel().getTableName() + "." + fk.getPkFieldName() + "\n");
                continue;
            }
            String fkTableName;
            // Otherwise the alias stands for the joined side. Import puts it on the foreign-key
            // side and Export on the primary-key side. The other side is the key's first segment
            // when the key is qualified, or the model's real table.
            if (fk.getType() == ForeignKey.Type.Import) {
                fkTableName = joinName;
            } else if (joinNames.length > 1) {
                fkTableName = joinNames[0];
            } else {
                fkTableName = fk.getFkModel().getTableName();
            }
            String pkModelName;
            if (fk.getType() == ForeignKey.Type.Export) {
                pkModelName = joinName;
            } else if (joinNames.length > 1) {
                pkModelName = joinNames[0];
            } else {
                pkModelName = fk.getPkModel().getTableName();
            }
            // Example: key "manager" with an Export key from table dept to table usr gives "left
            // join usr manager on dept.<fk field>=manager.<pk field>".
            builder.append("\tleft join ").append(tableName)
                    .append(!joinName.equalsIgnoreCase(tableName) ? " " + joinName : "").append(" on ")
                    .append(fkTableName).append(".").append(fk.getFkFieldName()).append("=").append(pkModelName)
                    .append(".").append(fk.getPkFieldName()).append("\n");
        }
        return builder.toString();
    }

    /**
     * 解析以点分隔的关联路径，并把需要的关联加入集合
     *
     * @param s       关联路径，例如 a.b
     * @param model   起始模型
     * @param joinMap 需要关联的外键集合
     * @return 关联名称和最终模型
     */
    protected KeyValuePair<String, Model> parse(String s, Model model, Map<String, ForeignKey> joinMap) throws ModelNotFoundException {
        Model m = model;
        String joinName = null;
        // Walks the dotted path one foreign key at a time, starting from model. A segment equal to
        // the current model's name, or whose underscore form equals the starting model's name, is
        // skipped without a join.
        String[] names = s.trim().split("\\.");
        for (int i = 0; i < names.length; i++) {
            joinName = names[i].trim();
            String name = joinName;
            if (!name.equalsIgnoreCase(m.getName()) && !StringUtils.toUnderScoreCase(name).equalsIgnoreCase(model.getName())) {
                // An unknown segment throws ModelNotFoundException naming the segment and the full
                // path.
                ForeignKey fk = m.getForeignKey(name);
                if (fk == null) {
                    throw new ModelNotFoundException(String.format("Can't find model %s in %s", name, s));
                }
                // Export keys lead to the primary-key model and other types to the foreign-key
                // model. The segment is then rewritten to that model's table name.
                if (fk.getType() == ForeignKey.Type.Export) {
                    m = fk.getPkModel();
                } else {
                    m = fk.getFkModel();
                }
                names[i] = m.getTableName();
                // If the segment is neither that table name nor the model name, it is kept as an
                // alias when it matches the key's name after the fk_<fk model in underscore form>_
                // prefix. Example: key fk_order_buyer, on an fk model whose underscore name is
                // order, keeps segment buyer as the alias.
                if (!name.equalsIgnoreCase(names[i]) && !name.equalsIgnoreCase(m.getName())) {
                    // 名称与外键名一致时保留为别名
                    Model fkModel = fk.getFkModel();
                    if (fkModel != null) {
                        String fkName = fk.getFkName().toLowerCase();
                        String fkModelName = fkModel.getName();
                        if (!StringUtils.isNullOrEmpty(fkModelName)) {
                            String prefix = "fk_" + StringUtils.toUnderScoreCase(fkModelName).toLowerCase() + "_";
                            if (fkName.startsWith(prefix)) {
                                fkName = fkName.substring(prefix.length());
                                if (fkName.equalsIgnoreCase(name) || StringUtils.toUnderScoreCase(name).equalsIgnoreCase(fkName)) {
                                    names[i] = name;
                                }
                            }
                        }
                    }
                }
                // Only new joins are recorded. When the previous segment is the last part of an
                // existing key, the new key is qualified as previous.name so getJoinString can
                // join from that alias.
                if (!joinMap.containsKey(names[i])) {
                    joinName = names[i];
                    String pkName = "";
                    if (i > 0) {
                        String prevName = names[i - 1];
                        for (Map.Entry<String, ForeignKey> entry : joinMap.entrySet()) {
                            String key = entry.getKey();
                            int index = key.lastIndexOf(".");
                            if (index >= 0) {
                                key = key.substring(index + 1);
                            }
                            if (key.equalsIgnoreCase(prevName)) {
                                pkName = prevName;
                                break;
                            }
                        }
                    }
                    joinMap.put(String.format("%s%s", !StringUtils.isNullOrEmpty(pkName) ? pkName + "." : "", joinName), fk);
                }
            }
        }
        // When the join already existed or the segment was skipped, joinName is still the segment
        // as written, not the rewritten table name.
        return new KeyValuePair<>(joinName, m);
    }

    /**
     * 按字段类型格式化直接写入语句的值
     *
     * @param field 字段
     * @param value 值
     * @return 格式化后的值
     */
    protected String formatFieldValue(Field field, String value) {
        // Integer text must match -?digits and Float text -?digits[.digits], or it becomes 0. So
        // "12a" gives 0, and "-3.5" is kept for Float but becomes 0 for Integer. Other types pass
        // through unchanged.
        if (field.getType() == DataType.String) {
            value = formatString(value);
        } else if (field.getType() == DataType.Date) {
            value = formatDate(value);
        } else if (field.getType() == DataType.Integer) {
            if (!Pattern.matches("^-?\\d+$", value)) {
                value = "0";
            }
        } else if (field.getType() == DataType.Float && !Pattern.matches("^-?\\d+(\\.\\d+)?$", value)) {
            value = "0";
        }
        return value;
    }

    /** 树形模型的新节点填入层级编码：父节点编码 + 兄弟节点中最大编码加一（按宽度补零，或用分隔符连接） */
    protected void fillTreeLevelCode(Model model, Connection conn, Map<String, Object> entity) {
        // Only tree-type models whose attributes name existing parent, id and level-code fields
        // get a code; otherwise the entity is left as it is.
        if (!Model.TYPE_TREE.equalsIgnoreCase(model.getType()))
            return;
        Map<String, String> attributes = model.getAttributes();
        Field parentField = model.getField(attributes.get(Model.ATTR_TREE_PARENTID));
        Field idField = model.getField(attributes.get(Model.ATTR_TREE_ID));
        Field levelField = model.getField(attributes.get(Model.ATTR_TREE_LEVEL_CODE));
        if (parentField == null || idField == null || levelField == null)
            return;
        String separator = attributes.get(Model.ATTR_TREE_LEVEL_SEPARATOR);
        Integer width = ClassUtils.cast(attributes.get(Model.ATTR_TREE_LEVEL_WIDTH), Integer.class);
        // With neither a separator nor a positive width, the width defaults to 3.
        if (StringUtils.isNullOrEmpty(separator) && (width == null || width <= 0))
            width = 3;
        // The parent value comes from the entity by field name or alias, then from the parent
        // field's default, then from the configured root id.
        String parentValue = Entity.getValue(entity, parentField.getName(), parentField.getAlias());
        if (StringUtils.isNullOrEmpty(parentValue))
            parentValue = StringUtils.isNullOrEmpty(parentField.getDefaultValue()) ? attributes.get(Model.ATTR_TREE_ROOTID) : parentField.getDefaultValue();
        String level = String.format("\"%s\"", levelField.getName());
        // One query returns the largest last-segment number among rows with this parent, and the
        // parent row's own code, both keyed by parentValue. lastLevelNumber is called while the
        // SQL is built, outside the try, so its UnsupportedOperationException in this base class
        // escapes this method.
        String sql = String.format("select (select max(%s) from %s where %s is not null and \"%s\" = ?) as max_code,"
                + " (select %s from %s where \"%s\" = ?) as parent_code", lastLevelNumber(level, width, separator), model.getTableName(), level, parentField.getName(),
                level, model.getTableName(), idField.getName());
        long maxCode = 0;
        String parentCode = null;
        try (PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setString(1, parentValue);
            statement.setString(2, parentValue);
            try (ResultSet rs = statement.executeQuery()) {
                if (rs.next()) {
                    // getLong gives 0 when there are no siblings (SQL NULL), so the first child
                    // gets 1. A missing parent row leaves parentCode null.
                    maxCode = rs.getLong(1);
                    parentCode = rs.getString(2);
                }
            }
        } catch (SQLException e) {
            // A failed query is logged and no code is set on the entity.
            Logger.error("Get level code error:%s", e.getMessage());
            return;
        }
        // Example with separator "." and no width: parent code 1.2 and highest sibling 4 give
        // 1.2.5. With a width, the number is left-padded with zeros by StringUtils.leftPad, which
        // is given width minus the number's current length.
        String next = String.valueOf(maxCode + 1);
        if (width != null && width > next.length())
            next = StringUtils.leftPad(next, width - next.length(), "0");
        // The code is stored under the level-code attribute's field name. With no parent code it
        // is just the next number, and a null separator joins with nothing.
        entity.put(attributes.get(Model.ATTR_TREE_LEVEL_CODE), (parentCode == null ? "" : parentCode + (separator == null ? "" : separator)) + next);
    }

    /** 层级编码 level 末段的数值（SQL 表达式，按方言）：按宽度取右边几位，或取最后一个分隔符之后的部分 */
    protected String lastLevelNumber(String level, Integer width, String separator) {
        // This base version throws, so any dialect whose models use tree level codes must override
        // it.
        throw new UnsupportedOperationException("level codes");
    }

    protected String formatString(String value) {
        // Single quotes are doubled before wrapping, so O'Brien becomes 'O''Brien'.
        return String.format("'%s'", value != null ? value.replace("'", "''") : null);
    }

    /**
     * 获取字段对应的参数值，集合类型转为JSON，加密字段进行加密
     *
     * @param field 字段
     * @param value 原始值
     * @return 参数值
     */
    protected Object getFieldValue(Field field, Object value) {
        Object o;
        if (value != null && field != null) {
            Class<?> valueClass = value.getClass();
            // Arrays, collections and maps headed for a String field are stored as JSON text.
            if (field.getType() == DataType.String && (valueClass.isArray() || Collection.class.isAssignableFrom(valueClass) || Map.class.isAssignableFrom(valueClass))) {
                o = Json.toJson(value);
            } else {
                // The cast only tests whether conversion is possible; the returned value is the
                // original one or its encrypted text, not the cast result. Encrypted fields store
                // encrypt(String.valueOf(value)), as UTF-8 bytes for Binary fields.
                Object castValue = ClassUtils.cast(value, field.getType());
                if (castValue != null && field.getEncryption() != Encryption.None) {
                    String s = field.getEncryption().encrypt(String.valueOf(value));
                    o = s;
                    if (field.getType() == DataType.Binary) {
                        o = null;
                        try {
                            o = s.getBytes("utf-8");
                        } catch (UnsupportedEncodingException ignored) {
                        }
                    }
                } else {
                    o = value;
                }
            }
        } else {
            o = null;
        }
        return o;
    }

    /**
     * 解析查询语句，values 依次收到语句中{?...}的参数和调用者给出的参数
     */
    protected String parseSqlText(String sqlText, Map<String, Object> variables, Object[] parameters, List<Object> values) throws ModelNotFoundException, QueryParseException, SQLException {
        // QueryParser rewrites the text using variables and collects values for the placeholders
        // it produced; ProviderNotFoundException is rethrown as SQLException.
        QueryParser queryParser = new QueryParser(this, sqlText);
        try {
            sqlText = queryParser.parse(variables);
            values.addAll(queryParser.getParameters());
        } catch (ProviderNotFoundException e) {
            throw new SQLException(e);
        }
        if (parameters != null) {
            // Caller parameters are appended after the parser's values, so binding by list order
            // puts the parser's values first. Example: one parser value p and caller values [a, b]
            // bind p, a and b to ?1, ?2 and ?3.
            values.addAll(java.util.Arrays.asList(parameters));
        }
        return sqlText;
    }

    /**
     * 统计模型中符合条件的数据条数
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param wheres     过滤条件
     * @return 数据条数
     */
    public abstract long count(Connection connection, Model model, String wheres) throws SQLException, ModelNotFoundException;

    /**
     * 格式化直接写入语句的日期值
     *
     * @param value 日期值
     * @return 格式化后的值
     */
    protected abstract String formatDate(String value);

    /**
     * 保存模型
     *
     * @param model 模型
     * @return 保存结果
     */
    public abstract Result<?> saveModel(Model model) throws SQLException, ModelNotFoundException;


    /**
     * 从数据库获取查询包
     *
     * @param connection 数据库连接
     * @param name       查询包名称
     * @return 查询包
     * @throws QueryParseException 查询解析错误
     */
    public abstract QueryPackage getQueryPackage(Connection connection, String name) throws QueryParseException;

    /**
     * 格式化字段全称
     *
     * @param alias 表别名
     * @param name  字段名称
     * @return 返回字段全称
     */
    public abstract String formatFieldName(String alias, String name);

    /**
     * 获取文档
     *
     * @param type 文档类型
     * @return 文档
     */
    public abstract Document getDocument(DocumentType type);

    /**
     * 获取模型
     *
     * @param connection 连接
     * @param model      模型
     * @return 模型对象
     */
    public abstract Model getModel(Connection connection, Model model);

    /**
     * 获取模型
     *
     * @param connection 连接
     * @param name       模型名称
     * @return 模型对象
     */
    public abstract Model getModel(Connection connection, String name);

    /**
     * 获取对象值对应的数据库字符串
     *
     * @param value 对象值
     * @return 数据库字符串
     */
    public abstract String getStringValue(Object value);

    /**
     * 添加数据到指定的模型视图
     *
     * @param connection 数据库连接
     * @param model      模型
     * @param entity     需要添加的数据
     * @return 操作结果信息
     */
    public abstract <T> Result<T> insert(Connection connection, Model model, T entity) throws ModelNotFoundException;

    /**
     * 获取参数化语句字段
     *
     * @param model      数据模型
     * @param fields     获取的字段，用英文逗号分隔，例如：name,birthday
     * @param joinModels 需要关联的外键集合
     * @return 查询的字段语句
     */
    protected abstract String parseFields(Model model, String fields, Map<String, ForeignKey> joinModels) throws ModelNotFoundException;

    /**
     * 更新对象
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param keyValue   更新的对象或{key:value}的数据
     * @param wheres     更新过滤条件
     * @return 更新数据结果信息
     */
    public abstract <T> Result<T> update(Connection connection, Model model, T keyValue, String wheres) throws ModelNotFoundException;

    /**
     * 查询指定模型对应的数据信息
     *
     * @param connection 数据库连接
     * @param model      数据模型
     * @param fields     获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres     过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderby    排序方式，例如alter desc
     * @param start      开始索引，从0开始<br/>
     * @param limit      限制数<br/>
     * @param entityType     实体对象类型
     * @param <T> 实体对象类型
     * @return 系统实体对象集合
     * @throws java.sql.SQLException 数据库访问异常
     */
    public abstract <T> EntitySet<T> selects(Connection connection, Model model, String fields, String wheres, String orderby, int start, int limit, Class<T> entityType) throws ModelNotFoundException, SQLException;

    /**
     * 查询指定模型对应的数据信息
     *
     * @param connection 数据库连接
     * @param query      语句
     * @param entityType 对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 数据集
     */
    public abstract <T> EntitySet<T> selects(Connection connection, Query query, Class<T> entityType, Parameter[] parameters);

    /**
     * 查询指定模型对应的数据信息
     *
     * @param connection 数据库连接
     * @param query      查询
     * @param parameters 参数
     * @param offset     开始索引，从0开始<br/>
     * @param limit      限制数<br/>
     * @param entityType 对象类型
     * @param <T> 对象类型
     * @return 数据集
     */
    public abstract <T> EntitySet<T> selects(Connection connection, String query, int offset, int limit, Class<T> entityType, Object[] parameters) throws ModelNotFoundException, SQLException, QueryParseException, ProviderNotFoundException;

    /**
     * 查询数据项
     *
     * @param connection  数据库连接对象
     * @param model       数据模型
     * @param fields      获取的字段，用英文逗号分隔，例如：name,birthday
     * @param wheres      过滤条件，例如{name=:name}，如果不需要可设置为null
     * @param orderBy     排序方式，例如alter desc
     * @param entityType  对象类型
     * @param <T> 对象类型
     * @return 数据项
     */
    public abstract <T> T select(Connection connection, Model model, String fields, String wheres, String orderBy, Class<T> entityType) throws ModelNotFoundException;

    /**
     * 查询数据项
     *
     * @param connection 数据库连接对象
     * @param query      查询
     * @param returnType 对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 数据项
     */
    public abstract <T> T select(Connection connection, Query query, Class<T> returnType, Parameter[] parameters) throws ModelNotFoundException;

    /**
     * 查询数据项
     *
     * @param connection 数据库连接
     * @param query      查询
     * @param entityType 对象类型
     * @param parameters 参数
     * @param <T> 对象类型
     * @return 数据项
     */
    public abstract <T> T select(Connection connection, String query, Class<T> entityType, Object[] parameters) throws ModelNotFoundException, QueryParseException, SQLException, ProviderNotFoundException;

}
