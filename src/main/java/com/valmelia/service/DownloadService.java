package com.valmelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valmelia.activity.Down_yyp2p_Activity;
import com.valmelia.add.common.activity.OtherFinals;
import com.valmelia.bean.FileIfo;
import com.valmelia.util.MyLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载文件到下载目录：ACTION_START 开始（已下了一部分的从断点续传），ACTION_STOP 暂停；
 * 进度以广播 ACTION_UPDATE（finished 百分比）发出，下完后 finished=100
 */
public class DownloadService extends Service {
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_STOP = "ACTION_STOP";
    public static final String ACTION_UPDATE = "ACTION_UPDATE";
    public static final String ACTION_FAILED = "ACTION_FAILED";

    private volatile boolean isPause;
    private final ConcurrentHashMap<String, Thread> running = new ConcurrentHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FileIfo fileIfo = intent == null ? null : (FileIfo) intent.getSerializableExtra("fileifo");
        if (fileIfo != null && ACTION_START.equals(intent.getAction())) {
            isPause = false;
            Thread old = running.get(fileIfo.getFileName());
            Thread t = new Thread(() -> {
                awaitEnd(old);
                download(fileIfo);
            });
            running.put(fileIfo.getFileName(), t);
            t.start();
        } else if (ACTION_STOP.equals(intent == null ? null : intent.getAction())) {
            isPause = true;
        }
        return START_NOT_STICKY;
    }

    private static void awaitEnd(Thread t) {
        if (t == null) {
            return;
        }
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void download(FileIfo fileIfo) {
        File dir = new File(OtherFinals.DIR_DOWN);
        dir.mkdirs();
        File file = new File(dir, fileIfo.getFileName());
        long finished = file.exists() ? file.length() : 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fileIfo.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Range", "bytes=" + finished + "-");
            int code = conn.getResponseCode();
            if (code == 416 && finished > 0) {// 已下完
                Down_yyp2p_Activity.is_down_ok = true;
                sendBroadcast(new Intent(ACTION_UPDATE).putExtra("finished", 100).putExtra("fileName", fileIfo.getFileName()));
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                finished = 0;// 服务器不续传：从头下
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            long length = finished + conn.getContentLength();
            try (InputStream in = conn.getInputStream(); RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(finished);
                raf.seek(finished);
                byte[] buffer = new byte[8192];
                int last = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    raf.write(buffer, 0, n);
                    finished += n;
                    int percent = length > 0 ? (int) (finished * 100 / length) : 0;
                    if (percent != last && percent < 100) {
                        last = percent;
                        sendBroadcast(new Intent(ACTION_UPDATE).putExtra("finished", percent)
                                .putExtra("fileName", fileIfo.getFileName()));
                    }
                    if (isPause || running.get(fileIfo.getFileName()) != Thread.currentThread()) {
                        return;
                    }
                }
            }
            Down_yyp2p_Activity.is_down_ok = true;
            sendBroadcast(new Intent(ACTION_UPDATE).putExtra("finished", 100).putExtra("fileName", fileIfo.getFileName()));
        } catch (Exception e) {
            MyLog.i("下载失败：" + e);
            sendBroadcast(new Intent(ACTION_FAILED).putExtra("fileName", fileIfo.getFileName()));
        } finally {
            running.remove(fileIfo.getFileName(), Thread.currentThread());
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
