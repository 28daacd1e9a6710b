package com.callaria.shortvideo.adapter.viewholder

import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.ShortVideoUIState

/**
 * The returned handler only reports the comment-input click to tracking.
 */
internal fun commentInputClickAction(state: ShortVideoUIState): () -> Unit {
    return {
        VideoTracker.commentClick(state, "评论输入框")
    }
}
