package com.zenberix.wzzbvideoplayer.listeners;


/**
 * Playback stalls to fill its buffer (start) and goes on (end).
 */
public interface OnBufferingListener {
    void onBufferingStart();
    void onBufferingEnd();
}
