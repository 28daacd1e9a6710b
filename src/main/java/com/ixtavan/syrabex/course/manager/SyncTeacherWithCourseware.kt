/*
 * Runs one realignment pass between teacher and courseware playback, reading Ref holders that the
 * manager's record methods refresh on the main dispatcher. The 30 ms polling delay runs on the
 * caller's context. The manager's cancelSyncMainVideo flag ends either polling loop early and is
 * cleared afterwards.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Realigns the teacher and courseware players. An offset above 100 pauses the teacher, below -100
 * pauses the courseware, and anything else plays both from where they are.
 */
internal suspend fun syncTeacherWithCourseware(
    offset: Ref.LongRef,
    isFinish: Ref.BooleanRef,
    manger: LivePlaybackPlayerManager,
    mainPosition: Ref.LongRef,
    coursePosition: Ref.LongRef
) {

    // For example, an offset of 250 takes this branch, and the teacher stays paused until a
    // refresh brings the offset to 100 or below.
    if (offset.element > 100 && !isFinish.element) {
        XLog.d("LivePlaybackPlayerManager", "teacher and courseware diff too much, pause teacher ${offset.element}")
        withContext(Dispatchers.Main) {
            manger.pauseTeacherStartCourseWare()
        }
        // Keep stepping until the teacher video is back within range of the courseware
        while (offset.element > 100 && !isFinish.element && !manger.cancelSyncMainVideo) {
            // The loop relies on recordOffsets updating offset and isFinish; without that it keeps
            // polling until a cancel request arrives.
            delay(30)
            withContext(Dispatchers.Main) {
                manger.recordOffsets(mainPosition, coursePosition, offset, isFinish)
            }
        }
        XLog.d(
            "LivePlaybackPlayerManager",
            "play teacher offset:${offset.element}  main: ${mainPosition.element}  course : ${coursePosition.element} cancelSyncMainVideo:${manger.cancelSyncMainVideo}"
        )
        // Cleared so that a cancel request applies only to this pass.
        manger.cancelSyncMainVideo = false
        withContext(Dispatchers.Main) {
            manger.resumeTeacherIfAllowed()
        }

    } else if (offset.element < -100 && !isFinish.element && !manger.cancelSyncMainVideo) {
        XLog.d(
            "LivePlaybackPlayerManager",
            "teacher and courseware diff too much, pause courseware ${offset.element}"
        )
        withContext(Dispatchers.Main) {
            manger.pauseCourseWareResumeTeacher()
        }
        // Keep stepping until the courseware video is back within range of the teacher
        while (offset.element < -100 && !isFinish.element && !manger.cancelSyncMainVideo) {
            delay(30)
            withContext(Dispatchers.Main) {
                manger.recordOffsetsAgain(mainPosition, coursePosition, offset, isFinish)
            }
        }
        XLog.d(
            "LivePlaybackPlayerManager",
            "start courseware ${offset.element}  main: ${mainPosition.element}  course : ${coursePosition.element} needPauseAllVideo:${manger.needPauseAllVideo} cancelSyncMainVideo:${manger.cancelSyncMainVideo}"
        )
        manger.cancelSyncMainVideo = false
        manger.hasSyncMainVideo = false


        // Here the courseware restarts directly, without switching to the main dispatcher, and
        // only when the manager is not holding all video paused.
        if (!manger.needPauseAllVideo) {
            manger.courseWarePlayer.start()
        }

    } else {

        withContext(Dispatchers.Main) {
            manger.playBothAfterAutoPlay()
        }
    }
}
