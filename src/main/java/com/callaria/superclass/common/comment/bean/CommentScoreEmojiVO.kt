/*
 * Parcelable model for one score choice, with its text and labels, read by Moshi's generated
 * adapter; fields missing from the JSON keep these defaults, so showTextBox starts true.
 */
package com.callaria.superclass.common.comment.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CommentScoreEmojiVO(
    @Json(name = "score") var score: Int = 0,
    @Json(name = "text") var text: String = "",
    @Json(name = "labelList") var labelList: List<String> = emptyList(),
    @Json(name = "showTextBox") var showTextBox: Boolean = true
) : Parcelable
