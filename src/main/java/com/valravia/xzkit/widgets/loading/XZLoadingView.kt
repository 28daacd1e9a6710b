/*
 * Shows a loading indicator with a label: construction inflates the layout into this FrameLayout,
 * and later calls find the progress bar and text view by id to tint or relabel them. The inflate
 * in init must finish before any setter runs.
 */
package com.valravia.xzkit.widgets.loading

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.valravia.xzkit.R

/**
 * @class 透明遮罩层View，用于频出View拼装
 */

class XZLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IXZLoadingView {
    init {
        initView()
    }

    private fun initView() {
        // Passing true attaches the inflated children to this view, so the setters can find
        // pbLoading and tvLoading with this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.xzk_layout_loading, this, true)
    }

    /**
     * 设置进度自定义颜色
     * @param color 颜色值
     */
    fun setProgressColor(@ColorInt color: Int) {
        // MULTIPLY scales each drawable channel by the color, so white parts of the spinner take
        // the exact color.
        findViewById<ContentLoadingProgressBar>(R.id.pbLoading).indeterminateDrawable
            .colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * 设置进度自定义颜色资源
     * @param color 颜色值资源 R.color.xxx
     */
    fun setProgressColorRes(@ColorRes color:Int) {
        // The resource id is turned into a color int first; the tint works as in setProgressColor.
        findViewById<ContentLoadingProgressBar>(R.id.pbLoading).indeterminateDrawable
            .colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.MULTIPLY
        )
    }

    override fun setText(text: String?) {
        // A null text leaves the label empty.
        findViewById<TextView>(R.id.tvLoading).text = text
    }
}
