/*
 * Requests the BLUETOOTH_CONNECT runtime permission and forwards whether it was granted.
 * requestBluetoothPermission stores the manager returned by RuntimePermissionManager in the
 * option, and both result callbacks report the outcome and then recycle that manager against the
 * option's target. requestBluetoothPermissionInLive wraps it, passing the result to the live
 * room's recorder before calling its completion hook.
 */
package com.baijiahulian.live.ui.logic

import android.Manifest
import android.os.Build
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.zenberix.livecore.context.LiveRoom

private const val BLUETOOTH_PERMISSION_CODE = 10120

fun requestBluetoothPermission(option: BluetoothOption, permissionResult: ((Boolean) -> Unit)?) {
    // Below Android 12 (API 31) nothing is requested, so permissionResult, and with it the live
    // wrapper's permissionComplete, is never invoked.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        return
    }
    option.permissionManager = RuntimePermissionManager.requestPermission(
        PermissionsEntity.PermissionBuild(
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
            option.requestCode
        )
            .necessary(false)
            .title("蓝牙耳机权限")
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    permissionResult?.invoke(true)
                    // Recycling comes after the callback, so the result is delivered before the
                    // manager is released.
                    option.permissionManager?.recycle(option.permissionManagerTarget)
                }

                override fun onPermissionGainedFailed(requestCode: Int) {
                    permissionResult?.invoke(false)
                    option.permissionManager?.recycle(option.permissionManagerTarget)
                }

            }).build(), option.permissionManagerTarget
    )
}

@JvmOverloads
fun requestBluetoothPermissionInLive(
    option: BluetoothOption,
    liveRoom: LiveRoom?,
    permissionComplete: (() -> Unit)? = null
) {
    requestBluetoothPermission(option) {
        // The flag is true only on a grant, and nothing is recorded when liveRoom or its recorder
        // is null.
        liveRoom?.recorder?.setBlueToothPermission(it)
        permissionComplete?.invoke()
    }
}
