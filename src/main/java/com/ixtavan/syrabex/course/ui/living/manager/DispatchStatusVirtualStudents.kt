/*
 * Refreshes the virtual-user view from the course data, starts the question scheduler at
 * startTime, then reports the start load as successful.
 */
package com.ixtavan.syrabex.course.ui.living.manager

internal suspend fun startVirtualStudents(manager: LiveCourseManager, startTime: Long) {
    manager.mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(manager.mILiveCourse.getDataWrapper(), false, manager.mLifecycleScope)
    manager.mLiveCourseQuestionScheduler.start(startTime)
    manager.mLiveCourseStartLoadChecker.loadSuccess()
}
