/*
 * Maps loop modes to icons and turns stored numbers back into loop and speed enums.
 */
package com.callaria.audioplayer.constant

import com.callaria.audioplayer.R

fun AudioLoopMode.getDrawableSource(): Int {
    return when (this) {
        AudioLoopMode.Loop -> {
            R.drawable.audio_play_mode_loop
        }
        else -> {
            R.drawable.audio_play_mode_no_loop
        }
    }
}

/**
 * Unknown codes such as 9 fall back to LOOP_ONCE.
 */
fun obtainAudioLoopMode(value: Int): AudioLoopMode {
    return AudioLoopMode.values().firstOrNull {
        it.value == value
    } ?: AudioLoopMode.LOOP_ONCE
}

fun obtainAudioSpeedMode(value: Float): AudioSpeedMode {
    // Floats are compared exactly, so 1.3f matches nothing and yields SPEED_1.
    return AudioSpeedMode.values().firstOrNull {
        it.value == value
    } ?: AudioSpeedMode.SPEED_1
}
