/*
 * Tracks the stage (on-stage video windows) for a live small-class room and publishes it as
 * LiveData for the UI. After attachLiveRoom hands over a LiveRoom, addDisposable subscribes to the
 * room's RxJava streams (media, first frame, window moves, online users, mini-room user lists,
 * random pick, publish applies, room type and mute signals) and reacts on the main thread. Stage
 * lists are rebuilt from the last signalled mini-room user list while a teacher user exists, and
 * from the online student list otherwise. Both paths end in appendStreamStatus, which fills in
 * audio/video flags from the speak queue, the local state in selfMediaChange and the forbid-pull
 * flags, then posts a StageListWrapper. Every subscription sits in disposables or volumeMap and is
 * released by disposable(), which addDisposable calls first and onCleared calls last.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.app.Application
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.OnlineUserModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.SelfStreamChange
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StreamMuteStateChange
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexibleGroupModel
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.MemberControlActionModel
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.MemberControlNoticeModel
import com.baijiahulian.live.ui.flow.module.linkmic.life.AppLifeLiveData
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.RandomPickOperate
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPSignalUserLoginModel
import com.zenberix.livecore.models.LPUserModel
import com.zenberix.livecore.models.imodels.IMediaControlModel
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteRes
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteStatusRes
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomUserListModel
import com.zenberix.livecore.models.roomresponse.LPRoomRandomSelectStudentModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.wrapper.LPPlayer
import com.zenberix.livecore.wrapper.LPRecorder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Nothing touches the room until attachLiveRoom runs, so every room access goes through the
 * nullable liveRoom and quietly does nothing before that.
 */
class StageViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * The two limits scale a raw volume v to v * 10000 / 6 in integer math, then clamp it to
         * 0..10000. For example 3 gives 5000, 1 gives 1666, and 9 gives 15000, which is clamped to
         * 10000.
         */
        private const val MAX_LEVEL = 10000
        private const val MAX_VOLUME = 6
    }

    private var liveRoom: LiveRoom? = null
    /**
     * Held weakly so the ViewModel, which can outlive the Activity, does not keep it alive. It is
     * used for the random-pick operation and the camera authorisation dialog.
     */
    private var activityRef: WeakReference<Context?>? = null
    /**
     * Every room subscription made in addDisposable and addFlexGroupDisposable is added here so
     * that disposable() can unsubscribe it.
     */
    private val disposables: MutableList<Disposable> = mutableListOf()
    /**
     * Holds one volume subscription per userId. An entry is added when that user's audio turns on
     * and removed when it turns off; a null entry counts as missing and is retried.
     */
    private val volumeMap = mutableMapOf<String, Disposable?>()
    private val _userVolume = MutableLiveData<UserVolume>()
    /**
     * Per-user stream changes, both from the speak queue and from local actions on the own stream.
     * Grid mode sets the value synchronously; otherwise it is posted.
     */
    private val _mediaChange = MutableLiveData<StageStreamChange>()
    /**
     * Commands for the local recorder (camera/mic on or off), produced by app
     * background/foreground changes, the mute status reply and teacher control.
     */
    private val _controlSelfMediaChange = MutableLiveData<StageStreamChange>()
    private val _changeStageListWrapper = MutableLiveData<StageListWrapper>()
    private val _forbidVoiceAll = MutableLiveData<Boolean>()
    private val _requestApplyType = MutableLiveData<StreamType>()
    private val _videoComplete = MutableLiveData<String>()
    /**
     * Last known local audio, video and stage state. appendStreamStatus,
     * generateSelfStageMediaModel and the app-life listener read it as the source of truth for the
     * own stream.
     */
    private val _selfMediaChange = MutableLiveData<SelfStreamChange>()
    private val _stageWindowMove = MutableLiveData<LPStageWindowMoveModel>()

    private val appLifeLiveData = AppLifeLiveData()

    /**
     * Read from the shared LiveRoomViewModel in attachLiveRoom. It stays false when the context is
     * not a FragmentActivity or the business param is missing, and it gates both auto-stage-record
     * checks.
     */
    private var newSmallClassFlag = false

    // 主讲老师在线
    private var keepTeacherOn = true
    /**
     * Set to true by a signal-based build and back to false by an online-based build, so
     * tryGenerateStageListWhenTeacherIn only rebuilds once after the teacher returns.
     */
    private var alreadyGenerateFromSignal = false
    /**
     * Cached so that later rebuilds (room type change, teacher returning) can reuse the last
     * signalled list without waiting for a new signal.
     */
    private var _lastRoomUserListModel: LPResRoomMiniRoomUserListModel? = null
    /**
     * Raw grid flag from the room type signal. isGridMode additionally needs a teacher user and
     * keepTeacherOn.
     */
    private var _isGridModePure = false
    /**
     * Set by setStreamActionFromGuide and applied once the mute status reply arrives, as the
     * initial camera/mic command.
     */
    private var videoOnFromGuide: Boolean = false
    private var audioOnFromGuide: Boolean = false

    // 临时关闭摄像头
    private var tempCloseVideo: Boolean = false

    var isCheckAutoCloseAudio = false
    var thumbStreamLocationRect = RectF()
    /**
     * When true, volume values are set synchronously instead of posted, and isOptimizeStageRecord
     * returns false.
     */
    var isFlexgroupMoudle = false
    var isAutoHandlerAudioWhenOffPPT = false
    var memberControlNoticeModel = MutableLiveData<MemberControlNoticeModel>(null)
    private val _changeMemberListWrapper = MutableLiveData<GroupMemberListWrapper>()
    val changeMemberListWrapper: LiveData<GroupMemberListWrapper> get() = _changeMemberListWrapper
    /**
     * Merged mute state. Each new signal overrides only the fields it carries and keeps the
     * earlier values for the rest. disposable() resets it to null.
     */
    var localStreamMuteState: StreamMuteStateChange? = null
    /**
     * Unmerged mute state of the latest signal only, so absent fields stay null here.
     */
    var streamMuteState = MutableLiveData<StreamMuteStateChange>(null)
    val currentUser: LPSignalUserLoginModel? get() = liveRoom?.currentUser

    private val _thumbUserAction = MutableLiveData<String>()
    private val _coinUserAction = MutableLiveData<StageCoin>()

    val thumbUserAction: LiveData<String> get() = _thumbUserAction
    val coinUserAction: LiveData<StageCoin> get() = _coinUserAction

    // 单讲监控
    var isMonitorAuth: Boolean = false

    // 标记老师是否全场禁画
    private var isForbidPullByTeacher = false

    // 标记是否本人禁画
    var isForbidPullBySelf = false

    // 正在播放视频的用户
    var playingSet =  mutableSetOf<String>()
    // 缓存的上台窗口移动数据
    var cacheStageWindowMoveModel : LPStageWindowMoveModel ?= null

    /**
     * Created on first use, either by a random-select signal or by removePick when the teacher
     * leaves.
     */
    private val randomPickOperate by lazy { RandomPickOperate() }
    /**
     * Only set when attachLiveRoom receives a FragmentActivity; the forbid-pull toasts are skipped
     * while it is null.
     */
    private var roomViewModel: LiveRoomViewModel? = null

    /**
     * Clears every earlier subscription, volume stream and app-life listener first, so attaching
     * twice does not double-subscribe.
     */
    private fun addDisposable() {
        disposable()
        liveRoom?.let { room ->
            room.speakQueueVM?.let { vm ->
                vm.observableOfMediaNew.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : LPErrorPrintSubscriber<IMediaModel>() {
                        override fun call(mediaModel: IMediaModel?) {
                            sendVideoChangeModel(mediaModel, "mediaNew")
                        }
                    }).also { disposables.add(it) }

                vm.observableOfMediaClose.observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : LPErrorPrintSubscriber<IMediaModel>() {
                        override fun call(mediaModel: IMediaModel?) {
                            // The player is told to close that user's audio and video before the
                            // close is forwarded as a stage change.
                            mediaModel?.user?.userId?.let { userId ->
                                player?.playAVClose(userId)
                            }
                            sendVideoChangeModel(mediaModel, "mediaClose")
                        }
                    }).also { disposables.add(it) }

                vm.observableOfMediaChange.observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : LPErrorPrintSubscriber<IMediaModel>() {
                        override fun call(mediaModel: IMediaModel?) {
                            sendVideoChangeModel(mediaModel, "mediaChange")
                        }
                    }).also { disposables.add(it) }
            }
        }

        liveRoom?.let { room ->
            room.player?.let {
                // Posts an empty string when the first-frame model has no userId.
                it.observableOfFirstFrame.observeOn(AndroidSchedulers.mainThread()).subscribe { model ->
                    _videoComplete.postValue(model.userId ?: "")
                    trackFlow("firstFrame complete:userId = ${model.userId}")
                }.also { disposable -> disposables.add(disposable) }
            }
        }

        liveRoom?.let { room ->
            room.stageWindowMoveOption?.let { option ->
                option.observeOn(AndroidSchedulers.mainThread()).subscribe { model ->
                    if (isGridMode) return@subscribe
                    if (model != null)  {
                        cacheStageWindowMoveModel = model
                        _stageWindowMove.postValue(model)
                        trackFlow("stageWindowMoveOption")
                    }

                }.also { disposable -> disposables.add(disposable) }
            } ?: kotlin.run {
                trackFlow("stageWindowMoveOption is null")
            }

            room.onlineUserVM?.let { vm ->
                vm.observableOfOnlineUser.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Every online-user change triggers this, but the rebuild only happens while
                    // there is no teacher user.
                    preGenerateStageListByOnline()
                }.also { disposables.add(it) }
            }

            room.publishSubjectOfMiniRoomUserList.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomMiniRoomUserListModel>() {
                    override fun call(listModel: LPResRoomMiniRoomUserListModel?) {
                        // The list is cached even when no teacher is present, so a later rebuild
                        // can use it.
                        _lastRoomUserListModel = listModel
                        preGenerateStageListFromSignal()
                    }
                }).also { disposables.add(it) }

            room.publishSubjectOfRandomSelectStudent.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<LPRoomRandomSelectStudentModel>() {
                    override fun call(model: LPRoomRandomSelectStudentModel?) {
                        if (model == null) return
                        // If the activity has been collected, the operation receives a null
                        // context.
                        randomPickOperate.handleOperation(activityRef?.get(), model)
                    }
                }).also {
                    disposables.add(it)
                }

            room.observableOfMiniRoomPublishApply.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<Int>() {
                    override fun call(applyType: Int?) {
                        requestApplyType(applyType)
                        trackFlow("requestApply:applyType = $applyType")
                    }
                }).also { disposables.add(it) }

            // Parses the room type from the payload's value.type. {"value":{"type":1}} turns grid
            // mode on; a type of 2, a missing value, or a type that cannot be read as an int turns
            // it off.
            room.observableOfStudyRoomTypeChange.observeOn(AndroidSchedulers.mainThread()).subscribe { model ->
                val data: JsonObject? = model?.data
                val value = data?.get("value")
                var isGridMode = false
                if (value != null && value.isJsonObject) {
                    val type = value.asJsonObject["type"]
                    // typeInt is null when the key is absent and 0 when it cannot be parsed; only
                    // 1 counts as grid.
                    val typeInt = if (type != null) try {
                        type.asInt
                    } catch (e: Exception) {
                        0
                    } else null
                    isGridMode = typeInt == 1
                }
                _isGridModePure = isGridMode
                trackFlow("isGridMode = $isGridMode")
                // Grid mode affects stage status and self placement, so the list is rebuilt on the
                // path that matches teacher presence.
                preGenerateStageList()
            }.also {
                disposables.add(it)
            }

            room.observerOfMiniRoomMuteStatus?.let { ob ->
                ob.observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : LPErrorPrintSubscriber<LPResRoomMiniRoomMuteStatusRes>() {
                    override fun call(data: LPResRoomMiniRoomMuteStatusRes?) {
                        handleMuteStatusRes(data)
                    }
                }).also { disposables.add(it) }
            }

            room.observerOfMiniRoomMute?.let { ob ->
                ob.observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : LPErrorPrintSubscriber<LPResRoomMiniRoomMuteRes>() {
                    override fun call(data: LPResRoomMiniRoomMuteRes?) {
                        handleMuteRes(data)
                    }
                }).also { disposables.add(it) }
            }

            // 延迟请求禁音禁视状态
            Handler().postDelayed({
                room.requestMiniRoomMuteStatus()
            }, 300)

        }

        // A true value posts a camera-and-mic-off command for the own stream. A false value with
        // monitoring authorised turns the camera back on and keeps the last known mic state. The
        // userId falls back to the current user, then to "".
        appLifeLiveData.addAppLifeListener { isTopActivity ->
            val audioAttached = liveRoom?.recorder?.isAudioAttached ?: false
            val videoAttached = liveRoom?.recorder?.isVideoAttached ?: false
            trackFlow("是否进入后台：$isTopActivity，音频是否打开：$audioAttached，视频是否打开：$videoAttached")
            if (isTopActivity) {    // 进入后台
                _controlSelfMediaChange.postValue(
                        StageStreamChange(
                                StageType.RECORD,
                                _selfMediaChange.value?.userId
                                        ?: currentUser?.user?.userId ?: "",
                                videoOn = false,
                                audioOn = false
                        ))
            } else if (isMonitorAuth) { // 回到前台
                trackFlow("回到前台 - 打开摄像头")
                _controlSelfMediaChange.postValue(StageStreamChange(
                        StageType.RECORD,
                        userId = _selfMediaChange.value?.userId ?: currentUser?.user?.userId ?: "",
                        videoOn = true,
                        audioOn = _selfMediaChange.value?.audioOn ?: false))
            }
        }
    }

    /**
     * Volume for the own user comes from the recorder and for others from the player's per-user
     * stream. An existing live subscription is reused, so repeated calls with audio on do not
     * stack subscriptions.
     */
    private fun addVolumeObservable(userId: String?) {
        if (userId == null) {
            return
        }
        if (TextUtils.isEmpty(userId)) {
            return
        }
        var disposable = volumeMap[userId]
        if (disposable == null || disposable.isDisposed) {
            val flowable: Flowable<Int>? =
                    if (TextUtils.equals(userId, currentUser?.userId)) {
                        recorder?.observableOfVolume
                    } else {
                        player?.getObservableOfVolumeChange(userId)
                    }

            disposable = flowable?.observeOn(AndroidSchedulers.mainThread())?.subscribe { volume ->
                if (isFlexgroupMoudle) {
                    // Values already arrive on the main thread. In flexgroup mode every value is
                    // set directly; otherwise postValue may merge quick successive values into the
                    // last one.
                    _userVolume.value = UserVolume(userId, (volume * MAX_LEVEL / MAX_VOLUME).coerceAtMost(MAX_LEVEL).coerceAtLeast(0))
                } else {
                    _userVolume.postValue(UserVolume(userId, (volume * MAX_LEVEL / MAX_VOLUME).coerceAtMost(MAX_LEVEL).coerceAtLeast(0)))
                }
            }
            volumeMap[userId] = disposable
        }
    }

    /**
     * Fills audio/video flags into each stage entry and posts the result. Other users take audio
     * from their speak-queue media and video from it too, unless recordVideoMute or forbid-pull
     * forces video off. The own entry takes its state from _selfMediaChange, and video is forced
     * off during a temporary camera close. In grid mode an own entry that is off stage is removed
     * and posted separately.
     */
    private fun appendStreamStatus(stageList: MutableList<StageModel>, onlineList: List<OnlineUserModel>) {
        val mediaMap = mutableMapOf<String?, IMediaModel>()
        // map is used only for its side effect of filling mediaMap. Own media and entries without
        // a userId are left out, so a user missing from the queue ends up with both streams off.
        liveRoom?.speakQueueVM?.speakQueueList?.map { model ->
            model.user?.userId?.let { userId ->
                if (isOtherUser(userId)) {
                    mediaMap[userId] = model
                }
            }
        }

        var gridModeStudent: StageModel? = null
        stageList.forEach { stage ->
            stage.gridMode = isGridMode
            val other = isOtherUser(stage.userId)
            if (other) {
                val player = mediaMap[stage.userId]
                stage.audioOn = player?.isAudioOn ?: false
                stage.videoOn =
                    if (stage.recordVideoMute) false else if (isForbidPull()) false else (player?.isVideoOn
                        ?: false)
            } else {
                stage.audioOn = _selfMediaChange.value?.audioOn ?: false
                stage.videoOn = _selfMediaChange.value?.videoOn ?: false

                // 本地流视频需要关闭 ==> 需要手动修改一下状态
                if (tempCloseVideo && stage.videoOn) {
                    stage.videoOn = false
                    trackFlow("摄像头临时关闭状态, 不开摄像头")
                }

                // Only the own entry can become gridModeStudent; a null status counts as off
                // stage.
                if (isGridMode && (stage.stageStatus == null || stage.stageStatus == StageStatus.OFF_STAGE)) {
                    gridModeStudent = stage
                }
            }

            // 网格模式下PPT上的视频放到台上
            if (isGridMode && stage.stageStatus == StageStatus.ON_PPT) {
                // Grid mode has no PPT slot, so entries marked as on the whiteboard are shown on
                // stage instead.
                stage.stageStatus = StageStatus.ON_STAGE
            }
        }

        // 网格模式下本人没在上台
        if (gridModeStudent != null) {
            // The own entry leaves the stage list and goes out as the wrapper's third argument,
            // marked OFF_STAGE.
            stageList.remove(gridModeStudent)
            gridModeStudent?.stageStatus = StageStatus.OFF_STAGE
        }

        // 自动停止多余流逻辑
        isAutoStageRecordWithOutTea().takeIf { it }?.apply {
            val pauseList = playingSet.toMutableList()
            stageList.forEach {
                if (it.videoOn) {
                    pauseList.remove(it.userId)
                }
            }
            pauseStream(pauseList)
        }

        // Posted, so only the last of several quick rebuilds may reach observers.
        _changeStageListWrapper.postValue(StageListWrapper(stageList, onlineList, gridModeStudent))
    }

    /**
     * Builds a stage entry from one subgroup item. Every key is read as non-null, so a missing key
     * throws; the caller's catch then drops the whole list.
     */
    private fun generateGroupStageList(item: JsonElement, stageList: MutableList<StageModel>) {
        val model = LPUserModel().apply {
            userId = item.asJsonObject["id"].asString
            number = item.asJsonObject["number"].asString
            avatar = item.asJsonObject["avatar"].asString
            name = item.asJsonObject["name"].asString
            endType = LPConstants.LPEndType.from(item.asJsonObject["end_type"].asInt)
            type = LPConstants.LPUserType.from(item.asJsonObject["role"].asInt)
        }
        stageList.add(transformToModelByUserReliable(model).apply {
            audioOn = item.asJsonObject["audio_on"].asBoolean
            videoOn = item.asJsonObject["video_on"].asBoolean
        })
    }

    /**
     * All keys are optional here: missing booleans stay null, and missing strings become "".
     */
    private fun generateMemberControlNoticeModel(valueObject: JsonObject): MemberControlNoticeModel {
        return MemberControlNoticeModel().apply {
            this.audioCloseAll = valueObject["audio_close_all"]?.asBoolean
            this.videoCloseAll = valueObject["video_close_all"]?.asBoolean
            this.teamLeader = valueObject["team_leader"]?.asString ?: ""
            this.action = MemberControlActionModel().apply {
                this.audioOn = valueObject["action"]?.asJsonObject?.get("audio_on")?.asBoolean
                this.videoOn = valueObject["action"]?.asJsonObject?.get("video_on")?.asBoolean
                this.userNumber =
                    valueObject["action"]?.asJsonObject?.get("user_number")?.asString ?: ""
                this.userId = valueObject["action"]?.asJsonObject?.get("user_id")?.asString ?: ""
            }
        }
    }

    /**
     * All ten keys are required and are passed in order to the FlexibleGroupModel constructor.
     */
    private fun generateMemberList(item: JsonElement, memberList: MutableList<FlexibleGroupModel>) {
        val number = item.asJsonObject["number"].asString
        val id = item.asJsonObject["id"].asString
        val avatar = item.asJsonObject["avatar"].asString
        val name = item.asJsonObject["name"].asString
        val endType = item.asJsonObject["end_type"].asInt
        val role = item.asJsonObject["role"].asInt
        val extraRole = item.asJsonObject["extra_role"].asInt
        val teamLeader = item.asJsonObject["team_leader"].asBoolean
        val audioOn = item.asJsonObject["audio_on"].asBoolean
        val videoOn = item.asJsonObject["video_on"].asBoolean

        memberList.add(FlexibleGroupModel(number, id, avatar, name, endType, role, extraRole, teamLeader, audioOn, videoOn))
    }

    /**
     * Returns null when there is no current user; otherwise both streams are on.
     */
    private fun generateSelfAudioAndVideoAllOnMediaModel():StageStreamChange? {
        currentUser?.let {
            return StageStreamChange(StageType.RECORD, it.userId ?: "", true, true)
        }
        return null
    }

    /**
     * Changes only the requested stream and keeps the other from _selfMediaChange (false if
     * unknown). For example, AUDIO with streamOn true while video was on gives video on and audio
     * on. Returns null when there is no current user.
     */
    private fun generateSelfStageMediaModel(streamOn: Boolean, streamType: StreamType): StageStreamChange? {
        val isVideo = streamType == StreamType.VIDEO
        currentUser?.let {
            return StageStreamChange(
                    StageType.RECORD,
                    it.userId ?: "",
                    if (isVideo) streamOn else _selfMediaChange.value?.videoOn ?: false,
                    if (isVideo) _selfMediaChange.value?.audioOn ?: false else streamOn)
        }
        return null
    }

    private fun generateStageListByOnline() {
        // Cleared before the early return, so isGridMode and isAutoStageRecord stay false until a
        // signal-based build sets it again.
        keepTeacherOn = false
        if (liveRoom?.onlineUserVM == null) {
            trackFlow("onlineUserVM is null")
            return
        }
        alreadyGenerateFromSignal = false
        val stageList = mutableListOf<StageModel>()
        val onlineList = mutableListOf<OnlineUserModel>()
        // The own entry always comes first, and starts as OFF_STAGE.
        currentUser?.let {
            stageList.add(it.transformToRecordModelByUser().apply {
                stageStatus = StageStatus.OFF_STAGE
            })
        }

        val stringBuilder = StringBuilder()
        liveRoom?.onlineUserVM?.onlineStudentUserList?.forEach {
            it?.apply {
                // isStudent must be exactly true, which excludes null users, the teacher and
                // assistants; the own user goes to stageList instead.
                if (isOtherUser(userId) && isStudent(this) == true) {
                    onlineList.add(this.transformToOnlineUserModel())
                    stringBuilder.append("userId = $userId;name = $name;")
                }
            }
        }
        trackFlow("online:$stringBuilder")

        appendStreamStatus(stageList, onlineList)
    }

    /**
     * Builds the stage from the signalled list. The own student entry is placed first and other
     * students follow in signal order; teachers and assistants are skipped, though the log records
     * every stage user. The online list keeps only other students.
     */
    private fun generateStageListFromSignal(listModel: LPResRoomMiniRoomUserListModel?) {
        alreadyGenerateFromSignal = true
        keepTeacherOn = true
        val stageList = mutableListOf<StageModel>()
        val onlineList = mutableListOf<OnlineUserModel>()
        var selfOnStage = false
        val stringBuilder = StringBuilder("stageFromSignal:")
        listModel?.stageList?.forEach { model ->
            if (isStudent(model) == true) {
                if (isOtherUser(model.userId)) {
                    stageList.add(transformToModelByUserReliable(model).apply {
                        // This reads keepTeacherOn, which was set to true just above, so it
                        // depends on the flag and teacher presence alone.
                        if (isAutoStageRecord()) {
                            recordVideoMute = model.videoMute
                        }
                    })
                } else {
                    stageList.add(0, transformToModelByUserReliable(model))
                    selfOnStage = true
                }
            }
            stringBuilder.append("userId = " + model.userId + ";name = " + model.name + ";")
        }

        listModel?.userList?.forEach { model ->
            if (isStudent(model) == true && isOtherUser(model.userId)) {
                onlineList.add(model.transformToOnlineUserModel())
            }
        }

        // If the signal does not list the own user on stage, an own entry is still placed first,
        // with the status the transform gives it.
        if (!selfOnStage) {
            currentUser?.let {
                stageList.add(0, it.transformToRecordModelByUser())
            }
            trackFlow("自己未上台")
        }

        trackFlow(stringBuilder.toString())
        appendStreamStatus(stageList, onlineList)
    }

    /**
     * Applies a teacher control signal. A true or false videoMuteAll toggles the teacher
     * forbid-pull, which rebuilds the stage and shows a toast; a null one leaves it as is.
     * userNumber comes from the action, then the own number, then "".
     */
    private fun handleMuteRes(data: LPResRoomMiniRoomMuteRes?){
        if(data!=null) {
            try {
                trackFlow("收到老师端控制禁音视频信令:audioMute=${data.action?.audioMute},videoMute=${data.action?.videoMute},audioMuteAll=${data.audioMuteAll},videoMuteAll=${data.videoMuteAll}")
                val userNumber = data.action?.userNumber ?: currentUser?.number ?: ""
                if (data.videoMuteAll == true) {
                    setupForbidPullByTeacher(true)
                } else if (data.videoMuteAll == false) {
                    setupForbidPullByTeacher(false)
                }

                val localAudioMute = localStreamMuteState?.audioMute
                val localAudioMuteAll = localStreamMuteState?.audioMuteAll
                val localVideoMute = localStreamMuteState?.videoMute
                val localVideoMuteAll = localStreamMuteState?.videoMuteAll

                // Merge example: the earlier audioMute is true and the signal carries only
                // videoMuteAll=false. The local state keeps audioMute true and takes videoMuteAll
                // false, while streamMuteState below gets audioMute null.
                this.localStreamMuteState = StreamMuteStateChange(
                    userNumber,
                    data.action?.audioMute ?: localAudioMute,
                    data.audioMuteAll ?: localAudioMuteAll,
                    data.action?.videoMute ?: localVideoMute,
                    data.videoMuteAll ?: localVideoMuteAll
                )

                // Set synchronously; this runs on the main thread through observeOn.
                streamMuteState.value =
                    StreamMuteStateChange(
                        userNumber,
                        data.action?.audioMute,
                        data.audioMuteAll,
                        data.action?.videoMute,
                        data.videoMuteAll
                    )

            } catch (e: Exception) {
                Tracker.e(e).trackToBizTable()
            }
        }
    }

    /**
     * Handles the reply to the delayed status request. Only the first action entry is read. Unlike
     * handleMuteRes, a false videoMuteAll does not clear the teacher forbid-pull. The reply ends
     * by posting the guide's initial camera/mic command.
     */
    private fun handleMuteStatusRes(data: LPResRoomMiniRoomMuteStatusRes?){
        if(data!=null) {
            try {
                trackFlow("获取自己的禁音视频状态:audioMute=${data.actionList?.getOrNull(0)?.audioMute},videoMute=${data.actionList?.getOrNull(0)?.videoMute},audioMuteAll=${data.audioMuteAll},videoMuteAll=${data.videoMuteAll}")
                val firstAction = data.actionList?.getOrNull(0)
                val userNumber = firstAction?.userNumber ?: currentUser?.number ?: ""

                if (data.videoMuteAll == true) {
                    setupForbidPullByTeacher(true)
                }
                // The published state goes through wrapperDefaultMuteState, so it carries only
                // active mutes. The merged local state below uses the raw values.
                val streamMuteState = StreamMuteStateChange(userNumber,
                    wrapperDefaultMuteState(firstAction?.audioMute),
                    wrapperDefaultMuteState(data.audioMuteAll),
                    wrapperDefaultMuteState(firstAction?.videoMute),
                    wrapperDefaultMuteState(data.videoMuteAll))

                val localAudioMute = localStreamMuteState?.audioMute
                val localAudioMuteAll = localStreamMuteState?.audioMuteAll
                val localVideoMute = localStreamMuteState?.videoMute
                val localVideoMuteAll = localStreamMuteState?.videoMuteAll
                this.localStreamMuteState = StreamMuteStateChange(
                    userNumber,
                    firstAction?.audioMute ?: localAudioMute,
                    data.audioMuteAll ?: localAudioMuteAll,
                    firstAction?.videoMute ?: localVideoMute,
                    data.videoMuteAll ?: localVideoMuteAll
                )
                this.streamMuteState.value = streamMuteState

                // 单讲监控的摄像头不能禁
                if (!videoOnFromGuide && isMonitorAuth) {
                    showVideoForbidClose()
                }
                _controlSelfMediaChange.postValue(StageStreamChange(
                        StageType.RECORD,
                        userId = _selfMediaChange.value?.userId ?: currentUser?.user?.userId ?: "",
                        videoOn = videoOnFromGuide || isMonitorAuth,
                        audioOn = audioOnFromGuide))

            } catch (e: Exception) {
                Tracker.e(e).trackToBizTable()
            }
        }
    }
    /**
     * Returns null for a null id or when there is no room. With no teacher user, the comparison is
     * against null, so any non-null id counts as not teacher.
     */
    private fun isNotTeacher(userId: String?): Boolean? {
        if (userId == null) {
            return null
        }
        liveRoom?.let { room ->
            return room.teacherUser?.userId != userId
        }
        return null
    }

    /**
     * Returns null only for a null user; teachers and assistants give false. A user with a null id
     * gets null from isNotTeacher and falls through to the assistant check.
     */
    private fun isStudent(user: IUserModel?): Boolean? {
        if (user == null) {
            return null
        }
        if (isNotTeacher(user.userId) == false) {
            return false // is teacher
        }
        return user.type != LPConstants.LPUserType.Assistant
    }

    /**
     * The teacher's presence picks the source: online users without a teacher, the signalled list
     * with one.
     */
    private fun preGenerateStageList() {
        if (liveRoom?.teacherUser == null) {
            preGenerateStageListByOnline()
        } else {
            preGenerateStageListFromSignal()
        }
    }

    private fun preGenerateStageListByOnline() {
        if (liveRoom?.teacherUser == null) {
            trackFlow("teacher out,update by online")
            generateStageListByOnline()
        }
    }

    private fun preGenerateStageListFromSignal() {
        // Rebuilds from whatever list was cached last, which is null before the first signal and
        // then yields only the own entry.
        val teacherOn = liveRoom?.teacherUser != null
        trackFlow("stageListFromSignal:" + teacherOn)
        if (teacherOn) {
            generateStageListFromSignal(_lastRoomUserListModel)
        }
    }

    /**
     * Disposes and forgets the user's volume stream; unknown ids are ignored.
     */
    private fun removeVolumeObservable(userId: String?) {
        if (userId == null || TextUtils.isEmpty(userId)) {
            return
        }
        val disposable = volumeMap[userId]
        if (disposable != null) {
            RxUtils.unSubscribe(disposable)
            volumeMap.remove(userId)
        }
    }

    /**
     * Maps the int code to AUDIO or VIDEO through their type values; any other code, or null, is
     * dropped.
     */
    private fun requestApplyType(applyType: Int?) {
        var streamType: StreamType? = null
        if (applyType == StreamType.AUDIO.type) {
            streamType = StreamType.AUDIO
        } else if (applyType == StreamType.VIDEO.type) {
            streamType = StreamType.VIDEO
        }
        streamType?.apply {
            _requestApplyType.postValue(this)
        }
    }

    private fun requestSubgroupMemberControl(param: JsonObject) {
        liveRoom?.requestSubgroupMemberControl(param)
    }

    /**
     * Audio takes precedence: if control turns audio off while it is on, only an audio-off command
     * is posted. Video is checked only otherwise. Nothing happens while there is no self state.
     */
    private fun sendRecordChangeModel(controlModel: IMediaControlModel?) {
        if (controlModel == null) {
            return
        }
        _selfMediaChange.value?.apply {
            // 音频关闭
            if (controlModel.isAudioOn == false && audioOn) {
                _controlSelfMediaChange.postValue(
                    StageStreamChange(
                        StageType.RECORD,
                        userId,
                        videoOn,
                        audioOn = false,
                        controlType = StreamType.AUDIO
                    )
                )
            } else if (controlModel.isVideoOn == false && videoOn) {   // 视频关闭
                _controlSelfMediaChange.postValue(
                    StageStreamChange(
                        StageType.RECORD,
                        userId,
                        videoOn = false,
                        audioOn,
                        controlType = StreamType.VIDEO
                    )
                )
            }
        }
    }

    /**
     * Forwards changes only for other users who are not the teacher. A missing user gives "",
     * which is also checked against both rules.
     */
    private fun sendVideoChangeModel(mediaModel: IMediaModel?, sourceTag: String) {
        val userId = mediaModel?.user?.userId ?: ""
        if (isNotTeacher(userId) == true && isOtherUser(userId)) {
            mediaModel?.apply {
                val model = this.transformToStageVideoModel()
                // In auto stage record mode, video is shown only if the media has it, the user's
                // current stage entry is not record-muted, and pull is not forbidden.
                if (isAutoStageRecord()) {
                    // 按台上列表中的禁画状态和禁止拉流修正视频开关
                    model.videoOn =
                        model.videoOn && !(this@StageViewModel.changeStageListWrapper.value?.stageList?.firstOrNull { it.userId == userId }?.recordVideoMute
                            ?: false) && !isForbidPull()
                }
                if (isGridMode) {
                    _mediaChange.value = model
                } else {
                    _mediaChange.postValue(model)
                }
            }
            // Logged only for forwarded changes.
            trackFlow("$sourceTag,userId-${mediaModel?.user?.userId}")
        }
    }

    private fun setRecordingAudioVideo(isAudioOn: Boolean, isVideoOn: Boolean) {
        liveRoom?.recorder?.setRecordingAudioVideo(isAudioOn, isVideoOn)
    }

    /**
     * Reapplies the forbid-pull flags to the current stage. It returns without a toast when no
     * stage list has been posted yet.
     */
    private fun setupForbidPull(isBySelf: Boolean) {
        val stageList = changeStageListWrapper.value ?: return
        val choseList = mutableListOf<StageModel>()
        stageList.stageList?.forEach { item ->
            if (isNotTeacher(item.userId) == true && isOtherUser(item.userId)) {
               // Other users' entries are copied, so the flag rewrite in appendStreamStatus does
               // not touch the objects inside the currently posted wrapper; own and teacher
               // entries are reused as they are.
               choseList.add(item.copy())
            } else {
                choseList.add(item)
            }
        }
        // Makes sure an own entry exists, adding one as OFF_STAGE at the front.
        if (choseList.none { !isOtherUser(it.userId) }) {
            currentUser?.let {
                choseList.add(0, it.transformToRecordModelByUser().apply {
                    stageStatus = StageStatus.OFF_STAGE
                })
            }
        }
        if (isForbidPull()) {
            // Auto mode pauses everything in playingSet, which appendStreamStatus later narrows
            // again. Otherwise each other non-teacher stream that is currently playing is paused.
            if (isAutoStageRecordWithOutTea()) {
                pauseStream(playingSet.toMutableList())
            } else {
                choseList.forEach { model ->
                    if (isNotTeacher(model.userId) == true && isOtherUser(model.userId)) {
                        player?.takeIf { it.isVideoPlaying(model.userId) }?.apply {
                            pauseVideo(model.userId)
                        }
                    }
                }
            }
        }
        // A self-triggered change shows a toast only when the user lifted their own forbid while
        // the teacher still forbids. A teacher-triggered change always shows the matching forbid
        // or allow toast.
        if (isBySelf) { // 自己状态
            if (!isForbidPullBySelf && isForbidPullByTeacher) {
                roomViewModel?.touchActivityContext()?.apply {
                    this.toastCenter("老师关闭了同学视频，专心听课吧！")
                }
            }
        } else if (isForbidPullByTeacher) {
            roomViewModel?.touchActivityContext()?.apply {
                this.toastCenter("老师关闭了同学视频，专心听课吧！")
            }
        } else {
            roomViewModel?.touchActivityContext()?.apply {
                this.toastCenter("老师开启了同学视频,一起互动吧！")
            }
        }
        // Reuses the online list of the previous wrapper.
        appendStreamStatus(choseList, stageList.onlineList.toMutableList())
    }

    private fun setupForbidPullByTeacher(forbidPull: Boolean) {
        isForbidPullByTeacher = forbidPull
        setupForbidPull(false)
    }

    private fun transformToModelByUserReliable(userModel: IUserModel): StageModel {
        return transformToModelByUserUnReliable(userModel).also {
            // The whiteboard flag decides between PPT and stage placement.
            it.stageStatus = if (userModel.isOnWhiteboard) StageStatus.ON_PPT else StageStatus.ON_STAGE
        }
    }

    /**
     * Own users get a recorder model and others a player model; no stage status is set here.
     */
    private fun transformToModelByUserUnReliable(userModel: IUserModel): StageModel {
        return if (isOtherUser(userModel.userId)) {
            userModel.transformToVideoModelByUser()
        } else {
            userModel.transformToRecordModelByUser()
        }
    }

    private fun wrapperDefaultMuteState(mute: Boolean?): Boolean? {
        // true stays true, and both false and null become null.
        return if (mute == true) true else null
    }

    /**
     * Subscribes to the subgroup member list and member control notices, then requests the list,
     * so the reply reaches the subscription. It does nothing before attachLiveRoom, and a later
     * attachLiveRoom disposes these subscriptions through addDisposable, so call it after
     * attaching.
     */
    fun addFlexGroupDisposable() {
        liveRoom?.apply {
            // 监听-分组子房间学员列表信令
            observableOfSubgroupMemberChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<LPJsonModel>() {
                    override fun call(data: LPJsonModel?) {
                        try {
                            trackFlow("flexgroup-收到学员列表信令：" + data?.data?.toString())
                            val stageList = mutableListOf<StageModel>()
                            val groupMemberList = mutableListOf<FlexibleGroupModel>()
                            // Each item feeds both lists; posting happens only if the whole array
                            // parses.
                            data?.data?.asJsonObject?.let { obj ->
                                obj.get("subgroup_info_list").asJsonArray.forEach { item ->
                                    generateGroupStageList(item, stageList)
                                    generateMemberList(item, groupMemberList)
                                }
                                _changeMemberListWrapper.postValue(
                                    GroupMemberListWrapper(stageList, groupMemberList)
                                )
                            }
                        } catch (e: Exception) {
                            trackFlow("flexgroup-收到学员列表信令error：" + e.message)
                            Tracker.e(e).trackToBizTable()
                        }
                    }
                })
                .also { disposables.add(it) }

            // 监听-分组子房间成员控制通知信令
            observableOfSubgroupMemberControlNotice
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<LPJsonModel>() {
                    override fun call(data: LPJsonModel?) {
                        try {
                            data?.data?.asJsonObject?.let { obj ->
                                memberControlNoticeModel.postValue(generateMemberControlNoticeModel(obj))
                            }
                        } catch (e: Exception) {
                            Tracker.e(e).trackToBizTable()
                        }
                    }
                })
                .also { disposables.add(it) }

            // 请求分组子房间学员列表信令
            requestSubgroupMemberChange()
        }
    }

    /**
     * Must run before any room feature works. It stores the room, hooks app lifecycle to the
     * Application and starts all subscriptions.
     */
    fun attachLiveRoom(liveRoom: LiveRoom, context: Context?) {
        activityRef = WeakReference(context)
        appLifeLiveData.attachApp(getApplication())
        this.liveRoom = liveRoom
        if (context is FragmentActivity) {
            // The activity-scoped provider returns the LiveRoomViewModel shared with the activity.
            roomViewModel = ViewModelProviders.of((context)).get(LiveRoomViewModel::class.java)
            newSmallClassFlag = roomViewModel?.mExtraClassRoom?.liveBusinessParam?.let {
                it.newSmallClassFlag
            } ?: kotlin.run {
                false
            }
        }
        addDisposable()
    }

    /**
     * Sends audio_close_all=false as a subgroup member control request.
     */
    fun cancelMuteAll() {
        val param = JsonObject().apply {
            addProperty("audio_close_all", false)
        }
        requestSubgroupMemberControl(param)
    }

    /**
     * Sends an action for one member with either audio_on or video_on; other stream types send the
     * action with only user_number.
     */
    fun changeMemberMedia(userNumber: String?, streamType: StreamType, streamOn: Boolean) {
        val param = JsonObject()
        val action = JsonObject().apply {
            addProperty("user_number", userNumber)
            when (streamType) {
                StreamType.AUDIO -> addProperty("audio_on", streamOn)
                StreamType.VIDEO -> addProperty("video_on", streamOn)
                else -> {
                }
            }
        }
        param.add("action", action)
        requestSubgroupMemberControl(param)
    }

    /**
     * Unsubscribes everything, clears the volume streams, detaches the app-life listener and
     * resets the merged mute state.
     */
    fun disposable() {
        disposables.forEach { disposable ->
            RxUtils.unSubscribe(disposable)
        }
        volumeMap.values.forEach { disposable ->
            disposable?.let { RxUtils.unSubscribe(it) }
        }
        volumeMap.clear()
        appLifeLiveData.removeAppLifeListener()
        localStreamMuteState = null
    }

    val forbidVoiceAll: LiveData<Boolean> get() = _forbidVoiceAll

    val userVolume: LiveData<UserVolume> get() = _userVolume

    val mediaChange: LiveData<StageStreamChange> get() = _mediaChange

    val controlSelfMediaChange: LiveData<StageStreamChange> get() = _controlSelfMediaChange

    val changeStageListWrapper: LiveData<StageListWrapper> get() = _changeStageListWrapper

    val player: LPPlayer? get() = liveRoom?.player

    val recorder: LPRecorder? get() = liveRoom?.recorder

    val requestApplyType: LiveData<StreamType> get() = _requestApplyType

    val videoComplete: LiveData<String> get() = _videoComplete

    val selfMediaChange: LiveData<SelfStreamChange> get() = _selfMediaChange

    val stageWindowMove: LiveData<LPStageWindowMoveModel> get() = _stageWindowMove

    /**
     * Ignored for other users, which includes a null id. The stage status falls back to the
     * previous one, then to OFF_STAGE.
     */
    fun handleSelfMediaChange(userId: String?, audioOn: Boolean, videoOn: Boolean, stageStatus: StageStatus? = null) {
        if (isOtherUser(userId)) {
            return
        }
        val status = stageStatus ?: _selfMediaChange.value?.stageStatus ?: StageStatus.OFF_STAGE
        _selfMediaChange.postValue(
            SelfStreamChange(
                userId ?: "",
                audioOn,
                videoOn,
                status
            )
        )
    }

    fun handleSelfMediaChange(stageModel: StageModel) {
        handleSelfMediaChange(stageModel.userId, stageModel.audioOn, stageModel.videoOn, stageModel.stageStatus)
    }

    /**
     * Ties the volume subscription to the audio state for that user.
     */
    fun handleVolumeObservable(userId: String?, audioOn: Boolean) {
        if (audioOn) {
            addVolumeObservable(userId)
        } else {
            removeVolumeObservable(userId)
        }
    }

    /**
     * Needs the class flag, the injected switch, a teacher user and keepTeacherOn.
     */
    fun isAutoStageRecord(): Boolean {
        return newSmallClassFlag && LiveInjectControl.autoStageRecord &&
                liveRoom?.teacherUser != null && keepTeacherOn
    }

    /**
     * Same switches as isAutoStageRecord but without the teacher conditions.
     */
    fun isAutoStageRecordWithOutTea(): Boolean {
        return if (newSmallClassFlag && LiveInjectControl.autoStageRecord) {
            true
        } else {
            false
        }
    }

    fun isForbidPull() = isForbidPullByTeacher || isForbidPullBySelf

    /**
     * keepTeacherOn is false after an online-based build, so grid mode turns off until a
     * signal-based build.
     */
    val isGridMode: Boolean get() {
        return _isGridModePure && liveRoom?.teacherUser != null && keepTeacherOn
    }

    fun isOptimizeStageRecord(): Boolean {
        // Flexgroup mode always turns this off, which makes publishAudioVideo set recording on
        // every call.
        return !isFlexgroupMoudle && LiveInjectControl.isOptimizeStageRecord
    }

    /**
     * A null id counts as another user, and with no current user any non-null id does too.
     */
    fun isOtherUser(userId: String?): Boolean {
        return if (userId != null) {
            return userId != currentUser?.userId
        } else {
            true
        }
    }

    fun isPublishing(): Boolean = liveRoom?.recorder?.isPublishing ?: false

    fun muteAll() {
        val param = JsonObject().apply {
            addProperty("audio_close_all", true)
        }
        requestSubgroupMemberControl(param)
    }

    override fun onCleared() {
        super.onCleared()
        disposable()
    }

    /**
     * Only a teacher leaving acts here: the stage is rebuilt from online users and the random pick
     * is removed. Arrival goes through tryGenerateStageListWhenTeacherIn.
     */
    fun onTeacherOnlineChange(teacherOn: Boolean) {
        if (!teacherOn) {
            generateStageListByOnline()
            randomPickOperate.removePick()
        }
    }

    fun publish() {
        recorder?.takeIf { !it.isPublishing }?.apply {
            publish()
        }
    }

    /**
     * Both streams off stops publishing; otherwise publishing starts if needed. In optimize mode
     * recording is set only when the attached state differs; otherwise it is set on every call.
     */
    fun publishAudioVideo(audioOn: Boolean, videoOn: Boolean) {
        liveRoom?.recorder?.apply {
            if (!audioOn && !videoOn) {
                stopPublishing()
            } else if (!isPublishing) {
                publish()
            }
            if (!isOptimizeStageRecord() || isAudioAttached != audioOn || isVideoAttached != videoOn)
                setRecordingAudioVideo(audioOn, videoOn)
        }
    }

    /**
     * Undoes tempHoldVideoClose. It posts a video-on change only if the camera was on when it was
     * held closed.
     */
    fun removeTempHolderVideo() {
        if (!tempCloseVideo) {
            return
        }
        tempCloseVideo = false
        generateSelfStageMediaModel(streamOn = true, streamType = StreamType.VIDEO)?.apply {
            _mediaChange.postValue(this)
        }
    }

    fun requestMiniRoomPublishReply(streamType: StreamType, isAgree: Boolean) {
        liveRoom?.requestMiniRoomPublishReply(streamType.type, isAgree)
        // The agreement value becomes the local on-state of that stream.
        sendSelfStreamChange(streamType, isAgree)
    }

    fun requestUserHandsUp() {
        currentUser?.userId?.also { userId ->
            liveRoom?.requestUserHandsUp(userId)
        }
    }

    fun requestUserHandsUpCancel() {
        currentUser?.userId?.also { userId ->
            liveRoom?.requestUserHandsUpCancel(userId)
        }
    }

    fun sendSelfAudioAndVideoAllOnStreamChange(){
        generateSelfAudioAndVideoAllOnMediaModel()?.apply {
            _mediaChange.postValue(this)
        }
    }

    fun sendSelfStreamChange(type: StreamType, streamOn: Boolean) {
        generateSelfStageMediaModel(streamOn = streamOn, streamType = type)?.apply {
            _mediaChange.postValue(this)
        }
    }

    fun setFlexGroupMoudle(isFlexgroupMoudle: Boolean) {
        this.isFlexgroupMoudle = isFlexgroupMoudle
    }

    fun setStreamActionFromGuide(videoOn: Boolean, audioOn: Boolean) {
        videoOnFromGuide = videoOn
        audioOnFromGuide = audioOn
    }

    fun setupForbidPullBySelf(forbidPull: Boolean) {
        isForbidPullBySelf = forbidPull
        setupForbidPull(true)
    }

    fun showVideoForbidClose() {
        activityRef?.get()?.apply {
            trackFlow("课中摄像头授权")
            CommonDialog.showSingle(this, "家长已授权长开摄像头\n关闭请联系家长", "我知道了", false, null)
        }
    }

    fun stageCoin(userNumber: String, coin: Int) {
        _coinUserAction.postValue(StageCoin(userNumber, coin))
    }

    fun stopPublishing() {
        // Stops only an active publish.
        if (liveRoom?.recorder?.isPublishing == true) {
            liveRoom?.recorder?.stopPublishing()
        }
    }

    /**
     * Records whether the camera was on. Only then is an own video-off change set synchronously;
     * while the flag is set, appendStreamStatus keeps own video off.
     */
    fun tempHoldVideoClose() {
        tempCloseVideo = _selfMediaChange.value?.videoOn ?: false
        if (tempCloseVideo) {
            _mediaChange.value = generateSelfStageMediaModel(false, streamType = StreamType.VIDEO)
        }
    }

    fun thumbUser(userNumber: String) {
        _thumbUserAction.postValue(userNumber)
    }

    fun touchLiveRoom(): LiveRoom? = liveRoom

    fun transferGroupManager(userNumber: String?) {
        val param = JsonObject().apply {
            addProperty("team_leader", userNumber)
        }
        requestSubgroupMemberControl(param)
    }

    fun tryGenerateStageListWhenTeacherIn() {
        // Skips when the current stage already came from a signal.
        if (alreadyGenerateFromSignal) {
            return
        }
        trackFlow("tryGenerateStageListWhenTeacherIn")
        preGenerateStageListFromSignal()
    }

    /**
     * Updates only an existing state and only on change. setValue requires the main thread.
     */
    fun updateSelfVideo(videoOn: Boolean) {
        if (_selfMediaChange.value != null) {
            if (_selfMediaChange.value?.videoOn != videoOn) {
                _selfMediaChange.value = _selfMediaChange.value?.copy(videoOn = videoOn)
            }
        }
    }

    fun userNumberSelf(userNumber: String): Boolean {
        if (liveRoom?.currentUser?.number == userNumber) {
            return true
        }
        return false
    }

    // 自动停流逻辑
    fun pauseStream(pauseVideoList: List<String>) {
        if (isAutoStageRecordWithOutTea() && pauseVideoList.isNotEmpty()) {
            try {
                trackFlow("pauseStream-${pauseVideoList.size}")
                pauseVideoList.forEach {
                    if (isNotTeacher(it) == true && isOtherUser(it)) {
                        player?.pauseVideo(it)
                        playingSet.remove(it)
                    }
                }
            } catch (e: Exception) {
                trackFlow("pauseStream error")
            }
        }
    }
}
