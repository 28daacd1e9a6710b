/*
 * Holds a question's index and image URL from JSON, plus a mutable checked flag starting false.
 */
package com.callaria.superclass.homework.errorbook.bean

import com.google.gson.annotations.SerializedName

data class ErrorBookInteractiveListItemData(
    //题号
    @SerializedName("idx")
    val questionIndex: Int?,
    //课件图片
    @SerializedName("url") var url: String?,
    //是否勾选
    var isChecked: Boolean = false
)
