/*
 * Runs the same sampling as recordOffsets, writing main and courseware positions, their difference
 * and a finish flag into the caller's Ref holders. A missing teacher player makes its duration 0,
 * so the first finish test then holds for any main position above -2000.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.jvm.internal.Ref

suspend fun LivePlaybackPlayerManager.recordOffsetsAgain(
    mainRef: Ref.LongRef,
    coursewareRef: Ref.LongRef,
    offsetRef: Ref.LongRef,
    isFinishRef: Ref.BooleanRef
) {
    mainRef.element = getMainVideoPosition()
    coursewareRef.element = getMainCourseWareVideoPosition()
    // For example, main 4000 and courseware 5200 give -1200, which means the courseware is ahead.
    offsetRef.element = mainRef.element - coursewareRef.element

    // Finished once either video has less than 2 s left
    isFinishRef.element = (teacherExoPlayer?.duration ?: 0L) - mainRef.element < 2000
            || courseWarePlayer.duration - coursewareRef.element < 2000
    XLog.d(
        "LivePlaybackPlayerManager",
        "WHILE OFFSET ${mainRef.element} ${coursewareRef.element} ${offsetRef.element} isFinish:${isFinishRef.element}"
    )
}
