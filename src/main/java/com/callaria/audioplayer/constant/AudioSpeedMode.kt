/*
 * Lists the supported playback speeds, each with a display label and multiplier.
 */
package com.callaria.audioplayer.constant

enum class AudioSpeedMode(val des:String,val value:Float) {
    SPEED_0_75("0.75x",0.75f),
    SPEED_1("1.0x",1.0f),
    SPEED_1_25("1.25x",1.25f),
    SPEED_1_5("1.5x",1.5f),
    SPEED_2("2.0x",2.0f),
}
