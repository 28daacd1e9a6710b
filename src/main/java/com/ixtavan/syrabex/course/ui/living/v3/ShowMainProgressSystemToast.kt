/*
 * Shows the main video position as hours, minutes and seconds in a system Toast, which is also
 * passed to VdsAgent.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 显示主视频当前播放时长（系统 Toast）
 */
suspend fun LiveCourseManagerV3.showMainProgressSystemToast(newPosition: Long) {
    // newPosition is in milliseconds, for example 3,725,000 gives 1 hour, 2 minutes and 5 seconds.
    val hour: Long = newPosition / (60 * 60 * 1000)
    val minute: Long = newPosition % (60 * 60 * 1000) / (1000 * 60)
    val second: Long = newPosition % (1000 * 60) / 1000
    val toast = Toast.makeText(mContext, "主视频进度 -> ${hour} 小时、$minute" + "分钟、$second" + "秒", Toast.LENGTH_SHORT)
    toast.show()
    VdsAgent.showToast(toast)
}
