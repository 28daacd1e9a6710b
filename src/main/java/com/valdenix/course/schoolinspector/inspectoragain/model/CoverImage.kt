/*
 * Parcelable image URL with width and height, each defaulting to empty or zero.
 */
package com.valdenix.course.schoolinspector.inspectoragain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CoverImage(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
) : Parcelable
