package com.callaria.shortvideo

import com.callaria.superclass.base.extensions.visible

internal class LikeClickAction(
    private val like: Boolean,
    private val type: Int,
    private val fragment: ShortVideoFragment,
    private val position: Int)
    :
    (Boolean) -> Unit {
    override fun invoke(isLogin: Boolean) {
        // Only a like of type 1 plays the big animation, but the request is always sent.
        if (like && type == 1) { // 点赞
            fragment.binding?.let {
                it.lavBigLike.visible()
                it.lavBigLike.playAnimation()
            }
        }
        fragment.videoViewModel.likeMoment(position, like, isLogin)
    }
}
