/*
 * Builds the guide step that highlights the energy badge and points at it with an arrow, an image
 * bubble and a finish button. The companion supplies the step's metadata: how to find the target
 * view in an activity, how to shape the highlight cutout, and a condition that passes for any
 * activity. The three child views are added hidden in init. They are only positioned and shown
 * when doAdjustStepGuide receives the clip bounds, which it turns into constraints through a
 * cloned ConstraintSet.
 */
package com.baijiahulian.live.ui.flow.guide.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.guide.core.BaseGuideLayout
import com.baijiahulian.live.ui.flow.guide.core.GuideMetadata
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.extensions.getDP
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipInfo
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipOption
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipPadding
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipType

class LiveEnergyTopGuideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseGuideLayout(context, attrs, defStyleAttr) {

    companion object : GuideMetadata {
        override val guideId: String
            get() = "energy"

        override val spKey: String
            get() = "spKeyEnergy"

        override val priority: Int
            get() = 0

        override val targetViewFinder: ((FragmentActivity) -> View?)?
            get() = { activity: FragmentActivity ->
                activity.findViewById(R.id.flow_badge_energy)
            }

        /**
         * Resolves the activity from the view's context. If that context is not a
         * FragmentActivity, it falls back to a default option built on the passed view.
         */
        override val clipOptionFactory: ((View) -> LiveClipOption)?
            get() = { view ->
                val targetView = view.context
                (targetView as? FragmentActivity)?.let { activity ->
                    val coinBadge = activity.findViewById<View>(R.id.flow_badge_coin)
                    val energyBadge = activity.findViewById<View>(R.id.flow_badge_energy)
                    // A null coin badge makes this comparison false, so measuring is skipped. A
                    // badge that has not been laid out yet is measured unconstrained so its width
                    // can be read.
                    if (coinBadge?.measuredWidth == 0) {
                        coinBadge.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                    }
                    // A missing coin badge contributes zero width, so the highlight then only
                    // covers the energy badge plus fixed padding.
                    val coinWidth = coinBadge?.measuredWidth ?: 0
                    // The energy badge's right margin is the space between it and the coin badge,
                    // and the highlight must span that space too.
                    val margin = (energyBadge?.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                    // The builder targets the energy badge when it exists, otherwise the view it
                    // was given.
                    LiveClipOption.Builder(energyBadge ?: view)
                        .apply {
                            clipType(LiveClipType.RoundRect)
                            val padding = getDp(5f)
                            // The left side uses the 10dp gap, while top and bottom use the 5dp
                            // padding. For example, a coin width of 60px and a margin of 8px give
                            // a right padding of 60 + 20 + 8 = 88.
                            val gap = getDp(10f)
                            radiusF(getDp(4f))
                            // The right padding extends the highlight over the coin badge next to the energy badge
                            clipPadding(
                                LiveClipPadding(
                                    gap,
                                    padding,
                                    coinWidth + 20f + margin,
                                    padding
                                )
                            )
                        }.build()
                } ?: LiveClipOption.Builder(view).build()
            }


        /**
         * This always returns true, so the condition never blocks the guide for any activity.
         */
        override val condition: (FragmentActivity) -> Boolean
            get() = { _ -> true }
    }

    /**
     * Exposes the companion's metadata to the base guide layout.
     */
    override val metadata: Companion = Companion

    /**
     * These views need ids because ConstraintSet connects views by id.
     */
    private val guideArrowIv: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_arrow_id
            setImageResource(R.drawable.live_guide_arrow_top)
        }
    }

    private val guideBubbleIv: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_bubble_id
            setImageResource(R.drawable.flow_guide_energy)
        }
    }

    private val doneButton: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_next_id
            text = "完成"
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setBackgroundResource(R.drawable.shape_guide_next_bt_bg)
            textSize = 14f
            setHeight(getDP(36))
            setWidth(getDP(116))
            gravity = Gravity.CENTER
        }
    }

    /**
     * Referencing the lazy properties here creates all three views up front.
     */
    init {
        id = R.id.guide_energy_parent
        addView(guideArrowIv, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(guideBubbleIv, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(doneButton, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Only clipInfo drives the layout; the position argument is not read here.
     */
    protected override fun doAdjustStepGuide(position: Int, clipInfo: LiveClipInfo) {
        ConstraintSet().apply {
            // Cloning first keeps each child's existing constraints, so only the connections below
            // are changed.
            clone(this@LiveEnergyTopGuideLayout)
            // The arrow's start edge sits at the clip's horizontal centre. For example, left 300
            // and right 400 give a start margin of 350.
            connect(guideArrowIv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (clipInfo.left + clipInfo.right) / 2)
            // The arrow starts 10dp below the bottom of the highlighted area.
            connect(guideArrowIv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, clipInfo.bottom + getDp(10))

            // The bubble is pinned 63dp from the parent's end. Its top is 45dp below the arrow's
            // top, so its position follows the arrow.
            connect(guideBubbleIv.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, getDP(63))
            connect(guideBubbleIv.id, ConstraintSet.TOP, guideArrowIv.id, ConstraintSet.TOP, getDP(45))
            // The button sits 16dp under the bubble, and its end edge is aligned with the bubble's
            // end.
            connect(doneButton.id, ConstraintSet.TOP, guideBubbleIv.id, ConstraintSet.BOTTOM, getDP(16))
            connect(doneButton.id, ConstraintSet.END, guideBubbleIv.id, ConstraintSet.END)
            applyTo(this@LiveEnergyTopGuideLayout)
        }
        // The views are shown only after the constraints are applied, so they never appear at an
        // unpositioned spot.
        guideArrowIv.visibility = View.VISIBLE
        guideBubbleIv.visibility = View.VISIBLE
        doneButton.visibility = View.VISIBLE
    }

}
