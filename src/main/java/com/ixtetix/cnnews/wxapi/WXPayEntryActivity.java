/*
 * Receives payment callbacks from the WeChat open SDK. onCreate and onNewIntent pass each incoming
 * intent to the API object, which calls back onResp or onReq. For a payment response it shows a
 * toast chosen by error code, closes itself and broadcasts the code to the app.
 */
package com.ixtetix.cnnews.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valmelia.chiping.R;
import com.valmelia.util.MyLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	public final static String ACTION_INTENT_PAY_RESULT = "PAY_RESULT";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// The app id comes from the WX_id string resource, and this api object is reused by
		// onNewIntent.
		api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WX_id), false);

		api.handleIntent(getIntent(), this);
	}

	/**
	 * 每次有事件传递过来都会需要重新将Intent设置给类实例
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        MyLog.i("onPayFinish, errCode = " + resp.errCode); 
        MyLog.i("err:" + resp.errStr); 
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			// Code 0 shows the success text, -2 the cancel text, and -1 or any other code the
			// failure text.
			if(resp.errCode == 0)
				Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
			else if(resp.errCode == -1)
				Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
			else if(resp.errCode == -2)
				Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
            // finish does not end this method, so the broadcast below is still sent.
            finish();
            // Receivers filter on action PAY_RESULT and read the SDK error code from the int extra
            // pay_result.
            Intent broadcast = new Intent(ACTION_INTENT_PAY_RESULT);  
            broadcast.putExtra("pay_result", resp.errCode);  
            sendBroadcast(broadcast);
		}
	}
}
