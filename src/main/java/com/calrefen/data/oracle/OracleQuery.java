/*
 * Oracle-specific Query subclass whose constructors pass type, name and optional text straight to
 * the Query base.
 */
package com.calrefen.data.oracle;

import com.calrefen.data.Query;
import com.calrefen.data.QueryType;

public class OracleQuery extends Query{
	public OracleQuery(){}
	public OracleQuery(QueryType type,String name){
		super(type,name);
	}
	public OracleQuery(QueryType type,String name,String text){
		super(type,name,text);
	}
}
