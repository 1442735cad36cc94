/*
 * Personal-centre screen: it shows the logged-in user's phone, referral code and avatar from the
 * "user" SharedPreferences and sends taps on to the password, phone, profile and binding screens.
 * GetOtherUser posts to the getAppcustomerList endpoint, and its callback rebuilds the
 * thirdUserInfos list that the click handler also reads. In mode "0" the response sets which of
 * the three binding icons are visible; in mode "1" it goes to checkToNextPager, which opens
 * Bind_San_Activity with three boolean extras. Avatar images pass through onActivityResult, where
 * a camera result is sent on to a crop and the cropped bitmap is saved under /sdcard/GuiMi/image/
 * and shown. onResume and onPause send matching start and end page events.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.ThirdUserInfo;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.BitmapUtil;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_Info_Activity extends BaseActivity implements View.OnClickListener {
	public static String geturl = null;
	public static Boolean is_loging = false;

	RelativeLayout changepwd;
	RelativeLayout changephone;
	TextView tx_mine_tuijianma;

	RelativeLayout userinfo;
	private ImageView back;
	TextView title_tx;

	CircularImage cover_user_photo;
	TextView user_phone;

	private RelativeLayout login_san;
	private ImageView san_wechat, san_qq, san_sina;
	private TextView nosanText;

	/**
	 * File the camera app is told to write to; takePhoto sets it, and the INTENT_TAKE result
	 * rebuilds the same path from picName.
	 */
	private File picFile;
	private Bitmap bm;
	/**
	 * Image file name shared by takePhoto and the crop result; it stays empty on the album path
	 * until the crop result creates one.
	 */
	private String picName="";
	/**
	 * Request codes that let onActivityResult tell a camera result from a crop or album result, so
	 * the two values must differ.
	 */
	private final int INTENT_TAKE = 0x6c;
	private final int INTENT_SELECT = 0x6d;
	/**
	 * The field initializer runs during construction, so this refers to the activity itself.
	 */
	Context mContext = this;
	/**
	 * Read from the "type" preference on each resume (0 when absent) and passed to the password
	 * screen as the "leibie_type" extra.
	 */
	int lerbie_type;

	String phone;
	private String img_url;
	
	/**
	 * Stays null until a response with returnCode "0" arrives, and each such response replaces it
	 * with a new list; the login_san click checks it before deciding whether to fetch.
	 */
	private ArrayList<ThirdUserInfo> thirdUserInfos;
	/**
	 * 类型均为boolean，如true，显示三方，false、不显示
	 */
	boolean isQQ = false;
	/**
	 * Recomputed from scratch in every checkToNextPager call, so values from an earlier call never
	 * carry over.
	 */
	boolean isWechat = false;
	boolean isSine = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE stops screenshots of this window and stops it showing on non-secure
		// displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.userinfo_activity);
		// Views must be bound before GetOtherUser, because its mode "0" callback sets the
		// visibility of the icons and nosanText.
		init();
		
		// onResume also calls GetOtherUser("0"), so a fresh launch sends this request twice.
		GetOtherUser("0");
	}

	private void init() {
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		// The stored main colour string is turned into an int and applied to both the page and the
		// title backgrounds.
		String mainColor = SharedUtils.GetMainColor(this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);
		changephone = (RelativeLayout) findViewById(R.id.changephone);
		changepwd = (RelativeLayout) findViewById(R.id.changepwd);
		tx_mine_tuijianma = (TextView) findViewById(R.id.mine_tuijianma);
		changepwd.setOnClickListener(this);
		changephone.setOnClickListener(this);

		userinfo = (RelativeLayout) findViewById(R.id.change_userinfo);
		userinfo.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_tx = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title_tx.setText("个人中心");

		cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
		user_phone = (TextView) findViewById(R.id.user_phone);
		cover_user_photo.setOnClickListener(this);

		login_san = (RelativeLayout) findViewById(R.id.login_san);
		login_san.setOnClickListener(this);

		san_wechat = (ImageView) findViewById(R.id.login_san_wechat);
		san_qq = (ImageView) findViewById(R.id.login_san_qq);
		san_sina = (ImageView) findViewById(R.id.login_san_sina);

		nosanText = (TextView) findViewById(R.id.text_nosan);

	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);

		preferences.getString("name", "");

		phone = preferences.getString("phone", "");
		String img = preferences.getString("imghead", "");
		preferences.getString("password", "");

		String mine_tuijianma = preferences.getString("mine_tuijianma", "");
		System.out.println("推荐码：" + mine_tuijianma);
		tx_mine_tuijianma.setText(mine_tuijianma);

		// getInt returns 0 when no "type" value has been stored.
		lerbie_type = preferences.getInt("type", 0);

		// A missing phone value comes back as "" and shows the unbound label; the same phone field
		// later picks which screen the changephone row opens.
		if (TextUtils.isEmpty(phone) == true) {
			user_phone.setText("未绑定");
		} else {
			user_phone.setText(phone);
		}
		MyLog.i("头像地址：" + img);
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);

		// Any value that contains "http" anywhere is treated as a full URL; anything else is taken
		// as a server path, so "/upload/a.jpg" becomes Myurl.ip + "/upload/a.jpg", and an empty
		// value loads Myurl.ip alone.
		if (img.contains("http")) {
			bitmapUtils.display(cover_user_photo, img);
		} else {
			bitmapUtils.display(cover_user_photo, Myurl.ip + img);
		}
		
		// The binding icons are refreshed on every resume, so they reflect changes made on the
		// screens this one opens.
		GetOtherUser("0");
		
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.PERSONALCENTER.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.PERSONALCENTER.GetEventTitle(), null, null, null, null);
		// Paired with the "end" event in onPause, which uses the same id and title.
		Monitor.PageEvent(this, "start", PageEventIds.PERSONALCENTER.GetEventId(), publicEvent, privateEvent);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.PERSONALCENTER.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.PERSONALCENTER.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end", PageEventIds.PERSONALCENTER.GetEventId(), publicEvent, privateEvent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login_san:
			/**
			 * 先择是否已存在三方  若已存在就直接绑定
			 */
			if(thirdUserInfos==null||(thirdUserInfos!=null&&thirdUserInfos.size()<1)) {
				GetOtherUser("1");
			}else {
				checkToNextPager(thirdUserInfos);
			}
			break;
		case R.id.change_userinfo:
			Intent its = new Intent(mContext, Change_Info_Activity.class);
			startActivity(its);
			break;
		case R.id.changepwd:
			Intent it = new Intent(mContext, Change_pwd_Activity.class);
			it.putExtra("leibie_type", lerbie_type);
			startActivity(it);
			break;
		case R.id.changephone:
			// A stored phone opens the change-phone screen; otherwise the bind flow starts with
			// isSan "1" and request code 1001.
			if (TextUtils.isEmpty(phone)==false) {
				Intent itc = new Intent(mContext,
						Change_phone_Activity.class);
				startActivity(itc);
			} else {
				Intent intent3 = new Intent(mContext,
						BindPhoneCheckNumActivity.class);
				intent3.putExtra("isSan", "1");
				startActivityForResult(intent3, 1001);
			}

			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This check ignores requestCode and runs apart from the RESULT_OK branch below; result
		// 1002 opens the login screen with the "isOldLogin" extra as "oldName".
		if(resultCode==1002){
			String isOldLogin = data.getStringExtra("isOldLogin");
			Intent intent = new Intent(this,LoginActivity.class);
			intent.putExtra("oldName", isOldLogin);
			startActivity(intent);
		}
		
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The photo the camera wrote is sent to the crop action with a 1:1 frame and 200x200
			// output; "return-data" makes the crop return the bitmap itself, and it comes back
			// under INTENT_SELECT.
			case INTENT_TAKE:
				Intent i = new Intent("com.android.camera.action.CROP");
				File file = new File("/sdcard/GuiMi/image/" + picName);
				i.setDataAndType(Uri.fromFile(file), IMAGE_UNSPECIFIED);
				i.putExtra("crop", "true");
				i.putExtra("aspectX", 1);// 裁剪框比例
				i.putExtra("aspectY", 1);
				i.putExtra("outputX", 200);// 输出图片大小
				i.putExtra("outputY", 200);
				i.putExtra("return-data", true);
				startActivityForResult(i, INTENT_SELECT);
				break;
			// Handles both the crop after a camera shot and a direct album pick, since both were
			// started with INTENT_SELECT.
			case INTENT_SELECT:
				// 取得裁剪后的图片
				bm = data.getParcelableExtra("data");
				// 保存成新的图片
				if (TextUtils.isEmpty(picName)) {
					picName = UuidName();
				}
				img_url = "/sdcard/GuiMi/image/" + picName;
				BitmapUtil.saveBitmap2file(bm, "/sdcard/GuiMi/image/", picName);
				// The avatar is shown from the file just saved, not from the in-memory bitmap.
				cover_user_photo.setImageURI(Uri.parse(img_url));
				break;
			}
		}
	}

	public final static String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * 拍照
	 */
	public final static int NONE = 0; // 无结果
	public final static int PHOTOHRAPH = 1; // 拍照
	public final static int PHOTOZOOM = 2; // 缩放
	public final static int PHOTORESOULT = 3;// 结果

	/**
	 * 拍照
	 */
	private void takePhoto() {

		try {
			// The directory is created first so that the camera app can write into it; each shot
			// gets a new picName.
			File fileDir = new File("/sdcard/GuiMi/image/");
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			picName = UuidName();
			picFile = new File("/sdcard/GuiMi/image/" + picName);
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			startActivityForResult(it, INTENT_TAKE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "拍照异常", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 相册
	 */
	@SuppressLint("ObsoleteSdkInt")
	private void selectFromAlbum() {
		try {
			Intent intent;
			// Below KitKat a generic GET_CONTENT picker is used; from KitKat on, ACTION_PICK is
			// aimed at external images. Both carry the same crop extras and return under
			// INTENT_SELECT.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			} else {
				intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			intent.setType(IMAGE_UNSPECIFIED);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);// 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);// 输出图片大小
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, INTENT_SELECT);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(mContext, "拍照异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a name-based (MD5, version 3) UUID from the current millisecond count as text, giving
	 * 36 characters plus ".jpg"; two calls in the same millisecond give the same name.
	 */
	private String UuidName() {
		String name = "";
		String uuid = String.valueOf(System.currentTimeMillis());
		UUID uu = UUID.nameUUIDFromBytes(uuid.getBytes());
		name = uu.toString();
		return name + ".jpg";
	}
	
	/*
	 * 获取第三方用户信息
	 */
	public void GetOtherUser(final String isToNextPager){
		SharedPreferences preferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String userid = preferences.getString("id", "");
		String mainID = preferences.getString("mainID", "");
		// loginType falls back to "1" when it has not been stored.
		String loginType = preferences.getString("loginType", "1");	
		if (TextUtils.isEmpty(userid) == true) {
			Toast.makeText(mContext, "您还未登录", Toast.LENGTH_SHORT).show();
		} else {
			String url = Myurl.url_noface
					+ "interface=getAppcustomerList";
			
			MyLog.i("获取第三方绑定信息："+url+"&customerid="+userid+"&belongtype="+Myurl.Area_id+"&maincustomerid="+mainID+"&adtype="+loginType);
			RequestParams params = new RequestParams();
			params.addBodyParameter("customerid", userid);
			params.addBodyParameter("belongtype", Myurl.Area_id);
			params.addBodyParameter("maincustomerid", mainID);
			params.addBodyParameter("adtype", loginType);
			//获取三方总接口
			HttpUtils httpUtils = new HttpUtils();
			// Sets the response cache expiry of this HttpUtils instance to 10,000 ms.
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
	
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String s = arg0.result;
							MyLog.i("获取绑定的账户数据："+s);
							try {
								JSONObject jsonObject = new JSONObject(s);
								// A missing or null returnCode becomes "", which fails the "0"
								// check and leaves the earlier list in place.
								String returnCode = jsonObject.isNull("returnCode")?"":jsonObject
										.getString("returnCode");
								String returnMsg = jsonObject.isNull("returnMsg")?"":jsonObject
										.getString("returnMsg");
								
								if(returnCode.equals("0")){
									thirdUserInfos = new ArrayList<ThirdUserInfo>();
									// If "data" is absent, this throws into the catch, leaving
									// thirdUserInfos as the new empty list.
									JSONArray dataArray = jsonObject.getJSONArray("data");
									if(dataArray!=null&&dataArray.length()>=1){
										for(int i=0;i<dataArray.length();i++){
											ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
											JSONObject thirdUserObject = dataArray.getJSONObject(i);
											// Null or missing fields in an entry are stored as "",
											// so getAdtype never returns null for these entries.
											String adtype = thirdUserObject.isNull("adtype")?"":thirdUserObject.getString("adtype");
											String thirdid = thirdUserObject.isNull("thirdid")?"":thirdUserObject.getString("thirdid");
											String userpic = thirdUserObject.isNull("userpic")?"":thirdUserObject.getString("userpic");
											thirdUserInfo.setAdtype(adtype);
											thirdUserInfo.setThirdid(thirdid);
											thirdUserInfo.setUserpic(userpic);
											thirdUserInfos.add(thirdUserInfo);
										}
									}
								}
							}catch (JSONException e) {
								MyLog.i("获取第三方用户信息接口解析异常");
							}finally{
								// Runs in finally, so the UI is updated after a parse error too,
								// using whatever list is then held.
								if(isToNextPager.equals("0")){
									// All icons are hidden first and then revealed per entry. For
									// entries with adtype "4" and "9", only san_wechat becomes
									// visible and nosanText is hidden after the first pass and
									// stays hidden.
									san_qq.setVisibility(View.GONE);
									san_wechat.setVisibility(View.GONE);
									san_sina.setVisibility(View.GONE);
									nosanText.setVisibility(View.VISIBLE);
									if(thirdUserInfos!=null&&thirdUserInfos.size()>=1){
										for(int i=0;i<thirdUserInfos.size();i++){
											if(thirdUserInfos.get(i).getAdtype().equals("3")){
												san_qq.setVisibility(View.VISIBLE);
											}else if(thirdUserInfos.get(i).getAdtype().equals("4")){
												san_wechat.setVisibility(View.VISIBLE);
											}else if(thirdUserInfos.get(i).getAdtype().equals("5")){
												san_sina.setVisibility(View.VISIBLE);
											}
											if(san_qq.getVisibility()==View.GONE&&san_wechat.getVisibility()==View.GONE&&san_sina.getVisibility()==View.GONE){
												nosanText.setVisibility(View.VISIBLE);
											}else{
												nosanText.setVisibility(View.GONE);
											}
										}
									}	
								}else if(isToNextPager.equals("1")){
									checkToNextPager(thirdUserInfos);
								}
							}
						}
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							MyLog.i("获取第三方用户信息接口失败");
							if(isToNextPager.equals("1")){
								Toast.makeText(User_Info_Activity.this, "提示：验证失败，请重试", Toast.LENGTH_SHORT)
								.show();	
							}
						}
					});
		}
	}
	
	/**
	 * A null or empty list opens the binding screen with all three flags false. The loop takes its
	 * bound from the parameter but reads entries from the field; both callers pass the field, so
	 * these are the same list.
	 */
	private void checkToNextPager(ArrayList<ThirdUserInfo> ThirdUserInfos){
		if(ThirdUserInfos!=null&&ThirdUserInfos.size()>=1){
			isQQ = false;
			isWechat = false;
			isSine = false;
			for(int i=0;i<ThirdUserInfos.size();i++){
				if(thirdUserInfos.get(i).getAdtype().equals("3")){
					isQQ = true;
				}else if(thirdUserInfos.get(i).getAdtype().equals("4")){
					isWechat = true;
				}else if(thirdUserInfos.get(i).getAdtype().equals("5")){
					isSine = true;
				}
			}
			Intent intent = new Intent(this,Bind_San_Activity.class);
			intent.putExtra("isQQ", isQQ);
			intent.putExtra("isWechat", isWechat);
			intent.putExtra("isSine", isSine);
			startActivity(intent);	
		}else{
			Intent intent = new Intent(this,Bind_San_Activity.class);
			intent.putExtra("isQQ", false);
			intent.putExtra("isWechat", false);
			intent.putExtra("isSine", false);
			startActivity(intent);	
		}
	}
	
}
