package com.valmelia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近商户：服务器推荐的商户及地图搜索到的商户
 */
public class NearShopInfo implements Serializable {
	private ArrayList<String> list_picture;
	private String picture;
	private String distance;
	private String title;
	private String url;
	private String add;
	private String tel;//多个号码以 ; 分隔
	private String direction;
	private String latLonPoint;//"纬度,经度"
	private String snippet;
	private String shopLng;
	private String shopLat;
	private String type;
	private String pingfen;//评分
	private String shopInfoStr;//商户信息的 JSON 文本

	public List<String> getList_picture() { return list_picture; }
	public void setList_picture(ArrayList<String> list_picture) { this.list_picture = list_picture; }
	public String getPicture() { return picture; }
	public void setPicture(String picture) { this.picture = picture; }
	public String getDistance() { return distance; }
	public void setDistance(String distance) { this.distance = distance; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getAdd() { return add; }
	public void setAdd(String add) { this.add = add; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
	public String getDirection() { return direction; }
	public void setDirection(String direction) { this.direction = direction; }
	public String getLatLonPoint() { return latLonPoint; }
	public void setLatLonPoint(String latLonPoint) { this.latLonPoint = latLonPoint; }
	public String getSnippet() { return snippet; }
	public void setSnippet(String snippet) { this.snippet = snippet; }
	public void setShopLng(String shopLng) { this.shopLng = shopLng; }
	public void setShopLat(String shopLat) { this.shopLat = shopLat; }
	public void setType(String type) { this.type = type; }
	public String getPingfen() { return pingfen; }
	public void setPingfen(String pingfen) { this.pingfen = pingfen; }
	public void setShopInfoStr(String shopInfoStr) { this.shopInfoStr = shopInfoStr; }
}
