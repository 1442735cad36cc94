/*
 * Shows a download dialog for one APK and passes start and pause requests to DownloadService as
 * intents that carry the same FileIfo. The toggle button alternates between ACTION_START and
 * ACTION_STOP, tracked in downloadState. A receiver registered in onCreate and unregistered in
 * onDestroy takes ACTION_UPDATE broadcasts and moves the progress bar and the percent text. A
 * public static flag lets the screen close itself on its next resume.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelia.bean.FileIfo;
import com.valmelia.chiping.R;
import com.valmelia.service.DownloadService;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

public class Down_yyp2p_Activity extends Activity {
	private Button back;
	private Button start, stop;
	FileIfo fileIfo;
	private TextView name,pro_text;
	private ProgressBar pBar;
	TextView msg;
	RelativeLayout relativeLayout;
	/**
	 * 0 means the next button press starts the download and 1 means it pauses; both the button
	 * handler and the receiver write it.
	 */
	int downloadState = 0;
	public static boolean is_down_ok = false;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down);
		initView();
		//控制对话框以外的地方不取消,默认为true可取消
		setFinishOnTouchOutside(false);
		IntentFilter filter = new IntentFilter();
		// 指定BroadcastReceiver监听的Action
		filter.addAction("ACTION_UPDATE");
		// 注册BroadcastReceiver
		registerReceiver(broadcastReceiver, filter);
		// The server base comes from the chiping.server system property, or from a fixed default
		// when it is unset, and /app_p2p.apk is appended to it.
		fileIfo= new FileIfo(0, "yyapp.apk", System.getProperty("chiping.server", "http://download.example:8010") + "/app_p2p.apk", 0, 0);
		name.setText("智能看家下载");
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches send to the same service through startService; only the action
				// string differs, and the button label flips to match the new state.
				if(downloadState == 0){
				Intent intent = new Intent(Down_yyp2p_Activity.this, DownloadService.class);
				intent.setAction("ACTION_START");
				intent.putExtra("fileifo", fileIfo);
				startService(intent);
				msg.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.VISIBLE);
				start.setText("暂停");
				downloadState = 1;}
				else{
					Intent intent = new Intent(Down_yyp2p_Activity.this, DownloadService.class);
					intent.setAction("ACTION_STOP");
					intent.putExtra("fileifo", fileIfo);
					startService(intent);		
					start.setText("下载");
					downloadState = 0;
				}
			}
		});
		
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	private void initView() {
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		String colorStr = SharedUtils.GetMainColor(this);
		int mainColor = ColorStrToIntUtil.mainColorStr2Int(colorStr);
		int color = ColorStrToIntUtil.mainColorStr2Int("80"+colorStr);
		mainTitle_bg.setBackgroundColor(mainColor);
		start = (Button) findViewById(R.id.download_bt);
		stop = (Button) findViewById(R.id.stop_bt);
		name = (TextView) findViewById(R.id.name_tv);
		pBar = (ProgressBar) findViewById(R.id.myprogressBar);
		pro_text = (TextView) findViewById(R.id.pro_text);
		msg = (TextView) findViewById(R.id.msg);
		relativeLayout = (RelativeLayout) findViewById(R.id.relate);
	}
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_UPDATE".equals(intent.getAction())) {
				// 更新进度条
				pBar.setProgress(intent.getIntExtra("finished", 0));
				pro_text.setText(intent.getIntExtra("finished", 0)+"%");
				MyLog.i("下载");
				msg.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.VISIBLE);
				// An update means a download is running, so the state and label switch to
				// pause-on-next-press even when the button was not pressed in this instance.
				downloadState = 1;
				start.setText("暂停");
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.i("ondesto:");
		// 注销BroadcastReceiver
		unregisterReceiver(broadcastReceiver);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag after finish keeps it from also closing the next instance of this
		// screen.
		if(is_down_ok){
			finish();
			is_down_ok = false;
		}
	}
}
