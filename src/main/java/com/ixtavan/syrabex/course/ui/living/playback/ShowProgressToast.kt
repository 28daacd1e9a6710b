/*
 * Shows a short toast giving a millisecond position as hours, minutes and seconds.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent

fun LiveCoursePlaybackManager.showProgressToast(progress: Long) {
    // For progress 3,725,000 ms: 1 hour, remainder 125,000 gives 2 minutes, and 3,725,000 % 60,000
    // gives 5 seconds.
    val hours = progress / (1000 * 3600)
    val minutes = progress % (1000 * 3600) / (1000 * 60)
    val seconds = progress % (1000 * 60) / 1000
    val toast = Toast.makeText(mContext, "主视频进度 -> $hours 小时、${minutes}分钟、${seconds}秒", Toast.LENGTH_SHORT)
    toast.show()
    VdsAgent.showToast(toast)
}
