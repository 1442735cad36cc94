/*
 * Static facade over the data providers configured under /config/database. On first access it
 * reads each provider element, creates the provider class chosen by its type attribute, copies the
 * element's attributes into it, loads its models and query packages, and keys it by name in a
 * case-insensitive map. Nearly every other method resolves the default provider on each call and
 * passes its arguments unchanged to the Provider method of the same name, so the real work happens
 * in the provider. The map and the default reference are shared static state, filled lazily under
 * the class lock or rebuilt from scratch by init. When no provider resolves, each wrapper logs and
 * falls back to null, a failed Result, false or zero by return type, and one count overload throws
 * instead.
 */
package com.calrefen.data;

import com.calrefen.Config;
import com.calrefen.Path;
import com.calrefen.Result;
import com.calrefen.annotations.test.Test;
import com.calrefen.annotations.test.TestMethod;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;

@Test("数据库访问类")
public class Database {
    /**
     * Used by the fallback branches below: it is logged whenever no default provider resolves, and
     * write and query wrappers also put it in the failed Result they return, so log text and
     * result message match.
     */
    private  static final String DEFAULT_PROVIDER_NOT_FOUND ="Can't found default database provider,Get connection failure!";
    /**
     * The same token appears in the SQL text of the annotated selects examples below; nothing in
     * this class replaces it, and SQL text reaches the provider exactly as the caller wrote it.
     */
    public static final String VAR_PREFIX = "{$prefix}";
	/**
	 * Null until the first load. After loadProviders it is a case-insensitive map, so lookups for
	 * "Main" and "main" reach the same entry, and a later provider whose name differs only in case
	 * replaces an earlier one.
	 */
	private static Map<String, Provider> providers; // 数据库提供程序
	/**
	 * Set only when the default-provider attribute matches the name of a registered provider;
	 * otherwise it stays null and getDefaultProvider falls back to an entry from the map.
	 */
	private static Provider defaultProvider = null; // 默认数据库提供程序

	/**
	 * Loads lazily on the first call. The null check and the load both run under the class lock
	 * that getDefaultProvider and loadProviders also hold, so concurrent first callers trigger a
	 * single load. The live map is returned, not a copy, and a later init assigns a new map to the
	 * field, so a caller must call again to see reloaded providers.
	 */
	public static synchronized Map<String, Provider> getProviders() {
		if(providers == null){
            loadProviders();
        }
        return providers;
	}

	/**
	 * Lookup ignores case and triggers loading on first use through getProviders. Returns null for
	 * an unknown name and also for an element that was skipped during loading, such as one with no
	 * name or an unsupported type.
	 */
	public static Provider getProvider(String name) {
		return getProviders().get(name);
	}

	/**
	 * Resolution order: the provider named by default-provider, then the first value the map's
	 * iterator returns, then null when nothing loaded. Example: providers a and b with no default
	 * attribute give whichever of the two the hashed map yields first, which need not be a even if
	 * a comes first in the file. Every wrapper below calls this once per invocation.
	 */
	public static synchronized Provider getDefaultProvider() {
        if(providers == null){
            loadProviders();
        }
		return defaultProvider != null ? defaultProvider
				: (providers.size() > 0 ? providers.values().iterator().next()
						: null);
	}

	/**
	 * Unlike the other getModel overloads, this one uses the provider named by the caller instead
	 * of the default provider. An unknown provider name returns null and logs nothing, so it
	 * cannot be told apart in the log from a provider that has no such model.
	 */
	public static synchronized Model getModel(String providerName, String name)
			throws SQLException {
        Provider provider = getProvider(providerName);
		return provider != null ? provider.getModel(name) : null;
	}

	/**
	 * 初始化数据库
	 */
	public static void init() {
		// Forces a full reload even if providers are already loaded: the map and the default are
		// rebuilt from the current config, and the earlier Provider instances are no longer
		// reachable through this class.
		loadProviders();
	}

	/**
	 * Runs under the class lock, so getProviders and getDefaultProvider wait until the map is
	 * complete. Each call starts from a new empty map and a null default, so providers from an
	 * earlier load disappear when their element is removed or renamed.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized void loadProviders() {
		providers = new CaseInsensitiveMap<>();
		defaultProvider = null;
		// A missing database node is not treated as an error: the method ends with an empty map
		// and writes no log line, and every wrapper then takes its no-provider branch.
		Node databaseNode = Config.selectSingleNode("/config/database");
		if (databaseNode != null) {
			// 获取默认provider的名称
			String defaultProviderName = ((Element) databaseNode)
					.attributeValue("default-provider");

			// Only the direct provider children of the database node are read, in document order.
			// Each element is handled on its own, so a bad type, a missing class or a missing name
			// drops only that element and the loop goes on.
			List<?> providerNodes = databaseNode.selectNodes("provider");
			for (int i = 0; i < providerNodes.size(); i++) {
				Element providerNode = (Element) providerNodes.get(i);
				// The type attribute picks the implementation by a case-insensitive match on
				// oracle, mysql or sqlserver. Any other value, or no type attribute, leaves
				// provider null, and the element is skipped with no log entry.
				String type = providerNode.attributeValue("type");

				Provider provider = null;
				// Classes are looked up by name at runtime, so a provider class that is absent
				// from the classpath shows up here as ClassNotFoundException. That exception is
				// printed and the element is skipped, and loading Database itself does not fail.
				try {
					if ("oracle".equalsIgnoreCase(type))
						provider = (Provider) ClassUtils
								.createInstance(Class
										.forName("com.calrefen.data.oracle.OracleProvider"));
					else if ("mysql".equalsIgnoreCase(type))
						provider = (Provider) ClassUtils
								.createInstance(Class
										.forName("com.calrefen.data.mysql.MySqlProvider"));
					else if ("sqlserver".equalsIgnoreCase(type))
						provider = (Provider) ClassUtils
								.createInstance(Class
										.forName("com.calrefen.data.sqlserver.SqlServerProvider"));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

				if (provider != null) {
					// 根据配置节点的属性设置提供程序
					List<Attribute> attributes = providerNode.attributes();
					// Every attribute is applied, including type, which is passed to setType as
					// well. Names are matched ignoring case, so Connection-String and
					// connection-string both reach setConnectionString. Any attribute without a
					// dedicated setter goes to setAttribute under its name as written.
					for (Attribute attribute : attributes) {
						String name = attribute.getName();
						String value = attribute.getStringValue();
						if ("name".equalsIgnoreCase(name)) {
							provider.setName(value);
						} else if ("connection-string".equalsIgnoreCase(name)) {
							provider.setConnectionString(value);
						} else if ("prefix".equalsIgnoreCase(name)) {
							provider.setPrefix(value);
						} else if ("debug".equalsIgnoreCase(name)) {
							// Only the text true, in any case, turns debug on; values such as yes
							// or 1 set it to false, not to an error.
							provider.setDebug("true".equalsIgnoreCase(value));
						} else if ("type".equalsIgnoreCase(name)) {
							provider.setType(value);
						} else {
							provider.setAttribute(name, value);
						}
					}
					// The name check comes after all attributes are applied, so an element with no
					// name attribute, or with an empty one, is fully configured and then dropped.
					// The continue also skips default selection, setConfig, model loading and
					// registration for it, so nothing is loaded for that element.
					if (StringUtils.isNullOrEmpty(provider.getName())) {
						Logger.error(("The provider name can't null."));
						continue;
					}
					// 设置默认的提供程序
					if (defaultProviderName != null
							&& !defaultProviderName.isEmpty()) {
						// Names are compared ignoring case. If two elements both match the default
						// name, the later one becomes the default, the same element that the later
						// put leaves in the map.
						if (provider.getName().equalsIgnoreCase(
								defaultProviderName)) {
							defaultProvider = provider;
						}
					}
					// The element reference is stored before models and query packages load, so it
					// is already in place while those loaders run.
					provider.setConfig(providerNode);// 设置数据库配置节点的引用

					// Both loaders share one try block, so an exception from loadModels means
					// loadQueryPackages never runs for this provider. The provider is registered
					// anyway and may end up with models but no queries, or with neither.
					try {
						provider.loadModels();// 初始化所有模型
						provider.loadQueryPackages(); // 初始化所有查询
					} catch (SQLException e) {// 初始化失败时仅打印异常，提供程序仍会被载入
						e.printStackTrace();
					} catch (ModelNotFoundException e) {
						e.printStackTrace();
					}

					// Registration comes last, so only providers that passed the type and name
					// checks reach the map. A second element with the same name, compared ignoring
					// case, overwrites the first.
					providers.put(provider.getName(), provider);
				}
			}
			// Counts registered providers, not elements. Example: three provider elements where
			// one has an unknown type and one has no name produce the message with 1.
			Logger.write(
					LogLevel.Info,
					String.format(
							"Load %d database provider from config file.",
							providers.size()));
		}
	}

	/**
	 * Returns the application path unchanged; this method neither reads nor appends a config file
	 * name.
	 */
	public static String getConfigPath() {
		return Path.getApplicationPath();
	}

	/**
	 * Gets the connection from the default provider. With no provider it logs and returns null
	 * instead of throwing, so callers must check for null before use. This class keeps no
	 * reference to the connection it hands out.
	 */
	public static Connection getConnection() throws SQLException {
		Connection connection;
		Provider provider = getDefaultProvider();
		if (provider == null) {
			connection = null;
			Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
		} else {
			connection = provider.getConnection();
		}
		return connection;
	}

	/**
	 * 获得所有模型名称（从缓存中获取数据）
	 * 
	 * @return 所有模型名称
	 * @throws SQLException
	 */
    public static List<String> getModelNames() throws SQLException {
        // Returns null rather than an empty list when there is no default provider, so a caller
        // that loops over the result must check for null first.
        List<String> names;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            names = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            names = provider.getModelNames();
        }
        return names;
    }

	/**
	 * 获得指定名称的模型
	 * 
	 * @param name
	 *            模型名称
	 * @return 模型定义
	 * @throws SQLException
	 */
    public static synchronized Model getModel(String name)
            throws SQLException {
        // This overload is synchronized on the class, so it also waits while a loadProviders call
        // is running. The other getModel overloads hold the lock only briefly, inside
        // getDefaultProvider.
        Model model;
        Provider provider = getDefaultProvider();
        if (provider != null) {
            model = provider.getModel(name);
        } else {
            model = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        }
        return model;
    }

	/**
	 * 获得指定类的 Model
	 * 
	 * @param modelClass
	 *            模型类
	 * @return 模型定义
	 * @throws SQLException
	 * @throws ModelNotFoundException
	 */
	public static Model getModel(Class<?> modelClass) throws SQLException,
			ModelNotFoundException {
        // Working out which model belongs to the class is left to the provider; besides the
        // no-provider fallback this wrapper adds nothing. Provider exceptions pass through to the
        // caller.
        Model model;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            model = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            model = provider.getModel(modelClass);
        }
        return model;
    }

	/**
	 * 获得指定类的Model
	 * 
	 * @param modelClass
	 *            模型类
	 * @param name
	 *            模型名称
	 * @return 模型定义
	 * @throws SQLException
	 * @throws ModelNotFoundException
	 */
	public static Model getModel(Class<?> modelClass, String name)
			throws SQLException, ModelNotFoundException {
        // Same as the class-only overload, except that an explicit model name goes to the provider
        // together with the class.
        Model model;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            model = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            model = provider.getModel(modelClass, name);
        }
        return model;
    }

	/**
	 * 获得指定类的 Model
	 * 
	 * @param connection
	 *            数据连接
	 * @param modelClass
	 *            模型类
	 * @return 模型定义
	 * @throws SQLException
	 * @throws ModelNotFoundException
	 */
	public static Model getModel(Connection connection, Class<?> modelClass)
			throws SQLException, ModelNotFoundException {
        // The supplied connection goes to the provider untouched; this class neither opens nor
        // closes it, and it does not check the connection for null.
        Model model;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            model = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            model = provider.getModel(connection, modelClass);
        }
        return model;
    }

	/**
	 * 获得指定类的Model
	 * 
	 * @param connection
	 *            数据连接
	 * @param modelClass
	 *            模型类
	 * @param name
	 *            模型名称
	 * @return 模型定义
	 * @throws SQLException
	 * @throws ModelNotFoundException
	 */
	public static Model getModel(Connection connection, Class<?> modelClass,
			String name) throws SQLException, ModelNotFoundException {
        // Combines the caller's connection, class and explicit name in one provider call; on the
        // no-provider path none of the arguments are used.
        Model model;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            model = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            model = provider.getModel(connection, modelClass, name);
        }
        return model;
    }

	/**
	 * 获取指定的Model
	 * 
	 * @param connection
	 *            数据库连接
	 * @param name
	 *            模型名称
	 * @return 模型定义
	 */
    public static Model getModel(Connection connection, String name) {
        // Declares no checked exceptions, which the compiler allows only because the provider's
        // getModel(Connection, String) declares none either.
        Model model;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            model = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            model = provider.getModel(connection, name);
        }
        return model;
    }

    /**
     * Unlike the insert, update, save and delete wrappers, this returns null rather than a failed
     * Result when no provider exists, so callers must check for null before reading the Result.
     */
    public static Result<?> saveModel(Model model) throws SQLException, ModelNotFoundException {
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.saveModel(model);
        }
        return result;
    }

	/**
	 * 按模型查询
	 * 
	 * @param modelName
	 *            模型名称
	 * @param fields
	 *            字段集合
	 * @param wheres
	 *            条件
	 * @param orderby
	 *            排序
	 * @return 实体集合
	 * @throws SQLException
	 *             查询错误
	 * @throws ModelNotFoundException
	 */
    @TestMethod(assertReturnNull = true, parameters = { "Log", "*", "", "LogId desc" })
    public static EntitySet<Entity> selects(String modelName, String fields, String wheres, String orderby) throws SQLException, ModelNotFoundException {
        // Fields, where clause and order clause go to the provider as raw strings. This class does
        // no quoting, splitting or checking, so an empty where string reaches the provider as an
        // empty string.
        EntitySet<Entity> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(modelName, fields, wheres, orderby);
        }
        return entities;
    }

	/**
	 * 按模型分页查询
	 * 
	 * @param modelName
	 *            模型名称
	 * @param fields
	 *            字段集合
	 * @param wheres
	 *            条件
	 * @param orderby
	 *            排序
	 * @param offset
	 *            偏移量
	 * @param limit
	 *            最大行数
	 * @return 实体集合
	 * @throws SQLException
	 *             查询错误
	 * @throws ModelNotFoundException
	 */
    @TestMethod(name = "按模型分页查询", parameters = { "log", "logid", "", "logid desc", "0", "100" })
    public static EntitySet<Entity> selects(String modelName, String fields, String wheres, String orderby, int offset, int limit) throws SQLException, ModelNotFoundException {
        // offset and limit are passed on as given. No range check happens here, so zero, negative
        // or very large values reach the provider unchanged.
        EntitySet<Entity> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(modelName, fields, wheres, orderby, offset, limit);
        }
        return entities;
    }

	/**
	 * 执行查询字符串返回实体集合
	 * 
	 * @param sqlText
	 *            格式化的查询字符串
	 * @param parameters
	 *            参数集合
	 * @return 实体集合
	 * @throws SQLException
     *             执行错误
     * @throws ModelNotFoundException
	 */
    @TestMethod(parameters = "select * from {$prefix}log order by logid desc")
    public static EntitySet<Entity> selects(String sqlText, Object[] parameters) throws SQLException, ModelNotFoundException {
        // sqlText goes to the provider exactly as written, including any prefix token. The
        // parameters array is not inspected or copied here and may be null.
        EntitySet<Entity> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(sqlText, parameters);
        }
        return entities;
    }

	/**
	 * 执行查询字符串返回实体集合
	 *
	 * @param sqlText
	 *            格式化的查询字符串
     * @param offset 行偏移量
     * @param limit 最大行数
	 * @param parameters
	 *            参数集合
	 * @return 实体集合
	 * @throws SQLException
     *             执行错误
     * @throws ModelNotFoundException 模型不存在
	 */
    @TestMethod(parameters = { "select * from {$prefix}log order by logid desc", "0", "100" })
    public static EntitySet<Entity> selects(String sqlText, int offset, int limit, Object[] parameters)
            throws SQLException, ModelNotFoundException {
        // In this overload offset and limit come before parameters; the class-typed raw SQL
        // overload further down puts them before the class argument, so argument order differs
        // between the two.
        EntitySet<Entity> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(sqlText, offset, limit, parameters);
        }
        return entities;
    }

    /**
     * Takes a Query object and typed Parameter array instead of raw text and plain objects;
     * getQuery below is one way this class hands out such a Query.
     */
    public static EntitySet<Entity> selects(Query query, Parameter[] parameters) throws SQLException, ModelNotFoundException {
        EntitySet<Entity> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(query, parameters);
        }
        return entities;
    }

	public static <T> EntitySet<T> selects(String modelName, String wheres,
			String orderBy, Class<T> c) throws SQLException,
			ModelNotFoundException {
        // Puts "*" in as the field list, so this is the five-argument overload with all columns
        // selected; the provider maps the rows to c.
        EntitySet<T> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(modelName, "*", wheres, orderBy, c);
        }
		return entities;
	}

	public static <T> EntitySet<T> selects(String modelName, String fields,
			String wheres, String orderBy, Class<T> c) throws SQLException,
			ModelNotFoundException {
        // Same as the overload above, except that the caller chooses the field list instead of
        // "*".
        EntitySet<T> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(modelName, fields, wheres, orderBy, c);
        }
        return entities;
    }

	public static <T> EntitySet<T> selects(String modelName, String wheres,
			String orderBy, int offset, int limit, Class<T> c)
			throws SQLException, ModelNotFoundException {
        // Paged form that selects all columns by passing "*"; offset and limit go through
        // unchecked.
        EntitySet<T> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(modelName, "*", wheres, orderBy, offset, limit, c);
        }
		return entities;
	}

	public static <T> EntitySet<T> selects(String modelName, String fields,
			String wheres, String orderBy, int offset, int limit, Class<T> c)
			throws SQLException, ModelNotFoundException {
        // Paged, typed select with a caller-chosen field list; every argument goes to the provider
        // in the same order.
        EntitySet<T> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(modelName, fields, wheres, orderBy, offset, limit, c);
        }
        return entities;
    }

    public static <T> EntitySet<T> selects(String sqlText, Class<T> c, Object[] parameters)
            throws SQLException, ModelNotFoundException {
        // The class argument sits between sqlText and parameters, which keeps this overload
        // distinct from selects(String, Object[]) during overload resolution.
        EntitySet<T> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(sqlText, c, parameters);
        }
        return entities;
    }

    /**
     * 执行查询字符串返回实体集合
     *
     * @param sqlText
     *            格式化的查询字符串
     * @param offset 行偏移量
     * @param limit 最大行数
     * @param parameters
     *            参数集合
     * @return 实体集合
     * @throws SQLException
     *             执行错误
     * @throws ModelNotFoundException
     */
    public static <T> EntitySet<T> selects(String sqlText, int offset, int limit, Class<T> c,
                                           Object[] parameters) throws SQLException, ModelNotFoundException {
        // Unlike the untyped paged SQL overload, the class argument comes between limit and
        // parameters here.
        EntitySet<T> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(sqlText, offset, limit, c, parameters);
        }
        return entities;
    }

    public static <T> EntitySet<T> selects(Query query, Class<T> c, Parameter[] parameters) throws SQLException,
            ModelNotFoundException {
        // Typed version of the Query-based select; the Parameter array is passed on as is.
        EntitySet<T> entities;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entities = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entities = provider.selects(query, c, parameters);
        }
        return entities;
    }

	public static Entity select(String modelName, String fields, String wheres, String orderBy)
			throws SQLException, ModelNotFoundException {
        // Returns one Entity rather than a set. Which row is returned when several match, and what
        // comes back when none match, is decided by the provider.
        Entity entity;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entity = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entity = provider.select(modelName, fields, wheres, orderBy);
        }
		return entity;
	}

    public static <T> T select(Class<T> modelClass, String wheres,
                               String orderBy) throws SQLException,
            ModelNotFoundException {
        // No model name is passed; the provider has to resolve the model from modelClass alone.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.select(modelClass, wheres, orderBy);
        }
        return t;
    }

	public static <T> T select(String modelName, String wheres, String orderBy,
			Class<T> c) throws SQLException, ModelNotFoundException {
        // Fills in "*" as the field list before calling the provider's five-argument select.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.select(modelName, "*", wheres, orderBy, c);
        }
		return t;
	}

	public static <T> T select(String modelName, String fields, String wheres,
			String orderBy, Class<T> c) throws SQLException,
			ModelNotFoundException {
        // Same as the overload above, but the caller chooses the fields.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.select(modelName, fields, wheres, orderBy, c);
        }
		return t;
	}

	public static <T> T select(Model model, String wheres, String orderBy,
			Class<T> c) throws SQLException, ModelNotFoundException {
        // Takes a Model the caller already has instead of a name and fills in "*" as the field
        // list.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.select(model, "*", wheres, orderBy, c);
        }
		return t;
	}

	public static <T> T select(Model model, String fields, String wheres,
			String orderBy, Class<T> c) throws SQLException,
			ModelNotFoundException {
        // Model-based single select with a caller-chosen field list.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.select(model, fields, wheres, orderBy, c);
        }
		return t;
	}

	public static Entity select(String sqlText, Object[] parameters)
			throws SQLException, ModelNotFoundException, QueryParseException {
        // Declares QueryParseException, which the Query-based select below does not declare;
        // provider exceptions pass straight through.
        Entity entity;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entity = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entity = provider.select(sqlText, parameters);
        }
		return entity;
	}

    public static Entity select(Query query, Parameter[] parameters) throws SQLException,
            ModelNotFoundException {
        // Query-object form of the single-entity select; a null return can mean either no provider
        // or the provider's own null.
        Entity entity;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            entity = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            entity = provider.select(query, parameters);
        }
        return entity;
    }

	public static <T> T select(String sqlText, Class<T> c, Object[] parameters)
			throws SQLException, ModelNotFoundException, QueryParseException {
        // Typed single select over raw SQL; c is passed to the provider, which builds the T value.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.select(sqlText, c, parameters);
        }
		return t;
	}

    public static <T> T select(Query query, Class<T> c, Parameter[] parameters)
            throws SQLException, ModelNotFoundException {
        // Typed single select for a Query object; no parse exception is declared on this path.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.select(query, c, parameters);
        }
        return t;
    }

    public static Object first(String sqlText, Object[] parameters) throws SQLException, ModelNotFoundException,
            QueryParseException {
        // A null return can mean either no default provider or a null value from the provider;
        // only the log tells the two apart.
        Object result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.first(sqlText, parameters);
        }
        return result;
    }

    public static <T> T first(String sqlText, Class<?> c, Object[] parameters) throws SQLException,
            ModelNotFoundException, QueryParseException {
        // c is typed Class<?>, so T comes from the assignment target at the call site and not from
        // c.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.first(sqlText, c, parameters);
        }
        return t;
    }

    public static <T> T first(Connection connection, String sqlText, Class<?> c, Object[] parameters)
            throws ModelNotFoundException, SQLException, QueryParseException {
        // Connection-scoped form; the connection goes to the provider untouched and this class
        // does not close it.
        T t;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            t = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            t = provider.first(connection, sqlText, c, parameters);
        }
        return t;
    }

    public static Object first(Connection connection, String sqlText, Object[] parameters)
            throws ModelNotFoundException, SQLException, QueryParseException {
        // Untyped, connection-scoped form; it declares the same three exceptions as the typed one.
        Object result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.first(connection, sqlText, parameters);
        }
        return result;
    }

	public static Result<?> insert(String modelName, Map<String, ?> entity)
			throws SQLException, ModelNotFoundException {
        // Write wrappers return a failed Result carrying the provider-not-found message instead of
        // null, so callers can check success on the Result without a null check.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(modelName, entity);
        }
		return result;
	}

	public static Result<?> insert(Connection connection, String modelName,
			Map<String, ?> entity) throws ModelNotFoundException {
        // Declares no SQLException, which the compiler allows only because the provider's
        // connection-based insert declares none either.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(connection, modelName, entity);
        }
		return result;
	}

	public static Result<?> insert(Model model, Map<String, ?> entity)
			throws SQLException, ModelNotFoundException {
        // Model-object form of the map insert; the entity map goes through without being copied or
        // checked here.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(model, entity);
        }
		return result;
	}

    public static <T> Result<T> insert(T t) throws SQLException,
            ModelNotFoundException {
        // No model or name is given, so the provider must work out the target from t alone; the
        // Result keeps t's type.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(t);
        }
        return result;
    }

	public static <T> Result<T> insert(Connection connection, T t)
			throws SQLException, ModelNotFoundException {
        // Connection-scoped object insert; the caller owns the connection, and this class neither
        // commits nor closes it.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(connection, t);
        }
		return result;
	}

	public static <T> Result<?> insert(Connection connection, String modelName,
			T t) throws ModelNotFoundException {
        // Returns Result<?>, whereas insert(String, T) returns Result<T>; the wider type follows
        // the provider's connection overload.
        Result<?> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(connection, modelName, t);
        }
		return result;
	}

	public static <T> Result<T> insert(String modelName, T t)
			throws SQLException, ModelNotFoundException {
        // Names the model explicitly instead of leaving it to be found from the object.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(modelName, t);
        }
		return result;
	}

	public static <T> Result<T> insert(Model model, T t) throws SQLException,
			ModelNotFoundException {
        // Takes a Model the caller already has; on the no-provider path the model is not used.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(model, t);
        }
		return result;
	}

	public static <T> Result<T> insert(Connection connection, Model model, T t)
			throws ModelNotFoundException {
        // Connection, model and object all go through; no checked SQLException is declared.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(connection, model, t);
        }
		return result;
	}

	public static Result<?> insert(Connection connection, Model model,
			Map<String, ?> entity) throws ModelNotFoundException {
        // Map-based insert bound to the caller's connection and model.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.insert(connection, model, entity);
        }
		return result;
	}

	public static Result<?> update(String modelName, Map<String, ?> entity,
			String wheres) throws SQLException, ModelNotFoundException {
        // wheres chooses which rows change and goes through unchanged, so a null or empty
        // condition reaches the provider as is.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(modelName, entity, wheres);
        }
		return result;
	}

	public static Result<?> update(Connection connection, String modelName,
			Map<String, ?> entity, String wheres) throws ModelNotFoundException {
        // Connection-scoped map update; it declares only ModelNotFoundException.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(connection, modelName, entity, wheres);
        }
		return result;
	}

    public static Result<?> update(Model model, Map<String, ?> entity,
                                   String wheres) throws SQLException, ModelNotFoundException {
        // Model-object form of the map update with an explicit condition.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(model, entity, wheres);
        }
        return result;
    }

    public static <T> Result<T> update(T object) throws SQLException,
            ModelNotFoundException {
        // The object alone carries both the values and whatever the provider uses to find the row;
        // no condition string is accepted.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(object);
        }
        return result;
    }

	public static <T> Result<T> update(String modelName, T object)
			throws SQLException, ModelNotFoundException {
        // Names the model explicitly for an object update.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(modelName, object);
        }
        return result;
    }

	public static <T> Result<T> update(Model model, T object)
			throws SQLException, ModelNotFoundException {
        // Object update against a Model the caller supplies.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(model, object);
        }
        return result;
    }

	public static <T> Result<T> update(Connection connection, T object)
			throws SQLException, ModelNotFoundException {
        // Object update on the caller's connection; the connection stays open afterwards as far as
        // this class is concerned.
        Result<T> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(connection, object);
        }
        return result;
    }

	public static <T> Result<?> update(Connection connection, Model model, T object) throws
            ModelNotFoundException {
        // Calls the provider's four-argument update with a null condition, so this behaves like
        // the overload below called with wheres set to null.
        Result<?> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(connection, model, object, null);
        }
        return result;
    }

    public static <T> Result<?> update(Connection connection, Model model, T object,
                                       String wheres) throws ModelNotFoundException {
        // Same provider call as above, with the caller's condition instead of null.
        Result<?> result;

        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.update(connection, model, object, wheres);
        }
        return result;
    }

	public static Result<?> save(String modelName, Map<String, ?> entity)
			throws SQLException, ModelNotFoundException {
        // Choosing between insert and update is left to the provider's save; this wrapper only
        // adds the fallback.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(modelName, entity);
        }
		return result;
	}

	public static Result<?> save(Connection connection, String modelName,
			Map<String, ?> entity) throws SQLException, ModelNotFoundException {
        // Connection-scoped map save; it still declares SQLException, unlike the connection-based
        // insert and update.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(connection, modelName, entity);
        }
		return result;
	}

	public static Result<?> save(Model model, Map<String, ?> entity)
			throws SQLException, ModelNotFoundException {
        // Map save against a Model the caller already has.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(model, entity);
        }
		return result;
	}

	public static Result<?> save(Connection connection, Model model,
			Map<String, ?> entity) throws SQLException, ModelNotFoundException {
        // Map save with both connection and model supplied by the caller.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(connection, model, entity);
        }
		return result;
	}

	public static <T> Result<T> save(Model model, T object) throws SQLException,
			ModelNotFoundException {
        // Object save against a Model the caller supplies; the Result keeps the object's type.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(model, object);
        }
		return result;
	}

	public static <T> Result<T> save(Connection connection, Model model, T object)
			throws SQLException, ModelNotFoundException {
        // Object save on the caller's connection and model.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(connection, model, object);
        }
		return result;
	}

    public static <T> Result<T> save(T object) throws SQLException,
            ModelNotFoundException {
        // Object save with no model or name; the provider works from the object alone.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(object);
        }
        return result;
    }

	public static <T> Result<T> save(Connection connection, T object)
			throws SQLException, ModelNotFoundException {
        // Connection-scoped object save.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.save(connection, object);
        }
        return result;
    }

	public static Result<Integer> delete(String modelName, String wheres)
            throws SQLException, ModelNotFoundException {
        // The Result is typed Integer; on the no-provider path it is a failed Result built from
        // only the flag and the message.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(modelName, wheres);
        }
		return result;
	}

	public static Result<Integer> delete(Connection connection,
                                         String modelName, String wheres) throws ModelNotFoundException {
        // Connection-scoped delete by model name and condition; no SQLException is declared.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(connection, modelName, wheres);
        }
        return result;
    }

    public static Result<Integer> delete(Model model, String wheres) throws SQLException,
            ModelNotFoundException {
        // Delete by Model object and condition string; a null or empty wheres goes to the provider
        // unchanged.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(model, wheres);
        }
        return result;
    }

	public static Result<Integer> delete(Model model, Map<String, ?> entity)
			throws SQLException, ModelNotFoundException {
        // Here the map, not a condition string, picks the rows to delete, and the provider builds
        // the match from it.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(model, entity);
        }
        return result;
    }

    public static <T> Result<Integer> delete(T object) throws SQLException, ModelNotFoundException {
        // Deletes using only the object; the provider works out model and key.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(object);
        }
        return result;
    }

	public static <T> Result<Integer> delete(Model model, T object)
			throws SQLException, ModelNotFoundException {
        // Object delete against a caller-supplied Model.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(model, object);
        }
        return result;
    }

	public static Result<Integer> delete(Connection connection, Model model,
			String wheres) throws ModelNotFoundException {
        // Connection-scoped delete with an explicit condition.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(connection, model, wheres);
        }
        return result;
    }

	public static Result<Integer> delete(Connection connection, Model model,
			Map<String, ?> entity) throws ModelNotFoundException {
        // Calls the provider's four-argument delete with null as the last argument; nothing else
        // is filled in.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(connection, model, entity, null);
        }
        return result;
    }

	public static <T> Result<Integer> delete(Connection connection, Model model, T object) throws
            ModelNotFoundException {
        // Same pattern as the map form above: the object goes through and the fourth provider
        // argument is null.
        Result<Integer> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.delete(connection, model, object, null);
        }
        return result;
    }

	public static boolean exists(String modelName, Map<String, ?> entity)
			throws SQLException, ModelNotFoundException {
        // false covers both "no matching row" and "no default provider"; only the log tells them
        // apart.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(modelName, entity);
        }
		return exists;
	}

	public static <T> boolean exists(String modelName, T object)
			throws SQLException, ModelNotFoundException {
        // Object form of the named-model existence check.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(modelName, object);
        }
        return exists;
    }

	public static boolean exists(Connection connection, String modelName,
			Map<String, ?> entity) throws SQLException, ModelNotFoundException {
        // Connection-scoped map check; the connection is not closed here.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(connection, modelName, entity);
        }
		return exists;
	}

	public static <T> boolean exists(Connection connection, String modelName,
			T object) throws SQLException, ModelNotFoundException {
        // Connection-scoped object check against a named model.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(connection, modelName, object);
        }
		return exists;
	}

	public static boolean exists(Model model,Map<String, ?> entity) throws
            SQLException, ModelNotFoundException {
        // Existence check against a Model the caller already has.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(model, entity);
        }
		return exists;
	}

	public static <T> boolean exists(T object) throws SQLException,
			ModelNotFoundException {
        // Takes only the object; the provider resolves the model.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(object);
        }
		return exists;
	}

	public static <T> boolean exists(Model model, T object) throws SQLException,
			ModelNotFoundException {
        // Object check against a caller-supplied Model.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(model, object);
        }
		return exists;
	}

	public static boolean exists(String sqlText) throws SQLException,
			ModelNotFoundException, QueryParseException {
        // Takes raw SQL with no parameter array, so any values must already be inside sqlText.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(sqlText);
        }
		return exists;
	}

	public static boolean exists(Connection connection, String sqlText)
			throws ModelNotFoundException, SQLException, QueryParseException {
        // Connection-scoped raw SQL check; it declares QueryParseException as well.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(connection, sqlText);
        }
		return exists;
	}

	public static boolean exists(Connection connection, Model model,
			Map<String, ?> entity) throws SQLException, ModelNotFoundException {
        // Map check with caller-supplied connection and model.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(connection, model, entity);
        }
		return exists;
	}

	public static <T> boolean exists(Connection connection, T object)
			throws SQLException, ModelNotFoundException {
        // Connection-scoped object check; the model is left to the provider.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(connection, object);
        }
		return exists;
	}

	public static <T> boolean exists(Connection connection, Model model, T object)
			throws SQLException, ModelNotFoundException {
        // Object check with caller-supplied connection and model.
        boolean exists;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            exists = false;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            exists = provider.exists(connection, model, object);
        }
		return exists;
	}

	public static Query getQuery(String packageName, String queryName)
			throws SQLException {
        // Arguments are package first, then query name, the reverse of the query(queryName,
        // packageName, ...) overloads below.
        Query query;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            query = null;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            query = provider.getQuery(packageName, queryName);
        }
		return query;
	}

	public static Result<?> query(Query query, Parameter[] parameters)
			throws SQLException {
        // Runs a Query object; the failed Result on the no-provider path carries no data.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(query, parameters);
        }
		return result;
	}

	public static Result<?> query(String queryText, Object[] parameters)
			throws SQLException, ModelNotFoundException {
        // Raw text form; parameters go through without being looked at here.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(queryText, parameters);
        }
		return result;
	}

	public static Result<?> query(String queryName, String packageName,
			Parameter[] parameters) throws SQLException {
        // Query name comes first and package second here; swapping them looks up a different query
        // than getQuery would.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(queryName, packageName, parameters);
        }
		return result;
	}

    public static <T> Result<T> query(String queryName, String packageName, Class<T> c,
                                      Parameter[] parameters) throws SQLException {
        // Typed version of the named query; the same name-then-package order applies.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(queryName, packageName, c, parameters);
        }
        return result;
    }

    public static <T> Result<T> query(Query query, Class<T> c, Parameter[] parameters) throws SQLException {
        // Typed result for a Query object.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(query, c, parameters);
        }
        return result;
    }

    @TestMethod(parameters = { "select * from mishu_log order by logid desc",
            "com.calrefen.log.Log", "" })
    public static <T> Result<T> query(String queryText, Class<T> c, Object[] parameters)
            throws SQLException, ModelNotFoundException {
        // Raw SQL mapped to c; the class is passed through without a check.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(queryText, c, parameters);
        }
        return result;
    }

    public static <T> Result<T[]> query(Query query, T[] a, Parameter[] parameters) throws SQLException {
        // a goes to the provider unchanged, and the Result carries a T array.
        Result<T[]> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(query, a, parameters);
        }
		return result;
	}

	public static <T> Result<T[]> query(String queryText, T[] a,
			Object[] parameters) throws SQLException, ModelNotFoundException {
        // Array result for raw SQL text.
        Result<T[]> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(queryText, a, parameters);
        }
        return result;
    }

	public static Result<?> query(Connection connection, Query query,
			Parameter[] parameters) throws QueryParseException, SQLException,
			ProviderNotFoundException {
        // Declares ProviderNotFoundException, but this wrapper returns a failed Result when no
        // provider exists and never throws it itself.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(connection, query, parameters);
        }
		return result;
	}

	public static Result<?> query(Connection connection, String queryText,
			Object[] parameters) throws SQLException, ModelNotFoundException,
			QueryParseException, ProviderNotFoundException {
        // Connection-scoped raw SQL query; the same failed-Result fallback applies.
        Result<?> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(connection, queryText, parameters);
        }
		return result;
	}

	public static <T> Result<T> query(Connection connection, Query query, Class<T> c,
			Parameter[] parameters) throws QueryParseException, SQLException,
			ProviderNotFoundException {
        // Typed Query run on the caller's connection.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(connection, query, c, parameters);
        }
        return result;
    }

	public static <T> Result<T> query(Connection connection, String queryText,
			Class<T> c, Object[] parameters) throws SQLException,
			ModelNotFoundException, QueryParseException,
			ProviderNotFoundException {
        // Typed raw SQL run on the caller's connection.
        Result<T> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(connection, queryText, c, parameters);
        }
		return result;
	}

    public static <T> Result<T[]> query(Connection connection, Query query, T[] a,
                                        Parameter[] parameters) throws QueryParseException, SQLException,
            ProviderNotFoundException {
        // Array-result Query on the caller's connection.
        Result<T[]> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(connection, query, a, parameters);
        }
        return result;
    }

    public static <T> Result<T[]> query(Connection connection, String sqlText, T[] a,
                                        Object[] parameters) throws SQLException, ModelNotFoundException,
            QueryParseException, ProviderNotFoundException {
        // Array-result raw SQL on the caller's connection.
        Result<T[]> result;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            result = new Result<>(false,
                    DEFAULT_PROVIDER_NOT_FOUND);
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            result = provider.query(connection, sqlText, a, parameters);
        }
        return result;
    }

    public static long count(String modelName, String wheres) throws ProviderNotFoundException,
            ModelNotFoundException, SQLException {
        // The only wrapper that throws when no provider exists: it logs the usual message and then
        // raises ProviderNotFoundException with its own text, while the other count overloads
        // return 0.
        long total;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
            throw new ProviderNotFoundException("找不到默认的数据提供程序。");
        } else {
            total = provider.count(modelName, wheres);
        }
        return total;
    }

	public static long count(Connection connection, String modelName,
			String wheres) throws ModelNotFoundException, SQLException {
        long total;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            // Zero here cannot be told apart from a real empty count except through the log.
            total = 0;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            total = provider.count(connection, modelName, wheres);
        }
		return total;
	}

	public static long count(Model model, String wheres) throws SQLException,
			ModelNotFoundException {
        // Model-object count; it falls back to 0 the same way.
        long total;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            total = 0;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            total = provider.count(model, wheres);
        }
		return total;
	}

	public static long count(Connection connection, Model model, String wheres)
			throws SQLException, ModelNotFoundException {
        // Count with caller-supplied connection and model; the connection is not closed here.
        long total;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            total = 0;
            Logger.error(DEFAULT_PROVIDER_NOT_FOUND);
        } else {
            total = provider.count(connection, model, wheres);
        }
		return total;
	}

    public static Where createWhere() {
        // The only wrapper that returns null without logging when no provider exists, so a missing
        // provider shows up only as a null Where.
        Where where;
        Provider provider = getDefaultProvider();
        if (provider == null) {
            where = null;
        } else {
            where = provider.createWhere();
        }
        return where;
    }

    public static void main(String[] args) {

    }
}
