/*
 * Wraps a reminder response: a timer interval plus an optional popup card and capsule card.
 */
package com.callaria.superclass.taskremind.data

import com.google.gson.annotations.SerializedName

data class TaskRemindData(
    @SerializedName("timerInterval")
    val timerInterval: Long = 0,
    @SerializedName("popup")
    val popUpData: TaskRemindCardData?,
    @SerializedName("capsule")
    val capsuleData: TaskRemindCardData?
)
