/*
 * Shows the blank-state layout inside this frame and lets a caller set its image, text and one
 * action button. Each setter looks up its child by id on every call, so it relies on the inflate
 * done in init.
 */
package com.valravia.xzkit.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valravia.xzkit.R

/**
 * XZBlankView
 * 空白布局
 */
class XZBlankView : FrameLayout, IXZBlankView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initView()
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        // Passing true attaches the inflated views to this frame, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.xzk_layout_blank, this, true)
    }

    override fun setImage(drawableRes: Int) {
        findViewById<ImageView>(R.id.ivBlank).setImageResource(drawableRes)
    }

    override fun setText(text: String?) {
        findViewById<TextView>(R.id.tvBlank).text = text
    }

    override fun setButton(text: String?, onClick: (() -> Unit)?) {
        findViewById<Button>(R.id.button).let { button ->
            // 500毫秒内的重复点击将被忽略
            button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A missing tag reads as 0, so the first click passes. For example, a click at
                // 1000 stores 1000, a click at 1400 is dropped without updating the tag, and a
                // click at 1501 passes.
                if ((currentTimeMillis - (button.getTag(R.id.xzk_tag_view_click_time) as? Long ?: 0L)) > 500) {
                    button.setTag(R.id.xzk_tag_view_click_time, currentTimeMillis)
                    onClick?.invoke()
                }
            }
            button.text = text
            // Null, empty or whitespace-only text hides the button, but the listener is still set.
            button.visibility = if (!text.isNullOrBlank()) View.VISIBLE else View.GONE
        }
    }
}
