/*
 * Gson-mapped task record; JSON keys match the property names.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers may omit questionIndex, which then is 0.
 */
data class TaskInfo(@SerializedName("requestId")
                    val requestId: String,
                    @SerializedName("answerIndex")
                    val answerIndex: Int,
                    @SerializedName("questionIndex")
                    val questionIndex: Int = 0)
