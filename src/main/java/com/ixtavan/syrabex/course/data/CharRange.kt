/*
 * Begin and end Ints defaulting to zero; in this package it shadows Kotlin's CharRange.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class CharRange(
    @SerializedName("begin")
    var begin: Int = 0,
    @SerializedName("end")
    var end: Int = 0
)
