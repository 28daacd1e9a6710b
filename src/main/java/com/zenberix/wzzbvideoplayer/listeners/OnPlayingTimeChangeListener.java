package com.zenberix.wzzbvideoplayer.listeners;


/**
 * Playback position and duration, in seconds.
 */
public interface OnPlayingTimeChangeListener {
    void onPlayingTimeChange(int currentTime, int duration);
}
