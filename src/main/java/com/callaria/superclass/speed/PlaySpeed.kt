/*
 * Defines six playback rates, each with a display label, and maps a raw float back to its rate,
 * falling back to normal speed.
 */
package com.callaria.superclass.speed

enum class PlaySpeed(val description: String, val speedValue: Float) {
    SPEED_2("2.0x", 2f),
    SPEED_1_8("1.8x", 1.8f),
    SPEED_1_5("1.5x", 1.5f),
    SPEED_1_2("1.2x", 1.2f),
    SPEED_1("1.0x", 1f),
    SPEED_0_8("0.8x", 0.8f)
}

/**
 * Matching uses exact float equality, so 1.8f gives SPEED_1_8, while 1.75f or any value outside
 * the table gives SPEED_1.
 */
fun parseFloat2PlaySpeed(speed: Float): PlaySpeed = when (speed) {
    PlaySpeed.SPEED_2.speedValue -> PlaySpeed.SPEED_2
    PlaySpeed.SPEED_1_8.speedValue -> PlaySpeed.SPEED_1_8
    PlaySpeed.SPEED_1_5.speedValue -> PlaySpeed.SPEED_1_5
    PlaySpeed.SPEED_1_2.speedValue -> PlaySpeed.SPEED_1_2
    PlaySpeed.SPEED_1.speedValue -> PlaySpeed.SPEED_1
    PlaySpeed.SPEED_0_8.speedValue -> PlaySpeed.SPEED_0_8
    else -> PlaySpeed.SPEED_1
}
