package com.zenberix.wzzbvideoplayer.listeners;

/**
 * Told when the playback's do-not-disturb mode is entered or left.
 */
public interface OnDNDStatusChangeListener {

    void onDNDStatusChange(boolean isEntered);
}
