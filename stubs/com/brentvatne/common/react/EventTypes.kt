// Stand-in for EventTypes of the npm package react-native-video (its Android sources need React
// Native core, which isn't served): the video view's event names, exported as direct events.
package com.brentvatne.common.react

enum class EventTypes(val eventName: String) {
    EVENT_LOAD_START("onVideoLoadStart"),
    EVENT_LOAD("onVideoLoad"),
    EVENT_ERROR("onVideoError"),
    EVENT_PROGRESS("onVideoProgress"),
    EVENT_SEEK_COMPLETE("onVideoSeekComplete"),
    EVENT_END("onVideoEnd"),
    EVENT_BUFFER("onVideoBuffer"),
    EVENT_FIRST_FRAME("onVideoFirstFrame"),
    EVENT_READY("onReadyForDisplay"),
    EVENT_PLAYBACK_STATE_CHANGED("onVideoPlaybackStateChanged");

    companion object {
        /** Each event name mapped to its registration, the form direct event constants take. */
        fun toMap(): Map<String, Any?> =
            values().associate { it.eventName to mapOf("registrationName" to it.eventName) }
    }
}
