/*
 * Gson model of a speech recognition result: the audio duration under audio_info, and the
 * recognized text with a log_id under result.additions. Every field has a default, so JSON keys
 * that are missing keep those values.
 */
package com.ixtavan.syrabex.audiodecetor

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ASRResultData(
    @SerializedName("audio_info")
    var audio_info: AudioInfo = AudioInfo(),
    @SerializedName("result")
    var result: Result = Result()
) {
    override fun toString(): String {
        return "ASRResultData(audio_info=$audio_info, result=$result)"
    }

    class AudioInfo(
        @SerializedName("duration")
        var duration: Long = 0
    ): Serializable{
        override fun toString(): String {
            return "AudioInfo(duration=$duration)"
        }

    }

    class Result(
        @SerializedName("text")
        var text: String = "",
        @SerializedName("additions")
        var additions: Addition = Addition()
    ): Serializable{
        /**
         * additions is left out of this string.
         */
        override fun toString(): String {
            return "Result(text='$text')"
        }
    }

    class Addition(): Serializable{
        @SerializedName("log_id")
        var log_id: String = ""
    }


}
