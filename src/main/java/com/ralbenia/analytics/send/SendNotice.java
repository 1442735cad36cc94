/*
 * Blocks the sending thread until app-private .analytics files exist, other than the one for the
 * current message, and lets the saving thread wake it. Both sides synchronize on the same hasFiles
 * object, which this class uses only as a monitor and never reassigns.
 */
package com.ralbenia.analytics.send;

import android.content.Context;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.analytics.data.message.MessageManage;
import com.ralbenia.common.AndroidFile;
import com.ralbenia.common.ConsoleLog;

import java.util.LinkedList;

/**
 * 没数据时等待，有数据时通知
 */
public class SendNotice {
    
    private static final int MAX_FILE_SCAN = 10;
    
    private static Long hasFiles = 0L;    //文件列表是否有文件列表
    
    public static void notifySend(){
        synchronized (hasFiles) {
            // Wakes one thread waiting in waitSend, which then rescans the directory.
            hasFiles.notify();
        }
    }
    
    //等待要发送的文件列表
    public static LinkedList<String> waitSend(){
        LinkedList<String> fileList = null;
        Context context = AnalyticsConfig.getAppContext();

        try{
            synchronized (hasFiles) {
                // Scans before the first wait, so files left from earlier runs are sent without
                // any notification; each batch holds at most MAX_FILE_SCAN (10) names.
                fileList = AndroidFile.scanFiles(context, ".analytics", MessageManage.getCurrentMessageId(), MAX_FILE_SCAN);
                while(fileList == null || fileList.size() == 0){  
                    hasFiles.wait();
                    fileList = AndroidFile.scanFiles(context, ".analytics", MessageManage.getCurrentMessageId(), MAX_FILE_SCAN);
                }
                return fileList;
            }
        } catch (Exception e) {
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
        }
        // Reached only when the scan or the wait throws; the list may then be null or empty, and
        // the sender skips it.
        return fileList;
    }
    
}
