/*
 * One lesson entry in the reminder response, mapped by Gson. Start and end timestamps arrive as
 * strings, so callers must parse them. remindMinuteOffset defaults to 0 and every text field
 * defaults to empty.
 */
package com.callaria.superclass.course.data

import com.google.gson.annotations.SerializedName

data class Lesson(
    @SerializedName("remindMinuteOffset")
    val remindMinuteOffset: Int = 0,
    @SerializedName("className")
    val className: String = "",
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
