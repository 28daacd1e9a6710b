package com.zenberix.livecore.listener;

/**
 * Told when a player view changes size (new and old width and height).
 */
public interface LPVideoViewListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
