package com.callaria.superclass.quiz.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from the JSON "blacklist" array; the list may be null.
 */
data class QuizBlackList(
    @SerializedName("blacklist")
    val blacklist:List<String>?
)
