/*
 * Shows a guide that points at the rectangle given by a LiveClipInfo. A placeholder image covers
 * that rectangle, an arrow sits to its left, a bubble image sits left of the arrow, and a text
 * button sits above the bubble. All four child views start invisible and are added in init, which
 * forces their lazy creation during construction. doAdjustStepGuide builds the constraints from
 * the rectangle and only then makes the views visible. The companion object holds the guide's
 * identity, and the instance exposes it as metadata.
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
import androidx.core.view.ViewCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.guide.core.BaseGuideLayout
import com.baijiahulian.live.ui.flow.guide.core.GuideMetadata
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.extensions.getDP
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipInfo

class LiveLittleBeautyGuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGuideLayout(context, attrs, defStyleAttr) {

    /**
     * The companion itself implements GuideMetadata, so these values can be read from the class
     * without an instance; metadata below returns this same object.
     */
    companion object : GuideMetadata {
        override val guideId: String = "beauty"
        override val spKey: String = "sp_beauty_guide"
        override val priority: Int = 1
    }

    override val metadata = LiveLittleBeautyGuideLayout
    /**
     * Uses the shared guide_arrow_id resource id, which the constraint calls key on, and starts
     * INVISIBLE so it is not seen before it is positioned.
     */
    private val guideArrowIv: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_arrow_id
            setImageResource(R.drawable.live_guide_arrow_left)
        }
    }

    private val guideBubbleIv: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_bubble_id
            setImageResource(R.drawable.flow_icon_beauty_guide_bubble)
        }
    }

    private val nextButton by lazy {
        AppCompatTextView(context).apply {
            visibility = View.INVISIBLE
            id = R.id.guide_next_id
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setBackgroundResource(R.drawable.shape_guide_next_bt_bg)
            textSize = 14F
            // The TextView gets a fixed size here, and the WRAP_CONTENT params passed in init wrap
            // to it.
            height = 36.getDP()
            width = 116.getDP()
            text = "我知道了"
            gravity = Gravity.CENTER
        }
    }



    private val placeholderIV by lazy {
        val iv = AppCompatImageView(context)
        iv.visibility = View.INVISIBLE
        // Gets a generated id because ConstraintSet refers to views only by id.
        iv.id = ViewCompat.generateViewId()
        iv.setBackgroundResource(R.drawable.flow_icon_beauty_guide_placeholder)
        iv
    }

    init {
        addView(guideArrowIv, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(guideBubbleIv, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(nextButton, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(placeholderIV, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun doAdjustStepGuide(position: Int, clipInfo: LiveClipInfo) {
        val set = ConstraintSet()
        // Copies this layout's current constraints, so only the links set below change and other
        // constraints are kept.
        set.clone(this)
        // 调节占位View
        set.connect(placeholderIV.id, ConstraintSet.START, 0, ConstraintSet.START, clipInfo.left)
        val width = clipInfo.right - clipInfo.left
        set.constrainWidth(placeholderIV.id, width)
        // Height is three quarters of the clip width, truncated: a width of 201 gives 603 / 4F =
        // 150.75, so 150.
        set.constrainHeight(placeholderIV.id, (width * 3 / 4F).toInt())
        set.connect(placeholderIV.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, clipInfo.top + 4.getDp())
        // The chain runs right to left: the arrow ends 12 before the placeholder and is centred
        // vertically on it by its top and bottom links.
        set.connect(guideArrowIv.id, ConstraintSet.END, placeholderIV.id, ConstraintSet.START, 12.getDp())
        set.connect(guideArrowIv.id, ConstraintSet.TOP, placeholderIV.id, ConstraintSet.TOP)
        set.connect(guideArrowIv.id, ConstraintSet.BOTTOM, placeholderIV.id, ConstraintSet.BOTTOM)
        // The bubble is centred on the arrow in the same way, directly left of it.
        set.connect(guideBubbleIv.id, ConstraintSet.END, guideArrowIv.id, ConstraintSet.START)
        set.connect(guideBubbleIv.id, ConstraintSet.TOP, guideArrowIv.id, ConstraintSet.TOP)
        set.connect(guideBubbleIv.id, ConstraintSet.BOTTOM, guideArrowIv.id, ConstraintSet.BOTTOM)
        // The button sits 14 above the bubble with its end aligned to the bubble's end.
        set.connect(nextButton.id, ConstraintSet.BOTTOM, guideBubbleIv.id, ConstraintSet.TOP, 14.getDP())
        set.connect(nextButton.id, ConstraintSet.END, guideBubbleIv.id, ConstraintSet.END)
        set.applyTo(this)
        // The views are revealed only after applyTo, so they first appear already in their
        // computed positions.
        guideArrowIv.visibility = View.VISIBLE
        guideBubbleIv.visibility = View.VISIBLE
        nextButton.visibility = View.VISIBLE
        placeholderIV.visibility = View.VISIBLE
    }

}
