package com.selnedex.paoniu.listener;

import java.util.List;

/**
 * 权限申请监听
 */

public interface PermissionListener {

    void onGranted();

    /**
     * @param deniedPermissions 已拒绝的权限列表
     */
    void onDenied(List<String> deniedPermissions);
}
