/*
 * Turns server JSON responses into lists of ChannelInfo or NewsInfo models. Each parser first
 * reads status fields from the top-level object and returns null when its status check fails.
 * Otherwise it maps each element of the "data" array into a new model, using "" for any field that
 * is absent or JSON null. JSON errors are caught and logged inside each method. The caller then
 * gets null if the error came before the list was created, or the entries parsed so far if it came
 * inside the loop. The methods are static and share no state.
 */
package com.valmelia.news.utils;

import com.valmelia.news.info.ChannelInfo;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.util.MyLog;
import com.valmelia.util.NumbersUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyParse {
	
	
	/**
	 * 网络加载---解析栏目信息
	 * 
	 * @param JSON
	 * @return 栏目数据
	 * @throws JSONException
	 */
	public static ArrayList<ChannelInfo> ChannelInfoParser(String JSON)
			throws JSONException {
		ArrayList<ChannelInfo> ChannelInfos = null;

		try {
			// 返回总体JSON对象
			JSONObject response = new JSONObject(JSON);

			/* 解析请求状态码和提示信息 */
			String returnCode = "";
			if (!response.isNull("returnCode")) {
				returnCode = response.getString("returnCode");
			}
			String returnMsg = "";
			if (!response.isNull("returnMsg")) {
				returnMsg = response.getString("returnMsg");
			}
			// returnCode is "" only when the key is missing or JSON null, because the two reads
			// above leave the default in place in that case.
			if (returnCode.equals("")) {// 未获取状态码，标识服务器连接错误
				MyLog.i("服务器连接错误");
				return ChannelInfos;
			} else {
				// Any code other than "0", for example "1", is treated as a failed request;
				// returnMsg is logged and the caller gets null.
				if (!returnCode.equals("0")) {// 返回状态码不是0，标识请求错误
					MyLog.i(returnMsg);
					return ChannelInfos;
				} else {
					MyLog.i(returnMsg);
				}
			}
			// The list exists from here on. If "data" is missing, getJSONArray throws, the catch
			// below logs it, and an empty list is returned rather than null.
			ChannelInfos = new ArrayList<ChannelInfo>();

			/* 解析栏目数据 */
			JSONArray channelArray = response.getJSONArray("data");
			for (int i = 0; i < channelArray.length(); i++) {
				ChannelInfo ChannelInfo = new ChannelInfo();// 栏目
				JSONObject data = channelArray.getJSONObject(i);

				// Every string field follows the same rule: a missing or null key becomes "", so
				// the setters never receive null from this parser.
				ChannelInfo.setSeq(data.isNull("seq") ? "" : data
						.getString("seq"));
				ChannelInfo.setTitle(data.isNull("title") ? "" : data
						.getString("title"));
				ChannelInfo.setKey(data.isNull("key") ? "" : data
						.getString("key"));
				ChannelInfo.setImg(data.isNull("img") ? "" : data
						.getString("img"));
				ChannelInfo
						.setChannelJumpUrl(data.isNull("ChannelJumpUrl") ? ""
								: data.getString("ChannelJumpUrl"));
				ChannelInfo
						.setVisualizationTemplateKey(data
								.isNull("visualizationTemplateKey") ? ""
								: data.getString("visualizationTemplateKey"));

				// Every channel built by this parser gets true here, whatever the JSON contains.
				ChannelInfo.setIs_natave(true);
				ChannelInfos.add(ChannelInfo);// 此栏目数据
			}

		} catch (JSONException e) {
			// The exception is swallowed here, so the declared throws clause never fires for
			// errors inside the try.
			MyLog.i("获取栏目信息解析错误");
		}
		return ChannelInfos;
	}
	
	
	/**
	 * 网络加载---解析新闻栏目信息
	 * 
	 * @param JSON
	 * @return 默认栏目数据
	 * @throws JSONException
	 */
	public static ArrayList<NewsInfo> NewsInfoParser(String JSON)
			throws JSONException {
		// Same null-until-status-passes contract as ChannelInfoParser, but this response may carry
		// its status in either returnCode/returnMsg or code/msg.
		ArrayList<NewsInfo> NewsInfos = null;

		try {
			// 返回总体JSON对象
			JSONObject response = new JSONObject(JSON);
			/* 解析请求状态码和提示信息 */
			String returnCode = "";
			if (!response.isNull("returnCode")) {
				returnCode = response.getString("returnCode");
			}
			String returnMsg = "";
			if (!response.isNull("returnMsg")) {
				returnMsg = response.getString("returnMsg");
			}
			String code = "";
			if (!response.isNull("code")) {
				code = response.getString("code");
			}
			String msg = "";
			if (!response.isNull("msg")) {
				msg = response.getString("msg");
			}
			// Connection failure is reported only when both status keys are missing; one present
			// key is enough to continue.
			if (returnCode.equals("") && code.equals("")){// 未获取状态码，标识服务器连接错误
				MyLog.i("服务器连接错误");
				return null;
			}
			else {
				// A response passes if either field carries a success value. For example,
				// returnCode "" with code "200" passes, and returnCode "5" with code "200" also
				// passes. Only something like returnCode "5" with code "404" is rejected.
				if (!returnCode.equals("0") && !code.equals("200")) {// 返回状态码既不是0也不是200，标识请求错误
					MyLog.i(returnMsg);
					MyLog.i(msg);
					return null;
				} else {
					MyLog.i(returnMsg);
				}
			}
			NewsInfos = new ArrayList<NewsInfo>();
			/* 解析新闻栏目数据 */
			JSONArray newsListArray = response.getJSONArray("data");
			for (int i = 0; i < newsListArray.length(); i++) {
				NewsInfo NewsInfo = new NewsInfo();// 头条数据
				JSONObject data = newsListArray.getJSONObject(i);

				NewsInfo.setId(data.isNull("id") ? "" : data.getString("id"));
				NewsInfo.setUuid(data.isNull("uuid") ? "" : data
						.getString("uuid"));

				// The three image URLs are kept in locals because they are stored individually and
				// also gathered into the images list below.
				String img = data.isNull("img") ? "" : data.getString("img");
				String img2 = data.isNull("img2") ? "" : data.getString("img2");
				String img3 = data.isNull("img3") ? "" : data.getString("img3");
				NewsInfo.setImg(img);
				NewsInfo.setImg2(img2);
				NewsInfo.setImg3(img3);

				NewsInfo.setTitle(data.isNull("title") ? "" : data
						.getString("title"));
				NewsInfo.setTime(data.isNull("time") ? "" : data
						.getString("time"));
				NewsInfo.setAddress(data.isNull("address") ? "" : data
						.getString("address"));
				NewsInfo.setShopseat(data.isNull("shopseat") ? "" : data
						.getString("shopseat"));
				NewsInfo.setProduct(data.isNull("product") ? "" : data
						.getString("product"));
				NewsInfo.setIphone(data.isNull("iphone") ? "" : data
						.getString("iphone"));
				NewsInfo.setScore(data.isNull("score") ? "" : data
						.getString("score"));
				NewsInfo.setContext(data.isNull("context") ? "" : data
						.getString("context"));
				NewsInfo.setOldcontext(data.isNull("oldcontext") ? "" : data
						.getString("oldcontext"));
				NewsInfo.setRecordJumpUrl(data.isNull("RecordJumpUrl") ? ""
						: data.getString("RecordJumpUrl"));

				String traffic = data.isNull("Traffic") ? "" : data
						.getString("Traffic");
				// The raw Traffic string, possibly "", goes through NumbersUtils.formatBigNum
				// before being stored, so the model holds the formatted form and not the server
				// value.
				traffic = NumbersUtils.formatBigNum(traffic,true);
				NewsInfo.setTraffic(traffic);

				NewsInfo.setCreateType(data.isNull("createType") ? "" : data
						.getString("createType"));

				NewsInfo.setVideoUrl(data.isNull("VideoUrl") ? "" : data
						.getString("VideoUrl"));

				NewsInfo.setRdthem(data.isNull("rdthem") ? "" : data
						.getString("rdthem"));
				NewsInfo.setRecordType(data.isNull("RecordType") ? "" : data
						.getString("RecordType"));

				// The author fields come from the companyName and companyImg keys.
				NewsInfo.setAuthor(data.isNull("companyName") ? "" : data
						.getString("companyName"));
				NewsInfo.setAuthorImg(data.isNull("companyImg") ? "" : data
						.getString("companyImg"));

				// Collects the non-empty URLs in the order img, img2, img3. With img "a", img2 ""
				// and img3 "c", the list is ["a", "c"].
				ArrayList<String> images = new ArrayList<String>();
				if (!img.equals("")) {
					images.add(img);
				}
				if (!img2.equals("")) {
					images.add(img2);
				}
				if (!img3.equals("")) {
					images.add(img3);
				}
				// An entry with no images gets null instead of an empty list, so readers of
				// getImages must handle null.
				if (images == null || images.size() == 0) {
					images = null;
				}
				NewsInfo.setImages(images);

				// 设置"已读"状态，默认设为false
				NewsInfo.setIsReaded(false);

				// Entries are appended in the same order as the "data" array.
				NewsInfos.add(NewsInfo);// 此默认栏目数据
			}

		} catch (JSONException e) {
			MyLog.i("获取栏目信息解析错误");
		}
		return NewsInfos;
	}
	
	/**
	 * 网络加载---解析新闻栏目信息
	 * 
	 * @param JSON
	 * @return 默认栏目数据
	 * @throws JSONException
	 */
	public static ArrayList<NewsInfo> NewsInfoParser_Attention(String JSON)
			throws JSONException {
		// Parses the same item shape as NewsInfoParser but applies a different status rule to the
		// top-level object.
		ArrayList<NewsInfo> NewsInfos = null;

		try {
			// 返回总体JSON对象
			JSONObject response = new JSONObject(JSON);
			/* 解析请求状态码和提示信息 */
			String returnCode = "";
			if (!response.isNull("returnCode")) {
				returnCode = response.getString("returnCode");
			}
			String returnMsg = "";
			if (!response.isNull("returnMsg")) {
				returnMsg = response.getString("returnMsg");
			}
			if (!response.isNull("msg")) {
				response.getString("msg");
			}
			String code = "";
			if (!response.isNull("code")) {
				code = response.getString("code");
			}
			// Unlike NewsInfoParser, both returnCode and code must be present here; a response
			// missing either one returns null.
			if (returnCode.equals("") || code.equals("")){// 未获取状态码，标识服务器连接错误
				MyLog.i("服务器连接错误");
				return null;
			}
			else {
				// Only returnCode is compared, and only "200" passes. For example, returnCode "0"
				// with code "200" is rejected, even though NewsInfoParser would accept it.
				if (!returnCode.equals("200")) {// 返回状态码不是200，标识请求错误
					MyLog.i(returnMsg);
					return null;
				} else {
					MyLog.i(returnMsg);
				}
			}
			// From here the item mapping matches NewsInfoParser field for field: Traffic
			// formatting, the images list that is null when empty, and unread status.
			NewsInfos = new ArrayList<NewsInfo>();
			/* 解析新闻栏目数据 */
			JSONArray newsListArray = response.getJSONArray("data");
			for (int i = 0; i < newsListArray.length(); i++) {
				NewsInfo NewsInfo = new NewsInfo();// 头条数据
				JSONObject data = newsListArray.getJSONObject(i);

				NewsInfo.setId(data.isNull("id") ? "" : data.getString("id"));
				NewsInfo.setUuid(data.isNull("uuid") ? "" : data
						.getString("uuid"));

				String img = data.isNull("img") ? "" : data.getString("img");
				String img2 = data.isNull("img2") ? "" : data.getString("img2");
				String img3 = data.isNull("img3") ? "" : data.getString("img3");
				NewsInfo.setImg(img);
				NewsInfo.setImg2(img2);
				NewsInfo.setImg3(img3);

				NewsInfo.setTitle(data.isNull("title") ? "" : data
						.getString("title"));
				NewsInfo.setTime(data.isNull("time") ? "" : data
						.getString("time"));
				NewsInfo.setAddress(data.isNull("address") ? "" : data
						.getString("address"));
				NewsInfo.setShopseat(data.isNull("shopseat") ? "" : data
						.getString("shopseat"));
				NewsInfo.setProduct(data.isNull("product") ? "" : data
						.getString("product"));
				NewsInfo.setIphone(data.isNull("iphone") ? "" : data
						.getString("iphone"));
				NewsInfo.setScore(data.isNull("score") ? "" : data
						.getString("score"));
				NewsInfo.setContext(data.isNull("context") ? "" : data
						.getString("context"));
				NewsInfo.setOldcontext(data.isNull("oldcontext") ? "" : data
						.getString("oldcontext"));
				NewsInfo.setRecordJumpUrl(data.isNull("RecordJumpUrl") ? ""
						: data.getString("RecordJumpUrl"));

				String traffic = data.isNull("Traffic") ? "" : data
						.getString("Traffic");
				traffic = NumbersUtils.formatBigNum(traffic,true);
				NewsInfo.setTraffic(traffic);

				NewsInfo.setCreateType(data.isNull("createType") ? "" : data
						.getString("createType"));

				NewsInfo.setVideoUrl(data.isNull("VideoUrl") ? "" : data
						.getString("VideoUrl"));

				NewsInfo.setRdthem(data.isNull("rdthem") ? "" : data
						.getString("rdthem"));
				NewsInfo.setRecordType(data.isNull("RecordType") ? "" : data
						.getString("RecordType"));

				NewsInfo.setAuthor(data.isNull("companyName") ? "" : data
						.getString("companyName"));
				NewsInfo.setAuthorImg(data.isNull("companyImg") ? "" : data
						.getString("companyImg"));

				ArrayList<String> images = new ArrayList<String>();
				if (!img.equals("")) {
					images.add(img);
				}
				if (!img2.equals("")) {
					images.add(img2);
				}
				if (!img3.equals("")) {
					images.add(img3);
				}
				if (images == null || images.size() == 0) {
					images = null;
				}
				NewsInfo.setImages(images);

				// 设置"已读"状态，默认设为false
				NewsInfo.setIsReaded(false);

				NewsInfos.add(NewsInfo);// 此默认栏目数据
			}

		} catch (JSONException e) {
			MyLog.i("获取栏目信息解析错误");
		}
		return NewsInfos;
	}

}
