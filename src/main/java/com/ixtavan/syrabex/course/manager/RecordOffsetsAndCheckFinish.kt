/*
 * Samples the main and courseware playback positions into caller-owned Ref holders. It stores
 * their difference and sets a finished flag. The caller reads the results from those holders after
 * each invoke.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.jvm.internal.Ref

/**
 * 记录主辅视频进度偏差，检测视频是否放完
 */
class RecordOffsetsAndCheckFinish(
    private val manager: LivePlaybackPlayerManager,
    private val main: Ref.LongRef,
    private val courseware: Ref.LongRef,
    private val offset: Ref.LongRef,
    private val isFinish: Ref.BooleanRef
) {
    operator fun invoke() {
        main.element = manager.getMainVideoPosition()
        courseware.element = manager.getMainCourseWareVideoPosition()
        // The offset is positive when the main video is ahead. For example, main 65000 and
        // courseware 60000 give 5000.
        offset.element = main.element - courseware.element
        // The flag is set when either video has under 2000 left. For example, teacher duration
        // 600000 and main 598500 leave 1500. A null teacher player reads as duration 0.
        isFinish.element = (((manager.teacherExoPlayer?.duration
            ?: 0L) - main.element) < 2000L) || (
                (manager.courseWarePlayer.duration - courseware.element)
                    < 2000L)
        XLog.d(
            "LivePlaybackPlayerManager", "WHILE OFFSET ${main.element} "
                    + "${courseware.element} ${offset.element} isFinish:${isFinish.element}"
        )
    }

}
