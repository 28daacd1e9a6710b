/*
 * Shows a short toast with the main video position split into hours, minutes and seconds.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent

private fun LiveCourseManager.showMainPositionToast(newPosition: Long) {
    // For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, because each step takes the
    // remainder of the larger unit first.
    val hours = newPosition / (1000 * 60 * 60)
    val minutes = newPosition % (1000 * 60 * 60) / (1000 * 60)
    val seconds = newPosition % (1000 * 60) / 1000
    val toast = Toast.makeText(mContext, "主视频进度 -> $hours 小时、${minutes}分钟、${seconds}秒", Toast.LENGTH_SHORT)
    toast.show()
    // The shown toast is also passed to the GrowingIO agent.
    VdsAgent.showToast(toast)
}
