/*
 * Static registry holding the current activity, a lazily created Utils, and a single LoadingDialog
 * tied to the activity it was built for. The current activity should be set, as BycleMainActivity
 * does in onCreate, before the loading dialog is requested; otherwise the dialog is built for the
 * default activity.
 */
package com.valmelia.bycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.valmelia.application.MyApp;
import com.valmelia.chiping.R;
import com.valmelia.util.Utils;

/**
 *用来处理各种拓展事件的静态句柄
 *
 */
@SuppressLint("StaticFieldLeak")
public class QCZLHandle {
	private static Activity act;//默认的Activity
	private static Activity curActivity;//当前正在显示的Activity
	private static Context gcontext;
	private static Utils utilsHandle;
	private static LoadingDialog loadingDialogHandle;
	private static Activity loadingDialogActivity;//创建加载框时所用的Activity
	private static SharedPreferenceHandle sharedPreferenceHandle;

	//获取默认的Activity
	public static Activity getActivity(){
		return act;
	}
	//获取当前正在显示的Activity
	public static Activity getcurActivity(){
		// Falls back to the default activity when no current one has been set.
		return curActivity == null?getActivity():curActivity;
	}
	//获取上下文
	public static Context getContext(){
		if(gcontext == null){
			// Filled lazily from MyApp on the first call unless SetContext ran earlier.
			gcontext = MyApp.getContext();
		}
		return gcontext;
	}
	//设置上下文
	public static void SetContext(Context context){
		gcontext = context;
	}
	//设置当前正在显示的Activity
	public static void setcurActivity(Activity activity){
		curActivity = activity;
	}
	//工具类
	public static Utils getUtilsHandle(){
		if (utilsHandle == null){
			utilsHandle = new Utils();
		}
		return utilsHandle;
	}

	public static LoadingDialog getLoadingDialogHandle(){
		Activity activity = getcurActivity();
		// The dialog is rebuilt whenever the current activity changes, so show or hide calls made
		// after a screen switch reach the new instance, not the one built for the earlier
		// activity.
		if (loadingDialogHandle == null || loadingDialogActivity != activity){
			loadingDialogHandle = new LoadingDialog(activity, R.style.LoadingDialogStyle);
			loadingDialogActivity = activity;
		}
		return loadingDialogHandle;
	}

}
