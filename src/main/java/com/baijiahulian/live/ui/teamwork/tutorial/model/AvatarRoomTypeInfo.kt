/*
 * Gson-mapped room entry type, read from "enterType" into roomType, which defaults to 0.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

data class AvatarRoomTypeInfo(
    @SerializedName("enterType")
    var roomType: Int = 0
) {
}
