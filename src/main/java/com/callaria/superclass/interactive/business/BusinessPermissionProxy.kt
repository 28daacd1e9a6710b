/*
 * Connects a web page's audio-capture permission requests to Android's RECORD_AUDIO runtime
 * permission. onPermissionRequest grants at once when the permission is already held. Otherwise it
 * stores the request and asks the user through the runtime permission manager, whose callback
 * grants or denies the stored request and then clears it. Only one pending request is kept, so a
 * newer request replaces an older unanswered one.
 */
package com.callaria.superclass.interactive.business

import android.Manifest
import android.content.Context

import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionUtils
import com.tencent.smtt.export.external.interfaces.PermissionRequest

class BusinessPermissionProxy constructor(val context: Context) {

    private var pendingPermissionRequest: PermissionRequest? = null

    var permissionManager: RuntimePermissionManager? = null

    companion object {
        private const val REQUEST_CODE_RECORD_AUDIO = 109
    }

    fun onPermissionRequest(request: PermissionRequest?) {
        request?.run {
            resources?.let { resourceArray ->
                for (permission in resourceArray) {
                    // Only the audio capture resource is handled; other requested resources are
                    // neither granted nor denied here.
                    if ("android.webkit.resource.AUDIO_CAPTURE" == permission) {
                        if (RuntimePermissionUtils.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
                            grant(arrayOf("android.webkit.resource.AUDIO_CAPTURE"))
                        } else {
                            pendingPermissionRequest = request
                            requestAudioPermissionPending()
                        }
                    }
                }
            }
        }
    }

    private fun requestAudioPermissionPending() {
        requestAudioPermission {
            if (it) {
                pendingPermissionRequest?.grant(arrayOf("android.webkit.resource.AUDIO_CAPTURE"))
            } else {
                pendingPermissionRequest?.deny()
            }
            // Cleared after answering, so a later callback finds nothing to grant or deny again.
            pendingPermissionRequest = null
        }
    }

    fun requestAudioPermission(callBack: ((granted: Boolean) -> Unit)?) {
        val permissionArray = arrayOf<String>(Manifest.permission.RECORD_AUDIO)
        // Each call replaces the stored manager reference; the request is marked necessary and
        // uses request code 109.
        permissionManager = RuntimePermissionManager.requestPermission(PermissionsEntity.PermissionBuild(permissionArray,
            REQUEST_CODE_RECORD_AUDIO).necessary(true)
            .title("录音权限")
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    // The manager is recycled on either outcome before the caller's callback runs.
                    permissionManager?.recycle(context)
                    callBack?.invoke(false)
                }

                override fun onPermissionGainedSuccess(requestCode: Int) {
                    permissionManager?.recycle(context)
                    callBack?.invoke(true)
                }
            }).build(),
            context)
    }
}
