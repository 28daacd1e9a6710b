/*
 * Positions and animates a playback chat panel, an AI notes panel and the video beside them inside
 * one ConstraintLayout. attachComponent looks up the views and the two activity view models, then
 * sets the starting layout once the video view has a width. In chat-cover layouts, the chat and AI
 * note actions recompute video frame parameters and re-anchor the chat below the camera area. In
 * other layouts, they slide the panels with ChangeBounds transitions while a ValueAnimator resizes
 * the video. chatViewExpanded and aiNoteExpanded are the shared state these paths read and flip,
 * and each change reaches the view model and the change callback.
 */
package com.zenberix.playback.flow.logic

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.chat.FlowChatView
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel
import com.valravia.android.zenberix_basesdk.base.baseComputeLayoutParams
import com.valravia.android.zenberix_basesdk.base.baseComputeMultiStreamLayoutParams
import com.valravia.android.zenberix_basesdk.base.baseComputeOneStreamLayoutParams
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout
import com.zenberix.pbvm.models.IPBMsgModel
import com.zenberix.playback.flow.component.ChatInteractiveComponent
import com.zenberix.playback.flow.util.trackPB
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.playback.flow.viewmodel.PBRoomViewModel
import com.zenberix.playback.flow.viewmodel.TempForbidChat
import com.zenberix.playback.flow.widget.AINotesLayout
import com.zenberix.playback.statistic.PBReportInfo
import com.zenberix.playback.statistic.reportAiNoteAppearStatistic
import com.zenberix.playback.statistic.reportPB
import com.zenberix.playback.ui.component.video.VideoComponent
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

class PBChatAnimOperation {

    private var containerCL: ConstraintLayout? = null
    private var chatView: FlowChatView<IPBMsgModel>? = null
    private var barrageView: View? = null
    private var chatDisplayContainer: FrameLayout? = null

    /**
     * Called with isBefore true just before a slide starts, with width 0. It is called with false
     * when the slide transition ends, also with width 0. After a cover relayout it is called with
     * false and the chat's start margin, leftBlank + pptWidth.
     */
    private var chatChangeCallback: ((isBefore: Boolean, adjustVideoWidth: Int) -> Unit)? = null
    private var videoComponent: VideoComponent? = null
    private var chatComponent: ChatInteractiveComponent? = null
    private var roomViewModel: PBRoomViewModel? = null
    private var flowViewModel: PBFlowViewModel? = null
    /**
     * Read by the toggles, so it must match the applied layout. chatAnim flips it before the
     * transition runs, and adjustCoverLayout sets it after applying constraints.
     */
    private var chatViewExpanded = false
    /**
     * Chat state saved when the AI note opens, so closeAiNote can toggle the chat back. It starts
     * true, so closing without a prior open leaves the chat alone.
     */
    private var recordChatExpend = true
    /**
     * Width of the video view captured in initAfterAttach; it is the full-width end of the video
     * animation.
     */
    private var originVideoWidth = 0
    private var correctVideoWidth = 0        //记录正确的视频宽
    private var correctVideoHeight = 0      //记录正确的视频高
    /**
     * Set once in initAfterAttach, before any animation builds videoAnimator, because the animator
     * reads it only at creation.
     */
    private var chatWidth = 0

    /**
     * Built lazily on first use and then reused. start() plays it forward and reverse() plays it
     * back, so its end values never follow later changes to originVideoWidth or chatWidth.
     */
    private var videoAnimator: ValueAnimator? = null

    private var aiNoteView:AINotesLayout? = null
    private var aboveInteractiveContainer: InteractiveContainerLayout? =  null
    private var belowInteractiveContainer: InteractiveContainerLayout? = null

    private var aiNoteExpanded = false

    /**
     * Uptime in milliseconds of the last AI note opening. 0 means it was never opened, and
     * closeAiNote then skips the duration report.
     */
    private var recordOpenTime = 0L

    private val videoView: ZenbeRixPlayerView?
        get() = videoComponent?.videoView

    /**
     * Only acts in chat-cover layouts. The expanded case picks the multi-stream or plain layout
     * computation by whether the layout category crops video; the collapsed case uses the
     * one-stream computation.
     */
    private fun adjustChat(isChatCoverExpand: Boolean) {
        if (!isChatCover()) return

        val context = containerCL?.context ?: return

        val isCorrect = LiveInjectRockManager.correctLiveSize
        val videoWidth = videoComponent?.view?.measuredWidth
        val videoHeight = videoComponent?.view?.measuredHeight
        val correct = videoWidth == correctVideoWidth && videoHeight == correctVideoHeight
        trackPB("尺寸${if(correct) "正确" else "错误"}:videoW=$videoWidth;videoH=$videoHeight;correctW=$correctVideoWidth;correctH=$correctVideoHeight;correct=$isCorrect")
        // When correctLiveSize is on, the recorded size acts as a floor. For example, a measured
        // width of 1000 with a recorded width of 1080 yields 1080. When it is off, 1000 is used as
        // measured, and a null measurement becomes 0 below.
        val width = if (isCorrect) videoWidth?.coerceAtLeast(correctVideoWidth) else videoWidth
        val height = if (isCorrect) videoHeight?.coerceAtLeast(correctVideoHeight) else videoHeight

        val params = if (isChatCoverExpand) {
            (if(flowViewModel?.layoutCategory?.isVideoCrop() == true) {
                baseComputeMultiStreamLayoutParams(width ?: 0, height ?: 0, context)
            } else baseComputeLayoutParams(width ?: 0, height ?: 0))
        } else {
            baseComputeOneStreamLayoutParams(width ?: 0, height ?: 0, 4, 3, 0)
        }
        // The same params drive both the chat constraints and the player's render layout, so the
        // chat lines up with the rendered frame.
        adjustCoverLayout(params, isChatCoverExpand)
        videoView?.setupRenderLayoutParams(params,isChatCoverExpand)
    }

    /**
     * Anchors the chat's start at leftBlank + pptWidth and its top at cameraTopBlank +
     * cameraHeight, so it sits right of the slide area and under the camera. For example,
     * leftBlank 40 and pptWidth 900 give a start margin of 940.
     */
    private fun adjustCoverLayout(param: WZLVideoFrameParamsModel, chatViewExpand: Boolean) {
        val rootView = containerCL ?: return
        val viewId = chatView?.id ?: return
        ConstraintSet().apply {
            clone(rootView)
            // Old START/TOP/BOTTOM links are cleared first, so stale anchors from a previous state
            // cannot pull against the new ones.
            clear(viewId, ConstraintSet.START)
            clear(viewId, ConstraintSet.TOP)
            clear(viewId, ConstraintSet.BOTTOM)
            connect(
                viewId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                param.leftBlank + param.pptWidth
            )
            connect(
                viewId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                param.cameraTopBlank + param.cameraHeight
            )
            // Expanded stretches the chat to the parent's bottom. Collapsed sets the height to 0
            // and leaves the bottom unanchored.
            if (chatViewExpand) {
                connect(
                    viewId,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    0
                )
            } else {
                constrainHeight(viewId, 0)
            }
            constrainWidth(viewId, param.cameraWidth)
            constrainedWidth(viewId, true)
            applyTo(rootView)
        }
        // Sticker containers are realigned before the state is published, so listeners see the new
        // pptRect.
        adjustInteractiveStickerExact(param)

        chatViewExpanded = chatViewExpand
        flowViewModel?.chatViewExpandedStatus?.value = chatViewExpand
        postChatChange(false, param.leftBlank + param.pptWidth)
    }

    private fun postChatChange(isBefore: Boolean, videoWidth: Int = 0) {
        chatChangeCallback?.invoke(isBefore, videoWidth)
    }

    /**
     * Builds the slide rectangle from the frame params. For example, leftBlank 40, topBlank 20 and
     * a 900x506 slide give Rect(40, 20, 940, 526). This one rect is shared by the view model and
     * by all three sticker targets.
     */
    private fun adjustInteractiveStickerExact(param: WZLVideoFrameParamsModel) {
        val targetRect = Rect()
        targetRect.left = param.leftBlank
        targetRect.top = param.topBlank
        targetRect.right = param.leftBlank + param.pptWidth
        targetRect.bottom = param.topBlank + param.pptHeight
        flowViewModel?.pptRect = (targetRect)
        aboveInteractiveContainer?.adjustStickerExact(targetRect)
        belowInteractiveContainer?.adjustStickerExact(targetRect)
        roomViewModel?.chatDisplayOperate?.adjustStickerExact(targetRect)
    }

    private fun checkView() {

    }

    /**
     * Runs only after attachComponent has found the views and view models, because isChatCover and
     * isChatOpenInit read flowViewModel.
     */
    private fun initAfterAttach() {
        val context = chatView?.context ?: return
        //宽度设置为屏幕宽度的四分之一
        chatWidth = (FlowHelper.getScreenWidth(context) * 0.25).toInt()
        chatView?.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = chatWidth
            this.layoutParams = layoutParams
        }
        barrageView?.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The barrage height is fixed at 150 dp, converted by getDp.
            layoutParams.height = 150.getDp()
            this.layoutParams = layoutParams
        }
        videoView?.run {
            val runnable = Runnable {
                originVideoWidth = width
                //视频宽度页面尺寸相同后，记录宽度值
                if (isChatCover()) {
                    // Only the first measurement is kept; later runs do not overwrite a non-zero
                    // recorded size.
                    if (correctVideoWidth == 0) {
                        correctVideoWidth = videoComponent?.view?.measuredWidth ?: 0
                    }
                    if (correctVideoHeight == 0) {
                        correctVideoHeight = videoComponent?.view?.measuredHeight ?: 0
                    }

                    adjustChat(true)
                } else {
                    // In non-cover layouts the chat may open at start; chatAction then expands it,
                    // because chatViewExpanded begins false. Otherwise pptRect covers the whole
                    // video view.
                    if (isChatOpenInit() && flowViewModel?.hideChat != true &&
                        LiveInjectRockManager.flowMeasureWhenAnim) {
                        chatAction()
                    } else {
                        flowViewModel?.pptRect = (
                            Rect(
                                0,
                                0,
                                videoComponent?.view?.measuredWidth ?: 0,
                                videoComponent?.view?.measuredHeight ?: 0
                            )
                        )
                    }
                    // Parks the AI note past the right edge on every non-cover start, so the later
                    // slide-in begins off screen.
                    adjustAiNoteHide()
                }
            }
            // A width of 0 means the view is not laid out yet. Posting defers the setup so that
            // originVideoWidth and the measured sizes are real.
            if (width == 0)
                post { runnable.run() }
            else runnable.run()

        }

    }

    private fun isChatCover(): Boolean {
        return flowViewModel?.layoutCategory?.isChatCover() == true
    }

    /**
     * Both helpers return false while flowViewModel is null, for example before attach or when the
     * context is not a FragmentActivity.
     */
    private fun isChatOpenInit(): Boolean {
        return flowViewModel?.layoutCategory?.isChatOpenInit() == true
    }

    private fun touchViewModel() {
        // View models come from the hosting activity, so other components of the same activity
        // share the instances. With any other context they stay null.
        val activity = containerCL?.context
        if (activity is FragmentActivity) {
            roomViewModel = ViewModelProviders.of(activity).get(PBRoomViewModel::class.java)
            flowViewModel = ViewModelProviders.of(activity).get(PBFlowViewModel::class.java)
        }
        trackPB("classRoomViewModel legal : ${roomViewModel != null}")
    }

    private fun videoAnim() {
        if(videoAnimator == null) {
            // Goes from full width down to full width minus chatWidth. For example, 2400 and 600
            // animate between 2400 and 1800 over 200 ms.
            videoAnimator = ValueAnimator.ofInt(originVideoWidth, originVideoWidth - chatWidth).apply {
                addListener(object : AnimatorListenerAdapter() {
                    // Fires after both start() and reverse(). pptRect is refreshed only on the
                    // path where initAfterAttach skipped setting it.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if(!isChatCover() && isChatOpenInit() &&
                            flowViewModel?.hideChat != true &&
                            LiveInjectRockManager.flowMeasureWhenAnim) {
                            flowViewModel?.pptRect = (
                                Rect(
                                    0,
                                    0,
                                    videoComponent?.view?.measuredWidth ?: 0,
                                    videoComponent?.view?.measuredHeight ?: 0
                                )
                            )
                        }
                        //动画结束后通知消息刷新
                        videoComponent?.view?.post {
                            roomViewModel?.chatDisplayOperate?.notifyChange()
                        }
                    }
                })
                addUpdateListener { animation ->
                    videoView?.apply {
                        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                        (animation.animatedValue as? Number)?.let { layoutParams.width = it.toInt() }
                        this.layoutParams = layoutParams
                    }
                }
                duration = 200
            }
        }
        // This reads chatViewExpanded after chatAnim has flipped it. Collapsed runs back to
        // the full width; expanded shrinks the video.
        if (!chatViewExpanded) videoAnimator?.reverse()
        else videoAnimator?.start()
    }

    /**
     * Expanded pins the note's start and end to the chat's, so it covers the chat column.
     * Collapsed pins its start to the parent's end, off screen.
     */
    private fun aiNoteAnim(chatViewExpand: Boolean) {
        val rootView = containerCL ?: return
        val transition = ChangeBounds().apply {  duration = 200 }
        val aiId = aiNoteView?.id ?: return
        val chatId = chatView?.id ?: return

        ConstraintSet().apply {
            clone(rootView)
            clear(aiId, ConstraintSet.START)
            clear(aiId,  ConstraintSet.END)
            if (chatViewExpand) {
                connect(aiId, ConstraintSet.END, chatId,  ConstraintSet.END)
                connect(aiId, ConstraintSet.START, chatId,  ConstraintSet.START)
            } else {
                connect(aiId, ConstraintSet.START, ConstraintSet.PARENT_ID,  ConstraintSet.END)
            }
            // Uses the chat's current laid-out width, or 0 if the chat view is missing.
            constrainWidth(aiId, chatView?.width ?: 0)
            // beginDelayedTransition must run before applyTo, so ChangeBounds captures the old
            // bounds and animates to the new ones.
            TransitionManager.beginDelayedTransition(rootView, transition)
            applyTo(rootView)
        }
    }

    private fun adjustAiNoteHide() {
        val rootView = containerCL ?: return
        val aiId = aiNoteView?.id ?: return
        ConstraintSet().apply {
            clone(rootView)
            clear(aiId, ConstraintSet.START)
            clear(aiId,  ConstraintSet.END)
            connect(aiId, ConstraintSet.START, ConstraintSet.PARENT_ID,  ConstraintSet.END)
            // Width 1 with its start at the parent's end keeps the note laid out but off screen.
            // That is why it can be made visible right after.
            constrainWidth(aiId, 1)
            applyTo(rootView)
        }
        aiNoteView?.visibility = View.VISIBLE
    }

    private fun chatAnim() {
        // The before-change callback fires even if the container is missing and the method returns
        // early.
        postChatChange(true)
        val rootView = containerCL ?: return
        val transition = ChangeBounds().apply {
            duration = 200
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    // The expanded flag flips as soon as the layout is applied. The view model and
                    // callbacks hear of the new state when the transition ends.
                    flowViewModel?.chatViewExpandedStatus?.value = chatViewExpanded
                    postChatChange(false)
                    Tracker4Flow.reportChatIconClick(chatViewExpanded)
                }
            })
        }
        val viewId = chatView?.id ?: return
        chatViewExpanded = !chatViewExpanded
        ConstraintSet().apply {
            clone(rootView)
            clear(viewId, ConstraintSet.START)
            clear(viewId,  ConstraintSet.END)
            // Collapsed places the chat's start at the parent's end, moving it off the right edge.
            // Expanded aligns its end with the parent's end.
            if (!chatViewExpanded) {
                connect(viewId, ConstraintSet.START,  ConstraintSet.PARENT_ID,  ConstraintSet.END)
            } else {
                connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID,  ConstraintSet.END)
            }
            TransitionManager.beginDelayedTransition(rootView, transition)
            applyTo(rootView)
        }
    }

    fun attachComponent(
        chatComponent: ChatInteractiveComponent,
        videoComponent: VideoComponent?,
        chatChangeCallback:(isBefore: Boolean, videoWidth: Int) -> Unit
    ) {
        // Every other view is looked up inside this container, so they stay null if it is not
        // found. All later methods then return early.
        containerCL = chatComponent.view.findViewById(com.zenberix.playback.ui.R.id.chat_interactive_container_fl)
        this.videoComponent = videoComponent
        this.chatChangeCallback = chatChangeCallback
        chatView = containerCL?.findViewById(com.zenberix.playback.ui.R.id.pb_flow_chat)
        aboveInteractiveContainer = containerCL?.findViewById(com.zenberix.playback.ui.R.id.above_interactive_container)
        belowInteractiveContainer = containerCL?.findViewById(com.zenberix.playback.ui.R.id.below_interactive_container)
        aiNoteView = containerCL?.findViewById(com.zenberix.playback.ui.R.id.ai_notes_container)
        barrageView =containerCL?.findViewById(com.zenberix.playback.ui.R.id.pb_barrage)
        chatDisplayContainer = containerCL?.findViewById(com.zenberix.playback.ui.R.id.chat_display_container)
        checkView()
        // View models must be fetched before initAfterAttach, which reads flowViewModel to choose
        // cover or slide behaviour.
        touchViewModel()
        initAfterAttach()
    }

    /**
     * Toggles the chat. The cover path re-runs adjustChat with the opposite state. The slide path
     * calls chatAnim before videoAnim, because videoAnim reads the flag chatAnim flips.
     */
    fun chatAction() {
        if(isChatCover()) {
            adjustChat(!chatViewExpanded)
        } else {
            chatAnim()
            videoAnim()
        }
    }

    fun aiNoteAction() {
        trackPB("aiNoteAction:$aiNoteExpanded")
        // Opening and closing share this entry point; a second call closes.
        if(aiNoteExpanded) {
            closeAiNote()
            // 关闭AI总结
            reportPB(PBReportInfo.AiNoteCloseClick)
            return
        }
        recordOpenTime = SystemClock.uptimeMillis()
        aiNoteView?.closeAction = {
            closeAiNote()
            // 关闭AI总结
            reportPB(PBReportInfo.AiNoteCloseClick)
        }
        // Saved before the chat is forced open below, so closeAiNote can return it to its earlier
        // state.
        recordChatExpend = chatViewExpanded
        // Blocks chat input while the note is shown; closeAiNote lifts the block.
        flowViewModel?.tempForbidChat?.value = TempForbidChat(
            true,
            "请先关闭AI总结，再进入讨论区"
        )
        aiNoteView?.visibility = View.VISIBLE
        aiNoteExpanded = true
        // The note needs the chat column expanded. In cover mode it relayouts only if the chat is
        // collapsed. In slide mode, a collapsed chat is expanded, the video shrunk and the note
        // slid in all together.
        if (isChatCover()) {
            if (chatViewExpanded) return
            adjustChat(true)
        } else {
            if (chatViewExpanded) {
                aiNoteAnim(true)
            } else {
                chatAnim()
                videoAnim()
                aiNoteAnim(true)
            }
        }
    }

    fun closeAiNote() {
        flowViewModel?.tempForbidChat?.value = TempForbidChat(
            false
        )
        aiNoteExpanded = false
        // Toggles the chat back only if it was collapsed before opening, and does so before the
        // note is moved away.
        if(!recordChatExpend) chatAction()
        if (isChatCover()) {
            aiNoteView?.visibility = View.GONE
        } else {
            aiNoteAnim(false)
        }
        aiNoteView?.closeAiNote()
        val recordCloseTime = SystemClock.uptimeMillis()
        if(recordOpenTime != 0L) {
            // Reported in whole seconds, truncated. For example, opening at 10 000 ms and closing
            // at 12 750 ms gives 2750 / 1000 = 2.
            val duration = (recordCloseTime - recordOpenTime) / 1000
            reportAiNoteAppearStatistic(duration)
        }
    }

    fun isAiNoteExpanded() = aiNoteExpanded
}
