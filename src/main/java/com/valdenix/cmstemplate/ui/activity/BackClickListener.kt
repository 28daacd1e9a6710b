/*
 * Handles back taps with a debounce: a tap counts only when more than intervalMillis has passed
 * since the last accepted tap, whose time is kept in the view's tag.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.SystemClock
import android.view.View
import com.valdenix.cmstemplate.statistic.trackVideoColumBackClick
import com.callaria.superclass.ktx.R

/**
 * 处理返回按钮点击事件
 */
class BackClickListener(
    private val intervalMillis: Long,
    private val activity: VideoMaterialDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            // 统计点击返回按钮
            activity.viewModel.playVideoEvent.value?.let {
                // Reported only when a play event is present, with the player position sent as a
                // string.
                trackVideoColumBackClick(
                    it.videoFileItemUiState.teachCloudId,
                    activity.binding.cmsVideoPlayer.currentPosition.toString(),
                )
            }
            activity.finish()
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
