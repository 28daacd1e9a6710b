/*
 * Animates the link-mic panel between two icon layouts and two heights. startOperateAnim reads the
 * view model to choose a target: centered (large icon above the text) or a bottom row (small icon
 * left of the text). It then either snaps there with a ConstraintSet or runs linkAnimator, whose
 * frames move and resize the views through margins that onAnimStart prepared. Tapping the arrow
 * runs expendAnimator, which shrinks or grows linkHandleCL and flips linkExpand only when it ends.
 * Both animations share recordTop and may raise linkContainerLLC so its bottom stays inside
 * container. release cancels all animators and restores the expanded default.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.view.FlowCoinView
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.zenberix.livecore.context.LPConstants

/**
 * Every view is looked up once in container at construction, so container's layout is expected to
 * hold each of these ids.
 */
class LinkAnimOperate(val container: View) {
    private val statusTV: View = container.findViewById(R.id.status_tv)
    private val linkContainerLLC: View = container.findViewById(R.id.link_container_llc)
    private val linkTitleLL = container.findViewById<View>(R.id.link_title_ll)

    /**
     * 默认举手/连麦按钮+提示文本
     */
    private val linkHandleCL: ConstraintLayout = container.findViewById(R.id.link_handle_cl)

    /**
     * 动画之后举手/连麦按钮
     */
    private val wareSIV: View = container.findViewById(R.id.ware_siv)
    /**
     * statusIV and wareSIV get identical margins during the link animation; whichever is visible,
     * statusIV first, is treated as the real icon when start and end positions are measured.
     */
    private val statusIV: View = container.findViewById(R.id.status_iv)

    /**
     * The width of spaceView is used to center the icon and text horizontally at the end of a move
     * to the centered layout.
     */
    private val spaceView: View = container.findViewById(R.id.space_view)
    /**
     * The height of spaceHeightView is the animated value of linkAnimator, and its final 8dp or
     * 40dp height anchors the bottom row.
     */
    private val spaceHeightView: View = container.findViewById(R.id.space_height_view)

    /**
     * 左边的学生的举手收取金币动态标签
     */
    private val linkCoinView: FlowCoinView = container.findViewById(R.id.link_coin_view)

    /**
     * 收起状态下，金币标签在这里展示
     */
    private val linkCenterCoinView: FlowCoinView = container.findViewById(R.id.link_center_coin_view)
    /**
     * A tap collapses or expands the panel through handleExpendAnim.
     */
    private val expandedIV = container.findViewById<ImageView>(R.id.link_expanded_iv).also {
        it.safeClickListener {
            handleExpendAnim()
        }
    }
    /**
     * 默认打开
     */
    var linkExpand = true
    /**
     * This is true when the target is the bottom row. Each animation frame and the final snap in
     * linkToConstraint read it, so it holds the target, not the current layout.
     */
    private var linkToBottom = false

    /**
     * 是否连麦成功
     */
    private var linkSuccess = false

    /**
     * This is the upper end of linkAnimator's range and the divisor that turns its value into
     * progress.
     */
    private val maxLinkHeight = 40.dp

    /**
     * 默认是0
     */
    private val diffIV = DiffMargin()
    /**
     * Like diffIV, diffTV is filled by onAnimStart and read on every frame, so it is only
     * meaningful after an animation has started.
     */
    private val diffTV = DiffMargin()

    /**
     * It stays null when container's context is not a FragmentActivity; then linkSuccess is always
     * false and the voice-type exception in startOperateAnim never applies.
     */
    private var linkViewModel: FlowLinkMicViewModel? = null

    /**
     * 获取锚点
     */
    private var recordTop = -1

    /**
     * linkAnimator drives spaceHeightView between 8dp and 40dp. Its listeners are removed by
     * clearLinkAnim and attached again on each run, so they never pile up.
     */
    private val linkAnimator by lazy {
        ValueAnimator().apply {
            interpolator = LinearInterpolator()
            duration = ANIM_DURATION
        }
    }
    /**
     * expendAnimator drives linkHandleCL's height. Like linkAnimator, it is reused, and its
     * listeners are re-added per run after clearExpendAnim.
     */
    private val expendAnimator by lazy {
        ValueAnimator().apply {
            interpolator = LinearInterpolator()
            duration = ANIM_DURATION
        }
    }

    /**
     * This restores the defaults without touching layout; the views keep whatever constraints they
     * last had.
     */
    private fun clearAnimStatus() {
        linkToBottom = false
        linkExpand = true
    }

    /**
     * This keeps the latest left-shift animator so that a newer shift or release can cancel it.
     */
    private var correctLinkAnim: ValueAnimator? = null

    init {
        (container.context as? FragmentActivity)?.let {
            linkViewModel =
                ViewModelProviders.of(it).get(FlowLinkMicViewModel::class.java)
        }
    }

    /**
     * Cancelling a running animator still fires its end listener, so the link and expand
     * animations settle into their final layout before clearAnimStatus resets the flags.
     */
    fun release() {
        clearLinkAnim()
        clearExpendAnim()
        clearCorrectLinkAnim()
        clearAnimStatus()
    }

    private fun clearCorrectLinkAnim() {
        if (correctLinkAnim?.isRunning == true) {
            correctLinkAnim?.cancel()
        }
    }

    /**
     * This expands at once without animating: the flag, the arrow icon and the wrap-content height
     * are restored together, and nothing else needs to run.
     */
    fun resetLinkExpend() {
        linkExpand = true
        expandedIV.setImageResource(R.drawable.flow_icon_expanded_arrow_expend)

        val params =
            linkHandleCL.layoutParams as ViewGroup.MarginLayoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        linkHandleCL.layoutParams = params
    }

    /**
     * A running link animation is cancelled and snapped to its final constraints first, so the
     * height change starts from a settled layout.
     */
    private fun handleExpendAnim() {
        if (clearLinkAnim()) {
            linkToConstraint()
        }
        clearExpendAnim()

        // Posting defers the work until after the current layout pass. checkPageSafe drops it if
        // the page is no longer usable.
        container.post {
            if (!container.context.checkPageSafe()) return@post
            // The full height is larger when the bottom row is shown, 160dp against 128dp.
            val height = if (linkToBottom) 160.dp else 128.dp
            expendAnimator.doOnStart {
                // 重置getTop
                recordTop = -1
            }

            expendAnimator.doOnEnd {
                linkExpendEnd()
            }
            expendAnimator.addUpdateListener {
                val changeHeight = it.animatedValue
                if (changeHeight is Number) {
                    handleExpendAnimUpdate(changeHeight.toInt())
                }
            }
            expendAnimator.setIntValues(height, 0)
            // The values run from height down to 0. start() collapses an expanded panel and
            // reverse() grows a collapsed one from 0 back to height.
            if (linkExpand) {
                expendAnimator.start()
            } else {
                expendAnimator.reverse()
            }
        }

    }

    /**
     * 收起/展开过程中更新高度，收起时再校正位置
     */
    private fun handleExpendAnimUpdate(changeHeight: Int) {
        // Each frame sets the animated height directly. While expanding, the container is checked
        // for overflow using the title height plus the current height.
        val params =
            linkHandleCL.layoutParams as ViewGroup.MarginLayoutParams
        params.height = changeHeight
        linkHandleCL.layoutParams = params
        if (!linkExpand) {
            correctLinkContainerMarginTop(linkTitleLL.height + changeHeight)
        }
    }

    /**
     * If the animator is running, cancel() reaches linkExpendEnd through the still-attached end
     * listener, which flips linkExpand before the listeners are removed.
     */
    private fun clearExpendAnim() {
        if (expendAnimator.isRunning) {
            expendAnimator.cancel()
        }
        expendAnimator.removeAllListeners()
        expendAnimator.removeAllUpdateListeners()
    }

    /**
     * Expanding ends with WRAP_CONTENT rather than the animated pixel height, so later content
     * changes can resize the panel. A collapsed panel keeps the height 0 from its last frame.
     */
    internal fun linkExpendEnd() {
        // 展开、收起的状态
        linkExpand = !linkExpand
        expandedIV.setImageResource(if (linkExpand) R.drawable.flow_icon_expanded_arrow_expend else R.drawable.flow_icon_expanded_arrow_collapsed)
        if (linkExpand) {
            val params =
                linkHandleCL.layoutParams as ViewGroup.MarginLayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            linkHandleCL.layoutParams = params
        }
    }

    /**
     * Without animation, any running run is cleared and the target constraints are applied at
     * once.
     */
    private fun handleLinkAnim(animAction: Boolean) {
        if (!animAction) {
            clearLinkAnim()
            linkToConstraint()
            return
        }
        container.post {
            if (!container.context.checkPageSafe()) return@post
            clearLinkAnim()

            linkAnimator.doOnStart {
                onAnimStart()

                // 重置getTop
                recordTop = -1
            }
            linkAnimator.doOnEnd {
                linkToConstraint()
            }
            linkAnimator.addUpdateListener {
                val v = it.animatedValue
                if (v is Number) {
                    handleLinkAnimUpdate(v.toInt())
                }
            }
            // start() runs 8dp to 40dp toward the bottom row, and reverse() runs 40dp to 8dp
            // toward the centered layout.
            linkAnimator.setIntValues(8.dp, maxLinkHeight)
            if (linkToBottom) {
                linkAnimator.start()
            } else {
                linkAnimator.reverse()
            }
        }
    }

    /**
     * 按动画进度更新图标和文本的位置、大小
     */
    private fun handleLinkAnimUpdate(animatedValue: Int) {
        // Progress is derived from the current spacer height; sizes and margins are interpolated
        // from it and written as layout params on every frame.
        val heightParams =
            spaceHeightView.layoutParams as ViewGroup.MarginLayoutParams
        heightParams.height = animatedValue
        spaceHeightView.layoutParams = heightParams


        // For example, at 24dp progress is 0.6 when moving to the bottom row and 0.4 when moving
        // to center.
        val value = if (linkToBottom) {
            animatedValue.toFloat() / maxLinkHeight
        } else {
            1 - animatedValue.toFloat() / maxLinkHeight
        }

        val statusWidth: Int
        val ivWidth: Float
        // At progress 1 these reach the sizes that the final constraint sets use: wareSIV 24dp in
        // the bottom row or 36dp centered, and statusIV 24dp or 22dp in the row, depending on
        // linkSuccess, or 32dp centered.
        if (linkToBottom) {
            statusWidth = (36.dp - 12.dp * value).toInt()
            ivWidth = 32.dp - (if (linkSuccess) 8.dp else 10.dp) * value
        } else {
            statusWidth = (24.dp + 12.dp * value).toInt()
            ivWidth = (if (linkSuccess) 24 else 22).dp + (if (linkSuccess) 8.dp else 10.dp) * value
        }


        val ivEndWidth = ivWidth.toInt()
        // Each margin is linear between the start and end values recorded by onAnimStart. These
        // margins only take effect because onAnimStart anchored the views to the parent's start
        // and bottom.
        val startEndMarginStart = (diffIV.startX + (diffIV.endX - diffIV.startX) * value).toInt()
        val startEndMarginBottom = (diffIV.startY + (diffIV.endY - diffIV.startY) * value).toInt()

        val tvEndMarginStart = (diffTV.startX + (diffTV.endX - diffTV.startX) * value).toInt()
        val tvEndMarginBottom = (diffTV.startY + (diffTV.endY - diffTV.startY) * value).toInt()
        val ivParams =
            statusIV.layoutParams as ViewGroup.MarginLayoutParams
        ivParams.leftMargin = startEndMarginStart
        ivParams.bottomMargin = startEndMarginBottom

        ivParams.width = ivEndWidth
        ivParams.height = ivEndWidth
        statusIV.layoutParams = ivParams

        val wareParams =
            wareSIV.layoutParams as ViewGroup.MarginLayoutParams
        wareParams.leftMargin = startEndMarginStart
        wareParams.bottomMargin = startEndMarginBottom
        wareParams.width = statusWidth
        wareParams.height = statusWidth
        wareSIV.layoutParams = wareParams

        val tvParams =
            statusTV.layoutParams as ViewGroup.MarginLayoutParams
        tvParams.leftMargin = tvEndMarginStart
        tvParams.bottomMargin = tvEndMarginBottom
        statusTV.layoutParams = tvParams

        // When expanded and moving to the bottom row, the spacer plus a fixed 120dp is checked for
        // overflow.
        if (linkToBottom && linkExpand) {
            val maxTop = linkTitleLL.height + animatedValue + 120.dp
            correctLinkContainerMarginTop(maxTop)
        }
    }

    /**
     * 收起/打开后，再去调整一次位置
     */
    private fun correctLinkContainerMarginTop(diffY: Int) {
        // The top margin is captured once per animation, because recordTop is reset in each
        // doOnStart, so every frame measures from the same origin.
        if (recordTop == -1) {
            val marginLayoutParams = linkContainerLLC.layoutParams as? ViewGroup.MarginLayoutParams
            recordTop = marginLayoutParams?.topMargin ?: 0
        }

        // For example, with recordTop 500, diffY 300 and a container height of 700, i is 100 and
        // topMargin becomes 400. The margin is only ever reduced here and never restored.
        val i = recordTop + diffY - container.height
        if (i > 0) {
            val params =
                linkContainerLLC.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = recordTop - i
            linkContainerLLC.layoutParams = params
        }
    }

    /**
     * 清除上次的连麦操作的动画
     */
    private fun clearLinkAnim(): Boolean {
        // This returns whether a run was cancelled. Cancelling fires doOnEnd and so
        // linkToConstraint before the listeners are removed.
        val linkRunning = linkAnimator.isRunning
        if (linkRunning) {
            linkAnimator.cancel()
        }
        linkAnimator.removeAllListeners()
        linkAnimator.removeAllUpdateListeners()
        return linkRunning
    }

    fun showCoinAnim(coinCount: Int) {
        // A zero count is ignored. Otherwise the coin view matching the current expand state is
        // animated.
        if (coinCount == 0) return
        if (linkExpand) {
            linkCoinView.startAddAppear(coinCount)
        } else {
            linkCenterCoinView.startAddAppear(coinCount)
        }
    }

    // 父容器左移
    fun accompanyAddLinkAnim(addWidth: Int, durationTime: Long) {
        // maxLeftMargin is the left margin that still leaves addWidth free at the right edge. For
        // example, a 1000px container, 300px content and addWidth 100 give 600, so a margin of 700
        // moves to 600.
        val maxLeftMargin = container.width - linkContainerLLC.measuredWidth - addWidth
        val marginLayoutParams =
            linkContainerLLC.layoutParams as? ViewGroup.MarginLayoutParams
        if ((marginLayoutParams?.leftMargin ?: 0) > maxLeftMargin) {
            // A zero duration moves the container at once. Otherwise it waits durationTime and
            // then animates over durationTime, using the maxLeftMargin computed at call time.
            if (durationTime == 0.toLong()) {
                val params =
                    linkContainerLLC.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = maxLeftMargin
                linkContainerLLC.layoutParams = params
            } else {
                linkContainerLLC.postDelayed({
                    if (linkContainerLLC.context.checkPageSafe()) {
                        clearCorrectLinkAnim()

                        val translationAnim = ValueAnimator().apply {
                            this.duration = durationTime
                            this.addUpdateListener {
                                val leftMargin = it.animatedValue
                                if (leftMargin is Number) {
                                    val params =
                                        linkContainerLLC.layoutParams as ViewGroup.MarginLayoutParams
                                    params.leftMargin = leftMargin.toInt()
                                    linkContainerLLC.layoutParams = params
                                }
                            }
                            // The animation starts from the margin current at run time, not from
                            // the one read when the call was made.
                            this.setIntValues((linkContainerLLC.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                                ?: 0, maxLeftMargin)
                        }
                        correctLinkAnim = translationAnim
                        translationAnim.start()
                    }
                }, durationTime)
            }
        }

    }

    /**
     * @Params hasLink是否处于连麦中
     * @Params animAction true:做动画 false:不做动画
     */
    fun startOperateAnim(hasLink: Boolean, animAction: Boolean) {
        // Voice links that succeeded always go to the centered layout; otherwise hasLink picks the
        // bottom row.
        linkSuccess = linkViewModel?.linkStatus == LinkMicStatus.LINK_SUCCESS
        linkToBottom = if (linkViewModel?.linkType == LPConstants.MicrollType.Voice && linkSuccess) {
            false
        } else {
            hasLink
        }

        handleLinkAnim(animAction)
    }

    /**
     * 连麦动画开始前的准备
     */
    internal fun onAnimStart() {
        // The three views lose their old constraints and are anchored to the parent's start and
        // bottom at the start margins. Each frame then moves them only by changing leftMargin and
        // bottomMargin.
        val set = ConstraintSet()
        set.clone(linkHandleCL)

        clearConstraintSetAll(set, statusIV)
        clearConstraintSetAll(set, statusTV)
        clearConstraintSetAll(set, wareSIV)

        val realIconView = if (statusIV.visibility == View.VISIBLE) statusIV else wareSIV

        // Toward the bottom row, the start values come from the views' current left and bottom.
        // The end values place the icon 8dp from the start and center both views vertically in the
        // 40dp row.
        if (linkToBottom) {
            diffIV.startX = realIconView.left + 8.dp
            diffIV.startY = realIconView.bottom

            diffTV.startX = statusTV.left
            diffTV.startY = statusTV.bottom

            diffIV.endX = 8.dp
            diffIV.endY = (40.dp - realIconView.height) / 2

            diffTV.endX = realIconView.width + 12.dp
            diffTV.endY = (40.dp - statusTV.height) / 2
        } else {
            diffIV.startX = 8.dp
            diffIV.startY = (40.dp - realIconView.height) / 2

            diffTV.startX = realIconView.width + 12.dp
            diffTV.startY = (40.dp - statusTV.height) / 2


            // Toward center, the end values center both views in spaceView's width. The icon sits
            // 44dp plus the text height above the bottom, and the text sits 40dp above it.
            diffIV.endX = (spaceView.width - realIconView.width) / 2
            diffIV.endY = 44.dp + statusTV.height


            diffTV.endX = (spaceView.width - statusTV.width) / 2
            diffTV.endY = 40.dp
        }

        set.connect(statusTV.id, ConstraintSet.START, 0, ConstraintSet.START, diffTV.startX)
        set.connect(statusTV.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, diffTV.startY)
        set.connect(statusIV.id, ConstraintSet.START, 0, ConstraintSet.START, diffIV.startX)
        set.connect(statusIV.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, diffIV.startY)
        set.connect(wareSIV.id, ConstraintSet.START, 0, ConstraintSet.START, diffIV.startX)
        set.connect(wareSIV.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, diffIV.startY)

        set.applyTo(linkHandleCL)
    }

    /**
     * 清除view在四个方向上的约束
     */
    private fun clearConstraintSetAll(set: ConstraintSet, view: View) {
        // Clearing all four sides keeps earlier connections from combining with the new ones.
        set.clear(view.id, ConstraintSet.START)
        set.clear(view.id, ConstraintSet.END)
        set.clear(view.id, ConstraintSet.TOP)
        set.clear(view.id, ConstraintSet.BOTTOM)
    }

    /**
     * This applies the final layout for linkToBottom. It runs when an animation ends, when one is
     * cleared mid-run, or directly when no animation is requested.
     */
    internal fun linkToConstraint() {
        if (linkToBottom) {
            linkToBottom()
        } else {
            linkToCenter()
        }
    }

    /**
     * The text is centered horizontally 32dp above an 8dp spacer, and both icons are stacked
     * centered above the text.
     */
    private fun linkToCenter() {
        val set = ConstraintSet()
        set.clone(linkHandleCL)

        clearConstraintSetAll(set, statusIV)
        clearConstraintSetAll(set, statusTV)
        clearConstraintSetAll(set, wareSIV)

        set.constrainHeight(spaceHeightView.id, 8.dp)

        set.connect(statusTV.id, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(statusTV.id, ConstraintSet.END, 0, ConstraintSet.END)
        set.connect(statusTV.id, ConstraintSet.BOTTOM, spaceHeightView.id, ConstraintSet.TOP, 32.dp)

        set.connect(statusIV.id, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(statusIV.id, ConstraintSet.END, 0, ConstraintSet.END)
        set.connect(statusIV.id, ConstraintSet.BOTTOM, statusTV.id, ConstraintSet.TOP)

        set.constrainWidth(statusIV.id, 32.dp)
        set.constrainHeight(statusIV.id, 32.dp)

        set.connect(wareSIV.id, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(wareSIV.id, ConstraintSet.END, 0, ConstraintSet.END)
        set.connect(wareSIV.id, ConstraintSet.BOTTOM, statusTV.id, ConstraintSet.TOP)

        set.constrainWidth(wareSIV.id, 36.dp)
        set.constrainHeight(wareSIV.id, 36.dp)


        set.applyTo(linkHandleCL)
    }

    private fun linkToBottom() {
        val set = ConstraintSet()
        set.clone(linkHandleCL)

        clearConstraintSetAll(set, statusIV)
        clearConstraintSetAll(set, statusTV)
        clearConstraintSetAll(set, wareSIV)

        val realStatusIV = if (statusIV.visibility == View.VISIBLE) statusIV else wareSIV

        // The text sits 4dp to the right of the visible icon only when an icon is visible;
        // otherwise the spacer shrinks to 8dp and the text keeps no horizontal constraint.
        if (realStatusIV.visibility == View.VISIBLE) {
            set.constrainHeight(spaceHeightView.id, 40.dp)
            set.connect(statusTV.id, ConstraintSet.START, realStatusIV.id, ConstraintSet.END, 4.dp)
            set.connect(statusTV.id, ConstraintSet.TOP, realStatusIV.id, ConstraintSet.TOP)
            set.connect(statusTV.id, ConstraintSet.BOTTOM, realStatusIV.id, ConstraintSet.BOTTOM, 0)
        } else {
            set.constrainHeight(spaceHeightView.id, 8.dp)
        }

        set.connect(statusIV.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 8.dp)
        set.connect(statusIV.id, ConstraintSet.TOP, spaceHeightView.id, ConstraintSet.TOP)
        set.connect(statusIV.id, ConstraintSet.BOTTOM, spaceHeightView.id, ConstraintSet.BOTTOM)

        set.constrainWidth(statusIV.id, if (linkSuccess) 24.dp else 22.dp)
        set.constrainHeight(statusIV.id, if (linkSuccess) 24.dp else 22.dp)


        set.connect(wareSIV.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 8.dp)
        set.connect(wareSIV.id, ConstraintSet.TOP, spaceHeightView.id, ConstraintSet.TOP)
        set.connect(wareSIV.id, ConstraintSet.BOTTOM, spaceHeightView.id, ConstraintSet.BOTTOM)

        set.constrainWidth(wareSIV.id, 24.dp)
        set.constrainHeight(wareSIV.id, 24.dp)


        set.applyTo(linkHandleCL)
    }

    companion object {
        /**
         * Both the link and the expand animators use this 200ms duration. The left shift uses the
         * caller's duration instead.
         */
        private const val ANIM_DURATION = 200L
    }

}
