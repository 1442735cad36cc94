package com.valmelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.valmelia.application.MyApp;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;

/**
 * 版本页“确定”更新后启动并绑定：DownloadBinder.start() 把 appDownloadUrl 的安装包下到缓存目录，下完交给系统安装
 */
public class UPDATADownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        public void start() {
            UpdateAppBean bean = new UpdateAppBean();
            bean.setApkFileUrl(SharedUtils.getAppDownloadUrl(UPDATADownloadService.this));
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            bean.setTargetPath(dir.getAbsolutePath());
            bean.setHttpManager(new UpdateAppHttpUtil());
            UpdateAppManager.download(UPDATADownloadService.this, bean, new DownloadService.DownloadCallback() {
                @Override
                public void onStart() {
                    Toast.makeText(UPDATADownloadService.this, "开始下载新版本", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(float progress, long totalSize) {
                }

                @Override
                public void setMax(long totalSize) {
                }

                @Override
                public boolean onFinish(File file) {
                    MyLog.i("新版本下载完成:" + file.getAbsolutePath());
                    done();
                    return true;
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(UPDATADownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    done();
                }

                @Override
                public boolean onInstallAppAndAppOnForeground(File file) {
                    return false;
                }
            });
        }
    }

    private void done() {
        ((MyApp) getApplication()).setDownload(false);
        stopSelf();
    }
}
