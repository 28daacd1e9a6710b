/*
 * Fills in the student nickname, then hides the teacher cover while the player's texture view is
 * reinitialized and shows it again afterwards.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.view.View

suspend fun LiveCourseManager.preloadStudentView() {
    mViewHolder.realStudentItemView?.nickName?.text =
        mILiveCourse.getDataWrapper().liveCourseInfoDto.studyNickname
    mViewHolder.teacherCover?.let {
        it.visibility = View.GONE
    }
    mLivePlayerManager.initTextureViewChange()
    mViewHolder.teacherCover?.let {
        it.visibility = View.VISIBLE
    }
}
