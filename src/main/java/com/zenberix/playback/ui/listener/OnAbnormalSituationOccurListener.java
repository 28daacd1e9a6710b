package com.zenberix.playback.ui.listener;

/**
 * Told when the playback view finds no player to play with.
 */
public interface OnAbnormalSituationOccurListener {

    void onPlayerIsNull();
}
