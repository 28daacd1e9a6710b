/*
 * Wraps a comment page with scroll info, an update Action and a sort order, which default to NONE
 * and LIKE.
 */
package com.callaria.shortvideo.uistate

import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.params.CommentOrder

data class CommentPageWrapperData(
    val commentPageData: CommentPageData,
    val scrollInfo: ScrollInfo = ScrollInfo(),
    val updateAction: Action = Action.NONE,
    val order: CommentOrder = CommentOrder.LIKE,
)
