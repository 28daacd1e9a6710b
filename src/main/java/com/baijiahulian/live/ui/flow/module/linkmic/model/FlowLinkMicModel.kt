/*
 * Holds one link-mic view's state: its view type, user identity and avatar, video and audio flags,
 * layout ratios, and display text such as title and like count.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.model

import com.baijiahulian.live.ui.flow.module.linkmic.LinkViewType
import com.zenberix.livecore.models.imodels.IUserModel

/**
 * As a data class, equality, hashCode and copy cover every constructor property, including the
 * mutable vars, so changing one alters its hash code.
 */
data class FlowLinkMicModel(
    val videoType: LinkViewType,
    val userId: String = "",
    val userNumber: String = "",
    val userName: String = "",
    var subClassName: String = "",
    var avatar: String = "",
    var videoOn: Boolean = true,
    var audioOn: Boolean = true,
    var user: IUserModel? = null,
    var offsetRatioX: Float = 0f,
    var offsetRatioY: Float = 0f,
    var widthRatio: Float = 0f, // 与容器宽度比例
    var heightRatio: Float = 0f, // 与容器高度比例
    var title: String = "",
    var label: String = "",
    var likeCount: String = "",
    var likedTip: Boolean = false,
    var linkId: String? = null
)
