/*
 * Shows the main video position split into hours, minutes and seconds, using the app's
 * CommonToast.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.widget.toast.CommonToast

/**
 * 显示主视频当前播放时长
 */
suspend fun LiveCourseManagerV3.showMainProgressToast(newPosition: Long) {
    // Each unit is the remainder of the next larger unit, so 125,000 ms shows 0 hours, 2 minutes
    // and 5 seconds.
    val hour: Long = newPosition / (60 * 60 * 1000)
    val minute: Long = newPosition % (60 * 60 * 1000) / (1000 * 60)
    val second: Long = newPosition % (1000 * 60) / 1000
    CommonToast.Builder(mContext).setMessage("主视频进度 -> ${hour} 小时、$minute" + "分钟、$second" + "秒")
        .create().show()
}
