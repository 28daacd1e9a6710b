package com.zenberix.playback.ui.listener;

import androidx.annotation.Nullable;

import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;

/**
 * Lets a component ask the playback view about the player's state (position, duration, status).
 */
public interface PlayerStatusGetter {

    int getBufferPercentage();

    int getCurrentPosition();

    @Nullable
    CustomParams getCustomInfo();

    int getDuration();

    float getPlayRate();

    PlayerStatus getPlayerStatus();

    long getSurplusVideoSize();

    ZenbeRixVideoPlayer getVideoPlayer();

    boolean isInitialized();

    boolean isPlayLocalVideo();

    boolean isPlaying();
}
