/*
 * A share dialog that sends the current page, list item or video to QQ, QZone, Sina Weibo or
 * WeChat through ShareSDK, and that can also bookmark the page locally, start a video download and
 * set a saved font size. onCreate reads the intent extras and the mode flag is_video, then init
 * chooses which controls to show. Each click first rebuilds targurl from the mode and the static
 * fields of WebActivity_SF, then dispatches on the view. go_share fills the share parameters and
 * the platform listener ends the dialog with a result code. The token, score and share-record
 * requests post to remote services and update the "user" preferences or the activity result.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.util.Base64Util;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Sharedialog_Activity_SF extends Activity implements View.OnClickListener{
	ImageView share_qq, save, share_download;
	RelativeLayout set_ziti;
	ImageView share_qzone, share_wx, share_wx_circle, share_sina;
	ImageView ziti_size;
	TextView zite_text, save_text;
	Button cancel;
	SeekBar seek;
	Context mcontext = this;
	private DBManager mgr;
	CustomProgressDialog customProgressDialog;// 自定义等待页面
	String file_img;
	/**
	 * Mode flag from the "is_video" extra: 1 is a long video, 2 a short video, and any other value
	 * a web page. It chooses the visible controls, the share URL, the image source and the result
	 * code.
	 */
	int is_video = 0;
	String encodedTitle = "";// 视频标题需要转码的字符串
	String encodedId = "";
	/**
	 * Rebuilt at the start of every onClick before the switch, so go_share and the share listener
	 * see the URL for the current mode.
	 */
	String targurl = "";
	protected String id = "";
	private SharedPreferences preferences;
	/**
	 * Set only for a WeChat friends share; onResume uses it to dismiss the progress dialog once,
	 * then clears it.
	 */
	public boolean wx_share = false;
	/**
	 * Static, so it outlives this instance; request_score sets it to true only when the score
	 * reply has result "0".
	 */
	public static boolean is_share = false;
	public boolean wx_cancel = false;
	public boolean wx_succese = false;
	public boolean wx_error = false;
	/**
	 * Holds the still Base64-encoded second output value, while the preferences store the decoded
	 * form of the same value.
	 */
	public static String get_score_txt = null;
	private String userID = "";//用户ID 由调用方传入
	/**
	 * The default "5" is not one of the listed channels; every share click overwrites it before
	 * calling go_share, and onComplete returns it as "shareType".
	 */
	private String mShareType = "5";//分享方式； 0：微信朋友圈、1：微信好友、2：QQ好友、3：新浪微博、4：QQ空间
	private String mRedbagIP = ""; //保存分享信息接口 积分商城红包服务地址
	private String taskHelp = "";//传递的分享的标题
	private String listTitle = "";//推荐返利消息新闻正文界面分享标题
	private String listImages = "";//推荐返利消息新闻正文界面分享图标
	private String listUrl = "";//推荐返利消息新闻正文界面分享URL
	private LinearLayout layout_share_download;
	/**
	 * The order matters: is_video must be read before init(), because init picks visibility from
	 * it and query skips bookmark state for mode 1.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog_activity);
		
		// The "user" preferences are shared by the font size seek bar ("ziti_size"), the "id" read
		// in init, and the score values written by request_score.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		//分享保存信息的IP是使用的积分商城的红包服务IP
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		mgr = new DBManager(this);
		// The SDK is initialised here, before any click can reach ShareSDK.getPlatform in
		// go_share.
		ShareSDK.initSDK(this);
		setFinishOnTouchOutside(false);// 设置不能点击其他区域退出
		Intent it = getIntent();
		// 将应用图标保存为本地图片
		file_img = saveBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.mylogo));
		// 判断是不是视频
		is_video = it.getIntExtra("is_video", 0);
		// userID stays "" when the extra is absent. taskHelp and the list fields may be null, and
		// TextUtils.isEmpty treats null as empty wherever they are tested.
		if (it.getStringExtra("userID")!=null) {
			userID = it.getStringExtra("userID");
		}
		taskHelp = it.getStringExtra("taskHelp");
		listTitle = it.getStringExtra("listTitle");
		listImages = it.getStringExtra("listImages");
		listUrl = it.getStringExtra("listUrl");
		// The title and id are encoded only for mode 1, because only the long video URL built in
		// onClick embeds them; if encoding throws, both stay "".
		if (is_video == 1) {
			try {
				encodedTitle = URLEncoder.encode(WebActivity_SF.share_title,
						"utf-8");
				encodedId = URLEncoder.encode(WebActivity_SF.share_id,
						"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

		}
		init();
		// Created after init. Each share click calls show() on it, and onStop, onResume and the
		// listener dismiss it.
		customProgressDialog = new CustomProgressDialog(mcontext);
	}

	private void init() {
		share_qq = (ImageView) findViewById(R.id.share_qq);
		save = (ImageView) findViewById(R.id.save);
		share_download = (ImageView) findViewById(R.id.share_download);
		zite_text = (TextView) findViewById(R.id.zite_text);
		save_text = (TextView) findViewById(R.id.save_text);
		set_ziti = (RelativeLayout) findViewById(R.id.set_ziti);
		ziti_size = (ImageView) findViewById(R.id.ziti_size);
		share_qzone = (ImageView) findViewById(R.id.share_qzone);
		share_wx = (ImageView) findViewById(R.id.share_wx);
		share_wx_circle = (ImageView) findViewById(R.id.share_wx_circle);
		share_sina = (ImageView) findViewById(R.id.share_wb);
		cancel = (Button) findViewById(R.id.cancel);
		seek  = (SeekBar) findViewById(R.id.seek);
		// The save button is hidden first and made visible again only in the web page branch
		// below, so both video modes never offer bookmarking.
		save.setVisibility(View.GONE);

		layout_share_download = (LinearLayout) findViewById(R.id.layout_share_download);
		
		if (is_video == 1) {
			save_text.setVisibility(View.GONE);
			set_ziti.setVisibility(View.GONE);
			zite_text.setVisibility(View.GONE);
			ziti_size.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the download row's space in the layout; only mode 2
			// shows it.
			layout_share_download.setVisibility(View.INVISIBLE);
		}else if (is_video == 2) {
			//短视频的分享显示布局去掉收藏相关字眼
			save_text.setVisibility(View.GONE);
			set_ziti.setVisibility(View.GONE);
			zite_text.setVisibility(View.GONE);
			ziti_size.setVisibility(View.GONE);
			layout_share_download.setVisibility(View.VISIBLE);
		}else {
			zite_text.setVisibility(View.VISIBLE);
			save.setVisibility(View.VISIBLE);
			save_text.setVisibility(View.VISIBLE);
			ziti_size.setVisibility(View.VISIBLE);
			layout_share_download.setVisibility(View.INVISIBLE);
		}
		// Defaults to 50, the middle step, when no size was ever saved.
		my_progress = preferences.getInt("ziti_size", 50);
		id = preferences.getString("id", "");
		// 滚动条处理
		
		seek.setProgress(my_progress);

		// On release the progress snaps to one of three steps and is saved as "ziti_size": below
		// 25 becomes 0, 25 to 74 becomes 50, and 75 or more becomes 100, so a drag to 60 stores
		// 50.
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Lives in the listener, so it keeps only the last snapped value; the preference, not
			// this field, is what other code reads.
			int my_size = 0;
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (my_progress < 25) {
					seek.setProgress(0);
					my_size = 0;
				} else if (my_progress >= 25 && my_progress < 75) {
					seek.setProgress(50);
						my_size = 50;
				} else {
					seek.setProgress(100);
					my_size = 100;
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("ziti_size", my_size);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				 // Also fires for the setProgress calls in onStopTrackingTouch, so my_progress
				 // follows the snapped value.
				 my_progress = progress;
			}
		});

		share_qq.setOnClickListener(this);
		share_download.setOnClickListener(this);
		share_qzone.setOnClickListener(this);
		share_wx.setOnClickListener(this);
		share_wx_circle.setOnClickListener(this);
		share_sina.setOnClickListener(this);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ziti_size.setOnClickListener(this);
		set_ziti.setOnClickListener(this);
		// Loads the bookmark state (label, is_save, savedIndex) from the database before any
		// click.
		query();
	}

	/**
	 * Shared by init and the seek bar listener; it holds the live progress between drag events.
	 */
	int my_progress = 0;

	/**
	 * Writes the bitmap only when the file does not exist yet, so later calls reuse the first
	 * copy. The path is returned even when writing failed. The PNG quality argument of 90 has no
	 * effect because PNG is lossless.
	 */
	public String saveBitmap(Bitmap bm) {
		File destDir = new File("/sdcard/GuiMi/image/");
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		File f = new File("/sdcard/GuiMi/image/", getResources().getText(
				R.string.pack)
				+ ".png");
		if (f.exists()) {
		} else {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(f);
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "/sdcard/GuiMi/image/"
				+ getResources().getText(R.string.pack).toString() + ".png";
	}

	/**
	 * Builds parameters per platform. Weibo gets text with the URL appended; QQ and QZone get
	 * text, a title and a title URL; any other name, here WeChat friends or moments, gets a web
	 * page card. A non-empty listTitle selects all list fields; otherwise taskHelp, when set,
	 * supplies the title and WebActivity_SF supplies the rest.
	 */
	public void go_share(String name) {
		Platform.ShareParams sp = new Platform.ShareParams();
		if (name.equals(SinaWeibo.NAME)) {
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setText(listTitle + " " + listUrl);
				MyLog.w("微博分享标题："+listTitle + " " + listUrl);
			} else if (!TextUtils.isEmpty(taskHelp)) {
				sp.setText(taskHelp + " " + targurl);
				MyLog.w("微博分享标题："+taskHelp + " " + targurl);
				
			} else {
				sp.setText(WebActivity_SF.share_title + " " + targurl);
				MyLog.w("微博分享标题："+WebActivity_SF.share_title + " " + targurl);
			}
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageUrl(listImages);
				MyLog.w("微博分享图标："+listImages);
			} else {
				// With no list image, an empty share_img falls back to the local logo file.
				// Otherwise mode 1 resolves it against the video image base, and other modes
				// resolve it against share_ip.
				if (TextUtils.isEmpty(WebActivity_SF.share_img)) {
					sp.setImagePath(file_img);
					MyLog.w("微博分享图标："+file_img);
				} else {
					sp.setShareType(Platform.SHARE_WEBPAGE);
					if (is_video == 1) {
						sp.setImageUrl(CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)+Myurl.url_shiping_img, WebActivity_SF.share_img));
						MyLog.w("微博分享图标："+CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)+Myurl.url_shiping_img, WebActivity_SF.share_img));
					} else {
						String share_url = CheckStartWithHttpUtil.toFullUrl(WebActivity_SF.share_ip + "/",WebActivity_SF.share_img);
						sp.setImageUrl(share_url);
						MyLog.w("微博分享图标："+share_url);
					}
				}
			}
		} else if (name.equals(QQ.NAME)||name.equals(QZone.NAME)) {
			// QQ text comes only from listTitle or share_content; taskHelp affects the title
			// alone.
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setText(listTitle + " ");
				MyLog.w("QQ分享内容："+listTitle + " ");
			} else {
				sp.setText(WebActivity_SF.share_content + " ");
				MyLog.w("QQ分享内容："+WebActivity_SF.share_content + " ");
			}
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setTitle(listTitle + " ");
				MyLog.w("QQ分享标题："+listTitle + " ");
			} else if (!TextUtils.isEmpty(taskHelp)) {
				sp.setTitle(taskHelp + " ");
				MyLog.w("QQ分享标题："+taskHelp + " ");
			} else {
				sp.setTitle(WebActivity_SF.share_title + " ");
				MyLog.w("QQ分享标题："+WebActivity_SF.share_title + " ");
			}
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setTitleUrl(listUrl);
				MyLog.w("QQ分享URL："+listUrl);
			} else {
				sp.setTitleUrl(targurl);
				MyLog.w("QQ分享URL："+targurl);
			}
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageUrl(listImages);
				MyLog.w("QQ分享图标："+listImages);
			} else {
				if (TextUtils.isEmpty(WebActivity_SF.share_img)) {
					sp.setImagePath(file_img);
					MyLog.w("QQ分享图标："+file_img);
				} else {
					// Unlike the other remote image cases, the mode 1 image for QQ and QZone does
					// not set the web page share type.
					if (is_video == 1) {
						//视频链接分享到QQ好友或QQ空间时使用网络图片
						sp.setImageUrl(CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)+Myurl.url_shiping_img, WebActivity_SF.share_img));
						MyLog.w("QQ分享图标："+CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)+Myurl.url_shiping_img, WebActivity_SF.share_img));
					} else {
						sp.setShareType(Platform.SHARE_WEBPAGE);
						String share_url = CheckStartWithHttpUtil.toFullUrl(WebActivity_SF.share_ip + "/",WebActivity_SF.share_img);
						sp.setImageUrl(share_url);
						MyLog.w("QQ分享图标："+share_url);
					}
				}
			}
		}
		else {
			// Set before any branch, so every WeChat share is a web page card whichever image
			// source is chosen below.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setTitle( listTitle + " ");
				MyLog.w("微信分享标题："+listTitle + " ");
			} else if (!TextUtils.isEmpty(taskHelp)) {
				sp.setTitle(taskHelp + " ");
				MyLog.w("微信分享标题："+taskHelp + " ");
			} else {
				sp.setTitle(WebActivity_SF.share_title + " ");
				MyLog.w("微信分享标题："+WebActivity_SF.share_title + " ");
			}
			
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setText(listTitle +" ");
				MyLog.w("微信分享内容："+listTitle +" ");
			} else {
				sp.setText(WebActivity_SF.share_content +" ");
				MyLog.w("微信分享内容："+WebActivity_SF.share_content +" ");
			}
		
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setUrl(listUrl);
				MyLog.w("微信分享URL："+listUrl);
			} else {
				sp.setUrl(targurl);
				MyLog.w("微信分享URL："+targurl);
			}
			if (!TextUtils.isEmpty(listTitle)) {
				sp.setImageUrl(listImages);
				MyLog.w("微信分享图标："+listImages);
			} else {
				if (TextUtils.isEmpty(WebActivity_SF.share_img)) {
					sp.setImagePath(file_img);
					MyLog.w("微信分享图标："+file_img);
				} else {
					if (is_video == 1) {
						sp.setImageUrl(CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)+Myurl.url_shiping_img, WebActivity_SF.share_img));
						MyLog.w("微信分享图标："+CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(this)+Myurl.url_shiping_img, WebActivity_SF.share_img));
					} else {
						sp.setShareType(Platform.SHARE_WEBPAGE);
						String share_url = CheckStartWithHttpUtil.toFullUrl(WebActivity_SF.share_ip + "/",WebActivity_SF.share_img);
						sp.setImageUrl(share_url);
						MyLog.w("微信分享图标："+share_url);
					}
				}
			}
		}

		// Error and cancel both set wx_error and close without a result. On completion the result
		// code is 1005 when listTitle is set, 2001 for mode 2, and 1002 otherwise, and each result
		// carries shareType and shareURL.
		Platform weibo = ShareSDK.getPlatform(name);
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				MyLog.i("onError");
				MyLog.i("arg0:"+arg0);
				MyLog.i("arg1:"+arg1);
				MyLog.i("arg2:"+arg2);
				customProgressDialog.dismiss();
				wx_error = true;
				finish();
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				customProgressDialog.dismiss();
				wx_succese = true;
				MyLog.i("onComplete");
				Intent intent = new Intent();
				intent.putExtra("shareType", mShareType);
				intent.putExtra("shareURL", targurl);
				if (!TextUtils.isEmpty(listTitle)) {
					setResult(1005, intent);
	    			finish();
				} else if (is_video == 2) {
					MyLog.i("分享成功：短视频回调2001");
					setResult(2001, intent);
	    			finish();
				} else {
					MyLog.i("分享成功：返回回调1002");
	    			setResult(1002, intent);
	    			finish();
				}
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				MyLog.i("onCancel");
				customProgressDialog.dismiss();
				wx_error = true;
				finish();
			}
		});
		weibo.share(sp);
	}
	
	@Override
	protected void onResume() {
		// Handles the return from a WeChat friends share by dismissing a still showing progress
		// dialog and clearing the flag.
		if (wx_share) {
			if (customProgressDialog.isShowing()) {
				customProgressDialog.dismiss();
			}
			init_false();
		}
		super.onResume();
	}

	private void init_false() {
		wx_share = false;
	}

	@Override
	public void onClick(View v) {
		// Falls back to the app name so no share gets an empty title; the static field itself is
		// changed, so WebActivity_SF sees it too.
		if (TextUtils.isEmpty(WebActivity_SF.share_title)) {
			WebActivity_SF.share_title = "" + getResources().getText(R.string.app_name);
		}
		if (is_video == 1) {
			// The long video link is the CMS address plus a player page, with the URL-encoded
			// title and id from onCreate.
			targurl =SharedUtils.getCMSIP(this)+"/syncott/Modile/WirelessLY/PalyVideo.jsp?title="+ encodedTitle + "&videoUrl="+ encodedId;
		} else if (is_video == 2) {
			//短视频分享链接
			String videoId = "";
			targurl = SharedUtils.getDomain_shortVideo(this)+ Myurl.shortVideoShareUrl+"?videoId="+videoId;
			MyLog.i("短视频分享地址："+targurl);
		} else {
			targurl = ""+ WebActivity_SF.url;// 分享的地址
			MyLog.i("网页提取的地址："+targurl);
			if (targurl.contains("?onapp=yes")) {
				// "?onapp=yes&" is replaced by "?" first, so the parameter that followed keeps a
				// leading "?"; a bare "?onapp=yes" is removed entirely.
				targurl = targurl.replace("?onapp=yes&", "?").replace("?onapp=yes", "");
			} else if (targurl.contains("&onapp=yes")) {
				targurl = targurl.replace("&onapp=yes", "");
			}
			String uuid = GetUUID.getMyUUID(mcontext);
			if (targurl.contains("&uuid="+uuid)) {
				targurl = targurl.replace("&uuid="+uuid, "");
			}
			// The user id form is removed after the device uuid, first as a later "&uuid="
			// parameter and otherwise as the first "?uuid=" parameter.
			if (targurl.contains("&uuid="+userID)) {
				targurl = targurl.replace("&uuid="+userID, "");
			} else if (targurl.contains("?uuid="+userID)) {
				targurl = targurl.replace("?uuid="+userID, "");
			}
			if(targurl.contains("?"))
			{
				targurl+="&fxbs=1";
			}else
			{
				targurl+="?fxbs=1";
			}
			
			MyLog.i("分享后的地址"+targurl);
		}
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		// Toggles the bookmark. An empty table always adds. Otherwise is_save decides between
		// deleting the row at savedIndex, found by query, and adding. Any exception is only
		// logged.
		case R.id.save:// 收藏或取消收藏
			try {
				List<Person> persons = mgr.query();
				if (persons.size()==0) {
					my_save();
				} else {
					if (is_save) {
						// savedIndex is only valid after a matching query; after a successful
						// delete, is_save is false, so the next click adds instead of reusing the
						// index.
						boolean dele_flag = mgr.delete(persons.get(savedIndex).myid);
						if (dele_flag) {
							Toast.makeText(mcontext, "取消收藏", Toast.LENGTH_SHORT).show();
							save_text.setText("收藏");
							is_save = false;
						} else {
							Toast.makeText(mcontext, "取消收藏失败", Toast.LENGTH_SHORT).show();
							save_text.setText("已收藏");
							is_save = true;
						}
					} else {
						my_save();
					}
				}
			} catch (Exception e) {
				MyLog.i("收藏出错");
			}
			

			break;
		case R.id.share_download://一键下载：将在线视频下载到本地
			if (!TextUtils.isEmpty(WebActivity_SF.share_id)) {
				MyLog.i("准备下载到本地的视频地址："+WebActivity_SF.share_id);
				String url = "callapp:toDownload;"+WebActivity_SF.share_id;
				JumpInterfaceUtil.setData(this, url, null, null);
			}
			break;
		case R.id.share_qq:
			mShareType = "2";
			customProgressDialog.show();
			go_share(QQ.NAME);
			break;
		case R.id.share_qzone:
			mShareType = "4";
			customProgressDialog.show();
			go_share(QZone.NAME);
			break;
		case R.id.share_wb:
			// Only Weibo is gated on its client package being installed; the other platforms are
			// shared without that check.
			if (checkInstall("com.sina.weibo")) {
				mShareType = "3";
				customProgressDialog.show();
				go_share(SinaWeibo.NAME);
			}else{
				Toast.makeText(this, "您还未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.share_wx:
			mShareType = "1";
			customProgressDialog.show();
			wx_share = true;
			go_share(Wechat.NAME);
			break;
		case R.id.share_wx_circle:
			mShareType = "0";
			customProgressDialog.show();
			go_share(WechatMoments.NAME);
			break;
		case R.id.ziti_size:
			// Toggles the font size panel between GONE and VISIBLE.
			if (set_ziti.getVisibility()==View.GONE) {
				set_ziti.setVisibility(View.VISIBLE);
			} else {
				set_ziti.setVisibility(View.GONE);
			}
			
			break;
		}
	}
	/**
	 * savedIndex and is_save are written by query and my_save and read by the save click to pick
	 * delete or add.
	 */
	int savedIndex = 0;
	boolean is_save = false;
	/**
	 * Saves the current page as a Person row. An empty WebActivity_SF.url only shows a failure
	 * toast. The success toast and is_save are set before mgr.add, and query then refreshes
	 * savedIndex.
	 */
	public void my_save() {
		ArrayList<Person> persons = new ArrayList<Person>();
		String img_url = "";
		String save_url = WebActivity_SF.url;
		if (save_url.equals("")) {
			Toast.makeText(mcontext, "收藏失败", Toast.LENGTH_SHORT).show();
		} else {
			if (WebActivity_SF.share_img == null
					|| WebActivity_SF.share_img.equals("")
					|| WebActivity_SF.share_img.length() == 0) {
				img_url = "";
			} else {
				// A relative or absolute share_img is resolved against share_ip with a trailing
				// slash; no image gives an empty img_url.
				img_url = CheckStartWithHttpUtil.toFullUrl(WebActivity_SF.share_ip+ "/", WebActivity_SF.share_img);
			}
			Person person1 = new Person(WebActivity_SF.share_title,
					WebActivity_SF.share_content, save_url,
					WebActivity_SF.share_id, img_url);
			persons.add(person1);
			Toast.makeText(mcontext, "收藏成功", Toast.LENGTH_SHORT).show();
			save_text.setText("已收藏");
			is_save = true;
			mgr.add(persons);
			query();
		}

	}

	/**
	 * Scans the saved rows for one whose url equals WebActivity_SF.url. A match sets the label,
	 * is_save and savedIndex and returns, so later rows cannot reset it. In mode 1, or with no
	 * rows, nothing changes.
	 */
	public void query() {

		List<Person> persons = mgr.query();
		for (int i = 0; i < persons.size(); i++) {
			if (is_video!=1) {
				//添加非视频标识则对收藏做处理
				if (WebActivity_SF.url.equals("" + persons.get(i).url)) {
					save_text.setText("已收藏");
					savedIndex = i;
					is_save = true;
					return;
				} else {
					is_save = false;
					save_text.setText("收藏");
					
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the progress dialog whenever the activity stops, so it does not outlive the
		// visible dialog.
		customProgressDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mgr is opened in onCreate and closed only here, so no database call may follow
		// onDestroy.
		mgr.closeDB();// 关闭数据库
	}

	/**
	 * Posts the token plus Base64-encoded type, id, area and app version. On result "0" it stores
	 * the decoded "score" and "get_score" values and sets is_share. A failed request or JSON error
	 * leaves the preferences and is_share unchanged.
	 */
	public void request_score(String newToken, String id, String type) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", newToken);
		// 数据
		params.addBodyParameter("vsInData0", Base64Util.getBase64(type));
		params.addBodyParameter("vsInData1", Base64Util.getBase64(id));
		params.addBodyParameter("vsInData2", Base64Util.getBase64(Myurl.Area_id));
		params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
		params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
		http.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64 + "&vsDtype=100", params,
				new RequestCallBack<String>() {
					private UpdateInfo get_score;

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						SharedPreferences.Editor editor = preferences.edit();
						MyLog.i("arg0.result:"+arg0.result);
						try {
							get_score = MyParse.Parser_version(arg0.result);
							if (get_score.getVnResult().equals("0")) {
								editor.putString("score",
										Base64Util.getFromBase64(get_score
												.getVsOutData0()));
								editor.putString("get_score",
										Base64Util.getFromBase64(get_score
												.getVsOutData1()));
								get_score_txt = get_score.getVsOutData1();
								editor.commit();
								is_share = true;
							}
						} catch (JSONException e) {
							MyLog.i("分享获取积分成功解析异常");
						}
						

					}
				});
	}

	/** 
	 * 保存分享信息接口
	 * @param userID           用户Id
	 * @param appID            应用id
	 * @param shareType        分享渠道 0：微信朋友圈、1：微信好友、2：QQ好友、3：新浪微博、4：QQ空间
	 * @param shareURL         分享url
	 */
	public void getShareInfo(String userID, String appID, String shareType, String shareURL) {
		// Records a finished share with the red bag service. responseCode "1000" sets result 1002
		// with taskId "0" before finishing; any other code, a JSON error or a request failure
		// finishes without a result.
		String url = mRedbagIP+"/sypro/share/save?";
		MyLog.i("存储分享信息地址："+url);
		MyLog.i("存储分享信息地址参数分别为："+userID+","+appID+","+shareType+","+shareURL);
		RequestParams params = new RequestParams();
		params.addBodyParameter("customerId", userID);
		params.addBodyParameter("yys", appID);
		params.addBodyParameter("shareChannel", shareType);
		params.addBodyParameter("url", shareURL);
		HttpUtils httpUtils = new HttpUtils();
		// Sets the cache expiry to 1000*10 milliseconds, that is ten seconds, for this HttpUtils
		// instance.
		httpUtils.configCurrentHttpCacheExpiry(1000*10);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException error, String errorCode) {
				finish();
				MyLog.i("存储分享信息数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String s = arg0.result;
				try {
					JSONObject jsonObject = new JSONObject(s);
					
					String responseCode ="";
					// A missing or null field leaves its string at "", so the code comparison
					// below fails and the dialog closes without a result.
					if (jsonObject.isNull(("responseCode"))) {
						
					}else{
						responseCode = jsonObject.getString("responseCode");
					}
				
					String responseMsg ="";
					if (jsonObject.isNull(("responseMsg"))) {
						
					}else{
						responseMsg = jsonObject.getString("responseMsg");
					}
					if (responseCode.equals("1000")) {
						MyLog.i("分享成功后储存分享数据成功");
						Intent intent = new Intent();
						intent.putExtra("taskId", "0");
						setResult(1002, intent);
						finish();
					} else {
						MyLog.i("分享成功后储存分享数据失败："+responseMsg);
						finish();
					}
				} catch (JSONException e){
					MyLog.i("分享成功后储存分享数据"+"解析异常");
					finish();
				}
			}
		});
	}		
	
	/**
	 * Walks every installed package looking for an exact name match; a null list returns false.
	 */
	public boolean checkInstall(String packageStr) {
		final PackageManager packageManager = this.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if(pn.equals(packageStr)){
					return true;
				}
			}
		}
		return false;
 
	}
	/**
	 * Fetches a token, converts it with Base64toGetToken and the area id, then, for typeNum 1,
	 * asks request_score for type "3" with the id from preferences. Other typeNum values, an empty
	 * token or a missing "data" object end the chain there.
	 */
	public void GetAppToken(final int typeNum) {
	HttpUtils httpUtils = new HttpUtils();
	//请求路径
	httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
	 
		@Override
		public void onFailure(HttpException error, String errorCode) {
			MyLog.i("获取token失败");
		}
	 
		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			String s = arg0.result;
			MyLog.i("获取token成功");
			try	{
				JSONObject jsonObject = new JSONObject(s);
				String returnCode = "";
				if (jsonObject.isNull(("returnCode"))) {
				} else {
					returnCode= jsonObject.getString("returnCode");
				}
				String returnMsg = "";
				if (jsonObject.isNull(("returnMsg"))) {
				}else{
					returnMsg= jsonObject.getString("returnMsg");
				}
				JSONObject data =null;
				if (jsonObject.isNull(("data"))) {
				}else{
					 data= jsonObject.getJSONObject("data");
				}
				if (data!=null) {
					String token = "";
					if (data.isNull(("token"))) {
					}else{
						token= data.getString("token");
					}
					String userId = "";
					if (data.isNull(("userId"))) {
					}else{
						userId = data.getString("userId");
					}
					if (!TextUtils.isEmpty(token)) {
						
							String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
							if (typeNum==1) {
								request_score(newToken, Sharedialog_Activity_SF.this.id, "3");
								
							}else if(typeNum==2) {
							}
						
					}
				}
			}catch (JSONException e){
				MyLog.i("获取token失败");
			}
		}
	 
	});
	}
}
