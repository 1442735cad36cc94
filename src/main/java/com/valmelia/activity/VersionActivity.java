/*
 * Shows the installed app version, a slide-up list of release notes, and an update check that
 * fetches a token and then server parameters, then hands any newer build to an update flow. The
 * check runs as a chain: a tap on the check row calls GetAppToken(1), whose success calls
 * GetSystemParams, whose success either reports the app is current or calls showUpdateDialog.
 * Network callbacks hide the progress overlay by sending message codes to MyHandler rather than
 * touching it directly. The download path starts and binds UPDATADownloadService through the
 * shared conn field, which then starts the download through the bound binder.
 */
package com.valmelia.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.application.MyApp;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.news.utils.AppUpdataData;
import com.valmelia.news.utils.AppUpdataInfo;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.service.UPDATADownloadService;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyUpdateTypeUtils;
import com.valmelia.util.SharedUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The fields hold state shared across the update chain: my_id is read from preferences on the
 * click that starts a check and consumed later in GetSystemParams, and version_name is the
 * installed version that the server's version string is compared against.
 */
public class VersionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays empty if the package lookup in onCreate fails, so any non-empty server version then
	 * counts as different.
	 */
	private String version_name = "";
	private ImageView updatainfo_close;
	private LinearLayout layout_updata;
	private ListView updataList;
	private TranslateAnimation mShowAction;
	private RelativeLayout public_pro_relative;
	private UpdateInfo updateInfo;
	private String my_id;
	/**
	 * Created while the activity is constructed, so it runs messages on that thread's looper;
	 * holding the activity weakly lets pending messages not keep a finished activity alive.
	 */
	MyHandler handler = new MyHandler(this);
	/**
	 * Never reassigned in this class, so the location body parameter is sent as an empty string.
	 */
	String location_resource = "";
	/**
	 * Starts true and is only read by the download-confirm handler, where it gates starting the
	 * download service.
	 */
	private boolean isDestroy = true;
	int testNum = 0;
	private boolean isBinded;
	private UPDATADownloadService.DownloadBinder binder;
	private MyApp app;
	private int currentVersionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests hardware acceleration for this window and keeps the soft keyboard hidden and
		// resizing the layout if it appears.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.activity_version);
		if (Myurl.isOpenTraffic()) {
			TrafficUtils.event("我/设置", "版本信息");
		}
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		// Both background views get the same colour, converted from the saved main-colour string.
		String mainColor = SharedUtils.GetMainColor(this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);

		TextView title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title.setText("版本信息");
		ImageView back = (ImageView) findViewById(R.id.back);
		public_pro_relative = (RelativeLayout) findViewById(R.id.public_pro_relative);
		// The progress overlay starts hidden and is only shown while an update check is in flight.
		public_pro_relative.setVisibility(View.GONE);
		// On NameNotFoundException version_name keeps its empty default and the label shows
		// nothing.
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version_name = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}

		TextView versionName = (TextView) findViewById(R.id.versionName);
		versionName.setText(version_name);

		LinearLayout checkversion = (LinearLayout) findViewById(R.id.checkversion_layout);
		LinearLayout versionmessage = (LinearLayout) findViewById(R.id.versionmessage_layout);
		back.setOnClickListener(this);
		checkversion.setOnClickListener(this);
		versionmessage.setOnClickListener(this);
		layout_updata = (LinearLayout) findViewById(R.id.layout_updata);
		updatainfo_close = (ImageView) findViewById(R.id.updata_cancel);
		updatainfo_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_updata.setVisibility(View.GONE);
			}
		});

		updataList = (ListView) findViewById(R.id.list_updainfo);
		// Any touch on the release-notes panel hides it and returns true, so the touch is consumed
		// and does not reach views underneath.
		layout_updata.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				layout_updata.setVisibility(View.GONE);
				return true;
			}
		});
		// Records one count event each time the screen is created, in both public and private
		// forms.
		CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.VERSIONINFO.GetEventTitle(), null, null);
		CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.VERSIONINFO.GetEventTitle(), null, null, null, null);
		Monitor.CountEvent(this, CountEventIds.VERSIONINFO.GetEventId() + "", publicEvent, privateEvent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.checkversion_layout:
			// Without a connection only a toast is shown and no request chain starts, so the
			// overlay stays hidden.
			if (MyNetUtils.isConnected(this)) {
				public_pro_relative.setVisibility(View.VISIBLE);
				SharedPreferences preferences = getSharedPreferences("user",
						Context.MODE_PRIVATE);
				// Must be read before GetAppToken, because the token callback later passes my_id
				// on to GetSystemParams; it falls back to an empty string.
				my_id = preferences.getString("id", "");

				// Type 1 is the only token type that continues into GetSystemParams.
				GetAppToken(1);

			} else {
				Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.versionmessage_layout:
			showUpdataInfo();
			break;
		}
	}

	public void showUpdataInfo() {
		// Type 1 is Animation.RELATIVE_TO_SELF, so the panel slides from one full own height below
		// its place (y from 1 to 0) up into position over 200 ms.
		mShowAction = new TranslateAnimation(1, 0f, 1, 0f, 1, 1f, 1, 0f);
		mShowAction.setDuration(200);
		layout_updata.setVisibility(View.VISIBLE);
		// A fresh adapter is built on every open, so the notes are reloaded from AppUpdataData
		// each time.
		updataList.setAdapter(new MyAdapter());
		layout_updata.startAnimation(mShowAction);
	}

	/**
	 * Read-only adapter over the release notes; each row shows a title and its text.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<AppUpdataInfo> AppUpdataInfos;

		public MyAdapter() {
			AppUpdataInfos = AppUpdataData.GetUpDataData();
		}

		@Override
		public int getCount() {
			return AppUpdataInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return AppUpdataInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Returning false for every position makes rows non-clickable and non-selectable.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodel viewHodel;
			// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(VersionActivity.this).inflate(R.layout.item_updatainfo, null);
				viewHodel = new ViewHodel();
				viewHodel.title = (TextView) convertView.findViewById(R.id.title_item);
				viewHodel.details = (TextView) convertView.findViewById(R.id.details_item);
				convertView.setTag(viewHodel);
			} else {
				viewHodel = (ViewHodel) convertView.getTag();
			}
			viewHodel.title.setText(AppUpdataInfos.get(position).getTitle());
			viewHodel.details.setText(AppUpdataInfos.get(position).getContext());
			return convertView;
		}
	}

	class ViewHodel {
		TextView title;
		TextView details;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the notes panel if it is open and otherwise finishes; because true is
		// returned for every key, all other keys are consumed too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layout_updata.getVisibility() == View.VISIBLE) {
				layout_updata.setVisibility(View.GONE);
			} else {
				finish();
			}

		}

		return true;
	}

	/**
	 * Reads the stream line by line with the platform default charset and appends a newline after
	 * each line, so "a\nb" becomes "a\nb\n".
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

	private void showUpdateDialog() {
		// The update path only proceeds once write access to external storage is granted; a
		// refusal shows a toast and nothing else.
		RxPermissions rxPermissions = new RxPermissions(VersionActivity.this);
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						if (aBoolean) {
							MyLog.i("安装APK 读卡权限已经授权");
							String lapLoadUrl = SharedUtils.getAppDownloadUrl(VersionActivity.this);
							String loadUrl = lapLoadUrl;
							// The download URL is matched by substring in a fixed order, so a URL
							// containing several loadType markers takes the first branch that
							// matches (web, then visible, must, list).
							if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("loadType=web")) {
								MyUpdateTypeUtils.updateOfView(VersionActivity.this, loadUrl);
							} else if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("loadType=visible")) {
								final CustomDialog.Builder builder = new CustomDialog.Builder(
										VersionActivity.this);
								builder.setMessage("检测到新版本,是否下载更新?");
								builder.setTitle("" + getResources().getString(com.qq.mta.R.string.app_name));
								builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										// Records the user's choice before starting the download;
										// SetMaidian(false) in the cancel button records the
										// refusal.
										SetMaidian(true);

										app = (MyApp) getApplication();
										// Marks a download as active on the application object
										// before the service is started; the same flag is then
										// part of the start condition.
										app.setDownload(true);

										if (isDestroy && app.isDownload()) {
											Intent it = new Intent(VersionActivity.this,UPDATADownloadService.class);
											startService(it);
											// Starting and binding together gives the service its
											// own lifetime while conn receives the binder that
											// begins the download.
											bindService(it, conn,BIND_AUTO_CREATE);
										}
									}
								});
								builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										SetMaidian(false);
									}
								});
								// Any exception raised while creating or showing the dialog is
								// swallowed, so the prompt simply does not appear.
								try {
									builder.create().show();
								} catch (Exception e) {
								}
							} else if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("loadType=must")) {
								String version = SharedUtils.getAppVersion(VersionActivity.this);
								// Must, list and fallback branches need a saved version string; if
								// it is empty no update UI is shown. The message comes from the
								// first release-notes entry.
								if (!TextUtils.isEmpty(version)) {
									String title = "全新V" + version + "版本上线啦！";
									String message = AppUpdataData.GetUpDataData().get(0).getContext();
									MyUpdateTypeUtils.updateOfMust(VersionActivity.this, loadUrl, title, message);
								}
							} else if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("loadType=list")) {
								String version = SharedUtils.getAppVersion(VersionActivity.this);
								if (!TextUtils.isEmpty(version)) {
									String title = "全新V" + version + "版本上线啦！";
									String message = AppUpdataData.GetUpDataData().get(0).getContext();
									MyUpdateTypeUtils.updateOfList(VersionActivity.this, loadUrl, title, message);
								}
							} else {
								String version = SharedUtils.getAppVersion(VersionActivity.this);
								if (!TextUtils.isEmpty(version)) {
									String title = "全新V" + version + "版本上线啦！";
									String message = AppUpdataData.GetUpDataData().get(0).getContext();
									MyUpdateTypeUtils.updateOfVisible(VersionActivity.this, loadUrl, title, message);
								}
							}

						} else {
							Toast.makeText(VersionActivity.this, "请先授权读取内存卡权限，方便APK安装", Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	/**
	 * Sends the CHECKUPDATE count event with value "1" when the user accepts the update and "2"
	 * when they cancel; "0" is sent from GetSystemParams when no update is needed.
	 */
	private void SetMaidian(boolean isUpdate) {
		if (isUpdate) {
			CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "1", null);
			CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "1", null, null, null);
			Monitor.CountEvent(this, CountEventIds.CHECKUPDATE.GetEventId() + "", publicEvent, privateEvent);
		} else {
			CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "2", null);
			CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "2", null, null, null);
			Monitor.CountEvent(this, CountEventIds.CHECKUPDATE.GetEventId() + "", publicEvent, privateEvent);
		}

	}

	/**
	 * POSTs device and user fields as numbered body parameters with data type 10000, then compares
	 * the returned version with the installed one. phoneType is accepted but the body sends a
	 * fixed "0" in its place.
	 */
	public void GetSystemParams(String newToken, String areaID, String phoneType, String location, String userID, String phoneOnlyID, String location_x, String location_y) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData0", areaID);
		params.addBodyParameter("vsInData1", "0");
		params.addBodyParameter("vsInData2", location);
		params.addBodyParameter("vsInData3", userID);
		params.addBodyParameter("vsInData4", phoneOnlyID);
		params.addBodyParameter("vsInData5", location_x);
		params.addBodyParameter("vsInData6", location_y);
		params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(this));
		params.addBodyParameter("vsInData19", Myurl.Area_id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=10000", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Code 4 hides the progress overlay; every failure path in this chain ends
						// with it so the overlay never stays visible.
						handler.sendEmptyMessage(4);
						Toast.makeText(VersionActivity.this, "获取失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String str = arg0.result;
						String result = "";
						MyLog.i("获取系统参数:" + str);
						updateInfo = new UpdateInfo();
						try {

							updateInfo = MyParse.Parser_version(str);
							result = updateInfo.getVnResult();
							// A vnResult of "0" means success; any other value hides the overlay
							// and shows a database-error toast.
							if (result.equals("0")) {

								SharedPreferences preferences = getSharedPreferences(
										"user", Context.MODE_PRIVATE);

								SharedPreferences.Editor editor = preferences
										.edit();

								// Stores the server's version name and download URL in the "user"
								// preferences so later update steps can read them.
								editor.putString(
										"versionName",
										updateInfo.getVsOutData4());
								editor.putString(
										"appDownloadUrl",
										updateInfo.getVsOutData6());

								editor.apply();

								getPackageManager();
								// Any difference, not only a higher server version, counts as an
								// update: installed "2.1" against server "2.0" still shows the
								// update flow.
								if (!version_name.equals(updateInfo
										.getVsOutData4())) {
									handler.sendEmptyMessage(4);
									showUpdateDialog();
								} else {
									// Code 0 hides the overlay and shows the already-latest toast;
									// the private event here carries no value while the public one
									// carries "0".
									handler.sendEmptyMessage(0);
									CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "0", null);
									CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), null, null, null, null);
									Monitor.CountEvent(VersionActivity.this, CountEventIds.CHECKUPDATE.GetEventId() + "", publicEvent, privateEvent);
								}
							} else {
								handler.sendEmptyMessage(4);
								Toast.makeText(VersionActivity.this, "数据库操作失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							handler.sendEmptyMessage(4);
							MyLog.i("获取系统参数解析异常");
						}
					}
				});
	}

	/**
	 * Fetches a token and, on success, decodes it with the area id before passing it on; typeNum
	 * selects the follow-up, with 1 running GetSystemParams and 2 doing nothing.
	 */
	public void GetAppToken(final int typeNum) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						handler.sendEmptyMessage(4);
						MyLog.i("获取token失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String s = arg0.result;
						MyLog.i("获取token成功");
						try {
							JSONObject jsonObject = new JSONObject(s);
							String returnCode = "";
							// Each JSON field is read only when present and non-null, so missing
							// keys leave empty strings instead of throwing.
							if (!jsonObject.isNull("returnCode")) {
								returnCode = jsonObject
										.getString("returnCode");
							}
							String returnMsg = "";
							if (!jsonObject.isNull("returnMsg")) {
								returnMsg = jsonObject.getString("returnMsg");
							}
							JSONObject jsonObject2 = null;
							if (!jsonObject.isNull("data")) {
								jsonObject2 = jsonObject.getJSONObject("data");
							}
							if (jsonObject2 != null) {
								String token = "";
								if (!jsonObject2.isNull("token")) {
									token = jsonObject2.getString("token");
								}
								String userId = "";
								if (!jsonObject2.isNull("userId")) {
									userId = jsonObject2.getString("userId");
								}
								// A missing or empty token, a missing data object, or malformed
								// JSON all end the chain with code 4, hiding the overlay.
								if (!TextUtils.isEmpty(token)) {
									String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
									if (typeNum == 1) {
										String phoneOnlyID = GetUUID.getMyUUID(VersionActivity.this);
										// Passes the activity's stored user id, an empty location,
										// a device id from GetUUID, and the x and y values held on
										// MainActivity.
										GetSystemParams(newToken,Myurl.Area_id, "0",
												location_resource, my_id,phoneOnlyID, MainActivity.x,MainActivity.y);
									} else if (typeNum == 2) {

									}
								} else {
									handler.sendEmptyMessage(4);
								}

							} else {
								handler.sendEmptyMessage(4);
							}
						} catch (JSONException e) {
							handler.sendEmptyMessage(4);
							MyLog.i("获取token失败");
						}
					}
				});
	}

	/**
	 * Static with a weak reference so it holds no implicit pointer to the activity; messages that
	 * arrive after the activity is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<VersionActivity> mActivity;

		private MyHandler(VersionActivity activity) {
			mActivity = new WeakReference<VersionActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final VersionActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				// Code 0 means the app is current; code 4 only ends the loading state; any other
				// code is ignored.
				case 0:
					activity.public_pro_relative.setVisibility(View.GONE);
					Toast.makeText(activity, "当前为最新版本！", Toast.LENGTH_SHORT).show();

					break;

				case 4:
					activity.public_pro_relative.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end events are paired across onResume and onPause, so each visible period
		// of the screen is recorded once.
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.VERSIONS.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.VERSIONS.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "start", PageEventIds.VERSIONS.GetEventId(), publicEvent, privateEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.VERSIONS.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.VERSIONS.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end", PageEventIds.VERSIONS.GetEventId(), publicEvent, privateEvent);
	}

	/**
	 * Receives the binder from UPDATADownloadService after the bindService call in the
	 * download-confirm handler and starts the download as soon as the connection arrives.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the service returns its DownloadBinder from onBind.
			binder = (UPDATADownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			binder.start();

		}
	};

}
