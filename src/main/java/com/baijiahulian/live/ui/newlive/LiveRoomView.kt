package com.baijiahulian.live.ui.newlive

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.centerrightmenu.CenterRightMenuFragment
import com.baijiahulian.live.ui.chat.ChatPresenter
import com.baijiahulian.live.ui.chat.ChatZFragment
import com.baijiahulian.live.ui.debug.DebugFragment
import com.baijiahulian.live.ui.error.ErrorFragment
import com.baijiahulian.live.ui.extramenu.ExtraMenuDialog
import com.baijiahulian.live.ui.micpresenter.MicUpPresenter
import com.baijiahulian.live.ui.microphone.VoiceMicrophoneFragment
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuView
import com.baijiahulian.live.ui.newlive.updownbell.UpDownBellView
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer
import com.baijiahulian.live.ui.newlive.widget.AlarmClockView
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView
import com.baijiahulian.live.ui.startalk.StartTalkFragment
import com.baijiahulian.live.ui.startalk.StartTalkPresenter
import com.baijiahulian.live.ui.topbar.TopBarZFragment
import com.baijiahulian.live.ui.videoSpeak.VideoSpeakFragment
import com.baijiahulian.live.ui.viewsupport.MicrollView
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.LPMicrollActiveUserModel
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil
import io.reactivex.disposables.Disposable

class LiveRoomView(context: Context, attr: AttributeSet) : BaseLiveRoomView(context, attr) {

    private var preX = 0f
    private var microphoneFragment: VoiceMicrophoneFragment? = null
    private var videoSpeakFragment: VideoSpeakFragment? = null
    private var micUpPresenter: MicUpPresenter? = null

    private lateinit var alarmClockViewFl: AlarmClockContainer
    private var appNotify: LiveSDKWithUI.LPAppNotify? = null
    private var autoSwitchCallBack: (() -> Unit)? = null
    private lateinit var bottomFl: FrameLayout
    private var bottomMenuView: BottomMenuView? = null
    private var centerRightMenuFragment: CenterRightMenuFragment? = null
    private lateinit var chatPresenter: ChatPresenter
    private lateinit var chatZFragment: ChatZFragment
    private lateinit var debugFL: FrameLayout
    private var debugFragment: DebugFragment? = null
    private var disposeOfLoginConflict: Disposable? = null
    private var disposeOfParentMeeting: Disposable? = null
    private var emojiMap: Map<String, LiveSDKWithUI.Sticker>? = null
    private lateinit var errorFl: FrameLayout
    private var extraMenuDialog: ExtraMenuDialog? = null
    private lateinit var eyeCareFl: FrameLayout
    private lateinit var interactFLParams: ConstraintLayout.LayoutParams
    private lateinit var interactFl: FrameLayout
    @Volatile
    private var isBackGround = false
    private var isLaunchSuccess = false
    private var isOpenCastScreenMode = false
    private var isOpenStartTalk = false
    private var isPublishStream = false
    private var isToSetting = false
    private var leftWaitingView: View? = null
    private var loginConflictExitListener: (() -> Unit)? = null
    private lateinit var newLogView: ConstraintLayout
    private var parentHeight = 0f
    private lateinit var pptloading: ConstraintLayout
    private lateinit var remoteFl: FrameLayout
    private lateinit var rightFl: FrameLayout
    private var rightWaitingView: ConstraintLayout? = null
    private lateinit var speakFl: MicrollView
    private var startTalkFragment: StartTalkFragment? = null
    private var startTalkPresenter: StartTalkPresenter? = null
    private var topBarZFragment: TopBarZFragment? = null
    private lateinit var topFl: FrameLayout
    private lateinit var upDownBellFl: FrameLayout
    lateinit var upDownBellView: UpDownBellView
    private var waterMarkView: View? = null

    // 是否需要显示technologySupport
    private var shouldShowTechSupport = false


    private var alarmClockView: AlarmClockView? = null
    private var timeCountView: TimeCountDownView? = null
    private var mobileNetworkDialogShown = false



    private var isClearScreen: Boolean = false

    private var isInMultiWindowMode: Boolean = false



    private lateinit var loadingFl: FrameLayout
    private var errorFragment: ErrorFragment? = null


    private var feedbackDialogFragment: FlowFeedbackDialogFragment? = null

    // 是否可以签到
    private var canCheckIn = true
    // 可见性
    private var mResumed: Boolean = true
    var isSnapShotFinish = true
    private var collectTime = -1L

    /**
     * Bound to the main looper, so posted runnables such as hideControllRunnable touch views on
     * the UI thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val hideControllRunnable: Runnable
    /**
     * Built on first use, not when the view is created.
     */
    private val liveWebServer by lazy { LiveWebServer2(context) }


    // XStream 引擎下是否使用多路流布局
    var doubleTeacherStreamForXS = true
    private val feedbackHandler by lazy {
        FlowFeedbackReasonHandle2()
    }

    init {
        // The layout must be inflated before initViews looks up its children.
        LayoutInflater.from(context).inflate(R.layout.layout_live_view, this)
        // Removes the watermark view from whatever parent holds it and marks the snapshot as
        // finished.
        hideControllRunnable = Runnable {
            val parent = waterMarkView?.parent
            (parent as? ViewGroup)?.removeView(waterMarkView)
            waterMarkView = null
            isSnapShotFinish = true
        }
        initViews()
    }


    /**
     * 活动话筒开始
     */
    private fun activeRollStart(mediaModel: LPMicrollActiveUserModel) {
        Tracker.d("activeRollStart").withInt("rollingType", mediaModel.rollingType)
            .withString("microllId", mediaModel.microllId).trackToBizTable()
        // Keeps the speak container's x from before the new fragment replaces the current one.
        preX = speakFl.x
        // Any other rollingType creates nothing, and micUpPresenter keeps its previous value.
        if (mediaModel.rollingType == LPConstants.MicrollType.Video.type) {
            videoSpeakFragment = VideoSpeakFragment()
            val bundle = Bundle().apply {
                putInt("right_margin", 0)
                putInt("bottom_margin", 0)
            }
            videoSpeakFragment!!.arguments = bundle
            micUpPresenter =
                MicUpPresenter(videoSpeakFragment, mediaModel.mediaModels, mediaModel.rollingType, mediaModel.microllId)
            micUpPresenter!!.setRouter(this)
            // Only the video window can be dragged horizontally; the voice one stays fixed.
            speakFl.setSupportMoveX(true)
            videoSpeakFragment!!.setPresenter(micUpPresenter)
            replaceFragment(R.id.live_view_microll_speak, videoSpeakFragment!!, VideoSpeakFragment.TAG)
        } else if (mediaModel.rollingType == LPConstants.MicrollType.Voice.type) {
            microphoneFragment = VoiceMicrophoneFragment()
            val bundle = Bundle().apply {
                // Requires the left layout params to be computed already, otherwise the !! throws.
                putInt("viewWidth", getLayoutParamsLeft()!!.width)
            }
            microphoneFragment!!.arguments = bundle
            micUpPresenter =
                MicUpPresenter(microphoneFragment, mediaModel.mediaModels, mediaModel.rollingType, mediaModel.microllId)
            micUpPresenter!!.setRouter(this)
            speakFl.setSupportMoveX(false)
            microphoneFragment!!.setPresenter(micUpPresenter)
            replaceFragment(R.id.live_view_microll_speak, microphoneFragment!!, VoiceMicrophoneFragment.TAG)
        }
    }


    private fun adjustInteract(w: Int, h: Int) {
        // Re-read on every call, because the same params object is edited in place and reassigned
        // below.
        interactFLParams = interactFl.layoutParams as ConstraintLayout.LayoutParams
        interactFLParams.width = getLayoutParamsRight()!!.width
        // Exact negation of the multi-stream test in computeLayoutParams, so the interaction area
        // matches whichever layout was computed there.
        if ((liveRoom?.roomEngineType != LPPlayerType.XStream_SDK || !doubleTeacherStreamForXS)
        && liveRoom?.roomEngineType != LPPlayerType.TRTC_SDK ) {
            // Single-stream: the interaction area fills the gap under the right view down to the
            // left view's bottom, e.g. left height 600 and right height 200 give 400.
            interactFLParams.height = getLayoutParamsLeft()!!.height - getLayoutParamsRight()!!.height
            interactFLParams.setMargins(
                getLayoutParamsRight()!!.leftMargin,
                getLayoutParamsRight()!!.height + getLayoutParamsRight()!!.topMargin,
                getLayoutParamsRight()!!.rightMargin,
                getLayoutParamsLeft()!!.bottomMargin
            )
        } else {
            // Multi-stream: the area runs from under the right view to the parent bottom, e.g. h
            // 720 and right height 240 give 480, with no bottom margin.
            interactFLParams.height = h - getLayoutParamsRight()!!.height
            interactFLParams.setMargins(
                getLayoutParamsRight()!!.leftMargin,
                getLayoutParamsRight()!!.height + getLayoutParamsRight()!!.topMargin,
                getLayoutParamsRight()!!.rightMargin,
                0
            )
        }

        // Assigning the params back makes the changed size and margins take effect.
        interactFl.layoutParams = interactFLParams
    }

    private fun changeBusinessPkView() {
        val commendAddModel = LPCommendModel()
        commendAddModel.key = "pk"
        // liveRoom must be non-null even when no business listener is set, or the !! throws.
        commendAddModel.isParentRoom = liveRoom!!.isParentRoom
        commendAddModel.roomNum = roomNumber
        commendAddModel.subRoomNum = subRoomNumber
        // Without a business listener nothing is reported, and session is not set on the model.
        if (businessListeners != null) {
            commendAddModel.session = session
            Log.e("businessListener", "" + businessListeners)
            businessListeners!!.doAddView(commendAddModel)
        }
    }

    /**
     * 根据父容器大小生成子view坐标参数
     */
    private fun computeLayoutParams(w: Int, h: Int) {
        // && binds tighter than ||, so the multi-stream layout applies to XStream only while
        // doubleTeacherStreamForXS is true, and to TRTC always; adjustInteract tests the negation
        // of this condition and must stay in step with it.
        if (liveRoom?.roomEngineType == LPPlayerType.XStream_SDK && doubleTeacherStreamForXS
        ||liveRoom?.roomEngineType == LPPlayerType.TRTC_SDK) {
            val model = ComputeLayoutUtil.computeMultiStreamLayoutParams(w, h, context)
            setLayoutParamsLeft(model.layoutParamsLeft)
            setLayoutParamsRight(model.layoutParamsRight)
        } else {
            val model = ComputeLayoutUtil.computeLayoutParams(w, h, context)
            setLayoutParamsLeft(model.layoutParamsLeft)
            setLayoutParamsRight(model.layoutParamsRight)
        }
        // 左右两侧等待视图的布局
        val layoutParamsRight = rightWaitingView!!.layoutParams as ConstraintLayout.LayoutParams
        // Copying keeps the existing constraints; only the width follows the computed right area.
        val rightCardViewParams = ConstraintLayout.LayoutParams(layoutParamsRight)
        rightCardViewParams.width = getLayoutParamsRight()!!.width

        val layoutParamsLeft = leftWaitingView!!.layoutParams as ConstraintLayout.LayoutParams
        // Copies the existing constraints, then overrides position and size so the left waiting
        // view covers the computed left area.
        val leftCardViewParams = ConstraintLayout.LayoutParams(layoutParamsLeft)
        leftCardViewParams.leftMargin = getLayoutParamsLeft()!!.leftMargin
        leftCardViewParams.topMargin = getLayoutParamsLeft()!!.topMargin
        leftCardViewParams.width = getLayoutParamsLeft()!!.width
        leftCardViewParams.height = getLayoutParamsLeft()!!.height


        leftWaitingView!!.layoutParams = leftCardViewParams
        rightWaitingView!!.layoutParams = rightCardViewParams
        //计算互动窗口的布局
        adjustInteract(w, h)

        //适配倒计时布局的修改
        timeCountView?.resetLayoutParams(getLayoutParamsLeft())
    }

    /**
     * 通过业务监听上报课堂切换
     */
    private fun doBusinessReprot(liveRoom: LiveRoom) {
        // With no business listener the class switch is silently dropped.
        if (businessListeners != null) {
            val commendAddModel = LPCommendModel()
            commendAddModel.isParentRoom = liveRoom.isParentRoom
            commendAddModel.roomNum = roomNumber
            commendAddModel.subRoomNum = subRoomNumber
            businessListeners!!.reportClassSwitch(commendAddModel)
        }
    }

}
