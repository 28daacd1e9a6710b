package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

/**
 * 退出清屏点击监听器
 */
internal class ClearScreenClickListener(
    private val interval: Long,
    private val holder: ShortVideoViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            // This listener only ever leaves clear-screen mode and never turns it on.
            holder.screenState.switchClearScreen(isClearScreen = false)
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
