/*
 * Shows a step-by-step overlay guide on top of a window and dims everything except a cut-out
 * around the current step's area. attachGuide adds the guide view to the window's decor view, but
 * only if the preference flag is not yet set and the view is not already attached. After that,
 * each click on the overlay can advance to the next clip option. guideClipStep supplies the view
 * and is told when a step needs positioning, when the overlay is clicked and when the guide is
 * dismissed. currentPos is the shared state: it is -1 before attaching and an index into
 * clipOptions afterwards. onDraw paints whichever step currentPos points at.
 */
package com.valravia.android.zenberix_basesdk.logic.guide

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.valravia.android.zenberix_basesdk.R

/**
 * If showedKeyInSp is empty, the shown flag is never read or saved, so the guide can be attached
 * every time.
 */
class LiveGuideClipStepDetector constructor(
    private val guideClipStep: ILiveGuideClipStep,
    private val showedKeyInSp: String = "",
    private val bgColorRes: Int = R.color.live_99000000
) {
    private val guideView: View = guideClipStep.provideGuideView()
    private val paint = Paint().apply {
        color = ContextCompat.getColor(guideView.context, bgColorRes)
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val path = Path()
    private var clipOptions: List<LiveClipOption> = mutableListOf()
    /**
     * This stays -1 until attachGuide runs, and onDraw draws nothing while it is -1.
     */
    private var currentPos: Int = -1
    private val curOption: LiveClipOption?
        get() = if (currentPos in 0 until clipOptions.size)
            clipOptions[currentPos]
        else
            null
    private val nextOption: LiveClipOption?
        get() = if (currentPos in 0 until clipOptions.size - 1)
            clipOptions[currentPos + 1]
        else
            null
    /**
     * Being lazy, the rect keeps the view's right and bottom from the first time onDraw needs it.
     * Later size changes are not picked up.
     */
    private val bgRectF: RectF by lazy {
        RectF(
            0f, 0f,
            guideView.right.toFloat(), guideView.bottom.toFloat()
        )
    }

    init {
        // With the background transparent, the only dimming is what onDraw paints.
        guideView.setBackgroundResource(R.color.transparent)
    }

    private fun filterSaveShowedInSp() {
        // The flag is saved as soon as the last step becomes current, even if the user never
        // dismisses. With one option this happens right in attachGuide. With an empty list, size -
        // 1 is -1, so it never matches.
        if (currentPos == clipOptions.size - 1) {
            saveLiveShowedInSp(guideView.context, showedKeyInSp)
        }
    }

    private fun handleStepGuide(clipOption: LiveClipOption) {
        // The centre is rounded toward zero. For example, left 10 and right 31 give a centre x of
        // 20.
        val clipInfo = LiveClipInfo(
            clipOption.clipRectF.left.toInt(),
            clipOption.clipRectF.top.toInt(),
            clipOption.clipRectF.right.toInt(),
            clipOption.clipRectF.bottom.toInt(),
            ((clipOption.clipRectF.left + clipOption.clipRectF.right) / 2f).toInt(),
            ((clipOption.clipRectF.top + clipOption.clipRectF.bottom) / 2f).toInt()
        )
        // The step can ask for its adjustment to be deferred until after layout.
        val needWaitViewMeasure =
            guideClipStep.preAdjustStepGuide(currentPos, clipInfo)
        // The position is captured so that a posted adjustment for a step the user has already
        // clicked past does nothing.
        val stepPos = currentPos
        val runnable = Runnable {
            if (stepPos == currentPos) {
                guideClipStep.adjustStepGuide(stepPos, clipInfo)
            }
        }
        // An unmeasured view has no usable size yet, so the adjustment is posted to run after the
        // next layout.
        if (guideView.measuredHeight == 0 || needWaitViewMeasure) {
            guideView.post { runnable.run() }
        } else {
            runnable.run()
        }
    }

    private fun stepNext() {
        val nextClipOption = nextOption
        if (nextClipOption == null) {
            this.dismiss()
            return
        }
        // The position is advanced first so that the save check and the step handling both see the
        // new step.
        currentPos++
        filterSaveShowedInSp()
        handleStepGuide(nextClipOption)
        guideView.invalidate()
    }

    fun attachGuide(window: Window, clipOptions: List<LiveClipOption>?): Boolean {
        // Any of these early returns leaves the view detached and the state unchanged.
        if (isLiveShowedGuide(guideView.context, showedKeyInSp)) {
            return false
        }
        if (guideView.parent != null) {
            return false
        }
        val decorView = window.decorView
        if (decorView !is ViewGroup) {
            return false
        }
        // A null list keeps the previous one, which starts out empty.
        if (clipOptions != null) {
            this.clipOptions = clipOptions
        }
        guideView.setOnClickListener {
            // With no current option, a click just closes the guide.
            val curClipOption = curOption ?: return@setOnClickListener dismiss()
            // Every click is reported, but it only advances when the current option allows outside
            // clicks.
            guideClipStep.onOutSideClick(currentPos)
            if (curClipOption.outSideClickable) {
                stepNext()
            }
        }
        decorView.addView(
            guideView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        currentPos = 0
        // An empty list passes a default option here. onDraw still draws nothing, because 0 is not
        // below size 0.
        handleStepGuide(curOption ?: LiveClipOption.Builder().build())
        filterSaveShowedInSp()
        return true
    }

    fun dismiss() {
        (guideView.parent as? ViewGroup)?.let {
            it.removeView(guideView)
            guideClipStep.onDismiss(currentPos)
        }
    }

    val isShowing: Boolean
        get() {
            return guideView.parent != null
        }

    fun onDraw(canvas: Canvas?, drawClip: Boolean = true) {
        if (canvas == null) {
            return
        }
        if (currentPos == -1 || currentPos >= clipOptions.size) {
            return
        }
        val clipOption = clipOptions[currentPos]
        // A None step dims the whole area with no cut-out.
        if (clipOption.clipType == LiveClipType.None) {
            canvas.drawRect(bgRectF, paint)
            return
        }
        path.reset()
        path.addRect(bgRectF, Path.Direction.CCW)
        // With drawClip false, only the full background rect is filled.
        if (drawClip) {
            // The background runs CCW and the clip shape CW, so their windings cancel and the clip area stays empty
            path.fillType = Path.FillType.WINDING
            if (clipOption.clipType == LiveClipType.Circle) {
                path.addCircle(
                    clipOption.circleX,
                    clipOption.circleY,
                    clipOption.circleRadiusF,
                    Path.Direction.CW
                )
            } else {
                path.addRoundRect(
                    clipOption.rectF,
                    clipOption.radiusF,
                    clipOption.radiusF,
                    Path.Direction.CW
                )
            }
        }
        canvas.drawPath(path, paint)
    }

}
