/*
 * Posts a room-entry request to the server and hands the decoded RoomConfigInfo to the caller's
 * subscriber. The request's Disposable is kept so that release() can cancel it. The host is picked
 * from the host list by the SDK's current environment.
 */
package com.zenberix.live_sale.vm

import com.valravia.android.zenberix_network.OkCore
import com.valravia.android.zenberix_network.callback.OkResSubscribe
import com.valravia.android.zenberix_network.convert.JsonConvert
import com.valravia.android.zenberix_network.utils.GsonUtil
import com.zenberix.live_sale.Constants
import com.zenberix.live_sale.LiveSaleSDK
import com.zenberix.live_sale.model.RoomConfigInfo
import com.zenberix.live_sale.model.UserModel
import com.zenberix.live_sale.model.UserRole
import io.reactivex.disposables.Disposable

class WebServerViewModel {
    /**
     * Holds the handle of the latest room-info request; each getRoomInfo call replaces it, and
     * release() disposes whatever it holds.
     */
    private var disposableOfGetRoomInfo: Disposable? = null

    fun getRoomInfo(
        roomId: String,
        partnerId: String,
        user: UserModel,
        subscribe: OkResSubscribe<RoomConfigInfo>
    ) {
        try {
            // get room information
            val body = HashMap<String, Any?>().apply {
                this["room_id"] = roomId
                this["user_name"] = user.name
                // The user number is sent as a Long only for the role equal to UserRole.Stu; every
                // other role sends 0.
                this["user_number"] = if (user.role == UserRole.Stu.value) user.number.toLong() else 0L
                this["user_role"] = user.role
                this["partner_id"] = partnerId
                this["user_avatar"] = user.avatar
            }

            // The base URL is the host list entry at the ordinal of the current environment, so
            // that list must follow the enum's order; the map is sent as JSON and the reply is
            // decoded into RoomConfigInfo before it reaches subscribe.
            disposableOfGetRoomInfo = OkCore.post<RoomConfigInfo>(
                Constants.getHosts()[LiveSaleSDK.env.ordinal] + "web/enterLiveShopping"
            )
                .upJson(GsonUtil.toString(body))
                .converter(JsonConvert(RoomConfigInfo::class.java))
                .execute(subscribe)
        } catch (e: Exception) {
            // Exceptions are only printed and not rethrown, so the caller learns nothing of them
            // from this method.
            e.printStackTrace()
        }
    }

    fun release() {
        disposableOfGetRoomInfo?.dispose()
    }
}
