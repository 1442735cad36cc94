/*
 * Lets a user enter a phone number to bind and checks with the server whether that number already
 * belongs to an account. Tapping the confirm button validates the number, then calls
 * GetAppToken(1), which fetches and decodes a token and passes it to CheckIsPhoneBind. If the
 * number is already bound, a panel shows that account's name and avatar; otherwise
 * Bind_phone_Activity is opened with the extras this screen received. Results go back to the
 * caller: 1001 with isToLogin "0" when skipping, and 1002 with the found name when choosing to log
 * in. The vsOutData1 field and the panel's visibility link the network callbacks to the click and
 * back-key handling.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyPhoneUtil;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneCheckNumActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Played when the existing-account panel is revealed; the _out animation is played when the
	 * panel is hidden.
	 */
	private Animation BoomBntAnimation;
	private Animation BoomBntAnimation_out;
	
	/**
	 * Panel shown only after a check finds an existing account; while it is visible, back closes
	 * it instead of leaving the screen.
	 */
	private LinearLayout layout_bind;
	private MyRoundImageView bind_image;
	private TextView bind_name;
	private EditText phoneNum;
	
	/**
	 * "1" makes binding mandatory: the skip button is hidden, and back finishes without setting a
	 * result.
	 */
	private String isMustPhone = "0";
	/**
	 * Name of the existing account from the latest successful check; it is returned as isOldLogin
	 * with result 1002 and stays empty until a check finds a name.
	 */
	private String vsOutData1 = "";
	/**
	 * sID, sName and sHandImage are only forwarded to Bind_phone_Activity and may be null if the
	 * extras were absent.
	 */
	private String sID = "";
	private String sName = "";
	private String sHandImage = "";
	private String isSan = "0";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// FLAG_SECURE keeps the window content out of screenshots and the recent-apps preview.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_bindphonechecknum);
		
		TextView noPhone=(TextView) findViewById(R.id.nobind);
		TextView yesPhone=(TextView) findViewById(R.id.yesbind);
		
		View main_bg=findViewById(R.id. layout_main_bg);
		View mainTitle_bg=findViewById(R.id. layout_maintitle_bg);
		
		String mainColor=SharedUtils.GetMainColor(this);
		int color=ColorStrToIntUtil.mainColorStr2Int(mainColor);
		// The second color for each selector is built from the same stored color string with "80"
		// prefixed before conversion.
		int color_harf=ColorStrToIntUtil.mainColorStr2Int("80"+mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);
		
		noPhone.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_harf, 20));
		yesPhone.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_harf, 20));
		
		
		//获取传过来的值
		Intent intent=getIntent();
		// Missing or empty extras fall back to "0", so the later equals() checks never run on
		// null.
		isSan=intent.getStringExtra("isSan");
		if(TextUtils.isEmpty(isSan)){
			isSan="0";
		}
		isMustPhone=intent.getStringExtra("isMustPhone");
		if(TextUtils.isEmpty(isMustPhone)){
			isMustPhone="0";
		}
		sID=intent.getStringExtra("sID");
		sName=intent.getStringExtra("sName");
		sHandImage=intent.getStringExtra("sHandImage");
		
		TextView title=(TextView)findViewById(com.daasuu.ei.R.id.title);
		title.setText("绑定手机号");
		ImageView back = (ImageView) findViewById(R.id.back);
		phoneNum=(EditText) findViewById(R.id.phone_num_edit);
		
		if(isMustPhone.equals("1")){
			//如果 强绑手机号等于 1 ，则隐藏 跳过按键
			noPhone.setVisibility(View.GONE);
		}
		
		layout_bind=(LinearLayout) findViewById(R.id.layout_isbindphone);
		// Hidden until CheckIsPhoneBind reports an existing account.
		layout_bind.setVisibility(View.GONE);
		bind_image=(MyRoundImageView) findViewById(R.id.bind_image);
		bind_name=(TextView) findViewById(R.id.bind_name);
		TextView toLogin=(TextView) findViewById(R.id.to_loginin);
		TextView toRegist=(TextView) findViewById(R.id.to_regist);
		
		// Registration wording is used only when isSan is not "1" and isMustPhone is "1"; every
		// other combination uses the binding wording.
		if(isSan.equals("1")){
			toRegist.setText("不是我的，继续绑定");
		}else{
			if(isMustPhone.equals("1")){
				toRegist.setText("不是我的，继续注册");
			}else{
				toRegist.setText("不是我的，继续绑定");
			}
		}
		TextView lianxikefu=(TextView) findViewById(R.id.lianxikefu);
		lianxikefu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		
		back.setOnClickListener(this);
		noPhone.setOnClickListener(this);
		yesPhone.setOnClickListener(this);
		toLogin.setOnClickListener(this);
		toRegist.setOnClickListener(this);
		lianxikefu.setOnClickListener(this);
		
		//动画
		BoomBntAnimation = AnimationUtils.loadAnimation(this,
				R.anim.bindphone_dialog_view);
		BoomBntAnimation_out = AnimationUtils.loadAnimation(this,
				R.anim.bindphone_dialog_view_out);
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Skip: returns 1001 with isToLogin "0" so the caller knows not to go to login.
		case R.id.nobind:
			Intent intent3 = new Intent();
			intent3.putExtra("isToLogin", "0");
			setResult(1001, intent3);
			finish();
			break;
		case R.id.yesbind:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// 隐藏键盘
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			// Only a trimmed number that passes validation starts the token request; type 1 makes
			// the token callback go on to the bind check.
			if(MyPhoneUtil.isPhoneNumberValid(phoneNum.getText().toString().trim())){
				GetAppToken(1);
			}else {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		// Hands the stored existing-account name back with result 1002; the name is empty if no
		// check has found one.
		case R.id.to_loginin:
			Intent intent = new Intent();
			intent.putExtra("isOldLogin", vsOutData1);
			setResult(1002, intent);
			finish();
			
			break;
		// Continues with the same extras as the no-account path in CheckIsPhoneBind, plus sPasword
		// read from the incoming intent; finish() keeps this screen off the back stack.
		case R.id.to_regist:
			// 跳转到绑定手机号界面
			Intent intent2 = new Intent(this, Bind_phone_Activity.class);
			intent2.putExtra("isSan", isSan);
			intent2.putExtra("sID", sID);
			intent2.putExtra("sName", sName);
			intent2.putExtra("sPhoneNum", phoneNum.getText().toString().trim());
			intent2.putExtra("sHandImage", sHandImage);
			intent2.putExtra("sPasword", getIntent().getStringExtra("sPasword"));

			startActivity(intent2);
			finish();
			
			break;
		// Same handling as the hardware back key in onKeyDown.
		case R.id.back:
			if(layout_bind.getVisibility()==View.VISIBLE){
				layout_bind.startAnimation(BoomBntAnimation_out);
				layout_bind.setVisibility(View.GONE);
			}else {
				if(isMustPhone.equals("1")){
					finish();
				}else{
					Intent intent6 = new Intent();
					intent6.putExtra("isToLogin", "0");
					setResult(1001, intent6);
					finish();
				}
			}
			break;
		}
	}
	
	
	// 获取token
	public void GetAppToken(final int typeNum) {
		// Sends a GET request for a token; on success it reads data.token, decodes it with
		// Myurl.Area_id and, for type 1, runs the phone check. A missing data object or empty
		// token ends silently, with no message to the user.
		HttpUtils utils = new HttpUtils();

		utils.send(HttpRequest.HttpMethod.GET,
				Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {

					// 失败
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Network failure only shows a generic retry toast; no bind check is made.
						MyLog.i("获取token失败");
						Toast.makeText(BindPhoneCheckNumActivity.this,
								"网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}

					// 获取成功
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String returnStr = responseInfo.result;
						MyLog.i("获取token成功");

						try {
							JSONObject jsonObject = new JSONObject(returnStr);
							String returnCode = "";
							String returnMsg = "";
							if (!jsonObject.isNull("returnCode")) {
								returnCode = jsonObject
										.getString("returnCode");
							}
							if (!jsonObject.isNull("returnMsg")) {
								returnMsg = jsonObject.getString("returnMsg");
							}

							JSONObject data = null;
							if (!jsonObject.isNull("data")) {
								data = jsonObject.getJSONObject("data");
							}

							if (data != null) {
								String token = "";
								if (!data.isNull("token")) {
									token = data.getString("token");
								}
								String userId = "";
								if (!data.isNull("userId")) {
									userId = data.getString("userId");
								}
								
								if (!TextUtils.isEmpty(token)) {
									token = Base64Util.Base64toGetToken(token,
											Myurl.Area_id);
									
									if(typeNum==1){
										// The phone number is read again from the field when the
										// response arrives, so any edit made during the request is
										// the number that gets checked.
										CheckIsPhoneBind(token,phoneNum.getText().toString().trim());
									}else if(typeNum==2){
									}
								}
							}
						} catch (JSONException e) {
							// Malformed JSON is only logged; the user sees no message.
							MyLog.i("mainAcitivity中获取token失败");
						}
					}
				});

	}
	
	//验证手机
	public void CheckIsPhoneBind(String newToken,String mphoneNum){
		

		// Request type 3005 carries the phone number in vsInData2, the app version name in
		// vsInData18, the area id in vsInData19 and the decoded token.
		String url2 = Myurl.url + "&vsDtype=3005&" + "vsInData2="
				+ mphoneNum + "&"+ "vsInData18="+GetAppInfoUtil.getAppVersionName(this)
				+ "&"+"vsInData19="+Myurl.Area_id+"&"+"token="+newToken;
		
		MyLog.i("检测手机是否被注册过:" + url2);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url2,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(BindPhoneCheckNumActivity.this,
								"手机号码验证失败，请检查手机号是否正确", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						MyLog.i("验证手机号获取成功数据：" + result);

						try {
							JSONObject jsonO = new JSONObject(result);
							String returnCode = "";
							if (jsonO.isNull("returnCode")) {
								returnCode = "";
							} else {
								returnCode = jsonO.getString("returnCode");
							}

							String returnMsg = "";
							if (jsonO.isNull("returnMsg")) {
								returnMsg = "";
							} else {
								returnMsg = jsonO.getString("returnMsg");
							}

							// returnCode "0" means the request succeeded; any other code shows the
							// server's returnMsg, which is an empty string when that field is
							// absent.
							if (returnCode.equals("0")) {
								JSONObject data = jsonO.optJSONObject("data");

								if (data == null) {
									Toast.makeText(
											BindPhoneCheckNumActivity.this,
											"验证接口数据异常", Toast.LENGTH_SHORT)
											.show();
								} else {
									String vnResult = "";
									if (!data.isNull("vnResult")) {
										vnResult = data.getString("vnResult");
									}

									String vsOutData0 = "";
									if (!data.isNull("vsOutData0")) {
										vsOutData0 = data.getString("vsOutData0");
									}
									String vsOutData1 = "";//原名字
									if (data.isNull("vsOutData1")) {
										vsOutData1 = "";
									} else {
										vsOutData1 = data
												.getString("vsOutData1");
									}
									// Copies the local name into the field so that the to_loginin
									// click can return it later.
									BindPhoneCheckNumActivity.this.vsOutData1=vsOutData1;
									String vsOutData3 = "";//头像
									if (data.isNull("vsOutData3")) {
										vsOutData3 = "";
									} else {
										vsOutData3 = data
												.getString("vsOutData3");
									}
									
									// A non-empty name means the number already has an account, so
									// the panel is shown; an empty name goes straight to
									// Bind_phone_Activity.
									if(!TextUtils.isEmpty(vsOutData1)){
										bind_name.setText(vsOutData1);
										
										if(!TextUtils.isEmpty(vsOutData3)){
											BitmapUtils bitmapUtils=new BitmapUtils(BindPhoneCheckNumActivity.this);
											try {
												// A value containing "http" is used as a full URL;
												// anything else is treated as a path and prefixed
												// with Myurl.ip.
												if(vsOutData3.contains("http")){
													bitmapUtils.display(bind_image, vsOutData3);
												}else {
													bitmapUtils.display(bind_image, Myurl.ip+vsOutData3);
												}
											} catch (Exception e) {
												MyLog.i("加载头像图片异常");
											}
										}
										
										layout_bind.setVisibility(View.VISIBLE);
										layout_bind.startAnimation(BoomBntAnimation);
									}else{
										// 跳转到绑定手机号界面
										Intent intent2 = new Intent(
												BindPhoneCheckNumActivity.this,
												Bind_phone_Activity.class);
										// Same extras as the to_regist branch in onClick.
										intent2.putExtra("isSan", isSan);
										intent2.putExtra("sID", sID);
										intent2.putExtra("sName", sName);
										intent2.putExtra("sPhoneNum", phoneNum.getText().toString().trim());
										intent2.putExtra("sHandImage", sHandImage);
										intent2.putExtra("sPasword", getIntent().getStringExtra("sPasword"));

										startActivityForResult(intent2, 1001);
										finish();
									}
								}
							}else {
								Toast.makeText(BindPhoneCheckNumActivity.this,
										returnMsg, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// Parse errors show the same data-error toast as a missing data
							// object.
							MyLog.i("验证收号接口解析异常");
							Toast.makeText(BindPhoneCheckNumActivity.this,
									"验证接口数据异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first closes the panel if it is open; otherwise mandatory mode finishes with no
		// result, and optional mode returns 1001 with isToLogin "0". Returning true consumes the
		// key, and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(layout_bind.getVisibility()==View.VISIBLE){
				layout_bind.startAnimation(BoomBntAnimation_out);
				layout_bind.setVisibility(View.GONE);
			}else {
				if(isMustPhone.equals("1")){
					finish();
				}else{
					Intent intent = new Intent();
					intent.putExtra("isToLogin", "0");
					setResult(1001, intent);
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
