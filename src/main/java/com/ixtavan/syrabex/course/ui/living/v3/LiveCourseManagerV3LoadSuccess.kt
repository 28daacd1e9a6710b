/*
 * Marks the load as successful, then hides the preparation loading view.
 */
package com.ixtavan.syrabex.course.ui.living.v3

internal suspend fun LiveCourseManagerV3.finishPrepareLoad() {
    mLiveCourseStartLoadChecker.loadSuccess()
    //直接关闭loading
    mViewHolder.dismissPrepareView()
}
