/*
 * Shows a pull-to-refresh list of the user's vehicles, fetched by a POST of appid and phone
 * number, and routes taps on list rows through a Handler to confirmation dialogs. The appid and
 * phone are read from the launching Intent before the views are built, so the adapter receives the
 * appid. Each onResume refetches the list and logs a page-start event, and onPause logs the
 * matching end event. The adapter posts codes 2000 to 2002 to open a BycleNoticeDialog, and code
 * 3005, sent after a status change, triggers another fetch into the one mCarList object that the
 * adapter also holds.
 */
package com.valmelia.bycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Monitor;
import com.valmelia.util.SharedUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BycleMainActivity extends Activity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	
	ListView mListView;//显示自行车列表的容器
	CarsListAdapter mAdapter;//列表适配器
	/**
	 * The adapter keeps this same list object, so requestInfo clears and refills it in place;
	 * assigning a new list here would leave the adapter showing the old rows.
	 */
	ArrayList<CarsInfo> mCarList;//列表数据
	
	String appid = "";
	
	private RelativeLayout mPublicDialog;//加载动画
	/**
	 * Shared with the adapter and with each dialog so they can reach back into this activity;
	 * MyHandler holds the activity only weakly.
	 */
	MyHandler mHandler = new MyHandler(this);
	String userPhone = "";
	SwipeRefreshLayout swipeRefreshLayout;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bycle_main);
		// Registers this as the current activity so the shared loading dialog is built against it.
		QCZLHandle.setcurActivity(this);
		
		// initData must run before initViews, because the adapter is given appid when it is
		// constructed.
		initData();
        initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		QCZLHandle.getUtilsHandle().initSystemBar(this);
		// Runs on every resume, including the first one after onCreate, so returning to the screen
		// always reloads the list.
		requestInfo();
		
		PageEvent pubEvent = Monitor.GetPublicPageEvent(PageEventIds.ELECTROMOBILE.GetEventTitle(), null, null);
		PageEvent priEvent = Monitor.GetPrivatePageEvent(PageEventIds.ELECTROMOBILE.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "start", PageEventIds.ELECTROMOBILE.GetEventId(), pubEvent, priEvent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageEvent pubEvent = Monitor.GetPublicPageEvent(PageEventIds.ELECTROMOBILE.GetEventTitle(), null, null);
		PageEvent priEvent = Monitor.GetPrivatePageEvent(PageEventIds.ELECTROMOBILE.GetEventTitle(), null, null, null, null);
		// Paired with the start event in onResume, using the same event id and titles.
		Monitor.PageEvent(this, "end", PageEventIds.ELECTROMOBILE.GetEventId(), pubEvent, priEvent);
	}

	private void initData() {
		mCarList = new ArrayList<CarsInfo>();
		//从其它页面获取appid和当前用户手机号
		appid = getIntent().getStringExtra("appid");
		userPhone = getIntent().getStringExtra("userPhone");
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("安全防盗");
		
		
		mPublicDialog = (RelativeLayout) findViewById(R.id.public_pro_relative);
		// Stays hidden until requestInfo shows it.
		mPublicDialog.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.mListView);
		mAdapter = new CarsListAdapter(mCarList,BycleMainActivity.this, appid, mHandler);
		mListView.setAdapter(mAdapter);
		
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		}
	}

	//显示操作车辆提示框
	public void dealMessageCallDialog(Object obj, String content){
		// obj must be the CarsInfo carried by the Message; any other type throws
		// ClassCastException here.
		CarsInfo carInfo = (CarsInfo)obj;
		BycleNoticeDialog mCallDialog = new BycleNoticeDialog(BycleMainActivity.this,content,appid,mHandler,carInfo);
		mCallDialog.show();
	}

	//请求数据
	public void requestInfo(){
		// Shows both the overlay and the swipe spinner; every callback path below hides both
		// again.
		mPublicDialog.setVisibility(View.VISIBLE);
		String url = SharedUtils.getElectrombileIP(BycleMainActivity.this)+Myurl.HTTP_GET_DDC_INFO;
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("appid", appid);
		params.addBodyParameter("userPhone", userPhone);
		swipeRefreshLayout.setRefreshing(true);
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				swipeRefreshLayout.setRefreshing(false);
				
				mPublicDialog.setVisibility(View.GONE);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(ResponseInfo<String> responseObj) {
				mPublicDialog.setVisibility(View.GONE);
				try {
					JSONObject oobject = new JSONObject(responseObj.result);
					String resCode = "";
					if(oobject.has("resCode")){
						resCode = oobject.optString("resCode");
					}
					// Only code "200" replaces the list; any other code leaves the previous rows
					// unchanged and just stops the spinner.
					if (resCode != null && resCode.equals("200")){
						// The list is cleared before parsing, so an exception partway through
						// leaves the rows added so far; the catch block then notifies the adapter
						// so the view matches them.
						mCarList.clear();
						JSONArray outjsonarray = oobject.getJSONArray("carInfo");
						for(int i=0;i<outjsonarray.length();i++){
							JSONObject outjsonobject = (JSONObject) outjsonarray.get(i);
							CarsInfo bInfo = new CarsInfo();
							// An absent key becomes an empty string instead of throwing. With an
							// empty state the adapter draws the row as alarming, and with empty
							// electricity it draws low battery.
							bInfo.setCarName(outjsonobject.has("carName")?outjsonobject.getString("carName"):"");
							bInfo.setOwnerNam(outjsonobject.has("ownerNam")?outjsonobject.getString("ownerNam"):"");
							bInfo.setCarNumber(outjsonobject.has("carNumber")?outjsonobject.getString("carNumber"):"");
							bInfo.setCarPhoto(outjsonobject.has("carPhoto")?outjsonobject.getString("carPhoto"):"");
							bInfo.setTypeId(outjsonobject.has("typeId")?outjsonobject.getString("typeId"):"");
							bInfo.setCarColor(outjsonobject.has("carColor")?outjsonobject.getString("carColor"):"");
							bInfo.setBrand(outjsonobject.has("brand")?outjsonobject.getString("brand"):"");
							bInfo.setRfidNo(outjsonobject.has("rfidNo")?outjsonobject.getString("rfidNo"):"");
							bInfo.setLastLocation(outjsonobject.has("lastLocation")?outjsonobject.getString("lastLocation"):"");
							bInfo.setLastTime(outjsonobject.has("lastTime")?outjsonobject.getString("lastTime"):"");
							bInfo.setState(outjsonobject.has("state")?outjsonobject.getString("state"):"");
							bInfo.setDescribe(outjsonobject.has("describe")?outjsonobject.getString("describe"):"");
							bInfo.setElectricity(outjsonobject.has("electricity")?outjsonobject.getString("electricity"):"");
							mCarList.add(bInfo);
						}
						mAdapter.notifyDataSetChanged();
					}
					swipeRefreshLayout.setRefreshing(false);

				}catch (Exception E){
					mAdapter.notifyDataSetChanged();
					mPublicDialog.setVisibility(View.GONE);
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	public void changeState(JSONObject jsObject,String status){
		try {
			jsObject.getString("");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//处理消息：2000 设防、2001 取消设防、2002 取消报警、3005 刷新列表
	private static class MyHandler extends Handler {
		/**
		 * The weak reference lets the activity be collected while messages are still queued; a
		 * message that arrives after that is dropped by the null check below.
		 */
		private WeakReference<BycleMainActivity> mActivity;

		private MyHandler(BycleMainActivity activity) {
			mActivity = new WeakReference<BycleMainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
            BycleMainActivity activity = mActivity.get();
            if (activity != null) {
            	// Codes other than these four are ignored.
            	switch(msg.what){
            	case 2000:
            		activity.dealMessageCallDialog(msg.obj,"准备设防");
            		break;
            	case 2001:
            		activity.dealMessageCallDialog(msg.obj,"取消设防");
            		break;
            	case 2002:
            		activity.dealMessageCallDialog(msg.obj,"取消报警");
            		break;	
            	case 3005:
            		activity.requestInfo();
            		break;
            	}
            }
		}
	}

	@Override
	public void onRefresh() {
		// The swipe gesture uses the same fetch as onResume and message 3005.
		requestInfo();
		
	}
}
