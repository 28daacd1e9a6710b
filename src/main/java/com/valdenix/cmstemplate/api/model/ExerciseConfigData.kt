/*
 * Holds one exercise configuration, which Moshi reads through an adapter built for the class and
 * which Android passes in parcels through Parcelize; an absent JSON key yields "" for text fields
 * and Int.MIN_VALUE for exerciseType and idx.
 */
package com.valdenix.cmstemplate.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ExerciseConfigData(
    @Json(name = "evaluationUrl")
    val evaluationUrl: String = "",
    @Json(name = "exerciseType")
    val exerciseType: Int = Int.MIN_VALUE,
    @Json(name = "idx")
    val idx: Int = Int.MIN_VALUE,
    @Json(name = "evaluationSubTitle")
    val evaluationSubTitle: String = "",
    @Json(name = "tabIcon")
    val tabIcon: String = "",
    @Json(name = "tabName")
    val tabName: String = "",
    @Json(name = "evaluationTitle")
    val evaluationTitle: String = ""
) : Parcelable
