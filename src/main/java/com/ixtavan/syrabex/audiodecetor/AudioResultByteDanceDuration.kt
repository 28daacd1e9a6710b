/*
 * Gson model for the audio duration read from "duration", default 0.
 */
package com.ixtavan.syrabex.audiodecetor

import com.google.gson.annotations.SerializedName

data class AudioResultByteDanceDuration(
    @SerializedName("duration")
    var duration: Long = 0L
)
