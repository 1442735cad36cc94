package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.Manifest;

/** Base of the notice screens that show dialog fragments: BaseActivity's bars and permission checks. */
public class BaseFragmentActivity extends BaseActivity {
    protected static final String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};
}
