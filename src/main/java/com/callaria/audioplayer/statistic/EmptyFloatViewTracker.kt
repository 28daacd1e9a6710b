/*
 * Implements every floating-player hook as a no-op, so AudioTracker built without its own tracker
 * reports nothing.
 */
package com.callaria.audioplayer.statistic

class EmptyFloatViewTracker : IFloatViewTracker {

    override fun floatAudioShowTrack() {}
    override fun floatAudioCloseClickTrack() {}
    override fun floatAudioCoverClickTrack() {}
    override fun floatAudioPlayPauseClickTrack() {}
    override fun floatAudioStayTimeTrack(duration: Long) {}
}
