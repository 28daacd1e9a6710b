/*
 * Gson model holding a popup's title and hint text, both empty by default.
 */
package com.callaria.superclass.common.data

import com.google.gson.annotations.SerializedName

data class PopConfig(

    @SerializedName("title")
    val title: String = "",

    @SerializedName("hint")
    val hint: String = ""
)
