/*
 * Shows a toast with the main video position split into hours, minutes and seconds.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.widget.toast.CommonToast

fun LiveCourseManager.showMainVideoProgress(newPosition: Long) {
    // For 3725000 ms this gives 1 hour, 2 minutes and 5 seconds.
    val time1 = newPosition / (60 * 60 * 1000)
    val time2 = (newPosition % (60 * 60 * 1000)) / (60 * 1000)
    val time3 = (newPosition % (60 * 1000)) / 1000
    CommonToast.Builder(mContext)
        .setMessage("主视频进度 -> " + time1 + " 小时、" + time2 + "分钟、" + time3 + "秒")
        .create().show()
}
