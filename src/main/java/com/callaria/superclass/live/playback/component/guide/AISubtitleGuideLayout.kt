/*
 * Shows a one-step guide that highlights an AI subtitle control, drawing a rounded cutout around
 * it with an arrow and a bubble beside it. attachAISubtitle builds the clip option for the target
 * view and hands it to the layout's GuideClipStepDetector, which attaches the guide to the window
 * and draws the cutout from onDraw. The detector calls adjustStepGuide with the clip's bounds to
 * place the images, and onDismiss forwards to the caller's listener.
 */
package com.callaria.superclass.live.playback.component.guide

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.annotation.IdRes
import com.valdenix.ui.view.guide.ClipInfo
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.ClipPadding
import com.valdenix.ui.view.guide.ClipType
import com.valdenix.ui.view.guide.GuideClipStepDetector
import com.valdenix.ui.view.guide.IGuideClipStep
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.live.databinding.LayoutAiSubtitleGuideBinding

class AISubtitleGuideLayout @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), IGuideClipStep {

    /**
     * Inflating with this as parent adds the layout's children directly to this LinearLayout.
     */
    val binding = LayoutAiSubtitleGuideBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    /**
     * The key string equals KEY_SP_AI_SUBTITLE.
     */
    private val guideClipStepDetector = GuideClipStepDetector(this, "AI_SUBTITLE")

    var onGuideDismissListener: (() -> Unit)? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        guideClipStepDetector.onDraw(canvas)
    }

    /**
     * The arrow sits 10dp right of the clip's left edge, just below its bottom, and the bubble
     * starts 250dp left of that edge at the top. At density 2 with the clip's left at 600px, the
     * arrow starts at 620px and the bubble at 100px.
     */
    override fun adjustStepGuide(position: Int, clipInfo: ClipInfo) {
        binding.guideArrowIv.run {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = clipInfo.left + 10.getDp()
            lp.topMargin = clipInfo.bottom
            layoutParams = lp
        }
        binding.guideBubbleIv.run {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = clipInfo.left - 250.getDp()
            lp.topMargin = 0
            layoutParams = lp
        }
        binding.guideArrowIv.visible()
        binding.guideBubbleIv.visible()
    }

    override fun onDismiss(position: Int) {
        super.onDismiss(position)
        // Runs after the interface's own dismiss handling, and only if a listener was set.
        onGuideDismissListener?.invoke()
    }

    override fun attachGuide(window: Window, clipOptions: List<ClipOption>?): Boolean {
        return guideClipStepDetector.attachGuide(window, clipOptions)
    }

    override fun provideGuideView(): View = this

    companion object {
        /**
         * 引导页面 SharedPreferences 的 key
         * */
        const val KEY_SP_AI_SUBTITLE = "AI_SUBTITLE"

        fun attachAISubtitle(activity: Activity, @IdRes targetId: Int, listener: (() -> Unit)?): Boolean {
            val clipOptionList = ArrayList<ClipOption>()
            // Returns false without showing anything when the target view or the activity window
            // is missing; otherwise returns whatever the detector reports.
            val targetView = activity.findViewById<View>(targetId) ?: return false
            ClipOption.Builder(targetView).run {
                clipType(ClipType.RoundRect)
                radiusF(88.getDp())
                clipPadding(ClipPadding(4.getDp().toFloat(), 12.getDp().toFloat()))
                build()
            }.let {
                clipOptionList.add(it)
            }
            val aiSubtitleGuideLayout = AISubtitleGuideLayout(activity)
            aiSubtitleGuideLayout.onGuideDismissListener = listener
            return aiSubtitleGuideLayout.attachGuide(activity.window ?: return false, clipOptionList)
        }
    }

}
