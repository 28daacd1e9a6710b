package com.callaria.shortvideo

import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.viewmodel.ShortVideoPageUiState

internal class FollowClickItemAction(
    private val fragment: ShortVideoFragment,
    private val position: Int,
    private val follow: Boolean,
    private val isLogin: Boolean) : (Int) -> Unit {
    /**
     * The tapped index is ignored because the sheet offers only a single unfollow entry.
     */
    override fun invoke(index: Int) {
        with(fragment) {
            (videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(position)
                ?.takeIf { it.authorInfo.isFollowed() }
                ?.let {
                    // Tracked only if the author is still followed, and before followAuthor
                    // changes that state.
                    VideoTracker.confirmUnfollowClick(it)
                }
            videoViewModel.followAuthor(position, follow, isLogin)
        }
    }

}
