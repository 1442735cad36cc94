/*
 * Starts one background thread that drains SaveQueue forever. Each message is written as a JSON
 * line into an app-private file named from its getSs and getId values, and then the sending thread
 * is woken. Files are opened in append mode, so messages with the same ss and id build up in one
 * file.
 */
package com.ralbenia.analytics.save;

import android.content.Context;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.analytics.data.message.Message;
import com.ralbenia.analytics.send.SendNotice;
import com.ralbenia.common.AndroidFile;
import com.ralbenia.common.ConsoleLog;

/**
 * 线程，保存消息队列里的数据
 */
public class SaveThread {
    
    private static String previousMsgId = null;

    public static void onInit(){
        new MyThread().start();
    }
    
    private static class MyThread extends Thread{
        
        Context context = AnalyticsConfig.getAppContext();
    
        public MyThread() {
        }
        
        @Override
        public void run() {
            try {
                while(true){
                    Message msg = SaveQueue.pull();
                    if (null != msg){
                        String msgId = msg.getId();
                        // Example: ss "s1" and id "42" give s1_42.analytics; SendNotice later
                        // skips files whose names contain the current message id.
                        String fileName = msg.getSs()+"_"+msgId+".analytics";
                        String fileContent = msg.toJson().toString();
                        AndroidFile.saveFile(context, fileName, fileContent);
                        
                        //刚存入第一个会话
                        if (previousMsgId != msgId){
                            // Runs only when this id is not the same object as the last one saved,
                            // so repeated saves under one id do not wake the sender again.
                            SendNotice.notifySend();
                            previousMsgId = msgId;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop and the thread, and after that no further queued
                // messages are written.
                ConsoleLog.error("run error: "+e.getMessage());
                ConsoleLog.error("run error: "+e.getStackTrace());
            }
        }
    }
}
