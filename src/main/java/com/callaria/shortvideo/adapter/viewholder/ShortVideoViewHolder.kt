/*
 * Drives one page of a vertical short-video feed: the holder creates a player once, binds a
 * ShortVideoUIState to it in bind, and plays only when its adapter position equals the shared page
 * position in svScreenState. While the root view is attached, coroutines collect the shared flows
 * (page position, clear screen, speed, comment dialog, back press, visibility, orientation); most
 * of them drop values unless this holder is the current page. Player callbacks reach onEvent,
 * which updates tracking, speed and orientation state and writes play parameters back into
 * svScreenState. Taps go through interval-debounced listeners that call svCallback and
 * VideoTracker. resetData stops playback and undoes layout adjustments before the holder is
 * reused, and destroy releases the player.
 */
package com.callaria.shortvideo.adapter.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.extension.toastCenter
import com.callaria.shortvideo.ShortVideoScreenState
import com.callaria.shortvideo.adapter.IShortVideoCallback
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.ShortVideoUIState
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.config.VideoDisplayMode
import com.callaria.superclass.config.VideoPerfConfig
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.listeners.OnPlayerFirstFrameListener
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.manager.VideoPreloadCacheManager
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.player.BaseVideoPlayer
import com.callaria.superclass.player.VideoPlayer
import com.callaria.superclass.player.VideoPlayerFactory
import com.callaria.superclass.player.VideoPlayerType
import com.callaria.superclass.router.service.IBrowsingRestrictionService
import com.callaria.superclass.speed.PlaySpeed
import com.callaria.superclass.utils.vibratorPhone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext
import android.content.res.Configuration
import com.callaria.superclass.player.volc.TTVideoPlayer
import kotlinx.coroutines.flow.collectLatest
import android.os.SystemClock
import com.callaria.superclass.ktx.R
import com.callaria.superclass.courseapi.ICourseEnrollService
import jalnolor.model.BadgeIntroductionParams
import com.callaria.superclass.ui.utils.SafeClickUtil
import kotlinx.coroutines.flow.FlowCollector
import com.callaria.shortvideo.uistate.SpeedEvent
import kotlinx.coroutines.flow.onEach
import com.callaria.shortvideo.uistate.PagePosition
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.router.Router

/**
 * The holder is its own CoroutineScope, registers itself as the player's event listener in
 * initListeners, and reads svScreenState both synchronously (pagePositionFlow.value) and through
 * collectors started on attach.
 */
class ShortVideoViewHolder(
    private val binding: ItemShortVideoBinding,
    private val svCallback: IShortVideoCallback,
    private val svScreenState: ShortVideoScreenState,
) : BaseShortVideoViewHolder(binding.root), PlayEventListener, CoroutineScope {
    private val context: Context = binding.root.context
    /**
     * Assigned once in init and kept for the holder's lifetime; bind reloads it only when the URL
     * changes, so a rebind with the same video keeps the loaded stream and its position.
     */
    lateinit var player: BaseVideoPlayer
    /**
     * Null until the first bind; every click listener, tracker and collector reads it through a
     * null check, and resetData leaves it in place until the next bind overwrites it.
     */
    private var uiState: ShortVideoUIState? = null
    /**
     * Job of the attach-time collectors; cancelled on detach so pages that left the window stop
     * reacting to shared state.
     */
    private var attachJob: Job? = null

    // 用于记录“短视频播放”事件参数所需的状态
    private var isPlayTracking = false // 是否正在计算播放时长
    /**
     * Set only when the guide is shown and never cleared in this class, so each holder shows the
     * guide at most once; page changes hide it through this handle.
     */
    private var gestureGuideHandle: Int? = null // 引导界面的handle
    private var playDurationMs = 0 // 播放时长（毫秒）
    private var lastPlayPosition = 0 // 最后一次播放位置（毫秒），计算播放时长用
    /**
     * True while this holder is the current page since its last reset; lets
     * PagePositionPlayHandler call resetOnVideoSwitch exactly once when the page stops being
     * current.
     */
    private var dataBound = false
    /**
     * True between the drag-start and drag-end player events; hides the info panel during a drag.
     */
    private var isDragging = false
    /**
     * Set when playback starts while the page is hidden or a restriction dialog is showing;
     * PageVisibilityTracker resumes and clears it when the page is shown again.
     */
    private var pausedInBackground = false
    /**
     * Progress at drag start; on drag end the delta is reported, e.g. start 30 and end 45 report
     * 30 and 15.
     */
    private var dragStartProgress = 0

    /**
     * Shared by the comment icon, the comment input and the full-text action; nothing happens
     * while hideComment is true, and when unClickableComment is true only a toast is shown and
     * svCallback is not called.
     */
    private val contentClickListener: (View) -> Unit = { view: View ->
        uiState?.let {
            if (!it.hideComment) {
                if (view != binding.tvContent) {
                    // The full-text tap is not tracked here (ContentClickAction tracks it itself);
                    // any view other than tvComment is tracked as the input box.
                    with(VideoTracker) { it.commentClick(if (view == binding.tvComment) "评论icon" else "评论输入框") }
                }
                if (it.unClickableComment) {
                    "本条动态不能评论哦~".toastCenter()
                } else {
                    // 点击类型：2 全文，1 评论icon，0 其他
                    svCallback.commentClick(
                        bindingAdapterPosition,
                        if (view == binding.tvContent) 2 else if (view == binding.tvComment) 1 else 0,
                        commentInputClickAction(it)
                    )
                }
            }
        }
    }

    /**
     * The order matters: the player must be inside playerContainer before initListeners pulls its
     * controller component out into this holder's layout.
     */
    init {
        // Pushes the bottom bar above the navigation bar; the insets are returned unconsumed so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.clBottom.updateMargin(
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            insets
        }

        player = VideoPlayerFactory.createPlayer(context, VideoPlayerType.TT_VIDEO)
        // The first rendered frame ends the preparing animation and tells the shared state which
        // adapter position is now showing video.
        player.addOnFirstFrameListener(object : OnPlayerFirstFrameListener {
            override fun onFirstFrame() {
                MyLogger.d("chen", "onFirstFrame ${uiState?.id}")
                binding.playPrepareAnim(false)
                svScreenState.sendFirstFrameEvent(bindingAdapterPosition)
            }
        })
        // Lets the player's child views draw outside its bounds.
        player.clipChildren = false
        // 播放器已有父布局时先从原父布局移除
        if (player.parent != null) {
            MyLogger.d(
                "chen",
                "Player already has parent, removing from parent first. Player: ${player.hashCode()}, Parent: ${player.parent.hashCode()}"
            )
            (player.parent as? ViewGroup)?.removeView(player)
        }
        // The container is emptied first so it only ever holds this holder's player.
        binding.playerContainer.removeAllViews()
        binding.playerContainer.addView(
            player,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Launched in the holder's main-thread scope; attachedToWindowCoroutine suspends
                // until every collector it starts ends, so attachJob covers them all.
                attachJob = launch {
                    attachedToWindowCoroutine(this@ShortVideoViewHolder, binding)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling stops all collectors; the player is paused only if it was marked for
                // autoplay, and autoplay is turned off so it does not start while detached.
                attachJob?.cancel()
                if (player.needAutoPlay) {
                    player.setAutoPlay(false)
                    player.pausePlayVideo()
                }

            }
        })
        initListeners(binding)
    }


    /**
     * Always clears the previous render shift and full-screen button adjustment, then for the
     * current page re-registers the gap check only for a landscape video with a visible cart.
     * Example: videoSize (1920, 1080) counts as landscape; (720, 1280) or unknown sizes (nulls
     * read as 0) leave the reset state in place.
     */
    fun showCourseShoppingCart() {
        // 先清除之前的调整状态
        player.setRenderViewScaleAndTranslation(translationXY = 0.0f to 0.0f)
        player.checkFullScreenBtn(0)

        // 只处理当前页面的显示
        if (bindingAdapterPosition != svScreenState.pagePositionFlow.value.position) return

        // 判断视频是横屏还是竖屏
        if ((player.videoSize.first ?: 0) > (player.videoSize.second ?: 0)) { // 横屏
            if (binding.courseShoppingCart.visibility == View.VISIBLE) {
                MyLogger.d(
                    "showCourseShoppingCart",
                    "当前页是：${svScreenState.pagePositionFlow.value.position} ${uiState?.id}"
                )
                MyLogger.d("showCourseShoppingCart", "videoSize: ${player.videoSize}")

                // 设置布局变化监听器
                player.setFullScreenBtnLayoutCallback {
                    scheduleFullScreenBtnAdjust()
                }
            }
        }
    }

    /**
     * The info panel shows only when all four hold: not in clear-screen mode, no long-press speed,
     * playerMode equal to 1, and no progress drag.
     */
    fun updateVideoInfoVisibility() {
        player.let { controller ->
            with(binding.clVideoInfo) {
                visible(
                    !svScreenState.clearScreenFlow.value &&
                            !svScreenState.videoSpeedFlow.value.isLongPressing() &&
                            controller.playerMode == 1 &&
                            !isDragging
                )
            }
        }
    }

    // 更新横竖屏切换锁
    fun updateOrientationLock(videoPlayer: BaseVideoPlayer) {
        // 在非当前页面、评论弹窗显示时、竖屏视频或者长按倍速的过程中锁定横竖屏切换
        val lock =
            bindingAdapterPosition != svScreenState.pagePositionFlow.value.position
                    || svScreenState.commentDialogStateFlow.value.isShow
                    || (videoPlayer.videoSize.first ?: 0) <= (videoPlayer.videoSize.second ?: 0)
                    || svScreenState.videoSpeedFlow.value.isLongPressing()
        // Unknown sizes read as 0 by 0, which counts as not landscape, so the switch stays locked
        // until a real size arrives through videoSizeChangedListener.
        videoPlayer.switchOriLock(lock)
    }

    /**
     * Moves the player's controller component view into this holder's own container so it is laid
     * out over the page; when the player returns null, the container is left as it was.
     */
    private fun attachControllerComponent(binding: ItemShortVideoBinding) {
        player.extractComponentView(ComponentKey.CONTROLLER_COMPONENT)?.let { extractedView ->
            binding.playerSvControlComponentContainer.removeAllViews()
            binding.playerSvControlComponentContainer.addView(
                extractedView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * initConfig runs before the holder adds itself as an event listener; each tap target gets its
     * own listener instance with a 600 ms debounce, except the full-text action, which uses
     * SafeClickUtil.
     */
    private fun initListeners(binding: ItemShortVideoBinding) {
        player.apply {
            initConfig()
            addEventListener(this@ShortVideoViewHolder)
            // 视频尺寸变化时更新横竖屏切换锁
            videoSizeChangedListener = { _, _ ->
                updateOrientationLock(this)
            }
            attachControllerComponent(binding)
        }
        // 头像，名称->个人主页
        listOf(binding.ivAvatar, binding.tvName).forEach {
            // Avatar and name share one listener class; it tells them apart by comparing the
            // clicked view with ivAvatar.
            it.setOnClickListener(
                AvatarClickListener(600L, this@ShortVideoViewHolder, binding)
            )
        }
        // 关注
        binding.btnFollow.setOnClickListener(
            FollowSafeClickListener(600L, this@ShortVideoViewHolder)
        )
        // 点赞
        binding.llLike.setOnClickListener(
            LikeClickListener(600, binding, this@ShortVideoViewHolder)
        )
        // 收藏
        binding.tvCollect.setOnClickListener(
            CollectClickListener(600L, this@ShortVideoViewHolder, binding)
        )
        // 徽章/视频播放
        listOf(binding.badgeMask).forEach {
            it.setOnClickListener(BadgeClickListener(600L, binding, this@ShortVideoViewHolder))
        }
        // 评论/跳转到评论列表
        listOf(binding.tvComment, binding.tvSaySomething).forEach {
            it.setOnClickListener(
                SafeClickListener(
                    600L,
                    contentClickListener
                )
            )
        }
        // 清屏
        binding.ivClearScreen.setOnClickListener(
            ClearScreenClickListener(600L, this@ShortVideoViewHolder)
        )
        // 内容区域反馈全文点击事件
        binding.tvContent.moreTextClick = ContentClickAction(binding, this@ShortVideoViewHolder)
        // 购物车
        binding.courseShoppingCart.setOnClickListener(
            ShoppingCartClickListener(600L, this@ShortVideoViewHolder)
        )

    }

    /**
     * Called when this page stops being current: reports a pause with a switch reason, puts speed
     * back to 1.0, and leaves clear-screen mode so the next visit starts from the default state.
     */
    fun resetOnVideoSwitch(binding: ItemShortVideoBinding) {
        uiState?.let { with(VideoTracker) { it.videoPausePlay(player.playParams(), "切换视频") } }
        // 重置播放倍速
        svScreenState.updateVideoSpeed(1.0f)
        // The player is told directly because SpeedEventObserver forwards speed changes only while
        // this holder is the current page, which it no longer is at this point.
        player.notifyPlaySpeedRate(PlaySpeed.SPEED_1.speedValue)
        // 重置清屏状态
        if (svScreenState.clearScreenFlow.value) {
            svScreenState.switchClearScreen(false)
            binding.switchClearScreen(player, uiState, false)
            player.setFullScreenBtn(true)
        }
        updateVideoInfoVisibility()
    }

    /**
     * Posting waits until the cart has been laid out, so getLocationOnScreen returns its final
     * position.
     */
    private fun scheduleFullScreenBtnAdjust() {
        binding.courseShoppingCart.post {
            adjustFullScreenBtnGap()
        }
    }


    /**
     * Compares the cart top with the full-screen button bottom on screen and moves both up when
     * the gap is below 12.getDp(). Example: with a minGap of 36, cart top 1500 and button bottom
     * 1480 give gap 20 and adjustment -16, shifting the video up 16 px; a gap of 40 needs no
     * change.
     */
    private fun adjustFullScreenBtnGap() {
        // 获取课程购物车的位置
        val courseCardLocation = IntArray(2)
        binding.courseShoppingCart.getLocationOnScreen(courseCardLocation)
        val courseCardTop = courseCardLocation[1]
        // 获取全屏按钮的位置
        val fullScreenBtnBottom = player.getFullScreenBtnScreenLocation()
        MyLogger.d(
            "showCourseShoppingCart",
            "courseCardTop: $courseCardTop --- fullScreenBtnBottom: $fullScreenBtnBottom"
        )
        val gap = courseCardTop - fullScreenBtnBottom
        val minGap = 12.getDp()
        MyLogger.d("showCourseShoppingCart", "gap: $gap --- minGap: $minGap")
        if (gap < minGap) {
            val adjustment = gap - minGap
            // When the player shows the button at the top, the video is not moved; only the button
            // receives the adjustment.
            if (!player.showFullScreenBtnTop()) {
                player.setRenderViewScaleAndTranslation(
                    translationXY = 0f to adjustment.toFloat()
                )
            }
            player.checkFullScreenBtn(adjustment)
            MyLogger.d("showCourseShoppingCart", "应用adjustment: $adjustment")
        } else {
            MyLogger.d("showCourseShoppingCart", "间距充足，无需调整")
        }
    }


    /**
     * The cart is shown or hidden on each bind, so a recycled holder never keeps a previous item's
     * cart.
     */
    private fun bindCourseShoppingCart(uiState: ShortVideoUIState) {
        if (uiState.productContent.enable()) {
            binding.courseShoppingCart.bind(uiState.productContent)
            binding.courseShoppingCart.visible()
        } else {
            binding.courseShoppingCart.gone()
        }
    }

    /**
     * The page check runs for each value when it is emitted, not once at collection start; values
     * emitted while this holder is off-page are dropped, not buffered.
     */
    fun <T> filterFlow(source: Flow<T>) = flow {
        source.collect {
            if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
                emit(it)
            }
        }
    }

    // 当前页时更新播放跟踪状态
    private fun updatePlayTrackStatus(binding: ItemShortVideoBinding) {
        if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
            // Pushes this player's current parameters into the shared state; non-current pages
            // never overwrite them.
            svScreenState.updatePlayTrackStatus(player.playParams())
        }
    }

    /**
     * Steps: hide the loading animation, bind the views, choose the URL, attach perf config, load
     * a new stream only when the URL changed, play only on the current page, then bind the cart,
     * store the state and re-evaluate the orientation lock.
     */
    override fun bind(uiState: ShortVideoUIState) {
        MyLogger.d("chen", "bind $player bindingAdapterPosition = $bindingAdapterPosition pagePositionFlow = ${svScreenState.pagePositionFlow.value.position}")
        binding.lavVideoLoadind.gone()
        binding.bindUI(player, uiState, contentClickListener)
        // For a VideoPlayer the preload cache URL is used when it has one, otherwise the item's
        // own URL.
        val useUrl =
            if (player is VideoPlayer) VideoPreloadCacheManager.getPreloadUrl(uiState.videoInfo.url)
                ?: uiState.videoInfo.url else uiState.videoInfo.url
        val perfConfig = VideoPerfConfig(useUrl, "short_video", uiState.id)
        player.bindPerfConfig(perfConfig)
        // A different URL means a different video in this player: tracking restarts and the
        // display mode and start position are chosen anew.
        if (player.currentUrl != useUrl) {
            // 视频更换，重置播放跟踪状态
            isPlayTracking = false
            MyLogger.d(
                "chen",
                "${uiState.id}${uiState.content.title} 准备播放videoInfo.url = $useUrl holderID ${hashCode()}"
            )
            // 关闭自动播放
            player.setAutoPlay(false)
            MyLogger.d("chen", "seek ${svScreenState.videoPositionFlow.value[uiState.id]}")
            // Tall videos fill the screen, others fit. Example: 1080x1920 gives 0.5625 and
            // ASPECT_FILL; 1080x1350 gives 0.8 and ASPECT_FIT; a zero width or height also gives
            // ASPECT_FIT.
            if (uiState.videoInfo.width > 0 && uiState.videoInfo.height > 0 && uiState.videoInfo.width.toFloat() / uiState.videoInfo.height.toFloat() <= 0.5625f) {
                MyLogger.d(
                    "chen",
                    "${uiState.id}${uiState.content.title} 切换填充模式 = $useUrl holderID ${hashCode()}"
                )
                player.videoPlayerConfig =
                    player.videoPlayerConfig.copy(displayMode = VideoDisplayMode.ASPECT_FILL)
            } else {
                player.videoPlayerConfig =
                    player.videoPlayerConfig.copy(displayMode = VideoDisplayMode.ASPECT_FIT)
            }
            // Starts at the position saved for this item id in videoPositionFlow, or 0 when none
            // is saved; autoplay was turned off above, and only the current page calls realPlay
            // below.
            player.startPlay(
                PlayVideoModel(
                    uiState.id + " " + uiState.content.title,
                    useUrl, uiState.videoInfo.urlH265,
                    uiState.content.title,
                    svScreenState.videoPositionFlow.value[uiState.id] ?: 0L,
                    uiState.videoInfo.length,
                    true
                )
            )
        }
        // Non-current pages keep the prepared stream without playing; PagePositionPauseHandler
        // starts them once they become current.
        if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
            player.realPlay()
            MyLogger.d(
                "chen",
                "bind播放 ${uiState.id} isPreparing: ${player.isPreparing} curPlayerStatus: ${player.playerStatus}"
            )
            binding.playPrepareAnim(player.isPreparing)
        } else {
            MyLogger.d(
                "chen",
                "bind 不播放 ${uiState.id}"
            )
        }
        bindCourseShoppingCart(uiState)
        // Stored only after playback setup; from here on listeners and collectors see this item.
        this.uiState = uiState
        updateOrientationLock(player)
    }

    fun destroy() {
        // The player is not recreated anywhere in this class, so the holder must not be bound
        // again after this.
        player.destroyPlayer()
    }

    // The collectors that run while this page is attached to the window (started on attach,
    // cancelled on detach).
    private suspend fun attachedToWindowCoroutine(holder: ShortVideoViewHolder, binding: ItemShortVideoBinding) {
        // coroutineScope keeps this call suspended while the child collectors run; cancelling
        // attachJob cancels every one of them.
        coroutineScope {
            // Launches three further collectors into the same scope, so they share the attach
            // lifetime.
            collectOnAttached(holder, binding)
            launch { PagePositionCollector(holder, binding)() }
            launch { ClearScreenCollector(holder, binding)() }
            launch { BackPressCollector(holder)() }
            launch { PageVisibilityObserver(holder)(this) }
            launch { SpeedEventObserver(holder)(this) }
        }
    }

    // The info panel and the orientation lock both follow the long-press speed state.
    private fun onSpeedChanged() {
        updateVideoInfoVisibility()
        updateOrientationLock(player)
    }

    /**
     * A fresh Job per holder, so coroutines launched here run on the main thread independently of
     * other holders.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()


    /**
     * Dispatches player events by code; most branches update tracking or shared state and then
     * push play parameters via updatePlayTrackStatus.
     */
    override fun onEvent(eventCode: Int, bundle: Bundle) {
        val curUIState = uiState
        when (eventCode) {
            -99031 -> { // 播放状态变化
                val status = bundle.getSerializable("serializable_data")
                // Asks the service registered at that route whether its dialog is showing; any
                // other result counts as not showing.
                val showing = ARouter.getInstance().build("/course/browsing_restriction").navigation().let {
                    if (it is IBrowsingRestrictionService) {
                        return@let it.isShowing(context)
                    }
                    return@let false
                }
                MyLogger.d("lxp","showingLimitDialog: $showing status: $status")
                // A start records the position from which the next played duration is measured.
                if (status == VideoPlayerStatus.STATE_STARTED) {
                    // 开始播放，记录播放起点
                    lastPlayPosition = player.currentPosition
                    // Starting while the page is hidden with autoplay set, or while the
                    // restriction dialog is up, is immediately undone; pausedInBackground lets the
                    // visibility tracker resume it later.
                    if ((!svScreenState.pageVisibleStateFlow.value && player.needAutoPlay) || showing) {   // 如果是准备异步播放后台的视频，再播放的时候需要手动暂停
                        MyLogger.d("chen", "暂停即将播放的后台视频")
                        player.pausePlayVideo()
                        pausedInBackground = true
                    }

                }
                // Pause and error report the accumulated duration; completion only adds the
                // remainder (e.g. duration 15000 minus last position 9500 adds 5500) and leaves
                // reporting to the next pause.
                if (status == VideoPlayerStatus.STATE_PAUSED
                    || status == VideoPlayerStatus.STATE_ERROR // 播放异常时暂停
                ) {
                    // When tracking is off, the whole event ends here, including the
                    // updatePlayTrackStatus call below.
                    if (!isPlayTracking) return
                    // 暂停播放，记录播放跟踪事件参数（更新播放时长）
                    playDurationMs += player.currentPosition - lastPlayPosition
                    uiState?.let {
                        with(VideoTracker) { it.videoPlayDuration(player.playParams(it), playDurationMs) }
                    }
                    playDurationMs = 0
                } else if (status == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    // 播放完毕，记录播放跟踪事件参数（更新播放时长）
                    playDurationMs += player.duration - lastPlayPosition
                }

                updatePlayTrackStatus(binding)
            }
            -99019 -> { // 播放进度
                // Both values come from the event bundle; a zero duration skips the ratio check,
                // which avoids dividing by zero.
                val duration = bundle.getInt("int_arg2")
                val time = bundle.getInt("int_arg1")
                // Example: time 8500 of 10000 gives 0.85, past the 0.8 mark.
                if (duration > 0 && time.toFloat() / duration > 0.8) {
                    // The stored flag keyed by this class's simple name makes the guide appear
                    // once per storage, and only when the list has more than one item to swipe to.
                    if (Storage.commonMMKV.getBoolean(javaClass.simpleName, true) && gestureGuideHandle == null && binding.listDataCount() > 1) {
                        gestureGuideHandle = binding.showGestureGuide()
                        Storage.commonMMKV.putBoolean(javaClass.simpleName, false)
                    }
                }

                if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
                    // The played position goes to the item's callback only from the current page,
                    // so off-screen players cannot overwrite it.
                    uiState?.videoPositionCB?.invoke(bindingAdapterPosition, time.toLong())
                }
                updatePlayTrackStatus(binding)
            }
            105 -> { // 点赞
                // Liking from this event requires playerMode 1 and a signed-in user; it passes
                // true where the tap listener passes false.
                if (player.playerMode == 1 && SignInUser.getInstance().isSignIn()) binding.likeClicked(
                    this,
                    svCallback,
                    uiState,
                    true
                )
            }
            107 -> { // 清屏
                context.vibratorPhone()
                // Only the shared state changes here; ClearScreenCollector applies it to the
                // views.
                svScreenState.switchClearScreen(true)
            }
            // The list's scrolling is blocked between these two events.
            110 -> binding.allowRVScroll(false) // 进入全屏
            111 -> binding.allowRVScroll(true) // 退出全屏
            1007 -> { // 倍速变化
                // The int value falls back to -1 when the bundle lacks it; the lock depends on the
                // long-press state, so it is recomputed right after.
                svScreenState.updateVideoSpeed(
                    bundle.getFloat("float_data"), bundle.getInt("int_data", -1)
                )
                updateOrientationLock(player)
                updatePlayTrackStatus(binding)
            }
            1013 -> { // 横竖屏切换
                uiState?.let {
                    with(VideoTracker) { it.videoOrientationChange(player.playParams(), if (bundle.getBoolean("bool_data")) "重力感应" else "点击") }
                }
                updateVideoInfoVisibility()
                updatePlayTrackStatus(binding)
                // A value of 1 pulls the controller component into the holder's container; any
                // other value returns it to the player.
                if (bundle.getInt("int_data") == 1) {
                    attachControllerComponent(binding)
                } else {
                    player.reattachComponentView(ComponentKey.CONTROLLER_COMPONENT)
                }
            }
            1016 -> { // 开始拖动进度
                isDragging = true
                updateVideoInfoVisibility()
                dragStartProgress = bundle.getInt("int_data")
            }
            1010 -> { // 结束拖动进度
                isDragging = false
                updateVideoInfoVisibility()
                uiState?.let {
                    with(VideoTracker) { it.videoDragProgress(player.playParams(), dragStartProgress, bundle.getInt("int_data") - dragStartProgress) }
                }
            }
            // Only the trigger values 104 and 105 are tracked; any other value is ignored.
            1005 -> { // 开始播放（104 单击，105 双击）
                if (curUIState != null) {
                    val triggerType = bundle.getInt("int_data")
                    when (triggerType) {
                        104 -> {
                            uiState?.let { with(VideoTracker) { it.videoStartPlay(player.playParams(), "单击") } }
                        }
                        105 -> {
                            uiState?.let { with(VideoTracker) { it.videoStartPlay(player.playParams(), "双击") } }
                        }
                    }

                }
            }
            1006 -> { // 暂停播放（104 单击，105 双击）
                if (curUIState != null) {
                    val triggerType = bundle.getInt("int_data")
                    when (triggerType) {
                        104 -> {
                            uiState?.let { with(VideoTracker) { it.videoPausePlay(player.playParams(), "单击") } }
                        }
                        105 -> {
                            uiState?.let { with(VideoTracker) { it.videoPausePlay(player.playParams(), "双击") } }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs before the holder is reused: clearing dataBound stops PagePositionPlayHandler from
     * running resetOnVideoSwitch for the old item, the player is stopped and locked in
     * orientation, and the cart's layout adjustments are undone.
     */
    override fun resetData() {
        MyLogger.d("chen", "resetData ${uiState?.id}  position = ${player.currentPosition}")
        dataBound = false
        binding.switchClearScreen(player, uiState, false)
        player.stopFullScreen()
        player.stopPlayVideo()
        player.switchOriLock(true)
        // 清除购物车相关设置
        player.setRenderViewScaleAndTranslation(
            translationXY = 0f to 0f
        ) // 重置画面缩放和平移参数
        player.checkFullScreenBtn(0) // 重置全屏按钮位置
        player.setFullScreenBtnLayoutCallback(null) // 移除布局监听
    }

    /**
     * An extension on the attach scope, so every launch here is cancelled together with attachJob.
     */
    private suspend fun CoroutineScope.collectOnAttached(
        holder: ShortVideoViewHolder,
        binding: ItemShortVideoBinding,
    ) {
        launch {
            // A false value pauses a playing player; true does nothing here, so resuming is left
            // to other paths.
            holder.svScreenState.videoPlayStateFlow.collectLatest {
                PlaybackResumeHandler(holder)(it)
            }
        }

        launch {
            // Only a TTVideoPlayer reacts: portrait passes null and any other orientation
            // ASPECT_FIT.
            holder.svScreenState.orientationFlow.collectLatest { ori ->
                val player = holder.player
                if (player is TTVideoPlayer) {
                    val mode =
                        if (ori == Configuration.ORIENTATION_PORTRAIT) {
                            null
                        } else {
                            VideoDisplayMode.ASPECT_FIT
                        }
                    player.updateDisplayMode(mode)
                }
            }
        }

        // Scales and shifts the video so it stays visible above the comment dialog.
        launch {
            holder.filterFlow(holder.svScreenState.commentDialogStateFlow)
                .collectLatest { event ->
                    val (playerViewWidth, playerViewHeight) =
                        holder.player.getPlayerWH()
                    // Example: a 1080x1920 player view gives ratio 0.5625; a 1920x1080 video gives
                    // 1.78, so only 1080 / 1.78 ≈ 607.5 px of the view height shows picture.
                    val containerAspectRatio =
                        playerViewWidth.toFloat() / playerViewHeight.toFloat()
                    val videoAspectRatio =
                        (holder.player.videoSize.first ?: 0).toFloat() / (holder.player.videoSize.second ?: 0).toFloat()
                    MyLogger.d("dev", "containerAspectRatio : $containerAspectRatio videoAspectRatio：$videoAspectRatio ")

                    val playerViewVisibleHeight =
                        if (videoAspectRatio > containerAspectRatio) {
                            playerViewWidth.toFloat() / videoAspectRatio
                        } else {
                            playerViewHeight.toFloat()
                        }

                    // The part of the dialog that rises above the bottom bar, never negative.
                    // Example: dialog 1200, bar 200, bar translation 0 gives 1000; a closed dialog
                    // of height 0 gives 0.
                    val recommendOffset =
                        (event.height - binding.clBottom.height + binding.clBottom.translationY).coerceAtLeast(
                            0f
                        )
                    val safeVideoDisplayHeight = playerViewHeight.toFloat() - recommendOffset
                    val scaleFactor: Float
                    var translationY: Float
                    // Example: 1920 - 1000 = 920 px left, 920 / 607.5 ≥ 1, so no scaling and
                    // translation 1920 - (960 + 303.75) - 1000 = -343.75 puts the picture's bottom
                    // at 920. With an offset of 1400, 520 px remain, the scale is about 0.856 and
                    // the translation is -700.
                    if (safeVideoDisplayHeight / playerViewVisibleHeight >= 1.0f) {
                        scaleFactor = 1.0f
                        translationY =
                            (playerViewHeight.toFloat() - ((playerViewHeight.toFloat() / 2) + playerViewVisibleHeight / 2) - recommendOffset)
                                .coerceAtMost(
                                    0f
                                )
                    } else {
                        scaleFactor =
                            safeVideoDisplayHeight / playerViewVisibleHeight
                        translationY =
                            (playerViewHeight.toFloat() - ((playerViewHeight.toFloat() / 2) + playerViewVisibleHeight * scaleFactor / 2) - recommendOffset)
                                .coerceAtMost(
                                    0f
                                )
                    }
                    MyLogger.d("dev", "scaleFactor : $scaleFactor, translationY = $translationY remainingContainerHeight：$safeVideoDisplayHeight playerViewHeight: $playerViewVisibleHeight")
                    // Zero means the video needs no lift (e.g. the dialog closed), so the
                    // cart-related button adjustment is restored and the full-screen button shown
                    // again.
                    if (translationY == 0f) {
                        translationY =
                            holder.player.getFullScreenBtnAdjustment().toFloat()
                        holder.player.showFullScreenBtn(true)
                    } else {
                        holder.player.showFullScreenBtn(false)
                    }
                    holder.player
                        .setRenderViewScaleAndTranslation(scaleFactor, Pair(0f, translationY))

                    // The lock depends on whether the comment dialog is shown, so it is recomputed
                    // after each dialog event.
                    holder.updateOrientationLock(holder.player)
                }
        }
    }

    /**
     * 头像点击监听器
     */
    private class AvatarClickListener(
        private val interval: Long,
        private val holder: ShortVideoViewHolder,
        private val binding: ItemShortVideoBinding,
    ) : View.OnClickListener {
        /**
         * Debounce: the last accepted click time lives in the view's fastClickKey tag (0 when
         * none), measured with elapsedRealtime, which wall-clock changes do not affect.
         */
        override fun onClick(view: View) {
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {
                holder.uiState?.let {
                    holder.svCallback.avatarClick(holder.bindingAdapterPosition)
                }
                holder.uiState?.let {
                    with(VideoTracker) { it.svAvatarClick(if (view == binding.ivAvatar) "头像" else "昵称") }
                }
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private class BackPressCollector(
        private val holder: ShortVideoViewHolder
    ) {
        suspend operator fun invoke() {
            // Back presses reach only the current page's player.
            holder.filterFlow(holder.svScreenState.backPressSharedFlow)
                .collectLatest { BackPressHandler(holder).invoke(it) }
        }
    }

    private class BackPressHandler(
        private val holder: ShortVideoViewHolder
    ) {
        suspend operator fun invoke(unit: Unit) {
            holder.player.onBackPressed()
        }
    }

    /**
     * 徽章点击监听器
     */
    private class BadgeClickListener(
        private val interval: Long,
        private val binding: ItemShortVideoBinding,
        private val holder: ShortVideoViewHolder
    ) : View.OnClickListener {
        /**
         * Opens the badge dialog from the enroll service with author and pendant data (fallback
         * values for missing fields) and pauses the video whether or not the service was found;
         * dismissing the dialog resumes playback.
         */
        override fun onClick(view: View) {
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {
                val any = ARouter.getInstance()
                    .build("/course/enroll")
                    .navigation(binding.root.context)
                if (any is ICourseEnrollService) {
                    val params = BadgeIntroductionParams(
                        posterType = holder.uiState?.authorInfo?.posterType?:-1,
                        userId = holder.uiState?.authorInfo?.userId?:"",
                        badgeId = holder.uiState?.pendantInfo?.pendantId?:"",
                        nickName =  holder.uiState?.authorInfo?.name?:"示例用户111",
                        userAvatar = holder.uiState?.authorInfo?.avatarUrl?:""
                    )
                    any.showBadgeIntroductionBottomDialog(
                        binding.root.context,
                        params,
                        PlayAfterDismissAction(holder)
                    )
                }
                //暂停视频播放
                holder.player.pausePlayVideo()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 退出清屏点击监听器
     */
    private class ClearScreenClickListener(
        private val interval: Long,
        private val holder: ShortVideoViewHolder
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {
                // Only shared state changes here; ClearScreenCollector applies it to this page's
                // views.
                holder.svScreenState.switchClearScreen(clear = false)
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private class ClearScreenCollector(
        private val holder: ShortVideoViewHolder,
        private val binding: ItemShortVideoBinding
    ) {
        suspend operator fun invoke() {
            // Clear-screen changes are applied only on the current page; other pages are reset by
            // resetOnVideoSwitch when they leave.
            holder.filterFlow(holder.svScreenState.clearScreenFlow).collectLatest {
                ClearScreenHandler(
                    holder = holder, binding = binding
                ).invoke(it)
            }
        }
    }

    private class ClearScreenHandler(
        private val binding: ItemShortVideoBinding,
        private val holder: ShortVideoViewHolder
    ) {
        suspend operator fun invoke(isClearScreen: Boolean) {
            // Views, full-screen button and info panel are updated together so they agree on the
            // clear-screen state.
            binding.switchClearScreen(
                player = holder.player,
                mUIState = holder.uiState,
                clear = isClearScreen
            )
            holder.player.setFullScreenBtn(
                !isClearScreen
            )
            holder.updateVideoInfoVisibility()
        }
    }

    /**
     * 收藏点击监听器
     */
    private class CollectClickListener(
        private val interval: Long,
        private val holder: ShortVideoViewHolder,
        private val binding: ItemShortVideoBinding,
    ) : View.OnClickListener {
        /**
         * The icon flips at once only for a signed-in user, while svCallback always receives the
         * new intended value, the opposite of isCollect.
         */
        override fun onClick(view: View) {
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {
                holder.uiState?.let {
                    with(VideoTracker) { it.collectClick(if (it.isCollect) "取消收藏" else "收藏") }
                    if (SignInUser.getInstance().isSignIn) {
                        binding.toggleCollectStatus(!it.isCollect)
                    }
                    holder.svCallback.collectClick(
                        position = holder.bindingAdapterPosition,
                        collect = !it.isCollect
                    )
                }
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Returns a lambda that svCallback can run to track a tap on the input box.
     */
    private fun commentInputClickAction(state: ShortVideoUIState): () -> Unit {
        return {
            with(VideoTracker) { state.commentClick("评论输入框") }
        }
    }

    private class ContentClickAction(
        private val binding: ItemShortVideoBinding,
        private val holder: ShortVideoViewHolder
    ) : () -> Unit {
        override fun invoke() {
            // Debounced by SafeClickUtil under the view id's string rather than by the
            // fastClickKey tag.
            if (SafeClickUtil.isSafeClick(binding.tvContent.id.toString())) {
                holder.contentClickListener(binding.tvContent)
                holder.uiState?.let {
                    with(VideoTracker) { it.videoTextClick(holder.player.playParams(), "普通文本") }
                }
            }
        }
    }

    /**
     * 页面上显示的视频才执行的收集器
     */
    private class FilterCollector<T>(
        private val collector: FlowCollector<T>,
        private val holder: ShortVideoViewHolder
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (holder.bindingAdapterPosition == holder.svScreenState.pagePositionFlow.value.position) {
                collector.emit(value)
            }
        }
    }

    private suspend fun <T> FlowCollector<T>.filterCurrentPage(
        flow: Flow<T>,
        holder: ShortVideoViewHolder
    ) {
        flow.collect(
            FilterCollector(
                collector = this,
                holder = holder
            )
        )
    }

    /**
     * 只转发与播放器当前倍速不同的倍速事件
     */
    private class FilteredSpeedCollector(
        private val collector: FlowCollector<SpeedEvent>,
        private val holder: ShortVideoViewHolder
    ) : FlowCollector<SpeedEvent> {

        /**
         * 只有倍速与播放器当前倍速不同才emit下去
         */
        override suspend fun emit(event: SpeedEvent) {
            // Example: with the player at 1.0, a 2.0 event is forwarded and a 1.0 event is
            // dropped, so the player is never told its current rate again.
            if (event.speed != holder.player.playRate) {
                collector.emit(event)
            }
        }
    }

    /**
     * 过滤掉与播放器当前倍速相同的倍速事件
     */
    private class FilteredSpeedFlow(
        private val source: Flow<SpeedEvent>,
        private val holder: ShortVideoViewHolder
    ) : Flow<SpeedEvent> {

        override suspend fun collect(collector: FlowCollector<SpeedEvent>){
            // Wraps every downstream collector, so the rate check runs for each value that reaches
            // this flow.
            source.collect(FilteredSpeedCollector(collector, holder))
        }
    }

    // Ignores clicks that arrive within intervalMillis of the previous accepted click.
    private class FollowSafeClickListener(private val intervalMillis: Long, private val holder: ShortVideoViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
                holder.uiState?.let {
                    // Requests the opposite of the author's current follow state.
                    holder.svCallback.followClick(holder.bindingAdapterPosition, !it.authorInfo.isFollowed)
                }
                with(VideoTracker) { holder.uiState.followClick(if (holder.uiState?.authorInfo?.isFollowed == false) "关注" else "取消关注") }
                v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 点赞点击监听器
     */
    private class LikeClickListener(
        private val interval: Long,
        private val binding: ItemShortVideoBinding,
        private val holder: ShortVideoViewHolder,
    ) : View.OnClickListener {
        /**
         * Debounced like the other listeners; likeClicked receives false here, while the
         * double-tap event path passes true.
         */
        override fun onClick(view: View) {
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {
                binding.likeClicked(holder, holder.svCallback, holder.uiState, false)
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private class PagePositionCollector(
        private val holder: ShortVideoViewHolder,
        private val binding: ItemShortVideoBinding
    ) {
        /**
         * For each position, the play handler (tracking, guide, reset) runs in onEach before the
         * pause/play handler runs in collectLatest.
         */
        suspend operator fun invoke() {
            holder.svScreenState.pagePositionFlow
                .onEach { PagePositionPlayHandler(holder, binding).invoke(it) }
                .collectLatest { PagePositionPauseHandler(holder).invoke(it) }
        }
    }

    private class PagePositionPauseHandler(
        private val holder: ShortVideoViewHolder
    ) {
        /**
         * The current page turns tracking on and starts playing if not already; any other page
         * with autoplay set is paused and unmarked. The cart check runs first on every change.
         */
        suspend operator fun invoke(position: PagePosition) {
            holder.showCourseShoppingCart()
            if (holder.bindingAdapterPosition == position.position) {
                holder.isPlayTracking = true
                MyLogger.d("svdev", "当前页是 ${holder.uiState?.id} ${holder.player}")
                if (!holder.player.isPlaying) {
                    MyLogger.d("svdev", "切换播放 ${holder.uiState?.id} ${holder.player}")
                    holder.player.realPlay()
                }
            } else if (holder.player.needAutoPlay) {
                MyLogger.d("svdev", "切换暂停 ${holder.uiState?.id} ${holder.player}")
                holder.player.setAutoPlay(false)
                holder.player.pausePlayVideo()
            }
        }
    }

    private class PagePositionPlayHandler(
        private val holder: ShortVideoViewHolder,
        private val binding: ItemShortVideoBinding
    ) {
        suspend operator fun invoke(position: PagePosition) {
            // Any page change hides this holder's guide and rechecks the orientation lock.
            holder.gestureGuideHandle?.let { binding.hideGestureGuide(it) }
            holder.updateOrientationLock(holder.player)
            // 切换到当前页：上报自动播放埋点
            if (holder.bindingAdapterPosition == position.position) {
                // Example: moving from page 3 to 4 marks holder 4 as bound and tracks its autoplay
                // start, while holder 3, still bound, runs resetOnVideoSwitch once.
                holder.dataBound = true
                val shortVideoUIState = holder.uiState
                if (shortVideoUIState != null) {
                    with(VideoTracker) { shortVideoUIState.videoStartPlay(holder.player.playParams(shortVideoUIState), "自动播放") }
                    if (binding.courseShoppingCart.isVisible()) {
                        VideoTracker.trackCourseShoppingCartShow(
                            holder.bindingAdapterPosition,
                            shortVideoUIState.productContent
                        )
                    }
                }
            } else if (holder.dataBound) {
                holder.dataBound = false
                holder.resetOnVideoSwitch(binding)
            }
        }
    }

    private class PageVisibilityObserver(private val holder: ShortVideoViewHolder) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope){
            // collectLatest hands each visibility value to the tracker; a new value cancels a call
            // still in progress.
            holder.svScreenState.pageVisibleStateFlow
                .collectLatest(PageVisibilityTracker(holder))
        }
    }

    /**
     * 页面显示隐藏
     */
    private class PageVisibilityTracker(private val holder: ShortVideoViewHolder) : suspend (Boolean) -> Unit {
        /**
         * Hiding the page tracks a pause for the current page only; showing it resumes a player
         * paused by onEvent while the page was hidden.
         */
        override suspend fun invoke(pageVisible: Boolean) {
            // 离开当前页面时打点暂停
            if (!pageVisible && holder.bindingAdapterPosition == holder.svScreenState.pagePositionFlow.value.position) {
                holder.uiState?.let { state ->
                    with(VideoTracker) { state.videoPausePlay(holder.player.playParams(), "跳出页面") }
                }
            }

            // 当前页之前在后台被暂停过，则恢复播放
            if (holder.bindingAdapterPosition == holder.svScreenState.pagePositionFlow.value.position) {
                // This check runs only on show events, and only for the holder at the current
                // page position.
                if (pageVisible && holder.pausedInBackground) {
                    holder.pausedInBackground = false
                    holder.player.play()
                }
            }
        }
    }

    private class PlayAfterDismissAction(
        private val holder: ShortVideoViewHolder
    ) : () -> Unit {
        override fun invoke() {
            // Resumes playback after the badge dialog closes, reversing the pause in
            // BadgeClickListener.
            holder.player.play()
        }
    }

    private class PlaybackResumeHandler(
        private val holder: ShortVideoViewHolder
    ) : suspend (Boolean) -> Unit {

        /**
         * Only pauses; a true value never starts playback here.
         */
        override suspend fun invoke(needPlay: Boolean) {
            MyLogger.d("devlog", "needPlay: $needPlay isPlaying: ${holder.player.isPlaying}")
            if (!needPlay && holder.player.isPlaying) {
                holder.player.pausePlayVideo()
            }
        }
    }

    /**
     * 课程购物车图标点击监听器
     */
    private class ShoppingCartClickListener(
        private val interval: Long,
        private val holder: ShortVideoViewHolder
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            // A null productContent makes the tap do nothing except update the debounce time.
            if (currentTime - lastClickTime > interval) {
                holder.uiState?.let {
                    it.productContent?.let { productContent ->
                        Router.navigation(holder.context, productContent.jumpUrl)
                        VideoTracker.trackCourseShoppingCartClick(
                            holder.bindingAdapterPosition,
                            productContent
                        )
                    }
                }
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private class SpeedEventObserver(private val holder: ShortVideoViewHolder) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope){
            // Pipeline: current-page filter, then tracking and UI update, then the equal-rate
            // filter, then notifying the player. Tracking runs before the rate check, so events
            // matching the player's rate still update the info panel and lock.
            val filteredFlow = holder.filterFlow(holder.svScreenState.videoSpeedFlow)
                .onEach(SpeedEventTracker(holder))
                .let {
                    FilteredSpeedFlow(it, holder)
                }

            // 如果videoSpeedFlow发生变化，需要通知下面的player切换倍速
            filteredFlow.collectLatest(SpeedRateNotifier(holder))
        }
    }

    /**
     * 记录倍速变化打点，默认倍速不做打点操作
     */
    private class SpeedEventTracker(private val holder: ShortVideoViewHolder) : suspend (SpeedEvent) -> Unit {
        /**
         * Every event refreshes the info panel and orientation lock, but only non-default speeds
         * are tracked, labelled by whether they came from a gesture.
         */
        override suspend fun invoke(event: SpeedEvent) {
            // event.isDefault作用：不统计默认倍速播放时间
            if (!event.isDefault()) {
                holder.uiState?.let { state ->
                    with(VideoTracker) { state.videoSpeedPlay(holder.player.playParams(), event.speed, if (event.isGesture()) "长按" else "手动修改倍速") }
                }
            }
            holder.onSpeedChanged()
        }
    }

    /**
     * 通知各播放器倍速变化
     *
     * 如果videoSpeedFlow发生变化，需要通知下面的player切换倍速
     */
    private class SpeedRateNotifier(private val holder: ShortVideoViewHolder) : suspend (SpeedEvent) -> Unit {
        override suspend fun invoke(event: SpeedEvent) {
            // Reached only for speeds that differ from the player's current rate.
            holder.player.notifyPlaySpeedRate(event.speed)
        }
    }

}
