/*
 * Both callbacks receive the request code, so one implementer can tell its requests apart.
 */
package com.valravia.android.zenberix.common.support.permission;

/**
 * 权限申请结果
 */
public interface IPermissionRequestCallBack {
    void onPermissionGainedSuccess(int requestCode);

    void onPermissionGainedFailed(int requestCode);
}
