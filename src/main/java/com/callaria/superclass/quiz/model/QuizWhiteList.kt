package com.callaria.superclass.quiz.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from the JSON "whitelist" array; it is declared non-null.
 */
data class QuizWhiteList(
    @SerializedName("whitelist")
    val whitelist:List<String>
)
