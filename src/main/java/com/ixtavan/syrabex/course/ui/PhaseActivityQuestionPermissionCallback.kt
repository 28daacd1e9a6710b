/*
 * Reacts to the result of a permission request for the activity's current question view.
 */
package com.ixtavan.syrabex.course.ui

import android.Manifest
import com.ixtavan.common_library.permission.JumpPermissionUtil
import com.blankj.utilcode.util.PermissionUtils

class PhaseActivityQuestionPermissionCallback(private val activity: PhaseActivity, private val permission: String) : PermissionUtils.SimpleCallback {
    override fun onDenied() {
        // A denied microphone permission rebuilds and shows the activity's permission dialog; any
        // other denial calls jumpToBrandSetting instead.
        if (permission == Manifest.permission.RECORD_AUDIO) {
            activity.createPermissionDialog()
            activity.permissionDialog?.show()
        } else {
            JumpPermissionUtil.jumpToBrandSetting(activity)
        }
    }

    override fun onGranted() {
        // On grant, any open dialog closes and the question view is told the request finished,
        // with 0.
        activity.permissionDialog?.dismiss()
        activity.currentQuestionView?.requestPermissionFinished(0)
    }

}
