/*
 * Posts one JSON payload to the analytics server and reports whether the server accepted it. The
 * body is gzip-compressed when GzipUnit.compress returns bytes, and the Content-Type header tells
 * the server which form it received; otherwise the UTF-8 text is sent as is. The response is read
 * in full and parsed as JSON, and its status field decides the boolean result. Any I/O or JSON
 * failure gives false, which the sending loop treats as a reason to keep its files and retry
 * later.
 */
package com.ralbenia.analytics.http;

import com.ralbenia.analytics.config.AnalyticsConfig;
import com.ralbenia.common.ConsoleLog;
import com.ralbenia.common.GzipUnit;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http交互单元
 */

public class HttpUnit {

    //发送http的post请求
	public static boolean sendPost(String param){
		
		//没有历史数据
		if (param == null || param.isEmpty()){
			// An empty payload counts as success, so a caller that deletes files on true does not
			// keep retrying it.
			ConsoleLog.debug("http post: param is null");
			return true;
		}
		
	    String contentType = "application/json";
		// A null result means the payload was not compressed; the check below then keeps the plain
		// application/json content type.
		byte[] gizpParam = GzipUnit.compress(param);
		
		OutputStream output = null;
		InputStreamReader response = null;
		try {
		    if (null != gizpParam){
	            contentType = "aiogzip/json";
		    }
			 
	        String url = AnalyticsConfig.getSrvHost()+AnalyticsConfig.getSrvUrl();
			URL reqUrl = new URL(url);
			URLConnection connection = reqUrl.openConnection();
			
			//设置请求头
			connection.setRequestProperty("X-AIO-Sdk-Version", AnalyticsConfig.getVersion());
			connection.setRequestProperty("X-AIO-Sdk-Platform", AnalyticsConfig.getPlatform());
			//Content-type：
			//aiogzip/json: 数据格式是压缩过的
			//application/json: 数据格式是未压缩的
			connection.setRequestProperty("Content-Type", contentType);
			// Connect and read are each capped at 3000 ms, so an unreachable or silent server ends
			// in an IOException and false.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			ConsoleLog.debug("http post: connect="+url);
			
			//写入数据
			output = connection.getOutputStream();
			if (contentType.equals("application/json")){
                output.write(param.getBytes("UTF-8"));
                ConsoleLog.debug("http post: send param="+param);
			}else{
			    output.write(gizpParam);
                ConsoleLog.debug("http post: param="+param);
                ConsoleLog.debug("http post: send compress len="+gizpParam.length);
			}
            output.flush();
		    
			//接收响应
			InputStream input = connection.getInputStream();
			response = new InputStreamReader(input, "UTF-8");
			BufferedReader br = new BufferedReader(response);
			String recv = "";
			String readLine;
			while ((readLine = br.readLine()) != null) {
			    // Lines are joined without separators, which does not change the meaning of JSON
			    // because its line breaks are only whitespace.
			    recv += readLine;
			}
			ConsoleLog.debug("send post: recv="+recv);
			
			//解析响应
			JSONObject reJson = new JSONObject(recv);
			String re = reJson.optString("status");
			// Gives true only when the status string contains "ok"; a missing status gives an
			// empty string and so false.
			boolean ok = re.contains("ok");
			
			//关闭
			output.close();
			response.close();
			return ok;
		} catch (IOException e) {
		    ConsoleLog.error("run error: "+e.toString());
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
		    return false;
		} catch (JSONException e) {
            ConsoleLog.error("run error: "+e.toString());
            ConsoleLog.error("run error: "+e.getMessage());
            ConsoleLog.error("run error: "+e.getStackTrace());
            return false;
        } finally {
            // Releases the streams on the error paths too; on success they were already closed
            // above.
            closeQuietly(output);
            closeQuietly(response);
        }
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			ConsoleLog.error("run error: "+e.toString());
		}
	}
}
