/*
 * Applies a loaded interaction record after the course loads. It refreshes and restarts the
 * virtual students, rebuilds the question view, restores the record into that view when it
 * matches, and marks the load successful.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

class LiveCourseManagerLoadRecordAction(
    private val manager: LiveCourseManager,
    private val record: LiveCourseLiveRecordDto?,
    private val newPosition: Long
) {

    fun run() {
        val virtualStudents = manager.mViewHolder.iLiveCourseVirtualStudents
        virtualStudents?.updateVirtualUser(
            manager.mILiveCourse.getDataWrapper(),
            false,
            manager.mLifecycleScope
        )
        manager.mViewHolder.iLiveCourseVirtualStudents?.startLooper(manager.mLifecycleScope, manager.mLivePlayerManager)

        // This must run before the id lookup, because the id is read from the view it creates.
        manager.createQuestionView()
        val currentQuestionId = manager.questionView?.questionV3?.questionId
        // A record is restored only when the rebuilt view shows the same question and implements
        // ILiveStateListener. When both ids are null they compare equal, but record?.let then
        // skips.
        if (currentQuestionId == record?.questionId) {
            record?.let {
                (manager.questionView as? ILiveStateListener)?.setQuestionRecord(
                    it,
                    newPosition
                )
            }
        }

        // Success is signalled even when no record was restored.
        manager.mLiveCourseStartLoadChecker.loadSuccess()
    }
}
