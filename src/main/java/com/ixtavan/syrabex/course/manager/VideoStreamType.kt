package com.ixtavan.syrabex.course.manager

/**
 * The playback streams as LivePlaybackPlayerManager's seek handler names them: each value is the
 * stream's VideoType.type (0 teacher, 1 courseware, 2 roll call, 3 transfer room, 4 interaction),
 * which is also the message code its pending seeks are queued under.
 */
object VideoStreamType {
    const val TEACHER = 0
    const val COURSE = 1
    const val ROLL_CALL_CALLER = 2
    const val ROOM = 3
    const val INTERACT = 4
}
