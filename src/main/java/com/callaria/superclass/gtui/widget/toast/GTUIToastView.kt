/*
 * Builds the custom view shown inside a Toast. It is either a text bubble of up to two lines with
 * a capped width, or a square tile holding an endlessly spinning icon over a fixed one-line label.
 * setContent chooses the text and, when an icon is given, starts the spin and replaces the text.
 * applyToastStyle then sets padding, text style and icon visibility, and posts a step that sizes
 * the root and makes the view visible. The view stays invisible until that step runs, and the lazy
 * animator is ended when the view is detached.
 */
package com.callaria.superclass.gtui.widget.toast

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.attr.GTUIToastSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiToastViewLayoutBinding

/**
 * The type Gtui viewtoast.
 */
class GTUIToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gtui_toast_style
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding: GtuiToastViewLayoutBinding =
        GtuiToastViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Width cap for text-only content, applied in the posted step of applyToastStyle.
     */
    private val maxWidth = getDp(240)
    /**
     * Side length of the square icon tile, used for both its width and height.
     */
    private val fixedSize = getDp(122)

    /**
     * One full turn per second with linear timing and infinite repeats; it only stops when
     * onDetachedFromWindow ends it.
     */
    private val rotateAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.toastTipImage, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private val controller by lazy {
        GTUIComponentStyleController(
            GTUIToastSelfAttrImpl(context, attrs, defStyleAttr),
            binding.root
        )
    }

    init {
        // Hidden until the posted step in applyToastStyle has sized the root.
        invisible()
        controller.setStateListBackground()
            .setTextColor()
            .recycle()
    }

    private fun applyToastStyle(isTextToast: Boolean) {
        if (isTextToast) {
            binding.root.setPadding(getDp(24), getDp(12), getDp(24), getDp(12))
            binding.toastTipText.setStyle(GTUITextviewStyleEnum.Body1)
            binding.toastTipText.setMaxLines(2)
            binding.toastTipImage.gone()
        } else {
            binding.root.setPadding(getDp(12), getDp(0), getDp(12), getDp(0))
            binding.toastTipText.setStyle(GTUITextviewStyleEnum.Body2)
            binding.toastTipText.setMaxLines(1)
            binding.toastTipImage.visible()
        }
        // Runs later on the view's message queue. For text, if maxWidth came out as 480 px, a 700
        // px root is cut to 480 and a 300 px root keeps 300.
        binding.root.post {
            if (isTextToast) {
                val layoutParams = binding.root.layoutParams
                layoutParams.width = binding.root.width.coerceAtMost(maxWidth)
                binding.root.layoutParams = layoutParams
            } else {
                val layoutParams = binding.root.layoutParams
                // Icon content ignores the measured size; both sides are set to fixedSize.
                layoutParams.width = fixedSize
                layoutParams.height = layoutParams.width
                binding.root.layoutParams = layoutParams
            }
            visible()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reading isRunning creates the lazy animator even for text toasts; ending it stops the
        // endless spin after detach.
        if (rotateAnimator.isRunning) {
            rotateAnimator.end()
        }
    }

    /**
     * Sets content.
     *
     * @param text        the text
     * @param textResId   the text res id
     * @param iconResId   the icon res id
     */
    fun setContent(
        text: String = "",
        @StringRes textResId: Int = 0,
        @DrawableRes iconResId: Int = 0
    ) {
        // A nonzero textResId takes precedence over text, and blank text keeps the current label.
        val showText = if (textResId != 0) context.getString(textResId) else text
        if (showText.isNotBlank()) {
            binding.toastTipText.text = showText
        }
        if (iconResId != 0) {
            binding.toastTipImage.setImageResource(iconResId)
            rotateAnimator.start()
            // With an icon, any given text is replaced by this fixed label, so text and textResId
            // have no visible effect in that case.
            binding.toastTipText.text = "加载中..."
        }
        // An iconResId of 0 selects the text style, which caps the width; any other value selects
        // the square icon tile.
        applyToastStyle(iconResId == 0)
    }
}
