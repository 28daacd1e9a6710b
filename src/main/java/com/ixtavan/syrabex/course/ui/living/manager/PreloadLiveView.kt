/*
 * Extension that, on the main thread, fills in the student nickname, then hides the teacher cover
 * while the player initializes its texture view and shows it again.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun LiveCourseManager.preloadLiveView() {
    CoroutineScope(Dispatchers.Main).launch {
        mViewHolder.realStudentItemView?.nickName?.text =
            mILiveCourse.getDataWrapper().liveCourseInfoDto.studyNickname
        // The cover stays hidden only for the duration of initTextureViewChange in this coroutine.
        mViewHolder.teacherCover?.visibility = View.GONE
        //初始化播放器
        mLivePlayerManager.initTextureViewChange()
        mViewHolder.teacherCover?.visibility = View.VISIBLE
    }
}
