package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.superclass.ktx.R

/**
 * 点赞点击监听器
 */
internal class LikeClickListener(
    private val interval: Long,
    private val binding: ItemShortVideoBinding,
    private val holder: ShortVideoViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The last click time is stored as a Long tag on the view itself, so each view throttles
        // separately; with no tag yet it counts from 0.
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            binding.likeClicked(holder, holder.callback, holder.uiState, false)
            // Time is read again after the action, so the interval counts from when the action
            // finished.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
