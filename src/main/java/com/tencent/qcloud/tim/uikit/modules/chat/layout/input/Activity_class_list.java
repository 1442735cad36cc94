/*
 * Lets the user pick one or more receiving groups and returns them to the calling screen. The
 * candidate list comes from the "class" intent extra. When that extra is absent or empty, the list
 * is built asynchronously from TIMGroupManager's group list, keeping only groups whose self info
 * has a custom "gutype" value of "ChatEnabled". Both paths end in initView_recyclist, which binds
 * a Choose_Groups_Adapter over childBeanList. On confirm, the adapter's selection is set as the
 * activity result under "choose_item" with result code INTENT_CLASS_LIST.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.Data;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter.Choose_Groups_Adapter;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_class_list extends BaseActivity implements View.OnClickListener {
    private List<Data.ChildBean> choose_item;

    private Choose_Groups_Adapter adapter;

    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    RecyclerView myRecycle;
    String TAG = "valmelia";
    private boolean mCreating;
    TextView tv_title, tv_send;
    /**
     * Number of groups returned by getGroupList; each per-group callback compares finishedCount
     * against it to spot the last one.
     */
    int size = 0;
    private int finishedCount = 0;
    /**
     * Replaced in onCreate by the intent extra, which may be null; init puts back an empty list
     * before loading so the callbacks can add to it.
     */
    List<Data.ChildBean> childBeanList = new ArrayList<>();
    private   List<Data.ChildBean> dataList;

    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    public int INTENT_CLASS_LIST = 10086;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        // Unchecked cast: the extra must be a List of Data.ChildBean; a missing extra yields null,
        // which init handles.
        childBeanList = (List<Data.ChildBean>) getIntent().getSerializableExtra("class");
        // init runs before initview; binding the list needs only myRecycle, not the title views.
        init();
        initview();

    }

    public void initview() {
        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("选择接收班级");
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setText("确定");
        tv_send.setOnClickListener(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }


    private void init() {
        if (childBeanList == null || childBeanList.size() == 0) {
            if (childBeanList == null) {
                childBeanList = new ArrayList<>();
            }
            // The list is filled asynchronously and shown later from a callback, so onCreate
            // returns before any rows exist.
            loadGroupListData();
        } else {
            initView_recyclist();
        }
    }


    private void loadGroupListData() {
        dataList = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "getGroupList err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(final List<TIMGroupBaseInfo> timGroupBaseInfos) {
                TUIKitLog.i(TAG, "getFriendGroups success" + timGroupBaseInfos.size());
                if (timGroupBaseInfos.size() == 0) {
                    TUIKitLog.i(TAG, "getFriendGroups success but no data");
                } else {
                    // Stored in a field because the inner callbacks read it after this method has
                    // returned.
                    size = timGroupBaseInfos.size();
                    for (int postion = 0; postion < size; postion++) {
                        // Each callback needs its own final copy of the loop index to find its
                        // group in timGroupBaseInfos.
                        final int finalPostion1 = postion;
                        // One getSelfInfo request per group; their callbacks may run in any order,
                        // and each one that succeeds adds at most one entry.
                        TIMGroupManager.getInstance().getSelfInfo(timGroupBaseInfos.get(postion).getGroupId(), new TIMValueCallBack<TIMGroupSelfInfo>() {
                            @Override
                            public void onError(int i, String s) {
                                if (++finishedCount == size) {
                                    initView_recyclist();
                                }
                            }

                            @Override
                            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {

                                // Groups with no "gutype" key in the self info's custom map add no
                                // entry.
                                if (timGroupSelfInfo.getCustomInfo().get("gutype") == null) {

                                } else {
                                    Data.ChildBean childBean = new Data.ChildBean();
                                    // The stored value is bytes; new String decodes them with the
                                    // platform default charset before the comparison.
                                    String silent = new String(timGroupSelfInfo.getCustomInfo().get("gutype"));
                                    // Example: with three groups whose gutype values are missing,
                                    // "ChatEnabled" and "Muted", only the second becomes a row.
                                    if (!TextUtils.isEmpty(silent) && silent.equals("ChatEnabled")) {
                                        Log.v("valmelia", "slie" + timGroupBaseInfos.get(finalPostion1).getGroupName());
                                        // Every loaded group gets class_num "2" and stores its
                                        // face URL in content; appending "" turns a null id, name
                                        // or URL into the text "null".
                                        childBean.setClass_num("2");

                                        childBean.setClass_id(timGroupBaseInfos.get(finalPostion1).getGroupId() + "");
                                        childBean.setClass_name(timGroupBaseInfos.get(finalPostion1).getGroupName() + "");
                                        childBean.setContent(timGroupBaseInfos.get(finalPostion1).getFaceUrl() + "");
                                        childBeanList.add(childBean);
                                    }
                                }

                                // The adapter is built once every group's request has completed,
                                // whether it succeeded or failed.
                                if (++finishedCount == size) {
                                    initView_recyclist();
                                }
                            }
                        });
                    }
                }
            }

        });
    }

    private void initView_recyclist() {
        myRecycle = (RecyclerView) findViewById(R.id.myRecycle);
        Log.v("valmelia", "多少啊" + childBeanList.size());
        // The adapter receives childBeanList itself rather than a copy made here.
        adapter = new Choose_Groups_Adapter(mActivity, childBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myRecycle.setLayoutManager(linearLayoutManager);
        myRecycle.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_send) {
            choose_item = new ArrayList<>();
            if (adapter != null) {
                choose_item = adapter.getSelectedItem();
            }
            for (int n = 0; n < choose_item.size(); n++) {
                Log.v("valmelia", ">>>>" + choose_item.get(n).getClass_name());
            }
            Intent in = new Intent(this, SendCustomActivity.class);
            // The cast succeeds only if the list returned by getSelectedItem is Serializable.
            in.putExtra("choose_item", (Serializable) choose_item);
            // Setting the result before finish lets the caller's onActivityResult see result code
            // 10086 with the selection, even when the selection is empty.
            setResult(INTENT_CLASS_LIST, in);
            finish();

        } else if (i == R.id.iv_back) {
            finish();
        }
    }


}
