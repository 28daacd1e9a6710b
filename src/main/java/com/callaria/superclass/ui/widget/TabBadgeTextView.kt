package com.callaria.superclass.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.callaria.superclass.base.utils.DisplayUtils

/**
 * Badge text over a bottom tab's icon (a number, a dot or a short word): small white bold text,
 * one line, centred. The caller sets the red background (circle for one character, pill otherwise).
 */
class TabBadgeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var alphaAnimator: ObjectAnimator? = null

    init {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        paint.isFakeBoldText = true
        gravity = Gravity.CENTER
        setSingleLine()
        includeFontPadding = false
        val horizontal = DisplayUtils.dp2px(context, 4f)
        val vertical = DisplayUtils.dp2px(context, 1f)
        setPadding(horizontal, vertical, horizontal, vertical)
        minWidth = DisplayUtils.dp2px(context, 16f)
        minHeight = DisplayUtils.dp2px(context, 16f)
    }

    /**
     * Fades the badge in from transparent, so a new or changed badge draws the eye.
     */
    fun startAlphaAnimation() {
        alphaAnimator?.cancel()
        alphaAnimator = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f).apply {
            duration = 300L
            start()
        }
    }

    override fun onDetachedFromWindow() {
        alphaAnimator?.cancel()
        alpha = 1f
        super.onDetachedFromWindow()
    }
}
