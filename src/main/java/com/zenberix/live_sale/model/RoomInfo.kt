/*
 * Maps room JSON with Gson, so keys such as teacherID and roomStatus become anchorId and state.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

data class RoomInfo(
        @SerializedName("teacherID")
        val anchorId: String,
        @SerializedName("roomStatus")
        val state: Int,
        @SerializedName("teacherAvatar")
        val teacherAvatar: String,
        @SerializedName("saleShowID")
        val saleShowID: String
)
