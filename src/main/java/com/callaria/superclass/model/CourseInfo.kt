/*
 * Gson data class; both fields default to empty strings, giving a no-argument constructor.
 */
package com.callaria.superclass.model

import com.google.gson.annotations.SerializedName

data class CourseInfo (
    @SerializedName("clazzNumber")
    var clazzNumber: String = "",
    @SerializedName("orderNumber")
    var orderNumber: String = "",
)
