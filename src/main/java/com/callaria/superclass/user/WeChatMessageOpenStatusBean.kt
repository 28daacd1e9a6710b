package com.callaria.superclass.user

import com.google.gson.annotations.SerializedName

/**
 * 微信信息提醒服务开通状态
 */
data class WeChatMessageOpenStatusBean(
    @SerializedName("openStatus")
    val openStatus: Int
)
