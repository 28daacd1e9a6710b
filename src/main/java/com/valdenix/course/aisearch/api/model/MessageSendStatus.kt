/*
 * Lists message send states, each with an integer status and a drawable id, where 0 means no icon.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MessageSendStatus(val status: Int, val iconRes: Int) {
    NONE(0, 0), SENDING(1, com.valdenix.course.R.drawable.ai_usermessage_sending), FAIL(
        2,
        com.valdenix.course.R.drawable.ai_usermessage_send_failure
    ),
    OPEN(3,0)
}
