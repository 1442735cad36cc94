package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Shows a document of a notice: its name and size, and the text of a .txt file. */
public class FileDisplayActivity extends Activity {

    public static void show(Context context, String path) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("path", path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(String.valueOf(getIntent().getStringExtra("path")));
        setTitle(file.getName());
        TextView text = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        if (!file.isFile()) {
            text.setText("文件不存在");
            return;
        }
        String head = file.getName() + "  " + FileUtil.FormetFileSize(file.length());
        if (file.getName().endsWith(".txt")) {
            try {
                text.setText(head + "\n\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                text.setText(head + "\n\n文件无法读取");
            }
        } else {
            text.setText(head + "\n\n此类文件无法在应用内预览");
        }
    }
}
