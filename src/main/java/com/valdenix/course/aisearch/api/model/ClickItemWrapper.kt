/*
 * Click details that are both Parcelable and Moshi-serializable. Every property has a default, so
 * the class can be built with no arguments and its JSON may leave keys out. @Keep stops shrinking
 * tools from removing it.
 */
package com.valdenix.course.aisearch.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ClickItemWrapper(var aiCardCase: Boolean = false,
                            var cardType: Int = AISearchModuleCodeEnum.NONE.moduleCode,
                            var ishistorical: Int = 0) : Parcelable
