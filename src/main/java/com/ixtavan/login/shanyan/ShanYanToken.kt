/*
 * Holds one token string, which Gson reads from the JSON field "token".
 */
package com.ixtavan.login.shanyan

import com.google.gson.annotations.SerializedName

data class ShanYanToken(
    @SerializedName("token")
    val token: String
)
