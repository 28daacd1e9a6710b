/*
 * Holds an app update description parsed by Gson. Every parameter has a default, so Kotlin
 * generates a no-arg constructor and fields missing from the JSON keep 0 or an empty string.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppVersion(
    @SerializedName("upgrade")
    val upgrade: Int = 0,
    @SerializedName("verstr")
    val verstr: String = "",
    @SerializedName("verint")
    val verint: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("tips")
    val tips: String = "",
    @SerializedName("uptype")
    val uptype: Int = 0,
    @SerializedName("upUrl")
    val upUrl: String = ""
) : Serializable
