/*
 * Declares the operations of a player that shows a local student stream and a remote stream in
 * caller-supplied FrameLayouts. Through it the caller pushes the user stream, joins a channel, and
 * pulls a stream keyed by a request id whose progress comes back through
 * IAIStreamPlayerPullListener. It also covers lifecycle, visibility and error-refresh hooks.
 */
package com.ixtavan.syrabex.course.manager.iinterface

import android.content.Context
import android.widget.FrameLayout

import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerErrorRefreshHelper

interface IAIStreamPlayer {
    fun bindStudentViewContainer(context: Context, pushLayout: FrameLayout)

    fun bindTeacherViewContainer(container: FrameLayout?)

    fun releaseAll()

    fun setAIStreamFinished()

    fun startPushUserStream()

    fun stopPushUserStream()

    fun setLiveCourseManagerErrorRefreshHelper(errorRefreshHelper: LiveCourseManagerErrorRefreshHelper?)
    fun setLiveActionListener(listener: LiveCourseLiveActionListener)

    fun setILivePlayerManager(iLivePlayerManager: ILivePlayerManager)

    fun onPause()

    fun onResume()

    fun startPushPreview()

    /**
     * rtcUid defaults to 0, so callers may omit it. The other arguments are required.
     */
    fun joinChannel(roomId: String, startTime: Long, rtcUid: Int = 0, rtcToken: String, teacherUid: String)

    /**
     * Default empty body, so implementers may ignore this listener.
     */
    fun setOnPublishUserStreamListener(listener: LivePlayerManager.OnPublishUserStreamListener) {}

    fun setVisible(visibility: Int)

    fun getVisible(): Boolean

    fun startPullAIStream(requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener)

    fun stopPullAIStream()
}
