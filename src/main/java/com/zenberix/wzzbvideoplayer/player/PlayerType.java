package com.zenberix.wzzbvideoplayer.player;

/**
 * The engines a ZenbeRixVideoPlayer can play with: the app's own Dov player, an IJK player and
 * Android's MediaPlayer.
 */
public enum PlayerType {
    DovPlayer,
    IJKPlayer,
    SYSTPlayer
}
