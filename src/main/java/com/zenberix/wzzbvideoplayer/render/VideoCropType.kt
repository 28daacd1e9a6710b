/*
 * Three crop modes, each with a mutable padding size starting at zero and shared app-wide.
 */
package com.zenberix.wzzbvideoplayer.render

enum class VideoCropType(var paddingSize: Int = 0) {
    VIDEO_EXPAND,
    TEAMWORK,
    PPT_FULL
}
