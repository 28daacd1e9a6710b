/*
 * Refreshes the virtual student list, starts the question timer from position, and finally reports
 * load success to the start-load checker.
 */
package com.ixtavan.syrabex.course.ui.living.v3

/**
 *
 * 虚拟学生，刷新列表
 * 启动弹题定时器，通知加载检查器加载成功
 *
 */
private fun refreshVirtualUsersStartQuestionsAndLoad(
    courseManager: LiveCourseManagerV3,
    position: Long
) {
    // A null virtual-student view skips only this refresh; the timer and the load report still
    // run.
    courseManager.mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(
        courseManager.mILiveCourse.getDataWrapper(),
        false,
        courseManager.mLifecycleScope
    )

    /**
     * 启动弹题定时器
     */
    courseManager.mLiveCourseQuestionScheduler.start(position)

    /**
     * 通知加载检查器加载成功
     */
    courseManager.mLiveCourseStartLoadChecker.loadSuccess()
}
