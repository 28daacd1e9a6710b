/*
 * Shows a full-screen dimmed overlay on an Activity window's decor view that points at a progress
 * element. attachToWindow takes the element's on-screen location and moves a marker to its y
 * offset. It then shows the arrow and content below or above the marker, depending on which half
 * of the window the y offset falls in. A tap anywhere removes the overlay.
 */
package com.valdenix.cmstemplate.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.Size
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.databinding.CmsLayoutExerciseGuideBinding
import com.valdenix.ui.util.AppWindowCompat
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 *  做题引导页
 */
class ExerciseGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr
    ) {
    private val binding =
        CmsLayoutExerciseGuideBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.color.share_transment_black_60)
        // Making the overlay clickable stops touches from reaching the views underneath.
        isClickable = true
    }

    private fun CmsLayoutExerciseGuideBinding.setGuideAtBottom() {
        ivGuideArrowTop.gone()
        ivGuideArrowBottom.visible()
    }

    private fun CmsLayoutExerciseGuideBinding.setGuideAtTop() {
        ivGuideArrowTop.visible()
        ivGuideArrowBottom.gone()

        ConstraintSet().apply {
            // The current constraints are cloned first and the bottom link is cleared, so the
            // content is anchored only 24dp below rect_guide.
            clone(this@ExerciseGuideView)
            clear(R.id.iv_guide_content, ConstraintSet.BOTTOM)
            connect(R.id.iv_guide_content, ConstraintSet.TOP, R.id.rect_guide, ConstraintSet.BOTTOM, 24.dp)
            applyTo(this@ExerciseGuideView)
        }
    }

    private fun setupPosition(@Size(2) promotionProgressLocation: IntArray) {
        // Index 1 is the y coordinate. A missing entry becomes -1, which hides the overlay.
        val yTop: Int = promotionProgressLocation.getOrNull(1) ?: -1
        if (yTop < 0 || context !is Activity) {
            gone()
            return
        }
        val heightHalf = AppWindowCompat.getCurrentWindowHeight(context as Activity) / 2
        binding.guideProgress.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this@updateLayoutParams.topMargin = yTop
        }
        // For example, with a 2000 px window the half is 1000. A y of 1200 shows the bottom arrow,
        // and a y of 400 moves the content below the marker.
        if (yTop >= heightHalf) {
            binding.setGuideAtBottom()
        } else {
            binding.setGuideAtTop()
        }
    }

    fun attachToWindow(window: Window, location: IntArray) {
        // This returns early if the overlay is already in a parent, so it is never added twice.
        if (parent != null) return
        val decorView = window.decorView
        if (decorView !is ViewGroup) return

        setupPosition(location)
        this@ExerciseGuideView.setOnClickListener {
            decorView.removeView(this@ExerciseGuideView)
        }
        decorView.addView(
            this@ExerciseGuideView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

    }
}
