/*
 * Carries a title, content text and two mutable lists of NormSku and RelevanceSku, Parcelable
 * through @Parcelize and mapped to same-named JSON keys, all defaulting to empty.
 */
package com.valdenix.course.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RelevanceInfo(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "content")
    val content: String = "",
    @Json(name = "normSkus")
    var normSkus: List<NormSku> = listOf(),
    @Json(name = "relevanceSkus")
    var relevanceSkus: List<RelevanceSku> = listOf(),
) : Parcelable
