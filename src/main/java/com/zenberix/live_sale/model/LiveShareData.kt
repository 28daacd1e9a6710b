/*
 * Gson-mapped share payload for a live room, nesting jump parameters and collect info.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so missing JSON keys keep it, while explicit JSON nulls still
 * override it.
 */
data class LiveShareData(
    @SerializedName("subject")
    var subject: String?="",
    @SerializedName("subheading")
    var subheading: String?="",
    @SerializedName("startTimeSecond")
    var startTimeSecond: Long?=0,
    @SerializedName("liveJumpParamVO")
    var liveJumpParamVO: LiveJumpParamVO?=null,
    @SerializedName("liveRoomStatus")
    var liveRoomStatus: Int?=null,
    @SerializedName("liveCollectInfoDTO")
    var liveCollectInfoDTO: LiveCollectInfo? = null

)
