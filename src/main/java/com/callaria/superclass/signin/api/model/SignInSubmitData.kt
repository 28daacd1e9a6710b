/*
 * Holds the sign-in submit response. checkInStatus is documented as SIGN_SUCCESS (1) or
 * SIGN_REPEAT (2), and it stays -1, like coinCount, when its key is absent.
 */
package com.callaria.superclass.signin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInSubmitData(
    @Json(name = "coinCount")
    val coinCount: Long = -1,
    @Json(name = "checkInSubmitTimeStamp")
    val checkInSubmitTimeStamp: String = "",
    @Json(name = "title")
    val title: String = "",
    /**
     * 1 代表签到成功
     * 2 代表重复签到
     */
    @Json(name = "checkInStatus")
    val checkInStatus: Int = -1
) {
    companion object {
        /** 签到成功 */
        const val SIGN_SUCCESS = 1

        /** 已经签到 - 第二次提交签到 */
        const val SIGN_REPEAT = 2
    }
}
