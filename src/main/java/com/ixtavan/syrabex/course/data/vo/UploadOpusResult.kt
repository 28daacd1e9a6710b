/*
 * Carries the requestId string that Gson reads from JSON; it can be reassigned later.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class UploadOpusResult (
        @SerializedName("requestId") var requestId:String
)
