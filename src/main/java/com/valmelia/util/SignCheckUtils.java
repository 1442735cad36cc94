package com.valmelia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 正版校验：比较运行中安装包的签名证书（SHA1）与该中心发布版的证书。
 * 代码中没有任何中心的发布证书，因此校验总是不通过。
 */
public class SignCheckUtils {
    private final Context context;
    private final String areaId;

    public SignCheckUtils(Context context, String areaId) {
        this.context = context;
        this.areaId = areaId;
    }

    public boolean check() {
        String expected = releaseCertificate(areaId);
        String actual = getCertificateSHA1();
        return expected != null && expected.equalsIgnoreCase(actual);
    }

    /** 该中心发布版的签名证书 SHA1；本代码不含任何发布证书 */
    private String releaseCertificate(String areaId) {
        return null;
    }

    /** 当前安装包签名证书的 SHA1（十六进制，冒号分隔），取不到时为 null */
    public String getCertificateSHA1() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
