/*
 * Gson model for a response that carries a single auth string.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.google.gson.annotations.SerializedName

data class AuthBean(
    @SerializedName("auth")
    var auth: String = ""
)
