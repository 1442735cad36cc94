/*
 * Unbounded first-in first-out hand-off of messages to the saving thread, guarded by the list's
 * own monitor.
 */
package com.ralbenia.analytics.save;

import com.ralbenia.analytics.data.message.Message;
import com.ralbenia.common.ConsoleLog;

import java.util.LinkedList;

/**
 * 保存的消息队列
 */
public class SaveQueue {

	private static LinkedList<Message> msgList;

	static{
	    //先进先出
	    msgList = new LinkedList<Message>();
	}

	public static void push(Message msg){
		synchronized (msgList) {
	        msgList.addLast(msg);
		    msgList.notify();   //通知 
		}
	}

	//如果没有消息，可能会阻塞等待
	public static Message pull(){
	    
	    Message msg = null;
	    
	    try{
	        synchronized (msgList) {
	            // Loops rather than waiting once, so a wakeup that finds the list still empty
	            // waits again.
	            while (true == msgList.isEmpty()){
	                msgList.wait();
	            }
	            msg = msgList.pop();
	        }
	        
	    } catch (Exception e) {
	        // Reached if waiting is interrupted; msg stays null and null is returned, so callers
	        // must check for it.
	        ConsoleLog.error("run error: "+e.getMessage());
	        ConsoleLog.error("run error: "+e.getStackTrace());
	    }
	    
	    return msg;
	}
}
