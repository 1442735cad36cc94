/*
 * Holds one scope of a nested evaluation: named variables, an enable flag and a text buffer.
 * Variable lookups and the enable flag fall back through parentContext, so a child inherits
 * whatever it does not set itself. The buffer belongs to this context alone and is never shared
 * with the parent.
 */
package com.calrefen.code;

import com.calrefen.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Context {
    private Context parentContext;
    /**
     * Created on the first setVariable call; LinkedHashMap keeps insertion order.
     */
    private Map<String,Object> variables;
    private Token token;
    private StringBuffer buffer;
    /**
     * Three states: null means take the parent's value, or true when there is no parent.
     */
    private Boolean enable;//disable or enable block code;
    public Context(){}
    public Context(Token token){
        this.token=token;
    }

    public Context getParentContext() {
        return parentContext;
    }

    public void setParentContext(Context parentContext) {
        this.parentContext = parentContext;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, Object> variables) {
        this.variables = variables;
    }

    public void setVariable(String name,String value){
        if(variables==null){
            variables=new LinkedHashMap<>();
        }
        variables.put(name,value);
    }

    /**
     * Searches this context, then each ancestor in turn; a key present here with a null value
     * stops the search and yields null.
     */
    public Object getVariable(String name){
        if(variables!=null&&variables.containsKey(name)){
            return variables.get(name);
        }else if(parentContext!=null){
            return parentContext.getVariable(name);
        }else{
            return null;
        }
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public void append(char ch){
        if(buffer==null)buffer=new StringBuffer();
        buffer.append(ch);
    }

    /**
     * The buffer is created even when the string is skipped, so toString then returns "" instead
     * of null.
     */
    public void append(String string){
        if(buffer==null)buffer=new StringBuffer();
        if(!StringUtils.isNullOrEmpty(string))buffer.append(string);
    }

    public int length(){
        return buffer==null?0:buffer.length();
    }

    public boolean isEnable() {
        if(enable==null&&parentContext!=null){
            return parentContext.isEnable();
        }else if(enable==null){
            return true;
        }else{
            return enable;
        }
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }


    /**
     * Returns null only if nothing was ever appended; after clear it returns "".
     */
    public String toString(){
        return buffer==null?null:buffer.toString();
    }

    public void clear(){
        if(buffer!=null)buffer.setLength(0);
    }
}
