package com.valmelia.parse;

import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseUIParse {

	/**
	 * 解析“我的”页面的控件配置：data 中每项为一个控件，categoryInfo 为其各项内容
	 */
	public static ArrayList<BaseUiInfo> parse_baseUI(String json) throws JSONException {
		ArrayList<BaseUiInfo> baseUiInfos = new ArrayList<BaseUiInfo>();
		JSONArray arr = MyParse.getDataArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject temp = arr.getJSONObject(i);
			BaseUiInfo info = new BaseUiInfo();
			info.setPeizhi_name(MyParse.getStr(temp, "peizhi_name"));
			info.setC_name(MyParse.getStr(temp, "c_name"));
			info.setC_style(MyParse.getStr(temp, "c_style"));
			info.setScale(MyParse.getStr(temp, "scale"));
			ArrayList<BaseUiItemInfo> items = new ArrayList<BaseUiItemInfo>();
			JSONArray arr2 = temp.optJSONArray("categoryInfo");
			for (int j = 0; arr2 != null && j < arr2.length(); j++) {
				JSONObject temp2 = arr2.getJSONObject(j);
				BaseUiItemInfo item = new BaseUiItemInfo();
				item.setTitle(MyParse.getStr(temp2, "title"));
				item.setThumb(MyParse.getStr(temp2, "thumb"));
				item.setUrl(MyParse.getStr(temp2, "url"));
				items.add(item);
			}
			info.setCategoryInfo(items);
			baseUiInfos.add(info);
		}
		return baseUiInfos;
	}
}
