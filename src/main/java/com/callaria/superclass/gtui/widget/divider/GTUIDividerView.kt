/*
 * Builds a divider row from an inflated layout holding a left line, a label and a right line. At
 * construction it reads styled attributes through a style controller and applies line height, line
 * colour, text, font size and text colour. Blank text hides the label and the right line, so only
 * the left line remains. setText changes the label later and re-runs the same visibility rule.
 */
package com.callaria.superclass.gtui.widget.divider

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.attr.GTUIDividerSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiDividerViewLayoutBinding

class GTUIDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gtui_divider_style
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Declared above init so the child views exist before init applies attributes to them;
     * inflating with this as parent attaches them to this layout.
     */
    private val binding =
        GtuiDividerViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The first access happens inside init, so the controller is built with the constructor's
     * attrs and defStyleAttr.
     */
    private val controller by lazy {
        GTUIComponentStyleController(
            GTUIDividerSelfAttrImpl(context, attrs, defStyleAttr),
            this
        )
    }

    init {
        // Values are applied only when the attribute holder is a GTUIDividerSelfAttrImpl, and
        // recycle() is called after the callback.
        controller.obtainSelfAttrValue {
            if (it is GTUIDividerSelfAttrImpl) {
                applyAttributes(binding, it)
            }
        }.recycle()
        // Centres both lines vertically against the label, whose height can differ from
        // lineHeight.
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun applyAttributes(binding: GtuiDividerViewLayoutBinding, attr: GTUIDividerSelfAttrImpl) {

        binding.lineLeft.apply {
            // Reassigning layoutParams, rather than only editing the field, makes the view lay out
            // again with the new height.
            layoutParams = layoutParams.apply {
                height = attr.lineHeight
            }
            background = GTUIDrawableHelper.getBackgroundDrawable(attr.backgroundEnableColor)
        }
        binding.lineRight.apply {
            layoutParams = layoutParams.apply {
                height = attr.lineHeight
            }
            background = GTUIDrawableHelper.getBackgroundDrawable(attr.backgroundEnableColor)
        }
        binding.tvText.apply {
            text = attr.dividerText
            // The size is applied in pixels, so dividerFontSize is used unscaled.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, attr.dividerFontSize)
            setTextColor(attr.textEnableColor)
        }
        updateTextVisibility()
    }

    private fun updateTextVisibility() {
        // Whitespace-only text counts as blank: "  " hides both views.
        binding.tvText.visible(binding.tvText.text.toString().isNotBlank())
        binding.lineRight.visible(binding.tvText.text.toString().isNotBlank())
    }

    fun setText(text: String) {
        binding.tvText.text = text
        updateTextVisibility()
    }
}
