/*
 * Holds one reply read from JSON, plus two @Transient display fields that JSON never fills.
 */
package com.callaria.shortvideo.api.model

import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jalnolor.model.SpecialEffectsInfo

@JsonClass(generateAdapter =  true)
data class Reply(
    @Json(name="commentDetail") val commentDetail: CommentDetail = CommentDetail(),
    @Json(name="isLiked") var isLiked: Boolean = false,
    @Json(name="specialEffectsInfo") val specialEffectsInfo: SpecialEffectsInfo = SpecialEffectsInfo(),
    @Transient
    val isContentExpand: Boolean = false,
    @Transient
    val itemLayoutInfo: ItemLayoutInfo = ItemLayoutInfo()
)
