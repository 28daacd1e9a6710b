/*
 * Names the eight lifecycle states a video player can report, with the error state first.
 */
package com.callaria.superclass.config

 enum class VideoPlayerStatus {
    STATE_ERROR,
    STATE_IDLE,
    STATE_INITIALIZED,
    STATE_PREPARED,
    STATE_STARTED,
    STATE_PAUSED,
    STATE_STOPPED,
    STATE_PLAYBACK_COMPLETED
}
