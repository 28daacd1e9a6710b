package com.zenberix.playback.flow.model

import com.google.gson.annotations.SerializedName

/**
 * 子Code码
 */
data class PBSubmitInnerCodeParam(
    /**
     * 内层code
     */
    @SerializedName("feedBackCode")
    var feedBackCode: Int=-1
)
