/*
 * Holds a user-edit reply mapped by Gson: user record, optional extras map and course level.
 */
package com.ixtavan.login.api

import com.ixtavan.user.UserInfo
import com.google.gson.annotations.SerializedName

data class UserEditResponseData(
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("extInfo")
    val extInfo: Map<String, Any>?,
    @SerializedName("courseLevel")
    val courseLevel: Int = 0
)
