/*
 * Closes the gap between the teacher and courseware positions held in shared Ref holders. A
 * positive gap pauses the teacher, a negative one pauses the courseware, and either way the code
 * polls every 30 ms, running each player call on the main dispatcher. The loops make progress only
 * through those holders and the manager's cancel flag, so the sync helpers or other code must
 * change them for the wait to end.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Pauses whichever of the teacher and courseware videos runs ahead until their offset is back within 100 ms.
private suspend fun changeToTeacherVideoSync(
    diff: Ref.LongRef,
    isFinish: Ref.BooleanRef,
    manager: LivePlaybackPlayerManager,
    mainNow: Ref.LongRef,
    coursewareNow: Ref.LongRef
) {
    // For example, diff 250 takes this branch, diff -150 takes the next one, and diff 80 takes the
    // reset branch.
    if (diff.element > 100 && !isFinish.element) {
        XLog.d("LivePlaybackPlayerManager", "teacher and courseware diff too much, pause teacher ${diff.element}")
        withContext(Dispatchers.Main) {
            pauseTeacherVideo(manager)
        }
        while (diff.element > 100 && !isFinish.element && !manager.cancelSyncMainVideo) {
            delay(30L)
            withContext(Dispatchers.Main) {
                syncCoursewareToTeacher(mainNow, manager, coursewareNow, diff, isFinish)
            }
        }
        XLog.d(
            "LivePlaybackPlayerManager",
            "play teacher offset:${diff.element}  main: ${mainNow.element}  course : ${coursewareNow.element} cancelSyncMainVideo:${manager.cancelSyncMainVideo}"
        )
        // Cleared after each wait so that a cancel only ends the current sync.
        manager.cancelSyncMainVideo = false
        withContext(Dispatchers.Main) {
            playTeacherVideo(manager)
        }
    } else if (diff.element < -100 && !isFinish.element && !manager.cancelSyncMainVideo) {
        XLog.d("LivePlaybackPlayerManager", "teacher and courseware diff too much, pause courseware ${diff.element}")
        withContext(Dispatchers.Main) {
            pauseCoursewareVideo(manager)
        }
        while (diff.element < -100 && !isFinish.element && !manager.cancelSyncMainVideo) {
            delay(30L)
            withContext(Dispatchers.Main) {
                syncTeacherToCourseware(mainNow, manager, coursewareNow, diff, isFinish)
            }
        }
        XLog.d(
            "LivePlaybackPlayerManager",
            "start courseware ${diff.element}  main: ${mainNow.element}  course : ${coursewareNow.element} needPauseAllVideo:${manager.needPauseAllVideo} cancelSyncMainVideo:${manager.cancelSyncMainVideo}"
        )
        manager.cancelSyncMainVideo = false
        manager.hasSyncMainVideo = false
        // The courseware restarts only when nothing has asked for all videos to stay paused.
        if (!manager.needPauseAllVideo)
            manager.courseWarePlayer.start()
    } else {
        withContext(Dispatchers.Main) {
            resetTeacherVideo(manager)
        }
    }
}
