package com.calrefen.data.oracle;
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
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.data.Query;
import com.calrefen.data.QueryParseException;
import com.calrefen.data.QueryParser;
import com.calrefen.data.QueryType;
import com.calrefen.data.UniqueKey;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.DateUtils;
import com.calrefen.utils.StringUtils;
import java.lang.reflect.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleProvider extends Provider{
	private static final  Pattern PATTERN_PROCEDURE_CALL =Pattern.compile("^\\s*\\{CALL((?!\\}).|\r|\n)+\\}\\s*$",Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	private static final  Pattern PATTERN_PROCEDURE_PARAMETER =Pattern.compile("\\(\\s*\\?\\s*(\\,\\s*\\?\\s*)*\\)\\s*$",Pattern.MULTILINE);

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
		Result<Integer> validateResult = model.validate(values,true);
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
					if(!StringUtils.isNullOrEmpty(value) && !(field.getType()==DataType.Integer && "0".equals(value))){
						pkBuilder.append(model.getTableName()+"."+field.getName()+"="+formatFieldValue(field,value));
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
			String whereClause=(pkBuilder.length()>0 ? String.format("(%s)", pkBuilder.toString()) : "")
					+ (pkBuilder.length()>0 && whereString.length()>0  ? " and " : "")
					+ (whereString.length()>0 ? String.format("(%s)", whereString.toString()) : "");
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
								T item = ClassUtils.createInstance(c);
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
		sqlText=parseSqlText(sqlText, null);
		Class<?> entityType;
		if(type.isArray()){
			entityType=type.getComponentType();
		}else{
			entityType=type;
		}
		boolean storeProcedured=false;
		Object value=null;
		PreparedStatement statement=null;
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
				boolean a=statement.execute();
				if(a){
					r = statement.getResultSet();
					if(type.isArray()){
						List<Object> list=new ArrayList<Object>();
						while(r.next()){
							if(entityType.equals(Entity.class) || entityType.equals(Map.class)){
								Entity entity=new Entity();
								read(r,entity);
								list.add(entity);
							}else{
								T item = ClassUtils.createInstance(type);
								if(item!=null) read(r, item);
								list.add(item);
							}
						}
						value = list.toArray();
					}else{
						if((entityType.equals(Entity.class) || entityType.equals(Map.class))){
							Entity entity=new Entity();
							read(r, entity);
							value = entity;
						}else{
							value=read(r, entityType);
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
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
			message = e.getMessage();
		}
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

	private String toDatabaseName(String prefix, String objectName){
		return ((StringUtils.isNullOrEmpty(prefix) ? "":prefix) + StringUtils.toUnderScoreCase(objectName)).toUpperCase();
	}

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
	
	
}
