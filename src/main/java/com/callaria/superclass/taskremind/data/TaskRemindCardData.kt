/*
 * Holds one reminder card, shown as a popup or a capsule, which Gson reads from JSON by each
 * field's serialized key.
 */
package com.callaria.superclass.taskremind.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, which leaves any key missing from the JSON at its empty string, zero or false value rather
 * than null.
 */
data class TaskRemindCardData(
    @SerializedName("cardType")
    val cardType: Int = 0,
    @SerializedName("taskId")
    val taskId: String = "",
    @SerializedName("taskType")
    val taskType: String = "",
    @SerializedName("taskFeature")
    val taskFeature: String = "",
    @SerializedName("clazzNumber")
    val clazzNumber: String = "",
    @SerializedName("clazzLessonNumber")
    val clazzLessonNumber: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("subTag")
    val subTag: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("subTitle")
    val subTitle: String = "",
    @SerializedName("buttonBackgroundIcon")
    val buttonBackgroundIcon: String = "",
    @SerializedName("buttonType")
    val buttonType: String = "", // 按钮类型 LIVE/PLAYBACK/RECENT_STUDY
    @SerializedName("buttonDesc")
    val buttonDesc: String = "",
    @SerializedName("jumpUrl")
    val jumpUrl: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("storageTab")
    val storageTab: String = "",
    @SerializedName("closeAfterJump")
    val closeAfterJump: Boolean = false,
)
