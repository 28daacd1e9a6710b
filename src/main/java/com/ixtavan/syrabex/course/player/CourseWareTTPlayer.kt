/*
 * Returns a new config on every call, with buffer duration 200 * 1000 and display mode 3.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context
import com.ixtavan.app_resource.player.data.MDPlayerConfig

/**
 * @title: 课件 ，这里可以设置预加载的时间比如200s
 */
class CourseWareTTPlayer(context: Context) : LiveTTPlayer(context) {
    override fun getConfig(): MDPlayerConfig {
        val config = MDPlayerConfig()
        config.bufferDuration = 200 * 1000L
        config.displayMode = 3
        return config
    }
}
