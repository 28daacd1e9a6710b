package com.baijiahulian.live.ui.newlive

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.BusinessConstants
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.announcement.AnnouncementPresenter
import com.baijiahulian.live.ui.announcement.AnnouncementZFragment
import com.baijiahulian.live.ui.centerrightmenu.CenterRightMenuFragment
import com.baijiahulian.live.ui.chat.ChatZFragment
import com.baijiahulian.live.ui.chat.MessageSentFragment
import com.baijiahulian.live.ui.error.ErrorFragment
import com.baijiahulian.live.ui.extramenu.ExtraMenuDialog
import com.baijiahulian.live.ui.loading.LoadingFragment
import com.baijiahulian.live.ui.loading.LoadingPresenter
import com.baijiahulian.live.ui.microphone.VoiceMicrophoneFragment
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuView
import com.baijiahulian.live.ui.startalk.StartTalkFragment
import com.baijiahulian.live.ui.teamwork.util.checkActivityOperational
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.baijiahulian.live.ui.topbar.TopBarZFragment
import com.baijiahulian.live.ui.videoSpeak.VideoSpeakFragment
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.utils.DisplayUtils
import java.util.HashMap

class LiveRoomView:BaseLiveRoomView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * initByType() runs before hideControllRunnable and mHandler are assigned, so nothing it
     * triggers may post or cancel the auto-hide runnable.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initByType()
        // Auto-hide uses INVISIBLE, so the bars keep their layout space. It does nothing once
        // topFl is GONE.
        hideControllRunnable = Runnable { if (topFl.visibility != View.GONE) {
            topFl.visibility = View.INVISIBLE
            bottomFl.visibility = View.INVISIBLE
            rightFl.visibility = View.INVISIBLE
        }

        }
        mHandler = Handler()
    }
    private var isClearScreen = false
    @Volatile
    protected var isBackGround = false
    private var isOpenCastScreenMode = false
    private var isOpenStartTalk = false
    private var isLaunchSuccess = false

    private var bottomMenuView: BottomMenuView? = null
    private var errorFragment: ErrorFragment? = null
    private var extraMenuDialog: ExtraMenuDialog? = null
    private lateinit var topFl: FrameLayout
    private lateinit var bottomFl: FrameLayout
    private lateinit var rightFl: FrameLayout
    private lateinit var newLogView: ConstraintLayout
    private lateinit var pptloading: ConstraintLayout
    private lateinit var remoteFl: FrameLayout
    private lateinit var errorFl: FrameLayout
    //是否展示直播技术支持
    private var shouldShowTechSupport = false
    private var emojiMap: Map<String, LiveSDKWithUI.Sticker>? = null
    private var appNotify: LiveSDKWithUI.LPAppNotify? = null
    private var leftWaitingView: View? = null//等待上课view
    private var rightWaitingView: ConstraintLayout? = null //等待上课view
    private var centerRightMenuFragment: CenterRightMenuFragment? = null
    var autoSwitchCallBack:(()->Unit)? = null
    var loginConflictExitListener: (() -> Unit)? = null
    private val mHandler: Handler
    private var topBarZFragment: TopBarZFragment? = null
    private lateinit var chatZFragment: ChatZFragment
    private val hideControllRunnable: Runnable

    override fun dismissAnnouncementNotice() {
        topBarZFragment?.dismissNotice()
    }

    // 切换清屏状态
    override fun isClearScreen() {
        // Toggles the clear-screen state based on the current flag.
        if (!isClearScreen) {
            clearScreen()
        } else {
            unClearScreen()
        }
    }

    override fun navigateToAnnouncement() {
        extraMenuDialog?.dismissAllowingStateLoss()

        clearScreen()
        val fragment = AnnouncementZFragment.newInstance()
        val bundle = Bundle()
        // Requires layoutParamsRight to be set already, otherwise this throws.
        val layoutParams = layoutParamsRight!!
        // Dialog width covers the right panel plus a 30dp gap. For example, a margin of 100px, a
        // width of 300px and 30dp at density 2 (60px) give 460px.
        val profiledScreenWidth = layoutParams.rightMargin + layoutParams.width + DisplayUtils.dip2px(context, 30f)
        bundle.putInt("profiled_screen_dialog_width", profiledScreenWidth)
        fragment.arguments = bundle
        fragment.setPresenter(AnnouncementPresenter(fragment).apply { setRouter(this@LiveRoomView) })
        showDialogFragment(fragment)
    }

    override fun chatOption(chatIsOpen: Boolean) {
        // chatZFragment is lateinit, so calls before it is assigned are ignored rather than
        // throwing.
        if (this::chatZFragment.isInitialized) {
            chatZFragment.onlySeeTeacher(chatIsOpen)
        }
    }
    override fun clearScreen() {
        // Cancels any pending auto-hide. Otherwise it would later turn the GONE bottom and right
        // bars back to INVISIBLE, because topFl is not GONE here.
        mHandler.removeCallbacks(hideControllRunnable)
        isClearScreen = true
        // Top bar stays INVISIBLE and keeps its space; the bottom and right bars collapse.
        topFl.visibility = View.INVISIBLE
        bottomFl.visibility = View.GONE
        rightFl.visibility = View.GONE
        quickReplyOption(false)
    }

    override fun dismissLoading(lpVideoSizeModel: LPVideoSizeModel) {
        // The PPT loading cover stays only when a teacher is present and the first frame is
        // reported as RightTop.
        if (liveRoom!!.teacherUser == null){
            pptloading.visibility = View.GONE
        }else{
            if (lpVideoSizeModel.firstFrameType != LPConstants.FirstFrameType.RightTop){
                pptloading.visibility = View.GONE
            }
        }
        val loading = findFragment(LoadingFragment.TAG)
        // Only the first call that still finds LoadingFragment removes it and shows the no-teacher
        // notice; later calls stop here.
        if (loading == null) {
            return
        }
        removeFragment(LoadingFragment.TAG)
        errorFl.visibility = View.GONE
        if (liveRoom!!.teacherUser == null) {
            showMessage("老师不在教室")
        }
    }

    override fun dismissWaitLoading() {
        leftWaitingView!!.visibility = View.INVISIBLE
        rightWaitingView!!.visibility = View.INVISIBLE
    }

    override fun doAutoSwitchRoom() {
        // The listener receives the opposite of the current VOD state, telling it which mode to
        // switch to.
        val isUseVOD = isCurVod(liveRoom)
        if (businessListeners != null) {
            businessListeners!!.doAutoSwitchRoom(!isUseVOD, object : LiveSDKWithUI.OnAutoSwitchRoomCallBack {
                override fun onSuccess() {
                    autoSwitchCallBack?.invoke()
                    release();
                }

                override fun onSuccessFinish() {
                    // Finishing is skipped when the activity is no longer operational.
                    if (checkActivityOperational(context)) {
                        (context as? LivePageCallback)?.pureSuperFinish()
                    }
                }
                override fun onSuccessRelease() {
                    if (checkActivityOperational(context)) {
                        (context as? LivePageCallback)?.releaseBeforeFinish()
                    }
                    release()
                }
            })
        }
    }

    override fun doHandleErrorNothing() {
        removeFragment(ErrorFragment.TAG)
    }

    override fun changeDNDModeStatus(isOpen: Boolean) {
        // Dismisses the menu and also removes it by tag, so no stale instance survives before the
        // mode changes.
        extraMenuDialog?.let {
            it.dismissAllowingStateLoss()
            removeFragment(ExtraMenuDialog.TAG)
            extraMenuDialog = null
        }
        doNotDisturbMode(context,isOpen)
    }

    override fun doReEnterRoom() {
        // Flags are reset first so callbacks from the new session start from a fresh launch state.
        LPHubbleManager.isReEnterRoom = true
        isLaunchSuccess = false
        isOpenCastScreenMode = false
        errorFragment?.run {
            if (isAdded) {
                removeFragment(ErrorFragment.TAG)
            }
        }

        removeFragment(TopBarZFragment.TAG)
        removeFragment(ChatZFragment.TAG)
        removeFragment(MessageSentFragment.TAG)
        // The bottom menu is a plain view, not a fragment, so it is detached directly.
        bottomFl.removeView(bottomMenuView)
        removeFragment(FlowFeedbackDialogFragment.TAG)
        removeFragment(VideoSpeakFragment.TAG)
        removeFragment(VoiceMicrophoneFragment.TAG)
        removeFragment(StartTalkFragment.TAG)
        removeFragment(LoadingFragment.TAG)
        removeFragment("QuickReplyFragment")
        remoteFl.removeAllViews()
        (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
        globalPresenter?.let {
            it.destroy()
        }
        pptloading.visibility = View.VISIBLE
        // The room is quit before the new LoadingFragment is bound to the same room parameters.
        liveRoom!!.quitRoom()
        val loadingFragment = LoadingFragment()
        val bundle = Bundle()
        bundle.putBoolean("show_tech_support", shouldShowTechSupport)
        loadingFragment.arguments = bundle
        bindVP(
            loadingFragment,
            LoadingPresenter(
                loadingFragment,
                roomId,
                sign,
                partnerId,
                enterUser,
                roomParam
            )
        )
        addFragment(loadingFragment, R.id.live_view_loading_fl, LoadingFragment.TAG)
    }

    override fun getEmojiList() {
        if (businessListeners != null) {
            businessListeners!!.loadEmoji(appNotify)
        }
    }

    override fun getEmojiMap(): Map<String, LiveSDKWithUI.Sticker>? {
        return emojiMap
    }

    override fun getILiveWebServer(): ILiveWebServer {
        return liveWebServer
    }

    override fun getIsOpenStartTalk():Boolean {
        return this.isOpenStartTalk
    }



    override fun getNewLogView(): ConstraintLayout? {
        return newLogView
    }

    override fun iFrameOperation(operationModel: LPJsonModel) {
        if (!isClearScreen) {
            clearScreen()
        }
        val model = LPCommendModel()
        model.iFrameData = operationModel.data
        if (liveRoom!!.currentUser != null) {
            model.groupId = liveRoom!!.currentUser.groupId
        }
        model.isParentRoom = liveRoom!!.isParentRoom
        // "value" must be a JSON object and "key" a string, or these lines throw before anything
        // is reported.
        model.value = operationModel.data.get("value").asJsonObject.toString()
        model.operation = operationModel.data.get("value").asJsonObject.get("operation").asString
        model.key = operationModel.data.get("key").asString
        if (operationModel.data.has("trace_id")) {
            model.traceId = operationModel.data.get("trace_id").asString
        }
        model.session = session
        // Only non-close operations carry payload, URL, cache and room data. For "close" these
        // fields stay unset.
        if (model.operation != "close") {
            if (operationModel.data.get("value").asJsonObject.get("data") != null) {
                model.data = operationModel.data.get("value").asJsonObject.get("data").asJsonObject.toString()
            }
            // A missing iframeUrl becomes an empty string rather than null.
            model.iframeUrl = if (operationModel.data.get("value").asJsonObject.get("iframeUrl") == null)
                "" else operationModel.data.get("value").asJsonObject.get("iframeUrl").asString
            model.isCache = operationModel.isCache
            model.roomNum = roomNumber
            model.subRoomNum = subRoomNumber
            //添加iframe公参
            model.publicParams = getIFramePublicParams("", "")
            // Requires layoutParamsLeft to be set.
            model.profiledWidth = layoutParamsLeft!!.rightMargin
        }
        if (globalPresenter != null) {
            globalPresenter!!.linkReport("318", model.iFrameData.toString())
        }
        iframeLinkReportCallBack("直播教室, iframe回调业务方")
        //消息上报
        if (globalPresenter != null) {
            globalPresenter!!.iFrameFootMarkReport(operationModel, LPHubbleManager.SenderType.Sdk)
        }
        if (businessListeners != null) {
            // The business listener gets the model before questionId is filled below.
            businessListeners!!.doCommondIFrameOperation(context, model)
        }
        // Failed questionId extraction is swallowed, so the hubble report is still sent.
        // questionId then stays null and is reported as an empty string.
        try {
            when (model.key) {
                "iframe_operation_preClassQuiz" -> model.questionId =
                    operationModel.data.get("value").asJsonObject.get("data").asJsonObject
                        .get("quizId").asString

                "iframe_operation_survey" -> model.questionId =
                    operationModel.data.get("value").asJsonObject.get("data").asJsonObject
                        .get("quizItemId").asString

                "iframe_operation_selectionCard" -> model.questionId =
                    operationModel.data.get("value").asJsonObject.get("data").asJsonObject
                        .get("answerSheetNumber").asString

                "iframe_operation_interactiveQuiz" -> model.questionId =
                    operationModel.data.get("value").asJsonObject.get("data").asJsonObject
                        .get("coursewareOpenRecordNumber").asString

                "iframe_operation_voiceQuiz" -> model.questionId =
                    operationModel.data.get("value").asJsonObject.get("data").asJsonObject
                        .get("voiceItemId").asString
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val iframeMsgTraced: HashMap<String, String> = BusinessConstants.resetReportMap()
        // The report map starts from BusinessConstants.resetReportMap() and gets the question id,
        // type, action and trace id added.
        iframeMsgTraced.put("biz_question_id", if (model.questionId == null) "" else model.questionId)
        iframeMsgTraced.put("question_type", model.key)
        iframeMsgTraced.put("action", model.operation)

        iframeMsgTraced.put("trace_id", model.traceId)
        liveRoom!!.hubbleManager.onFrameEventReport(
            "5563767981828096",
            iframeMsgTraced
        )
    }



    override fun markDotSuccess() {
        centerRightMenuFragment?.markDotSuccess()
    }

}
