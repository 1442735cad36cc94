/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): where received files are downloaded to
   (paths end with a slash; a file's uuid is appended). */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Environment;

public class TUIKitConstants {
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tuikit/";
    public static final String IMAGE_DOWNLOAD_DIR = ROOT + "image/download/";
    public static final String RECORD_DOWNLOAD_DIR = ROOT + "record/download/";
    public static final String VIDEO_DOWNLOAD_DIR = ROOT + "video/download/";
}
