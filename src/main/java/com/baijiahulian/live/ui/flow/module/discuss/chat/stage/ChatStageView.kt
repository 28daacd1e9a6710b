/*
 * Vertical panel that shows the on-stage and online users of a live room, together with hand-up
 * and chat input controls. The activity-scoped StageViewModel drives it: setupViewModel, run from
 * init, observes its LiveData. updateStages lays each stage model out in the PPT overlay, then
 * resizes the stage grid and hands both lists to their adapters. Window lookups by user id or user
 * number search the PPT overlay first, then the laid-out list items, then the alone record view.
 * Own audio opens or closes automatically as the own window enters or leaves the PPT, and a
 * CheckHandler message re-checks the result 500 ms later.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.Manifest
import android.content.Context
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.PermissionChecker
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.decoration.OnlineDecoration
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.decoration.StageDecoration
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.SelfStreamChange
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageSize
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StreamMuteStateChange
import com.baijiahulian.live.ui.flow.module.discuss.chat.utils.VoiceDataStatisticCenter
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.BluetoothOption
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.RosterTypeEnum
import com.baijiahulian.live.ui.logic.requestBluetoothPermissionInLive
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.study.chat.ChatInputView
import com.valravia.android.zenberix.common.discuss.listener.FlowMessageListener
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.dialog.StreamGuideOpenDialog
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.getScreenSize
import com.valravia.android.zenberix_basesdk.util.getViewLocationInWindowRect
import com.zenberix.livecore.models.roomresponse.LPStageWindowModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import java.lang.ref.WeakReference

/**
 * Delay in milliseconds before CheckHandler re-checks the audio state after an automatic open or
 * close.
 */
private const val CHECK_DURATION: Long = 500
/**
 * Message what codes that CheckHandler dispatches on: one re-checks an automatic open, the other
 * an automatic close.
 */
private const val MSG_WHAT_CHECK_AUTO_OPEN = 18451
private const val MSG_WHAT_CHECK_AUTO_CLOSE = 18476

class ChatStageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    /**
     * Column counts that getSpanCount chooses from for the stage grid.
     */
    companion object {
        private const val TWO_SPAN_COUNT = 2
        private const val THREE_SPAN_COUNT = 3
        private const val ONE_SPAN_COUNT = 1
    }

    private val stageContainerLL: ConstraintLayout
    /**
     * Called on a click on the container or a single tap on either list; when null, taps do
     * nothing.
     */
    var onSingleTapUp: (() -> Unit)? = null
    /**
     * init reads liveRoomViewModel to set up the hand view, so building this view with a context
     * that is not a FragmentActivity throws a ClassCastException.
     */
    private val liveRoomViewModel by lazy { ChatStageLiveRoomViewModelProvider(context)() }
    internal val stageViewModel by lazy { ChatStageStageViewModelProvider(context)() }
    /**
     * Overlay holding stage windows placed on the courseware; the lookup methods search it first.
     */
    private val stagePPTLayout by lazy { ChatStagePPTLayoutProvider(context)() }
    private val inputView: ChatInputView
    private val handView: StageHandView
    private val stageRV: RecyclerView
    private val stageAdapter by lazy { ChatStageStageAdapterProvider(context)() }
    private val onlineAdapter by lazy { ChatStageOnlineAdapterProvider(context)() }
    private val onlineRV: RecyclerView
    /**
     * updateStageUI changes this manager's span count to match the list size and mode.
     */
    private val stageLayoutManager by lazy { ChatStageLayoutManagerProvider(context)() }
    /**
     * Runs onSingleTapUp and then returns the default result.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleTapUp?.invoke()
            return super.onSingleTapUp(e)
        }
    }
    private val gestureDetector = GestureDetector(context, gestureListener)
    /**
     * Shared decoration whose grid-mode flag updateStageUI toggles on each update.
     */
    private val stageDecoration = StageDecoration(false)
    /**
     * Created on first use by sendCheckMsgDelay; its pending messages are cleared before each new
     * one and on detach.
     */
    private var checkHandler: CheckHandler? = null
    /**
     * Record view for the user's own stream while it is outside the stage list in grid mode; it is
     * created once, then only shown or hidden.
     */
    private var aloneStageRecordView: StageRecordLayout? = null
    /**
     * Holds the manager from the latest permission request; each new request replaces it, and
     * several result paths recycle it.
     */
    internal var permissionManager: RuntimePermissionManager? = null
    /**
     * Kept as a field so the same observer instance can be registered forever and removed again as
     * the view attaches and detaches.
     */
    private var controlSelfMediaObserver: Observer<StageStreamChange>? = null

    init {
        // Inflating with this as root attaches the layout's views as children of this view.
        val stageViewRoot = LayoutInflater.from(context).inflate(R.layout.layout_chat_stage, this)
        orientation = VERTICAL
        stageContainerLL = stageViewRoot.findViewById(R.id.stage_container_ll)
        inputView = stageViewRoot.findViewById(R.id.stage_input_view)
        handView = stageViewRoot.findViewById(R.id.stage_input_hand_view)
        // Item animations are off on both lists, so submitted lists replace items without
        // animation.
        stageRV = stageViewRoot.findViewById<RecyclerView>(R.id.stage_rv)
            .apply {
                adapter = stageAdapter
                itemAnimator = null
                layoutManager = stageLayoutManager
                addItemDecoration(stageDecoration)
            }
        onlineRV = stageViewRoot.findViewById<RecyclerView>(R.id.online_rv)
            .apply {
                adapter = onlineAdapter
                itemAnimator = null
                addItemDecoration(OnlineDecoration())
            }
        stageContainerLL.setOnClickListener {
            onSingleTapUp?.invoke()
        }
        // Touches on both lists go through the gesture detector, so a single tap there also calls
        // onSingleTapUp, as a container click does.
        stageRV.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        onlineRV.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        // Observers are registered here, but LiveData delivers to them only while the activity is
        // at least started.
        setupViewModel()

        // The hand-up control is hidden in one-to-one rooms.
        handView.visibility =
            if (liveRoomViewModel.is1V1RoomType()) View.GONE else View.VISIBLE
        // Raising a hand sends the request, reports the tap and reports the roster; cancelling
        // only sends the cancel request.
        handView.onHandAction = (object : StageHandAction {
            override fun onHandUp() {
                stageViewModel.requestUserHandsUp()
                Tracker4Flow.reportApplyHand()
                LiveNetFetchManager.reportRoster(RosterTypeEnum.SHOW_HANDS, liveRoomViewModel)
            }

            override fun onHandUpCancel() {
                stageViewModel.requestUserHandsUpCancel()
            }
        })
    }

    /**
     * A stage is solo when grid mode has at most four stages, or when courseware mode has exactly
     * one. Solo windows take the full list width; others take half of it minus getDp(4). The
     * stored width is three quarters of that, divided first: a solo list width of 400 gives 400 /
     * 4 * 3 = 300, and 402 also gives 300. Solo windows get a getDp(64) button with no margin and
     * no control buttons. Others get getDp(32), a getDp(5) margin and the control buttons.
     */
    private fun adjustStageSize(
        model: StageModel,
        stageListSize: Int,
        listWidth: Int
    ) {
        val isGridMode = stageViewModel.isGridMode
        val solo = if (isGridMode) stageListSize <= 4 else stageListSize == 1
        val layoutWidth = if (solo) {
            listWidth
        } else {
            (listWidth - getDp(4)) / 2
        }
        val width = layoutWidth / 4 * 3
        val btnSize = getDp(if (solo) 64 else 32)
        val btnMargin = if (solo) 0 else getDp(5)
        val needShowControlBtn = !solo
        val stageSize =
            StageSize(width, btnSize, btnMargin, needShowControlBtn)
        model.stageSize = stageSize
    }

    /**
     * In grid mode, the alone record view is shown when the wrapper has selfAloneOutStage and
     * hidden otherwise. stageRV is passed to stagePPTLayout.setGridMode, and the overlay
     * background shows only when there are stages. In courseware mode, stageRV goes back into the
     * container if it has another parent, the alone view is hidden, and the online list is
     * anchored below stageRV.
     */
    private fun adjustUIByMode(isGridMode: Boolean, wrapper: StageListWrapper) {
        if (isGridMode) {
            if (wrapper.selfAloneOutStage != null) {
                if (aloneStageRecordView == null) {
                    aloneStageRecordView = StageRecordLayout(context).apply {
                        id = R.id.stage_alone_record
                    }
                }
                val parent = aloneStageRecordView?.parent
                // The view is added only when it is not yet a child of stageContainerLL, and shown
                // either way.
                if (parent != stageContainerLL) {
                    val layoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    stageContainerLL.addView(aloneStageRecordView, layoutParams)
                }
                aloneStageRecordView?.visibility = View.VISIBLE
                changeOnlineTopDependent(aloneStageRecordView?.visibility == View.VISIBLE)
                aloneStageRecordView?.bindModelUpdateUI(wrapper.selfAloneOutStage)
            } else {
                aloneStageRecordView?.visibility = View.GONE
            }
            // Runs whether or not the alone view exists; if that view exists but is GONE, the
            // online list is still anchored to its id, which ConstraintLayout treats as a
            // collapsed point.
            changeOnlineTopDependent(true)
            stagePPTLayout.setGridMode(stageRV)
            stagePPTLayout.showBackground(wrapper.stageList.isNotEmpty())
        } else {
            stagePPTLayout.showBackground(false)
            // stageRV is removed from any other parent first, since Android does not allow adding
            // a view that already has a parent.
            if (stageRV.parent != stageContainerLL) {
                (stageRV.parent as? ViewGroup)?.apply {
                    removeView(stageRV)
                }
                val layoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // Index 0 puts the list before the container's other children.
                stageContainerLL.addView(stageRV, 0, layoutParams)

            }
            aloneStageRecordView?.visibility = View.GONE
            changeOnlineTopDependent(false)
        }
    }

    /**
     * Re-points the online list's top constraint at the bottom of either the alone record view or
     * stageRV. When the alone view was never created, stageRV is used instead. Nothing changes
     * when the chosen view has no id, and any exception is reported to the tracker instead of
     * thrown.
     */
    private fun changeOnlineTopDependent(dependentAlone: Boolean) {
        val id = if (dependentAlone) {
            (aloneStageRecordView ?: stageRV).id
        } else {
            stageRV.id
        }
        if (id != View.NO_ID) {
            try {
                val constraintSet = ConstraintSet()
                // clone copies the container's current constraints, so after applyTo only the
                // online list's top link differs.
                constraintSet.clone(stageContainerLL)
                constraintSet.clear(onlineRV.id, ConstraintSet.TOP)
                constraintSet.connect(onlineRV.id, ConstraintSet.TOP, id, ConstraintSet.BOTTOM)
                constraintSet.applyTo(stageContainerLL)
            } catch (e: Exception) {
                Tracker.e(e).trackToBizTable()
            }
        }
    }

    /**
     * Runs from CheckHandler after an automatic close: if the close was flagged and audio still
     * reports on, it closes audio again. The flag is cleared afterwards, except when checkPageSafe
     * fails, which returns before clearing.
     */
    private fun checkAutoCloseAudio() {
        if (!checkPageSafe(context)) {
            return
        }
        if (stageViewModel.isCheckAutoCloseAudio) {
            if ((stageViewModel.selfMediaChange.value as? SelfStreamChange)?.audioOn == true) {
                trackFlow("checkAutoCloseAudio audio = ${(stageViewModel.selfMediaChange.value as? SelfStreamChange)?.audioOn}")
                doStreamAction(StreamType.AUDIO, false)
            }
        }
        stageViewModel.isCheckAutoCloseAudio = false
    }

    /**
     * Runs from CheckHandler after an automatic open: while the auto-open flag is set and audio
     * still reports off, it asks to open audio again. The flag is left unchanged.
     */
    private fun checkAutoOpenAudio() {
        if (!checkPageSafe(context)) {
            return
        }
        if (stageViewModel.isAutoHandlerAudioWhenOffPPT) {
            // Only an explicit false triggers the retry; a missing media state does nothing.
            if ((stageViewModel.selfMediaChange.value as? SelfStreamChange)?.audioOn == false) {
                trackFlow("checkAutoOpenAudio audio = ${(stageViewModel.selfMediaChange.value as? SelfStreamChange)?.audioOn}")
                doStreamAction(StreamType.AUDIO, true)
            }
        }
    }

    /**
     * Reads the actual grant state of camera and microphone, so it behaves the same after a full,
     * partial or refused request. Both granted sends an all-on change; audio alone turns on audio;
     * camera alone turns on video; neither does nothing. On API 31 and up, the audio cases first
     * request Bluetooth permission, pass the send to its completion, and do not recycle
     * permissionManager here.
     */
    private fun checkPermissionState() {
        var existAudio = false
        var existVideo = false
        val allPermissions =
            mutableListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        allPermissions.forEach {
            if (PermissionChecker.checkSelfPermission(context, it)
                == PermissionChecker.PERMISSION_GRANTED
            ) {
                if (it == Manifest.permission.CAMERA) {
                    existVideo = true
                }
                if (it == Manifest.permission.RECORD_AUDIO) {
                    existAudio = true
                }
            }
        }
        if (existAudio && existVideo) {
            if (Build.VERSION.SDK_INT < 31) {
                stageViewModel.sendSelfAudioAndVideoAllOnStreamChange()
                permissionManager?.recycle(context)
            } else {
                requestBluetoothPermission { stageViewModel.sendSelfAudioAndVideoAllOnStreamChange() }
            }
        } else if (existAudio) {
            if (Build.VERSION.SDK_INT < 31) {
                stageViewModel.sendSelfStreamChange(StreamType.AUDIO, true)
                permissionManager?.recycle(context)
            } else {
                requestBluetoothPermission { stageViewModel.sendSelfStreamChange(StreamType.AUDIO, true) }
            }
        } else if (existVideo) {
            stageViewModel.sendSelfStreamChange(StreamType.VIDEO, true)
            permissionManager?.recycle(context)
        }
    }

    /**
     * Defaults a missing stage status to OFF_STAGE so later steps can rely on it; a missing status
     * on another user's model is also logged.
     */
    private fun correctStageStatus(stageModel: StageModel) {
        if (stageModel.stageStatus == null) {
            stageModel.stageStatus = StageStatus.OFF_STAGE
            if (stageViewModel.isOtherUser(stageModel.userId)) {
                trackFlow("viewModel处理数据错误：别人的stageStatus不应该为空")
            }
        }
    }

    /**
     * Search order: the PPT overlay first. If it has no layout for userId, or that layout cannot
     * be handled, the laid-out stage list items are searched next. Only in grid mode, and only
     * when nothing was found, the alone record view is checked. A PPT layout that cannot be
     * handled is still returned when the list has no match, because the last step runs only on
     * null. A blank id returns null at once.
     */
    private fun findStageLayoutVis(userId: String): StageBasicLayout? {
        if (userId.isBlank()) {
            return null
        }
        var foundLayout = stagePPTLayout.findStageLayoutVis(userId)

        if (foundLayout == null
            || foundLayout?.canHandleAble() == false
        ) {
            val count = stageAdapter.itemCount
            // findViewByPosition returns null for positions without a laid-out view, so items
            // scrolled out of view are not found.
            for (i in 0 until count) {
                val childView = stageLayoutManager.findViewByPosition(i)
                if (childView is StageWrapperBasicLayout) {
                    if (childView.stageLayout?.canHandleAble() == true) {
                        if (childView.stageLayout?.bindModel?.userId == userId) {
                            foundLayout = childView.stageLayout
                            break
                        }
                    }
                }
            }
        }
        if (foundLayout == null) {
            if (stageViewModel.isGridMode) {
                aloneStageRecordView?.let {
                    if (it.canHandleAble()) {
                        if (it.bindModel?.userId == userId) {
                            foundLayout = aloneStageRecordView
                        }
                    }
                }
            }
        }
        return foundLayout
    }

    /**
     * Same search as findStageLayoutVis, but matched on the bound model's userNumber instead of
     * userId.
     */
    private fun findStageLayoutVisByUserNumber(userNumber: String): StageBasicLayout? {
        if (userNumber.isBlank()) {
            return null
        }

        var foundLayout = stagePPTLayout.findStageLayoutVisByUserNumber(userNumber)

        if (foundLayout == null
            || foundLayout?.canHandleAble() == false
        ) {
            val count = stageAdapter.itemCount
            for (i in 0 until count) {
                val childView = stageLayoutManager.findViewByPosition(i)
                if (childView is StageWrapperBasicLayout) {
                    if (childView.stageLayout?.canHandleAble() == true) {
                        if (childView.stageLayout?.bindModel?.userNumber == userNumber) {
                            foundLayout = childView.stageLayout
                            break
                        }
                    }
                }
            }
        }
        if (foundLayout == null) {
            if (stageViewModel.isGridMode) {
                aloneStageRecordView?.let {
                    if (it.canHandleAble()) {
                        if (it.bindModel?.userNumber == userNumber) {
                            foundLayout = aloneStageRecordView
                        }
                    }
                }
            }
        }
        return foundLayout
    }

    /**
     * Applies the forbid-voice state to one window; for a StageRecordLayout that can be handled,
     * it also passes the bound model to the view model's self-media handling.
     */
    private fun forbidVoice(stageLayout: StageBasicLayout?) {
        stageLayout?.handleForbidVoice()
        if (stageLayout is StageRecordLayout && stageLayout.canHandleAble()) {
            stageLayout.bindModel?.let {
                stageViewModel.handleSelfMediaChange(it)
            }
        }
    }

    /**
     * Builds a map from windowId to window from the cached move model, or returns null when
     * nothing is cached. Windows without an id are skipped, and for duplicate ids the later window
     * wins.
     */
    private fun generateCacheWindowMoveMap(): Map<String, LPStageWindowModel>? {
        val lpStageWindowMoveModel = stageViewModel.cacheStageWindowMoveModel ?: return null
        val windowList = lpStageWindowMoveModel.windowList
        val windowMoveModelMap = mutableMapOf<String, LPStageWindowModel>()
        windowList?.forEach {
            it.windowId?.let { id ->
                windowMoveModelMap[id] = it
            }
        }
        return windowMoveModelMap.toMap()
    }

    /**
     * Before the list is first measured, it estimates a quarter of the screen width minus
     * getDp(8); a 1080-pixel-wide screen gives 270 minus getDp(8).
     */
    private fun getListWidth() = if (stageRV.measuredWidth == 0) {
        val screenSize = getScreenSize(context)
        screenSize.x / 4 - getDp(8)
    } else {
        stageRV.measuredWidth
    }


    /**
     * One column for zero or one stage, three only in grid mode with more than four stages, two
     * otherwise. For example, grid mode with 4 gives 2, grid mode with 5 gives 3, and courseware
     * mode with 5 gives 2.
     */
    private fun getSpanCount(gridMode: Boolean, size: Int): Int {
        return if (size <= 1) {
            ONE_SPAN_COUNT
        } else if (gridMode && size > 4) {
            // 4人以上 3列
            THREE_SPAN_COUNT
        } else {
            // 其余情况 两列
            TWO_SPAN_COUNT
        }
    }

    private fun getStreamLocationInWindowRect(userNumber: String): RectF {
        val stageViewVis = findStageLayoutVisByUserNumber(userNumber)
        return stageViewVis.getViewLocationInWindowRect()
    }

    /**
     * Moves the player's top-right window to the cached position of the teacher's window, passing
     * null when there is no map or no entry for the teacher. A missing teacher number is looked up
     * as an empty string. Without a room or player, nothing is called.
     */
    private fun handleTeacherWindowMove(windowMoveMap: Map<String, LPStageWindowModel>?) {
        val liveRoom = liveRoomViewModel.liveRoom ?: return
        val player = liveRoom.player ?: return
        val position = if (windowMoveMap != null) {
            val teacherNumber = liveRoom.teacherUser?.number ?: ""
            windowMoveMap[teacherNumber]?.position
        } else {
            null
        }
        player.updateRightTopPosition(position)
    }

    /**
     * 通知计朵儿
     */
    private fun notifyCoin(stageCoin: StageCoin) {
        // Zero or negative coin counts are ignored; the window is looked up by user number using
        // stageCoin.userId.
        if (stageCoin.coin <= 0) {
            return
        }
        val stageViewVis = findStageLayoutVisByUserNumber(stageCoin.userId) ?: return
        stageViewVis.addCoin(stageCoin.coin)
    }

    /**
     * Stores the on-screen rectangle of that user's window in the view model.
     */
    private fun notifyThumb(userNumber: String) {
        val rectF = getStreamLocationInWindowRect(userNumber)
        stageViewModel.thumbStreamLocationRect = rectF
    }

    /**
     * Marks voice as forbidden on each window in the PPT overlay and on each stage list item that
     * is currently laid out.
     */
    internal fun onForbidVoiceAll() {
        // 先改PPT
        for (i in 0 until stagePPTLayout.childCount) {
            // Children that are not a StageBasicLayout become null and are skipped by
            // forbidVoice's safe calls.
            forbidVoice(stagePPTLayout.getChildAt(i) as? StageBasicLayout)
        }
        // 改RV
        for (i in 0 until stageAdapter.itemCount) {
            val childView = stageLayoutManager.findViewByPosition(i)
            if (childView is StageWrapperBasicLayout) {
                forbidVoice(childView.stageLayout)
            }
        }
    }

    /**
     * Passes the change to the user's visible window; for other users, it also hands the change to
     * stageAdapter.onlyUpdateData.
     */
    private fun onMediaChange(model: StageStreamChange) {
        findStageLayoutVis(model.userId)?.handleMediaChange(model)
        if (stageViewModel.isOtherUser(model.userId)) {
            stageAdapter.onlyUpdateData(model)
        }
    }

    /**
     * Called by the PPT layout when the own window's PPT state changes. Bitrate switching requires
     * newSmallClassFlag and stageChangeBitrate. Automatic audio requires newSmallClassFlag and
     * isAutoOpenAudio; it runs in a post and stops if checkPageSafe fails by then.
     */
    private fun onSelfPPTChange(showVideoBg: Boolean) {
        run {
            val needAutoOpenAudio =
                if (liveRoomViewModel.mExtraClassRoom.liveBusinessParam?.newSmallClassFlag == true
                    && LiveInjectControl.isAutoOpenAudio
                ) {
                    true
                } else {
                    false
                }

            if (liveRoomViewModel.mExtraClassRoom.liveBusinessParam?.newSmallClassFlag == true
                && LiveInjectControl.stageChangeBitrate
            ) {
                stageViewModel.player?.setVideoSendMaxBitrate(showVideoBg)
            }

            if (needAutoOpenAudio) {
                post {
                    if (!checkPageSafe(context)) {
                        return@post
                    }

                    // When the window moves onto the PPT and own audio is off, it opens audio,
                    // sets isAutoHandlerAudioWhenOffPPT, shows a toast and schedules an open
                    // re-check. Otherwise it clears the flag, so leaving the PPT will not close
                    // audio the user had already turned on.
                    if (showVideoBg) {
                        LiveActionHolder.liveActionDispatcher?.onVideoShow()
                        val selfAudio = stageViewModel.selfMediaChange.value as? SelfStreamChange
                        if (selfAudio?.audioOn == false) {
                            trackFlow("on ppt handle audioOn")
                            doStreamAction(StreamType.AUDIO, true)
                            stageViewModel.isAutoHandlerAudioWhenOffPPT = true
                            context.toastCenter("老师邀请你互动，麦克风已开启")
                            sendCheckMsgDelay(MSG_WHAT_CHECK_AUTO_OPEN)
                        } else {
                            stageViewModel.isAutoHandlerAudioWhenOffPPT = false
                        }
                    } else {
                        // Leaving the PPT closes audio only when this code opened it (the flag is
                        // set) and it is still on, then schedules a close re-check. The flag is
                        // cleared in every case.
                        val selfAudio = stageViewModel.selfMediaChange.value as? SelfStreamChange
                        if (selfAudio?.audioOn == true
                            && stageViewModel.isAutoHandlerAudioWhenOffPPT
                        ) {
                            trackFlow("off ppt audioOn=${(stageViewModel.selfMediaChange.value as? SelfStreamChange)?.audioOn}; handlerAudio=${stageViewModel.isAutoHandlerAudioWhenOffPPT}")
                            doStreamAction(StreamType.AUDIO, false)
                            context.toastCenter("互动结束，麦克风已关闭")
                            stageViewModel.isCheckAutoCloseAudio = true
                            sendCheckMsgDelay(MSG_WHAT_CHECK_AUTO_CLOSE)
                        } else {
                            stageViewModel.isCheckAutoCloseAudio = false
                        }
                        stageViewModel.isAutoHandlerAudioWhenOffPPT = false
                    }
                }
            }
        }
    }

    /**
     * A null change is ignored; otherwise the window found by user number applies the mute state.
     */
    private fun onStreamMuteStateChange(streamMuteStateChange: StreamMuteStateChange?) {
        streamMuteStateChange?:return
        findStageLayoutVisByUserNumber(streamMuteStateChange.userNumber)?.handleMuteStateChange(streamMuteStateChange)
    }

    /**
     * Updates the speaker's window volume, then feeds the statistics, which count only the current
     * user's volume.
     */
    private fun onUserVolume(userVolume: UserVolume) {
        val stageViewVis = findStageLayoutVis(userVolume.userId)
        stageViewVis?.handleVolume(userVolume)
        statisticSpeakingData(userVolume)
    }

    /**
     * Only a StageVideoLayout stops its loading indicator; other layouts are left alone.
     */
    private fun onVideoComplete(userId: String) {
        val stageViewVis = findStageLayoutVis(userId)
        if(stageViewVis is StageVideoLayout){
            stageViewVis.stopLoading()
        }
    }

    /**
     * Shows the teacher's invitation dialog for a stream type. Confirming requests the matching
     * permission, then replies true if it is granted or false if it is refused. Declining replies
     * false at once, and any other dialog result sends no reply. A null type, or a failed
     * checkPageSafe, shows no dialog.
     */
    private fun performRequestApplyType(streamType: StreamType?) {
        streamType ?: return
        if (!checkPageSafe(context)) {
            return
        }
        val type = if (streamType == StreamType.VIDEO) "开启视频" else "开启音频"
        val tip = "老师邀请你$type"
        CommonDialog.show(
            context,
            "",
            tip,
            "立即开启",
            "保持关闭"
        ) {
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                requestStagePermission(
                    streamType,
                    {
                        stageViewModel.requestMiniRoomPublishReply(streamType, true)
                    },
                    {
                        stageViewModel.requestMiniRoomPublishReply(streamType, false)
                    }
                )
                if (streamType == StreamType.VIDEO) {
                    Tracker4Flow.reportApplyVideo()
                } else {
                    Tracker4Flow.reportApplyAudio()
                }
            } else if (it == CommonDialog.CommonDialogClickType.Cancel) {
                stageViewModel.requestMiniRoomPublishReply(streamType, false)
                if (streamType == StreamType.VIDEO) {
                    Tracker4Flow.reportKeepVideoClose()
                } else {
                    Tracker4Flow.reportKeepAudioClose()
                }
            }
        }
    }

    /**
     * Hands the Bluetooth request, the live room and permissionComplete to
     * requestBluetoothPermissionInLive.
     */
    internal fun requestBluetoothPermission(permissionComplete: (() -> Unit)? = null) {
        requestBluetoothPermissionInLive(
            BluetoothOption(context),
            stageViewModel.touchLiveRoom(),
            permissionComplete
        )
    }

    /**
     * Requests the camera for VIDEO or the microphone for any other type, each with its own
     * request code and marked necessary. The returned manager replaces permissionManager, and the
     * result calls onSuccess or onFail.
     */
    private fun requestStagePermission(
        type: StreamType,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        val permissions = if (type == StreamType.VIDEO) {
            mutableListOf(Manifest.permission.CAMERA).toTypedArray()
        } else {
            mutableListOf(Manifest.permission.RECORD_AUDIO).toTypedArray()
        }
        val requestCode = if (type == StreamType.VIDEO) {
            104
        } else {
            102
        }
        val tip = if (type == StreamType.VIDEO) {
            "摄像头权限"
        } else {
            "麦克风权限"
        }

        val permissionsEntity = PermissionsEntity.PermissionBuild(permissions, requestCode)
            .necessary(true)
            .title(tip)
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    onFail()
                }

                override fun onPermissionGainedSuccess(requestCode: Int) {
                    onSuccess()
                }
            })
            .build()
        permissionManager = RuntimePermissionManager.requestPermission(
            permissionsEntity,
            context
        )
    }

    /**
     * Requests camera and microphone together. Success and failure both lead to
     * checkPermissionState, which checks each permission again, so a partial grant still turns on
     * whatever was granted. Exceptions from it go to the tracker.
     */
    private fun requestStreamPermission() {
        val permissions =
            mutableListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).toTypedArray()
        permissionManager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(permissions, 103)
                .necessary(true)
                .title("摄像头以及麦克风权限")
                .addRequestCallBack(object : IPermissionRequestCallBack {
                    override fun onPermissionGainedFailed(requestCode: Int) {
                        try {
                            checkPermissionState()
                        } catch (e: Exception) {
                            Tracker.e(e).trackToBizTable()
                        }
                    }

                    override fun onPermissionGainedSuccess(requestCode: Int) {
                        try {
                            checkPermissionState()
                        } catch (e: Exception) {
                            Tracker.e(e).trackToBizTable()
                        }
                    }
                })
                .build(),
            context
        )
    }

    /**
     * Only one re-check is pending at a time: clearing all queued messages first means a new open
     * check cancels a pending close check, and the reverse. The handler holds this view only
     * weakly.
     */
    private fun sendCheckMsgDelay(msgWhat: Int) {
        checkHandler?.removeCallbacksAndMessages(null)
        if (checkHandler == null) {
            checkHandler = CheckHandler(WeakReference(this))
        }
        checkHandler?.sendEmptyMessageDelayed(
            msgWhat,
            CHECK_DURATION
        )
    }

    /**
     * All subscriptions follow the activity's lifecycle except controlSelfMediaChange, which is
     * observed forever and checks checkPageSafe itself. Without a FragmentActivity context,
     * nothing is observed.
     */
    private fun setupViewModel() {
        val activity = context as? FragmentActivity ?: return

        stageViewModel.changeStageListWrapper.observe(activity) {
            updateStages(it)
        }
        stageViewModel.forbidVoiceAll.observe(activity
            , ChatStageForbidAllVoiceObserver(activity, this)
        )
        stageViewModel.requestApplyType.observe(activity) {
            performRequestApplyType(it)
        }

        stageViewModel.stageWindowMove.observe(activity) {
            stageWindowMoveList(it)
        }

        stageViewModel.mediaChange.observe(activity) {
            onMediaChange(it)
        }

        // Registered here and again in onAttachedToWindow; LiveData ignores a second
        // observeForever of the same observer, and onDetachedFromWindow removes it.
        controlSelfMediaObserver = Observer<StageStreamChange> {
            if(checkPageSafe(context)){
                onMediaChange(it)
            }
        }.also { stageViewModel.controlSelfMediaChange.observeForever(it) }

        stageViewModel.userVolume.observe(activity) {
            onUserVolume(it)
        }

        stageViewModel.videoComplete.observe(activity) {
            onVideoComplete(it)
        }

        stageViewModel.streamMuteState.observe(activity) {
            onStreamMuteStateChange(it)
        }

        stageViewModel.thumbUserAction.observe(activity) {
            notifyThumb(it)
        }

        stageViewModel.coinUserAction.observe(activity) {
            notifyCoin(it)
        }

        liveRoomViewModel.monitorAuth.observe(activity, ChatStageSelfVideoObserver(liveRoomViewModel, this))
    }

    /**
     * The teacher's top-right player position is updated first. return@run leaves only that block,
     * so a missing room or player does not stop the PPT windows from moving. The PPT moves are
     * skipped when the overlay has no windows, and null windows are skipped.
     */
    private fun stageWindowMoveList(moveModel: LPStageWindowMoveModel) {
        run {
            val liveRoom = liveRoomViewModel.liveRoom ?: return@run
            val player = liveRoom.player ?: return@run
            player.updateRightTopPosition(
                moveModel.windowList
                    .find {
                        it.windowId == liveRoom.teacherUser?.number
                    }
                    ?.position
            )
        }
        if (stagePPTLayout.childCount == 0) {
            return
        }
        moveModel.windowList?.forEach {
            if (it != null) {
                stagePPTLayout.stageWindowMove(it)
            }
        }
    }

    /**
     * Voice statistics count only when the layout strategy supports them, the remote switch is on,
     * and the volume belongs to the current user. The statistics center is set up once, with
     * newSmallClassFlag defaulting to false and speakIntervalOnStage defaulting to 30 when the
     * room config lacks it.
     */
    private fun statisticSpeakingData(userVolume: UserVolume) {
        val isGridMode = liveRoomViewModel.layoutStrategy.supportStatisticSpeakingData()
        if (!isGridMode) {
            return
        }
        if (!LiveInjectRockManager.supportVoiceDataStatistic) {
            return
        }
        if (userVolume.userId != stageViewModel.currentUser?.userId) {
            return
        }
        if (!VoiceDataStatisticCenter.isSetup) {
            val newSmallClassFlag =
                liveRoomViewModel.mExtraClassRoom.liveBusinessParam?.newSmallClassFlag ?: false
            val speakIntervalOnStage =
                liveRoomViewModel.liveRoom?.enterRoomConfig?.grayHit?.speakIntervalOnStage ?: 30
            VoiceDataStatisticCenter.setupData(
                newSmallClassFlag,
                speakIntervalOnStage
            )

        }
        VoiceDataStatisticCenter.handleUserSpeaking(userVolume.volume)
    }

    /**
     * Sets the span count from getSpanCount only when it differs, updates the decoration's grid
     * flag, and uses getDp(4) vertical padding in grid mode or getDp(2) otherwise.
     */
    private fun updateStageUI(stageListSize: Int) {
        val spanCount = getSpanCount(stageViewModel.isGridMode, stageListSize)
        (stageRV.layoutManager as? GridLayoutManager)?.let {
            if (it.spanCount != spanCount) {
                it.spanCount = spanCount
            }
        }
        stageDecoration.setGridMode(stageViewModel.isGridMode)

        if (stageViewModel.isGridMode) {
            stageRV.setPadding(0, getDp(4), 0, getDp(4))
        } else {
            stageRV.setPadding(0, getDp(2), 0, getDp(2))
        }
    }

    /**
     * 更新界面上台状态
     */
    private fun updateStages(wrapper: StageListWrapper) {
        val isGridMode = stageViewModel.isGridMode
        val listWidth = getListWidth()

        val logBuilder = StringBuilder("${if (isGridMode) "宫格" else "课件"}模式-stage:")
        val pptChangedMap = mutableMapOf<String, StageStatus>()
        // The cached window moves are resolved once and used both for the teacher's player
        // position and for each PPT window below.
        val windowMoveMap = generateCacheWindowMoveMap()
        handleTeacherWindowMove(windowMoveMap)
        // For each model: default its status, log it, size its window, pass it to
        // stagePPTLayout.adjustStage with a flag for the own user (own PPT changes go to
        // onSelfPPTChange), and record its status.
        wrapper.stageList.forEach { stageModel ->
            correctStageStatus(stageModel)
            logBuilder.append("userId = ${stageModel.userId},name = ${stageModel.userName}," +
                    "audioOn = ${stageModel.audioOn},videoOn = ${stageModel.videoOn}," +
                    "status = ${stageModel.stageStatus?.name};")
            // Sizing depends on the size of the whole list, so every model in one update is sized
            // against the same count.
            adjustStageSize(stageModel, wrapper.stageList.size, listWidth)

            stagePPTLayout.adjustStage(
                stageModel,
                !stageViewModel.isOtherUser(stageModel.userId),
                windowMoveMap,
            ) {
                onSelfPPTChange(it)
            }
            stageModel.stageStatus?.let {
                pptChangedMap[stageModel.userId] = it
            }
        }
        trackFlow(logBuilder.toString())
        // checkStagePPT runs after the loop, so it receives the statuses of all stage users at
        // once.
        stagePPTLayout.checkStagePPT(pptChangedMap)
        // Grid shape and layout mode are set before the lists are submitted to the adapters.
        updateStageUI(wrapper.stageList.size)
        adjustUIByMode(isGridMode, wrapper)

        stageAdapter.submitList(wrapper.stageList)
        onlineAdapter.submitList(wrapper.onlineList)
        // The online list is hidden when it is null or empty.
        onlineRV.visibility = if (wrapper.onlineList.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 清除界面上台状态
     */
    fun clearStage() {
        // Empties the PPT overlay and both lists; the view model's data is not touched.
        trackFlow("clearStage")
        stagePPTLayout.removeAllViews()
        stageAdapter.submitList(arrayListOf())
        onlineAdapter.submitList(arrayListOf())
    }

    /**
     * 主动请求修改媒体状态，需要检查权限
     */
    fun doStreamAction(streamType: StreamType, streamOn: Boolean) {
        // Opening first needs the runtime permission and does nothing if it is refused; closing is
        // sent at once.
        if (streamOn) {
            requestStagePermission(
                streamType,
                {
                    stageViewModel.sendSelfStreamChange(streamType, true)
                },
                {}
            )
        } else {
            stageViewModel.sendSelfStreamChange(streamType, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the forever observer again after onDetachedFromWindow removed it.
        controlSelfMediaObserver?.let { stageViewModel.controlSelfMediaChange.observeForever(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending audio re-checks are removed, so none runs after detach.
        checkHandler?.removeCallbacksAndMessages(null)
        controlSelfMediaObserver?.let { stageViewModel.controlSelfMediaChange.removeObserver(it) }
    }

    fun setMessageListener(messageListener: FlowMessageListener) {
        inputView.messageListener = messageListener
    }

    /**
     * 弹出互动课权限弹窗
     */
    fun showStreamGuideDialog() {
        // Choosing open requests camera and microphone together; each choice is reported to the
        // tracker with its own code.
        StreamGuideOpenDialog.getInstance(context)
            .title("开启音视频")
            .content("和老师一起视频互动效果更佳")
            .setButtonText("立即开启")
            .setAlertListener(object : StreamGuideOpenDialog.AlertListener {
                override fun onOpen() {
                    Tracker4Flow.reportStreamGuideDialogClick("1")
                    requestStreamPermission()
                }

                override fun onClose() {
                    Tracker4Flow.reportStreamGuideDialogClick("2")
                }

            })
            .show()
    }

    /**
     * 老师禁止开启视频时 提示用户
     */
    fun showVideoForbidClose() {
        stageViewModel.showVideoForbidClose()
    }

    /**
     * 小流程时 举手入口 用于引导点击
     */
    fun touchHandView(): View = handView

    /**
     * 小流程时 键盘入口 用于引导点击
     */
    fun touchInputView(): View = inputView

    /**
     * 小流程时
     */
    fun touchStageRV(): View = stageRV
    /**
     * Returns the tips view inside the first stage item when that item is a
     * StageWrapperRecordLayout that has one. Otherwise, including when the list has no children,
     * it returns stageRV itself.
     */
    fun touchStageTipView(): View {
        if (stageRV.childCount == 0) {
            return stageRV
        }
        return (stageRV[0] as? StageWrapperRecordLayout)
            ?.findViewById<View>(R.id.stage_record_tips)
            ?: stageRV
    }


    /**
     * Main-looper handler that reaches the view through a WeakReference, so a queued message does
     * not keep a detached view from being collected. A message that arrives after the view is
     * gone, or that has another what code, does nothing.
     */
    private class CheckHandler(val weakView: WeakReference<ChatStageView>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_CHECK_AUTO_OPEN -> {
                    weakView.get()?.checkAutoOpenAudio()
                }

                MSG_WHAT_CHECK_AUTO_CLOSE -> {
                    weakView.get()?.checkAutoCloseAudio()
                }
            }
        }
    }

}
