/*
 * Implements the live test panel's callbacks by seeking the course. Every seek, whether from a
 * direct offset or a question switch, calls clearQuestionBlack, removes the current question view,
 * then refreshes the manager with a null record at the target time.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.aliyun.svideo.common.utils.ToastUtils
import com.ixtavan.syrabex.course.ui.living.view.LiveTestViewHolder

import kotlinx.coroutines.launch

class LiveCourseManagerV3TestListener(
    private val manager: LiveCourseManagerV3,
) : LiveTestViewHolder.LiveTestInterface {
    /**
     * 更换seek时间的统一方法
     */
    private fun seekToTargetTime(target: Long) {
        manager.mILiveCourse.getDataWrapper().clearQuestionBlack()
        manager.mLiveCourseQuestionScheduler.removeQuestionView(true)
        manager.refresh(null, target)
    }

    override fun onClick(offset: Long) {
        seekToTargetTime(offset)
    }

    override fun onSwitchQuestion(forward: Boolean) {
        manager.mLifecycleScope.launch {
            val mainVideoPosition = manager.mLivePlayerManager.getMainVideoPosition()
            val target = manager.mILiveCourse.getDataWrapper().findTargetTime(mainVideoPosition, forward)
            // findTargetTime returns MAX_VALUE when there is no later question and MIN_VALUE when
            // there is no earlier one. Either case shows a toast instead of seeking.
            if (target == Long.MAX_VALUE) {
                ToastUtils.show(manager.mContext, "没有下一个可跳转题目～")
            } else if (target == Long.MIN_VALUE) {
                ToastUtils.show(manager.mContext, "没有上一个可跳转题目～")
            } else {
                seekToTargetTime(target)
            }
        }
    }
}
