package com.callaria.superclass.base.logger

import com.callaria.superclass.base.statistical.Tracker

/**
 * Builds a debug Tracker entry and sends it through trackToBizTable.
 */
fun trackD(content: String, tag: String = "mylog") {
    Tracker.d(tag, content)
            .trackToBizTable()
}

/** The receiver is the logged text: `"message".trackD()`. */
@JvmName("trackDOn")
fun String.trackD(tag: String = "mylog") {
    trackD(this, tag)
}
