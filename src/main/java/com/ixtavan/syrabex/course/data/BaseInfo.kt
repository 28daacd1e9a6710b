/*
 * Gson model tying a character range and a frame range to their text and an integer pronunciation
 * score, defaulting to empty and zero.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class BaseInfo(
    @SerializedName("char_range")
    var charRange: CharRange = CharRange(),
    @SerializedName("frame_range")
    var frameRange: FrameRange = FrameRange(),
    @SerializedName("text_content")
    var textContent: String = "",
    @SerializedName("pronunciation_score")
    var pronunciationScore: Int = 0
)
