package com.zenberix.wzzbvideoplayer.listeners;


/**
 * The video's size in pixels changed.
 */
public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
