/*
 * Shows a step-by-step highlight guide over a window for the today-recommend area. It hands
 * attaching, drawing, dismissing and the showing check to a GuideClipStepDetector built with this
 * view and SHOW_TODAY_RECOMMEND_GUIDE. attachGuide records how many clip options it was given
 * before passing them on. For each step, preAdjustStepGuide sets the step image and button text,
 * then adjustStepGuide places the step panel under the highlighted area. onDismiss calls
 * onTotalDismiss only when the dismissed position is the last one.
 */
package com.valdenix.study2.homepage.todayrecommend.guide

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
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutTodayRecommendGuideBinding

class Study2TodayRecommendGuide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IGuideClipStep {
    companion object {
        const val SHOW_TODAY_RECOMMEND_GUIDE = "todayRecommendGuide"
    }

    var onTotalDismiss: (() -> Unit)? = null
    private val binding = LayoutTodayRecommendGuideBinding.inflate(LayoutInflater.from(context), this)
    private val clipStepDetector = GuideClipStepDetector(this, SHOW_TODAY_RECOMMEND_GUIDE)
    /**
     * Number of clip options from the most recent attachGuide call that passed a list. It is 0
     * until then, and onDismiss uses it to find the final step.
     */
    private var stepCount = 0

    /**
     * Any position other than 0 and 1 leaves the image and label from the step before unchanged.
     */
    private fun showStep(pos: Int) {
        MyLogger.d("GGGGG", "show guide step $pos")
        when (pos) {
            0 -> {
                binding.ivGuideStepImg.setImageResource(R.drawable.today_recommend_guide_step1)
                binding.tvStep.text = context.getString(R.string.study_next_step)
            }
            1 -> {
                binding.ivGuideStepImg.setImageResource(R.drawable.today_recommend_guide_step2)
                binding.tvStep.text = context.getString(R.string.study2_dialog_known)
            }
        }
    }

    private fun layoutStepView(clipInfo: ClipInfo) {
        binding.clGuideStep.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // Places the panel 4dp below the highlighted area's bottom edge. For example, a bottom
            // of 300 gives 300 + getDp(4).
            layoutParams.topMargin = clipInfo.bottom + getDp(4)
            // Setting layoutParams again is what applies the edited margin.
            this.layoutParams = layoutParams
            visible()
        }
        binding.tvStep.apply {
            visible()
        }
    }

    override fun adjustStepGuide(position: Int, clipInfo: ClipInfo) {
        layoutStepView(clipInfo)
    }

    override fun attachGuide(
        window: Window,
        clipOptions: List<ClipOption>?
    ): Boolean {
        // Keep the previous step count when no options are given
        clipOptions?.let { stepCount = it.size }
        return clipStepDetector.attachGuide(window, clipOptions)
    }

    fun dismiss() {
        clipStepDetector.dismiss()
    }

    fun isShowing(): Boolean {
        return clipStepDetector.isShowing()
    }

    override fun onDismiss(pos: Int) {
        // With two options, only pos 1 triggers the callback. If no option list was ever attached,
        // stepCount is 0 and this compares against -1.
        if (pos == stepCount - 1) {
            onTotalDismiss?.invoke()
        }
        super.onDismiss(pos)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        clipStepDetector.onDraw(canvas)
    }

    override fun preAdjustStepGuide(position: Int, clipInfo: ClipInfo): Boolean {
        showStep(position)
        return false
    }

    override fun provideGuideView(): View {
        return this
    }
}
