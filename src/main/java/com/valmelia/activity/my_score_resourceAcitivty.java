/*
 * Shows the user's points history. onCreate reads the stored user id, binds the views, then starts
 * two independent requests. request(id) loads the bill list for that id into the ListView and
 * toggles the loading and fault panels; tapping the fault panel retries it. GetAppToken(1) fetches
 * a token, transforms it with the area id and hands it to request_score, which only saves the
 * returned points value under "score" in the "user" preferences. A count event is sent on
 * creation, and page start and end events are sent on resume and pause.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.scoreAdapter;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.bean.scoreInfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分页面
 */
public class my_score_resourceAcitivty extends BaseActivity {
	private ImageView 	back ;
	private TextView tx_title;
	
	// list
	ListView list;
	scoreAdapter adapter;
	ArrayList<scoreInfo> array = new ArrayList<scoreInfo>();
	Context context = my_score_resourceAcitivty.this;
	String id =null;
	RelativeLayout Rel_fault,Rel_pro;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score_resource);
		// 获取数据
		SharedPreferences sp= getSharedPreferences("user", Context.MODE_PRIVATE); 
		sp.getString("name", "");//注意空值""
		sp.getString("phone", "");
		sp.getString("imghead", "");
		sp.getString("password", "");
		// Only id is kept from these reads. It defaults to "" when no user is stored, and it is
		// concatenated as is into both request URLs.
		id = sp.getString("id", "");
		
		// init must run before either request, because the callbacks use Rel_pro, Rel_fault and
		// list. id is set just above, so GetAppToken's callback can pass it on to request_score.
		init();
		GetAppToken(1);
		request(id);
		
		// An integral count event is sent once per onCreate, separate from the page events in
		// onResume and onPause.
		CountEvent public_count_event = Monitor.GetPublicCountEvent(CountEventIds.INTEGRAL.GetEventTitle(), null, null);
		CountEvent private_count_event = Monitor.GetPrivateCountEvent(CountEventIds.INTEGRAL.GetEventTitle(), null, null, null,null);		
				
		Monitor.CountEvent(my_score_resourceAcitivty.this, CountEventIds.INTEGRAL.GetEventId()+"", public_count_event, private_count_event);
	}
	
	
	private void init() {
		//修改背景色
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		// Both background views are used without a null check, so activity_my_score_resource must
		// contain them.
		String mainColor = SharedUtils.GetMainColor(my_score_resourceAcitivty.this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);
		
		tx_title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		tx_title.setText("我的积分");
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		list = (ListView) findViewById(R.id.list);
		
		// 网络异常
		Rel_fault = (RelativeLayout)findViewById(R.id.Rel_fault);
		// Tapping the fault panel repeats the bill-list request with the same id; onStart then
		// shows the loading panel again.
		Rel_fault.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				request(id);
				
			}
		});
		
		
		// 加载中
		Rel_pro= (RelativeLayout)findViewById(R.id.public_pro_relative);
		
	}

	/**
	 * Posts for the bill list with customerid in the query string. Each success replaces the array
	 * field and sets a new scoreAdapter, so a retry never appends to earlier rows.
	 */
	public void request(String id){//积分记录请求
		HttpUtils http = new HttpUtils();
		HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
        http.send(post, Myurl.url_noface+"interface=getbilllist&customerid="+id,  
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {
                    	Rel_pro.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    
                    	Rel_fault.setVisibility(View.VISIBLE);
                		Rel_pro.setVisibility(View.GONE);             	
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                    	MyLog.i("arg0.result:"+arg0.result);
                    	// Both panels are hidden before parsing. A JSONException brings the fault
                    	// panel back, while the loading panel stays hidden.
                    	Rel_fault.setVisibility(View.GONE);
                		Rel_pro.setVisibility(View.GONE);     
                		
                		
                		try {
                			array=MyParse.parse_score(arg0.result);
                			MyLog.i("size:"+array.size());
                			for (int i = 0; i < array.size(); i++) {
								MyLog.i("arg0:"+array.get(i).getAddnum());
								
							}
                			adapter = new scoreAdapter(context,array);
                			list.setAdapter(adapter);
                			
                			
                		} catch (JSONException e) {
                			e.printStackTrace();
                			Rel_fault.setVisibility(View.VISIBLE);
                		}
                		
                    		
                		
                    }
                  
                });
	}

	
	/**
	 * Its only effect is a preferences write: failures are ignored and nothing on this screen
	 * changes.
	 */
	public void request_score(String token,String id){//积分
		HttpUtils http = new HttpUtils();
//		APP端积分接口 &vsDtype=福利中心数据类型（102） &vsInData1用户id  &vsInData18app版本号  &vsInData19分站id
		http.send(HttpRequest.HttpMethod.POST,Myurl.url+"&vsDtype=102&vsInData1="+id+"&vsInData18="+GetAppInfoUtil.getAppVersionName(this)+"&vsInData19="+Myurl.Area_id+"&token="+token,  
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {
                    
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    
                    	
                    	
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                    	MyLog.i("arg0.resultddd:"+arg0.result);
                    	
						try {
                    		SharedPreferences sp= getSharedPreferences("user", Context.MODE_PRIVATE); 
                    		SharedPreferences.Editor editor = sp.edit();
                    		// The body is parsed with the version parser, and its vsOutData12 is
                    		// taken as the points value. A null result leaves any previously
                    		// stored score unchanged.
                    		UpdateInfo update  = MyParse.Parser_version(arg0.result);
                    		if(update!=null){
                    			editor.putString("score", update.getVsOutData12());
                    			editor.commit();
                    		}
							
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
                		
                    }
                  
                });
	}

	
	/**
	 * typeNum selects what happens with the token: 1 requests the points total, and 2 or any other
	 * value does nothing further.
	 */
	public void GetAppToken(int typeNum){
		HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,Myurl.URL_GETTOKEN,new RequestCallBack<String>(){
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                	MyLog.i("获取token失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        MyLog.i("获取token成功");
                        JSONObject dataJson = null;
                        try {
                        	JSONObject topJson = new JSONObject(result);
                        	if(!topJson.isNull("returnCode")){
                        		topJson.getString("returnCode");
                        	}
                        	if(!topJson.isNull("returnMsg")){
                        		topJson.getString("returnMsg");
                        	}
                        	// Only data.token decides what follows. A missing data object, or a
                        	// null or empty token, ends the callback with no further request.
                        	if(topJson.isNull("data")){
                        		dataJson = null;
                        	}else{
                        		dataJson = topJson.getJSONObject("data");
                        	}
                        	
                        	if(dataJson != null){
                        		String token = "";
                        		if(dataJson.isNull("token")){
                            		token = "";
                            	}else{
                            		token = dataJson.getString("token");
                            	}
                            	if(!dataJson.isNull("userId")){
                            		dataJson.getString("userId");
                            	}
                            	
                            	if(!TextUtils.isEmpty(token)){
                            		// The raw token is passed through Base64toGetToken together
                            		// with the area id. The result is sent as the token parameter
                            		// of request_score, along with the id field.
                            		String newToken = Base64Util.Base64toGetToken(token,Myurl.Area_id);
                            		
                                   if(typeNum == 1){
                                	   request_score(newToken,id);
                                   }else if(typeNum == 2){
                                	  
                                   }
                            	}                       	
                        	}
                        	
						} catch (JSONException e) {
							// A malformed token response is logged with the same message as a
							// network failure.
							MyLog.i("获取token失败");
						}
                }
        });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each visit is reported as a start event here and matched by an end event in onPause,
		// under the integral page id and title.
		PageEvent public_page_event = Monitor.GetPublicPageEvent(PageEventIds.INTEGRAL.GetEventTitle(), null, null);
		PageEvent private_page_event = Monitor.GetPrivatePageEvent(PageEventIds.INTEGRAL.GetEventTitle(), null, null, null,null);	
		Monitor.PageEvent(my_score_resourceAcitivty.this, "start", PageEventIds.INTEGRAL.GetEventId(), public_page_event, private_page_event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PageEvent public_page_event = Monitor.GetPublicPageEvent(PageEventIds.INTEGRAL.GetEventTitle(), null, null);
		PageEvent private_page_event = Monitor.GetPrivatePageEvent(PageEventIds.INTEGRAL.GetEventTitle(), null, null, null,null);	
		Monitor.PageEvent(my_score_resourceAcitivty.this, "end", PageEventIds.INTEGRAL.GetEventId(), public_page_event, private_page_event);
		
	}

}
