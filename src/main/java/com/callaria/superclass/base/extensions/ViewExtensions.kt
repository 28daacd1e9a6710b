/*
 * Extension helpers for View and List<View> cover throttled clicks, margin edits and visibility
 * changes. The throttled listener keeps the last accepted click time in the view's own tag under
 * R.id.fastClickKey, not in the listener, so the state travels with the view. The list variants
 * apply the single-view helper to each element.
 */
package com.callaria.superclass.base.extensions

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.callaria.superclass.ktx.R

/**
 * 扩展View点击方式
 *
 * @param fastClickIntervalMillis 快速点击的间隔
 * @param onClick 事件点击回调
 */
@JvmOverloads
fun View.setSafeClickListener(fastClickIntervalMillis: Long = 600, onClick: View.() -> Unit) {
    val myOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // A missing tag reads as 0L, so a view's first click is measured against zero.
            val mLastClickTime: Long = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTimeMillis = SystemClock.elapsedRealtime()
            // Example with the default of 600 ms: after a click accepted at 1000, a click at 1500
            // is dropped (500 is not more than 600) and a click at 1700 runs.
            if (currentTimeMillis - mLastClickTime > fastClickIntervalMillis) {
                view.onClick()
                // The time is taken again after onClick returns, so the interval starts when the
                // handler finishes.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
    // This replaces any click listener already on the view.
    this.setOnClickListener(myOnClickListener)
}

/**
 * 批量绑定快速点击事件
 *
 * @param onClick 点击事件
 */
fun List<View>.setSafeClickListeners(fastClickIntervalMillis: Long = 600, onClick: View.() -> Unit) {
    this.forEach {
        // Each view gets its own listener and tag, so throttling works per view, not across the
        // whole list.
        it.setSafeClickListener(fastClickIntervalMillis) {
            onClick()
        }
    }
}

/**
 * Left and right set the start and end margins, which swap under right-to-left layout. A null
 * argument leaves that margin unchanged.
 */
fun View.updateMargin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    // Views whose layout params lack margins are left untouched.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        left?.let { p.marginStart = it }
        right?.let { p.marginEnd = it }
        top?.let { p.topMargin = it }
        bottom?.let { p.bottomMargin = it }
        // The params are assigned back so the view lays itself out again with the new margins.
        layoutParams = p
    }
}

/**
 * 设置View可见
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * 通过判断条件设置View可视与隐藏
 * @param goneView 不可见时是否不占位
 */
fun View.visible(visible: Boolean, goneView: Boolean = true) {
    this.visibility = if (visible) {
        View.VISIBLE
    } else {
        if (goneView) View.GONE else View.INVISIBLE
    }
}

fun List<View>.visible() {
    this.forEach {
        it.visibility = View.VISIBLE
    }
}

/**
 * 设置View不可见,但是占位
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 设置View不可见且不占位
 */
fun View.gone() {
    this.visibility = View.GONE
}

fun List<View>.gone() {
    this.forEach {
        it.visibility = View.GONE
    }
}

fun List<View>.invisible() {
    this.forEach {
        it.visibility = View.INVISIBLE
    }
}

/**
 * View是否可见
 */
fun View.isVisible() = this.visibility == View.VISIBLE
