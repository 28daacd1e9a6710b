/*
 * Seeks the course to the next or previous question from the main video's current position,
 * depending on forward, or shows a toast when there is none.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.aliyun.svideo.common.utils.ToastUtils

class SwitchQuestionAction(private val manager: LiveCourseManager, private val forward: Boolean, private val controls: LiveCourseControls) {
    suspend operator fun invoke() {
        val position = manager.mLivePlayerManager.getMainVideoPosition()
        val targetTime = manager.mILiveCourse.getDataWrapper().findTargetTime(position, forward)
        // Long.MAX_VALUE and Long.MIN_VALUE serve as the no-next and no-previous results.
        when (targetTime) {
            Long.MAX_VALUE -> ToastUtils.show(manager.mContext, "没有下一个可跳转题目～")
            Long.MIN_VALUE -> ToastUtils.show(manager.mContext, "没有上一个可跳转题目～")
            else -> controls.seekToTargetTime(targetTime)
        }
    }
}
