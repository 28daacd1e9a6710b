/*
 * Shows the live room countdown view and binds it to the live start time and the refresh listener.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.view.View

fun LiveCourseManager.showCountDownView() {
    //直播房间倒计时View
    mViewHolder.getCountDownView()?.visibility = View.VISIBLE
    // If getCountDownView returns null, both steps do nothing.
    mViewHolder.getCountDownView()?.bindData(
        mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime,
        mRefreshListener
    )
}
