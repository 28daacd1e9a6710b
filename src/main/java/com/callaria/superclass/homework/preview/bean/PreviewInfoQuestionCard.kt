/*
 * Gson maps JSON key idx to questionIndex for one question card entry.
 */
package com.callaria.superclass.homework.preview.bean

import com.google.gson.annotations.SerializedName

data class PreviewInfoQuestionCard(
        @SerializedName("idx") var questionIndex: String,
        @SerializedName("questionNumber") var questionNumber: String,
        @SerializedName("status") var status: String
)
