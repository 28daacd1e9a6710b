/*
 * Holds one auth string that Gson reads from the JSON key "auth".
 */
package com.ixtavan.syrabex.course.api

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter let Gson keep "" when "auth" is absent.
 */
data class AuthBean(
    @SerializedName("auth")
    var auth: String = ""
)
