package com.zenberix.playback.ui.listener;

/**
 * What the playback screen offers its views: leaving it (at once, or through the confirmation).
 */
public interface PlaybackRouterListener {

    void exit(boolean k12FinishKey);
}
