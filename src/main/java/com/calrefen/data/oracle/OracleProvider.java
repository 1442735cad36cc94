/*
 * Implements the Oracle data provider. It gets connections from a lazily built c3p0 pool or a JNDI
 * data source, and reads table, column, key, index and stored-procedure metadata from the Oracle
 * dictionary views into Model and QueryPackage objects. It writes model changes back as DDL and
 * runs CRUD statements and ad hoc queries. Models and query packages are first listed cheaply by
 * prepareModels and prepareQueryPackages, then loaded in full on demand through getModel and
 * getQueryPackage and kept in the getModels() map. Select text is assembled from parseFields,
 * parseWhere and parseOrderBy, which share one join map, and is then paged by a ROWNUM wrapper.
 * The caches (tableNames, sequenceNames, preparedModels, preparedQueryPackages, prefix patterns)
 * are instance fields mutated without locking; only getModel(Connection,String) is synchronized.
 */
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
import java.util.Objects;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import com.calrefen.Document;
import com.calrefen.DocumentType;
import com.calrefen.KeyValuePair;
import com.calrefen.Result;
import com.calrefen.data.DataType;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.Field;
import com.calrefen.data.ForeignField;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Index;
import com.calrefen.data.IndexField;
import com.calrefen.data.Parameter;
import com.calrefen.data.PrimaryKey;
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.data.Query;
import com.calrefen.data.QueryParser;
import com.calrefen.data.QueryType;
import com.calrefen.data.UniqueKey;
import com.calrefen.data.Unit;
import com.calrefen.data.Where;
import com.calrefen.excel.Excel;
import com.calrefen.javascript.Javascript;
import com.calrefen.javascript.Json;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.DateUtils;
import java.lang.reflect.Array;
import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;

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
    private final static java.util.regex.Pattern PATTERN_OPERATOR = java.util.regex.Pattern.compile("^(\\{[\\w.]+\\}|[\\d.\\s()])+[+\\-*/](\\{[\\w.]+\\}|[\\d.\\s()+\\-*/])+$", java.util.regex.Pattern.MULTILINE);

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
        // Builds USER once per class load as "hostAddress,hostName,os.name os.version". saveModel
        // stores this value in the model's "creater" or "modifier" attribute, so a table comment
        // records which machine created or last changed it.
        try {
            InetAddress address = java.net.InetAddress.getLocalHost();
            USER = String.format("%s,%s", address.getHostAddress().toString(), address.getHostName().toString());
        } catch (UnknownHostException ex) {
            // If the local host cannot be resolved, USER stays empty, and the separator logic
            // below then records only the operating-system part.
            ex.printStackTrace();
        }
        java.util.Properties props = System.getProperties(); //系统属性
        // A comma is put in front of the OS text only when host information was captured. A
        // resolved host gives "addr,name,OS ver"; an unresolved one gives just "OS ver".
        USER = USER + String.format("%s%s %s", (!StringUtils.isNullOrEmpty(USER) ? "," : ""), props.getProperty("os.name"), props.getProperty("os.version"));
    }

    /**
     * JDBC连接池*/
    private ComboPooledDataSource comboPooledDataSource;

    /**
     * Maps PascalCase package names to QueryPackage stubs, without regard to case.
     * prepareQueryPackages rebuilds it and getQueryPackage extends it. createPreparedQuery writes
     * into it without a null check, so one of those two must run first.
     */
    private Map<String, QueryPackage> preparedQueryPackages;

    /**
     * Cache of USER_SEQUENCES names, filled on the first getSequenceName call and then only
     * appended to. It is case-sensitive as a list, but lookups compare with equalsIgnoreCase.
     */
    private List<String> sequenceNames;

    /**
     * 序列前缀*/
    private String sequencePrefix;
    /**
     * Reads the "sequence-prefix" attribute lazily. An empty or missing attribute is looked up
     * again on every call, because only a non-empty value stops the re-read. Callers treat an
     * empty result as "no prefix".
     */
    private String getSequencePrefix(){
        if(StringUtils.isNullOrEmpty(sequencePrefix)){
            sequencePrefix = getAttribute(ATTRIBUTE_SEQUENCE_PREFIX);
        }
        return sequencePrefix;
    }

    /**
     * Oracle的包名前缀*/
    private String packagePrefix;
    /**
     * Returns the "package-prefix" attribute, or "PKG_" when it is unset. The fallback is not
     * stored in the field, so an unset attribute is re-read on each call.
     */
    private String getPackagePrefix(){
        if(StringUtils.isNullOrEmpty(packagePrefix)){
            packagePrefix = getAttribute(ATTRIBUTE_PACKAGE_PREFIX);
        }
        return StringUtils.isNullOrEmpty(packagePrefix) ? "PKG_" : packagePrefix;
    }

    /**
     * JNDI state, created on the first successful lookup and reused after that. A failed lookup
     * leaves the field null, so the next getConnection call tries again.
     */
    private Context context = null;
    private DataSource dataSource = null;        //数据库连接
    /**
     * 获取当前提供者的数据库连接
     *
     * @return java.sql.Connection 当前提供者是用于数据库访问的连接对象。
     */
   @Override
   public Connection getConnection() throws SQLException {
        // The connection string's "type" entry selects the source, "jdbc" or "jndi", compared
        // without regard to case. The entry must be present. Any other type returns a null
        // connection, and every caller in this class checks for null before use.
        Connection connection = null;
        String type = getConnectionString("type");
        if(type.equalsIgnoreCase("jdbc")){
            // The pool is built once per provider from the url, username and password entries.
            // Later changes to those entries do not reach the pool that already exists.
            if(comboPooledDataSource == null){
                comboPooledDataSource = new ComboPooledDataSource();
                // getConnection waits at most 10000 ms for a free pooled connection before c3p0
                // throws SQLException. MaxStatements 0 turns off c3p0's statement cache.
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
            // Each call hands out a pooled connection. Callers close it to return it to the pool,
            // which is why the methods here that open connections close them in finally blocks.
            connection = comboPooledDataSource.getConnection();
        }
        else if(type.equalsIgnoreCase("jndi")){
            // The environment for InitialContext is built from the "factory" and "url" entries on
            // every call. It only matters when the context has not been created yet.
            Hashtable<String, String> HashTable = new Hashtable<String, String>();
            HashTable.put(Context.INITIAL_CONTEXT_FACTORY, this.getConnectionString("factory"));
            HashTable.put(Context.PROVIDER_URL, this.getConnectionString("url"));
            if(context == null){
                try {
                    context = new InitialContext(HashTable);
                } catch (NamingException e) {
                    e.printStackTrace();
                    // Naming failures return null instead of throwing, so callers see the same
                    // null as for an unknown connection type.
                    return null;
                }
            }
            if(context != null && dataSource == null){
                try {
                    // The data source is looked up under the connection string's "name" entry and
                    // cached for later calls.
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
    /**
     * Returns a cached, case-insensitive "^prefix" pattern used to strip a table or package
     * prefix. For example, prefix "T_" matches the start of "t_user". The prefix is put into the
     * regex as is, so regex characters in it act as regex. For a null or empty prefix nothing is
     * compiled, and the lookup returns null.
     */
    public Pattern getPatternPrefix(String prefix){
        if(patternPrefixs == null){
            patternPrefixs = new CaseInsensitiveMap<String, Pattern>();
        }
        if(!StringUtils.isNullOrEmpty(prefix) && !patternPrefixs.containsKey(prefix)){
            patternPrefixs.put(prefix, Pattern.compile("^" + prefix,Pattern.CASE_INSENSITIVE));
        }
        return patternPrefixs.get(prefix);
    }

    /**
     * Table names seen so far, stored as key and value in a case-insensitive map. isTableExist
     * checks it first to skip a dictionary query. Absent names are never recorded here.
     */
    private Map<String,String> tableNames;
    /**
     * 获取对象名称数据
     */
    @Override
    public List<String> getModelNames() throws SQLException {
        // Lists the model names of all tables in the current user's schema. It returns null when
        // no connection is available or the statement cannot be prepared, and an empty list when
        // the schema has no tables.
        Connection connection = this.getConnection();
        if (connection == null){
            return null;
        }

        // No prefix filter is applied in SQL. Every table is listed, and getModelName only strips
        // the prefix where it matches; with prefix "T_", T_SYS_USER becomes the PascalCase form of
        // SYS_USER.
        String sqlText = "SELECT TABLE_NAME FROM USER_TABLES";
        PreparedStatement selectStatement = null;
        try {
            selectStatement = connection.prepareStatement(sqlText);
        } catch (SQLException e1) {
            e1.printStackTrace();
            // When preparing fails, the connection is closed here. Because selectStatement stays
            // null, the method then returns null.
            try { connection.close(); } catch (SQLException ex) { ex.printStackTrace(); }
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
                    // Every listed table is also recorded in tableNames, so a later isTableExist
                    // call for it needs no query.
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
        // Lists the user tables as shallow models that have a name, table name, prefix,
        // description or JSON attributes, and update time, but no fields. The full column and key
        // load happens later in getModel(Connection, Model). The connection is opened and closed
        // inside this method.
        Connection connection = this.getConnection();
        if (connection == null){
            return null;
        }
        // The text is SQL_QUERY_TABLES. It joins USER_OBJECTS to USER_TAB_COMMENTS so that each
        // table comes back with its LAST_DDL_TIME and its comment in one row.
        String sqlText = SQL_QUERY_TABLES.replaceAll("\\{prefix\\}",getPrefix());
        PreparedStatement selectStatement = null;
        try {
            selectStatement = connection.prepareStatement(sqlText);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        // preparedModels is replaced on every call, so stubs for tables dropped since the last
        // call disappear. tableNames is only ever added to.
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
                // The comment is passed on raw. createModel decides whether it is a JSON object of
                // model properties written by saveModel, or a plain description.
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
        // Returns the new stub map. getModel(Connection, String) also looks up single models in
        // this map.
        return preparedModels;
    }

    private String schemaName;
    /**
     * Returns the schema from SYS_CONTEXT('USERENV','CURRENT_SCHEMA') and caches it once it is
     * non-empty. Errors are only printed, so a failure returns null and is retried on the next
     * call. getModel uses the value as the schema pattern for DatabaseMetaData key lookups.
     */
    public String getSchemaName(){
        if(StringUtils.isNullOrEmpty(schemaName)){
            try {
                schemaName = first("SELECT SYS_CONTEXT('USERENV','CURRENT_SCHEMA') FROM DUAL",String.class,null);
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




    /**
     * Turns one dictionary row into a shallow Model. The provider prefix is stripped if it
     * matches, and the rest is PascalCased to form the model name. The prefix is recorded only
     * when it actually matched, so saveModel can rebuild the same table name. The table name is
     * kept exactly as Oracle reports it.
     */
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

        // A trimmed comment that parses as a JSON object is applied to the model with
        // JSObject.set. This reads back the description, updateTime, type, prefix, entityType and
        // attributes that saveModel serializes into COMMENT ON TABLE. Any other text becomes the
        // plain description.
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
            // The update time only moves forward. If the model already carries a later time, for
            // example one restored from the JSON comment, an older LAST_DDL_TIME does not replace
            // it. This relies on model.getUpdateTime() never being null.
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
            // A model already in getModels() is returned as it is, with no reload from the
            // database. Dictionary changes made since then are not seen here.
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
                    // getTableName maps the model name back to the prefixed, upper-case underscore
                    // form, for example "OrderItem" with prefix "T_" to T_ORDER_ITEM. The query
                    // also compares in upper case on both sides.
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
                    // Only the first matching row is used; the break stops at one model even if
                    // the query returned more.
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
            // Loads the fields and keys into the stub. When no stub was found, subModel is null,
            // and getModel(Connection, Model) returns null, which becomes the result.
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
                // getFieldType maps a NUMBER with scale > 0 to Float and any other NUMBER to
                // Integer. DATE maps to Date, BLOB to Binary, and every other type, including
                // CLOB, to String. For example, NUMBER(10,2) becomes Float with scale 2.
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
                    // A CLOB keeps length 0. Only bounded string columns take DATA_LENGTH.
                    if (!"CLOB".equalsIgnoreCase(dataType)) {
                        field.setLength(result.getInt("data_length"));
                    }
                }
                //nullable
                field.setNullable(result.getString("nullable").equalsIgnoreCase("y"));
                //default

                String defaultValue = result.getString("data_default");
                // DATA_DEFAULT is stored as text and often has trailing whitespace. It is trimmed,
                // and a default written literally as "null" is treated as no default at all.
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

                // A JSON-object column comment is read onto the field with Json.fromJson. This
                // returns the alias, description, encryption, enumItems and isAutoIncrement values
                // that getFieldSql writes with COMMENT ON COLUMN. Any other text is the
                // description.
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
                // Fields are added in COLUMN_ID order because of the ORDER BY, so field positions
                // follow the table's column order.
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
            // The JDBC metadata API is used for keys because it reports foreign keys in both
            // directions with their rule codes. If it is unavailable, key loading is skipped and
            // unique keys and indexes are still read.
            dbMeta = connection.getMetaData();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        if (dbMeta != null) {
            try {
                // One row comes back per key column, so a composite primary key arrives as several
                // rows with the same PK_NAME. addPrimaryKey receives each column under that name.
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
                // Exported keys are foreign keys in other tables that point at this table. Table
                // names are converted to model names, so the relation is expressed between models.
                // The update and delete rules are the JDBC DatabaseMetaData short codes.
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
                // Imported keys are this table's own foreign keys to other tables. Together with
                // the exported keys, the model knows both sides of every relation that involves
                // it.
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
        // Unique constraints come from USER_CONSTRAINTS with type 'U'. Each constraint's columns
        // are fetched with one more query per constraint. getUniqueNames returns null on error,
        // which skips this stage.
        if (uniqueNames != null && uniqueNames.size() > 0) {
            for (String uniqueName : uniqueNames) {
                List<String> uniqueFields = getUniqueFields(connection, uniqueName);
                // A constraint that returned no columns, or whose column query failed, is not
                // added.
                if (uniqueFields == null || uniqueFields.size() == 0) {
                    continue;
                }
                UniqueKey uk = new UniqueKey();
                uk.setName(uniqueName);
                for (String fieldName : uniqueFields) {
                    // getUniqueFields has already converted the column names with getModelName, so
                    // this lookup goes by the converted name.
                    Field field = model.getField(fieldName);
                    uk.addField(field);
                }
                model.addUniqueKey(uk);
            }
        }

        // Indexes are read last so getIndexFields can link index columns to fields that already
        // exist. The model is then registered and saved, even if an earlier stage failed.
        getIndexes(connection, model);
        getModels().put(model.getName(), model);
        model.save();
        return model;
    }

    /**
     * Lists every index on the model's table from USER_INDEXES, including any that back primary or
     * unique constraints, with type and uniqueness. It then loads each index's columns. Errors are
     * only logged at debug level, so a failure leaves the model with fewer or no indexes.
     */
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
                // UNIQUENESS holds "UNIQUE" or "NONUNIQUE". Only the first one, compared without
                // regard to case, marks the index unique.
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
        // The columns are loaded after the index result set is closed, one query per index, so no
        // two cursors are open on the connection at the same time.
        for (Index index : model.getIndexes()) {
            getIndexFields(connection, index);
        }
    }

    /**
     * Reads an index's columns in dictionary order. DESCEND supplies the sort order. The LEFT JOIN
     * on index name and column position fills EXPRESSION only for expression columns, and
     * saveModel writes the expression instead of the name when it recreates the index.
     */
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
                    // The field link is made only when the index belongs to a model. It stays null
                    // when the column name matches no field, as for expression columns.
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
		// The model's own prefix takes precedence over the provider prefix. The name is prefix +
		// toUnderScoreCase(name) in upper case, for example prefix "T_" and "SysUser" give
		// T_SYS_USER when the underscore form is SYS_USER.
		String tbPrefix = StringUtils.isNullOrEmpty(model.getPrefix()) ? getPrefix() : model.getPrefix();

		tbName = String.format("%s%s", StringUtils.isNullOrEmpty(tbPrefix) ? "" : tbPrefix, StringUtils.toUnderScoreCase(model.getName()));
		tbName = tbName.toUpperCase();

		boolean isNewTable = false;
		boolean isModify = false;
		// For a new table, each field's column clause goes into one CREATE TABLE statement. The
		// sequence and column-comment statements that getFieldSql produces go into executeSqls.
		// Because the CREATE is added to the batch first, those statements run after the table
		// exists.
		if (!isTableExist(tbName)) {
			isModify = isNewTable = true;
			sb.append(String.format("CREATE TABLE \"%s\"\n", tbName));
			sb.append("(\n");
			for (int i = 0; i < model.getFields().size(); i++) {
				Field _field = model.getFields().get(i);

				// 创建表
				sb.append(getFieldSql(tbName, _field, executeSqls));

				// A comma goes after every column except the last. Each column sits on its own
				// line inside the parentheses.
				if (i < model.getFields().size() - 1)
					sb.append(",");
				sb.append("\n");

			}
			sb.append(")\n");
			// The creating machine's identity is stored as an attribute. The attributes are
			// serialized into the table comment further down.
			model.setAttribute("creater", USER);
		} else {
			// For an existing table, the loaded model is compared with the given one. Columns
			// change only when the given model's updateTime is later than the stored one's. A
			// field counts as present when either its name or its alias matches the other model.
			Model orginModel = getModel(model.getName());
			// 比对原有字段和新字段
			if (orginModel != null && orginModel.getUpdateTime().getTime() < model.getUpdateTime().getTime()) {
				// 查找原有字段需要删除的字段
				for (Field orgf : orginModel.getFields()) {
					if (model.getField(orgf.getName()) != null)
						continue;
					if (model.getField(orgf.getAlias()) != null)
						continue;

					// The constraints on a removed column are dropped before the column itself, so
					// they are gone by the time DROP COLUMN runs.
					PrimaryKey droppedPk = orgf.getPrimaryKey();
					if (droppedPk != null)
						executeSqls.add(String.format("ALTER TABLE \"%s\" DROP CONSTRAINT %s", tbName, droppedPk.getName()));
					ForeignKey droppedFk = orgf.getForeignKey();
					if (droppedFk != null)
						executeSqls.add(String.format("ALTER TABLE \"%s\" DROP CONSTRAINT %s", tbName, droppedFk.getFkName()));

					// The column name used is the alias when there is one, else the name, passed
					// through formatFieldName. This is the same rule getFieldSql used when it
					// created the column.
					String name = formatFieldName(StringUtils.isNullOrEmpty(orgf.getAlias()) ? orgf.getName() : orgf.getAlias());
					executeSqls.add(String.format("ALTER TABLE \"%s\"  DROP COLUMN \"%s\"", tbName, name));
				}

				// The comment and sequence statements for added columns are gathered separately
				// and appended after all ADD statements, so every COMMENT ON COLUMN refers to a
				// column that already exists.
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

			// Any pending statement counts as a modification and records the modifier. This is
			// what triggers the comment, key and index stage below.
			if (executeSqls.size() > 0) {
				model.setAttribute("modifier", USER);
				isModify = true;
			}
		}

		// Even without column changes, the model counts as modified when its updateTime is later
		// than the table's LAST_DDL_TIME. That way the comment, key and index definitions are
		// re-synced after edits that were only made to metadata.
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
			// The table comment is a JSON subset of the model: description and updateTime always,
			// and type, prefix, entityType and attributes only when they matter. For example,
			// prefix is written only when it differs from the provider's. createModel reads it
			// back. Single quotes are doubled for the SQL literal.
			Json json = new Json();
			json.setSerializeNulls(false);
			json.setUnicodeEncode(false);
			json.addIncludeFilter("description").addIncludeFilter("updateTime");
			if (!StringUtils.isNullOrEmpty(getType()))
				json.addIncludeFilter("type");
			if (!Objects.equals(model.getPrefix(), getPrefix()))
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
					// Constraint names are cut to 30 characters and upper-cased, which keeps them
					// inside the classic Oracle identifier length. The same truncation is applied
					// to foreign-key, unique-key and index names.
					String pkName = key.getName().length() > 30 ? key.getName().substring(0, 30) : key.getName();
					pkName = pkName.toUpperCase();
					// A new table always gets its primary keys. On an existing table a key is
					// added only if no primary-key constraint with that name exists anywhere in
					// the schema.
					if (isNewTable || !isPrimaryKeyExist(pkName)) {
						StringBuilder pkSb = new StringBuilder();
						pkSb.append(String.format("ALTER TABLE \"%s\"\n", tbName));
						pkSb.append(String.format("ADD CONSTRAINT %s PRIMARY KEY  \n", pkName));
						pkSb.append("(\n");
						for (int i = 0; i < key.getFields().size(); i++) {
							Field field = key.getFields().get(i);
							if (field == null)
								continue;
							// Any other primary-key constraint already on this column is dropped
							// first. deletedPkNames makes a composite key's shared constraint be
							// dropped only once, not once per column.
							String primaryName = getPrimaryKeyName(conn, tbName, field.getName());
							if (!StringUtils.isNullOrEmpty(primaryName) && !deletedPkNames.contains(primaryName)) {
								executeSqls.add(String.format("ALTER TABLE \"%s\" DROP CONSTRAINT %s", tbName, primaryName));
								deletedPkNames.add(primaryName);
							}
							String fieldName = StringUtils.isNullOrEmpty(field.getAlias()) ? field.getName() : field.getAlias();
							fieldName = formatFieldName(fieldName);
							// The first key column is written with a leading space and later ones
							// with a leading comma. This builds the list "( "A" ,"B" )" without a
							// trailing separator.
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
					// An unnamed foreign key is named fk_<PkModel>_<FkModel> before truncation.
					// Keys that point at this same model, that have no referenced model, or whose
					// constraint already exists are skipped.
					if (StringUtils.isNullOrEmpty(key.getFkName()))
						key.setFkName(String.format("fk_%s_%s", key.getPkModel().getName(), key.getFkModel().getName()));
					String fkName = key.getFkName().length() > 30 ? key.getFkName().substring(0, 30) : key.getFkName();
					fkName = fkName.toUpperCase();
					if (key.getPkModel() == null || key.getPkModel() == model || isForeignKeyExist(fkName))
						continue;
					
					// The referenced table must exist before the REFERENCES clause can run. If it
					// cannot be loaded, the referenced model is saved recursively on its own
					// connection, and a failure there skips only this key.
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
					// The referenced table name is rebuilt from the referenced model name with the
					// provider prefix, so it follows the same naming rule as tbName.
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
					// The existence check uses the truncated name before upper-casing. That is
					// enough because the lookup query compares with upper() on both sides.
					if (isUniqueKeyExist(uk.getName().length() > 30 ? uk.getName().substring(0, 30) : uk.getName()))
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
						// Unique-key columns use the same alias-or-name and formatFieldName rule
						// as the CREATE TABLE column names, so the constraint refers to the right
						// columns.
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
					// Indexes without columns are skipped. Existence is checked on the untruncated
					// name, and the CREATE uses the truncated, upper-cased one.
					if (index.getFields() == null || index.getFields().size() <= 0)
						continue;
					if (isIndexExists(index.getName())) {
						Logger.debug("Index %s is exists.", index.getName());
						continue;
					}

					String indexName = index.getName().length() > 30 ? index.getName().substring(0, 30) : index.getName();
					indexName = indexName.toUpperCase();
					StringBuilder idxSb = new StringBuilder();
					// For example, a unique index idx_user_name on field NAME ordered "desc"
					// produces "CREATE UNIQUE INDEX IDX_USER_NAME ON T_SYS_USER ( NAME DESC)". Any
					// order other than DESC is written as ASC, and a blank order writes none.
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
			// Statements run in a fixed order: the CREATE TABLE, then executeSqls in the order
			// they were added. That order is drops, adds, comments, primary keys, foreign keys,
			// unique keys, indexes. Nothing runs when no change was detected.
			if (isModify && (sb.length() > 0 || executeSqls.size() > 0)) {// 最后提交
				Statement stat = conn.createStatement();
				conn.setAutoCommit(false);

				if (sb.length() > 0) {
					stat.addBatch(sb.toString());
				}

				for (String sql : executeSqls)
					stat.addBatch(sql);

				int[] rs = stat.executeBatch();
				// An empty result array is only logged; the commit still happens.
				if (rs.length == 0) {
					Logger.debug("Execute failure");
				}

				stat.close();
				conn.commit();
				// After a successful batch the model's updateTime becomes now. A later save then
				// compares against this time.
				model.setUpdateTime(new Date());
				Logger.info("Save model %s to database success!", model.getName());
			}
			// Success is reported even when nothing needed to run, and the Result carries the
			// model.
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
				// The connection is closed here in every case because this method opened it.
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Registers one dictionary procedure row as a Query stub in preparedQueryPackages. For a
	 * PACKAGE row, OBJECT_NAME is the package and PROCEDURE_NAME the subprogram. A standalone
	 * PROCEDURE goes into the package keyed by the PascalCase of an empty name. Only names are
	 * stored here; getQuery loads the parameters later.
	 */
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
		// The package prefix, "PKG_" by default, is stripped when it matches. If it does not
		// match, the recorded prefix is cleared. Standalone procedures therefore always carry an
		// empty prefix, and getQuery rebuilds their names without one.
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
		
		// Packages are created on first sight and then reused, so every subprogram of the same
		// package ends up in one QueryPackage.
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
					// The dictionary name is the package prefix plus the upper-case underscore
					// form, for example "Order" becomes PKG_ORDER with the default prefix.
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

   /**
    * Copies a package stub's name, update time and provider into a new package and loads each
    * query with its parameters through getQuery. Queries that cannot be found or loaded are left
    * out instead of failing the whole package.
    */
   private QueryPackage getQueryPackage(Connection dc, QueryPackage qp) throws QueryParseException {
      QueryPackage qp2 = new QueryPackage(qp.getName());
      qp2.setUpdateTime(qp.getUpdateTime());
      qp2.setProvider(qp.getProvider());
      if (qp != null && qp.getQueries().size() > 0) {
         Iterator<Map.Entry<String, Query>> iterator = qp.getQueries().entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, Query> entry = iterator.next();
            Query q = this.getQuery(dc, qp.getName(), entry.getValue().getName(), qp.getPrefix());
            if (q != null) {
               qp2.addQuery(q);
            }
         }
      }

      return qp2;
   }

   // Builds a stored procedure query with its parameters read from ALL_ARGUMENTS.
   private Query getQuery(Connection dc, String packageName, String queryName, String prefix) throws QueryParseException {
      Query q = null;
      if (!StringUtils.isNullOrEmpty(queryName)) {
         String sql = null;
         PreparedStatement pstmt = null;
         ResultSet rs = null;

         try {
            // pName is the package's dictionary name and spName the procedure's. The query text
            // becomes "PKG.PROC" for packaged procedures and "PROC" for standalone ones, and
            // query() later wraps it in {CALL ...}.
            String pName = this.toDatabaseName(prefix, packageName);
            String spName = StringUtils.toUnderScoreCase(queryName).toUpperCase();
            String text = spName;
            String fname;
            if (!StringUtils.isNullOrEmpty(pName) && !"".equalsIgnoreCase(pName)) {
               fname = pName;
               text = pName + "." + spName;
            } else {
               fname = spName;
            }

            // Existence is checked on the package name when there is one, else on the procedure
            // name. A missing object is logged and yields null before any argument lookup.
            sql = String.format("SELECT \n\tOBJECT_NAME \nFROM \n\tDBA_STORED_SETTINGS\nWHERE \n\tOBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n\tAND OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n\tAND OBJECT_NAME = UPPER('%s')", escapeLiteral(fname));
            if (this.first(dc, sql, false, (Parameter[])null) == null) {
               Logger.error("Can't find query %s.", new Object[]{fname});
               return null;
            }

            boolean hasPackage = !StringUtils.isNullOrEmpty(packageName) && !"".equalsIgnoreCase(packageName);
            // Standalone procedures need PACKAGE_NAME IS NULL, which has no placeholder. That is
            // why the bind index starts at 1 for the procedure name in that case and at 2 after
            // the package name otherwise.
            sql = String.format("SELECT \n  ARGUMENT_NAME\n ,DATA_TYPE\n ,DEFAULTED\n ,DEFAULT_VALUE\n ,DATA_LENGTH\n ,DATA_PRECISION\n ,DATA_SCALE\n ,CHAR_USED\n ,IN_OUT\nFROM \n  ALL_ARGUMENTS\nWHERE  \n  OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER')\n  AND PACKAGE_NAME %s \n  AND OBJECT_NAME = UPPER(?)\nORDER BY SEQUENCE asc", hasPackage ? " = UPPER(?)" : "IS NULL");
            pstmt = dc.prepareStatement(sql);
            int index = 1;
            if (hasPackage) {
               pstmt.setString(index++, pName);
            }

            pstmt.setString(index, spName);
            rs = pstmt.executeQuery();
            q = new Query(QueryType.StoredProcedure, queryName, text);
            q.setProvider(this);

            // Arguments come back in SEQUENCE order and are added in that order. Positional
            // binding in selects, select and query depends on this declaration order.
            while(rs.next()) {
               String name = rs.getString("ARGUMENT_NAME");
               String type = rs.getString("DATA_TYPE");
               int length = rs.getInt("DATA_LENGTH");
               int precision = rs.getInt("DATA_PRECISION");
               int scale = rs.getInt("DATA_SCALE");
               if (StringUtils.isNullOrEmpty(name)) {
                  Logger.error("Stored procedure %s%s found null parameter。", new Object[]{!StringUtils.isNullOrEmpty(packageName) && !"".equalsIgnoreCase(packageName) ? pName + "." : "", spName});
               } else {
                  if (scale > 0 || precision > 0) {
                     Logger.debug("Test");
                  }

                  if (StringUtils.isNullOrEmpty(type)) {
                     Logger.debug("Test");
                  }

                  // Argument types use the same mapping as columns, so a NUMBER argument with
                  // scale 0 or no scale becomes Integer.
                  DataType t = this.getFieldType(type, scale);
                  Parameter p = new Parameter(name, (Object)null, t);
                  if (length > 0) {
                     p.setLength(Integer.valueOf(length));
                  }

                  // Only an IN_OUT value of exactly "OUT" makes an Output parameter. Any other
                  // value is treated as Input.
                  p.setDirection("OUT".equalsIgnoreCase(rs.getString("IN_OUT")) ? Parameter.Direction.Output : Parameter.Direction.Input);
                  q.addParameter(p);
               }
            }
         } catch (Exception e) {
            // Any exception, including a QueryParseException from first, is logged and turns the
            // result into null, so the caller just skips the query.
            Logger.error("%s", e.getMessage());
            q = null;
         } finally {
            if (rs != null) {
               try {
                  rs.close();
               } catch (SQLException e) {
                  Logger.debug(e.getMessage());
               }
            }

            if (pstmt != null) {
               try {
                  pstmt.close();
               } catch (SQLException e) {
                  Logger.debug(e.getMessage());
               }
            }

         }
      }

      return q;
   }

   /**
    * Builds one column clause such as "\t\"NAME\" VARCHAR2(100 BYTE) DEFAULT 'x' NOT NULL". As a
    * side effect it appends CREATE SEQUENCE and COMMENT ON COLUMN statements to metaList. The
    * caller must run those after the column exists. The table argument is the final upper-case
    * table name.
    */
   private String getFieldSql(String table, Field f, List<String> metaList) throws SQLException, ModelNotFoundException {
      StringBuilder sb = new StringBuilder();
      String sqlType = this.getOracleTypeName(f.getType(), f.getLength());
      String fieldName = StringUtils.isNullOrEmpty(f.getAlias()) ? f.getName() : f.getAlias();
      fieldName = this.formatFieldName(fieldName);
      sb.append("\t\"" + fieldName + "\" " + sqlType);
      if (sqlType.equalsIgnoreCase("VARCHAR2")) {
         // A string field without a positive length gets 100. The unit suffix follows the field:
         // Unit.Byte gives BYTE and anything else gives CHAR. For example, length 50 in Char unit
         // gives "VARCHAR2(50 CHAR)".
         int length = f.getLength() <= 0 ? 100 : f.getLength();
         sb.append(String.format("(%d %s)", length, f.getUnit() == Unit.Byte ? "BYTE" : "CHAR"));
      } else if (sqlType.equalsIgnoreCase("NUMBER")) {
         int length = f.getLength();
         // Booleans are stored as NUMBER(1,scale). Other numbers default to precision 10. For
         // example, a Float with length 0 and scale 2 gives NUMBER(10,2), while scale 12 with
         // length 0 exceeds 10 and leaves plain NUMBER.
         if (f.getType() == DataType.Boolean) {
            length = 1;
         }

         if (f.getScale() <= (length <= 0 ? 10 : length)) { // 小数位超过精度的为浮点数，同 MySQL 的 double
            sb.append(String.format("(%d,%d)", length <= 0 ? 10 : length, f.getScale()));
         }
      }

      if (f.isAutoIncrement()) {
         // The sequence name is sequencePrefix + table + "_" + column, cut to 30 characters; for
         // example T_ORDER and ID give T_ORDER_ID. getSequenceName looks for the same name, so
         // getModel later marks the column with a newid() default.
         String seqName = String.format("%s%s_%s", StringUtils.isNullOrEmpty(this.getSequencePrefix()) ? "" : this.getSequencePrefix(), table, fieldName);
         if (seqName.length() > 30) {
            seqName = seqName.substring(0, 30);
         }

         if (!this.isSequenceExist(seqName)) {
            // The sequence is created only when it does not exist yet. It starts at 1, steps by 1
            // and caches 20 values.
            metaList.add(String.format("CREATE SEQUENCE %s INCREMENT BY 1 MAXVALUE 9999999999999999999999999999 MINVALUE 1 CACHE 20", seqName));
         }
      }

      if (!StringUtils.isBlankString(f.getDefaultValue())) {
         String defaultValue = f.getDefaultValue().trim();
         // now() becomes SYSDATE for Date fields. For Booleans, every value except "false" or "0"
         // becomes 1.
         if (f.getType() == DataType.Date && defaultValue.equalsIgnoreCase("now()")) {
            defaultValue = "SYSDATE";
         }

         if (f.getType() == DataType.Boolean) {
            defaultValue = !defaultValue.equalsIgnoreCase("false") && !defaultValue.equalsIgnoreCase("0") ? "1" : "0";
         }

         // For a newid() default, Integer fields get no DEFAULT at all, because insert takes their
         // value from the sequence. Strings with length 36 or more get sys_guid().
         if ("newid()".equalsIgnoreCase(defaultValue)) {
            if (f.getType() == DataType.Integer) {
               defaultValue = null;
            } else if (f.getType() == DataType.String && f.getLength() >= 36) {
               defaultValue = "sys_guid()";
            }
         }

         if (!StringUtils.isNullOrEmpty(defaultValue)) {
            sb.append(" DEFAULT ");
            // Only VARCHAR2 string defaults are quoted, and sys_guid() is not. Numbers, SYSDATE
            // and CLOB defaults are written as raw SQL.
            sb.append(String.format(sqlType.equalsIgnoreCase("VARCHAR2") && f.getType() == DataType.String && !"sys_guid()".equalsIgnoreCase(defaultValue) ? "'%s'" : "%s", defaultValue));
         }
      }

      boolean notNull = !f.isNullable();
      if (notNull) {
         sb.append(" NOT NULL ");
      }

      // The column comment is a JSON subset of the field: alias, description, encryption when it
      // is not none, enumItems, and isAutoIncrement for auto-increment fields. getModel reads it
      // back with Json.fromJson. An empty object writes no comment.
      Json json = new Json();
      json.setSerializeNulls(false);
      json.setUnicodeEncode(false);
      json.addIncludeFilter("alias").addIncludeFilter("description").addIncludeFilter("encryption!=none").addIncludeFilter("enumItems");
      if (f.isAutoIncrement()) {
         json.addIncludeFilter("isAutoIncrement");
      }

      String jsonData = json.serialize(f);
      if (!Json.isEmptyObject(jsonData)) {
         jsonData = StringUtils.unescape(jsonData.replaceAll("'", "''"));
         metaList.add(String.format("COMMENT ON COLUMN \"%s\".\"%s\" IS '%s'", table, fieldName, jsonData));
      }

      return sb.toString();
   }

   /**
    * Returns the names of the unique constraints on a table, compared in upper case. The result is
    * an empty list when there are none and null when the query fails.
    */
   private List<String> getUniqueNames(Connection dc, String tableName) {
      String sqlName = "select CONSTRAINT_NAME AS NAME from USER_CONSTRAINTS where upper(table_name) = upper(?) and CONSTRAINT_TYPE='U'";
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      List<String> list = null;

      try {
         pstmt = dc.prepareStatement(sqlName);
         pstmt.setString(1, tableName == null ? null : tableName.toUpperCase());
         rs = pstmt.executeQuery();
         list = new ArrayList<>();

         while(rs.next()) {
            list.add(rs.getString("NAME"));
         }
      } catch (SQLException e) {
         Logger.debug(e.getMessage());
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

      return list;
   }

   /**
    * Returns the column names of one constraint, each converted by getModelName. Callers look
    * fields up by these converted names. The result is null when the query fails.
    */
   private List<String> getUniqueFields(Connection dc, String uniqueName) {
      String sqlName = "SELECT  \n\tCOLUMN_NAME  as NAME \nFROM \n\tUSER_CONS_COLUMNS  LEFT JOIN USER_CONSTRAINTS ON USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME  \nWHERE \n\tUPPER(USER_CONSTRAINTS.CONSTRAINT_NAME) = UPPER(?)";
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      List<String> list = null;

      try {
         pstmt = dc.prepareStatement(sqlName);
         pstmt.setString(1, uniqueName);
         rs = pstmt.executeQuery();
         list = new ArrayList<>();

         while(rs.next()) {
            list.add(this.getModelName(rs.getString("NAME")));
         }
      } catch (SQLException e) {
         Logger.debug(e.getMessage());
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

      return list;
   }

   /**
    * Finds the sequence named sequencePrefix + table + "_" + field, cut to 30 characters, and
    * returns its stored name or null. On the first call, and whenever the cache is empty, it loads
    * all USER_SEQUENCES names. A cache miss falls back to a single-name query and appends any hit,
    * so sequences created later are found too.
    */
   private String getSequenceName(Connection dc, String table, String field) {
      if (this.sequenceNames == null || this.sequenceNames.size() == 0) {
         if (dc == null) {
            return null;
         }

         PreparedStatement pstmt = null;

         try {
            String sql = "select SEQUENCE_NAME from USER_SEQUENCES";
            if (this.isDebug()) {
               Logger.debug("----------------------- Get sequences from database -----------------------\n" + sql);
            }

            pstmt = dc.prepareStatement(sql);
         } catch (SQLException e) {
            e.printStackTrace();
         }

         if (pstmt != null) {
            // The list is replaced only when the statement was prepared. If the schema has no
            // sequences, the list stays empty and the else branch below returns null without the
            // single-name query.
            this.sequenceNames = new ArrayList<>();
            ResultSet rs = null;

            try {
               rs = pstmt.executeQuery();

               while(rs.next()) {
                  this.sequenceNames.add(rs.getString("SEQUENCE_NAME"));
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
                  pstmt.close();
               } catch (SQLException e) {
                  e.printStackTrace();
               }

            }
         }
      }

      if (this.sequenceNames != null && this.sequenceNames.size() > 0) {
         // For example, an empty prefix with table T_ORDER and field ID gives T_ORDER_ID. The name
         // is compared without regard to case against each cached entry.
         String sequence = String.format("%s%s_%s", StringUtils.isNullOrEmpty(this.getSequencePrefix()) ? "" : this.getSequencePrefix(), table, field);
         if (this.isDebug()) {
            Logger.debug("Find sequence %s", new Object[]{sequence});
         }

         if (sequence.length() > 30) {
            sequence = sequence.substring(0, 30);
         }

         Iterator<String> iterator = this.sequenceNames.iterator();

         String s;
         do {
            // The cached names are used up without a match. One exact query follows; a miss
            // returns null and is not remembered, so it is queried again next time.
            if (!iterator.hasNext()) {
               if (dc == null) {
                  return null;
               }

               s = null;
               String sql = "select SEQUENCE_NAME from USER_SEQUENCES where UPPER(SEQUENCE_NAME)=UPPER(?)";
               PreparedStatement pstmt = null;

               try {
                  if (this.isDebug()) {
                     Logger.debug("----------------------- Get sequence %s from database -----------------------\n%s", new Object[]{sequence, sql});
                  }

                  pstmt = dc.prepareStatement(sql);
                  pstmt.setString(1, sequence);
               } catch (SQLException e) {
                  e.printStackTrace();
               }

               if (pstmt != null) {
                  ResultSet rs = null;

                  try {
                     rs = pstmt.executeQuery();
                     if (rs.next()) {
                        s = rs.getString("SEQUENCE_NAME");
                        this.sequenceNames.add(s);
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
                        pstmt.close();
                     } catch (SQLException e) {
                        e.printStackTrace();
                     }

                  }
               }

               return s;
            }

            // The loop ends at the first case-insensitive match and returns the name as Oracle
            // stores it.
            s = iterator.next();
         } while(!s.equalsIgnoreCase(sequence));

         return s;
      } else {
         return null;
      }
   }

   /**
    * Checks the tableNames cache first, then USER_TABLES. Positive answers come from the cache,
    * but a negative result is never cached, so a table created later is still found. An empty name
    * is logged and gives false.
    */
   public boolean isTableExist(String tableName) throws SQLException {
      boolean isExist = false;
      if (StringUtils.isNullOrEmpty(tableName)) {
         Logger.error(tableName);
      } else {
         if (this.tableNames != null && this.tableNames.containsKey(tableName)) {
            return true;
         }

         try {
            // escapeLiteral doubles single quotes so the name stays inside its '...' literal in
            // the formatted query.
            String sql = String.format("SELECT TABLE_NAME FROM USER_TABLES WHERE UPPER(TABLE_NAME) = UPPER('%s')", escapeLiteral(tableName));
            isExist = this.exists(sql);
         } catch (ModelNotFoundException e) {
            e.printStackTrace();
         } catch (QueryParseException e) {
            e.printStackTrace();
         }
      }

      return isExist;
   }

   /**
    * Asks USER_SEQUENCES for the name on every call, with no cache, so getFieldSql sees sequences
    * its own batch has not created yet as missing.
    */
   public boolean isSequenceExist(String seqName) throws SQLException {
      boolean isExist = false;

      try {
         String sql = String.format("select SEQUENCE_NAME from USER_SEQUENCES where UPPER(SEQUENCE_NAME)=UPPER('%s')", escapeLiteral(seqName));
         isExist = this.exists(sql);
      } catch (ModelNotFoundException e) {
         e.printStackTrace();
      } catch (QueryParseException e) {
         e.printStackTrace();
      }

      return isExist;
   }

   /**
    * Doubles each single quote so a value stays one SQL string literal; for example, O'NEIL
    * becomes O''NEIL. A null input stays null.
    */
   private static String escapeLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }


	/**
	 * Checks for a primary-key constraint (type 'P') of this name anywhere in the user's schema,
	 * not only on one table. Errors are printed and give false.
	 */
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

	/**
	 * Returns the name of the primary-key constraint that covers the given column of the given
	 * table, comparing both in upper case. It returns null when there is no such constraint, no
	 * connection, or an error.
	 */
	public String getPrimaryKeyName(Connection connection, String tableName, String fieldName) {
		String r = null;
		if (connection == null)
			return r;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			psmt = connection.prepareStatement(String.format("SELECT \n" + "  USER_CONS_COLUMNS.* \n"
					+ "FROM\n" + "   USER_CONS_COLUMNS,\n" + "   USER_CONSTRAINTS\n" + "WHERE\n"
					+ "   USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME\n"
					+ "   AND USER_CONSTRAINTS.CONSTRAINT_TYPE = '%s'\n"
					+ "   AND USER_CONSTRAINTS.TABLE_NAME = UPPER(?)\n"
					+ "  AND USER_CONS_COLUMNS.COLUMN_NAME = UPPER(?)", "P"));
			psmt.setString(1, tableName);
			psmt.setString(2, fieldName);
			rs = psmt.executeQuery();
			if (rs.next()) {
				r = rs.getString("CONSTRAINT_NAME");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if (psmt != null) psmt.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
		return r;
	}

	/**
	 * Same check as isPrimaryKeyExist for referential constraints (type 'R').
	 */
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

	/**
	 * Same check for unique constraints (type 'U').
	 */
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

	/**
	 * Checks USER_INDEXES by upper-cased name, so a constraint-backed index with that name also
	 * counts.
	 */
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

	/**
	 * Maps an Oracle type name to a DataType, without regard to case. A NUMBER becomes Float only
	 * when its scale is positive, so NUMBER(10,0) and NUMBER are both Integer. Every unlisted type
	 * is String.
	 */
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
		// A null or empty list means every field of the model.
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
		// Every comma splits the list, and each piece is resolved on its own.
		String[] ffs = fields.split(",");
		for (String ff : ffs) {
			// "x.field" is split at the last dot. parse resolves x to a model. A key that differs
			// from the model name is an alias and qualifies the column; otherwise the table name
			// does.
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

			// "*" expands the model's own fields and then its foreign fields. Each foreign field
			// is qualified by its own table, and its foreign key is registered once per referenced
			// model so the join is generated.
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
				// A word-bounded "as" splits the piece; for example, "name as userName" selects
				// NAME under the alias userName.
				Matcher asMatch = Pattern.compile("\\bas\\b", Pattern.CASE_INSENSITIVE).matcher(fn);
				if (asMatch.find()) {
					asName = fn.substring(asMatch.end()).trim();
					fn = fn.substring(0, asMatch.start()).trim();
				}
				Field fds = m.getField(fn);
				if (fds != null) {
					// Without an explicit "as", the field's own alias is used, so result columns
					// come back under the alias names that entity mapping expects.
					if (StringUtils.isNullOrEmpty(asName) && !StringUtils.isNullOrEmpty(fds.getAlias())) {
						asName = fds.getAlias();
					}
					if (mappingMap.containsKey(asName))
						continue;
					sb.append(String.format("\t%s.\"%s\"%s,\n", t, fds.getName(),

							StringUtils.isNullOrEmpty(asName) ? "" : " as \"" + asName + "\""));
					mappingMap.put(asName, fds);
				} else {
					// A name the model does not know is copied verbatim. This is how literals and
					// SQL expressions pass through.
					sb.append(String.format("\t%s,\n", fn));
				}
			}
		}

		// drop the trailing comma, keep the final newline
		if (sb.length() > 0) {
			// Every appended entry ends in ",\n", so the comma is always the second-to-last
			// character. For example, "\tT.\"ID\",\n" becomes "\tT.\"ID\"\n".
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
					// For example, "name, u.createTime desc" gives "\tT.\"NAME\"
					// asc,\n\tu.\"CREATE_TIME\" desc" when those are the columns behind the
					// fields.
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

		// A leading DISTINCT is removed from the field list before parseFields sees it, and is put
		// back after SELECT, so parseFields never treats it as a field name.
		Pattern pattern = Pattern.compile("^\\s*distinct\\b", Pattern.CASE_INSENSITIVE);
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
		// The model's table comes first, then every collected join. Joined models therefore take
		// part in both the count and the select.
		fromSqlTextBuilder.append(String.format("\t%s\n", model.getTableName()));
		if (joins.size() > 0) {
			fromSqlTextBuilder.append(getJoinString(joins));
		}

		if (vWhere.length() > 0) {
			fromSqlTextBuilder.append("WHERE\n");
			fromSqlTextBuilder.append(String.format("\t%s\n", vWhere));
		}

		ResultSet result = null;
		PreparedStatement statement = null;
		r = new EntitySet<T>(offset, limit, model);
		// A page is requested when offset or limit is non-zero. Without DISTINCT the count uses
		// the first column of the first primary key; with DISTINCT it counts the rows of a SELECT
		// DISTINCT subquery, so duplicates removed by DISTINCT are not counted.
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
				// The count binds the same parameters as the select because both use the same FROM
				// and WHERE text.
				count = first(connection, countSqlText, Long.class, parameterObjects);

			} catch (QueryParseException e) {
				e.printStackTrace();
			}
			if (count != null && count > 0)
				r.setTotalCount(count);

		}
		// Runs when the count found rows or no paging was asked for. Otherwise r stays empty with
		// a total count of 0.
		if (r.getTotalCount() > 0 || (offset == 0 && limit == 0)) {

			// the count above goes without ORDER BY
			String sqlText = String.format("SELECT %s\n%s\n%s", isDistinct ? " DISTINCT" : "", vFields,
					fromSqlTextBuilder) + (vOrderby.length() > 0 ? "ORDER BY \n" + vOrderby : "");

			// page through ROWNUM, which is 1-based
			if (offset != 0 || limit != 0) {
				// For example, offset 20 and limit 10 select rows 21 to 30. Each row also carries
				// an extra "rownum" column from the wrapper.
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
					// Parameters are bound in the order parseWhere produced them, which is their
					// order of appearance in the WHERE text.
					while (parameters.size() > 0 && i < parameters.size()) {
						setParameter(statement, i + 1, parameters.get(i));
						i++;
					}
				} catch (SQLException e) {
					Logger.error("SetParameter error:%s", e.getMessage());
				}

				try {
					
					result = statement.executeQuery();
					// read fills r from the result set according to the model and entity class.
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
		List<Object> values = new ArrayList<>();
		sqlText = parseSqlText(sqlText, null, parameterObjects, values);
		parameterObjects = values.toArray();
		PreparedStatement statement = null;
		ResultSet result = null;
		r = new EntitySet<T>(offset, limit);
		if (offset != 0 || limit != 0) {

			Long count = first(connection, String.format("select count(*) from(%s)", sqlText), Long.class,
					parameterObjects);
			if (count != null && count > 0)
				r.setTotalCount(count);

		}
		if (r.getTotalCount() > 0 || (offset == 0 && limit == 0)) {

			// page through ROWNUM, which is 1-based
			if (offset != 0 || limit != 0) {

				// The same ROWNUM window as the model select: rows offset+1 through offset+limit.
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

				// Each value is bound by position. A binding failure is printed, and the query
				// still runs.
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


    @Override
    public <T> EntitySet<T> selects(Connection connection, Query query, Class<T> entityType, Parameter[] ps){
        EntitySet<T> entities = null;
        if (connection == null) {
            return entities;
        }

        entities = new EntitySet<>();
        PreparedStatement ps_query = null;
        try {
            if(query.getType() == QueryType.StoredProcedure)
                ps_query = connection.prepareCall(query.getText());
            else
                ps_query = connection.prepareStatement(query.getText());
        } catch (SQLException e) { Logger.error("PrepareStatement error:%s",e.getMessage());}

        if (ps_query == null)
            return entities;

        // With no given parameters nothing is bound, so a query with placeholders would fail at
        // execution.
        if(ps != null && ps.length>0){
            Parameter[] paras = new Parameter[query.getParameters().size()];
            for(int i=0;i<query.getParameters().size();i++){
                Parameter p = query.getParameters().get(i);
                for (Parameter para:ps) {
                    if(para.getName().equalsIgnoreCase(p.getName()))
                    {
                        paras[i] = para;
                        break;
                    }
                }
            }
            // ps now holds the positional array, so the read-back loop below uses the same indexes
            // as the binding. Declared parameters with no given value stay null and are bound as
            // null.
            ps = paras;

            try {
                for(int i=0;i<paras.length;i++){
                    if(paras[i]==null || paras[i].getDirection() != Parameter.Direction.Output || query.getType() != QueryType.StoredProcedure)
                        setParameter(ps_query,i+1, paras[i]);
                    else
                        registerParameter((CallableStatement)ps_query,i+1,paras[i]);
                }
            } catch (SQLException e) { e.printStackTrace(); }
        }

        ResultSet rs = null;
        try {
            // Outputs are read after the result set, because their values are only available once
            // the call has run.
            rs = ps_query.executeQuery();
            read(rs, entities, null, entityType);
            if(ps!=null){
                for(int i=0;i<ps.length;i++){
                    if(ps[i] != null && ps[i].getDirection() == Parameter.Direction.Output && query.getType() == QueryType.StoredProcedure)
                    {
                        getParameter((CallableStatement) ps_query, i+1, ps[i]);
                    }
                }
            }
        } catch (SQLException e) {
            Logger.error("ExecuteQuery error:%s",e.getMessage());
        }finally{
            try { if(rs!=null) rs.close();} catch (SQLException e){Logger.error("Close result error:%s",e.getMessage());}
        }

        try {
            ps_query.close();
        } catch (SQLException e) {
            Logger.error("Close statement error:%s",e.getMessage());
        }

        return entities;
    }

    @Override
    public <T> T select(Connection connection, Model model, String fields, String wheres, String orderBy,Class<T> entityType) throws ModelNotFoundException {
        T entity = null;
        if(model==null || connection == null)
            return entity;

        Map<String,ForeignKey> joinFields = new LinkedHashMap<>();
        List<Parameter> ps = new ArrayList<>();
        String selectList = parseFields(model, fields, joinFields);
        String whereClause = parseWhere(model, wheres, joinFields, ps);
        orderBy = parseOrderBy(model, orderBy, joinFields);

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT\n");
        sb.append(selectList);
        sb.append("FROM\n");
        sb.append("\t"+model.getTableName()+"\n");
        if(joinFields.size()>0)
            sb.append(getJoinString(joinFields));
        if(whereClause.length()>0){
            sb.append("WHERE\n");
            sb.append(String.format("\t%s\n",whereClause));
        }
        // orderBy already holds the parsed column list, so the ORDER BY keyword is added here
        // around it.
        if (!StringUtils.isNullOrEmpty(orderBy))
            sb.append(String.format(" ORDER BY %s \n",orderBy));

        PreparedStatement ps_query = null;
        try {
            ps_query = connection.prepareStatement(sb.toString());
            if(isDebug())
                Logger.trace(LogLevel.Debug,"model \t\t: %s\nfields \t\t: %s\nwheres \t\t: %s\norderBy \t\t: %s\nentityType \t: %s\nsqlText \t\t: \n%s",
                    model.getName(),fields,wheres,orderBy,entityType.getName(),sb.toString());
        } catch (SQLException e) {
            Logger.error("Get entity failure, %s",e.getMessage());
        }

        if (ps_query == null) {
            return entity;
        }

        try {
            // Where parameters are bound in the order parseWhere produced them.
            for (int i=0;ps.size()>0&&i<ps.size(); i++)
                setParameter(ps_query,i+1, ps.get(i));
        } catch (SQLException e) { e.printStackTrace();
            Logger.error("SetParameter error:%s",e.getMessage()); }

        ResultSet rs = null;
        try {
            rs = ps_query.executeQuery();
            if(entityType.equals(Entity.class))
                entity = (T) read(rs, model);
            else
                entity = read(rs, entityType);
        } catch (SQLException e) {
            Logger.error("ExecuteQuery error:%s",e.getMessage());
        }finally{
            try { if(rs!=null) rs.close();} catch (SQLException e){Logger.error("Close result error:%s",e.getMessage());}
        }

        try {
            ps_query.close();
        } catch (SQLException e) {
            Logger.error("Close statement error:%s",e.getMessage());
        }
        return entity;
    }

    @Override
    public <T> T select(Connection connection, String sqlText, Class<T> entityType, Object[] params) throws ModelNotFoundException, QueryParseException, SQLException, ProviderNotFoundException {
        T entity = null;
        if(connection == null)
            return entity;

        List<Object> values = new ArrayList<>();
        String queryString = parseSqlText(sqlText, null, params, values);
        params = values.toArray();
        PreparedStatement ps_query = null;
        try {
            if(isDebug())
                Logger.trace(LogLevel.Debug,"entityType \t: %s\nsqlText \t\t: \n%s",entityType.getName(),queryString);

            ps_query = connection.prepareStatement(queryString);
        } catch (SQLException e) {
            Logger.error("PrepareStatement error:%s",e.getMessage());
        }

        if (ps_query == null)
            return entity;

        if(params != null && params.length>0){
            try {
                for (int i = 0; i < params.length; i++)
                    setParameter(ps_query,i+1, params[i]);
            } catch (SQLException e) { e.printStackTrace(); }
        }

        ResultSet rs = null;
        try {
            rs = ps_query.executeQuery();
            if(entityType.equals(Entity.class))
                entity = (T) read(rs);
            else
                entity = read(rs, entityType);
        } catch (SQLException e) {
            Logger.error("ExecuteQuery error:%s",e.getMessage());
        }finally{
            try { if(rs!=null) rs.close();} catch (SQLException e){Logger.error("Close result error:%s",e.getMessage());}
        }

        try {
            ps_query.close();
        } catch (SQLException e) {
            Logger.error("Close statement error:%s",e.getMessage());
        }

        return entity;
    }

    @Override
    public <T> T select(Connection connection, Query query, Class<T> entityType, Parameter[] ps){
        T entity = null;
        if(connection == null)
            return entity;

        PreparedStatement ps_query = null;
        try {
            if(query.getType() == QueryType.StoredProcedure)
                ps_query = connection.prepareCall(query.getText());
            else
                ps_query = connection.prepareStatement(query.getText());
        } catch (SQLException e) { Logger.error("PrepareStatement error:%s",e.getMessage());}

        if (ps_query == null)
            return entity;

        if(ps != null && ps.length>0){
            Parameter[] paras = new Parameter[query.getParameters().size()];
            for(int i=0;i<query.getParameters().size();i++){
                Parameter p = query.getParameters().get(i);
                for (Parameter para:ps) {
                    if(para.getName().equalsIgnoreCase(p.getName()))
                    {
                        paras[i] = para;
                        break;
                    }
                }
            }
            ps = paras;

            try {
                for(int i=0;i<paras.length;i++){
                    if(paras[i]==null || paras[i].getDirection() != Parameter.Direction.Output || query.getType() != QueryType.StoredProcedure)
                        setParameter(ps_query,i+1, paras[i]);
                    else
                        registerParameter((CallableStatement)ps_query,i+1,paras[i]);
                }
            } catch (SQLException e) { e.printStackTrace(); }
        }

        ResultSet rs = null;
        try {
            rs = ps_query.executeQuery();
            if(entityType.equals(Entity.class))
                entity = (T) read(rs);
            else
                entity = read(rs, entityType);
            if(ps!=null){
                for(int i=0;i<ps.length;i++){
                    if(ps[i] != null && ps[i].getDirection() == Parameter.Direction.Output && query.getType() == QueryType.StoredProcedure)
                    {
                        getParameter((CallableStatement) ps_query, i+1, ps[i]);
                    }
                }
            }
        } catch (SQLException e) {
            Logger.error("ExecuteQuery error:%s",e.getMessage());
        }finally{
            try { if(rs!=null) rs.close();} catch (SQLException e){Logger.error("Close result error:%s",e.getMessage());}
        }

        try {
            ps_query.close();
        } catch (SQLException e) {
            Logger.error("Close statement error:%s",e.getMessage());
        }

        return entity;
    }

    @Override
    public <T> Result<T> insert(Connection connection, Model model, T data) throws ModelNotFoundException {
        if (connection == null)
            return new Result<>(false, "Connection can't be null");
        if (model == null)
            return new Result<>(false, "Model can't be null!");
        if (data == null)
            return new Result<>(false, String.format("Can't insert emtpy object to %s!", model.getName()));

        Map<String, Object> dataObj = null;
        Class<?> cls = data.getClass();
        // A Map or Entity is used directly, so the computed level code is written into the
        // caller's own map. Other objects are converted with Entity.fromObject.
        if (Map.class.isAssignableFrom(cls)||cls.equals(Entity.class))
            dataObj = (Map<String, Object>) data;
        else
            dataObj = Entity.fromObject(data);

        PreparedStatement ps = null;
        // For "tree" models the new node's level code is computed and stored under the column
        // named by the treeLevelCode attribute, before validation runs.
        if("tree".equalsIgnoreCase(model.getType())){
            String levelCode = getLevelCode(model, connection, dataObj);
            if(!StringUtils.isNullOrEmpty(levelCode)){
                String fieldName = model.getAttributes().get("treeLevelCode");
                dataObj.put(fieldName,levelCode);
            }
        }

        Result<T> result1 = model.validate(dataObj, true);
        if (!result1.isSuccess()) {
            Logger.debug("Validate entity failure when insert,reason:" + result1.getMessage());
            return result1;
        }

        StringBuilder fields = new StringBuilder();
        StringBuilder fieldsValue = new StringBuilder();
        List<Parameter> fieldsParameter = new ArrayList<>();
        // idValueCommand: SQL expression that produces the id; idValue: the id it produced
        String idValueCommand = null, idValue = null;
        Field idField = null;
        for (Field field : model.getFields()) {
            Object fieldValue = Entity.getObject(dataObj,field.getName(), field.getAlias());
            // A missing value falls back to the field's default text, so markers such as newid()
            // or now() on the field still reach the special cases below.
            if (fieldValue == null && field.getDefaultValue() != null && !field.getDefaultValue().isEmpty())
                fieldValue = field.getDefaultValue();
            String strValue = (fieldValue == null) ? "" : String.valueOf(fieldValue);

            // Empty values are left out, so the database applies its own column defaults.
            // Auto-increment fields are always written.
            if (strValue.isEmpty() && !field.isAutoIncrement())
                continue;

            fields.append(String.format("\t\"%s\",\n", field.getName()));
            fieldsValue.append("\t");
            // The first string field whose value is newid() or sys_guid(), optionally quoted,
            // becomes the id. Its value is written as the '{:IDValue}' placeholder and fetched
            // from dual before the insert. Later such fields just get an inline sys_guid().
            if(field.getType() == DataType.String && PATTERN_NEWID.matcher(strValue.trim()).find()){
                if(idValueCommand != null)
                    fieldsValue.append("sys_guid(),");
                else{
                    fieldsValue.append("'{:IDValue}',");
                    idValueCommand = "sys_guid()";
                    idField = field;
                }
            }else if(strValue.trim().equalsIgnoreCase("now()") || strValue.trim().equalsIgnoreCase("sysdate")){
                fieldsValue.append("sysdate,");
            } else if (field.getType() == DataType.Integer && ((field.getPrimaryKey()!=null && "0".equals(strValue) && "newid()".equalsIgnoreCase(field.getDefaultValue())) || "newid()".equalsIgnoreCase(strValue) || field.isAutoIncrement())) {
                strValue = getSequenceName(connection, model.getTableName(), field.getName());
                if (!StringUtils.isNullOrEmpty(strValue))
                    strValue = String.format("%s.NEXTVAL", strValue);
                else
                if (isDebug())
                    Logger.debug("Can't find sequence.");
                if(idValueCommand != null)
                    fieldsValue.append(strValue+",");
                else{
                    fieldsValue.append("'{:IDValue}',");
                    idValueCommand = strValue;
                    idField = field;
                }
            } else if (strValue != null && (field.getType() == DataType.Integer || field.getType() == DataType.Float) && PATTERN_OPERATOR.matcher(strValue).matches()) {
                fieldsValue.append(String.format("%s,", strValue));
            } else {
                // Every other value is bound as a parameter, converted by getFieldValue according
                // to the field's type.
                fieldsValue.append("?,");
                fieldsParameter.add(new Parameter(field.getName(),getFieldValue(field, fieldValue) , field.getType(), field.getLength()));
            }
            fieldsValue.append("\n");
        }

        // Both builders end in ",\n", and substring(length - 2) drops those two characters,
        // leaving clean lists inside the parentheses.
        String command = String.format("INSERT INTO %s\n(\n%s\n)\nVALUES\n(\n%s\n)\n", model.getTableName(),
                fields.substring(0, fields.length() - 2), fieldsValue.substring(0, fieldsValue.length() - 2));

        if(idValueCommand!=null){
            try {
                // The id value is produced before the insert, so it is known without reading the
                // row back by any other key. It is substituted textually into the INSERT.
                String sqlText = "select "+ idValueCommand +" from dual";
                if(isDebug())
                    Logger.debug("Select IdValue from sequence:\n%s",sqlText);
                ps = connection.prepareStatement(sqlText);
            }catch (SQLException e) { e.printStackTrace(); }
            if(ps!=null){
                ResultSet rs = null;
                try {
                    rs = ps.executeQuery();
                    if(rs.next()) {
                        idValue = rs.getString(1);
                        command = command.replace("{:IDValue}",idValue);
                    }
                } catch (SQLException e) { e.printStackTrace(); }
                finally{
                    try {
                        if(rs!=null) rs.close();
                    } catch (SQLException e) { e.printStackTrace(); }
                }

                try {
                    ps.close();
                } catch (SQLException e) { e.printStackTrace(); }
            }

            if(isDebug() && StringUtils.isNullOrEmpty(idValue))
                Logger.debug("Can't get idValue");
        }

        try {
            if(isDebug())
                Logger.trace(LogLevel.Debug,"model \t: %s\nentity \t: %s\nsqlText \t: \n%s",model.getName(),dataObj.toString(),command);

            ps = connection.prepareStatement(command);
        } catch (SQLException e) { e.printStackTrace(); }

        int n =0;
        if(ps!=null){
            try {
                for (int i=0;fieldsParameter.size()>0&&i<fieldsParameter.size(); i++)
                    setParameter(ps,i+1, fieldsParameter.get(i));
            } catch (SQLException e) { e.printStackTrace(); }

            try {
                n = ps.executeUpdate();
            } catch (SQLException e) { e.printStackTrace(); }

            try {
                ps.close();
            } catch (SQLException e) { e.printStackTrace(); }
        }

        // The inserted row is re-read through getSelectString, filtered by the id. An Integer id
        // is compared unquoted, any other type quoted.
        if(n>0 && idValue != null){
            String sqlText = getSelectString(model, model.getTableName()+"."+idField.getName()+"=" + String.format(idField.getType() == DataType.Integer ? "%s" : "'%s'",idValue), null);
            try {
                ps = connection.prepareStatement(sqlText);
            } catch (SQLException e) { e.printStackTrace(); }
            if(ps!=null){
                ResultSet rs = null;
                try {
                    rs = ps.executeQuery();
                    if(rs.next())
                    {
                        // Only an exact Map or Entity class is refreshed as a map. Any other type
                        // has its properties filled from the row.
                        if (cls.equals(Map.class) || cls.equals(Entity.class))
                            data = (T) read(rs, (Map<String, Object>) data);
                        else
                            data = (T) read(rs, data);
                    }
                } catch (SQLException e) { e.printStackTrace(); }
                finally{
                    try {
                        if(rs!=null) rs.close();
                    } catch (SQLException e) { e.printStackTrace(); }
                }

                try {
                    ps.close();
                } catch (SQLException e) { e.printStackTrace(); }
            }

        }

        // When nothing was inserted and auto-commit is off, the transaction is rolled back. This
        // also discards the caller's earlier uncommitted work on the connection.
        try { if(n<=0 && !connection.getAutoCommit()) connection.rollback();} catch (SQLException e) { e.printStackTrace(); }
        return new Result<>(n > 0, null, data);
    }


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
                // REGEXP_WHERE finds the brace tokens. {field} is a column reference, {:value} a
                // literal formatted inline, and {?value} a bound parameter. A value token is typed
                // by the most recent {field} before it; for example, "{id}={?5}" becomes T."ID"=?
                // bound as the id field.
                Matcher matcher = REGEXP_WHERE.matcher(wheres);
                Field field = null;
                while (matcher.find()) {
                    String string = matcher.group();
                    // An escaped "\}" inside a token is unescaped, and then the outer braces are
                    // removed.
                    string = string.replaceAll("(\\\\})", "}");
                    string = string.substring(1, string.length() - 1);
                    if (string.startsWith(":")) {
                        String fieldString = string.substring(1);
                        if (field != null) {
                            // A quoted value has its quotes removed before formatting, so
                            // formatFieldValue adds the quoting itself.
                            if (Pattern.matches("^('|\")(.|\\s)*\\1", fieldString)) {
                                fieldString = string.substring(2, string.length() - 1);
                            }
                            fieldString = formatFieldValue(field, fieldString);
                            whereFields.add(field);
                        }
                        matcher.appendReplacement(whereStrings, Matcher.quoteReplacement(fieldString));
                    } else if (string.startsWith("?")) {
                        String fieldString = string.substring(1);
                        if (field != null) {
                            if (Pattern.matches("^('|\")(.|\\s)*\\1", fieldString)) {
                                fieldString = string.substring(2, string.length() - 1);
                            }
                            parameters.add(new Parameter(field.getName(), getFieldValue(field, fieldString),
                                    field.getType(), field.getLength()));
                            fieldString = "?";
                            whereFields.add(field);
                        }
                        matcher.appendReplacement(whereStrings, fieldString);
                    } else {
                        // A field reference is resolved like a select-list entry: the part before
                        // the last dot names a model or alias through parse, and its join is
                        // recorded in joinMap.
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
            // For tree models, the level code is recomputed only when the where clause targets the
            // id field and the entity carries a parent id that differs from the row's current
            // parent.
            if ("tree".equalsIgnoreCase(model.getType()) && model.getPrimaryKeys().size() > 0) {
                String treeParentId = model.getAttributes().get("treeParentId");
                String treeId = model.getAttributes().get("treeId");
                String treeLevelCode = model.getAttributes().get("treeLevelCode");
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
                                    "SELECT %s,%s FROM %s%s",
                                    String.format("%s.\"%s\" as \"%s\"", model.getTableName(), parentIdField.getName(),
                                            treeParentId),
                                    String.format("%s.\"%s\" as \"%s\"", model.getTableName(), levelCodeField.getName(),
                                            treeLevelCode),
                                    model.getTableName(), whereStrings.length() > 0 ? " WHERE " + whereStrings : "");
                            try {
                                statement = connection.prepareStatement(sqlText);
                                // The pre-read binds the where parameters collected so far,
                                // because it reuses the same WHERE text.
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
            // Fields are written only when the entity has them by name or alias. A primary-key
            // value not already in the where becomes a condition, and unique-key fields are never
            // changed. sys_guid()/newid() and now()/sysdate become SQL functions; a numeric
            // expression or Oracle function has its {field} references rewritten to columns.
            // Anything else is bound.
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
                                || PATTERN_ORACLE_FUNCTION.matcher(stringValue).matches())) {
                            // For example, {"id":7,"stock":"{stock}-1"} produces SET
                            // T."STOCK"=T."STOCK"-1 with WHERE T."ID"=?, which decrements in
                            // place.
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
            // deleteCharAt(length - 2) removes the comma of the last SET entry, which ends in
            // ",\n".
            sqlText.deleteCharAt(sqlText.length() - 2);
            sqlText.append("\n");

            // With joins, the conditions go inside EXISTS (SELECT 1 FROM table JOIN ... WHERE
            // ...), so columns of joined models can be referenced in an UPDATE.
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
                        // The parsed conditions are wrapped in parentheses and ANDed with the
                        // primary-key conditions, for example "(T.\"STATE\"=?)\n and T.\"ID\"=?".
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
                    // SET parameters are bound before where parameters because SET comes first in
                    // the text. Primary-key parameters were appended to parameters after the
                    // parsed ones, which matches their place at the end of the WHERE.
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
                    // The updated rows are re-read with the same WHERE. Only the where parameters
                    // are bound, because the SELECT has no SET part.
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

            // On failure, a connection that is not auto-committing is rolled back. After that,
            // commit is always issued when auto-commit is off.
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
                if (!connection.getAutoCommit()) {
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


	@SuppressWarnings("unchecked")
	@Override
	public <T> Result<Integer> delete(Connection connection,Model model, T entity,String wheres) throws ModelNotFoundException {
		Map<?,?> values = null;
		Class<?> c=entity.getClass();
		if(c.equals(Map.class)||c.equals(Entity.class)) {
			values = (Map<?,?>)entity;
		}else{
			values =Entity.fromObject(entity);
		}
		Result<Integer> validateResult = model.validate(values,false);
		if(!validateResult.isSuccess()) {
			Logger.debug("Validate entity failure when insert,reason:" + validateResult.getMessage());
		}else{
			Map<String, ForeignKey> joins=new HashMap<String, ForeignKey>();
			List<Parameter> parameters=new ArrayList<Parameter>();
			String whereString=parseWhere(model, wheres, joins, parameters);
			StringBuilder pkBuilder=new StringBuilder();
			for(PrimaryKey pk : model.getPrimaryKeys()){
				pkBuilder.append("(");
				int times = 0;
				for(Field field : pk.getFields()){
					String value=Entity.getValue(values, field.getName(), field.getAlias());
					// Empty key values, and 0 for an Integer key, count as unset. For example, an
					// entity with id 5 gives "(T_ORDER.ID=" plus the formatted 5.
					if(!StringUtils.isNullOrEmpty(value) && !(field.getType()==DataType.Integer && "0".equals(value))){
						pkBuilder.append(model.getTableName()+"."+field.getName()+"="+formatFieldValue(field,value));
						pkBuilder.append(" AND ");
						times++;
					}
				}
				if(times>0){
					// This removes " AND" but keeps the final space; for example, "(T.ID=5 AND "
					// becomes "(T.ID=5 )" once the parenthesis is added.
					pkBuilder.delete(pkBuilder.length()-5, pkBuilder.length()-1);
					pkBuilder.append(")");
				}else{
					// If no key field had a value, the "(" just opened is removed so no empty
					// group is left.
					pkBuilder.deleteCharAt(pkBuilder.length()-1);
				}
			}
			String whereClause=(pkBuilder.length()>0 ? String.format("(%s)", pkBuilder.toString()) : "")
					+ (pkBuilder.length()>0 && whereString.length()>0  ? " and " : "")
					+ (whereString.length()>0 ? String.format("(%s)", whereString.toString()) : "");
			if(whereClause.length()==0) return new Result<Integer>(false, "No condition to delete", 0);
			StringBuilder builder = new StringBuilder();
			builder.append(String.format("DELETE FROM %s\n", model.getTableName()));
			if(whereClause.length()>0){
				builder.append("WHERE\n");
				if(joins.size()>0){
					String whereTab="\t\t\t";
					builder.append("\tEXISTS (\n");
					builder.append("\t\tSELECT\n");
					builder.append("\t\t\t1\n");
					builder.append("\t\tFROM \n");
					builder.append("\t\t\t" + model.getTableName() + "\n");
					if(joins.size()>0){
						builder.append(getJoinString(joins).replace("\t", whereTab));
					}
					builder.append("\t\tWHERE\n");
				}
				builder.append(whereClause);
				if(joins.size()>0){
					builder.append("\t)");
				}
			}
			PreparedStatement statement=null;
			try {
				statement = connection.prepareStatement(builder.toString());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			int result=0;
			if(statement!=null){
				int j=0;
				try {
					while(parameters.size()>0 && j<parameters.size()){
						setParameter(statement,j+1,parameters.get(j));
						j++;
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
			validateResult=new Result<Integer>(result>0,null,result);
		}
		return validateResult;
	}

	@Override
	public <T> boolean exists(Connection connection, Model model, T q)
			throws SQLException, ModelNotFoundException {
		if(connection==null || model==null || q==null) return false;
		boolean result=false;
		Map<?,?> values = null;
		Class<?> c=q.getClass();
		if(c.equals(Map.class) || c.equals(Entity.class) || Entity.class.isAssignableFrom(c)) {
			values = (Map<?,?>)q;
		}else{
			values =Entity.fromObject(q);
		}
		StringBuilder pkBuilder=new StringBuilder();
		for(PrimaryKey pk : model.getPrimaryKeys()){
			pkBuilder.append("(");
			int times=0;
			for(Field field : pk.getFields()){
				String value=Entity.getValue(values, field.getName(), field.getAlias());
				// As in delete, an empty value or 0 for an Integer key is skipped, so an unsaved
				// entity does not match key 0.
				if(!StringUtils.isNullOrEmpty(value) && !(field.getType()==DataType.Integer && "0".equals(value))){
					pkBuilder.append(String.format("{%s.%s} = {?%s}", model.getName(),field.getName(),formatFieldValue(field,value)));
					pkBuilder.append(" AND ");
					times++;
				}
			}
			if(times>0){
				pkBuilder.delete(pkBuilder.length()-5, pkBuilder.length()-1);
				pkBuilder.append(")");
			}else{
				pkBuilder.deleteCharAt(pkBuilder.length()-1);
			}
		}
		StringBuilder ukBuilder=new StringBuilder();
		for(UniqueKey uk : model.getUniqueKeys()){
			ukBuilder.append("(");
			int times=0;
			for(Field field : uk.getFields()){
				String value=Entity.getValue(values, field.getName(), field.getAlias());
				if(!StringUtils.isNullOrEmpty(value)){
					ukBuilder.append(model.getTableName()+"."+field.getName()+"="+formatFieldValue(field,value));
					ukBuilder.append(" AND ");
					times++;
				}
			}
			if(times>0){
				ukBuilder.delete(ukBuilder.length()-5, ukBuilder.length()-1);
				ukBuilder.append(")");
			}else{
				ukBuilder.deleteCharAt(ukBuilder.length()-1);
			}
		}
		String wheres=pkBuilder.toString()
			+ (pkBuilder.length()>0 && ukBuilder.length()>0 ? " or " : "")
			+ ukBuilder.toString();
		// With no key or unique values at all, the answer is false without a query.
		if(wheres.length()==0) return result;
		long rowCount=count(connection,model,wheres);
		result=rowCount>0;
		return result;
	}

	@Override
	public <T> Result<T> query(Connection connection, Query query,
			Class<T> c, Parameter[] parameters) throws QueryParseException, SQLException, ProviderNotFoundException{
		Result<T> queryResult;
		Class<?> entityType;
		if(query==null){
			Logger.debug("Query can't be null.");
			return null;
		}
		if(c.isArray()){
			entityType=c.getComponentType();
		}else{
			entityType=c;
		}
		Object value=null;
		PreparedStatement statement=null;
		QueryParser queryParser = new QueryParser(this, query.getText());
		Map<String, Object> variables=null;
		if(parameters!=null && parameters.length>0){
			variables=new LinkedHashMap<String, Object>();
			for(Parameter p : parameters){
				variables.put(p.getName(), p.getValue()==null ? p.getDefaultValue() : p.getValue());
			}
		}
		String queryText = queryParser.parse(variables);
		if(!StringUtils.isNullOrEmpty(queryText)) queryText=queryText.trim();
		List<Parameter> parameterList = queryParser.getParameters()!=null && queryParser.getParameters().size()>0 ?queryParser.getParameters() : query.getParameters();
		queryResult=new Result<T>(false);
		try {
			if(query.getType()==QueryType.StoredProcedure){
				// For example, "PKG_ORDER.CREATE_ORDER" with two parameters becomes "{CALL
				// PKG_ORDER.CREATE_ORDER(?,?)}". Text already ending in "(?,...)" or already
				// wrapped is not changed again.
				if(!PATTERN_PROCEDURE_PARAMETER.matcher(queryText).find() && parameterList.size()>0){
					queryText=String.format("%s(%s)",queryText,StringUtils.repeat("?", parameterList.size(), ","));
				}
				if(!PATTERN_PROCEDURE_CALL.matcher(queryText).matches()){
					queryText=String.format("{CALL %s}", queryText);
				}
				Logger.debug(queryText);

				statement = connection.prepareCall(queryText);
			}else{
				Logger.debug(queryText);
				statement = connection.prepareStatement(queryText);
			}
		} catch (SQLException e) {
			queryResult.setMessage(e.getMessage());
			Logger.error("PrepareStatement error:%s", e.getMessage());
		}
		if(statement!=null){
			Parameter[] queryParameters = null;
			// Each declared parameter takes the given parameter of the same name, and that object
			// also takes the declared type, so the caller's object changes. Declared parameters
			// with no given value are bound themselves, with their own value or null.
			if(parameters!=null && parameters.length>0){
				queryParameters=new Parameter[parameterList.size()];
				for(int i=0; i<parameterList.size();i++){
					Parameter p = parameterList.get(i);
					for(Parameter para : parameters){
						if(para.getName().equalsIgnoreCase(p.getName())){
							queryParameters[i]=para;
							queryParameters[i].setType(p.getType());
							if(queryParameters[i].getEntityType()==null && p.getEntityType()!=null){
								queryParameters[i].setEntityType(p.getEntityType());
							}
							break;
						}
					}
					if(queryParameters[i]==null) queryParameters[i]=p;
				}
				try {
					for(int j=0;j<queryParameters.length;j++){
						if(queryParameters[j]!=null && 
								queryParameters[j].getDirection()==Parameter.Direction.Output &&
								query.getType()==QueryType.StoredProcedure){
							registerParameter((CallableStatement) statement,j+1,queryParameters[j]);
						}else{
							setParameter(statement,j+1,queryParameters[j]);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			ResultSet result=null;
			try {
				// execute() returns true only when the statement produced a result set. A
				// procedure without one still succeeds and returns only its outputs.
				if(statement.execute()){
					result = statement.getResultSet();
					if(c.isArray()){
						List<T> list=new ArrayList<T>();
						while(result.next()){
							if(entityType.equals(Entity.class) || entityType.equals(Map.class)){
								Entity entity=new Entity();
								read(result,entity);
								list.add((T)entity);
							}else{
								T item = (T) ClassUtils.createInstance(entityType);
								if(item!=null) read(result, item);
								list.add(item);
							}
						}
						value = Array.newInstance(entityType,list.size());
						for(int i=0;i<list.size();i++){
							Array.set(value, i, list.get(i));
						}
					}else{
						if(result.next()){
							if(entityType.equals(Entity.class) || entityType.equals(Map.class)){
								Entity entity=new Entity();
								read(result, entity);
								value = entity;
							}else{
								value=read(result, entityType);
							}
						}
					}
					queryResult.setReturnValue((T)value);
				}
				// Output values are stored both in the Parameter and under its name in the Result.
				// This path requires a CallableStatement, which only procedures have.
				if(queryParameters!=null){
					for(int j=0;j<queryParameters.length;j++){
						if(queryParameters[j].getDirection()==Parameter.Direction.Output){
							getParameter((CallableStatement) statement,j+1,queryParameters[j]);
							queryResult.put(queryParameters[j].getName(), queryParameters[j].getValue());
						}
					}
				}
				queryResult.setSuccess(true);
				queryResult.setMessage("success");
			} catch (SQLException e) {
				queryResult.setMessage(e.getMessage());
				Logger.error("ExecuteQuery error:%s", e.getMessage());
			}finally{
				if(result!=null){
					try {
						result.close();
					} catch (SQLException e) {
						Logger.error("Close result error:%s", e.getMessage());
					}
				}
			}
			try {
				statement.close();
			} catch (SQLException e) {
				Logger.error("Close statement error:%s", e.getMessage());
			}
		}
		return queryResult;
	}

	@Override
	public <T> Result<T> query(Connection connection, String sqlText,
			Class<T> type, Object[] parameters) throws SQLException, ModelNotFoundException, QueryParseException, ProviderNotFoundException{
		Result<T> result;
		if(StringUtils.isNullOrEmpty(sqlText)){
			Logger.debug("Query text can't be null.");
			return null;
		}
		List<Object> values = new ArrayList<>();
		sqlText=parseSqlText(sqlText, null, parameters, values);
		parameters = values.toArray();
		Class<?> entityType;
		if(type.isArray()){
			entityType=type.getComponentType();
		}else{
			entityType=type;
		}
		boolean storeProcedured=false;
		Object value=null;
		PreparedStatement statement=null;
		// For example, "Order.CreateOrder" looks up query CreateOrder in package Order, and
		// "Report" looks in the package with an empty name.
		if(!storeProcedured && Pattern.matches("^\\w+(\\.\\w+)?$", sqlText)){		//判断是否在数据库中已经定义Query				
			int index=sqlText.indexOf(".");
			Query query;
			if(index>0){
				query=getQuery(sqlText.substring(0, index), sqlText.substring(index+1));
			}else{
				query=getQuery(sqlText,"");
			}
			if(query!=null){
				Parameter[] params=null;
				if(parameters!=null && parameters.length>0 && query.getParameters().size()>0){
					params=new Parameter[parameters.length];
					// The n-th argument is set on the n-th declared parameter. This changes the
					// query's own Parameter objects. Extra arguments are ignored, and the array's
					// remaining slots stay null.
					for(int n=0;n<parameters.length && n<query.getParameters().size();n++){
						Parameter q=query.getParameters().get(n);
						q.setValue(parameters[n]);
						params[n]=q;
					}
				}
				return query(connection, query, type, params);		//属于预定义Query，交给另一个函数处理
			}
		}
		String message=null;
		if(!storeProcedured){
			try {
				statement = connection.prepareStatement(sqlText);
			} catch (SQLException e) {
				e.printStackTrace();
				message = e.getMessage();
			}
		}

		if(statement!=null){
			if(parameters!=null){
				try {
					int j=0;
					while(parameters.length>0 && j<parameters.length){
						// Arguments that are already Parameter objects are bound with their own
						// type information; plain values use the overload for objects.
						if(parameters[j] instanceof Parameter){
							setParameter(statement,j+1,(Parameter)parameters[j]);
						}else{
							setParameter(statement,j+1,parameters[j]);
						}
						j++;
					}
				} catch (SQLException e) {
					e.printStackTrace();
					message = e.getMessage();
				}
			}
			ResultSet r=null;
			try {
				boolean hasResultSet=statement.execute();
				if(hasResultSet){
					r = statement.getResultSet();
					if(type.isArray()){
						List<Object> list=new ArrayList<Object>();
						while(r.next()){
							if(entityType.equals(Entity.class) || entityType.equals(Map.class)){
								Entity entity=new Entity();
								read(r,entity);
								list.add(entity);
							}else{
								Object item = ClassUtils.createInstance(entityType);
								if(item!=null) read(r, item);
								list.add(item);
							}
						}
						value = list.toArray((Object[]) Array.newInstance(entityType, list.size()));
					}else if(r.next()){
						if((entityType.equals(Entity.class) || entityType.equals(Map.class))){
							Entity entity=new Entity();
							read(r, entity);
							value = entity;
						}else{
							value=read(r, (Object) ClassUtils.createInstance(entityType));
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
				message = e.getMessage();
			}finally{
				if(r!=null){
					try {
						r.close();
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
		// Any recorded message marks the Result as failed, whether it came from prepare, bind or
		// execution. Only the last message is kept.
		result = new Result<T>(StringUtils.isNullOrEmpty(message), message, (T)value);
		return result;
	}

	@Override
	public String getTableName(String modelName,String alias) {
		String tableName = toDatabaseName(this.getPrefix(), modelName);
		if(!StringUtils.isNullOrEmpty(alias)) tableName=String.format("%s %s",tableName,alias);
		return tableName;
	}

	@Override
	protected String getModelName(String tableName) {
		return toObjectName(getPrefix(),tableName);
	}

	@Override
	public String formatFieldName(String tableName, String filedName) {
		return tableName+".\""+ filedName+"\"";
	}

	/**
	 * prefix + toUnderScoreCase(name) in upper case. A null prefix counts as empty.
	 */
	private String toDatabaseName(String prefix, String objectName){
		return ((StringUtils.isNullOrEmpty(prefix) ? "":prefix) + StringUtils.toUnderScoreCase(objectName)).toUpperCase();
	}

	/**
	 * Strips the prefix only when the case-insensitive "^prefix" pattern matches, then
	 * PascalCases. A null or empty prefix has no pattern, so only the casing changes.
	 */
	private String toObjectName(String prefix, String databaseName){
		String objectName=databaseName;
		if(getPatternPrefix(prefix)!=null){
			Matcher matcher=getPatternPrefix(prefix).matcher(objectName);
			if(matcher.find()){
				objectName=matcher.replaceFirst("");
			}
		}
		return StringUtils.toPascalCase(objectName);
	}

	/**
	 * Maps a field type to an Oracle column type. Integer, Float, Enum and Boolean use NUMBER.
	 * Strings longer than 4000, or with a negative length, use CLOB, and other strings use
	 * VARCHAR2; for example, length 8000 gives CLOB and length 0 gives VARCHAR2. Unlisted types
	 * fall back to VARCHAR2.
	 */
	public String getOracleTypeName(DataType dataType,int length){
		String result=null;
		if(dataType==DataType.Integer || dataType==DataType.Float || dataType==DataType.Enum || dataType==DataType.Boolean){
			result="NUMBER";
		}else if(dataType==DataType.Date){
			result="DATE";
		}else if(dataType==DataType.String){
			result=(length>4000 || length<0) ? "CLOB" : "VARCHAR2";
		}else if(dataType==DataType.Binary){
			result="BLOB";
		}else{
			result="VARCHAR2";
		}
		return result;
	}

	@Override
	public String getStringValue(Object value) {
		if(value==null){
			return "null";
		}else if(value instanceof String){
			return "'"+((String)value).replace("'", "''")+"'";
		}else if(value instanceof Date){
			return formatDate(DateUtils.format((Date)value,"yyyy-MM-dd HH:mm:ss"));
		}else if(value instanceof Boolean ||  value.getClass().equals(Boolean.TYPE)){
			return  ((Boolean)value) ? "1" :"0";
		}else{
			return value.toString();
		}
	}
	
	@Override
	public String formatDate(String dateString) {
		String result;
		if(dateString.equalsIgnoreCase("now()") || dateString.equalsIgnoreCase("sysdate")){
			result="SYSDATE";
		}else{
			Date date=DateUtils.valueOf(dateString);
			if(date!=null){
				result=String.format("TO_DATE('%s','yyyy-mm-dd hh24:mi:ss')",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
			}else{
				result=dateString;
			}
		}
		return result;
	}

	/**
	 * Column-naming rule shared by table creation and keys: underscore upper case, with a trailing
	 * _ID joined into ID and a leading IS_ into IS. For example, USER_ID becomes USERID and
	 * IS_ENABLED becomes ISENABLED.
	 */
	private String formatFieldName(String fieldName){
		String result= StringUtils.toUnderScoreCase(fieldName).toUpperCase();
		if(result.endsWith("_ID")) result=result.substring(0,result.length()-3) + "ID";
		result=result.startsWith("IS_") ? "IS" + result.substring(3) : result;
		return result;
	}

	@Override
	protected void registerParameter(CallableStatement statement, int index, Parameter parameter) throws SQLException {
		if(parameter.getType()==DataType.Object){
			// -10 is the Oracle driver's cursor type
			statement.registerOutParameter(index,-10);
		}else{
			super.registerParameter(statement, index, parameter);
		}
	}
	
	

    //#region ## 获取文档
    @Override
    public Document getDocument(DocumentType documentType) {
        Document document = null;

        if (documentType == DocumentType.Excel) {
            String tableSheetName = "Tables";
            Excel excel = new Excel(Excel.Version.Xlsx, tableSheetName);
            excel.merge(0, 0, 0, 2);
            excel.write(0, 0, "数据表信息");
            excel.write(1, 0, new String[]{"序号", "表名", "描述"});
            int rownum = 2;

            Map<String, Model> models = getModels();
            for (Map.Entry<String, Model> entry : models.entrySet()) {
                Model model = entry.getValue();
                // Each index row links to cell A1 of the sheet named after the table. The first
                // column's number is rownum - 1, which starts at 1 because the rows start at 2.
                excel.setHyperlink(rownum, 1, 2, String.format("#%s!A1", model.getTableName()));
                excel.write(rownum, 0, new Object[]{rownum - 1, model.getTableName(), model.getDescription()});
                excel.setAutoSizeColumn(1);
                // The writer switches to a new sheet for the table, fills it, and returns to the
                // index sheet afterwards, so the next model's index row lands on the right sheet.
                excel.setSheet(model.getTableName(), true);

                excel.merge(0, 0, 0, 8);
                excel.write(0, 0, "数据库表字段信息");
                excel.write(1, 0, "表名");
                excel.merge(1, 1, 1, 8);
                excel.write(1, 1, model.getTableName());
                excel.write(2, 0, "描述");
                excel.merge(2, 2, 1, 8);
                excel.write(2, 1, model.getDescription());

                int x = 3;
                // Primary keys are written from row 3, one per row, and x moves past them, so the
                // field header always starts below the key rows.
                if (model.getPrimaryKeys() != null && model.getPrimaryKeys().size() > 0) {
                    if (model.getPrimaryKeys().size() > 1) {
                        excel.merge(x, model.getPrimaryKeys().size() + x, 0, 0);
                    }
                    excel.write(x, 0, "主键");
                    for (int i = 0; i < model.getPrimaryKeys().size(); i++) {
                        PrimaryKey pk = model.getPrimaryKeys().get(i);
                        List<String> fieldNames = new ArrayList<>();
                        for (Field field : pk.getFields()) {
                            fieldNames.add(field.getName());
                        }
                        excel.merge(x + i, x + i, 1, 8);
                        excel.write(x + i, 1, String.format("%s(%s)", pk.getName(), StringUtils.join(fieldNames, ",")));
                    }
                    x += model.getPrimaryKeys().size();
                }

                excel.write(x, 0, new String[]{"序号", "字段名称", "字段描述", "字段类型", "长度", "允许空", "缺省值", "约束", "索引"});
                int rowno = 1;
                for (Field field : model.getFields()) {
                    // For example, a Float of length 10 and scale 2 shows "10,2". A string in Char
                    // unit has " CHAR" added after halving. A length of 0 shows blank.
                    String length = String.valueOf(field.getUnit() == Unit.Char ? field.getLength() / 2 : field.getLength());
                    if (field.getType() == DataType.String && field.getUnit() == Unit.Char) {
                        length += " CHAR";
                    } else if (field.getType() == DataType.Float) {
                        length += "," + field.getScale();
                    } else if (field.getLength() == 0) {
                        length = "";
                    }

                    String defaultValue = field.getDefaultValue();
                    if (!StringUtils.isNullOrEmpty(defaultValue)) {
                        // Defaults are shown as they would be created: now() as SYSDATE, and
                        // newid() as SYS_GUID() for strings or blank otherwise, in upper case.
                        if (defaultValue.equalsIgnoreCase("now()")) {
                            defaultValue = "SYSDATE";
                        } else if (defaultValue.equalsIgnoreCase("newid()")) {
                            if (field.getType() == DataType.String) {
                                defaultValue = "sys_guid()";
                            } else {
                                defaultValue = "";
                            }
                        }
                        defaultValue = defaultValue.toUpperCase();
                    }
                    StringBuilder contraintsBuilder = new StringBuilder();
                    if (field.getPrimaryKey() != null) {
                        contraintsBuilder.append(field.getPrimaryKey().getName());
                    }
                    ForeignKey fk = field.getForeignKey();
                    // A foreign key is listed only on the sheet of the model that holds it, with
                    // its referenced table and column.
                    if (fk != null && fk.getFkModel() != null && fk.getPkModel() != null && fk.getPkField() != null &&
                            fk.getFkModel().getName().equalsIgnoreCase(model.getName())) {
                        if (contraintsBuilder.length() > 0) {
                            contraintsBuilder.append("\n");
                        }
                        contraintsBuilder.append(String.format("%s(%s.%s)", fk.getFkName(), fk.getPkModel().getTableName(), fk.getPkField().getName()));
                    }
                    UniqueKey uk = field.getUniqueKey();
                    if (uk != null) {
                        if (contraintsBuilder.length() > 0) {
                            contraintsBuilder.append("\n");
                        }
                        contraintsBuilder.append(field.getUniqueKey().getName());
                    }

                    StringBuilder idxBuilder = new StringBuilder();
                    List<Index> indexes = field.getIndexes();
                    if (indexes != null && indexes.size() > 0) {
                        for (Index index : indexes) {
                            if (idxBuilder.length() > 0) {
                                idxBuilder.append("\n");
                            }
                            idxBuilder.append(index.getName());
                        }
                    }

                    // x is increased before each write, so the first field lands directly under
                    // the header row.
                    x++;
                    excel.write(x, 0, new Object[]{rowno++, field.getName(), field.getDescription(),
                            getOracleTypeName(field.getType(), field.getLength()), length,
                            field.isNullable() ? "√" : "",
                            defaultValue, contraintsBuilder, idxBuilder});
                    excel.setAutoSizeColumns(new int[]{1, 2, 3, 4, 5, 6, 7});
                }
                excel.setSheet(tableSheetName);
                rownum++;
            }
            document = excel;
        }

        return document;
    }
    //#endregion


    //#region ## 获取节点编号
    private String getLevelCode(Model model, Connection connection, Map<String, Object> entity) {
        String levelCode = null;

        String parentIdKey = model.getAttributes().get("treeParentId");
        String idKey = model.getAttributes().get("treeId");
        String rootIdValue = model.getAttributes().get("treeRootId");
        String levelSeparator = model.getAttributes().get("treeLevelSeparator");
        Integer levelWidth = ClassUtils.cast(model.getAttributes().get("treeLevelWidth"), Integer.class);
        String levelKey = model.getAttributes().get("treeLevelCode");

        if (StringUtils.isNullOrEmpty(levelSeparator) && (levelWidth == null || levelWidth <= 0)) {
            levelWidth = 3;
        }
        if (!StringUtils.isNullOrEmpty(parentIdKey) && !StringUtils.isNullOrEmpty(idKey) && !StringUtils.isNullOrEmpty(levelKey)) {
            Field parentField = model.getField(parentIdKey);
            Field levelField = model.getField(levelKey);
            Field levelIdField = model.getField(idKey);

            if (parentField != null && levelField != null && levelIdField != null) {
                String parentValue = null;
                // The parent value is taken from the entity by name, then by alias, then from the
                // field's default, then from treeRootId, whichever comes first with a value.
                if (entity.containsKey(parentField.getName())) {
                    parentValue = String.valueOf(entity.get(parentField.getName()));
                }
                if (StringUtils.isNullOrEmpty(parentValue) && !StringUtils.isNullOrEmpty(parentField.getAlias()) && entity.containsKey(parentField.getAlias())) {
                    parentValue = String.valueOf(entity.get(parentField.getAlias()));
                }
                if (StringUtils.isNullOrEmpty(parentValue) && !StringUtils.isNullOrEmpty(parentField.getDefaultValue())) {
                    parentValue = parentField.getDefaultValue();
                }
                if (StringUtils.isNullOrEmpty(parentValue) && !StringUtils.isNullOrEmpty(rootIdValue)) {
                    parentValue = rootIdValue;
                }

                // Both queries take the parent value twice as bound parameters
                String sqlText;
                // In separator mode the numeric segment after the last separator is the child
                // number; for example, "1,2,7" with separator "," yields 7. TO_NUMBER makes the
                // sort numeric, so 10 ranks above 9.
                if (!StringUtils.isNullOrEmpty(levelSeparator)) {
                    sqlText = "SELECT * FROM (\n" +
                            "\tSELECT * FROM (\n" +
                            "\t\tSELECT \n" +
                            "\t\t\t{parentid} as parentid,\n" +
                            "\t\t\tTO_NUMBER(\n" +
                            "\t\t\t\tCASE INSTR({level_code},'{separator}',-1,1) \n" +
                            "\t\t\t\t\tWHEN 0 THEN {level_code}\n " +
                            "\t\t\t\t\tELSE SUBSTR({level_code},INSTR({level_code},'{separator}',-1,1)+1)\n " +
                            "\t\t\t\tend) as MAX_CODE \n" +
                            "\t\tFROM \n" +
                            "\t\t\t{table_name}\n" +
                            "\t\tWHERE\n " +
                            "\t\t\t{level_code} is not null\n" +
                            "\t\t\tand {parentid}=?" +
                            "\t\tORDER BY MAX_CODE DESC\n" +
                            "\t)\n" +
                            "\tWHERE \n" +
                            "\t\tROWNUM = 1\n" +
                            ")C FULL JOIN ( \n" +
                            "\tSELECT {id} AS ID,{level_code} as PARENT_CODE FROM {table_name} WHERE {id}=?\n" +
                            ")P ON C.PARENTID = P.ID";

                } else {
                    // In width mode the last width characters are the child number; for example,
                    // "001002" with width 3 is cut from position (6/3 - 1) * 3 + 1 = 4, giving
                    // "002".
                    sqlText = "SELECT * FROM (\n" +
                            "\tSELECT * FROM (\n" +
                            "\t\tSELECT \n" +
                            "\t\t\t {parentid} as PARENTID\n" +
                            "\t\t\t,SUBSTR({level_code},(LENGTH({level_code}) / {level_width} - 1) * {level_width} + 1,LENGTH({level_code})) as MAX_CODE \n" +
                            "\t\tFROM \n" +
                            "\t\t\t{table_name}\n" +
                            "\t\tWHERE\n" +
                            "\t\t\t{level_code} IS NOT NULL\n" +
                            "\t\t\tAND {parentid}=?\n" +
                            "\t\tORDER BY MAX_CODE DESC\n" +
                            "\t)\n" +
                            "WHERE \n" +
                            "\tROWNUM = 1\n" +
                            ")C FULL JOIN (\n" +
                            "\tSELECT {id} AS ID,{level_code} AS PARENT_CODE FROM {table_name} WHERE {id}=?\n" +
                            ")P ON C.PARENTID = P.ID";
                }
                // Table and column names are pasted into the text. Only the parent value is bound,
                // once for the children and once for the parent row.
                sqlText = sqlText.replace("{table_name}", model.getTableName());
                sqlText = sqlText.replace("{parentid}", parentField.getName());
                sqlText = sqlText.replace("{separator}", StringUtils.isNullOrEmpty(levelSeparator) ? "" : levelSeparator);
                sqlText = sqlText.replace("{id}", levelIdField.getName());
                sqlText = sqlText.replace("{level_code}", levelField.getName());
                sqlText = sqlText.replace("{level_width}", levelWidth != null && levelWidth > 0 ? levelWidth.toString() : "3");

                PreparedStatement statement = null;
                try {
                    statement = connection.prepareStatement(sqlText);
                    statement.setString(1, parentValue);
                    statement.setString(2, parentValue);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (statement != null) {
                    ResultSet result = null;
                    try {
                        result = statement.executeQuery();
                        if (result.next()) {
                            // A parent without children leaves MAX_CODE NULL, which getInt reads
                            // as 0, so the first child gets 1. PARENT_CODE is null when the parent
                            // row itself is absent, and the code then starts without a parent
                            // part.
                            int maxCode = result.getInt("max_code");
                            String parentCode = result.getString("parent_code");
                            // For width 3 and max 2, leftPad receives "3" and a count of 3 - 1 =
                            // 2, and the result follows the parent code and any separator. Without
                            // a width, max + 1 is used as is.
                            levelCode = String.format("%s%s%s", StringUtils.isNullOrEmpty(parentCode) ? "" : parentCode,
                                    StringUtils.isNullOrEmpty(levelSeparator) ? "" : levelSeparator,
                                    levelWidth != null && levelWidth > 0
                                            ? StringUtils.leftPad(String.valueOf(maxCode + 1), levelWidth - String.valueOf(maxCode + 1).length(), "0")
                                            : String.valueOf(maxCode + 1));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        if (result != null) {
                            try {
                                result.close();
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
                // When the query returns no row at all, or fails, the first code is "1" passed
                // through leftPad with a count of levelWidth - 1, or plain "1" when there is no
                // width.
                if (StringUtils.isNullOrEmpty(levelCode)) {
                    if (levelWidth != null && levelWidth > 0) {
                        levelCode = StringUtils.leftPad("1", levelWidth - 1, "0");
                    } else {
                        levelCode = "1";
                    }
                }
            }
        }
        return levelCode;
    }
    //#endregion

    @Override
    public Where createWhere() {
        // Where conditions for this provider are built by OracleWhere.
        return new OracleWhere();
    }

    /**
     * Prints the SQL_QUERY_IS_EXIST template to standard output. It opens no connection and reads
     * no configuration.
     */
    public static void main(String[] args) {
        System.out.println("SELECT \n" +
                "\tOBJECT_NAME \n" +
                "FROM \n" +
                "\tDBA_STORED_SETTINGS\n" +
                "WHERE \n" +
                "\tOBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n" +
                "\tAND OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n" +
                "\tAND OBJECT_NAME = UPPER('%s')");
    }
}
