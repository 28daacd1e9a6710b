/*
 * Holds one norm entry (a name, a number, its SKU norm numbers and a default flag) for Moshi JSON
 * reading and Android Parcelable passing; each field has a default that is used when it is absent.
 */
package com.valdenix.course.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class NormValueModel(
    @Json(name = "normValueName") val normValueName: String = "",
    @Json(name = "normValueNumber") val normValueNumber: String = "",
    @Json(name = "skuNormNumbers") val skuNormNumbers: List<String> = listOf(),
    @Json(name = "defaultNorm") val defaultNorm: Boolean = false
) : Parcelable
