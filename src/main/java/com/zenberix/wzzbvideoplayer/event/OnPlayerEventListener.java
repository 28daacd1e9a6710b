package com.zenberix.wzzbvideoplayer.event;

/**
 * An event of a player (a code and its values).
 */
public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, android.os.Bundle bundle);
}
