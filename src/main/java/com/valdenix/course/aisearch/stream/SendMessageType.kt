/*
 * Integer codes for the sendType field of outgoing socket messages; AISearchWebSocketImpl sends
 * only TEXT (1) and IMAGE (2).
 */
package com.valdenix.course.aisearch.stream

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SendMessageType(val type: Int) {
    NONE(0),

    //纯文本消息
    TEXT(1),

    //图像解题
    IMAGE(2),

    //看图问答 未看图问答 直播看图问答
    IMAGE_QA(3),

    //PodCast相关
    POD_CAST(4),
    INSPECTOR_AGAIN_INIT(5),
    INSPECTOR_NORMAL(6);
}
