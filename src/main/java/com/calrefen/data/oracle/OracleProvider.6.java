package com.calrefen.data.oracle;
import com.calrefen.Result;
import com.calrefen.data.DataType;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.Field;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Model;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Parameter;
import com.calrefen.data.Provider;
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.data.Query;
import com.calrefen.data.QueryParseException;
import com.calrefen.data.QueryType;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 数据提供者实现,提供Oracle数据库支持.
 */
public class OracleProvider extends Provider {
    private static final Pattern PATTERN_OPERATOR = Pattern.compile("^((?<!').)+[+\\-*/]((?!').)+$", Pattern.MULTILINE);
    private static final Pattern PATTERN_NEWID = Pattern.compile("(['\"]?)(sys_guid|newid)\\(\\)\\1", Pattern.CASE_INSENSITIVE);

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
                        registerParameter((CallableStatement)ps_query,i,paras[i]);
                }
            } catch (SQLException e) { e.printStackTrace(); }
        }

        ResultSet rs = null;
        try {
            rs = ps_query.executeQuery();
            read(rs, entities, null, entityType);
            if(ps!=null){
                for(int i=0;i<ps.length;i++){
                    if(ps[i] != null && ps[i].getDirection() == Parameter.Direction.Output)
                    {
                        ps[i].setValue(rs.getObject(i));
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
            try {
                connection.close();
            } catch (SQLException e) {
                Logger.error("Close connection error:%s",e.getMessage());
            }
            return entity;
        }

        try {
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

        try {
            connection.close();
        } catch (SQLException e) {
            Logger.error("Close connection error:%s",e.getMessage());
        }
        return entity;
    }

    @Override
    public <T> T select(Connection connection, String sqlText, Class<T> entityType, Object[] params) throws ModelNotFoundException, QueryParseException, SQLException, ProviderNotFoundException {
        T entity = null;
        if(connection == null)
            return entity;

        String queryString = parseSqlText(sqlText, null);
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
                        registerParameter((CallableStatement)ps_query,i,paras[i]);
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
                    if(ps[i] != null && ps[i].getDirection() == Parameter.Direction.Output)
                    {
                        ps[i].setValue(rs.getObject(i));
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
        if (Map.class.isAssignableFrom(cls)||cls.equals(Entity.class))
            dataObj = (Map<String, Object>) data;
        else
            dataObj = Entity.fromObject(data);

        PreparedStatement ps = null;
        if("tree".equalsIgnoreCase(model.getType())){
            String levelCode = getLevelCode(model, connection, dataObj);
            if(!StringUtils.isNullOrEmpty(levelCode)){
                String fieldName = (String) model.getAttributes().get("treeLevelCode");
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
            if (fieldValue == null && field.getDefaultValue() != null && !field.getDefaultValue().isEmpty())
                fieldValue = field.getDefaultValue();
            String strValue = (fieldValue == null) ? "" : String.valueOf(fieldValue);

            if (strValue.isEmpty() && !field.isAutoIncrement())
                continue;

            fields.append(String.format("\t\"%s\",\n", field.getName()));
            fieldsValue.append("\t");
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
            } else if (strValue != null && ((field.getType() == DataType.Integer || field.getType() == DataType.Float) && PATTERN_OPERATOR.matcher(strValue).matches() || PATTERN_ORACLE_FUNCTION.matcher(strValue).matches())) {
                fieldsValue.append(String.format("%s,\n", strValue));
            } else {
                fieldsValue.append("?,");
                fieldsParameter.add(new Parameter(field.getName(),getFieldValue(field, fieldValue) , field.getType(), field.getLength()));
            }
            fieldsValue.append("\n");
        }

        String command = String.format("INSERT INTO %s\n(\n%s\n)\nVALUES\n(\n%s\n)\n", model.getTableName(),
                fields.substring(0, fields.length() - 2), fieldsValue.substring(0, fieldsValue.length() - 2));

        if(idValueCommand!=null){
            try {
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
                        if (cls.equals(Map.class) || cls.equals(Entity.class))
                            data = (T) read(rs, (Map<String, Object>) data);
                        else
                            data = read(rs, data);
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

        try { if(n<=0 && !connection.getAutoCommit()) connection.rollback();} catch (SQLException e) { e.printStackTrace(); }
        return new Result<>(n > 0, null, data);
    }

}
