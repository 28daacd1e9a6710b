/*
 * Hosts the team avatar strip and the toolbox in one inflated layout and ties them to
 * activity-scoped view models for the live room, team chat and keyboard. Construction inflates the
 * layout, looks up both child views, subscribes to view-model events, then installs toolbox
 * callbacks. Quiz events come from an answer-result listener and an iframe command stream. They
 * show result popups through the notification helper, broadcast the user's quiz end to the team,
 * and schedule a delayed ranking query on a main-thread handler that is cleared on detach. The
 * message input dialog and the quick-reply panel are added to the host activity as fragments, with
 * commits that allow state loss.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.chat.MessageSendPresenter
import com.baijiahulian.live.ui.chat.MessageSentFragment
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamChatViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamParamsHolder
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.notification.NotificationUtils
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.baijiahulian.live.ui.teamwork.teammates.TeammatesView
import com.baijiahulian.live.ui.teamwork.toolbox.ToolBoxView
import com.baijiahulian.live.ui.teamwork.toolbox.quickreply.QuickReplyTeamFragment
import com.baijiahulian.live.ui.teamwork.util.ViewGroupUtils
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.google.gson.JsonParser
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.roomresponse.LPRoomTeamworkBroadcastReq
import com.zenberix.livecore.utils.DisplayUtils
import com.zenberix.livecore.utils.LPFileLog
import java.lang.ref.WeakReference

open class TeammatesContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned lazily by getILiveWebServer; the notification helper and the teammates view both
     * get it during init, so they share this one instance.
     */
    lateinit var liveWebServer: ILiveWebServer
    //子控件
    internal val teammatesView: TeammatesView
    private val toolBoxView: ToolBoxView

    /**
     * Set only when the context is a FragmentActivity; otherwise it stays null, and every use goes
     * through safe calls, so the actions that depend on it do nothing.
     */
    internal var mClassRoomViewModel: LiveRoomViewModel? = null
    private var mTeamChatViewModel: TeamChatViewModel? = null

    /**
     * Taken from the latest "open" iframe command, or an empty string when that command has none,
     * and passed to the answer-result handlers.
     */
    internal var questionId: String? = null
    /**
     * Set to "0" or "1" by each "open" command. Updates for selection cards and card collections
     * proceed only when it is "0". Before any open it is null, so such updates are skipped.
     */
    private var questionType: String? = null

    internal val notificationUtils: NotificationUtils // 展示结果
    /**
     * Bound to the main looper so the delayed ranking query runs on the UI thread;
     * onDetachedFromWindow drops everything queued on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Points at the message input dialog. It is set on first show and cleared when that dialog is
     * dismissed, and the keyboard observer reads it so a second dialog is not opened.
     */
    private var sendFragmentRef: WeakReference<MessageSentFragment>? = null

    /**
     * Works only when the context is a FragmentActivity; otherwise the fragment is silently
     * dropped. commitAllowingStateLoss avoids an exception when the activity state is already
     * saved.
     */
    private fun addFragment(fragment: androidx.fragment.app.Fragment, containViewId: Int, fragmentTag: String) {
        if (context is FragmentActivity) {
            val ft = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            ft.add(containViewId, fragment, fragmentTag)
            ft.commitAllowingStateLoss()
        }
    }

    private fun findFragment(fragmentTag: String): Fragment? {
        return if (context is FragmentActivity) {
            (context as FragmentActivity).supportFragmentManager.findFragmentByTag(fragmentTag)
        } else {
            null
        }
    }

    private fun getEmojiList() {
        // The null fallback makes a missing bridge or map count as non-empty, so a fetch is
        // requested only when the map exists and has no entries.
        val isEmpty = mClassRoomViewModel?.mClassRoomBridge?.emojiMap?.isEmpty() ?: false
        if (isEmpty) {
            mClassRoomViewModel?.mClassRoomBridge?.getEmojiList()
        }
    }

    private fun registerCallbacks() {
        // Opening the message input also closes the quick-reply panel, so the two are never shown
        // together.
        toolBoxView.sendMessageBoxOption = {
            navigateToMessageInput()
            quickReplyOption(false)
        }
        // The callback argument is the open/close flag; any non-Boolean value throws at this cast.
        toolBoxView.quickReplyBoxOption = {
            quickReplyOption(it as Boolean)
        }
    }

    private fun removeFragment(fragmentTag: String) {
        if (context is FragmentActivity) {
            // The removal is committed only when a fragment with this tag exists, so removing an
            // absent panel changes nothing.
            val fragment = findFragment(fragmentTag)
            val ft = (context as FragmentActivity)
                    .supportFragmentManager.beginTransaction()
            fragment?.let {
                ft.remove(it).commitAllowingStateLoss()
            }
        }
    }


    /**
     * Dialogs are tagged with their simple class name. While one of a class is present, another
     * instance of that class is not added, and the new instance is simply never shown.
     */
    private fun showDialogFragment(dialogFragment: DialogFragment) {
        if (context is FragmentActivity) {
            val activity: FragmentActivity = context as FragmentActivity
            val dialog = dialogFragment
            if (!dialog.isAdded()) {
                val dialogName = dialog.javaClass.simpleName
                val fragment = activity.supportFragmentManager.findFragmentByTag(dialogName)
                if (fragment == null) {
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.add(dialog, dialogName).commitAllowingStateLoss()
                }
            }
        }
    }

    //ViewModel
    private var baseUIViewModel: BaseUIViewModel? = null

    private fun touchViewModel() {
        if (context is FragmentActivity) {
            val activity = context as FragmentActivity
            //常规班课vm
            mClassRoomViewModel = ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java)
            mClassRoomViewModel?.apply {
                // A clear-screen event closes the quick-reply panel and resets the toolbox hot-key
                // selection.
                clearScreen.observe(activity, Observer<Boolean> {
                    //恢复
                    quickReplyOption(false)
                })
                teamMateRequestCameraPermissionGranted.observe(activity, Observer {
                    // 赋予权限
                    teammatesView.onCameraPermissionApproved()
                })

                //团组作答结果监听
                mOnTeamWorkAnswerResultsListener = (object : LiveRoomViewModel.OnTeamWorkAnswerResultsListener {
                    // The coin info arrives already resolved and goes straight to the result
                    // popup, and the coin count is refreshed from its callback. When respondent is
                    // 0 and this is not a supplementary answer, the user's number is broadcast
                    // under "avatar_quiz_result" and the user's own avatar is marked as done.
                    override fun notifyTeamWorkAnswerResultsOptimize(coinInfo: AnswerResultModel?, answerSubmitClazzGroup: Any?, correct: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?, supplementAnswerFlag: Boolean) {
                        Tracker.d("notifyTeamWorkAnswerResultsOptimize").trackToBizTable()
                        notificationUtils.handlerAnswerResultSuccess(context as FragmentActivity, correct, respondent, answerList, this@TeammatesContainerView.questionId, coinInfo) {
                            updateCoinCount() //更新
                        }
                        teammatesView.requestMySelfInfo()
                        if (respondent == 0 && !supplementAnswerFlag) {
                            val req = LPRoomTeamworkBroadcastReq()
                            req.key = "avatar_quiz_result"
                            req.userNumber = liveRoom?.currentUser?.number
                            liveRoom?.teamworkVM?.sendTeamBroadcast(req)
                            teammatesView.notifySelfQuizEnd()
                        }
                    }

                    // Receives only the raw answer duration. The helper is therefore also given
                    // the team group id, teamwork id, sub-room number, question id, and room and
                    // user numbers to fetch the results itself. The event is reported and logged
                    // first. The self-refresh and broadcast steps match the other callback.
                    override fun onNotifyTeamWorkAnswerResults(answerDuration: Long, answerSubmitClazzGroup: Any?, isCorrect: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?, supplementAnswerFlag: Boolean) {
                        (liveRoom?.hubbleManager as? GTLPHubbleManager)?.teamworkAnswerResultReport("", "notifyTeamWorkAnswerResults", "6182011583293440")
                        LPFileLog.d(TeammatesContainerView::class.java, "notifyTeamWorkAnswerResults")
                        notificationUtils.getTeamWorkAnswerResults(context as FragmentActivity, answerDuration, answerSubmitClazzGroup, isCorrect, respondent, sign,
                                curClassType, answerList, TeamParamsHolder.teamGroupId.toString(),
                                TeamParamsHolder.teamWorkId.toString(), getSubRoomNumber(), this@TeammatesContainerView.questionId,
                                mClassRoomViewModel?.touchRoomNumber(), mClassRoomViewModel?.userNumber, supplementAnswerFlag) {
                            //更新金币
                            updateCoinCount()
                        }
                        teammatesView.requestMySelfInfo()
                        if (respondent == 0 && !supplementAnswerFlag) {
                            val req = LPRoomTeamworkBroadcastReq()
                            req.key = "avatar_quiz_result"
                            req.userNumber = liveRoom?.currentUser?.number
                            liveRoom?.teamworkVM?.sendTeamBroadcast(req)
                            teammatesView.notifySelfQuizEnd()
                        }
                    }
                })

                iFrameOperateCommendReceive.observe(activity, Observer<Any> {
                    try {
                        // Any payload that is not this model throws here; the catch below swallows
                        // the error and the event is ignored.
                        val commendModel = it as LPCommendModel

                        if (commendModel.operation == "open") {
                            // A new question closes any open message input before questionId is
                            // replaced.
                            removeFragment(MessageSentFragment.TAG)
                            this@TeammatesContainerView.questionId = commendModel.questionId ?: ""


                            // The value must be a JSON object with data.selType. If it is not,
                            // this throws into the catch, leaving questionId updated but
                            // questionType at its previous value.
                            val objValue = JsonParser().parse(commendModel.value).asJsonObject
                            // && binds tighter than ||. For example, a selectionCard with selType
                            // "1" gives "0", while selType "2" or any other key, such as
                            // interactiveQuiz, gives "1".
                            if (commendModel.key == "iframe_operation_selectionCard" && objValue.get("data").asJsonObject.get("selType").asString == "1" ||
                                    commendModel.key == "iframe_operation_cardCollection" && objValue.get("data").asJsonObject.get("selType").asString == "1") {
                                questionType = "0"
                            } else {
                                questionType = "1"
                            }
                        }

                        // Fires on any "update" command, but on "close" only for the interactive
                        // quiz key.
                        if (commendModel.operation == "update" || (commendModel.operation == "close" && commendModel.key == "iframe_operation_interactiveQuiz")) {
                            // Selection-card and card-collection events pass only when the last
                            // open had selType "1"; events for other keys always pass.
                            if ((commendModel.key == "iframe_operation_selectionCard" || commendModel.key == "iframe_operation_cardCollection") && questionType != "0") {
                                return@Observer
                            }

                            //隐藏操作区
                            teammatesView.clearQuizStatus()

                            // Waits 3000 ms before querying the ranking. Each qualifying event
                            // posts its own runnable, so rapid updates queue several queries. The
                            // input is closed again because it may have been reopened during the
                            // wait.
                            mHandler.postDelayed({
                                //发起pk结果查询 查询榜单结果
                                removeFragment(MessageSentFragment.TAG)
                                // Missing room data is sent as empty strings. The callback clears
                                // the quiz state, highlights the team's best answer for this
                                // question and reloads the avatar layout.
                                notificationUtils.notifyPkRankLisResults(context as FragmentActivity, getDp(60), TeamParamsHolder.teamGroupId.toString(),
                                        TeamParamsHolder.teamWorkId.toString(), mClassRoomViewModel?.mExtraClassRoom?.mExtraRoomParam?.lPExtraInfo?.lessonNumber ?: "",
                                        commendModel.questionId ?: "", mClassRoomViewModel?.mExtraClassRoom?.mExtraRoomParam?.bigRoomNumber ?: "",
                                        mClassRoomViewModel?.mExtraClassRoom?.mExtraUser?.number ?: "") {
                                    //隐藏操作区
                                    teammatesView.clearQuizStatus()

                                    teammatesView.performBestInTeam(commendModel.questionId ?: "")

                                    //重新更新头像布局
                                    teammatesView.requestGroupMemberInfo(true)
                                }

                            }, 3000)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })

                //课程结束
                clazzEndState.observe(activity, Observer<Boolean> {
                    // The toolbox stays disabled for as long as the class-end state is true.
                    toolBoxView.setEnable(!it)
                })
            }

            //团队聊天
            mTeamChatViewModel = ViewModelProviders.of(activity).get(TeamChatViewModel::class.java)
            mTeamChatViewModel?.apply {
                // A chat operation always disables the toolbox. Otherwise it is enabled unless the
                // class has ended, and a null end state counts as not ended.
                toolBoxEnableCallback = { isChatOp, _ ->
                    toolBoxView.setEnable(if (isChatOp) {
                        false
                    } else {
                        mClassRoomViewModel?.clazzEndState?.value != true
                    })
                }
            }

            //键盘监听
            if (baseUIViewModel == null) {
                // The keyboard view model is fetched only once, and only from the activity, so it
                // is shared with the rest of the screen.
                baseUIViewModel = ViewModelProviders.of(activity).get(BaseUIViewModel::class.java)
            }

            baseUIViewModel?.keyboardAction?.observe(activity, Observer {
                val keyboardAction = it as KeyboardAction
                // Only dispatched FocusIm actions open the input, and only when the layout
                // strategy reports team-group support. If the dialog tracked in sendFragmentRef is
                // still added, nothing happens.
                if (keyboardAction == KeyboardAction.FocusIm
                        && mClassRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true
                        && keyboardAction.isDispatch) {
                    if (sendFragmentRef?.get()?.isAdded == true) //如果已展示 则return

                        return@Observer
                    navigateToMessageInput()//显示输入框

                    quickReplyOption(false)
                }
            })
        }
    }

    fun addCoinListener(coinListener: (() -> Unit)?) {
        teammatesView.addCoinListener = coinListener
    }

    /**
     * Creates and initializes the server on first call, using the application context and the SDK
     * deploy type; later calls return the same object.
     */
    fun getILiveWebServer(): ILiveWebServer {
        if (!this::liveWebServer.isInitialized) {
            liveWebServer = ILiveWebServer()
            liveWebServer.init(context.applicationContext, LiveSDK.getDeployType())
        }
        return liveWebServer
    }

    init {
        //初始化 服务端 逻辑处理
        notificationUtils = NotificationUtils()
        notificationUtils.init((context.applicationContext as Application), mClassRoomViewModel?.geLiveRoomRouterBridge())
        notificationUtils.liveWebServer = getILiveWebServer()



        // The layout must be inflated before the findViewById calls below. The children must exist
        // before touchViewModel and registerCallbacks run, because their observers and callbacks
        // use them.
        View.inflate(context, R.layout.layout_team_teammate_container, this)
        ViewGroupUtils.enableChildrenOverflow(this)

        //头像view
        teammatesView = findViewById(R.id.view_teamwork_team)
        teammatesView.iLiveWebServer = getILiveWebServer()

        // 工具箱view
        toolBoxView = findViewById(R.id.view_teamwork_toolbox)

        //绑定viewModel
        touchViewModel()

        //回调监听
        registerCallbacks()

    }

    /**
     * Any null in the chain makes !! throw; the catch then leaves roomId at 0. For example, with
     * no room info the result is "0", and with roomId 12345 it is "12345".
     */
    protected fun getSubRoomNumber(): String {
        var roomId: Long = 0
        try {
            roomId = mClassRoomViewModel?.liveRoom?.enterRoomConfig?.roomInfo?.roomId!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return roomId.toString()
    }

    /////////////////////公开方法///////////////////////

    fun handleMicStatusVis(vis: Boolean) {
        teammatesView.handleMicStatusVis(vis)
    }

    //麦霸状态
    fun isMicStarted(): Boolean {
        return teammatesView.isMicStarted()
    }

    /**
     * Each call builds a new dialog and presenter. If one is already shown, showDialogFragment
     * skips the new one, but the emoji fetch and dismiss listener still apply to it. The reference
     * is stored only when empty, so it keeps pointing at the first dialog until that dialog is
     * dismissed.
     */
    fun navigateToMessageInput() {
        val sentFragment = MessageSentFragment.newInstance()
        val messageSentPresenter = MessageSendPresenter(sentFragment)
        messageSentPresenter.setRouter(mClassRoomViewModel?.geLiveRoomRouterBridge())
        sentFragment.setPresenter(messageSentPresenter)
        showDialogFragment(sentFragment)
        getEmojiList()
        sentFragment.setOnMessageSendDismissListener {
            sendFragmentRef = null
        }

        if (sendFragmentRef == null) {
            sendFragmentRef = WeakReference(sentFragment)
        }
    }

    /**
     * 网络恢复监听
     */
    fun netConnectRecover() {
        teammatesView.netConnectRecover()
    }

    /**
     * Public form of the broadcast in the answer listeners: it sends the current user's number
     * under "avatar_quiz_result" and marks the user's own avatar as done.
     */
    fun notifyAvatarSend() {
        val req = LPRoomTeamworkBroadcastReq()
        req.key = "avatar_quiz_result"
        req.userNumber = mClassRoomViewModel?.liveRoom?.currentUser?.number
        mClassRoomViewModel?.liveRoom?.teamworkVM?.sendTeamBroadcast(req)
        teammatesView.notifySelfQuizEnd()
    }

    fun notifyClearTeamAvatar(withoutAnim: Boolean = false) {
        teammatesView.clearQuizStatus(withoutAnim)
    }

    fun notifyTeamworkMicrollDownOrEnd() {
        teammatesView.notifyTeamworkMicrollDownOrEnd()
    }

    fun notifyTeamworkMicrollPick(status: MicrophoneStatus = MicrophoneStatus.LinkPick) {
        teammatesView.notifyTeamworkMicrollPick(status)
    }

    /**
     * Pending ranking queries are removed so they cannot run after detach. Observers registered on
     * the activity are not removed here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
        teammatesView.release()
    }

    /**
     * 快捷回复工具栏 添加
     */
    fun quickReplyOption(isOPen: Boolean) {
        // Any existing panel is always removed first, so opening replaces it and closing only
        // removes it.
        removeFragment("QuickReplyTeamFragment")

        if (isOPen) {
            val quickReplyTeamFragment = QuickReplyTeamFragment()
            quickReplyTeamFragment.delayAddView = 200
            // Margin = quick-reply icon left + 85dp − half the toolbox width − 10dp. For example,
            // at density 2 with icon left 300 and width 600: 300 + 170 − 300 − 20 = 150 px.
            quickReplyTeamFragment.setMarginLeft(toolBoxView.getQuickReplyIconLeft() + DisplayUtils.dip2px(context, 85f) - toolBoxView.getWidth() / 2 - DisplayUtils.dip2px(context, 10f))
            addFragment(quickReplyTeamFragment, R.id.live_view_teamwork_quick_reply, "QuickReplyTeamFragment")
            mClassRoomViewModel?.geLiveRoomRouterBridge()?.let {
               quickReplyTeamFragment.setRouterListener(it)
            }
        } else {
            toolBoxView.setHotKeySelectStatus(false) // 恢复工具栏
        }
    }

    /**
     * The router goes only to the teammates view; the message input and quick-reply panel take
     * theirs from the room view model.
     */
    fun  setRouter(liveRoomRouterListener: LiveRoomRouterListener?) {
        teammatesView.router = liveRoomRouterListener
    }
}
