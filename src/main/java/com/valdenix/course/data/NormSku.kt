/*
 * Holds a name, a number and a list of NormValueModel entries, each defaulting to empty. It is
 * read from JSON through a Moshi adapter and can be passed as an Android Parcelable.
 */
package com.valdenix.course.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NormSku(

        @Json(name = "normName")
        val normName: String="",

        @Json(name = "normNumber")
        val normNumber: String="",

        @Json(name = "normValueModels")
        val normValueModels: List<NormValueModel> = emptyList()

) : Parcelable
