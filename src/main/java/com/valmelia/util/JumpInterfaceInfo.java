/*
 * Launches separately installed companion apps from the host app: a video-call module, a
 * short-video module, a module described at runtime by a semicolon-separated string, and a parking
 * module. Most entry points read login data from the "user" preferences and block with a dialog
 * when no user id is stored. They then compare the companion's installed version name with an
 * expected one. The result either starts the companion's activity with user extras, or shows a
 * prompt whose confirm button opens DownloadMainActivity through showUpdateDialog. A failed
 * startActivity, for example when the package is absent, falls back to that download prompt.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.qq.mta.R;
import com.valmelia.application.MyApp;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.view.PublicNoticeContentDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 跳转插件类
 * 
 */
public class JumpInterfaceInfo {
	
	
	/**
	 * 进入视频通话插件模块
	 * 该模块的包名为：com.valmelia.hbcallcenter
	 * @param context
	 */
	public static void startCallCenter(final Context context ) {
		// Every key defaults to "", so a missing preference yields an empty string rather than
		// null, and the emptiness checks below treat both alike.
		SharedPreferences spf = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		final String str_name 			= spf.getString("name", "");			//用户名
		final String str_password 		= spf.getString("password", "");		//密码
		final String my_id				= spf.getString("id", "");			    //用户ID
		final String userPhone = spf.getString("phone", "");	//单呼模块需要使用到的字段
		//头像图片文件路径
		final String imghead = spf.getString("imghead", "");
		 	//判断用户是否登录了；
			if(TextUtils.isEmpty(my_id)){
				// Being logged in is judged only by a non-empty stored id; the dialog is tinted
				// with the stored main colour string converted to an int.
				String mColorStr =SharedUtils.GetMainColor(context);
				int i=ColorStrToIntUtil.mainColorStr2Int(mColorStr);
				CustomDialog2.Builder builder = new CustomDialog2.Builder(context,i);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setMessage("您还未登录,请先登录!");
				builder.create().show();
			}else{
				// getVersionName throws when the package is not installed, and the empty catch
				// leaves "" here. The empty branch below still tries to launch, and that launch
				// then fails into the download prompt.
				String versionName = "";
				try {
					versionName = getVersionName(context,"com.valmelia.hbcallcenter");
				} catch (Exception e) {
				}
				MyLog.i("获取版本名为：" + versionName);
				// TextUtils.isEmpty also covers a null versionName, which PackageInfo can carry
				// when the companion declares none.
				if ( TextUtils.isEmpty(versionName) ) {
					MyLog.i("获取版本名为空或异常");
					//进入模块的操作,用意图的方式：
					try {
						// The explicit component only resolves if the companion is installed;
						// otherwise startActivity throws and the catch offers type 5, whose
						// confirm button downloads from Myurl.callcenterUrl.
						Intent intent = new Intent();
						//为activity赋包名和类名，就可以直接进入其他模块了,前提是实在手机上安装了第三方模块；
						intent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
						//赋需要传过去的参数
						Bundle bundle = new Bundle();
						bundle.putBoolean("isFromApp", true);
						bundle.putString("uid", my_id);
						bundle.putString("userName",str_name);
						bundle.putString("passWord", str_password);
						// A relative avatar path is turned into a full address by checkImghead
						// before being handed over.
						bundle.putString("userImg", checkImghead(imghead));
						bundle.putString("userPhone", userPhone);
						
						intent.putExtras(bundle);
						context.startActivity(intent);
					} catch (Exception e) {
						showUpdateDialog(context,5,"浏阳智慧环保视频通话","发现浏阳智慧环保视频通话插件，是否需要下载?",null,null);		
					}
				}else{
					// The comparison is exact string equality, so "1.2" installed against an
					// expected "1.2.0" counts as a mismatch and shows the update notice.
					if ( versionName.equals(Myurl.callcenterVersionName )) {
						MyLog.i("获取版本名相同");
						//进入模块的操作,用意图的方式：
						try {
							Intent intent = new Intent();
							//为activity赋包名和类名，就可以直接进入其他模块了,前提是实在手机上安装了第三方模块；
							intent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
							//赋需要传过去的参数
							Bundle bundle = new Bundle();
							bundle.putBoolean("isFromApp", true);
							bundle.putString("uid", my_id);
							bundle.putString("userName",str_name);
							bundle.putString("passWord", str_password);
							//为了规范传过去的头像文件URL地址
							bundle.putString("userImg", checkImghead(imghead));
							bundle.putString("userPhone", userPhone);
							
							intent.putExtras(bundle);
							context.startActivity(intent);
						} catch (Exception e) {
							//如果发生异常则提示安装
							showUpdateDialog(context,5,"浏阳智慧环保视频通话","浏阳智慧环保视频通话插件更新，是否需要下载?",null,null);
						}
					}else {
						MyLog.i("获取版本名不相同");	
						// On a mismatch the user chooses. The cancel button still opens the
						// installed older version, while the confirm button only leads to the
						// download prompt; both dismiss the notice first.
						final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(context,"发现新版本");
						dialog.setMessage("插件有更新，去更新？");
					
						// Same launch and failure handling as the matching-version branch, run
						// only after the user declines the update.
						dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								//进入模块的操作,用意图的方式：
								try {
									Intent intent = new Intent();
									//为activity赋包名和类名，就可以直接进入其他模块了,前提是实在手机上安装了第三方模块；
									intent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
									//赋需要传过去的参数
									Bundle bundle = new Bundle();
									bundle.putBoolean("isFromApp", true);
									bundle.putString("uid", my_id);
									bundle.putString("userName",str_name);
									bundle.putString("passWord", str_password);
									//为了规范传过去的头像文件URL地址
									bundle.putString("userImg", checkImghead(imghead));
									bundle.putString("userPhone", userPhone);
									intent.putExtras(bundle);
									context.startActivity(intent);
								} catch (Exception e) {
									//如果发生异常则提示安装
									showUpdateDialog(context,5,"浏阳智慧环保视频通话","浏阳智慧环保视频通话插件更新，是否需要下载?",null,null);
								}
							}
						});
						// Choosing to update shows the type 5 prompt, which downloads from the
						// fixed call-centre address rather than launching anything.
						dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								//提示下载
								showUpdateDialog(context,5,"浏阳智慧环保视频通话","浏阳智慧环保视频通话插件更新，是否需要下载?",null,null);
							}
						});
						dialog.show();
					}
				}
			}					
	}
	
	/**
	 * 启动微视频
	 * @param context
	 */
	public static void startShortVideo(final Context context ) {
		// Unlike startCallCenter, this path performs no version check and sends no avatar; it only
		// requires a stored user id.
		SharedPreferences spf = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String str_name = spf.getString("name", "");
		String str_password = spf.getString("password", "");
		String userID = spf.getString("id", "");
		//用户手机号
		String userPhone = spf.getString("phone", "");	
		//判断用户是否登录了；
		if(TextUtils.isEmpty(userID)){
			String mColorStr =SharedUtils.GetMainColor(context);
			int i=ColorStrToIntUtil.mainColorStr2Int(mColorStr);
			CustomDialog2.Builder builder = new CustomDialog2.Builder(context,i);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setMessage("您还未登录,请先登录!");
			builder.create().show();
		}else{
			try {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The id travels under "userID" here, while the call-centre module receives it
				// under "uid".
				bundle.putBoolean("isFromApp", true);
				bundle.putString("userID", userID);
				bundle.putString("userName", str_name);
				bundle.putString("userPhone", userPhone);
				bundle.putString("passWord", str_password);
				//指定intent要启动的类
				intent.setClassName("valmelia.com.shortvideo", "valmelia.com.shortvideo.base.SplashActivity");
				//这些参数必须在startActivity 方法前面
				intent.putExtras(bundle);
				context.startActivity(intent);
			} catch (Exception e) {
				// When the short-video activity cannot be started, no dialog from this class
				// appears. The download address stored by SharedUtils is passed to
				// JumpInterfaceUtil.setData instead.
				String downUrl = SharedUtils.getDomain_shortVideoDownUrl(context) ;
				JumpInterfaceUtil.setData(context, downUrl, null, null);
			}
		}
    }
	
	/**
	 * 开启新模块
	 * @param context
	 * @param info
	 */
	public static void startOpenAPP(final Context context,String info) {
		// Every field comes from the info string, so the package, activity, version and download
		// address are all chosen by the caller.
		String setClassName, setPackageName, downUrl, appName, version;
		String mustLogin;
		try {
			/**
			 * 0；模块ID号
			   1: 是否需要登录
			   2：插件名称
			   3：插件版本号
			   4：插件包名
			   5：插件启动的Activity名
			   6：插件下载URL
			 */
			String[] strUrl = info.split(";");
			// split never returns null, but it drops trailing empty fields. For example,
			// "7;0;Demo%20App;1.0.2;pkg.a;pkg.a.Main;" yields only 6 parts, because the empty
			// download URL vanishes, and is rejected here. Field 0 is never read.
			if (strUrl==null||strUrl.length<7) {
				Toast.makeText(context, "提示：监听字段不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the exact value "0" demands a login; any other value skips the check below.
			mustLogin = strUrl[1];
			appName = strUrl[2];
			MyLog.i("名称转码前："+appName);
			
			try {
				// Decoding turns "Demo%20App" into "Demo App". A malformed escape such as "%zz"
				// throws IllegalArgumentException, which the outer catch turns into the "field
				// error" toast. The UnsupportedEncodingException branch would substitute the whole
				// info string.
				appName = URLDecoder.decode(appName,"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				appName = info;
			}
			
			MyLog.i("名称转码后："+appName);
			
			// This expected version is later compared by exact string equality with the installed
			// versionName.
			version = strUrl[3];
			setPackageName = strUrl[4];
			setClassName = strUrl[5];
			downUrl = strUrl[6];
		} catch (Exception e) {
			MyLog.i("监听的字段转换成数组异常");
			Toast.makeText(context, "提示：监听字段异常", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//获取存储的用户信息；
		SharedPreferences spf = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Unlike the call-centre path, no password is read or passed to the module.
		final String userName_qczl = spf.getString("name", "");
		final String userID_qczl = spf.getString("id", "");
		final String userPhone_qczl = spf.getString("phone", "");
		String headImg = spf.getString("imghead", "");
		// A stored avatar path that does not start with "http" gets Myurl.ip prepended, e.g.
		// "upload/a.png" becomes Myurl.ip + "upload/a.png". checkImghead tests contains("http")
		// instead of startsWith.
		if (!TextUtils.isEmpty(headImg) && !headImg.startsWith("http")) {
			headImg = Myurl.ip+headImg;
		}
		final String userHeadImg = headImg;
		
		// mustLogin is never null here because it comes from split, so equals cannot throw.
		if (mustLogin.equals("0")) {
			//需要登录
			if(TextUtils.isEmpty(userID_qczl)){
				String mColorStr =SharedUtils.GetMainColor(context);
				int i=ColorStrToIntUtil.mainColorStr2Int(mColorStr);
				CustomDialog2.Builder builder = new CustomDialog2.Builder(context,i);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setMessage("您还未登录,请先登录!");
				builder.create().show();
				return;
			}
		}
		
		// The analytics event is recorded before any launch attempt, so it is counted even when
		// the module is missing and only the download prompt follows.
		if (!TextUtils.isEmpty(appName)) {
			CountEvent mPublicEvent=Monitor.GetPublicCountEvent(appName, null, null);
			CountEvent mPrivateEvent=Monitor.GetPrivateCountEvent(appName, null,null,null,null);
			Monitor.CountEvent(context, CountEventIds.TOAOHERAPP.GetEventId()+"", mPublicEvent, mPrivateEvent);
		}
		
		String versionName = "";
		try {
			// An empty or unknown package name makes getPackageInfo throw, leaving versionName
			// empty, so the launch below is attempted and fails into the download path.
			versionName = getVersionName(context,setPackageName);
		} catch (Exception e) {
		}
		MyLog.i("获取"+appName+"版本名为：" + versionName);
		if ( TextUtils.isEmpty(versionName) ) {
			MyLog.i("获取版本名为空或异常");
			//进入模块的操作,用意图的方式：
			try {
				Intent intent = new Intent();
				//赋需要传过去的参数
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromApp", true);
				bundle.putString("userID", userID_qczl);
				bundle.putString("userName",userName_qczl);
				// The phone is sent under "userPhone_qczl", not "userPhone" as in the other
				// launchers, so the receiving module must read that key.
				bundle.putString("userPhone_qczl", userPhone_qczl);
				bundle.putString("userHeadImg", userHeadImg);
				
				intent.setClassName(setPackageName, setClassName);
				
				intent.putExtras(bundle);
				context.startActivity(intent);
			} catch (Exception e) {
				// Without a download address only a toast is shown. Otherwise type 3 downloads
				// downUrl and saves it as appName + ".apk", e.g. "Demo App.apk".
				if (TextUtils.isEmpty(downUrl)) {
					Toast.makeText(context, "未发现"+appName+"插件，请联系管理员", Toast.LENGTH_SHORT).show();
				}else {
					showUpdateDialog(context,3,appName,"发现"+appName+"插件，是否需要下载?",appName+".apk",downUrl);	
				}
			}
		}else{
			// A matching version launches directly; any difference goes to the update notice in
			// the else branch.
			if ( versionName.equals(version)) {
				MyLog.i("获取版本名相同");
				//进入模块的操作,用意图的方式：
				try {
					Intent intent = new Intent();
					//赋需要传过去的参数
					Bundle bundle = new Bundle();
					bundle.putBoolean("isFromApp", true);
					bundle.putString("userID", userID_qczl);
					bundle.putString("userName",userName_qczl);
					bundle.putString("userPhone_qczl", userPhone_qczl);
					bundle.putString("userHeadImg", userHeadImg);
					
					intent.setClassName(setPackageName, setClassName);
					
					intent.putExtras(bundle);
					context.startActivity(intent);
				} catch (Exception e) {
					if (TextUtils.isEmpty(downUrl)) {
						Toast.makeText(context, "未发现"+appName+"插件，请联系管理员", Toast.LENGTH_SHORT).show();
					}else {
						showUpdateDialog(context,3,appName,appName+"插件更新，是否需要下载?",appName+".apk",downUrl);	
					}
				}
			}else {
				MyLog.i("获取版本名不相同");
				final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(context,"发现新版本");
				dialog.setMessage("插件有更新，去更新？");
				// appName is reassigned after declaration, so it is not effectively final; this
				// copy lets the anonymous listeners capture it.
				final String finalAppName = appName;
			
				// Declining the update still launches the installed module, falling back to the
				// same toast-or-download choice on failure.
				dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						//进入模块的操作,用意图的方式：
						try {
							Intent intent = new Intent();
							//赋需要传过去的参数
							Bundle bundle = new Bundle();
							bundle.putBoolean("isFromApp", true);
							bundle.putString("userID", userID_qczl);
							bundle.putString("userName",userName_qczl);
							bundle.putString("userPhone_qczl", userPhone_qczl);
							bundle.putString("userHeadImg", userHeadImg);
							
							intent.setClassName(setPackageName, setClassName);
							
							intent.putExtras(bundle);
							context.startActivity(intent);
						} catch (Exception e) {
							if (TextUtils.isEmpty(downUrl)) {
								Toast.makeText(context, "未发现"+finalAppName+"插件，请联系管理员", Toast.LENGTH_SHORT).show();
							}else {
								showUpdateDialog(context,3,finalAppName,finalAppName+"插件更新，是否需要下载?",finalAppName+".apk",downUrl);	
							}
						}
					}
				});
				// Accepting the update never launches the module; it only shows the type 3 prompt,
				// or a toast if no address was supplied.
				dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						//提示下载
						if (TextUtils.isEmpty(downUrl)) {
							Toast.makeText(context, "未发现"+finalAppName+"插件，请联系管理员", Toast.LENGTH_SHORT).show();
						}else {
							showUpdateDialog(context,3,finalAppName,finalAppName+"插件更新，是否需要下载?",finalAppName+".apk",downUrl);	
						}
					}
				});
				dialog.show();
			}
		}
	}
	
	/**
	 * 查看停车场信息
	 * @param context
	 */
	public static void startParking(final Context context ) {
			// No login check and no extras are used here; only the installed version decides
			// between launching and offering a download.
			String versionName = "";
			try {
				versionName = getVersionName(context,"com.liuyangtest");
			} catch (Exception e) {
			}
			MyLog.i("获取版本名为：" + versionName);
			if ( TextUtils.isEmpty(versionName) ) {
				MyLog.i("获取版本名为空或异常");
				//进入模块的操作,用意图的方式：
				try {
					Intent intent = new Intent();
					intent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
					context.startActivity(intent);
				} catch (Exception e) {
					// For type 1 the fileName and downloadURl arguments are ignored; the confirm
					// button uses Myurl.parkinglotUrl and a fixed file name.
					showUpdateDialog(context,1,"浏阳智慧停车","发现浏阳智慧停车插件，是否需要下载?","",Myurl.parkinglotUrl);		
				}
			}else{
				// Equality with Myurl.parkinglotVersionName is exact, so any other installed
				// version shows the update notice.
				if ( versionName.equals(Myurl.parkinglotVersionName )) {
					MyLog.i("获取版本名相同");
					//进入模块的操作,用意图的方式：
					try {
						Intent intent = new Intent();
						intent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
						context.startActivity(intent);
					} catch (Exception e) {
						showUpdateDialog(context,1,"浏阳智慧停车","浏阳智慧停车插件更新，是否需要下载?","",Myurl.parkinglotUrl);
					}
				}else {
					MyLog.i("获取版本名不相同");	
					// Same two-button choice as the other launchers: the cancel button opens the
					// installed version, and the confirm button shows the download prompt.
					final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(context,"发现新版本");
					dialog.setMessage("插件有更新，去更新？");
				
					dialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							//进入模块的操作,用意图的方式：
							try {
								Intent intent = new Intent();
								intent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
								context.startActivity(intent);
							} catch (Exception e) {
								showUpdateDialog(context,1,"浏阳智慧停车","浏阳智慧停车插件更新，是否需要下载?","",Myurl.parkinglotUrl);
							}
						}
					});
					dialog.BtnYes().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							//提示下载
							showUpdateDialog(context,1,"浏阳智慧停车","浏阳智慧停车插件更新，是否需要下载?","",Myurl.parkinglotUrl);
						}
					});
					dialog.show();
				}
			}
		
	}
	
	
	
	
	/** 规范头像文件地址 */
	private static String checkImghead(String imgstr){
		// Null or empty input returns "". A value containing "http" anywhere is kept unchanged,
		// and anything else gets Myurl.ip prepended. For example, "img/u1.jpg" becomes Myurl.ip +
		// "img/u1.jpg".
		try {
			if (TextUtils.isEmpty(imgstr)) {
				imgstr = "";
			}
			else {
				if (imgstr.contains("http")) {}
				else {
					imgstr = Myurl.ip + imgstr;
				}
			}
		} catch (Exception e) {
			imgstr = "";
		}
		return imgstr;
	}
	
	/**
	 * 获取版本名称
	 * @param ctx
	 * @param pkg
	 * @return
	 * @throws Exception
	 */
	public static  String getVersionName(Context ctx, String pkg) throws Exception{        
        // Flag 0 asks for no extra package details. An uninstalled package raises
        // PackageManager.NameNotFoundException to the caller, and versionName may be null.
        PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(pkg, 0);
        return packInfo.versionName;    
    }
	
	private static  void showUpdateDialog( final Context context,final int show_type,String messageTitle,
			String messageStr,final String fileName,final String downloadURl) {
		
		// The returned application object is not used.
		MyApp.getMyApplication();	
		final CustomDialog.Builder builder = new CustomDialog.Builder(context);
		// An empty title falls back to the app name resource, and an empty message falls back to a
		// generic new-version prompt.
		if ( !TextUtils.isEmpty(messageTitle)) {
			builder.setTitle(messageTitle);	
		}else {
			builder.setTitle(""+context.getResources().getString(R.string.app_name));
		}
		
		if ( !TextUtils.isEmpty(messageStr)) {
			builder.setMessage(messageStr);	
		}else {
			builder.setMessage("检测到新版本,是否下载更新?");
		}
		
		//停车
		if ( show_type == 1 ) {
			// show_type selects the confirm button. Type 1 downloads the parking app and type 5
			// the call-centre app, both from fixed addresses. Type 3 uses the passed URL and file
			// name. Types 2, 4 and any other value add no confirm button, leaving only cancel.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent =new Intent( context, DownloadMainActivity.class);
					intent.putExtra("loadUrl", Myurl.parkinglotUrl);//下载安装包资源路径
					intent.putExtra("fileName", "浏阳智慧停车.apk");
					context.startActivity(intent);
				}
			});	
		}else if ( show_type == 2) {
			
		}else if ( show_type == 3 ) {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// DownloadMainActivity receives the address under "loadUrl" and the target
					// file name under "fileName".
					Intent intent =new Intent( context, DownloadMainActivity.class);
					
					intent.putExtra("loadUrl", downloadURl);//下载安装包资源路径
					intent.putExtra("fileName", fileName);
					context.startActivity(intent);
				}
			});	
		}else if ( show_type == 4 ) {
			
		}else if ( show_type == 5 ) {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent =new Intent( context, DownloadMainActivity.class);
					intent.putExtra("loadUrl", Myurl.callcenterUrl);//下载安装包资源路径
					intent.putExtra("fileName", "浏阳智慧环保呼叫中心.apk");
					context.startActivity(intent);
				}
			});	
		}
		
		// The cancel button is added for every show_type and only closes the dialog.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				System.out.println("服务启动444444444");
			}
		});
		// Exceptions from show(), such as a context that cannot host a window, are swallowed, so
		// the prompt may silently not appear.
		try {
			builder.create().show();
		} catch (Exception e) {
		}
	}	
}
