/*
 * Holds room connection settings read with Gson, where each @SerializedName maps a JSON key to a
 * property that may be named differently.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without calling the constructor, so a missing JSON key leaves its non-null
 * property null.
 */
data class RoomConfigInfo(
        @SerializedName("x_stream_server_addr")
        val serverAddress: String,
        @SerializedName("xstream_configs")
        val config: String,
        @SerializedName("class_id")
        val roomId: String,
        @SerializedName("user_ip")
        val userIp: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("room_server")
        val roomServer: RoomServer,
        @SerializedName("lightning_addr")
        val lightningAddress: String,
        @SerializedName("cdn_server_addr")
        val saleTCPLinkPlayAVURL: String

)
