/*
 * Holds the question list that Gson reads from the JSON key "questions".
 */
package com.callaria.superclass.homework.preview.bean

import com.google.gson.annotations.SerializedName

data class PreviewQuestionsInfo(
        @SerializedName("questions")
        var questions: List<PreviewInteractQuestion>)
