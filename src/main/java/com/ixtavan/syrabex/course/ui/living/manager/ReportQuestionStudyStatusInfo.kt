/*
 * Carries a count, a Question and a submit condition, mapped to the JSON keys count, question and
 * condition.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.os.Parcelable
import com.ixtavan.syrabex.course.data.Question
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Every field has a default, which gives a no-argument constructor; Parcelize generates the
 * Parcelable code.
 */
@Parcelize
data class ReportQuestionStudyStatusInfo(
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("question")
    var question: Question = Question(),
    @SerializedName("condition")
    var condition: String = "" //	提交条件
) :Parcelable,Serializable
