package com.valmelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.LocalPayListAdapter;
import com.valmelia.bean.LocalPayInfo;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.localpay.AESOperator;
import com.valmelia.util.localpay.MD5Util;
import com.valmelia.util.localpay.RSA2;
import com.valmelia.util.localpay.RequestHandler;
import com.valmelia.util.localpay.utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 线下付：账单明细（用首页取得的 token，按线下付接口的签名与加密请求收支记录）
 */
public class LocalPayDetailsListActivity extends BaseActivity {
	private final HttpUtils httpUtils = new HttpUtils();
	private String customerId, mobilePhone;
	private String clientId, clientSecret, publicKey, privateKey;
	private View public_diloag;
	private TextView nodata;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localpay_list);
		int color = ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(this));
		findViewById(R.id.layout_main_bg).setBackgroundColor(color);
		findViewById(R.id.layout_maintitle_bg).setBackgroundColor(color);
		((TextView) findViewById(R.id.title)).setText("账单明细");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		public_diloag = findViewById(R.id.public_pro_relative);
		nodata = (TextView) findViewById(R.id.nonewstext);
		listView = (ListView) findViewById(R.id.list);
		customerId = getIntent().getStringExtra("id");
		mobilePhone = getIntent().getStringExtra("phone");
		clientId = getResources().getString(R.string.local_one);
		clientSecret = getResources().getString(R.string.local_two);
		publicKey = getResources().getString(R.string.local_thr);
		privateKey = getResources().getString(R.string.local_fou);
		httpUtils.configDefaultHttpCacheExpiry(0);
		GetSysTime();
	}

	/** 先取服务器时间，再用它请求账单 */
	private void GetSysTime() {
		public_diloag.setVisibility(View.VISIBLE);
		httpUtils.send(HttpRequest.HttpMethod.POST, SharedUtils.GetLocalPayDomian(this) + "/qczlpay/api/getSysTime",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject answer = JSONObject.parseObject(info.result);
						String time = answer == null ? "" : answer.getString("data");
						String token = SharedUtils.getUserLPToken(LocalPayDetailsListActivity.this);
						if (TextUtils.isEmpty(time) || TextUtils.isEmpty(token)) {
							showError("账单获取失败，请返回后重试");
							return;
						}
						try {
							GetList(time, token);
						} catch (Exception e) {
							MyLog.i("账单请求异常：" + e.getMessage());
							showError("账单获取失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showError("服务器异常：" + msg);
					}
				});
	}

	private void GetList(String time, String token) throws Exception {
		SortedMap<String, String> parameters = new TreeMap<String, String>();
		parameters.put("customerId", customerId);
		parameters.put("mobilePhone", mobilePhone);
		parameters.put("timestamp", time);
		parameters.put("nonceStr", MD5Util.getNonceStr());
		parameters.put("clientId", clientId);
		parameters.put("clientIdSecret", clientSecret);
		parameters.put("token", token);
		parameters.put("devno", GetUUID.getMyUUID(this));
		parameters.put("signature", RequestHandler.createSign(parameters, null, "utf-8"));
		parameters.remove("clientIdSecret");
		String key = utils.getNoc(16);
		RequestParams rparams = new RequestParams();
		rparams.addBodyParameter("clientId", clientId);
		rparams.addBodyParameter("params", AESOperator.encrypt(new JSONObject((Map) parameters).toJSONString(), key));
		rparams.addBodyParameter("state", RSA2.encryptBASE64(RSA2.encrypt(key.getBytes(), publicKey)));
		rparams.addBodyParameter("sysType", "Android");
		rparams.addBodyParameter("appId", Myurl.Area_id);
		httpUtils.send(HttpRequest.HttpMethod.POST, SharedUtils.GetLocalPayDomian(this) + "/qczlpay/api/users/moneyLog",
				rparams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						public_diloag.setVisibility(View.GONE);
						JSONObject answer = JSONObject.parseObject(info.result);
						if (answer == null || !"1000".equals(answer.getString("responseCode"))) {
							showError(answer != null && answer.containsKey("error_description")
									? answer.getString("error_description") : "账单获取失败");
							return;
						}
						try {
							JSONObject data = answer.getJSONObject("data");
							String aesKey = new String(RSA2.decrypt(RSA2.decryptBASE64(data.getString("state")), privateKey));
							JSONArray rows = JSONArray.parseArray(AESOperator.decrypt(data.getString("info"), aesKey));
							ArrayList<LocalPayInfo> list = new ArrayList<LocalPayInfo>();
							for (int i = 0; i < rows.size(); i++) {
								list.add(rows.getObject(i, LocalPayInfo.class));
							}
							nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
							listView.setAdapter(new LocalPayListAdapter(LocalPayDetailsListActivity.this, list));
						} catch (Exception e) {
							MyLog.i("账单解密异常：" + e.getMessage());
							showError("账单获取失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showError("服务器异常：" + msg);
					}
				});
	}

	private void showError(String message) {
		public_diloag.setVisibility(View.GONE);
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
