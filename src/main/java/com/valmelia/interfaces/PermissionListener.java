package com.valmelia.interfaces;

import java.util.List;

/**
 * 运行时权限申请结果（BaseActivity.requestRunTimePermission）
 */
public interface PermissionListener {

    /** 全部权限已授予 */
    void onGranted();

    /** 部分授予时，已授予的权限 */
    void onGranted(List<String> grantedPermission);

    /** 被拒绝的权限 */
    void onDenied(List<String> deniedPermission);
}
