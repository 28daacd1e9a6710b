/*
 * Switches a live-class chat panel between expanded and collapsed and rearranges the video area,
 * overlays and team views to match. `attachLayout` must run first. It finds the views in the root
 * `ConstraintLayout`, takes the shared `LiveRoomViewModel` from the hosting `FragmentActivity`,
 * and records the video container's measured size once layout has happened. When the layout
 * strategy reports chat-cover mode, a state change computes a video frame model, sends it to the
 * live room and rewrites constraints through a `ConstraintSet`. Otherwise the chat view slides on
 * `translationX`, and each animation frame's delta resizes the video container. Both paths keep
 * `chatViewExpanded`, the view model and the bottom toolbar in step and notify
 * `chatDisplayOperate`.
 */
package com.baijiahulian.live.ui.flow.business

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.module.teamwork.view.CutoutBackgroundView
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeamGroupStateView
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeammatesContainerView
import com.baijiahulian.live.ui.flow.module.toolbar.LiveBottomToolBar
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.valravia.android.zenberix.common.discuss.chat.FlowChatView
import com.valravia.android.zenberix.common.support.controller.ControlPanel
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel
import com.valravia.android.zenberix_basesdk.base.baseComputeFlowTeamworkLayoutParams
import com.valravia.android.zenberix_basesdk.base.baseComputeLayoutParams
import com.valravia.android.zenberix_basesdk.base.baseComputeMultiStreamLayoutParams
import com.valravia.android.zenberix_basesdk.base.baseComputeOneStreamLayoutParams
import com.valravia.android.zenberix_basesdk.base.touchTeamPaddingDP
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipOption
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipType
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.wzzbvideoplayer.render.VideoCropType
import kotlin.math.abs

/**
 * Holds nullable references to views found in the attached layout. Every layout method returns
 * early, or does nothing, while a reference it needs is still null.
 */
class ChatAnimOperation {

    /**
     * Root layout that every `ConstraintSet` is cloned from and applied back to; it stays null
     * until `attachLayout` sets it.
     */
    private var containerCL: ConstraintLayout? = null
    private var chatView: FlowChatView<IMessageModel>? = null
    private var videoContainer: View? = null
    private var barrageView: View? = null
    private var controlPanel: ControlPanel? = null
    private var interactiveAboveContainer: InteractiveContainerLayout? = null
    private var interactiveBelowContainer: InteractiveContainerLayout? = null
    private var stateView: View? = null
    private var teamRoomStateView: TeamGroupStateView? = null
    private var teammatesContainerView: TeammatesContainerView? = null
    private var emptyTeacherIV: View? = null
    private var emptyTeacherTV: View? = null
    private var cutoutBackgroundView: CutoutBackgroundView? = null

    /**
     * Coin overlay that `adjustCoinView` centres horizontally over the PPT area.
     */
    private var coinView: View? = null

    /**
     * Current panel state; outside code can read it, but only this class writes it.
     */
    var chatViewExpanded = false
        private set
    /**
     * Once true, later `initChatStatus` calls only re-check the team layout. It stays false when
     * `LiveInjectControl.alwaysOpenChat` is set, so each of those calls applies the state again.
     */
    private var initChatStatus = false

    /**
     * Video container size measured in a post after `attachLayout`; 0 means not known yet.
     * `checkChangeSize` skips correction while either value is 0, and `adjustCutoutBackground`
     * measures the width again when it is 0.
     */
    private var originVideoWidth = 0
    private var originVideoHeight = 0
    /**
     * Set by both constraint-adjust methods when the team group is supported; `checkChatStatus`
     * checks it to decide whether setup must run again.
     */
    private var isTeamStateAdjust = false //是否完全调整过 双师的样式

    /**
     * Filled only by `touchViewModel`, and only when the layout's context is a `FragmentActivity`.
     * Most public entry points return early while it is null.
     */
    internal var classRoomViewModel: LiveRoomViewModel? = null
    private var liveBottomToolBar: LiveBottomToolBar? = null

    /**
     * One 200 ms `translationX` animator, created on first use and reused. `chatDisplayWithAnim`
     * sets its target and start/end values before each run.
     */
    private val chatViewAnimator by lazy {
        val animator = ObjectAnimator().setDuration(200)
        animator.setPropertyName("translationX")
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            // `NaN` marks that no frame of the current run has been seen yet, so the first frame's
            // offset comes out as 0.
            private var lastAnimatedValue = Float.NaN
            private var lastUpdateAnimatedValue = 0f
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val animatedValue = animator.animatedValue
                if(animatedValue is Float){
                    if(lastAnimatedValue.isNaN()){
                        lastAnimatedValue = animatedValue
                    }
                    // Offset is the change since the previous frame. For values 0, -50 and -120
                    // the offsets are 0, -50 and -70, and they add up to the full translation.
                    // This keeps the video width tracking the panel's movement.
                    val offset: Float = animatedValue - lastAnimatedValue
                    updateVideoContainerWidth(offset)
                    classRoomViewModel?.onChatWithUpdate(offset)
                    // Resetting to `NaN` on the final frame makes the next run start from a zero
                    // offset, not from the difference with where the last run ended.
                    lastAnimatedValue = if(animator.animatedFraction < 1.0f){
                        animatedValue
                    }else{
                        Float.NaN
                    }
                    //当前一帧与上次通知时的差值，超过30 通知一次
                    if(LiveInjectRockManager.flowMeasureWhenAnim && (abs(lastUpdateAnimatedValue - animatedValue) > 30)){
                        lastUpdateAnimatedValue = animatedValue
                        onAnimUpdate()
                    }
                }
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            // The state flips only after the slide finishes, so `chatViewExpanded` keeps its old
            // value for the whole animation.
            override fun onAnimationEnd(animator: Animator) {
                changChatStatus()
                onAnimEnd()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        animator
    }

    /**
     * Keeps the local flag, the view model flag and the toolbar button in agreement; use it when
     * the toolbar must reflect the change.
     */
    private fun setChatStatus(expand: Boolean) {
        chatViewExpanded = expand
        classRoomViewModel?.chatViewExpanded = expand
        liveBottomToolBar?.setChatViewExpanded(chatViewExpanded)
    }

    /**
     * Toggles by passing the opposite of the current state.
     */
    private fun chatDisplay() {
        trackFlow("chatDisplay-expand=" + chatViewExpanded)
        adjustChatDisplay(chatViewExpanded.not())
    }

    /**
     * When expanded, the panel slides right by its own width; otherwise it slides left by its
     * width. For example, with translationX 0 and width 300, expanded animates 0 to 300. The
     * per-frame offsets then add 300 px to the video container's width.
     */
    private fun chatDisplayWithAnim() {
        trackFlow("执行flow动画expand=" + chatViewExpanded)
        chatView?.let {
            chatViewAnimator.target = it
            if (chatViewExpanded) {
                chatViewAnimator.setFloatValues(it.translationX, it.translationX + it.width)
                chatViewAnimator.start()
            } else {
                chatViewAnimator.setFloatValues(it.translationX, it.translationX - it.width)
                chatViewAnimator.start()
            }
        }
    }

    /**
     * 检测视频容器尺寸变更并按需校正
     */
    private fun checkChangeSize(context: Context, widthVideo: Int, heightVideo: Int) {
        // Runs only in chat-cover mode and only when both the current and the recorded sizes are
        // known and differ.
        if (isChatCover().not()) return
        if (widthVideo <= 0 || originVideoWidth <= 0) return
        if (heightVideo <= 0 || originVideoHeight <= 0) return
        if(widthVideo == originVideoWidth && heightVideo == originVideoHeight) {
            return
        }
        val correctLiveSize = LiveInjectRockManager.correctLiveSize
        val screenWidthPixels = DisplayUtils.getScreenWidthPixels(context)
        if (screenWidthPixels == widthVideo) {
            trackFlow("尺寸:screenWidth=widthVideo=$screenWidthPixels")
        } else {
            trackFlow("尺寸:originVideoWidth=$originVideoWidth" +
                    ";widthVideo=$widthVideo" +
                    ";originVideoHeight=$originVideoHeight" +
                    ";heightVideo=$heightVideo" +
                    ";correct=$correctLiveSize")
        }
        //校正宽度
        val diffWidth = abs(widthVideo - originVideoWidth)
        // True when the width has drifted by more than 10% of the current width. With current 1000
        // and original 880 the diff is 120, and 1200 > 1000, so the width goes back to 880. Height
        // is restored on any mismatch. Both corrections apply only while `correctLiveSize` is on.
        val isMarsDiff = diffWidth * 10 > widthVideo
        if (correctLiveSize && (isMarsDiff || heightVideo != originVideoHeight)) {
            videoContainer?.let {
                val mlp = it.layoutParams as ViewGroup.MarginLayoutParams
                if(isMarsDiff){
                    mlp.width = originVideoWidth
                }
                if(heightVideo != originVideoHeight) {
                    mlp.height = originVideoHeight
                }
                it.layoutParams = mlp
            }
        }
    }

    /**
     * False when the view model or its layout strategy is missing.
     */
    private fun isChatCover() = classRoomViewModel?.layoutStrategy?.isChatCover() == true

    /**
     * Registers activity-lifecycle observers. `ALLOW_CHAT` applies the model's stored expansion
     * again and syncs the toolbar; `FORBID_CLOSE_CHAT` forces the expanded layout; other
     * operations are ignored. It also sets up the empty-teacher views and the initial barrage
     * state.
     */
    private fun touchViewModel() {
        containerCL?.context?.let {
            if (it is FragmentActivity) {
                classRoomViewModel = ViewModelProviders.of(it).get(LiveRoomViewModel::class.java).also { model ->
                    model.chatOperation.observe(it, { operation ->
                        when (operation) {
                            ChatOperation.ALLOW_CHAT -> {
                                liveBottomToolBar?.setChatViewExpanded(model.chatViewExpanded)
                                adjustChat(model.chatViewExpanded)
                            }
                            ChatOperation.FORBID_CLOSE_CHAT -> {
                                adjustChatDisplay(true)
                            }
                            else -> {
                            }
                        }
                    })
                    if (model.layoutStrategy.isChatCover()) {
                        chatView?.handleSpaceTopVis(false)
                        model.mRoomStateLiveData.observe(it, { state ->
                            emptyTeacherIV?.visibility = if (state.visibility) View.VISIBLE else View.GONE
                            // Both views follow the same `state.visibility` flag, just written the
                            // other way round.
                            emptyTeacherTV?.visibility = if (!state.visibility) View.GONE else View.VISIBLE
                        })
                    }
                    if (model.layoutStrategy.isBarrageCloseInit()) {
                        liveBottomToolBar?.closeBarrage()
                    }
                }
            }
        }
        trackFlow("classRoomViewModel legal : ${ classRoomViewModel != null}")
    }

    /**
     * Adds the frame offset to the container's current rendered width. `toInt()` truncates toward
     * zero, so fractional pixels from each frame are dropped.
     */
    internal fun updateVideoContainerWidth(offset: Float) {
        videoContainer?.apply {
            val lp = layoutParams
            lp.width = width + offset.toInt()
            layoutParams = lp
        }
    }

    /**
     * Views must be resolved before `touchViewModel`, because its observers and `closeBarrage` use
     * `chatView` and `liveBottomToolBar`.
     */
    fun attachLayout(containerCL: ConstraintLayout) {
        this.containerCL = containerCL
        videoContainer = containerCL.findViewById(R.id.fragment_live_flow_video_container)
        chatView = containerCL.findViewById(R.id.flow_chat_view)
        barrageView = containerCL.findViewById(R.id.barrage_view)
        interactiveAboveContainer = containerCL.findViewById(R.id.flow_interactive_above_container)
        interactiveBelowContainer = containerCL.findViewById(R.id.flow_interactive_below_container)
        controlPanel = containerCL.findViewById(R.id.flow_control_panel)
        stateView = containerCL.findViewById(R.id.flow_player_state_view)
        emptyTeacherIV = containerCL.findViewById(R.id.empty_teacher_iv)
        emptyTeacherTV = containerCL.findViewById(R.id.empty_teacher_tv)
        cutoutBackgroundView = containerCL.findViewById(R.id.cutout_background_view)
        teammatesContainerView = containerCL.findViewById(R.id.flow_teammates_container)
        teamRoomStateView = containerCL.findViewById(R.id.flow_team_player_state_view)
        coinView = containerCL.findViewById(R.id.flow_live_coin_view)
        val controlPanel = this.controlPanel
        // Safe cast: the toolbar stays null when the panel returns a toolbar of another type.
        liveBottomToolBar = (controlPanel?.getBottomToolbar()) as? LiveBottomToolBar
        checkView()
        touchViewModel()

        // Posted because the container has not been measured yet at attach time.
        videoContainer?.post {
            originVideoWidth = videoContainer?.measuredWidth ?: 0
            originVideoHeight = videoContainer?.measuredHeight ?: 0
        }
    }

    // 聊天面板展开或者折叠
    fun initChatStatus(expanded: Boolean) {
        // Without a view model nothing can be computed, so the call is dropped; nothing queues it
        // for later.
        if (classRoomViewModel == null) {
            return
        }
        if (initChatStatus) {
            checkChatStatus()
            return
        }
        if (!LiveInjectControl.alwaysOpenChat) {
            initChatStatus = true
        }
        setupChatStatus(expanded)
    }

    /**
     * User-facing toggle. It hides the control panel by default, then uses the instant path in
     * chat-cover mode and the slide otherwise.
     */
    fun changeChatStatus(hidePanel: Boolean = true) {
        if (classRoomViewModel == null) {
            return
        }
        if (hidePanel) {
            classRoomViewModel?.hideControlPanel()
        }
        trackFlow("changeChatStatus-chatCover=" + isChatCover())
        if (isChatCover()) {
            chatDisplay()
        } else {
            chatDisplayWithAnim()
        }
    }

    /**
     * Repeats setup only in chat-cover mode with team group support and before any team constraint
     * adjustment has run.
     */
    private fun checkChatStatus() {
        if (!isChatCover()) return
        if (classRoomViewModel?.layoutStrategy?.getTeamGroupParams() == null) return
        if (classRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true) {
            if (!isTeamStateAdjust) {
                //初始化是分屏尺寸，再次初始化
                setupChatStatus(chatViewExpanded)
            }
        }
    }

    /**
     * 显示聊天面板 且为折叠或者展开
     */
    private fun adjustChatDisplay(expand: Boolean) {
        // Applies a given state, not a toggle. In non-cover mode it can only open chat: it slides
        // in when collapsed and does nothing when already expanded.
        classRoomViewModel ?: return
        // Chat-cover mode is read again when the runnable runs, because the run may be deferred
        // until after layout.
        val adjustUnit = Runnable {
            // 检测状态
            val chatCover = isChatCover()
            trackFlow("adjustChatDisplay-chatCover=" + chatCover)
            if (chatCover) {
                adjustChat(expand)
                setChatStatus(expand)
            } else {
                if (!chatViewExpanded) {
                    chatDisplayWithAnim()
                }
            }
        }
        // 此时视频容器还未测量，宽度为0
        if (videoContainer != null && videoContainer?.measuredWidth == 0) {
            chatView?.post {
                adjustUnit.run()
            }
        } else {
            adjustUnit.run()
        }
    }

    /**
     * Posted so the notification runs after the width change from the current frame has been
     * queued for layout.
     */
    internal fun onAnimUpdate() {
        videoContainer?.post {
            classRoomViewModel?.chatDisplayOperate?.notifyChange()
        }
    }

    internal fun onAnimEnd() {
        videoContainer?.post {
            classRoomViewModel?.chatDisplayOperate?.notifyChange()
        }
    }

    /**
     * Flips the state and syncs the view model and toolbar; called at animation end.
     */
    internal fun changChatStatus() {
        setChatStatus(!chatViewExpanded)
    }

    /**
     * Chat-cover layout step. It computes a frame model from the measured container size, sends it
     * with a crop type to the live room, rewrites constraints, and reports chat width and PPT left
     * blank to the view model.
     */
    private fun adjustChat(expand: Boolean) {
        classRoomViewModel ?: return
        if (isChatCover().not()) return
        val context = chatView?.context ?: return
        val videoWidth = videoContainer?.measuredWidth ?: 0
        val videoHeight = videoContainer?.measuredHeight ?: 0

        // Any correction made here changes layout params only. The width and height used below are
        // the values measured before correction.
        checkChangeSize(context, videoWidth, videoHeight)

        if (expand) {
            val teamState =
                classRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true
            // Teamwork params are used with team support unless `isCurUnTrueLiveInLive` is true,
            // and scaling is used for the VOD engine when not cropping. Otherwise multi-stream
            // params are used, then the base params.
            val layoutParamsModel =
                if (teamState && classRoomViewModel?.layoutStrategy?.isCurUnTrueLiveInLive() != true) {
                    val withScale: Boolean = LPPlayerType.VOD_SDK == classRoomViewModel?.liveRoom?.roomEngineType
                            && classRoomViewModel?.layoutStrategy?.isVideoCrop() != true

                    val baseComputeFlowTeamworkLayoutParams =
                        baseComputeFlowTeamworkLayoutParams(videoWidth, videoHeight, context, withScale)
                    baseComputeFlowTeamworkLayoutParams
                } else {
                    if (classRoomViewModel?.isMultiStreamLayoutMode() == true) {
                        val baseComputeMultiStreamLayoutParams =
                            baseComputeMultiStreamLayoutParams(videoWidth, videoHeight, context)
                        baseComputeMultiStreamLayoutParams
                    } else {
                        baseComputeLayoutParams(videoWidth, videoHeight)
                    }
                }
            // The crop type follows `teamState` alone, so TEAMWORK is set even when the frame
            // model came from a non-team branch.
            if (teamState) {
                classRoomViewModel?.setVideoCropType(VideoCropType.TEAMWORK)
                classRoomViewModel?.liveRoom?.updateTeacherStreamLayoutType(
                    LPConstants.TeacherStreamLayoutType.TEAMWORK,
                    layoutParamsModel,
                    VideoCropType.TEAMWORK)
            } else {
                classRoomViewModel?.setVideoCropType(VideoCropType.VIDEO_EXPAND)
                classRoomViewModel?.liveRoom?.updateTeacherStreamLayoutType(
                    LPConstants.TeacherStreamLayoutType.VIDEO_EXPAND,
                    layoutParamsModel,
                    VideoCropType.VIDEO_EXPAND)
            }
            adjustExpandChat(layoutParamsModel)
            // Negative chat width on expand and positive on collapse, the same sign as the
            // animation offsets.
            classRoomViewModel?.onChatWithUpdate(-(chatView?.width ?: 0).toFloat())
            classRoomViewModel?.onPPTLeftBlankUpdate(layoutParamsModel.leftBlank)
        } else {
            val teamState =
                classRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true
            val leftBlank =
                if (teamState) {
                    // The team padding is given in dp and converted to pixels for the left blank.
                    val teamPaddingPx = touchTeamPaddingDP().dp
                    teamPaddingPx
                } else {
                    0
                }
            // Collapsed layout always fits one stream at 4:3 inside the container, inset by
            // `leftBlank`.
            val layoutParamsModel = baseComputeOneStreamLayoutParams(videoWidth, videoHeight, 4, 3, leftBlank)
            val videoCropType = VideoCropType.PPT_FULL
            // `PPT_FULL` is a single enum instance, so this padding stays on it for every later
            // user of that constant.
            videoCropType.paddingSize = leftBlank
            classRoomViewModel?.setVideoCropType(videoCropType)
            classRoomViewModel?.liveRoom?.updateTeacherStreamLayoutType(LPConstants.TeacherStreamLayoutType.PPT_FULL,
                layoutParamsModel, videoCropType)
            adjustCollapseChat(layoutParamsModel)
            classRoomViewModel?.onChatWithUpdate((chatView?.width ?: 0).toFloat())
            classRoomViewModel?.onPPTLeftBlankUpdate(layoutParamsModel.leftBlank)
        }
        trackFlow("adjustChat-expand=$expand")
    }

    /**
     * 配置聊天面板展开状态
     */
    private fun setupChatStatus(expand: Boolean) {
        // In cover mode the flags are set directly without touching the toolbar; otherwise the
        // slide waits until `chatView` has a width, because a width of 0 would animate by 0.
        trackFlow("initChatStatus-chatCover" + isChatCover())

        if (isChatCover()) {
            chatViewExpanded = expand
            classRoomViewModel?.chatViewExpanded = expand
            adjustChat(expand)
        } else {
            val adjustUnit = Runnable {
                chatDisplayWithAnim()
            }
            if (chatView?.width ?: 0 > 0) {
                adjustUnit.run()
            } else {
                chatView?.post {
                    adjustUnit.run()
                }
            }
        }
    }

    /**
     * 执行聊天面板展开后的具体调整过程
     */
    private fun adjustExpandChat(layoutParamsModel: WZLVideoFrameParamsModel) {
        // Every referenced view is required; if any is missing the method returns and the
        // constraints stay as they were.
        val containerCL = containerCL ?: return
        videoContainer ?: return
        val videoContainerId = videoContainer!!.id
        chatView ?: return
        val chatViewId = chatView!!.id
        barrageView ?: return
        val barrageViewId = barrageView!!.id
        interactiveAboveContainer ?: return
        val interactiveAboveContainerId = interactiveAboveContainer!!.id
        interactiveBelowContainer ?: return
        val interactiveBelowContainerId = interactiveBelowContainer!!.id
        stateView ?: return
        val stateViewId = stateView!!.id
        emptyTeacherIV ?: return
        val emptyTeacherIVId = emptyTeacherIV!!.id
        emptyTeacherTV ?: return
        val emptyTeacherTVId = emptyTeacherTV!!.id
        teammatesContainerView ?: return
        var teammatesViewId = teammatesContainerView!!.id
        teamRoomStateView ?: return
        var teamRoomStateViewId = teamRoomStateView!!.id

        val set = ConstraintSet()
        set.clone(containerCL)

        val supportTeamGroup = classRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true
        // Without team support, the chat view and player state view take the places of the
        // teammates and team-state views, so the same constraints position them.
        if (supportTeamGroup) {
            isTeamStateAdjust = true
        } else {
            teammatesViewId = chatViewId
            teamRoomStateViewId = stateViewId
        }

        set.clear(teammatesViewId, ConstraintSet.START)
        set.clear(teammatesViewId, ConstraintSet.TOP)
        // The panel's left edge sits `leftToChat` px from the parent's start.
        set.connect(teammatesViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, layoutParamsModel.leftToChat)
        // A half-padding gap between the camera and the panel, used only with team support when
        // `adjustTeamSize` is off.
        val teamSpace = if (!supportTeamGroup || LiveInjectRockManager.adjustTeamSize) {
            0
        } else {
            (touchTeamPaddingDP() / 2).dp
        }

        val chatMarginToTop: Boolean = classRoomViewModel?.layoutStrategy?.chatMarginToTop() == true
        // The panel goes below the camera slot unless the strategy asks for a top margin. For
        // example, `cameraTopBlank` 20 plus `cameraHeight` 200 plus a gap of 0 gives 220 px.
        val marginTop = if (chatMarginToTop) {
            0
        } else {
            layoutParamsModel.cameraTopBlank + layoutParamsModel.cameraHeight + teamSpace
        }
        set.connect(teammatesViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginTop)

        set.constrainWidth(teammatesViewId, layoutParamsModel.cameraWidth)
        set.constrainedWidth(teammatesViewId, true)

        if (supportTeamGroup) {
            // Team panel height is the chat height plus 5 dp.
            set.constrainHeight(teammatesViewId, layoutParamsModel.chatHeight + 5.dp)
            set.constrainedHeight(teammatesViewId, true)
        }

        // Barrage, interactive layers and team state all end where the panel starts, so they never
        // overlap it.
        set.clear(barrageViewId, ConstraintSet.END)
        set.connect(barrageViewId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)

        set.clear(interactiveAboveContainerId, ConstraintSet.END)
        set.connect(interactiveAboveContainerId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)

        set.clear(interactiveBelowContainerId, ConstraintSet.END)
        set.connect(interactiveBelowContainerId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)

        set.clear(teamRoomStateViewId, ConstraintSet.END)
        set.connect(teamRoomStateViewId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)
        // With team support the state view is inset by `leftBlank` from the video's start; without
        // it, the state view is flush with the video's start.
        if (supportTeamGroup) {
            set.clear(teamRoomStateViewId, ConstraintSet.START)
            set.connect(teamRoomStateViewId, ConstraintSet.START, videoContainerId, ConstraintSet.START, layoutParamsModel.leftBlank)
        } else {
            set.clear(teamRoomStateViewId, ConstraintSet.START)
            set.connect(teamRoomStateViewId, ConstraintSet.START, videoContainerId, ConstraintSet.START)
        }

        // The empty-teacher image fills the camera slot: same width as the panel, camera height,
        // and bottom `teamSpace` above the panel.
        set.constrainHeight(emptyTeacherIVId, layoutParamsModel.cameraHeight)
        set.clear(emptyTeacherIVId, ConstraintSet.START)
        set.clear(emptyTeacherIVId, ConstraintSet.END)
        set.clear(emptyTeacherIVId, ConstraintSet.BOTTOM)
        set.connect(emptyTeacherIVId, ConstraintSet.START, teammatesViewId, ConstraintSet.START)
        set.connect(emptyTeacherIVId, ConstraintSet.END, teammatesViewId, ConstraintSet.END)
        set.connect(emptyTeacherIVId, ConstraintSet.BOTTOM, teammatesViewId, ConstraintSet.TOP, teamSpace)

        set.clear(emptyTeacherTVId, ConstraintSet.BOTTOM)
        // Text sits one eighth of the camera height above the image bottom, at least 15 dp; a
        // camera height of 200 px gives 25 px.
        set.connect(emptyTeacherTVId, ConstraintSet.BOTTOM, emptyTeacherIVId, ConstraintSet.BOTTOM, (layoutParamsModel.cameraHeight / 8).coerceAtLeast(15.dp))

        if (supportTeamGroup) {
            set.constrainHeight(teamRoomStateViewId, layoutParamsModel.pptHeight)
        }

        // Constraints are applied before the sticker and cutout rects are pushed.
        set.applyTo(containerCL)

        adjustInteractiveStickerExact(layoutParamsModel)
        adjustCutoutBackground(layoutParamsModel)

        chatView?.setWidthDiff(layoutParamsModel.leftBlank)
    }

    /**
     * Runs only when the team params enable the cutout background; any exception is printed and
     * ignored.
     */
    private fun adjustCutoutBackground(layoutParamsModel: WZLVideoFrameParamsModel){
        try {
            val supportCutoutBackground = classRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportCutoutBackground == true
            if (!supportCutoutBackground){
                return
            }
            // If the width is still unknown it is measured in a post, and drawing is skipped when
            // it is still 0. The height is not measured again here.
            if (originVideoWidth == 0){
                videoContainer?.post {
                    originVideoWidth = videoContainer?.measuredWidth ?: 0
                    if (originVideoWidth != 0){
                        cutoutBackgroundView(layoutParamsModel)
                    }
                }
            }else{
                cutoutBackgroundView(layoutParamsModel)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds the cutout background rect around the PPT frame, grown by the team padding, plus
     * rounded clip holes for the PPT and camera areas.
     */
    private fun cutoutBackgroundView(layoutParamsModel: WZLVideoFrameParamsModel){
        val dp2Pt = touchTeamPaddingDP().toFloat().dp
        var xShrink = if (LiveInjectRockManager.adjustTeamSize){
                0f
            } else{
                6f.dp
            }
        var yShrink = if (LiveInjectRockManager.adjustTeamSize){
            0.75f.dp
        } else{
            0f
        }
        var bottomOffset = 0
        // 课件全屏
        val teacherFullScreen = LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL

        // Horizontal bounds are mirrored about the container. With width 1000, `leftBlank` 100 and
        // padding 12 you get left 88 and right 912. `xShrink` then pulls in all four edges.
        val left = layoutParamsModel.leftBlank - dp2Pt
        val right = originVideoWidth - layoutParamsModel.leftBlank + dp2Pt
        val top = layoutParamsModel.topBlank - dp2Pt + yShrink
        val bottom = originVideoHeight - layoutParamsModel.topBlank + dp2Pt - yShrink
        cutoutBackgroundView?.let {
            if (isCurVod(classRoomViewModel?.liveRoom)) {
                // For VOD rooms both clip holes lose 1 dp at the bottom.
                bottomOffset = 1.dp
            }
            it.setBgRectF(RectF(left + xShrink, top + xShrink, right - xShrink, bottom - xShrink))
            val clipOptions = mutableListOf<LiveClipOption>()
            clipOptions.add(LiveClipOption.Builder(
                RectF(
                    layoutParamsModel.leftBlank.toFloat(),
                    layoutParamsModel.topBlank.toFloat(),
                    (layoutParamsModel.leftBlank + layoutParamsModel.pptWidth).toFloat(),
                    (layoutParamsModel.topBlank + layoutParamsModel.pptHeight - bottomOffset).toFloat()
                )).clipType(LiveClipType.RoundRect).radiusF(10.dp.toFloat()).build())
            // The camera hole is added only when the global teacher layout type is not `PPT_FULL`.
            if (!teacherFullScreen) {
                clipOptions.add(LiveClipOption.Builder(
                    RectF(
                        layoutParamsModel.leftToChat.toFloat(),
                        layoutParamsModel.cameraTopBlank.toFloat(),
                        (layoutParamsModel.leftToChat + layoutParamsModel.cameraWidth).toFloat(),
                        (layoutParamsModel.cameraTopBlank + layoutParamsModel.cameraHeight - bottomOffset).toFloat()
                    )).clipType(LiveClipType.RoundRect).radiusF(10.dp.toFloat()).build())
            }
            it.setClipOptions(clipOptions)
            // Reload is posted so it runs after the new rect and clips have been set.
            it.post {
                it.reload()
            }
        }
    }

    /**
     * 执行聊天面板折叠后的具体调整过程
     */
    private fun adjustCollapseChat(layoutParamsModel: WZLVideoFrameParamsModel) {
        val containerCL = containerCL ?: return
        videoContainer ?: return
        val videoContainerId = videoContainer!!.id
        chatView ?: return
        val chatViewId = chatView!!.id
        barrageView ?: return
        val barrageViewId = barrageView!!.id
        interactiveAboveContainer ?: return
        val interactiveAboveContainerId = interactiveAboveContainer!!.id
        interactiveBelowContainer ?: return
        val interactiveBelowContainerId = interactiveBelowContainer!!.id
        stateView ?: return
        val stateViewId = stateView!!.id
        teammatesContainerView ?: return
        var teammatesViewId = teammatesContainerView!!.id
        teamRoomStateView ?: return
        var teamRoomStateViewId = teamRoomStateView!!.id

        val set = ConstraintSet()
        set.clone(containerCL)
        val supportTeamGroup = classRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true
        if (supportTeamGroup) {
            isTeamStateAdjust = true
        } else {
            teammatesViewId = chatViewId
            teamRoomStateViewId = stateViewId
        }

        set.clear(teammatesViewId, ConstraintSet.START)
        set.connect(teammatesViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)

        set.clear(barrageViewId, ConstraintSet.END)
        set.connect(barrageViewId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)

        set.clear(interactiveAboveContainerId, ConstraintSet.END)
        set.connect(interactiveAboveContainerId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)

        set.clear(interactiveBelowContainerId, ConstraintSet.END)
        set.connect(interactiveBelowContainerId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)
        if (supportTeamGroup) {
            set.clear(teamRoomStateViewId, ConstraintSet.START)
            set.connect(teamRoomStateViewId, ConstraintSet.START, videoContainerId, ConstraintSet.START, layoutParamsModel.leftBlank)
            set.clear(teamRoomStateViewId, ConstraintSet.END)
            // With team support the state view is inset by `leftBlank` on both sides and sized to
            // the PPT height.
            set.connect(teamRoomStateViewId, ConstraintSet.END, teammatesViewId, ConstraintSet.START, layoutParamsModel.leftBlank)

            set.constrainHeight(teamRoomStateViewId, layoutParamsModel.pptHeight)
        } else {
            set.clear(teamRoomStateViewId, ConstraintSet.START)
            set.connect(teamRoomStateViewId, ConstraintSet.START, videoContainerId, ConstraintSet.START)

            set.clear(teamRoomStateViewId, ConstraintSet.END)
            set.connect(teamRoomStateViewId, ConstraintSet.END, teammatesViewId, ConstraintSet.START)
        }

        set.applyTo(containerCL)

        adjustInteractiveStickerExact(layoutParamsModel)
        adjustCutoutBackground(layoutParamsModel)
    }

    /**
     * Centres the coin over the PPT rect, using a width of at least 30 dp when it is unmeasured.
     * For PPT left 100 and right 700 with a 60 px coin, the margin is 270 and the start is 370.
     * Exceptions are swallowed.
     */
    private fun adjustCoinView(pptRect: Rect) {
        val containerCL = containerCL ?: return
        val coinV = coinView ?: return
        try {
            val set = ConstraintSet()
            set.clone(containerCL)
            set.clear(coinV.id, ConstraintSet.END)
            val coinWidth = coinV.width.coerceAtLeast(30.dp)
            val margin = (pptRect.right - pptRect.left - coinWidth) / 2
            set.connect(coinV.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, pptRect.left + margin)
            set.applyTo(containerCL)
        } catch (e: Exception) { }
    }

    /**
     * Builds the PPT and camera rects in container coordinates from the frame model, stores them
     * on the view model and passes the PPT rect to every sticker consumer. Both constraint paths
     * call it after applying their set.
     */
    private fun adjustInteractiveStickerExact(layoutParamsModel: WZLVideoFrameParamsModel){
        val pptRect = Rect()
        pptRect.left = layoutParamsModel.leftBlank
        pptRect.top = layoutParamsModel.topBlank
        pptRect.right = layoutParamsModel.leftBlank + layoutParamsModel.pptWidth
        pptRect.bottom = layoutParamsModel.topBlank + layoutParamsModel.pptHeight

        val cameraRect = Rect()
        cameraRect.left = layoutParamsModel.leftToChat
        cameraRect.top = layoutParamsModel.cameraTopBlank
        cameraRect.right = layoutParamsModel.leftToChat + layoutParamsModel.cameraWidth
        cameraRect.bottom = layoutParamsModel.cameraTopBlank + layoutParamsModel.cameraHeight

        classRoomViewModel?.pptRect = pptRect
        classRoomViewModel?.cameraRect = cameraRect

        interactiveAboveContainer?.adjustStickerExact(pptRect)
        interactiveBelowContainer?.adjustStickerExact(pptRect)
        classRoomViewModel?.chatDisplayOperate?.adjustStickerExact(pptRect)
        classRoomViewModel?.videoStartTalkOperate?.adjustStickerExact()
        adjustCoinView(pptRect)
    }

    private fun checkView() {
    }
}
