package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.ktx.R
import jalnolor.model.BadgeIntroductionParams

/**
 * 徽章点击监听器
 */
internal class BadgeClickListener(
    private val interval: Long,
    private val binding: ItemShortVideoBinding,
    private val holder: ShortVideoViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            // The enroll service is looked up by route. If the result is not an
            // ICourseEnrollService, no dialog is shown, but the video still pauses.
            val any = ARouter.getInstance()
                .build("/course/enroll")
                .navigation(binding.root.context)
            if (any is ICourseEnrollService) {
                // Missing author or pendant fields fall back to -1, empty strings or a fixed name,
                // so params never hold null.
                val params = BadgeIntroductionParams(
                    posterType = holder.uiState?.authorInfo?.posterType?:-1,
                    authorInfoUserId = holder.uiState?.authorInfo?.userId?:"",
                    pendantInfoPendantId = holder.uiState?.pendantInfo?.pendantId?:"",
                    authorInfoName =  holder.uiState?.authorInfo?.name?:"示例用户111",
                    authorAvatarUrl = holder.uiState?.authorInfo?.avatarUrl?:""
                )
                // PlayAfterDismissAction is passed so the player can be resumed with play().
                any.showBadgeIntroductionBottomDialog(
                    context = binding.root.context,
                    params = params,
                    PlayAfterDismissAction(holder = holder)
                )
            }
            //暂停视频播放
            holder.player.pausePlayVideo()
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
