package com.callaria.superclass.live.commandsignal

/**
 * What the room does after AutoSwitchRoomEngine has handled a flexible-group switch: finish, release the
 * current room first, both (release before finish), or report that the switch failed.
 */
interface HandleFlexibleGroupCallback {
    fun onSuccessFinish()
    fun onSuccessRelease()
    fun onSuccessReleaseAndFinish()
    fun onFailure()
}
