/*
 * Shows a step-by-step guide as a full-window view added to a window's decor view, dimming
 * everything except a cut-out shape for the current step. attachGuide installs the options, sets
 * the index to 0 and positions the first step. Each click reports onOutSideClick and advances only
 * when that step allows it, or dismisses when no step is current. onDraw paints the mask for
 * whatever index is current. currentIndex is the shared state: it is -1 before attaching and is
 * read by applyStep, onDraw and the click handler. The shown flag is written to preferences once
 * the last step becomes current, so a later attachGuide with the same key returns false.
 */
package com.valdenix.ui.view.guide

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat

import com.callaria.superclass.ui.R

/**
 * 单步指引的完成视察器
 *
 * 0. 立刻构建 GuideView
 * 1. 先指定 clipOptions
 * 2. 再调用 attachGuide(window) 挂载
 * 3. onDraw 时，绘制 currentOption
 * 4. 点击引导视图时，回调 onOutSideClick，并判断
 *      outSideClickable 为 true 取下一步绘制 nextOption
 *      为 false 返回
 *
 * 5. nextOption = null 时，通过 removeView 消除引导
 */
class GuideClipStepDetector(
    private val guideClipStep: IGuideClipStep,
    private val showedKeyInSp: String = "",
    private val bgColorRes: Int = R.color.share_transment_black_60
) {

    // 使用者带进来的参数
    private val guideView: View = guideClipStep.provideGuideView()
    /**
     * Mask colour, resolved from bgColorRes through the guide view's context and drawn as a filled
     * shape.
     */
    private val paint = Paint().apply {
        color = ContextCompat.getColor(guideView.context, bgColorRes)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    // 不带入，析构时随之消除
    private val path = Path()
    /**
     * Replaced only by a non-null list passed to attachGuide; while it stays empty, no step is
     * ever current.
     */
    private var clipOptions: List<ClipOption> = arrayListOf()

    // 状态值
    private var currentIndex: Int = -1

    /**
     * A click while a step is current always reports onOutSideClick with its index, then moves on
     * only if that option's outSideClickable is true; with no current step the guide is dismissed.
     */
    private fun onGuideViewClick(view: View) {
        getCurrentOption()?.let {
            guideClipStep.onOutSideClick(currentIndex)
            if (it.outSideClickable) {
                advanceStep()
            }
        } ?: dismiss()
    }

    /**
     * Marks the guide as shown once the index reaches the last option. With an empty list size - 1
     * is -1, so index 0 never matches and nothing is saved.
     */
    private fun saveShowedIfLast() {
        if (currentIndex == clipOptions.size - 1) {
            saveShowedInSp(showedKeyInSp)
        }
    }

    init {
        // A transparent background means the view itself adds no colour beyond what onDraw paints.
        guideView.setBackgroundResource(R.color.transparent)
    }
    /**
     * Mask bounds, taken once at first access from the guide view's right and bottom at that
     * moment.
     */
    private val bgRectF by lazy { RectF(0f, 0f, guideView.right.toFloat(), guideView.bottom.toFloat()) }

    private fun getCurrentOption(): ClipOption? {
        if (currentIndex in 0 until clipOptions.size) {
            return clipOptions[currentIndex]
        }

        return null
    }
    private fun getNextOption(): ClipOption? {
        // Only an index below the last one has a successor: with 3 options, index 1 yields option
        // 2, and index 2 yields null, which makes advanceStep dismiss.
        if (currentIndex in 0 until clipOptions.size -  1) {
            return clipOptions[currentIndex + 1]
        }

        return null
    }

    private fun applyStep(clipOption: ClipOption) {
        // clip 信息转接
        val cx = (clipOption.clipRectF.left + clipOption.clipRectF.right) / 2f
        val cy = (clipOption.clipRectF.top + clipOption.clipRectF.bottom) / 2f
        val clipInfo = ClipInfo(clipOption.clipRectF.left.toInt(),
                clipOption.clipRectF.top.toInt(),
                clipOption.clipRectF.right.toInt(),
                clipOption.clipRectF.bottom.toInt(),
                cx.toInt(),
                cy.toInt()
        )
        // Called before the adjustment; returning true forces the deferred path below even when
        // the view is already measured.
        val preAdjust = guideClipStep.preAdjustStepGuide(currentIndex, clipInfo)

        // 交给业务对齐
        val stepIndex = currentIndex
        val action = Runnable {
            // The step index is taken when the runnable is built. A posted call is skipped if the
            // step has advanced in between.
            if (stepIndex == currentIndex) {
                guideClipStep.adjustStepGuide(stepIndex, clipInfo)
            }
        }

        // 未测量或需要预调整时，延后到 post 中执行
        if (guideView.measuredHeight != 0 && !preAdjust) {
            action.run()
        } else {
            // Deferred when the view has no measured height yet or the host asked for it, so
            // adjustStepGuide runs later through the view's message queue.
            guideView.post {
                action.run()
            }
        }
    }

    // 变更 currentIndex 推进步骤
    private fun advanceStep() {
        // The index is incremented before saveShowedIfLast and applyStep so both see the new step;
        // invalidate then redraws the mask for it. With no next option the guide is dismissed
        // instead.
        getNextOption()?.also {
            currentIndex++
            saveShowedIfLast()
            applyStep(it)
            guideView.invalidate()
        } ?: run {
            dismiss()
        }
    }

    // 0. 立刻构建
    fun attachGuide(window: Window, clipOptions: List<ClipOption>? = null): Boolean {
        // 已展示过则不再挂载
        if (isShowedGuide(showedKeyInSp)) {
            return false
        }

        // A second attach is refused while the view still has a parent.
        if (guideView.parent != null) {
            return false
        }

        val decorView = window.decorView
        if (decorView !is ViewGroup) {
            return false
        }

        // 1. 配置步骤
        clipOptions?.also {
            this.clipOptions = it
        }

        // 2. 设置点击并挂载
        guideView.setOnClickListener { view -> onGuideViewClick(view) }
        // Added over the decor view's children at full size, so it covers the whole window.
        decorView.addView(guideView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // 3. 挂载完把当前步骤调整了
        currentIndex = 0
        // With no options, applyStep still runs on a default option from ClipOption.Builder, and
        // onDraw then draws nothing because index 0 is out of range.
        applyStep(getCurrentOption() ?: ClipOption.Builder().build())
        // Needed for a single-step guide, where the first step is already the last.
        saveShowedIfLast()
        return true
    }

    // 4. 对外消除
    fun dismiss() {
        // Removal and onDismiss happen only while attached, so repeated calls notify once.
        val parent = guideView.parent
        if (parent is ViewGroup) {
            parent.removeView(guideView)
            guideClipStep.onDismiss(currentIndex)
        }
    }

    fun isShowing() : Boolean {
        return guideView.parent != null
    }

    // 5. 绘制
    fun onDraw(canvas: Canvas?) {
        canvas ?: return
        // Nothing is drawn before attach, or when the index is past the end of the list.
        if (currentIndex == -1 || currentIndex >= clipOptions.size) {
            return
        }

        val clipOption = clipOptions[currentIndex]
        if (clipOption.clipType == ClipType.None) {
            // None dims the whole area with no cut-out.
            canvas.drawRect(bgRectF, paint)
            return
        }

        path.reset()
        // The outer rectangle is counter-clockwise and the shape clockwise. Under WINDING fill, a
        // point inside both has winding number +1 - 1 = 0 and stays unfilled, which turns the
        // shape into a hole in the mask.
        path.addRect(bgRectF, Path.Direction.CCW)
        clipOption.also {
            path.fillType = Path.FillType.WINDING
            when (it.clipType) {
                ClipType.Circle -> {
                    path.addCircle(it.circleX, it.circleY, it.circleRadiusF, Path.Direction.CW)
                }
                ClipType.RoundRect -> {
                    // 圆角矩形
                    it.customRadii?.also { radii ->
                        path.addRoundRect(it.rectF, radii, Path.Direction.CW)
                    } ?: path.addRoundRect(it.rectF, it.radiusF, it.radiusF, Path.Direction.CW)
                }
                ClipType.RoundRectLeftOnly -> {
                    // 圆角矩形左边
                    val f = it.radiusF
                    // The eight radii are x/y pairs per corner in the order top-left, top-right,
                    // bottom-right, bottom-left; here only the left corners get radiusF, and the
                    // next three cases follow the same layout.
                    path.addRoundRect(it.rectF, floatArrayOf(
                            f, f,   // TL
                        0f, 0f,    // TR
                        0f, 0f,    // BR
                            f, f   // BL
                    ), Path.Direction.CW)
                }
                ClipType.RoundRectRightOnly -> {
                    // 圆角矩形RIGHT
                    val f = it.radiusF
                    path.addRoundRect(it.rectF, floatArrayOf(
                        0f, 0f,    // TL
                        f, f,   // TR
                        f, f,   // BR
                        0f, 0f    // BL
                    ), Path.Direction.CW)
                }
                ClipType.RoundRectTopOnly -> {
                    // 圆角矩形 Top
                    val f = it.radiusF
                    path.addRoundRect(it.rectF, floatArrayOf(
                            f, f,   // TL
                            f, f,   // TR
                        0f, 0f,   // BR
                        0f, 0f   // BL
                    ), Path.Direction.CW)
                }
                ClipType.RoundRectBottomOnly -> {
                    // 圆角矩形 Bottom
                    val f = it.radiusF
                    path.addRoundRect(it.rectF, floatArrayOf(
                            0f, 0f,   // TL
                            0f, 0f,   // TR
                            f, f,   // BR
                            f, f    // BL
                    ), Path.Direction.CW)
                }
                else -> {
                    // Any other clip type is handled like RoundRect: customRadii if set, else a
                    // uniform radiusF.
                    it.customRadii?.also { radii ->
                        path.addRoundRect(it.rectF, radii, Path.Direction.CW)
                    } ?: kotlin.run {
                        path.addRoundRect(it.rectF, it.radiusF, it.radiusF, Path.Direction.CW)
                    }
                }

            }
        }

        canvas.drawPath(path, paint)
    }
}
