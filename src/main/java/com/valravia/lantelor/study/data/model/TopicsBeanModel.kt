/*
 * Holds one question record parsed by Gson, with each field bound to a JSON key by
 * @SerializedName, so Kotlin property names can change without breaking parsing. Every constructor
 * parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from the
 * JSON keep these defaults instead of becoming null.
 */
package com.valravia.lantelor.study.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this record also needs each OptionsBeanModel in options to be
 * Serializable. Because options is a val, its list can only be edited in place, never replaced.
 * The generated equals compares every field, lists included.
 */
data class TopicsBeanModel(
    //题干
    @SerializedName("text")
    var text: String = "",

    @SerializedName("appearTimes")
    var appearTimes: Int = 0, // 相同内容出现的次数

    // 题目时长
    @SerializedName("duration")
    var duration: Long = 0,

    @SerializedName("options")
    val options: MutableList<OptionsBeanModel> = mutableListOf(),

    @SerializedName("knowledge")
    var knowledge: String = "",

    @SerializedName("stemAudioUrl")
    var stemAudioUrl: String = "",

    @SerializedName("stemImageUrl")
    var stemImageUrl: String = "",

    @SerializedName("backgroundImageUrl")
    var backgroundImageUrl: String = "",

    @SerializedName("correctIndex")
    var correctIndex: Int = 0,

    @SerializedName("correctAudioUrl")
    var correctAudioUrl: String = "",

    //配套动效图
    @SerializedName("topicImageUrl")
    var topicImageUrl: String = "",

    // 题目
    @SerializedName("title")
    var title: String = "",

    // 描述
    @SerializedName("content")
    var content: String = "",

    // 音频
    @SerializedName("audioUrl")
    var audioUrl: String = "",

    // 解析
    @SerializedName("analyzeUrl")
    var analyzeUrl: String = "",

    @SerializedName("remindAudios")
    var remindAudios: MutableList<String> = mutableListOf(),

    @SerializedName("tagId")
    var tagId: Int = 0,

    @SerializedName("analyzeUrls")
    var analyzeUrls: MutableList<String> = mutableListOf(),

    // 图片
    @SerializedName("imageUrl")
    var imageUrl: String = "",

    // 练习次数
    @SerializedName("exerciseTimes")
    var exerciseTimes: Int = 0,

    @SerializedName("type")
    var type: Int = 0,

    //答题结果
    @SerializedName("correctFlag")
    var correctFlag: Int = 0
) : Serializable
