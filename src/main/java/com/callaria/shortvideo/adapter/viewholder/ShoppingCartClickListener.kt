package com.callaria.shortvideo.adapter.viewholder

import android.os.SystemClock
import android.view.View
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

/**
 * 课程购物车图标点击监听器
 */
internal class ShoppingCartClickListener(
    private val interval: Long,
    private val holder: ShortVideoViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            holder.uiState?.let {
                // Without a product nothing navigates or is tracked, yet the click time is still
                // stored.
                it.productContent?.let { productContent ->
                    Router.navigation(holder.context, productContent.jumpUrl)
                    // The position is read at click time and may be RecyclerView's NO_POSITION if
                    // the holder is unbound.
                    VideoTracker.trackCourseShoppingCartClick(
                        holder.bindingAdapterPosition,
                        productContent
                    )
                }
            }
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
