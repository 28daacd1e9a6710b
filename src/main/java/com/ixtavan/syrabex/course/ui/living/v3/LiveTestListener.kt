/*
 * Seeks the live course from the test view, either to a clicked offset or to the next or previous
 * question; both paths remove the question view, then call the manager's refresh with a null
 * record and the target time.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.aliyun.svideo.common.utils.ToastUtils
import com.ixtavan.syrabex.course.ui.living.view.LiveTestViewHolder
import kotlinx.coroutines.launch

class LiveTestListener(private val manager: LiveCourseManagerV3) :
    LiveTestViewHolder.LiveTestInterface {
    private fun seekToTargetTime(target: Long) {
        manager.removeQuestionView()
        manager.refresh(null, target)
    }

    /**
     * The offset is used directly as the seek target.
     */
    override fun onClick(offset: Long) {
        seekToTargetTime(offset)
    }

    override fun onSwitchQuestion(forward: Boolean) {
        manager.mLifecycleScope.launch {
            // Long.MAX_VALUE / Long.MIN_VALUE mean there is no next / previous question
            val target = manager.mILiveCourse.getDataWrapper().findTargetTime(
                manager.mLivePlayerManager.getMainVideoPosition(),
                forward
            )
            // A sentinel shows a toast and leaves playback where it is, and any other value seeks
            // from the main video's current position.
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
