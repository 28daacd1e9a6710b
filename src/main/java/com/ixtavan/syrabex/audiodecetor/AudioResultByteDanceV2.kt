/*
 * Gson model for a recognition result, nesting the audio_info duration and the result text; in
 * code both default to empty instances.
 */
package com.ixtavan.syrabex.audiodecetor

import com.google.gson.annotations.SerializedName

data class AudioResultByteDanceV2(
    @SerializedName("audio_info")
    var audio_info: AudioResultByteDanceDuration = AudioResultByteDanceDuration(),
    @SerializedName("result")
    var result: AudioResultByteDanceResult = AudioResultByteDanceResult()

)
