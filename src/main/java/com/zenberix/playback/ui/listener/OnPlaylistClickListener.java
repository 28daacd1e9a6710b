package com.zenberix.playback.ui.listener;

/**
 * Told when the play-list button is tapped.
 */
public interface OnPlaylistClickListener {

    void click();
}
