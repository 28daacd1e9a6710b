/*
 * Mirrors setSessionVideo, which passes true to the same virtual-user update, before starting the
 * question scheduler.
 */
package com.ixtavan.syrabex.course.ui.living.manager

//更新走幕布学生虚拟进课 false, 并从当前时间戳启动提问调度
internal fun LiveCourseManager.startQuestionScheduler(newPosition: Long) {
    mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(mILiveCourse.getDataWrapper(), false, mLifecycleScope)
    mLiveCourseQuestionScheduler.start(newPosition)
}
