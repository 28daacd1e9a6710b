/*
 * Refreshes the virtual student list, skipped when that view is null, then starts the question
 * timer from position.
 */
package com.ixtavan.syrabex.course.ui.living.v3

/**
 * 虚拟学生，刷新列表
 * 启动弹题定时器
 */
private fun refreshVirtualUsersAndStartQuestions(courseManager: LiveCourseManagerV3, position: Long) {
    courseManager.mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(
        courseManager.mILiveCourse.getDataWrapper(),
        false,
        courseManager.mLifecycleScope
    )
    courseManager.mLiveCourseQuestionScheduler.start(position)
}
