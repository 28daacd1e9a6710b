/*
 * Gson model pairing a base_info object with pronunciation text; missing keys keep the empty
 * defaults.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class PhoneInfo(
        @SerializedName("base_info")
        var baseInfo: BaseInfo = BaseInfo(),
        @SerializedName("pronunciation_content")
        var pronunciationContent: String = ""
)
