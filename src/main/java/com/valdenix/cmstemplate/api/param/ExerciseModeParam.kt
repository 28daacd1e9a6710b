/*
 * Gson request body for an exercise mode, carrying the mode code, the question count, the subject
 * category ID and the question types to include.
 */
package com.valdenix.cmstemplate.api.param

import com.valdenix.cmstemplate.api.model.QuestionType
import com.google.gson.annotations.SerializedName

data class ExerciseModeParam(
    @SerializedName("modeCode")
    val modeCode: Int,
    @SerializedName("questionCount") //练习题量
    val questionCount: Int,
    @SerializedName("categoryId") //学科ID
    val categoryId: Long,
    @SerializedName("listQuestionType")
    val listQuestionType: List<QuestionType>
)
