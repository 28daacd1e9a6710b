/*
 * Sets the student nickname view from the course data. It then hides the teacher cover while the
 * texture view change is initialised, and shows the cover again afterwards.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class LiveCourseManagerV3PreloadLambda(private val manager: LiveCourseManagerV3) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.mViewHolder.realStudentItemView?.nickName?.setText(manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.studyNickname)
        //判断视频预加载完成后显示的逻辑
        manager.mViewHolder.teacherCover?.visibility = View.GONE
        // The cover stays hidden only for the length of this call.
        manager.mLivePlayerManager.initTextureViewChange()
        manager.mViewHolder.teacherCover?.visibility = View.VISIBLE
    }
}
