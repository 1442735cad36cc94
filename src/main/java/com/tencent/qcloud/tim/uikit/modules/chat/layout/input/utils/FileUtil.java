package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils;

import com.tencent.qcloud.tim.uikit.R;

import java.io.File;
import java.text.DecimalFormat;

/** Document icons and sizes of the input screens. */
public class FileUtil {
    /** Square icon of a document by its extension. */
    public static int getFileIconByPath_zhengfangxingtupian(String path) {
        return getFileIconByPath(path);
    }

    /** Icon of a document by its extension: word, sheet, slides, pdf, else text. */
    public static int getFileIconByPath(String path) {
        String name = path == null ? "" : path.toLowerCase();
        if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".rtf")) {
            return R.drawable.file_word;
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return R.drawable.file_excel;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            return R.drawable.file_ppt;
        } else if (name.endsWith(".pdf")) {
            return R.drawable.file_pdf;
        }
        return R.drawable.file_txt;
    }

    /** size in bytes as B, KB, MB or GB with two decimals. */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576d) + "MB";
        }
        return df.format(size / 1073741824d) + "GB";
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
