/*
 * Integer codes for player actions and state changes, numbered 1001 through 1018 with no gaps;
 * they don't overlap the gesture codes (101 to 111) or the UI code 10001.
 */
package com.callaria.superclass.event

object PlayerEvent {
    const val PLAYER_EXIT = 1001
    const val PLAYER_NEXT = 1015
    const val PLAYER_PAUSE = 1006
    const val PLAYER_PLAY = 1005
    const val PLAYER_PLAY_DATA_SET = 1017
    const val PLAYER_PLAY_MODE_CHANGE = 1013
    const val PLAYER_PLAY_MODE_CHANGE_BY_USER = 1014
    const val PLAYER_PLAY_UPDATE_TIME = 1018
    const val PLAYER_SEEK = 1008
    const val PLAYER_SEEK_END = 1010
    const val PLAYER_SEEK_ING = 1009
    const val PLAYER_SEEK_START = 1016
    const val PLAYER_SHOW_CATALOG = 1004
    const val PLAYER_SHOW_CONTROL = 1003
    const val PLAYER_SIZE_CHANGE = 1002
    const val PLAYER_SPEED_RATE = 1007
    const val PLAYER_SPEED_SET = 1011
    const val PLAYER_TOAST = 1012
}
