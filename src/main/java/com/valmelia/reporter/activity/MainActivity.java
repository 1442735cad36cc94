package com.valmelia.reporter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import org.json.JSONObject;

/**
 * 随手拍（上报器）：用户写下所见，连同所在位置、社区关键字上报（extras：userid、address、channelKey）
 */
public class MainActivity extends Activity {
	private String userid, address, channelKey;
	private EditText content;
	private View public_diloag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reporter);
		userid = getIntent().getStringExtra("userid");
		address = getIntent().getStringExtra("address");
		channelKey = getIntent().getStringExtra("channelKey");

		int color = ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(this));
		findViewById(R.id.layout_main_bg).setBackgroundColor(color);
		findViewById(R.id.layout_maintitle_bg).setBackgroundColor(color);
		((TextView) findViewById(R.id.title)).setText("随手拍");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.add)).setText(TextUtils.isEmpty(address) ? "位置未知" : address);
		content = (EditText) findViewById(R.id.edit_content);
		public_diloag = findViewById(R.id.public_pro_relative);
		findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/** 上报：内容不能为空 */
	private void submit() {
		String text = content.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, "请填写上报内容", Toast.LENGTH_SHORT).show();
			return;
		}
		public_diloag.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("address", address);
		params.addBodyParameter("channelKey", channelKey);
		params.addBodyParameter("content", text);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, SharedUtils.getCMSIP(this) + "/Interface/Report/save.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						public_diloag.setVisibility(View.GONE);
						try {
							JSONObject answer = new JSONObject(info.result);
							Toast.makeText(MainActivity.this, answer.optString("returnMsg"), Toast.LENGTH_SHORT).show();
							if ("0".equals(answer.optString("returnCode"))) {
								content.setText("");
								finish();
							}
						} catch (Exception e) {
							MyLog.i("随手拍上报解析异常");
							Toast.makeText(MainActivity.this, "上报失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						public_diloag.setVisibility(View.GONE);
						Toast.makeText(MainActivity.this, "上报失败：" + msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
