/*
 * Turns home page JSON into a list of page blocks, one per element of the top-level data array, in
 * the same order. Each block gets its control id, sort id and up to two style beans, one from the
 * iremarks JSON text and one from AD, which is Base64-decoded before parsing. Items come either
 * from icodata as a JSON array or, for navigation, advert and title blocks, from an HTML fragment
 * cut at closing div tags and scanned with the static helpers below. Any failure aborts the whole
 * parse with a JSONException.
 */
package com.valmelia.parse;

import android.text.TextUtils;

import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeiremarkbean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.util.Base64Util;
import com.valmelia.util.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyFirstUIParse {

	/**
	 * 解析页面数据用的方法
	 */
	public static ArrayList<shouyebean> GetFirtPageData(String json) throws JSONException {
		ArrayList<shouyebean> pincheInfoArr = new ArrayList<shouyebean>();
		try {
			// 根据JSON数据生成JSON对象并使用JSONTokener()
			JSONTokener jsonParser = new JSONTokener(json);
			// The top-level value must be an object holding a data array; anything else throws and
			// ends up as the JSONException below.
			JSONObject person = (JSONObject) jsonParser.nextValue();
			JSONArray arr = person.getJSONArray("data");

			for (int i = 0; i < arr.length(); i++) {
				// A fresh item list for each block, filled by whichever branch below applies.
				ArrayList<shouyeitembean> arrayshouyeitembean = new ArrayList<shouyeitembean>();

                shouyebean main = new shouyebean();


				JSONObject temp = (JSONObject) arr.get(i);
				// A missing or null controlId becomes empty, which sends the block down the JSON
				// array branch, so its icodata must then be a JSON array.
				String controlId = temp.isNull("controlId") ? "" : temp.getString("controlId");
				main.setControlId(controlId);
				// sortId is required: without it getString throws and the whole page parse fails.
				main.setSortId(temp.getString("sortId"));

				String iremarks = temp.isNull("iremarks") ? "" : temp.getString("iremarks");
				main.setIremarks(iremarks);

                String AD = temp.isNull("AD") ? "" : temp.getString("AD");
                // Only a non-empty AD is decoded; the decoded text is what both the block and the
                // AD parsing below receive.
                if(!TextUtils.isEmpty(AD)){
                    AD = Base64Util.getFromBase64(AD);  //AD为Base64编码，先解码
                    main.setAD(AD);
                }else{
                    main.setAD(AD);
                }



					shouyeiremarkbean iremarkbean = new shouyeiremarkbean();
					// If iremarks is not valid JSON or a field has the wrong type, the error is
					// only logged and the block gets no style bean here, unless the AD step sets
					// one.
					if (!TextUtils.isEmpty(iremarks)) {
						try {
							JSONObject jsonObject = new JSONObject(iremarks);

							// Each absent or null field falls back to an empty string, 0, 0.0f or
							// false.
							iremarkbean.setBackgroundImage(jsonObject.isNull("backgroundImage") ? "" : jsonObject.getString("backgroundImage"));
							iremarkbean.setFontSize(jsonObject.isNull("fontSize") ? 0 : jsonObject.getInt("fontSize"));
							iremarkbean.setFontColor(jsonObject.isNull("fontColor") ? "" : jsonObject.getString("fontColor"));
							iremarkbean.setRadius(jsonObject.isNull("radius") ? false : jsonObject.getBoolean("radius"));
							iremarkbean.setRows(jsonObject.isNull("rows") ? 0 : jsonObject.getInt("rows"));
							iremarkbean.setStyle(jsonObject.isNull("style") ? 0 : jsonObject.getInt("style"));
							iremarkbean.setScale(jsonObject.isNull("scale") ? 0.0f : (float) jsonObject.getDouble("scale"));
							iremarkbean.setShowTitle(jsonObject.isNull("showTitle") ? "" : jsonObject.getString("showTitle"));

							iremarkbean.setShowTitleBgOpacity(jsonObject.isNull("showTitleBgOpacity") ? 0.0f : (float) jsonObject.getDouble("showTitleBgOpacity"));
							iremarkbean.setHorizontalScale(jsonObject.isNull("horizontalScale") ? 0.0f : (float) jsonObject.getDouble("horizontalScale"));
							iremarkbean.setHorizontalSpacing(jsonObject.isNull("horizontalSpacing") ? 0 : jsonObject.getInt("horizontalSpacing"));

							iremarkbean.setTitleType(jsonObject.isNull("titleType") ? "" : jsonObject.getString("titleType"));
							iremarkbean.setTitleCont(jsonObject.isNull("titleCont") ? "" : jsonObject.getString("titleCont"));
							iremarkbean.setTitleSize(jsonObject.isNull("titleSize") ? 0 : jsonObject.getInt("titleSize"));
							iremarkbean.setColumn(jsonObject.isNull("column") ? 0 : jsonObject.getInt("column"));
							iremarkbean.setScreen(jsonObject.isNull("screen") ? false : jsonObject.getBoolean("screen"));
							iremarkbean.setIconSize(jsonObject.isNull("iconSize") ? 0 : jsonObject.getInt("iconSize"));
							iremarkbean.setAbruption(jsonObject.isNull("abruption") ? false : jsonObject.getBoolean("abruption"));
							iremarkbean.setAsAdv(jsonObject.isNull("asAdv") ? false : jsonObject.getBoolean("asAdv"));

							iremarkbean.setFirstBanner(jsonObject.isNull("firstBanner") ? false : jsonObject.getBoolean("firstBanner"));
							iremarkbean.setIconSrc(jsonObject.isNull("iconSrc") ? "" : jsonObject.getString("iconSrc"));
							iremarkbean.setAlign(jsonObject.isNull("align") ? "" : jsonObject.getString("align"));
							iremarkbean.setMore(jsonObject.isNull("more") ? "" : jsonObject.getString("more"));
							iremarkbean.setMoreText(jsonObject.isNull("moreText") ? "" : jsonObject.getString("moreText"));
							iremarkbean.setAdServer(jsonObject.isNull("adServer") ? "" : jsonObject.getString("adServer"));

							main.setShouyeiremarkbean(iremarkbean);
						} catch (JSONException e) {
							MyLog.i("新添加的字段解析异常，索引："+i);
						}

					}else {
						// Empty iremarks still stores a bean holding only default values.
						main.setShouyeiremarkbean(iremarkbean);
					}

					// When AD parses, its bean replaces the iremarks bean set above, so a block
					// with both keeps only the scale, style, adServer and adBgImg read from AD.
					shouyeiremarkbean ADbean = new shouyeiremarkbean();
					if (!TextUtils.isEmpty(AD)) {
						try {
							JSONObject jsonObject = new JSONObject(AD);
							ADbean.setScale(jsonObject.isNull("scale") ? 0.0f : (float) jsonObject.getDouble("scale"));
							ADbean.setStyle(jsonObject.isNull("style") ? 0 : jsonObject.getInt("style"));
							ADbean.setAdServer(jsonObject.isNull("adServer") ? "" : jsonObject.getString("adServer"));
							ADbean.setAdBgImg(jsonObject.isNull("adBgImg") ? "" : jsonObject.getString("adBgImg"));

							main.setShouyeiremarkbean(ADbean);
						} catch (JSONException e) {
							MyLog.i("新添加的字段解析异常，索引："+i);
						}

					}




				//除广告、导航、标题、间隔、分割线外，icodata为JSON数组
				if (!main.getControlId().equals("threeColumnAd") && !main.getControlId().equals("twoColumnAd") && !main.getControlId().equals("oneColumnAd")
						&& !main.getControlId().equals("navIcon") && !main.getControlId().equals("title") && !main.getControlId().equals("space") && !main.getControlId().equals("line"))

				{
					// In this branch icodata is required and must parse as a JSON array; an empty
					// array stores a null item list instead of an empty one.
					JSONArray arr2 = new JSONArray(temp.getString("icodata"));
					if (arr2 == null || arr2.length() < 1) {
						arrayshouyeitembean = null;
					} else {
						for (int j = 0; j < arr2.length(); j++) {

							shouyeitembean shouyeitembean1 = new shouyeitembean();

							JSONObject temp2 = (JSONObject) arr2.get(j);

							shouyeitembean1.setIMG(temp2.isNull("IMG") ? "" : temp2.getString("IMG"));
							shouyeitembean1.setURL(temp2.isNull("URL") ? "" : temp2.getString("URL"));
							shouyeitembean1.setTITLE(temp2.isNull("TITLE") ? "" : temp2.getString("TITLE"));
							shouyeitembean1.setTime(temp2.isNull("updateTime") ? "" : temp2.getString("updateTime"));
							arrayshouyeitembean.add(shouyeitembean1);
						}
					}
					main.setShouyeitembeans(arrayshouyeitembean);

				}else {
					// The raw icodata text is kept for every block in this branch; space and line
					// blocks match none of the cases below and get nothing else.
					main.setIcodata(temp.getString("icodata"));
					if(main.getControlId().equals("navIcon")){

						// Only &lt; is turned back into <, then the HTML is cut at each closing
						// div, and blank pieces are skipped. For example "<div><a href='p1'><i
						// style='background:url(i.png);'></i><span>Map</span></a>" gives URL p1,
						// IMG i.png through parse_url, and TITLE Map.
						String[] str=temp.getString("icodata").replace("&lt;","<").split("</div>");
						MyLog.i("navIcon数据:"+str.length );
						for(int j=0;j<str.length ;j++){

							if(!TextUtils.isEmpty(str[j]) && !TextUtils.isEmpty(str[j].trim())){
								shouyeitembean shouyeitembean1 = new shouyeitembean();
								if (str[j].contains("href='")) {
									String url = parse_str(str[j], "href='");
									shouyeitembean1.setURL(url);
								}

								if (str[j].contains("url(")) {
									String img ;
									// A quoted url(' form is read up to its closing quote; an
									// unquoted url( form goes through parse_url instead.
									if(str[j].contains("url('")){
										img = parse_str(str[j], "url('");
									}else {
										img= parse_url(str[j], "url(");
									}

									shouyeitembean1.setIMG(img);
								}
								if (str[j].contains("<span>")) {
									String title = parse_title(str[j], "<span>");
									shouyeitembean1.setTITLE(title);
								}

								arrayshouyeitembean.add(shouyeitembean1);
							}


						}
						main.setShouyeitembeans(arrayshouyeitembean);
					}else  if(main.getControlId().equals("threeColumnAd")||main.getControlId().equals("oneColumnAd")||main.getControlId().equals("twoColumnAd")){

						String[] str=temp.getString("icodata").replace("&lt;","<").split("</div>");
						for(int j=0;j<str.length ;j++){

							if(!TextUtils.isEmpty(str[j]) && !TextUtils.isEmpty(str[j].trim())){
								shouyeitembean shouyeitembean1 = new shouyeitembean();
								if (str[j].contains("href='")) {
									String url = parse_str(str[j], "href='");
									shouyeitembean1.setURL(url);
								}

								if (str[j].contains("src='")) {
									String img = parse_str(str[j],"src='");
									shouyeitembean1.setIMG(img);
								}

								if (str[j].contains("nodename='")) {
									String title = parse_str(str[j], "nodename='");
									shouyeitembean1.setTITLE(title);
								}
								// When both attributes are present, alt is read last and overrides
								// nodename as the title.
								if (str[j].contains("alt='")) {
									String title = parse_str(str[j], "alt='");
									shouyeitembean1.setTITLE(title);
								}

								arrayshouyeitembean.add(shouyeitembean1);
							}


						}
						main.setShouyeitembeans(arrayshouyeitembean);

					} else  if(main.getControlId().equals("title")){
						String[] str=temp.getString("icodata").replace("&lt;","<").split("</div>");
						for(int j=0;j<str.length ;j++){

							if(!TextUtils.isEmpty(str[j]) && !TextUtils.isEmpty(str[j].trim())){
								shouyeitembean shouyeitembean1 = new shouyeitembean();
								if (str[j].contains("href='")) {
									String url = parse_str(str[j], "href='");
									shouyeitembean1.setURL(url);
								}
								if (str[j].contains("title='")) {
									 // The title is the link text, not the attribute value: "<a
									 // href='x' title='T'>News</a>" gives News.
									 String title = parse_title_id(str[j], "title='");
									shouyeitembean1.setTITLE(title);
								}


								arrayshouyeitembean.add(shouyeitembean1);
							}


						}
						main.setShouyeitembeans(arrayshouyeitembean);
					}

				}
				// Every block is added, including those whose item list is null or was never set.
				pincheInfoArr.add(main);
			}

		} catch (Exception e) {
			MyLog.i("新首页数据解析异常");
			throw new JSONException(String.valueOf(e));
		}
		return pincheInfoArr;
	}

	/**
	 * 截取标记之后到下一个单引号之前的内容
	 */
	static public  String parse_str(String str, String marker )
	{
		// Reads from just after the first occurrence of marker up to the next single quote, so
		// "href='a.html' x" with marker "href='" gives a.html. Callers check contains first; if no
		// quote follows, substring(0, -1) throws.
		String afterMarker = str.substring( str.indexOf(marker)+marker.length());
		return afterMarker.substring(0, afterMarker.indexOf("'"));
	}

	/**
	 * 截取标记之后链接中的文本
	 */
	static public  String parse_title_id(String str, String marker )
	{
		// Skips to the first '>' after the marker and stops at the first "</a>" after it; if
		// either one is missing, substring throws.
		String afterMarker = str.substring( str.indexOf(marker)+marker.length());
		return afterMarker.substring(afterMarker.indexOf(">")+1, afterMarker.indexOf("</a>"));
	}


	/**
	 * 截取标题
	 */
	static public  String parse_title(String str, String marker )
	{
		// Returns the text between the marker and the next "</span>", so "<span>Map</span>" gives
		// Map.
		String afterMarker = str.substring( str.indexOf(marker)+marker.length());
		return afterMarker.substring(0, afterMarker.indexOf("</span>"));
	}


	/**
	 * 截取图片地址
	 */
	static public  String parse_url(String str, String marker )
	{
		// Ends two characters before the next single quote: for "url(i.png);'" the remainder
		// "i.png);'" has its quote at 7, so the result is the first 5 characters, i.png.
		String afterMarker = str.substring( str.indexOf(marker)+marker.length());
		return afterMarker.substring(0, afterMarker.indexOf("'")-2);
	}
}
