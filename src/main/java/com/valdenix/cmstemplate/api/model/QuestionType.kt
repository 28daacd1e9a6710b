package com.valdenix.cmstemplate.api.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 心测题型
 *
 */
@JsonClass(generateAdapter = true)
data class QuestionType(
    /** 题型id */
    @SerializedName("questionType")
    @Json(name = "questionType")
    val questionType: Int = 0,
    /** 题型名称 */
    @SerializedName("questionTypeName")
    @Json(name = "questionTypeName")
    val questionTypeName: String = "",

    @SerializedName("isSelect")
    @Json(name = "isSelect")
    var isSelect: Boolean = false,
) : Serializable
