/*
 * Extends Room with the state that a room's own components read, such as the current user, the
 * fetched room configuration, the extra parameters, the view models and the audio/video handles.
 * It also adds triggers that fire host-registered callbacks, plus registration points for the
 * outcome of entering a room.
 */
package com.zenberix.live_sale.room

import com.zenberix.live.infs.av.Player
import com.zenberix.live.infs.av.Recorder
import com.zenberix.live_sale.callback.OnShowFloatWindowListener
import com.zenberix.live_sale.model.RoomConfigInfo
import com.zenberix.live_sale.vm.WebServerViewModel
import com.zenberix.live_sale.vm.av.AvVM
import com.zenberix.live_sale.vm.room.RoomVM
import com.callaria.superclass.common.logic.LiveExtraParams
import com.zenberix.live_sale.model.UserModel

interface InternalRoom : Room {

    val currentUser: UserModel?

    val roomConfigInfo: RoomConfigInfo?

    val extraParams: LiveExtraParams?

    val roomVM: RoomVM?

    val avVM: AvVM?

    val recorder: Recorder?

    val player: Player?

    val webVM: WebServerViewModel

    fun showFloatWindow(source:Int,resultListener: OnShowFloatWindowListener)

    fun validateIdentity():Boolean

    fun exit()

    fun release()

    fun jumpCourseDetail(url:String,source: Int)

    fun onEnterRoomFailed(callBack: (msg:String) -> Unit)

    fun onEnterRoomSuccess(callBack: (room:InternalRoom) -> Unit)
}
