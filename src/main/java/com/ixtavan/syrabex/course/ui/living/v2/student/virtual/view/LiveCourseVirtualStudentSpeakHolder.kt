/*
 * Decides whether a virtual student is speaking at a given playback position and switches the item
 * between its speaking view and its normal header and mic view. bindData stores the student and
 * the speaker platform holder. checkAndSpeaking then compares the position with each of the
 * student's open-mic stamps. On a match, it hands the student, the stamp and the video url to the
 * speaker platform and shows the speaking view.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view

import android.view.View
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder

class LiveCourseVirtualStudentSpeakHolder(private val rootView: LiveCourseVirtualStudentItemViewV2) {
    private val TAG = "LiveCourseVirtualUserSpeakHolder"

    private var isSpeaking: Boolean = false
    private var visualStudentData: VisualStudent? = null
    private var mSpeakerHolder: LiveCourseSpeakerPlatformViewHolder? = null

    fun bindData(
        virtualStudent: VisualStudent,
        speakerHolder: LiveCourseSpeakerPlatformViewHolder?,
    ) {
        visualStudentData = virtualStudent

        mSpeakerHolder = speakerHolder
    }

    /**
     * Stamps are checked in order, and only the first one that matches is used. The start and end
     * bounds are inclusive, so with start 5000 and end 8000, positions 5000 through 8000 count as
     * speaking.
     */
    fun checkAndSpeaking(currentPosition: Long) {
        visualStudentData?.let { data ->
            isSpeaking = false
            data.stamps.forEach { openMicTimeStamps ->
                var start = openMicTimeStamps.start.toLong()
                var end = openMicTimeStamps.end.toLong()
                if (start <= currentPosition && currentPosition <= end) {
                    mSpeakerHolder?.showVirtualChild(
                        data,
                        openMicTimeStamps,
                        currentPosition,
                        data.studentVideoUrl ?: ""
                    )
                    startAnime()
                    isSpeaking = true
                    // Returning here skips stopAnime, so the speaking view stays shown.
                    return
                }
            }
            // Reached only when no stamp contains the position, so the header and mic layout are
            // shown again.
            if (!isSpeaking) {
                stopAnime()
            }
        }
    }

    private fun stopAnime() {
        XLog.d(TAG, "stopAnime")
        rootView.headerView.visibility = View.VISIBLE
        rootView.micLayout.setVisibility(View.VISIBLE)
        rootView.speakingView.setVisibility(View.GONE)
    }

    private fun startAnime() {
        XLog.d(TAG, "startAnime")
        rootView.headerView.visibility = View.GONE
        rootView.micLayout.setVisibility(View.GONE)
        rootView.speakingView.setVisibility(View.VISIBLE)
    }
}
