/*
 * Extends LiveTTPlayer with its own buffer setting and logs the caller stack whenever playback
 * starts, then defers to the parent.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context
import com.ixtavan.app_resource.player.data.MDPlayerConfig
import com.ixtavan.common_library.utils.XLog
import com.valravia.xzkit.extensions.kotlinstdlib.getStackTraceString

class TeacherTTPlayer(context: Context) : LiveTTPlayer(context) {

    override fun getConfig(): MDPlayerConfig = MDPlayerConfig().apply {
        bufferDuration = 200000L
    }

    override fun start(position: Long) {
        // A new Throwable is created only to capture the calling stack for the log; playback
        // itself is left to the parent.
        XLog.d(TAG, "start -> position=$position.from:${Throwable().getStackTraceString()}")
        super.start(position)
    }

    override fun start() {
        XLog.d(TAG, "start -> from:${Throwable().getStackTraceString()}")
        super.start()
    }

}
