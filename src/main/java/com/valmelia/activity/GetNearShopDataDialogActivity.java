/*
 * Shows a blocking progress dialog, reads the saved position and gathers nearby shops from two
 * sources before opening the shop list. It first asks the recommendation server configured in
 * SharedUtils for shops. Every outcome of that request (no server, failure or success) then starts
 * a map POI search around the same point. array_getshop is shared by the HTTP callback and the POI
 * callback: server results come first and map results are appended after them. onPoiSearched
 * always dismisses the dialog and finishes this activity, opening MoreNearShop_Activity only when
 * the combined list is not empty.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.dialog.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取附近商家信息 activity dialog
 */
public class GetNearShopDataDialogActivity extends Activity implements
		PoiSearch.OnPoiSearchListener {

	MyAlertDialog pDialog ;
	private PoiSearch poiSearch;
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Reset to 0 by each search, so only the first page of at most 20 POIs is ever requested.
	 */
	private int currentPage = 0;// 当前页面，从0开始计数
	private PoiSearch.Query query; // Poi查询条件类
	private List<PoiItem> poiItems;// poi数据
	/**
	 * Coordinates are kept as strings because they are sent as-is in the server URL and also
	 * parsed into lp.
	 */
	private String longitude = "";
	private String latitude = "";
	private LatLonPoint lp;
	/**
	 * Filled by the server parse and then appended to in onPoiSearched. Its contents are what the
	 * next screen receives.
	 */
	ArrayList<NearShopInfo> array_getshop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		array_getshop = new ArrayList<NearShopInfo>();
		
		SharedPreferences preferences = getSharedPreferences("user",
				MODE_PRIVATE);
		// Values saved under the keys "x" (longitude) and "y" (latitude). The fallback strings are
		// used when nothing has been stored yet.
		longitude = preferences.getString("x", "116.472995");
		latitude = preferences.getString("y", "39.993743");

		// parseFloat throws NumberFormatException if a stored value is not numeric, and onCreate
		// then fails.
		Float lng = Float.parseFloat(longitude);
		Float lat = Float.parseFloat(latitude);
		// LatLonPoint takes latitude first, so the order here is the reverse of the x/y preference
		// keys.
		lp = new LatLonPoint(lat.floatValue(), lng.floatValue());
		
		// Made non-cancelable so the user cannot leave while a callback is pending. onPoiSearched
		// is what dismisses the dialog and closes the screen.
		pDialog = new MyAlertDialog(this, 5).setTitleText("正在进入请稍后...");
		pDialog.show();
		pDialog.setCancelable(false);
		
		// 请求附近商户信息
		request_NearShop();
	}
	
	/**
	 * 
	 * 请求推荐的附近的商户信息
	 */
	public void request_NearShop() {		
		 String nearShopIP = SharedUtils.getDomain_nearShop(this);
		 // With no server domain configured, the HTTP request is skipped entirely and only the map
		 // search provides shops.
		 if(!TextUtils.isEmpty(nearShopIP)){
			 HttpUtils http = new HttpUtils();
				// Example URL: domain + URL_NEARSHOP + "&lng=116.4&lat=39.9&areaip=" + the single
				// domain name. URL_NEARSHOP must therefore already contain a query string for the
				// "&" parameters to parse.
				String shopurl = nearShopIP + Myurl.URL_NEARSHOP +
						"&lng=" + longitude + "&lat=" + latitude 
						+"&areaip=" + SharedUtils.getSingleDomainName(this);
				MyLog.i("获取附近商户信息地址："+shopurl);
				http.send(HttpRequest.HttpMethod.POST, shopurl,
						new RequestCallBack<String>() {
					
							@Override
							public void onStart() { // 开始连接时调用
							}
					
							@Override
							public void onLoading(long total, long current,
												  boolean isUploading) { // 加载进度回调
								System.out.println(current + "/" + total);
							}
					
							@Override
							public void onFailure(HttpException error, String msg) { // 请求失败回调
								MyLog.i("推荐的附近商家获取失败了");
								// On failure array_getshop keeps its empty list, and the map
								// search still runs so the screen always reaches onPoiSearched.
								doSearchQuery();
							}
					
							@Override
							public void onSuccess(ResponseInfo<String> arg0) { // 请求成功回调
								// Replaces the empty list with the parsed server list. If
								// parse_nearshop returned null, onPoiSearched creates a fresh
								// list.
								array_getshop = MyParse.parse_nearshop(arg0.result);
								MyLog.i("获取推荐的商家数量："+array_getshop.size());
								doSearchQuery(); // 搜索地图上的附近商家信息
							}
					
						});
			}else {
				doSearchQuery(); // 没有推荐商户地址时直接搜索地图上的附近商家信息
			}
	}
	
	/**
	 * 执行地图 POI 查询
	 */
	protected void doSearchQuery() {
		currentPage = 0;
		// The empty keyword plus "|"-separated categories asks for any POI in these four service
		// types. The empty city means no city restriction.
		query = new PoiSearch.Query("", "汽车服务|餐饮服务|购物服务|住宿服务", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		if (lp != null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			// The search area is a circle of 5000 metres centred on the saved position.
			poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000));// 设置搜索区域为以lp点为圆心，其周围5000米范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {

	}

	/*
	 * 根据返回结果整理商家列表，并跳转到附近商家界面
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		MyLog.i("搜索附近商户返回结果码:"+rCode);
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Only a result whose query equals the current one is used. Anything else adds
				// nothing, but the code still falls through to dismiss and finish.
				if (result.getQuery().equals(query)) { // 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					
					// 地图筛选得到相关数据
					if(array_getshop==null){
						array_getshop = new ArrayList<NearShopInfo>();
					}
					for (int i = 0; i < poiItems.size(); i++) {
						// POIs without a title are skipped and never reach the list.
						if(!TextUtils.isEmpty(poiItems.get(i).getTitle())){
							NearShopInfo nearShopInfo = new NearShopInfo();
							// When photos exist, every photo URL goes into the list and the first
							// one becomes the cover picture. Otherwise the list is null and the
							// picture is empty.
							if(poiItems.get(i).getPhotos().size() !=0){
								ArrayList<String> temList = new ArrayList<String>();
								for (int t = 0; t < poiItems.get(i).getPhotos().size(); t++) {
									temList.add(poiItems.get(i).getPhotos().get(t).getUrl());
								}
								nearShopInfo.setList_picture(temList);
								nearShopInfo.setPicture(poiItems.get(i).getPhotos().get(0).getUrl());
							}else {
								nearShopInfo.setList_picture(null);
								nearShopInfo.setPicture("");
							}
							nearShopInfo.setDistance(""+poiItems.get(i).getDistance());
							nearShopInfo.setTitle(""+poiItems.get(i).getTitle());
							nearShopInfo.setUrl("");
							nearShopInfo.setAdd(""+poiItems.get(i).getBusinessArea());
							nearShopInfo.setTel(""+poiItems.get(i).getTel());
							nearShopInfo.setDirection(""+poiItems.get(i).getDirection());
							nearShopInfo.setLatLonPoint(""+poiItems.get(i).getLatLonPoint());
							nearShopInfo.setSnippet(""+poiItems.get(i).getSnippet());
							// The point's text form is split at the comma: the first part is taken
							// as latitude and the second as longitude. For example "39.99,116.47"
							// gives shopLat "39.99" and shopLng "116.47".
							String latLonStr = ""+poiItems.get(i).getLatLonPoint();
							String []str = latLonStr.split(",");
							nearShopInfo.setShopLng(str[1]);
							nearShopInfo.setShopLat(str[0]);
							nearShopInfo.setType("");
							
							String shopInfoStr = "";
							// Builds a JSON copy of the same fields for shopInfoStr. If building
							// it throws, shopInfoStr stays "" and the shop is still added.
							try {
								JSONObject jo = new JSONObject();
								JSONArray temList = new JSONArray();
								for (int t = 0; t < poiItems.get(i).getPhotos().size(); t++) {
									temList.put(poiItems.get(i).getPhotos().get(t).getUrl());
								}
								jo.put("List_picture", temList);
								jo.put("Distance", ""+poiItems.get(i).getDistance());
								if(poiItems.get(i).getPhotos()!=null&&poiItems.get(i).getPhotos().size()>=1){
									jo.put("Picture", poiItems.get(i).getPhotos().get(0).getUrl());
								}else {
									jo.put("Picture", "");
								}
								jo.put("Title", ""+poiItems.get(i).getTitle());
								jo.put("Url","");
								jo.put("Add", ""+poiItems.get(i).getBusinessArea());
								jo.put("Tel",""+poiItems.get(i).getTel());
								jo.put("Direction", ""+poiItems.get(i).getDirection());
								jo.put("LatLonPoint", ""+poiItems.get(i).getLatLonPoint());
								jo.put("Snippet", ""+poiItems.get(i).getSnippet());
								shopInfoStr = jo.toString();
							} catch (Exception e) {
								MyLog.i("地图商家信息 解析异常");
							}
							nearShopInfo.setShopInfoStr(shopInfoStr);
							
							array_getshop.add(nearShopInfo);
						}
					}
				}
			} else {
				Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "对不起，没有搜索到相关数据!!", Toast.LENGTH_SHORT).show();
		}
		
		// 关闭 弹框
		if(pDialog!=null){
			pDialog.dismissWithAnimation();
		}
		
		// 跳转到 附近商家信息界面
		if(array_getshop!=null && array_getshop.size()>0){
			Intent it = new Intent(GetNearShopDataDialogActivity.this, MoreNearShop_Activity.class);
			Bundle b = new Bundle();
			// The list travels as a Serializable under "array", so NearShopInfo must stay
			// Serializable for the Intent to be built.
			b.putSerializable("array", array_getshop);// 键名
			it.putExtras(b);
			startActivity(it);
			finish();
		}else {
			Toast.makeText(GetNearShopDataDialogActivity.this, "没有搜索到商户信息", Toast.LENGTH_SHORT).show();
			// Both branches call finish(), so this screen never stays on the back stack.
			finish();
		}
	}

}
