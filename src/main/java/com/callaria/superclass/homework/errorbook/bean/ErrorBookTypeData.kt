/*
 * Says whether common and interactive questions support the handwritten error book, with optional
 * encouragement text; both flags are non-null.
 */
package com.callaria.superclass.homework.errorbook.bean

import com.google.gson.annotations.SerializedName

data class ErrorBookTypeData(
    //普遍题-是否支持手写错题本
    @SerializedName("commonQuestion")
    val commonQuestion: Boolean,
    //互动题-是否支持手写错题本
    @SerializedName("coursewareQuestion")
    val coursewareQuestion: Boolean,
    //鼓励语
    @SerializedName("inspirationalText")
    val inspirationalText: String?
)
