/*
 * Connects a live-room SDK session to two delegates: a business delegate that gets room, media,
 * class and error events, and a view delegate that supplies the activity, player view and log
 * view. setLiveRoom stores the room, builds a GlobalPresenter with this bridge as its router, and
 * registers the bridge as the room's listener. navigateToMain later subscribes that presenter and
 * the activity-scoped view model. quit releases local media, unsubscribes and leaves the room, and
 * destroy then drops both delegates. Many callbacks only write a LiveLog entry, and every delegate
 * call uses a null-safe call, so events after destroy do nothing.
 */
package com.baijiahulian.live.ui.flow.business

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.BusinessConstants
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.GlobalPresenter
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.flow.module.talk.bean.BufferType
import com.baijiahulian.live.ui.flow.module.talk.bean.TalkBuffer
import com.baijiahulian.live.ui.model.MicCoinAward
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.baijiahulian.live.ui.utils.TimeUtils
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.emoji.EmojiLoader
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter
import com.google.gson.JsonObject
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.context.OnLiveRoomListener
import com.zenberix.livecore.listener.OnDetectResultCallBack
import com.zenberix.livecore.listener.OnRoomTypeChangeListener
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.LPExpressionModel
import com.zenberix.livecore.models.LPGroupMapModel
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPMicrollActiveUserModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel
import com.zenberix.livecore.models.imodels.IAnnouncementModel
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo
import com.zenberix.livecore.models.roomresponse.LPResRoomChatDisplayModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel
import com.zenberix.livecore.models.roomresponse.LPResRoomStageModel
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.impl.vod.VideoCropParam

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * Implements both the UI router contract and the SDK room listener, so setLiveRoom can hand the
 * same instance to createGlobalPresenter and to setOnLiveRoomListener.
 */
class LiveRoomRouterBridge : LiveRoomRouterListener, OnLiveRoomListener {
    /**
     * Both delegates are nullable because destroy clears them; every use goes through ?. so a late
     * SDK callback after destroy is silently dropped instead of failing.
     */
    private var mClassRoomDelegate: LiveRoomBizDelegate? = null
    private var mClassRoomViewDelegate: LiveRoomViewDelegate? = null
    /**
     * Set only by setLiveRoom; until then every getter that reads the room falls back to its
     * default ("0", "", false or SESSION_PRE).
     */
    private var mLiveRoom: LiveRoom? = null
    /**
     * Created in setLiveRoom, recreated in navigateToMain only when it reports isDestroyed, and
     * set to null in quit; calls after quit that use ?. become no-ops.
     */
    private var globalPresenter: GlobalPresenter? = null
    /**
     * Value is in milliseconds: 120 * 1000 = 120000 ms, two minutes; the two-argument constructor
     * replaces it with the injected LiveInjectRockManager value.
     */
    var reportTimeInterval = 120 * 1000L
    var lastReport: Long = 0
    private var isRoomServerConnectFirstCallback = true
    /**
     * Filled asynchronously by the loadEmojiList callback in getEmojiList; stays null until that
     * callback runs.
     */
    private var mEmojiMap: Map<String, LiveSDKWithUI.Sticker>? = null

    /** 信令文件初始化失败时的提示状态  */
    private var liveVideoSignalStatus = LiveVideoSignalStatus.None
    /**
     * Built on first use, so the application context comes from whatever activity the view
     * delegate returns at that moment; if there is no activity yet, init receives null for the
     * context.
     */
    private val liveWebServer: ILiveWebServer by lazy {
        val webServer = ILiveWebServer()
        webServer.init(activityContext?.applicationContext, LiveSDK.getDeployType())
        webServer
    }

    /**
     * Leaves both delegates null and keeps the default report interval; every forwarding method is
     * then a no-op.
     */
    constructor() {}

    /**
     * Only this constructor wires delegates and reads the injected report interval.
     */
    constructor(classRoomDelegate: LiveRoomBizDelegate, classRoomViewDelegate: LiveRoomViewDelegate) {
        mClassRoomDelegate = classRoomDelegate
        mClassRoomViewDelegate = classRoomViewDelegate
        reportTimeInterval = LiveInjectRockManager.reportTimeInterval
    }

    companion object {
        const val TAG = "LiveRoomRouterBridge"
    }

    /**
     * setRouter runs before preSubscribe so the presenter already has its router when it
     * subscribes early.
     */
    private fun createGlobalPresenter(router: BaseRouter): GlobalPresenter = GlobalPresenter().also {
        it.setRouter(router)
        it.preSubscribe()
    }

    /**
     * activityContext is read without ?. on purpose: a null activity is not a FragmentActivity, so
     * null and non-fragment activities both yield null and no ViewModel is created. When an
     * activity is present, the ViewModel is scoped to it, so globalSubscribe and globalUnSubscribe
     * reach the same instance.
     */
    private fun touchRoomInteractiveViewModel(): LiveRoomInteractiveViewModel? {
        return activityContext.let {
            if (it is FragmentActivity) {
                ViewModelProviders.of(it).get(LiveRoomInteractiveViewModel::class.java)
            } else {
                null
            }
        }
    }

    /**
     * 首帧
     */
    override fun FirstFrameCallBack() {
        mClassRoomDelegate?.onFirstFrame()
    }

    /**
     * 加学习币
     */
    override fun addStudyCoin(number: Int, starType: String?, starName: String?) {
        LiveLog.record(TAG, "addStudyCoin")
    }

    override fun attachLocalAudio() {
        LiveLog.record(TAG, "attachLocalAudio")
        // Publishing starts only if the recorder is not already publishing, so repeated calls do
        // not publish twice; player.rePlaySetBuffer runs whether or not the mic check passes.
        getLiveRoom()?.apply {
            if (checkMicPermission()) {
                if (!recorder.isPublishing) recorder.publish()
                recorder.attachAudio()
            }
            player.rePlaySetBuffer()
        }
    }

    override fun changeCameraStatus(openStatus: Boolean) {
        LiveLog.record(TAG, "changeCameraStatus")
    }

    override fun changeDNDModeStatus(isOpenDNDMode: Boolean) {
        LiveLog.record(TAG, "changeDNDModeStatus")
    }

    /**
     * 聊天框扩展插件变化
     *
     * @param chatExtension 聊天框扩展插件查看[LPChatExtension]
     */
    override fun changeExtension(chatExtension: LPChatExtension?) {
        LiveLog.record(TAG, "changeExtension")
    }

    /**
     * 获取聊天是否禁言
     *
     * @param isChatForbidden 是否禁言
     */
    override fun chatOption(isChatForbidden: Boolean) {
        LiveLog.record(TAG, "chatOption")
    }

    override fun isOpenCamera(): Boolean = false

    /**
     * 检查摄像头权限，没有权限时请求权限
     */
    override fun checkCameraPermission(): Boolean {
        // Returns true only when CAMERA is already granted. Otherwise it asks the business
        // delegate to request the permission and returns false, so a later grant does not change
        // this result. With no activity it returns false without requesting.
        activityContext?.let {
            if (ContextCompat.checkSelfPermission(it,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
            mClassRoomDelegate?.requestCameraPermission()
        }
        return false
    }

    /**
     * 检查麦克风权限
     */
    override fun checkMicPermission(): Boolean {
        return false
    }

    /**
     * 权限检查引导
     */
    override fun checkPermissionGuide() {
        LiveLog.record(TAG, "checkPermissionGuide")
    }

    override fun chooseRankingList() {
        LiveLog.record(TAG, "chooseRankingList")
    }

    /**
     * 清屏
     */
    override fun clearScreen() {
        mClassRoomDelegate?.clearScreen()
    }

    override fun clickReport(tag: String?) {
        LiveLog.record(TAG, "clickReport")
    }

    override fun closeAllPlayingAV() {
        LiveLog.record(TAG, "closeAllPlayingAV")
        getLiveRoom()?.apply {
            if (player != null) {
                // Each stream key is turned into a string because playAVClose takes the user id as
                // text.
                for (key in player.chmUserStream.keys) {
                    player.playAVClose(key.toString())
                }
            }
        }
    }

    override fun commonClickReport(clickMap: HashMap<String, String>?) {
        LiveLog.record(TAG, "commonClickReport")
        getLiveRoom()?.commonClickReport(clickMap)
    }

    override fun commonDataCallBack(data: JsonObject?) {
        LiveLog.record(TAG, "commonDataCallBack")
    }

    /**
     * quit must run before the delegates are cleared: globalDestroy reaches the view model through
     * activityContext, which comes from the view delegate, so clearing first would skip
     * globalUnSubscribe.
     */
    fun destroy() {
        quit()
        mClassRoomDelegate = null
        mClassRoomViewDelegate = null
    }

    override fun dismissAnnouncementNotice() {
        LiveLog.record(TAG, "dismissAnnouncementNotice")
    }

    override fun dismissWaitLoading() {
        LiveLog.record(TAG, "dismissWaitLoading")
    }

    override fun doAutoSwitchRoom() {
        LiveLog.record(TAG, "doAutoSwitchRoom")
        mClassRoomDelegate?.doSwitchRoom(true)
    }

    /**
     * 移除错误页面
     */
    override fun doHandleErrorNothing() {
        LiveLog.record(TAG, "doHandleErrorNothing")
        mClassRoomDelegate?.removeErrorFragment()
    }

    /**
     * 重新进入房间
     */
    override fun doReEnterRoom() {
        LiveLog.record(TAG, "doReEnterRoom")
        mClassRoomDelegate?.refresh()
    }

    /**
     * Read again from the view delegate on every access, so it follows activity recreation and is
     * null after destroy.
     */
    val activityContext: Activity?
        get() = mClassRoomViewDelegate?.getActivityContext()

    /**
     * roomParam is the Kotlin property form of getRoomParam, so a missing delegate or parameter
     * gives null here and false in the Boolean getters below.
     */
    override fun getAppGroupId(): String? = roomParam?.appGroupId

    override fun getClassDiscussionStatus(): Boolean = roomParam?.clazzDiscussionStatus ?: false

    override fun getClientType(): LiveSDKWithUI.LPClientType {
            LiveLog.record(TAG, "getClientType")
            return LiveSDKWithUI.LPClientType.Valdenix
        }

    override fun getDetectResult(url: String?, ip: String?, detectResultCall: OnDetectResultCallBack?) {}

    override fun getEmoji(): List<LPExpressionModel> {
            // clientType always returns Valdenix here, so this is false.
            val isGSX = if (clientType === LiveSDKWithUI.LPClientType.Gsx) true else false
            // Copies key, name, url, nameEn and text from each loader entry into a fresh
            // LPExpressionModel; a null list from the loader gives an empty list.
            EmojiLoader.getListEmoji(isGSX)?.let { list ->
                val result = mutableListOf<LPExpressionModel>()
                for (elem in list) {
                    result.add(LPExpressionModel().also {
                        it.key = elem.key
                        it.name = elem.name
                        it.url = elem.url
                        it.nameEn = elem.nameEn
                        it.text = elem.text
                    })
                }
                return result
            }
            return mutableListOf()
        }

    override fun getEmojiList() {
        // Result arrives through the callback, so getEmojiMap can return the empty fallback if it
        // is called before loading finishes.
        mClassRoomDelegate?.loadEmojiList {
            mEmojiMap = it
        }
    }

    override fun getEmojiMap(): Map<String, LiveSDKWithUI.Sticker> {
        return mEmojiMap ?: mutableMapOf()
    }

    override fun getEnterUserNumber(): String {
            LiveLog.record(TAG, "getEnterUserNumber")
            // takeIf turns both null and "" into null, so the caller always gets a non-null
            // string, "" when no user number is known.
            return mClassRoomDelegate?.getUserNumber().takeIf {
                !TextUtils.isEmpty(it)
            } ?: ""
        }

    override fun getGroupMap(): LPGroupMapModel? = getLiveRoom()?.groupMap

    /**
     * Example: user number "123", subRoomNumber "2002", roomNumber "1001", width "375" and height
     * "667" give
     * "userNumber=123&subRoomNumber=2002&roomNumber=1001&role=student&client=android&iframeWidth=375&iframeHeight=667&type=live".
     * A missing user number becomes "0", not "". iFrameOperation passes empty width and height.
     */
    override fun getIFramePublicParams(width: String, height: String): String {
        LiveLog.record(TAG, "getIFramePublicParams")
        val userNumber = mClassRoomDelegate?.getUserNumber().takeIf {
            !TextUtils.isEmpty(it)
        } ?: "0"
        return "userNumber=$userNumber&subRoomNumber=${subRoomNumber}&roomNumber=${roomNumber}&role=student&client=android&iframeWidth=${width}&iframeHeight=${height}&type=live"
    }

    override fun getILiveWebServer(): ILiveWebServer {
            LiveLog.record(TAG, "getILiveWebServer")
            return liveWebServer
        }

    override fun getIsOpenStartTalk(): Boolean {
        LiveLog.record(TAG, "getIsOpenStartTalk")
        return false
    }

    /**
     * Gives the lesson number from the room parameter's extra info, or "" when any link in that
     * chain is null.
     */
    override fun getLessonId(): String = roomParam?.lPExtraInfo?.lessonNumber?.let {
            roomParam?.lPExtraInfo?.lessonNumber
        } ?: ""

    override fun getLiveRoom(): LiveRoom? {
        return mLiveRoom
    }

    override fun getNewLogView(): ConstraintLayout? {
            LiveLog.record(TAG, "getNewLogView")
            return mClassRoomViewDelegate?.getLogView()
        }

    override fun getPhoneNumber(): String = mClassRoomDelegate?.getPhoneNumber() ?: ""

    override fun getPresenterView(): LPPlayerView? {
        LiveLog.record(TAG, "getPresenterView")
        return mClassRoomViewDelegate?.getPlayerView()
    }

    /**
     * When the room is a child room (parentRoomInfo present) the parent's room id is used,
     * otherwise the room's own id. Example: child room 2002 under parent 1001 gives "1001". No
     * room, or any exception while reading the config, gives "0".
     */
    val roomNumber: String
        get() = try {
            getLiveRoom()?.let {
                if (it.enterRoomConfig.parentRoomInfo != null) it.enterRoomConfig.parentRoomInfo.parentRoomInfo.roomId
                else it.enterRoomConfig.roomInfo.roomId
            } ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }.toString()

    override fun getRoomParam(): LiveSDKWithUI.LPRoomParam? = mClassRoomDelegate?.getRoomParam()

    override fun getSendForbidTime(): Int {
        return 6
    }

    /**
     * Parent rooms use the server session string, with "0" for null or empty. Other rooms pick
     * SESSION_SUF or SESSION_PRE from TimeUtils.preSufCalendar on the class start and end times.
     * With no room the result is SESSION_PRE's session.
     */
    override fun getSession(): String {
        return getLiveRoom()?.let {
            if (isParentRoom()) {
                if (it.roomInfoData.session.isNullOrEmpty()) "0"
                else it.roomInfoData.session
            } else {
                (if (TimeUtils.preSufCalendar(it.clazzStartTime, it.classEndTime))
                    LPConstants.LPSession.SESSION_SUF else LPConstants.LPSession.SESSION_PRE).session
            }
        } ?: LPConstants.LPSession.SESSION_PRE.session
    }

    override fun getShortcutReply(): Array<String?>? {
        LiveLog.record(TAG, "getShortcutReply")
        return getLiveRoom()?.shortcutReply
    }

    /**
     * Unlike roomNumber, this is always the current room's own id, so in a child room it differs
     * from roomNumber. The DEEPLINK template gives "". A null room makes !! throw, which is
     * caught, so the result is "0".
     */
    val subRoomNumber: String
        get() = if (LiveSDK.templateType === LPConstants.ClassTemplateType.DEEPLINK) {
            ""
        } else try {
            getLiveRoom()!!.enterRoomConfig.roomInfo.roomId
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }.toString()

    override fun getVideoCropParam(): VideoCropParam? {
        return mClassRoomDelegate?.getVideoCropParam()
    }

    /**
     * 获取分享ICON图标显示的状态
     */
    override fun getVisibilityOfShareBtn(): Boolean {
        LiveLog.record(TAG, "getVisibilityOfShareBtn")
        return false
    }

    /**
     * Unsubscribes the view model before destroying the presenter; the field is not nulled here,
     * which lets navigateToMain detect isDestroyed and rebuild it.
     */
    fun globalDestroy() {
        touchRoomInteractiveViewModel()?.globalUnSubscribe()
        globalPresenter?.destroy()
    }

    override fun goldCoinsIncrease(connectType: Int, state: Int) {
        LiveLog.record(TAG, "goldCoinsIncrease")
        // The router-interface version has no award callback, so it forwards with a null listener
        // to the public overload at the end of the class.
        goldCoinsIncrease(connectType, state, null)
    }

    override fun hasGoodCourseConsultationListener(): Boolean {
        return false
    }

    /**
     * Turns an SDK iframe message into an LPCommendModel for the business delegate.
     * operationModel.data must hold a "value" object with a string "operation" and a string "key"
     * at the top level. Fields are filled in this order: base fields, then the open-only fields,
     * then the link and footmark reports, then questionId chosen by key, then the hubble report,
     * and finally the hand-off to the delegate.
     */
    override fun iFrameOperation(operationModel: LPJsonModel) {
        val iFrameModel = LPCommendModel()
        iFrameModel.outSignal = operationModel.outSignal
        iFrameModel.iFrameData = operationModel.data
        // groupId is set only when a current user exists; otherwise the model keeps its default.
        if (getLiveRoom()?.currentUser != null) {
            iFrameModel.groupId = getLiveRoom()?.currentUser?.groupId ?: 0
        }
        iFrameModel.isParentRoom = getLiveRoom()?.isParentRoom ?: false
        iFrameModel.value = operationModel.data["value"].asJsonObject.toString()
        iFrameModel.operation = operationModel.data["value"].asJsonObject["operation"].asString
        //是否为课程回放的互动
        try {
            if (operationModel.data["value"].asJsonObject.has("isBacktrack")) {
                iFrameModel.isBacktrack = operationModel.data["value"].asJsonObject["isBacktrack"].asBoolean
            }
        } catch (e: Exception) {
            iFrameModel.isBacktrack = false
        }
        if (operationModel.data.has("trace_id")) {
            iFrameModel.traceId = operationModel.data["trace_id"].asString
        }
        iFrameModel.key = operationModel.data["key"].asString
        iFrameModel.session = getSession()
        // For "close" the model carries only operation, key, traceId, session, groupId and
        // parent-room flag; data, iframeUrl, cache flag, room numbers and public params are filled
        // only for other operations.
        if (iFrameModel.operation != "close") {
            if (operationModel.data["value"].asJsonObject["data"] != null) {
                iFrameModel.data = operationModel.data["value"].asJsonObject["data"].asJsonObject.toString()
            }
            // A missing iframeUrl becomes "" so the field is never null for non-close operations.
            iFrameModel.iframeUrl = if (operationModel.data["value"].asJsonObject["iframeUrl"] == null) "" else operationModel.data["value"].asJsonObject["iframeUrl"].asString
            iFrameModel.isCache = operationModel.isCache
            iFrameModel.roomNum = roomNumber
            iFrameModel.subRoomNum = subRoomNumber
            iFrameModel.publicParams = getIFramePublicParams("", "")
        }
        //输出318进行链接上报
        globalPresenter?.linkReport("318", iFrameModel.iFrameData.toString())
        globalPresenter?.iFrameFootMarkReport(operationModel, LPHubbleManager.SenderType.Sdk)
        // Each key names its own id field under value.data. Example: key
        // "iframe_operation_preClassQuiz" with data {"quizId":"q7"} gives questionId "q7". Unknown
        // keys give "". A missing field throws, the catch only logs it, and questionId keeps its
        // earlier value.
        try {
            when (iFrameModel.key) {
                "iframe_operation_redEnvelope" -> {
                    iFrameModel.questionId = operationModel.data["value"].asJsonObject["data"].asJsonObject["redEvelopeId"].asString
                }
                "iframe_operation_preClassQuiz" -> {
                    iFrameModel.questionId = operationModel.data["value"].asJsonObject["data"].asJsonObject["quizId"].asString
                }
                "iframe_operation_survey" -> {
                    iFrameModel.questionId = operationModel.data["value"].asJsonObject["data"].asJsonObject["quizItemId"].asString
                }
                "iframe_operation_selectionCard",
                "iframe_operation_cardCollection" -> {
                    iFrameModel.questionId = operationModel.data["value"].asJsonObject["data"].asJsonObject["answerSheetNumber"].asString
                }
                "iframe_operation_interactiveQuiz" -> {
                    iFrameModel.questionId = operationModel.data["value"].asJsonObject["data"].asJsonObject["coursewareOpenRecordNumber"].asString
                }
                "iframe_operation_voiceQuiz" -> {
                    iFrameModel.questionId = operationModel.data["value"].asJsonObject["data"].asJsonObject["voiceItemId"].asString
                }
                else -> {
                    iFrameModel.questionId = ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Covers the exception path above, so the report map and the delegate never see a null
        // question id.
        if (iFrameModel.questionId == null) {
            iFrameModel.questionId = ""
        }
        //获取上报数据map
        val resetMap = BusinessConstants.resetReportMap()
        resetMap["biz_question_id"] = if (iFrameModel.questionId == null) "" else iFrameModel.questionId
        resetMap["question_type"] = iFrameModel.key
        resetMap["action"] = iFrameModel.operation
        resetMap["trace_id"] = iFrameModel.traceId
        getLiveRoom()?.hubbleManager?.onFrameEventReport("5563767981828096", resetMap)
        // Called last, after all reports, with the fully built model.
        mClassRoomDelegate?.onReceiveIFrameOperation(iFrameModel)
    }

    override fun iframeLinkReport(link: String?) {
        LiveLog.record(TAG, "iframeLinkReport")
    }

    override fun iframeLinkReportCallBack(callback: String?) {
        LiveLog.record(TAG, "iframeLinkReportCallBack-$callback")
    }

    /**
     * Only routes the info to iframeLinkReportCallBack, which just logs it.
     */
    override fun iframeReport(iframeLinkReportInfo: String) {
        iframeLinkReportCallBack(iframeLinkReportInfo)
    }

    /**
     * 监听是否清屏
     */
    override fun isClearScreen() {
        LiveLog.record(TAG, "isClearScreen")
    }

    /**
     * 是否显示打点的入口
     */
    override fun isGoneMarkDot(): Boolean {
        LiveLog.record(TAG, "isGoneMarkDot")
        return false
    }

    override fun isGsx(): Boolean = false

    /**
     * Comparing with == true maps a missing view delegate to false.
     */
    override fun isMicrollStarted(): Boolean = mClassRoomViewDelegate?.isMicrollStarted() == true

    override fun isParentRoom(): Boolean {
        getLiveRoom()?.let {
            return it.isParentRoom
        }
        return false
    }

    /**
     * 课程是否支持AirPlay
     */
    override fun isSupportAirplay(): Boolean = roomParam?.isSupportAirplay == true

    override fun isSupportCallServicePhone(): Boolean = roomParam?.isSupportCallServicePhone == true

    override fun isSupportShare(): Boolean = roomParam?.isSupportShare == true

    override fun isTeacherOrAssistant(): Boolean {
        return getLiveRoom()?.let {
            // True only for Teacher or Assistant user types; no room gives false.
            it.currentUser.type == LPConstants.LPUserType.Teacher || it.currentUser.type == LPConstants.LPUserType.Assistant
        } == true
    }

    override fun isTeamWork(): Boolean {
        return mClassRoomDelegate?.isTeamWork() ?: false
    }

    /**
     * 获取是否使用小班课房间
     *
     * @return true代表使用，false代表不使用
     */
    override fun isUseTinyGroup(): Boolean {
        return roomParam?.isTinyTeam ?: false
    }

    override fun markDotSuccess() {
        LiveLog.record(TAG, "markDotSuccess")
    }

    override fun moveStageView(moveModel: LPStageWindowMoveModel?) {
        mClassRoomDelegate?.moveStageView(moveModel)
    }

    override fun navigateToAnnouncement() {
        LiveLog.record(TAG, "navigateToAnnouncement")
    }

    override fun navigateToCommendIFrameOperation(key: String?) {
        LiveLog.record(TAG, "navigateToCommendIFrameOperation")
    }

    override fun navigateToEmojiInput() {
        LiveLog.record(TAG, "navigateToEmojiInput")
    }

    override fun navigateToMain() {
        LiveLog.record(TAG, "navigateToMain")
        // Rebuilds the presenter only when it exists and reports isDestroyed; if quit has already
        // set it to null, nothing is rebuilt and the subscribe call below does nothing.
        if (globalPresenter?.isDestroyed == true) {
            globalPresenter = createGlobalPresenter(this)
        }
        globalPresenter?.subscribe()
        // The view model subscription takes the current activity, so it is skipped when there is
        // no FragmentActivity.
        touchRoomInteractiveViewModel()?.globalSubscribe(activityContext)
        // The business delegate is told the room is ready only after both subscriptions are
        // attempted.
        mClassRoomDelegate?.onRoomPrepareReady()
    }

    override fun navigateToMenu(isMainMenu: Boolean) {
        LiveLog.record(TAG, "navigateToMenu")
    }

    override fun navigateToMessageInput() {
        LiveLog.record(TAG, "navigateToMessageInput")
    }

    override fun navigateToSetting() {
        LiveLog.record(TAG, "navigateToSetting")
    }

    override fun navigateToShare() {
        LiveLog.record(TAG, "navigateToShare")
    }

    override fun notifyAlarmClockStatusChange(timer: LPResRoomTimerSync?) {
        mClassRoomDelegate?.onAlarmStatusChange(timer)
        LiveLog.record(TAG, "notifyAlarmClockStatusChange")
    }

    override fun notifyClearTeamAvatar(isSelf: Boolean) {
        mClassRoomViewDelegate?.notifyClearTeamAvatar(isSelf)
    }

    override fun notifyCloudRecordBroadcastStatusChange(cloudBroadcast: Boolean) {
        LiveLog.record(TAG, "notifyCloudRecordBroadcastStatusChange")
    }

    override fun notifyEndClazz() {
        mClassRoomDelegate?.notifyEndClazz()
    }

    override fun notifyNewAnnouncement(announcement: IAnnouncementModel?) {
        LiveLog.record(TAG, "notifyNewAnnouncement")
    }

    override fun notifyNextStageChange() {
        LiveLog.record(TAG, "notifyNextStageChange")
    }

    override fun notifyStartTimeCountDown() {
        (getLiveRoom()?.hubbleManager as GTLPHubbleManager).liveRoomTimeCountDownReport("6731178939148288")
        LiveLog.record(TAG, "notifyStartTimeCountDown")
    }

    /**
     * 通知推流状态
     */
    override fun notifyStreamStatus(isOpen: Boolean) {
        LiveLog.record(TAG, "notifyStreamStatus")
    }

    override fun notifySwitchDownLinkType() {
        LiveLog.record(TAG, "notifySwitchDownLinkType")
    }

    override fun notifyTeamAvatarSend() {
        mClassRoomViewDelegate?.notifyTeamAvatarSend()
    }

    override fun notifyTeamworkInitTeacherVideos() {
        LiveLog.record(TAG, "notifyTeamworkInitTeacherVideos")
    }

    override fun notifyTeamworkMicrollDownOrEnd() {
        mClassRoomViewDelegate?.notifyTeamworkMicrollDownOrEnd()
    }

    override fun notifyTeamworkMicrollPick(status: MicrophoneStatus) {
        mClassRoomViewDelegate?.notifyTeamworkMicrollPick(status)
    }

    /**
     * 切换音视频线路回调，超时后重新进入房间
     */
    override fun onAVSwitchCallback(status: LPConstants.AVSwitchType) {
        // Timeout triggers a full re-entry through doReEnterRoom, which makes the business
        // delegate refresh; Start only shows a toast; other states are ignored.
        if (status == LPConstants.AVSwitchType.Timeout) {
            LiveLog.record(TAG, "doReEnterRoom source-avSwitch timeout")
            doReEnterRoom()
        } else if (status == LPConstants.AVSwitchType.Start) {
            showMessage("视频线路切换中...")
        }
    }

    /**
     * sdk返回录制的音频buffer数据
     */
    override fun onAudioRecordByteBuffer(buffer: ByteBuffer) {
        // Tagged as PCM; the two-argument overload below builds its TalkBuffer from the buffer and
        // an explicit size instead.
        mClassRoomDelegate?.onAudioRecordByteBuffer(TalkBuffer(BufferType.PCM, buffer))
    }

    /**
     * 投屏
     */
    override fun onCastScreen() {
        LiveLog.record(TAG, "onCastScreen")
    }

    /**
     * 聊天显示状态
     *
     * @param model model
     */
    override fun onChatDisplay(model: LPRoomChatDisplayModel?) {
        mClassRoomDelegate?.onChatDisplay(model)
    }

    /**
     * 聊天显示状态
     *
     * @param model model
     */
    override fun onChatDisplayRes(model: LPResRoomChatDisplayModel?) {
        mClassRoomDelegate?.onChatDisplayRes(model)
    }

    /**
     * 连接服务器错误回调
     */
    override fun onError(error: LPError) {
        // Passes false as the second argument, while showError passes true for the same delegate
        // call, so the delegate can tell the two sources apart.
        mClassRoomDelegate?.onRoomError(error, false)
    }

    override fun onEyeCareStateChange(isOpen: Boolean) {
        LiveLog.record(TAG, "onEyeCareStateChange")
    }

    override fun onFeedbackClick() {
        LiveLog.record(TAG, "onFeedbackClick")
    }

    override fun onHttpDnsLookUp(hostname: String?): Array<String>? {
        return mClassRoomDelegate?.onHttpDnsLookUp(hostname)
    }

    override fun onLiveTeacherStreamQuality(level: LPConstants.PlayerNetworkQuality?) {
        if (level == LPConstants.PlayerNetworkQuality.Bad) {
            showMessage("当前网络信号弱")
            LiveLog.record(TAG, "当前网络信号弱")
        }
    }

    override fun onLiveVideoPlay(currentTime: Int) {
        mClassRoomDelegate?.onLiveVideoPlay(currentTime)
    }

    override fun onLiveVideoPlayStatusChange(status: LPConstants.LiveVideoPlayStatus?) {
        Tracker.d("flow onLiveVideoPlayStatusChange")
                .withActionValue(status?.name)
                .trackToBizTable()
        // A null status is logged but not forwarded. END also ends the class and switches room
        // with false, while doAutoSwitchRoom passes true.
        status?.let {
            mClassRoomDelegate?.liveVideoPlayStatusChange(it)
        }
        if (status == LPConstants.LiveVideoPlayStatus.END) {
            mClassRoomDelegate?.notifyEndClazz()
            mClassRoomDelegate?.doSwitchRoom(false)
        }
    }

    /**
     * Three-step state machine. The first failure moves None to ShowTip and shows the dialog. The
     * next callback moves ShowTip to RefreshFeedback and shows a recovered or failed message.
     * After that, callbacks do nothing. The ShowTip check comes first on purpose: in the other
     * order, a first failure would reach ShowTip and show the failure message in the same call.
     */
    override fun onLiveVideoSignalFileInit(isSuccess: Boolean) {
        // The interface's default body runs before the status logic.
        super<OnLiveRoomListener>.onLiveVideoSignalFileInit(isSuccess)
        if (liveVideoSignalStatus == LiveVideoSignalStatus.ShowTip) {
            liveVideoSignalStatus = LiveVideoSignalStatus.RefreshFeedback
            mClassRoomDelegate?.showMessage(if (isSuccess) "已恢复" else "刷新失败，请稍后再次刷新教室重试")
        }
        if (!isSuccess && liveVideoSignalStatus == LiveVideoSignalStatus.None) {
            liveVideoSignalStatus = LiveVideoSignalStatus.ShowTip
            mClassRoomDelegate?.showLiveVideoSignalDialog()
        }
    }

    override fun onPlayLag(times: Int) {
        LiveLog.record(TAG, "onPlayLag")
    }

    override fun onRoomConnectStateChange(state: LPConstants.RoomConnectState) {
        mClassRoomDelegate?.onRoomConnectStateChange(state)
    }

    /**
     * 房间类型切换
     *
     * @param roomType 该房间类型
     */
    override fun onStudyRoomTypeChange(roomType: Int) {
        LiveLog.record(TAG, "onStudyRoomTypeChange")
    }

    override fun quickReplyOption(isQuickReplyForbidden: Boolean) {
        LiveLog.record(TAG, "quickReplyOption")
    }

    /**
     * Detaches video and audio and stops publishing before quitRoom, each step only if the
     * recorder is in that state. mLiveRoom is not cleared, so getLiveRoom still returns the room
     * after quitting.
     */
    fun quit() {
        getLiveRoom()?.recorder?.let {
            if (it.isVideoAttached) it.detachVideo()
        }
        getLiveRoom()?.recorder?.let {
            if (it.isAudioAttached) it.detachAudio()
        }
        getLiveRoom()?.recorder?.let {
            if (it.isPublishing) it.stopPublishing()
        }
        LiveLog.record(TAG, "globalPresenter=$globalPresenter;liveRoom=${getLiveRoom()}")
        // globalDestroy runs before quitRoom while the presenter still exists; the field is nulled
        // only afterwards.
        globalDestroy()
        getLiveRoom()?.quitRoom()
        globalPresenter = null
    }

    /**
     * 保存系统范围内图片
     */
    override fun realSaveBmpToFile(pds: ByteArray?) {
        LiveLog.record(TAG, "realSaveBmpToFile")
    }

    override fun refreshRoom() {
        LiveLog.record(TAG, "refreshRoom")
        showMessage("刷新成功")
    }

    override fun relocateVideoFragment() {
        LiveLog.record(TAG, "relocateVideoFragment")
    }

    override fun removeFullScreenView() {
        LiveLog.record(TAG, "removeFullScreenView")
        mClassRoomViewDelegate?.detachPlayer()
    }

    override fun removeStartTalk() {
        LiveLog.record(TAG, "removeStartTalk")
    }

    override fun reportCloudRecordStatus(isStart: Boolean?) {
        LiveLog.record(TAG, "reportCloudRecordStatus")
        // A null isStart counts as not started.
        mClassRoomDelegate?.onClassStateChange(isStart == true)
    }

    /**
     * 设置全屏水印
     *
     * @param model model
     */
    override fun resizeFullScreenWaterMark(model: LPVideoSizeModel?) {
        LiveLog.record(TAG, "resizeFullScreenWaterMark")
        mClassRoomDelegate?.onVideoSizeChanged(model)
    }

    override fun roomMicrollEnd(mediaModel: LPRoomMicrollEndModel?) {
        LiveLog.record(TAG, "roomMicrollEnd")
        mClassRoomDelegate?.onReceiveMicEnd(mediaModel)
    }

    override fun roomMicrollStart(mediaModel: LPResRoomMicrollStartModel?) {
        LiveLog.record(TAG, "roomMicrollStart")
        // A null start model is dropped here, while userActiveMicrollStart forwards null models.
        mediaModel?.let { mClassRoomDelegate?.onReceiveMicStart(it) }
    }

    override fun saveKeyBoardInput(tag: String?, text: LPConstants.InputType?) {}

    override fun saveTeacherMediaStatus(model: IMediaModel?) {
        globalPresenter!!.setTeacherMedia(model)
        LiveLog.record(TAG, "saveTeacherMediaStatus")
    }

    override fun sendResultMsg(extendJson: String?) {
        LiveLog.record(TAG, "sendResultMsg")
    }

    override fun sendVideoSnap(bitmap: Bitmap?) {
        LiveLog.record(TAG, "sendVideoSnap")
    }

    /**
     * 教师授权回调
     */
    override fun setBrushAuthInfo(dataobj: LPResRoomBrushAuthInfo?) {
        // Forwards to the same delegate method as setDrawBoard below.
        mClassRoomDelegate?.setDrawBoard(dataobj)
    }

    /**
     * 设置投屏模式
     *
     * @param isCastMode 是否是投屏模式
     */
    override fun setCastScreenMode(isCastMode: Boolean) {
        LiveLog.record(TAG, "setCastScreenMode")
    }

    /**
     * 设置白板
     *
     * @param brushAuthInfo brushAuthInfo
     */
    override fun setDrawBoard(brushAuthInfo: LPResRoomBrushAuthInfo?) {
        mClassRoomDelegate?.setDrawBoard(brushAuthInfo)
        LiveLog.record(TAG, "setDrawBoard")
    }

    override fun setFullScreenView(fullScreenLayout: View?) {
        LiveLog.record(TAG, "setFullScreenView")
        mClassRoomViewDelegate?.attachPlayer(fullScreenLayout)
    }

    override fun setIsCanOpenMic(isCanOpenMic: Boolean) {
        LiveLog.record(TAG, "setIsCanOpenMic")
    }

    override fun setIsRequestPermission() {
        LiveLog.record(TAG, "setIsRequestPermission")
    }

    /**
     * Each call builds a new presenter and replaces the old one without destroying it. The
     * room-type listener is registered only for team-work rooms, and onRoomPrepare runs last so
     * the delegate sees a fully wired room.
     */
    override fun setLiveRoom(liveRoom: LiveRoom) {
        this.mLiveRoom = liveRoom
        globalPresenter = createGlobalPresenter(this)
        liveRoom.setOnLiveRoomListener(this)
        if (isTeamWork()) {
            liveRoom.setOnRoomTypeChangeListener(roomTypeChangeListener)
        }
        mClassRoomDelegate?.onRoomPrepare(liveRoom)
    }

    /**
     * 显示聊天大图
     *
     * @param picUrl 图片地址
     */
    override fun showBigChatPic(picUrl: String?) {
        LiveLog.record(TAG, "showBigChatPic")
    }

    override fun showClassStartTimeCountDown(time: Long, isLapTimer: Boolean) {
        LiveLog.record(TAG, "showClassStartTimeCountDown")
        mClassRoomDelegate?.showClassStartTimeCountDown(time, isLapTimer)
    }

    override fun showClassSwitch(isClassTypeSwitch: Boolean) {
        LiveLog.record(TAG, "showClassSwitch")
        // The isClassTypeSwitch flag is not passed on; every call triggers the same switch.
        mClassRoomDelegate?.switch()
    }

    override fun showDebugBtn() {
        LiveLog.record(TAG, "showDebugBtn")
        mClassRoomViewDelegate?.showDebugBtn()
    }

    override fun showError(error: LPError) {
        LiveLog.record(TAG, "showError error=" + error.message + ",code=" + error.code)
        mClassRoomDelegate?.onRoomError(error, true)
    }

    override fun showExit() {
        LiveLog.record(TAG, "showExit")
    }

    override fun showHuiyinDebugPanel() {
        LiveLog.record(TAG, "showHuiyinDebugPanel")
    }

    override fun showKeyBoardInput(type: LPConstants.InputType?, tag: String) {}

    override fun showMarkOption() {
        LiveLog.record(TAG, "showMarkOption")
    }

    override fun showMessage(msg: String?) {
        LiveLog.record(TAG, "showMessage message:$msg")
        mClassRoomDelegate?.showMessage(msg)
    }

    override fun showMessageClassEnd() {
        LiveLog.record(TAG, "showMessageClassEnd ")
        mClassRoomDelegate?.onClassEnd()
    }

    override fun showMessageClassStart() {
        LiveLog.record(TAG, "showMessageClassStart ")
        mClassRoomDelegate?.onClassStart()
    }

    override fun showMessageForbidChat(isForbidChat: Boolean, isAllForbidChat: Boolean) {
        LiveLog.record(TAG, "showMessageForbidChat ")
        mClassRoomDelegate?.onForbidChat(isForbidChat, isAllForbidChat)
    }

    override fun showMessageTeacherCloseAV() {
        LiveLog.record(TAG, "showMessageTeacherCloseAV")
        showMessage(activityContext?.getString(R.string.lp_override_role_teacher) + "关闭了音视频")
    }

    override fun showMessageTeacherCloseAudio() {
        LiveLog.record(TAG, "showMessageTeacherCloseAudio")
        showMessage(activityContext?.getString(R.string.lp_override_role_teacher) + "关闭了音频")
    }

    override fun showMessageTeacherCloseVideo() {
        LiveLog.record(TAG, "showMessageTeacherCloseVideo")
        showMessage(activityContext?.getString(R.string.lp_override_role_teacher) + "关闭了视频")
    }

    override fun showMessageTeacherEnterRoom() {
        LiveLog.record(TAG, "showMessageTeacherEnterRoom")
        mClassRoomDelegate?.onTeacherInClassRoom()
    }

    override fun showMessageTeacherExitRoom() {
        LiveLog.record(TAG, "showMessageTeacherExitRoom")
        mClassRoomDelegate?.onTeacherOutClassRoom()
    }

    override fun showMessageTeacherOpenAV() {
        LiveLog.record(TAG, "showMessageTeacherOpenAV")
        showMessage(activityContext?.getString(R.string.lp_override_role_teacher) + "打开了音视频")
    }

    override fun showMessageTeacherOpenAudio() {
        LiveLog.record(TAG, "showMessageTeacherOpenAudio")
        showMessage(activityContext?.getString(R.string.lp_override_role_teacher) + "打开了音频")
    }

    override fun showMessageTeacherOpenVideo() {
        LiveLog.record(TAG, "showMessageTeacherOpenVideo")
        showMessage(activityContext?.getString(R.string.lp_override_role_teacher) + "打开了视频")
    }

    override fun showMicrophoneHint(msg: String?) {
        LiveLog.record(TAG, "showMicrophoneHint")
    }

    override fun showPureForbidMessage(msg: String?) {
        LiveLog.record(TAG, "showPureForbidMessage")
    }

    override fun showSavePicDialog(pds: ByteArray?) {
        LiveLog.record(TAG, "showSavePicDialog")
    }

    override fun showStreamDebugPanel() {
        LiveLog.record(TAG, "showStreamDebugPanel")
    }

    override fun showSwithRoomError() {
        // Room-server checking is stopped before the error reaches the delegate, and the error
        // goes through the same showError path with true.
        val err = LPError(-7L, "切班失败,请重试")
        getLiveRoom()?.stopRSCheck()
        mClassRoomDelegate?.onRoomError(err, true)
    }

    override fun showWaitLoading(waitType: LPConstants.WaitType?) {
        LiveLog.record(TAG, "showWaitLoading")
        // The wait type, possibly null, is passed on as a room state change.
        mClassRoomDelegate?.onRoomStateChanged(waitType)
    }

    /**
     * 打点
     */
    override fun snapshot(ts: String?) {
        LiveLog.record(TAG, "snapshot")
    }

    override fun startStudyRoomTimeCountDown(time: Long, isLapTimer: Boolean) {
        LiveLog.record(TAG, "startStudyRoomTimeCountDown")
    }

    /**
     * 开始连线
     */
    override fun startTalkOperation(jsonModel: LPJsonModel?) {
        LiveLog.record(TAG, "startTalkOperation")
        mClassRoomDelegate?.startTalkOperation(activityContext, jsonModel)
    }

    override fun startTimeCountDown(type: String?, timeUnit: TimeUnit) {
        // Timers live in the presenter, so calls made before setLiveRoom or after quit are
        // ignored.
        globalPresenter?.startTimeCountDown(type, timeUnit)
    }

    /**
     * 是否不主动关闭音视频流
     *
     * @return true：不主动关闭音视频流，
     * false：主动关闭音视频流
     */
    override fun stopReplaceCloseWhenMedia(): Boolean {
        return mClassRoomDelegate?.stopReplaceCloseWhenMedia() == true
    }

    override fun stopTimeCountDown() {
        globalPresenter?.stopTimeCountDown()
    }

    override fun studyRoomReport(data: String?) {
        LiveLog.record(TAG, "studyRoomReport")
    }

    override fun superFinish() {
        // Leaving goes through the activity's back handling instead of finishing it directly.
        activityContext?.onBackPressed()
        LiveLog.record(TAG, "superFinish")
    }

    override fun supportTeamGroup(): Boolean {
        return mClassRoomDelegate?.supportTeamGroup() == true
    }

    override fun unClearScreen() {
        LiveLog.record(TAG, "unClearScreen")
    }

    override fun userActiveMicrollStart(mediaModel: LPMicrollActiveUserModel?) {
        // Only non-null models with the Nothing rolling type are skipped; a null model still
        // reaches onReceiveMicResume.
        if (mediaModel != null && mediaModel.rollingType == LPConstants.MicrollType.Nothing.type) {
            return
        }
        LiveLog.record(TAG, "userActiveMicrollStart")
        mClassRoomDelegate?.onReceiveMicResume(mediaModel)
    }

    override fun userStageOption(model: LPResRoomStageModel?, isExit: Boolean) {
        LiveLog.record(TAG, "userStageOption")
    }

    /**
     * 视频渲染完成
     */
    override fun videoRenderComplete(model: LPVideoSizeModel?) {
        mClassRoomDelegate?.videoRenderComplete(model)
    }

    /**
     * 连麦
     */
    override fun videoStartTalkOperation(jsonModel: LPJsonModel?) {
        LiveLog.record(TAG, "videoStartTalkOperation")
        mClassRoomDelegate?.videoStartTalkOperation(activityContext, jsonModel)
    }

    /**
     * sdk返回录制的音频buffer数据以及长度
     *
     * @param buffer
     * @param length
     */
    override fun onAudioRecordByteBuffer(buffer: ByteBuffer, length: Int) {
        mClassRoomDelegate?.onAudioRecordByteBuffer(TalkBuffer(byteBuffer = buffer, size = length))
    }

    /**
     * Reacts only while isTeamWork is true and asks for a switch only when supportTeamGroup
     * disagrees with the new room type. Example: supportTeamGroup true and isParentRoom false
     * leads to switchWhenRoomTypeChange(true); equal values do nothing.
     */
    private val roomTypeChangeListener = OnRoomTypeChangeListener { isParentRoom ->
        //不是小班课时不操作
        if (!isTeamWork()) return@OnRoomTypeChangeListener
        LiveLog.record(TAG, "roomTypeChangeListener isParentRoom=$isParentRoom")
        if (supportTeamGroup() != isParentRoom) {
            //小班组件切班
            LiveLog.record(TAG, "switchWhenRoomTypeChange")
            mClassRoomDelegate?.switchWhenRoomTypeChange(supportTeamGroup())
        }
    }

    /**
     * Public overload that lets callers get the MicCoinAward through the listener; the interface
     * override calls it with null.
     */
    fun goldCoinsIncrease(connType: Int, source: Int, listener: ((MicCoinAward) -> Unit)?) {
        mClassRoomDelegate?.goldCoinsIncrease(connType, source, listener)
    }
}
