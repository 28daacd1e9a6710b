/*
 * Shows a numeric count as a badge whose shape depends on its value. Init copies background,
 * radius and border values from the badge attributes into fields. It then calls applyDigitLayout,
 * which posts updateBackground to set the width, the shown text and an oval or rounded background
 * for the number. setDigital sends new counts through the same path.
 */
package com.callaria.superclass.gtui.widget.badge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.attr.GTUIBadgeSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum

/**
 * 纯数字
 * 仅作为一个数字的显示
 *
 */
class GTUIDigitalBadgeView @JvmOverloads constructor(context: Context,
                                                     val attrs: AttributeSet? = null,
                                                     val defStyleAttr: Int = com.callaria.superclass.ui.R.attr.gtui_badge_digital_style
) : GTUITextView(context, attrs, defStyleAttr) {

    private val controller: Lazy<GTUIComponentStyleController> = lazy {
        GTUIComponentStyleController(GTUIBadgeSelfAttrImpl(context, attrs, defStyleAttr), this)
    }

    /**
     * Filled from the style attributes in init and read back by updateBackground when it rebuilds
     * the background drawable.
     */
    private var backgroundColor = 0
    private var radius = 0
    private var borderWidth = 0
    private var borderColor = 0
    init {
        gravity = Gravity.CENTER
        controller.value.setTextColor().obtainSelfAttrValue {
            backgroundColor = it.backgroundEnableColor
            radius = it.radius
            borderWidth = it.borderWidth
            borderColor = it.borderEnableColor
        }.recycle()
        minWidth = 16.dp
        gravity = Gravity.CENTER
        // Horizontal padding is half the corner radius, so a radius of 16 gives 8 on each side.
        setPadding(radius / 2, paddingTop, radius / 2, paddingBottom)
        applyDigitLayout()
        setStyle(GTUITextviewStyleEnum.Caption3)

    }

    private fun isNumeric(string: String): Boolean {
        return try {
            string.toInt()
            true
        } catch(e: Exception) {
            false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyDigitLayout() {
        // Text that is not an integer is left as it is, with no background update; this includes
        // values beyond Int range.
        if (!isNumeric(text.toString())) {
            return
        }
        // Deferred with post, so it runs after the current call returns rather than during
        // construction or setDigital.
        post {
            updateBackground(this)
        }
    }

    private fun updateBackground(view: GTUIDigitalBadgeView) {
        // Marks the single-digit case, which gets a fixed 16dp width and an oval background.
        var isOneTo = false
        val variable = view.text.toString().toIntOrNull() ?: return
        when (variable) {
            in 1..9 -> {
                val layoutParams = view.layoutParams
                layoutParams.width = 16.dp
                view.layoutParams = layoutParams
                isOneTo = true
            }
            in 10..99 -> {

            }
            in 100..200 -> {
                view.text = "99+"
            }
            else -> {
                // Reached for 0, for negatives and for anything above 200; a later pass raises the
                // width to at least 20dp.
                view.text = "···"
                view.post {
                    if (view.width < 20.dp) {
                        view.width = 20.dp
                    }
                }
            }
        }
        val currentParams = view.layoutParams
        // Undoes a 16dp width left by an earlier single digit, so going from 5 to 42 returns the
        // width to WRAP_CONTENT.
        if (!isOneTo && currentParams != null && currentParams.width == 16.dp) {
            currentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = currentParams
        }
        val background = GTUIDrawableHelper.getBackgroundDrawable(view.backgroundColor, view.borderWidth,
            view.borderColor, view.radius, isOvalShape = isOneTo)
        view.background = background
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is always exactly 16dp, whatever the parent asks; the width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(16.dp, MeasureSpec.EXACTLY))
    }

    /**
     * Accepts only strings that parse as Int; any other string is logged and the text stays
     * unchanged.
     */
    fun setDigital(string: String) {
        if (isNumeric(string)) {
            this.text = string
        } else {
            Log.e("GTUIDigitalBadge", "徽标类型使用错误")
            return
        }
        applyDigitLayout()
    }
}
