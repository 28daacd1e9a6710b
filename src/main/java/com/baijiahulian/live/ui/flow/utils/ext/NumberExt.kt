/*
 * Int extensions that turn a count of seconds into a clock string, and cap counts for display at
 * 999.
 */
package com.baijiahulian.live.ui.flow.utils.ext

import kotlin.math.abs

val Int.videoTimeFormat: String
    get() {
        if (this < 0) {
            return "- $this"
        }

        val value = abs(this)
        // Hours are not capped at 24; for example, 3725 gives 1 hour, (3725 - 3600) / 60 = 2
        // minutes and 5 seconds, which is "01:02:05".
        return String.format(
            "%02d:%02d:%02d",
            (value / 3600),
            ((value - (value / 3600) * 3600) / 60),
            value % 60
        )
    }

val Int.videoTimeFormatAuto: String
    get() {
        if (this < 0) {
            return "- $this"
        }

        val value = abs(this)
        // The hours field appears only from 3600 up, so 125 gives "02:05" and 3600 gives
        // "01:00:00".
        return if (value / 3600 > 0) {
            String.format(
                "%02d:%02d:%02d",
                (value / 3600),
                ((value - (value / 3600) * 3600) / 60),
                value % 60
            )
        } else {
            String.format("%02d:%02d", (value / 60), value % 60)
        }
    }

val Int.hundredStringFormat: String
    get() {
        // For example, 999 stays "999" and 1000 becomes "999+".
        return if (this > 999) {
            "999+"
        } else {
            "$this"
        }
    }

/**
 * Call form of videoTimeFormat: seconds shown as HH:mm:ss.
 */
@JvmName("toVideoTimeFormat")
fun getVideoTimeFormat(second: Int): String = second.videoTimeFormat
