/*
 * Static helpers that make HTTP requests through java.net URL connections and return the response
 * body as text: a GET that appends URL-encoded query parameters, form POSTs that send a map either
 * as url-encoded pairs or as multipart parts with file uploads, a raw text POST, and a file
 * download to disk. Each request method checks the URL, opens and configures a connection, writes
 * any body, then reads the response line by line in the chosen charset. It joins the lines with
 * the platform line separator and drops the last one. Errors are logged through Logger: getText
 * returns null or partial text, and the POST methods return a Result whose flag is false, carrying
 * the message. No state is kept between calls.
 */
package com.calrefen.net;

import com.calrefen.Result;
import com.calrefen.javascript.Json;
import com.calrefen.log.LogLevel;
import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 功能：通过Http请求获取数据（接口）
 */
public class HttpRequest {

	/**
	 * Multipart framing uses CRLF line ends and the "--" prefix before the boundary, whatever the
	 * local platform's line separator is.
	 */
	private static final String POST_NEWLINE = "\r\n";
	private static final String POST_PREFIX = "--";
	
	/**
	 * These two values are compared case-insensitively in postData to choose how the body is
	 * encoded.
	 */
	public static final String ENCTYPE_APPLICATION_X_WWW_FORM_URLENCODED="application/x-www-form-urlencoded";
	public static final String ENCTYPE_MULTIPART_FROM_DATA="multipart/form-data";

	/**
	 * 发送get请求
	 * 
	 * @param urlPath 请求地址
	 * @return 返回请求结果
	 */
	public static String getText(String urlPath) {
		// Uses utf-8 both for encoding query values and for decoding the response.
		return getText(urlPath, "utf-8", "utf-8");
	}
	
	/**
	 * 发送get请求
	 * 
	 * @param urlPath 请求地址
	 * @param requestCharset 参数编译格式
	 * @param readLinesCharset 响应内容编码
	 * @return 返回请求结果
	 */
	public static String getText(String urlPath, String requestCharset, String readLinesCharset) {
		// With no parameter map, the URL is requested exactly as given.
		return getText(urlPath, null, requestCharset, readLinesCharset);
	}
	
	/**
	 * 发送get请求
	 * 
	 * @param urlPath
	 *            请求地址
	 * @param parameters
	 *            所需要进行编译的参数
	 * @param requestCharset
	 *            参数编译格式
	 * @param readLinesCharset
	 *            响应内容编码
	 * @return 返回请求结果
	 */
	public static String getText(String urlPath, Map<String, ?> parameters, String requestCharset, String readLinesCharset) {
		// Null or empty charset names fall back to utf-8, so URLEncoder and InputStreamReader
		// always receive a name.
		if(StringUtils.isNullOrEmpty(requestCharset)){
			requestCharset = "utf-8";
		}
		if(StringUtils.isNullOrEmpty(readLinesCharset)){
			readLinesCharset = "utf-8";
		}
		// Stays null for an empty URL, a malformed URL, or a failed open or connect, so callers
		// can tell those cases from an empty body.
		String result = null;
		// 1. 判断地址是否为空
		if (StringUtils.isNullOrEmpty(urlPath)) {
			Logger.write(LogLevel.Error, "Please specify the connection url");
			return result;
		}
		// 2. 构建地址参数
		if (parameters != null && parameters.size() > 0) {
			StringBuffer urlbuffer = new StringBuffer();
			for (Map.Entry<String, ?> entry : parameters.entrySet()) {
				// Entries with a null value are left out entirely, key included; keys are appended
				// without encoding.
				if(entry.getValue()==null){
					continue;
				}
				try {
					// The separator goes only before the second and later pairs, so a map with a=1
					// and b="x y" gives "a=1&b=x+y", in the map's iteration order.
					if (urlbuffer.length() > 0) {
						urlbuffer.append("&");
					}
					urlbuffer.append(entry.getKey()
							+ "="
							+ URLEncoder.encode(entry.getValue().toString(),
									requestCharset));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// If every value was null the buffer is empty and the URL is left unchanged.
			if (urlbuffer.length() > 0) {
				urlPath = urlPath + (urlPath.indexOf("?") > 0 ? "&" : "?")
						+ urlbuffer.toString();
			}
		}
		// 3. 构造请求URL
		URL url = null;
		try {
			url = new URL(urlPath);
		} catch (MalformedURLException e) {
			Logger.write(LogLevel.Error,
					String.format("Url %s format error,%s", urlPath,
							e.getMessage()));
			return result;
		}
		// 4. 打开连接
		URLConnection connection;
		try {
			connection = url.openConnection();
			Logger.write(LogLevel.Info,
					String.format("Open connection to %s success", urlPath));
		} catch (IOException e) {
			Logger.write(LogLevel.Error,
					String.format("Open connection to %s failure,%s", urlPath,
							e.getMessage()));
			return result;
		}
		// 5. 设置参数
		connection.setRequestProperty("Accept", "*/*");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty(
				"User-Agent",
				"Mozilla/5.0 (Windows NT 6.3; WOW64; Trident/7.0; rv:11.0) like Gecko");
		// Both timeouts are 60000 ms, one minute each, for the connect and for each read.
		connection.setConnectTimeout(60000);
		connection.setReadTimeout(60000);
		// 6. 连接资源
		try {
			connection.connect();
			Logger.info(String.format("Connection to %s success", urlPath));
		} catch (IOException e) {
			Logger.write(LogLevel.Error,
					String.format("Connection to %s failure,%s", urlPath,
									e.getMessage()));
			return result;
		}
		// 7. 读取内容（读取失败时返回已读到的内容）
		BufferedReader reader = null;
		// Created before the read so that, if an IOException interrupts reading, the lines already
		// read are still returned.
		StringBuffer responseContent = new StringBuffer();
		try {
			Logger.info(String.format("Reading %s response", urlPath));
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), readLinesCharset));
			// Lines are rejoined with the local separator, so the body's own CR/LF endings are
			// replaced by it; the copy added after the last line is trimmed below.
			String newLine = System.getProperty("line.separator");
			String line;
			while((line = reader.readLine()) != null){
				responseContent.append(line);
				responseContent.append(newLine);
			}
			if(responseContent.length()>0){
				// For lines "a" and "b" on a system whose separator is "\n", the buffer holds
				// "a\nb\n"; removing newLine.length() characters from the end leaves "a\nb". The
				// length check keeps an empty body from a negative delete.
				responseContent.delete(responseContent.length()-newLine.length(), responseContent.length());
				Logger.info(String.format("Url %s responsed:%s%s", urlPath, newLine, responseContent));
			}
		} catch (IOException e) {
			Logger.write(LogLevel.Error,
					String.format("Reading %s response failure, %s", urlPath,
							e.getMessage()));
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.write(LogLevel.Error, String.format(
							"Close reader failure, %s", e.getMessage()));
				} 
			}
		}
		// Reached after a read failure too, so once connected the method returns the partial or
		// empty text, not null.
		result = responseContent.toString();
		return result;
	}
	
	/**
	 * 发送Post请求
	 * 
	 * @param urlPath
	 *            请求地址
	 * @param data
	 *            需要提交的数据
	 * @param requestCharset
	 *            数据编译格式
	 * @param readLinesCharset
	 *            响应内容编码
	 * @return 返回请求的结果
	 */
	public static Result<?> postData(String urlPath, Map<String, ?> data, String requestCharset, String readLinesCharset) {
		// This overload defaults to a multipart/form-data body.
		return postData(urlPath, data, ENCTYPE_MULTIPART_FROM_DATA, requestCharset, readLinesCharset);
	}
	
	/**
	 * 发送Post请求
	 * 
	 * @param urlPath 请求地址
	 * @param data 需要提交的数据
	 * @param enctype 数据提交类型
	 * @param requestCharset 数据编译格式
	 * @param readLinesCharset 响应内容编码
	 * @return 返回请求的结果
	 */
	public static Result<?> postData(String urlPath, Map<String, ?> data, String enctype, String requestCharset, String readLinesCharset) {
		// The enctype travels as a Content-Type header; the header-based overload takes it back
		// out to pick the body format.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", enctype);
		return postData(urlPath, data, headers, requestCharset, readLinesCharset);
	}
	
	/**
	 * 发送Post请求
	 * 
	 * @param urlPath
	 *            请求地址
	 * @param data
	 *            需要提交的数据
	 * @param headers
	 *            请求头
	 * @param requestCharset
	 *            数据编译格式
	 * @param readLinesCharset
	 *            响应内容编码
	 * @return 返回请求的结果
	 */
	public static Result<?> postData(String urlPath, Map<String, ?> data, Map<String, String> headers, String requestCharset, String readLinesCharset) {
		if(StringUtils.isNullOrEmpty(requestCharset)){
			requestCharset = "utf-8";
		}
		if(StringUtils.isNullOrEmpty(readLinesCharset)){
			readLinesCharset = "utf-8";
		}
		Result<?> result = null;
		// 1. 判断地址是否为空
		if (StringUtils.isNullOrEmpty(urlPath)) {
			Logger.write(LogLevel.Error, "Please specify the connection url");
			result = new Result<Object>(false, "Please specify the connection url");
			return result;
		}
		// 2. boundary，POST数据的分隔，POST请求将数据隔开
		// 例如：--8cdfaa9e-bbc4-4826-8c48-caf7b1efd659
		String boundary = UUID.randomUUID().toString();
		// Without a Content-Type entry in headers, the body is sent url-encoded.
		String enctype = ENCTYPE_APPLICATION_X_WWW_FORM_URLENCODED;
		URL url = null;
		try {
			url = new URL(urlPath);
		} catch (MalformedURLException e) {
			Logger.write(LogLevel.Error, String.format("Url %s format error,%s", urlPath, e.getMessage()));
			return new Result<>(false, e.getMessage());
		}
		// 3. 打开连接
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(60000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charsert", "UTF-8");
			if(headers!=null && headers.size()>0){
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					// Content-Type is matched case-insensitively and not copied as is; any value
					// other than multipart/form-data ends in a url-encoded body and header.
					if("Content-Type".equalsIgnoreCase(entry.getKey())){
						enctype = entry.getValue();
						continue;
					}
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			// The server needs the boundary in this header to split the body into parts.
			if(ENCTYPE_MULTIPART_FROM_DATA.equalsIgnoreCase(enctype)){
				connection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
			}
			else{
				connection.setRequestProperty("Content-Type", ENCTYPE_APPLICATION_X_WWW_FORM_URLENCODED);
			}
			connection.setRequestMethod("POST");
			connection.connect();
			Logger.write(LogLevel.Info, String.format("Open connection to %s success", urlPath));
		} catch (IOException e) {
			Logger.write(LogLevel.Error,
					String.format("Open connection to %s failure,%s", urlPath,
							e.getMessage()));
			return new Result<>(false, e.getMessage());
		}
		// 开始写数数据
		BufferedReader reader = null;
		StringBuffer postData = new StringBuffer();
		StringBuffer responseContent = new StringBuffer();
		try {
			// With a null or empty map nothing is written, not even the closing boundary, and the
			// code moves straight to reading the response.
			if (data != null && data.size() > 0) {
				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				for (Map.Entry<String, ?> entry : data.entrySet()) {
					if(entry.getValue()==null){
						continue;
					}
					// Multipart parts are written to the stream one by one; url-encoded pairs are
					// collected in postData and written once after the loop.
					if(ENCTYPE_MULTIPART_FROM_DATA.equalsIgnoreCase(enctype)){
						postData.append(POST_PREFIX);
						postData.append(boundary);
						postData.append(POST_NEWLINE);
						// A File value becomes a file part: the name attribute is the map key,
						// filename is File.getName() without the directory, and the content is
						// copied in 1024-byte chunks.
						if (entry.getValue() instanceof File) {// 设置上传文件
							File file = (File) entry.getValue();
							postData.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "; filename=\"" + file.getName() + "\"" + POST_NEWLINE);
							postData.append("Content-Type: multipart/form-data; charset=" + requestCharset + POST_NEWLINE);
							postData.append(POST_NEWLINE);
							dos.write(postData.toString().getBytes(requestCharset));
							InputStream is = new FileInputStream(file);
							try {
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									dos.write(buffer, 0, len);
								}
							} finally {
								// Closing in finally releases the file even when a write to the
								// connection fails.
								is.close();
							}
							dos.write(POST_NEWLINE.getBytes());
						} else {// 设置普通参数
							postData.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + POST_NEWLINE);
							postData.append("Content-Type: text/plain; charset=" + requestCharset + POST_NEWLINE);
							postData.append("Content-Transfer-Encoding: 8bit\r\n");
							postData.append(POST_NEWLINE);
							// Other values are written by their string form, in requestCharset.
							postData.append(entry.getValue());
							postData.append(POST_NEWLINE);
							dos.write(postData.toString().getBytes(requestCharset));
						}
						// Clearing the buffer stops this part's headers being sent again with the
						// next part.
						postData.delete(0, postData.length());
					}
					else{
						if (postData.length() > 0) {
							postData.append("&");
						}
						postData.append(entry.getKey()+"="+URLEncoder.encode(entry.getValue().toString(), requestCharset));
					}
				}
				if(ENCTYPE_MULTIPART_FROM_DATA.equalsIgnoreCase(enctype)){
					// The closing delimiter "--" + boundary + "--" + CRLF ends the multipart body;
					// it is encoded with the default charset, and the prefix and UUID text are
					// ASCII.
					byte[] end_data = (POST_PREFIX + boundary + POST_PREFIX + POST_NEWLINE).getBytes();
					dos.write(end_data);
				}
				else{
					// The pairs were already percent-encoded with requestCharset, so these bytes
					// come from the encoded text.
					dos.write(postData.toString().getBytes());
					postData.delete(0, postData.length());
				}
				dos.flush();
			}
			Logger.info(String.format("Reading %s response", urlPath));
			// Only status 200 counts as success; any other code, other 2xx codes included, gives a
			// false Result naming the code, and the body is not read.
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), readLinesCharset));
				String newLine = System.getProperty("line.separator");
				String line;
				while((line = reader.readLine()) != null){
					responseContent.append(line);
					responseContent.append(newLine);
				}
				if(responseContent.length()>0){
					responseContent.delete(responseContent.length()-newLine.length(), responseContent.length());
					Logger.info(String.format("Url %s responsed:%s%s", urlPath, newLine, responseContent));
				}
				// On success the Result carries the joined response text as its value.
				result = new Result<>(true, "success", responseContent.toString());
			}
			else{
				result = new Result<>(false, "服务器响应码为：" + responseCode);
			}
		} catch (IOException e) {
			// An IOException from writing, reading an upload file or reading the response becomes
			// a false Result with the exception's message.
			Logger.write(LogLevel.Error, String.format("Reading %s response failure, %s", urlPath, e.getMessage()));
			result = new Result<>(false, e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.write(LogLevel.Error, String.format("Close reader failure, %s", e.getMessage()));
				} 
			}
		}
		return result;
	}
	
	/**
	 * 发送Post请求
	 * 
	 * @param urlPath
	 *            请求地址
	 * @param text
	 *            需要提交的文本
	 * @param headers
	 *            请求头
	 * @param requestCharset
	 *            数据编译格式
	 * @param readLinesCharset
	 *            响应内容编码
	 * @return 返回请求的结果
	 */
	public static Result<?> postText(String urlPath, String text, Map<String, String> headers, String requestCharset, String readLinesCharset) {
		if(StringUtils.isNullOrEmpty(requestCharset)){
			requestCharset = "utf-8";
		}
		if(StringUtils.isNullOrEmpty(readLinesCharset)){
			readLinesCharset = "utf-8";
		}
		Result<?> result = null;
		// 1. 判断地址是否为空
		if (StringUtils.isNullOrEmpty(urlPath)) {
			Logger.write(LogLevel.Error, "Please specify the connection url");
			result = new Result<Object>(false, "Please specify the connection url");
			return result;
		}
		URL url = null;
		try {
			url = new URL(urlPath);
		} catch (MalformedURLException e) {
			Logger.write(LogLevel.Error, String.format("Url %s format error,%s", urlPath, e.getMessage()));
			return new Result<>(false, e.getMessage());
		}
		// 3. 打开连接
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(60000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charsert", "UTF-8");
			connection.setRequestMethod("POST");
			if(headers!=null && headers.size()>0){
				// Headers are logged as JSON at debug level and then set as given; unlike
				// postData, Content-Type is not rewritten here.
				Logger.debug("Request Headers : %s", Json.toJson(headers, false, true,false));
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			connection.connect();
			Logger.write(LogLevel.Info, String.format("Open connection to %s success", urlPath));
		} catch (IOException e) {
			Logger.write(LogLevel.Error,
					String.format("Open connection to %s failure,%s", urlPath,
							e.getMessage()));
			return new Result<>(false, e.getMessage());
		}
		// 开始写数数据
		BufferedReader reader = null;
		StringBuffer responseContent = new StringBuffer();
		try {
			// The output stream is opened even when text is empty, so a POST with an empty body is
			// still sent.
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			if(!StringUtils.isNullOrEmpty(text)){
				dos.write(text.getBytes(requestCharset));
				dos.flush();
			}
			// As in postData, only 200 leads to reading the body; other codes return a false
			// Result with the code.
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), readLinesCharset));
				String newLine = System.getProperty("line.separator");
				String line;
				while((line = reader.readLine()) != null){
					responseContent.append(line);
					responseContent.append(newLine);
				}
				if(responseContent.length()>0){
					responseContent.delete(responseContent.length()-newLine.length(), responseContent.length());
					Logger.info(String.format("Url %s responsed:%s%s", urlPath, newLine, responseContent));
				}
				result = new Result<>(true, "success", responseContent.toString());
			}
			else{
				result = new Result<>(false, "服务器响应码为：" + responseCode);
			}
		} catch (IOException e) {
			Logger.write(LogLevel.Error, String.format("Reading %s response failure, %s", urlPath, e.getMessage()));
			result = new Result<>(false, e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.write(LogLevel.Error, String.format("Close reader failure, %s", e.getMessage()));
				} 
			}
		}
		return result;
	}


	/** 
	  * 网络下载文件 
	 */ 
	public static boolean download(String urlPath, String fileName){ 
		try{ 
			// Returns true only when the whole stream was copied; a bad URL or any IOException
			// prints the stack trace and returns false.
			URL url = new URL(urlPath); 
			// 打开网络输入流 
			URLConnection connection = url.openConnection(); 
			connection.setRequestProperty("User-Agent", "Mozilla/4.0(compatible;MSIE 5.0;Windows NT;DigExt)");
			InputStream inStream = connection.getInputStream(); 
			try {
				byte[] buffer = new byte[1024];
				// 建立一个新的文件 
				OutputStream outStream = new FileOutputStream(fileName); 
				// Set only after the copy loop ends normally; if copying throws, the output file
				// is closed and then deleted, so no partial file remains.
				boolean done = false;
				try {
					// 写入文件 
					int len;
					while((len = inStream.read(buffer))!=-1){
						outStream.write(buffer, 0, len);
					}
					done = true;
				} finally {
					// 关闭流 
					outStream.close(); 
					if(!done){
						new File(fileName).delete();
					}
				}
			} finally {
				// The outer finally closes the network stream whether or not the output file could
				// be created.
				inStream.close(); 
			}
			return true; 
		} 
		catch (MalformedURLException e) { 
			e.printStackTrace(); 
		} 
		catch (IOException e) { 
			e.printStackTrace(); 
		}
		return false;
	} 
	
	/**
	 * Manual run: sends one text field and one file as a multipart POST and logs the value of the
	 * returned Result.
	 */
	public static void main(String[] args){
		Map<String, Object> map1=new HashMap<String, Object>();
		map1.put("name", "新上传的文件");
		map1.put("file", new File("d:\\btn_title_down.png"));
		Result<?> result = postData("http://upload-test.example:8080/demo-site/test/testPost", map1, "utf-8", "utf-8");
		Logger.debug(result.getReturnValue());
	}
}
