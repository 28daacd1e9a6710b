/*
 * Runs the live test view's callbacks as coroutines in the manager's lifecycle scope.
 * seekToTargetTime calls clearQuestionBlack, moves the start time, removes the question view and
 * refreshes without a record.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.view.LiveTestViewHolder
import kotlinx.coroutines.launch

class LiveCourseTestListener(private val manager: LiveCourseManager) :
    LiveTestViewHolder.LiveTestInterface {

    override fun onSwitchQuestion(forward: Boolean) {
        manager.mLifecycleScope.launch {
            onSwitchQuestionCoroutine(manager, forward, this@LiveCourseTestListener)
        }
    }

    override fun onClick(offset: Long) {
        manager.mLifecycleScope.launch {
            onClickCoroutine(this@LiveCourseTestListener, offset)
        }
    }

    suspend fun seekToTargetTime(targetTime: Long) {
        manager.mILiveCourse.getDataWrapper().clearQuestionBlack()
        // Setting start to now minus target makes the elapsed time equal the target: now 100000
        // and target 30000 give a start of 70000.
        manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime = manager.mTimer.getCurrentTime() - targetTime
        manager.mLiveCourseQuestionScheduler.removeQuestionView(true)
        manager.refresh(null)
    }
}
