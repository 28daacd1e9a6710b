/*
 * Shows a short overlay over the user's own team video that announces coins and energy just
 * gained. The top-level show functions build a CoinEnergyModel, check room conditions and create
 * the layout. showVideoCoinEnergy then binds the data: it creates the handler, aligns a baseline
 * view to the video container and adds icon and text views. It also attaches the layout through
 * InteractiveViewBinder and hides the team mic status. A posted start runs the enter animations
 * and adds clone icons; handler messages then fly the clones to the toolbar icons while counters
 * tick, and later close the overlay and restore the mic status. Detaching clears pending messages
 * and releases the tracked animations.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutTeamVideoCoinEnergyBinding
import com.baijiahulian.live.ui.ext.setYuanTiFont
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.flow.widget.CountChangeModel
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyModel
import com.baijiahulian.live.ui.teamwork.util.enterAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.enterScaleAnim
import com.baijiahulian.live.ui.teamwork.util.shakeAnim
import com.baijiahulian.live.ui.teamwork.util.LiveAnimDetector
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import java.lang.ref.WeakReference
import kotlin.math.abs
import com.baijiahulian.live.ui.logic.model.AddCoinData

/**
 * 视频通话金币和能量通知控件
 */
class TeamVideoCoinEnergyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both view models are resolved lazily from the hosting activity, so the context passed to the
     * constructor must be a FragmentActivity, or the first access throws ClassCastException.
     */
    private val interactiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
    }

    private val roomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }

    /**
     * Inflates the binding straight into this layout, so the binding's views are children of this
     * ConstraintLayout; getCoinBaseLineIndex searches these children.
     */
    private val binding = LayoutTeamVideoCoinEnergyBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Replaced in bindData before any views are generated, so generateTV reads the incoming counts
     * rather than this default model.
     */
    private var coinEnergyModel = CoinEnergyModel()
    private var coinActionHandler: CoinActionHandler? = null

    /**
     * Collects every image and text view made by generateIV and generateTV for that kind, flying
     * clones included; startCoinAnim gives each entry an enter-scale animation.
     */
    private val coinViews = mutableListOf<View>()
    private val energyViews = mutableListOf<View>()

    /**
     * Holds only the clones made by the latest addCloneView call for that kind; these are the
     * views that setupFlyAnim moves.
     */
    private val scaleCoinViews = mutableListOf<View>()
    private val scaleEnergyViews = mutableListOf<View>()

    /**
     * The static icon for each kind; addCloneView anchors its clones to it, and returns early if
     * it is still null.
     */
    private var coinView: AppCompatImageView? = null
    private var energyView: AppCompatImageView? = null

    private val animDetector by lazy { LiveAnimDetector() }

    /**
     * bindData must run first because it creates coinActionHandler; otherwise the optional delayed
     * close below would be dropped by the null-safe call.
     */
    fun showVideoCoinEnergy(model: CoinEnergyModel) {
        bindData(model)
        // Attach View
        interactiveViewBinder.attachFull(this, InteractiveType.TEAM_VIDEO_COIN_ENERGY)

        // 隐藏小组麦克风状态
        roomViewModel.handleTeamMicStatusVis(false)

        // This runs in addition to any MSG_ACTION_CLOSE already queued, so closeSelf can run twice.
        if (LiveInjectControl.checkTeamDismiss) {
            // MSG_CHECK_DELAY_CLOSE: 到时关闭
            coinActionHandler?.sendEmptyMessageDelayed(
                MSG_CHECK_DELAY_CLOSE, LiveInjectControl.checkTeamDismissDuration
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackFlow("视频能量-Attach")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetachWindow = true
        // Dropping all queued messages means no close or fly message reaches a detached view; the
        // handler is then released, so later null-safe sends do nothing.
        coinActionHandler?.removeCallbacksAndMessages(null)
        coinActionHandler = null
        animDetector.releaseAnim()
        trackFlow("视频能量-Detach")
    }

    /**
     * 是否已从窗口移除
     */
    private var isDetachWindow = false

    /**
     * Each call registers the new image in coinViews or energyViews as a side effect, whether it
     * is a static icon or a flying clone.
     */
    private fun generateIV(isCoin: Boolean) = AppCompatImageView(context).apply {
        id = ViewCompat.generateViewId()
        if (isCoin) {
            setImageResource(R.drawable.flow_ic_coin_team)
            coinViews.add(this)
        } else {
            setImageResource(R.drawable.flow_ic_energy)
            energyViews.add(this)
        }
    }

    /**
     * The label shows the gain as "+N", for example "+5" when coinCount is 5, in the color for its
     * kind.
     */
    private fun generateTV(isCoin: Boolean) = AppCompatTextView(context).apply {
        id = ViewCompat.generateViewId()
        this.setYuanTiFont()
        setTextSize(14f)
        if (isCoin) {
            text = "+${coinEnergyModel.coinCount}"
            setTextColor(ContextCompat.getColor(context, R.color.flow_live_F59F00))
            coinViews.add(this)
        } else {
            text = "+${coinEnergyModel.energyCount}"
            setTextColor(ContextCompat.getColor(context, R.color.flow_live_3AB5FF))
            energyViews.add(this)
        }
    }

    /**
     * A 16dp by 16dp square, shared by the static icons and the flying clones.
     */
    private fun generateLayoutParam() = LayoutParams(getDp(16), getDp(16))

    /**
     * Returns the child index of videoCoinBaseLine, or -1 if it is not found.
     */
    private fun getCoinBaseLineIndex(): Int {
        for (i in 0 until childCount) {
            if (getChildAt(i) == binding.videoCoinBaseLine) {
                return i
            }
        }
        return -1
    }

    /**
     * Runs once for each view in coinViews or energyViews, because the enter-scale callback calls
     * it. Each call clears the list first, so only the last batch of FLY_ANIM_COUNT clones is kept
     * for flying.
     */
    private fun addCloneView(isCoin: Boolean) {
        if (isCoin) {
            scaleCoinViews.clear()
        } else {
            scaleEnergyViews.clear()
        }

        val parent = if (isCoin) coinView else energyView
        parent ?: return
        // Inserting at the baseline's index places clones before it in child order. An index of -1
        // makes addView append at the end.
        val index = getCoinBaseLineIndex()
        for (i in 0 until FLY_ANIM_COUNT) {
            val view = generateIV(isCoin)
            val textParams = generateLayoutParam().apply {
                startToStart = parent.id
                topToTop = parent.id
            }
            // Each clone is pinned to the top-start corner of its static icon, so the fly starts
            // from where that icon sits.
            addView(view, index, textParams)
            if (isCoin) {
                scaleCoinViews.add(view)
            } else {
                scaleEnergyViews.add(view)
            }
        }
    }

    /**
     * dx and dy put the child's centre on the target's centre. The child's parent's x and y are
     * subtracted, and the results are passed to x() and y() as absolute positions.
     */
    private fun itemFlyAnim(child: View, targetView: View, duration: Long, delay: Long) {
        // 目标位置: 与目标控件中心对齐
        val dx = targetView.x - (child.parent as ViewGroup).x + (targetView.width - child.width) / 2
        val dy = targetView.y - (child.parent as ViewGroup).y + (targetView.height - child.height) / 2

        child.run {
            animate().apply {
                // 设置一个延时, 可以形成一个连续动画效果
                startDelay = delay

                x(dx)
                y(dy)

                setDuration(duration)

                withEndAction {
                    // Ends quietly if the view left the window during the flight. Otherwise the
                    // landed clone shakes for 100 ms and is then hidden.
                    if (isDetachWindow) return@withEndAction
                    val anim = shakeAnim(child, 100L, endCallback = {
                        visibility = View.GONE
                    })
                    animDetector.addAnim(anim)
                }
                start()
            }
        }

    }

    /**
     * Staggers the flights across about 1500 ms. For 5 clones, itemDuration is 1500/5*1.2 = 360 ms
     * and the overlap is 144 ms, so the delays are 0 (clamped from -144), 216, 576, 936 and 1296
     * ms. The last clone lands at about 1656 ms.
     */
    private fun setupFlyAnim(viewList: List<View>, sideView: View) {
        if (viewList.isEmpty()) return
        val allDuration = 1500L
        val itemDuration = (allDuration / viewList.size * 1.2f).toLong()
        viewList.forEachIndexed { index, view ->
            val startDelay = (itemDuration * index) - (itemDuration * 0.4f).toLong()
            itemFlyAnim(view, sideView, itemDuration, startDelay.coerceAtLeast(0L))
        }
    }

    /**
     * Triggered by MSG_ACTION_FLY_ANIM. Both lists fly even when one is empty, because
     * setupFlyAnim returns early for an empty list.
     */
    private fun startCoinFlyAnim() {
        setupFlyAnim(scaleCoinViews, binding.videoCoinToolIv)

        setupFlyAnim(scaleEnergyViews, binding.videoEnergyToolIv)

        // The sound plays and both counters start changing at the same moment the flights begin.
        MediaPlayerHelper.playRaw(context, R.raw.flow_team_coin_energy_fly_audio)

        binding.videoCoinToolTv.startChange()
        binding.videoEnergyToolTv.startChange()
    }

    /**
     * Runs from a post queued in bindData, so the new views have been through a layout pass before
     * their positions are animated.
     */
    private fun startCoinAnim() {
        // If checkPageSafe rejects the context, no animation runs and only the auto-close is
        // queued, 3000 ms later.
        if (!checkPageSafe(context)) {
            // MSG_ACTION_CLOSE: 关闭
            coinActionHandler?.sendEmptyMessageDelayed(
                MSG_ACTION_CLOSE, CLOSE_AUTO_DURATION
            )
            return
        }
        binding.videoCoinBgIv.apply {
            val anim = enterAlphaAnim(this, 200L)
            animDetector.addAnim(anim)
        }

        // Each view gets a 200 ms scale-in. Its callback creates the clones and shakes the view at
        // 1.25 times its centre scale; every animation goes to animDetector so it can be released
        // on detach.
        coinViews.forEach {
            val anim = enterScaleAnim(it, 200L) {
                addCloneView(true)
                val anim1 = shakeAnim(it, 100L, centerScale = 1.25f)
                animDetector.addAnim(anim1)
            }
            animDetector.addAnim(anim)
        }

        energyViews.forEach {
            val anim = enterScaleAnim(it, 200L) {
                addCloneView(false)
                val anim1 = shakeAnim(it, 100L, centerScale = 1.25f)
                animDetector.addAnim(anim1)
            }
            animDetector.addAnim(anim)
        }

        // MSG_ACTION_FLY_ANIM: 飞行动画
        coinActionHandler?.sendEmptyMessageDelayed(MSG_ACTION_FLY_ANIM, 300L)

        // The close is scheduled 3000 ms after start, which leaves room for the fly timeline of
        // about 1656 ms plus its 300 ms delay.
        coinActionHandler?.sendEmptyMessageDelayed(
            MSG_ACTION_CLOSE, CLOSE_AUTO_DURATION
        )
    }


    /**
     * Lays out one icon and label as a packed horizontal chain, centred in the container baseline
     * and vertically on videoCoinBaseLine. The 1dp margins on each side give a 2dp gap between
     * them.
     */
    private fun addPureView(isCoin: Boolean) {
        val imageView = generateIV(isCoin)
        val textView = generateTV(isCoin)

        // endToStart may refer to the label's id before the label is added, because
        // ConstraintLayout resolves constraint ids at layout time.
        val imageParams = generateLayoutParam().apply {
            startToStart = binding.videoCoinContainerBaseLine.id
            endToStart = textView.id
            topToTop = binding.videoCoinBaseLine.id
            bottomToBottom = binding.videoCoinBaseLine.id
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            rightMargin = getDp(1)
        }
        addView(imageView, imageParams)

        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = binding.videoCoinBaseLine.id
            bottomToBottom = binding.videoCoinBaseLine.id
            startToEnd = imageView.id
            endToEnd = binding.videoCoinContainerBaseLine.id
            leftMargin = getDp(1)
        }
        addView(textView, textParams)

        if (isCoin) {
            coinView = imageView
        } else {
            energyView = imageView
        }
    }

    /**
     * Used when both counts are positive. The energy row sits directly above videoCoinBaseLine and
     * the coin row directly below it, and each label is centred vertically on its own icon.
     */
    private fun addMultipleView() {
        val imageView1 = generateIV(false)
        energyView = imageView1
        val textView1 = generateTV(false)

        val imageParams1 = generateLayoutParam().apply {
            startToStart = binding.videoCoinContainerBaseLine.id
            endToStart = textView1.id
            bottomToTop = binding.videoCoinBaseLine.id
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            rightMargin = getDp(1)
        }
        addView(imageView1, imageParams1)


        val textParams1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = imageView1.id
            bottomToBottom = imageView1.id
            startToEnd = imageView1.id
            endToEnd = binding.videoCoinContainerBaseLine.id
            leftMargin = getDp(1)

        }
        addView(textView1, textParams1)

        val imageView2 = generateIV(true)
        coinView = imageView2
        val textView2 = generateTV(true)

        val imageParams2 = generateLayoutParam().apply {
            startToStart = binding.videoCoinContainerBaseLine.id
            endToStart = textView2.id
            topToBottom = binding.videoCoinBaseLine.id
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            rightMargin = getDp(1)
        }
        addView(imageView2, imageParams2)


        val textParams2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = imageView2.id
            bottomToBottom = imageView2.id
            startToEnd = imageView2.id
            endToEnd = binding.videoCoinContainerBaseLine.id
            leftMargin = getDp(1)
        }
        addView(textView2, textParams2)
    }

    /**
     * Each call from showVideoCoinEnergy makes the handler if it is missing; the WeakReference
     * lets a queued message find the view without holding it.
     */
    private fun bindData(model: CoinEnergyModel) {
        // The handler is created here and nowhere else. showVideoCoinEnergy calls bindData first,
        // so the MSG_CHECK_DELAY_CLOSE timer has a handler to post to.
        if (coinActionHandler == null) {
            coinActionHandler = CoinActionHandler(WeakReference(this))
        }

        // If the activity has no visible self-video container, nothing is laid out or animated,
        // and the overlay closes after 3000 ms.
        val videoContainer =
            (context as? FragmentActivity)?.findViewById<View?>(R.id.view_teamwork_self_video_container)
        // 1. 视频容器可见校验
        if (videoContainer == null || videoContainer.visibility != View.VISIBLE) {
            // 不可见时 3s 后关闭
            coinActionHandler?.sendEmptyMessageDelayed(
                MSG_ACTION_CLOSE, CLOSE_AUTO_DURATION
            )
            return
        }


        // 2. 位置计算
        val location = IntArray(2)
        // The top offset is the container's y position on screen and the left offset is
        // cameraRect.left, so the baseline view takes the container's size and position.
        videoContainer.getLocationOnScreen(location)
        val topY = location[1]

        // 3. 与视频容器对齐
        binding.videoCoinContainerBaseLine.apply {
            val params = layoutParams as MarginLayoutParams

            params.width = videoContainer.width
            params.height = videoContainer.height
            params.topMargin = topY
            params.leftMargin = roomViewModel.cameraRect.left
            layoutParams = params
        }

        coinEnergyModel = model

        // Chooses the layout: both counts positive gives two rows, otherwise one row for whichever
        // count is positive. If neither is positive, no icon or label is added.
        if (model.coinCount > 0 && model.energyCount > 0) {
            addMultipleView()
        } else if (model.energyCount > 0) {
            addPureView(isCoin = false)
        } else if (model.coinCount > 0) {
            addPureView(isCoin = true)
        }

        // Each counter is given the final total and the gain, and animates over 1500 ms once
        // startChange is called.
        binding.videoCoinToolTv.bindData(
            CountChangeModel(
                targetCount = model.totalCoinCount,
                changeCount = model.coinCount,
                changeDuration = 1500L
            )
        )

        binding.videoEnergyToolTv.bindData(
            CountChangeModel(
                targetCount = model.totalEnergyCount,
                changeCount = model.energyCount,
                changeDuration = 1500L
            )
        )

        binding.videoCoinGroup.visibility = if (model.coinCount > 0) View.VISIBLE else View.GONE
        binding.videoEnergyGroup.visibility = if (model.energyCount > 0) View.VISIBLE else View.GONE

        // Posting delays the animation start until the views added above have been measured and
        // laid out.
        post { startCoinAnim() }
    }

    /**
     * Reached from either close message. It detaches this type through the binder and shows the
     * team mic status again.
     */
    private fun closeSelf() {
        interactiveViewBinder.detachInteractive(
            InteractiveType.TEAM_VIDEO_COIN_ENERGY
        )
        // 恢复小组麦克风状态显示
        roomViewModel.handleTeamMicStatusVis(true)
    }

    /**
     * Runs on the main looper, so every message is handled on the UI thread; the weak reference
     * returns null once the view is gone.
     */
    private class CoinActionHandler(val weakView: WeakReference<TeamVideoCoinEnergyLayout>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // MSG_ACTION_CLOSE and MSG_CHECK_DELAY_CLOSE both close; MSG_ACTION_FLY_ANIM starts the fly.
                MSG_ACTION_CLOSE, MSG_CHECK_DELAY_CLOSE -> {
                    weakView.get()?.closeSelf()
                }

                MSG_ACTION_FLY_ANIM -> {
                    weakView.get()?.startCoinFlyAnim()
                }
            }

        }
    }
}

/**
 * These what-codes only need to be distinct from each other for the when in handleMessage.
 */
private const val MSG_ACTION_FLY_ANIM = 1091 //金币飞行动画效果通知

private const val MSG_ACTION_CLOSE = 1093 //关闭

private const val MSG_CHECK_DELAY_CLOSE = 1094 //延时检测是否可以关闭

private const val FLY_ANIM_DURATION = 1500L //每个金币飞行的时间

/**
 * Works out to 1500 * 2 = 3000 ms.
 */
private const val CLOSE_AUTO_DURATION = FLY_ANIM_DURATION * 2 //金币弹窗显示延时自动关闭

private const val FLY_ANIM_COUNT = 5 //金币飞行个数

private const val COIN_AMPLIFY_ANIM = 100L //盒子金币放大动画

private const val COIN_SCALE_ANIM = COIN_AMPLIFY_ANIM * 2 //盒子金币缩小动画

/**
 * 激励弹窗
 */
fun showTeamVideoCoinEnergy(roomViewModel: LiveRoomViewModel?, coinData: AddCoinData) {
    // Long values are converted with toInt, and missing energy or totals become 0. For example,
    // coinNumber 5 with a null energyValue gives a model of 5 coins and 0 energy.
    val data = CoinEnergyModel(
        coinData.coinNumber.toInt(),
        coinData.energyValue?.toInt() ?: 0,
        coinData.totalCoin?.toInt() ?: 0,
        coinData.totalEnergy?.toInt() ?: 0
    )
    showTeamVideoCoinEnergyByModel(roomViewModel, data)
}

/**
 * 直接通过CoinEnergyModel数据展示激励
 */
fun showTeamVideoCoinEnergyByModel(roomViewModel: LiveRoomViewModel?, model: CoinEnergyModel) {
    // The layout is shown only when an activity context exists, team groups are supported,
    // incentive optimization is on, the chat view is expanded, and at least one count is positive.
    roomViewModel?.apply {
        touchActivityContext()?.takeIf {
            layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true && isIncentiveOptimization() && chatViewExpanded && (model.coinCount > 0 || model.energyCount > 0)
        }?.let { context ->
            TeamVideoCoinEnergyLayout(context)
                .showVideoCoinEnergy(model)
        }
    }
}

/**
 * 直接通过COIN提醒通知数据展示激励
 */
fun showTeamVideoCoinEnergyForRemind(roomViewModel: LiveRoomViewModel, coinData: AddCoinData) {
    // When incentive optimization is off, energy is zeroed on the caller's AddCoinData itself. For
    // example, 5 coins and 3 energy become a coin-only row.
    if (!roomViewModel.isIncentiveOptimization()) {
        coinData.energyValue = 0L
        coinData.totalEnergy = 0L
    }
    val data = CoinEnergyModel(
        coinData.coinNumber.toInt(),
        coinData.energyValue?.toInt() ?: 0,
        coinData.totalCoin?.toInt() ?: 0,
        coinData.totalEnergy?.toInt() ?: 0
    )

    // Unlike the ByModel path, this does not require incentive optimization; the other conditions
    // for showing are the same.
    roomViewModel.touchActivityContext()?.let {
        if (roomViewModel.layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true && roomViewModel.chatViewExpanded && (data.coinCount > 0 || data.energyCount > 0)) {
            TeamVideoCoinEnergyLayout(it)
                .showVideoCoinEnergy(data)
        }
    }
}
