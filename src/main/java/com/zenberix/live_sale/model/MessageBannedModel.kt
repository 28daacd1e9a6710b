/*
 * Gson-mapped record of a user banned from chat and the ban time.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

/**
 * All six fields are non-null and have no defaults, so each must be supplied when constructing it
 * in code.
 */
data class MessageBannedModel(
    // 被禁言用户
    @SerializedName("userNumber")
    var userNumber: String,

    @SerializedName("userName")
    var userName: String,

    @SerializedName("userStatus")
    var userStatus: Boolean,

    @SerializedName("userRole")
    var userRole: Int,

    // 禁言时间
    @SerializedName("bannedTime")
    var bannedTime: String,

    @SerializedName("tipsStatus")
    var tipsStatus: Int
)
