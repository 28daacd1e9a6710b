/*
 * Displays a short text label as a badge. The text style, color, padding and state-list background
 * all come from the badge attributes during construction, and the height is fixed at 16dp.
 */
package com.callaria.superclass.gtui.widget.badge

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.attr.GTUIBadgeSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum

/**
 * 纯文字
 * 仅作为一个文字的显示
 */
class GTUITextBadgeView @JvmOverloads constructor(context: Context,
                                                  val attrs: AttributeSet? = null,
                                                  val defStyleAttr: Int = com.callaria.superclass.ui.R.attr.gtui_badge_text_style
) : GTUITextView(context, attrs, defStyleAttr) {
    /**
     * Created lazily, but init resolves it at once.
     */
    private val controller: Lazy<GTUIComponentStyleController> = lazy {
        GTUIComponentStyleController(GTUIBadgeSelfAttrImpl(context, attrs, defStyleAttr), this)
    }

    init {
        setStyle(GTUITextviewStyleEnum.Caption3)
        gravity = Gravity.CENTER
        controller.value.setTextColor().obtainSelfAttrValue {
            val radius = it.radiusTopRight
            // Horizontal padding is half the top-right radius, so 12 gives 6 per side; vertical
            // padding is zero.
            setPadding(it.radiusTopRight / 2, 0, it.radiusTopRight / 2, 0)
        }.setStateListBackground().recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to exactly 16dp regardless of the parent spec; width is measured
        // normally.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(16.dp, MeasureSpec.EXACTLY))
    }
}
