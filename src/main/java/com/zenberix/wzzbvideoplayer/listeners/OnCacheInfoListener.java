package com.zenberix.wzzbvideoplayer.listeners;


/**
 * What the cache of a downloaded playback holds: the size in bytes and the path.
 */
public interface OnCacheInfoListener {
    void onCacheInfo(long cacheSize, String path);
}
