package com.zenberix.wzzbvideoplayer.listeners;


/**
 * The media is prepared and can play.
 */
public interface OnPrepareListener {
    void onPrepare();
}
