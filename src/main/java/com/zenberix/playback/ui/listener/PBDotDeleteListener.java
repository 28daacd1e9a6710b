package com.zenberix.playback.ui.listener;

/**
 * Result of deleting a dot (a marked point) on the server.
 */
public interface PBDotDeleteListener {

    void deleteSuccess();

    void deleteFailed();
}
