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
import kotlin.coroutines.CoroutineContext

class ShortVideoViewHolder(
    private val binding: ItemShortVideoBinding,
    private val svCallback: IShortVideoCallback,
    private val svScreenState: ShortVideoScreenState,
) : BaseShortVideoViewHolder(binding.root), PlayEventListener, CoroutineScope {
    private val context: Context = binding.root.context
    lateinit var player: BaseVideoPlayer
    private var uiState: ShortVideoUIState? = null
    private var attachJob: Job? = null

    // 用于记录“短视频播放”事件参数所需的状态
    private var isPlayTracking = false // 是否正在计算播放时长
    /**
     * The handle stays null until the guide is shown for this holder.
     */
    private var gestureGuideHandle: Int? = null // 引导界面的handle
    private var playDurationMs = 0 // 播放时长（毫秒）
    private var lastPlayPosition = 0 // 最后一次播放位置（毫秒），计算播放时长用
    private var dataBound = false
    private var isDragging = false
    private var pausedInBackground = false
    private var dragStartProgress = 0

    private val contentClickListener: (View) -> Unit = { view: View ->
        uiState?.let {
            // When comments are hidden, clicks do nothing and nothing is tracked.
            if (!it.hideComment) {
                if (view != binding.tvContent) {
                    VideoTracker.commentClick(
                        it,
                        if (view == binding.tvComment) "评论icon" else "评论输入框"
                    )
                }
                // Tracking is sent before this check, so a click on a video that cannot be
                // commented is still reported.
                if (it.unClickableComment) {
                    "本条动态不能评论哦~".toastCenter()
                } else {
                    // 点击类型：2 全文，1 评论icon，0 其他
                    svCallback.commentClick(
                        bindingAdapterPosition,
                        if (view == binding.tvContent) 2 else if (view == binding.tvComment) 1 else 0,
                        it.commentClickCallback()
                    )
                }
            }
        }
    }

    init {
        // This lifts the bottom panel above the navigation bar. The insets are returned unconsumed
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.clBottom.updateMargin(
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            insets
        }

        // One player is created per holder and reused across every bind. resetData stops it, and
        // only destroy releases it.
        player = VideoPlayerFactory.createPlayer(context, VideoPlayerType.TT_VIDEO)
        player.addOnFirstFrameListener(object : OnPlayerFirstFrameListener {
            override fun onFirstFrame() {
                MyLogger.d("chen", "onFirstFrame ${uiState?.id}")
                playPrepareAnim(binding, false)
                svScreenState.sendFirstFrameEvent(bindingAdapterPosition)
            }
        })
        player.clipChildren = false
        // 播放器已有父布局时先从原父布局移除
        if (player.parent != null) {
            MyLogger.d(
                "chen",
                "Player already has parent, removing from parent first. Player: ${player.hashCode()}, Parent: ${player.parent.hashCode()}"
            )
            (player.parent as? ViewGroup)?.removeView(player)
        }
        // This ensures the container holds only this player.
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
                // This runs on the main thread in the holder's scope. The job is cancelled on
                // detach, so work stops when the page leaves the window.
                attachJob = launch {
                    attachedToWindowCoroutine(this@ShortVideoViewHolder, binding)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                attachJob?.cancel()
                // Pending autoplay is cancelled on detach so an off-screen holder doesn't start
                // playing.
                if (player.needAutoPlay) {
                    player.setAutoPlay(false)
                    player.pausePlayVideo()
                }

            }
        })
        initListeners(binding)
    }


    fun showCourseShoppingCart() {
        // 先清除之前的调整状态
        player.setRenderViewScaleAndTranslation(translationXTo = 0.0f to 0.0f)
        player.checkFullScreenBtn(0)

        // 只处理当前页面的显示
        if (bindingAdapterPosition != svScreenState.pagePositionFlow.value.position) return

        // 判断视频是横屏还是竖屏
        if (player.videoSize.first > player.videoSize.second) { // 横屏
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

    fun updateVideoInfoVisibility() {
        player.let { controller ->
            with(binding.clVideoInfo) {
                visible(
                    !svScreenState.clearScreenFlow.value &&
                            !svScreenState.videoSpeedFlow.value.isLongPressing &&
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
                    || videoPlayer.videoSize.first <= videoPlayer.videoSize.second
                    || svScreenState.videoSpeedFlow.value.isLongPressing
        videoPlayer.switchOriLock(lock)
    }

    private fun attachControllerComponent(binding: ItemShortVideoBinding) {
        // If the player returns no component view, the container is left untouched.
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

    private fun initListeners(binding: ItemShortVideoBinding) {
        player.apply {
            initConfig()
            addEventListener(this@ShortVideoViewHolder)
            // 视频尺寸变化时更新横竖屏切换锁
            setVideoSizeChangedListener { _, _ ->
                updateOrientationLock(this)
            }
            attachControllerComponent(binding)
        }
        // 头像，名称->个人主页
        listOf(binding.ivAvatar, binding.tvName).forEach {
            it.setOnClickListener(
                avatarNameClick(600L, this@ShortVideoViewHolder, binding)
            )
        }
        // 关注
        binding.btnFollow.setOnClickListener(
            followClick(600L, this@ShortVideoViewHolder)
        )
        // 点赞
        binding.llLike.setOnClickListener(
            likeClick(600, binding, this@ShortVideoViewHolder)
        )
        // 收藏
        binding.tvCollect.setOnClickListener(
            collectClick(600L, this@ShortVideoViewHolder, binding)
        )
        // 徽章/视频播放
        listOf(binding.badgeMask).forEach {
            it.setOnClickListener(badgeClick(600L, binding, this@ShortVideoViewHolder))
        }
        // 评论/跳转到评论列表
        listOf(binding.tvComment, binding.tvSaySomething).forEach {
            it.setOnClickListener(
                commentClick(
                    600L,
                    contentClickListener
                )
            )
        }
        // 清屏
        binding.ivClearScreen.setOnClickListener(
            clearScreenClick(600L, this@ShortVideoViewHolder)
        )
        // 内容区域反馈全文点击事件
        binding.tvContent.setMoreTextClick(moreTextClick(binding, this@ShortVideoViewHolder))
        // 购物车
        binding.courseShoppingCart.setOnClickListener(
            courseCartClick(600L, this@ShortVideoViewHolder)
        )

    }

    fun resetOnVideoSwitch(binding: ItemShortVideoBinding) {
        uiState?.let { VideoTracker.videoPausePlay(it, player.playParams(), "切换视频") }
        // 重置播放倍速
        svScreenState.updateVideoSpeed(1.0f)
        player.notifyPlaySpeedRate(PlaySpeed.SPEED_1.speedValue)
        // 重置清屏状态
        if (svScreenState.clearScreenFlow.value) {
            svScreenState.switchClearScreen(false)
            switchClearScreen(binding, player, uiState, false)
            player.setFullScreenBtn(true)
        }
        updateVideoInfoVisibility()
    }

    private fun scheduleFullScreenBtnAdjust() {
        // Posting waits for the pending layout, so getLocationOnScreen reads laid-out positions.
        binding.courseShoppingCart.post {
            adjustFullScreenBtnGap()
        }
    }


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
        // The gap is measured in screen pixels. For example, a cart top at 1500 and a button
        // bottom at 1480 give a gap of 20. With minGap at 36 (12dp at density 3), the adjustment
        // is -16.
        val gap = courseCardTop - fullScreenBtnBottom
        val minGap = 12.getDp()
        MyLogger.d("showCourseShoppingCart", "gap: $gap --- minGap: $minGap")
        if (gap < minGap) {
            val adjustment = gap - minGap
            // When the button is shown at the top, only the button is moved and the render view
            // keeps its translation.
            if (!player.showFullScreenBtnTop()) {
                player.setRenderViewScaleAndTranslation(
                    translationXTo = 0f to adjustment.toFloat()
                )
            }
            player.checkFullScreenBtn(adjustment)
            MyLogger.d("showCourseShoppingCart", "应用adjustment: $adjustment")
        } else {
            MyLogger.d("showCourseShoppingCart", "间距充足，无需调整")
        }
    }


    private fun bindCourseShoppingCart(uiState: ShortVideoUIState) {
        if (uiState.productContent.enable()) {
            binding.courseShoppingCart.bind(uiState.productContent)
            binding.courseShoppingCart.visible()
        } else {
            binding.courseShoppingCart.gone()
        }
    }

    fun <T> filterFlow(source: Flow<T>) = flow {
        source.collect {
            // The page check runs per value at emit time. Values arriving while this holder is off
            // the current page are dropped, not buffered.
            if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
                emit(it)
            }
        }
    }

    // 当前页时更新播放跟踪状态
    private fun updatePlayTrackStatus(binding: ItemShortVideoBinding) {
        if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
            svScreenState.updatePlayTrackStatus(player.playParams())
        }
    }

    override fun bind(uiState: ShortVideoUIState) {
        MyLogger.d("chen", "bind $player bindingAdapterPosition = $bindingAdapterPosition pagePositionFlow = ${svScreenState.pagePositionFlow.value.position}")
        binding.lavVideoLoadind.gone()
        bindUI(binding, player, uiState, contentClickListener)
        // A preloaded cache URL is used only for VideoPlayer, with the original URL as fallback.
        // The comparison below must use the same URL, or a rebind would restart playback.
        val useUrl =
            if (player is VideoPlayer) VideoPreloadCacheManager.getPreloadUrl(uiState.videoInfo.url)
                ?: uiState.videoInfo.url else uiState.videoInfo.url
        val perfConfig = VideoPerfConfig(useUrl, "short_video", uiState.id)
        player.bindPerfConfig(perfConfig)
        // Playback is prepared only when the URL changed, so rebinding the same item keeps the
        // current progress. The start offset comes from the saved per-id position, or 0.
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
            // Videos at 9:16 or taller fill the view; others fit. For example, 1080x1920 gives
            // 0.5625, so it fills, while 720x1080 gives about 0.667, so it fits. A zero width or
            // height skips the division and falls back to fit.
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
        // Only the holder on the current page actually plays. Others stay prepared with autoplay
        // off.
        if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
            player.realPlay()
            MyLogger.d(
                "chen",
                "bind播放 ${uiState.id} isPreparing: ${player.isPreparing()} curPlayerStatus: ${player.playerStatus}"
            )
            playPrepareAnim(binding, player.isPreparing())
        } else {
            MyLogger.d(
                "chen",
                "bind 不播放 ${uiState.id}"
            )
        }
        bindCourseShoppingCart(uiState)
        // uiState is assigned only after startPlay and realPlay. Player events raised during those
        // calls still see the previous state.
        this.uiState = uiState
        updateOrientationLock(player)
    }

    fun destroy() {
        player.destroyPlayer()
    }

    /**
     * launch calls in this class run on the main thread. They share one Job that nothing shown
     * here cancels.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()


    override fun onEvent(eventCode: Int, bundle: Bundle) {
        val curUIState = uiState
        when (eventCode) {
            -99031 -> { // 播放状态变化
                val status = bundle.getSerializable("serializable_data")
                // The routed service may be absent or of another type. In that case the dialog
                // counts as not showing.
                val showing = ARouter.getInstance().build("/course/browsing_restriction").navigation().let {
                    if (it is IBrowsingRestrictionService) {
                        return@let it.isShowing(context)
                    }
                    return@let false
                }
                MyLogger.d("lxp","showingLimitDialog: $showing status: $status")
                if (status == VideoPlayerStatus.STATE_STARTED) {
                    // 开始播放，记录播放起点
                    lastPlayPosition = player.currentPosition
                    // This pauses a video that reaches STARTED while the page is hidden and
                    // autoplay is pending, or while the browsing-restriction dialog is showing.
                    // pausedInBackground records that the pause was forced here.
                    if ((!svScreenState.pageVisibleStateFlow.value && player.needAutoPlay) || showing) {   // 如果是准备异步播放后台的视频，再播放的时候需要手动暂停
                        MyLogger.d("chen", "暂停即将播放的后台视频")
                        player.pausePlayVideo()
                        pausedInBackground = true
                    }

                }
                if (status == VideoPlayerStatus.STATE_PAUSED
                    || status == VideoPlayerStatus.STATE_ERROR // 播放异常时暂停
                ) {
                    // When tracking is off this returns from onEvent itself, so the
                    // updatePlayTrackStatus call at the end of this branch is skipped as well.
                    if (!isPlayTracking) return
                    // 暂停播放，记录播放跟踪事件参数（更新播放时长）
                    playDurationMs += player.currentPosition - lastPlayPosition
                    uiState?.let {
                        VideoTracker.videoPlayDuration(
                            it,
                            player.playParams(it),
                            playDurationMs
                        )
                    }
                    playDurationMs = 0
                } else if (status == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    // 播放完毕，记录播放跟踪事件参数（更新播放时长）
                    playDurationMs += player.duration - lastPlayPosition
                }

                updatePlayTrackStatus(binding)
            }
            -99019 -> { // 播放进度
                val duration = bundle.getInt("int_arg2")
                val time = bundle.getInt("int_arg1")
                // The guide needs more than 80% progress. For example, 8100 of 10000 gives 0.81.
                // The duration check avoids dividing by zero.
                if (duration > 0 && time.toFloat() / duration > 0.8) {
                    // The guide shows once per install, because the flag is keyed by class name
                    // and cleared after the first display. It shows once per holder, because the
                    // handle is non-null afterwards. It also needs more than one item in the list.
                    if (Storage.commonMMKV.getBoolean(javaClass.simpleName, true) && gestureGuideHandle == null && listDataCount(binding) > 1) {
                        gestureGuideHandle = showGestureGuide(binding)
                        Storage.commonMMKV.putBoolean(javaClass.simpleName, false)
                    }
                }

                if (bindingAdapterPosition == svScreenState.pagePositionFlow.value.position) {
                    // Only the current page saves its progress through videoPositionCB. That saved
                    // value is the offset bind seeks to on the next prepare.
                    uiState?.videoPositionCB?.invoke(bindingAdapterPosition, time.toLong())
                }
                updatePlayTrackStatus(binding)
            }
            105 -> { // 点赞
                // A double tap likes the video only when playerMode is 1 and a user is signed in.
                if (player.playerMode == 1 && SignInUser.getInstance().isSignIn()) likeClicked(
                    binding,
                    this,
                    svCallback,
                    uiState,
                    true
                )
            }
            107 -> { // 清屏
                context.vibratorPhone()
                svScreenState.switchClearScreen(true)
            }
            110 -> allowRVScroll(binding, false) // 进入全屏
            111 -> allowRVScroll(binding, true) // 退出全屏
            1007 -> { // 倍速变化
                svScreenState.updateVideoSpeed(
                    bundle.getFloat("float_data"), bundle.getInt("int_data", -1)
                )
                updateOrientationLock(player)
                updatePlayTrackStatus(binding)
            }
            1013 -> { // 横竖屏切换
                uiState?.let {
                    VideoTracker.videoOrientationChange(
                        it,
                        player.playParams(),
                        if (bundle.getBoolean("bool_data")) "重力感应" else "点击"
                    )
                }
                updateVideoInfoVisibility()
                updatePlayTrackStatus(binding)
                // When int_data is 1, the controller is pulled into this holder's container.
                // Otherwise it is handed back to the player.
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
                    VideoTracker.videoDragProgress(
                        it,
                        player.playParams(),
                        dragStartProgress,
                        bundle.getInt("int_data") - dragStartProgress,
                    )
                }
            }
            1005 -> { // 开始播放（104 单击，105 双击）
                if (curUIState != null) {
                    val triggerType = bundle.getInt("int_data")
                    when (triggerType) {
                        104 -> {
                            uiState?.let { VideoTracker.videoStartPlay(it, player.playParams(), "单击") }
                        }
                        105 -> {
                            uiState?.let { VideoTracker.videoStartPlay(it, player.playParams(), "双击") }
                        }
                    }

                }
            }
            1006 -> { // 暂停播放（104 单击，105 双击）
                if (curUIState != null) {
                    val triggerType = bundle.getInt("int_data")
                    when (triggerType) {
                        104 -> {
                            uiState?.let { VideoTracker.videoPausePlay(it, player.playParams(), "单击") }
                        }
                        105 -> {
                            uiState?.let { VideoTracker.videoPausePlay(it, player.playParams(), "双击") }
                        }
                    }
                }
            }
        }
    }

    /**
     * Full screen is stopped before playback stops. Orientation is locked, and every cart
     * adjustment and its layout callback is removed. This keeps a recycled holder from carrying
     * offsets into the next video.
     */
    override fun resetData() {
        MyLogger.d("chen", "resetData ${uiState?.id}  position = ${player.currentPosition}")
        dataBound = false
        switchClearScreen(binding, player, uiState, false)
        player.stopFullScreen()
        player.stopPlayVideo()
        player.switchOriLock(true)
        // 清除购物车相关设置
        player.setRenderViewScaleAndTranslation(
            translationXTo = 0f to 0f
        ) // 重置画面缩放和平移参数
        player.checkFullScreenBtn(0) // 重置全屏按钮位置
        player.setFullScreenBtnLayoutCallback(null) // 移除布局监听
    }
}
