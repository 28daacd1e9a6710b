/*
 * Holds one RoomService created lazily from the shared Moshi API factory.
 */
package com.callaria.superclass.live.api

import com.callaria.superclass.network.retrofit.APIFactory

object RoomApi {
    val roomService: RoomService by lazy {
        APIFactory.getMoshiApiService(RoomService::class.java)
    }
}
