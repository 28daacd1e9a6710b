package com.zenberix.wzzbvideoplayer.listeners;


/**
 * The playback speed changed.
 */
public interface OnSpeedChangeListener {
    void onSpeedChanged(float speed);
}
