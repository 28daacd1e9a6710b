/*
 * Describes one offline interaction package by id, name and version, with its reply nodes and
 * special nodes. The Gson names match the property names, and @Parcelize generates the Parcel code
 * from the constructor.
 */
package com.ixtavan.syrabex.course.ui.living.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class LiveCourseOfflineInteractDto(
    @SerializedName("packageId")
    val packageId: Int = 0,
    @SerializedName("packageName")
    val packageName: String = "",
    @SerializedName("packageVersion")
    val packageVersion: Int = 0,
    @SerializedName("replyNodes")
    val replyNodes: List<LiveCourseOfflineInteractReplyNodeDto> = mutableListOf(),
    @SerializedName("specialNodes")
    val specialNodes: List<LiveCourseOfflineInteractSpecialNodeDto> = mutableListOf(),
) : Parcelable, Serializable
