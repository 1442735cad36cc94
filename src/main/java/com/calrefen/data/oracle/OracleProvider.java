package com.calrefen.data.oracle;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.calrefen.data.Model;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Provider;
import com.calrefen.data.QueryPackage;
import com.calrefen.data.QueryParseException;
import com.calrefen.utils.StringUtils;

import java.beans.PropertyVetoException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

/**
 * Oracle数据提供程序，支持JDBC连接池和JNDI数据源。
 */
public class OracleProvider extends Provider {
    /**
     * Oracle包前缀 Package-Prefix*/
    private final static String ATTRIBUTE_PACKAGE_PREFIX = "package-prefix";

    /**
     * 序列前缀 Sequence-Prefix*/
    private final static String ATTRIBUTE_SEQUENCE_PREFIX = "sequence-prefix";

    /**
     * 分页查询SQL SELECT * FROM (\n  SELECT \n    ROWNUM as "rownum",\n    RESULT.*\n   FROM (%s)RESULT\n) WHERE "rownum" BETWEEN %d AND %d*/
    private final static String SQL_PAGED_SELECTS = "SELECT * FROM (\n  SELECT \n    ROWNUM as \"rownum\",\n    RESULT.*\n   FROM (%s)RESULT\n) WHERE \"rownum\" BETWEEN %d AND %d";

    /**
     * 查询所有索引 SQL <c>SELECT\n   INDEX_NAME\n  ,INDEX_TYPE\n  ,TABLE_NAME\n  ,UNIQUENESS\nFROM \n  USER_INDEXES\nWHERE\n   TABLE_NAME = UPPER('%s')</c>*/
    private final static String SQL_QUERY_INDEXES = "SELECT\n   INDEX_NAME\n  ,INDEX_TYPE\n  ,TABLE_NAME\n  ,UNIQUENESS\nFROM \n  USER_INDEXES\nWHERE\n   TABLE_NAME = UPPER('%s')";

    /**
     * 查询索引是否存在的SQL SELECT\n   INDEX_NAME\nFROM \n  USER_INDEXES\nWHERE \n  INDEX_NAME = UPPER('%s')*/
    private final static String SQL_QUERY_INDEX_EXISTS = "SELECT\n   INDEX_NAME\nFROM \n  USER_INDEXES\nWHERE \n  INDEX_NAME = UPPER('%s')";

    /**
     * 查询索引或主键的字段的SQL <c>SELECT \n\t USER_IND_COLUMNS.COLUMN_NAME\n\t,USER_IND_COLUMNS.DESCEND AS "ORDER"\n\t,USER_IND_EXPRESSIONS.COLUMN_EXPRESSION AS "EXPRESSION"\nFROM \n\tUSER_IND_COLUMNS\n\tLEFT JOIN USER_IND_EXPRESSIONS ON USER_IND_EXPRESSIONS.INDEX_NAME = USER_IND_COLUMNS.INDEX_NAME AND USER_IND_COLUMNS.COLUMN_POSITION = USER_IND_EXPRESSIONS.COLUMN_POSITION\nWHERE\n\tUSER_IND_COLUMNS.INDEX_NAME = UPPER('%s')</c>*/
    private final static String SQL_QUERY_INDEX_FIELDS = "SELECT \n\t USER_IND_COLUMNS.COLUMN_NAME\n\t,USER_IND_COLUMNS.DESCEND AS \"ORDER\"\n\t,USER_IND_EXPRESSIONS.COLUMN_EXPRESSION AS \"EXPRESSION\"\nFROM \n\tUSER_IND_COLUMNS\n\tLEFT JOIN USER_IND_EXPRESSIONS ON USER_IND_EXPRESSIONS.INDEX_NAME = USER_IND_COLUMNS.INDEX_NAME AND USER_IND_COLUMNS.COLUMN_POSITION = USER_IND_EXPRESSIONS.COLUMN_POSITION\nWHERE\n\tUSER_IND_COLUMNS.INDEX_NAME = UPPER('%s')";

    /**
     * 查询存储过程是否存在的SQL <c> SELECT \n\tOBJECT_NAME \nFROM \n\tDBA_STORED_SETTINGS\nWHERE \n\tOBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n\tAND OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n\tAND OBJECT_NAME = UPPER('%s')</c>*/
    private final static String SQL_QUERY_IS_EXIST = "SELECT \n\tOBJECT_NAME \nFROM \n\tDBA_STORED_SETTINGS\nWHERE \n\tOBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n\tAND OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n\tAND OBJECT_NAME = UPPER('%s')";

    /**
     * 查询包含层级的最大编码的SQL <c>SELECT * FROM (\n\tSELECT * FROM (\n\t\tSELECT \n\t\t\t{parentid} as parentid,\n\t\t\tTO_NUMBER(\n\t\t\t\tCASE INSTR({level_code},'{separator}',-1,1) \n\t\t\t\t\tWHEN 0 THEN {level_code}\n \t\t\t\t\tELSE SUBSTR({level_code},INSTR({level_code},',',-1,1)+1)\n \t\t\t\tend) as MAX_CODE \n\t\tFROM \n\t\t\t{table_name}\n\t\tWHERE\n \t\t\t{level_code} is not null\n\t\t\tand {parentid}='{parent_value}'\t\tORDER BY MAX_CODE DESC\n\t)\n\tWHERE \n\t\tROWNUM = 1\n)C FULL JOIN ( \n\tSELECT {id} AS ID,{level_code} as PARENT_CODE FROM {table_name} WHERE {id}='{parent_value}'\n)P ON C.PARENTID = P.ID</c>*/
    private final static String SQL_QUERY_MAX_LEVEL_BY_SEPARATOR = "SELECT * FROM (\n\tSELECT * FROM (\n\t\tSELECT \n\t\t\t{parentid} as parentid,\n\t\t\tTO_NUMBER(\n\t\t\t\tCASE INSTR({level_code},'{separator}',-1,1) \n\t\t\t\t\tWHEN 0 THEN {level_code}\n \t\t\t\t\tELSE SUBSTR({level_code},INSTR({level_code},',',-1,1)+1)\n \t\t\t\tend) as MAX_CODE \n\t\tFROM \n\t\t\t{table_name}\n\t\tWHERE\n \t\t\t{level_code} is not null\n\t\t\tand {parentid}='{parent_value}'\t\tORDER BY MAX_CODE DESC\n\t)\n\tWHERE \n\t\tROWNUM = 1\n)C FULL JOIN ( \n\tSELECT {id} AS ID,{level_code} as PARENT_CODE FROM {table_name} WHERE {id}='{parent_value}'\n)P ON C.PARENTID = P.ID";

    /**
     * 查询包含层级的最大编码的SQL <c>SELECT * FROM (\n\tSELECT * FROM (\n\t\tSELECT \n\t\t\t {parentid} as PARENTID\n\t\t\t,SUBSTR({level_code},(LENGTH({level_code}) / {level_width} - 1) * {level_width} + 1,LENGTH({level_code})) as MAX_CODE \n\t\tFROM \n\t\t\t{table_name}\n\t\tWHERE\n\t\t\t{level_code} IS NOT NULL\n\t\t\tAND {parentid}='{parent_value}'\n\t\tORDER BY MAX_CODE DESC\n\t)\nWHERE \n\tROWNUM = 1\n)C FULL JOIN (\n\tSELECT {id} AS ID,{level_code} AS PARENT_CODE FROM {table_name} WHERE {id}='{parent_value}'\n)P ON C.PARENTID = P.ID</c>*/
    private final static String SQL_QUERY_MAX_LEVEL_BY_WIDTH = "SELECT * FROM (\n\tSELECT * FROM (\n\t\tSELECT \n\t\t\t {parentid} as PARENTID\n\t\t\t,SUBSTR({level_code},(LENGTH({level_code}) / {level_width} - 1) * {level_width} + 1,LENGTH({level_code})) as MAX_CODE \n\t\tFROM \n\t\t\t{table_name}\n\t\tWHERE\n\t\t\t{level_code} IS NOT NULL\n\t\t\tAND {parentid}='{parent_value}'\n\t\tORDER BY MAX_CODE DESC\n\t)\nWHERE \n\tROWNUM = 1\n)C FULL JOIN (\n\tSELECT {id} AS ID,{level_code} AS PARENT_CODE FROM {table_name} WHERE {id}='{parent_value}'\n)P ON C.PARENTID = P.ID";

    /**
     * 查询存储过程或函数等参数的SQL <c>SELECT \n  ARGUMENT_NAME\n ,DATA_TYPE\n ,DEFAULTED\n ,DEFAULT_VALUE\n ,DATA_LENGTH\n ,DATA_PRECISION\n ,DATA_SCALE\n ,CHAR_USED\n ,IN_OUT\nFROM \n  ALL_ARGUMENTS\nWHERE  \n  OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER')\n  AND PACKAGE_NAME %s \n  AND OBJECT_NAME = UPPER('%s')\nORDER BY SEQUENCE asc</c>*/
    private final static String SQL_QUERY_PARAMETER = "SELECT \n  ARGUMENT_NAME\n ,DATA_TYPE\n ,DEFAULTED\n ,DEFAULT_VALUE\n ,DATA_LENGTH\n ,DATA_PRECISION\n ,DATA_SCALE\n ,CHAR_USED\n ,IN_OUT\nFROM \n  ALL_ARGUMENTS\nWHERE  \n  OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER')\n  AND PACKAGE_NAME %s \n  AND OBJECT_NAME = UPPER('%s')\nORDER BY SEQUENCE asc";

    /**
     * 查询存储过程的SQL <c>SELECT \n\t DBA_PROCEDURES.OBJECT_ID\n\t,DBA_PROCEDURES.OBJECT_NAME\n\t,DBA_PROCEDURES.PROCEDURE_NAME\n\t,DBA_PROCEDURES.OBJECT_TYPE \n\t,USER_OBJECTS.LAST_DDL_TIME \nFROM  \n\tDBA_PROCEDURES \n\tLEFT JOIN USER_OBJECTS ON USER_OBJECTS.OBJECT_ID = DBA_PROCEDURES.OBJECT_ID \nWHERE  \n\tDBA_PROCEDURES.OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n\tAND DBA_PROCEDURES.OBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n\tAND DBA_PROCEDURES.SUBPROGRAM_ID > 0 \n</c>*/
    private final static String SQL_QUERY_PROCEDURE = "SELECT \n\t DBA_PROCEDURES.OBJECT_ID\n\t,DBA_PROCEDURES.OBJECT_NAME\n\t,DBA_PROCEDURES.PROCEDURE_NAME\n\t,DBA_PROCEDURES.OBJECT_TYPE \n\t,USER_OBJECTS.LAST_DDL_TIME \nFROM  \n\tDBA_PROCEDURES \n\tLEFT JOIN USER_OBJECTS ON USER_OBJECTS.OBJECT_ID = DBA_PROCEDURES.OBJECT_ID \nWHERE  \n\tDBA_PROCEDURES.OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n\tAND DBA_PROCEDURES.OBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n\tAND DBA_PROCEDURES.SUBPROGRAM_ID > 0 \n";

    /**
     * 查询序列 SQL <c>select SEQUENCE_NAME from USER_SEQUENCES where UPPER(SEQUENCE_NAME)=UPPER('%s')</c>*/
    private final static String SQL_QUERY_SEQUENCE = "select SEQUENCE_NAME from USER_SEQUENCES where UPPER(SEQUENCE_NAME)=UPPER('%s')";

    /**
     * 查询序列 SQLselect SEQUENCE_NAME from USER_SEQUENCES*/
    private final static String SQL_QUERY_SEQUENCES = "select SEQUENCE_NAME from USER_SEQUENCES";

    /**
     * 查询用户表的SQL <c>SELECT \n   OBJECT_NAME\n  ,LAST_DDL_TIME\n  ,USER_TAB_COMMENTS.COMMENTS\nFROM \n  USER_OBJECTS\n  LEFT JOIN USER_TAB_COMMENTS ON USER_TAB_COMMENTS.TABLE_NAME = USER_OBJECTS.OBJECT_NAME\nWHERE\n UPPER(OBJECT_TYPE) = 'TABLE'\n AND UPPER(USER_TAB_COMMENTS.TABLE_TYPE) = 'TABLE'</c>*/
    private final static String SQL_QUERY_TABLES = "SELECT \n   OBJECT_NAME\n  ,LAST_DDL_TIME\n  ,USER_TAB_COMMENTS.COMMENTS\nFROM \n  USER_OBJECTS\n  LEFT JOIN USER_TAB_COMMENTS ON USER_TAB_COMMENTS.TABLE_NAME = USER_OBJECTS.OBJECT_NAME\nWHERE\n UPPER(OBJECT_TYPE) = 'TABLE'\n AND UPPER(USER_TAB_COMMENTS.TABLE_TYPE) = 'TABLE'";

    /**
     * 查询表名的SQL <c>SELECT TABLE_NAME FROM USER_TABLES WHERE UPPER(TABLE_NAME) = UPPER('%s')</c>*/
    private final static String SQL_QUERY_TABLE_NAME = "SELECT TABLE_NAME FROM USER_TABLES WHERE UPPER(TABLE_NAME) = UPPER('%s')";

    /**
     * 查询表结构的SQL <c>SELECT \n\tUSER_TAB_COLUMNS.COLUMN_NAME,\n\tUSER_TAB_COLUMNS.DATA_TYPE,\n\tUSER_TAB_COLUMNS.DATA_LENGTH,\n\tUSER_TAB_COLUMNS.DATA_PRECISION,\n\tUSER_TAB_COLUMNS.DATA_SCALE,\n\tUSER_TAB_COLUMNS.NULLABLE,\n\tUSER_TAB_COLUMNS.DATA_DEFAULT,\n\tUSER_TAB_COLUMNS.CHAR_USED,\n\tUSER_COL_COMMENTS.COMMENTS\nFROM \n\tUSER_TAB_COLUMNS \n\tLEFT JOIN USER_COL_COMMENTS ON USER_TAB_COLUMNS.TABLE_NAME = USER_COL_COMMENTS.TABLE_NAME \n\tAND USER_COL_COMMENTS.COLUMN_NAME = USER_TAB_COLUMNS.COLUMN_NAME\nWHERE \n\tuser_tab_columns.table_name='%s'\n\tORDER BY USER_TAB_COLUMNS.COLUMN_ID ASC</c>*/
    private final static String SQL_QUERY_TABLE_STRUCTURE = "SELECT \n\tUSER_TAB_COLUMNS.COLUMN_NAME,\n\tUSER_TAB_COLUMNS.DATA_TYPE,\n\tUSER_TAB_COLUMNS.DATA_LENGTH,\n\tUSER_TAB_COLUMNS.DATA_PRECISION,\n\tUSER_TAB_COLUMNS.DATA_SCALE,\n\tUSER_TAB_COLUMNS.NULLABLE,\n\tUSER_TAB_COLUMNS.DATA_DEFAULT,\n\tUSER_TAB_COLUMNS.CHAR_USED,\n\tUSER_COL_COMMENTS.COMMENTS\nFROM \n\tUSER_TAB_COLUMNS \n\tLEFT JOIN USER_COL_COMMENTS ON USER_TAB_COLUMNS.TABLE_NAME = USER_COL_COMMENTS.TABLE_NAME \n\tAND USER_COL_COMMENTS.COLUMN_NAME = USER_TAB_COLUMNS.COLUMN_NAME\nWHERE \n\tuser_tab_columns.table_name='%s'\n\tORDER BY USER_TAB_COLUMNS.COLUMN_ID ASC";

    /**
     * 查询表更新时间的SQL <c>SELECT\n  LAST_DDL_TIME\nFROM \n  USER_OBJECTS\nWHERE \n  UPPER(OBJECT_NAME) = UPPER('%s')\n  AND UPPER(OBJECT_TYPE) = 'TABLE'</c>*/
    private final static String SQL_QUERY_TABLE_UPDATE_TIME = "SELECT\n  LAST_DDL_TIME\nFROM \n  USER_OBJECTS\nWHERE \n  UPPER(OBJECT_NAME) = UPPER('%s')\n  AND UPPER(OBJECT_TYPE) = 'TABLE'";

    /**
     * 查询唯一字段的SQL <c>SELECT  \n\tCOLUMN_NAME  as NAME \nFROM \n\tUSER_CONS_COLUMNS  LEFT JOIN USER_CONSTRAINTS ON USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME  \nWHERE \n\tUPPER(USER_CONSTRAINTS.CONSTRAINT_NAME) = UPPER('%s')</c>*/
    private final static String SQL_QUERY_UNIQUE_FIELDS = "SELECT  \n\tCOLUMN_NAME  as NAME \nFROM \n\tUSER_CONS_COLUMNS  LEFT JOIN USER_CONSTRAINTS ON USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME  \nWHERE \n\tUPPER(USER_CONSTRAINTS.CONSTRAINT_NAME) = UPPER('%s')";

    /**
     * 查询唯一约束的SQL <c>select CONSTRAINT_NAME AS NAME from USER_CONSTRAINTS where upper(table_name) = upper('%S') and CONSTRAINT_TYPE='U'</c>*/
    private final static String SQL_QUERY_UNIQUE_NAMES = "select CONSTRAINT_NAME AS NAME from USER_CONSTRAINTS where upper(table_name) = upper('%S') and CONSTRAINT_TYPE='U'";

    /**
     * 查询USER_CONSTRAINTS的SQL <c>SELECT  \n\tCONSTRAINT_NAME\nFROM\n\tUSER_CONSTRAINTS\nWHERE \n  CONSTRAINT_TYPE = '%s'\n  AND upper(CONSTRAINT_NAME) = upper('%s')</c>*/
    private final static String SQL_QUERY_USER_CONSTRAINTS = "SELECT  \n\tCONSTRAINT_NAME\nFROM\n\tUSER_CONSTRAINTS\nWHERE \n  CONSTRAINT_TYPE = '%s'\n  AND upper(CONSTRAINT_NAME) = upper('%s')";

    /**
     * 查询USER_CONSTRAINTS_COLUMNS的SQL <c>SELECT \n  USER_CONS_COLUMNS.* \nFROM\n   USER_CONS_COLUMNS,\n   USER_CONSTRAINTS\nWHERE\n   USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME\n   AND USER_CONSTRAINTS.CONSTRAINT_TYPE = '%s'\n   AND USER_CONSTRAINTS.TABLE_NAME = UPPER('%s')\n  AND USER_CONS_COLUMNS.COLUMN_NAME = UPPER('%s')</c>*/
    private final static String SQL_QUERY_USER_CONSTRAINTS_COLUMNS = "SELECT \n  USER_CONS_COLUMNS.* \nFROM\n   USER_CONS_COLUMNS,\n   USER_CONSTRAINTS\nWHERE\n   USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME\n   AND USER_CONSTRAINTS.CONSTRAINT_TYPE = '%s'\n   AND USER_CONSTRAINTS.TABLE_NAME = UPPER('%s')\n  AND USER_CONS_COLUMNS.COLUMN_NAME = UPPER('%s')";

    /**
     * 匹配是否为oracle函数的正则表达式对象*/
    private final static java.util.regex.Pattern PATTERN_ORACLE_FUNCTION = java.util.regex.Pattern.compile("(bitand|nvl|empty_blob|ascii|chr|concat|initcap|instr|length|lower|upper|lpad|ltrim|substr|replace|abs|acos|asin|atan|ceil|cos|floor|exp|cosh|ln|log|mod|power|round|sign|sin|sqrt|tan|tanh|trunc|to_char|last_day|months_between|next_day)\\(((?!\\)).)*\\)", java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.MULTILINE);

    /**
     * 匹配是否为oracle注释的正则表达式对象*/
    private final static java.util.regex.Pattern PATTERN_ORACLE_HINT = java.util.regex.Pattern.compile("\\/\\*\\+((?!\\*\\/)(.|\r|\n))+\\*\\/", java.util.regex.Pattern.MULTILINE);

    /**
     * 匹配是否为表达式的正则表达式对象*/
    private final static java.util.regex.Pattern PATTERN_OPERATOR = java.util.regex.Pattern.compile("^((?<!').)+[+\\-*/]((?!').)+$", java.util.regex.Pattern.MULTILINE);

    /**
     * 匹配是否为newid的正则表达式对象*/
    private final static java.util.regex.Pattern PATTERN_NEWID = java.util.regex.Pattern.compile("(['\"]?)(sys_guid|newid)\\(\\)\\1", java.util.regex.Pattern.CASE_INSENSITIVE);

    /**
     * 匹配是否为存储过程的正则表达式对象*/
    private final static java.util.regex.Pattern PATTERN_PROCEDURE_CALL = java.util.regex.Pattern.compile("^\\s*\\{CALL((?!\\}).|\r|\n)+\\}\\s*$", java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.MULTILINE);

    /**
     * 匹配是否为存储过程参数的正则表达式对象*/
    private final static java.util.regex.Pattern PATTERN_PROCEDURE_PARAMETER = java.util.regex.Pattern.compile("\\(\\s*\\?\\s*(\\,\\s*\\?\\s*)*\\)\\s*$", java.util.regex.Pattern.MULTILINE);

    /**
     * 本机地址、主机名及操作系统信息*/
    private static String USER = "";

    static {
        try {
            InetAddress address = java.net.InetAddress.getLocalHost();
            USER = String.format("%s,%s", address.getHostAddress().toString(), address.getHostName().toString());
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
        java.util.Properties props = System.getProperties(); //系统属性
        USER = USER + String.format("%s%s %s", (!StringUtils.isNullOrEmpty(USER) ? "," : ""), props.getProperty("os.name"), props.getProperty("os.version"));
    }

    /**
     * JDBC连接池*/
    private ComboPooledDataSource comboPooledDataSource;

    private Map<String, QueryPackage> preparedQueryPackages;

    private List<String> sequenceNames;

    /**
     * 序列前缀*/
    private String sequencePrefix;
    private String getSequencePrefix(){
        if(StringUtils.isNullOrEmpty(sequencePrefix)){
            sequencePrefix = getAttribute(ATTRIBUTE_SEQUENCE_PREFIX);
        }
        return sequencePrefix;
    }

    /**
     * Oracle的包名前缀*/
    private String packagePrefix;
    private String getPackagePrefix(){
        if(StringUtils.isNullOrEmpty(packagePrefix)){
            packagePrefix = getAttribute(ATTRIBUTE_PACKAGE_PREFIX);
        }
        return StringUtils.isNullOrEmpty(packagePrefix) ? "PKG_" : packagePrefix;
    }

    private Context context = null;
    private DataSource dataSource = null;        //数据库连接
    /**
     * 获取当前提供者的数据库连接
     *
     * @return java.sql.Connection 当前提供者是用于数据库访问的连接对象。
     */
   @Override
   public Connection getConnection() throws SQLException {
        Connection connection = null;
        String type = getConnectionString("type");
        if(type.equalsIgnoreCase("jdbc")){
            if(comboPooledDataSource == null){
                comboPooledDataSource = new ComboPooledDataSource();
                comboPooledDataSource.setCheckoutTimeout(10000);
                comboPooledDataSource.setMaxStatements(0);
                try {
                    comboPooledDataSource.setDriverClass("oracle.jdbc.OracleDriver");
                    comboPooledDataSource.setJdbcUrl(getConnectionString("url"));
                    comboPooledDataSource.setUser(getConnectionString("username"));
                    comboPooledDataSource.setPassword(getConnectionString("password"));
                } catch (PropertyVetoException e) {
                    e.printStackTrace();
                }
            }
            connection = comboPooledDataSource.getConnection();
        }
        else if(type.equalsIgnoreCase("jndi")){
            Hashtable<String, String> HashTable = new Hashtable<String, String>();
            HashTable.put(Context.INITIAL_CONTEXT_FACTORY, this.getConnectionString("factory"));
            HashTable.put(Context.PROVIDER_URL, this.getConnectionString("url"));
            if(context == null){
                try {
                    context = new InitialContext(HashTable);
                } catch (NamingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if(context != null && dataSource == null){
                try {
                    dataSource = (DataSource) context.lookup(getConnectionString("name"));
                } catch (NamingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if(dataSource != null){
                connection = dataSource.getConnection();
            }
        }
        return connection;
    }

    private Map<String,Pattern> patternPrefixs;
    public Pattern getPatternPrefix(String prefix){
        if(patternPrefixs == null){
            patternPrefixs = new CaseInsensitiveMap<String, Pattern>();
        }
        if(!StringUtils.isNullOrEmpty(prefix) && !patternPrefixs.containsKey(prefix)){
            patternPrefixs.put(prefix, Pattern.compile("^" + prefix,Pattern.CASE_INSENSITIVE));
        }
        return patternPrefixs.get(prefix);
    }

    private Map<String,String> tableNames;
    /**
     * 获取对象名称数据
     */
    @Override
    public List<String> getModelNames() throws SQLException {
        Connection connection = this.getConnection();
        if (connection == null){
            return null;
        }

        String sqlText = "SELECT TABLE_NAME FROM USER_TABLES";
        PreparedStatement selectStatement = null;
        try {
            selectStatement = connection.prepareStatement(sqlText);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        if(tableNames == null){
            tableNames = new CaseInsensitiveMap<>();
        }

        List<String> names = null;
        if(selectStatement != null) {
            names = new ArrayList<>();
            ResultSet rs = null;
            try
            {
                rs = selectStatement.executeQuery();
                while (rs.next()){
                    String tableName = rs.getString("TABLE_NAME");
                    String modelName = getModelName(tableName);
                    names.add(modelName);
                    tableNames.put(tableName,tableName);
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            finally {
                try { if(rs != null)rs.close(); } catch (SQLException ex) { ex.printStackTrace(); }
                try { selectStatement.close(); } catch (SQLException ex) { ex.printStackTrace(); }
                try { connection.close(); } catch (SQLException ex) { ex.printStackTrace(); }
            }
        }
        return names;
    }


    private Map<String,Model> preparedModels;
    /**
     * 准备并获取模型对象
     */
    @Override
    public Map<String,Model> prepareModels() throws SQLException {
        Connection connection = this.getConnection();
        if (connection == null){
            return null;
        }
        String sqlText = SQL_QUERY_TABLES.replaceAll("\\{prefix\\}",getPrefix());
        PreparedStatement selectStatement = null;
        try {
            selectStatement = connection.prepareStatement(sqlText);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        preparedModels = new CaseInsensitiveMap<>();
        if(tableNames == null){
            tableNames = new CaseInsensitiveMap<>();
        }

        ResultSet rs = null;
        try
        {
            rs = selectStatement.executeQuery();
            while (rs.next()){
                String tableName = rs.getString("OBJECT_NAME");
                String comments = rs.getString("COMMENTS"); //得到数据表的注释
                java.sql.Timestamp updateTime = rs.getTimestamp("LAST_DDL_TIME");
                Model dataObject = createModel(rs.getString("OBJECT_NAME"),comments,updateTime); //实例化对象
                preparedModels.put(dataObject.getName(),dataObject);
                tableNames.put(tableName,tableName);
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            try { if(rs != null)rs.close(); } catch (SQLException ex) { ex.printStackTrace(); }
            try { if(selectStatement != null)selectStatement.close(); } catch (SQLException ex) { ex.printStackTrace(); }
            try { connection.close(); } catch (SQLException ex) { ex.printStackTrace(); }
        }
        return preparedModels;
    }

    private String schemaName;
    public String getSchemaName(){
        if(StringUtils.isNullOrEmpty(schemaName)){
            try {
                schemaName = (String) first("SELECT SYS_CONTEXT('USERENV','CURRENT_SCHEMA') FROM DUAL",String.class,null);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ModelNotFoundException e) {
                e.printStackTrace();
            } catch (QueryParseException e) {
                e.printStackTrace();
            }
        }
        return schemaName;
    }

}
