/*
 * Shows a one-step guide that dims the screen and cuts a circle around a catalog control, with a
 * guide image placed beside it. attach builds the circular clip option for the target view and
 * passes it to attachGuide. attachGuide hands it to a GuideClipStepDetector keyed by
 * KEY_SP_PLAYBACK_CATALOG and keeps the options. The detector draws through onDraw and calls
 * adjustStepGuide with the clip bounds, so the image can be moved next to the cutout.
 */
package com.callaria.superclass.live.playback.component.guide

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import com.valdenix.ui.view.guide.ClipInfo
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.ClipType
import com.valdenix.ui.view.guide.GuideClipStepDetector
import com.valdenix.ui.view.guide.IGuideClipStep
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.live.R

class CatalogGuideView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), IGuideClipStep {
    private var guideClipStepDetector: GuideClipStepDetector

    // Horizontal shift in pixels, converted from 45dp, added when placing the image against the
    // clip's left edge.
    private var correctOffsetArrowX = 45.getDp()
    private var clipOptions: List<ClipOption> = ArrayList()
    val image: ImageView = ImageView(context)

    init {
        // Translucent black fills the view behind the cutout.
        setBackgroundColor(Color.parseColor("#99000000"))
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        image.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        image.setImageResource(R.drawable.bg_catalog_guide)

        // FrameLayout converts the plain ViewGroup.LayoutParams into its own margin-capable params
        // here, which lets adjustStepGuide cast them to MarginLayoutParams.
        this.addView(image)
        guideClipStepDetector = GuideClipStepDetector(
            guideClipStep = this,
            showedKeyInSp = KEY_SP_PLAYBACK_CATALOG
        )
    }

    override fun provideGuideView(): View {
        return this
    }

    override fun adjustStepGuide(position: Int, clipInfo: ClipInfo) {
        image.run {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // Places the image's right edge at the clip's left edge plus the offset: a clip left
            // of 400px, an image width of 200px and an offset of 90px give a start margin of
            // 290px.
            lp.marginStart = clipInfo.left - image.width + correctOffsetArrowX
            lp.topMargin = clipInfo.top
            layoutParams = lp
        }
    }

    override fun attachGuide(window: Window, clipOptions: List<ClipOption>?): Boolean {
        val result = guideClipStepDetector.attachGuide(window, clipOptions)
        // A null option list is stored as empty, after the detector has already received the
        // original value.
        this.clipOptions = clipOptions ?: ArrayList()
        return result
    }

    override fun onDismiss(position: Int) {
        super.onDismiss(position)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        guideClipStepDetector.onDraw(canvas)
    }

    override fun onOutSideClick(position: Int) {
        super.onOutSideClick(position)
    }

    override fun preAdjustStepGuide(position: Int, clipInfo: ClipInfo): Boolean {
        return super.preAdjustStepGuide(position, clipInfo)
    }

    companion object {
        /**
         * 引导页面 SharedPreferences 的 key
         * */
        const val KEY_SP_PLAYBACK_CATALOG = "PLAYBACK_CATALOG_GUIDE"

        /**
         * 创建一个目录的引导步骤图
         */
        fun attach(activity: Activity, @IdRes targetId: Int) {
            val catalog: View = activity.findViewById(targetId)
            val clipOptionList = ArrayList<ClipOption>()
            val catalogClip =
                ClipOption.Builder(catalog)
                    .clipType(ClipType.Circle)
                    .build()
            clipOptionList.add(catalogClip)
            val guideView = CatalogGuideView(activity)
            val window = activity.window
            // Without a window the guide is not attached, and the result of attachGuide is dropped
            // either way.
            if (window != null) {
                guideView.attachGuide(window, clipOptionList)
            }
        }
    }
}
