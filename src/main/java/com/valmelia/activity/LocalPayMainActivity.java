/*
 * Runs the local payment home screen, which shows the user's balance, scans a merchant code,
 * registers or binds a payment account, and opens the settings, history and payment screens. Every
 * server action starts in GetSysTime, which fetches the server timestamp and then either reuses
 * the stored access token or calls GetSign to get a new one. A numeric type (1 scan, 2 register, 3
 * bind, 4 SMS code, 5 balance, 6 merchant info) is carried through that chain to pick the final
 * request. Scan, balance and merchant info first pass through CheckUser, which shows the register
 * or bind panel when the account is not ready. Each signed request sorts its parameters, signs
 * them, AES-encrypts the JSON with a random 16-character key, and sends that key RSA-encrypted and
 * Base64-encoded as "state". The request methods share the fields regOrBind, isToGetMoney,
 * localPayStr and mMoneyNum, and all of them show and hide the public_diloag overlay.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.KeyBoardUtils;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.TimeButton;
import com.valmelia.util.localpay.AESOperator;
import com.valmelia.util.localpay.MD5Util;
import com.valmelia.util.localpay.RSA2;
import com.valmelia.util.localpay.RequestHandler;
import com.valmelia.util.localpay.utils;
import com.valmelia.view.MyRoundImageView;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.valmelia.commons.codec.binary.StringUtils;

/**
 * Acts as the click listener for the settings title, the register/bind confirm button, the scan
 * and list tiles, and the SMS countdown button, all dispatched in onClick by view id.
 */
public class LocalPayMainActivity extends BaseActivity implements OnClickListener {

	private CircularImage image_mine;
	private TextView title_mine;
	private TextView secondtitle;

	private BitmapUtils bitmapUtils;
	private TimeButton timeButton;

	/**
	 * Loading overlay. Each request method shows it before sending and hides it in both callbacks.
	 * In a chained flow the next step shows it again, so it stays up until the last request
	 * answers.
	 */
	private RelativeLayout public_diloag;

	/**
	 * Register/bind panel. CheckUser slides it in with BoomBntAnimation when the account is
	 * missing or unbound. The confirm click hides it with BoomBntAnimation_out.
	 */
	private LinearLayout layout_local_pay_reg;
	private EditText phone_reg;
	private MyRoundImageView image_reg;
	private EditText code_reg;
	private EditText psw_reg;
	private TextView name_reg;
	private Animation BoomBntAnimation;
	private Animation BoomBntAnimation_out;
	/**
	 * Holds "2" after CheckUser finds no account and "3" after it finds an unbound account. The
	 * confirm click calls GetSysTime(2) or GetSysTime(3) from this value. While it is still "0",
	 * the click only hides the panel and starts no request.
	 */
	private String regOrBind = "0";
	private TextView reg_pay;
	private TextView reg_notice_str;
	HttpUtils httpUtils;
	/**
	 * Tells UserRegist and UserBind whether to refresh the balance after they succeed. GetSysTime
	 * and GetSign set it to true for types 2, 3 and 5. GetSysTime leaves it unchanged for type 4,
	 * while GetSign sets it to false for type 4. GetMoney resets it to false in both callbacks.
	 */
	private boolean isToGetMoney = false;

	/**
	 * The four credentials below are read from string resources in onCreate. clientId travels in
	 * plain text. clientSecret is only part of the signature input. publicKey encrypts outgoing
	 * keys, and privateKey decrypts the keys that come back in responses.
	 */
	private String clientId;// 开发者用户名
	private String clientSecret;// 开发者接口密码
	private String publicKey;// 公钥
	private String privateKey;// 私钥

	/**
	 * The scanned merchant code with the "localPay:" prefix removed, set in onActivityResult.
	 * GetShopInfo sends it as keyStr.
	 */
	private String localPayStr = "";

	private TextView num_money;

	/**
	 * Identity values taken from the launch intent in onCreate. Every signed request reuses them,
	 * and they are forwarded to the settings, list and payment screens.
	 */
	private String customerId = "";
	private String password = "";
	private String mobilePhone = "";
	private String customerName = "";
	private String customerImg = "";

	/**
	 * Last balance shown. It stays "0" until GetMoney succeeds and becomes "" when the server
	 * returns an empty balance. GetShopInfo passes it to the payment screen as mMoneyNum.
	 */
	private String mMoneyNum = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localpay);
		// The back button only closes this screen. Any request still running then finishes without
		// a visible screen.
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// getStringExtra returns null for any missing extra. Those nulls then go into the request
		// maps and into the title and image views set in init.
		Intent intent = getIntent();
		customerId = intent.getStringExtra("id");
		customerName = intent.getStringExtra("name");
		password = intent.getStringExtra("psw");
		mobilePhone = intent.getStringExtra("phone");
		customerImg = intent.getStringExtra("img");

		// Every request gets a 30-second timeout (1000 * 30 = 30000 ms). Default cache expiry is
		// set to zero.
		httpUtils = new HttpUtils();
		httpUtils.configTimeout(1000 * 30);
		httpUtils.configDefaultHttpCacheExpiry(0);

		bitmapUtils = new BitmapUtils(this);

		// The credentials must be loaded before init runs, because init starts the balance
		// request, which needs clientId, clientSecret and publicKey.
		clientId = getResources().getString(R.string.local_one);
		clientSecret = getResources().getString(R.string.local_two);
		publicKey = getResources().getString(R.string.local_thr);
		privateKey = getResources().getString(R.string.local_fou);
		init();

	}

	/**
	 * Binds views, applies the theme colour, sets up the countdown button and panel animations,
	 * and finally starts the balance chain. It depends on the identity fields and httpUtils set
	 * earlier in onCreate.
	 */
	private void init() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("扫码支付");
		secondtitle = (TextView) findViewById(R.id.secondtitle);
		secondtitle.setText("设置");
		secondtitle.setVisibility(View.VISIBLE);
		secondtitle.setTextSize(14);
		secondtitle.setOnClickListener(this);

		image_mine = (CircularImage) findViewById(R.id.local_img);

		title_mine = (TextView) findViewById(R.id.local_name);
		title_mine.setText(customerName);

		bitmapUtils.display(image_mine, customerImg);

		public_diloag = (RelativeLayout) findViewById(R.id.public_pro_relative);
		// The overlay starts hidden. The balance request at the end of this method shows it right
		// away.
		public_diloag.setVisibility(View.GONE);

		layout_local_pay_reg = (LinearLayout) findViewById(R.id.layout_local_pay_reg);
		reg_notice_str = (TextView) findViewById(R.id.reg_notice_str);

		image_reg = (MyRoundImageView) findViewById(R.id.reg_image);
		bitmapUtils.display(image_reg, customerImg);

		name_reg = (TextView) findViewById(R.id.reg_name);
		name_reg.setText(customerName);

		phone_reg = (EditText) findViewById(R.id.edit_phone_reg);
		code_reg = (EditText) findViewById(R.id.edit_code_reg);
		psw_reg = (EditText) findViewById(R.id.edit_psw_reg);

		// Only pre-fills the phone field. Every request sends the mobilePhone field instead.
		phone_reg.setText(mobilePhone);

		reg_pay = (TextView) findViewById(R.id.local_pay_regist);
		reg_pay.setOnClickListener(this);

		timeButton = (TimeButton) findViewById(R.id.timebutton_pay);
		timeButton.setOnClickListener(this);

		TextView localpay_bg = (TextView) findViewById(R.id.localpaybg);

		num_money = (TextView) findViewById(R.id.num_money);

		TextView yuan_s = (TextView) findViewById(R.id.yuan_s);

		LinearLayout scan = (LinearLayout) findViewById(R.id.local_pay_scan);
		LinearLayout list = (LinearLayout) findViewById(R.id.local_pay_list);
		scan.setOnClickListener(this);
		list.setOnClickListener(this);
		// 修改背景色
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		String colorStr = SharedUtils.GetMainColor(LocalPayMainActivity.this);
		// Red is the fallback colour. If the stored colour string can't be converted, the
		// exception is swallowed and red stays in use for all the tinted views below.
		int colorInt = Color.RED;
		try {
			colorInt = ColorStrToIntUtil.mainColorStr2Int(colorStr);
		} catch (Exception e) {
		}
		main_bg.setBackgroundColor(colorInt);
		mainTitle_bg.setBackgroundColor(colorInt);

		num_money.setTextColor(colorInt);
		yuan_s.setTextColor(colorInt);

		// Both the card background and the countdown button icon are tinted with the same theme
		// colour, so they match the title bar.
		localpay_bg.setBackgroundDrawable(MyDrawableUtils.tintDrawable(
				LocalPayMainActivity.this, R.drawable.local_pay_bg, colorInt));

		timeButton.setBackground(MyDrawableUtils.tintDrawable(
				LocalPayMainActivity.this, R.drawable.icon_yzm, colorInt));
		timeButton.setTextColor(colorInt);

		// The countdown runs for 60 * 1000 = 60000 ms. The button shows its "before" text until it
		// starts and its "after" suffix while counting down.
		timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码")
				.setLenght(60 * 1000);
		BoomBntAnimation = AnimationUtils.loadAnimation(this,
				R.anim.bindphone_dialog_view);
		BoomBntAnimation_out = AnimationUtils.loadAnimation(this,
				R.anim.bindphone_dialog_view_out);
		// 获取余额
		try {
			// Starts the balance chain without forcing a new token. GetSysTime(5) leads to
			// CheckUser(5), which calls GetMoney if the account is bound, or shows the register or
			// bind panel otherwise. Only exceptions thrown while building the first request reach
			// this catch. Later failures are handled inside the callbacks.
			GetSysTime(5, false);
		} catch (Exception e) {
			MyLog.i("获取余额异常");
			Toast.makeText(LocalPayMainActivity.this, "获取余额失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取Token
	 * 
	 * @param customerId
	 * @param password
	 * @param time
	 * @param type
	 *            表示调用哪个业务0:未指定 1:扫码 2:注册 3:绑定 4:获取验证码 5.获取余额 6.获取商户信息
	 * @throws Exception
	 */
	public void GetSign(final String customerId, String password,
			final String time, final int type) throws Exception {
		// Balance, register and bind flows keep isToGetMoney true, so a later UserRegist or
		// UserBind refreshes the balance. Every other type, including 4, clears it here.
		if (type == 5 || type == 2 || type == 3) {
			isToGetMoney = true;
		} else {
			isToGetMoney = false;
		}
		public_diloag.setVisibility(View.VISIBLE);
		// The endpoint host comes from stored preferences, so every request method builds its URL
		// the same way from that domain.
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/token/getToken";
		// A TreeMap keeps the keys in alphabetical order, so createSign always sees the parameters
		// in the same order the server sorts them.
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		String nonceStr = MD5Util.getNonceStr();
		parameters.put("customerId", customerId);
		parameters.put("password", password);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", nonceStr);
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("devno", GetUUID.getMyUUID(LocalPayMainActivity.this));
		// The signature is computed while clientIdSecret is still in the map. The secret is then
		// removed, so it affects the signature but is not sent. Reordering these steps changes
		// what is signed.
		String signature = RequestHandler.createSign(parameters, null, "utf-8");
		parameters.put("signature", signature);
		parameters.remove("clientIdSecret");
		// 参数
		JSONObject parameter = new JSONObject((Map) parameters);
		// 随机生成密钥
		String key = utils.getNoc(16);
		// Hybrid encryption: the JSON body is AES-encrypted with a fresh 16-character key. That
		// key's bytes are RSA-encrypted with the public key and Base64-encoded into the "state"
		// field, so only the holder of the matching private key can read the body.
		String paramStr = parameter.toJSONString();
		// 加密数据体
		String params = AESOperator.encrypt(paramStr, key);
		byte[] cipherData = RSA2.encrypt(key.getBytes(), publicKey);
		// 密钥base64加密
		String BaseStr = RSA2.encryptBASE64(cipherData);
		// Only clientId, the encrypted body, the encrypted key, the platform name and the area id
		// go in plain form fields.
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", params);
		rparams.addBodyParameter("state", BaseStr);
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, rparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						String json = arg0.result;
						JSONObject objec = JSONObject.parseObject(json);
						if (objec == null || objec.isEmpty()) {
							MyLog.i("localpay_tok返回数据为空");
						} else {
							if (!objec.containsKey("responseCode")) {
								MyLog.i("localpay_tok返回码不存在");
							} else {
								// Only "1000" takes the success path. Its data carries "state" (an
								// RSA-encrypted, Base64 AES key) and "token" (AES-encrypted JSON).
								// Both are decrypted here with the local private key to read
								// access_token.
								if (StringUtils.equals(objec.get("responseCode")
										.toString(), "1000")) {
									JSONObject jsonObject = JSONObject
											.parseObject(objec.get("data")
													.toString());
									try {
										byte[] byte_state_de = RSA2
												.decryptBASE64(jsonObject.get(
														"state").toString());
										byte[] state_sr = RSA2.decrypt(
												byte_state_de, privateKey);
										// 密钥
										String sign_key_get = new String(
												state_sr);

										String tok = jsonObject
												.getString("token");
										JSONObject tokObject = JSONObject
												.parseObject(AESOperator
														.decrypt(tok,
																sign_key_get));
										// 获取access_token
										String access_token = "";
										if (tokObject
												.containsKey("access_token")) {
											access_token = tokObject
													.getString("access_token");
										}
										// The token is stored even when it is empty. A later
										// GetSysTime(..., false) then finds it empty and goes
										// through GetSign again instead of reusing it.
										SharedUtils.setUserLPToken(
												LocalPayMainActivity.this,
												access_token);
										if (!TextUtils.isEmpty(access_token)) {
											// Dispatches on the type carried from GetSysTime.
											// Types 1, 5 and 6 all go to CheckUser first, so
											// scanning, balance and merchant info each check the
											// account state. Types 2 and 3 read the code and
											// password straight from the panel fields at this
											// moment.
											if (type == 1) {
												// 获取用户是否存在
												CheckUser(customerId,
														mobilePhone, time,
														access_token, type);
											} else if (type == 2) {
												// 注册
												UserRegist(
														customerId,
														mobilePhone,
														time,
														code_reg.getText()
																.toString()
																.trim(),
														psw_reg.getText()
																.toString()
																.trim(),
														access_token,
														isToGetMoney);

											} else if (type == 3) {
												// 绑定
												UserBind(
														customerId,
														mobilePhone,
														time,
														code_reg.getText()
																.toString()
																.trim(),
														psw_reg.getText()
																.toString()
																.trim(),
														access_token,
														isToGetMoney);
											} else if (type == 4) {
												// 获取短信验证码
												GetSmsMessage(customerId,
														mobilePhone, time,
														access_token);
											} else if (type == 5) {
												// 获取余额
												CheckUser(customerId,
														mobilePhone, time,
														access_token, type);
											} else if (type == 6) {
												// 获取商户信息
												CheckUser(customerId,
														mobilePhone, time,
														access_token, type);
											}
										} else {
											MyLog.i("access_token或refresh_token为空");
										}
									} catch (Exception ex) {
										// Any failure while decoding, decrypting or parsing the
										// token response ends up here and shows a generic retry
										// message.
										MyLog.i("获取tok_state异常:"
												+ ex.getMessage());
										Toast.makeText(LocalPayMainActivity.this,
												"请求失败，请稍候再试",
												Toast.LENGTH_SHORT).show();
									}
								} else if (StringUtils.equals(objec.get(
										"responseCode").toString(), "1001")) {
									// A "1001" response shows the server's description and clears
									// the "user" preferences: id, phone, password, name, head
									// image, score and level set to empty or zero, type set to 0,
									// and the video flag set to false. The screen then closes.
									Toast.makeText(
											LocalPayMainActivity.this,
											objec.getString("error_description")
													+ "：请重新登录",
											Toast.LENGTH_SHORT).show();
									// 退出登录
									SharedPreferences preferences = getSharedPreferences(
											"user", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("id", "");
									editor.putString("phone", "");
									editor.putString("password", "");
									editor.putString("name", "");
									editor.putString("imghead", "");
									editor.putString("score", "0");
									editor.putString("userLevel", "0");
									editor.putInt("type", 0);
									// 保存是否拥有录像用户
									editor.putBoolean("isHaveVideoUser", false);
									editor.commit();
									finish();
								} else {
									// 发生错误
									if (objec.containsKey("error_description")) {

										Toast.makeText(LocalPayMainActivity.this,
												objec.getString("error_description"),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// For the SMS flow the button was disabled on click, so it must be
						// re-enabled here or the user could not ask for a code again.
						MyLog.i("localpay_tok登录失败：" + arg1);
						public_diloag.setVisibility(View.GONE);
						if (type == 4) {
							timeButton.setEnabled(true);
						}
					}
				});

	}

	/**
	 * 校验用户是否存在
	 * 
	 * @param customerId
	 * @param mobilePhone
	 * @param time
	 * @param access_token
	 * @throws Exception
	 */
	public void CheckUser(final String customerId, final String mobilePhone,
			final String time, final String access_token, final int type)
			throws Exception {
		// Builds the same signed, encrypted envelope as GetSign, but signs the access token
		// instead of the password.
		public_diloag.setVisibility(View.VISIBLE);
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/api/users/valid";
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		String nonceStr = MD5Util.getNonceStr();
		parameters.put("customerId", customerId);
		parameters.put("mobilePhone", mobilePhone);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", nonceStr);
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("token", access_token);
		parameters.put("devno", GetUUID.getMyUUID(LocalPayMainActivity.this));
		String signature = RequestHandler.createSign(parameters, null, "utf-8");
		parameters.put("signature", signature);
		parameters.remove("clientIdSecret");
		// 参数
		JSONObject parameter = new JSONObject((Map) parameters);
		// 随机生成密钥
		String key = utils.getNoc(16);
		String paramStr = parameter.toJSONString();
		// 加密数据体
		String params = AESOperator.encrypt(paramStr, key);
		byte[] cipherData = RSA2.encrypt(key.getBytes(), publicKey);
		// 密钥base64加密
		String BaseStr = RSA2.encryptBASE64(cipherData);
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", params);
		rparams.addBodyParameter("state", BaseStr);
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, rparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						String json = arg0.result;
						JSONObject objec = JSONObject.parseObject(json);
						if (objec == null || objec.isEmpty()) {
							MyLog.i("localpay_check返回数据为空");
						} else {
							if (!objec.containsKey("responseCode")) {
								MyLog.i("localpay_check返回码不存在");
								// With no responseCode, only an "expired_token" error is handled.
								// It calls GetSysTime(type, true), which forces GetSign and so
								// returns to CheckUser with the same type and a new token.
								if (StringUtils.equals(objec.getString("error"),
										"expired_token")) {
									MyLog.i("提示："
											+ (objec.containsKey("error_description") ? objec
													.getString("error_description")
													: "服务超时"));
									// 重新获取Token
									try {
										GetSysTime(type, true);
									} catch (Exception ex) {
										MyLog.i("重新获取token异常");
									}
								} else {
									MyLog.i("数据异常2");
								}
							} else {
								if (StringUtils.equals(objec.get("responseCode")
										.toString(), "1000")) {
									if (objec.containsKey("data")) {
										// data carries the account state. "0" means not
										// registered, "1" means registered but not bound, and "2"
										// means ready. Any other value only shows responseMsg.
										String types = objec.getString("data");
										if (types.equals("0")) {
											MyLog.i("账号未存在 需要注册");
											if (objec.containsKey("responseMsg")) {
												Toast.makeText(LocalPayMainActivity.this, objec.getString("responseMsg"),
														Toast.LENGTH_SHORT).show();
											}
											// The panel's button text, notice and regOrBind are
											// set together, so the confirm click later sends the
											// register request that matches what the user sees.
											regOrBind = "2";
											reg_pay.setText("注册");
											reg_notice_str.setText("您还未进行注册，请先注册");
											layout_local_pay_reg
													.setVisibility(View.VISIBLE);
											layout_local_pay_reg
													.startAnimation(BoomBntAnimation);
										} else if (types.equals("1")) {
											MyLog.i("账号存在需要绑定");
											if (objec.containsKey("responseMsg")) {
												Toast.makeText(LocalPayMainActivity.this, objec.getString("responseMsg"),
														Toast.LENGTH_SHORT).show();
											}
											regOrBind = "3";
											reg_pay.setText("绑定");
											reg_notice_str
													.setText("您还未进行绑定，请先绑定");
											layout_local_pay_reg
													.setVisibility(View.VISIBLE);
											layout_local_pay_reg
													.startAnimation(BoomBntAnimation);
										} else if (types.equals("2")) {
											MyLog.i("账号已存在且绑定了");
											MyLog.i("用户验证通过，允许发起支付");
											// 1:扫码 2:注册 3:绑定 4:获取验证码 5.获取余额 6.获取商户信息
											if (type == 5) {
												// 获取余额
												try {
													GetMoney(customerId,
															mobilePhone, time,
															access_token);
												} catch (Exception ext) {
													MyLog.i("获取余额异常");
												}
											} else if (type == 6) {
												// 获取商户信息
												try {
													GetShopInfo(customerId,
															mobilePhone, time,
															access_token);

												} catch (Exception ext) {
													MyLog.i("获取商户信息异常");
												}
											} else {
												// 直接跳转到扫码界面
												Intent intent = new Intent();
												intent.setClass(
														LocalPayMainActivity.this,
														CaptureActivity.class);
												intent.putExtra("is_localPay",
														true);
												// onActivityResult switches on the result code, not
												// on this request code. The scanner must finish with
												// result code 1001 for the scanned text to be read.
												startActivityForResult(intent,
														1001);
												if (objec.containsKey("responseMsg")) {
												}
											}
										} else {
											// 发生错误
											if (objec.containsKey("responseMsg")) {
												Toast.makeText(LocalPayMainActivity.this,
														objec.getString("responseMsg"), Toast.LENGTH_SHORT)
														.show();
											}
										}
									} else {
										// 发生错误
										if (objec.containsKey("responseMsg")) {
											Toast.makeText(LocalPayMainActivity.this, objec.getString("responseMsg"),
													Toast.LENGTH_SHORT).show();
										}
									}
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("check_localpay登录失败：" + arg1);
						// Network failures here only log and hide the overlay, with no message to
						// the user.
						public_diloag.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 获取系统时间,并获取用户Token
	 * 
	 * @throws Exception
	 */
	public void GetSysTime(final int type, final boolean isGetToken)
			throws Exception {
		// Same flag rule as GetSign, except that type 4 leaves isToGetMoney unchanged. An SMS
		// request started while a register or bind is pending does not cancel that pending balance
		// refresh.
		if (type == 5 || type == 2 || type == 3) {
			isToGetMoney = true;
		} else {
			if (type == 4) {

			} else {
				isToGetMoney = false;
			}
		}
		public_diloag.setVisibility(View.VISIBLE);
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/api/getSysTime";
		// A plain POST with no body. The server time returned in "data" becomes the timestamp for
		// every signed request later in the chain.
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						// 获取数据
						String json = arg0.result;
						JSONObject jsonObject = JSONObject.parseObject(json);
						if (jsonObject != null) {
							String data = "";
							if (jsonObject.containsKey("data")) {
								data = jsonObject.getString("data");
							}
							// An empty or missing "data" stops the chain here with only a log
							// entry.
							if (!TextUtils.isEmpty(data)) {
								try {
									// isGetToken true always fetches a new token through GetSign.
									// Otherwise the stored token is reused, and an empty stored
									// token also falls back to GetSign. Example: on first launch
									// with no stored token, GetSysTime(5, false) calls
									// GetSign(..., 5), which stores the token and calls
									// CheckUser(..., 5), which then calls GetMoney.
									if (isGetToken == true) {
										// 重新获取Token
										GetSign(customerId, password, data,
												type);
									} else {
										String access_token = SharedUtils
												.getUserLPToken(LocalPayMainActivity.this);
										if (!TextUtils.isEmpty(access_token)) {
											// This dispatch mirrors the one in GetSign, because a
											// reused token skips that method and its dispatch.
											if (type == 1) {
												// 获取用户是否存在
												CheckUser(customerId,
														mobilePhone, data,
														access_token, type);
											} else if (type == 2) {
												// 注册
												UserRegist(
														customerId,
														mobilePhone,
														data,
														code_reg.getText()
																.toString()
																.trim(),
														psw_reg.getText()
																.toString()
																.trim(),
														access_token,
														isToGetMoney);

											} else if (type == 3) {
												// 绑定
												UserBind(
														customerId,
														mobilePhone,
														data,
														code_reg.getText()
																.toString()
																.trim(),
														psw_reg.getText()
																.toString()
																.trim(),
														access_token,
														isToGetMoney);
											} else if (type == 4) {
												// 获取短信验证码
												GetSmsMessage(customerId,
														mobilePhone, data,
														access_token);
											} else if (type == 5) {
												// 获取余额
												CheckUser(customerId,
														mobilePhone, data,
														access_token, type);
											} else if (type == 6) {
												// 获取商户信息
												CheckUser(customerId,
														mobilePhone, data,
														access_token, type);
											}
										} else {
											GetSign(customerId, password, data,
													type);
										}
									}
								} catch (Exception e) {
									MyLog.i("鉴权:" + e.getMessage());
								}
							} else {
								MyLog.i("获取服务器时间异常");
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("获取时间失败：" + arg1);
						public_diloag.setVisibility(View.GONE);
						// Re-enables the SMS button for type 4 so a failed time request does not
						// leave it stuck disabled. Every failed time request also shows the server
						// error text.
						if (type == 4) {
							timeButton.setEnabled(true);
						}
						Toast.makeText(LocalPayMainActivity.this,
								"服务器异常：" + "" + arg1, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 用户注册
	 * 
	 * @param customerId
	 * @param mobilePhone
	 * @param time
	 * @param code
	 * @param payment
	 * @param token
	 * @throws Exception
	 */
	public void UserRegist(final String customerId, final String mobilePhone,
			final String time, String code, String payment, String token,
			final boolean isGoToGetMoney) throws Exception {
		// Register request. Unlike the other requests, it also carries the SMS code and payment
		// password, and the password is encrypted separately from the body.
		public_diloag.setVisibility(View.VISIBLE);
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/api/account/reg";
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		String nonceStr = MD5Util.getNonceStr();
		parameters.put("customerId", customerId);

		parameters.put("mobilePhone", mobilePhone);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", nonceStr);
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("devno", GetUUID.getMyUUID(LocalPayMainActivity.this));
		parameters.put("code", code);
		parameters.put("payment", payment);
		parameters.put("token", token);
		// The signature covers the plain SMS code and plain payment password. customerName is
		// added after signing and is not part of the signature, and the payment value is then
		// replaced with its RSA-encrypted Base64 form before the body is built.
		String signature = RequestHandler.createSign(parameters, null, "utf-8");
		parameters.put("signature", signature);
		parameters.put("customerName", customerName);
		// 加密支付数据
		byte[] cipherData = RSA2.encrypt(payment.getBytes(), publicKey);
		// 密钥base64加密
		String payPsw = RSA2.encryptBASE64(cipherData);
		parameters.put("payment", payPsw);
		parameters.remove("clientIdSecret");
		// 参数
		JSONObject parameter = new JSONObject((Map) parameters);
		// 随机生成密钥
		String key = utils.getNoc(16);
		// The body, which already contains the separately encrypted password, is encrypted again
		// with a new random AES key, as in the other requests.
		String paramStr = parameter.toJSONString();
		// 加密数据体
		String params = AESOperator.encrypt(paramStr, key);
		// 再加密密钥
		byte[] cipherDataS = RSA2.encrypt(key.getBytes(), publicKey);
		// 密钥base64加密
		String BaseStr = RSA2.encryptBASE64(cipherDataS);
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", params);
		rparams.addBodyParameter("state", BaseStr);
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, rparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						// The code and password fields are cleared as soon as any response
						// arrives, and the failure callback clears them too.
						code_reg.setText("");
						psw_reg.setText("");
						// 获取数据
						String json = arg0.result;
						JSONObject jsonObject = JSONObject.parseObject(json);
						if (jsonObject != null) {
							if (jsonObject.containsKey("responseCode")
									&& jsonObject.getString("responseCode")
											.equals("1000")) {

								MyLog.i(jsonObject.getString("responseMsg"));
								Toast.makeText(LocalPayMainActivity.this,
										jsonObject.getString("responseMsg"),
										Toast.LENGTH_SHORT).show();
								// Refreshes the balance only when the flow began with the flag
								// set. GetSysTime(5, false) goes back through CheckUser, which
								// should now report the account as ready.
								if (isGoToGetMoney) {
									// 获取余额
									try {
										GetSysTime(5, false);
									} catch (Exception e) {
										MyLog.i("注册成功后，继续获取余额异常");
									}
								}
							} else {
								if (jsonObject.containsKey("error")) {
									if (jsonObject.get("error") != null) {
										// An expired token re-enters the chain as type 2 with a
										// forced token refresh. GetSign then reads the code and
										// password from the fields again.
										if (StringUtils.equals(jsonObject.get(
												"error").toString(),
												"expired_token")) {
											MyLog.i("提示："
													+ (jsonObject
															.containsKey("error_description") ? jsonObject
															.getString("error_description")
															: "服务超时"));
											// 重新获取Token
											try {
												GetSysTime(2, true);
											} catch (Exception ex) {
												MyLog.i("重新获取token异常");
											}
										} else {
											// Any other failure shows the server's responseMsg
											// when present, or a generic registration failure
											// message.
											if (jsonObject
													.containsKey("responseMsg")) {
												MyLog.i(jsonObject
														.getString("responseMsg"));
												Toast.makeText(LocalPayMainActivity.this,
														jsonObject.getString("responseMsg"),
														Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(
														LocalPayMainActivity.this,
														"注册失败",
														Toast.LENGTH_SHORT).show();
											}
										}
									} else {
										if (jsonObject
												.containsKey("responseMsg")) {
											MyLog.i(jsonObject
													.getString("responseMsg"));
											Toast.makeText(LocalPayMainActivity.this, jsonObject.getString("responseMsg"),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													LocalPayMainActivity.this,
													"注册失败",
													Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									if (jsonObject.containsKey("responseMsg")) {
										MyLog.i(jsonObject
												.getString("responseMsg"));
										Toast.makeText(LocalPayMainActivity.this, jsonObject.getString("responseMsg"),
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(LocalPayMainActivity.this,
												"注册失败", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}
						} else {
							MyLog.i("注册失败");
							Toast.makeText(LocalPayMainActivity.this, "注册失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						code_reg.setText("");
						psw_reg.setText("");
						MyLog.i("注册失败：" + arg1);
						public_diloag.setVisibility(View.GONE);

					}
				});
	}

	/**
	 * 用户绑定
	 * 
	 * @param customerId
	 * @param mobilePhone
	 * @param time
	 * @param code
	 * @param payment
	 * @param token
	 * @throws Exception
	 */
	public void UserBind(String customerId, String mobilePhone, String time,
			String code, String payment, String token,
			final boolean isGoToGetMoney) throws Exception {
		// Bind request. It is built like UserRegist but sends no customerName, and it removes the
		// secret before encrypting the payment password rather than after.
		public_diloag.setVisibility(View.VISIBLE);
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/api/account/build";
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		String nonceStr = MD5Util.getNonceStr();
		parameters.put("customerId", customerId);
		parameters.put("mobilePhone", mobilePhone);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", nonceStr);
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("devno", GetUUID.getMyUUID(LocalPayMainActivity.this));
		parameters.put("code", code);
		parameters.put("payment", payment);
		parameters.put("token", token);
		// As in UserRegist, the signature covers the plain payment password, and the payment value
		// is replaced with its RSA-encrypted Base64 form afterwards.
		String signature = RequestHandler.createSign(parameters, null, "utf-8");
		parameters.put("signature", signature);
		parameters.remove("clientIdSecret");
		// 加密支付数据
		byte[] cipherData = RSA2.encrypt(payment.getBytes(), publicKey);
		// 密钥base64加密
		String payPsw = RSA2.encryptBASE64(cipherData);
		parameters.put("payment", payPsw);
		// 参数
		JSONObject parameter = new JSONObject((Map) parameters);
		// 随机生成密钥
		String key = utils.getNoc(16);
		String paramStr = parameter.toJSONString();
		// 加密数据体
		String params = AESOperator.encrypt(paramStr, key);
		// 再加密密钥
		byte[] cipherDataS = RSA2.encrypt(key.getBytes(), publicKey);
		// 密钥base64加密
		String BaseStr = RSA2.encryptBASE64(cipherDataS);
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", params);
		rparams.addBodyParameter("state", BaseStr);
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, rparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						code_reg.setText("");
						psw_reg.setText("");
						// 获取数据
						String json = arg0.result;
						JSONObject jsonObject = JSONObject.parseObject(json);
						if (jsonObject != null) {
							if (jsonObject.containsKey("responseCode")
									&& jsonObject.getString("responseCode")
											.equals("1000")) {

								MyLog.i(jsonObject.getString("responseMsg"));
								Toast.makeText(LocalPayMainActivity.this,
										jsonObject.getString("responseMsg"),
										Toast.LENGTH_SHORT).show();

								// A successful bind refreshes the balance in the same way a
								// successful registration does.
								if (isGoToGetMoney) {
									// 获取余额
									try {
										GetSysTime(5, false);
									} catch (Exception e) {
										MyLog.i("绑定成功后，继续获取余额异常");
									}
								}
							} else {
								if (jsonObject.containsKey("error")) {
									// Unlike UserRegist, there is no null check before toString
									// here, so the error value is read directly. An expired token
									// restarts the chain as type 3 with a new token.
									if (StringUtils.equals(
											jsonObject.get("error").toString(),
											"expired_token")) {
										MyLog.i("提示："
												+ (jsonObject
														.containsKey("error_description") ? jsonObject
														.getString("error_description")
														: "服务超时"));
										// 重新获取Token
										try {
											GetSysTime(3, true);
										} catch (Exception ex) {
											MyLog.i("重新获取token异常");
										}
									} else {
										if (jsonObject
												.containsKey("responseMsg")) {
											MyLog.i(jsonObject
													.getString("responseMsg"));
											Toast.makeText(LocalPayMainActivity.this, jsonObject.getString("responseMsg"),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													LocalPayMainActivity.this,
													"绑定失败", Toast.LENGTH_SHORT)
													.show();
										}
									}
								} else {
									if (jsonObject.containsKey("responseMsg")) {
										MyLog.i(jsonObject
												.getString("responseMsg"));
										Toast.makeText(LocalPayMainActivity.this, jsonObject.getString("responseMsg"),
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(LocalPayMainActivity.this,
												"绑定失败", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}
						} else {
							MyLog.i("绑定失败");
							Toast.makeText(LocalPayMainActivity.this, "绑定失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("绑定失败：" + arg1);
						public_diloag.setVisibility(View.GONE);
						code_reg.setText("");
						psw_reg.setText("");
					}
				});
	}

	/**
	 * 获取验证码
	 * 
	 * @param customerId
	 * @param mobilePhone
	 * @param time
	 * @throws Exception
	 */
	public void GetSmsMessage(final String customerId,
			final String mobilePhone, final String time, final String token)
			throws Exception {
		// SMS request. It signs the same fields as CheckUser and uses the same envelope. The
		// countdown button stays disabled from the click until this request answers.
		public_diloag.setVisibility(View.VISIBLE);
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/api/users/getSmsMessage";
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		String nonceStr = MD5Util.getNonceStr();
		parameters.put("customerId", customerId);
		parameters.put("mobilePhone", mobilePhone);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", nonceStr);
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("devno", GetUUID.getMyUUID(LocalPayMainActivity.this));
		parameters.put("token", token);
		String signature = RequestHandler.createSign(parameters, null, "utf-8");
		parameters.put("signature", signature);
		parameters.remove("clientIdSecret");
		// 参数
		JSONObject parameter = new JSONObject((Map) parameters);
		// 随机生成密钥
		String key = utils.getNoc(16);
		String paramStr = parameter.toJSONString();
		// 加密数据体
		String params = AESOperator.encrypt(paramStr, key);
		byte[] cipherData = RSA2.encrypt(key.getBytes(), publicKey);
		// 密钥base64加密
		String BaseStr = RSA2.encryptBASE64(cipherData);
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", params);
		rparams.addBodyParameter("state", BaseStr);
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, rparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						// 获取数据
						String json = arg0.result;
						JSONObject jsonObject = JSONObject.parseObject(json);
						if (jsonObject != null) {
							if (jsonObject.containsKey("responseCode")
									&& jsonObject.getString("responseCode")
											.equals("1000")) {
								MyLog.i(jsonObject.getString("responseMsg"));
								// On success the countdown starts, which keeps the button busy for
								// the 60 seconds set in init.
								timeButton.start();
							} else {
								// Every non-success response re-enables the button first, so the
								// user can ask again whatever the error is.
								timeButton.setEnabled(true);
								if (jsonObject.containsKey("error")) {
									if (StringUtils.equals(
											jsonObject.get("error").toString(),
											"expired_token")) {
										MyLog.i("提示："
												+ (jsonObject
														.containsKey("error_description") ? jsonObject
														.getString("error_description")
														: "服务超时"));
										// 重新获取Token
										try {
											// An expired token restarts as type 4. GetSign clears
											// isToGetMoney for this type, but the button has
											// already been re-enabled above.
											GetSysTime(4, true);
										} catch (Exception ex) {
											MyLog.i("重新获取token异常");
										}
									} else {
										if (jsonObject
												.containsKey("responseMsg")) {
											MyLog.i(jsonObject
													.getString("responseMsg"));
											Toast.makeText(LocalPayMainActivity.this, jsonObject.getString("responseMsg"),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													LocalPayMainActivity.this,
													"绑定失败", Toast.LENGTH_SHORT)
													.show();
										}
									}
								} else {
									if (jsonObject.containsKey("responseMsg")) {
										MyLog.i(jsonObject
												.getString("responseMsg"));
										Toast.makeText(LocalPayMainActivity.this, jsonObject.getString("responseMsg"),
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(LocalPayMainActivity.this,
												"绑定失败", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}
						} else {
							MyLog.i("绑定失败");
							timeButton.setEnabled(true);
							Toast.makeText(LocalPayMainActivity.this, "绑定失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("绑定失败：" + arg1);
						public_diloag.setVisibility(View.GONE);
						timeButton.setEnabled(true);
					}
				});
	}

	/**
	 * 获取用户余额
	 * 
	 * @param customerId
	 * @param mobilePhone
	 * @param time
	 * @param access_token
	 * @throws Exception
	 */
	public void GetMoney(final String customerId, final String mobilePhone,
			final String time, final String access_token) throws Exception {
		// Balance request. It uses the same fields and envelope as CheckUser, and CheckUser only
		// calls it once the account is reported as bound.
		public_diloag.setVisibility(View.VISIBLE);
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/api/users/getMoney";
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		String nonceStr = MD5Util.getNonceStr();
		parameters.put("customerId", customerId);
		parameters.put("mobilePhone", mobilePhone);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", nonceStr);
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("token", access_token);
		parameters.put("devno", GetUUID.getMyUUID(LocalPayMainActivity.this));
		String signature = RequestHandler.createSign(parameters, null, "utf-8");
		parameters.put("signature", signature);
		parameters.remove("clientIdSecret");
		// 参数
		JSONObject parameter = new JSONObject((Map) parameters);
		// 随机生成密钥
		String key = utils.getNoc(16);
		String paramStr = parameter.toJSONString();
		// 加密数据体
		String params = AESOperator.encrypt(paramStr, key);
		byte[] cipherData = RSA2.encrypt(key.getBytes(), publicKey);
		// 密钥base64加密
		String BaseStr = RSA2.encryptBASE64(cipherData);
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", params);
		rparams.addBodyParameter("state", BaseStr);
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, rparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						// The flag is cleared in both callbacks, so a later register or bind only
						// refreshes the balance if its own flow sets the flag again.
						isToGetMoney = false;
						String json = arg0.result;
						JSONObject objec = JSONObject.parseObject(json);
						if (objec == null || objec.isEmpty()) {
							MyLog.i("获取余额返回数据为空");
						} else {
							if (!objec.containsKey("responseCode")) {
								MyLog.i("获取余额返回码不存在");
								// An expired token restarts the balance chain with a forced token,
								// which goes back through CheckUser before returning here.
								if (StringUtils.equals(objec.getString("error"),
										"expired_token")) {
									MyLog.i("提示："
											+ (objec.containsKey("error_description") ? objec
													.getString("error_description")
													: "服务超时"));
									// 重新获取Token
									try {
										GetSysTime(5, true);
									} catch (Exception ex) {
										MyLog.i("重新获取token异常");
									}
								} else {
									MyLog.i("数据异常2");
								}
							} else {
								if (StringUtils.equals(objec.get("responseCode")
										.toString(), "1000")) {
									String money = "";
									if (objec.containsKey("data")) {
										money = objec.getString("data");
									}
									// A non-empty "data" becomes the shown balance and mMoneyNum.
									// Empty data shows "*.**", stores "", and asks the user to
									// retry. Response codes other than "1000" change nothing.
									if (!TextUtils.isEmpty(money)) {
										mMoneyNum = money;
										num_money.setText(money);
									} else {
										mMoneyNum = "";
										num_money.setText("*.**");
										Toast.makeText(
												LocalPayMainActivity.this,
												"信息获取失败，请稍候再试",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("获取余额失败：" + arg1);
						public_diloag.setVisibility(View.GONE);
						isToGetMoney = false;
					}
				});
	}

	/**
	 * 获取商户信息
	 * 
	 * @param customerId
	 * @param mobilePhone
	 * @param time
	 * @param access_token
	 * @throws Exception
	 */
	public void GetShopInfo(final String customerId, final String mobilePhone,
			final String time, final String access_token) throws Exception {
		// Merchant lookup for the scanned code. It follows the balance request's signing and
		// envelope, but the response is itself encrypted.
		public_diloag.setVisibility(View.VISIBLE);
		String url = SharedUtils.GetLocalPayDomian(LocalPayMainActivity.this)
				+ "/qczlpay/api/merchant/info";
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		String nonceStr = MD5Util.getNonceStr();
		parameters.put("customerId", customerId);
		parameters.put("mobilePhone", mobilePhone);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", nonceStr);
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("token", access_token);

		parameters.put("devno", GetUUID.getMyUUID(LocalPayMainActivity.this));
		// keyStr, the scanned code, is added after the signature is computed, so it is sent inside
		// the encrypted body but is not signed.
		String signature = RequestHandler.createSign(parameters, null, "utf-8");
		parameters.put("signature", signature);
		parameters.put("keyStr", localPayStr);
		parameters.remove("clientIdSecret");
		// 参数
		JSONObject parameter = new JSONObject((Map) parameters);
		// 随机生成密钥
		String key = utils.getNoc(16);
		String paramStr = parameter.toJSONString();
		// 加密数据体
		String params = AESOperator.encrypt(paramStr, key);
		byte[] cipherData = RSA2.encrypt(key.getBytes(), publicKey);
		// 密钥base64加密
		String BaseStr = RSA2.encryptBASE64(cipherData);
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", params);
		rparams.addBodyParameter("state", BaseStr);
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, rparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						public_diloag.setVisibility(View.GONE);
						String json = arg0.result;
						JSONObject objec = JSONObject.parseObject(json);
						if (objec == null || objec.isEmpty()) {
							MyLog.i("获取余额返回数据为空");
						} else {
							if (!objec.containsKey("responseCode")) {
								MyLog.i("获取余额返回码不存在");
								if (StringUtils.equals(objec.getString("error"),
										"expired_token")) {
									MyLog.i("提示："
											+ (objec.containsKey("error_description") ? objec
													.getString("error_description")
													: "服务超时"));
									// 重新获取Token
									try {
										GetSysTime(6, true);
									} catch (Exception ex) {
										MyLog.i("获取信息异常");
									}
								} else {
									MyLog.i("数据异常2");
								}
							} else {
								if (StringUtils.equals(objec.get("responseCode")
										.toString(), "1000")) {
									// The response is decoded like the token response: "state"
									// gives the AES key through RSA decryption with the private
									// key, and that key decrypts "info" into the merchant JSON.
									JSONObject jsonObject = JSONObject
											.parseObject(objec.get("data")
													.toString());
									try {
										byte[] byte_state_de = RSA2
												.decryptBASE64(jsonObject.get(
														"state").toString());
										byte[] state_sr = RSA2.decrypt(
												byte_state_de, privateKey);
										// 密钥
										String sign_key_get = new String(
												state_sr);
										String info = jsonObject
												.getString("info");

										String infoStr = AESOperator.decrypt(
												info, sign_key_get);
										JSONObject objInfos = JSONObject
												.parseObject(infoStr);
										if (objInfos != null) {
											String businessId = "";
											if (objInfos
													.containsKey("businessId")) {
												businessId = objInfos
														.getString("businessId");
											}
											String keyStr = "";
											if (objInfos
													.containsKey("keyStr")) {
												keyStr = objInfos
														.getString("keyStr");
											}
											String shopTitle = "";
											if (objInfos.containsKey("title")) {
												shopTitle = objInfos
														.getString("title");
											}
											String transactionNo = "";
											if (objInfos
													.containsKey("transactionNo")) {
												transactionNo = objInfos
														.getString("transactionNo");
											}
											// All five values must be non-empty (businessId,
											// customerId, keyStr, title, transactionNo) before the
											// payment screen opens. A missing field shows the
											// second failure message.
											if (!TextUtils.isEmpty(businessId)
													&& !TextUtils
															.isEmpty(customerId)
													&& !TextUtils
															.isEmpty(keyStr)
													&& !TextUtils
															.isEmpty(shopTitle)
													&& !TextUtils
															.isEmpty(transactionNo)) {
												Intent intent = new Intent();
												intent.setClass(
														LocalPayMainActivity.this,
														LocalPayPayActivity.class);
												intent.putExtra("id",
														customerId);
												intent.putExtra("name",
														customerName);
												intent.putExtra("phone",
														mobilePhone);
												intent.putExtra("psw", password);
												intent.putExtra("shopName",
														shopTitle);
												intent.putExtra(
														"transactionNo",
														transactionNo);
												intent.putExtra("businessId",
														businessId);
												intent.putExtra("keyStr",
														keyStr);
												intent.putExtra("mMoneyNum",
														mMoneyNum);
												// The payment screen gets the identity, merchant and
												// transaction values plus the current balance.
												// Result code 1002 from it triggers a balance
												// refresh in onActivityResult.
												startActivityForResult(intent,
														1002);
											} else {
												Toast.makeText(
														LocalPayMainActivity.this,
														"获取商户信息失败2",
														Toast.LENGTH_SHORT)
														.show();
											}

										} else {
											Toast.makeText(
													LocalPayMainActivity.this,
													"获取商户信息失败",
													Toast.LENGTH_SHORT).show();
										}

									} catch (Exception ex) {
										// Decryption or parse failures here are only logged, and
										// the overlay has already been hidden.
										MyLog.i("获取tok_state异常:"
												+ ex.getMessage());
									}
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyLog.i("获取商户信息失败：" + arg1);
						public_diloag.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.secondtitle:
			// The settings screen gets all five identity values, including the image URL, which
			// the list screen does not receive.
			Intent intentsetting = new Intent();
			intentsetting
					.setClass(LocalPayMainActivity.this, LocalPaySetActivity.class);
			intentsetting.putExtra("id", customerId);
			intentsetting.putExtra("name", customerName);
			intentsetting.putExtra("psw", password);
			intentsetting.putExtra("phone", mobilePhone);
			intentsetting.putExtra("img", customerImg);
			startActivity(intentsetting);
			break;

		case R.id.local_pay_regist:
			// The keyboard is hidden before validation, so error toasts are not covered by it.
			reg_pay.setFocusable(true);
			KeyBoardUtils.hideKeyBoard(LocalPayMainActivity.this, reg_pay);
			String code_reg_str = code_reg.getText().toString().trim();
			String psw_reg_str = psw_reg.getText().toString().trim();
			// Both inputs must be exactly six characters after trimming. The code is checked
			// first, so "12345" as the code shows the code message even when the password is also
			// wrong.
			if (code_reg_str.length() != 6) {
				Toast.makeText(LocalPayMainActivity.this, "请输入6位数验证码",
						Toast.LENGTH_SHORT).show();
			} else {
				if (psw_reg_str.length() != 6) {
					Toast.makeText(LocalPayMainActivity.this, "请输入6位数支付密码",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						// The panel is hidden but its fields keep their text. GetSysTime and
						// GetSign read the code and password from the EditTexts later in the
						// chain, so they must not be cleared before the request is sent.
						layout_local_pay_reg.setVisibility(View.GONE);
						layout_local_pay_reg
								.startAnimation(BoomBntAnimation_out);
						if (regOrBind.equals("2")) {
							// 注册
							GetSysTime(2, false);
						} else if (regOrBind.equals("3")) {
							// 绑定
							GetSysTime(3, false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.local_pay_scan:
			try {
				// Scanning always checks the account through CheckUser first. The scanner opens
				// only if the account is registered and bound.
				GetSysTime(1, false);
			} catch (Exception e) {
				MyLog.i("扫码异常");
			}
			break;
		case R.id.local_pay_list:
			Intent intentlist = new Intent();
			// The history screen gets the identity values but not the image URL.
			intentlist.setClass(LocalPayMainActivity.this, LocalPayDetailsListActivity.class);
			intentlist.putExtra("id", customerId);
			intentlist.putExtra("name", customerName);
			intentlist.putExtra("phone", mobilePhone);
			intentlist.putExtra("psw", password);
			startActivity(intentlist);
			break;
		case R.id.timebutton_pay:
			MyLog.i("开始获取验证码");
			// The button is disabled at once to block repeated taps. It is re-enabled on every
			// failure path, and a successful SMS response starts the countdown instead.
			timeButton.setEnabled(false);
			try {
				GetSysTime(4, false);
			} catch (Exception e) {
				MyLog.i("获取验证码异常");
				timeButton.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, so the scanner and payment screens must return 1001 and
		// 1002 as result codes. Every other result, including a cancel, is ignored.
		switch (resultCode) {
		case 1001:
			//扫码成功
			if (data != null) {
				// String.replace removes every "localPay:" in the scanned text, not just a leading
				// one. An empty result shows a message and no request is made.
				localPayStr = data.getStringExtra("result").replace("localPay:", "");
				if (!TextUtils.isEmpty(localPayStr)) {
					try {
						// Type 6 goes to CheckUser and then GetShopInfo, which reads the code just
						// stored in localPayStr.
						GetSysTime(6, false);
					} catch (Exception e) {
						MyLog.i("获取商户信息异常");
					}
				} else {
					//扫码结果为空
					Toast.makeText(LocalPayMainActivity.this, "获取商户信息异常", Toast.LENGTH_SHORT).show();
				}
			}else {
				//扫码失败
				Toast.makeText(LocalPayMainActivity.this, "扫描结果为空",Toast.LENGTH_SHORT).show();
			}
			break;
		case 1002:
			//支付结束，刷新余额
			MyLog.i("支付结束，刷新数据");
			try {
				// After the payment screen returns, the balance chain runs again so the shown
				// amount and mMoneyNum reflect the payment.
				GetSysTime(5, false);
			} catch (Exception e) {
				MyLog.i("获取余额异常");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timeButton.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
