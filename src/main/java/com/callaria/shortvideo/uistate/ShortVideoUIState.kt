/*
 * Immutable UI state for one short-video card. It bundles the card's identity, video, product,
 * content and author data, the counters and display flags, tracking parameters and a course list.
 * Every field has a default, so `ShortVideoUIState()` yields an empty card, and changes are made
 * by copying it with new values.
 */
package com.callaria.shortvideo.uistate

import com.valdenix.coursedata.api.model.PendantInfo
import com.valdenix.coursedata.api.model.WaterFallEnum

/**
 * videoPositionCB is a lambda, so equality compares it by reference. Two otherwise identical
 * states that hold separately created callbacks therefore compare as unequal.
 */
data class ShortVideoUIState(
    //卡片ID
    val id: String = "",
    //卡片类型
    val cardCode: WaterFallEnum = WaterFallEnum.NONE,
    //内容类型
    val contentType: Int = 0,
    val videoInfo: Video = Video(),
    val productContent: ProductContent = ProductContent(),
    val content: VideoContent = VideoContent(),
    val authorInfo: AuthorInfo = AuthorInfo(),
    //收藏数
    val collectNumber: Long = 0,
    //评论数
    val commentNumber: Long = 0,
    //点赞数
    val likeNumber: Long = 0,
    //评论数是否隐藏
    val hideComment: Boolean = false,
    //评论是否不可点击
    val unClickableComment: Boolean = false,
    //是否已收藏
    val isCollect: Boolean = false,
    val isLiked:Boolean = false,
    //视频播放位置回调
    val videoPositionCB: ((Int, Long) -> Unit)? = null,
    val reportUrl: String = "",
    val pendantInfo: PendantInfo = PendantInfo(),
    //通用埋点参数
    val commonTrackParams: Map<String, String> = emptyMap(),
    val courseList: List<CourseData> = emptyList(),
    //课程列表更多跳转链接
    val courseListMoreJumpUrl: String = "",
)
