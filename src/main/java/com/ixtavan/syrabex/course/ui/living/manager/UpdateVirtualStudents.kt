/*
 * Refreshes the virtual students with the flag set to true, then starts their looper with the
 * player manager.
 */
package com.ixtavan.syrabex.course.ui.living.manager

fun LiveCourseManager.updateVirtualStudents() {
    mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser(
        mILiveCourse.getDataWrapper(),
        true, mLifecycleScope
    )
    mViewHolder.iLiveCourseVirtualStudents?.startLooper(mLifecycleScope, mLivePlayerManager)
}
