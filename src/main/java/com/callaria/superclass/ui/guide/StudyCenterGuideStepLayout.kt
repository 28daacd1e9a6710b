/*
 * A ConstraintLayout that draws a guide overlay around a clipped target, placing an arrow image
 * and a bubble image next to it. It delegates attaching to a window, dismissing, the showing state
 * and drawing to a GuideClipStepDetector built with this view and "newStudyGuide".
 * preAdjustStepGuide stores step-specific images and horizontal offsets in fields. adjustStepGuide
 * then reads those fields to place both views against the clip rectangle, so the style must be
 * applied first or the offsets stay 0.
 */
package com.callaria.superclass.ui.guide

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.ui.view.guide.ClipInfo
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.GuideClipStepDetector
import com.valdenix.ui.view.guide.IGuideClipStep
import com.callaria.superclass.applaunch.R
import com.callaria.superclass.applaunch.databinding.LayoutStudyCenterContentBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.visible

class StudyCenterGuideStepLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IGuideClipStep {

  private val binding = LayoutStudyCenterContentBinding.inflate(LayoutInflater.from(context), this)
  private val guideDetector = GuideClipStepDetector(this, "newStudyGuide")
  /**
   * Both offsets are set only for step 0 in applyStepStyle and are read in positionGuideViews; for
   * any other step they keep their previous values, starting at 0.
   */
  private var arrowOffsetX = 0
  private var bubbleOffsetX = 0

  private val screenWidth by lazy { getScreenWidth() }
  override fun provideGuideView(): View = this
  override fun preAdjustStepGuide(position: Int, clipInfo: ClipInfo): Boolean {
    applyStepStyle(position)
    return false
  }

  override fun adjustStepGuide(position: Int, clipInfo: ClipInfo) {
    positionGuideViews(clipInfo)
  }

  fun dismiss() = guideDetector.dismiss()
  fun isShowing() = guideDetector.isShowing()
  override fun attachGuide(window: Window, clipOptions: List<ClipOption>?): Boolean = guideDetector.attachGuide(window, clipOptions)
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The detector draws after this layout's own onDraw, so its output is painted over the
    // layout's background.
    this.guideDetector.onDraw(canvas)
  }

  private fun applyStepStyle(position: Int) {
    // Only position 0 has a style; other positions leave the images, the text visibility and the
    // offsets as they were.
    when (position) {
      0 -> {
        binding.guideArrowIv.setImageResource(R.drawable.ui_ic_guide_arrow_left_bottom)
        binding.guideBubbleIv.setImageResource(R.drawable.study2_center_guide_step_1)
        binding.guideExperienceTv.visible()
        arrowOffsetX = 10.dp
        bubbleOffsetX = -100.dp
      }
    }
  }

  private fun positionGuideViews(clipInfo: ClipInfo) {
    val arrowLayoutParams = binding.guideArrowIv.layoutParams as ViewGroup.MarginLayoutParams
    arrowLayoutParams.marginStart = clipInfo.left + arrowOffsetX
    // The arrow's bottom lands 1dp above the clip's top; this uses measuredHeight, which is 0 if
    // the arrow has not been measured yet.
    arrowLayoutParams.topMargin = clipInfo.top - binding.guideArrowIv.measuredHeight - 1.dp
    binding.guideArrowIv.layoutParams = arrowLayoutParams

    val bubbleWidth = binding.guideBubbleIv.width
    val bubbleLayoutParams = binding.guideBubbleIv.layoutParams as ViewGroup.MarginLayoutParams
    // Example: with a 1080px screen, a 600px bubble and 16dp = 48px, padding = min(240, 48) = 48.
    // With clip left 200 and offset -300, the start is -100, which is raised to 48; the upper
    // bound would be 1080 - 600 - 48 = 432.
    if (bubbleWidth < screenWidth) {
      // Keep the bubble inside the screen with a side padding of at most 16dp
      var startMargin = clipInfo.left + bubbleOffsetX
      val padding = ((screenWidth - bubbleWidth) / 2).coerceAtMost(16.dp)
      startMargin = startMargin.coerceAtLeast(padding)
      startMargin = startMargin.coerceAtMost(screenWidth - bubbleWidth - padding)
      bubbleLayoutParams.marginStart = startMargin.coerceAtLeast(0)
    } else {
      // A bubble at least as wide as the screen is narrowed to the screen width, and its
      // marginStart is left unchanged.
      bubbleLayoutParams.width = screenWidth
    }
    binding.guideBubbleIv.layoutParams = bubbleLayoutParams

    // Both views are made visible only after their layout params are set.
    binding.guideArrowIv.visible()
    binding.guideBubbleIv.visible()
  }
}
