/*
 * Samples both video positions into the caller's Ref holders so a polling loop can read them back,
 * then logs them. With no teacher player the duration counts as 0, so the finish test holds for
 * any main position above -2000.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.jvm.internal.Ref

suspend fun LivePlaybackPlayerManager.recordOffsets(
    mainRef: Ref.LongRef,
    coursewareRef: Ref.LongRef,
    offsetRef: Ref.LongRef,
    isFinishRef: Ref.BooleanRef
) {
    mainRef.element = getMainVideoPosition()
    coursewareRef.element = getMainCourseWareVideoPosition()
    // A positive offset means the main video is ahead, for example main 10000 and courseware 9500
    // give 500.
    offsetRef.element = mainRef.element - coursewareRef.element
    // Finished once either video has less than 2 s left
    isFinishRef.element = (teacherExoPlayer?.duration ?: 0L) - mainRef.element < 2000
            || courseWarePlayer.duration - coursewareRef.element < 2000
    // The log line carries all four values the caller receives.
    XLog.d(
        "LivePlaybackPlayerManager",
        "WHILE OFFSET ${mainRef.element} ${coursewareRef.element} ${offsetRef.element} isFinish:${isFinishRef.element}"
    )
}
