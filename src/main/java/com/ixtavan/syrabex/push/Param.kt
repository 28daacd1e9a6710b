/*
 * Gson model of one typed extra passed to a jump action's route.
 */
package com.ixtavan.syrabex.push

import com.google.gson.annotations.SerializedName

data class Param(
    @SerializedName("type")
    val type: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: Any,
)
