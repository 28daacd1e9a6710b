/*
 * createRoom first initialises OkCore with the application, then gets a new RoomDovImpl when
 * isDovPlayer is true and a RoomImpl otherwise; env defaults to Product.
 */
package com.zenberix.live_sale

import android.app.Application

import com.valravia.android.zenberix_network.OkCore
import com.zenberix.live_sale.room.Room

class LiveSaleSDK {

    companion object {
        var env = Env.Product

        @JvmStatic
        fun createRoom(application: Application, isDovPlayer: Boolean = false): Room {
            OkCore.getInstance().init(application)
            return if (isDovPlayer) LiveSaleRoomManager.getDovRoomImpl(application)
            else LiveSaleRoomManager.getRoomImpl(application)
        }
    }

    enum class Env {
        Test, Beta, Product
    }
}
