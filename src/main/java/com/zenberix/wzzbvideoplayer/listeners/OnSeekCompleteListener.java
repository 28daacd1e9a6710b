package com.zenberix.wzzbvideoplayer.listeners;


/**
 * A seek finished.
 */
public interface OnSeekCompleteListener {
    void onSeekComplete();
}
