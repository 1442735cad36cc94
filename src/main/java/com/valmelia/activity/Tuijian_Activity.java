/*
 * Lets a user submit a referral code. Tapping the ok area with a non-empty code shows a progress
 * dialog and calls GetAppToken(1). Its reply yields a token that, combined with the area id, is
 * passed with the stored user id and the typed code to GotoTuijian. GotoTuijian posts vsDtype=6,
 * saves the code on success and closes the screen once the dialog is confirmed. All messages share
 * one dialog builder, and page start and end events bracket each visit.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class Tuijian_Activity extends BaseActivity implements View.OnClickListener{
	ImageView back;// 返回
	TextView title;
	EditText edit_phone;
	RelativeLayout ok;
	CustomDialog2.Builder builder;
	private CustomProgressDialog customProgressDialog;
	protected Context mcontext = this;
	/**
	 * User id read from the "user" preferences in onCreate; it is an empty string when none is
	 * saved.
	 */
	String id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tuijian);
		SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		id = preferences.getString("id", "");
		preferences.getString("tuijianma", "");
		init();
		// The progress dialog is created after init; it is used only from the ok click, after
		// creation.
		customProgressDialog = new CustomProgressDialog(this);
	}

	public void init() {
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		String mainColor = SharedUtils.GetMainColor(Tuijian_Activity.this);
		int mainColorRes = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		//设置标题设置背景颜色
		main_bg.setBackgroundColor(mainColorRes);
		mainTitle_bg.setBackgroundColor(mainColorRes);
		// A shared builder: GotoTuijian replaces its positive button on each outcome, so a later
		// dialog keeps whichever button was set last.
		builder = new CustomDialog2.Builder(mcontext,mainColorRes);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		edit_phone = (EditText) findViewById(R.id.edit_num);
		back = (ImageView) findViewById(R.id.back);
		ok = (RelativeLayout) findViewById(R.id.ok);
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title.setText("推荐码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:

			// Only a zero-length code is rejected; a code made only of spaces still gets through.
			if (edit_phone.getText().toString().length() == 0) {
				builder.setMessage("邀请码不能为空");
				builder.create().show();
			}else{
				System.out.println("id:"+id+"yanzm:"+edit_phone.getText().toString());
				customProgressDialog.show();
				// typeNum 1 tells the token callback to go on to the referral submission.
				this.GetAppToken(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the whole stream line by line, adding "\n" after every line including the last, and
	 * closes the stream in finally. On an IOException it prints the error and returns the text
	 * read so far.
	 */
	public static String ConvertStreamToString(InputStream is) {  
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));  
        StringBuilder sb = new StringBuilder();  
        String line = null;  
        try {  
            while ((line = reader.readLine()) != null) {  
                sb.append(line + "\n");  
            }  
        } catch (IOException e) {  
            System.out.println("Error=" + e.toString());  
        } finally {  
            try {  
                is.close();  
            } catch (IOException e) {  
                System.out.println("Error=" + e.toString());  
            }  
        }  
        return sb.toString();  
    } 
	
	/**
	 * 提交推荐码
     */
	public void GotoTuijian(String newToken,String userID,String tuijianma) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData0", userID);
		params.addBodyParameter("vsInData1", tuijianma);
		params.addBodyParameter("vsInData18",
				GetAppInfoUtil.getAppVersionName(this));
		params.addBodyParameter("vsInData19", Myurl.Area_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=6",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						customProgressDialog.dismiss();
						builder.setMessage("请求失败");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}

								});
						builder.create().show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						customProgressDialog.dismiss();
						String str = arg0.result;

						try {
							UpdateInfo info = MyParse.Parser_version(str);
							// The server's message is set before the branch, so both outcomes show
							// it; only the button action differs.
							builder.setMessage(info.getVsResultmsg());
							// A vnResult of "0" means the code was accepted.
							if (info.getVnResult().equals("0")) {
								// 保存填写的推荐码
								SharedPreferences preferences = getSharedPreferences(
										"user", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences
										.edit();
								// Saves the text currently in the field, read when the reply
								// arrives, under "other_tuijianma".
								editor.putString("other_tuijianma", edit_phone
										.getText().toString());
								editor.commit();
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// Confirming the success dialog also closes the
												// screen.
												finish();
											}
										}).create().show();
							} else {
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						} catch (JSONException e) {
							MyLog.i("添加推荐码返回数据解析异常");
						}
					}
				});
	}
	/**
	 * 获取动态token
	 */
	public void GetAppToken(final int typeNum){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>(){  
			@Override  
	        public void onFailure(HttpException exception, String arg0) {  
				MyLog.i("获取token失败");
				showTokenFailed();
	        }  
	        @Override  
	        public void onSuccess(ResponseInfo<String> responseInfo) {
	            String str = responseInfo.result;
	            MyLog.i("获取token成功");
	            try {
					JSONObject regjObject = new JSONObject(str);
					if(!regjObject.isNull("returnCode")){
						@SuppressWarnings("unused")
						String returnCode = regjObject.getString("returnCode");
					}
					if(!regjObject.isNull("returnMsg")){
						@SuppressWarnings("unused")
						String returnMsg = regjObject.getString("returnMsg");
					}
					JSONObject subJObject = null;
					if(!regjObject.isNull("data")){
						subJObject = regjObject.getJSONObject("data");
					}
					if(subJObject == null){
						showTokenFailed();
					}
					if(subJObject != null){
						String oldToken = "";
						if(!subJObject.isNull("token")){
							oldToken = subJObject.getString("token");
						}
						if(!subJObject.isNull("userId")){
							@SuppressWarnings("unused")
							String userId = subJObject.getString("userId");
						}
						if(TextUtils.isEmpty(oldToken)){
							showTokenFailed();
						}
						if(!TextUtils.isEmpty(oldToken)){
							
							String newToken = Base64Util.Base64toGetToken(oldToken,Myurl.Area_id);
							if (typeNum == 1) {
								// The code is read from the field again at this point, so edits
								// made during the token request are included.
								GotoTuijian(newToken,id,edit_phone.getText().toString());
							} else if (typeNum == 2) {

							}
						}
						
					}
				} catch (JSONException e) {
					MyLog.i("获取token失败");
					showTokenFailed();
				}
	        }  
	    });  
	}
	private void showTokenFailed() {
		customProgressDialog.dismiss();
		builder.setMessage("请求失败");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A "start" event on resume pairs with the "end" event in onPause under the same REFERRER
		// id.
		PageEvent otherPageEvent = Monitor.GetPublicPageEvent(PageEventIds.REFERRER.GetEventTitle(), null, null);
		PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.REFERRER.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "start", PageEventIds.REFERRER.GetEventId(), otherPageEvent, privatePageEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEvent otherPageEvent = Monitor.GetPublicPageEvent(PageEventIds.REFERRER.GetEventTitle(), null, null);
		PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.REFERRER.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end", PageEventIds.REFERRER.GetEventId(), otherPageEvent, privatePageEvent);

	}

}
