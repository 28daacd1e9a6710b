/*
 * Shows a common toast of the main video position, split into hours, minutes and seconds.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.widget.toast.CommonToast

private fun showMainVideoProgressDialog(
    courseManager: LiveCourseManagerV3,
    position: Long
) {
    val hour: Long = position / 1000 / 60 / 60
    // Minutes within the hour; 3725000 ms gives 1 h, 2 min, 5 s.
    val min: Long = position / 1000 / 60 - hour * 60
    val second: Long = position / 1000 % 60

    CommonToast.Builder(courseManager.mContext).setMessage("主视频进度 -> $hour 小时、${min}分钟、${second}秒").create().show()
}
