/*
 * Shows a toast with the main video position split into hours, minutes and seconds.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.widget.toast.CommonToast

//提示测试信息：当前主视频时间戳
internal fun LiveCourseManager.showProgressToast(newPosition: Long) {
    CommonToast.Builder(mContext)
        .setMessage("主视频进度 -> ${newPosition / (1000 * 60 * 60)} 小时、${newPosition % (1000 * 60 * 60) / (1000 * 60)}分钟、${newPosition % (1000 * 60) / (1000)}秒")
        .create().show()
}
