/*
 * Maps an option's JSON keys "optionIndex" and "body" through Gson, and keeps a mutable selected
 * flag that defaults to false. It is Serializable.
 */
package com.callaria.superclass.common.question.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OptionItemBean(
        @SerializedName("optionIndex")
        val optionIndex: String?,
        @SerializedName("body")
        val optionContent: ArrayList<ExerciseSelectData>?,
        @Expose
        var selected: Boolean = false
) : Serializable
