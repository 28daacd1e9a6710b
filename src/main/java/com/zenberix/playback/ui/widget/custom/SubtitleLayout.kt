/*
 * Shows the player's current AI subtitle line over the PPT area, and stays hidden until
 * updateSubtitleText runs with subtitles enabled. On the first such call it builds a nested tree
 * (this layout, then pptLayout, then innerLayout, then subtitleTV). In chat-cover layout this
 * waits until the view model has a PPT rectangle. Once built, it follows the shared panel action
 * and slides innerLayout up while a bottom panel is shown and back when it hides. Both view models
 * are taken from the hosting FragmentActivity.
 */
package com.zenberix.playback.ui.widget.custom

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.menu.util.isAISubtitleOpen
import com.valravia.android.zenberix.common.support.controller.PanelAction
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.playback.ui.R

class SubtitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Casting context fails with ClassCastException when the view is created with a context that
     * is not a FragmentActivity.
     */
    private val viewModel: PBFlowViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(PBFlowViewModel::class.java)
    }

    private val baseUIViewMode: BaseUIViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(BaseUIViewModel::class.java)
    }

    private val subtitleTV = AppCompatTextView(context)
    private val pptLayout = ConstraintLayout(context)
    private val innerLayout = FrameLayout(context)

    init {
        visibility = GONE
        // Touching viewModel here makes the activity cast happen at construction, and stores the
        // subtitle switch that updateSubtitleText checks.
        viewModel.openAISubtitle = isAISubtitleOpen(context)
    }

    /**
     * Built at most once and reused: start slides up, reverse slides back to zero.
     */
    private var subtitleAnimator: ObjectAnimator? = null

    private fun handleSubtitleAction(action: PanelAction) {
        val runnable = Runnable {
            if (subtitleAnimator == null) {
                val layoutParams = subtitleTV.layoutParams as? MarginLayoutParams
                // Shift is PPT top plus 20dp plus the subtitle's bottom margin, minus the bar
                // height; at density 2 with top 0 and a 200px bar, 0 + 40 + 32 − 200 gives −128, a
                // 128px rise.
                val h =
                    (pptLayout.top + getDp(20) + (layoutParams?.bottomMargin ?: 0) - action.bottomBarHeight).toFloat()
                // A zero or positive result means no overlap, so no animator is made; the check
                // repeats on each action while it stays null.
                if (h < 0) {
                    subtitleAnimator =
                        ObjectAnimator.ofFloat(innerLayout, "translationY", 0f, h)
                }
            }
            // For the initial status, zero duration jumps straight to the end state; otherwise the
            // slide takes 200ms.
            subtitleAnimator?.duration = if (action.initStatus) 0 else 200L
            if (action.showAction) subtitleAnimator?.start()
            else subtitleAnimator?.reverse()
        }
        // Zero height means innerLayout is not laid out yet, so the run is posted to wait for real
        // positions.
        if (innerLayout.height == 0) {
            innerLayout.post(runnable)
        } else {
            runnable.run()
        }
    }

    private fun setupSubtitleTV() {
        // A parented subtitleTV means setup is done, so the observer and views are added only
        // once; the chat-cover early return leaves nothing registered and is retried on the next
        // update.
        if (subtitleTV.parent == null) {
            // In chat cover, wait until the PPT area is known before setting up.
            if (viewModel.layoutCategory.isChatCover() && viewModel.pptRect == null) return
            //显示底部上下弹出面板支持
            baseUIViewMode.panelAction.observe(
                context as FragmentActivity,
                this::handleSubtitleAction
            )
            with(subtitleTV) {
                setTextColor(Color.WHITE)
                textSize = 14f
                setBackgroundResource(R.drawable.shape_subtitle_bg)
                setPadding(getDp(8), getDp(6), getDp(8), getDp(6))
            }

            innerLayout.addView(
                subtitleTV, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    bottomMargin = getDp(16)
                }
            )

            if (viewModel.layoutCategory.isChatCover()) {
                val rc = viewModel.pptRect
                if (rc != null) {
                    // The box matches the PPT rectangle's size and is offset from the parent's
                    // top-left by its left and top.
                    addView(pptLayout, ConstraintLayout.LayoutParams(rc.width(), rc.height())
                        .apply {
                            startToStart = PARENT_ID
                            topToTop = PARENT_ID
                            leftMargin = rc.left
                            topMargin = rc.top
                        })
                }
            } else {
                // Zero sizes let the constraints and the 16:9 ratio size the box within the
                // parent.
                addView(pptLayout, ConstraintLayout.LayoutParams(0, 0)
                    .apply {
                        startToStart = PARENT_ID
                        topToTop = PARENT_ID
                        endToEnd = PARENT_ID
                        bottomToBottom = PARENT_ID
                        dimensionRatio = "WH,16:9"
                    })
            }
            // innerLayout spans 80% of pptLayout's width, pinned to its bottom and centred by the
            // start and end constraints.
            pptLayout.addView(innerLayout, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    bottomToBottom = PARENT_ID
                    matchConstraintPercentWidth = 0.8f
                })
        }
    }

    /**
     * 外部刷新字幕调用
     */
    fun updateSubtitleText() {
        // With subtitles off, the whole layout hides and setup is skipped.
        if (!viewModel.openAISubtitle) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        setupSubtitleTV()
        // A missing engine or player gives empty text, which hides only subtitleTV while this
        // layout stays visible.
        val text = ZenbeRixPlayBackEngine.getInstance()?.player?.currentSubtitleText ?: ""
        subtitleTV.text = text
        subtitleTV.visibility = if (subtitleTV.text.isNotBlank()) VISIBLE else GONE
    }
}
