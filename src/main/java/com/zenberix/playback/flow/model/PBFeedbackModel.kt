package com.zenberix.playback.flow.model

import com.google.gson.annotations.SerializedName

/**
 * 反馈列表
 *
 */
data class PBFeedbackModel(

    /**
     * 反馈配置
     */
    @SerializedName("feedBackConfigList")
    var feedBackConfigList: List<PBFeedbackInfo>?
)
