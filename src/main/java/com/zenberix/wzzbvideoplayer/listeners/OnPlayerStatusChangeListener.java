package com.zenberix.wzzbvideoplayer.listeners;

import com.zenberix.wzzbvideoplayer.player.PlayerStatus;

/**
 * The player moved to another status.
 */
public interface OnPlayerStatusChangeListener {
    void onStatusChange(PlayerStatus status);
}
