/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): base of a message element; the files
   of sent elements are kept in memory here (the "upload") and written out on download. */
package com.tencent.imsdk;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class TIMElem {
    private static final Map<String, byte[]> uploaded = new HashMap<>();

    public abstract TIMElemType getType();

    /** Stores the element's files when its message is sent; false when one cannot be read. */
    boolean upload() {
        return true;
    }

    static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /** Stores the file at path under uuid; nothing to store when path is empty. */
    static boolean upload(String uuid, String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            synchronized (uploaded) {
                uploaded.put(uuid, data.toByteArray());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the file stored under uuid to path. */
    static void download(String uuid, String path, TIMCallBack callBack) {
        byte[] data;
        synchronized (uploaded) {
            data = uploaded.get(uuid);
        }
        if (data == null) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_FOUND, "no file " + uuid);
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            TIMManager.reply(callBack, 0, null);
        } catch (IOException e) {
            TIMManager.reply(callBack, TIMManager.ERR_INVALID_PARAMETERS, e.toString());
        }
    }
}
