/*
 * Pairs a key and its OptionCardValue with class and user ids; Gson reads class_id and user_id.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import com.google.gson.annotations.SerializedName

data class OptionCard(
    @SerializedName("class_id")
    val classId: String,
    val key: String,
    @SerializedName("user_id")
    val userId: String,
    val value: OptionCardValue
)
