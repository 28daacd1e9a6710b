package com.ixtavan.syrabex.course.ui.living.manager

internal suspend fun LiveCourseManager.showLagDialog() {
    // Does nothing when no lag dialog has been set.
    mLiveCourseLagDialog?.apply {
        show(mContext)
    }
}
