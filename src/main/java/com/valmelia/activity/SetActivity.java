/*
 * Settings screen that tints its icons and logout button with the stored main color and sends each
 * tapped row to another screen, the system permission page, a cache and cookie wipe, or a logout.
 * Several of these taps also record an analytics count event. onCreate reads the user agreement
 * and privacy policy URLs from shared storage. If either is empty, getAgreement fetches both over
 * HTTP, fills the two fields and persists them, so later taps open the links directly. MyHandler
 * receives the delayed message that hides the progress overlay after a cache wipe. Leaving by the
 * back arrow or the back key finishes with result code 2001 and extra isExt=1.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.application.TrafficUtils;
import com.valmelia.chiping.R;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.CacheManager;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog;
import com.valmelia.util.IntentUtils;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 设置界面
 *
 */
@SuppressLint("HandlerLeak")
public class SetActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a field so the message delayed by the cache wipe is handled on the thread that
	 * created the activity, which is the thread that later touches the overlay views.
	 */
	MyHandler handler = new MyHandler(this);

	/**
	 * Static nested class holding only a weak reference, so a pending delayed message does not
	 * keep a finished activity reachable; a message that arrives after the activity is collected
	 * is dropped by the null check below.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<SetActivity> mActivity;

		private MyHandler(SetActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SetActivity activity = mActivity.get();
			if (activity != null) {

				// what 2 is posted by the cache wipe with a 3500 ms delay; each handled case hides
				// the overlay, and cases 0 and 2 also show a toast.
				switch (msg.what) {
				case 0:
					activity.public_pro_relative.setVisibility(View.GONE);
					Toast.makeText(activity, "当前为最新版本！", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					activity.public_pro_relative.setVisibility(View.GONE);
					Toast.makeText(activity, "清除完成", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					activity.public_pro_relative.setVisibility(View.GONE);

					break;
				}
			}
		}
	}
	/**
	 * Full-screen progress overlay and its label; hidden in onCreate and made visible only while a
	 * cache wipe waits for the handler message.
	 */
	private RelativeLayout public_pro_relative;
	private TextView public_pro_txt;

	/**
	 * Empty means the URL is not known yet, which makes a tap on the matching row start a fetch
	 * instead of opening a page.
	 */
	private String url_userAgreement;// 用户协议
	private String url_privatepolicy;// 隐私政策

	@SuppressLint("SetTextI18n")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		ImageView set_vergion = findViewById(R.id.set_vergin_img);
		ImageView set_clear_img = findViewById(R.id.set_clear_img);
		ImageView set_quanx_img = findViewById(R.id.set_quanx_img);
		ImageView set_fddeback_img = findViewById(R.id.set_fddeback_img);
		ImageView set_about_img = findViewById(R.id.set_about_img);

		ImageView set_agree_img = findViewById(R.id.img_useragree);
		ImageView set_private_img = findViewById(R.id.img_private);

		//标题背景色
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		String mainColor = SharedUtils.GetMainColor(this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		// The half color is parsed from the same string with 80 prepended as the alpha hex digits,
		// roughly half opacity; it is the second color of the logout button's selector.
		int color_half = ColorStrToIntUtil.mainColorStr2Int("80" + mainColor);

		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);

		set_vergion.setColorFilter(color);
		set_clear_img.setColorFilter(color);
		set_quanx_img.setColorFilter(color);
		set_fddeback_img.setColorFilter(color);
		set_about_img.setColorFilter(color);

		set_agree_img.setColorFilter(color);
		set_private_img.setColorFilter(color);

		((TextView) findViewById(R.id.title)).setText("设置");
		public_pro_relative = findViewById(R.id.public_pro_relative);
		public_pro_txt = findViewById(R.id.public_pro_txt);
		public_pro_relative.setVisibility(View.GONE);
		ImageView back = findViewById(R.id.back);

		LinearLayout layout_version = findViewById(R.id.set_version_layout);
		LinearLayout layout_clear = findViewById(R.id.set_clear_layout);
		LinearLayout layout_Notify = findViewById(R.id.Notify_layout);
		LinearLayout layout_messageback = findViewById(R.id.set_messageback_layout);
		LinearLayout layout_about = findViewById(R.id.set_about_layout);

//用户协议
		LinearLayout layout_agree = findViewById(R.id.layout_useragree);
		//隐私政策
		LinearLayout layout_paivate = findViewById(R.id.layout_private);;

		TextView login_out = findViewById(R.id.set_loginout);
		login_out.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_half, 20));
		back.setOnClickListener(this);
		layout_version.setOnClickListener(this);
		layout_clear.setOnClickListener(this);
		layout_messageback.setOnClickListener(this);
		layout_Notify.setOnClickListener(this);
		layout_about.setOnClickListener(this);
		layout_agree.setOnClickListener(this);
		layout_paivate.setOnClickListener(this);
		login_out.setOnClickListener(this);

		url_userAgreement = SharedUtils.getUserAgreement(this);
		url_privatepolicy = SharedUtils.getPrivacyPolicy(this);
		// Fetches when either URL is missing; getAgreement overwrites both fields together, so a
		// single cached URL is replaced as well.
		if (TextUtils.isEmpty(url_userAgreement)||TextUtils.isEmpty(url_privatepolicy)) {
			getAgreement();
		}



	}

	@Override
	public void onClick(View v) {

		// Dispatches on view id; each of the nine views given this listener in onCreate has its
		// own case.
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("isExt", "1");
			// The same code 2001 and isExt=1 pair is returned by onKeyDown, so the caller sees one
			// outcome for both ways of leaving.
			setResult(2001, intent);
			SetActivity.this.finish();

			break;
		case R.id.set_version_layout:
			
			Intent nIntent = new Intent(this,VersionActivity.class);
			startActivity(nIntent);

			break;

		case R.id.layout_private:
			CountEvent publicEventxy3 = null;
			CountEvent privateEventxy3 = null;
			publicEventxy3 = Monitor.GetPublicCountEvent(CountEventIds.PRIVACYPOLICY.GetEventTitle(), null, null);
			privateEventxy3 = Monitor.GetPrivateCountEvent(CountEventIds.PRIVACYPOLICY.GetEventTitle(), null, null, null, null);
			Monitor.CountEvent(SetActivity.this, CountEventIds.PRIVACYPOLICY.GetEventId() + "", publicEventxy3, privateEventxy3);
			// With an empty URL the tap only starts a fetch and opens nothing; the user has to tap
			// again after the reply has filled the field.
			if (!TextUtils.isEmpty(url_privatepolicy)){
				JumpInterfaceUtil.setData(this,url_privatepolicy,null,null);
			}else {
				getAgreement();
			}
			break;
		case R.id.layout_useragree:
			CountEvent publicEventxy2 = null;
			CountEvent privateEventxy2 = null;
			publicEventxy2 = Monitor.GetPublicCountEvent(CountEventIds.USERAGREEMENT.GetEventTitle(), null, null);
			privateEventxy2 = Monitor.GetPrivateCountEvent(CountEventIds.USERAGREEMENT.GetEventTitle(), null, null, null, null);
			Monitor.CountEvent(SetActivity.this, CountEventIds.USERAGREEMENT.GetEventId() + "", publicEventxy2, privateEventxy2);
			if (!TextUtils.isEmpty(url_userAgreement)){
				JumpInterfaceUtil.setData(this,url_userAgreement,null,null);
			}else {
				getAgreement();

			}

			break;

		case R.id.Notify_layout:
			// The traffic event depends on Myurl.isOpenTraffic(), while the Monitor count event
			// below is sent on every tap.
			if(Myurl.isOpenTraffic()){
				TrafficUtils.event("我/设置","权限设置");
			}
			CountEvent publicEvent3 = null;
			CountEvent privateEvent3 = null;
			publicEvent3 = Monitor.GetPublicCountEvent(CountEventIds.PERMISSIONSET.GetEventTitle(), null, null);
			privateEvent3 = Monitor.GetPrivateCountEvent(CountEventIds.PERMISSIONSET.GetEventTitle(), null, null, null, null);
			Monitor.CountEvent(SetActivity.this, CountEventIds.PERMISSIONSET.GetEventId() + "", publicEvent3, privateEvent3);

			// Any exception from opening the permission settings page is caught, and a toast tells
			// the user to open the phone settings by hand.
			try {
				IntentUtils.gotoPermissionSetting(this);
			} catch (Exception e) {
				Toast.makeText(this, "打开异常，请打开手机-设置 进行手动设置", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.set_messageback_layout:

			// Feedback opens only while a network is connected; otherwise the no_net string is
			// shown and nothing else happens.
			if (MyNetUtils.isConnected(SetActivity.this)) {// 判断是否连接到网络

				Intent it = new Intent(SetActivity.this, Feedback_Activity.class);
				startActivity(it);
			} else {
				Toast.makeText(SetActivity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.set_loginout:
			// A non-empty stored name is the logged-in test; logout writes an empty name, so a
			// later tap shows the please-login toast instead of the dialog.
			final SharedPreferences preferences = SetActivity.this.getSharedPreferences("user", SetActivity.MODE_PRIVATE);
			String name = preferences.getString("name", null);
			if(!TextUtils.isEmpty(name)){
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("是否退出登录");
			builder.setTitle("" + SetActivity.this.getResources().getString(R.string.app_name));
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@SuppressLint("CommitPrefEdits")
				@Override
				public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
					if(Myurl.isOpenTraffic()){
						TrafficUtils.event("我/设置","退出登录");
					}

					CountEvent publicEvent = null;
					CountEvent privateEvent = null;
					publicEvent = Monitor.GetPublicCountEvent(CountEventIds.USERLOGOUT.GetEventTitle(), null, null);
					privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.USERLOGOUT.GetEventTitle(), null, null, null, null);
					Monitor.CountEvent(SetActivity.this, CountEventIds.USERLOGOUT.GetEventId() + "", publicEvent, privateEvent);

					// Resets each user field to an empty or zero value rather than removing the
					// keys; commit writes synchronously before the IM logout and finish.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("id", "");
					editor.putString("phone", "");
					editor.putString("password", "");
					editor.putString("name", "");
					editor.putString("imghead", "");
					editor.putString("score", "0");
					editor.putString("userLevel", "0");
					editor.putInt("type", 0);
					editor.putBoolean("isHaveVideoUser", false);
					editor.commit();

					// The IM logout reports back through a callback: the UI kit is uninitialised
					// only on success and a failure is only logged, while the activity finishes
					// right after the call in either case.
					TIMManager.getInstance().logout(new TIMCallBack() {
						@Override
						public void onError(int code, String desc) {
							MyLog.i("DemoApp：logout fail: " + code + "=" + desc);
						}

						@Override
						public void onSuccess() {

							TUIKit.unInit();

						}
					});

					SetActivity.this.finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
				}
			});
			builder.create().show();
			}else {
							Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
						}

			break;
		case R.id.set_about_layout:
			if(Myurl.isOpenTraffic()){
				TrafficUtils.event("我/设置","关于我们");
			}
			CountEvent publicEventxy4 = null;
			CountEvent privateEventxy4 = null;
			publicEventxy4 = Monitor.GetPublicCountEvent(CountEventIds.ABOUTME.GetEventTitle(), null, null);
			privateEventxy4 = Monitor.GetPrivateCountEvent(CountEventIds.ABOUTME.GetEventTitle(), null, null, null, null);
			Monitor.CountEvent(SetActivity.this, CountEventIds.ABOUTME.GetEventId() + "", publicEventxy4, privateEventxy4);

			// The About page URL is the stored CMS host plus a fixed path, passed to WebActivity
			// through the url extra.
			String url_about = SharedUtils.getCMSIP(this) + "/syncott/Modile/WirelessLY/about.jsp";
			Intent it =  new Intent(this, WebActivity.class);
			it.putExtra("url", url_about);
			startActivity(it);

			break;
		case R.id.set_clear_layout:
			if(Myurl.isOpenTraffic()){
				TrafficUtils.event("我/设置","清除缓存");
			}

			// Cookie and web storage cleanup runs on every tap, before the cache size check, so it
			// happens even when the cache is judged too small to clear.
			CookieSyncManager.createInstance(getApplicationContext());

			CookieManager cookieManager = CookieManager.getInstance();

			// From Lollipop on, flush persists the cookie removal; older versions use
			// CookieSyncManager.sync, which needs the instance created above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				cookieManager.removeSessionCookies(null);
				cookieManager.removeAllCookie();

				cookieManager.flush();

			} else {

				cookieManager.removeSessionCookies(null);
				cookieManager.removeAllCookie();

				CookieSyncManager.getInstance().sync();

			}

			WebStorage.getInstance().deleteAllData();
			try {
				
				MyLog.i(">>>"+CacheManager.getTotalCacheSize(this));
				// A size string containing K counts as small and only shows a toast; any other
				// string clears the cache, shows the overlay and posts what 2 after 3500 ms to
				// hide it and report completion.
				if (CacheManager.getTotalCacheSize(this).contains("K")) {
					MyLog.i("不需要删除");
					Toast.makeText(this, "不需要清除缓存", Toast.LENGTH_SHORT).show();
				}else {
					CacheManager.clearAllCache(this);
					public_pro_relative.setVisibility(View.VISIBLE);
					public_pro_txt.setText("正在清除缓存");
					handler.sendEmptyMessageDelayed(2, 3500);

				}

			// The image file named after the pack string is deleted whichever branch ran above,
			// unless an exception earlier in the try skipped to the catch.
			File file = new File("/sdcard/GuiMi/image/"
					+ getResources().getText(R.string.pack).toString() + ".png");

			if (file.isFile()) {
				// 若存在，则删除
				file.delete();
			}
			file.exists();

			

			
			} catch (Exception e) {

				Toast.makeText(this, "不需要清除缓存", Toast.LENGTH_SHORT).show();

			}
			// Shown after the try on every tap, so it appears in addition to whichever toast came
			// before; the CLEARCACHE count event is likewise sent every time.
			Toast.makeText(this, "清除缓存", Toast.LENGTH_SHORT).show();
			CountEvent publicEventxy = null;
			CountEvent privateEventxy = null;
			publicEventxy = Monitor.GetPublicCountEvent(CountEventIds.CLEARCACHE.GetEventTitle(), null, null);
			privateEventxy = Monitor.GetPrivateCountEvent(CountEventIds.CLEARCACHE.GetEventTitle(), null, null, null, null);
			Monitor.CountEvent(SetActivity.this, CountEventIds.CLEARCACHE.GetEventId() + "", publicEventxy, privateEventxy);

			break;
		}
	}

//获取隐私协议和用户协议
	public void getAgreement() {
		// GET request to the generalApp interface with vsDtype 17006 and the area id as vsInData0;
		// the reply only updates fields and shared storage and never opens a page.
		String URL = Myurl.url_noface + "interface=generalApp&vsDtype=17006&vsInData0=" + Myurl.Area_id;
		MyLog.i("获取注册的协议:" + URL);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String arg_data = arg0.result;
				MyLog.i("获取到注册协议：" + arg_data);
				try {

					JSONObject jobj = new JSONObject(arg_data);

					String act_code = "";
					// Missing or null keys default to empty strings, so a reply without returnCode
					// is handled like a non-zero code and only logs returnMsg.
					if (!jobj.isNull("returnCode")) {
						act_code = jobj.getString("returnCode");
					}
					String act_msg = "";
					if (!jobj.isNull("returnMsg")) {
						act_msg = jobj.getString("returnMsg");
					}

					if (act_code.equals("0")) {
						JSONObject data = jobj.getJSONObject("data");

						if (data == null) {
							MyLog.i("权限数据为空");

						} else {

							String vn_method = "";
							if (!data.isNull("vnResult")) {
								vn_method = data.getString("vnResult");
							}
							String vs_msg = "";
							if (!data.isNull("vsOutData0")) {
								vs_msg = data.getString("vsOutData0");
							}

							// vsOutData1 holds the user agreement URL and vsOutData2 the privacy
							// policy URL; these locals shadow the fields, hence the
							// SetActivity.this qualifiers below. An absent key stores an empty
							// string, so the next onCreate fetches again.
							String url_userAgreement = "";
							if (!data.isNull("vsOutData1")) {
								url_userAgreement = data.getString("vsOutData1");
							}
							String url_privatepolicy = "";
							if (!data.isNull("vsOutData2")) {
								url_privatepolicy = data.getString("vsOutData2");
							}

							SetActivity.this.url_userAgreement = url_userAgreement;
							SetActivity.this.url_privatepolicy = url_privatepolicy;
							SharedUtils.setUserAgreement(SetActivity.this, url_userAgreement);
							SharedUtils.setPrivacyPolicy(SetActivity.this,url_privatepolicy );
						}

					} else {
						MyLog.i(act_msg);

					}

				} catch (JSONException e) {
					MyLog.i("获取隐私权限解析异常");

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the end event in onPause, so each visible period of the screen is reported
		// under the SETTING id.
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.SETTING.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.SETTING.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(SetActivity.this, "start", PageEventIds.SETTING.GetEventId(), publicEvent, privateEvent);

	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.SETTING.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.SETTING.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(SetActivity.this, "end", PageEventIds.SETTING.GetEventId(), publicEvent, privateEvent);
	}

	/**
	 * Back finishes with the same 2001 result as the back arrow; the method returns true for every
	 * key code, so every key counts as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (((keyCode == KeyEvent.KEYCODE_BACK))) {

			Intent intent = new Intent();
			intent.putExtra("isExt", "1");
			setResult(2001, intent);
			SetActivity.this.finish();
		}

		return true;
	}

}
