/*
 * This ConstraintLayout overlay walks through guide steps 0 to 3 and passes attaching, drawing,
 * showing state and dismissal to a GuideClipStepDetector built around this view. For each step
 * index, preAdjustStepGuide first swaps the arrow image, step label and illustration.
 * adjustStepGuide then places the arrow and illustration relative to the ClipInfo bounds, by
 * setting margins and by rewriting ConstraintSet links on clGuideStep. Each ConstraintSet is
 * cloned from the current clGuideStep, so a step's layout builds on whatever the earlier steps
 * left. Steps are therefore expected to run in increasing order. attachGuide records the option
 * count, so onDismiss can fire onTotalDismiss only for the last step.
 */
package com.valdenix.course.aisearch.tutor.guide

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valdenix.course.R
import com.valdenix.course.databinding.TutorModeHighlightGuideBinding
import com.valdenix.ui.view.guide.ClipInfo
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.GuideClipStepDetector
import com.valdenix.ui.view.guide.IGuideClipStep
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils

/**
 * 辅导模式高亮引导
 */
class TutorModeHighLightGuide @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IGuideClipStep {
    private val binding: TutorModeHighlightGuideBinding =
        TutorModeHighlightGuideBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Invoked only when the dismissed step index is the last one counted by attachGuide;
     * dismissing an earlier step does not trigger it.
     */
    var onTotalDismiss: (() -> Unit)? = null

    /**
     * Set from the most recent non-null option list; a null list leaves it at its previous value,
     * which starts at 0, so onDismiss then compares against -1 and never matches.
     */
    private var guideCount = 0

    /**
     * Every public entry point below forwards to this detector, which keeps the showing state.
     */
    private val clipStepDetector = GuideClipStepDetector(this)

    /**
     * This runs before child views are dispatched, so the children render above whatever the
     * detector paints.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        clipStepDetector.onDraw(canvas)
    }

    fun isShowing() = clipStepDetector.isShowing()

    /**
     * Example: three options set guideCount to 3, so onDismiss(2) triggers onTotalDismiss; a null
     * list is still passed on to the detector unchanged.
     */
    override fun attachGuide(window: Window, clipOptions: List<ClipOption>?): Boolean {
        if (clipOptions != null) {
            guideCount = clipOptions.size
        }
        return clipStepDetector.attachGuide(window, clipOptions)
    }

    fun dismiss() {
        clipStepDetector.dismiss()
    }

    /**
     * This only updates the step content and always returns false; what that result means is left
     * to the caller.
     */
    override fun preAdjustStepGuide(index: Int, clipInfo: ClipInfo): Boolean {
        showGuideStep(index)
        return false
    }

    override fun adjustStepGuide(index: Int, clipInfo: ClipInfo) {
        applyStepLayout(index, clipInfo)
    }

    /**
     * The total-dismiss callback runs before the interface's default handling.
     */
    override fun onDismiss(index: Int) {
        if (index == guideCount - 1) {
            onTotalDismiss?.invoke()
        }
        super.onDismiss(index)
    }

    override fun provideGuideView(): View = this

    /**
     * Step 2 keeps whatever arrow image step 1 set, and an index outside 0..3 changes nothing.
     */
    private fun showGuideStep(index: Int) {
        MyLogger.d("GGGGG", "show guide step $index")
        when (index) {
            0 -> {
                binding.ivArrow.setImageResource(R.drawable.tutor_mode_highlight_guide_arrow_right)
                binding.tvStep.text = "下一步1/4"
                binding.ivGuideStepImg.setImageResource(R.drawable.tutor_guide_step1)
            }

            1 -> {
                binding.ivArrow.setImageResource(R.drawable.tutor_mode_highlight_guide_arrow_left)
                binding.tvStep.text = "下一步2/4"
                binding.ivGuideStepImg.setImageResource(R.drawable.tutor_guide_step2)
            }

            2 -> {
                binding.tvStep.text = "下一步3/4"
                binding.ivGuideStepImg.setImageResource(R.drawable.tutor_guide_step3)
            }

            3 -> {
                binding.ivArrow.setImageResource(R.drawable.tutor_mode_highlight_guide_arrow_left)
                binding.tvStep.text = "完成"
                binding.ivGuideStepImg.setImageResource(R.drawable.tutor_guide_step4)

                // The fixed dp amounts are added to the current measured heights of the arrow,
                // illustration and label; views not yet laid out count as 0.
                val screenHeight = DisplayUtils.getDisplayPixelHeight(context)
                val totalHeight =
                    getDp(484) + getDp(95) + getDp(8) + binding.ivArrow.height + binding.ivGuideStepImg.height + binding.tvStep.height + getDp(
                        24
                    )
                // If the sum exceeds the display height, the step-4 content image is shrunk to
                // 218x401 dp with a 10 dp top margin.
                if (totalHeight > screenHeight) {
                    with(binding.ivGuideStep4Content) {
                        val lp = layoutParams as MarginLayoutParams
                        lp.height = getDp(401)
                        lp.width = getDp(218)
                        lp.topMargin = getDp(10)
                        layoutParams = lp
                    }
                }
                binding.ivGuideStep4Content.visible()

                // The arrow is anchored 8 dp below the step-4 content image, so it follows that
                // image's size.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.clGuideStep)
                constraintSet.clear(R.id.iv_arrow, ConstraintSet.TOP)
                constraintSet.connect(R.id.iv_arrow, ConstraintSet.TOP, R.id.iv_guide_step4_content, ConstraintSet.BOTTOM, getDp(8))
                constraintSet.applyTo(binding.clGuideStep)

            }
        }
    }

    /**
     * Margins are in pixels: clip edges are combined with dp offsets converted by getDp. Example
     * at density 3: step 0 with a clip bottom of 300 px gives an arrow top margin of 300 + 42 =
     * 342 px.
     */
    private fun applyStepLayout(index: Int, clipInfo: ClipInfo) {
        when (index) {
            0 -> {
                val lp = binding.ivArrow.layoutParams as MarginLayoutParams
                lp.topMargin = clipInfo.bottom + getDp(14)
                lp.leftMargin = clipInfo.left - getDp(10)
                binding.ivArrow.layoutParams = lp
            }

            1 -> {
                val lp = binding.ivArrow.layoutParams as MarginLayoutParams
                lp.topMargin = clipInfo.bottom + getDp(28)
                lp.leftMargin = clipInfo.right - getDp(30)
                binding.ivArrow.layoutParams = lp

                // The illustration is re-anchored to the parent's start with a 16 dp inset instead
                // of to its end side.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.clGuideStep)
                constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.END)
                constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, getDp(16))
                constraintSet.applyTo(binding.clGuideStep)
            }

            2 -> {
                // The space below the highlight is this view's bottom coordinate minus the clip
                // bottom, for example 2000 - 1700 = 300 px.
                val steBottom = clipInfo.bottom
                val maxBottom = this.bottom - steBottom
                val needHeight =
                    binding.ivArrow.height + binding.ivGuideStepImg.height + binding.tvStep.height + getDp(
                        24
                    )
                // If the arrow, illustration and label plus 24 dp do not fit below, the guide
                // flips above the clip: the bottom arrow sits 24 dp over the clip top, and the
                // illustration is chained above it.
                if (needHeight > maxBottom) {
                    binding.ivArrow.gone()
                    binding.ivArrowBottom.visible()
                    with(binding.ivArrowBottom) {
                        val lp = layoutParams as MarginLayoutParams
                        lp.topMargin = clipInfo.top - binding.ivArrowBottom.height - getDp(24)
                        layoutParams = lp
                    }
                    with(binding.tvStep) {
                        val lp = layoutParams as MarginLayoutParams
                        // The label's top margin becomes the clip height plus 34 dp.
                        lp.topMargin = clipInfo.bottom - clipInfo.top + getDp(24) + getDp(10)
                        layoutParams = lp
                    }

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.clGuideStep)

                    constraintSet.clear(R.id.iv_arrow_bottom, ConstraintSet.START)
                    // The bottom arrow's start follows the illustration's start with an 80 dp
                    // offset.
                    constraintSet.connect(R.id.iv_arrow_bottom, ConstraintSet.START, R.id.iv_guide_step_img, ConstraintSet.START, getDp(80))

                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.TOP)
                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.BOTTOM)
                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.START)
                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.END)

                    // Clearing all four sides first stops the old top link from fighting the new
                    // bottom link; start and end both tied to the parent center the illustration
                    // horizontally.
                    constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.BOTTOM, R.id.iv_arrow_bottom, ConstraintSet.TOP)
                    constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.applyTo(binding.clGuideStep)

                } else {
                    // When there is enough room, the arrow sits at the clip bottom and the
                    // illustration hangs under it, centered. Resetting both arrows' visibility
                    // also undoes an earlier flip.
                    binding.ivArrow.setImageResource(R.drawable.tutor_mode_highlight_guide_arrow_left)
                    with(binding.ivArrow) {
                        val lp = layoutParams as MarginLayoutParams
                        lp.topMargin = clipInfo.bottom
                        layoutParams = lp
                    }
                    binding.ivArrow.visible()
                    binding.ivArrowBottom.gone()


                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.clGuideStep)

                    constraintSet.clear(R.id.iv_arrow, ConstraintSet.START)
                    constraintSet.connect(R.id.iv_arrow, ConstraintSet.START, R.id.iv_guide_step_img, ConstraintSet.START, getDp(80))

                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.TOP)
                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.BOTTOM)
                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.START)
                    constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.END)

                    // The illustration hangs from the arrow, while the arrow's start is tied to
                    // the illustration; this mutual link sets only the horizontal position.
                    constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.TOP, R.id.iv_arrow, ConstraintSet.BOTTOM)
                    constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.applyTo(binding.clGuideStep)

                }
            }

            3 -> {
                // This restores the top arrow in case step 2 flipped the layout above the clip.
                binding.ivArrow.visible()
                binding.ivArrowBottom.gone()


                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.clGuideStep)

                constraintSet.clear(R.id.iv_arrow, ConstraintSet.START)
                constraintSet.connect(R.id.iv_arrow, ConstraintSet.START, R.id.iv_guide_step_img, ConstraintSet.START, getDp(80))

                // Only top and bottom are cleared here, so the start and end parent links set in
                // step 2 keep the illustration centered.
                constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.TOP)
                constraintSet.clear(R.id.iv_guide_step_img, ConstraintSet.BOTTOM)

                constraintSet.connect(R.id.iv_guide_step_img, ConstraintSet.TOP, R.id.iv_arrow, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.clGuideStep)

                // The label margin is reset to a fixed 24 dp, replacing the clip-height-based
                // margin that step 2 may have set.
                with(binding.tvStep) {
                    val lp = layoutParams as MarginLayoutParams
                    lp.topMargin = getDp(24)
                    layoutParams = lp
                }
            }
        }
    }
}
