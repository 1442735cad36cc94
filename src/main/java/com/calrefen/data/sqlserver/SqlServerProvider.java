package com.calrefen.data.sqlserver;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.calrefen.Document;
import com.calrefen.DocumentType;
import com.calrefen.Result;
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

public class SqlServerProvider extends Provider {

    private DataSource dataSource = null;
    private Context context = null;
    private ComboPooledDataSource comboPooledDataSource;
    private String databaseName;

    public SqlServerProvider() {
    }

    @Override
    public Connection getConnection() {
        Connection connection = null;
        String type = getConnectionString("type");
        if (type.equalsIgnoreCase("jdbc")) {
            if (comboPooledDataSource == null) {
                comboPooledDataSource = new ComboPooledDataSource();
                try {
                    comboPooledDataSource.setDriverClass("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                    comboPooledDataSource.setJdbcUrl(getConnectionString("url")
                            + (StringUtils.isNullOrEmpty(getDatabaseName()) ? ""
                            : ";databaseName=" + getDatabaseName()));
                    comboPooledDataSource.setUser(getConnectionString("username"));
                    comboPooledDataSource.setPassword(getConnectionString("password"));
                } catch (PropertyVetoException e) {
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
        if (StringUtils.isNullOrEmpty(this.databaseName))
            this.databaseName = getConnectionString("databaseName");
        return databaseName;
    }

    @Override
    public List<String> getModelNames() {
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
        } else
            return null;
    }

    @Override
    public Model getModel(Connection connection, String modelName) {
        return null;
    }

    @Override
    public Result<?> saveModel(Model model) {
        return null;
    }

    @Override
    public EntitySet<Entity> selects(String modelName, String fields, String wheres, String orderby, int offset,
                                     int limit) {
        return null;
    }

    @Override
    public Entity select(String modelName, String fields, String wheres, String orderBy) {
        return null;
    }

    @Override
    public <T> Result<T> insert(Connection connection, Model model, T object) {
        return null;
    }

    @Override
    public Result<Integer> delete(Connection connection, Model model, String wheres) {
        return null;
    }

    @Override
    public <T> boolean exists(Connection connection, Model model, T object) {
        return false;
    }

    @Override
    public long count(Connection connection, Model model, String wheres) {
        return 0;
    }

    @Override
    protected String parseFields(Model model, String fields, Map<String, ForeignKey> joinMap) {
        return null;
    }

    @Override
    protected String formatDate(String dateString) {
        return null;
    }

    @Override
    public EntitySet<Entity> selects(Model model, String fields, String wheres, String orderby, int offset, int limit) {
        return null;
    }

    @Override
    public <T> EntitySet<T> selects(Connection connection, Model model, String fields, String wheres, String orderBy,
                                    int offset, int limit, Class<T> c) {
        return null;
    }

    @Override
    public <T> T select(Connection connection, Model model, String fields, String wheres, String orderBy, Class<T> c) {
        return null;
    }

    @Override
    public <T> Result<T> update(Connection connection, Model model, T object, String wheres) {
        return null;
    }

    @Override
    public <T> Result<Integer> delete(Connection connection, Model model, T entity, String wheres) {
        return null;
    }

    @Override
    public <T> EntitySet<T> selects(Connection connection, Query query, Class<T> c, Parameter[] parameters) {
        return null;
    }

    @Override
    public <T> T select(Connection connection, Query query, Class<T> c, Parameter[] parameters) {
        return null;
    }

    @Override
    public <T> Result<T> query(Connection connection, Query query, Class<T> c, Parameter[] parameters) {
        return null;
    }

    @Override
    public <T> Result<T> query(Connection connection, String queryText, Class<T> c, Object[] parameters) {
        return null;
    }

    @Override
    public <T> EntitySet<T> selects(Connection connection, String sqlText, int offset, int limit, Class<T> c,
                                    Object[] parameters) {
        return null;
    }

    @Override
    public <T> T select(Connection connection, String sqlText, Class<T> c, Object[] parameters) {
        return null;
    }

    @Override
    public Map<String, Model> prepareModels() {
        return null;
    }

    @Override
    public Model getModel(Connection connection, Model model) {
        return null;
    }

    @Override
    public Document getDocument(DocumentType type) {
        return null;
    }

    @Override
    public Where createWhere() {
        return null;
    }

    @Override
    public Map<String, QueryPackage> prepareQueryPackages() throws SQLException {
        return null;
    }

    @Override
    public QueryPackage getQueryPackage(Connection connection, String packageName) {
        return null;
    }

    @Override
    public String getStringValue(Object v) {
        return null;
    }

    @Override
    public String formatFieldName(String table, String name) {
        return null;
    }

    @Override
    public Query createQuery(QueryType type, String name, String text) {
        return null;
    }

}
