/*
 * Holds the teacherQrcode value read by Gson; it may be null.
 */
package com.ixtavan.syrabex.course.utils.dto

import com.google.gson.annotations.SerializedName

data class WebViewJSIContactTeacherDto(
    @SerializedName("teacherQrcode")
    val teacherQrcode: String?
)
