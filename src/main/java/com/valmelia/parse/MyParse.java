package com.valmelia.parse;

import com.valmelia.bean.ChannelSunSun;
import com.valmelia.bean.DianboInfo;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.MainInfo;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.MovieItemInfo;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.bean.Pvbean;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.bean.channelList;
import com.valmelia.bean.scoreInfo;
import com.valmelia.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器应答的解析。应答为 {returnCode, returnMsg, data}，returnCode 为 0（或没有）时 data 有效
 */
public class MyParse {

	/**
	 * 解析启动页与主界面的模块信息
	 */
	public static ArrayList<MainInfo> Parser(String json) throws JSONException {
		ArrayList<MainInfo> mainInfos = new ArrayList<MainInfo>();
		JSONArray arr = getDataArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject temp = arr.getJSONObject(i);
			MainInfo info = new MainInfo();
			info.setSeqno(getStr(temp, "seqno"));
			info.setSystype(getStr(temp, "systype"));
			info.setOrdernum(getStr(temp, "ordernum"));
			info.setMdtpyename(getStr(temp, "mdtpyename"));
			info.setcMDTPYE(getStr(temp, "cMDTPYE"));
			info.setMdico(getStr(temp, "mdico"));
			info.setBelongsapptype(getStr(temp, "belongsapptype"));
			info.setuRLADR(getStr(temp, "uRLADR"));
			info.setV1(getStr(temp, "v1"));
			info.setV2(getStr(temp, "v2"));
			info.setV3(getStr(temp, "v3"));
			info.setV4(getStr(temp, "v4"));
			info.setV5(getStr(temp, "v5"));
			info.setS_VIDEO_LOAD(getStr(temp, "s_VIDEO_LOAD"));
			info.setlOADTYPE(getStr(temp, "lOADTYPE"));
			info.setlOADORDERNUM(getStr(temp, "lOADORDERNUM"));
			info.setRemark(getStr(temp, "remark"));
			mainInfos.add(info);
		}
		return mainInfos;
	}

	/**
	 * 解析通用接口的应答：data 中的 vnResult、vsResultmsg、vsOutDataN；
	 * 没有 vsResultmsg 时取 returnMsg 作为提示信息
	 */
	public static UpdateInfo Parser_version(String json) throws JSONException {
		JSONObject response = new JSONObject(json);
		JSONObject data = response.optJSONObject("data");
		if (data == null) {
			data = new JSONObject();
		}
		UpdateInfo info = new UpdateInfo();
		info.setReturnCode(getStr(response, "returnCode"));
		info.setVnResult(getStr(data, "vnResult"));
		info.setVsResultmsg(data.isNull("vsResultmsg") ? getStr(response, "returnMsg") : data.getString("vsResultmsg"));
		info.setVsOutData0(getStr(data, "vsOutData0"));
		info.setVsOutData1(getStr(data, "vsOutData1"));
		info.setVsOutData2(getStr(data, "vsOutData2"));
		info.setVsOutData3(getStr(data, "vsOutData3"));
		info.setVsOutData4(getStr(data, "vsOutData4"));
		info.setVsOutData5(getStr(data, "vsOutData5"));
		info.setVsOutData6(getStr(data, "vsOutData6"));
		info.setVsOutData7(getStr(data, "vsOutData7"));
		info.setVsOutData8(getStr(data, "vsOutData8"));
		info.setVsOutData9(getStr(data, "vsOutData9"));
		info.setVsOutData10(getStr(data, "vsOutData10"));
		info.setVsOutData12(getStr(data, "vsOutData12"));
		info.setVsOutData13(getStr(data, "vsOutData13"));
		info.setVsOutData14(getStr(data, "vsOutData14"));
		info.setVsOutData15(getStr(data, "vsOutData15"));
		info.setVsOutData17(getStr(data, "vsOutData17"));
		return info;
	}

	/**
	 * 解析图片上传的应答：成功（returnCode 为 0）时 data 为图片路径，存入 vsResultmsg；否则 vsResultmsg 为 returnMsg
	 */
	public static UpdateInfo Parser_result_img(String json) throws JSONException {
		JSONObject response = new JSONObject(json);
		UpdateInfo info = new UpdateInfo();
		info.setReturnCode(getStr(response, "returnCode"));
		if (info.getReturnCode().equals("0")) {
			info.setVsResultmsg(response.getString("data"));
		} else {
			info.setVsResultmsg(getStr(response, "returnMsg"));
		}
		return info;
	}

	/**
	 * 解析点播节目列表
	 */
	public static ArrayList<MovieInfo> Parser_channel2(String json) throws JSONException {
		ArrayList<MovieInfo> movieInfos = new ArrayList<MovieInfo>();
		JSONArray arr = getDataArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject temp = arr.getJSONObject(i);
			MovieInfo info = new MovieInfo();
			info.setId(getStr(temp, "id"));
			info.setName(getStr(temp, "name"));
			info.setPath(getStr(temp, "path"));
			info.setUrl(getStr(temp, "url"));
			info.setReserve2(getStr(temp, "reserve2"));
			info.setActor(getStr(temp, "actor"));
			info.setDirector(getStr(temp, "director"));
			info.setChannelType(getStr(temp, "channelType"));
			info.setPlayNo(getStr(temp, "playNo"));
			info.setShowIntro(getStr(temp, "showIntro"));
			info.setSort(getStr(temp, "sort"));

			List<MovieItemInfo> childItem = new ArrayList<MovieItemInfo>();
			JSONArray arr2 = temp.optJSONArray("childItem");
			for (int j = 0; arr2 != null && j < arr2.length(); j++) {
				JSONObject temp2 = arr2.getJSONObject(j);
				MovieItemInfo item = new MovieItemInfo();
				item.setId(getStr(temp2, "id"));
				item.setName(getStr(temp2, "name"));
				item.setPath(getStr(temp2, "path"));
				item.setUrl(getStr(temp2, "url"));
				childItem.add(item);
			}
			info.setChildItem(childItem);

			List<channelList> channels = new ArrayList<channelList>();
			arr2 = temp.optJSONArray("channelList");
			for (int j = 0; arr2 != null && j < arr2.length(); j++) {
				JSONObject temp2 = arr2.getJSONObject(j);
				channelList channel = new channelList();
				channel.setId(getStr(temp2, "id"));
				channel.setChannelType(getStr(temp2, "channelType"));
				channels.add(channel);
			}
			info.setChannelList(channels);
			movieInfos.add(info);
		}
		return movieInfos;
	}

	/**
	 * 解析点播分类（顶部标签）及其子栏目
	 */
	public static ArrayList<DianboInfo> Parser_dianbo_top(String json) throws JSONException {
		ArrayList<DianboInfo> dianboInfos = new ArrayList<DianboInfo>();
		JSONArray arr = getDataArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject temp = arr.getJSONObject(i);
			DianboInfo info = new DianboInfo();
			info.setId(getStr(temp, "id"));
			info.setName(getStr(temp, "name"));
			List<ChannelSunSun> channels = new ArrayList<ChannelSunSun>();
			JSONArray arr2 = temp.optJSONArray("channelList");
			for (int j = 0; arr2 != null && j < arr2.length(); j++) {
				JSONObject temp2 = arr2.getJSONObject(j);
				ChannelSunSun channel = new ChannelSunSun();
				channel.setId(getStr(temp2, "id"));
				channel.setName(getStr(temp2, "name"));
				channels.add(channel);
			}
			info.setChannelList(channels);
			dianboInfos.add(info);
		}
		return dianboInfos;
	}

	/**
	 * 解析直播分类及其频道
	 */
	public static ArrayList<LiveInfo> Parser_zhibo(String json) throws JSONException {
		ArrayList<LiveInfo> liveInfos = new ArrayList<LiveInfo>();
		JSONArray arr = getDataArray(json);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject temp = arr.getJSONObject(i);
			LiveInfo info = new LiveInfo();
			info.setName(getStr(temp, "name"));
			ArrayList<Liveiteminfo> channels = new ArrayList<Liveiteminfo>();
			JSONArray arr2 = temp.optJSONArray("channelList");
			for (int j = 0; arr2 != null && j < arr2.length(); j++) {
				JSONObject temp2 = arr2.getJSONObject(j);
				Liveiteminfo item = new Liveiteminfo();
				item.setChaId(getStr(temp2, "chaId"));
				item.setDescription(getStr(temp2, "description"));
				item.setItemVo(getStr(temp2, "itemVo"));
				item.setName(getStr(temp2, "name"));
				item.setPath(getStr(temp2, "path"));
				item.setUrl(getStr(temp2, "url"));
				channels.add(item);
			}
			info.setChannelList(channels);
			liveInfos.add(info);
		}
		return liveInfos;
	}

	/**
	 * 首页应答中的访问量显示状态，"0" 为显示
	 */
	public static String parse_fangwenliang_state(String json) {
		try {
			return getStr(new JSONObject(json), "fangwenliang_state");
		} catch (JSONException e) {
			MyLog.i("访问量状态解析异常");
			return "";
		}
	}

	/**
	 * 解析服务器推荐的附近商户
	 */
	public static ArrayList<NearShopInfo> parse_nearshop(String json) {
		ArrayList<NearShopInfo> nearShopInfos = new ArrayList<NearShopInfo>();
		try {
			JSONArray arr = getDataArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = arr.getJSONObject(i);
				NearShopInfo info = new NearShopInfo();
				JSONArray pictures = temp.optJSONArray("List_picture");
				if (pictures != null && pictures.length() > 0) {
					ArrayList<String> list = new ArrayList<String>();
					for (int j = 0; j < pictures.length(); j++) {
						list.add(pictures.getString(j));
					}
					info.setList_picture(list);
				}
				info.setPicture(getStr(temp, "Picture"));
				info.setDistance(getStr(temp, "Distance"));
				info.setTitle(getStr(temp, "Title"));
				info.setUrl(getStr(temp, "Url"));
				info.setAdd(getStr(temp, "Add"));
				info.setTel(getStr(temp, "Tel"));
				info.setDirection(getStr(temp, "Direction"));
				info.setLatLonPoint(getStr(temp, "LatLonPoint"));
				info.setSnippet(getStr(temp, "Snippet"));
				info.setShopLng(getStr(temp, "ShopLng"));
				info.setShopLat(getStr(temp, "ShopLat"));
				info.setType(getStr(temp, "Type"));
				info.setPingfen(getStr(temp, "Pingfen"));
				info.setShopInfoStr(temp.toString());
				nearShopInfos.add(info);
			}
		} catch (JSONException e) {
			MyLog.i("附近商户解析异常");
		}
		return nearShopInfos;
	}

	/**
	 * 解析访问量；解析失败时 returnCode 与 data 为空串
	 */
	public static Pvbean parse_pv(String json) {
		Pvbean pvbean = new Pvbean();
		pvbean.setReturnCode("");
		pvbean.setData("");
		try {
			JSONObject response = new JSONObject(json);
			pvbean.setReturnCode(getStr(response, "returnCode"));
			pvbean.setData(getStr(response, "data"));
		} catch (JSONException e) {
			MyLog.i("访问量解析异常");
		}
		return pvbean;
	}

	/**
	 * 解析积分明细
	 */
	public static ArrayList<scoreInfo> parse_score(String json) throws JSONException {
		ArrayList<scoreInfo> scoreInfos = new ArrayList<scoreInfo>();
		JSONArray arr = getDataArray(json);
		for (int i = 0; i < arr.length(); i++) {
			scoreInfo info = new scoreInfo();
			info.setAddnum(getStr(arr.getJSONObject(i), "addnum"));
			scoreInfos.add(info);
		}
		return scoreInfos;
	}

	/**
	 * 取出应答的 data 数组；returnCode 不为 0 或没有 data 时为空数组
	 */
	static JSONArray getDataArray(String json) throws JSONException {
		JSONObject response = new JSONObject(json);
		String returnCode = getStr(response, "returnCode");
		if (!returnCode.equals("") && !returnCode.equals("0") || response.isNull("data")) {
			MyLog.i("应答无数据：" + getStr(response, "returnMsg"));
			return new JSONArray();
		}
		return response.getJSONArray("data");
	}

	/**
	 * 取字符串字段，没有时为空串
	 */
	static String getStr(JSONObject jsonObject, String key) throws JSONException {
		return jsonObject.isNull(key) ? "" : jsonObject.getString(key);
	}
}
