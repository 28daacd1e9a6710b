/*
 * Course card data read from JSON. Several properties map to JSON keys with different names, so
 * the key, not the property name, decides what each one holds.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

data class CourseMode(
    @SerializedName("roomID")
    var rooId: String = "",

    @SerializedName("documentsFirst")
    var subTitleLeft: String = "",

    @SerializedName("documentsSecond")
    var subTitleRight: String = "",

    @SerializedName("documentsThird")
    var price: String = "",

    @SerializedName("tagList")
    var tagList: List<String>? = null,

    @SerializedName("icon")
    var img: String = "",

    @SerializedName("level")
    var level: Int = 0,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("url")
    var url: String = "",

    @SerializedName("recommend")
    var recommend: Boolean = false,

    @SerializedName("priceType")
    var priceType: Int = 0

    )
