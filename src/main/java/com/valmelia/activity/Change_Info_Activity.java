/*
 * Lets the signed-in user change their display name and avatar, then saves the server's reply as
 * the local profile. init loads the profile from the "user" preferences, shows the current avatar
 * and filters the name field as the user types. Confirming with a changed name and no new picture
 * fetches a token and posts the profile with the stored avatar URL. If a picture was picked, the
 * file is uploaded first and the path the server returns becomes the avatar sent in the profile
 * post. The fields img, now_img_url, builder and customProgressDialog carry state across these
 * chained network callbacks.
 */
package com.valmelia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.PermissionListener;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click handler registered in init points to this activity, and onClick tells them apart by
 * view id.
 */
public class Change_Info_Activity extends BaseActivity implements View.OnClickListener{
	Context mcontext=this;
	ImageView back;
	TextView title;
	EditText edit_name;
	/**
	 * password, native_name, phone and id come from the "user" preferences in init; ChangeUserInfo
	 * sends them back, with only the name taken from the edit field.
	 */
	String password=null;
	String native_name=null;
	String phone=null;
	String id=null;
	/**
	 * Holds the last parsed server reply; the upload reply and the profile reply both overwrite
	 * it.
	 */
	protected UpdateInfo update;
	RelativeLayout ok;
	CircularImage cover_user_photo;
	SharedPreferences preferences;
	BitmapUtils bitmapUtils;
	private Bitmap bm;
	/**
	 * One dialog builder shared by every callback; each sets its message before create(), and a
	 * callback that does not set a positive button keeps whichever listener was set last.
	 */
	CustomDialog2.Builder builder;
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private String picName = "";
	private File picFile;
	private final int INTENT_TAKE = 108;
	private final int INTENT_SELECT = 109;
	private String fanhui_img_url;
	/**
	 * Local path of the cropped picture picked in this session; non-null means the avatar changed,
	 * which picks the upload path in onClick and the analytics label in ChangeUserInfo.
	 */
	protected String now_img_url=null;
	/**
	 * Stored avatar path, made absolute in init so it can be sent unchanged when no new picture is
	 * picked.
	 */
	private String native_img_url;
	public static String geturl=null;
	private CustomProgressDialog customProgressDialog;
	int type=0;
	/**
	 * Avatar value sent to the server: either the stored absolute URL or the path from the upload
	 * reply, which GetAppToken prefixes with Myurl.ip when it does not start with "http".
	 */
	private String img=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
		// displays.
		getWindow().setFlags(  
                WindowManager.LayoutParams.FLAG_SECURE,  
                WindowManager.LayoutParams.FLAG_SECURE);  
		setContentView(R.layout.activity_change_userinfo);
		init();
		customProgressDialog = new CustomProgressDialog(this);
	}
	/**
	 * Colours the screen from the stored main colour, reads the saved profile, shows the avatar,
	 * wires the clicks and attaches the name filter.
	 */
	public void init(){
		View main_bg=findViewById(R.id.layout_main_bg);
		View mainTitle_bg=findViewById(R.id.layout_maintitle_bg);
		String mainColor=SharedUtils.GetMainColor(this);
		int color=ColorStrToIntUtil.mainColorStr2Int(mainColor);
		// color_half is the second colour of the OK button selector, built by putting "80" in
		// front of the stored main colour string.
		int color_half=ColorStrToIntUtil.mainColorStr2Int("80"+mainColor);
		main_bg.setBackgroundColor(color);
		mainTitle_bg.setBackgroundColor(color);
		builder=new CustomDialog2.Builder(this,color);
		// Default positive button only dismisses; later callbacks replace it, for example with one
		// that also finishes the activity.
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		bitmapUtils=new BitmapUtils(mcontext);
		// Keys missing from the "user" file give "" (or 0 for type), so an empty avatar path ends
		// up as Myurl.ip alone.
		preferences=getSharedPreferences("user", MODE_PRIVATE);
		native_name=preferences.getString("name", "");
		phone=preferences.getString("phone", "");
		id=preferences.getString("id","");
		System.out.println("id:"+id);
		
		native_img_url=preferences.getString("imghead", "");
		MyLog.i("获取头像地址："+native_img_url);
		password=preferences.getString("password", "");
		type=preferences.getInt("type", 0);

		cover_user_photo=(CircularImage) findViewById(R.id.cover_user_photo);
		// A stored value containing "http" anywhere is used as-is; otherwise it is relative, so
		// "img/a.jpg" becomes Myurl.ip + "img/a.jpg", and the field keeps that absolute form.
		if(native_img_url.contains("http")){
			bitmapUtils.display(cover_user_photo, native_img_url);	
		}else{
			native_img_url=Myurl.ip+native_img_url;
			bitmapUtils.display(cover_user_photo, native_img_url);
		}

		back=(ImageView) findViewById(R.id.back);
		title=(TextView) findViewById(com.daasuu.ei.R.id.title);
		edit_name=(EditText) findViewById(R.id.edit_name);
		edit_name.setText(native_name);
		ok=(RelativeLayout) findViewById(R.id.ok);
		ok.setBackground(MyDrawableUtils.getSelectorDrawable(color, color_half, 20f));
		ok.setOnClickListener(this);
		title.setText("修改信息");
		back.setOnClickListener(this);
		cover_user_photo.setOnClickListener(this);
		//禁止EditText输入特殊字符： 
		edit_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				edit_name.getText().toString();
				String editable = edit_name.getText().toString();        
				String str = Change_Info_Activity.StringFilter(editable.toString());        
				// Example: typing "Tom@" or "Tom " yields "Tom", and the cursor moves to position
				// 3, the end, because setText would otherwise reset it.
				if(!editable.equals(str)){            
					edit_name.setText(str);            
					//设置新的光标所在位置                  
					edit_name.setSelection(str.length());        
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**在字符串中过滤特殊字符*/
	public static  String StringFilter(String str)throws PatternSyntaxException {
		String regEx = "[/\\:*?<>|\"\n\t@]"; // 要过滤掉的字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cover_user_photo:
			// The picker opens only from the no-argument onGranted callback; the list-based
			// callbacks do nothing here, so a denial leaves the screen unchanged.
			requestRunTimePermission(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, new PermissionListener() {
				@Override
				public void onGranted() {
					startpic();
				}
				@Override
				public void onGranted(List<String> grantedPermission) {
				}
				@Override
				public void onDenied(List<String> deniedPermission) {
				}
			});
			break;
		case R.id.ok:
			// An empty or blank name sends nothing and shows no message.
			if (edit_name.getText().toString().trim().equals("")||edit_name.getText().length()==0) {
			}
			else if(!native_name.equals(edit_name.getText().toString().trim())||now_img_url!=null){
				if(now_img_url==null){
					// No new picture: reuse the stored avatar URL, already absolute from init, and
					// go straight to the token step.
					img=native_img_url;
					MyLog.i("img头像地址："+img);
					customProgressDialog.show();
					GetAppToken(1);
				}
				else{
					customProgressDialog.show();
					// A new picture must be uploaded first; its success callback continues with
					// GetAppToken(1) using the returned path.
					getHeandImgeUrl(now_img_url);

				}
			}
			
			else {
				// Reached when the trimmed name equals the stored name and no picture was picked.
				builder.setMessage("你还没有任何信息进行更改！");
				if(!this.isFinishing()){
					builder.create().show();
				}
			}
			break;
			
		default:
			break;
		}

	}
	/**
	 * Opens the image picker with a single selection, a 1:1 circular crop and compression; the
	 * result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
	 */
	public void startpic()
	{
		PictureSelector.create(this)
		.openGallery( PictureMimeType.ofImage())
		.theme(R.style.picture_default_style)//主题样式设置
		.maxSelectNum(1)// 最大图片选择数量
		.minSelectNum(1)// 最小选择数量
		.imageSpanCount(4)// 每行显示个数
		.selectionMode(
				PictureConfig.MULTIPLE)// 多选 or 单选
		.previewImage(true)// 是否可预览图片
		.previewVideo(true)// 是否可预览视频
		.enablePreviewAudio(true) // 是否可播放音频
		.isCamera(true)// 是否显示拍照按钮
		.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
		.enableCrop(true)// 是否裁剪
		.compress(true)// 是否压缩
		.synOrAsy(true)//同步false或异步true 压缩 默认同步
		.glideOverride(160,160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
		.withAspectRatio(1,1)
		.hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
		.isGif(true)// 是否显示gif图片 true or false
		.freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
		.circleDimmedLayer(true)// 是否圆形裁剪 true or false
		.showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
		.showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
		.openClickSound(false)// 是否开启点击声音 true or false
		.isDragFrame(true)// 是否可拖动裁剪框(固定)
		.minimumCompressSize(100)// 小于100kb的图片不压缩
		.forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code 
	}
	/** 相册返回结果调用 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing, so any earlier pick in this session stays in
		// now_img_url.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PictureConfig.CHOOSE_REQUEST:
				// 图片选择结果回调
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				// maxSelectNum(1) means one entry is expected; with more, the last one wins. The
				// cropped file path is used both for the preview and for the later upload.
				for (LocalMedia media : selectList) {
					now_img_url=media.getCutPath();
					cover_user_photo.setImageURI(Uri.parse(media.getCutPath()));
					// Clears fanhui_img_url each time a new picture is picked.
					fanhui_img_url = null;
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports a page "start" event on resume, paired with the "end" event in onPause, under
		// the same page id and title.
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.CHANGEINFO.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.CHANGEINFO.GetEventTitle(), null, null,
				null, null);
		Monitor.PageEvent(this, "start", PageEventIds.CHANGEINFO.GetEventId(), publicEvent, privateEvent);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.CHANGEINFO.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.CHANGEINFO.GetEventTitle(), null, null,
				null, null);
		Monitor.PageEvent(this, "end", PageEventIds.CHANGEINFO.GetEventId(), publicEvent, privateEvent);
	}
	/** 拍照 */
	private void takePhoto() {
		try {

			// Creates the target folder when missing, then has the camera write the photo to a new
			// file there, returning under INTENT_TAKE.
			File file = new File("/sdcard/GuiMi/image/");
			if (!file.exists()) {
				file.mkdirs();
			}
			picName = UuidName();
			picFile = new File("/sdcard/GuiMi/image/" + picName);

			Intent intentCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(picFile));
			startActivityForResult(intentCamera, INTENT_TAKE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mcontext, "拍照异常", Toast.LENGTH_SHORT).show();
		}
	}

	/** 从相册选择 */
	@SuppressLint("ObsoleteSdkInt")
	private void selectFromAlbum() {
		try {
			Intent intent;
			// Below KitKat a GET_CONTENT intent is used, otherwise PICK on external images; the
			// extras ask for a 1:1 crop at 200x200 with the bitmap returned in the result.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			} else {
				intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			intent.setType(IMAGE_UNSPECIFIED);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1); // 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200); // 输出图片大小
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, INTENT_SELECT);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(mcontext, "拍照异常", Toast.LENGTH_SHORT).show();
		}
	}

	/** 用当前时间给取得的图片命名 */
	private String UuidName() {
		// nameUUIDFromBytes builds a name-based (MD5) UUID, so the same millisecond string always
		// gives the same file name; two calls in one millisecond collide.
		String time = String.valueOf(System.currentTimeMillis());
		UUID uuidName = UUID.nameUUIDFromBytes(time.getBytes());
		return uuidName.toString() + ".jpg";
	}
	/**
	 * Back finishes the activity; false is returned for every key, so none is reported as handled
	 * here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;

	}
	
	/**
	 * Fetches a token with a GET, and for typeNum 1 decodes it with Base64toGetToken and
	 * Myurl.Area_id, then calls ChangeUserInfo. Transport and JSON failures dismiss the progress
	 * dialog and show "操作失败".
	 */
	public void GetAppToken(final int typeNum){
		HttpUtils httpUtils = new HttpUtils(); // 创建HttpUtils实例
		httpUtils.send(HttpRequest.HttpMethod.GET, // 设置访问方法为GET
				Myurl.URL_GETTOKEN, // 设置访问地址
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {//token访问失败的情况
						MyLog.i("获取token失败");
						customProgressDialog.dismiss();
						builder.setMessage("操作失败");
						if(!Change_Info_Activity.this.isFinishing()){
							builder.create().show();
						}
					}
					@SuppressWarnings("static-access")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) { // 访问成功时调用
						String returnData = responseInfo.result;//获取的token结果
						MyLog.i("获取token成功");

						try {
							JSONObject jo = new JSONObject(returnData);
							String returnCode = null;
							if(!jo.isNull("returnCode")){
								returnCode = jo.getString("returnCode");
							}
							String returnMsg = null;
							if(!jo.isNull("returnMsg")){
								returnMsg = jo.getString("returnMsg");
							}

							JSONObject datas=null;
							if(!jo.isNull("data")){
								datas = jo.getJSONObject("data");
							}
							// A missing "data", "token" or "userId" leaves the defaults, and an
							// empty token stops the chain here.
							if(datas!=null){
								String token="";
								if(!datas.isNull("token")){
									token = datas.getString("token");
								}
								String userId="";
								if(!datas.isNull("userId")){
									userId = datas.getString("userId");
								}
								if(!TextUtils.isEmpty(token)){
									String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
									if(typeNum == 1){//修改用户信息
										if(!TextUtils.isEmpty(img)){
											// Relative paths from the upload reply are made
											// absolute, e.g. "up/b.jpg" becomes Myurl.ip +
											// "up/b.jpg"; the stored URL already starts with
											// "http".
											if(!img.startsWith("http")){
												img=Myurl.ip+img;
											}
											MyLog.i("准备修改的头像："+img);
											// The name is read and trimmed from the field again
											// now, so edits made during the requests are what get
											// sent.
											ChangeUserInfo(newToken,id, edit_name.getText().toString().trim(),phone,password,img);
										}else{
											MyLog.i("修改信息上传的头像为空");
										}
										
									}else if(typeNum == 2){
									}
								}

							}
						}catch (JSONException e) {
							MyLog.i("mainAcitivity中获取token失败");
							customProgressDialog.dismiss();
							builder.setMessage("操作失败");
							if(!Change_Info_Activity.this.isFinishing()){
								builder.create().show();
							}
						}
					}
				});
	}
	/**
	 * Uploads the picked file as the multipart part "file", then takes the reply's vsResultmsg as
	 * the avatar path; a return code of "0" continues with GetAppToken(1), anything else shows
	 * that text as the message.
	 */
	public void getHeandImgeUrl(String nowImaeUrl){
		MyLog.i("本地头像地址："+nowImaeUrl);
		HttpUtils httpUtils = new HttpUtils(); // 创建HttpUtils实例
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(nowImaeUrl));// 此为上传的图片
		httpUtils.send(HttpRequest.HttpMethod.POST, // 设置访问方法为POST
				Myurl.url_noface+"interface=upload",// 设置访问地址
				params, // 访问参数
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						customProgressDialog.dismiss();
						builder.setMessage("头像上传失败");
						if(!Change_Info_Activity.this.isFinishing()){
							builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) { // 访问成功时调用
						// The progress dialog is dismissed on any HTTP success, before the reply
						// is parsed and before the token step starts.
						customProgressDialog.dismiss();
						String datas = responseInfo.result; // 访问成功时服务器返回的数据
						MyLog.i("第一次上传都想返回数据："+datas);
						// The flag is set for any HTTP success, even if the parsed return code is
						// not "0".
						MainActivity.avatarUploaded=true;
						try {
							update = MyParse.Parser_result_img(datas);
							// img is set before the return code is checked; on a non-zero code the
							// same text is shown in the dialog.
							img=update.getVsResultmsg();

							String vnResult = update.getReturnCode();

							String vsResultmsg = update.getVsResultmsg();
							if(vnResult.equals("0")){
								GetAppToken(1);
							}else{
								builder.setMessage(vsResultmsg);
								if(!Change_Info_Activity.this.isFinishing()){
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create().show();
								}
							}
						} catch (JSONException e) {
							builder.setMessage("提示：头像上传失败");
							if(!Change_Info_Activity.this.isFinishing()){
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
							}
						}}});
	}

	/**
	 * 修改用户信息
	 */
	public void ChangeUserInfo(String newToken,final String userID,final String userName,final String phoneNum,final String passw,final String heandImage){
		//上传埋点
		if(native_name.equals(edit_name.getText().toString().trim())==false&&now_img_url!=null){//两个都修改
			CountEvent publicEvent = Monitor.GetPublicCountEvent(
					CountEventIds.USERCHANGEINFO.GetEventTitle(), "3", null);
			CountEvent privateEvent = Monitor.GetPrivateCountEvent(
					CountEventIds.USERCHANGEINFO.GetEventTitle(), "3", null, null,
					null);
			Monitor.CountEvent(this, "" + CountEventIds.USERCHANGEINFO.GetEventId(),
					publicEvent, privateEvent);
		}else{
			if(now_img_url!=null){//修改头像了
				CountEvent publicEvent = Monitor.GetPublicCountEvent(
						CountEventIds.USERCHANGEINFO.GetEventTitle(), "1", null);
				CountEvent privateEvent = Monitor.GetPrivateCountEvent(
						CountEventIds.USERCHANGEINFO.GetEventTitle(), "1", null, null,
						null);
				Monitor.CountEvent(this, "" + CountEventIds.USERCHANGEINFO.GetEventId(),
						publicEvent, privateEvent);
			}
			if(native_name.equals(edit_name.getText().toString().trim())==false){//修改用户名了
				CountEvent publicEvent = Monitor.GetPublicCountEvent(
						CountEventIds.USERCHANGEINFO.GetEventTitle(), "2", null);
				CountEvent privateEvent = Monitor.GetPrivateCountEvent(
						CountEventIds.USERCHANGEINFO.GetEventTitle(), "2", null, null,
						null);
				Monitor.CountEvent(this, "" + CountEventIds.USERCHANGEINFO.GetEventId(),
						publicEvent, privateEvent);
			}
		}
		MyLog.i("vsInData0:"+userID);
		MyLog.i("vsInData1:"+userName);
		MyLog.i("vsInData2:"+phoneNum);
		MyLog.i("vsInData15:"+heandImage);
		MyLog.i("vsInData18:"+GetAppInfoUtil.getAppVersionName(this));
		MyLog.i("vsInData19:"+Myurl.Area_id);
		RequestParams params = new RequestParams();
		// The token goes as plain text; the other parameters are Base64 versions of their values.
		params.addBodyParameter("token", newToken);
		params.addBodyParameter("vsInData0", Base64Util.getBase64(userID));
		params.addBodyParameter("vsInData1", Base64Util.getBase64(userName));
		params.addBodyParameter("vsInData2", Base64Util.getBase64(phoneNum));
		params.addBodyParameter("vsInData3", Base64Util.getBase64(passw));
		params.addBodyParameter("vsInData15", Base64Util.getBase64(heandImage));
		params.addBodyParameter("vsInData18", Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
		params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
		MyLog.i("1vsInData0:"+Base64Util.getBase64(userID));
		MyLog.i("1vsInData1:"+Base64Util.getBase64(userName));
		MyLog.i("1vsInData2:"+Base64Util.getBase64(phoneNum));
		MyLog.i("1vsInData15:"+Base64Util.getBase64(heandImage));
		MyLog.i("1vsInData18:"+Base64Util.getBase64(GetAppInfoUtil.getAppVersionName(this)));
		MyLog.i("1vsInData19:"+Base64Util.getBase64(Myurl.Area_id));
		HttpUtils httpUtils = new HttpUtils(); // 创建HttpUtils实例
		httpUtils.send(HttpRequest.HttpMethod.POST, // 设置访问方法为POST
				Myurl.URL_BASE64+"&vsDtype=3",// 设置访问地址
				params, // 访问参数
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						MyLog.i("第二次修改用户信息返回数据失败");
						customProgressDialog.dismiss();
						builder.setMessage("操作失败");
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
						if(!Change_Info_Activity.this.isFinishing()){
							builder.create().show();
						}

					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) { // 访问成功时调用
						customProgressDialog.dismiss();
						String datas = responseInfo.result; // 访问成功时服务器返回的数据
						MyLog.i("第二次修改用户信息返回数据："+datas);
						try {
							update = MyParse.Parser_version(datas);
							System.out.println("update.getVnResult():"+update.getVsResultmsg());
							builder.setMessage(update.getVsResultmsg());
							// Only a non-null "0" result saves the profile; any other result shows
							// the server message with a button that only dismisses.
							if(update.getVnResult()!=null&&update.getVnResult().equals("0")){
								SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								// The stored profile is replaced by the server's Base64-decoded
								// copy, including the avatar path, which init later shows or
								// prefixes with Myurl.ip.
								editor.putString("id",Base64Util.getFromBase64(update.getVsOutData0()));
								editor.putString("phone", Base64Util.getFromBase64(update.getVsOutData2()));
								editor.putString("password", Base64Util.getFromBase64(update.getVsOutData3()));
								editor.putString("name", Base64Util.getFromBase64(update.getVsOutData1()));
								editor.putString("imghead", Base64Util.getFromBase64(update.getVsOutData15()));
								MyLog.i("保存JM的头像："+Base64Util.getFromBase64(update.getVsOutData15()));
								// commit writes synchronously, so the new values are on disk
								// before the dialog appears and before the activity finishes.
								editor.commit();
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// The activity finishes only after the user dismisses the
										// success message.
										finish();
									}
								});
								if(!Change_Info_Activity.this.isFinishing()){
									builder.create().show();
								}

							}else{
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								if(!Change_Info_Activity.this.isFinishing()){
									builder.create().show();
								}
							}
						}catch (JSONException e) {
							// A reply that cannot be parsed replaces the server message with
							// "操作失败" and leaves the stored profile unchanged.
							MyLog.i("更改用户信息解析异常");
							builder.setMessage("操作失败");
							builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							if(!Change_Info_Activity.this.isFinishing()){
								builder.create().show();
							}
						}
					}});
	}


}
