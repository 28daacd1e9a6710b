/*
 * Gson-mapped pairing of a class id with a start-time string; absent JSON keys keep the 0 and
 * empty defaults.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName

data class ClassItemInfo(
    @SerializedName("classId")
    val classId: Int = 0,
    @SerializedName("startTime")
    val startTime: String = "",
)
