package com.callaria.audioplayer.constant

object AudioRepeatType {
    /** Normal playback without repetition. */
    const val REPEAT_MODE_OFF = 0

    /** "Repeat One" playback mode. */
    const val REPEAT_MODE_ONE = 1

    /** "Repeat All" playback mode. */
    const val REPEAT_MODE_ALL = 2

    /**
     * Values 3 to 5 equal AudioLoopMode RANDOM, ONCE and Loop.
     */
    const val REPEAT_MODE_SHUFFLE = 3

    const val REPEAT_MODE_PlAY_ONCE = 4

    const val REPEAT_MODE_PlAY_BOOK = 5

    /**
     * Source retention: a compile-time marker only, gone at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Def
}
