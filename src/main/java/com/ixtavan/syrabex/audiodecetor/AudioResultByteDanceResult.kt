/*
 * Gson model for recognized text read from "text", empty by default.
 */
package com.ixtavan.syrabex.audiodecetor

import com.google.gson.annotations.SerializedName

data class AudioResultByteDanceResult(
    @SerializedName("text")
    var text: String = ""
)
