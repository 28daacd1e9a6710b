package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ktx.R

/**
 * 收藏点击监听器
 */
internal class CollectClickListener(
    private val interval: Long,
    private val holder: ShortVideoViewHolder,
    private val binding: ItemShortVideoBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            holder.uiState?.let {
                // Tracked before toggling, so the label reflects the state before this click.
                VideoTracker.collectClick(it, if (it.isCollect) "取消收藏" else "收藏")
                // Only signed-in users get the icon flipped locally; the callback below still runs
                // for everyone, with the opposite of the current state.
                if (SignInUser.getInstance().isSignIn) {
                    binding.toggleCollectStatus(!it.isCollect)
                }
                holder.callback.collectClick(
                    position = holder.bindingAdapterPosition,
                    isCollectAfterClick = !it.isCollect
                )
            }
            // Stored even when uiState is null, so an unbound click still starts the interval.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
