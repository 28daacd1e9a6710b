/*
 * Coordinates one live classroom screen: it receives room events through the LiveRoomBizDelegate
 * overrides and turns them into LiveData values, toasts and calls on the router bridge, the
 * plug-in business listener and the per-feature operate helpers. A page must call init before
 * anything else, because it fills the lateinit room extras, picks the layout strategy and loads
 * the plug-in listeners that most later calls go through. After that the usual path is enter, then
 * onRoomPrepare, then onRoomPrepareReady. Later room, teacher, chat, mic and video events update
 * shared flags such as isBeginClass, bigRoomIsVod, doubleStream and recordClazzEnd. Refresh and
 * switch reset that state and run quit and enter again. Lifecycle callbacks mute or unmute the
 * player and release the room exactly once.
 */
package com.baijiahulian.live.ui.flow.business

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioManager
import android.os.SystemClock
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.module.countdown.CountDownOperate
import com.baijiahulian.live.ui.flow.module.discuss.chat.utils.VoiceDataStatisticCenter
import com.baijiahulian.live.ui.flow.module.drawboard.DrawBoardOperate
import com.baijiahulian.live.ui.flow.module.flexiblegroup.FlexGroupOperate
import com.baijiahulian.live.ui.flow.module.linkmic.LinkOperate
import com.baijiahulian.live.ui.flow.module.talk.StartTalkOperate
import com.baijiahulian.live.ui.flow.module.talk.VideoStartTalkOperate
import com.baijiahulian.live.ui.flow.module.talk.bean.TalkBuffer
import com.baijiahulian.live.ui.flow.module.teamwork.ScreenshotOperateParam
import com.baijiahulian.live.ui.flow.module.teamwork.TeamGroupOperate
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotOperate
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.module.teamwork.TeamWorkSwitchState
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeamCountDownMonitor
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.widget.showClazzEndTip
import com.baijiahulian.live.ui.logic.AddCoinType
import com.baijiahulian.live.ui.logic.IAssignConfig
import com.baijiahulian.live.ui.logic.LiveBusinessCallback
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.LiveParamHolder
import com.baijiahulian.live.ui.logic.LiveWindowModeDetector
import com.baijiahulian.live.ui.logic.RoomType
import com.baijiahulian.live.ui.logic.generateChatDisplayList
import com.baijiahulian.live.ui.logic.isEndClazzTipShow
import com.baijiahulian.live.ui.logic.model.AddCoinData
import com.baijiahulian.live.ui.logic.model.AddCoinParam
import com.baijiahulian.live.ui.logic.model.CoinEnergyToolModel
import com.baijiahulian.live.ui.logic.touchMultiWindowMode
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.reportFlowLiveRoomConnectSuccess
import com.baijiahulian.live.ui.logic.transFormChatDisplayList
import com.baijiahulian.live.ui.model.MicCoinAward
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.baijiahulian.live.ui.utils.RxUtils
import com.baijiahulian.live.ui.utils.ToastUtil
import com.google.gson.JsonObject
import com.valravia.android.zenberix.common.discuss.logic.ChatDisplayOperate
import com.valravia.android.zenberix.common.menu.util.isPlayBackOpen
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.logic.FlowStrategy
import com.valravia.android.zenberix_basesdk.logic.ILayoutStrategy
import com.valravia.android.zenberix_basesdk.logic.generateStrategy
import com.valravia.android.zenberix_basesdk.service.NotificationService
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.context.OnLiveRoomListener
import com.zenberix.livecore.launch.LPLaunchListener
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.LPDotInfo
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPMicrollActiveUserModel
import com.zenberix.livecore.models.LPShortResult
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo
import com.zenberix.livecore.models.roomresponse.LPResRoomChatDisplayModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LiveStrategyHolder
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.impl.vod.VideoCropParam
import com.zenberix.wzzbvideoplayer.render.VideoCropType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.ServiceLoader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Serves both as the room's delegate and as an activity lifecycle observer, so the ON_CREATE,
 * ON_PAUSE, ON_RESUME and ON_DESTROY handlers below run only after the owning activity registers
 * this object on its lifecycle.
 */
class LiveRoomViewModel(application: Application) : AndroidViewModel(application), LiveRoomBizDelegate, LifecycleObserver {
    companion object {
        private const val SHOW = true
        private const val HIDDEN = false
        private const val TAG = "LiveRoomViewModel"
        /**
         * Passed as the room-type argument of goldCoinsIncrease when the current room is a VOD
         * room; live rooms pass an empty string instead.
         */
        private const val VOD_LINK_TAG = "1"//区分直播与回放的连麦
    }

    interface OnChatStateListener {
        fun onForbidChat(isOn: Boolean, isForbidAllChat: Boolean)
    }

    interface OnClassStartTimeCountDownListener {
        fun onClassStartTimeCountDown(time: Long, over: Boolean)
    }

    interface OnTeamWorkAnswerResultsListener {
        fun onNotifyTeamWorkAnswerResults(answerDuration: Long, answerSubmitClazzGroup: Any?, correct: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?, supplementAnswerFlag: Boolean)
        fun notifyTeamWorkAnswerResultsOptimize(coinInfo: AnswerResultModel?, answerSubmitClazzGroup: Any?, correct: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?, supplementAnswerFlag: Boolean)
    }

    /**
     * visibility false is posted when the video is showing and the waiting view should go away;
     * true is posted alongside a WaitType that the waiting view should display.
     */
    data class RoomState(var type: LPConstants.WaitType? = LPConstants.WaitType.Refresh_Class, var visibility: Boolean = true, var isBeginClass: Boolean)

    var mClassRoomBridge: LiveRoomRouterBridge? = null
    var mFlowBusinessListener: LiveSDKWithUI.FlowBusinessListener? = null
    /**
     * Set by roomRelease so that onDestroy does not release the room a second time when the page
     * already released it.
     */
    private var preDestroy = false
    var mOnChatStateListener: OnChatStateListener? = null
    var mOnTeamChatStateListener: OnChatStateListener? = null
    var mRoomStateLiveData = MutableLiveData<RoomState>()
    /**
     * Holds the class-end state as shown to the user, which updateClazzEndState forces to false
     * while the teacher is in the room; recordClazzEnd keeps the raw value.
     */
    var clazzEndState = MutableLiveData<Boolean>(false)
        get() = field

    //loading显示键值：MutableLiveData<Boolean>
    var mLoadingFragmentLiveData = MutableLiveData<Boolean>()
        get() = field

    var mDecoratorFragmentLiveData = MutableLiveData<Boolean>()
        get() = field

    var mRoomErrorFragmentLiveData = MutableLiveData<LPError>()
        get() = field

    var mErrorLiveData = MutableLiveData<LPError>()
        get() = field

    var mRoomReadyLiveData = MutableLiveData<Boolean>()
        get() = field

    //主动隐藏底部按钮
    var mHideControlPanel = MutableLiveData<Boolean>(false)
        get() = field

    //主动权限认证方放
    var monitorAuth = MutableLiveData<Boolean>(false)

    var changeControlPanel = MutableLiveData<Boolean>(false)
        get() = field

    var showControlPanel = MutableLiveData<Boolean>(false)
        get() = field

    var vodCurrentTime = MutableLiveData<Int>(-1)
        get() = field

    /**
     * Goes true from notifyGuideQueueCompleted and false from resetGuideQueueCompleted; both use
     * postValue, so observers see the change on a later main-thread frame.
     */
    val guideQueueCompletedLiveData = MutableLiveData<Boolean>()

    /**
     * Filled from the brush-auth order list in setDrawBoard; a null auth info becomes an empty
     * list rather than null.
     */
    val grantDrawBoardList = MutableLiveData<List<String>>(listOf())

    var chatViewExpanded = false


    var chatOperation = MutableLiveData<ChatOperation>()
        get() = field

    /**
     * Only SHOW is ever posted here, by switch and switchWhenRoomTypeChange.
     */
    var mOnRoomSwitch = MutableLiveData<Boolean>(HIDDEN)//房间切换 隐藏loading
        get() = field
    var startTalkSwitch = MutableLiveData<Boolean>(HIDDEN)//开始发言
        get() = field
    var queryLabelChange = MutableLiveData<List<String>>(listOf())//标签信息改变
        get() = field
    var loadingFirstHide = MutableLiveData<Boolean>()//首次进入隐藏loading界面
        get() = field
    private val _teacherOnline = MutableLiveData<Boolean>()//老师是否在线
    private val _coinCountLiveData = MutableLiveData<CoinEnergyToolModel>(CoinEnergyToolModel())//金币数量改变
    /**
     * Keeps the most recent stage window move, a null included; it is only stored here, for views
     * that read it later.
     */
    var cacheFirstStageWindowMoveModel: LPStageWindowMoveModel? = null

    var assignConfig: IAssignConfig? = null

    /**
     * While true, onResume and a volume-raise press leave the player muted.
     */
    var littleRoomVoiceShow = false
        set(value) {
            field = value
        }
    /**
     * Reset to true by init and cleared by the first hideLoading, so loadingFirstHide fires once
     * per init.
     */
    var firstLoading = true

    var isBeginClass = false

    var layoutStrategy: ILayoutStrategy = FlowStrategy()
        get() = field
        set(value) {
            field = value
        }

    /**
     * Must be assigned by init before any getter that reads room params, user number or business
     * params; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mExtraClassRoom: ClassRoomExtra

    /**
     * Records whether the teacher's rendered frame is a Left or RightTop type, as set in
     * videoRenderComplete; isMultiStreamLayoutMode reads it for XStream and forced-TRTC engines.
     * It starts as true before any frame arrives.
     */
    private var doubleStream: Boolean = true

    var pptRect: Rect = Rect()
    var cameraRect: Rect = Rect()

    val context: Context get() = getApplication<Application>().applicationContext

    var muteByUser = MutableLiveData<Boolean>(false)

    var clearScreen = MutableLiveData<Boolean>(false)

    var teamMateRequestCameraPermissionGranted = MutableLiveData<Boolean>(false)

    var iFrameOperateCommendReceive = MutableLiveData<LPCommendModel>()

    /**
     * Resolved on first use from the application context, so volume queries work without an
     * activity.
     */
    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * True when the parent room's player type is VOD_SDK. It is refreshed on every room-state
     * change and video-size change and gates the chat forbid/allow logic.
     */
    private var bigRoomIsVod = false

    var mClassBegin = MutableLiveData<Boolean>(false)
        get() = field

    var mPPTLeftBlank = MutableLiveData<Int>(0)
        get() = field

    var mTeamWorkSwitchState = MutableLiveData<TeamWorkSwitchState>(null)

    /**
     * Raw crop type set through setVideoCropType; the derived videoCropType below may replace it
     * before it reaches the player.
     */
    private var _videoCropType = VideoCropType.VIDEO_EXPAND
    /**
     * Derived per read. If the strategy supports team groups and the raw type is VIDEO_EXPAND, the
     * result is TEAMWORK. If chat is always open and the raw type is PPT_FULL, the result is
     * TEAMWORK when team groups are supported and VIDEO_EXPAND otherwise. Any other raw type
     * passes through unchanged, so PPT_FULL without alwaysOpenChat stays PPT_FULL.
     */
    private val videoCropType: VideoCropType
        get() {
            val videoCropType = when {
                layoutStrategy.getTeamGroupParams() != null && layoutStrategy.getTeamGroupParams()!!.supportTeamGroup && _videoCropType== VideoCropType.VIDEO_EXPAND -> VideoCropType.TEAMWORK
                LiveInjectControl.alwaysOpenChat && _videoCropType== VideoCropType.PPT_FULL -> if (layoutStrategy.getTeamGroupParams() != null && layoutStrategy.getTeamGroupParams()!!.supportTeamGroup) VideoCropType.TEAMWORK else VideoCropType.VIDEO_EXPAND
                else -> _videoCropType
            }
            return videoCropType
        }

    var teamCountDownMonitor = MutableLiveData<TeamCountDownMonitor>(TeamCountDownMonitor())

    private var _teamMicStatusVis = MutableLiveData(false)

    private val _liveVideoPlayChange = MutableLiveData<LPConstants.LiveVideoPlayStatus>(LPConstants.LiveVideoPlayStatus.UNKNOW)

    var mClassStartTimeCountDownListener: OnClassStartTimeCountDownListener? = null

    //用户开启后台播放状态
    var isSupportBackgroundAudio = false
    /**
     * Becomes true only once a first-ready resource check ran with a business listener present;
     * until then every onRoomPrepareReady repeats the check.
     */
    private var checkLocalResFlag = false
    /**
     * Remembered so that each onRoomPrepareReady and updateChatSkin can reapply the chosen chat
     * skin to a freshly entered room.
     */
    private var skinId: String? = ""
    var backpackOpen = MutableLiveData<Boolean>(false)
    var isShowedCheckBeforeEnter = false
    var mOnTeamWorkAnswerResultsListener: OnTeamWorkAnswerResultsListener? = null
    private var supportBackgroundAudio: LiveSDKWithUI.LPSupportBackgroundAudio? = null
    private var teamScreenshotOperate: TeamScreenshotOperate? = null
    private var roomInteractiveViewModel: LiveRoomInteractiveViewModel? = null
    /**
     * Holds the login-conflict subscription; onRoomPrepareReady disposes the old one before it
     * subscribes again, so a re-entered room does not trigger more than one re-enter per conflict.
     */
    private var disposeOfLoginConflict: Disposable? = null
    private val windowModeDetector = LiveWindowModeDetector()

    /**
     * Each feature helper is created lazily on first use and lives as long as this ViewModel, so
     * state such as the current link survives room refreshes.
     */
    private val startTalkOperate: StartTalkOperate by lazy { StartTalkOperate() }
    val videoStartTalkOperate: VideoStartTalkOperate by lazy { VideoStartTalkOperate() }
    private val countDownOperate: CountDownOperate by lazy { CountDownOperate() }
    private val linkOperate: LinkOperate by lazy { LinkOperate() }
    private val drawBoardOperate: DrawBoardOperate by lazy { DrawBoardOperate() }
    private val flexGroupOperate: FlexGroupOperate by lazy { FlexGroupOperate() }
    /**
     * A single tap on the chat display is forwarded to the business listener together with the
     * current activity context.
     */
    val chatDisplayOperate: ChatDisplayOperate by lazy {
        ChatDisplayOperate().apply {
            this.onChatDisplaySingleTapUp = {
                mFlowBusinessListener?.chatDisplaySingleTapUp(mClassRoomBridge?.activityContext)
            }
        }
    }
    private val teamGroupOperate: TeamGroupOperate by lazy { TeamGroupOperate() }

    /**
     * Raw class-end flag as last reported, before the teacher-present override; the teacher in/out
     * callbacks re-evaluate it with the new presence.
     */
    private var recordClazzEnd = false

    /*initialize start*/
    fun init(classRoomBridge: LiveRoomRouterBridge, isInMultiWindowMode: Boolean, roomExtra: ClassRoomExtra) {
        // The order matters: the extras must be stored before generateStrategy reads them, the
        // strategy must exist before LiveStrategyHolder is updated, and initSPI must run before
        // the background-audio check and before any mFlowBusinessListener call, since it is what
        // assigns those listeners.
        this.mExtraClassRoom = roomExtra
        mClassRoomBridge = classRoomBridge
        layoutStrategy = generateStrategy(mExtraClassRoom.mExtraRoomParam?.layoutType, mExtraClassRoom.mExtraRoomParam?.teamworkStatus, LiveInjectRockManager.supportVideoCrop)
        updateLiveStrategyHolder()
        windowModeDetector.recordMultiWindowMode(isInMultiWindowMode)
        initSPI()
        isSupportBackgroundAudio = isGetSupportBackgroundAudio()
        mFlowBusinessListener?.attachInteractive(mClassRoomBridge?.activityContext)
        LiveLog.record(TAG, "LiveRoomViewModel init 分屏模式=$isInMultiWindowMode ，后台播放=${isSupportBackgroundAudio}")
        firstLoading = true
        mFlowBusinessListener?.bindLiveBusinessParam(mClassRoomBridge?.activityContext, mExtraClassRoom.liveBusinessParam, liveBusinessCallback)
        createTeamScreenshotOperate()
    }

    /**
     * Called by the business listener once the assignment config is available. It publishes the
     * monitor-auth flag and, only when the activity is a FragmentActivity, applies the skin and
     * the challenge flag state on activity-scoped ViewModels.
     */
    private val liveBusinessCallback = object : LiveBusinessCallback {
        override fun touchAssignConfig(assignConfig: IAssignConfig) {
            this@LiveRoomViewModel.assignConfig = assignConfig
            monitorAuth.postValue(assignConfig.isMonitorAuth())
            // Without a FragmentActivity the skin and flag steps are skipped, but assignConfig and
            // monitorAuth have already been updated.
            val activity = touchActivityContext() as? FragmentActivity ?: return
            ViewModelProviders.of(activity).get(BaseUIViewModel::class.java).setupSkin(assignConfig.touchPropListJson())
            val liveBusinessParam = assignConfig.touchFlagModel()
            if (mExtraClassRoom.liveBusinessParam?.acceptChallengeFlag == true) {
                this@LiveRoomViewModel.touchRoomInteractiveViewModel()?.flagOperate?.setupAcceptFlag(true)
            }
            // The flag model is set up only when energy settlement is not marked finished; a null
            // interactive ViewModel also counts as not finished, but the null-safe calls then do
            // nothing.
            this@LiveRoomViewModel.touchRoomInteractiveViewModel()?.isEnergySettlementFinish = mExtraClassRoom.liveBusinessParam?.settlementFinishChallengeFlag == true
            if(this@LiveRoomViewModel.touchRoomInteractiveViewModel()?.isEnergySettlementFinish!=true){
                this@LiveRoomViewModel.touchRoomInteractiveViewModel()?.flagOperate?.setupFlagModel(liveBusinessParam)
            }
        }
    }

    /**
     * Loads every LPSaveInstanceListener registered through ServiceLoader and hands each one the
     * saved-instance map. When several implement FlowBusinessListener or LPSupportBackgroundAudio,
     * the last one iterated is kept.
     */
    fun initSPI() {
        val saveMap = mExtraClassRoom.mExtraRoomParam?.savedMap
        val loader = ServiceLoader.load(LiveSDKWithUI.LPSaveInstanceListener::class.java)
        for (instanceListener in loader) {
            if (instanceListener is LiveSDKWithUI.FlowBusinessListener) {
                mFlowBusinessListener = instanceListener
            }
            if (instanceListener is LiveSDKWithUI.LPSupportBackgroundAudio) {
                supportBackgroundAudio = instanceListener
            }
            instanceListener.initInstance(context, saveMap)
        }
    }

    override fun geLiveRoomRouterBridge(): LiveRoomRouterBridge? = mClassRoomBridge

    /**
     * With no background-audio provider loaded, falls back to the isPlayBackOpen setting read from
     * the context.
     */
    private fun isGetSupportBackgroundAudio(): Boolean {
        val supportBackgroundAudio = this.supportBackgroundAudio ?: return isPlayBackOpen(context)
        return supportBackgroundAudio.isSupportBackgroundAudio()
    }

    /**
     * Copies the strategy's camera level into the global holder; init calls it right after the
     * strategy is chosen so room code reads the matching value.
     */
    private fun updateLiveStrategyHolder() {
        LiveStrategyHolder.adjustCameraLevel = layoutStrategy.adjustCameraLevel()
    }
    /*initialize end*/

    /*activity life cycle start*/
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        mFlowBusinessListener?.onCreate()
    }

    /**
     * Only the screenshot helper is torn down here; releasing the room is left to roomRelease and
     * onDestroy.
     */
    override fun onCleared() {
        super.onCleared()
        LiveLog.record(TAG, "LiveRoomViewModel onCleared")
        teamScreenshotOperate?.destroy()
    }

    /**
     * Exits the room through the network manager, destroys the bridge and notifies the listener,
     * then marks the room released so onDestroy skips a second release.
     */
    fun roomRelease() {
        trackFlow("roomRelease")
        LiveNetFetchManager.exitLiveRoom(mClassRoomBridge)
        mClassRoomBridge?.destroy()
        mFlowBusinessListener?.onDestroy()
        preDestroy = true
    }

    //activity的onDestroy
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LiveLog.record(TAG, "直播教室-Activity onDestroy 是否之前已释放:$preDestroy")
        // Covers the case where the activity is destroyed without the page having called
        // roomRelease first.
        if (!preDestroy) {
            roomRelease()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Re-reads the background-audio setting each time, because the user may change it while
        // the room is open; onResume relies on the value stored here.
        isSupportBackgroundAudio = isGetSupportBackgroundAudio()
        LPHubbleManager.isNeedReport = false
        mFlowBusinessListener?.onPause()
        Tracker4Flow.reportLivePause()
        mClassRoomBridge?.presenterView?.onPause()
        // Without background audio the player is muted while the page is paused.
        if (!isSupportBackgroundAudio) {
            getLiveRoom()?.player?.mute()
        }
        // Toasts and notifications are suppressed while the page is not in the foreground.
        UIToastUtil.setShowAble(false)
        NotificationService.setIsAllowNotification(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Tracker4Flow.reportLiveResume()
        mClassRoomBridge?.presenterView?.onResume()
        // Unmutes only when background audio is off, because in that case onPause muted the
        // player, and when the small-room voice view is not holding it muted.
        if (!isSupportBackgroundAudio && !littleRoomVoiceShow) {
            getLiveRoom()?.player?.unMute()
        }
        UIToastUtil.setShowAble(true)
        mFlowBusinessListener?.onResume()
    }
    /*activity life cycle end*/

    /*view logic start*/
    //页面刷新
    fun performRefresh() {
        // Throttles refreshes through a timestamp kept in shared preferences. With the last
        // refresh at 100000 ms, a tap at 110999 ms gives (10999)/1000 = 10 and is rejected, while
        // a tap at 111000 ms gives 11 and goes through. A stored 0 means no earlier refresh.
        val lastTime = SharedPreferencesUtil.getInstance().getLong(context, "refreshInterval", 0)
        val currentTime = System.currentTimeMillis()
        if (lastTime != 0L) {
            if ((currentTime - lastTime) / 1000 <= 10) {
                ToastUtil.makeCustomToast(context, "请不要频繁点击~", Toast.LENGTH_LONG).show()
                LiveLog.record(TAG, "请不要频繁点击~")
                return
            }
        }
        Tracker4Flow.clickRefresh(false)
        // Link, talk and flexible-group views are removed before re-entering so that no stale
        // overlay survives the new room session.
        linkOperate.removeLink()
        startTalkOperate.removeStartTalk()
        videoStartTalkOperate.removeStartTalk()
        flexGroupOperate.removeFlexGroupContainer(mClassRoomBridge?.activityContext)
        VoiceDataStatisticCenter.sendSpeakingEventByUser()
        // The timestamp is saved only for refreshes that passed the throttle, so rejected taps do
        // not extend the wait.
        SharedPreferencesUtil.getInstance().putData(context, "refreshInterval", currentTime)
        refresh()
    }

    /**
     * In a VOD room a mark is allowed only while playback is PLAYING. In live rooms,
     * flexible-group layouts refuse marks and otherwise the class must have started. Each refusal
     * shows its own toast.
     */
    private fun checkCanAddMark(): Boolean {
        if (isCurVod(getLiveRoom())) {
            val playing = LiveSDK.videoPlayStatus == LPConstants.LiveVideoPlayStatus.PLAYING
            if (!playing) {
                context.toastCenter(R.string.live_mark_class_un_start)
            }
            return playing
        }
        if (layoutStrategy.isLiveFlexibleGroup()) {
            context.toastCenter(R.string.flexible_group_mark_hint)
            return false
        }
        if (!isClassStarted()) {
            context.toastCenter(R.string.live_mark_class_un_start)
            return false
        }
        return true
    }

    //日志打点
    fun performAddMark(markTime: Long, labels: List<String>, content: String) {
        // Builds an LPDotInfo and sends it through the room; the success or failure toast depends
        // on the result's errNo.
        if (!checkCanAddMark()) {
            return
        }

        val info = LPDotInfo().also {
            it.labels = labels
            it.content = content
        }

        // markTime is compared on the uptime clock, so callers must pass SystemClock.uptimeMillis
        // values. With markTime 5000 and now 65000, dis becomes 60 seconds; a markTime of 0 or one
        // not earlier than now leaves dis unset.
        val realDot = SystemClock.uptimeMillis()
        if (markTime in 1 until realDot) {
            info.dis = (realDot - markTime) / 1000
        }

        // These lines require a live room; the non-null assertions throw if the room is absent,
        // though checkCanAddMark has already returned false when isClassStarted finds no room in a
        // live class.
        info.roomId = getLiveRoom()!!.roomInfoData.curRoomId
        info.title = context.resources?.getString(R.string.live_mark_option_custom)
        info.userNumber = getLiveRoom()!!.currentUser.number
        info.titleType = "0"
        info.sessionId = geLiveRoomRouterBridge()?.session
        info.isDov = isCurVod(getLiveRoom())
        // Falls back to -1 when the room, the player or the player's position is missing; any
        // negative value is tracked as a dot anomaly but the mark is still sent.
        val dotSecond = getLiveRoom()?.run {
            player?.touchDovCurPosition() ?: -1
        } ?: -1
        info.dovSecond = dotSecond.toLong()
        if (dotSecond < 0) {
            trackFlow("打点异常")
        }

        getLiveRoom()?.setLiveDotInfo(info)?.subscribe(object : LPErrorPrintSubscriber<LPShortResult<*>>() {
            override fun onError(e: Throwable) {
                context.toastCenter(R.string.live_mark_save_dot_failed)
            }

            // errNo 0 is treated as success; any other value shows the same failure toast as a
            // transport error.
            override fun call(lpShortResult: LPShortResult<*>) {
                context.toastCenter(if (lpShortResult.errNo == 0) R.string.live_mark_save_dot_success else R.string.live_mark_save_dot_failed)
            }
        })
    }

    //查询自定义打点的标签
    fun queryLabels(labelInfo: String, firstQuery: Boolean) {
        // Does nothing without a room. Empty strings stand in for a missing user number or room
        // number.
        getLiveRoom()?.let { room ->
            room.queryLabelInfo(room.currentUser?.number ?: "", labelInfo, geLiveRoomRouterBridge()?.roomNumber
                    ?: "")?.subscribe(object : LPErrorPrintSubscriber<LPShortResult<*>>() {
                override fun call(lpShortResult: LPShortResult<*>) {
                    // Results with a nonzero errNo, or data that is not a Gson JsonObject, are
                    // ignored without any toast.
                    if (lpShortResult.errNo == 0) {
                        val json = (lpShortResult.data as? JsonObject)?.let { JSONObject(it.toString()) }
                        json?.run {
                            LiveLog.record(TAG, "queryLabels call: $json")
                            val arrayList = ArrayList<String>().apply {
                                // Flattens every array under label_info into one list. For
                                // {"label_info":{"a":["x","y"],"b":["z"]}} it yields [x, y, z],
                                // though the key order follows the JSON object's iteration order.
                                optJSONObject("label_info")?.run {
                                    keys().forEach { key ->
                                        optJSONArray(key)?.let {
                                            for (i in 0 until it.length()) {
                                                add(it.getString(i))
                                            }
                                        }
                                    }
                                }
                            }
                            // An empty result is silent on the first query and shows the add-label
                            // hint only on later queries.
                            if (!arrayList.isNullOrEmpty()) {
                                queryLabelChange.postValue(arrayList)
                            } else if (!firstQuery) {
                                context.toastCenter(R.string.str_normal_add_label)
                            }
                        }
                    }
                }
            })
        }
    }
    /*view logic end*/

    /*live room listener start*/
    override fun enter() {
        LiveLog.record(TAG, "LiveRoomViewModel enter")
        // Resets the page to a not-ready, loading state at the start of every entry, refreshes
        // included, and clears any error page left over from the last session.
        mRoomReadyLiveData.postValue(false)
        // Uses setValue, so enter must run on the main thread.
        _teamMicStatusVis.value = false
        mFlowBusinessListener?.onRoomReady(mClassRoomBridge?.activityContext, false, RoomType.UN_KNOW, layoutStrategy)
        mLoadingFragmentLiveData.postValue(true)
        mRoomErrorFragmentLiveData.postValue(null)
    }

    //房间准备就绪
    override fun onRoomPrepare(liveRoom: LiveRoom) {
        LiveLog.record(TAG, "LiveRoomViewModel onRoomPrepare")
        mFlowBusinessListener?.onPrepareParams(context)
        // With the inject flag the decorator is shown synchronously with setValue, which needs the
        // main thread; otherwise it is queued with postValue.
        if (LiveInjectControl.decoratorFragmentNow) {
            mDecoratorFragmentLiveData.value = true
        } else {
            mDecoratorFragmentLiveData.postValue(true)
        }
    }

    //房间准备完成
    override fun onRoomPrepareReady() {
        reportFlowLiveRoomConnectSuccess()
        LiveLog.record(TAG, "LiveRoomViewModel onRoomPrepareReady")
        // Everything from here runs on each successful (re)entry: coin count, team switch reset,
        // multi-window notice, VOD flag, room-ready signals and listener wiring.
        updateCoinCount()
        // Clears the switch state set by switch or switchWhenRoomTypeChange once the new room is
        // ready.
        if (layoutStrategy.getTeamGroupParams() != null) {
            resetTeamWorkSwitchState()
        }
        getLiveRoom()?.let { liveRoom ->
            if (windowModeDetector.isInMultiWindowMode) {
                this.showMessage(context.getString(R.string.str_screen_split_tip))
            }
            // The room is told it is in multi-window mode only when both the recorded mode and a
            // fresh check on the activity agree.
            val multiWindowMode = windowModeDetector.isInMultiWindowMode && touchMultiWindowMode(geLiveRoomRouterBridge()?.activityContext)
            sendLiveMultiWindowMode(multiWindowMode)
            val curVod = isCurVod(getLiveRoom())
            trackFlow("当前是否是伴学课:$curVod")
            if (LiveInjectRockManager.chatDisplayCloseDov) {
                trackFlow("伴学课关闭了弹幕上墙")
            }
            mFlowBusinessListener?.setIsCurVod(curVod)
            mRoomReadyLiveData.postValue(true)
            LiveParamHolder.teacherUser = getLiveRoom()?.teacherUser
            mFlowBusinessListener?.onRoomReady(mClassRoomBridge?.activityContext, true, if (liveRoom.isParentRoom) RoomType.PARENT_ROOM else RoomType.SUB_ROOM, layoutStrategy)

            // A login conflict on this room makes the bridge re-enter the room on the main thread.
            RxUtils.unSubscribe(disposeOfLoginConflict)
            disposeOfLoginConflict = getLiveRoom()!!.observableOfLoginConflict
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        Tracker.d("loginConflictInfo isParentRoom=" + liveRoom.isParentRoom).trackToBizTable()
                        mClassRoomBridge?.doReEnterRoom()
                    }
            // The user's chat title extension and lesson number are pushed to the new room only
            // when the extras carry LPExtraInfo.
            if (mExtraClassRoom.mExtraRoomParam?.lPExtraInfo != null) {
                Tracker.d("教室刷新触发更新头衔,头衔标题=${mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.chatExtension?.user?.title},头衔标签=${mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.chatExtension?.user?.titleUrl}").trackToBizTable()
                liveRoom.changeExtension(mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.chatExtension)
                liveRoom.hubbleManager.setLessonNumber(mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.lessonNumber)
            }
            // The bridge must implement OnLiveRoomListener; the cast throws if it does not or if
            // it is null.
            liveRoom.setOnLiveRoomListener(mClassRoomBridge as OnLiveRoomListener)

            // Checks the room's audio stream volume, warns when it is low, and unmutes the player
            // unless background audio is on.
            unMutePlayerAndToastStreamLower(liveRoom.audioType)
            // Passing true lets this call record whether the resource check really reached a
            // listener.
            if (!checkLocalResFlag) {
                checkInteractiveLocalRes(true)
            }
            // Reapplies the last chosen skin, since a newly entered room starts without it.
            liveRoom.setupChatSkinId(skinId)
        }
    }

    //房间状态变化
    override fun onRoomStateChanged(waitType: LPConstants.WaitType?) {
        LiveLog.record(TAG, "LiveRoomViewModel onRoomStateChanged waitType=${waitType?.name}")
        // These three wait types mean the room has reached a settled state, so the loading view is
        // dropped before the wait view is shown.
        if ((waitType == LPConstants.WaitType.Connect_Video)
                || (waitType == LPConstants.WaitType.Teacher_Close_Video)
                || (waitType == LPConstants.WaitType.Teacher_Not_In_Class)) {
            hideLoading()
        }

        // The room state is always posted as visible here, even for the wait types above, so the
        // wait view displays the given type.
        mRoomStateLiveData.postValue(RoomState(isBeginClass = isBeginClass, type = waitType, visibility = true))
        // Queries the player type with false and caches whether it is VOD, then re-applies the
        // forbid-close-chat rule for that type.
        bigRoomIsVod = (getLiveRoom()?.getRoomPlayerTypeWithIsSubRoom(false)) == LPPlayerType.VOD_SDK
        postForbidCloseChat()
    }

    //教室状态 开始上课 结束下课 回调
    override fun onClassStateChange(classBegin: Boolean) {
        LiveLog.record(TAG, "LiveRoomViewModel onClassStateChange isBegin:$classBegin")
        // Stored both as a plain field for synchronous reads in RoomState posts and as LiveData
        // for observers.
        isBeginClass = classBegin
        mClassBegin.postValue(classBegin)
    }

    override fun onClassStart() {
        showMessage(context.getString(R.string.live_message_le, context.getString(R.string.lp_override_class_start)))
    }

    override fun onClassEnd() {
        showMessage(context.getString(R.string.live_message_le, context.getString(R.string.lp_override_class_end)))
    }

    //第一帧
    override fun onFirstFrame() {
        mFlowBusinessListener?.onFirstFrame(context)
    }

    override fun onRoomConnectStateChange(state: LPConstants.RoomConnectState) {
        mFlowBusinessListener?.onRoomConnectStateChange(state)
    }

    override fun onReceiveIFrameOperation(commend: LPCommendModel) {
        LiveLog.record(TAG, "LiveRoomViewModel onReceiveIFrameOperation key=${commend.key},operation=${commend.operation}")
        mFlowBusinessListener?.onReceiveIFrameOperation(mClassRoomBridge?.activityContext, commend, isBeginClass)
        if (layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true) {
            iFrameOperateCommendReceive.postValue(commend)
        }
    }

    override fun onRoomError(error: LPError, mustShowErrorView: Boolean) {
        LiveLog.record(TAG, "onRoomError msg=${error.message},code=${error.code}")
        // Routes by error code: some codes only toast, some go to the error-page LiveData, some to
        // the general error LiveData, and -11 re-enters the room. The range 1000 until 2001 covers
        // codes 1000 through 2000 inclusive. Unlisted codes show their message only when it is not
        // empty.
        when (error.code.toInt()) {
            -11 -> {
                // Reports with a fixed code before re-entering; the toast shows the room's own
                // error message.
                getLiveRoom()?.commonReport("358")
                this.showMessage(error.message)
                LiveLog.record(TAG, "doAutoSwitchRoom when roomError:${error.code}")
                mClassRoomBridge?.doReEnterRoom()
            }
            -1 -> {
                this.showMessage(error.message)
                // The full error page is shown only when the caller demands it; the talk views are
                // removed in either case.
                if (mustShowErrorView) {
                    mRoomErrorFragmentLiveData.postValue(error)
                }
                startTalkOperate.removeStartTalk()
                videoStartTalkOperate.removeStartTalk()
            }
            -7 -> mRoomErrorFragmentLiveData.postValue(error)
            -2 -> mErrorLiveData.postValue(error)
            -12 -> mErrorLiveData.postValue(error)
            -9 -> this.showMessage(error.message)
            -8 -> this.showMessage(error.message)
            -21 -> mErrorLiveData.postValue(error)
            -23 -> {
                this.showMessage(context.getString(R.string.str_message_send_busy))
                getLiveRoom()?.commonReport("349")
            }
            -24 -> mRoomErrorFragmentLiveData.postValue(error)
            in 1000 until 2001 -> mRoomErrorFragmentLiveData.postValue(error)
            else -> {
                if (!TextUtils.isEmpty(error.message)) {
                    this.showMessage(error.message)
                }
            }
        }

    }

    //老师进教室
    override fun onTeacherInClassRoom() {
        // Marks the teacher online, drops the loading view and, outside team-group layouts, hides
        // the wait view.
        _teacherOnline.postValue(true)
        this.showMessage("${context.getString(R.string.lp_override_role_teacher)}进入了${context.getString(R.string.lp_override_classroom)}")
        hideLoading()
        // Team-group layouts keep their wait view as it is when the teacher arrives.
        if (!supportTeamGroup()) {
            mRoomStateLiveData.postValue(RoomState(visibility = false, isBeginClass = isBeginClass))
        }
        LiveParamHolder.teacherUser = getLiveRoom()?.teacherUser
        // Re-evaluates the stored raw class-end flag with the teacher present, which forces the
        // shown state to not-ended.
        updateClazzEndState(recordClazzEnd, true)
    }

    //老师出教室
    override fun onTeacherOutClassRoom() {
        // Marks the teacher offline, removes any talk views and shows the Teacher_Leave_Class wait
        // state.
        _teacherOnline.postValue(false)
        this.showMessage("${context.getString(R.string.lp_override_role_teacher)}离开了${context.getString(R.string.lp_override_classroom)}")
        startTalkOperate.removeStartTalk()
        videoStartTalkOperate.removeStartTalk()
        hideLoading()
        mRoomStateLiveData.postValue(RoomState(LPConstants.WaitType.Teacher_Leave_Class, true, isBeginClass))
        LiveParamHolder.teacherUser = getLiveRoom()?.teacherUser
        // With the teacher gone, the stored raw class-end flag decides the shown state again.
        updateClazzEndState(recordClazzEnd, false)
    }

    //流大小变化
    override fun onVideoSizeChanged(lpVideoSizeModel: LPVideoSizeModel?) {
        LiveLog.record(TAG, "LiveRoomViewModel onVideoSizeChanged isBeginClass=$isBeginClass")
        // A size change means video is flowing, so loading and the wait view are hidden and the
        // VOD flag is refreshed.
        hideLoading()
        mRoomStateLiveData.postValue(RoomState(visibility = false, isBeginClass = isBeginClass))
        bigRoomIsVod = ((getLiveRoom()?.getRoomPlayerTypeWithIsSubRoom(false) == LPPlayerType.VOD_SDK))
        postForbidCloseChat()
    }

    //禁言
    override fun onForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
        LiveLog.record(TAG, "LiveRoomViewModel onForbidChat is=$isOn,isForbidAllChat=$isForbidAllChat")
        // Teachers and assistants are never shown the muted-chat state.
        val isTeacher = getLiveRoom()?.currentUser?.type == LPConstants.LPUserType.Teacher
        val isAssistant = getLiveRoom()?.currentUser?.type == LPConstants.LPUserType.Assistant
        if (isTeacher || isAssistant) {
            return
        }
        when {
            // Team-group layouts send the state to the team chat listener; all others send it to
            // the normal chat listener.
            layoutStrategy.getTeamGroupParams() != null && layoutStrategy.getTeamGroupParams()!!.supportTeamGroup -> mOnTeamChatStateListener?.onForbidChat(isOn, isForbidAllChat)
            else -> mOnChatStateListener?.onForbidChat(isOn, isForbidAllChat)
        }
    }

    /**
     * 打开画笔/收起画笔
     */
    override fun setDrawBoard(lpResRoomBrushAuthInfo: LPResRoomBrushAuthInfo?) {
        // setValue requires the main thread.
        grantDrawBoardList.value = lpResRoomBrushAuthInfo?.order ?: listOf()
        drawBoardOperate.handleDrawBoard(mClassRoomBridge?.activityContext, lpResRoomBrushAuthInfo)
    }

    /**
     * 开始倒计时
     */
    override fun onAlarmStatusChange(timer: LPResRoomTimerSync?) {
        countDownOperate.handleCountDown(mClassRoomBridge?.activityContext, timer)
    }

    // 缓存舞台窗口移动事件
    override fun moveStageView(model: LPStageWindowMoveModel?) {
        cacheFirstStageWindowMoveModel = model
    }

    //连麦开始
    override fun onReceiveMicStart(model: LPResRoomMicrollStartModel) {
        LiveLog.record(TAG, "LiveRoomViewModel onReceiveMicStart")
        // Without a group map one is fetched first; the mic link starts either way, so the fetch
        // only enriches the data.
        if (getLiveRoom()?.groupMap == null) {
            requestGroupMap(model)
        } else {
            notifyMicStart(model)
        }
    }

    // 连麦恢复
    override fun onReceiveMicResume(mediaModels: LPMicrollActiveUserModel?) {
        LiveLog.record(TAG, "LiveRoomViewModel onReceiveMicResume")
        linkOperate.handleLink(mClassRoomBridge?.activityContext, mediaModels, true)
    }

    // 取消连麦
    override fun onReceiveMicEnd(mediaModels: LPRoomMicrollEndModel?) {
        LiveLog.record(TAG, "LiveRoomViewModel onReceiveMicEnd")
        // Passing null tells the link helper to close the current link.
        linkOperate.handleLink(mClassRoomBridge?.activityContext, null)
    }

    override fun onChatDisplay(model: LPRoomChatDisplayModel?) {
        // Bullet chat on the wall is dropped in VOD rooms when the remote switch asks for it.
        if (chatDisplayCloseDov()) {
            return
        }
        model?.let {
            val chatDisplayListItemModels = transFormChatDisplayList(model)
            chatDisplayOperate.onChatDisplayChange(mClassRoomBridge?.activityContext, chatDisplayListItemModels)
        }
    }

    override fun onChatDisplayRes(model: LPResRoomChatDisplayModel?) {
        if (chatDisplayCloseDov()) {
            return
        }
        model?.let {
            val chatDisplayListItemModels = generateChatDisplayList(model.chatList)
            chatDisplayOperate.onChatDisplayList(mClassRoomBridge?.activityContext, chatDisplayListItemModels)
        }
    }

    fun notifyTeamWorkAnswerResults(answerDuration: Long, answerSubmitClazzGroup: Any?, correct: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?, supplementAnswerFlag: Boolean) {
        mOnTeamWorkAnswerResultsListener?.onNotifyTeamWorkAnswerResults(answerDuration, answerSubmitClazzGroup, correct, respondent, sign, curClassType, answerList, supplementAnswerFlag)
    }

    fun notifyTeamWorkAnswerResultsOptimize(coinInfo: AnswerResultModel?, answerSubmitClazzGroup: Any?, correct: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?, supplementAnswerFlag: Boolean) {
        mOnTeamWorkAnswerResultsListener?.notifyTeamWorkAnswerResultsOptimize(coinInfo, answerSubmitClazzGroup, correct, respondent, sign, curClassType, answerList, supplementAnswerFlag)
    }

    fun updateChatSkin() {
        if (LiveInjectControl.updateChatSkinAlways) {
            getLiveRoom()?.setupChatSkinId(skinId)
            trackFlow("updateChatSkin:$skinId")
        }
    }

    fun setupChatSkinById(skinId: String?) {
        this.skinId = skinId
        getLiveRoom()?.setupChatSkinId(skinId)
        getLiveRoom()?.let {
            trackFlow("setupChatSkinId:$skinId")
        }
    }

    fun clearChatSkin() {
        skinId = ""
        getLiveRoom()?.clearChatSkin()
        getLiveRoom()?.let {
            trackFlow("clearChatSkin")
        }
    }

    /**
     * Keeps the raw value in recordClazzEnd and shows false while the teacher is present. For
     * example, notifyEndClazz with the teacher online stores true but shows false; a later
     * onTeacherOutClassRoom then shows true.
     */
    fun updateClazzEndState(clazzEnd: Boolean, isTeacherIn: Boolean = _teacherOnline.value == true) {
        recordClazzEnd = clazzEnd
        var realClazzEnd = clazzEnd
        // The teacher-present default is read from _teacherOnline at call time, so a pending
        // postValue is not yet visible.
        if (isTeacherIn) {//老师在，肯定没有下课
            realClazzEnd = false
        }
        // Writes and tracks only on a real change; setValue requires the main thread.
        if (realClazzEnd != clazzEndState.value) {
            clazzEndState.value = realClazzEnd
            trackFlow("updateClazzEndState-$realClazzEnd")
        }
    }

    fun changePanel() {
        changeControlPanel.postValue(true)
    }

    fun hideControlPanel() {
        mHideControlPanel.postValue(true)
    }

    private fun hideLoading() {
        // The first hide after init also signals loadingFirstHide; later hides do not.
        mLoadingFragmentLiveData.postValue(false)
        if (firstLoading) {
            loadingFirstHide.postValue(true)
        }
        firstLoading = false
    }

    override fun notifyEndClazz() {
        // The class-end state is recorded even when the tip is skipped.
        updateClazzEndState(true)
        // With auto-switching on, no end-of-class tip is shown.
        if (mFlowBusinessListener?.isAutoSwitch == true) return
        // The tip is shown only in the parent room and only when isEndClazzTipShow allows it for
        // this lesson number.
        if (getLiveRoom()?.isParentRoom == true) {
            mClassRoomBridge?.activityContext?.let {
                if (isEndClazzTipShow(it, mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.lessonNumber ?: "")) {
                    showClazzEndTip(it)
                }
            }
        }
    }

    override fun quit() {
        LiveLog.record(TAG, "LiveRoomViewModel quit")
        mClassRoomBridge?.quit()
    }

    private fun unMutePlayerAndToastStreamLower(streamType: Int) {
        // Warns when the current volume is at most half of the maximum, using integer division:
        // with a maximum of 15 the limit is 7, so volumes 0 to 7 show the toast.
        if (audioManager.getStreamVolume(streamType) <= audioManager.getStreamMaxVolume(streamType) / 2) {
            UIToastUtil.showToast(context, context.getString(R.string.str_stream_adjust_tip), Toast.LENGTH_LONG)
        }
        // The player is unmuted only when background audio is off, matching the mute that onPause
        // applies in that case.
        if (!isSupportBackgroundAudio) {
            getLiveRoom()?.player?.unMute()
        }
    }

    /*实现LiveRoom的代理，负责直播间内部操作start*/
    //获取权限
    override fun requestCameraPermission() {
        teamGroupOperate.requestCameraPermission(mClassRoomBridge?.activityContext)
    }

    //当前直播间
    override fun getLiveRoom(): LiveRoom? = mClassRoomBridge?.liveRoom
    // Read as properties by the room's views.
    val liveRoom: LiveRoom? @JvmName("touchLiveRoom") get() = getLiveRoom()
    val userNumber: String @JvmName("touchUserNumber") get() = getUserNumber()
    val roomParam: LiveSDKWithUI.LPRoomParam? @JvmName("touchRoomParam") get() = getRoomParam()

    //清屏
    override fun clearScreen() {
        clearScreen.postValue(true)
    }

    //刷新
    override fun refresh() {
        // Marks the next entry as a re-enter for reporting, shows the Refresh_Class state, then
        // leaves and enters again. quit must come before enter so that the old session is closed
        // before enter resets the page.
        LPHubbleManager.isReEnterRoom = true
        hideLoading()
        this.showMessage(context.getString(R.string.live_room_refresh))
        onRoomStateChanged(LPConstants.WaitType.Refresh_Class)
        quit()
        enter()
    }

    override fun removeErrorFragment() {
        mRoomErrorFragmentLiveData.postValue(null)
    }

    //用户手机号
    override fun getPhoneNumber(): String = mExtraClassRoom.mExtraRoomParam?.horseRaceMsg
            ?: ""

    //房间号 用户number
    override fun getRoomParam(): LiveSDKWithUI.LPRoomParam? = mExtraClassRoom.mExtraRoomParam

    override fun getUserNumber(): String {
        return mExtraClassRoom.mExtraUser?.number ?: ""
    }

    val roomTitle: String get() {
        return mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.courseTitle ?: ""
    }

    override fun getVideoCropParam(): VideoCropParam {
        // The crop flag comes from the strategy and the crop type from the derived videoCropType
        // getter, so setVideoCropType takes effect on the next call.
        return VideoCropParam(layoutStrategy.isVideoCrop(), videoCropType)
    }

    fun setVideoCropType(videoCropType: VideoCropType) {
        _videoCropType = videoCropType
    }

    //拉取表情
    override fun loadEmojiList(callback: (Map<String, LiveSDKWithUI.Sticker>) -> Unit) {
        mFlowBusinessListener?.loadEmojiList { callback(it) }
    }
    /*实现LiveRoom的代理，负责直播间内部操作end*/

    /*直播声音控制start*/
    //调节音量
    override fun adjustStreamVolume(isLower: Boolean, flags: Int) {
        // Does nothing without a room. The volume is read before the system adjustment, so the
        // mute and unmute checks see the level from before the press.
        val liveRoom = getLiveRoom()
        if (liveRoom != null) {
            var direction = AudioManager.ADJUST_RAISE
            val aType = audioManager.getStreamVolume(liveRoom.audioType)
            if (isLower) {
                direction = AudioManager.ADJUST_LOWER
                // Lowering at volume 1 or 0 on a ready room mutes the player before the system
                // volume reaches 0, and posts muteByUser only when a player exists.
                if (LiveInjectControl.supportAdjustStreamVolume && aType <= 1 && mRoomReadyLiveData.value == true) {
                    liveRoom.player?.mute() ?: Tracker.d("player is null; isLower = $isLower").trackToBizTable()
                    liveRoom.player?.let {
                        notifyMuteEvent()
                    }
                    trackFlow("adjust mute")
                }
            } else {
                if (LiveInjectControl.supportAdjustStreamVolume) {
                    // Raising from 0 leaves the player muted, because the volume read here is 0.
                    // The next press, at level 1, unmutes it unless the small-room voice view
                    // holds it.
                    if (aType >= 1 && mRoomReadyLiveData.value == true && !littleRoomVoiceShow) {
                        liveRoom.player?.unMute() ?: Tracker.d("player is null; isLower = $isLower").trackToBizTable()
                        trackFlow("adjust unMute")
                    } else {
                        trackFlow("roomReadyLiveData=${mRoomReadyLiveData.value}-littleRoomVoiceShow=$littleRoomVoiceShow")
                    }
                }
            }
            Tracker4Flow.clickVolume(aType)
            // The system stream always moves by one step in the chosen direction, whatever
            // happened to the player above.
            audioManager.adjustStreamVolume(liveRoom.audioType,
                    direction,
                    flags)
        }
    }

    fun adjustAndGetCurrentVolume(isLower: Boolean, needAdjust: Boolean): Int {
        // Returns the volume read after any adjustment, on the room's stream or on STREAM_MUSIC
        // when there is no room.
        if (needAdjust) {
            adjustStreamVolume(isLower, 0)
        }
        return audioManager.getStreamVolume(getLiveRoom()?.audioType ?: AudioManager.STREAM_MUSIC)
    }

    fun getMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(getLiveRoom()?.audioType ?: AudioManager.STREAM_MUSIC)
    }

    private fun notifyMuteEvent() {
        muteByUser.postValue(true)
    }
    /*直播声音控制end*/

    /*直播类型相关start*/
    override fun isTeamWork() = layoutStrategy.getTeamGroupParams() != null
    fun is1V1RoomType(): Boolean = LiveSDK.xstream1V1RoomType

    override fun supportTeamGroup(): Boolean {
        return layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true
    }

    fun isClassStarted(): Boolean {
        // Without a room this returns false. Otherwise cloud recording must be on, and either the
        // room reports the class started or the inject flag lets recording alone count as started.
        val liveRoom = getLiveRoom() ?: return false
        val cloudRecordStatus = liveRoom.cloudRecordStatus
        return (liveRoom.roomInfoData.isClassStarted || LiveInjectControl.clazzAccordRecord) && cloudRecordStatus
    }

    fun isGroupingAfterEnterLiveRoom(): Boolean {
        // True when a discussion record number exists but no discussion room number has been
        // assigned yet.
        return !TextUtils.isEmpty(mExtraClassRoom.mExtraRoomParam?.discussionRecordNumber)
                && TextUtils.isEmpty(mExtraClassRoom.mExtraRoomParam?.discussionRoomNumber)
    }

    fun isIncentiveOptimization(checkTeam: Boolean = true): Boolean {
        // With checkTeam, this needs a parent room in a layout that supports team groups with the
        // optimization flag on. Without it, only the flag and the existence of team-group params
        // are checked.
        return if (checkTeam) {
            getLiveRoom()?.isParentRoom == true
                    && layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true
                    && mExtraClassRoom.liveBusinessParam?.incentiveSystemOptimization == true
        } else {
            mExtraClassRoom.liveBusinessParam?.incentiveSystemOptimization == true
                    && layoutStrategy.getTeamGroupParams() != null
        }
    }

    // 伴学课裁剪、XStream双流或TRTC引擎时按多流布局
    fun isMultiStreamLayoutMode(): Boolean {
        // Cropped VOD rooms always use the multi-stream layout.
        if (layoutStrategy.isVideoCrop() && isCurVod(getLiveRoom())) {
            return true
        }
        val engineType = getLiveRoom()?.roomEngineType
        // XStream needs doubleStream. Non-forced TRTC always counts as multi-stream, while forced
        // TRTC also needs doubleStream.
        return (engineType == LPPlayerType.XStream_SDK && doubleStream)
                || (engineType == LPPlayerType.TRTC_SDK && !LiveSDK.XstreamForcedTRTC)
                || (engineType == LPPlayerType.TRTC_SDK && LiveSDK.XstreamForcedTRTC && doubleStream)
    }

    fun showCheckBeforeEnter(): Boolean {
        // Shown only when the strategy enables it and it has not been shown yet; the caller is
        // expected to set isShowedCheckBeforeEnter.
        return layoutStrategy.openCheckBeforeEnterLive() && !isShowedCheckBeforeEnter
    }
    /*直播类型相关end*/

    fun onChatWithUpdate(widthDiff: Float) {
        linkOperate.changeLinkWidth(widthDiff.toInt())
    }

    /*直播间连麦操作start*/

    override fun startTalkOperation(context: Context?, jsonModel: LPJsonModel?) {
        if (context is FragmentActivity) {
            // Only FragmentActivity contexts are handled; the helper's result is posted as the new
            // talk-switch state.
            startTalkSwitch.postValue(startTalkOperate.startTalkOperation(context, jsonModel, getLiveRoom()))
        }
    }

    override fun videoStartTalkOperation(context: Context?, jsonModel: LPJsonModel?) {
        if (context is FragmentActivity) {
            startTalkSwitch.postValue(videoStartTalkOperate.startTalkOperation(context, jsonModel, getLiveRoom()))
        }
    }

    override fun doFlexibleGroup() {
        mFlowBusinessListener?.doFlexibleGroup(mClassRoomBridge?.activityContext)
    }
    /*直播间连麦操作end*/

    /*直播间倒计时操作start*/
    override fun startTimeCountDown(time: String?, timeUnit: TimeUnit) {
        mClassRoomBridge?.startTimeCountDown(time, timeUnit)
    }

    override fun stopTimeCountDown() {
        mClassRoomBridge?.stopTimeCountDown()
    }
    /*直播间倒计时操作end*/

    override fun doSwitchRoom(fromSwitchSign: Boolean) {
        // A switch that did not come from a switch sign first resets the room state to the default
        // Refresh_Class wait.
        if (!fromSwitchSign) {
            mRoomStateLiveData.postValue(RoomState(isBeginClass = isBeginClass))
        }
        mFlowBusinessListener?.doAutoSwitchRoom(mClassRoomBridge?.activityContext, fromSwitchSign)
    }

    //房间切换
    override fun switch() {
        // Resets the page for a class switch: loading hidden, switch signal shown, class end
        // cleared, Switch_Class state posted, global resources destroyed and talk views removed.
        this.showMessage(context.getString(R.string.live_room_switch))
        hideLoading()
        mOnRoomSwitch.postValue(SHOW)
        // Clears both the raw and the shown class-end state, unless the teacher-present override
        // already keeps the shown state false.
        updateClazzEndState(false)
        onRoomStateChanged(LPConstants.WaitType.Switch_Class)
        mClassRoomBridge?.globalDestroy()
        startTalkOperate.removeStartTalk()
        videoStartTalkOperate.removeStartTalk()
        // Team-group layouts switch by recording a switch state and re-entering through refresh;
        // other layouts ask the room to switch in place.
        if (layoutStrategy.getTeamGroupParams() != null) {
            mTeamWorkSwitchState.value = TeamWorkSwitchState(true, getLiveRoom()?.isParentRoom, true)
            refresh()
        } else {
            // Only success and error are handled; step and progress callbacks are left empty.
            getLiveRoom()?.switchRoom(object : LPLaunchListener {
                override fun onItemStart(item: String?) {
                }

                override fun onItemFinish(item: String?) {
                }

                override fun onReconnectTimes(msg: String?, times: Int) {
                }

                // After a successful switch the page goes back to main, reports the switch and
                // re-checks local resources for the new room type.
                override fun onLaunchSuccess(liveRoom: LiveRoom?, message: String?) {
                    mClassRoomBridge?.navigateToMain()
                    accompanySwitchClass()
                }

                override fun onLaunchError(error: LPError?, message: String?) {
                    mRoomErrorFragmentLiveData.postValue(error)
                }

                override fun onLaunchSteps(step: Int, steps: Int, item: String?) {
                }

            })
        }
    }

    private fun accompanySwitchClass() {
        reportClassSwitch()
        checkInteractiveLocalRes()
    }

    //房间类型改变
    override fun switchWhenRoomTypeChange(isParentRoomStyle: Boolean) {
        // Same reset as switch, except the raw class-end flag is cleared directly without updating
        // clazzEndState, and only team-group layouts go on to refresh.
        this.showMessage(context.getString(R.string.live_room_switch))
        hideLoading()
        mOnRoomSwitch.postValue(SHOW)
        recordClazzEnd = false
        onRoomStateChanged(LPConstants.WaitType.Switch_Class)
        mClassRoomBridge?.globalDestroy()
        if (layoutStrategy.getTeamGroupParams() != null) {
            mTeamWorkSwitchState.value = TeamWorkSwitchState(true, isParentRoomStyle, false)
            refresh()
        }
    }

    private fun resetTeamWorkSwitchState() {
        mTeamWorkSwitchState.value = null
    }

    /*通用业务操作start*/
    override fun showMessage(message: String?) {
        // Null or empty messages are dropped silently.
        if (TextUtils.isEmpty(message)) {
            return
        }
        UIToastUtil.showToast(context, message, Toast.LENGTH_LONG)
    }

    override fun showLiveVideoSignalDialog() {
        mClassRoomBridge?.activityContext?.let {
            // The dialog is shown only when checkPageSafe accepts the activity; Ok retries the
            // player's signal file and any other choice is only tracked.
            if (checkPageSafe(it)) {
                CommonDialog.show(it, "", it.getString(R.string.flow_live_video_signal_msg), "刷新", "取消") { type: CommonDialog.CommonDialogClickType? ->
                    val confirm = type == CommonDialog.CommonDialogClickType.Ok
                    trackFlow("伴学课重试：${if (confirm) "刷新" else "取消"}")
                    if (confirm) {
                        getLiveRoom()?.player?.retrySignalFileInterface()
                    }
                }
            }
        }
    }

    override fun showClassStartTimeCountDown(time: Long, over: Boolean) {
        mClassStartTimeCountDownListener?.onClassStartTimeCountDown(time, over)
    }

    fun setClassStartTimeCountDownListener(listener: OnClassStartTimeCountDownListener) {
        mClassStartTimeCountDownListener = listener
    }

    fun teamTakeScreenshotScene(scene: TeamScreenshotScene){
        if(layoutStrategy.getTeamGroupParams() != null && layoutStrategy.getTeamGroupParams()!!.supportTeamGroup) {
            teamScreenshotOperate?.takeScreenshotScene(scene)
        }
    }

    override fun stopReplaceCloseWhenMedia(): Boolean {
        return layoutStrategy.stopReplaceCloseWhenMedia()
    }

    fun sendInPictureInPicture(newConfig: Configuration? = null) = windowModeDetector.sendInPictureInPicture(context, getLiveRoom(), newConfig)

    private fun createTeamScreenshotOperate() {
        // The screenshot helper is created only when screenshots are switched on, the layout has
        // team-group params and an activity context exists.
        if (mExtraClassRoom.liveBusinessParam?.screenshotAbilitySwitch != true || layoutStrategy.getTeamGroupParams() == null) {
            return
        }
        val activity = mClassRoomBridge?.activityContext ?: return
        teamScreenshotOperate = TeamScreenshotOperate()
        teamScreenshotOperate?.attachOperate(activity, ScreenshotOperateParam(mExtraClassRoom.liveBusinessParam?.screenshotSceneLimit ?: mapOf(),
                getUserNumber(), mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.lessonNumber ?: ""))
    }

    private fun touchRoomInteractiveViewModel(): LiveRoomInteractiveViewModel? {
        // Caches the activity-scoped interactive ViewModel after the first lookup; it returns null
        // while no FragmentActivity is available, and tries again on the next call.
        if(roomInteractiveViewModel != null){
            return roomInteractiveViewModel
        }
        (touchActivityContext() as? FragmentActivity)?.let {
            roomInteractiveViewModel = ViewModelProviders.of(it).get(LiveRoomInteractiveViewModel::class.java)
            return roomInteractiveViewModel
        }
        return null
    }

    fun touchActivityContext(): Context? = mClassRoomBridge?.activityContext

    fun touchLessonNumber(): String{
        return mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.lessonNumber ?: ""
    }

    fun touchRoomNumber(): String{
        return mClassRoomBridge?.roomNumber ?: ""
    }

    fun touchSubRoomNumber(): String{
        return mClassRoomBridge?.subRoomNumber ?: ""
    }

    fun touchClazzNumber(): String {
        return mExtraClassRoom.mExtraRoomParam?.lPExtraInfo?.clazzNumber ?: ""
    }

    fun addCoinType(addCoinType: AddCoinType, uniqueNumber: String, updateCoin: Boolean = true, onFail: (() -> Unit)? = null, onSuccess: ((AddCoinData) -> Unit)? = null) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared and
        // neither callback fires then.
        viewModelScope.launch {
            // Sends the current user with "1" for the parent room and "2" otherwise. A missing
            // repository also yields null and ends in onFail.
            val addCoinData = LiveNetFetchManager.iLiveNetRepository?.addCoinByType(AddCoinParam(listOf(getUserNumber()), addCoinType.type, touchLessonNumber(), touchClazzNumber(), touchRoomNumber(), uniqueNumber, if (getLiveRoom()?.isParentRoom == true) "1" else "2"))

            // A null result calls onFail; otherwise the coin count is optionally refreshed before
            // onSuccess gets the data.
            if (addCoinData == null) {
                onFail?.invoke()
            } else {
                if (updateCoin) updateCoinCount()
                onSuccess?.invoke(addCoinData)
            }
        }
    }

    /**
     * Read-only views of the private LiveData fields, so only this ViewModel can write them.
     */
    val coinCountLiveData: LiveData<CoinEnergyToolModel> get() = _coinCountLiveData
    val teacherOnline: LiveData<Boolean> get() = _teacherOnline
    val teamMicStatusVis: LiveData<Boolean> get() = _teamMicStatusVis
    val liveVideoPlayChange: LiveData<LPConstants.LiveVideoPlayStatus> get() = _liveVideoPlayChange

    fun handleTeamMicStatusVis(vis: Boolean) {
        _teamMicStatusVis.value = vis
    }

    fun updateCoinCount() {
        // Asks the business listener for the student's coin data and feeds the interactive count
        // into the flag helper; nothing happens without a listener.
        mFlowBusinessListener?.getStudentCoinCount(geLiveRoomRouterBridge()?.roomNumber ?: "", getUserNumber(), false) {
            _coinCountLiveData.value = it
            touchRoomInteractiveViewModel()?.flagOperate?.setupInteractCount(it.interactiveTimes)
        }
    }

    //上报切换
    private fun reportClassSwitch() {
        val model = LPCommendModel()
        // Only the parent-room flag is passed on to the tracker and the switch report.
        model.isParentRoom = getLiveRoom()?.isParentRoom ?: false
        model.roomNum = geLiveRoomRouterBridge()?.roomNumber
        model.subRoomNum = geLiveRoomRouterBridge()?.subRoomNumber
        Tracker.d("切换班级isParentRoom=${model.isParentRoom}").trackToBizTable()
        mFlowBusinessListener?.reportSwitchRoom(geLiveRoomRouterBridge()?.activityContext, model.isParentRoom)
    }

    @SuppressLint("CheckResult")
    private fun requestGroupMap(model: LPResRoomMicrollStartModel) {
        // Requires a room; the assertion throws if it is gone. The fetch runs on the io scheduler
        // and the result is handled on the main thread.
        getLiveRoom()!!.requestGroupMap(geLiveRoomRouterBridge()?.roomNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            getLiveRoom()?.changeGroupMap(it)
                            notifyMicStart(model)
                        },
                        {
                            // A failed fetch still starts the mic link, just without an updated
                            // group map.
                            notifyMicStart(model)
                        }
                )
    }

    private fun notifyMicStart(model: LPResRoomMicrollStartModel) {
        // Copies only the id, rolling type and layout flag into the model the link helper expects.
        val liveModel = LPMicrollActiveUserModel()
        liveModel.microllId = model.microllId
        liveModel.rollingType = model.rollingType
        liveModel.useNewLayout = model.useNewLayout
        linkOperate.handleLink(mClassRoomBridge?.activityContext, liveModel)
    }

    private fun checkInteractiveLocalRes(updateFlag: Boolean = false) {
        getLiveRoom()?.let { liveRoom ->
            val parentRoom = liveRoom.isParentRoom
            // Only a call with updateFlag records the flag, which is true when a listener existed
            // to run the check.
            if (updateFlag) {
                checkLocalResFlag = mFlowBusinessListener != null
            }
            mFlowBusinessListener?.checkInteractiveLocalRes(parentRoom)
        }
    }

    override fun goldCoinsIncrease(connectionType: Int, state: Int, callback: ((MicCoinAward) -> Unit)?) {
        // VOD rooms are tagged with VOD_LINK_TAG so the listener can tell replay links from live
        // ones; the current microll id comes from the link helper.
        val roomType = if (isCurVod(getLiveRoom())) VOD_LINK_TAG else ""
        mFlowBusinessListener.let {
            it?.goldCoinsIncrease(connectionType, state, getLiveRoom()?.isParentRoom == true, mClassRoomBridge?.session, roomType, linkOperate.getMicrollId()) {
                callback?.invoke(it)
            }
        }
    }

    fun notifyGuideQueueCompleted() {
        guideQueueCompletedLiveData.postValue(true)
    }

    fun resetGuideQueueCompleted() {
        guideQueueCompletedLiveData.postValue(false)
    }

    override fun onHttpDnsLookUp(hostName: String?): Array<String>? {
        return mFlowBusinessListener?.onHttpDnsLookUp(hostName)
    }

    override fun liveVideoPlayStatusChange(playStatus: LPConstants.LiveVideoPlayStatus) {
        super.liveVideoPlayStatusChange(playStatus)
        // Acts only on real status changes, so END triggers onVodPlayEnd once per transition into
        // END.
        if (playStatus != _liveVideoPlayChange.value) {
            _liveVideoPlayChange.value = playStatus
            if (playStatus == LPConstants.LiveVideoPlayStatus.END) {
                linkOperate.onVodPlayEnd()
            }
        }
    }

    override fun onLiveVideoPlay(currentTime: Int) {
        super.onLiveVideoPlay(currentTime)
        // Playback time is forwarded to the interactive ViewModel when a FragmentActivity is
        // available.
        touchRoomInteractiveViewModel()?.onLiveVideoPlay(currentTime)
    }

    fun onPPTLeftBlankUpdate(leftBlank: Int) {
        mPPTLeftBlank.postValue(leftBlank)
    }

    private fun postChatOperation(operation: ChatOperation) {
        chatOperation.postValue(operation)
    }

    private fun postForbidCloseChat() {
        // Closing chat is forbidden only when the parent room plays VOD and the strategy lets it
        // control chat.
        if (bigRoomIsVod && layoutStrategy.canControlChatInLive()) {
            postChatOperation(ChatOperation.FORBID_CLOSE_CHAT)
            trackFlow("postForbidCloseChat")
        }
    }

    override fun videoRenderComplete(model: LPVideoSizeModel?) {
        // hasTrueStream is null in VOD rooms or when the frame is not from the teacher. For the
        // teacher it is true for Left or RightTop frames and false for other frame types.
        val hasTrueStream = if (!bigRoomIsVod) {
            model?.userId?.takeIf { it.isNotBlank() }?.takeIf {
                it == getLiveRoom()?.teacherUser?.userId ?: ""
            }?.run {
                val value = (model!!.firstFrameType == LPConstants.FirstFrameType.Left || model.firstFrameType == LPConstants.FirstFrameType.RightTop)
                value
            }
        } else {
            null
        }
        // A known result updates the strategy's untrue-live record and allows chat when true.
        hasTrueStream?.run {
            layoutStrategy.recordCurUnTrueLive(!this)
            if (this) {
                postChatOperation(ChatOperation.ALLOW_CHAT)
            }
        }
        // Strategies that cannot control chat only update doubleStream, and only when
        // hasTrueStream is known.
        if (!layoutStrategy.canControlChatInLive()) {
            hasTrueStream?.run {
                doubleStream = this
            }
            return
        }
        // In VOD rooms the forbid rule is re-applied and stream detection is skipped.
        if (bigRoomIsVod) {
            postForbidCloseChat()
            return
        }
        // For a teacher frame doubleStream is recomputed; true allows chat again and false forbids
        // closing it. Frames from other users leave everything unchanged.
        model?.takeIf { !it.userId.isNullOrBlank() }?.takeIf {
            it.userId == getLiveRoom()?.teacherUser?.userId ?: ""
        }?.also {
            doubleStream = (it.firstFrameType == LPConstants.FirstFrameType.Left || it.firstFrameType == LPConstants.FirstFrameType.RightTop)
            if (doubleStream) {
                postChatOperation(ChatOperation.ALLOW_CHAT)
            } else if (layoutStrategy.canControlChatInLive()) {
                postChatOperation(ChatOperation.FORBID_CLOSE_CHAT)
                trackFlow("postForbidCloseChat")
            }
            trackFlow("videoRenderComplete bigRoomIsVod=$bigRoomIsVod;doubleStream=$doubleStream")
        }
    }

    override fun onAudioRecordByteBuffer(talkBuffer: TalkBuffer) {
        // Each recorded audio buffer is passed to both the audio and the video talk helpers.
        startTalkOperate.onAudioRecordByteBuffer(talkBuffer)
        videoStartTalkOperate.onAudioRecordByteBuffer(talkBuffer)
    }
    /*通用业务操作支持 end*/


    fun setPlayerLayoutParams(layoutParamsLeft: RelativeLayout.LayoutParams?, layoutParamsRight: RelativeLayout.LayoutParams?) {
        getLiveRoom()?.player?.setLayoutParams(layoutParamsLeft, layoutParamsRight)
    }

    fun setOnChatStateListener(chatStateListener: OnChatStateListener) {
        mOnChatStateListener = chatStateListener
    }

    fun setOnTeamChatStateListener(teamChatStateListener: OnChatStateListener) {
        mOnTeamChatStateListener = teamChatStateListener
    }

    fun sendLiveMultiWindowMode(multiWindowMode: Boolean) = windowModeDetector.sendLiveMultiWindowMode(
            getLiveRoom(),
            multiWindowMode
    )

    private fun chatDisplayCloseDov(): Boolean {
        // True only when the remote switch is on and the current room is VOD.
        return LiveInjectRockManager.chatDisplayCloseDov && isCurVod(getLiveRoom())
    }


}
