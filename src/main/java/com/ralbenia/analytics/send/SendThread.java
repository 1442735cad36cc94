/*
 * Runs the endless upload loop. It waits for a batch of saved files, merges each file's JSON lines
 * into one object, wraps them with the shared header and posts the packet. On success the batch's
 * files are deleted. On failure the oldest files beyond a cap are pruned and the loop pauses
 * before scanning again, so unsent data is retried. The thread is paired with SaveThread through
 * SendNotice.
 */
package com.ralbenia.analytics.send;

import android.content.Context;
import android.util.Log;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.analytics.data.header.HeaderInstance;
import com.ralbenia.analytics.http.HttpUnit;
import com.ralbenia.common.AndroidFile;
import com.ralbenia.common.ConsoleLog;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送线程
 *
 */
public class SendThread {
    
    /**
     * Cap applied after a failed post: only the 100 lexicographically greatest .analytics names
     * are kept.
     */
    private static final int MAX_FILE_EXIST_NUM = 100;  //最大可存储文件数目
    
    public static void onInit(){
        new MyThread().start();
    }
    
    private static class MyThread extends Thread{
        
        Context context = AnalyticsConfig.getAppContext();
        
        public MyThread() {
            
        }
        
        @Override
        public void run() {
            while(true){
                LinkedList<String> fileNameList = SendNotice.waitSend();
                if (null == fileNameList || fileNameList.size() == 0)
                    continue;
                
                //反序列化文件列表
                JSONArray msgGroup = new JSONArray();
                Iterator<String> it = fileNameList.iterator();
                while(it.hasNext()){
                    // A file that is missing or has an unparsable line yields null and is left out
                    // of the packet, but it is still deleted with the batch after a successful
                    // post.
                    JSONObject fileJson = AndroidFile.fileMergeJson(context, it.next());
                    if (null != fileJson)
                        msgGroup.put(fileJson);
                }

                //生成发送json
                JSONObject packetJson = new JSONObject();
                try {
                    packetJson.put("header", HeaderInstance.getHeader().toJson()); //请求头
                    packetJson.put("message", msgGroup);                           //历史数据
                    
                    Log.i("allyes_sdk_h", HeaderInstance.getHeader().toJson()+"");
                    Log.i("allyes_sdk_m", msgGroup+"");
                    
                } catch (Exception e) {
                    ConsoleLog.error("run error: "+e.getMessage());
                    ConsoleLog.error("run error: "+e.getStackTrace());
                    // A null packet makes the send step below skip the post and delete the batch,
                    // so files whose packet cannot be built are dropped rather than retried.
                    packetJson = null;
                }
                
                Log.i("allyes_sdk_s", String.valueOf(packetJson));
                
                
                //发送json
                if (null == packetJson || HttpUnit.sendPost(packetJson.toString())){
                    //删除历史文件
                    AndroidFile.deleteFiles(context, fileNameList);
                }
                else{
                    //删除最多的旧文件
                    AndroidFile.removeOutFiles(context, ".analytics", MAX_FILE_EXIST_NUM);
                    
                    //没有网络或服务无响应
                    try {
                        // Pauses 5 seconds before retrying so an offline device does not rescan
                        // and post in a tight loop.
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        ConsoleLog.error("run error: "+e.getMessage());
                        ConsoleLog.error("run error: "+e.getStackTrace());
                    }
                }
            }
        }
    }
}
