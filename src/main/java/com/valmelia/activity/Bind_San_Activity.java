/*
 * Lets a signed-in user link a WeChat, QQ or Weibo account to their app account. Each platform is
 * shown as bound or not from Intent extras, and tapping an unbound one asks for confirmation.
 * getinfo then authorizes through ShareSDK and stores the returned identity in the user_* fields.
 * Success is posted to MyHandler as message 1001, which calls GetAppToken(1); that fetches a
 * token, transforms it with the area id and calls toBindSan, which posts the identity with the
 * stored user id and finishes when the server answers code 0. The leibie_type and user_* fields
 * carry state between these asynchronous steps, so each step relies on the previous one having
 * filled them.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.PublicNoticeContentDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so the back arrow and all three bind buttons share the single
 * onClick switch below.
 */
public class Bind_San_Activity extends BaseActivity implements OnClickListener {
	Context mContext=this;
	private ImageView back;
	private TextView title_tx;
	private TextView wechat_bind;
	private TextView qq_bind;
	private TextView sina_bind;// 是否绑定qq、微信、微博
	/**
	 * The five user_* fields are cleared to empty strings on every bind tap and refilled in
	 * getinfo's onComplete; GetAppToken reads them later, so they must be set before message 1001
	 * is handled.
	 */
	private String user_id;// 第三方的用户id
	private String user_name;// 第三方的用户名
	private String user_img;// 第三方的头像
	private String user_openid; // 第三方的openID
	private String user_unionid; // 第三方的unionid
	/**
	 * Holds the parsed reply of GetSanOfUserInfo; only that method writes it.
	 */
	private UpdateInfo update;
	/**
	 * Non-cancelable progress dialog built in init; MyHandler dismisses it on authorization error
	 * (1002) or cancel (1003).
	 */
	private CustomProgressDialog dialog;// 加载框　
	//leibie_type第三方类型:1=手机号(注册用户编号),2=邮箱账号,3=QQ,4=微信,5=微博，6=facebook，7=twitter
	private int leibie_type=0;
	
	/**
	 * Created as a field, so it is tied to the main looper and handles its messages on the main
	 * thread.
	 */
	MyHandler handler = new MyHandler(this);
	
    /**
     * Static with a weak reference, so a queued message does not keep a closed activity alive;
     * messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Bind_San_Activity> mActivity;

        private MyHandler(Bind_San_Activity activity) {
            this.mActivity = new WeakReference<Bind_San_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Bind_San_Activity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                // 1001 means authorization produced user info: request a token and then bind
                // (typeNum 1).
                case 1001:
                	activity.GetAppToken(1);	
                    break;
                // 1002 comes from onError and 1003 from onCancel; both close the progress dialog,
                // and only 1002 tells the user authorization failed.
                case 1002:
    				activity.dialog.dismiss();
    				Toast.makeText(activity, "提示：授权错误", Toast.LENGTH_SHORT).show();
                    break;
                case 1003:
        			activity.dialog.dismiss();
                    break;
                }
            }
        }
    }
    
	/**
	 * Bound flags from the launching Intent; a missing extra defaults to false, meaning unbound.
	 */
	private boolean isQQ=false;private boolean isWechat=false;private boolean isSine=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots and keeps this window off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// 简单的Activity可以重写onCreate方法设置Activity的布局的资源文件
		setContentView(R.layout.activity_bind_san);
		//为true就是已经绑定过的
		Intent intent=getIntent();
		isQQ=intent.getBooleanExtra("isQQ", false);
		isWechat=intent.getBooleanExtra("isWechat", false);
		isSine=intent.getBooleanExtra("isSine", false);
		
		init();
	
	}
	private void init() {
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		// The theme color from SharedUtils tints both header backgrounds and the unbound buttons.
		String mainColor = SharedUtils.GetMainColor(this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		title_tx = (TextView) findViewById(R.id.title);
		title_tx.setText("绑定账号");
		
		wechat_bind = (TextView) findViewById(R.id.isbind_san);
		qq_bind = (TextView) findViewById(R.id.isbind_san2);
		sina_bind = (TextView) findViewById(R.id.isbind_san3);

		wechat_bind.setOnClickListener(this);
		qq_bind.setOnClickListener(this);
		sina_bind.setOnClickListener(this);

		// Bound platforms are greyed with 0xff999999 and labelled 已绑定; onClick compares against
		// that exact label to skip them, so the text set here doubles as the bound state.
		if(isQQ){
			qq_bind.setBackground(MyDrawableUtils.tintDrawable(Bind_San_Activity.this, R.drawable.icon_yzm, 0xff999999));
			qq_bind.setText("已绑定");
			qq_bind.setTextColor(0xff999999);
		}else{
			qq_bind.setBackground(MyDrawableUtils.tintDrawable(Bind_San_Activity.this, R.drawable.icon_yzm, color));
			qq_bind.setText("立即绑定");
			qq_bind.setTextColor(color);
		}
		if(isWechat){
			wechat_bind.setBackground(MyDrawableUtils.tintDrawable(Bind_San_Activity.this, R.drawable.icon_yzm, 0xff999999));
			wechat_bind.setText("已绑定");
			wechat_bind.setTextColor(0xff999999);
		}else{
			wechat_bind.setBackground(MyDrawableUtils.tintDrawable(Bind_San_Activity.this, R.drawable.icon_yzm, color));
			wechat_bind.setText("立即绑定");
			wechat_bind.setTextColor(color);
		}
		if(isSine){
			sina_bind.setBackground(MyDrawableUtils.tintDrawable(Bind_San_Activity.this, R.drawable.icon_yzm, 0xff999999));
			sina_bind.setText("已绑定");
			sina_bind.setTextColor(0xff999999);
		}else{
			sina_bind.setBackground(MyDrawableUtils.tintDrawable(Bind_San_Activity.this, R.drawable.icon_yzm, color));
			sina_bind.setText("立即绑定");
			sina_bind.setTextColor(color);
		}

		// Because it is not cancelable, the back key cannot close it; only the handler's 1002 and
		// 1003 messages do.
		dialog = new CustomProgressDialog(this);
		dialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.isbind_san:
			// Clears identity left by an earlier attempt before a new authorization refills it; on
			// an already-bound button this reset is all that happens.
			user_id=""; user_name="";user_img="";user_openid="";user_unionid="";
			if (!wechat_bind.getText().equals("已绑定")) {
			     PublicNoticeContentDialog dialog=new PublicNoticeContentDialog(mContext, "");
					
					String message="\""+getResources().getString(R.string.app_name)+"\"想要验证\"微信\"";
				     dialog.setMessage(message);
	      	         dialog.BtnCancel().setOnClickListener(new OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					dialog.dismiss();
	    				}
	    			});
	      	         dialog.BtnYes().setText("验证");
	      	         dialog.BtnYes().setOnClickListener(new OnClickListener() {
	    					@Override
	    					public void onClick(View v) {
	    						// Network is checked only when the user confirms. leibie_type must
	    						// be set before getinfo, because GetAppToken reads it to build the
	    						// bind type, here 4 for WeChat.
	    						if(MyNetUtils.isConnected(Bind_San_Activity.this)){
	    							dialog.dismiss();
	    							leibie_type=4;
	    							getinfo(Wechat.NAME);
	    						}else{
	    							dialog.dismiss();
	    					    	Toast.makeText(Bind_San_Activity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
	    					    	
	    						}
	    						
	    					}
	    				});  
	    			dialog.show(); 
	    	}
			break;
		case R.id.isbind_san2:
			user_id=""; user_name="";user_img="";user_openid="";user_unionid="";
			if (!qq_bind.getText().equals("已绑定")) {
				
				 PublicNoticeContentDialog dialog=new PublicNoticeContentDialog(mContext, "");
					
					String message="\""+getResources().getString(R.string.app_name)+"\"想要验证\"QQ\"";
				     dialog.setMessage(message);
	      	         dialog.BtnCancel().setOnClickListener(new OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					dialog.dismiss();
	    				}
	    			});
	      	         dialog.BtnYes().setText("验证");
	      	         dialog.BtnYes().setOnClickListener(new OnClickListener() {
	    					@Override
	    					public void onClick(View v) {
	    						if(MyNetUtils.isConnected(Bind_San_Activity.this)){
		    						// QQ is type 3; when offline this branch shows the toast but
		    						// leaves the confirmation dialog open.
		    						leibie_type=3;
		    						dialog.dismiss();
		    						getinfo(QQ.NAME);
	    						}else{
	    							Toast.makeText(Bind_San_Activity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
	    						}
	    						
	    					}
	    				});  
	    			dialog.show(); 
	      	
	    	}
			break;
		case R.id.isbind_san3:
			user_id=""; user_name="";user_img="";user_openid="";user_unionid="";
			if (!sina_bind.getText().equals("已绑定")) {
				
				 PublicNoticeContentDialog dialog=new PublicNoticeContentDialog(mContext, "");
					
					String message="\""+getResources().getString(R.string.app_name)+"\"想要验证\"微博\"";
				     dialog.setMessage(message);
	      	         dialog.BtnCancel().setOnClickListener(new OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					dialog.dismiss();
	    				}
	    			});
	      	         dialog.BtnYes().setText("验证");
	      	         dialog.BtnYes().setOnClickListener(new OnClickListener() {
	    					@Override
	    					public void onClick(View v) {
	    						if(MyNetUtils.isConnected(Bind_San_Activity.this)){
	    							// Weibo is type 5, matching the type list noted above
	    							// leibie_type.
	    							leibie_type=5;
		    						dialog.dismiss();
		    						getinfo(SinaWeibo.NAME);
	    						}else{
	    							Toast.makeText(Bind_San_Activity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
	    						}
	    						
	    					}
	    				});  
	    			dialog.show(); 
	      	
	    	}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	
	/**
	 * 获取三方对应的账户信息
	 * 
	 * @doc 1=手机号(注册用户编号),2=邮箱账号,3=QQ,4=微信,5=微博，6=facebook，7=twitter
	 */
	public void GetSanOfUserInfo(String userName, String areaID,
			String sanType, String userID, String sanImage, String tuijianma, String user_openid, String user_unionid) {
		// Posts a third-party identity to endpoint 2001 with vsInData9 fixed at 0, plus the app
		// version and area id. When vnResult is 0, the reply's first two outputs replace user_id
		// and user_name; otherwise the server's message is shown in an alert. A network failure is
		// only logged.
		String url = Myurl.url + "&vsDtype=2001";
		RequestParams params = new RequestParams();

		params.addBodyParameter("vsInData1", userName);// 用户名
		params.addBodyParameter("vsInData4", areaID);// 地区id
		params.addBodyParameter("vsInData5", sanType);// 手机号(1)，邮箱(2），qq(3)，微信(4)，微博(5)，Facebook(6)，Twitter(7)
		params.addBodyParameter("vsInData6", userID);// 第三方id
		params.addBodyParameter("vsInData15", sanImage);// 头像
		params.addBodyParameter("vsInData8", tuijianma);// 用户推荐码
		params.addBodyParameter("vsInData9", "0");// 是否绑定手机号（0否，1是）
		params.addBodyParameter("vsInData10", user_openid);// 微信openID
		params.addBodyParameter("vsInData11", user_unionid);// 微信unionid
		params.addBodyParameter("vsInData18",GetAppInfoUtil.getAppVersionName(mContext));
		params.addBodyParameter("vsInData19",Myurl.Area_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() { // 请求网络

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("第三方登录请求，获取第三方对应的账户信息失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						MyLog.i("第三方登录获取用户数据:"+result);
						try {
							update = MyParse.Parser_version(result);
							if (update.getVnResult() != null
									&& update.getVnResult().equals("0")) {
								user_id=update.getVsOutData0();
								user_name=update.getVsOutData1();
								
								handler.sendEmptyMessage(1000);
							} else {
								builder.setMessage(""+update.getVsResultmsg());
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	
	
	
	
	/**
	 * 绑定第三方
	 */
	public void toBindSan(String newToken, String sName,String sheadimg, 
			final String sType, String sUserID, String sOpenID,
			String sUuid) {
		// Binding needs the signed-in user's id from the user preferences; with none stored, the
		// user is told to log in and no request is made.
		String url = Myurl.url + "&vsDtype=3006";
	    SharedPreferences sharedPreferences = 
	    		getSharedPreferences("user", Context.MODE_PRIVATE);
	    String userID=sharedPreferences.getString("id", "");
	    if(TextUtils.isEmpty(userID)){
	    	Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
	    	return;
	    }
	    RequestParams params = new RequestParams();

	    // newToken is the token already transformed by GetAppToken, not the raw server value.
	    params.addBodyParameter("token", newToken);
	    params.addBodyParameter("vsInData0", userID);// 用户id
	    params.addBodyParameter("vsInData1", sName);// 用户名
	    params.addBodyParameter("vsInData4",Myurl.Area_id);// 地区id
	    params.addBodyParameter("vsInData15", sheadimg);// 头像
	    
	    params.addBodyParameter("vsInData5", sType);// 手机号(1)，邮箱(2），qq(3)，微信(4)，微博(5)，Facebook(6)，Twitter(7)
	    params.addBodyParameter("vsInData6", sUserID);// 第三方id
	    // Bind requests send an empty referral code, and the area id goes out both as vsInData4
	    // and vsInData19.
	    params.addBodyParameter("vsInData8", "");// 用户推荐码
	    params.addBodyParameter("vsInData9", "0");// 是否绑定手机号（0否，1是）
	    params.addBodyParameter("vsInData10", sOpenID);// 微信openID
	    params.addBodyParameter("vsInData11", sUuid);// 微信unionid
			
		
	    
        params.addBodyParameter("vsInData18",GetAppInfoUtil.getAppVersionName(mContext));
        params.addBodyParameter("vsInData19",Myurl.Area_id);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() { // 请求网络

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("提示：绑定异常");
						Toast.makeText(mContext, "提示：绑定失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						MyLog.i("绑定第三方接口成功数据:"+result);
						
						// sType is final because this callback reads it. The analytics sub-type
						// differs from the bind type: QQ 3 is logged as 2, WeChat 4 as 1 and Weibo
						// 5 as 3, while any other type logs nothing. This runs for every response
						// reaching onSuccess, before returnCode is examined.
						if(sType.equals("3")){
							CountEvent event2=Monitor.GetPublicCountEvent(CountEventIds.USERBIND.GetEventTitle(), "2", null);
							CountEvent event1=Monitor.GetPrivateCountEvent(CountEventIds.USERBIND.GetEventTitle(), "2", null, null, null);
							Monitor.CountEvent(Bind_San_Activity.this, CountEventIds.USERBIND.GetEventId()+"", event2, event1);
						}else if(sType.equals("4")){
							CountEvent event2=Monitor.GetPublicCountEvent(CountEventIds.USERBIND.GetEventTitle(), "1", null);
							CountEvent event1=Monitor.GetPrivateCountEvent(CountEventIds.USERBIND.GetEventTitle(), "1", null, null, null);
							Monitor.CountEvent(Bind_San_Activity.this, CountEventIds.USERBIND.GetEventId()+"", event2, event1);
						}else if(sType.equals("5")){
							CountEvent event2=Monitor.GetPublicCountEvent(CountEventIds.USERBIND.GetEventTitle(), "3", null);
							CountEvent event1=Monitor.GetPrivateCountEvent(CountEventIds.USERBIND.GetEventTitle(), "3", null, null, null);
							Monitor.CountEvent(Bind_San_Activity.this, CountEventIds.USERBIND.GetEventId()+"", event2, event1);
						}
						
						try {
							JSONObject jsonObject=new JSONObject(result);
							String returnCode="";
							// A missing or null returnCode becomes an empty string, which falls
							// through to the failure toast.
							if(jsonObject.isNull("returnCode")){
								returnCode="";
							}else{
								returnCode=jsonObject.getString("returnCode");
							}
							if(returnCode.equals("0")){
								// getJSONObject throws if data is absent, landing in the catch
								// that only logs, so the activity stays open with no toast.
								JSONObject data=jsonObject.getJSONObject("data");
								String vsResultmsg="";
								if(data.isNull("vsResultmsg")){
									vsResultmsg="";
								}else{
									vsResultmsg=data.getString("vsResultmsg");
								}
								if(!TextUtils.isEmpty(vsResultmsg)){
									Toast.makeText(mContext, vsResultmsg, Toast.LENGTH_SHORT).show();
								}
								// The activity closes only after the server accepts the bind with
								// code 0.
								finish();
								
							}else{
								Toast.makeText(mContext, "提示：绑定失败", Toast.LENGTH_SHORT).show();
							}
							
						} catch (JSONException e) {
							MyLog.i("绑定第三方接口成功数据解析异常");
						}
						
					}
				});

	}
	
	
	/**
	 * 获取三方的登录信息
	 * 
	 * @param name
	 */
	public void getinfo(String name) {
		// weibo holds whichever platform name was passed, Wechat, QQ or SinaWeibo, not only Weibo.
		Platform weibo = ShareSDK.getPlatform(this, name);

		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				handler.sendEmptyMessage(1002);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				// Only the user-info action carries identity; any other completed action is just
				// logged and nothing is posted to the handler.
				if (action == Platform.ACTION_USER_INFOR) {
					
					PlatformDb platDB = platform.getDb();// 获取平台数据DB
					// The token and gender lookups are discarded; only icon, id, name and unionid
					// are kept.
					platDB.getToken();// 获取授权token
					platDB.getUserGender(); // 性别
					user_img = platDB.getUserIcon();// 头像图片链接
					user_id = platDB.getUserId();// 用户id
					user_name = platDB.getUserName();// 用户名
					// 微信返回用户数据
					user_openid = platDB.getUserId(); // 微信 用户的OpenID(和unionid,二者取一)
					// A missing unionid entry yields an empty string rather than null, so the
					// request parameter is never null.
					user_unionid = platDB.get("unionid")==null?"":platDB
							.get("unionid"); // 微信 用户的unionid
					
					MyLog.i("第三方登录：id："+user_id+"\n 名字："+user_name+"\n openID:"+
							user_openid+"\n unionid："+user_unionid);
					// The bind chain continues through the handler on the main thread rather than
					// inside this callback.
					handler.sendEmptyMessage(1001);
				} else {
					MyLog.i("微信没返回用户信息");
				}
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				handler.sendEmptyMessage(1003);
			}
		});
		// Drops any stored authorization first, so showUser prompts for a fresh authorization
		// instead of reusing a cached account.
		if (weibo.isValid()) {
			weibo.removeAccount(true);
		}
		// showUser(null) asks for the authorized user's own profile; its result arrives in
		// onComplete with ACTION_USER_INFOR, or in onError or onCancel.
		weibo.showUser(null);
	}
	
	

	
	
	
	
	
	public void CheckSanIsBinded() {
	}

	/**
	 * 获取token，typeNum为1时随后绑定第三方
	 */
	public void GetAppToken(final int typeNum) {
		
		// Fetches a token with a GET to URL_GETTOKEN. With typeNum 1, the bind request follows
		// using the identity and leibie_type stored earlier; for example, leibie_type 4 is sent as
		// "4". typeNum 2 takes no further step.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {// 请求网络

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("获取token失败");
						Toast.makeText(mContext, "提示：绑定失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						MyLog.i("获取token成功");
						
						String returnCode="";
						String returnMsg="";
						
						
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							if(jsonObject.isNull("returnCode")){
								  returnCode="";
							  }else{
								  returnCode=jsonObject.getString("returnCode");
							  }
							  if(jsonObject.isNull("returnMsg")){
								  returnMsg="";
							  }else{
								  returnMsg=jsonObject.getString("returnMsg");
							  }
							  JSONObject data=null;
							  // Missing data or an empty token ends the chain silently, with no
							  // bind request and no message to the user.
							  if(jsonObject.isNull("data")){
								  data=null;
							  }else{
								  data=jsonObject.getJSONObject("data");
							  }

							  if(data!=null){
							    String token="";String userid="";
								 if(data.isNull("token")){
									 token="";
								   }else{
									 token=data.getString("token");
								   }
								 if(data.isNull("userId")){
								}else{
									userid=data.getString("userId");
								   }
								 if(!TextUtils.isEmpty(token)){
						    		   // The raw token is not sent as is; Base64toGetToken first
						    		   // combines it with the area id.
						    		   String   newToken=Base64Util.Base64toGetToken(token, Myurl.Area_id);
						    		   if(typeNum==1){
										//绑定接口
										toBindSan(newToken, user_name,user_img, leibie_type+"", user_id, user_openid,
												user_unionid);
						    		   }else if(typeNum==2){
						    			   
						    		   }
						    	   } 
							  }
						  
						  
						} catch (JSONException e) {
							MyLog.i("mainAcitivity中获取token失败");
						}
					}
				});
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause: the same page event id is sent as start here and as end there, so
		// each visit is bracketed by two records.
		String label=PageEventIds.ASSOCIATED.GetEventTitle();
		String json=null;
		String remark=PageEventIds.ASSOCIATED.GetEventTitle();
		String ext=null;
		String url=null;
		PageEvent event2=Monitor.GetPublicPageEvent(label, url, json);
		PageEvent event1=Monitor.GetPrivatePageEvent(remark, ext, null, url, null);
		Monitor.PageEvent(mContext, "start", PageEventIds.ASSOCIATED.GetEventId(), event2, event1);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page record opened in onResume, using the same label, remark and id.
		String label=PageEventIds.ASSOCIATED.GetEventTitle();
		String json=null;
		String remark=PageEventIds.ASSOCIATED.GetEventTitle();
		String ext=null;
		String url=null;
		PageEvent event2=Monitor.GetPublicPageEvent(label, url, json);
		PageEvent event1=Monitor.GetPrivatePageEvent(remark, ext, null, url, null);
		Monitor.PageEvent(mContext, "end", PageEventIds.ASSOCIATED.GetEventId(), event2, event1);
		
	}
}
