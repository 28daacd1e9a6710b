/*
 * Shows the countdown view and binds it to the live start time and refresh listener.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.view.View

//显示开播倒计时，绑定开播时间和倒计时刷新监听器
internal fun LiveCourseManager.showCountDown() {
    // A null view makes both calls do nothing.
    mViewHolder.getCountDownView()?.visibility = View.VISIBLE
    mViewHolder.getCountDownView()?.bindData(mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime, mRefreshListener)
}
