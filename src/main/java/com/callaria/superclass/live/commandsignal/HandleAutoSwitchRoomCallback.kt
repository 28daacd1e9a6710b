package com.callaria.superclass.live.commandsignal

/**
 * What the room does after AutoSwitchRoomEngine has fetched the room to switch to: finish, release the
 * current room first, both (release before finish), or leave the room.
 */
interface HandleAutoSwitchRoomCallback {
    fun onSuccessFinish()
    fun onSuccessRelease()
    fun onSuccessReleaseAndFinish()
    fun exitRoom()
}
