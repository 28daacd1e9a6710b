/*
 * Requests camera and microphone runtime permissions through RuntimePermissionManager and reports
 * the result to an optional callback as a request code plus a granted flag. The request code
 * chooses the permission set, and the request is marked necessary, with alertTip as its title.
 */
package com.baijiahulian.live.ui.study.util

import android.Manifest
import android.content.Context

import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager

/**
 * 同时请求摄像头和音频权限的flag
 */
const val REQ_CODE_CAMERA_AND_AUDIO = 0x0001

/**
 * 单独请求音频权限的flag
 */
const val REQ_CODE_AUDIO = 0x0002

/**
 * 请求权限
 */
fun requestPermission(
        context: Context,
        callback: ((Int, Boolean) -> Unit)?,
        @PermissionReqCode requestCode: Int,
        alertTip: String) {

    // Only REQ_CODE_CAMERA_AND_AUDIO asks for the camera, while REQ_CODE_AUDIO and any other code
    // fall back to RECORD_AUDIO alone.
    val permissions = when (requestCode) {
        REQ_CODE_CAMERA_AND_AUDIO -> arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        else -> arrayOf(Manifest.permission.RECORD_AUDIO)
    }

    RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(permissions, requestCode)
                    .necessary(true)
                    .title(alertTip)
                    .addRequestCallBack(object : IPermissionRequestCallBack {
                        // With a null callback both outcomes are dropped, and the code passed on
                        // is the one the manager reports.
                        override fun onPermissionGainedFailed(requestCode: Int) {
                            callback?.invoke(requestCode, false)
                        }

                        override fun onPermissionGainedSuccess(requestCode: Int) {
                            callback?.invoke(requestCode, true)
                        }
                    }).build(), context)
}
