/*
 * Result popup for a red packet got by sharing. It opens with a scale and fade animation and shows
 * the amount from the RedbagNum extra, or, when flag is 1, hides the amount and shows responseMsg.
 * The close icon and the back key return result 1003 with isToShare=1, and the share button
 * returns 1003 with isToShare=0. Each exit clears the layout background and plays its own exit
 * animation.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.chiping.R;

/**
 * 分享领取红包的结果弹窗
 * 
 */
public class ShareGetRedbagActivity extends Activity {

	private LinearLayout layout_radbag;

	/**
	 * All three are overwritten from intent extras; only RedbagNum is reset to 0 when its extra is
	 * missing or empty, and a null flag still works because the check compares from the literal
	 * side.
	 */
	private String RedbagNum = "0";
	private String responseMsg="";
	private String flag = "0";

	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.my_scale_img_action, R.anim.my_alpha_img_action);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharegetredbag);

		RedbagNum = getIntent().getStringExtra("RedbagNum");
		responseMsg = getIntent().getStringExtra("responseMsg");
		flag = getIntent().getStringExtra("flag");

		if (TextUtils.isEmpty(RedbagNum)) {
			RedbagNum = "0";
		}

		layout_radbag = findViewById(R.id.layout_redbag);
		ImageView close =findViewById(R.id.share_redbag_close);
		// 红包数目
		TextView num =  findViewById(R.id.share_redbag_num);
		num.setText(RedbagNum);
		// 分享红包
		TextView toshare = findViewById(R.id.share_redbag_toshare);

		TextView text111 = findViewById(R.id.textView_111);
		TextView text222 = findViewById(R.id.textView_222);
		TextView textyuan = findViewById(R.id.textView_yuan);
		TextView textmessage = findViewById(R.id.textView_message);
		if ("1".equals(flag)){
			text111.setVisibility(View.INVISIBLE);
			text222.setVisibility(View.INVISIBLE);
			num.setVisibility(View.GONE);
			textyuan.setVisibility(View.GONE);
			textmessage.setVisibility(View.VISIBLE);
			textmessage.setText(responseMsg);
		}

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout_radbag.setBackgroundColor(0x00000000);
				// 结束
				Intent intent = new Intent();
				intent.putExtra("isToShare", "1");
				setResult(1003, intent);
				ShareGetRedbagActivity.this.finish();
				// Called after finish so the closing transition uses these animations instead of
				// the default.
				overridePendingTransition(R.anim.hyperspace_in_img, R.anim.scale_small_img);
			}
		});
		toshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout_radbag.setBackgroundColor(0x00000000);
				Intent intent = new Intent();
				intent.putExtra("isToShare", "0");
				setResult(1003, intent);
				ShareGetRedbagActivity.this.finish();
				overridePendingTransition(R.anim.hyperspace_in_img, R.anim.scale_small_img);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (((keyCode == KeyEvent.KEYCODE_BACK))) {
			layout_radbag.setBackgroundColor(0x00000000);
			// 结束
			Intent intent = new Intent();
			intent.putExtra("isToShare", "1");
			setResult(1003, intent);
			ShareGetRedbagActivity.this.finish();
			overridePendingTransition(R.anim.hyperspace_in_img, R.anim.scale_small_img);
			return true;
		}
		return false;
	}
}
