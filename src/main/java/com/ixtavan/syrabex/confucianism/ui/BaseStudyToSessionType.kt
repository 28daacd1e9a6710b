package com.ixtavan.syrabex.confucianism.ui

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * The session type a SessionEvent.SESSION_TYPE carries (JSON): the course being recorded.
 */
data class BaseStudyToSessionType(val baseStudyCourse: BaseStudyCourse? = null) {

    data class BaseStudyCourse(val bookId: Int = 0, val courseName: String = "", val courseId: Int = 0)

    companion object {
        /** Null when the text is not such JSON. */
        fun fromJson(json: String): BaseStudyToSessionType? = try {
            Gson().fromJson(json, BaseStudyToSessionType::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
