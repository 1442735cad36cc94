package com.valmelia.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valmelia.interfaces.PermissionListener;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：主题色提示对话框 builder，运行时权限申请
 */
public class BaseActivity extends Activity {

    private static final int REQUEST_PERMISSION = 1;

    protected CustomDialog2.Builder builder;
    private PermissionListener mPermissionListener;
    private List<String> mRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = new CustomDialog2.Builder(this, ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(this)));
    }

    /**
     * 申请权限：已全部授予时直接回调 onGranted()，否则向用户申请，结果在 onRequestPermissionsResult 中回调
     */
    public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> requests = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requests.add(permission);
            }
        }
        if (requests.isEmpty()) {
            listener.onGranted();
        } else {
            mRequests = requests;
            ActivityCompat.requestPermissions(this, requests.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermissionListener == null) {
            return;
        }
        if (grantResults.length == 0) {
            mPermissionListener.onDenied(mRequests);
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onGranted(granted);
            mPermissionListener.onDenied(denied);
        }
    }
}
