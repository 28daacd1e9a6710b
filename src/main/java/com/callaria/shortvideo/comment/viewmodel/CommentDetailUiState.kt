/*
 * Immutable snapshot of the comment detail screen: pageStatus is required, while count, update
 * action, order, item list and pager default to zero, NONE, LIKE, empty and a new Pager.
 */
package com.callaria.shortvideo.comment.viewmodel

import com.valdenix.ui.data.UiStatus
import com.callaria.shortvideo.api.model.Pager
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.uistate.Action

data class CommentDetailUiState constructor(
    val pageStatus: UiStatus,
    val commentCount: Long = 0,
    val updateAction: Action = Action.NONE,
    val order: CommentOrder = CommentOrder.LIKE,
    val uiStateList: List<CommentItemUIState> = emptyList(),
    val pager: Pager = Pager()
)
