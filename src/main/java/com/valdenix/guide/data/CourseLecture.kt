/*
 * One entry of Course.lectureList; both fields are strings defaulting to empty.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class CourseLecture(
    @SerializedName("lectureTitle")
    val lectureTitle: String = "",
    @SerializedName("lectureDate")
    val lectureDate: String = "",
)
