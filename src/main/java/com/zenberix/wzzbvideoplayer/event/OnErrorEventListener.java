package com.zenberix.wzzbvideoplayer.event;

/**
 * An error event of a player (a code and its values).
 */
public interface OnErrorEventListener {
    void onErrorEvent(int eventCode, android.os.Bundle bundle);
}
