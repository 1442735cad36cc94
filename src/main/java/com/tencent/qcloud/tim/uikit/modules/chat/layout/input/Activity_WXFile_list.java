/*
 * Lists document files found anywhere under a fixed download folder on external storage and lets
 * the user pick one to hand back. onCreate walks the folder recursively through getFiles and sorts
 * the files oldest first in listFileSortByModifyTime. getFilesAllName then keeps only document
 * extensions, and onCreate reverses the result so the newest file shows first. The RecyclerView
 * and its File_Adapter are built only when at least one file matched; otherwise the empty-state
 * view stays and the confirm button is hidden. On confirm, the path of the first selected file
 * goes to the static mCallBack and the screen closes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.FileModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter.File_Adapter;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Activity_WXFile_list extends BaseActivity implements View.OnClickListener {
    /**
     * Filled on confirm from the adapter's selection; only its first entry is used.
     */
    private List<FileModle> choose_item;

    private File_Adapter adapter;
    LinearLayout line_empty_file;

    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    RecyclerView myRecycle;
    String TAG = "valmelia";
    private boolean mCreating;
    TextView tv_title, tv_send;
    List<FileModle> list_fileModles = new ArrayList<>();

    public int INTENT_CLASS_LIST = 10086;

    /**
     * Static, so it is shared by all instances and must be set before this screen opens; when it
     * is null a confirmed selection is dropped and the screen still closes.
     */
    public static IUIKitCallBack mCallBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxfile);
        // The path is searched recursively, so files in any subfolder of it are included too.
        String path = Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download";
        list_fileModles = getFilesAllName(path);

        // initview must run before init, because initView_recyclist hides line_empty_file, which
        // initview looks up.
        initview();
        if (list_fileModles.size() == 0) {
            // With no files the adapter is never created, so hiding the confirm button keeps
            // onClick from reaching adapter.getSelectedItem.
            tv_send.setVisibility(View.GONE);
        } else {
            //集合反转，将最近修改的文件排在最前面
            Collections.reverse(list_fileModles);
            init();

        }
    }


    public void initview() {
        line_empty_file = findViewById(R.id.line_empty_file);

        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("选择文件");
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setText("确定");
        tv_send.setOnClickListener(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        line_empty_file.setOnClickListener(this);
    }


    private void init() {
        initView_recyclist();
    }

    private void initView_recyclist() {
        myRecycle = (RecyclerView) findViewById(R.id.myRecycle);
        if (list_fileModles == null || list_fileModles.size() == 0) {
            return;
        }
        // Reached only with a non-empty list, so the empty-state view disappears exactly when rows
        // exist.
        line_empty_file.setVisibility(View.GONE);

        // The adapter wraps the already reversed list, so row 0 is the most recently modified
        // file.
        adapter = new File_Adapter(mActivity, list_fileModles);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myRecycle.setLayoutManager(linearLayoutManager);
        myRecycle.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_send) {
            choose_item = new ArrayList<>();
            choose_item = adapter.getSelectedItem();
            // An empty selection shows a toast and keeps the screen open so the user can pick
            // again.
            if (choose_item.size() == 0) {
                Toast.makeText(mActivity, "您还没有选择文档", Toast.LENGTH_SHORT).show();
            } else {
                if (mCallBack != null) {
                    // Only the first selected file's path is reported, even if several are
                    // selected.
                    mCallBack.onSuccess(choose_item.get(0).getFilePath());
                }
                finish();
            }

        } else if (i == R.id.iv_back) {
            finish();
        }
    }


    /*
     * 获取指定目录列表，以时间排列
     */
    public static List<File> listFileSortByModifyTime(String path) {
        //执行递归，将所有文件存放到一个集合中
        List<File> list = getFiles(path, new ArrayList<File>());
        if (list != null && list.size() > 0) {
            // Orders by lastModified ascending, oldest first; equal times keep their relative
            // order because Collections.sort is stable. Example: times 100, 300, 200 sort to 100,
            // 200, 300, and onCreate's reversal then shows 300, 200, 100.
            Collections.sort(list, new Comparator<File>() {
                public int compare(File file, File newFile) {
                    if (file.lastModified() < newFile.lastModified()) {
                        return -1;
                    } else if (file.lastModified() == newFile.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }

                }
            });

        }
        //将文件拍完顺序后的集合返回
        return list;
    }

    /*
     * 获取文件列表，递归
     */
    public static List<File> getFiles(String realpath, List<File> files) {

        // A path that is not a directory, or does not exist, adds nothing and the list passed in
        // comes back unchanged.
        File realFile = new File(realpath);
        if (realFile.isDirectory()) {
            // listFiles returns null for an unreadable directory, which is skipped rather than
            // ending the walk.
            File[] subfiles = realFile.listFiles();
            if (subfiles != null) {
                for (File  file : subfiles) {
                    if (file.isDirectory()) {
                        // Recursion appends into the same files list, so results from every depth
                        // end up in one flat list in visiting order.
                        getFiles(file.getAbsolutePath(), files);
                    } else {
                        files.add(file);
                    }
                }
            }
        }
        // Returns the accumulator it was given, so the argument and the result are the same list.
        return files;

    }

    /**
     * @descrption 读取指定目录下所有文件，包括文件夹下文件
     */
    public List<FileModle> getFilesAllName(String path) {
        List<FileModle> list_fileModles = new ArrayList<>();
        FileModle fileModle;
        List<File> list_file = listFileSortByModifyTime(path);

        if (list_file == null) {
            Log.v("valmelia", "空目录");
            return list_fileModles = null;
        }
        for (int i = 0; i < list_file.size(); i++) {
            fileModle = new FileModle();

            Log.v("valmelia", "list_file.get(i).getPath()" + list_file.get(i).getPath());
            // The match is case-sensitive on the end of the name: report.pdf is kept, but
            // report.PDF and notes.xls are not.
            if (list_file.get(i).getName().endsWith(".txt") || list_file.get(i).getName().endsWith(".doc") || list_file.get(i).getName().endsWith(".docx")
                    || list_file.get(i).getName().endsWith(".ppt") || list_file.get(i).getName().endsWith(".xlsx") || list_file.get(i).getName().endsWith(".pdf")
                    || list_file.get(i).getName().endsWith(".rtf")) {

                fileModle.setFileName(list_file.get(i).getName());
                fileModle.setTime(list_file.get(i).lastModified());
                fileModle.setSize(list_file.get(i).length());
                // This path from File.getPath is what onClick later passes to mCallBack.
                fileModle.setFilePath(list_file.get(i).getPath());
                list_fileModles.add(fileModle);
            }
        }

        return list_fileModles;
    }
}
