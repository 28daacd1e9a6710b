/*
 * Runs a student's mic-link session in a live or recorded class. The room's speak-queue, player,
 * stage-window, publish-apply and app-lifecycle streams become FlowLinkMicModel entries, which are
 * handed to an ILinkMicAction; volume, audio status, first-frame and CDN-tip events are published
 * as LiveData. Callers bind the room with bindRoom, set the session with initMember, attach the
 * view with setLinkMicAction, and only then call addDisposables; unSubscribe tears the streams
 * down. linkType, microllId, microllMode and linkStatus are shared across every handler. Each
 * helper that drives the local recorder checks the recorder's current attach or publish state
 * before acting.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.LiveRoomRouterBridge
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.linkmic.life.AppLifeLiveData
import com.baijiahulian.live.ui.flow.module.linkmic.logic.LinkPermission
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserAudioStatus
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.getLocalLikeStatus
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.trackLink
import com.baijiahulian.live.ui.logic.tracker.reportLinkLike
import com.baijiahulian.live.ui.model.MicCoinAward
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPSignalUserLoginModel
import com.zenberix.livecore.models.LPUserModel
import com.zenberix.livecore.models.imodels.IMediaControlModel
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import com.zenberix.livecore.network.param.LikeMessageReqType
import com.zenberix.livecore.network.param.MessageTypeReq
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.wrapper.LPPlayer
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.LPRecorder

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the link state for one session; every room call is skipped while liveRoom is null, so
 * nothing happens before bindRoom.
 */
class FlowLinkMicViewModel: ViewModel() {

    companion object{
        /**
         * Upper bound of the raw volume level; raw values are scaled by MAX_LEVEL / MAX_VOLUME.
         */
        private const val MAX_VOLUME: Int = 6
        /**
         * Scaled volume range: raw 3 gives 3 * 10000 / 6 = 5000, and raw 7 gives 11666, which is
         * clamped to 10000.
         */
        private const val MAX_LEVEL: Int = 10000

        /**
         * Posted to mCDNTipLiveData the first time a non-teacher media stream appears while
         * isCDN() is true.
         */
        const val CDN_TIPS_MSG: String = "线路繁忙，请退出教室后重进再试"
    }

    //缓存的赞消息实体
    var cacheStudentLikeChangeModel: LPResRoomStudentLikeChangeModel? = null

    //麦序总数量
    var orderTotal: Int = 0

    //连麦类型
    var linkType = LPConstants.MicrollType.Nothing

    //麦序id
    var microllId: String? = null

    // 连麦封面提示CDN
    val mCDNTipLiveData = MutableLiveData<String>()

    /**
     * Set once the CDN tip has been posted; it is private and only ever set to true here, so the
     * tip is posted at most once per instance.
     */
    private var isCdnTipsShow: Boolean = false

    /**
     * Taken from the bridge in bindRoom; null until then, which makes every room, player and
     * recorder call a no-op.
     */
    private var liveRoom: LiveRoom? = null

    /**
     * Holds every subscription made in addDisposables so that unSubscribe can dispose them
     * together.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * Receives scaled volume updates for each user that has a volume subscription in volumeMap.
     */
    val userVolume = MutableLiveData<UserVolume>()

    /**
     * Posted by changeAudio after the local recorder's audio has been switched.
     */
    val userAudioStatus = MutableLiveData<UserAudioStatus>()

    /**
     * Holds the user id of the stream whose first frame was rendered, or an empty string when the
     * id is null.
     */
    val videoComplete = MutableLiveData<String>()

    /**
     * Window layout saved before the streams start; addDisposables replays it only when
     * isMicResume is true and then always nulls it.
     */
    var cacheLinkWindowMoveModel: LPStageWindowMoveModel? = null

    /**
     * One volume subscription per user id; addVolumeObservable never stores a null or empty key.
     */
    private val volumeMap = mutableMapOf<String?, Disposable?>()

    /**
     * View-side receiver for every list change; all calls on it are skipped until setLinkMicAction
     * is called.
     */
    private var iLinkMicAction: ILinkMicAction? = null

    private var routerListener: LiveRoomRouterBridge? = null

    /**
     * Moves to WAIT_HAND in initMember and requestMicrollApplyCancel, to WAIT_LINK in
     * requestMicroll, and to LINK_IN_HANDING when an apply event arrives.
     */
    var linkStatus: LinkMicStatus = LinkMicStatus.NONE

    private val appLifeLiveData = AppLifeLiveData()

    /**
     * Captured once at construction from appLifeLiveData; it is not updated by the listener
     * registered in addDisposables.
     */
    var isAppForBackground = appLifeLiveData.isAppBackground

    /**
     * Null until bindRoom loads the locally stored like status; setLikedTip forces it to true, and
     * appendModel copies it into each window model.
     */
    private var _likedTip: Boolean? = null

    fun setLikedTip() {
        this._likedTip = true
    }

    //赞 - 缓存状态
    private var _isRequestStudentLikeCache: Boolean = false

    /**
     * User numbers already reported to teamTakeScreenshotScene; bindRoom clears it, so each
     * binding reports each user once.
     */
    private var likeUserList = mutableListOf<String>()

    /**
     * Must run before the other methods, because it supplies liveRoom and routerListener, which
     * almost every method dereferences.
     */
    fun bindRoom(classRoomBridge: LiveRoomRouterBridge?) {
        routerListener = classRoomBridge
        liveRoom = classRoomBridge?.getLiveRoom()
        appLifeLiveData.attachApp(classRoomBridge?.activityContext?.application)
        // Loads the stored like status only while it is still unset, so a value set earlier
        // through setLikedTip is kept.
        if (_likedTip == null) {
            _likedTip = getLocalLikeStatus(classRoomBridge?.activityContext)
        }
        likeUserList.clear()
    }

    fun setLinkMicAction(action: ILinkMicAction) {
        iLinkMicAction = action;
    }

    /**
     * Media list from initMember; it is read only by initViewData to seed the initial link list.
     */
    private var activeUserList: List<IMediaModel?>? = null

    /**
     * Resets the session to the waiting-for-hand state; call it before addDisposables so that
     * initViewData sees the new type and members.
     */
    fun initMember(activeUserListModel: List<IMediaModel?>?, type: LPConstants.MicrollType, microllId: String?) {
        linkType = type
        activeUserList = activeUserListModel
        this.microllId = microllId
        linkStatus = LinkMicStatus.WAIT_HAND
    }

    /**
     * Passed to the recorder when a pick arrives; while false, video is re-attached on return to
     * foreground and removeRecord may notify teamwork.
     */
    var useNewMicRoll: Boolean = false

    /**
     * Stays -1 while not picked; it takes the mode from the pick event, is reset to -1 when the
     * teacher ends the link, and is sent back in requestMicrollPick.
     */
    private var microllMode = -1

    /**
     * Builds the initial list from activeUserList, skipping null models and the teacher. A video
     * link keeps a member with audio or video on; a voice link keeps only members with audio on.
     */
    private fun initViewData() {

        val linkList = mutableListOf<FlowLinkMicModel>()

        //先初始化占位和缓存数据
        activeUserList?.filterNotNull()?.forEach {

            // tellNotTeacher returns true for anyone who is not the room's teacher, including a
            // null model.
            if (tellNotTeacher(it)) {
                // Video links take a model with audio or video on.
                if (linkType == LPConstants.MicrollType.Video && (it.isAudioOn()
                        || it.isVideoOn())) {
                    val audio = generateHandleVideo(it)
                    linkList.add(audio)
                }

                if (linkType == LPConstants.MicrollType.Voice && it.isAudioOn()) {
                    val video = generateHandleVideo(it)
                    linkList.add(video)
                }
            }

        }

        // Called even when the list is empty, so the view is always reset to this snapshot.
        iLinkMicAction?.initLinkMicList(linkList)

    }

    /**
     * Replaces all subscriptions with fresh ones and seeds the list, then restores the window
     * layout.
     */
    fun addDisposables() {

        // Disposes any earlier subscriptions first, so that calling this again does not
        // double-deliver events.
        unSubscribe()

        initViewData()

        liveRoom?.let { liveRoom ->

            val speakQueueVM = liveRoom.getSpeakQueueVM()


            speakQueueVM?.run {

                // Asks the room once for the current like state; the answer arrives through the
                // like-change stream below.
                if (!_isRequestStudentLikeCache) {
                    //请求赞一次
                    liveRoom.requestMessageType("", MessageTypeReq.STUDENT_LIKE_CHANGE)
                    _isRequestStudentLikeCache = true
                }


                // New media streams from non-teachers are added to the list, which also starts
                // their volume subscription.
                disposables.add(
                        getObservableOfMediaNew()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<IMediaModel?>() {
                                    override fun call(mediaModel: IMediaModel?) {

                                        // Holds tellNotTeacher's result, so true here means the
                                        // stream does not belong to the teacher.
                                        val isTeacher = tellNotTeacher(mediaModel)

                                        if (isTeacher) {
                                            mediaModel?.let {
                                                val video = generateHandleVideo(it)
                                                iLinkMicAction?.addLinkMic(video)
                                            }

                                            // The tip fires on the first qualifying stream only;
                                            // isCdnTipsShow blocks every later post.
                                            if (!isCdnTipsShow && isCDN()) {
                                                mCDNTipLiveData.postValue(CDN_TIPS_MSG)
                                                isCdnTipsShow = true
                                            }
                                        }

                                        trackLink("mediaNew:isTeacher-$isTeacher,isCdn-${isCDN()},userId-${mediaModel?.user?.userId}")

                                    }
                                })
                )


                // Media changes replace a non-teacher's entry and re-evaluate their volume
                // subscription from the new audio flag.
                disposables.add(
                        getObservableOfMediaChange()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<IMediaModel?>() {
                                    override fun call(mediaModel: IMediaModel?) {

                                        val isTeacher = tellNotTeacher(mediaModel)

                                        if (isTeacher) {

                                            if (mediaModel != null) {
                                                val video = generateHandleVideo(mediaModel)
                                                iLinkMicAction?.changeLinkMic(video)
                                            }

                                        }


                                        trackLink("mediaChange:isTeacher-$isTeacher,userId-${mediaModel?.user?.userId}")

                                    }
                                })
                )


                // When a media stream closes, it is removed by user id (an empty string when
                // missing), and the window is told by user number.
                disposables.add(
                        getObservableOfMediaClose()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<IMediaModel?>() {
                                    override fun call(mediaModel: IMediaModel?) {

                                        val userId = mediaModel?.user?.userId ?: ""

                                        // removeVideo closes playback, stops the volume
                                        // subscription and drops the VIDEO entry, in that order.
                                        removeVideo(userId)

                                        trackLink("mediaClose:userId-$userId")

                                        /**
                                         * Window相关
                                         */
                                        iLinkMicAction?.mediaClose(mediaModel?.user?.number ?: "")

                                    }
                                })
                )


                // Stores the server's queue total and pushes it to the view; null updates are
                // ignored.
                disposables.add(
                        getObservableOfMicrollOrderUpdate()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomMicrollOrderUpdate?>() {
                                    override fun call(orderUpdateModel: LPResRoomMicrollOrderUpdate?) {
                                        orderUpdateModel?.let {
                                            orderTotal = it.total
                                            iLinkMicAction?.updateLinkUpCount(orderTotal)
                                        }
                                    }
                                })
                )

                // An apply event means the hand-raise was accepted into the queue, so the status
                // moves to in-handing.
                disposables.add(
                        getObservableOfMicrollApply()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomMicrollApplyModel?>() {
                                    override fun call(applyModel: LPResRoomMicrollApplyModel?) {
                                        linkStatus = LinkMicStatus.LINK_IN_HANDING

                                        iLinkMicAction?.applySuccess()
                                        trackLink("microllApply:userId-${applyModel?.userId}")
                                    }
                                })
                )

                // The pick means this user is now linked: teamwork is notified, the recorder mode
                // and microllMode are set, and the user's own record entry is added.
                disposables.add(
                        getObservableOfMicrollPick()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomMicrollPickModel?>() {
                                    override fun call(pickModel: LPResRoomMicrollPickModel?) {

                                        notifyTeamworkMicrollPick()

                                        this@FlowLinkMicViewModel.liveRoom?.getRecorder()?.setUseNewMicRoll(useNewMicRoll)
                                        microllMode = pickModel?.mode ?: -1

                                        currentUser?.run {
                                            // Built with audio and video on by default, which also
                                            // starts the user's own recorder volume subscription.
                                            val record = generateHandleRecord(this)
                                            iLinkMicAction?.addLinkMic(record)
                                        }

                                        // Reports success twice: once with only the link type code
                                        // and once with the full report map.
                                        Tracker4Flow.run {
                                            reportLinkSuccess(linkType.type)
                                            reportLinkSuccess(addReportMap())
                                        }


                                        trackLink("microllSuccess:userId-${pickModel?.userId}")
                                    }
                                })
                )


                // A teacher control message: when apply-agreed it carries new audio and video
                // flags for this user; otherwise the link has ended.
                disposables.add(
                        getObservableOfMediaControl()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<IMediaControlModel>() {
                                    override fun call(t: IMediaControlModel) {
                                        // Toasts only when the user's own entry is a RECORD view
                                        // and a flag actually differs from what the entry shows.
                                        if (t.isApplyAgreed) {
                                            iLinkMicAction?.touchSelfLinkModel()?.let {
                                                if (it.videoType == LinkViewType.RECORD) {
                                                    if (it.audioOn != t.isAudioOn) {
                                                        routerListener?.activityContext?.toastCenter("老师已${if (t.isAudioOn) "开启" else "关闭"}你的麦克风")
                                                    }
                                                    if (it.videoOn != t.isVideoOn) {
                                                        routerListener?.activityContext?.toastCenter("老师已${if (!t.isVideoOn) "关闭" else "开启"}你的摄像头")
                                                    }
                                                }
                                            }


                                            // With both flags off, the whole local link is torn
                                            // down; otherwise the record entry is rebuilt with the
                                            // new flags, which also starts or stops the volume
                                            // subscription.
                                            if (!t.isAudioOn && !t.isVideoOn) {
                                                removeRecord()
                                            } else {
                                                currentUser?.let { user ->
                                                    iLinkMicAction?.changeLinkMic(generateHandleRecord(user, t.isAudioOn, t.isVideoOn))
                                                }
                                            }

                                            updateSelfLink(t.isVideoOn, t.isAudioOn)

                                            trackLink("linkChange-audioOn=${t.isAudioOn};videoOn=${t.isVideoOn}")
                                        } else {
                                            microllMode = -1
                                            removeRecord()
                                            updateSelfLink(false, false)


                                            trackLink("microllDown")

                                            notifyTeamworkMicrollDownOrEnd()
                                        }
                                    }
                                })
                )


                // Latest like counts are cached so that appendModel can fill window models built
                // later; a null model is cached but not pushed.
                disposables.add(
                        getObservableOfStudentLikeChange()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomStudentLikeChangeModel?>() {
                                    override fun call(model: LPResRoomStudentLikeChangeModel?) {

                                        cacheStudentLikeChangeModel = model

                                        if (model != null) {
                                            iLinkMicAction?.updateLikeChange(model)
                                        }

                                    }
                                })
                )
            }
        }

        //监听视频播放
        liveRoom?.getPlayer()?.let { player ->
            disposables.add(
                    player.getObservableOfFirstFrame()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // Uses postValue, so an observer may see only the latest user id
                                // when several frames arrive close together.
                                videoComplete.postValue(it.userId ?: "")
                            }
            )
        }

        //连麦恢复视频加载
        if (isCurVod(liveRoom)) {
            // On replay, a resumed link restores from the cached window; otherwise the layout is
            // rebuilt from the last window snapshot in the one-second range starting at the link's
            // startSecond.
            isMicResume = liveRoom?.touchVodSignalHolder()?.isMicrollResume(microllId) == true
            if (!isMicResume) {
                liveRoom?.touchInteractiveStatistics()?.linkMap?.get(microllId)?.let { mic ->
                    liveRoom?.findVodLastWindowSync(mic.startSecond, mic.startSecond + 1)?.run {
                        onWindowMove(this, true)
                    }
                }
            }
        }

        // The cached move is applied only on resume and is then dropped, so a later call to
        // addDisposables does not replay it.
        if (isMicResume) {
            cacheLinkWindowMoveModel?.let {
                onWindowMove(it, true)
            }
        }
        cacheLinkWindowMoveModel = null

        // Live window moves rebuild the whole list through onWindowMove; null emissions are
        // skipped.
        liveRoom?.getStageWindowMoveOption()?.let { windowMove ->
            disposables.add(
                    windowMove.observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                it?.let { onWindowMove(it, false) }
                            }
            )
        }

        liveRoom?.let {
            // Requests from the teacher to publish audio or video are mapped to a LinkPermission
            // and forwarded to the view.
            disposables.add(it.getObservableOfMiniRoomPublishApply()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : LPErrorPrintSubscriber<Int>() {
                        override fun call(applyType: Int?) {
                            requestApplyType(applyType)

                            trackFlow("requestApply:applyType = $applyType")
                        }
                    }))
        }

        // The background listener is registered for video links only, because only those hold a
        // camera.
        if (linkType == LPConstants.MicrollType.Video) {
            appLifeLiveData.addAppLifeListener { isBackground ->

                val audioAttached = isAudioAttached()
                val videoAttached = isVideoAttached()

                Tracker.d("是否进入后台：$isBackground，音频是否打开：$audioAttached，视频是否打开：$videoAttached").trackToBizTable()

                // Going to the background: with audio attached, only the camera is dropped; with
                // video only, the whole link is removed. The self link then shows video off either
                // way.
                if (isBackground) {
                    when {
                        audioAttached -> {
                            //关闭视频
                            if (videoAttached) detachVideo()
                        }
                        videoAttached -> removeRecord()
                    }

                    updateSelfLink(videoOn = false, audioOn = audioAttached)
                } else if (audioAttached && !useNewMicRoll) {

                    liveRoom?.getRecorder()?.let {
                        if (it.getPreview() != null) {
                            attachVideo()
                        }
                    }
                }
            }
        }
    }

    /**
     * Report map shared by apply, success and break reports; any missing value becomes an empty
     * string.
     */
    fun addReportMap(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            this["microll_id"] = microllId ?: ""
            this["biz_question_id"] = microllId ?: ""
            this["rolling_type"] = linkType.type.toString()
            this["session_id"] = routerListener?.getSession() ?: ""
            // The group id is looked up through the parent room chain; a null at any link gives an
            // empty team number, otherwise it is converted with toInt to an integer string.
            val groupId = liveRoom
                    ?.getEnterRoomConfig()
                    ?.parentRoomInfo
                    ?.enterRoomParentUser
                    ?.groupId
            this["subclazz_team_number"] = groupId?.toInt()?.toString() ?: ""
            this["connect_type"] = linkType.type.toString()
        }
    }

    /**
     * Sends a like to the given user, reports whether it was a self-like, and triggers at most one
     * screenshot report per user.
     */
    fun requestStudentLike(userNumber: String) {

        liveRoom?.requestLikeByType(userNumber, "", LikeMessageReqType.STUDENT_LIKE)

        reportLinkLike(selfUserNumber == userNumber, microllId)

        teamTakeScreenshotScene(userNumber)

    }

    //组队浏览 - 录屏场景支持上报
    private var roomViewModel: LiveRoomViewModel? = null

    //组队场景 - 远程连麦 / 问好
    private fun teamTakeScreenshotScene(userNumber: String) {

        // Each user number triggers the screenshot scene once per binding, because likeUserList is
        // only cleared in bindRoom.
        if (likeUserList.contains(userNumber)) return

        // The activity-scoped room ViewModel is fetched lazily, and only when the context is a
        // FragmentActivity; otherwise the scene is skipped but the user is still recorded.
        if (roomViewModel == null) {
            val activity = routerListener?.activityContext
            if (activity is FragmentActivity) {
                roomViewModel = ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java)
            }
        }

        roomViewModel?.teamTakeScreenshotScene(TeamScreenshotScene.CONNECTION_APPRECIATION)

        likeUserList.add(userNumber)
    }

    fun notifyTeamworkMicrollDownOrEnd() {

        // Notifies only while the bridge says the mic roll is started, so repeated down or end
        // events are not forwarded twice.
        if (routerListener?.isMicrollStarted() == true) {
            routerListener?.notifyTeamworkMicrollDownOrEnd()
        }
    }

    fun notifyTeamworkMicrollPick() {
        // The mirror check: a pick is forwarded only while the mic roll is not yet started; a null
        // bridge skips both methods.
        if (routerListener?.isMicrollStarted() == false) {
            routerListener?.notifyTeamworkMicrollPick(MicrophoneStatus.LinkPick)

        }
    }

    /**
     * Raises the hand; isContinueStudent falls back to -1 when any part of the room-param chain is
     * null.
     */
    fun requestMicroll() {

        LiveActionHolder.liveActionDispatcher?.onLinkUpRaiseHand(linkType, microllId ?: "")

        val isContinueStudent = routerListener
                ?.getRoomParam()
                ?.lPExtraInfo
                ?.chatExtension
                ?.isContinueStudent ?: -1

        requestMicrollApply(isContinueStudent)

        linkStatus = LinkMicStatus.WAIT_LINK
    }

    private fun requestMicrollApply(isContinueStudent: Int) {

        liveRoom?.let {
            // Logs a tracker line instead of applying when the speak-queue VM is missing; the
            // apply report is still sent.
            it.getSpeakQueueVM()?.requestMicrollApply(isContinueStudent)
                    ?: Tracker.d("speakQueueVM is null").trackToBizTable()

            Tracker4Flow.reportLinkApply(addReportMap())
        }

    }


    //本地用户
    val currentUser: LPSignalUserLoginModel? get() = liveRoom?.currentUser

    /**
     * Returns false only for a non-null id equal to the current user's, so a null id counts as
     * another user.
     */
    private fun isOtherUser(userId: String?): Boolean {
        if (userId != null && userId == currentUser?.userId) {
            return false
        }
        return true
    }

    /**
     *  拿到Video
     */
    private fun attachVideo() {
        // Compares with == false so that a missing recorder (null) does not trigger an attach.
        if (liveRoom?.recorder?.isVideoAttached == false) {
            liveRoom?.getRecorder()?.attachVideo()
        }
    }

    /**
     * 关闭Video
     */
    private fun detachVideo() {
        if (liveRoom?.recorder?.isVideoAttached == true) {
            liveRoom?.getRecorder()?.detachVideo()
        }
    }

    /**
     * True only for the XStream engine with a TCP player link; this decides whether the CDN tip is
     * shown.
     */
    fun isCDN(): Boolean {
        return liveRoom?.roomEngineType == LPPlayerType.XStream_SDK && liveRoom?.player?.linkType == LPConstants.LPLinkType.TCP
    }

    /**
     * Sends the reply, and on agreement turns on only the granted media while keeping the other
     * flag from the user's own entry.
     */
    fun requestMiniRoomPublishReply(linkPermission: LinkPermission, isAgree: Boolean) {

        liveRoom?.requestMiniRoomPublishReply(linkPermission.type, isAgree)

        if (isAgree) {
            when (linkPermission) {
                LinkPermission.Video -> updateSelfLink(true, isSelfAudioOn())
                LinkPermission.Audio -> updateSelfLink(isSelfVideoOn(), true)
                else -> {}
            }
        }
    }

    /**
     * Both read the user's own entry and report false when there is none.
     */
    private fun isSelfAudioOn(): Boolean = iLinkMicAction?.touchSelfLinkModel()?.audioOn ?: false

    private fun isSelfVideoOn(): Boolean = iLinkMicAction?.touchSelfLinkModel()?.videoOn ?: false

    val player: LPPlayer? get() = liveRoom?.player

    val recorder: LPRecorder? get() = liveRoom?.recorder

    /**
     * Returns true when not in the link. With linkInCheck off it is always false. With
     * linkInCheckSame off, only an empty microllId counts, and a mismatch is just logged.
     * Otherwise, for example, microllId "a" with curLinkId "b" gives true.
     */
    fun isNoInLink(curLinkId: String? = null): Boolean {

        if (LiveInjectControl.linkInCheck) {
            if (!LiveInjectControl.linkInCheckSame) {
                if (!TextUtils.isEmpty(microllId) && !TextUtils.isEmpty(curLinkId) && !TextUtils.equals(curLinkId, microllId)) {

                    trackFlow("checkNoInLink=${TextUtils.isEmpty(microllId) || !TextUtils.equals(curLinkId, microllId)}-$microllId-$curLinkId")

                }
                return TextUtils.isEmpty(microllId)
            }
            return if (TextUtils.isEmpty(curLinkId)) {
                TextUtils.isEmpty(microllId)
            } else {
                TextUtils.isEmpty(microllId) || !TextUtils.equals(curLinkId, microllId)
            }
        }
        return false
    }

    /**
     * Publishes and attaches audio only for the current user, and only while in the link; a blank
     * id is ignored.
     */
    fun attachAudioRecord(userId: String) {
        if (!isNoInLink()) {
            if (userId.isNotBlank() && userId == currentUser?.userId) {

                mediaPublish()

                attachAudio()
            }
        }
    }

    fun mediaPublish() {
        // Publishes only when the recorder exists and is not already publishing, so repeated calls
        // send one publish.
        if (liveRoom?.getRecorder()?.isPublishing == false) {
            liveRoom?.getRecorder()?.publish()
        }
    }

    fun mediaStopPublish() {
        if (liveRoom?.getRecorder()?.isPublishing == true) {
            liveRoom?.getRecorder()?.stopPublishing()
        }
    }

    /**
     * After the microphone is attached, the player buffer is reset; no reset happens when audio
     * was already attached.
     */
    fun attachAudio() {
        if (liveRoom?.getRecorder()?.isAudioAttached == false) {
            liveRoom?.getRecorder()?.attachAudio()

            rePlaySetBuffer()
        }
    }

    /**
     * Ignored during replay. Otherwise it makes sure the recorder is publishing before switching
     * the microphone, then posts the new state.
     */
    fun changeAudio(userId: String, audioOn: Boolean) {
        if (isCurVod(liveRoom)) return

        val recorder = this.recorder
        if (recorder != null && !recorder.isPublishing) {
            recorder.publish()
        }

        if (audioOn) {
            attachAudio()
        } else {
            detachAudio()
        }

        userAudioStatus.postValue(UserAudioStatus(userId, audioOn))
    }

    private fun rePlaySetBuffer() {
        player?.rePlaySetBuffer()
    }

    fun detachAudio() {
        if (liveRoom?.getRecorder()?.isAudioAttached == true) {
            liveRoom?.getRecorder()?.detachAudio()

            rePlaySetBuffer()
        }
    }

    /**
     * Switching media on is refused outside the link, while switching off is always allowed;
     * nothing happens during replay.
     */
    fun setRecordingAudioVideo(isAudioOn: Boolean, isVideoOn: Boolean) {

        if (isNoInLink() && (isAudioOn || isVideoOn)) {
            return
        }

        if (isCurVod(liveRoom)) return

        liveRoom?.getRecorder()?.let { recorder ->
            val isAttach = !(isAudioOn == recorder.isAudioAttached && isVideoOn == recorder.isVideoAttached)
            liveRoom?.getRecorder()?.setRecordingAudioVideo(isAudioOn, isVideoOn)

            if (isAttach) {
                rePlaySetBuffer()
            }
        }
    }

    /**
     * Sends the code together with the mode recorded at pick time, which is -1 if no pick was
     * seen.
     */
    fun requestMicrollPick(code: Int) {
        liveRoom?.getSpeakQueueVM()?.requestMicrollPick(code, microllMode)
    }

    val selfUserNumber: String? get() = currentUser?.user?.number

    /**
     * Builds the user's own entry, stamps the session's microllId on it, and syncs its volume
     * subscription with the audio flag.
     */
    private fun generateHandleRecord(userModel: LPUserModel, audioOn: Boolean = true, videoOn: Boolean = true): FlowLinkMicModel {
        val flowLinkMicModel = transformToRecordModel(userModel, audioOn, videoOn)
        flowLinkMicModel.linkId = microllId
        handleVolumeObservable(flowLinkMicModel.userId, flowLinkMicModel.audioOn)
        return flowLinkMicModel
    }

    /**
     * Same as generateHandleRecord but for a remote stream shown as video.
     */
    private fun generateHandleVideo(mediaModel: IMediaModel): FlowLinkMicModel {
        val flowLinkMicModel = transformToVideoModel(mediaModel)
        flowLinkMicModel.linkId = microllId
        handleVolumeObservable(flowLinkMicModel.userId, flowLinkMicModel.audioOn)
        return flowLinkMicModel
    }

    /**
     * Audio-only variant; onWindowMove uses it for voice links, so remote voice members get volume
     * subscriptions.
     */
    private fun generateHandleAudio(mediaModel: IMediaModel): FlowLinkMicModel {
        val flowLinkMicModel = transformToAudioModel(mediaModel)
        flowLinkMicModel.linkId = microllId
        handleVolumeObservable(flowLinkMicModel.userId, flowLinkMicModel.audioOn)
        return flowLinkMicModel
    }

    /**
     * Starts the volume subscription when audio is on and stops it when off; this is the only
     * entry point the model builders use.
     */
    fun handleVolumeObservable(userId: String?, audioOn: Boolean) {
        if (audioOn) {
            addVolumeObservable(userId)
        } else {
            removeVolumeObservable(userId)
        }
    }

    /**
     * Video links turn both recorder media off in one call; other links detach only the
     * microphone.
     */
    fun detachRecord() {
        if (linkType == LPConstants.MicrollType.Video) setRecordingAudioVideo(false, false)
        else detachAudio()
    }

    /**
     * Rebuilds the whole list from a window layout, keeping the window order. Remote members come
     * from speak-queue media when present, otherwise from the window alone. The user's own window
     * keeps its previous audio and video flags, which default to on.
     */
    private fun onWindowMove(moveModel: LPStageWindowMoveModel, isCache: Boolean = false) {

        // A blank microllId clears the list and stops only when isClearOnErrorWindowMove is set;
        // otherwise the layout is still applied.
        if (microllId.isNullOrBlank()) {
            val clearOnErrorWindowMove = LiveInjectControl.isClearOnErrorWindowMove

            trackFlow("microllId is blank, clearOnErrorWindowMove = $clearOnErrorWindowMove")

            if (clearOnErrorWindowMove) {
                iLinkMicAction?.updateLinkList(emptyList())
                return
            }
        }

        val maps = mutableMapOf<String, IMediaModel>()

        // Indexes speak-queue media by user number; entries without a number are skipped, and a
        // duplicate number keeps the last entry.
        liveRoom?.speakQueueVM?.speakQueueList?.map {
            it.user?.number?.let { number -> maps.put(number, it) }
        }

        val listSize = mutableListOf<FlowLinkMicModel>()
        val stringBuilder = StringBuilder("window move from cache-$isCache:")
        moveModel.windowList?.forEach {

            stringBuilder.append("userNumber=${it.windowId};")

            if (it.windowId != currentUser?.number) {
                val iMediaModel = maps[it.windowId]

                // In video links, remote entries are built without a volume subscription, unlike
                // the audio branch, which goes through generateHandleAudio.
                val flowMic = if (linkType == LPConstants.MicrollType.Video) {
                    iMediaModel?.let { transformToVideoModel(it) } ?: windowTransformToLinkModel(it, LinkViewType.VIDEO)
                } else {
                    iMediaModel?.let { generateHandleAudio(it) } ?: windowTransformToLinkModel(it, LinkViewType.AUDIO)
                }

                flowMic.linkId = microllId

                appendModel(flowMic, it)
                listSize.add(flowMic)
            } else {
                //自己是否在动态窗口中 保留之前的状态
                val selfFlow = iLinkMicAction?.touchSelfLinkModel()

                stringBuilder.append("selfNumber=${it.windowId};")

                currentUser?.let { user ->
                    val flowLinkMicModel = transformToRecordModel(user,
                            selfFlow?.audioOn ?: true,
                            selfFlow?.videoOn ?: true)
                    flowLinkMicModel.linkId = microllId
                    appendModel(flowLinkMicModel, it)
                    listSize.add(flowLinkMicModel)
                }
            }
        }

        stringBuilder.append(";listSize = ${listSize.size}")
        trackFlow(stringBuilder.toString())

        iLinkMicAction?.updateLinkList(listSize)
    }

    /**
     * Fills window fields, then cached likes, then the liked-tip flag; any like counts arriving
     * later come only through updateLikeChange.
     */
    private fun appendModel(model: FlowLinkMicModel, it: LPStageWindowModel) {

        appendFromWindow(model, it)

        appendLikeFromCache(model, cacheStudentLikeChangeModel)

        model.likedTip = _likedTip == true
    }

    /**
     * Forwards the user's own media flags to the view; the order of the arguments is video, then
     * audio.
     */
    private fun updateSelfLink(videoOn: Boolean, audioOn: Boolean) {
        iLinkMicAction?.updateSelfLink(videoOn, audioOn)
    }

    /**
     * The current user's level comes from the recorder, others' from the player. An existing live
     * subscription is reused, so repeated calls add no duplicates.
     */
    private fun addVolumeObservable(userId: String?) {
        if (userId == null) {
            return
        }
        if (TextUtils.isEmpty(userId)) {
            return
        }

        val disposable = volumeMap[userId]
        if (disposable == null || disposable.isDisposed) {

            val flowable: Flowable<Int>? = if (TextUtils.equals(userId, currentUser?.userId)) {
                recorder?.observableOfVolume
            } else {
                player?.getObservableOfVolumeChange(userId)
            }

            // 音量等级按比例换算到 0..MAX_LEVEL
            volumeMap[userId] = flowable?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
                // The level is scaled then clamped to 0..10000; for example raw 6 gives 10000, and
                // a negative raw value gives 0.
                userVolume.postValue(UserVolume(userId = userId, volume = ((it * MAX_LEVEL / MAX_VOLUME).coerceAtMost(MAX_LEVEL)).coerceAtLeast(0)))
            }
        }
    }

    /**
     * Disposes and forgets one user's subscription; unknown or empty ids do nothing.
     */
    private fun removeVolumeObservable(userId: String?) {
        if (TextUtils.isEmpty(userId)) return
        volumeMap[userId]?.let {
            RxUtils.unSubscribe(it)
            volumeMap.remove(userId)
        }
    }

    private fun removeVideo(userId: String) {
        player?.playAVClose(userId)

        handleVolumeObservable(userId, false)

        iLinkMicAction?.removeLinkMic(userId, LinkViewType.VIDEO)
    }

    val linkVodOperate: LinkVodOperate by lazy { LinkVodOperate() }

    /**
     * Withdraws the raised hand, returns to the waiting-for-hand state, and reports the cancel.
     */
    fun requestMicrollApplyCancel() {
        liveRoom?.getSpeakQueueVM()?.requestMicrollApplyCancel()

        linkStatus = LinkMicStatus.WAIT_HAND

        Tracker4Flow.reportCancelHandWare(linkType.type, microllId)

        trackLink("取消举手")

    }

    /**
     * Report codes: a video link gives 4 for apply and 5 otherwise, a voice link gives 2 and 3,
     * and any other type gives -1; for example, Voice with STATE_UP gives 3.
     */
    fun getLinkReportType(state: LinkMicState): Int {
        return when (linkType) {
            LPConstants.MicrollType.Video -> if (state == LinkMicState.STATE_APPLY) 4 else 5

            LPConstants.MicrollType.Voice -> if (state == LinkMicState.STATE_APPLY) 2 else 3
            else -> -1
        }
    }

    val linkName: String get() {
        return when (linkType) {
            LPConstants.MicrollType.Video -> "视频连麦"
            LPConstants.MicrollType.Voice -> "语音连麦"
            else -> ""
        }
    }

    //请求金币
    fun goldCoinsIncrease(state: Int, callback: ((MicCoinAward?) -> Unit)?) {
        // The callback is invoked first, then the coin report is sent with the STATE_UP code and
        // the award's count, or 0 when the award is null.
        routerListener?.goldCoinsIncrease(linkType.type, state) { award ->
            callback?.invoke(award)

            Tracker4Flow.reportCoinAppearInLink(getLinkReportType(LinkMicState.STATE_UP), award?.coinCount ?: 0)
        }
    }

    /**
     * Set during replay in addDisposables; when true, the cached window move is replayed instead
     * of the recorded snapshot.
     */
    var isMicResume: Boolean = false

    /**
     * Disposes every stream and volume subscription, empties volumeMap, and removes the background
     * listener.
     */
    fun unSubscribe() {
        disposables.forEach {
            RxUtils.unSubscribe(it)
        }
        volumeMap.forEach {
            RxUtils.unSubscribe(it.value)
        }
        volumeMap.clear()

        appLifeLiveData.removeAppLifeListener()
    }

    /**
     * False when no recorder exists; used by the background listener.
     */
    private fun isAudioAttached(): Boolean {
        liveRoom?.getRecorder()?.let {
            return it.isAudioAttached
        }

        return false
    }

    private fun isVideoAttached(): Boolean {
        liveRoom?.getRecorder()?.let {
            return it.isVideoAttached
        }

        return false
    }

    /**
     * Only the audio and video permission types are forwarded; any other value, including null, is
     * ignored.
     */
    private fun requestApplyType(applyType: Int?) {
        val permission = when (applyType) {
            LinkPermission.Audio.type -> LinkPermission.Audio
            LinkPermission.Video.type -> LinkPermission.Video
            else -> null
        }

        permission?.let {
            iLinkMicAction?.requestApplyType(permission)
        }

    }

    fun touchLiveRoom(): LiveRoom? = liveRoom


    /**
     * Returns true unless the model's user id matches the room's teacher; when no teacher is
     * known, every model counts as non-teacher.
     */
    private fun tellNotTeacher(model: IMediaModel?): Boolean {
        //是老师时返回 false
        if (model == null) return true
        liveRoom?.let {
            it.teacherUser?.let { teacher ->
                if (model.user?.userId == teacher.userId) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Tears down the local link in order: view entry, recorder media, publishing, volume
     * subscription, then the break report.
     */
    private fun removeRecord() {

        val userId = currentUser?.userId ?: ""

        iLinkMicAction?.removeLinkMic(userId, LinkViewType.RECORD)

        detachRecord()

        mediaStopPublish()

        handleVolumeObservable(userId, false)

        Tracker4Flow.reportLinkBreak(addReportMap())

        // The teamwork down notice is sent here only for video links on the old mic roll with
        // checkPage enabled.
        if (!useNewMicRoll && LiveInjectControl.checkPage) {
            if (linkType == LPConstants.MicrollType.Video) {
                notifyTeamworkMicrollDownOrEnd()
            }
        }
    }
}
