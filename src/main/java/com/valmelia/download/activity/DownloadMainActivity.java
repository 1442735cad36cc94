package com.valmelia.download.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelia.add.common.activity.OtherFinals;
import com.valmelia.bean.FileIfo;
import com.valmelia.chiping.R;
import com.valmelia.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载管理：带 loadUrl（和 fileName）打开时把这个文件下到下载目录，列表显示下载目录里的文件和进行中的进度；
 * 点已下完的文件用系统打开（安装包即安装）
 */
public class DownloadMainActivity extends Activity {

    /** 文件名 -> 显示的状态 */
    private final Map<String, String> states = new LinkedHashMap<String, String>();
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("fileName");
            if (DownloadService.ACTION_FAILED.equals(intent.getAction())) {
                states.put(name, getString(R.string.download_failed));
            } else {
                int finished = intent.getIntExtra("finished", 0);
                states.put(name, finished >= 100 ? getString(R.string.download_done) : finished + "%");
            }
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_main);
        ListView listView = (ListView) findViewById(R.id.download_list);
        emptyView = (TextView) findViewById(R.id.download_empty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = new ArrayList<String>(states.keySet()).get(position);
            if (getString(R.string.download_done).equals(states.get(name))) {
                Intent open = new Intent(Intent.ACTION_VIEW);
                open.setDataAndType(Uri.fromFile(new File(OtherFinals.DIR_DOWN, name)),
                        name.endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*");
                startActivity(open);
            }
        });
        IntentFilter filter = new IntentFilter(DownloadService.ACTION_UPDATE);
        filter.addAction(DownloadService.ACTION_FAILED);
        registerReceiver(receiver, filter);

        File[] files = new File(OtherFinals.DIR_DOWN).listFiles();
        if (files != null) {
            for (File file : files) {
                states.put(file.getName(), getString(R.string.download_done));
            }
        }
        String loadUrl = getIntent().getStringExtra("loadUrl");
        if (!TextUtils.isEmpty(loadUrl)) {
            String fileName = getIntent().getStringExtra("fileName");
            if (TextUtils.isEmpty(fileName)) {
                fileName = Uri.parse(loadUrl).getLastPathSegment();
            }
            states.put(fileName, "0%");
            Intent intent = new Intent(this, DownloadService.class);
            intent.setAction(DownloadService.ACTION_START);
            intent.putExtra("fileifo", new FileIfo(0, fileName, loadUrl, 0, 0));
            startService(intent);
        }
        refresh();
    }

    private void refresh() {
        rows.clear();
        for (Map.Entry<String, String> entry : states.entrySet()) {
            rows.add(entry.getKey() + "    " + entry.getValue());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
