/*
 * Immutable record of one composition correction with every field defaulting to zero or empty;
 * @Keep stops code shrinkers from removing or renaming it.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class CompositionCorrectionModel(
    val applyNumber: Long = 0,
    val essaySummaryDesc: String = "",
    val fid: String = "",
    val imgUrl: String = "",
    val result: String = "",
    val resultCode: Int = 0,
    val roomId: String = "",
    val userId: Long = 0,
    val rotateAngle: Int = 0
)
