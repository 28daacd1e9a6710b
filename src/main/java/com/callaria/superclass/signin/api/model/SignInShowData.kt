/*
 * Holds the sign-in detail response. Every field has a default, so a missing key leaves beginTime
 * empty, before and after at 0, checkInStatus at -1 and show false.
 */
package com.callaria.superclass.signin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInShowData(
    @Json(name = "beginTime")
    val beginTime: String = "", // 签到开始时间
    @Json(name = "before")
    val before: Long = 0, // 签到倒计时
    @Json(name = "after")
    val after: Long = 0, // 签到窗口最后时间
    /**
     * 自己是否出席了
     */
    @Json(name = "checkInStatus")
    val checkInStatus: Int = -1,
    /**
     * true: 有签到资格
     */
    @Json(name = "show")
    val show: Boolean = false
) {
    /**
     * SIGN_NONE is the checkInStatus value for a user who has not submitted, as distinct from the
     * -1 default.
     */
    companion object {
        /** 未提交 */
        const val SIGN_NONE = 0
    }
}
