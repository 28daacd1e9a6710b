/*
 * Connects the activity's LiveRoomViewModel to live-room event streams and drives the interactive
 * features around them: camera-wall photo display, coin notices for the current user, energy
 * settlement, class start and end from playback status, quiz list syncing through QuizOperation,
 * and repeated timeline requests for the accepted flag. A FragmentActivity context must be
 * attached through attachContext or globalSubscribe before anything subscribes. Every stream is
 * taken from roomViewModel.liveRoom, and each path silently does nothing while that is null.
 * Subscriptions live in two lists, per-attach and global, and both are released in onCleared.
 * Timeline polling runs on a main-looper handler that re-arms itself after each request until it
 * is cancelled.
 */
package com.baijiahulian.live.ui.flow.business

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeamEnergySettlementView
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.handleClazzStatus
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.vodFilterClazzStatus
import com.baijiahulian.live.ui.logic.model.EnergySettlementParam
import com.baijiahulian.live.ui.logic.model.FlagType
import com.baijiahulian.live.ui.logic.operate.DebugNetOperate
import com.baijiahulian.live.ui.logic.operate.FlagOperate
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.logic.ThirdScreenStrategy
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.roomresponse.LPResQuizListModel
import com.zenberix.livecore.models.roomresponse.LPResRoomPhotoDisplayModel
import com.zenberix.livecore.models.roomresponse.LPResRoomPhotoDisplayUpdateModel
import com.zenberix.livecore.models.roomresponse.LPResRoomRandomUserReceiveModel
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel
import com.zenberix.livecore.models.roomresponse.LPResRoomUserCountModel
import com.zenberix.livecore.models.roomresponse.LPResTimelineModel
import com.zenberix.livecore.models.roomresponse.LPRoomAddCoinNoticeModel
import com.zenberix.livecore.models.roomresponse.LPRoomPhotoDisplayCurModel
import com.zenberix.livecore.models.roomresponse.LPRoomPhotoDisplayModel
import com.zenberix.livecore.models.roomresponse.LPRoomStateModel
import com.zenberix.livecore.models.type.ClazzStatusType
import com.zenberix.livecore.network.param.MessageTypeReq
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The message what value for the timeline poll; TimerHandler reacts to no other message.
 */
private const val MSG_KEY_TIMER = 12945
/**
 * One minute in milliseconds: 60 * 1000 = 60000.
 */
private const val TIMER_DURATION: Long = 60 * 1000

class LiveRoomInteractiveViewModel : ViewModel() {

    /**
     * Subscriptions made by addDisposable; they are released through disposable() on a re-attach
     * and in onCleared.
     */
    private val disposables = mutableListOf<Disposable>()
    /**
     * Subscriptions made by globalSubscribe; globalUnSubscribe releases them and empties this
     * list.
     */
    private val globalDisposables = mutableListOf<Disposable>()
    /**
     * Written with setValue from subscribers that observe on the main thread, and exposed
     * read-only as selfNoticeCoin.
     */
    private val _selfNoticeCoin = MutableLiveData<SelfNoticeCoin>()

    /**
     * Held weakly, so this view model does not keep the Context reachable after the activity is
     * gone.
     */
    private var activityRef: WeakReference<Context>? = null

    /**
     * Created by the first scheduled poll and dropped in onCleared after its pending messages are
     * removed.
     */
    private var timerHandler: TimerHandler? = null
    /**
     * True while a timeline poll is scheduled; startRequestTimeline uses it to ignore repeat
     * starts.
     */
    private var isRequestTimeline = false
    /**
     * Uptime in milliseconds of the latest requestTimeline call, recorded before any early return.
     */
    private var _recordRequestTimeline = 0L

    /**
     * Passing null to removeCallbacksAndMessages removes every pending message on the handler,
     * which breaks the poll loop.
     */
    fun cancelRequestTimeline() {
        this.isRequestTimeline = false
        timerHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Returns early while polling is already active, so a repeat trigger does not send an extra
     * immediate request.
     */
    fun startRequestTimeline() {
        if (this.isRequestTimeline) {
            return
        }
        requestTimeline(true)
    }

    /**
     * Fetched from the activity's ViewModelProvider in setupViewModel; until then, every path that
     * reads it skips its work.
     */
    internal var roomViewModel: LiveRoomViewModel? = null

    private var interactiveViewBinder: InteractiveViewBinder? = null

    /**
     * Built on first use. When a flag becomes accepted, the callback starts timeline polling and
     * posts true to showControlPanel, and postValue lets that happen from any thread.
     */
    val flagOperate: FlagOperate by lazy {
        FlagOperate()
            .apply {
                validAcceptFlagCallback = {
                    startRequestTimeline()
                    roomViewModel?.showControlPanel?.postValue(true)
                }
            }
    }

    /**
     * Created on first use; in this class only the test-deploy network-status subscription in
     * globalSubscribe uses it.
     */
    val debugNetOperate: DebugNetOperate by lazy { DebugNetOperate() }

    @Deprecated("采用globalSubscribe")
    private fun addDisposable() {
        // Drops the subscriptions from any earlier attach first, so repeated attaches do not
        // deliver each event more than once.
        disposable()
        // Without a room, nothing is subscribed and no error is raised.
        val currentLiveRoom = roomViewModel?.liveRoom ?: return
        disposables.add(currentLiveRoom.publishSubjectOfPhotoDisplay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPRoomPhotoDisplayModel>() {
                override fun call(t: LPRoomPhotoDisplayModel?) {
                    // A null model is treated as a stop with an empty unique number.
                    cameraWallOperation.photoDisplayChange(t?.start ?: false, t?.uniqueNumber ?: "")
                }
            }))

        disposables.add(currentLiveRoom.observableOfPhotoDisplayUpdateRes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomPhotoDisplayUpdateModel>() {
                override fun call(t: LPResRoomPhotoDisplayUpdateModel?) {
                    cameraWallOperation.photoDisplaySuccess()
                }
            }))

        disposables.add(currentLiveRoom.observableOfPhotoDisplayRes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomPhotoDisplayModel>() {
                override fun call(t: LPResRoomPhotoDisplayModel?) {
                    // Playback rooms ignore this result, and the photoDisplayAlways switch also
                    // skips it after tracking.
                    if (isCurVod(roomViewModel?.liveRoom)) {
                        return
                    }
                    if (LiveInjectControl.photoDisplayAlways) {
                        trackFlow("photoDisplayAlways")
                        return
                    }
                    var uploaded = false
                    // Sets uploaded if any photo in the list belongs to the current user; a null
                    // list leaves it false.
                    t?.photoList?.forEach {
                        if (it.userNumber == currentLiveRoom.currentUser?.number) {
                            uploaded = true
                        }
                    }
                    if (uploaded) {
                        cameraWallOperation.photoDisplayUploaded()
                    }
                }
            }))

        disposables.add(currentLiveRoom.observableOfRandomUserReceive
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomRandomUserReceiveModel>() {
                override fun call(t: LPResRoomRandomUserReceiveModel?) {
                    // Only random picks of type photo_display reach the camera wall; every other
                    // type is ignored.
                    if (TextUtils.equals(t?.type, "photo_display")) {
                        cameraWallOperation.photoRandomUserReceive()
                    }
                }
            }))

        // This response stream and the push stream below feed the same handler, so either source
        // updates the like state.
        disposables.add(currentLiveRoom.observableOfPhotoLikeChangeRes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomStudentLikeChangeModel>() {
                override fun call(t: LPResRoomStudentLikeChangeModel?) {
                    if (t != null) {
                        cameraWallOperation.photoLikeChange(t)
                    }
                }
            }))
        disposables.add(currentLiveRoom.observableOfPhotoLikeChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomStudentLikeChangeModel>() {
                override fun call(t: LPResRoomStudentLikeChangeModel?) {
                    if (t != null) {
                        cameraWallOperation.photoLikeChange(t)
                    }
                }
            }))

        disposables.add(currentLiveRoom.publishSubjectOfPhotoDisplayCur
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPRoomPhotoDisplayCurModel>() {
                override fun call(t: LPRoomPhotoDisplayCurModel?) {
                    if (t != null) {
                        cameraWallOperation.currentUserPhotoDisplay(t)
                    }
                }
            }))
        disposables.add(currentLiveRoom.publishSubjectOfAddCoinNotice
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPRoomAddCoinNoticeModel>() {
                override fun call(t: LPRoomAddCoinNoticeModel?) {
                    // Acts only when the current user's number is among userIds. coinNumber is
                    // converted with toInt(), and any exception falls back to 0. Only values above
                    // zero are posted, so zero and negative amounts never reach observers.
                    if (t?.userIds?.firstOrNull { it == roomViewModel?.liveRoom?.currentUser?.number } != null) {
                        val coinNumber = try {
                            t.coinNumber.toInt()
                        } catch (e: Exception) {
                            0
                        }
                        if (coinNumber > 0) {
                            _selfNoticeCoin.value = SelfNoticeCoin(coinNumber, t.type ?: "")
                        }
                    }
                }
            }))
        disposables.add(currentLiveRoom.publishSubjectOfEnergySettlement
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<LPRoomStateModel>() {
                override fun call(t: LPRoomStateModel?) {
                    // Only state "1" starts a settlement; every other state is ignored.
                    if (t?.state == "1") {
                        handleEnergySettlement()
                    }
                }
            }))
    }

    /**
     * Runs only when incentive optimization is on, or when a flag is accepted on a
     * ThirdScreenStrategy layout. The work runs in viewModelScope, so it is cancelled when this
     * view model is cleared.
     */
    private fun handleEnergySettlement() {
        if (roomViewModel?.isIncentiveOptimization() == true || isThirdFlagAccept()) {
            viewModelScope.launch {
                // Without an activity context the settlement is skipped, and the finished mark is
                // left unchanged.
                val context = roomViewModel?.touchActivityContext() ?: return@launch
                if (isEnergySettlementFinish) return@launch
                // The mark is set before the suspending fetch, so a second trigger that arrives
                // meanwhile (the END status or a state "1" push) returns at the check above
                // instead of fetching again.
                isEnergySettlementFinish = true
                val curVod = isCurVod(roomViewModel?.liveRoom)
                // The two quiz counts are filled only for playback rooms and are empty strings
                // elsewhere; missing ids also become empty strings.
                val param = EnergySettlementParam(
                    roomViewModel?.userNumber ?: "",
                    roomViewModel?.touchRoomNumber() ?: "",
                    roomViewModel?.touchLessonNumber() ?: "",
                    flagOperate.flagModel.type.type.toString(),
                    flagOperate.calculateTimelineFlagSuccess(),
                    roomViewModel?.mExtraClassRoom?.liveBusinessParam?.verticalTeamType?.toString() ?: "",
                    if (curVod) roomViewModel?.liveRoom?.touchCountStatisticsModel()?.outQuizCount?.toString() ?: "" else "",
                    if (curVod) roomViewModel?.liveRoom?.touchCountStatisticsModel()?.quizCount?.toString() ?: "" else ""
                )
                // A missing repository or a null result is tracked and stops here, clearing the
                // settlement finished mark, so a later END can try again.
                val dataBean = LiveNetFetchManager.iLiveNetRepository?.fetchEnergySettlement(param) ?: kotlin.run {
                    trackFlow("结算失败")
                    isEnergySettlementFinish = false
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // Only an explicit false goes to the action dispatcher; true, or a null
                    // roomViewModel, shows the team settlement view instead.
                    if (roomViewModel?.isIncentiveOptimization() == false) {
                        LiveActionHolder.liveActionDispatcher?.onShowEnergySettlement(dataBean)
                    } else {
                        val eView = TeamEnergySettlementView(context)
                        eView.showEnergySettlement(dataBean)
                    }
                    // Kept set once the result is shown, so the END branch below skips a second
                    // settlement.
                    isEnergySettlementFinish = true
                }
            }
        }
    }

    /**
     * Maps playback status to class state. PLAYING starts the class, and END runs the energy
     * settlement and then ends the class. Every other status is ignored.
     */
    private fun handleLiveVideoPlay(t: LPConstants.LiveVideoPlayStatus) {
        when (t) {
            LPConstants.LiveVideoPlayStatus.PLAYING -> {
                if (LiveInjectControl.clazzStatusOptimization) {
                    // With the optimization on, the new state goes through vodFilterClazzStatus
                    // together with the current one, and the returned value is stored.
                    curClazzStatusState = vodFilterClazzStatus(ClazzStatusType.OnClazz.state, curClazzStatusState)
                } else {
                    // Without the optimization, only the first PLAYING starts the class; later
                    // PLAYING events change nothing.
                    if (!this.firstLiveVideoPlay) { //开始直播
                        trackFlow("拟直播-上课")
                        handleClazzStatus(ClazzStatusType.OnClazz.state)
                    }
                    this.firstLiveVideoPlay = true
                }
            }
            LPConstants.LiveVideoPlayStatus.END -> {
                // Skipped when a settlement has already run or is running, so END and a state push
                // do not both show one.
                if (!this.isEnergySettlementFinish) { //结束
                    trackFlow("拟直播播放结束-弹能量激励")
                    handleEnergySettlement()
                }
                if (LiveInjectControl.clazzStatusOptimization) {
                    curClazzStatusState = vodFilterClazzStatus(ClazzStatusType.EndClazz.state, curClazzStatusState)
                } else {
                    trackFlow("拟直播-下课")
                    handleClazzStatus(ClazzStatusType.EndClazz.state)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Set by the first PLAYING on the non-optimized path and never cleared anywhere in this class.
     */
    private var firstLiveVideoPlay = false

    /**
     * The weak reference is replaced only when it is empty or its Context has been collected. Only
     * a FragmentActivity yields the room view model and the binder; any other context leaves both
     * null.
     */
    private fun setupViewModel(context: Context?) {
        if (activityRef == null || activityRef?.get() == null) {
            activityRef = WeakReference(context)
        }
        if (context is FragmentActivity) {
            if (roomViewModel == null) {
                // Fetched once. The observer follows the activity lifecycle: it starts timeline
                // polling when the room becomes ready and cancels polling when the room stops
                // being ready.
                roomViewModel = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)
                roomViewModel?.mRoomReadyLiveData?.observe(context, Observer {
                    if (it) {
                        startRequestTimeline()
                    } else {
                        cancelRequestTimeline()
                    }
                })
            }
            if (interactiveViewBinder == null) {
                interactiveViewBinder = ViewModelProviders.of(context).get(InteractiveViewBinder::class.java)
            }
        }
    }

    /**
     * Per-attach entry point: resolves the view models, follows playback status, attaches the
     * camera wall and subscribes to the room streams.
     */
    fun attachContext(context: Context?) {
        setupViewModel(context)
        activityRef = WeakReference(context)
        if (context is FragmentActivity) {
            roomViewModel?.liveVideoPlayChange?.observe(context, Observer {
                // With this step switch on, playback status is handled only for playback rooms;
                // with it off, every room handles it.
                if (LiveInjectControl.clazzStatusOptimizationStep) {
                    if (isCurVod(roomViewModel?.liveRoom)) {
                        handleLiveVideoPlay(it)
                    }
                } else {
                    handleLiveVideoPlay(it)
                }
            })
        }
        cameraWallOperation.attachContext(context)
        try {
            // If subscribing fails and isAddDisposableAgain allows it, one retry runs on the main
            // looper after 1000 ms, unless the view model has been cleared by then.
            addDisposable()
        } catch (e: Exception) {
            trackFlow("addDisposable fail - again - ${LiveInjectControl.isAddDisposableAgain}")
            if (LiveInjectControl.isAddDisposableAgain) {
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        if (!isClearVM) {
                            addDisposable()
                        }
                    } catch (e: Exception) {
                        trackFlow("addDisposable fail again")
                    }
                }, 1000L)
            }
        }
    }

    /**
     * Set in onCleared and read by the delayed retry, so that the retry does not subscribe after
     * clearing.
     */
    private var isClearVM = false

    override fun onCleared() {
        super.onCleared()
        // Releases both subscription sets and the poll handler; isClearVM is raised before the
        // handler's messages are removed.
        disposable()
        globalUnSubscribe()
        isClearVM = true
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    /**
     * Holds the view model weakly, so a pending poll message does not keep it reachable. It runs
     * on the main looper, so requestTimeline runs on the main thread. Each poll calls
     * requestTimeline(true), which schedules the next poll and so forms the loop.
     */
    private class TimerHandler(val weakView: WeakReference<LiveRoomInteractiveViewModel>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_KEY_TIMER -> {
                    weakView.get()?.requestTimeline(true)
                }
            }
        }
    }

    /**
     * Sends the timeline request that matches the flag type and, when timer is true, schedules the
     * next poll. A room that is not a parent room cancels polling and sends nothing.
     */
    fun requestTimeline(timer: Boolean) {
        this._recordRequestTimeline = SystemClock.uptimeMillis()
        val currentLiveRoom = roomViewModel?.liveRoom
        if (currentLiveRoom?.isParentRoom != true) {
            cancelRequestTimeline()
            return
        }
        var isRequest = false
        val curVod = isCurVod(roomViewModel?.liveRoom)
        // KeepStar asks for the attendance timeline and AppearMaster asks for the camera timeline.
        // Any other type sends no request, and with timer true it also cancels polling.
        when (flagOperate.flagModel.type) {
            FlagType.KeepStar -> { //上课时间
                kotlin.run {
                    roomViewModel?.liveRoom?.requestMessageTypeCustom(
                        MessageTypeReq.ATTENDANCE_TIMELINE_REQ, hashMapOf("nizhibo" to curVod)
                    )
                    isRequest = true
                }
            }
            FlagType.AppearMaster -> {
                kotlin.run {
                    roomViewModel?.liveRoom?.requestMessageTypeCustom(MessageTypeReq.CAMERA_TIMELINE_REQ, hashMapOf("nizhibo" to curVod))
                    isRequest = true
                }
            }
            else -> {
            }
        }
        if (isRequest && timer) {
            if (timerHandler == null) {
                timerHandler = TimerHandler(WeakReference(this))
            }
            this.isRequestTimeline = true
            // Clears any pending poll, so at most one is ever queued.
            timerHandler?.removeCallbacksAndMessages(null)
            // The delay is the class total duration times 10, raised to at least
            // spaceTimelineDuration seconds, then capped at 60000 ms. With spaceTimelineDuration
            // 5: a duration of 3000 gives 30000; 200 gives 2000, raised to 5000; 10000 gives
            // 100000, capped to 60000. The cap is applied last, so it wins if the floor is above
            // it.
            var calculateDuration = flagOperate.touchClazzTotalDuration(roomViewModel?.liveRoom) * 10L
            val spaceDuration = LiveInjectControl.spaceTimelineDuration * 1000L
            if (calculateDuration < spaceDuration) {
                calculateDuration = spaceDuration
            }
            if (calculateDuration > 60000L) {
                calculateDuration = 60000L
            }
            trackFlow("timerHandler定时请求:$calculateDuration;spaceTime=${spaceDuration}")
            timerHandler?.sendEmptyMessageDelayed(MSG_KEY_TIMER, calculateDuration)
        } else if (timer) {
            cancelRequestTimeline()
        }
    }

    fun reportCameraWall() {
        cameraWallOperation.reportCameraWall()
    }

    /**
     * Playback rooms never allow upload. Other rooms allow it when the camera wall supports it or
     * the layout supports a stage.
     */
    fun isPhotoDisplaySupportUploadFile(): Boolean {
        if (isCurVod(roomViewModel?.liveRoom)) {
            return false
        }
        return cameraWallOperation.supportUploadFile()
                || roomViewModel?.layoutStrategy?.liveSupportStage() == true
    }

    /**
     * Unsubscribes each per-attach subscription through RxUtils.
     */
    fun disposable() {
        disposables.forEach {
            RxUtils.unSubscribe(it)
        }
    }

    /**
     * Holds the class status last stored from vodFilterClazzStatus. It starts as an empty string,
     * and globalSubscribe's fallback runs only while it is still empty.
     */
    internal var curClazzStatusState: String? = ""

    fun globalSubscribe(context: Context?) {
        // Releases earlier global subscriptions first, so calling this again replaces them instead
        // of duplicating them. With no room, it returns after that release with nothing
        // subscribed.
        globalUnSubscribe()
        setupViewModel(context)
        try {
            val currentLiveRoom = roomViewModel?.liveRoom ?: return
            // The class-status stream is subscribed only when clazzStatusOptimization is on.
            if (LiveInjectControl.clazzStatusOptimization) {
                globalDisposables.add(currentLiveRoom.publishSubjectOfClazzStatus
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : LPErrorPrintSubscriber<LPRoomStateModel>() {
                        override fun call(t: LPRoomStateModel?) {
                            if (isCurVod(currentLiveRoom)) {
                                // In playback rooms, a state that matches a known ClazzStatusType
                                // other than UnKnow is handled directly. An unmatched or UnKnow
                                // state is only filtered, and only while no state has been
                                // recorded yet. Non-playback rooms pass every state straight to
                                // handleClazzStatus.
                                if (ClazzStatusType.values().firstOrNull { it.state == t?.state }?.let { it != ClazzStatusType.UnKnow } == true) {
                                    handleClazzStatus(t?.state)
                                } else {
                                    if (curClazzStatusState?.isEmpty() == true) {
                                        //兜底 未限定状态
                                        curClazzStatusState = vodFilterClazzStatus(t?.state, curClazzStatusState)
                                    }
                                }
                            } else {
                                handleClazzStatus(t?.state)
                            }
                        }
                    }))
            }

            globalDisposables.add(currentLiveRoom.observableOfCameraTimelineRes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<LPResTimelineModel>() {
                    override fun call(t: LPResTimelineModel?) {
                        t?.let {
                            // Null payloads are dropped; each non-null reply replaces the timeline
                            // held by flagOperate.
                            flagOperate.cameraTimeline = it
                        }
                    }
                }))
            globalDisposables.add(currentLiveRoom.observableOfAttendanceTimelineRes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<LPResTimelineModel>() {
                    override fun call(t: LPResTimelineModel?) {
                        t?.let {
                            flagOperate.attendanceTimeline = it
                        }
                    }
                }))

            // Attached before subscribing and before requestQuizList, because QuizOperation reads
            // the room view model and returns early without it.
            quizOperation.attachLiveRoom(roomViewModel)
            globalDisposables.add(currentLiveRoom.observableOfQuizListRes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<LPResQuizListModel>() {
                    override fun call(t: LPResQuizListModel?) {
                        // With safeCatchAction on, an exception from the quiz handler is tracked
                        // and swallowed; with it off, the exception is not caught here.
                        if (LiveInjectControl.safeCatchAction) {
                            try {
                                quizOperation.onFetchQuizListModel(t)
                            } catch (e: Exception) {
                                trackFlow("onFetchQuizListModel exception")
                            }
                        } else {
                            quizOperation.onFetchQuizListModel(t)
                        }
                    }
                }))

            globalDisposables.add(currentLiveRoom.onlineUserVM.observableOfUserCountChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t: LPResRoomUserCountModel ->
                    if (LiveInjectControl.safeCatchAction) {
                        try {
                            // The room's quiz count lets QuizOperation detect missing or surplus
                            // cached quizzes.
                            quizOperation.onFetchQuizCount(t.quizCount)
                        } catch (e: Exception) {
                            trackFlow("onFetchQuizCount exception")
                        }
                    } else {
                        quizOperation.onFetchQuizCount(t.quizCount)
                    }
                }
            )
            // Resets the quiz cache and requests the first page.
            quizOperation.requestQuizList(true)

            //debug网络状况
            if (LiveSDK.getDeployType() == LPConstants.LPDeployType.Test && InjectControl.detectNetwork) {
                // Runs only on the Test deploy type with detectNetwork on. The debug view needs a
                // FragmentActivity context; otherwise the status map is ignored.
                currentLiveRoom.observableOfRoomNetStatus?.let {
                    globalDisposables.add(it
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : LPErrorPrintSubscriber<MutableMap<String, Long>>() {
                            override fun call(t: MutableMap<String, Long>?) {
                                roomViewModel?.touchActivityContext()?.let { activityContext ->
                                    (activityContext as? FragmentActivity)?.let {
                                        debugNetOperate.setupDebugView(it, t)
                                    }
                                }
                            }
                        }))
                }
            }
        } catch (e: Exception) {
            // Any exception is tracked, and subscriptions added before it stay in
            // globalDisposables until the next unsubscribe.
            trackFlow("globalSubscribe error")
            Tracker.e(e).trackToBizTable()
        }
    }

    fun globalUnSubscribe() {
        try {
            globalDisposables.forEach {
                RxUtils.unSubscribe(it)
            }
            // Clearing after unsubscribing lets the next globalSubscribe start from an empty list.
            globalDisposables.clear()
        } catch (e: Exception) {
            trackFlow("globalUnSubscribe error")
            Tracker.e(e).trackToBizTable()
        }
    }

    val selfNoticeCoin: LiveData<SelfNoticeCoin> = _selfNoticeCoin

    private val cameraWallOperation: CameraWallOperation by lazy { CameraWallOperation() }

    /**
     * Read fresh from the camera wall on each access.
     */
    val photoDisplayUniqueNumber: String get() = cameraWallOperation.getUniqueNumber()

    internal val quizOperation: QuizOperation by lazy { QuizOperation() }


    /**
     * Guards against a second energy settlement; it is public, so code outside this class can also
     * read or change it.
     */
    var isEnergySettlementFinish = false


    /**
     * Forwards the playback time to the quiz cache and publishes it with setValue, so this must be
     * called on the main thread. With safeCatchAction on, an exception from the quiz step is
     * tracked, and vodCurrentTime is not updated for that tick.
     */
    fun onLiveVideoPlay(currentTime: Int) {
        if (LiveInjectControl.safeCatchAction) {
            try {
                quizOperation.onLiveVideoPlay(currentTime)
                roomViewModel?.vodCurrentTime?.value = currentTime
            } catch (e: Exception) {
                trackFlow("onLiveVideoPlay exception")
            }
        } else {
            quizOperation.onLiveVideoPlay(currentTime)
            roomViewModel?.vodCurrentTime?.value = currentTime
        }
    }

    /**
     * True only when the layout is a ThirdScreenStrategy, the flag type is not None, and that flag
     * is accepted.
     */
    fun isThirdFlagAccept(): Boolean {
        return roomViewModel?.layoutStrategy is ThirdScreenStrategy && flagOperate.flagModel.type != FlagType.None && flagOperate.flagModel.isAccept
    }


    fun onTeacherOnlineChange(teacherOn: Boolean) {
        // Only the teacher going offline matters here: it removes the camera wall, and coming
        // online does nothing.
        if (!teacherOn) {
            cameraWallOperation.removeCameraWall()
        }
    }
}
