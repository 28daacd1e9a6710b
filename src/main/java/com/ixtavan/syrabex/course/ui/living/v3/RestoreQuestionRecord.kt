/*
 * Refreshes the virtual students and restarts their looper with the player manager. It then
 * rebuilds the question view and passes the given answer record, with newPosition, to that view
 * only when the record belongs to the question now shown.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

/**
 * 刷新虚拟学员并还原当前题目的答题记录
 */
suspend fun LiveCourseManagerV3.restoreQuestionRecord(
    record: LiveCourseLiveRecordDto?,
    newPosition: Long,
) {
    mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(
        mILiveCourse.getDataWrapper(),
        false,
        mLifecycleScope
    )
    mViewHolder.iLiveCourseVirtualStudents?.startLooper(mLifecycleScope, mLivePlayerManager)
    createQuestionView()
    XLog.d(TAG, "currentQuestionView.questionId = ${questionView?.questionV3?.questionId}")
    XLog.d(TAG, "record.questionId = ${record?.questionId}")
    // 查看回放的题是否为当前播放位置所在的题
    if (questionView?.questionV3?.questionId == record?.questionId) {
        record?.let {
            (questionView as? ILiveStateListener)?.also { stateListener ->
                stateListener.setQuestionRecord(it, newPosition)
            }
        }
    }
}
