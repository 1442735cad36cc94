/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): permission groups to request. */
package com.tencent.qcloud.tim.uikit.utils;

import android.Manifest;

public class Permission {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
}
