/*
 * Creates the red packet Retrofit service from APIFactory's Moshi setup once, on first access.
 */
package com.callaria.superclass.redpacket.flow.api

import com.callaria.superclass.network.retrofit.APIFactory

object RedPacketApi {

    val redPacketService: RedPacketService by lazy {
        APIFactory.getMoshiApiService(RedPacketService::class.java)
    }

}
