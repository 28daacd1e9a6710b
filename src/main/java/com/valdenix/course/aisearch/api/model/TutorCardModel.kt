/*
 * Immutable response data for a tutor card: title, description, room id, a jump title and URL, and
 * room labels, each defaulting to empty.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TutorCardModel(
    val cardTitle: String = "",
    val cardDesc: String = "",
    val roomId: String = "",
    val roomMessageRecordJumpTitle: String = "",
    val roomMessageRecordJumpUrl: String = "",
    val roomLabelList: List<RoomLabelModel> = emptyList()
)
