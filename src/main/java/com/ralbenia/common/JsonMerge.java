/*
 * Deep-merges one JSONObject into another in place; AndroidFile uses it to fold the JSON lines of
 * a saved file into one record.
 */
package com.ralbenia.common;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把其他Json合并到本Json
 */
public class JsonMerge{
    
    /*
     * 把newJson合并到oldJson中，要注意重复的键值
     * (1)对象与对象的重复替换
     * (2)数组与数组的重复合并
     * (3)对象与数组重复的，替换
     * (4)newJson中有，但是oldJson没有的，要添加
     * 
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void merge(JSONObject oldJson, JSONObject newJson){
        
        try {
            // Walks only newJson's keys, so keys present only in oldJson stay as they are.
            Iterator keys=newJson.keys(); 
            while(keys.hasNext()){ 
                String key=(String)keys.next(); 
                
                //确定两边的值的类型
                Object oldObject = oldJson.opt(key);
                // The cases below compare the kinds of these two values. When the kinds differ, or
                // a value is a scalar, the new value replaces the old one, e.g. an old array
                // meeting a new number becomes that number.
                Object newObject = newJson.opt(key);

                //没有值，跳过
                if (null == newObject)
                    continue;
                
                //oldJson缺少，直接补充此键值
                if (null == oldObject){
                    oldJson.put(key, newJson.get(key));
                }
                
                //数组与数组的合并
                else if(oldObject instanceof JSONArray && newObject instanceof JSONArray){
                    
                    //合并到旧数组中
                    JSONArray oldJsonArray = (JSONArray) oldObject;
                    JSONArray newJsonArray = (JSONArray) newObject;

                    for (int i = 0; i < newJsonArray.length(); i++){
                        // Arrays are joined, not deduplicated: [1,2] merged with [2,3] becomes
                        // [1,2,2,3].
                        oldJsonArray.put(newJsonArray.get(i));
                    }
                    
                    //覆盖旧json键值
                    oldJson.put(key, oldJsonArray);
                }
                
                //对象与对象的替换
                else if(oldObject instanceof JSONObject && newObject instanceof JSONObject){
                    
                    //合并到旧对象中， 然后替换旧json键值
                    JSONObject oldJSONObject = (JSONObject) oldObject;
                    JSONObject newJSONObject = (JSONObject) newObject;
                    // Nested objects merge recursively: {x:1} with {y:2} gives {x:1,y:2}, and a
                    // key present in both takes the new value.
                    JsonMerge.merge(oldJSONObject,newJSONObject);
                    oldJson.put(key, oldJSONObject);
                }
                
                //其他内容的替换
                else{
                    //oldObject已经存在，用新值替换
                    oldJson.put(key, newJson.get(key));
                }
            } 
        } catch (Exception e) {
            // Reaching here means the merge stopped partway, and keys visited earlier are already
            // changed in oldJson.
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
        } 
    }
}
