package com.zenberix.playback.ui.listener;

/**
 * Lets a list (knowledge points) read the playing position and seek the player to a point.
 */
public interface OnSeekListener {

    int getCurrentPosition();

    void requestSeekTo(int msec, String pointId, String pointName);
}
