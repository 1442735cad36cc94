/*
 * Runs the forgot-password screen, where the user enters a phone number, requests an SMS code,
 * then submits the code and a new password typed twice. Every network step first fetches a fresh
 * token through GetAppToken. Its typeNum, 1 or 2, picks whether request_yzm or request_rejest
 * follows, and tokenFailed handles a failed token fetch for either path. request_yzm records the
 * phone number and the serial number in data, which the submit checks and request_rejest then rely
 * on. One shared dialog builder shows every error and result message.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.application.TrafficUtils;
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
import com.valmelia.util.MD5util;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyPhoneUtil;
import com.valmelia.util.PwdCheckUtil;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.TimeButton;
import com.valmelia.view.dialog.MyAlertDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgetpwd_Acitivy extends BaseActivity implements View.OnClickListener{
	/**
	 * Used for the Toasts inside the HTTP callbacks, where this refers to the anonymous callback
	 * rather than the activity.
	 */
	Context mContext = this;
	String img_url = null;
	String fanhui_img_url = null;
	String ser_url = null;
	private Bitmap bm;
	Context mcontext = this;
	TextView title_tx;
	private File picFile;
	private EditText approve_password;
	private EditText approve_phone;
	private EditText approve_put_verify;
	ImageView back; 
	// 获取验证码按钮
	private TimeButton approve_verify;
	private EditText approve_qr_password;

	/**
	 * Shown only on the submit path. It is dismissed by tokenFailed(2) and by both of
	 * request_rejest's completion callbacks.
	 */
	private CustomProgressDialog customProgressDialog;
	private String picName = "";
	private final int INTENT_TAKE = 108;
	private final int INTENT_SELECT = 109;
	private int num;
	private int[] nums = new int[4];

	RelativeLayout rejest;
	PopupWindow pop ;
	View view;
	  /**
	   * Shared by every message on the screen: each use sets a new message and creates a fresh
	   * dialog, so the last positive-button listener set stays in effect.
	   */
	  CustomDialog2.Builder builder;
	// 获取验证码接口返回的流水号
	private String data = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //使应用界面不可截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_forget);
		init();
		customProgressDialog = new CustomProgressDialog(this);
	}
	
	private void init(){
        
        View main_bg   = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        // Prefixes "80" to the stored colour string and converts it the same way, giving the
        // second colour for the submit button's selector background.
        int color_half = ColorStrToIntUtil.mainColorStr2Int("80"+mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);
		
		// The default positive button only dismisses. request_rejest replaces it on success and
		// restores a dismiss-only listener on a non-zero result.
		builder = new CustomDialog2.Builder(mcontext,color);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		});

		title_tx = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title_tx.setText("忘记密码");

		approve_password = (EditText) findViewById(R.id.edit_password);
		approve_qr_password = (EditText) findViewById(R.id.edit_qr_password);
		back = (ImageView) findViewById(R.id.back);

		approve_phone = (EditText) findViewById(R.id.edit_phone_num);// 手机号
		approve_put_verify = (EditText) findViewById(R.id.edit_yanzhengma);// 验证码

		// 获取验证码按钮
		approve_verify = (TimeButton) findViewById(R.id.approve_verify);
		approve_verify.setBackground(MyDrawableUtils.tintDrawable(this,R.drawable.icon_yzm,color));
		approve_verify.setTextColor(color);

		rejest = (RelativeLayout) findViewById(R.id.rejest);
		rejest.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_half, 20f));

		findViewById(R.id.icon_notice).setOnClickListener(this);
		rejest.setOnClickListener(this);
		approve_verify.setOnClickListener(this);
		back.setOnClickListener(this);

		// The countdown texts and the length value are passed to TimeButton as they stand, and the
		// countdown is started by request_yzm on success.
		approve_verify.setTextAfter("秒后重新获取")
				.setTextBefore("获取验证码").setLenght(100000L);

	}
	
	
	
	/**
	 * The number must be exactly 11 characters before MyPhoneUtil validates its trimmed form. Only
	 * then is a token requested for the code path.
	 */
	public void getverify() {
		if (approve_phone.getText().toString().length() == 11) {
			if (MyPhoneUtil.isPhoneNumberValid(approve_phone.getText()
					.toString().trim())) {
				// 获取验证码
				approve_verify.setEnabled(false);
				// The button was just disabled, so further taps do nothing until tokenFailed(1) or
				// request_yzm's onFailure re-enables it, or the countdown takes over on success.
				GetAppToken(1);
			} else {
				builder.setMessage("请输入正确的手机号");
				builder.create().show();

			}
		} else {
			// Any length other than 11 lands here: empty text gets its own message and focus, and
			// every other length gets the invalid-number message.
			if (approve_phone.getText().toString().length() == 0) {
				builder.setMessage("手机号不能为空");
				approve_phone.requestFocus();
				builder.create().show();
			} else {
				builder.setMessage("请输入正确的手机号");
				builder.create().show();
				approve_phone.requestFocus();

			}

		}

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.approve_verify:// 获取验证码
			getverify();
			break;
		case R.id.icon_notice:{
				MyAlertDialog sd = new MyAlertDialog(this);
				sd.setContentText("请输入不少于六位并且" + "包含英文和数字组合的密码");
				sd.setCancelable(true);
				sd.setCanceledOnTouchOutside(true);
				sd.show();
				break;
			}
		case R.id.rejest:// 修改密码请求
			// The checks run in order and only the first failing one shows its message. For
			// example, a blank code with a blank password reports only the code.
			if (approve_phone.getText().toString().equals("")) {
				builder.setMessage("电话号码不能为空");
				builder.create().show();
			}else if(TextUtils.isEmpty(phone_num)){
				builder.setMessage("请先获取验证码");
				builder.create().show();
			}else if(!phone_num.equals(approve_phone.getText().toString())){
				builder.setMessage("请使用获取验证码的手机号进行修改");
				builder.create().show();
			}
			else if (approve_put_verify.getText().toString().equals("")) {
				builder.setMessage("验证码不能为空");
				builder.create().show();
			} else if (approve_put_verify.getText().toString().length() != 4) {
				builder.setMessage("验证码格式不对");
				builder.create().show();
			} else if (approve_password.getText().toString().equals("")) {
				builder.setMessage("密码不能为空");
				builder.create().show();
			}
			// 六位之内都是密码不符合要求
			else if (approve_password.getText().toString().trim().length() < 6) {
				builder.setMessage("密码不能低于六位字符");
				builder.create().show();
			}
			// 是否是字母和数字的组合
			else if (!PwdCheckUtil.isLetterDigit(approve_password.getText()
					.toString().trim())) {
				builder.setMessage("密码应包含字母与数字");
				builder.create().show();
			}
			// 确认密码
			else if (approve_qr_password.getText().toString().equals("")) {
				builder.setMessage("确认密码不能为空");
				builder.create().show();
			} else if (!approve_password.getText().toString()
					.equals(approve_qr_password.getText().toString())) {
				builder.setMessage("两次填写的密码不一样");
				builder.create().show();
			}
			// 校验通过，可以修改
			else {
				customProgressDialog.show();
				if (Myurl.isOpenTraffic()) {
					TrafficUtils.event("我/立即登录", "忘记密码");
				}
				// Submitting fetches a fresh token first, and GetAppToken then passes data and the
				// trimmed code to request_rejest.
				GetAppToken(2);

			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the reset with every value except the token Base64-encoded. The password is MD5-hashed
	 * before encoding.
	 */
	public void request_rejest(String newToken,String seqno,String code){
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData2",
				Base64Util.getBase64(approve_phone.getText().toString()));
		// Hashes the confirm field, which the submit checks have already proven equal to the
		// password field.
		params.addBodyParameter("vsInData3",
				Base64Util.getBase64(MD5util.md5(approve_qr_password.getText()
						.toString())));
		params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
		params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
		// seqno is the serial number request_yzm saved in data, and code is the user's trimmed
		// entry.
		params.addBodyParameter("seqno", Base64Util.getBase64(seqno));
		params.addBodyParameter("code", Base64Util.getBase64(code));
		com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64+"&vsDtype=4", params,
				new RequestCallBack<String>() {
					
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						
						System.out.println(current+"/"+total);
						
					}
					
					@Override
					public void onStart() {
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						customProgressDialog.dismiss();
						builder.setMessage("操作失败");
						builder.create().show();
					}
					
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						customProgressDialog.dismiss();
						try {
							// The parsed result is kept in the update field. A JSONException from
							// parsing falls to the catch and shows the generic failure.
							update = MyParse.Parser_version(arg0.result);
							
							MyLog.i("修改完成："+arg0.result);
								// A result of "0" is success: the server message is shown and
								// pressing OK also closes the activity.
								if (update.getVnResult().equals("0")) {
									builder.setMessage(update.getVsResultmsg());
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													finish();

												}
											});
									
									builder.create().show();
								} else {
									builder.setMessage("" + update.getVsResultmsg());
									// Puts back a dismiss-only listener so a failed attempt leaves
									// the user on the screen to retry.
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});
									builder.create().show();
								}
						} catch (JSONException e) {
							e.printStackTrace();
							builder.setMessage("操作失败");
							builder.create().show();
						}

					}
				});
		
	}
	// 获取验证码时使用的手机号
	private String phone_num = "";
	/**
	 * Unlike request_rejest, the area id and phone are sent as plain text, not Base64.
	 */
	public void request_yzm(String newToken){
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("belongsapptype", Myurl.Area_id);
		params.addBodyParameter("phone", approve_phone.getText().toString().trim());
		com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Myurl.SEND_YZM, params,
				new RequestCallBack<String>() {
					
					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onStart() {
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("arg1:" + arg1);
						Toast.makeText(mContext, "获取验证码失败:"+arg1, Toast.LENGTH_SHORT).show();
						approve_verify.setEnabled(true);
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Recorded on any HTTP success, before parsing and whatever returnCode
						// says, so the submit checks accept this number from then on.
						phone_num = approve_phone.getText().toString().trim();
						try{
						JSONObject jsonObject = new JSONObject(arg0.result);
						// The serial number is kept for the later submit and becomes an empty
						// string when the response has no data.
						data = jsonObject.isNull("data") ? "" : jsonObject.getString("data");
						String returnCode = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
						String returnMsg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
						// The server message is preferred, with a fixed success text as fallback
						// when it is empty.
						if (!TextUtils.isEmpty(returnMsg))
							Toast.makeText(mContext,returnMsg, Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(mContext,"短信发送成功，请耐心等候", Toast.LENGTH_SHORT).show();
						}catch (JSONException e){
							MyLog.i("发送验证码解析异常");
						}

						// The countdown starts even when the JSON could not be parsed, because the
						// catch only logs.
						approve_verify.start();
					}
				});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause: each visible period reports a "start" and an "end" page event under
		// the same id and title.
		PageEvent publicPageEvent = Monitor.GetPublicPageEvent(PageEventIds.FORGETPWD.GetEventTitle(), null, null);
		PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.FORGETPWD.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "start", PageEventIds.FORGETPWD.GetEventId(), publicPageEvent, privatePageEvent );
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEvent publicPageEvent = Monitor.GetPublicPageEvent(PageEventIds.FORGETPWD.GetEventTitle(), null, null);
		PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.FORGETPWD.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end", PageEventIds.FORGETPWD.GetEventId(), publicPageEvent, privatePageEvent );
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the countdown button as the activity is destroyed.
		approve_verify.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Every key returns false, so no key event is reported as consumed.
		return false;
	}

	UpdateInfo update;

	ArrayList<UpdateInfo> arrayList;
	public static Boolean is_loging = false;

	/**
	 * Undoes what the caller set up: typeNum 1 re-enables the code button, and any other value
	 * dismisses the progress dialog and shows the failure message.
	 */
	private void tokenFailed(int typeNum) {
		if (typeNum == 1) {
			approve_verify.setEnabled(true);
			Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
		} else {
			customProgressDialog.dismiss();
			builder.setMessage("操作失败");
			builder.create().show();
		}
	}

	// typeNum: 1 获取验证码，2 提交修改密码
	public void GetAppToken(final int typeNum){
		// A plain GET with no parameters. The token is read from data.token in the JSON response.
		HttpUtils httpUtils= new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("获取token失败");
				tokenFailed(typeNum);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				MyLog.i("获取token成功");
				try {
					JSONObject jsonObject = new JSONObject(result);
					String returnCode = jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode");
					String returnMsg = jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg");
					// A missing data object, a missing or empty token, a parse error or an HTTP
					// failure each end in tokenFailed with the same typeNum.
					JSONObject jsonObject1 = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");
					if (jsonObject1!=null){
						String token = jsonObject1.isNull("token") ? "" : jsonObject1.getString("token");
						String userId = jsonObject1.isNull("userId") ? "" : jsonObject1.getString("userId");
						if (!TextUtils.isEmpty(token)){
							// The raw token is transformed with the area id before it is sent, and
							// only the transformed value reaches the follow-up request.
							String newToken = Base64Util.Base64toGetToken(token,Myurl.Area_id);
							if (typeNum == 1){
								request_yzm(newToken);
							}else if (typeNum == 2){
								request_rejest(newToken,data,approve_put_verify.getText().toString().trim());
							}
						} else {
							tokenFailed(typeNum);
						}
					} else {
						tokenFailed(typeNum);
					}
				} catch (JSONException e) {
					MyLog.i("获取token失败");
					tokenFailed(typeNum);
				}

			}
		});
	}


}
