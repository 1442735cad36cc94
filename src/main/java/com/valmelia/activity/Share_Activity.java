/*
 * Shares the page currently held in WebActivity's static fields (title, content, image, URL) to
 * one social platform, and may then claim a share reward. onCreate prepares a local logo image and
 * a cleaned share URL, then picks the platform from WebActivity.type and calls share. The platform
 * listener closes the activity on error or cancel. On success with a logged-in user id it chains
 * GetAppToken into request_score. That last request stores the returned score values in the "user"
 * preferences, sets Sharedialog_Activity.is_share, and finishes.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Share_Activity extends Activity {

	Context mcontext = this;
	 private DBManager mgr;
	Button cancel;
	RelativeLayout set_ziti;
	TextView zite_text;
	TextView save_text;
	ImageView ziti_size;
	ImageView save;
	SeekBar seek;
	ImageView share_qq;
	ImageView share_qzone;
	ImageView share_sina;
	ImageView share_wx;
	ImageView share_wx_circle;
	/**
	 * User id read from the "user" preferences in onCreate; an empty value means no reward request
	 * is made after a successful share.
	 */
	private String id = "";
	/**
	 * Set only for the WeChat friends share so that onResume can close this activity.
	 */
	private boolean wx_share = false;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_dialog);
		// file_img must be set before share runs, because QQ, QZone and WeChat fall back to this
		// local logo path when WebActivity.share_img is empty.
		file_img = saveBitmap(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.mylogo));
		 ShareSDK.initSDK(this);
		SharedPreferences sharedPreference = getSharedPreferences(
				"user", Activity.MODE_PRIVATE);
		this.setFinishOnTouchOutside(false);
		id = sharedPreference.getString("id", "");
		mgr = new DBManager(this);
		// A missing share title is replaced by the app name so the shared text is never blank.
		if(TextUtils.isEmpty(WebActivity.share_title))
		{
			WebActivity.share_title = ""+getResources().getText(com.qq.mta.R.string.app_name);
		}
		    targurl = WebActivity.url+"";
		    
		// Only one form of the onapp flag is removed: when the "?" form is found, the "&" form is
		// not checked, and replace drops every occurrence of the matched text.
		if(targurl.contains("?onapp=yes"))
		{
			targurl = targurl.replace("?onapp=yes&", "?").replace("?onapp=yes", "");
		}
		else if(targurl.contains("&onapp=yes"))
		{
			targurl = targurl.replace("&onapp=yes", "");
		}
		
		String uuid = GetUUID.getMyUUID(mcontext);
		MyLog.i("a:" + targurl + "\n" + uuid);
		// Strips this device's uuid parameter (only its "&uuid=" form) so the link is not tied to
		// this device.
		if(targurl.contains("&uuid="+uuid))
		{
			targurl = targurl.replace("&uuid="+uuid, "");
		}
		if(targurl.contains("?"))
		{
			targurl = targurl+"&fxbs=1";
		}
		else
		{
			targurl = targurl+"?fxbs=1";
		}

		// Type "1" is WeChat Moments, "2" WeChat friends, "3" QQ and "4" Sina Weibo; any other
		// value starts no share, and nothing here finishes the activity in that case.
		if (WebActivity.type.equals("1")) {
			share(WechatMoments.NAME);
		} else if (WebActivity.type.equals("2")) {
			wx_share = true;
			share(Wechat.NAME);
		} else if (WebActivity.type.equals("3")) {
			share(QQ.NAME);
		} else if (WebActivity.type.equals("4")) {
			share(SinaWeibo.NAME);
		}
	}
	String file_img;
    /**
     * Writes the bitmap as PNG only when the file does not exist yet, so later calls reuse the
     * first copy. The fixed path is returned whether or not the write succeeded. The quality value
     * 90 has no effect for PNG, which is lossless.
     */
    public String saveBitmap(Bitmap bm) {
    	File f = new File("/sdcard/GuiMi/image/", "logo"+".png");
    if (!f.exists()) {
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return "/sdcard/GuiMi/image/"+"logo"+".png";
    }
	@Override
	protected void onResume() {
	
		// Whenever the activity resumes with the flag set, the flag is cleared first and the
		// activity finishes, so this happens only once per WeChat friends share.
		if(wx_share)
    	{
			wx_share = false;
    		Share_Activity.this.finish();
    	}
		super.onResume();
	}

	int is_video = 0;
	String str = "";

	String targurl = "";

	/**
	 * Fills ShareParams differently per platform. Weibo gets title and link together in the text.
	 * QQ and QZone get text, title and a title link. Every other platform, including both WeChat
	 * targets, gets a web-page share with its own URL. Remote images are always built as share_ip
	 * + "/" + share_img.
	 */
	public void share(String name) {
		Platform.ShareParams sp = new Platform.ShareParams();
		 if (name.equals(SinaWeibo.NAME)) {
			sp.setText(WebActivity.share_title + " " + targurl);
			 if (!TextUtils.isEmpty(WebActivity.share_img)) {
						sp.setShareType(Platform.SHARE_WEBPAGE);
						sp.setImageUrl(WebActivity.share_ip+"/"+WebActivity.share_img);
					}
		} else if (name.equals(QQ.NAME)||name.equals(QZone.NAME)) {
			sp.setText(WebActivity.share_content + " ");
			sp.setTitle(WebActivity.share_title + " ");
			sp.setTitleUrl(targurl);
			if (TextUtils.isEmpty(WebActivity.share_img)) {
				sp.setImagePath(file_img);
			} else {
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageUrl(WebActivity.share_ip + "/"
						+ WebActivity.share_img);
			}
		}
		else {
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(WebActivity.share_title + " ");
			sp.setText(WebActivity.share_content + " ");
			sp.setUrl(targurl);
			if (TextUtils.isEmpty(WebActivity.share_img)) {
				sp.setImagePath(file_img);
			} else {
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageUrl(WebActivity.share_ip+"/"+WebActivity.share_img);
			}
		}
		 Platform weibo = ShareSDK.getPlatform(name);
		 weibo.setPlatformActionListener(new PlatformActionListener()
			{

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					Share_Activity.this.finish();
				}
				
				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					// Without a stored user id there is nothing to reward, so the activity closes.
					// Otherwise it stays open until the token and score requests end.
					if(TextUtils.isEmpty(id))
					{
						Share_Activity.this.finish();
					}
					else {
						GetAppToken(1);
					}
				}

				@Override
				public void onCancel(Platform platform, int action) {
					Share_Activity.this.finish();
				}
			});
		weibo.share(sp);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	/**
	 * Posts the token plus Base64-encoded type, user id, Area_id (sent in two fields) and app
	 * version name. Only a parsed VnResult of "0" stores the decoded score values and marks the
	 * share as done. Any other parsed result still finishes the activity. A JSONException is
	 * printed, and then the activity is finished as well.
	 */
	public void request_score(String token,String id,String type)
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token",token);
		params.addBodyParameter("vsInData0", Base64Util.getBase64(type));
		params.addBodyParameter("vsInData1", Base64Util.getBase64(id));
		params.addBodyParameter("vsInData2", Base64Util.getBase64(Myurl.Area_id));
		params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
		params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
		http.send(HttpRequest.HttpMethod.POST, Myurl.URL_BASE64+"&vsDtype=100",
				params,new RequestCallBack<String>(){
					private UpdateInfo get_score;

					@Override
					public void onFailure(HttpException error, String msg) {
						Share_Activity.this.finish();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						SharedPreferences share = getSharedPreferences("user",
								Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = share.edit();
						MyLog.i("arg0.result:"+responseInfo.result);
							try {
								get_score = MyParse.Parser_version(responseInfo.result);
								if (get_score.getVnResult().equals("0")) {
									editor.putString("score", Base64Util
											.getFromBase64(get_score.getVsOutData0()));
									editor.putString("get_score", Base64Util
											.getFromBase64(get_score.getVsOutData1()));
									editor.apply();
									Sharedialog_Activity.is_share = true;
								}
								Share_Activity.this.finish();
							} catch (JSONException e) {
								e.printStackTrace();
								Share_Activity.this.finish();
							}
					
					}
				});
	}
	/**
	 * Fetches a fresh token with a GET request and converts it with Area_id. With typeNum 1 it
	 * then requests the share score (type "3"); typeNum 2 does nothing further. A failed request
	 * is logged and finishes the activity; a JSON error is only logged, leaving the activity open.
	 */
	public void GetAppToken(final int typeNum)
	{
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Myurl.URL_GETTOKEN,new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException error, String msg) {
						MyLog.i("获取token失败");
						Share_Activity.this.finish();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String objStr = responseInfo.result;
						MyLog.i("获取token成功");
						try {
							JSONObject obj = new JSONObject(objStr);
							// returnCode, returnMsg and userId are read but not used; only
							// data.token affects what happens next.
							if (!obj.isNull("returnCode")) {
								obj.getString("returnCode");
							}
							if (!obj.isNull("returnMsg")) {
								obj.getString("returnMsg");
							}
							JSONObject sObj = null;
							if (!obj.isNull("data")) {
								sObj = obj.getJSONObject("data");
							}

							if (sObj != null) {
								String token="";
								if(!sObj.isNull("token"))
								{
									token =sObj.getString("token");
								}
								if(!sObj.isNull("userId"))
								{
									sObj.getString("userId");
								}
								if(!TextUtils.isEmpty(token))
								{
									String newtoken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
									if(typeNum==1)
									{
										request_score(newtoken, id, "3");
									}
									else if(typeNum==2)
									{

									}

								}
							}
						} catch (JSONException e) {
							MyLog.i("获取token失败");
						}
					
					}});
	}
	
	
}
