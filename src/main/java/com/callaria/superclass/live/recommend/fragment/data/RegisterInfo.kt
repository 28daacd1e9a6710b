/*
 * Holds the server's isRegister flag, which defaults to false when the field is absent.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterInfo(
    @Json(name = "isRegister")
    val isRegister: Boolean = false,
)
