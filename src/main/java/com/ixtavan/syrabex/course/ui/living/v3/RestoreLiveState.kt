/*
 * Rebuilds the live room after a jump to a new position. It restores the virtual students,
 * recreates the question view, hands the matching record to it, and then marks loading as done.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

internal fun LiveCourseManagerV3.restoreLiveState(
    record: LiveCourseLiveRecordDto?,
    newPosition: Long
) {
    // 恢复虚拟用户
    mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(
        mILiveCourse.getDataWrapper(),
        needEnd = false,
        mLifecycleScope
    )
    // The looper runs on the lifecycle scope and follows the player manager.
    mViewHolder.iLiveCourseVirtualStudents?.startLooper(mLifecycleScope, mLivePlayerManager)
    createQuestionView()
    // Matching ids are required. When both ids are null they match, but the record?.let below
    // still skips.
    if (questionView?.questionV3?.questionId == record?.questionId) {
        record?.let {
            questionView.let {
                // Only views that implement ILiveStateListener receive the record and position.
                if (it is ILiveStateListener) {
                    it
                } else {
                    null
                }
            }?.setQuestionRecord(it, newPosition)
        }
    }
    // This is called whether or not a record was applied.
    mLiveCourseStartLoadChecker.loadSuccess()
}
