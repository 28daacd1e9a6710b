/*
 * Holds one comment entry read from JSON by Moshi: its detail, liked flag, replies, reply count
 * and effects info, plus three transient fields that JSON never sets.
 */
package com.callaria.shortvideo.api.model

import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jalnolor.model.SpecialEffectsInfo

/**
 * Every parameter has a default, so any JSON key may be absent.
 */
@JsonClass(generateAdapter = true)
data class Item0(
    @Json(name = "commentDetail")
    val commentDetail: CommentDetail = CommentDetail(),
    @Json(name = "isLiked")
    var isLiked: Boolean = false,
    @Json(name = "replies")
    val replies: List<Reply> = emptyList(),
    @Json(name = "totalReplies")
    val totalReplies: Int = 0,
    @Json(name = "specialEffectsInfo")
    val specialEffectsInfo: SpecialEffectsInfo = SpecialEffectsInfo(),
    @Transient
    var itemWrap: ItemWrap = ItemWrap(),
    @Transient
    val isContentExpand: Boolean = false,
    @Transient
    val itemLayoutInfo: ItemLayoutInfo = ItemLayoutInfo()
)
