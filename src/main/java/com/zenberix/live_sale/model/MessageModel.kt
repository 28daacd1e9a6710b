/*
 * Gson-mapped chat message with its sender plus action and type codes.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys msgID and msgContext map to the shorter property names id and content.
 */
data class MessageModel (
    // 消息 id
    @SerializedName("msgID")
    var id: String,

    // 消息内容
    @SerializedName("msgContext")
    var content: String,

    // 消息发送人
    @SerializedName("from")
    var from: UserModel,

    // 消息动作类型
    @SerializedName("msgAction")
    var msgAction: Int,

    // 消息类型
    @SerializedName("msgType")
    var msgType: Int
)
