/*
 * Builds the content view used inside the loading dialog: either an icon that spins endlessly
 * beside a one-line label, or a text-only bubble of up to two lines. The view starts invisible.
 * setContent picks the text and starts the spin when an icon is given. applyToastStyle then
 * switches padding, text style and icon visibility, and posts a step that caps the width of
 * text-only content before making the view visible. The animator is created lazily and ended when
 * the view leaves its window.
 */
package com.callaria.superclass.gtui.widget.toast

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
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
import com.callaria.superclass.ui.databinding.GtuiToastViewDialogLayoutBinding

/**
 * The type Gtui viewtoast.
 */
class GTUIToastDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gtui_toast_style
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding: GtuiToastViewDialogLayoutBinding =
        GtuiToastViewDialogLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Upper bound for the width of text-only content, applied only in the posted step of
     * applyToastStyle.
     */
    private val maxWidth = getDp(240)

    /**
     * One full turn per second with linear timing and infinite repeats, so the spin never finishes
     * on its own and has to be ended in onDetachedFromWindow.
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
        // Stays hidden until the posted step in applyToastStyle runs, so the view is not seen
        // before its width is capped.
        invisible()
        controller.setStateListBackground()
            .setTextColor()
            .recycle()
    }

    private fun applyToastStyle(isTextToast: Boolean) {
        if (isTextToast) {
            binding.llRoot.setPadding(getDp(24), getDp(12), getDp(24), getDp(12))
            binding.toastTipText.setStyle(GTUITextviewStyleEnum.Body1)
            binding.toastTipText.setMaxLines(2)
            binding.toastTipImage.gone()
        } else {
            binding.llRoot.setPadding(getDp(12), getDp(0), getDp(12), getDp(0))
            binding.toastTipText.setStyle(GTUITextviewStyleEnum.Body2)
            binding.toastTipText.setMaxLines(1)
            binding.toastTipImage.visible()
        }
        // Runs later on the view's message queue. For text-only content it caps the width: if
        // maxWidth came out as 480 px, a 700 px root becomes 480 and a 300 px root stays 300. The
        // height wraps the content.
        binding.root.post {
            if (isTextToast) {
                val layoutParams = binding.root.layoutParams
                layoutParams.width = binding.root.width.coerceAtMost(maxWidth)
                layoutParams.height = WRAP_CONTENT
                binding.root.layoutParams = layoutParams
            }
            visible()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reading isRunning creates the lazy animator even for text-only content; ending it stops
        // the endless rotation once the view is detached.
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
        // A nonzero textResId wins over text, and blank text leaves the current label unchanged.
        val showText = if (textResId != 0) context.getString(textResId) else text
        if (showText.isNotBlank()) {
            binding.toastTipText.text = showText
        }
        if (iconResId != 0) {
            binding.toastTipImage.setImageResource(iconResId)
            rotateAnimator.start()
            binding.toastTipText.text = showText
        }
        // An iconResId of 0 selects the text-only style; any other value selects the icon style.
        applyToastStyle(iconResId == 0)
    }
}
