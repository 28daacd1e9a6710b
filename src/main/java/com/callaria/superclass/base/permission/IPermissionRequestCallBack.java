package com.callaria.superclass.base.permission;

/**
 * 权限申请结果, with the request code of the PermissionsEntity that asked.
 */
public interface IPermissionRequestCallBack {
    void onPermissionGainedSuccess(int requestCode);

    void onPermissionGainedFailed(int requestCode);
}
