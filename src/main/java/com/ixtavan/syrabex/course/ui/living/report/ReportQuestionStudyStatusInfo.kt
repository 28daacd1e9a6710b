/*
 * Holds a count, a question and a condition string read from JSON by Gson, and can be passed
 * between Android components as a Parcelable or Serializable.
 */
package com.ixtavan.syrabex.course.ui.living.report

import android.os.Parcelable
import com.ixtavan.syrabex.course.data.Question
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and fields
 * absent from the JSON keep these defaults.
 */
@Parcelize
data class ReportQuestionStudyStatusInfo(
    @SerializedName("count") var count: Int = 0,
    @SerializedName("question") var question: Question = Question(),
    @SerializedName("condition") var condition: String = "") : Parcelable, Serializable
