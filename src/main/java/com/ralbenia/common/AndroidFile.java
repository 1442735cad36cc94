/*
 * Stores analytics data as line-per-record text files in the app's private files directory and
 * turns them back into JSON. Each save appends one string plus CRLF. Readers split a file into
 * lines, parse each line as a JSONObject and fold the results together with JsonMerge. Scanning,
 * pruning and deleting work on bare file names relative to that directory, and a small token file
 * maps appKey and device pairs to generated ids.
 */
package com.ralbenia.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidFile {
    
    //保存文件
    public static void saveFile(Context context, String fileName, String fileContent){
        FileOutputStream osw;
        
        //打开文件
        try {
            // MODE_APPEND keeps earlier lines, so repeated saves under one name build a multi-line
            // file that fileMergeJson later folds into one object.
            osw = context.openFileOutput(fileName, Context.MODE_PRIVATE|Context.MODE_APPEND);
        } catch (FileNotFoundException e) {
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
            return;
        }
        
        //写内容
        try {
            osw.write(fileContent.getBytes());
            // The CRLF terminator makes each call one line; BufferedReader.readLine strips it when
            // the file is read back.
            osw.write("\r\n".getBytes());
            osw.close();
        } catch (IOException e) {
            // Closes the stream when a write fails so it is not left open.
            try { osw.close(); } catch (IOException ignored) { }
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
        }
    }
    
    /**
     *  搜索文件
     *
     */
    public static LinkedList<String> scanFiles(Context context, String fileNameSuffix, String exceptMsgId, int fileMax){
        LinkedList<String> fileList = null;
        
        // fileMax 0 returns null rather than an empty list; both shown callers treat null as no
        // files.
        if (0 == fileMax)
            return fileList;
        
        File filesDir = context.getFilesDir();
        File[] files = filesDir.listFiles();
        // listFiles returns null when the directory cannot be listed, and the result is then null
        // as well.
        if (null != files){
            int sum = 0;
            fileList = new LinkedList<String>();
            
            for (int i=0; i < files.length; i++)   
            {  
                File file = files[i];
                if (file.isFile()){
                    // A null exceptMsgId turns off the exclusion; otherwise any name containing
                    // that id as a substring is skipped, e.g. id 42 also skips s1_142.analytics.
                    String name = file.getName();
                    //不搜索当前正在处理的注文件
                    if ((null == exceptMsgId || !name.contains(exceptMsgId)) 
                        && name.endsWith(fileNameSuffix)){
                        fileList.addLast(file.getName());
                        sum++;
                        // Stops at fileMax matches; the order follows listFiles, which is not
                        // sorted, so the files that make up a batch are not fixed.
                        if (sum >= fileMax){
                            break;
                        }
                    }
                }
            }  
        }
        return fileList;
    }
    
    //文件过多时，删除旧的文件
    public static void removeOutFiles(Context context, String fileNameSuffix, int fileMax){
        //扫描所有文件
        List<String> fileNameList = scanFiles(context, fileNameSuffix, null, Integer.MAX_VALUE);
        if (null != fileNameList){
            
            // Example: 130 matching files with fileMax 100 give del 30, so the first 30 names
            // after sorting them as strings are deleted.
            int del = fileNameList.size() - fileMax;
            if (del > 0){
                //将文件名排序，最前面的都是旧文件
                Collections.sort(fileNameList);
                LinkedList<String> delFiles = new LinkedList<String>();
                for (int i=0; i < del; i++){
                    delFiles.addLast(fileNameList.get(i));
                }
                deleteFiles(context, delFiles);
            }
        }
    }
    
    public static void deleteFiles(Context context, LinkedList<String> fileNameList){
        // Consumes the given list, which is empty when this returns.
        while(! fileNameList.isEmpty()){
            String fileName = fileNameList.pop();
            if (context.deleteFile(fileName)){
                ConsoleLog.debug("delete file: "+fileName+" success");
            }
            else{
                ConsoleLog.error("delete file: "+fileName+" failure");
            }
        }
    }
    
    //合并文件中的所有数据，变为一个json
    public static JSONObject fileMergeJson(Context context, String fileName){
        
        JSONObject oneJson = null;
        LinkedList<JSONObject> linesList = getFileJsonLines(context, fileName);
        // Null when the file cannot be opened or read, or when any of its lines is not valid JSON.
        if (null == linesList)
            return oneJson;

        oneJson = new JSONObject();
        // Lines merge in file order, so later lines replace the scalar values of earlier ones and
        // append to their arrays.
        while(! linesList.isEmpty()){
            JsonMerge.merge(oneJson, linesList.pop());
        }
	    ConsoleLog.debug("fileMergeJson(): ["+fileName+"] ===> "+oneJson);
            
        return oneJson;
    }
    
	
	//读取文件的所有json
	private static LinkedList<JSONObject> getFileJsonLines(Context context, String fileName){
		LinkedList<JSONObject> lineList = null;
		LinkedList<String> strlineList = getFileStrLines(context, fileName);
		if (null == strlineList)
		    return lineList;
        
        lineList = new LinkedList<JSONObject>();
        try {
            while(! strlineList.isEmpty()){
                // One bad line ends the loop, and the catch turns the whole result into null,
                // discarding the lines already parsed.
                JSONObject json = new JSONObject(strlineList.pop());
                lineList.addLast(json);
                ConsoleLog.debug("getFileJsonLines(): ["+fileName+"]: "+json.toString());
            }
        } catch (JSONException e) {
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
            lineList = null;
        }
        
		return lineList;
	}
	
	//读取文件的所有String
	private static LinkedList<String> getFileStrLines(Context context, String fileName){
	    
	    FileInputStream fin;
        try {
            fin = context.openFileInput(fileName);
        } catch (FileNotFoundException e) {
            // A missing file gives null, which differs from the empty list returned for an empty
            // file.
            return null;
        }
		InputStreamReader inputReader = new InputStreamReader(fin);
		BufferedReader buffReader = new BufferedReader(inputReader);
		
		String line;
		LinkedList<String> lineList = new LinkedList<String>();
		try {
		    while ((line = buffReader.readLine()) != null){
		        lineList.addLast(line);
		    }
		    buffReader.close();
		    inputReader.close();
		    fin.close();
		} catch (IOException e) {
		    try { buffReader.close(); } catch (IOException ignored) { }
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
			// A read error also gives null rather than the lines read so far.
			lineList = null;
		}
		return lineList;
	}

    //获取appKey和设备编号对应的token编码
    public static String getDevToken(Context context, String appKey, String devId) {
        
        String keyDev = appKey + "_" + devId;
        String devToken = null;
        
        // The class-wide lock stops two threads looking up the same pair from both missing it and
        // appending two different tokens.
        synchronized (AndroidFile.class) {
            String fileName = "Ainsight.devtoken";

            LinkedList<String> lineList = getFileStrLines(context, fileName);
            if (null != lineList){
                while(! lineList.isEmpty()){
                    String line = lineList.pop();
                    // Lines have the form appKey_devId:token; matching is by prefix, and the token
                    // is everything after the first colon.
                    if (line.startsWith(keyDev)){
                        int begin = line.indexOf(":");
                        if (-1 != begin){
                            devToken = line.substring(begin+1);
                            break;
                        }
                    }
                }
            }
            
            //没有这一项，新建
            if (null == devToken){
                // When no entry is found, a new UUID is generated and appended as a new line, so
                // later calls return the same token.
                devToken = Common.getUUID(); 
                String content = keyDev+":"+devToken;
                saveFile(context, fileName, content);
            }
            
            return devToken;
        }
    }
}
