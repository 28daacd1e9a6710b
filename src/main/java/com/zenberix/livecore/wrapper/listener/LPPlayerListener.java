package com.zenberix.livecore.wrapper.listener;

/**
 * Told by a player (LPPlayerBase.publishFirstFrame) when a user's first video frame is shown.
 */
public interface LPPlayerListener {

    void onReadyToPlay(String userId);
}
