package com.zenberix.wzzbvideoplayer.listeners;


/**
 * Buffered share of the media, in percent (0..100).
 */
public interface OnBufferedUpdateListener {
    void onBufferedPercentageChange(int bufferPercentage);
}
