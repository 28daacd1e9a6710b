/*
 * Reports a player status, with optional content defaulting to empty, as one tracking event under
 * a fixed ID.
 */
package com.callaria.superclass.player

import com.callaria.superclass.base.statistical.Tracker

fun trackVideoStatus(status: String, content: String = "") {
    Tracker.d("播放器播放状态埋点")
        .withString("status", status)
        .withString("content", content)
        .track("11011026750433280")
}
