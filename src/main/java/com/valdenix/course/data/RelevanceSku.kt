package com.valdenix.course.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

// 关联商品（RelevanceSku），可通过 Parcel 传递
@JsonClass(generateAdapter = true)
@Parcelize
data class RelevanceSku(
    @Json(name = "skuNormNumber") val skuNormNumber: String = "",
    @Json(name = "skuNumber") val skuNumber: String = "",
    @Json(name = "headImage") val headImage: String? = null,
    @Json(name = "onceBuyLimit") val onceBuyLimit: Int = 0,
    @Json(name = "price") val price: Int = 0
) : Parcelable
