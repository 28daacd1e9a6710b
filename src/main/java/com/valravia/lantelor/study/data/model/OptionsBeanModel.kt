/*
 * Describes one answer option as Gson maps it from JSON, with integer flags, text content, image
 * and audio URLs, counters and a duration; it implements Serializable so Java object serialization
 * can write it.
 */
package com.valravia.lantelor.study.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is a mutable var with a default, so an instance can be built empty and filled in
 * afterwards.
 */
data class OptionsBeanModel(

    @SerializedName("correctFlag")
    var correctFlag: Int = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("audioUrl")
    var audioUrl: String = "",
    @SerializedName("index")
    var index: Int = 0,
    @SerializedName("fixedFlag")
    var fixedFlag: Int = 0,
    @SerializedName("tagId")
    var tagId: Int = 0,
    @SerializedName("exerciseTimes")
    var exerciseTimes: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("text")
    var text: String = "",
    @SerializedName("appearTimes")
    var appearTimes: Int = 0,
    @SerializedName("duration")
    var duration: Int = 0
) : Serializable
