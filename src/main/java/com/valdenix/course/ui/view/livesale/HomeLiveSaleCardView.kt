/*
 * Runs one homepage card for a live-sale room. bind takes the card from the module info and drops
 * it when its JSON form is unchanged. Otherwise it records the room id, builds an embedded player
 * and refreshes the texts, cover, countdown and appointment button. Before the start time the card
 * shows a countdown and a reserve button; after it, or once the countdown ends, it shows the live
 * layout with an SVGA animation. The player is rebuilt when the shared scroll state emits, and
 * after a resume that follows a pause. It is torn down on pause, destroy, detach outside a
 * refresh, or lost network.
 */
package com.valdenix.course.ui.view.livesale

import android.content.Context
import android.content.res.AssetManager
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.LayoutHomeLiveSaleCardBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.liveSaleCardButtonClick
import com.valdenix.course.statistic.liveSaleCardClick
import com.valdenix.course.statistic.liveSaleCardShow
import com.valdenix.course.ui.view.video.LiveSaleVideoPlayerView
import com.valdenix.course.util.HomeLiveScrollStateManager
import com.valdenix.coursedata.api.model.LiveCardVO
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.image.utils.DateUtils
import com.callaria.superclass.common.logic.LiveSaleHubbleUtils
import com.callaria.superclass.common.logic.navigationToLiveSaleActivity
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.common.utils.LiveSaleAppointmentHelper
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.gtui.widget.button.GTUIButtonStyle
import com.callaria.superclass.gtui.widget.button.text
import com.callaria.superclass.router.event.LiveSaleAppointmentEvent
import com.callaria.superclass.ui.toast.ToastManager
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zenberix.live_sale.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.InputStream
import java.util.Calendar
import java.util.Date

/**
 * 首页直播卡片，内含售课直播间播放器
 */
class HomeLiveSaleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), HomepageViewProxy, DefaultLifecycleObserver {

    /**
     * Inflated with this view as parent, so the layout's children attach straight into this
     * ConstraintLayout.
     */
    private val binding: LayoutHomeLiveSaleCardBinding =
        LayoutHomeLiveSaleCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Its success and cancel callbacks are wired in init to flip the button; updateView and
     * onEvent push the order status into it.
     */
    private var appointmentHelper: LiveSaleAppointmentHelper = LiveSaleAppointmentHelper(context)
    /**
     * Last card accepted by bind; while its room id is null or blank, the next bind is accepted
     * without comparing.
     */
    private var cardData = LiveCardVO()
    /**
     * Non-null only between createPlayRoom and releaseRoom; createPlayRoom keeps it when its
     * roomId equals the field roomId.
     */
    private var playerView: LiveSaleVideoPlayerView? = null
    /**
     * Set from the start time in updateView and forced true when the countdown finishes; decides
     * whether the button enters the room or toggles the appointment.
     */
    private var isLiving = false
    /**
     * Last flag reported by the exposure callback set up in initView.
     */
    private var isExposed = false
    /**
     * Read through a lambda by the exposure logic, so it sees the value current at each call.
     */
    private var position = 0

    // onPause 时置位，onResume 时据此重新创建直播间
    private var wasPaused = false

    // SVGA 解析器
    private val parser: SVGAParser by lazy {
        SVGAParser(context)
    }
    /**
     * True once the living animation has decoded, letting attach and detach restart or stop it
     * without decoding again.
     */
    private var svgaLoaded = false
    /**
     * Main-thread scope for the scroll-state collector held in stateJob.
     */
    private val viewStateScope: CoroutineScope by lazy { CoroutineScope(Job() + Dispatchers.Main) }
    private var stateJob: Job? = null
    /**
     * Room id of the latest card bound with a changed id; the scroll, resume and reuse checks all
     * read it.
     */
    private var roomId: String = ""

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_ffffff_bottom_8dp)

        // Success switches the button to the booked state (status 1); cancel below switches it
        // back (status 0).
        val onAppointmentSuccessListener: () -> Unit =
            { updateAppointmentButton(1) }

        appointmentHelper.appointmentSuccessCallback = onAppointmentSuccessListener

        val onAppointmentCancelListener: () -> Unit =
            { updateAppointmentButton(0) }

        appointmentHelper.appointmentCancelCallback = onAppointmentCancelListener

        // 600ms 内的重复点击不响应
        binding.btReservation.setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // The tag holds the last accepted click time; an untagged view reads 0L. Example: a
            // click at 10,000 ms is stored, one at 10,500 is dropped (500 ≤ 600), one at 10,700
            // passes.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onReservationClick()
                // Stored only for accepted clicks, so dropped taps do not extend the window.
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Tapping anywhere on the card opens the room, throttled the same way but through the root
        // view's own tag.
        binding.root.setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onRoomClick()
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 预约按钮点击事件
     */
    private fun onReservationClick() {
        // Reports the click with the button's current text before acting on it.
        liveSaleCardButtonClick(cardData.liveDataVO, binding.btReservation.text)
        // While living the button enters the room; otherwise the helper toggles the appointment
        // and its callbacks repaint the button.
        if (isLiving) {
            jumpToLiveRoom()
        } else {
            appointmentHelper.doAppointmentOrCancelAction()
            // 首页埋点
            LiveSaleHubbleUtils.mainToOrderClick(context)
        }
    }

    /**
     * 创建直播间渲染视图
     */
    private fun createPlayRoom() {
        // Skips rebuilding only when a player exists and already holds the field roomId; a null
        // player always falls to the rebuild branch.
        if (playerView?.let { roomId == it.roomId }     == true) {
            logDebug("直播间id相同，不再创建直播间 roomId = $roomId")
        } else {
            // The old player is released first so only one player is alive; releaseRoom also shows
            // the cover again.
            releaseRoom()
            playerView = LiveSaleVideoPlayerView(context).apply {
                setLiveClickCallback {
                    onRoomClick()
                }
            }
            logDebug("创建直播间 roomId = $roomId")
            // Clears the container so the previous player view is gone before the new one is
            // added.
            if((binding.liveVideoContainer?.childCount?:0) > 0){
                binding.liveVideoContainer.removeAllViews()
            }
            binding.liveVideoContainer.addView(playerView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }

    }

    /**
     * 加载封面图
     */
    private fun displayCover() {
        val placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.default_pic_home_live_sale_card_view)
        // A blank URL or a failed load both end on the placeholder; the image is cleared first so
        // the previous card's cover is not shown while loading.
        cardData.liveDataVO.coverUrl.takeIf { it.isNotBlank() }?.let { cover ->
            binding.ivCover.setImageDrawable(null)
            cover.loadImageDrawable(context) { fetchedDrawable ->
                binding.ivCover.setImageDrawable(fetchedDrawable ?: placeholderDrawable)
            }
        } ?: run {
            binding.ivCover.setImageDrawable(placeholderDrawable)
        }
    }

    /**
     * 切换直播中、未开播UI状态
     */
    private fun applyLiveState(living: Boolean) {
        // Living shows the top description and animation; not living shows the time, bottom
        // description, reserve button and top overlay.
        setLivingLikeAnimation(living)
        binding.tvTime.visible(!living)
        binding.tvDesBottom.visible(!living)
        binding.tvDesTop.visible(living)
        binding.btReservation.visible(!living)
        binding.viewLiveSaleTop.visible(!living)
    }

    /**
     * 控制播放器封面
     */
    private fun setCoverVisible(isDisplay: Boolean) {

        // true (player is live) hides the cover and overlay so the video shows through; false
        // shows them over the player.
        binding.ivCover.visible(!isDisplay)
        binding.viewLiveSaleTop.visible(!isDisplay)
    }

    /**
     * 播放器状态回调
     */
    private fun handleRoomState(state: Int) {
        // Only the LIVE_ING state uncovers the video; any other state puts the cover back.
        val isDisplayLayer = state == Constants.RoomState.LIVE_ING.value
        setCoverVisible(isDisplayLayer)
    }

    /**
     * 点击回调
     */
    private fun onRoomClick(){
        liveSaleCardClick(cardData.liveDataVO)
        jumpToLiveRoom()
    }

    private fun logDebug(msg: String) {
        MyLogger.d("LiveSalePlayerView", msg)
    }

    /**
     * 跳转直播间
     */
    private fun jumpToLiveRoom() {
        // Navigates only when the room id is non-blank; otherwise a toast is shown.
        val liveData = cardData.liveDataVO
        if (liveData.roomId.isNullOrBlank().not()) {
            liveData.let {
                context.navigationToLiveSaleActivity(it, pageSource = "5311152778602496")
            }
        } else {
            ToastManager.getInstance()
                .showToast(
                    context,
                    "没有找到相关直播"
                )
        }
    }

    /**
     * 销毁直播间
     */
    private fun releaseRoom() {
        logDebug("销毁直播间 releaseRoom")
        // Nulled after release so the next createPlayRoom builds a new player instead of reusing
        // this one.
        playerView?.release()
        playerView = null
        setCoverVisible(false)
    }

    /**
     * 处理预约状态
     */
    private fun updateAppointmentButton(status: Int) {
        binding.btReservation.apply {
            // Status values other than 0 or 1 leave the button unchanged.
            when (status) {
                0 -> { // 去预约
                    text = "预约"
                    setStyle(GTUIButtonStyle.Primary)
                }
                1 -> { // 已约
                    text = "已预约"
                    setStyle(GTUIButtonStyle.Assist)
                }
            }
        }
    }

    /**
     * 更新时间显示
     */
    private fun updateTimeText(startTime: Long) {
        // Labels the start day as today, tomorrow or the day after, or else as a month and day,
        // then appends the hour and minute. Example: a start at 20:00 tomorrow yields "明天" plus a
        // space plus the formatted 20:00.
        val todayCalendar = Calendar.getInstance()
        todayCalendar.time = Date()
        val startCalendar = Calendar.getInstance().apply {
            timeInMillis = startTime
        }
        val timeStr = if (DateUtils.sameDay(startCalendar, todayCalendar)) {
            "今天"
        } else if (DateUtils.tomorrow(startCalendar, todayCalendar)) {
            "明天"
        } else if (DateUtils.theDayAfterTomorrow(startCalendar, todayCalendar)) {
            "后天"
        } else {
            com.callaria.superclass.common.utils.CourseDateUtil.formatMonthAndDay(
                startCalendar,
                todayCalendar
            )
        }
        val timeLabel =
            timeStr + " " + com.callaria.superclass.common.utils.CourseDateUtil.formatForHourAndMinute(
                startTime
            )

        binding.tvTime.text = timeLabel
    }

    /**
     * Run by the countdown when it ends: switches to the live layout without rebinding or
     * recreating the player.
     */
    private fun onCountdownFinished(view: HomeLiveSaleCardView) {
        view.isLiving = true
        view.applyLiveState(true)
    }

    /**
     * 切换状态时的直播间 直播中 动画
     */
    private fun setLivingLikeAnimation(isLiving: Boolean) {
        // Decodes the animation from assets on each switch to living; only onComplete shows the
        // living block, so a decode error leaves it hidden.
        if (isLiving) {
            val assetManager: AssetManager = context.getAssets()
            val inputStream: InputStream = assetManager.open("user_lesson_living.svga")
            parser.decodeFromInputStream(inputStream, "user_lesson_living.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.llLiveSaleLive.visible()
                    svgaLoaded = true
                    val drawable = SVGADrawable(videoItem)
                    binding.svgView.setImageDrawable(drawable)
                    binding.svgView.startAnimation()
                }

                override fun onError() {}
            }, true)
        } else {
            // Clearing the flag stops attach from restarting an animation for a card that is no
            // longer living.
            svgaLoaded = false
            binding.llLiveSaleLive.gone()
            if (binding.svgView.isAnimating){
                binding.svgView.stopAnimation()
            }
        }
    }


    /**
     * 更新卡片UI
     */
    private fun updateView() {
        val liveData = cardData.liveDataVO
        // 设置直播状态
        isLiving = System.currentTimeMillis() > liveData.startTime
        if (!isLiving) {
            val liveHint = context.resources.getString(com.callaria.superclass.ad.R.string.living_begin)
            // The countdown is set only before the start, and its finish callback flips the card
            // to the live layout.
            binding.liveSellCourseStartTime.setStartTime(liveHint, liveData.startTime) {
                onCountdownFinished(this)
            }
        }
        applyLiveState(isLiving)
        // A player that already exists gets the room data, with handleRoomState as its state
        // callback.
        playerView?.bindRoomParam(liveData, ::handleRoomState)
        // The helper receives the status and card data before the button is repainted from the
        // same status.
        appointmentHelper.setUserOrderStatus(liveData.userOrderStatus)
        appointmentHelper.bindData(liveData, pageId = "5311152778602496")
        updateAppointmentButton(liveData.userOrderStatus)
        updateTimeText(liveData.startTime)
        // The header icon loads only when a URL is present; a null result keeps the previous icon.
        if (cardData.cardTitleUrl.isNullOrBlank().not()) {
            cardData.cardTitleUrl.loadImageDrawable(context) { drawable ->
                drawable?.let { binding.ivLiveSaleHeaderIcon.setImageDrawable(it) }
            }
        }
        binding.tvTitle.text = liveData.subject
        binding.tvDesTop.text = liveData.liveCollectTitle
        binding.tvDesBottom.text = liveData.liveCollectTitle
        // 加载封面图
        displayCover()
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // Clears the refresh flag, so the scroll collector and detach stop treating the list as
        // refreshing.
        HomeLiveScrollStateManager.setRefresh(false)
        val newCard = moduleInfo.recommendCardData.cardData.liveCardVO
        // Compares the old and new card as JSON strings; an identical payload is logged as a
        // repeat bind and skipped.
        val hasDiff =
            // 如果是第一次绑定、或者数据发生变更
            if (cardData.liveDataVO.roomId.isNullOrBlank().not()) {
                val previewCard = CommonDataUtils.getJsonStringByObject(cardData)
                val currentCard = CommonDataUtils.getJsonStringByObject(newCard)
                previewCard != currentCard
            } else {
                true
            }
        if (hasDiff) {
            cardData = newCard
            logDebug("bind liveId = ${newCard.liveDataVO.roomId}")
            // Rebuilds when the room id changes or no player exists, as after a pause or detach
            // released it.
            if (roomId != newCard.liveDataVO.roomId || playerView == null) {
                roomId = newCard.liveDataVO.roomId
                createPlayRoom()
            }
            // With a blank room id the card is stored but the UI is not refreshed.
            if (newCard.liveDataVO.roomId.isNullOrBlank().not()) {
                updateView()
            }
        } else {
            logDebug("bind liveId = ${newCard.liveDataVO.roomId} 重复绑定")
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // The exposure callback stores the flag and reports a show event for the current card each
        // time it fires, whatever the flag says.
        HomePageExposeLogic(
            view = this@HomeLiveSaleCardView,
            subjectId = subjectId,
            obtainPosition = { position },
            moduleCode = moduleCode,
            exposeCallback = { isExposed ->
                this.isExposed = isExposed
                liveSaleCardShow(cardData.liveDataVO)
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lets appointment events reach onEvent; it is paired with unregister on
        // detach.
        EventBus.getDefault().register(this)
        logDebug("onAttachedToWindow")
        // The scroll state is reset and any earlier collector cancelled, so one collector runs per
        // attach.
        HomeLiveScrollStateManager.resetRecyclerViewScrollState()
        stateJob?.cancel()
        stateJob = viewStateScope.launch {
            HomeLiveScrollStateManager.recyclerViewScrollState
                .collectLatest {
                    // Ignores emissions equal to -1 and everything while roomId is blank; other
                    // values, null included, proceed.
                    if (roomId.isNullOrBlank().not() && it?.equals(-1) != true) {
                        // 停止滚动，开始创建
                        if (NetworkUtils.isConnected(context).not()) {
                            logDebug("停止滚动，断网，销毁直播间")
                            HomeLiveScrollStateManager.setRefresh(false)
                            releaseRoom()
                        } else if (HomeLiveScrollStateManager.isRefresh()) {
                            logDebug("刷新中，停止滚动，无响应")
                        } else {
                            logDebug("滚动停止，尝试创建直播间")
                            createPlayRoom()
                            if (roomId.isNullOrBlank().not()) {
                                val liveData: InEndLiveAdData = cardData.liveDataVO
                                logDebug("绑定直播间数据")
                                playerView?.bindRoomParam(liveData, ::handleRoomState)
                            }
                        }
                    }
                }
        }

        // Detach stops the animation, so it is restarted here if it was decoded earlier.
        if (svgaLoaded) {
            binding.svgView.startAnimation()
        }

        // The cover is shown unless a player is already playing for a non-blank room.
        if (playerView?.isPlaying() != true || roomId.isNullOrBlank()) {
            setCoverVisible(false)
        }

        val lifecycleOwner = findViewTreeLifecycleOwner()
        // Observing the page lifecycle lets pause, resume and destroy drive the player; the
        // observer is removed on detach.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * 页面生命周期走到 Create
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registers the helper's login-based appointment handling against the page owner.
        appointmentHelper.registerAppointmentByLogin(owner)
    }

    /**
     * 页面生命周期走到 Destroy
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the countdown timer and releases the player.
        binding.liveSellCourseStartTime.cancelTimer()
        releaseRoom()
        super.onDestroy(owner)
    }

    override fun onDetachedFromWindow() {

        logDebug("onDetachedFromWindow 尝试销毁直播间")

        // During a refresh the player is kept so the rebind can reuse it; otherwise it is
        // released.
        if (!HomeLiveScrollStateManager.isRefresh()) {
            releaseRoom()
        } else {
            logDebug("刷新中，不销毁直播间")
        }
       
        // Undoes each registration made in onAttachedToWindow: the event subscription, the
        // collector, the animation and the lifecycle observer.
        EventBus.getDefault().unregister(this)
        stateJob?.cancel()

        if (svgaLoaded) {
            binding.svgView.stopAnimation()
        }
        val lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING runs the handler on the poster's thread; the button and helper status both follow
     * the event's status.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LiveSaleAppointmentEvent) {
        updateAppointmentButton(event.appointmentStatus)
        appointmentHelper.setUserOrderStatus(event.appointmentStatus)
    }

    /**
     * 页面生命周期走到 Pause
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        logDebug("onPause 销毁")
        // Marks the pause so the next onResume knows to rebuild the player.
        wasPaused = true
        releaseRoom()
    }

    /**
     * 页面生命周期走到 Resume
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // 仅在 onPause 之后重新创建直播间
        if (wasPaused) {
            wasPaused = false
            logDebug("onResume")
            createPlayRoom()
            if (roomId.isNullOrBlank().not()) {
                val liveData: InEndLiveAdData = cardData.liveDataVO
                playerView?.bindRoomParam(liveData, ::handleRoomState)
            }
        }
        // The helper is notified on every resume, whether or not the player was rebuilt.
        appointmentHelper.onResume()
    }
}
