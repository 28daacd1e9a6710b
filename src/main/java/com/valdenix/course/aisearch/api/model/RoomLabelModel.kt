/*
 * Room label record whose fields default to empty strings and labelType -1, with @JsonClass asking
 * Moshi for a generated adapter.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RoomLabelModel(
    //标签key
    val roomLabelKey: String = "",
    //标签value
    val roomLabelValue: String = "",
    //标签单位
    val roomLabelUnit: String = "",
    //标签类型
    val labelType: Int = -1
)
