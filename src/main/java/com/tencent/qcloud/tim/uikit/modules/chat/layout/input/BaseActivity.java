/*
 * Common base for the input screens. onCreate records the activity in mActivity and colors the
 * system bars. Two checkPermission overloads report whether the runtime permissions for a given
 * action are already granted. Subclasses must call super.onCreate first, since they later use
 * mActivity as their Context. The checks never request permissions; they only read the current
 * grant state.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.ActivityUtils;

public class BaseActivity extends FragmentActivity {
    /**
     * Set in onCreate; null until then.
     */
    Activity mActivity;
    //要申请的权限
    protected static final int SEND_PHOTO = 4;
    /**
     * These codes select which permissions checkPermission(int) requires.
     */
    protected static final int CAPTURE = 1; //照相
    protected static final int AUDIO_RECORD = 2; //录音
    protected static final int VIDEO_RECORD = 3; //录像
    protected static final int SEND_FILE = 5;
    ImageView iv_back;
    //标题文字
    TextView tv_title,tv_send;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityUtils.setStatusBarColor(this, R.color.status_bar_color);
        // Status and navigation bar colors can only be set through Window from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            int vis = decorView.getSystemUiVisibility();
            // Adds the light-bar flags to the existing visibility bits instead of replacing them,
            // so system bar icons are drawn dark.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(vis);
        }
    }
    /**
     * 检测必要权限
     */
    protected boolean checkPermission(int type) {
        // Write and read storage permissions are required for every type and are checked first; an
        // unknown type passes whenever both are granted.
        boolean permit = true;
        if (!checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permit = false;

        } else if (!checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permit = false;

        } else if (type == SEND_FILE || type == SEND_PHOTO) {

        } else if (type == CAPTURE) {
            // Example: type CAPTURE with both storage permissions granted but camera denied
            // returns false.
            permit = checkPermission(mActivity, Manifest.permission.CAMERA);
        } else if (type == AUDIO_RECORD) {
            permit = checkPermission(mActivity, Manifest.permission.RECORD_AUDIO);
        } else if (type == VIDEO_RECORD){
            // Video recording needs both camera and microphone.
            if (!checkPermission(mActivity, Manifest.permission.CAMERA) || !checkPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
                permit = false;
            }
        }
        return permit;
    }
    /**
     * 检查权限
     *
     * @param context    Context
     * @param permission 权限名
     * @return true 已有权限 false 没有权限
     */
    protected boolean checkPermission(Context context, String permission) {
        boolean result = true;
        // Before API 23 permissions are granted at install time, so this always returns true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int status = ActivityCompat.checkSelfPermission(context, permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }
}
