/*
 * Adapts a live class to the interactive-quiz layer through ILiveFlavourProxy: it holds the
 * current host activity, takes view models from it lazily, and forwards dialogs, chat hints, title
 * extensions and team-work answer results to them. attachInteractive stores the activity,
 * registers a lifecycle observer on it and loads config (quiz resources, iframe URL, report
 * switches), so most other calls only work after it. Missed questions are fetched again on
 * connect, or on resume when the foreground switch read at construction is on, and items already
 * marked by recordOpen in InteractiveQuizHolder.quizRecordSet are skipped. The observer's
 * onDestroy drops the activity and cached view models so the next attach starts fresh.
 */
package com.callaria.superclass.live.commandsignal

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.module.discuss.chat.FlowChatLiveViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamChatViewModel
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment
import com.callaria.superclass.commonlog.MultipleLog
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.interactive.resource.InteractiveResManager
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.model.LiveInteractStatusInfo
import com.callaria.superclass.live.model.LiveProfileManager
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.liveutils.LiveScreenUtils
import com.callaria.superclass.liveutils.RockHelper
import com.callaria.superclass.praise.SpecialNodePraiseFragment
import com.callaria.superclass.praise.request.SavePraiseRequestHolder
import com.callaria.superclass.quiz.resource.LiveInfo
import com.callaria.superclass.quiz.resource.QuizLocalResManager
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.models.LPCommendModel
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * 课程直播适配类
 */
class LiveInteractiveProxy4Flow : ILiveFlavourProxy {
    /**
     * touchConfig asks this to load the iframe URL for the room, and getBaseIframeUrl returns its
     * baseIframeUrl.
     */
    private val liveProfileManager: LiveProfileManager = LiveProfileManager()
    /**
     * Used at construction to read the foreground toggle and during backtracking to fetch the
     * user's unanswered question.
     */
    private val liveInteractiveRepository: LiveInteractiveRepository = LiveInteractiveRepository()
    /**
     * Turns a fetched question into an item id for the duplicate check and then runs the matching
     * interactive task.
     */
    private val liveInteractiveParser: LiveInteractiveParser = LiveInteractiveParser()

    //当前听课fragment的activity上下文
    internal var activityContext: Context? = null

    //cocos初始化是否已提前
    private var isCocosMoveupOpt = false

    /**
     * 是否完成互动
     */
    private var isFinishedInteractive = false
    /**
     * Set to the current time only by setInteractiveAnswerState(false). It stays 0 until then and
     * is not reset when the answer finishes, so it keeps the last start time.
     */
    private var mStartInteractiveTime: Long = 0

    /**
     * One-shot message: showSpecialNodePraiseView shows it and then sets it back to null, so a
     * second call without a new setPraiseMessage shows nothing.
     */
    private var mPraiseMessage: String? = null

    //直播业务回调接口
    internal var liveBusinessCallback: ILiveBusinessCallback? = null

    /**
     * Filled lazily by getClassRoomViewModel and cleared in onDestroy. The notifyTeamWork methods
     * read this field directly instead of going through the getter.
     */
    private var classRoomViewModel: LiveRoomViewModel? = null
    /**
     * Plain flag written by setTeamworkInteractiveFinished and read back by
     * isTeamworkInteractiveFinished. Nothing else here changes it.
     */
    private var isTeamworkInteractiveFinished = false
    /**
     * Created on first use by notifyLiveHintMsg when the layout has no team group. Cleared in
     * onDestroy.
     */
    private var chatLiveViewModel: FlowChatLiveViewModel? = null
    /**
     * Created on first use by notifyLiveHintMsg for team-group layouts. Cleared in onDestroy.
     */
    private var teamChatViewModel: TeamChatViewModel? = null

    //直播前台互动开关
    private var isInteractiveForegroundActive: Boolean = false
    /**
     * Starts at two minutes (120000 ms). touchConfig replaces it on every attach with the value
     * from RockHelper.
     */
    var reportTimeInterval: Long = TimeUnit.MINUTES.toMillis(2)

    /**
     * The toggle callback sets the foreground switch and ignores the two Int values. Until it has
     * run, the switch stays false, so resume backtracking, recordOpen and the quiz-record check in
     * backtracking do nothing.
     */
    init {
        liveInteractiveRepository.fetchToggleParamsSync { isActive: Boolean, _: Int, _: Int ->
            this@LiveInteractiveProxy4Flow.isInteractiveForegroundActive = isActive
        }
    }

    companion object {
        /**
         * Log tag used by record for every message from this class.
         */
        const val TAG: String = "LiveInteractiveProxy4Flow"
    }

    /**
     * Most methods read the room model, flavours or iframe operations through this callback and do
     * nothing while it is null. Set it before attachInteractive so the quiz resource check in
     * touchConfig can run.
     */
    fun setOnLiveBusinessCallback(liveBusinessCallback: ILiveBusinessCallback?) {
        this.liveBusinessCallback = liveBusinessCallback
    }

    /**
     * attachInteractive registers this observer on a FragmentActivity host. It handles resume
     * backtracking and the cleanup on destroy.
     */
    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Clears the moved-up cocos flag when the activity is destroyed, so the next activity
            // starts with the normal prepare path. The activity and the view models taken from it
            // are released so the next attach can use the new activity.
            this@LiveInteractiveProxy4Flow.isCocosMoveupOpt = false
            // Unregisters itself from the destroyed owner, so a later attach can register it again
            // on a new activity.
            owner.lifecycle.removeObserver(this)
            this@LiveInteractiveProxy4Flow.activityContext = null
            this@LiveInteractiveProxy4Flow.classRoomViewModel = null
            this@LiveInteractiveProxy4Flow.chatLiveViewModel = null
            this@LiveInteractiveProxy4Flow.teamChatViewModel = null
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Runs on every resume while the switch is on, so returning from the background
            // fetches any question that was missed meanwhile.
            if (this@LiveInteractiveProxy4Flow.isInteractiveForegroundActive) {
                backtrackByResume()
                record("直播交互场景后台切入前台开始拉取未作答题目")
            }
        }
    }

    /**
     * The stored context is what every later dialog, view-model lookup and resource check uses.
     * This method therefore has to run before them.
     */
    fun attachInteractive(context: Activity?, roomNumber: String?) {
        // Once a FragmentActivity is attached, later calls keep it until it is destroyed and never
        // add the observer a second time. A null or non-Fragment context is replaced on every call, and touchConfig
        // still runs each time.
        if (this.activityContext == null || this.activityContext !is FragmentActivity) {
            this.activityContext = context
            if (context is FragmentActivity) {
                context.lifecycle.addObserver(lifecycleObserver)
            }
        }
        // Runs on every call, even when the stored activity is kept. Each call reloads resources
        // and the report interval for the given room.
        touchConfig(roomNumber)
    }

    /**
     * Public entry for the connection path. It shares the same question fetch as the resume path.
     */
    fun backtrackByConnect() {
        //主动拉取互动题目
        backtrackUsingQuestion()
    }

    private fun backtrackByResume() {
        //回溯使用question协议
        backtrackUsingQuestion()
    }

    private fun backtrackUsingQuestion() {
        // Falls back to an empty room number when no view model or bridge is available.
        val roomNumber: String = (getClassRoomViewModel()?.mClassRoomBridge?.roomNumber ?: "")
        // Only the literal room number "0" stops the fetch here. It is logged so the skipped
        // backtrack can be traced.
        if (roomNumber == "0") {
            record("回溯roomNumber为0")
            return
        }
        // The lambda handles the fetched question. A JSON error inside it is logged, and the
        // question is then neither checked nor shown.
        this.liveInteractiveRepository.fetchUserInteractStatus(
            this.activityContext,
            roomNumber,
            { usingQuestion: LiveInteractStatusInfo.UsingQuestionBean ->
                try {
                    // questionInfo must be JSON object text. Malformed text throws JSONException,
                    // which is caught below.
                    val jsonObject = JSONObject(usingQuestion.questionInfo)
                    val itemId = this.liveInteractiveParser.getItemIdWithType(
                        usingQuestion,
                        jsonObject,
                    )
                    val quizRecord = InteractiveQuizHolder.quizRecordSet
                    // Skips a question whose item id was already recorded by recordOpen. For
                    // example, after recordOpen added "q1", a fetched question resolving to "q1"
                    // returns here. The check applies only while the foreground switch is on.
                    if (this.isInteractiveForegroundActive && itemId != null && quizRecord.isNotEmpty() && quizRecord.contains(itemId)) {
                        record("接收到过open信令,不再展示题目")
                        return@fetchUserInteractStatus
                    }
                    // Runs the task for the question type with the room info and session (empty
                    // when absent). Any command the task produces is passed to
                    // receiveIFrameOperation with the current activity.
                    this.liveInteractiveParser.doInteractTaskByType(
                        this.activityContext,
                        usingQuestion,
                        this.liveBusinessCallback?.touchLiveRoomInfoModel(),
                        (this.getClassRoomViewModel()?.mClassRoomBridge?.session ?: ""),
                        { lpCommendModel: LPCommendModel? ->
                            this@LiveInteractiveProxy4Flow.liveBusinessCallback?.receiveIFrameOperation(
                                this@LiveInteractiveProxy4Flow.activityContext,
                                lpCommendModel,
                            )
                        }
                    )
                    // Logged only after the task has been handed off. Skipped or failed questions
                    // never reach this line.
                    record("需要展示错过的题目: ${usingQuestion.questionInfo}")
                } catch (e: JSONException) {
                    record("回溯出错:${e.message}")
                    e.printStackTrace()
                    MultipleLog.error(e.toString())
                }
            },
        )
    }

    private fun touchConfig(roomNumber: String?) {
        // Needs activityContext, which attachInteractive sets just before calling this method.
        checkQuizLocalRes(context = this.activityContext)
        this.liveProfileManager.loadIframeUrl(this.activityContext, roomNumber, false)
        RockHelper.initLiveRockSwitches()
        // Replaces the interval on every attach with the current switch value, right after the
        // switches are initialised.
        this.reportTimeInterval = RockHelper.getConnectChangeReportInterval()
        record("LiveConnectChangeReportInterval: $reportTimeInterval")
        LiveScreenUtils.setIsLive(true)
    }

    /**
     * Returns silently when there is no activity, no callback, no room model or no login info. A
     * missing lesson number is passed as an empty string.
     */
    fun checkInteractiveLocalRes(isBigClass: Boolean) {
        if (this.activityContext == null) {
            return
        }
        if (this.liveBusinessCallback == null) {
            return
        }
        val model = this.liveBusinessCallback?.touchLiveRoomInfoModel() ?: return
        if (model.login_info == null) {
            return
        }
        InteractiveResManager().check(
            activityContext,
            (model.live_lesson_info?.lesson_number ?: ""),
            model.login_info?.room_id,
            isBigClass
        )
    }

    /**
     * Checks both survey and pre-quiz resources with one LiveInfo built from the login and lesson
     * info. It does nothing if the context or either info is missing.
     */
    private fun checkQuizLocalRes(context: Context?) {
        val model = this.liveBusinessCallback?.touchLiveRoomInfoModel()
        val live_lesson_info = model?.live_lesson_info
        val login_info = model?.login_info
        if (live_lesson_info == null || login_info == null || context == null) {
            return
        }
        LiveInfo().apply {
            bigRoomNumber = login_info.big_room_id
            subRoomNumber = login_info.room_id
            lessonId = live_lesson_info.lesson_number
            userNumber = login_info.user_number
        }.let { liveInfo ->
            QuizLocalResManager(context).apply {
                this.checkSurveyQuiz(liveInfo)
                this.checkPreQuiz(liveInfo)
            }
        }
    }

    /**
     * Obtains the view model from the activity only when it is a FragmentActivity. Otherwise it
     * returns null and tries again on the next call. The cached value lasts until onDestroy.
     */
    private fun getClassRoomViewModel(): LiveRoomViewModel? {
        if (this.classRoomViewModel == null) {
            this.activityContext?.let { this.classRoomViewModel = (it as? FragmentActivity)?.let(ViewModelProviders::of)?.get(LiveRoomViewModel::class.java) }
        }
        return this.classRoomViewModel
    }

    /**
     * Builds a chat extension from the title, icon URL and streak count, adding the user's label
     * URL when extra info is present. It is applied only to a parent room reached through a
     * FragmentActivity.
     */
    override fun changeExtension(title: String?, titleIconUrl: String?, times: Int) {
        val extension: LPChatExtension = LPChatExtension()
        val user: LPChatExtension.User = LPChatExtension.User()
        user.title = title
        user.successiveHitTimes = times
        user.titleUrl = titleIconUrl
        this.liveBusinessCallback?.touchLiveRoomInfoModel()?.live_extra_info?.userExtraInfo?.let {
            user.labelUrl = it.usedLabel
        }
        extension.user = user
        record("changeExtension: title=$title")
        val classRoom: LiveRoom? = activityContext?.let {
            if (it is FragmentActivity) {
                getClassRoomViewModel()?.liveRoom
            } else {
                null
            }
        }
        classRoom?.let { room: LiveRoom ->
            if (room.isParentRoom) {
                // A room with no extension gets the new object. Otherwise the four user fields are
                // copied into the existing one, and the other extension data is left as is.
                if (room.chatExtension == null) {
                    track("头衔：liveRoom.chatExtension为空")
                    room.changeExtension(extension)
                } else {
                    track("头衔：liveRoom.chatExtension不为空")
                    room.chatExtension.user.successiveHitTimes = extension.user.successiveHitTimes
                    room.chatExtension.user.title = extension.user.title
                    room.chatExtension.user.labelUrl = extension.user.labelUrl
                    room.chatExtension.user.titleUrl = extension.user.titleUrl
                }
                track("头衔更新，头衔=${user.title},头衔标签=${user.titleUrl}")
            }
        }
    }

    /**
     * 设置是否完成互动, 未完成时记录互动开始时间
     */
    override fun setInteractiveAnswerState(isFinished: Boolean) {
        // Marking the answer unfinished also records now as the interactive start time that
        // getInteractiveStartTime returns.
        this.isFinishedInteractive = isFinished
        if (!isFinished) {
            this.mStartInteractiveTime = System.currentTimeMillis()
        }
    }

    /**
     * 是否完成互动
     *
     * @return true : 完成, false : 未完成
     */
    override fun getIsFinishedInteractive(): Boolean {
        return this.isFinishedInteractive
    }

    override fun getInteractiveStartTime(): Long {
        return this.mStartInteractiveTime
    }

    override fun isPlayback(): Boolean {
        // Always false, because this proxy serves the live flow and not playback.
        return false
    }

    /**
     * 是否处于上课阶段
     */
    fun isInClass(): Boolean {
        val classRoomViewModel = this.getClassRoomViewModel()
        // Reports false when no view model can be obtained, such as before attach or with a
        // non-Fragment host.
        return classRoomViewModel?.isBeginClass ?: false
    }

    /**
     * 截图
     */
    override fun savePraiseScreenShot(praise: Bitmap?, holder: SavePraiseRequestHolder?) {
        //不作处理
    }

    /**
     * 获取iframe基础链接
     */
    override fun getBaseIframeUrl(): String {
        // Returns whatever liveProfileManager holds. touchConfig asks it to load this value for
        // the room.
        return this.liveProfileManager.baseIframeUrl
    }

    fun onInteractivePrepare() {
        // Returns early while isCocosMoveupOpt is set. Otherwise it asks the quiz flavour to
        // prepare with the current activity.
        if (this.isCocosMoveupOpt) {
            record("cocos初始化已提前到onCreate, 不再触发")
            return
        }
        record("Cocos触发预初始化")
        // Does nothing when there is no callback or no flavour registered under this key.
        getLiveFlavour("iframe_operation_interactiveQuiz")?.onPrepare(activityContext, null)
    }

    override fun isTeamworkInteractiveFinished(): Boolean {
        return this.isTeamworkInteractiveFinished
    }

    override fun setTeamworkInteractiveFinished(teamworkInteractiveFinished: Boolean) {
        this.isTeamworkInteractiveFinished = teamworkInteractiveFinished
    }

    override fun notifyTeamWorkAnswerResults(
        answerDuration: Long,
        answerSubmitClazzGroup: Any?,
        isCorrect: Boolean,
        respondent: Int,
        sign: String?,
        curClassType: String?,
        answerList: List<String>?,
        supplementAnswerFlag: Boolean,
    ) {
        // Forwards the arguments unchanged. It is a no-op while the cached view model is null.
        this.classRoomViewModel?.notifyTeamWorkAnswerResults(
            answerDuration,
            answerSubmitClazzGroup,
            isCorrect,
            respondent,
            sign,
            curClassType,
            answerList,
            supplementAnswerFlag,
        )
    }

    override fun notifyTeamWorkAnswerResultsOptimize(
        coinInfo: AnswerResultModel?,
        answerSubmitClazzGroup: Any?,
        isCorrect: Boolean,
        respondent: Int,
        sign: String?,
        curClassType: String?,
        answerList: List<String>?,
        supplementAnswerFlag: Boolean,
    ) {
        // Same forwarding as above, with coin info in place of the answer duration.
        this.classRoomViewModel?.notifyTeamWorkAnswerResultsOptimize(
            coinInfo,
            answerSubmitClazzGroup,
            isCorrect,
            respondent,
            sign,
            curClassType,
            answerList,
            supplementAnswerFlag,
        )
    }

    private fun record(message: String) {
        LiveLog.record(TAG, message)
    }

    override fun touchContext(): Context? {
        return this.activityContext
    }

    override fun showSpecialNodePraiseView() {
        // Without a pending message nothing is shown, and the message state is left unchanged.
        if (this.mPraiseMessage == null) {
            return
        }
        val fragment = SpecialNodePraiseFragment().apply {
            arguments = BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setWindowWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWindowHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .build().apply {
                    // The fragment receives the message under the "praise_message" key, and the
                    // window is set to fill the screen.
                    this.putString("praise_message", mPraiseMessage)
                }
        }
        this.activityContext?.let {
            it.showDialogFragment(fragment, SpecialNodePraiseFragment::class.java.getName())
        }
        // Cleared even when no activity was available to show the dialog, so the message is then
        // dropped.
        this.mPraiseMessage = null
    }

    override fun setPraiseMessage(praiseMessage: String?) {
        this.mPraiseMessage = praiseMessage
    }

    fun recordOpen(flavourHolder: LiveFlavourHolder) {
        // Marks opened quizzes so that backtracking does not show them again. Null or empty ids
        // are ignored, and nothing is recorded while the switch is off.
        if (this.isInteractiveForegroundActive) {
            val quizId = LiveReportHelper.getIframeId(flavourHolder)
            if (!quizId.isNullOrEmpty()) {
                InteractiveQuizHolder.quizRecordSet.add(quizId)
                record("记录题目:${quizId}")
            }
        }
    }

    override fun showCocosDialogFragment(dialogFragment: BaseDialogFragment?, tag: String?) {
        if (dialogFragment == null) {
            return
        }
        // In the moved-up mode the fragment is added straight to the activity's fragment manager.
        // Otherwise it goes through showDialogFragment with the given tag, or an empty tag when
        // none is given.
        if (this.isCocosMoveupOpt) {
            val context = this.activityContext
            if (context is FragmentActivity) {
                // Adds the fragment only when it is not already added and nothing is found under
                // the class-name-plus-hash tag. commitAllowingStateLoss lets the commit go through
                // even after the activity's state has been saved.
                if (!dialogFragment.isAdded && context.supportFragmentManager.findFragmentByTag(
                        dialogFragment.javaClass.getSimpleName() + dialogFragment.hashCode(),
                    ) == null
                ) {
                    val transaction = context.supportFragmentManager.beginTransaction()
                    transaction.add(dialogFragment, dialogFragment.javaClass.getSimpleName())
                        .commitAllowingStateLoss()
                    // After a successful add it returns. An already-added fragment or a
                    // non-Fragment host falls through to the log lines below.
                    return
                }
                record("showCocosDialogFragment: 初始化提前方案，fragment早已添加")
            } else {
                record("showCocosDialogFragment: 初始化提前方案，context是非FragmentActivity, ${this.activityContext}")
            }
        } else {
            this.activityContext?.let {
                it.showDialogFragment(dialogFragment, tag ?: "")
            }
        }
    }

    override fun showLiveDialogFragment(dialogFragment: BaseDialogFragment?, tag: String?) {
        this.activityContext?.let {
            // Needs an activity, a fragment and a tag. If any is missing, the call does nothing.
            if (dialogFragment != null && tag != null) {
                it.showDialogFragment(dialogFragment, tag)
            }
        }
    }

    override fun showQuizPkResultPraise(holder: LiveFlavourHolder?) {
        // stub method
    }

    override fun showLiveControlView(show: Boolean) {
        // stub method
    }

    override fun getLiveFlavour(key: String?): BaseLiveFlavour? {
        // A null key is looked up as an empty string. The result is null when no callback is set.
        return this.liveBusinessCallback?.touchLiveFlavour(if (key != null) key else "")
    }

    override fun notifyLiveHintMsg(message: String?) {
        (this.activityContext as? FragmentActivity)?.let {
            val classRoomViewModel = getClassRoomViewModel()
            val layoutStrategy = classRoomViewModel?.layoutStrategy
            // Team-group layouts send the hint to team chat, otherwise to the flow chat. Each view
            // model is fetched once and then kept until the activity is destroyed.
            val supportTeamGroup = layoutStrategy?.getTeamGroupParams()?.supportTeamGroup ?: false
            if (supportTeamGroup) {
                if (this.teamChatViewModel == null) {
                    teamChatViewModel = ViewModelProviders.of(it).get(TeamChatViewModel::class.java)
                }
                val teamChatViewModel2 = this.teamChatViewModel
                teamChatViewModel2?.sendNotificationMsg(message ?: "")
            } else {
                if (chatLiveViewModel == null) {
                    this@LiveInteractiveProxy4Flow.chatLiveViewModel = ViewModelProviders.of(it).get(FlowChatLiveViewModel::class.java)
                }
                val chatLiveViewModel2 = this.chatLiveViewModel
                chatLiveViewModel2?.sendNotificationMsg(message?:"")
            }
        }
    }

    override fun isShowingLiveDialogFragment(dialogFragment: BaseDialogFragment?): Boolean {
        // False when the fragment or its dialog is null, and otherwise true only while that dialog
        // is showing.
        return dialogFragment?.dialog?.isShowing ?: false
    }

    override fun notifyOpenedRedEnvelope(id: String?) {
        // stub method
    }

    override fun notifyReport(event: String?) {
        // stub method
    }
}
