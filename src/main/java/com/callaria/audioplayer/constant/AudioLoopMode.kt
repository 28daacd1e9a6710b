/*
 * Enumerates loop modes, each pairing a display label with an integer code.
 */
package com.callaria.audioplayer.constant

enum class AudioLoopMode(val des: String, val value: Int) {
    Loop("自动连播", 5),
    ONCE("自动连播", 4),
    RANDOM("随机播放", 3),
    ALL_LOOP("循环播放", 2),
    SINGLE("单曲循环", 1),
    LOOP_ONCE("单曲循环", 0)

}
