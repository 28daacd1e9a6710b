package com.callaria.superclass.signin.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds three strings that Moshi maps to the JSON keys liveId, userNumber and clazzType through
 * SignInShowParamJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class SignInShowParam constructor(
  @Json(name = "liveId") val liveId: String,
  @Json(name = "userNumber") val userNumber: String,
  @Json(name = "clazzType") val clazzType: String,
)
