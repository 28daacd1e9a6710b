/*
 * Parcelable record of one referenced source, with its id, type, site, summary, title, link,
 * publish time and cover image; every field has a default.
 */
package com.valdenix.course.schoolinspector.inspectoragain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ReferencesItem(
    val id: String = "",
    val source_type: String = "",
    val site_name: String = "",
    val summary: String = "",
    val publish_time: Long = 0,
    val cover_image: CoverImage = CoverImage("", 0, 0),
    val title: String = "",
    val url: String = "",
) : Parcelable
