/*
 * Marks the start-load check as succeeded, then hides the prepare view.
 */
package com.ixtavan.syrabex.course.ui.living.manager

/**
 * description: 核心视频加载完成
 */
internal fun LiveCourseManager.onMainVideoLoaded() {
    mLiveCourseStartLoadChecker.loadSuccess()
    mViewHolder.dismissPrepareView()
}
