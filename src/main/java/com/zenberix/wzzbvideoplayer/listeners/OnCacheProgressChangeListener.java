package com.zenberix.wzzbvideoplayer.listeners;


/**
 * Progress of caching the playing media, in percent.
 */
public interface OnCacheProgressChangeListener {
    void onCacheProgressChange(int progress);
}
