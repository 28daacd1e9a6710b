package com.zenberix.live.infs.av

/**
 * The AV engine's audio/video device controls (speaker, mute, external video filters).
 */
interface Device {
    fun enableSpeaker(enable: Boolean)
    fun isSpeaker(): Boolean
    fun mute()
    fun unMute()
    fun addExternalVideoFilter(videoFilter: Long, filterType: Int)
    fun removeExternalVideoFilter(videoFilter: Long, filterType: Int)
}
