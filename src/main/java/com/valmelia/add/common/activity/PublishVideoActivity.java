/*
 * Publish screen for an edited video: the user picks a cover image, types a title, and the video
 * is uploaded and then registered with the server. The cover path runs from a chooser dialog
 * through the camera or album, a 1:1 crop, a local save and an image upload whose result is kept
 * in urlImg. Publishing uploads the file in path; its success callback stores the converted video
 * address in url and then calls AddVideo, whose callback closes the flow. The fields name, url and
 * urlImg are shared state that the callbacks fill in step by step, so AddVideo only makes sense
 * after the video upload has succeeded.
 */
package com.valmelia.add.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelia.add.common.serverlt.RequestCallBack;
import com.valmelia.add.common.serverlt.VideoServelt;
import com.valmelia.add.common.utils.ActivityManage;
import com.valmelia.add.common.utils.JsonUtils;
import com.valmelia.add.common.utils.XEditText;
import com.valmelia.add.videoeditor.bean.UpLoadBean;
import com.valmelia.chiping.R;
import com.valmelia.util.BitmapUtil;
import com.valmelia.util.DialogUtils;

import java.io.File;
import java.util.UUID;

/**
 * 发布视频页面
 */
public class PublishVideoActivity  extends BaseVideoActivity{

	@ViewInject(R.id.et_publishvideo_input)
	private XEditText editText;

	@ViewInject(R.id.iv_publishvideo_img)
	private ImageView imageView;

	@ViewInject(com.daasuu.ei.R.id.title)
	private TextView tvTitle;

	/**
	 * Local video file path taken from the starting intent; this is the file sent on publish.
	 */
	private String path ;

	private String mVideoOutputPath;

	/**
	 * Local preview image path from the starting intent, shown only as the initial cover.
	 */
	private String imgUrl;

	private String native_img_url;

	/**
	 * Target file that the camera app writes into, under the image folder with a UUID name.
	 */
	private File picFile;
	private Bitmap bm;

	private SharedPreferences sharedPreferences;
	private String mUserID="";

	/**
	 * Trimmed title captured on publish and later passed to AddVideo by the upload callback.
	 */
	private String name;
	/**
	 * Converted video address returned by the video upload.
	 */
	private String url;
	/**
	 * Server cover image name, set by a cover upload or, failing that, by the image the video
	 * upload returns.
	 */
	private String urlImg;

	@OnClick({R.id.iv_publishvideo_img,R.id.tv_publishvideo_publish,R.id.title})

	public void  OnClick(View view){
		switch (view.getId()){
			case R.id.iv_publishvideo_img:
				UpImageview();
				break;
			case R.id.tv_publishvideo_publish:
				// The title is read before the upload starts, because the upload callback needs it
				// when it calls AddVideo.
				name = editText.getText().toString().trim();
				if (!TextUtils.isEmpty(name)){
					upLoad(path);
				} else {
					Toast.makeText(this,"标题不能为空",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 设置竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.ps_activity_publishvideo);
		// Binds the @ViewInject fields and the @OnClick handler; tvTitle and imageView are null
		// until this runs.
		ViewUtils.inject(this);
		tvTitle.setText("发布视频");

		path = getIntent().getStringExtra("path");
		imgUrl= getIntent().getStringExtra("imgUrl");

		if (!TextUtils.isEmpty(imgUrl)){
			Log.e("得到的地址",imgUrl);
			RequestOptions options = new RequestOptions()
					.placeholder(R.mipmap.default_img)
					.error(R.mipmap.default_img)
					.dontAnimate();
			// imgUrl is treated as a local file path; the default image covers both loading and a
			// missing file.
			Glide.with(PublishVideoActivity.this).load(Uri.fromFile(new File(imgUrl))).apply(options).into(imageView);
		}

		// Highlights the cover image with a hint layout; alwaysShow(false) limits the guide to the
		// first display for this label.
		NewbieGuide.with(this)
				.setLabel("publishvideo")
				.alwaysShow(false)
				.addGuidePage(GuidePage.newInstance()
						.addHighLight(imageView, new RelativeGuide(R.layout.ps_view_update_imageview, 5))).show();
		// Loaded here but read only when AddVideo builds its request.
		sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

	}

	/**
	 * Final step of publishing; the loading dialog opened by the video upload is dismissed here on
	 * both success and failure.
	 */
	private RequestCallBack<String> callBackAddVideo = new RequestCallBack<String>(
			this, true) {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			// A null result is treated like a failure, and a server message is shown only if one
			// is present.
			Bean bean = JsonUtils.jsonObject(Bean.class, responseInfo.result);
			if (bean != null && bean.isSuccess()) {
				Toast.makeText(PublishVideoActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
				ActivityManage.publishFinish();

			} else {
				if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
					Toast.makeText(PublishVideoActivity.this, bean.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
			DialogUtils.LoadingDialogDismiss();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			DialogUtils.LoadingDialogDismiss();
		}
	};

	/**
	 * Response envelope for the add-video call, mapped from JSON by field name.
	 */
	class Bean {
		private String msg;
		private boolean success;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

	}
	/**
	 * 用来添加视频
	 * @param title
	 */
	public void AddVideo(String title){
		String areId = "3";
		// The user id is read at submit time, so a later login is picked up; a missing id sends an
		// empty string.
		mUserID = sharedPreferences.getString("id", "");

		AddVideoBean bean = new AddVideoBean(title,url,mUserID,"1",urlImg,"0",areId);
		VideoServelt.getInstance().AddVideo(bean,callBackAddVideo);

	}

	public void upLoad(String path){
		// Starts the two-step publish; callBackUpload continues with AddVideo on success.
		VideoServelt.getInstance().anctionUpload(path,callBackUpload);
	}
	private RequestCallBack<String> callBackUpload = new RequestCallBack<String>(
			this) {
		@Override
		public void onStart() {
			super.onStart();
			// The loading dialog opens when the video upload starts and stays open through the
			// add-video call that follows.
			DialogUtils.showLoadingDialog("请求数据中...",PublishVideoActivity.this);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			upLoadBean bean = JsonUtils.jsonObject(upLoadBean.class, responseInfo.result);
			// Success needs all three: a parsed body, a true success flag and a data object;
			// otherwise no add-video call is made.
			if (bean != null && bean.isSuccess() && bean.getData()!=null) {

				url = bean.getData().getConvertVideoPath();
				// A cover the user has already uploaded takes precedence over the image the server
				// derived from the video.
				if (TextUtils.isEmpty(urlImg)){
					urlImg = bean.getData().getImage();
				}
				AddVideo(name);

			} else {
				if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
					Toast.makeText(PublishVideoActivity.this, bean.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
				DialogUtils.LoadingDialogDismiss();
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			DialogUtils.LoadingDialogDismiss();
		}
	};
	private AlertDialog builder;
	private String picName = "";
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果

	private final int INTENT_TAKE = 108;
	private final int INTENT_SELECT = 109;
	public static String geturl = null;
	protected String now_img_url = null;
	private String fanhui_img_url;


	/**
	 * Shows a chooser dialog for a new cover; each option starts its intent first and then closes
	 * the dialog.
	 */
	public void UpImageview() {

		try {
			builder = new AlertDialog.Builder(PublishVideoActivity.this)
					.create();

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout wv_myurlupdateimageviewayout = (LinearLayout) inflater
					.inflate(R.layout.ps_layout_chooseavatar, null);

			builder.setView(wv_myurlupdateimageviewayout);// 给对话框设置一个view
			builder.show();

			// Back presses and outside touches are ignored, so only cancel or one of the two
			// options can close the dialog.
			builder.setCancelable(false);

			TextView cancel = (TextView) wv_myurlupdateimageviewayout
					.findViewById(R.id.tv_cancel);
			TextView title = (TextView) wv_myurlupdateimageviewayout
					.findViewById(R.id.tv_photo_title);
			title.setText("设置新的视频封面图");
			LinearLayout ll_pizao = (LinearLayout) wv_myurlupdateimageviewayout
					.findViewById(R.id.ll_paizhao);// 拍照布局
			LinearLayout ll_xiangce = (LinearLayout) wv_myurlupdateimageviewayout
					.findViewById(R.id.ll_xiangce);// 相册布局

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DismissDialog();

				}
			});
			ll_pizao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					takePhoto();
					DismissDialog();

				}
			});
			ll_xiangce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectFromAlbum();
					DismissDialog();

				}
			});
		} catch (Exception e) {

		}

	}

	/**
	 * Clears builder after dismissing, so later calls do nothing until UpImageview creates a new
	 * dialog.
	 */
	private void DismissDialog() {
		if (builder != null && builder.isShowing()) {
			builder.dismiss();
			builder = null;
		}
	}

	private void takePhoto() {
		try {
			File outDir = new File(OtherFinals.DIR_IMG);
			// The camera app needs an existing folder to write into, so the image folder is
			// created on demand.
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
			// picName is kept in a field because onActivityResult rebuilds the same path to crop
			// the photo.
			picName = UuidName();
			picFile = new File(OtherFinals.DIR_IMG + picName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// EXTRA_OUTPUT makes the camera save the full photo to picFile instead of returning a
			// thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			startActivityForResult(intent, INTENT_TAKE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(PublishVideoActivity.this, "拍照异常",Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("ObsoleteSdkInt")
	private void selectFromAlbum() {
		try {
			Intent innerIntent;
			// Below API 19 a generic content picker is used; from API 19 on, a pick from external
			// images.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

				innerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			} else {
				innerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}

			innerIntent.setType(IMAGE_UNSPECIFIED);

			innerIntent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
			// aspectX aspectY 是宽高的比例
			innerIntent.putExtra("aspectX", 1);
			// Same 1:1 crop to 200x200 as the camera path, with the bitmap returned in the "data"
			// extra.
			innerIntent.putExtra("aspectY", 1);
			innerIntent.putExtra("outputX", 200);
			innerIntent.putExtra("outputY", 200);
			innerIntent.putExtra("return-data", true);// 这个属性是设置，是否为直接返回数据,
			// 如果设置为false，则可得完整的图片(但是要指定输入和输出)否则只能获得缩略图
			startActivityForResult(innerIntent, INTENT_SELECT);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(PublishVideoActivity.this, "拍照异常",Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Builds a name from a name-based UUID of the current millisecond, e.g. a 36-character UUID
	 * plus ".jpg"; two calls in the same millisecond yield the same name.
	 */
	private String UuidName() {
		// 随意创建一个name对象
		String string = String.valueOf(System.currentTimeMillis());
		UUID uuid = UUID.nameUUIDFromBytes(string.getBytes());
		return uuid.toString() + ".jpg";
	}
	public static final String IMAGE_UNSPECIFIED = "image/*";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, and the current cover is left unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case INTENT_TAKE:

					// 调用系统裁剪图片
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(
							Uri.fromFile(new File(OtherFinals.DIR_IMG + picName)), "image/*");
					intent.putExtra("crop", "true");
					// 设置宽高的比例
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 200);
					intent.putExtra("outputY", 200);
					intent.putExtra("return-data", true);
					// The crop result reuses INTENT_SELECT, so camera and album both end in the
					// branch that reads the "data" bitmap.
					startActivityForResult(intent, INTENT_SELECT);

					break;
				case INTENT_SELECT:
					// The cropped 200x200 bitmap comes back in the "data" extra because
					// return-data was set.
					bm = (Bitmap) data.getParcelableExtra("data");
					// A new name is drawn here, so the saved crop never overwrites the raw camera
					// photo.
					picName = UuidName();
					now_img_url = OtherFinals.DIR_IMG + picName;
					// The bitmap is written to the image folder first, because the upload and the
					// later preview both read that file.
					BitmapUtil.saveBitmap2file(bm, OtherFinals.DIR_IMG, picName);
					Upload(new File(now_img_url).getAbsolutePath());
					fanhui_img_url = null;
					break;

				default:
					break;
			}
		}
	}

	public void Upload(String url) {
		VideoServelt.getInstance().anctionUploadImg(url, callBackUploadImag);
	}

	/**
	 * Handles the cover upload; on success it records the server image name and only then shows
	 * the new local file as the cover.
	 */
	private RequestCallBack<String> callBackUploadImag = new RequestCallBack<String>(
			PublishVideoActivity.this, true) {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			UploadImg uploadImg = JsonUtils.jsonObject(UploadImg.class, responseInfo.result);
			if (uploadImg != null && uploadImg.isSuccess()) {
				// Setting urlImg here also stops the video upload callback from replacing it with
				// the server-derived image.
				urlImg = uploadImg.getData().getImgName();

				RequestOptions options = new RequestOptions()
						.placeholder(R.mipmap.default_img)
						.error(R.mipmap.default_img)
						.dontAnimate();
				// The preview loads the locally saved crop, not the server copy.
				Glide.with(PublishVideoActivity.this).load(Uri.fromFile(new File(now_img_url))).apply(options).into(imageView);
			} else {
				if (uploadImg != null && !TextUtils.isEmpty(uploadImg.getMsg())) {
					Toast.makeText(PublishVideoActivity.this, uploadImg.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					// A generic message is shown when the body is unparsable or carries no
					// message.
					Toast.makeText(PublishVideoActivity.this, "图片上传失败",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
		}

	};



	/**
	 * Envelope for the video upload response; data carries the converted video path and an image.
	 */
	class upLoadBean  {

		private UpLoadBean data;
		private String msg;
		private boolean success;

		public UpLoadBean getData() {
			return data;
		}

		public void setData(UpLoadBean data) {
			this.data = data;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}
	}

	/**
	 * Envelope for the cover upload response; data carries the stored image name.
	 */
	class UploadImg  {
		private UploadImgBean data;
		private String msg;
		private boolean success;

		public UploadImgBean getData() {
			return data;
		}

		public void setData(UploadImgBean data) {
			this.data = data;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
}
