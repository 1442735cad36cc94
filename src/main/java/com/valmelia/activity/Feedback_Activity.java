/*
 * Collects a contact detail and feedback text, checks them, and submits them through two chained
 * HTTP calls. A press on the ok view validates the input, shows a waiting dialog and calls
 * GetAppToken. Its success handler decodes the returned token with the area id and passes it to
 * FeedBack, which posts the form and reports the server's message. One CustomDialog2.Builder,
 * built in init, is reused for every prompt and error. onResume and onPause send a matching start
 * and end page event for this screen.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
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

public class Feedback_Activity extends BaseActivity implements View.OnClickListener {
	protected Context mcontext = this;
	EditText edit_phone, edit_content;
	ImageView back;
	RelativeLayout ok;
	TextView title,tvOk,tvHint;
	private CustomProgressDialog customProgressDialog;//等待窗
	/**
	 * This builder is shared by all messages: each path sets the message before create(), and a
	 * positive button set in FeedBack replaces the one from init for every later dialog.
	 */
	CustomDialog2.Builder builder;
	RelativeLayout rltOk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
		customProgressDialog = new CustomProgressDialog(this);
	}

	public void init() {
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		String colorStr = SharedUtils.GetMainColor(this);//拿主色
		int mainColor = ColorStrToIntUtil.mainColorStr2Int(colorStr);
		main_bg.setBackgroundColor(mainColor);
		mainTitle_bg.setBackgroundColor(mainColor);
		builder = new CustomDialog2.Builder(mcontext, mainColor);//对话框
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		edit_phone = (EditText) findViewById(R.id.edit_num);//联系方式
		edit_content = (EditText) findViewById(R.id.edit_content);//内容
		back = (ImageView) findViewById(R.id.back);
		ok = (RelativeLayout) findViewById(R.id.ok);
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title.setText("内容举报/意见反馈");
		
		tvHint = (TextView) findViewById(R.id.tv_hint);
		tvHint.setTextColor(mainColor);
		tvOk = (TextView) findViewById(R.id.tv_ok);
		tvOk.setTextColor(mainColor);
		//确定颜色
		rltOk = (RelativeLayout) findViewById(R.id.ok);
		// The cast requires the ok view's background to be a GradientDrawable; that drawable is
		// given a 1 px border in the theme color.
		GradientDrawable drawable = (GradientDrawable) rltOk.getBackground();
		// 设置边框宽度，及边框颜色
		drawable.setStroke(1, mainColor);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();//完成
			break;
		case R.id.ok:
			// An empty contact field stops here with a dialog, and no request is made.
			if (edit_phone.getText().toString().length() == 0) {
				System.out.println("1111111");
				builder.setMessage("联系方式不能为空");
				builder.create().show();
				return;
			}
			// A length of exactly 10 is rejected too, so the content needs at least 11 characters
			// to pass.
			if (edit_content.getText().toString().length() <= 10) {
				builder.setMessage("反馈内容不能少于10个字");
				System.out.println("2222222222");
				builder.create().show();
				return;
			}
			if (Myurl.isOpenTraffic()) {
				TrafficUtils.event("我/设置", "用户反馈");
			}
			// The waiting dialog stays up across both requests and is dismissed from the token
			// request's failure handler or from FeedBack's callbacks.
			customProgressDialog.show();
			// typeNum 1 tells the token handler to follow up with the feedback submission.
			GetAppToken(1);
			break;
		default:
			break;
		}
	}
	/**
	 * Reads the stream line by line and ends every line with a newline, so lines a and b come back
	 * as a, newline, b, newline. The stream is closed in finally, and on an IOException the error
	 * is printed and whatever was read so far is returned.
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

	public void FeedBack(String newToken, String edit_phone,
			String edit_content) {
		// The decoded token travels in the same POST body as the form; vsInData1 and vsInData2
		// carry the contact and content passed in.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData1", edit_phone);
		params.addBodyParameter("vsInData2", edit_content);
		params.addBodyParameter("vsInData18",
				GetAppInfoUtil.getAppVersionName(this));//发送版本号到服务器
		params.addBodyParameter("vsInData19", Myurl.Area_id);//发送地区号到服务器
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=5",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						customProgressDialog.dismiss();
						// Resetting the positive button here means this dialog and later ones from
						// the shared builder only dismiss.
						builder.setMessage("请求失败");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 统计-用户反馈
						CountEvent ce = Monitor.GetPublicCountEvent(CountEventIds.USERFEEDBACK.GetEventTitle(), null, null);
						CountEvent ce2 = Monitor.GetPrivateCountEvent(CountEventIds.USERFEEDBACK.GetEventTitle(), null, null, null, null);
						Monitor.CountEvent(Feedback_Activity.this, CountEventIds.USERFEEDBACK.GetEventId() + "", ce, ce2);
						
						customProgressDialog.dismiss();
						String result = responseInfo.result;
						try {
							UpdateInfo upinfo = MyParse
									.Parser_version(result);
							builder.setMessage(upinfo.getVsResultmsg());
							// A result of "0" gets a button that also finishes the activity; any
							// other code only dismisses, leaving the form filled for another try.
							if (upinfo.getVnResult().equals("0")) {
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
												finish();
											}
										}).create().show();
							} else
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create().show();
						} catch (JSONException e) {
							MyLog.i("用户反馈数据解析异常");
							builder.setMessage("请求失败");
							builder.create().show();
						}
					}
				});

	}

	public void GetAppToken(final int typeNum) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						MyLog.i("获取token失败");
						customProgressDialog.dismiss();
						builder.setMessage("请求失败");
						builder.create().show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String strResult = responseInfo.result;
						MyLog.i("获取token成功");
						try {
							// The token is read from data.token; an absent or null data object or
							// token leaves nothing to submit.
							JSONObject jsonObject = new JSONObject(strResult);
							String returnCodeStr = "";
							if (!jsonObject.isNull("returnCode")) {
								returnCodeStr = jsonObject
										.getString("returnCode");
							}
							String returnMsgStr = "";
							if (!jsonObject.isNull("returnMsg")) {
								returnMsgStr = jsonObject
										.getString("returnMsg");
							}
							JSONObject dataJsonObject = null;
							if (!jsonObject.isNull("data")) {
								dataJsonObject = jsonObject
										.getJSONObject("data");
							}
							if (dataJsonObject != null) {
								String token = "";
								if (!dataJsonObject.isNull("token")) {
									token = dataJsonObject.getString("token");
								}
								String userId = "";
								if (!dataJsonObject.isNull("userId")) {
									userId = dataJsonObject.getString("userId");
								}
								if (!TextUtils.isEmpty(token)) {
									// The raw token is converted into the request token together
									// with the area id, the same area id that FeedBack sends as
									// vsInData19.
									String newToken = Base64Util
											.Base64toGetToken(token,
													Myurl.Area_id);
									// The phone and content are read from the fields here, after
									// the token reply arrives, not when ok was pressed.
									if (typeNum == 1) {
										FeedBack(newToken,
												edit_phone.getText()
														.toString(),
												edit_content.getText()
														.toString());
									} else if (typeNum == 2) {
									}
								}
							}
						} catch (JSONException e) {
							MyLog.i("获取token失败");
						}
					}
				});
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// onPause sends the same event pair with end, so each visible period of this screen is
		// bracketed by a start and an end event.
		PageEvent pe = Monitor.GetPublicPageEvent(PageEventIds.FEEDBACK.GetEventTitle(), null, null);
		PageEvent pe2 = Monitor.GetPrivatePageEvent(PageEventIds.FEEDBACK.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "start", PageEventIds.FEEDBACK.GetEventId(), pe, pe2);
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		PageEvent pe = Monitor.GetPublicPageEvent(PageEventIds.FEEDBACK.GetEventTitle(), null, null);
		PageEvent pe2 = Monitor.GetPrivatePageEvent(PageEventIds.FEEDBACK.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end", PageEventIds.FEEDBACK.GetEventId(), pe, pe2);
	}
}
