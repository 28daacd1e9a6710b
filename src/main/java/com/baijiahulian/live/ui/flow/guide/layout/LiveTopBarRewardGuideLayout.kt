/*
 * Shows two stacked images whose right edges line up with the right edge of the clip rectangle
 * passed to doAdjustStepGuide. Both start invisible and are added in init. Once the rectangle is
 * known, they are constrained and then revealed. The companion object supplies the guide's
 * metadata, including a SIMPLE guide type and a target view id.
 */
package com.baijiahulian.live.ui.flow.guide.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.guide.core.BaseGuideLayout
import com.baijiahulian.live.ui.flow.guide.core.GuideMetadata
import com.baijiahulian.live.ui.flow.guide.core.GuideType
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipInfo

class LiveTopBarRewardGuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGuideLayout(context, attrs, defStyleAttr) {

    companion object : GuideMetadata {
        override val guideId: String = "TopBarReward"
        override val spKey: String = "spKeyEnergy"
        override val priority: Int = 3
        override val guideType: GuideType = GuideType.SIMPLE
        override val targetViewId: Int = R.id.flow_teammates_container
    }

    /**
     * Returns the companion object, so every instance reports the same metadata.
     */
    override val metadata = LiveTopBarRewardGuideLayout
    private val guideTop: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_arrow_id
            setImageResource(R.drawable.flow_guide_award_top)
        }
    }

    private val guideBottom: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_bubble_id
            setImageResource(R.drawable.flow_guide_award_bottom)
        }
    }

    init {
        addView(guideTop, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(guideBottom, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun doAdjustStepGuide(position: Int, clipInfo: LiveClipInfo) {
        // 得到屏幕右边的距离
        val rightMargin = if (width > 0) {
            // Gap from the clip's right edge to this layout's right edge: a width of 1080 and a
            // clipInfo.right of 900 give 180.
            width - clipInfo.right
        } else if (measuredWidth > 0) {
            // Before the first layout pass, width is still 0, so the measured width is tried next.
            measuredWidth - clipInfo.right
        } else {
            // When neither width is known, a fixed margin of 10 is used in place of the clip
            // position.
            10.getDp()
        }
        val set = ConstraintSet()
        set.clone(this)
        // Both images pin to the parent's end (target id 0) with the same margin, so their right
        // edges align; the top image is placed 10 from the parent's top, not from the clip.
        set.connect(guideTop.id, ConstraintSet.END, 0, ConstraintSet.END, rightMargin)
        set.connect(guideTop.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, 10.getDp())
        set.connect(guideBottom.id, ConstraintSet.END, 0, ConstraintSet.END, rightMargin)
        // The bottom image hangs 10 below the top image.
        set.connect(guideBottom.id, ConstraintSet.TOP, guideTop.id, ConstraintSet.BOTTOM, 10.getDp())
        set.applyTo(this)
        // The images are revealed only after applyTo, so they first appear already in position.
        guideTop.visibility = View.VISIBLE
        guideBottom.visibility = View.VISIBLE
    }
}
