/*
 * Shows a centered horizontal row of text tabs built from tabList and reports taps through
 * selectCallback. A tap only reports the index, ignoring repeats within 600 ms and taps on the
 * current tab. The selected state and the row's position change only through switchSelect.
 * switchSelect marks the chosen tab and shifts every tab by the same amount so the chosen one sits
 * at the view's center.
 */
package com.valdenix.study2.ui.view.photoscan

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.valdenix.study2.R
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ktx.R as KtxR

/**
 * 图片浏览界面顶部tab条
 */
class PhotoTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //当前要展示的内容list
    var tabList: List<String> = emptyList()
        set(value) {
            field = value
            // Children are rebuilt in list order, so child index equals list index.
            rebuildTabs()
        }

    //选中项回调
    var selectCallback: ((position: Int) -> Unit)? = null
    //当前选中项
    var currentPosition = 0
        private set
    //tab margin
    private val tabMargin = getDp(12)

    /**
     * Computed once from the width at first use, then kept.
     */
    private val centerX by lazy {
        this.width / 2
    }

    init {
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER
    }

    /**
     * 重置tabs
     */
    private fun rebuildTabs() {
        this.removeAllViews()
        tabList.forEachIndexed { index, key ->
            val tab = TextView(context)
            tab.text = key
            tab.textSize = 14f
            tab.setTextColor(
                ContextCompat.getColorStateList(
                    tab.context, R.color.study2_photo_correct_tab_color
                )
            )
            tab.gravity = Gravity.CENTER
            val layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.marginStart = tabMargin
            layoutParams.marginEnd = tabMargin
            tab.layoutParams = layoutParams
            tab.setOnClickListener {
                //600ms内的重复点击忽略
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // The time is still recorded when the current tab is tapped, starting a new
                    // 600 ms window.
                    if (currentPosition != index) {
                        selectCallback?.invoke(index)
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            this.addView(tab)
        }
    }

    /**
     * 切换标签
     */
    fun switchSelect(position: Int) {
        // Before attach, post defers the change until the view is attached.
        if (isAttachedToWindow) {
            selectTab(position)
        } else {
            post {
                selectTab(position)
            }
        }
    }

    /**
     * 设置选中项
     */
    private fun selectTab(position: Int) {
        val tab = getChildAt(position)
        // Positions with no child are ignored and leave the selection unchanged.
        if (tab != null) {
            // The text color state list follows isSelected, so the old tab is cleared first.
            getChildAt(currentPosition)?.isSelected = false
            tab.isSelected = true
            // Uses layout positions, which translation does not change. Example: centerX 500, tab
            // left 300, width 100 gives 500 - 50 - 300 = 150.
            val tx = (centerX - tab.width / 2 - tab.left).toFloat()
            this.children.forEach {
                it.translationX = tx
            }
            currentPosition = position
        }
    }
}
