/*
 * Handles the result of a permission request for the current question. On grant, it dismisses the
 * activity's permission dialog and reports code 0 to the current question view.
 */
package com.ixtavan.syrabex.course.ui

import android.Manifest

import com.ixtavan.common_library.permission.JumpPermissionUtil
import com.blankj.utilcode.util.PermissionUtils

class QuestionPermissionCallback(private val activity: PhaseActivity, private val permission: String) :
        PermissionUtils.SimpleCallback {
    override fun onGranted() {
        activity.permissionDialog?.dismiss()
        activity.currentQuestionView?.requestPermissionFinished(0)
    }

    override fun onDenied() {
        // Only a denied microphone permission recreates and shows the in-app dialog; any other
        // denied permission goes through JumpPermissionUtil.jumpToBrandSetting.
        if (permission == Manifest.permission.RECORD_AUDIO) {
            activity.createPermissionDialog()
            activity.permissionDialog?.show()
        } else {
            JumpPermissionUtil.jumpToBrandSetting(activity)
        }
    }

}
