/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): file helpers. */
package com.tencent.qcloud.tim.uikit.utils;

import java.io.File;

public class FileUtil {
    /** Bytes; 0 when the file does not exist. */
    public static long getFileSize(File file) {
        return file.length();
    }
}
