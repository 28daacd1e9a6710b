/*
 * Maps video bind kinds to integer codes. NONE uses VIDEO_ROOM_TYPE_NONE, which is -2.
 */
package com.callaria.superclass.common.util

enum class VideoBindType(val bindType: Int) {
    NONE(VIDEO_ROOM_TYPE_NONE),
    PLAYBACK(2),
    PLAYBACK_SECOND(3);
}
