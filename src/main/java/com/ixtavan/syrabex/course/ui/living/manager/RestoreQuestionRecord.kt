/*
 * Refreshes the virtual students and starts their looper, recreates the question view, and
 * reapplies a saved answer record only when it matches the question now shown.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

fun LiveCourseManager.restoreQuestionRecord(
    record: LiveCourseLiveRecordDto?,
    newPosition: Long
) {
    // Passes false here, where updateVirtualStudents passes true.
    mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(
        mILiveCourse.getDataWrapper(),
        false,
        mLifecycleScope
    )
    mViewHolder.iLiveCourseVirtualStudents?.startLooper(mLifecycleScope, mLivePlayerManager)
    // The view must exist before the id check below, which reads its questionId.
    createQuestionView()
    XLog.d(LiveCourseManager.TAG, "currentQuestionView.questionId = ${questionView?.questionV3?.questionId}")
    XLog.d(LiveCourseManager.TAG, "record.questionId = ${record?.questionId}")
    // A null record skips the restore, and the safe cast skips views that do not implement
    // ILiveStateListener.
    if (record != null && questionView?.questionV3?.questionId == record.questionId) {
        //是当前的题目，设置作答状态
        (questionView as? ILiveStateListener)?.setQuestionRecord(
            record,
            newPosition
        )
    }
}
