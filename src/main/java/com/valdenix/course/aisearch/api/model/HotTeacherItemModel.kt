/*
 * Holds one teacher entry decoded from JSON by Moshi and made Parcelable for passing between
 * Android components, with every field defaulted so partial JSON still builds an instance.
 */
package com.valdenix.course.aisearch.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class HotTeacherItemModel(
    var idxUrl: String = "",
    var teacherNumber: String = "",
    var avatarUrl: String = "",
    var name: String = "",
    var exMsg: String = "",
    var followNumber: Long = 0,
    var jumpUrl: String = "",
    val slotSource: Int = 0,
    var clickItemWrapper: ClickItemWrapper? = null,
) : Parcelable
