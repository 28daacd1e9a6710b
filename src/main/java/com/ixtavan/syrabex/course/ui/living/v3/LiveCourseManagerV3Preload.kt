/*
 * Fills in the student nickname, then hides the teacher cover while the player sets up its texture
 * view and shows it again; views that are absent are skipped.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.view.View

suspend fun LiveCourseManagerV3.preloadLiveCourse() {
    mViewHolder.realStudentItemView?.nickName?.text = mILiveCourse.getDataWrapper().liveCourseInfoDto.studyNickname
    mViewHolder.teacherCover?.visibility = View.GONE
    mLivePlayerManager.initTextureViewChange()
    mViewHolder.teacherCover?.visibility = View.VISIBLE
}
