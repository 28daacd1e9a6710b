/*
 * A ConstraintLayout guide view that serves ILiveGuideClipStep by handing attach and highlight
 * drawing to a LiveGuideClipStepDetector built from this view and the subclass metadata's spKey.
 * Subclasses supply metadata, whose guideType picks the drawing mode, and doAdjustStepGuide, which
 * adjustStepGuide forwards to unchanged. For SIMPLE the view fills its whole area with the dialog
 * background colour under its children. For HIGHLIGHT the detector draws over them. onDismiss runs
 * the interface default, then dismissListener.
 */
package com.baijiahulian.live.ui.flow.guide.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valravia.android.zenberix_basesdk.logic.guide.ILiveGuideClipStep
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipInfo
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipOption
import com.valravia.android.zenberix_basesdk.logic.guide.LiveGuideClipStepDetector

abstract class BaseGuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ILiveGuideClipStep {
    var dismissListener: (() -> Unit)? = null
    protected abstract val metadata: GuideMetadata
    protected val spKey: String
        get() = metadata.spKey
    private val guideType: GuideType
        get() = metadata.guideType
    /**
     * Lazy so metadata, an abstract property a subclass may not have initialized while this
     * constructor runs, is first read on use; the key read at that moment stays fixed in the
     * detector.
     */
    private val guideClipStepDetector: LiveGuideClipStepDetector by lazy {
        LiveGuideClipStepDetector(this, spKey)
    }

    private val simpleBackgroundPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, com.baijiahulian.live.ui.R.color.live_dialog_bg_color)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    protected abstract fun doAdjustStepGuide(position: Int, clipInfo: LiveClipInfo)

    override fun adjustStepGuide(position: Int, clipInfo: LiveClipInfo) {
        doAdjustStepGuide(position, clipInfo)
    }

    override fun attachGuide(window: Window, clipOptions: List<LiveClipOption>?): Boolean {
        return guideClipStepDetector.attachGuide(window, clipOptions)
    }

    override fun onDismiss(position: Int) {
        super.onDismiss(position)
        // Fires only after the interface default handling has run.
        dismissListener?.invoke()
    }

    override fun onDraw(canvas: Canvas?) {
        // SIMPLE 类型先绘制一层背景，再正常绘制子 View
        if (guideType == GuideType.SIMPLE && canvas != null) {
            // Drawn before super.onDraw so child views paint over this layer.
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), simpleBackgroundPaint)
        }
        super.onDraw(canvas)
        // HIGHLIGHT 类型由裁剪检测器绘制
        if (guideType == GuideType.HIGHLIGHT) {
            guideClipStepDetector.onDraw(canvas)
        }
    }


    override fun onOutSideClick(guideId: Int) {
        super.onOutSideClick(guideId)
    }

    override fun preAdjustStepGuide(position: Int, info: LiveClipInfo): Boolean {
        return super.preAdjustStepGuide(position, info)
    }

    override fun provideGuideView(): View {
        return this
    }
}
