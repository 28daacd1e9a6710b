/*
 * Contract for the virtual classmates shown in a live room: it takes student lists and course
 * data, toggles the mic display, follows resume and pause, and is bound to the speaker platform,
 * player manager and real-student view.
 */
package com.ixtavan.syrabex.course.ui.living

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder

interface ILiveCourseVirtualStudents {

    /**
     * The data wrapper defaults to null, so callers may pass only the list.
     */
    fun update(mutableList: List<VisualStudent>, dataWrapper: LiveCourseDataWrapper? = null)

    fun showMic()
    fun closeMic()

    fun onResume()
    fun onPause()

    fun startLooper(mLifecycleScope: LifecycleCoroutineScope, mLivePlayerManager: LivePlayerManager)

    fun bindSpeakerPlatformViewHolder(liveCourseSpeakerPlatformViewHolder: LiveCourseSpeakerPlatformViewHolder)

    fun bindPlayerManager(playerManager: LivePlayerManager)

    fun bindRealStudentItemView(realStudentItemView: LiveCourseRealStudentItemView?)

    fun updateVirtualUser(dataWrapper: LiveCourseDataWrapper, isPrepared: Boolean, lifecycleScope: LifecycleCoroutineScope)
}
