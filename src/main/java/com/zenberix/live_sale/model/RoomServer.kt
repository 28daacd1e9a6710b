/*
 * With no @SerializedName, Gson matches url, ip and port by property name.
 */
package com.zenberix.live_sale.model

data class RoomServer(
        val url: String,
        val ip: String,
        val port: Int
)
