/*
 * Callback for fetching a room; success may carry null room info.
 */
package com.callaria.superclass.live.commandsignal

import com.callaria.superclass.live.model.LiveRoomInfoModel

interface FetchAutoSwitchRoomCallback {
    fun onSuccess(roomInfoModel: LiveRoomInfoModel?)
    fun onFailure()
}
