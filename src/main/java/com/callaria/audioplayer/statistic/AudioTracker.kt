package com.callaria.audioplayer.statistic

/**
 * Tracking hooks of the audio player screen: the screen that hosts AudioFragment passes its own
 * tracking calls; a fragment without a host tracker reports nothing.
 */
class AudioTracker(
    // tab switch between cover and lyric, with the tab position
    val onPlayRateClick: (Int) -> Unit = {},
    // 15 s rewind / forward, 2 for rewind and 1 for forward
    val onForWardOrBackwardClick: (Int) -> Unit = {},
    // play mode switch, with the new repeat mode
    val onPlayModeClick: (Int) -> Unit = {},
    val onNextPreClick: () -> Unit = {},
    val onPlayClick: () -> Unit = {},
    val floatAudioTracker: IFloatViewTracker = EmptyFloatViewTracker()
) {

    /**
     * Tracker of the floating player shown after the screen closes.
     */
    val floatViewTracker: IFloatViewTracker
        get() = floatAudioTracker

    fun audioSkipTimeClickTrack(type: Int) {
        onForWardOrBackwardClick(type)
    }
}
