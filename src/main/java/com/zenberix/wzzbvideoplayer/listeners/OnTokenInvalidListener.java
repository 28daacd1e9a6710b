package com.zenberix.wzzbvideoplayer.listeners;


/**
 * The playback token was refused; the app must get a new one.
 */
public interface OnTokenInvalidListener {
    void onTokenInvalid();
}
