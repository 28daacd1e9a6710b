package com.ixtavan.syrabex.confucianism.ui

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * The answer a SessionEvent.SESSION_CHECK_ANSWER carries (JSON): the question, its content and the answer given.
 */
data class DoExercise(val questionContent: String = "", val question: String = "", val answerContent: String = "") {

    companion object {
        /** Null when the text is not such JSON. */
        fun fromJson(json: String): DoExercise? = try {
            Gson().fromJson(json, DoExercise::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
