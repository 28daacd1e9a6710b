/*
 * Holds RTC and RTM credentials, room state, time allowances, welcome lines and a device-conflict
 * notice, decoded from JSON by a Moshi-generated adapter; every field has a default, so absent
 * keys decode as empty, zero or false.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RtcMainConfig (
    val rtcAppId: String = "",
    val rtcToken: String = "",
    val rtcUserId: Int = 0,
    val rtcChannelName: String = "",
    val rtmAppId: String = "",
    val rtmToken: String = "",
    val rtmUserId: String = "",
    val stillOpenRoom: Boolean = false,
    var roomId: String = "",
    var needTryJoinAgent: Boolean = false,
    /**
     * rtc的token
     */
    val rtcTokenForServer: String = "",
    val userDailyTime: Long = 0,
    var availableTime: Long = 0,
    var welcomeList: List<String> = emptyList(),
    var deviceConflict: Boolean = false,
    var deviceConflictText: String = "辅导模式仅允许单一设备接入，请使用原设备继续观看"
)
