package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.superclass.ktx.R

/**
 * 头像点击监听器
 */
internal class AvatarClickListener(
    private val interval: Long,
    private val holder: ShortVideoViewHolder,
    private val binding: ItemShortVideoBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            holder.uiState?.let {
                // The avatar and the nickname share this listener and trigger the same callback.
                holder.callback.avatarClick(holder.bindingAdapterPosition)
            }
            holder.uiState?.let {
                // elementName tells them apart: the avatar view reports "头像", and any other view
                // reports "昵称".
                VideoTracker.svAvatarClick(
                    state = it,
                    elementName = if (view == binding.ivAvatar) "头像" else "昵称"
                )
            }
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
