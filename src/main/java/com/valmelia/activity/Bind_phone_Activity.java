/*
 * Binds a new phone number to a user account by first sending an SMS verification code, then
 * submitting the number, code and a new password. Every server call first fetches a token through
 * GetAppToken: type 1 continues into request_yzm, which sends the code, and type 2 continues into
 * ToBindPhone, which submits the binding. request_yzm stores the number the code went to in
 * phone_num and the response's data in data. The submit check in onClick needs both, and
 * ToBindPhone sends data as seqno. The user identity comes either from intent extras or from the
 * "user" SharedPreferences, chosen in onCreate. A successful binding writes the returned user
 * fields back to those preferences.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valmelia.util.MD5util;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyPhoneUtil;
import com.valmelia.util.PwdCheckUtil;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.TimeButton;
import com.valmelia.view.dialog.MyAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the submit area, the code button, the back icon and the password hint
 * icon.
 */
public class Bind_phone_Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Dialog builder shared by every message; each caller sets the message before calling
	 * create().show().
	 */
	CustomDialog2.Builder builder;
	Context mcontext = this;
	/**
	 * Identity read from the "user" preferences in onCreate; ToBindPhone uses it only when sID is
	 * empty. phone is the currently bound number, shown in old_phone and refused as the new number
	 * by getverify.
	 */
	String name = "";
	String phone = "";
	String img = "";
	String id = "";
	private TimeButton approve_verify;
	private EditText old_phone;
	private EditText approve_phone, approve_password, qr_pwd,
			approve_put_verify;
	TextView title_tx;
	RelativeLayout rejest;
	Context mContext;
	UpdateInfo update;
	private CustomProgressDialog customProgressDialog;
	ImageView back;
	private int num;
	SharedPreferences preferences;
	/**
	 * Identity passed in through intent extras; when sID is non-empty, it is sent instead of the
	 * preference identity.
	 */
	private String sID = "";
	private String sName = "";
	private String sPhoneNum = "";
	private String sHandImage = "";
	private String sPasword = "";// 登录时传来的该用户密码（原密码）
	/**
	 * Defaults to "1"; the value "0" makes a successful binding set LoginActivity.isCanTologin
	 * before finishing.
	 */
	private String isSan = "1";
	/**
	 * Number the last code was sent to, set in request_yzm's onSuccess; submit is refused while it
	 * is empty or differs from the phone field.
	 */
	String phone_num = "";
	private int[] nums = new int[4];// 验证码

	/**
	 * The "data" field of the code response, sent to the binding call as seqno.
	 */
	private String data = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		// FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_bindphone);// 手机绑定界面
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		Intent it = getIntent();
		// A missing or empty extra falls back to "1".
		isSan = it.getStringExtra("isSan");
		if (TextUtils.isEmpty(isSan)) {
			isSan = "1";
		}
		// Extras are used when isSan is "0" or an sID extra is present; otherwise the identity
		// comes from preferences. sPhoneNum comes from the intent in both branches and prefills
		// the phone field.
		if (isSan.equals("0") || !TextUtils.isEmpty(it.getStringExtra("sID"))) {// 三户通，或登录时还没有手机号的用户
			sID = it.getStringExtra("sID");
			sName = it.getStringExtra("sName");
			sPhoneNum = it.getStringExtra("sPhoneNum");
			sHandImage = it.getStringExtra("sHandImage");
			sPasword = it.getStringExtra("sPasword");
		} else {
			id = preferences.getString("id", "");
			name = preferences.getString("name", "");
			phone = preferences.getString("phone", "");
			sPhoneNum = it.getStringExtra("sPhoneNum");
			img = preferences.getString("imghead", "");
		}

		// Created before init so the submit path can show it; the token and binding callbacks
		// dismiss it.
		customProgressDialog = new CustomProgressDialog(this);

		init();
	}

	private void init() {
		mContext = this;

		rejest = (RelativeLayout) findViewById(R.id.rejest);
		rejest.setOnClickListener(this);
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		// The stored main color tints the backgrounds, the submit selector and the code button;
		// color_harf is the same string with "80" prepended, passed as the selector's second
		// color.
		String mainColor = SharedUtils.GetMainColor(this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		int color_harf = ColorStrToIntUtil.mainColorStr2Int("80" + mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);
		rejest.setBackground(MyDrawableUtils.getSelectorDrawable(color,
				color_harf, 20));
		// Default OK button only dismisses the dialog.
		builder = new CustomDialog2.Builder(this, color);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		title_tx = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title_tx.setText("绑定手机号");
		approve_password = (EditText) findViewById(R.id.edit_password);
		back = (ImageView) findViewById(R.id.back);
		approve_phone = (EditText) findViewById(R.id.edit_phone_num);
		if (isSan.equals("0")) {
			approve_phone.setText(sPhoneNum);
		} else {
			approve_phone.setText(sPhoneNum);

		}
		approve_put_verify = (EditText) findViewById(R.id.edit_yanzhengma);
		old_phone = (EditText) findViewById(R.id.old_phone);
		old_phone.setText(phone);
		approve_verify = (TimeButton) findViewById(R.id.approve_verify);
		approve_verify.setBackground(MyDrawableUtils.tintDrawable(this,
				R.drawable.icon_yzm, color));
		approve_verify.setTextColor(color);
		findViewById(R.id.icon_notice).setOnClickListener(this);
		qr_pwd = (EditText) findViewById(R.id.qr_pwd);
		approve_verify.setOnClickListener(this);

		back.setOnClickListener(this);
		// The code button shows "获取验证码" while idle and "秒后重新获取" while counting; the value 1000 *
		// 100 = 100000 is passed as its length.
		approve_verify.setTextAfter("秒后重新获取").setTextBefore("获取验证码")
				.setLenght(1000 * 100);

	}

	// 正则表达式过滤
	public static String StringFilter(String str) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[/\\:*?<>|\"\n\t@]";
		// Strips each / : * ? < > | " @, newline and tab, then trims, so " a@b:c\t" becomes "abc";
		// the backslash in the pattern only escapes the colon.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rejest:
			// Checks run in order and the first failure shows its message and stops. The code must
			// be exactly 4 characters after trim. The password needs at least 6 characters plus
			// PwdCheckUtil.isLetterDigit, and the confirmation must match it. If a code went to
			// 13800000000 and the field now reads 13900000000, the last check refuses.
			if (approve_phone.getText().toString().trim().equals("")) {
				builder.setMessage("手机号不能为空");
				builder.create().show();
			} else if (approve_put_verify.getText().toString().trim()
					.equals("")) {
				builder.setMessage("验证码不能为空");
				builder.create().show();
			} else if (approve_put_verify.getText().toString().trim().length() != 4) {
				builder.setMessage("验证码格式不对");
				builder.create().show();
			} else if (approve_password.getText().toString().trim().equals("")) {
				builder.setMessage("密码不能为空");
				builder.create().show();
			} else if (approve_password.getText().toString().trim().length() < 6) {
				builder.setMessage("密码不能低于六位字符");
				builder.create().show();
			} else if (!PwdCheckUtil.isLetterDigit(approve_password.getText()
					.toString().trim())) {
				builder.setMessage("密码应包含字母与数字");
				builder.create().show();
			} else if (qr_pwd.getText().toString().trim().equals("")) {
				builder.setMessage("确认密码不能为空");
				builder.create().show();
			} else if (!qr_pwd.getText().toString().trim()
					.equals(approve_password.getText().toString().trim())) {
				builder.setMessage("两次填写的密码不一样");
				builder.create().show();
			} else if (TextUtils.isEmpty(phone_num)) {
				builder.setMessage("请先获取验证码");
				builder.create().show();
			} else if (!phone_num.equals(approve_phone.getText().toString()
					.trim())) {
				builder.setMessage("请使用发送验证码的手机号进行注册");
				builder.create().show();
			} else {
				// The progress dialog stays up until the token or binding callback dismisses it.
				customProgressDialog.show();
				GetAppToken(2);
			}
			break;
		// 获取验证码
		case R.id.approve_verify:

			getverify();
			break;
		case R.id.back:
			finish();
			break;

		case R.id.icon_notice:

			// Hint dialog describing the password rule; it closes on back press or an outside
			// touch.
			final MyAlertDialog sd = new MyAlertDialog(this);
			sd.setContentText("请输入不少于六位并且包含英文和数字组合的密码");
			sd.setCancelable(true);
			sd.setCanceledOnTouchOutside(true);
			sd.show();
			break;
		default:
			break;
		}
	}

	/**
	 * The phone field must be exactly 11 characters, differ from the bound number and pass
	 * MyPhoneUtil.isPhoneNumberValid. An empty field gets its own message and focus. The button is
	 * disabled before the token request, so a second tap cannot start another request; the failure
	 * paths re-enable it.
	 */
	public void getverify() {
		if (approve_phone.getText().toString().trim().length() == 11) {
			if (approve_phone.getText().toString().trim().equals(phone)) {
				builder.setMessage("手机号不能和原号码相同");
				builder.create().show();
			} else {
				if (MyPhoneUtil.isPhoneNumberValid(approve_phone.getText()
						.toString().trim())) {
					approve_verify.setEnabled(false);
					GetAppToken(1);
				} else {
					builder.setMessage("请输入正确的手机号");
					builder.create().show();
				}
			}

		} else if (approve_phone.getText().toString().trim().length() == 0) {
			builder.setMessage("手机号不能为空");
			approve_phone.requestFocus();
			builder.create().show();
		} else {
			builder.setMessage("请输入正确的手机号");
			builder.create().show();
			approve_phone.requestFocus();
		}

	}

	/**
	 * Reads line by line and appends "\n" to each, so "a\nb" returns "a\nb\n". An IOException is
	 * printed and the text read so far is returned; the stream is closed in finally either way.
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

	/** 取消生命周期调用 time按钮 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		approve_verify.clear();
	}

	/**
	 * 发送验证码获取token接口
	 * 
	 * @param typeNum
	 *            1是要获取验证码 2是要注册
	 */
	public void GetAppToken(final int typeNum) {

		// GET for a token; the callback reads data.token, converts it with
		// Base64Util.Base64toGetToken and Myurl.Area_id, and passes it on according to typeNum.
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("获取token失败");
						customProgressDialog.dismiss();
						// Only the code path (type 1) disabled the button, so only it re-enables
						// it here.
						if (typeNum == 1) {
							approve_verify.setEnabled(true);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						String returnMsg = "";
						MyLog.i("获取token成功");
						try {
							JSONObject jsonObject = new JSONObject(result);
							String returnCode = jsonObject.isNull("returnCode") ? ""
									: jsonObject.getString("returnCode");
							returnMsg = jsonObject.isNull("returnMsg") ? ""
									: jsonObject.getString("returnMsg");
							JSONObject dataObject = jsonObject.isNull("data") ? null
									: jsonObject.getJSONObject("data");
							if (dataObject != null) {
								String token = dataObject.isNull("token") ? ""
										: dataObject.getString("token");
								String userId = dataObject.isNull("userId") ? ""
										: dataObject.getString("userId");
								if (!TextUtils.isEmpty(token)) {
									String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);

									// Type 1 requests the code. Type 2 binds with the extras
									// identity when sID is set, otherwise with the preference
									// identity. It sends the password as an MD5 hash and the
									// stored data as seqno.
									if (typeNum == 1) {
										request_yzm(newToken);
									} else if (typeNum == 2) {
										// 在这里发注册的请求
										if (!TextUtils.isEmpty(sID)) {
											ToBindPhone(
													newToken,
													sID,
													sName,
													approve_phone.getText()
															.toString().trim(),
													MD5util.md5(approve_password
															.getText().toString()
															.trim()),
													sHandImage, data, approve_put_verify.getText().toString().trim());
										} else {
											ToBindPhone(
													newToken,
													id,
													name,
													approve_phone.getText()
															.toString().trim(),
													MD5util.md5(approve_password
															.getText().toString()
															.trim()),
													img, data, approve_put_verify.getText().toString().trim());
										}
									}

								} else {
									// A missing token or missing data object goes through
									// onFailure, which dismisses the progress dialog and
									// re-enables the code button for type 1.
									onFailure(null, returnMsg);
								}
							} else {
								onFailure(null, returnMsg);
							}
						} catch (JSONException e) {
							MyLog.i("mainAcitivity中获取token失败");
							customProgressDialog.dismiss();
							if (typeNum == 1) {
								approve_verify.setEnabled(true);
							}
							// A malformed response undoes the same UI state as onFailure, then
							// shows a toast.
							Toast.makeText(mContext, "操作失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 请求验证码
	 * 
	 * @param token
	 */
	public void request_yzm(String token) {

		// Posts the token, Myurl.Area_id and the trimmed phone field to the code endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("belongsapptype", Myurl.Area_id);
		params.addBodyParameter("phone", approve_phone.getText().toString()
				.trim());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Myurl.SEND_YZM, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("arg1:" + arg1);
						// The button is re-enabled so the user can retry; the toast includes the
						// failure text.
						approve_verify.setEnabled(true);
						Toast.makeText(mContext, "获取验证码失败:" + arg1,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Records the field's value at response time, before parsing, so phone_num
						// is set even if the JSON fails to parse.
						phone_num = approve_phone.getText().toString().trim();
						String returnMsg = "";
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							data = jsonObject.isNull("data") ? "" : jsonObject
									.getString("data");
							String returnCode = jsonObject.isNull("returnCode") ? ""
									: jsonObject.getString("returnCode");
							returnMsg = jsonObject.isNull("returnMsg") ? ""
									: jsonObject.getString("returnMsg");
							// Shows the server's returnMsg when there is one, else a default sent
							// notice.
							if (!TextUtils.isEmpty(returnMsg)) {
								Toast.makeText(mContext, returnMsg,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, "短信发送成功，请耐心等候",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							MyLog.i("发送验证码解析异常");
						}

						// Runs after both parse outcomes, so the countdown starts whenever the
						// request itself succeeded.
						approve_verify.start();
					}
				});
	}

	/**
	 * 绑定手机接口
	 * 
	 * @param token
	 * @param userID
	 * @param userName
	 * @param phoneNum
	 * @param PassW
	 * @param heandImage
	 */

	public void ToBindPhone(String token, String userID, String userName,
			String phoneNum, String PassW, String heandImage, String seqno,
			String code) {

		MyLog.i("userID:" + userID);
		MyLog.i("userName:" + userName);
		MyLog.i("phoneNum:" + phoneNum);
		MyLog.i("heandImage:" + heandImage);

		MyLog.i("userID::" + Base64Util.getBase64(userID));
		MyLog.i("userName::" + Base64Util.getBase64(userName));
		MyLog.i("phoneNum::" + Base64Util.getBase64(phoneNum));
		MyLog.i("heandImage::" + Base64Util.getBase64(heandImage));
		// Every field is Base64-encoded into a numbered vsInData parameter. vsInData16 carries
		// sPasword from the extras or, when that is empty, SharedUtils.getUserPS; seqno is the
		// data saved from the code response.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("vsInData0", Base64Util.getBase64(userID));// 用户ID
		params.addBodyParameter("vsInData1", Base64Util.getBase64(userName));// 用户姓名
		params.addBodyParameter("vsInData2", Base64Util.getBase64(phoneNum));// 用户手机
		params.addBodyParameter("vsInData3", Base64Util.getBase64(PassW));
		params.addBodyParameter("vsInData15", Base64Util.getBase64(heandImage));// 头像
		params.addBodyParameter("vsInData16", Base64Util.getBase64(TextUtils.isEmpty(sPasword) ? SharedUtils.getUserPS(mContext) : sPasword));
		params.addBodyParameter("vsInData18",
				Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(mContext)));// 版本
		params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));// 市入参
		params.addBodyParameter("seqno", Base64Util.getBase64(seqno));
		params.addBodyParameter("code", Base64Util.getBase64(code));// 验证码
		HttpUtils httpUtils = new HttpUtils();
		// "&vsDtype=3" is appended to the base URL for this call.
		httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=3",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The positive button is set again here because the builder is shared with
						// the other dialogs.
						customProgressDialog.dismiss();
						builder.setMessage("操作失败");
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

						String result = arg0.result;
						MyLog.i("绑定手机返回数据：" + result);
						try {
							// The message comes from vsResultmsg. Only a vnResult of "0" counts as
							// success; null or any other value shows the message with a plain OK
							// button.
							update = MyParse.Parser_version(result);
							builder.setMessage(update.getVsResultmsg());
							if (update.getVnResult() != null
									&& update.getVnResult().equals("0")) {

								// Decodes the returned id, phone, password, name and head image
								// and stores them under the keys onCreate reads. commit writes
								// them synchronously before the dialog appears.
								SharedPreferences preferences = getSharedPreferences("user",
										MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("id", Base64Util
										.getFromBase64(update.getVsOutData0()));
								editor.putString("phone", Base64Util
										.getFromBase64(update.getVsOutData2()));
								editor.putString("password", Base64Util
										.getFromBase64(update.getVsOutData3()));
								editor.putString("name", Base64Util
										.getFromBase64(update.getVsOutData1()));
								editor.putString("imghead", Base64Util
										.getFromBase64(update.getVsOutData15()));

								MyLog.i("userID:::"
										+ Base64Util.getFromBase64(update
												.getVsOutData0()));
								MyLog.i("userName:::"
										+ Base64Util.getFromBase64(update
												.getVsOutData1()));
								MyLog.i("phoneNum:::"
										+ Base64Util.getFromBase64(update
												.getVsOutData2()));
								MyLog.i("heandImage:::"
										+ Base64Util.getFromBase64(update
												.getVsOutData15()));
								editor.commit();
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// Both branches finish; the "0" path also sets
												// LoginActivity.isCanTologin first.
												if (isSan.equals("0")) {// 对三户通进来的进行loginactivity的跳转
													LoginActivity.isCanTologin = true;
													finish();
												} else {
													finish();
												}
											}
										});
								builder.create().show();
							} else {
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();
							}
						} catch (JSONException e) {
							// The progress dialog was already dismissed at the top of onSuccess,
							// so only the message is needed.
							MyLog.i("绑定手机接口解析异常");
							builder.setMessage("操作失败");
							builder.create().show();
						}
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports a "start" page event with the BINDPHONE id and title; onPause sends the matching
		// "end".
		PageEvent publicp = Monitor.GetPublicPageEvent(
				PageEventIds.BINDPHONE.GetEventTitle(), null, null);
		PageEvent private1 = Monitor.GetPrivatePageEvent(
				PageEventIds.BINDPHONE.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "start",
				PageEventIds.BINDPHONE.GetEventId(), publicp, private1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Builds the same public and private events as onResume so the "end" event pairs with the
		// "start".
		PageEvent publicp = Monitor.GetPublicPageEvent(
				PageEventIds.BINDPHONE.GetEventTitle(), null, null);
		PageEvent private1 = Monitor.GetPrivatePageEvent(
				PageEventIds.BINDPHONE.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end",
				PageEventIds.BINDPHONE.GetEventId(), publicp, private1);		
	}

}
