package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.superclass.ktx.R

// Ignores clicks that arrive within intervalMillis of the previous accepted click.
class FollowSafeClickListener(private val intervalMillis: Long, private val holder: ShortVideoViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The last accepted click time lives in the view's tag, so throttling is per view. An
        // unset tag counts as 0.
        val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            holder.uiState?.let {
                // The requested state is the inverse of the current follow state.
                holder.callback.followClick(holder.bindingAdapterPosition, !it.authorInfo.isFollowed)
            }
            VideoTracker.followClick(
                holder.uiState,
                if (holder.uiState?.authorInfo?.isFollowed == false) "关注" else "取消关注",
            )
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
