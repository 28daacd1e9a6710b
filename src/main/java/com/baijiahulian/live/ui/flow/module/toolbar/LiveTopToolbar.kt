/*
 * Builds the live room's top bar by inflating a layout into a horizontal LinearLayout, then routes
 * taps on its back, more, rank list, backpack, camera and mike controls to one ActionListener. The
 * host pushes state in: the title and the coin, energy and praise counts through properties, the
 * camera and mike icons through changeCameraOn and changeMikeOn, and which optional controls show
 * through the setSupport and show methods. Camera and mike taps only ask the listener for the
 * opposite of the stored state, and the icon changes only when the host calls back. Until
 * setActionListener is called, taps do nothing.
 */
package com.baijiahulian.live.ui.flow.module.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix.common.support.controller.toolbar.BadgeView
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.safeClickListener

class LiveTopToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mCoinView: BadgeView
    private var mPraiseView: BadgeView
    private val mTvTitle: TextView
    private var mActionListener: ActionListener? = null
    /**
     * Stored state behind the camera and mike icons, changed only by changeCameraOn and
     * changeMikeOn and read by the tool taps to request the opposite state.
     */
    private var isCameraOn = false
    private var isMikeOn = false
    private val rankListView: View
    private val mikeToolImage: ImageView
    private val cameraTool: ImageView
    private val mBackPackView: View
    private val energyView: BadgeView

    /**
     * Unlike the count setters, this one updates the title on every assignment, even with an
     * unchanged value; the initial value never reaches the TextView because an initializer
     * bypasses the setter.
     */
    var roomTitle: String = ""
        set(value) {
            field = value
            mTvTitle.text = value
        }


    /**
     * An equal value returns early, so nothing is logged or redrawn; a new value is first logged
     * with the badge's visibility and its old and new text, then shown. Energy does the same,
     * while praise keeps the check but logs nothing.
     */
    var coinNumber: String = "0"
        set(value) {
            if (value != field) {
                field = value
                trackFlow("金币显示:${mCoinView.isVisible},更新前金币：${mCoinView.numberText},更新后金币：$value")
                mCoinView.numberText = field
            }
        }

    var energyNumber: String = "0"
        set(value) {
            if (value != field) {
                field = value
                trackFlow("能量显示:${energyView.isVisible},更新前能量：${energyView.numberText},更新后能量：$value")
                energyView.numberText = field
            }
        }

    var praiseNumber: String = "0"
        set(value) {
            if (value != field) {
                field = value
                mPraiseView.numberText = field
            }
        }


    init {
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.flow_bg_top_tool_bar)

        // Inflating with this view as root adds the layout's views as children, so every
        // findViewById below depends on these ids existing in that layout.
        View.inflate(context, R.layout.layout_flow_live_top_tool_bar, this)


        // The count properties are initialized before this block, so each badge starts at their
        // default "0"; going through the setters would skip that value because it is unchanged.
        mPraiseView = findViewById<BadgeView>(R.id.flow_badge_praise).apply {
            numberText = praiseNumber
        }

        mCoinView = findViewById<BadgeView>(R.id.flow_badge_coin).apply {
            numberText = coinNumber
        }

        energyView = findViewById<BadgeView>(R.id.flow_badge_energy).apply {
            numberText = energyNumber
        }

        mTvTitle = findViewById<TextView>(R.id.flow_tv_title).apply {
            fakeWeight(600)
        }

        cameraTool = findViewById(R.id.flow_iv_camera_tools)
        // Passes the opposite of isCameraOn, so false requests true; the flag and icon stay as
        // they are until the host answers with changeCameraOn.
        cameraTool.safeClickListener {
            mActionListener?.onCameraToolAction(!isCameraOn)
        }

        mikeToolImage = findViewById(R.id.flow_iv_mike_tools)
        mikeToolImage.safeClickListener {
            mActionListener?.onMikeToolAction(!isMikeOn)
        }

        findViewById<View>(R.id.flow_iv_back).safeClickListener {
            mActionListener?.onBackAction()
        }

        findViewById<View>(R.id.flow_iv_more_tools).setOnClickListener {
            mActionListener?.onMoreToolsAction()
        }

        rankListView = findViewById<View>(R.id.flow_rank_tv)

        mBackPackView = findViewById<View>(R.id.flow_backpack)

        rankListView.safeClickListener {
            Tracker4Flow.reportClickRankList()
            mActionListener?.onRankListAction()
        }

        mBackPackView.safeClickListener {
            Tracker4Flow.reportClickRankList()
            mActionListener?.onBackpackAction()
        }

        // Consume clicks on the toolbar background
        setOnClickListener {

        }
    }

    fun getCameraOn() = isCameraOn

    /**
     * Swaps the drawable to match the new flag, so the next camera tap requests the reverse.
     */
    fun changeCameraOn(cameraOn: Boolean) {
        isCameraOn = cameraOn
        cameraTool.setImageDrawable(
                ContextCompat.getDrawable(context, if (cameraOn) R.drawable.flow_icon_camera_on else R.drawable.flow_icon_camera_off)
        )
    }


    fun changeMikeOn(mikeOn: Boolean) {
        isMikeOn = mikeOn
        mikeToolImage.setImageDrawable(
                ContextCompat.getDrawable(context, if (mikeOn) R.drawable.flow_icon_mike_on else R.drawable.flow_icon_mike_off)
        )
    }

    fun getMikeTool(): View {
        return mikeToolImage
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setActionListener(actionListener: ActionListener) {
        this.mActionListener = actionListener
    }

    /**
     * The rank list, backpack, camera and mike callbacks have empty defaults, so an implementer
     * only has to supply onBackAction and onMoreToolsAction.
     */
    interface ActionListener {
        fun onRankListAction() {

        }

        fun onBackpackAction() {

        }

        fun onCameraToolAction(cameraOn: Boolean) {

        }

        fun onMikeToolAction(mikeOn: Boolean) {

        }

        fun onBackAction()

        fun onMoreToolsAction()
    }

    /**
     * GONE rather than INVISIBLE, so a hidden control frees its space in the row; the energy and
     * rank list setters below follow the same rule.
     */
    fun setSupportBackpack(isSupport: Boolean) {
        mBackPackView.setVisibility(if (isSupport) VISIBLE else GONE)
    }

    fun setSupportEnergy(supportEnergy: Boolean) {
        energyView.setVisibility(if (supportEnergy) VISIBLE else GONE)
    }

    fun setSupportRankList(supportRankList: Boolean) {
        rankListView.visibility = if (supportRankList) VISIBLE else GONE
    }

    fun showCoinViewIfSupport(isSupport: Boolean) {
        mCoinView.isVisible = isSupport
    }

    fun showLinkTools() {
        cameraTool.setVisibility(View.VISIBLE)
        mikeToolImage.setVisibility(View.VISIBLE)
        // The cast throws ClassCastException unless the coin badge's parent gives it margin
        // params; reassigning the params afterwards makes the view request a new layout with the
        // 18dp margin.
        val params: ViewGroup.MarginLayoutParams = mCoinView.layoutParams as ViewGroup.MarginLayoutParams
        params.rightMargin = 18.dp
        mCoinView.layoutParams = params
    }
}
