/*
 * Test controls for moving through the course. A click seeks to a given offset. Switching question
 * asks the course data for the next or previous question time relative to the main video position.
 * Seeking shifts the stored live start time, removes the question view and refreshes without a
 * record.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.aliyun.svideo.common.utils.ToastUtils
import com.ixtavan.syrabex.course.ui.living.view.LiveTestViewHolder
import kotlinx.coroutines.launch

class LiveCourseManagerTestListener(
    private val manager: LiveCourseManager
) : LiveTestViewHolder.LiveTestInterface {

    override fun onClick(offset: Long) {
        manager.mLifecycleScope.launch {
            seekToTargetTime(offset)
        }
    }

    override fun onSwitchQuestion(forward: Boolean) {
        manager.mLifecycleScope.launch {
            val currentTime = manager.mLivePlayerManager.getMainVideoPosition()
            val nextPositionTime = manager.mILiveCourse.getDataWrapper()
                .findTargetTime(
                    currentTime,
                    forward
                )
            // Long.MAX_VALUE and Long.MIN_VALUE are treated as no next and no previous question;
            // each shows a toast instead of seeking.
            if (nextPositionTime == Long.MAX_VALUE) {
                ToastUtils.show(manager.mContext, "没有下一个可跳转题目～");
            } else if (nextPositionTime == Long.MIN_VALUE) {
                ToastUtils.show(manager.mContext, "没有上一个可跳转题目～");
            } else {
                seekToTargetTime(nextPositionTime)
            }
        }
    }

    // Moves the live start time back so the course resumes at the target offset
    private suspend fun seekToTargetTime(targetTime: Long) {
        // For example, a target of 90000 ms when the clock reads 1000000 sets the start to 910000,
        // so the current time minus the start gives 90000.
        manager.mILiveCourse.getDataWrapper()
            .liveCourseInfoDto
            .liveStartTime = System.currentTimeMillis() - targetTime
        manager.removeQuestionView()

        // Passing null reloads without restoring any question record.
        manager.refresh(null)
    }



}
