package com.zenberix.playback.ui.listener;

/**
 * Set on the playback view by its host; the view keeps it and calls nothing on it.
 */
public interface LiveBackQuitListener {
}
