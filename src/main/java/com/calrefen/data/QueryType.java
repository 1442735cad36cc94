/*
 * Names the two query kinds; toQueryType reads "procedure" or "StoredProcedure" in any case as
 * StoredProcedure and anything else as Text.
 */
package com.calrefen.data;

public enum QueryType {

    //文本查询
    Text,
    //存储过程
    StoredProcedure;

    public static QueryType toQueryType(String str){
        return (str.equalsIgnoreCase("procedure") || str.equalsIgnoreCase("StoredProcedure")) ? StoredProcedure : Text;
    }

    @Override
    public String toString() {
        return this == QueryType.StoredProcedure ? "procedure" : "text";
    }
}
