/*
 * Shows or hides a virtual student's microphone state and drives that student's video player to
 * match it. Call bindPlayer first: it stores the video url, the player manager and the player, and
 * attaches the player to the item's playerView. After that, openMic and closeMic switch the
 * open-mic and closed-mic views and the mic background. openMic also starts playback at the main
 * video's position, and closeMic pauses it. Each player call runs in a new coroutine on the main
 * dispatcher, and any exception is logged rather than thrown.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view

import android.view.View
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.manager.iinterface.IVirtualStudentPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCourseVirtualStudentOpenMicHolder(private val rootView: LiveCourseVirtualStudentItemViewV2) {
    private val TAG = "LiveCourseVirtualUserOpenMicHolder"

    /**
     * Stays empty until bindPlayer runs, and while it is empty openMic changes only the views and
     * never starts playback.
     */
    private var url: String = ""
    private var playerManager: LivePlayerManager? = null
    private var player: IVirtualStudentPlayer? = null


    fun openMic() {
        XLog.d(TAG, "openMic")
        rootView.micOpenView.setVisibility(View.VISIBLE)
        rootView.micCloseView.setVisibility(View.GONE)

        // Pads (IS_PAD == 1) get the corner-6 background and every other device gets the corner-8
        // one.
        val backgroundResId = if (RouterPath.IS_PAD == 1) {
            R.drawable.bg_live_course_student_name_corner_6
        } else {
            R.drawable.bg_live_course_student_name_corner_8
        }
        rootView.micLayout.setBackgroundResource(backgroundResId)

        if (url.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Playback resumes where the main video is, so the student's clip stays in
                    // sync with it; with no manager it starts from 0.
                    var virtualStudentVideoPosition = playerManager?.getMainVideoPosition() ?: 0L
                    rootView.playerView.setVisibility(View.VISIBLE)
                    player?.bindData(url)
                    player?.start(virtualStudentVideoPosition)
                } catch (e: Exception) {
                    XLog.d(TAG, "openMic -> e = ${e.message}")
                }
            }
        }
    }

    fun closeMic() {
        XLog.d(TAG, "closeMic")
        rootView.micOpenView.visibility = View.GONE
        rootView.micCloseView.visibility = View.VISIBLE
        rootView.playerView.visibility = View.GONE
        // Resource id 0 removes the background that openMic set.
        rootView.micLayout.setBackgroundResource(0)
        CoroutineScope(Dispatchers.Main).launch {
            try {

                // The view is hidden again inside the coroutine before pausing, alongside the hide
                // already done synchronously above.
                rootView.playerView.visibility = View.GONE
                player?.pause()
            } catch (e: Exception) {
                XLog.d(TAG, "closeMic -> e = ${e.message}")
            }
        }
    }

    fun bindPlayer(
        url: String,
        playerManager: LivePlayerManager?,
        virtualUserPlayer: IVirtualStudentPlayer?,
    ) {
        this.playerManager = playerManager
        this.url = url
        XLog.d(TAG, "bindPlayer")
        player = virtualUserPlayer
        // The player is read from the field when the coroutine runs, not from the parameter.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // With no player there is nothing to attach, so the coroutine ends here.
                var virtualUserPlayer = player ?: return@launch

                virtualUserPlayer.bindViewHolder(rootView.playerView, rootView.context)
            } catch (e: Exception) {
                XLog.d(TAG, "bindPlayer -> e = ${e.message}")
            }
        }
    }
}
