/*
 * Shows update prompts and starts the update in one of three ways: opening the download URL
 * through an ACTION_VIEW intent, opening DownloadMainActivity with the URL and an APK file name,
 * or downloading in-app through UpdateAppManager behind a horizontal progress dialog. Each
 * prompt's confirm and cancel buttons record the user's choice through SetMaidian. onlyDownload
 * picks the download target directory, and in forced mode a failed download offers a retry that
 * calls onlyDownload again with the same URL.
 */
package com.valmelia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralbenia.analytics.data.message.CountEvent;
import com.qq.mta.R;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.request.CountEventIds;
import com.valmelia.view.HProgressDialogUtils;
import com.valmelia.view.MyHprogressDialog;
import com.valmelia.view.MyUpdateDialog;
import com.valmelia.view.dialog.MyAlertDialog;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;

public class MyUpdateTypeUtils {

    /**
     * Asks before handing the URL to an outside app. Any exception thrown while building or
     * showing the dialog is caught and printed, so a failure here only loses the prompt.
     */
    public static void loadApkOfView(final Context context, final String loadUrl) {
        try {
            MyAlertDialog pDialog = new MyAlertDialog(context, 3);
            pDialog.setTitleText("提示").setContentText("准备跳转浏览器下载")
                    .setCancelText("取消").setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener(new MyAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(MyAlertDialog sDialog) {
                            sDialog.dismiss();
                            SetMaidian(context, false);
                        }
                    })
                    .setConfirmClickListener(new MyAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(MyAlertDialog sDialog) {
                            // The confirm choice is recorded before the version check, so it is
                            // counted even below KITKAT, where nothing is launched and the dialog
                            // stays open.
                            SetMaidian(context, true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(loadUrl);
                                intent.setData(content_url);
                                context.startActivity(intent);
                                MyLog.i("交给自带的浏览器去处理");
                                // The dialog is dismissed only after the intent has been started.
                                sDialog.dismiss();
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same prompt and intent flow as loadApkOfView with new-version wording, but with no try
     * around construction, so an exception from building or showing the dialog reaches the caller.
     */
    public static void updateOfView(final Context context, final String loadUrl) {
        MyAlertDialog pDialog = new MyAlertDialog(context, 3);
        pDialog.setTitleText("发现新版本").setContentText("发现新版本，是否更新？")
                .setCancelText("取消").setConfirmText("更新")
                .showCancelButton(true)
                .setCancelClickListener(new MyAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(MyAlertDialog sDialog) {
                        sDialog.dismiss();
                        SetMaidian(context, false);
                    }
                })
                .setConfirmClickListener(new MyAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(MyAlertDialog sDialog) {
                        SetMaidian(context, true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(loadUrl);
                            intent.setData(content_url);
                            context.startActivity(intent);
                            MyLog.i("交给自带的浏览器去处理");
                            sDialog.dismiss();
                        }
                    }
                })
                .show();
    }


    /**
     * Optional update: the positive button downloads in-app through onlyDownload in non-forced
     * mode. The negative button has an empty label and only dismisses and records a decline.
     * create receives false here and true in updateOfMust.
     */
    public static void updateOfVisible(final Context context, final String loadUrl, String title, String message) {
        //更新功能使用这里的哟
        MyUpdateDialog.Builder builder = new MyUpdateDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("立即升级",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The prompt is closed before the download starts, and the download's own
                        // progress dialog takes its place.
                        dialog.dismiss();
                        onlyDownload(context, loadUrl, false);
                        SetMaidian(context, true);
                    }
                });
        builder.setNegativeButton("",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetMaidian(context, false);
                    }
                });
        //防止弹出窗口抛出异常
        if (context != null) {
            // Exceptions from create or show are swallowed without logging, so a failed display
            // leaves neither a prompt nor a trace.
            try {
                MyUpdateDialog noticeDialog = builder.create(false);
                noticeDialog.show();
            } catch (Exception e) {
                ;
            }
        }
    }


    /**
     * Forced update: only a positive button is set, so this prompt gives no decline path and
     * SetMaidian is only called with true. The download runs with isMustShow true, so the progress
     * dialog ignores outside touches and an error offers a retry.
     */
    public static void updateOfMust(final Context context, final String loadUrl, String title, String message) {
        //更新功能使用这里的哟
        MyUpdateDialog.Builder builder = new MyUpdateDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("立即升级",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onlyDownload(context, loadUrl, true);
                        SetMaidian(context, true);
                    }
                });
        //防止弹出窗口抛出异常
        if (context != null) {
            try {
                MyUpdateDialog noticeDialog = builder.create(true);
                noticeDialog.show();
            } catch (Exception e) {
                ;
            }
        }
    }


    /**
     * Hands the download to DownloadMainActivity instead of UpdateAppManager, passing the extras
     * loadUrl and fileName. The file name is the app_name string plus ".apk", so an app_name of X
     * gives X.apk.
     */
    public static void updateOfList(final Context context, final String loadUrl, String title, String message) {
        //更新功能使用这里的哟
        MyUpdateDialog.Builder builder = new MyUpdateDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("立即升级",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, DownloadMainActivity.class);
                        intent.putExtra("loadUrl", loadUrl);
                        intent.putExtra("fileName", context.getResources().getString(R.string.app_name) + ".apk");
                        context.startActivity(intent);
                        SetMaidian(context, true);
                    }
                });
        builder.setNegativeButton("",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetMaidian(context, false);
                    }
                });
        //防止弹出窗口抛出异常
        try {
            MyUpdateDialog noticeDialog = builder.create(false);
            noticeDialog.show();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Builds an UpdateAppBean with the URL, a target directory and UpdateAppHttpUtil, then starts
     * UpdateAppManager.download. The anonymous callback owns one MyHprogressDialog, which onStart
     * creates and the later callbacks update or close, so they depend on onStart having run first.
     */
    public static void onlyDownload(Context context, String mApkFileUrl, boolean isMustShow) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(mApkFileUrl);
        String path = "";
        // The internal cache is used only when external storage is both not mounted and removable.
        // In every other case the external cache is tried first.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable()) {
            path = context.getCacheDir().getAbsolutePath();
        } else {
            // getExternalCacheDir can return null. getAbsolutePath then throws, and the catch
            // leaves path empty for the fallback below.
            try {
                path = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                // Ignore.
                e.printStackTrace();
            }
            // With no usable external cache directory, the public Downloads directory is used
            // instead.
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }
        updateAppBean.setTargetPath(path);
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());

        UpdateAppManager.download(context, updateAppBean, new DownloadService.DownloadCallback() {
            // Shared by all callbacks of this one download, and null until onStart assigns it.
            MyHprogressDialog mDialog;

            @Override
            public void onStart() {
                mDialog = new MyHprogressDialog(context);
                // A forced update can't be closed by touching outside the dialog; an optional one
                // can.
                mDialog.setCanceledOnTouchOutside((!isMustShow));
                mDialog.setMessage("正在下载");
                mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The cancel listener is empty, so cancelling only closes the dialog and does
                // nothing here to stop the download.
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                if (context != null) {
                    mDialog.show();
                }
                // Provisional maximum of 1024*1024*100 = 104,857,600, replaced when setMax reports
                // the real total size.
                mDialog.setMax(1024 * 1024 * 100);
                Log.d("updatelog", "onStart() called");
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                Log.d("updatelog", "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");
                // The fraction is scaled by the total before the int cast. For example, progress
                // 0.25 of a 4,000,000-byte file gives 1,000,000, which matches the max set from
                // totalSize.
                mDialog.setProgress((int) (totalSize * progress));
            }

            @Override
            public void setMax(long totalSize) {
                // totalSize is narrowed to int for the dialog, so only sizes up to 2,147,483,647
                // bytes fit.
                mDialog.setMax((int) totalSize);
                Log.d("updatelog", "setMax() called with: totalSize = [" + totalSize + "]");
            }

            @Override
            public boolean onFinish(File file) {
                if (context != null) {
                    // Closes the progress dialog on success, and the true result goes back to the
                    // download service.
                    mDialog.cancel();
                }
                Log.d("updatelog", "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                // Both the HProgressDialogUtils dialog and this callback's own dialog are closed.
                // The own cancel is wrapped because mDialog is still null if onStart never ran.
                HProgressDialogUtils.cancel();
                try {
                    mDialog.cancel();
                } catch (Exception e) {
                    ;
                }
                Log.e("updatelog", "onError() called with: msg = [" + msg + "]");
                // Only forced updates offer a retry. Its button restarts onlyDownload with the
                // same URL and isMustShow true, which creates a fresh callback and progress
                // dialog.
                if (isMustShow && context != null) {
                    try {
                        new MyAlertDialog(context, 3).setTitleText("提示").setContentText("下载失败，请重试")
                                .setConfirmText("重试")
                                .setConfirmClickListener(new MyAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(MyAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        onlyDownload(context, mApkFileUrl, true);
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        ;
                    }
                }
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                Log.d("updatelog", "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                return false;
            }
        });
    }

    /**
     * Reports a CHECKUPDATE count event through Monitor, building a public and a private
     * CountEvent with the same title and value. The value is "1" when the user chose to update and
     * "2" when they declined; the two branches differ only in that value.
     */
    private static void SetMaidian(Context context, boolean isUpdate) {
        if (isUpdate) {
            CountEvent countEOne = Monitor.GetPublicCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "1", null);
            CountEvent countETwo = Monitor.GetPrivateCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "1", null, null, null);
            Monitor.CountEvent(context, CountEventIds.CHECKUPDATE.GetEventId() + "", countEOne, countETwo);
        } else {
            CountEvent countEOne = Monitor.GetPublicCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "2", null);
            CountEvent countETwo = Monitor.GetPrivateCountEvent(CountEventIds.CHECKUPDATE.GetEventTitle(), "2", null, null, null);
            Monitor.CountEvent(context, CountEventIds.CHECKUPDATE.GetEventId() + "", countEOne, countETwo);
        }
    }
}
