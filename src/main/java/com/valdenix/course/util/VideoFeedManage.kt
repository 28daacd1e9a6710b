/*
 * Picks the video feed variant from the app label once, on first access, and reports whether the
 * feed is on.
 */
package com.valdenix.course.util

import com.callaria.superclass.base.IAppContext

object VideoFeedManage {

    private val feedToggleNameAb by lazy {
        if (IAppContext.get().getAppLabel() == "valdenix") "group" else "control"
    }

    val videFeedToggleNameAb: String get() = feedToggleNameAb

    val useVideoFeed: Boolean get() = videFeedToggleNameAb == "group"
}
