/*
 * Permission callback that does nothing on grant and calls JumpPermissionUtil.jumpToBrandSetting
 * with the stored context on denial.
 */
package com.ixtavan.syrabex.course.ui.living.listener

import android.content.Context

import com.ixtavan.common_library.permission.JumpPermissionUtil
import com.blankj.utilcode.util.PermissionUtils

class LiveCoursePermissionCallBack(context: Context) : PermissionUtils.FullCallback {
    private val mContext = context
    override fun onGranted(granted: MutableList<String>) {
    }

    override fun onDenied(
        deniedForever: MutableList<String>,
        denied: MutableList<String>
    ) {
        // Runs for any denial; neither the denied nor deniedForever list is read.
        JumpPermissionUtil.jumpToBrandSetting(mContext)
    }
}
