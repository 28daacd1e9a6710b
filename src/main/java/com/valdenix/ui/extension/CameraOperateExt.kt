/*
 * Requests the camera runtime permission for an Activity or Fragment, but only while external
 * storage is mounted; otherwise it returns without calling any callback. Each result callback runs
 * the caller's handler, recycles the manager for the target and logs the outcome to the tracker.
 */
package com.valdenix.ui.extension

import android.Manifest
import android.app.Activity
import android.os.Environment

import androidx.fragment.app.Fragment

import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.statistical.Tracker

/**
 * 检测相机权限
 */
@JvmOverloads
fun checkCameraPermission(
    permissionActivity: Activity? = null,
    permissionFragment: Fragment? = null,
    onSuccess: (() -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    permissionDialogShowCallback: (() -> Unit)? = null,
    necessary: Boolean = true,
) {
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        // Declared before the request so the result callbacks can reach the manager that
        // requestPermission returns; it is null until that call returns.
        var manager: RuntimePermissionManager? = null
        // The Activity wins when both are given; with neither, the target is null.
        val target:Any? = permissionActivity ?: permissionFragment
        manager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(
                arrayOf(Manifest.permission.CAMERA),
                2000
            ).necessary(necessary).title("相机权限").addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    onFailed?.invoke()
                    manager?.recycle(target)
                    Tracker.w("获取照相机权限-失败").trackToBizTable()
                }

                override fun onPermissionGainedSuccess(requestCode: Int) {
                    onSuccess?.invoke()
                    manager?.recycle(target)
                    Tracker.w("获取照相机权限-成功").trackToBizTable()
                }
            }).setPermissionDialogShowCallback {
                invokeCallback(permissionDialogShowCallback)
            }.build(), target
        )
    }
}
/**
 * Runs the callback only when one was passed.
 */
private fun invokeCallback(callback:(() -> Unit)?){
    callback?.invoke()
}
