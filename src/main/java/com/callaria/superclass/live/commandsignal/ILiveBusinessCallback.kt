/*
 * Callback a live screen implements so other code can get the current room info and a flavour
 * object by name, and pass on iframe commands along with a context.
 */
package com.callaria.superclass.live.commandsignal

import android.content.Context
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.zenberix.livecore.models.LPCommendModel

interface ILiveBusinessCallback {
    fun touchLiveRoomInfoModel(): LiveRoomInfoModel?
    fun touchLiveFlavour(flavor: String): BaseLiveFlavour?
    fun receiveIFrameOperation(context: Context?, commendModel: LPCommendModel?)
}
