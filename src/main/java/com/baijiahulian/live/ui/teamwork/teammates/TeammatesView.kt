/*
 * Hosts a teamwork group panel: a team-info header, the current user's own video tile and up to
 * four teammate tiles. Assigning a non-null router attaches the view to the live room. Attaching
 * subscribes to team-list, quiz-broadcast and speak-queue streams, requests the team list and
 * member data, and starts listening for camera reminders. Each member-data response fills the
 * header, creates the self tile once and either rebuilds or updates the teammate tiles. Most other
 * public methods forward to the self tile, and release disposes the Rx subscriptions.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.view.showTeamVideoCoinEnergyForRemind
import com.baijiahulian.live.ui.logic.AddCoinType
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.reportRemindSignaling
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.tutorial.model.TeamworkMemberInfo
import com.baijiahulian.live.ui.teamwork.util.ViewGroupUtils
import com.baijiahulian.live.ui.utils.QueryPlus
import com.valravia.android.bjlog.BJLog
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPRxUtils
import com.zenberix.livecore.viewmodels.TeamworkVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 队友容器
 */
class TeammatesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, attrs, defStyleAttr) {

    /**
     * Wraps the inflated layout so that slot containers can be looked up by id; it is assigned
     * once in init.
     */
    private val contentQuery: QueryPlus
    /**
     * Assigning a non-null router runs the attach logic, and assigning null only stores it. If
     * attaching throws and LiveInjectControl.isLiveRoomAttachedAgain is set, one retry is posted
     * to the main looper 1000 ms later.
     */
    var router: LiveRoomRouterListener? = null
        set(value) {
            field = value
            // A null router leaves any existing subscriptions in place.
            value ?: return
            try {
                onLiveRoomAttached()
            } catch (e: Exception) {
                trackFlow("onLiveRoomAttached fail - again - ${LiveInjectControl.isLiveRoomAttachedAgain}")
                // sdk 的 liveRoom 注册异常时不崩溃，延迟重试一次
                if(LiveInjectControl.isLiveRoomAttachedAgain){
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            // The retry is skipped if the view was detached during the one-second
                            // delay.
                            if (isAttachedToWindow) {
                                onLiveRoomAttached()
                            }
                        } catch (e: Exception) {
                            trackFlow("onLiveRoomAttached fail again")
                        }
                    },1000)
                }
            }
        }
    /**
     * Must be set before router is assigned, because attaching calls requestGroupMemberInfo.
     * Otherwise the uninitialized-access exception is caught by the router setter and treated as
     * an attach failure.
     */
    lateinit var iLiveWebServer: ILiveWebServer
    private var liveRoom: LiveRoom? = null
    private var teamworkVM: TeamworkVM? = null

    /**
     * Each of these holds the latest subscription of its kind, and release disposes all six.
     */
    private var disposableOfTeamList: Disposable? = null
    private var disposableOfQuizResult: Disposable? = null
    private var disposableOfTeamInfo: Disposable? = null
    private var disposableOfTeamBest: Disposable? = null
    private var disposableOfActiveUser: Disposable? = null
    private var disposableOfTeammatesMediaPublish: Disposable? = null
    /**
     * Stays null until a member-data response contains the current user, and again after release.
     * Until then, the forwarding methods below do nothing.
     */
    private var selfVideoItem: SelfVideoItem? = null

    /**
     * Never contains the current user. Its order follows the server's studentInfo order, and index
     * i is shown in teammate slot i.
     */
    private val teammatesList = mutableListOf<TeammateItem>() // 队友列表
    private val teamInfoItem: TeamInfoItem  // 队伍信息
    /**
     * Resolved on first use, which comes after init has inflated the layout that contains it.
     */
    private val cameraTipOverlay: CameraTipOverlayView by lazy { findViewById<CameraTipOverlayView>(R.id.view_teamwork_camera_tip) }

    // 加分
    var addCoinListener: (() -> Unit)? = null

    init {
        teamInfoItem = TeamInfoItem(context)

        // Inflated without a parent, so explicit MATCH_PARENT params are supplied when the view is
        // added.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_view_teamwork_teammates, null)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        ViewGroupUtils.enableChildrenOverflow(this)
        ViewGroupUtils.enableChildrenOverflow(view as ViewGroup)
        contentQuery = QueryPlus.with(view)
        // 队伍信息
        contentQuery.id(R.id.view_teamwork_team_container).viewT<FrameLayout>().addView(teamInfoItem.contentView)
    }

    private fun onLiveRoomAttached() {
        liveRoom = router?.liveRoom
        teamworkVM = liveRoom?.teamworkVM

        // Initial and changed team lists are merged. An emission triggers a full rebuild only when
        // its size differs from the current teammate count. For example, with 3 tiles shown, a
        // list of 4 refetches and a list of 3 is dropped.
        disposableOfTeamList = teamworkVM?.observableOfTeamworkList
                ?.mergeWith(teamworkVM?.observableOfTeamworkListChange)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { teammatesList.size != it.size } // 队伍变更时，更新队伍列表
                ?.subscribe { requestGroupMemberInfo(false) }
        // Only broadcasts whose data key is avatar_quiz_result pass. The matching teammate is
        // ended with false, and the self tile is not handled here.
        disposableOfQuizResult = teamworkVM?.observableOfTeamBroadcast?.observeOn(AndroidSchedulers.mainThread())?.filter {
            it.data?.get("key")?.asString == "avatar_quiz_result"
        }?.subscribe {
            val userNumber = it.data.get("user_number").asString
            teammatesList.firstOrNull { teammateItem -> userNumber == teammateItem.userNumber }?.notifyQuizEnd(false)
        }

        // Every change in active users re-runs checkSpeaker.
        disposableOfActiveUser = liveRoom?.speakQueueVM?.observableOfActiveUsers?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            checkSpeaker()
        }

        // 视频连麦
        disposableOfTeammatesMediaPublish = liveRoom?.speakQueueVM?.observableOfMediaPublish?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            // The self tile is chosen when the number matches it, otherwise the matching teammate.
            // An unknown user gives null, and nothing happens.
            val userNumber = it.user.number
            //区分自己还是同队学生的视频连麦
            val teammateItem = if (userNumber != selfVideoItem?.userNumber) {
                teammatesList.firstOrNull { teammateItem -> it.user.number == teammateItem.userNumber }
            } else {
                selfVideoItem
            }
            // The connection ends only when both audio and video are off; any other state counts
            // as connected.
            if (!it.isVideoOn && !it.isAudioOn) {
                teammateItem?.notifyVideoConnectionWithTeacherEnd()
            } else {
                teammateItem?.notifyVideoConnectionWithTeacher()
            }
        }

        // Both requests run on every attach, so tiles are built even if the team-list stream never
        // emits a size change.
        teamworkVM?.requestTeamworkList()
        requestGroupMemberInfo(false)

        observerCameraTip()
    }

    /**
     * Marks as connected every teammate whose number is in the speak queue with audio or video on.
     * Teammates not in that set are not reset here. Without a speak-queue VM, no teammate matches.
     */
    private fun checkSpeaker() {
        teammatesList.filter {
            liveRoom?.speakQueueVM?.speakQueueList
                    ?.filter { it.isAudioOn || it.isVideoOn }
                    ?.map { it.user.number }
                    ?.contains(it.userNumber) ?: false
        }.forEach { it.notifyVideoConnectionWithTeacher() }
    }

    // 初始化队友信息面板
    private fun initTeammates(studentInfo: List<TeamworkMemberInfo>) {
        // Rebuilds the teammate tiles from scratch, discarding the previous TeammateItem objects.
        teammatesList.clear()
        // The four fixed slot containers in the layout; teammate index i goes into viewIds[i].
        val viewIds = listOf(R.id.view_teamwork_teammate_1, R.id.view_teamwork_teammate_2, R.id.view_teamwork_teammate_3, R.id.view_teamwork_teammate_4)
        val myselfNumber = router?.liveRoom?.currentUser?.number
        // The current user is removed here because the self tile shows them separately.
        studentInfo.filter { it.userNumber != myselfNumber } // 过滤掉自己
                .forEach { teammatesList.add(TeammateItem(context, it)) }

        // Every slot is emptied first so that stale tiles disappear when the new team is smaller.
        // For example, going from 3 to 2 teammates leaves slot 3 empty.
        viewIds.forEach { contentQuery.id(it).viewT<FrameLayout>().removeAllViews() }
        if (teammatesList.isNotEmpty()) {
            for (i in 0 until teammatesList.size) {
                contentQuery.id(viewIds[i]).viewT<FrameLayout>().removeAllViews()
                contentQuery.id(viewIds[i]).viewT<FrameLayout>().addView(teammatesList[i].contentView)
            }
        }

        // 查询视频/语音连麦中学生列表，并更新连麦状态
        checkSpeaker()
    }

    /**
     * Refreshes existing tiles in place. Members missing from teammatesList get no new tile, and
     * tiles whose member is absent from the response keep their old data.
     */
    private fun updateTeammates(studentInfo: List<TeamworkMemberInfo>) {
        for (teamworkMemberInfo in studentInfo) {
            // For the self entry, the tile is updated and the chat extension is replaced with the
            // new title URL. The loop then stops at the first match.
            if (teamworkMemberInfo.userNumber == selfVideoItem?.userNumber) {
                selfVideoItem?.updateInfo(teamworkMemberInfo)
                val chatExtension = LPChatExtension()
                val user = LPChatExtension.User()
                user.titleUrl = teamworkMemberInfo.titleUrl
                // Keeps the label URL from the room parameters, falling back to an empty string,
                // so only the title changes.
                user.labelUrl = router?.roomParam?.lPExtraInfo?.chatExtension?.user?.labelUrl ?: ""
                chatExtension.user = user
                liveRoom?.changeExtension(chatExtension)
                break
            }
        }

        for (teammate in teammatesList) {
            val info = studentInfo.firstOrNull { it.userNumber == teammate.userNumber }
            info?.let { teammate.updateInfo(it) }
        }
    }

    /**
     * Clears quiz state on the self tile and on every teammate tile, passing withoutAnim to each.
     */
    fun clearQuizStatus(withoutAnim: Boolean = false) {
        selfVideoItem?.notifyQuizFinish(withoutAnim)
        teammatesList.forEach { it.notifyQuizFinish(withoutAnim) }
    }

    /**
     * Disposes the six subscriptions and drops the self tile. Teammate tiles and the
     * camera-reminder observer are left as they are. A later member-data response would create a
     * new self tile.
     */
    fun release() {
        LPRxUtils.dispose(disposableOfTeamList)
        LPRxUtils.dispose(disposableOfQuizResult)
        LPRxUtils.dispose(disposableOfTeamInfo)
        LPRxUtils.dispose(disposableOfTeamBest)
        LPRxUtils.dispose(disposableOfActiveUser)
        LPRxUtils.dispose(disposableOfTeammatesMediaPublish)
        selfVideoItem?.release()
        selfVideoItem = null
    }


    // 摄像头权限授予后打开摄像头
    fun onCameraPermissionApproved() {
        selfVideoItem?.openCamera()
    }

    // 网络连接恢复
    fun netConnectRecover() {
        selfVideoItem?.netConnectRecover()
    }

    // 请求队内最佳
    fun performBestInTeam(quizId: String) {
        // Collects identifiers from the VM, room params and live room. The room ids go through
        // toString on nullable values, so a missing room info is sent as the string "null".
        val teamworkId = teamworkVM?.teamworkId
        val classId = router?.roomParam?.lPExtraInfo?.lessonNumber
        val userNumber = liveRoom?.currentUser?.number
        val roomId = liveRoom?.getRoomInfoData()?.curRoomId.toString()
        val subRoomId = liveRoom?.getRoomInfoData()?.getSubRoomId().toString()
        val observable = iLiveWebServer.requestTeamworkBestStudent(teamworkId, classId, quizId, userNumber, roomId, subRoomId)
        // Each callback disposes its own subscription, so the field does not keep a finished
        // request.
        disposableOfTeamBest = observable.subscribe({
            LPRxUtils.dispose(disposableOfTeamBest)
            teammatesList.firstOrNull { teammateItem -> it.userNumber == teammateItem.userNumber }?.notifyTeamBest(it.coinCount)
            // Only when the best student is the current user does the self tile show coins and
            // addCoinListener fire.
            if (it.userNumber == selfVideoItem?.userNumber) {
                selfVideoItem?.notifyTeamBest(it.coinCount)
                addCoinListener?.invoke()
            }
        }, {
            LPRxUtils.dispose(disposableOfTeamBest)
            if (it != null) {
                BJLog.d("requestBestStudent", it.message)
            }
        })
    }

    // 请求同组学生数据
    fun requestGroupMemberInfo(isUpdate: Boolean) {
        // Cancels any pending member-data request, including one from requestMySelfInfo, so that
        // an older response cannot overwrite a newer one.
        LPRxUtils.dispose(disposableOfTeamInfo)
        val teamworkGroupId = teamworkVM?.teamworkGroupId
        val teamworkId = teamworkVM?.teamworkId
        val classId = router?.roomParam?.lPExtraInfo?.lessonNumber
        val roomId = liveRoom?.getRoomInfoData()?.curRoomId.toString()
        val userNumber = liveRoom?.currentUser?.number
        val subRoomId = liveRoom?.getRoomInfoData()?.getSubRoomId().toString()
        val observable = iLiveWebServer.requestGroupMemberInfo(teamworkGroupId, teamworkId, classId, roomId, userNumber, subRoomId)
        disposableOfTeamInfo = observable.subscribe({
            teamInfoItem.setTeamName(it.avatarTeamInfo.avatarTeamName)
            teamInfoItem.notifyTeamEnergyChange(it.avatarTeamInfo.totalEnergyValue)

            // The self tile is created at most once. If the current user is absent from the
            // response, it stays null and the next response tries again.
            if (selfVideoItem == null) {
                it.studentInfo.firstOrNull { it.userNumber == router?.liveRoom?.currentUser?.number }?.let { info ->
                    val videoContainer = contentQuery.id(R.id.view_teamwork_self_video_container).viewT<FrameLayout>()
                    selfVideoItem = SelfVideoItem(context, info, router)
                    videoContainer.addView(selfVideoItem?.contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                }
            }

            // false (attach and team-size change) rebuilds all teammate tiles, while true only
            // updates the existing ones.
            if (isUpdate) {
                updateTeammates(it.studentInfo)
            } else {
                initTeammates(it.studentInfo)
            }
        }, {
            if (it != null) {
                BJLog.d("requestGroupMember", it.message)
            }
        })
    }

    /**
     * Sends the same member-data request but applies only the current user's entry. It shares
     * disposableOfTeamInfo with requestGroupMemberInfo, so each call cancels the other's pending
     * response.
     */
    fun requestMySelfInfo() {
        LPRxUtils.dispose(disposableOfTeamInfo)
        val teamworkGroupId = teamworkVM?.teamworkGroupId
        val teamworkId = teamworkVM?.teamworkId
        val classId = router?.roomParam?.lPExtraInfo?.lessonNumber
        val roomId = liveRoom?.getRoomInfoData()?.curRoomId.toString()
        val userNumber = liveRoom?.currentUser?.number
        val subRoomId = liveRoom?.getRoomInfoData()?.getSubRoomId().toString()
        val observable = iLiveWebServer.requestGroupMemberInfo(teamworkGroupId, teamworkId, classId, roomId, userNumber, subRoomId)
        disposableOfTeamInfo = observable.subscribe({
            it.studentInfo.forEachIndexed { _, teamworkMemberInfo ->
                LPFileLog.d(TeammatesView::class.java,"requestMySelfInfo selfUserNumber = ${selfVideoItem?.userNumber}"+
                        "infoUserNumber" + teamworkMemberInfo.userNumber + "infoPersonalEnergyValue = ${ teamworkMemberInfo.personalEnergyValue }"
                )

                // return@subscribe leaves the callback after the first match, so later entries are
                // logged only up to the self entry.
                if (teamworkMemberInfo.userNumber == selfVideoItem?.userNumber) {
                    selfVideoItem?.updateInfo(teamworkMemberInfo)
                    val chatExtension = LPChatExtension()
                    val user = LPChatExtension.User()
                    user.titleUrl = teamworkMemberInfo.titleUrl
                    user.labelUrl = router?.roomParam?.lPExtraInfo?.chatExtension?.user?.labelUrl ?: ""
                    chatExtension.user = user
                    liveRoom!!.changeExtension(chatExtension)
                    return@subscribe
                }
            }
        }, {
            if (it != null) {
                LPFileLog.d(TeammatesView::class.java,"requestMySelfInfo error = ${it.message}")
                BJLog.d("requestMemberInfo", it.message)
            }
        })
    }

    // 停止摄像头采集
    fun closeCamera() {
        selfVideoItem?.closeCamera()
    }

    /**
     * Reports false when no self tile exists.
     */
    fun isMicStarted(): Boolean {
        return selfVideoItem?.touchIsMicStarted() ?: false
    }

    // 摄像头/麦克风连麦
    fun notifyTeamworkMicrollPick(status: MicrophoneStatus = MicrophoneStatus.LinkPick) {
        selfVideoItem?.notifyVideoMicRollStart()
        selfVideoItem?.notifyVideoConnectionWithTeacher(status)
    }

    // 下麦或连麦结束
    fun notifyTeamworkMicrollDownOrEnd() {
        // Reverse of the pick: the mic roll ends first, then the teacher connection.
        selfVideoItem?.run {
            notifyVideoMicRollEnd()
            notifyVideoConnectionWithTeacherEnd()
        }
    }

    fun handleMicStatusVis(vis: Boolean) {
        selfVideoItem?.handleMicStatusVis(vis)
    }

    // 自己答题结束
    fun notifySelfQuizEnd() {
        selfVideoItem?.notifyQuizEnd(true)
    }

    // 通知TCP状态
    fun notifyTCPState() {
        selfVideoItem?.notifyTCPState()
    }

    // 摄像头提醒（表扬/纠正）
    fun observerCameraTip() {
        // The context must be a FragmentActivity. Otherwise the cast throws, and the exception is
        // caught and logged. The observer follows the activity's lifecycle, and each call
        // registers another observer.
        try {
            ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java).let { viewModel ->
                viewModel.iFrameOperateCommendReceive.observe(context as FragmentActivity, Observer {
                    // Only iframe_operation_remind commands with operation open are handled. Their
                    // value string is parsed as JSON, and its data object supplies the fields
                    // below.
                    if ("iframe_operation_remind" == it.key) {
                        if ("open" == it.operation) {
                            JSONObject(it.value).optJSONObject("data")?.let { json ->

                                // 1：表扬，2：纠正
                                json.optInt("remindType").let { remindType ->
                                    json.optString("remindText").let { remindText ->
                                        json.optString("remindTitle").let { remindTitle ->
                                            json.optString("remindUrl").let { remindUrl ->
                                                json.optString("uniqueNumber").let { uniqueNumber ->
                                                    reportRemindSignaling(remindType, remindTitle)
                                                    // remindType is read with optInt, so a missing type
                                                    // becomes 0 and falls to the ignored branch after
                                                    // being reported.
                                                    when (remindType) {
                                                        1 -> {
                                                            // Praise plays an animation and continues only when
                                                            // it finishes.
                                                            cameraTipOverlay.showPraise(remindTitle, remindType, remindText, object : CameraTipOverlayView.PraiseFinishCallback{
                                                                override fun onPraiseFinish() {
                                                                    // Re-parses the command value when the animation
                                                                    // ends, adds animationTipEnd = true and writes it
                                                                    // back onto the same command object.
                                                                    JSONObject(it.value).apply {
                                                                        put("animationTipEnd", true)
                                                                    }.toString().let { value ->
                                                                        it.value = value
                                                                    }
                                                                    // Requests coins for the praise, keyed by the
                                                                    // reminder's uniqueNumber, and shows the resulting
                                                                    // coin or energy status.
                                                                    viewModel.addCoinType(AddCoinType.VIDEO_REMIND_PRAISE, uniqueNumber) { coinStatus ->
                                                                        showTeamVideoCoinEnergyForRemind(viewModel, coinStatus)
                                                                    }
                                                                }
                                                            })
                                                        }
                                                        // A correction shows the overlay with its URL, and
                                                        // no coins are requested.
                                                        2 -> {
                                                            cameraTipOverlay.showCorrect(remindTitle, remindType, remindText, remindUrl)
                                                        }
                                                        else ->{}
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            BJLog.d("requestBestStudent", e.message)
        }
    }
}
