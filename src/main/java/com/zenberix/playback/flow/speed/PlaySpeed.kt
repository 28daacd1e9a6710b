/*
 * Playback speed choices, listed fastest first, so ordinal 0 is 3.0x and ordinal 5 is 0.75x; each
 * constant also holds a mutable selection flag shared by everyone using PlaySpeed.
 */
package com.zenberix.playback.flow.speed

/**
 * @Description 回放倍速
 */
enum class PlaySpeed(val description: String, val speedValue: Float, val fastDesc: String = "", var isSelected:Boolean = false) {
    SPEED_3("3.0x", 3f, "3x"),
    SPEED_2("2.0x", 2f, "2x"),
    SPEED_1_5("1.5x", 1.5f),
    SPEED_1_2("1.2x", 1.2f),
    SPEED_1("1.0x", 1f),
    SPEED_0_75("0.75x", 0.75f),
    ;

    companion object {
        @JvmStatic
        fun getDefault(): PlaySpeed {
            // Clears every constant's flag but does not flag SPEED_1 itself.
            values().forEach { it.isSelected = false }
            return SPEED_1
        }
    }


    val descriptionStr:String
        get() {
    return when (this) {
        // Only 1.0x gets a fixed label in place of its description.
        SPEED_1 -> "\u500d\u901f"
        else -> description
    }
    }
}
