/*
 * Gson model of one lesson; start and end timestamps stay strings, and every field defaults to
 * empty when the JSON omits it.
 */
package com.callaria.superclass.common.data

import com.google.gson.annotations.SerializedName

data class Lesson(

    @SerializedName("title")
    val title: String = "",

    @SerializedName("startTimeStamp")
    val startTimeStamp: String = "",

    @SerializedName("endTimeStamp")
    val endTimeStamp: String = "",

    @SerializedName("url")
    val url: String = "",

    @SerializedName("remark")
    val remark: String = ""
)
