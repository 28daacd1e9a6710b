/*
 * Contract for the room layer. It covers reading and watching room state and like counts, querying
 * the sale list and watching its changes, and chat sending and receiving. It also covers ban
 * status, lucky-bag events and the user's own presence. Callers supply the RoomConfigInfo, connect
 * with a listener and call release when done.
 */
package com.zenberix.live_sale.vm.room

import com.zenberix.live.infs.net.lightning.model.DataAction
import com.zenberix.live_sale.callback.OnConnectListener
import com.zenberix.live_sale.model.CourseMode
import com.zenberix.live_sale.model.MessageModel
import com.zenberix.live_sale.model.RoomConfigInfo
import com.zenberix.live_sale.model.RoomInfo
import com.zenberix.live_sale.model.UserModel

interface RoomVM {
    fun getRoomInfo(): RoomInfo?
    fun watchRoom(callback: (RoomInfo?) -> Unit)
    fun watchLikeCount(callback: (Int) -> Unit)

    fun querySaleList(roomId: String, callback: (MutableList<CourseMode>) -> Unit)
    /**
     * Change callbacks receive the updated list together with the DataAction that describes the
     * change.
     */
    fun watchSaleListChange(roomId: String, callback: (MutableList<CourseMode>, DataAction) -> Unit)

    fun sendMessage(message : String, userModel: UserModel)
    fun messageWatch(callback: (MessageModel) -> Unit)
    fun updateLikeCount()
    /**
     * The callback receives whether the user is banned and a user id that may be null.
     */
    fun bannedMessageWatch(userNumber : String, callback: (ban : Boolean, userId: Int?) -> Unit)
    fun setMessageSendListener(listener : (MessageModel) -> Unit)

    fun watchLuckyBag(callback : (String) -> Unit)

    fun makeWillMySelf(user: UserModel)
    fun updateMySelfInfo(user: UserModel)
    fun connect(listener : OnConnectListener)
    fun release()

    fun setRoomConfigInfo(roomConfigInfo: RoomConfigInfo)
}
