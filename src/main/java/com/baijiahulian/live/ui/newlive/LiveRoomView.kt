/*
 * Hosts a live classroom screen: it inflates the room layout, splits the video area into a left
 * (main content) region and a right (teacher) region, and mounts presenter-driven fragments for
 * the top bar, chat, menus, mic rolling, group speaking, loading and errors. A launch shows
 * LoadingFragment, then navigateToMain computes the layout, subscribes to room streams, builds the
 * remaining views and registers the LPAppNotify bridge. A class switch or re-entry tears down the
 * same fragments before rebuilding. setLiveRoom routes SDK callbacks back into these methods, and
 * the host forwards onResume, onPause, onStop and permission results.
 */
package com.baijiahulian.live.ui.newlive

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiahulian.live.ui.BusinessConstants
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.GlobalPresenter
import com.baijiahulian.live.ui.announcement.AnnouncementPresenter
import com.baijiahulian.live.ui.announcement.AnnouncementZFragment
import com.baijiahulian.live.ui.centerrightmenu.CenterRightMenuFragment
import com.baijiahulian.live.ui.centerrightmenu.CenterRightPresenter
import com.baijiahulian.live.ui.chat.ChatPresenter
import com.baijiahulian.live.ui.chat.ChatZFragment
import com.baijiahulian.live.ui.chat.MessageSendPresenter
import com.baijiahulian.live.ui.chat.MessageSentFragment
import com.baijiahulian.live.ui.chat.emoji.EmojiFragment
import com.baijiahulian.live.ui.chat.preview.ChatPictureViewFragment
import com.baijiahulian.live.ui.chat.preview.ChatPictureViewPresenter
import com.baijiahulian.live.ui.chat.quickReply.QuickReplyFragment
import com.baijiahulian.live.ui.chat.quickReply.QuickReplyPresenter
import com.baijiahulian.live.ui.debug.DebugFragment
import com.baijiahulian.live.ui.debug.DebugPresenter
import com.baijiahulian.live.ui.error.ErrorFragment
import com.baijiahulian.live.ui.extramenu.ExtraMenuDialog
import com.baijiahulian.live.ui.extramenu.ExtraMenuPresenter
import com.baijiahulian.live.ui.flow.utils.transformToFeedback
import com.baijiahulian.live.ui.loading.LoadingFragment
import com.baijiahulian.live.ui.loading.LoadingPresenter
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.micpresenter.MicUpPresenter
import com.baijiahulian.live.ui.microphone.MicHelper
import com.baijiahulian.live.ui.microphone.VoiceMicrophoneFragment
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuPresenter
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuView
import com.baijiahulian.live.ui.newlive.updownbell.UpDownBellView
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer
import com.baijiahulian.live.ui.newlive.widget.AlarmClockView
import com.baijiahulian.live.ui.newlive.widget.LoginConflictDialog
import com.baijiahulian.live.ui.newlive.widget.MeetingRedEnvelopeView
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView
import com.baijiahulian.live.ui.share.LPShareDialog
import com.baijiahulian.live.ui.startalk.StartTalkFragment
import com.baijiahulian.live.ui.startalk.StartTalkPresenter
import com.baijiahulian.live.ui.teamwork.util.checkActivityOperational
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.baijiahulian.live.ui.topbar.TopBarPresenter
import com.baijiahulian.live.ui.topbar.TopBarZFragment
import com.baijiahulian.live.ui.utils.BlueFilterUtil
import com.baijiahulian.live.ui.utils.RxUtils
import com.baijiahulian.live.ui.videoSpeak.VideoSpeakFragment
import com.baijiahulian.live.ui.viewsupport.MicrollView
import com.baijiahulian.live.ui.viewsupport.WaterMarkDrawable
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix.common.menu.more.feedback.IFeedbackSubmitAction
import com.valravia.android.zenberix.common.support.permission.PermissionGuideDialog
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.emoji.EmojiLoader
import com.valravia.android.zenberix_basesdk.flavor.ResFlavorManager
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment
import com.valravia.android.zenberix_basesdk.util.CommonDialog
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.context.OnLiveRoomListener
import com.zenberix.livecore.launch.LPLaunchListener
import com.zenberix.livecore.listener.OnDetectResultCallBack
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.LPDotInfo
import com.zenberix.livecore.models.LPExpressionModel
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPKVModel
import com.zenberix.livecore.models.LPMessageDataModel
import com.zenberix.livecore.models.LPMicrollActiveUserModel
import com.zenberix.livecore.models.LPParentMeetingCoinsModel
import com.zenberix.livecore.models.LPShortResult
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel
import com.zenberix.livecore.models.imodels.IAnnouncementModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync
import com.zenberix.livecore.utils.DisplayUtils
import com.zenberix.livecore.utils.LPEncryptorUtils
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPNewLog
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.listener.OnSnapshotFinishListener
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Every presenter built here gets this view as its router through setRouter, so fragments reach
 * navigation, layout and room state only through the methods below. Region sizes live in the
 * inherited left and right layout params, which are set only by computeLayoutParams and read by
 * nearly every other method.
 */
class LiveRoomView(context: Context, attr: AttributeSet) : BaseLiveRoomView(context, attr) {

    /**
     * Horizontal position of the mic-rolling container, saved by activeRollStart before a fragment
     * is swapped in; rollingStart puts the container back there only when the saved value is
     * positive.
     */
    private var preX = 0f
    private var microphoneFragment: VoiceMicrophoneFragment? = null
    private var videoSpeakFragment: VideoSpeakFragment? = null
    /**
     * Presenter of whichever mic-rolling fragment is showing, or null when none is.
     * onRequestPermissionsResult uses this null check to decide whether a granted microphone
     * permission goes to mic rolling or to group speaking.
     */
    private var micUpPresenter: MicUpPresenter? = null

    private lateinit var alarmClockViewFl: AlarmClockContainer
    /**
     * Bridge handed to the business listeners; navigateToMain builds it only while it is null, and
     * release clears it so the next launch builds a fresh one bound to the current room.
     */
    private var appNotify: LiveSDKWithUI.LPAppNotify? = null
    /**
     * Set by the host through setAutoSwitchCallBack and called from doAutoSwitchRoom's onSuccess
     * just before release.
     */
    private var autoSwitchCallBack: (() -> Unit)? = null
    private lateinit var bottomFl: FrameLayout
    private var bottomMenuView: BottomMenuView? = null
    private var centerRightMenuFragment: CenterRightMenuFragment? = null
    private lateinit var chatPresenter: ChatPresenter
    private lateinit var chatZFragment: ChatZFragment
    private lateinit var debugFL: FrameLayout
    private var debugFragment: DebugFragment? = null
    /**
     * The three subscriptions below are each disposed before being replaced and again in release,
     * so at most one of each kind is live at a time.
     */
    private var disposeOfLoginConflict: Disposable? = null
    private var disposeOfBroadcast: Disposable? = null
    private var disposeOfParentMeeting: Disposable? = null
    /**
     * Sticker map filled by the business side through loadEmojiSucess; navigateToMessageInput asks
     * for it again while it is still null or empty.
     */
    private var emojiMap: Map<String, LiveSDKWithUI.Sticker>? = null
    private lateinit var errorFl: FrameLayout
    private var extraMenuDialog: ExtraMenuDialog? = null
    private lateinit var eyeCareFl: FrameLayout
    private lateinit var interactFLParams: ConstraintLayout.LayoutParams
    private lateinit var interactFl: FrameLayout
    /**
     * Marked volatile so a write from one thread is seen by reads on another; onStop sets it,
     * onResume clears it, and setBackGround sets it directly.
     */
    @Volatile
    private var isBackGround = false
    /**
     * True from the end of navigateToMain until a re-entry or class switch; onKeyDown touches the
     * player's mute state only while it is true.
     */
    private var isLaunchSuccess = false
    /**
     * Handed to the extra menu as an argument so it can show the cast-screen state; re-entry and
     * class switch reset it to false.
     */
    private var isOpenCastScreenMode = false
    private var isOpenStartTalk = false
    /**
     * True only while a group-speaking session lists the current user and the stream is not
     * XStream over TCP; the sized audio callback forwards samples only while it is set.
     */
    private var isPublishStream = false
    /**
     * Marks that the user was sent to the notification-access settings screen;
     * onResumeChangeDNDStatus reads it on return to finish turning do-not-disturb on, then clears
     * it.
     */
    private var isToSetting = false
    private var leftWaitingView: View? = null
    var loginConflictExitListener: (() -> Unit)? = null
    private lateinit var newLogView: ConstraintLayout
    /**
     * Height of the mic-rolling container's parent, read by rollingStart to pin the container to
     * the parent's bottom edge.
     */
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
    /**
     * Created only in initOtherViews, so onPause and release check isInitialized before touching
     * it.
     */
    lateinit var upDownBellView: UpDownBellView
    private var waterMarkView: View? = null

    // 是否需要显示technologySupport
    private var shouldShowTechSupport = false


    private var alarmClockView: AlarmClockView? = null
    private var timeCountView: TimeCountDownView? = null
    /**
     * Lets the mobile-network error (-2) raise a dialog only the first time; later occurrences
     * show a short message instead.
     */
    private var mobileNetworkDialogShown = false



    /**
     * Whether the top, bottom and right controls are hidden; set by clearScreen and the delayed
     * runnable, cleared by unClearScreen.
     */
    private var isClearScreen: Boolean = false

    /**
     * Keeps the split-screen warning in navigateToMain to a single showing.
     */
    private var isInMultiWindowMode: Boolean = false



    private lateinit var loadingFl: FrameLayout
    private var errorFragment: ErrorFragment? = null


    private var feedbackDialogFragment: FlowFeedbackDialogFragment? = null

    // 是否可以签到
    private var canCheckIn = true
    // 可见性
    private var mResumed: Boolean = true
    /**
     * Guards snapshot so a second request is ignored while a capture is still in flight; reset
     * when the capture finishes or when there is no player to capture.
     */
    var isSnapShotFinish = true
    /**
     * Time of the last audio buffer forwarded to group speaking; starting at -1 lets the very
     * first buffer through the 50 ms throttle.
     */
    private var collectTime = -1L

    /**
     * Main-looper handler that holds the delayed auto-hide of the controls, so clearScreen can
     * cancel a pending hide.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in init because it reads topFl and the other containers, which exist only after the
     * layout is inflated.
     */
    private val hideControllRunnable: Runnable
    /**
     * Built on first use, not when the view is created.
     */
    // the getter keeps another JVM name: getLiveWebServer() below is the room's own accessor
    @get:JvmName("lazyLiveWebServer")
    private val liveWebServer by lazy { LiveWebServerFactory(context)() }


    // XStream 引擎下是否使用多路流布局
    var doubleTeacherStreamForXS = true
    /**
     * The JvmName keeps this property's getter from clashing with the private getFeedbackHandler()
     * below; the handler is built on the first feedback click.
     */
    @get:JvmName("lazyFeedbackHandler")
    private val feedbackHandler by lazy {
        FeedbackHandlerFactory()
    }

    /**
     * Inflation has to come first: initViews looks up child views of the inflated layout, and
     * every later method relies on those lateinit containers.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_live_view, this)
        // Hides the top, bottom and right controls while they are not already collapsed.
        hideControllRunnable = Runnable {
            // Runs 5 s after unClearScreen unless clearScreen removes it first; INVISIBLE rather
            // than GONE keeps the space the controls occupy so the layout does not shift.
            if (topFl.visibility != View.GONE) {
                isClearScreen = true
                topFl.visibility = View.INVISIBLE
                bottomFl.visibility = View.INVISIBLE
                rightFl.visibility = View.INVISIBLE
            }
        }
        initViews()
    }


    /**
     * 活动话筒开始
     */
    private fun activeRollStart(mediaModel: LPMicrollActiveUserModel) {
        // Records the rolling type and id before any UI change, so the event is logged even when
        // the type matches neither branch below.
        Tracker.d("activeRollStart").withInt("rollingType", mediaModel.rollingType)
            .withString("microllId", mediaModel.microllId).trackToBizTable()
        // Saved before a fragment replaces the container's content, so rollingStart can restore
        // the horizontal position afterwards.
        preX = speakFl.x
        // Video rolling uses zero right and bottom margins and may be dragged sideways; voice
        // rolling is sized to the left region's width and may not.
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
            speakFl.setSupportMoveX(true)
            videoSpeakFragment!!.setPresenter(micUpPresenter)
            // replaceFragment swaps out whatever rolling fragment the container already holds, so
            // video and voice never show together.
            replaceFragment(R.id.live_view_microll_speak, videoSpeakFragment!!, VideoSpeakFragment.TAG)
        } else if (mediaModel.rollingType == LPConstants.MicrollType.Voice.type) {
            microphoneFragment = VoiceMicrophoneFragment()
            val bundle = Bundle().apply {
                // Requires computeLayoutParams to have run already; with no left params the
                // non-null assertion throws here.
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


    /**
     * Places the chat container directly under the right region. Regular layout with left height
     * 600, right height 200 and right top margin 20: height 400, top margin 220, bottom margin
     * equal to the left region's. Multi-stream with h = 720: height 520, bottom margin 0.
     */
    private fun adjustInteract(w: Int, h: Int) {
        interactFLParams = interactFl.layoutParams as ConstraintLayout.LayoutParams
        interactFLParams.width = getLayoutParamsRight()!!.width
        // The regular layout applies unless the engine is TRTC, or XStream while the multi-stream
        // flag is set; those two cases use the full height instead.
        if ((liveRoom?.roomEngineType != LPPlayerType.XStream_SDK || !doubleTeacherStreamForXS)
        && liveRoom?.roomEngineType != LPPlayerType.TRTC_SDK ) {
            interactFLParams.height = getLayoutParamsLeft()!!.height - getLayoutParamsRight()!!.height
            interactFLParams.setMargins(
                getLayoutParamsRight()!!.leftMargin,
                getLayoutParamsRight()!!.height + getLayoutParamsRight()!!.topMargin,
                getLayoutParamsRight()!!.rightMargin,
                getLayoutParamsLeft()!!.bottomMargin
            )
        } else {
            interactFLParams.height = h - getLayoutParamsRight()!!.height
            interactFLParams.setMargins(
                getLayoutParamsRight()!!.leftMargin,
                getLayoutParamsRight()!!.height + getLayoutParamsRight()!!.topMargin,
                getLayoutParamsRight()!!.rightMargin,
                0
            )
        }

        interactFl.layoutParams = interactFLParams
    }

    /**
     * Builds a "pk" command carrying the room numbers and session and gives it to the business
     * listener to add its view; without a listener nothing happens.
     */
    private fun changeBusinessPkView() {
        val commendAddModel = LPCommendModel()
        commendAddModel.key = "pk"
        commendAddModel.isParentRoom = liveRoom!!.isParentRoom
        commendAddModel.roomNum = roomNumber
        commendAddModel.subRoomNum = subRoomNumber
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
        // TRTC always uses the multi-stream layout; XStream uses it only while
        // doubleTeacherStreamForXS is true; every other engine uses the regular layout.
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
        // Copying the existing params keeps the XML constraints and changes only the width, so the
        // right waiting cover keeps its anchors.
        val rightCardViewParams = ConstraintLayout.LayoutParams(layoutParamsRight)
        rightCardViewParams.width = getLayoutParamsRight()!!.width

        val layoutParamsLeft = leftWaitingView!!.layoutParams as ConstraintLayout.LayoutParams
        // The left cover copies the left region's margins and size exactly, so it sits over the
        // main content area.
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
        // Reports the switch only when a business listener is present, carrying whether the new
        // room is the parent room plus both room numbers.
        if (businessListeners != null) {
            val commendAddModel = LPCommendModel()
            commendAddModel.isParentRoom = liveRoom.isParentRoom
            commendAddModel.roomNum = roomNumber
            commendAddModel.subRoomNum = subRoomNumber
            businessListeners!!.reportClassSwitch(commendAddModel)
        }
    }


    /**
     * 私有逻辑
     */
    private fun getFeedbackHandler(): FeedbackHandler {
        // Forces the lazy feedback handler on first use.
        return feedbackHandler
    }

    private fun getLiveWebServer(): ILiveWebServer {
        return liveWebServer
    }

    /**
     * Turning off always succeeds and reports at once. Turning on needs notification-listener
     * access: with access it takes effect now, otherwise a guide dialog sends the user to system
     * settings and onResumeChangeDNDStatus completes the change on return.
     */
    private fun doNotDisturbMode(context: Context, isOnLine: Boolean) {
        if (!isOnLine) {
            onDNDModeStateChange(context, false)
            refreshDNDStatusAndCallBack(false)
            liveRoom!!.hubbleManager.onClickDNDReport("6200168678844416")
            return
        }
        if (isNotificationListenersEnabled(context)) {
            onDNDModeStateChange(context, true)
            refreshDNDStatusAndCallBack(true)
            liveRoom!!.hubbleManager.onClickDNDReport("6200165749188608")
        } else {
            PermissionGuideDialog.getInstance(context).
                    title(context.resources.getString(R.string.live_permission_guide_title))
                    .content(context.resources.getString(
                            R.string.live_permission_guide_content,
                            context.getString(R.string.app_name)))
                    .setAlertListener(object : PermissionGuideDialog.AlertListener {
                        override fun ok() {
                            // The flag is set after starting settings, so it is already true when
                            // onResume runs on the way back.
                            goToNotificationAccessSetting()
                            isToSetting = true
                        }

                        override fun cancel() {}
                    }).show()
        }
    }

    /**
     * Draws two text lines, the phone line filled from roomParam.horseRaceMsg and the current
     * user's number, as the watermark view's background. Any exception, including a missing view
     * or user, is caught and only printed.
     */
    private fun fillWaterMark() {
        try {
            val lines = ArrayList<String>()
            lines.add("用户手机号:${roomParam.horseRaceMsg}")
            lines.add("用户ID:${liveRoom!!.currentUser.number}")
            val drawable = WaterMarkDrawable(context, lines)
            waterMarkView!!.setBackgroundDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4, and inSampleSize scales each side down, so a
     * 1920x1080 image decoded with 2 comes out 960x540, a quarter of the pixels.
     */
    private fun getBitmapDrawables(resID: Int, inSampleSize: Int): BitmapDrawable {
        //获取资源图片
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        return BitmapDrawable(resources, BitmapFactory.decodeResource(resources, resID, options))
    }

    // 打开系统的通知使用权设置页
    private fun goToNotificationAccessSetting() {
        try {
            // When no activity handles this settings action, the ActivityNotFoundException is
            // caught and only printed, so the guide dialog's OK just does nothing visible.
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Called from navigateToMain on every launch, class switch and re-entry; those teardown paths
     * remove the same fragments and bottom menu first, so each is present once.
     */
    private fun initOtherViews() {
        //chat
        chatZFragment = ChatZFragment()
        chatPresenter = ChatPresenter(chatZFragment)
        chatPresenter.setRouter(this)
        chatZFragment.setPresenter(chatPresenter)
        val chatRoomId = R.id.live_view_interact_fl
        addFragment(chatZFragment, chatRoomId, ChatZFragment.TAG)
        // With the FLOW template the chat fragment is still added and wired, but its container is
        // hidden.
        if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.FLOW) {
            findViewById<View>(chatRoomId).visibility = View.INVISIBLE
        }

        //TopBar
        topBarZFragment = TopBarZFragment()
        val topBarPresenter = TopBarPresenter(topBarZFragment!!)
        topBarPresenter.setRouter(this)
        topBarZFragment!!.setPresenter(topBarPresenter)
        val topBarRoomId = R.id.new_activity_live_room_top
        addFragment(topBarZFragment!!, topBarRoomId, TopBarZFragment.TAG)

        //bottom menu
        bottomMenuView = BottomMenuView(context).apply {
            updateGoldAndRank(roomParam.isSupportRank, roomParam.isSupportGold)
            val bottomPresenter = BottomMenuPresenter(this)
            bottomPresenter.setRouter(this@LiveRoomView)
            setPresenter(bottomPresenter)

            this.liveRoom = this@LiveRoomView.liveRoom
            bottomFl.addView(this)
        }

        centerRightMenuFragment = CenterRightMenuFragment()
        val centerRightPresenter = CenterRightPresenter(centerRightMenuFragment!!)
        centerRightPresenter.setRouter(this)
        centerRightMenuFragment!!.setPresenter(centerRightPresenter)
        val centerRightRoomId = R.id.live_view_center_right
        addFragment(centerRightMenuFragment!!, centerRightRoomId, CenterRightMenuFragment.TAG)

        //上下麦
        upDownBellView = UpDownBellView(context)
        upDownBellView.liveRoom = liveRoom
        upDownBellView.router = this
        upDownBellFl.addView(upDownBellView)
    }

    /**
     * Caches the container views. The log layout is inflated with no parent and handed out later
     * through getNewLogView.
     */
    private fun initViews() {
        remoteFl = findViewById(R.id.live_view_remote_fl)

        loadingFl = findViewById(R.id.live_view_loading_fl)

        bottomFl = findViewById(R.id.new_activity_live_room_bottom_container_fl)

        topFl = findViewById(R.id.new_activity_live_room_top)

        rightFl = findViewById(R.id.live_view_center_right)

        interactFl = findViewById(R.id.live_view_interact_fl)

        errorFl = findViewById(R.id.live_view_error_fl)

        eyeCareFl = findViewById(R.id.live_view_eye_care)

        speakFl = findViewById(R.id.live_view_microll_speak)

        debugFL = findViewById(R.id.live_view_debug)

        upDownBellFl = findViewById(R.id.live_view_class_bell)

        newLogView = LayoutInflater.from(context).inflate(R.layout.live_new_log_layout, null) as ConstraintLayout

        leftWaitingView = findViewById(R.id.live_view_left_waiting)

        rightWaitingView = findViewById(R.id.live_view_right_waiting)

        pptloading = findViewById(R.id.live_room_ppt_loading)

        waterMarkView = findViewById(R.id.activity_live_room_water_mark)

        alarmClockView = AlarmClockView(context)

        alarmClockViewFl = findViewById(R.id.live_room_alarm_clock_view_container)

        val pptid = ResFlavorManager.getPPTBackground()

        // Large and extra-large screens decode the slide background at full size and phones at
        // half; the loading image is always decoded at half.
        val screenLayout = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
        if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            leftWaitingView?.background = getBitmapDrawables(pptid, 1)
            pptloading.background = getBitmapDrawables(R.drawable.live_room_loading_image, 2)
        } else {
            leftWaitingView?.background = getBitmapDrawables(pptid, 2)
            pptloading.background = getBitmapDrawables(R.drawable.live_room_loading_image, 2)
        }

        // Tapping the video area toggles the controls between shown and hidden.
        remoteFl.setOnClickListener {
            if (isClearScreen) {
                unClearScreen()
            } else {
                clearScreen()
            }
        }

        timeCountView = findViewById(R.id.live_view_time_count_down)
    }

    //签到模拟
    private fun makeCheckInJsonObject(): LPJsonModel {
        val lpJsonModel = LPJsonModel()
        lpJsonModel.isCache = false

        val jsonObject = JsonObject()
        val data = JsonObject()
        data.add("data", JsonObject())
        data.addProperty("from", "valdenix")
        data.addProperty("operation", "open")
        jsonObject.addProperty("key", "checkIn")
        jsonObject.addProperty("class_id", "")
        jsonObject.addProperty("user_id", "")
        jsonObject.add("value", data)

        lpJsonModel.data = jsonObject
        return lpJsonModel
    }

    /**
     * Ignores a missing result or zero coins. State 1 is the arrival reward and any other state
     * the completion reward. The envelope view is added on top of everything and removed 5 000 ms
     * later.
     */
    private fun notifyUpdateParentMeetingCoin(model: LPParentMeetingCoinsModel?) {
        if (model == null || model.coinsCount == 0) {
            return
        }
        val tips: String
        if (model.state == 1) {
            //到课
            (liveRoom!!.hubbleManager as GTLPHubbleManager).parentMeetingSendCoinReport("6703029083465728")
            tips = "家长会到课福利"
        } else {
            (liveRoom!!.hubbleManager as GTLPHubbleManager).parentMeetingSendCoinReport("6703034034907136")
            //完课
            tips = "家长会完课福利"
        }

        val redEnvelopeView = MeetingRedEnvelopeView(context)
                .setContent(tips)
                .setCoins(model.coinsCount)
                .view
        addView(redEnvelopeView)

        // Removal is keyed on the captured view, so envelopes arriving close together each
        // disappear on their own timer.
        Handler().postDelayed({
            this.removeView(redEnvelopeView)
        }, 5 * 1000)

        // Lets the business side reload the user's coin balance after the envelope is shown.
        businessListeners?.refreshSelfCoin()
    }

    private fun removeParentMeetingCoinView(parentMeetingCoinView: View) {
        removeView(parentMeetingCoinView)
    }

    /**
     * Turns the notification setting on or off and shows the matching toast.
     */
    private fun onDNDModeStateChange(context: Context, isOpenDND: Boolean) {
        if (isOpenDND) {
            setIsOpenNotification(true)
            UIToastUtil.showToast(context, "免打扰已开启")
        } else {
            setIsOpenNotification(false)
            UIToastUtil.showToast(context, "免打扰已关闭")
        }
    }

    /**
     * Calendar.HOUR_OF_DAY runs 0 to 23, so the prompt appears from midnight through 06:59 and
     * from 20:00 on; at 21 it shows, at 7 through 19 nothing happens.
     */
    private fun onEyeCareNotice() {
        /**
         * 检测当前时间是否是eye care开启时间
         */
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        if ((currentHour in 0..6) || (currentHour in 20..24)) {
            CommonDialog.getInstance(context)
                .title(resources.getString(R.string.live_eye_care_notice_title))
                .content(resources.getString(R.string.live_eye_care_notice_content))
                .positiveText(resources.getString(R.string.live_eye_care_notice_ok))
                .negativeText(resources.getString(R.string.live_eye_care_notice_cancel))
                .cancelAble(true)
                .setAlertListener(object : CommonDialog.AlertListener {
                    override fun cancel() {
                        //默认选项
                    }

                    // Persisting the choice lets later calls to onNavigateToMainEvent turn eye
                    // care on directly instead of asking again.
                    override fun ok() {
                        onEyeCareStateChange(true)
                        //设置默认是eye care状态了
                        SharedPreferencesUtil.getInstance().putData(context, LPConstants.SPKey.IS_EYE_CARE.getSpKey(), true)
                    }
                })
                .show()
        }
    }

    /**
     * Runs once per successful entry into a room: shows the controls, adds the PK view, draws the
     * watermark, starts or stops the countdown, asks for the arrival coins (status 1), applies eye
     * care, then restores do-not-disturb.
     */
    private fun onNavigateToMainEvent() {
        unClearScreen()
        changeBusinessPkView()
        fillWaterMark()
        //开始计算上课时间
        showClazzStartTimeCountDown(false)
        //发送金币
        requestParentMeetingSendCoin(1)
        //护眼模式仅在显示mainFragment时才可显示
        if (SharedPreferencesUtil.getInstance().getBoolean(context, LPConstants.SPKey.IS_EYE_CARE.getSpKey(), false)) {
            onEyeCareStateChange(true)
        } else {
            onEyeCareNotice()
        }
        // Restarts the listener service before checking access, then re-applies do-not-disturb
        // only when the room parameters have it on and access is still granted.
        reStartNotificationListenerService(context)
        if (roomParam.isOpenDND && isNotificationListenersEnabled(context)) {
            setIsOpenNotification(true)
        }
    }

    /**
     * Coming back from settings with access granted turns the mode on and clears the flag.
     * Otherwise the saved setting is re-applied when access exists; if not, the mode is switched
     * off and reported off.
     */
    private fun onResumeChangeDNDStatus() {
        //从系统设置返回
        if (isToSetting && isNotificationListenersEnabled(context)) {
            onDNDModeStateChange(context, true)
            refreshDNDStatusAndCallBack(true)
            isToSetting = false
        } else {
            if (roomParam.isOpenDND && isNotificationListenersEnabled(context)) {
                setIsOpenNotification(true)
            } else {
                refreshDNDStatusAndCallBack(false)
                setIsOpenNotification(false)
            }
        }
    }

    /**
     * Posted from onSizeChanged so it runs after the layout pass; pushes the freshly computed
     * regions to the player, then tells it the size changed with the teacher's id, which may be
     * null.
     */
    private fun adjustPlayerLayout() {
        liveRoom?.let {
            if (it.player != null) {
                it.player.setLayoutParams(layoutParamsLeft, layoutParamsRight)
            }
            if (it.player != null) {
                it.player.onSizeChanged(it.teacherUser?.userId)
            }
        }
    }

    /**
     * Storing the state in roomParam lets the extra menu show the current value the next time it
     * opens.
     */
    private fun refreshDNDStatusAndCallBack(isOpenDND: Boolean) {
        businessListeners?.onDNDStatusChange(isOpenDND)
        roomParam.isOpenDND = isOpenDND
    }

    /**
     * Status 1 comes from onNavigateToMainEvent, 2 from the cloud record stopping, 3 from a stage
     * change. A missing session counts as 0, and the last argument is 1 for the parent room and 2
     * otherwise; only a success result reaches notifyUpdateParentMeetingCoin.
     */
    private fun requestParentMeetingSendCoin(status: Int) {
        val session = if (liveRoom?.roomInfoData?.session == null) 0 else Integer.parseInt(liveRoom?.roomInfoData?.session!!)
        disposeOfParentMeeting = getILiveWebServer()
            .requestParentMeetingSendCoin(lessonNumber, roomNumber, session, status, subRoomNumber, enterUserNumber, if (isParentRoom()) 1 else 2)
            .subscribe(
                {
                    notifyUpdateParentMeetingCoin(it)
                }
                ,
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Unlike activeRollStart, this builds the presenter from the type and id alone, then moves the
     * container to the parent's bottom edge: parent height 720 and container height 200 give y =
     * 520. The saved horizontal position is restored when positive.
     */
    private fun rollingStart(rollingType: Int, rollingId: String) {
        //埋点
        Tracker.d("rollingStart")
            .withInt("rollingType", rollingType)
            .withString("microllId", rollingId)
            .trackToBizTable()
        if (rollingType == LPConstants.MicrollType.Video.getType()) {
            //视频连麦
            videoSpeakFragment = VideoSpeakFragment()
            val videoArgs = Bundle()
            videoArgs.putInt("right_margin", 0)
            videoArgs.putInt("bottom_margin", 0)
            videoSpeakFragment?.arguments = videoArgs
            //也可以用其他方式将liveRoom或者相应userNumber传入fragment中 这里采用的MicUpPresenter与fragment交互
            micUpPresenter = MicUpPresenter(videoSpeakFragment, rollingType, rollingId)
            micUpPresenter?.setRouter(this)
            videoSpeakFragment?.setPresenter(micUpPresenter)
            speakFl.setSupportMoveX(true)
            replaceFragment(R.id.live_view_microll_speak, videoSpeakFragment!!, VideoSpeakFragment.TAG)
        } else if (rollingType == LPConstants.MicrollType.Voice.getType()) {
            //语音连麦
            microphoneFragment = VoiceMicrophoneFragment()
            val voiceArgs = Bundle()
            voiceArgs.putInt("viewWidth", layoutParamsLeft!!.width)
            microphoneFragment?.arguments = voiceArgs
            //也可以用其他方式将liveRoom或者相应rollingId传入fragment中 这里采用的MicUpPresenter与fragment交互
            micUpPresenter = MicUpPresenter(microphoneFragment, rollingType, rollingId)
            speakFl.setSupportMoveX(false)
            micUpPresenter?.setRouter(this)
            microphoneFragment!!.setPresenter(micUpPresenter)
            replaceFragment(R.id.live_view_microll_speak, microphoneFragment!!, VoiceMicrophoneFragment.TAG)
        }
        //根据不同连麦类型更新位置
        if (speakFl.parent != null) {
            parentHeight = (speakFl.parent as ViewGroup).height.toFloat()
            speakFl.y = parentHeight - speakFl.height
            if (preX > 0) {
                speakFl.x = preX
            }
        }
    }

    /**
     * The business listener always gets the room state; only the parent room also receives the
     * simulated check-in message.
     */
    private fun showCheckIn(isAuto: Boolean) {
        businessListeners?.reportRoomState(isAuto, liveRoom!!.isParentRoom)
        if (liveRoom!!.isParentRoom) {
            iFrameOperation(makeCheckInJsonObject())
        }
    }

    /**
     * Starts the countdown to class start only for the parent room and only when not called with
     * isInit = true. Every other case stops the countdown, hides the view and reports, provided a
     * global presenter exists.
     */
    private fun showClazzStartTimeCountDown(isInit: Boolean) {
        if (globalPresenter != null && isParentRoom() && !isInit) {
            globalPresenter?.startTimeCountDown(liveRoom!!.clazzStartTime, TimeUnit.SECONDS)
        } else {
            if (globalPresenter != null) {
                globalPresenter?.stopTimeCountDown()
                //停止时间计数器
                timeCountView?.visibility = View.GONE
                //埋点
                (liveRoom!!.hubbleManager as GTLPHubbleManager).liveRoomTimeCountDownReport("6731182660282368")
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so confirming, which finishes the activity, is the only way
     * out; the button colour can be set only after show(), once the button exists.
     */
    private fun showKickOutDlg(lpError: LPError) {
        AlertDialog.Builder(context).setMessage(lpError.message)
            .setPositiveButton(R.string.live_quiz_dialog_confirm) { dialogInterface, _ ->
                dialogInterface.dismiss()
                (context as Activity).finish()
            }.create().let {
                it.setCancelable(false)
                it.show()
                it.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.live_blue))
            }
    }

    /**
     *  退出麦克风
     */
    private fun exitMicrophoneHint(view: TextView) {
        // Plays the left exit animation on the given hint text.
        MicHelper.leftExitAnim(context, view)
    }

    /**
     * show toast
     */
    internal fun showToastView(toastStr: String) {

        (context as Activity).runOnUiThread {

            val snapShotToast = findViewById<TextView>(R.id.live_view_snap_shot_toast)

            snapShotToast.visibility = View.VISIBLE
            snapShotToast.text = toastStr

            snapShotToast.animate()
                .apply {
                    startDelay = 480L
                    alpha(1f)
                    duration = 240L
                    setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            snapShotToast.alpha = 1f
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Clearing the listener keeps this end handler from firing again on
                            // later animations of the same view; alpha is reset to 0 so the next
                            // call starts from a known state.
                            snapShotToast.animate().setListener(null)
                            snapShotToast.visibility = View.GONE
                            snapShotToast.alpha = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                    })
                }
        }
    }

    /**
     * Clears the in-flight flag first, so a failed or null capture still allows the next snapshot;
     * only a non-null bitmap is handed to the album save.
     */
    private fun onSnapshotFinished(bitmap: Bitmap?) {

        isSnapShotFinish = true

        if (bitmap != null) {
            val imageOption = LiveImageOption(
                fileName = "",
                operateCallback = SnapshotImageCallback(this, bitmap)
            )
            liveSaveToAlbum(context, bitmap, imageOption)
        }

    }

    /**
     * Raises the volume by 4 steps when it is at or below half the maximum: with a maximum of 15,
     * a level of 7 becomes 11, while 8 is left alone. The audio mode then follows the stream type:
     * voice call means communication mode, anything else normal.
     */
    private fun updateVolumeStatus() {
        val audioType = liveRoom!!.audioType
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = am.getStreamVolume(audioType)
        val maxVolume = am.getStreamMaxVolume(audioType)
        if (curVolume <= maxVolume / 2) {
            //调高音量
            am.setStreamVolume(audioType, curVolume + 4, 0)
        }
        if (audioType == AudioManager.STREAM_VOICE_CALL && liveRoom != null)
            am.mode = AudioManager.MODE_IN_COMMUNICATION
        else
            am.mode = AudioManager.MODE_NORMAL
    }

    override fun dismissAnnouncementNotice() {
        // Forwards to the top bar to clear its announcement marker.
        topBarZFragment?.dismissNotice()
    }

    // 切换清屏状态
    override fun isClearScreen() {
        // Flips the control visibility from its current state.
        if (!isClearScreen) {
            clearScreen()
        } else {
            unClearScreen()
        }
    }

    /**
     * Closes the extra menu first so two dialogs do not overlap. The dialog width is the right
     * region's margin plus its width plus 30 dp: margin 20 px, width 300 px and density 2 give 380
     * px.
     */
    override fun navigateToAnnouncement() {
        extraMenuDialog?.dismissAllowingStateLoss()

        clearScreen()
        val fragment = AnnouncementZFragment.newInstance()
        val bundle = Bundle()
        val layoutParams = layoutParamsRight!!
        val profiledScreenWidth = layoutParams.rightMargin + layoutParams.width + DisplayUtils.dip2px(context, 30f)
        bundle.putInt("profiled_screen_dialog_width", profiledScreenWidth)
        fragment.arguments = bundle
        fragment.setPresenter(AnnouncementPresenter(fragment).apply { router = this@LiveRoomView })
        showDialogFragment(fragment)
    }

    override fun chatOption(chatIsOpen: Boolean) {
        // The chat fragment exists only after navigateToMain, so calls before that are dropped.
        if (this::chatZFragment.isInitialized) {
            chatZFragment.onlySeeTeacher(chatIsOpen)
        }
    }

    override fun clearScreen() {
        // Removing the pending auto-hide stops it from firing later and changing state after this
        // explicit clear.
        mHandler.removeCallbacks(hideControllRunnable)
        isClearScreen = true
        topFl.visibility = View.INVISIBLE
        // Bottom and right become GONE and the top only INVISIBLE, so the top area keeps its space
        // while the others give theirs up.
        bottomFl.visibility = View.GONE
        rightFl.visibility = View.GONE
        quickReplyOption(false)
    }

    /**
     * The slide loading cover stays only while a teacher is present and the first frame is
     * RightTop. The rest runs only if LoadingFragment is still attached, so the "teacher not in
     * class" message appears only once, when loading ends.
     */
    override fun dismissLoading(lpVideoSizeModel: LPVideoSizeModel) {
        if (liveRoom!!.teacherUser == null){
            pptloading.visibility = View.GONE
        }else{
            if (lpVideoSizeModel.firstFrameType != LPConstants.FirstFrameType.RightTop){
                pptloading.visibility = View.GONE
            }
        }
        val loading = findFragment(LoadingFragment.TAG)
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
        // Hides both waiting covers that showWaitLoading made visible.
        leftWaitingView!!.visibility = View.INVISIBLE
        rightWaitingView!!.visibility = View.INVISIBLE
    }

    /**
     * Asks the business side to switch rooms, passing false while the current stream is a replay.
     * On success the host callback runs before release; the other two callbacks finish or release
     * the page only while the activity is still usable.
     */
    override fun doAutoSwitchRoom() {
        val isUseVOD = isCurVod(liveRoom)
        if (businessListeners != null) {
            businessListeners!!.doAutoSwitchRoom(!isUseVOD, object : LiveSDKWithUI.OnAutoSwitchRoomCallBack {
                override fun onSuccess() {
                    autoSwitchCallBack?.invoke()
                    release();
                }

                override fun onSuccessFinish() {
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
        // Removes only the error fragment; the error container's visibility is left as it is.
        removeFragment(ErrorFragment.TAG)
    }

    /**
     * The extra menu is dismissed, removed by tag and dropped before the mode changes, so a stale
     * menu cannot show the old state.
     */
    override fun changeDNDModeStatus(isOpen: Boolean) {
        extraMenuDialog?.let {
            it.dismissAllowingStateLoss()
            removeFragment(ExtraMenuDialog.TAG)
            extraMenuDialog = null
        }
        doNotDisturbMode(context,isOpen)
    }

    /**
     * The removals below mirror showClassSwitch. Running the pending transactions makes them
     * complete before the new LoadingFragment is added, and the global presenter is destroyed so
     * navigateToMain builds a new one. The room is quit before loading starts again.
     */
    override fun doReEnterRoom() {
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
        removeFragment(CenterRightMenuFragment.TAG)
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
        liveRoom!!.quitRoom()
        val loadingFragment = LoadingFragment()
        val bundle = Bundle()
        // Tells the loading screen whether to show the technical-support entry; true only when
        // release ran before this reload.
        bundle.putBoolean("show_tech_support", shouldShowTechSupport)
        loadingFragment.arguments = bundle
        bindVP(
            loadingFragment,
            LoadingPresenter(
                loadingFragment,
                roomId!!,
                sign,
                partnerId,
                enterUser,
                roomParam
            )
        )
        // The new LoadingFragment restarts the entry flow, which ends in navigateToMain once the
        // room launches.
        addFragment(loadingFragment, R.id.live_view_loading_fl, LoadingFragment.TAG)
    }

    override fun getEmojiList() {
        // The listener fills emojiMap through appNotify.loadEmojiSucess, so appNotify must already
        // exist for the reply to arrive.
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

    /**
     * Hides the controls, converts the message into a command model and passes it to the business
     * side, then reports it. The data must hold "key" and a "value" object with "operation"; if
     * either is missing, the reads below throw.
     */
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
        model.value = operationModel.data.get("value").asJsonObject.toString()
        model.operation = operationModel.data.get("value").asJsonObject.get("operation").asString
        model.key = operationModel.data.get("key").asString
        if (operationModel.data.has("trace_id")) {
            model.traceId = operationModel.data.get("trace_id").asString
        }
        model.session = session
        // A "close" operation carries only the key, operation, trace id and session; the payload,
        // URL, room numbers and size fields are filled only for other operations.
        if (model.operation != "close") {
            if (operationModel.data.get("value").asJsonObject.get("data") != null) {
                model.data = operationModel.data.get("value").asJsonObject.get("data").asJsonObject.toString()
            }
            model.iframeUrl = if (operationModel.data.get("value").asJsonObject.get("iframeUrl") == null)
                "" else operationModel.data.get("value").asJsonObject.get("iframeUrl").asString
            model.isCache = operationModel.isCache
            model.roomNum = roomNumber
            model.subRoomNum = subRoomNumber
            //添加iframe公参
            model.publicParams = getIFramePublicParams("", "")
            // The business side gets the left region's right margin as the width it may use for
            // its panel.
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
            businessListeners!!.doCommondIFrameOperation(context, model)
        }
        // Each question type stores its id under a different field. A missing field throws inside
        // this try, leaving questionId null, which the report then sends as an empty string.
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
        // The report is built from a fresh map on every call, so values from an earlier message
        // cannot leak into this one.
        val iframeMsgTraced: HashMap<String, String> = BusinessConstants.resetReportMap()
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

    /**
     * 进入主房间
     */
    override fun navigateToMain() {
        // Stops here when the injected page check fails, before any layout or subscription work.
        if (!LiveInjectControl.controlCheckPage(getContext())) return
        LPNewLog.i("liveroom userInOrOut userIn ${if (isParentRoom()) roomNumber else subRoomNumber}")
        val width = remoteFl.measuredWidth
        val height = remoteFl.measuredHeight
        // The layout is always computed for landscape: a portrait 1080x1920 container outside
        // split screen is passed as (1920, 1080). In split screen the real sizes are used.
        if (width < height && !(getContext() as Activity).isInMultiWindowMode) {
            computeLayoutParams(height, width)
        } else {
            computeLayoutParams(width, height)
        }

        if ((getContext() as Activity).isInMultiWindowMode && !isInMultiWindowMode) {
            UIToastUtil.showToast(getContext(), "分屏模式下，界面展示可能存在问题", true)
            isInMultiWindowMode = true
        }

        if (liveRoom == null) return
        liveRoom?.let { lrm ->
            val teacherUser = lrm.teacherUser
            timeCountView?.setTeacherStatus(if (teacherUser == null) 2 else 1)
            // 登录冲突监听
            RxUtils.unSubscribe(disposeOfLoginConflict)
            // A login from elsewhere quits the room and shows a dialog that cannot be cancelled
            // and whose button finishes the activity.
            disposeOfLoginConflict = lrm.getObservableOfLoginConflict().observeOn(AndroidSchedulers.mainThread())
                .subscribe { loginConflictModel ->
                    liveRoom?.quitRoom()
                    val dialog = LoginConflictDialog(getContext())
                    dialog.setContent(getContext().getString(R.string.live_login_conflict_content))
                        .setTitle(getContext().getString(R.string.live_login_conflict_title))
                        .setOkClickListener { (getContext() as Activity).finish() }
                        .setCancelable(false)
                    dialog.show()
                }
        }
        if (roomParam.lPExtraInfo != null) {
            liveRoom?.let { lr ->
                lr.changeExtension(roomParam.lPExtraInfo.chatExtension)
                lr.hubbleManager.setLessonNumber(roomParam.lPExtraInfo.lessonNumber)
            }
        }
        // Resets the emoji panel's shared last-used selection for the new room.
        EmojiFragment.lastUseList = 0
        isLaunchSuccess = true
        // showClassSwitch and doReEnterRoom destroy the global presenter, so a destroyed one is
        // rebuilt and pre-subscribed before subscribe; an earlier step must have set it, since it
        // is asserted non-null here.
        if (globalPresenter!!.isDestroyed) {
            globalPresenter = GlobalPresenter()
            globalPresenter!!.setRouter(this)
            globalPresenter!!.preSubscribe()
        }
        globalPresenter!!.subscribe()
        RxUtils.unSubscribe(disposeOfBroadcast)
        // Only "gsx_course_recommend" broadcasts are acted on; their value goes to the business
        // side, and errors are only printed.
        disposeOfBroadcast = liveRoom!!.observableOfBroadcast.observeOn(AndroidSchedulers.mainThread())//消息广播
            .subscribe({ lpkvModel ->
                    if (lpkvModel.key == "gsx_course_recommend") {
                        val value = lpkvModel.value
                        if (businessListeners != null) {
                            businessListeners!!.doGoodCourseRecommendInfoRequest(getContext(), value)
                        }
                    }
            }, { it.printStackTrace() })

        // 音量不超过最大值一半时调高
        val curStreamType = liveRoom!!.audioType
        // Same half-of-maximum rule as updateVolumeStatus (up 4 steps when at or below half), but
        // the audio mode is left alone.
        val audioManager = getContext().getSystemService(Activity.AUDIO_SERVICE) as AudioManager
        val streamVolume = audioManager.getStreamVolume(curStreamType)
        if (streamVolume <= audioManager.getStreamMaxVolume(curStreamType) / 2) {
            audioManager.setStreamVolume(curStreamType, streamVolume + 4, 0)
        }
        //其他view的初始化
        initOtherViews()
        if (shareListeners != null) {
            shareListeners!!.getShareData(getContext(), liveRoom!!.roomInfoData.curRoomId)
        }
        shouldShowTechSupport = false
        if (businessListeners != null) {
            businessListeners?.setIsCurDov(isCurVod(liveRoom))
            // Built once per launch; it reads this view's current fields each time, so it stays
            // valid across class switches until release clears it. It is registered again on every
            // navigateToMain.
            if (appNotify == null) {
                appNotify = object : LiveSDKWithUI.LPAppNotify {
                    override fun getLayoutParamsLeft(): RelativeLayout.LayoutParams? {
                        return this@LiveRoomView.layoutParamsLeft
                    }

                    override fun getLayoutParamsRight(): RelativeLayout.LayoutParams? {
                        return this@LiveRoomView.layoutParamsRight
                    }

                    override fun getSessionId(): String {
                        return session
                    }

                    override fun loadEmojiSucess(mapEmoji: Map<String, LiveSDKWithUI.Sticker>) {
                        this@LiveRoomView.emojiMap = mapEmoji
                    }

                    // Only the parent room takes the extension. With none yet, the whole object is
                    // set; otherwise only the streak count, title and the two URLs are copied onto
                    // the existing user.
                    override fun changeExtension(extension: LPChatExtension) {
                        if (isParentRoom()) {
                            if (liveRoom!!.chatExtension == null) {
                                liveRoom!!.changeExtension(extension)
                            } else {
                                liveRoom!!.chatExtension.user.successiveHitTimes = extension.user.successiveHitTimes
                                liveRoom!!.chatExtension.user.title = extension.user.title
                                liveRoom!!.chatExtension.user.labelUrl = extension.user.labelUrl
                                liveRoom!!.chatExtension.user.titleUrl = extension.user.titleUrl
                            }
                        }
                    }

                    override fun sendEmoji(message: LPMessageDataModel, content: String, userRole: Int) {
                        try {
                            liveRoom?.chatVM?.sendEmojiMessage(message, content, userRole)
                        } catch (e: Exception) {
                            Tracker.e(e).track()
                        }
                    }

                    override fun onEvent(event: LiveSDKWithUI.LPEvent) {}

                    override fun sendResultMsg(msg: String) {
                        try {
                            if (::chatZFragment.isInitialized) {
                                chatZFragment.sendResultMsg(msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun isParentRoom(): Boolean {
                        return liveRoom!!.isParentRoom()
                    }

                    override fun iFrameReport(infoType: String) {
                        if (TextUtils.isEmpty(infoType)) {
                            return
                        }
                        iframeLinkReport(infoType)
                    }

                    override fun findFragment(key: String): BaseDialogFragment? {
                        // Returns null when the context is not a FragmentActivity or nothing
                        // carries the tag.
                        return if (context is FragmentActivity) {
                            (context as FragmentActivity).supportFragmentManager.findFragmentByTag(key) as BaseDialogFragment?
                        } else null
                    }

                    // A cached fragment with the same tag whose dialog is not showing is reused;
                    // otherwise the given one is shown. isOverridePop uses a normal dialog, else a
                    // pop dialog, unless that dialog is already up. The menu-type dialogs are then
                    // removed.
                    override fun showFragment(professionalFragment: BaseDialogFragment, tag: String) {

                        val cacheFragment = if ((context as FragmentActivity?)!!.supportFragmentManager.findFragmentByTag(tag) == null) {
                            null
                        } else {
                            (context as FragmentActivity?)!!.supportFragmentManager
                                .findFragmentByTag(tag) as BaseDialogFragment
                        }
                        val curDialogShowOfPop = professionalFragment.dialog != null && professionalFragment.dialog!!.isShowing
                        if (cacheFragment != null && !(cacheFragment.dialog != null && cacheFragment.dialog!!.isShowing)) {//有的话，用已经缓存的直接show出来
                            if (professionalFragment.isOverridePop) {
                                showDialogFragment(cacheFragment)
                            } else if (!curDialogShowOfPop) {
                                showPopDialogFragment(cacheFragment)
                            }
                        } else {
                            if (professionalFragment.isOverridePop) {
                                showDialogFragment(professionalFragment)
                            } else if (professionalFragment.dialog != null) {
                                if (!professionalFragment.dialog!!.isShowing) {
                                    showPopDialogFragment(professionalFragment)
                                }
                            } else {
                                showPopDialogFragment(professionalFragment)
                            }
                        }
                        removeFragment(FlowFeedbackDialogFragment.TAG)
                        removeFragment(LPShareDialog.TAG)
                        removeFragment(AnnouncementZFragment.TAG)
                        removeFragment(ExtraMenuDialog.TAG)
                    }

                    override fun setGoldNumber(goldNumber: Int) {
                        if (bottomMenuView != null) {
                            bottomMenuView!!.setGoldNumber(goldNumber)
                        }
                    }

                    override fun commonClickReport(params: HashMap<String, String>) {
                        this@LiveRoomView.commonClickReport(params)
                    }

                    override fun reqPPTSnap(listener: OnSnapshotFinishListener) {
                        // Only the first child of the video container is captured, and only when
                        // it is a player view; otherwise the listener is never called.
                        val pptLayout = remoteFl.getChildAt(0)
                        if (pptLayout is LPPlayerView) {
                            (pptLayout as LPPlayerView)
                                .takeSnapshot(listener)
                        }
                    }

                    override fun notifyTeamWorkAnswerResults(answerDuration: Long, answerSubmitClazzGroup: Any?, isCorrect: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?) {

                    }

                    override fun closeOrOpenControl(isOpen: Boolean) {
                        // Acts only when the requested state differs from the current one, so
                        // repeated calls do not re-post the auto-hide timer.
                        if (isOpen && isClearScreen) {
                            // 打开控制
                            unClearScreen()
                        } else if (!isOpen && !isClearScreen) {
                            // 关闭控制
                            clearScreen()
                        }
                    }

                    override fun setClazzId(lpClazzIdInfo: LiveSDKWithUI.LPClazzIdInfo) {
                        // Forwards the class ids to the report manager only after the room is
                        // initialised and has one.
                        if (liveRoomIsInit() && liveRoom?.hubbleManager != null) {
                            (liveRoom!!.hubbleManager as GTLPHubbleManager).setClazzId(lpClazzIdInfo.clazzId, lpClazzIdInfo.subClazzId, lpClazzIdInfo.liveRoomType)
                        }
                    }

                    override fun showFLBusinessPk(isShow: Boolean) {
                        if (bottomMenuView != null) {
                            bottomMenuView!!.showFLBusinessPk(isShow)
                        }
                    }

                    override fun getVersion(): String? {
                        return liveRoom?.getAVVersion()
                    }
                }
            }
            if (businessListeners != null) {
                businessListeners!!.onRegisterEvent(appNotify)
            }
        }
        onNavigateToMainEvent()
        // With background audio supported the player's mute state is left alone; otherwise the
        // player is unmuted on entry.
        if (supportBackgroundAudios != null && supportBackgroundAudios!!.isSupportBackgroundAudio) {

        } else {
            liveRoom?.let {
                if (it.getPlayer() != null) {
                    it.getPlayer().unMute()
                }
            }

        }
    }

    /**
     * The previous menu is destroyed and replaced on each call, so its arguments always carry
     * current values. Its width is the right region's width plus 30 dp, and its right margin
     * matches the right region.
     */
    override fun navigateToMenu(isClearScreen: Boolean) {
        if (isClearScreen) clearScreen()
        extraMenuDialog?.onDestroy()
        extraMenuDialog = null
        extraMenuDialog = ExtraMenuDialog()
        val args = Bundle()
        args.putBoolean("menu_share", visibilityOfShareBtn)
        args.putBoolean("menu_feedback", true)
        args.putBoolean("key_is_support_call_service_phone", roomParam.isSupportCallServicePhone)
        args.putBoolean("key_is_support_airplay", roomParam.isSupportAirplay)
        args.putBoolean("key_is_support_share", roomParam.isSupportShare)
        args.putBoolean("is_open_eye_care", eyeCareFl.visibility == View.VISIBLE)
        args.putBoolean("is_open_do_not_distrub", roomParam.isOpenDND)
        layoutParamsRight?.let { lp ->
            args.putInt("profiled_screen_dialog_width", lp.width + DisplayUtils.dip2px(context, 30F))
            args.putInt("right_margin", lp.rightMargin)//与右侧布局的rightMargin保持一致
        }
        args.putBoolean("is_open_cast_screen_mode", isOpenCastScreenMode)
        extraMenuDialog?.arguments = args
        extraMenuDialog?.setMenuActionListener(this)
        val extraMenuPresenter = ExtraMenuPresenter(extraMenuDialog)
        extraMenuPresenter.setRouter(this)
        extraMenuDialog?.setPresenter(extraMenuPresenter)
        showDialogFragment(extraMenuDialog!!)
    }

    override fun navigateToMessageInput() {
        navigateToMessageInput("")
    }

    /**
     * Action 0 cancels the alarm. Any other action adds the clock view once (indexOfChild -1 means
     * absent), aligns it with the left region when that is known, moves the container to the top
     * and starts counting the given duration.
     */
    override fun notifyAlarmClockStatusChange(sync: LPResRoomTimerSync?) {
        sync?.apply {
            if (action == 0) {
                alarmClockView?.cancelCountTime()
            } else {
                if (alarmClockViewFl.indexOfChild(alarmClockView?.view) == -1) {
                    alarmClockViewFl.addView(alarmClockView?.view)
                    if(layoutParamsLeft != null){
                        (alarmClockView?.view?.layoutParams as FrameLayout.LayoutParams).apply {
                            leftMargin = layoutParamsLeft!!.leftMargin
                            alarmClockView?.view?.layoutParams = this
                        }
                    }
                }
                alarmClockViewFl.y = 0F
                alarmClockView?.startCountTime(duration)
            }
        }

    }

    override fun notifyCloudRecordBroadcastStatusChange(status: Boolean) {
        // Status false means recording stopped, which asks for the completion reward with status
        // 2.
        if(!status){
            requestParentMeetingSendCoin(2)
        }
    }

    override fun notifyNewAnnouncement(iAnnouncementModel: IAnnouncementModel) {
        topBarZFragment?.notifyNewAffice(iAnnouncementModel)
    }

    override fun notifyNextStageChange() {
        // Each stage change asks for coins with status 3.
        requestParentMeetingSendCoin(3)
    }

    override fun notifyStartTimeCountDown() {
        (liveRoom?.hubbleManager as GTLPHubbleManager).liveRoomTimeCountDownReport("6731178939148288")
    }

    override fun notifySwitchDownLinkType() {
        videoSpeakFragment?.apply {
            notifySwitchDownLinkType()
        }
    }

    override fun onCastScreen() {
        // The business side gets the bridge so it can read the region sizes for casting.
        businessListeners?.onCastScreen(appNotify)

        liveRoom?.hubbleManager?.apply {
            onClickReport("6510646407686144")
        }
    }

    /**
     * On shows the overlay tinted by BlueFilterUtil with the value 30 and reports "on"; off hides
     * it and reports "off".
     */
    override fun onEyeCareStateChange(isOpen: Boolean) {
        if (isOpen) {
            eyeCareFl.visibility = View.VISIBLE
            eyeCareFl.setBackgroundColor(BlueFilterUtil.getColor(30))
            liveRoom?.hubbleManager?.apply {
                this.onEyeCareClickReport("50460574", "on")
            }
        } else {
            eyeCareFl.visibility = View.GONE
            liveRoom?.hubbleManager?.apply {
                this.onEyeCareClickReport("50460574", "off")
            }
        }
    }

    /**
     * Any earlier feedback dialog is removed before a new one is attached, so only one is ever
     * registered. On submit the player's stream log is also reported.
     */
    override fun onFeedbackClick() {
        if (feedbackDialogFragment != null) {
            removeFragment(FlowFeedbackDialogFragment.TAG)
            feedbackDialogFragment = null
        }
        val feedbackDialogFragment = FlowFeedbackDialogFragment()
        getFeedbackHandler().attachFeedbackDialog(feedbackDialogFragment, transformToFeedback(this))
        getFeedbackHandler().setFeedbackSubmitListener(object : IFeedbackSubmitAction {
            override fun submitFeedback() {
                liveRoom?.player?.xstreamLogReoport()
            }
        })
        showDialogFragment(feedbackDialogFragment)
        this.feedbackDialogFragment = feedbackDialogFragment

        businessListeners?.doClickFeedBack()

        liveRoom?.hubbleManager?.apply {
            onClickReport("4817858090985472")
        }
    }

    /**
     * Volume up unmutes the player when the level is at least 1; volume down mutes it when the
     * level is at most 1, so stepping from 1 to 0 mutes. Both keys are consumed; any exception,
     * such as a missing room, returns false so the key goes unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var iskeyDown = true
        try {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    if (audioManager.getStreamVolume(liveRoom!!.audioType) >= 1) {
                        if (isLaunchSuccess && liveRoom != null && liveRoom!!.player != null) {
                            liveRoom!!.player.unMute()
                        }
                    }
                    audioManager.adjustStreamVolume(liveRoom!!.audioType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    if (audioManager.getStreamVolume(liveRoom!!.audioType) <= 1) {
                        if (isLaunchSuccess && liveRoom != null && liveRoom!!.player != null) {
                            liveRoom!!.player.mute()
                        }
                    }
                    audioManager.adjustStreamVolume(liveRoom!!.audioType, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
                }
                else -> iskeyDown = super.onKeyDown(keyCode, event)
            }
        } catch (e: Exception) {
            iskeyDown = false
        }

        return iskeyDown
    }

    //暂停播放
    fun onPause() {
        // Records that the page is no longer in the foreground before the player is paused.
        mResumed = false

        // The container may not be set yet when pause arrives early, hence the isInitialized
        // check.
        if (::remoteFl.isInitialized) {
            val childView = remoteFl.getChildAt(0)
            if (childView is LPPlayerView) {
                (remoteFl.getChildAt(0) as LPPlayerView).onPause()
            }
        }

        // Stops report sending while the page is in the background.
        LPHubbleManager.isNeedReport = false
        if (supportBackgroundAudios == null || !supportBackgroundAudios!!.isSupportBackgroundAudio) {
            if (liveRoom != null && liveRoom!!.player != null) {
                liveRoom!!.player.mute()
            }
        }
        if (::upDownBellView.isInitialized) {
            upDownBellView.onPause()
        }
        // Toasts are suppressed while paused; onResume turns them back on.
        UIToastUtil.setShowAble(false)
        businessListeners?.onPause()
        // Notification blocking is lifted while paused; onResumeChangeDNDStatus re-applies it on
        // return.
        setIsOpenNotification(false)
        LPNewLog.i("liveroom foreground-background background")
    }

    /**
     * An empty result, as when the request was interrupted, is ignored. Camera results always go
     * to mic rolling; a granted microphone goes to mic rolling when active, otherwise to group
     * speaking. A denial shows the settings dialog and notifies both.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == codePermissionCamera) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                micUpPresenter?.requestMicroll()
            } else {
                showSystemSettingDialog(codePermissionCamera)
                micUpPresenter?.checkPermissionFailed()
            }
        } else if (requestCode == codePermissionMic) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (micUpPresenter != null) {
                    micUpPresenter?.requestMicroll()
                } else {//开启视频语音
                    startTalkPresenter?.openStartTalk()
                }
            } else {
                showSystemSettingDialog(codePermissionMic)
                startTalkPresenter?.permissionFailed()
                micUpPresenter?.checkPermissionFailed()
            }
        }
    }

    fun onResume() {
        // Records that the page is back in the foreground before the player resumes.
        mResumed = true
        // Mirrors onPause: resumes the player, unmutes unless background audio is supported,
        // re-enables toasts and restores the do-not-disturb state.
        if (::remoteFl.isInitialized) {
            val childAt = remoteFl.getChildAt(0)
            if (childAt is LPPlayerView)
                childAt.onResume()
        }
        isBackGround = false

        val supportBackgroundAudio = supportBackgroundAudios
        if (supportBackgroundAudio == null || !supportBackgroundAudio.isSupportBackgroundAudio) {
            if (liveRoom != null && liveRoom!!.player != null) {
                liveRoom!!.player.unMute()
            }
        }
        UIToastUtil.setShowAble(true)
        val listeners = businessListeners
        listeners?.onResume()
        onResumeChangeDNDStatus()
        LPNewLog.i("liveroom foreground-background foreground")
    }

    /**
     * Same landscape swap as navigateToMain: a portrait size outside split screen is passed with
     * width and height exchanged.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w < h && !(context as Activity).isInMultiWindowMode) {
            LPFileLog.d(LiveRoomView::class.java, "w < h w =$w h = $h")
            computeLayoutParams(h, w)
        } else {
            LPFileLog.d(LiveRoomView::class.java, "w >= h w =$w h = $h")
            computeLayoutParams(w, h)
        }
        // Posted so the player resizes after this layout pass finishes.
        post { adjustPlayerLayout() }
    }

    fun onStop() {
        // Group speaking is torn down on stop, so returning to the page never resumes a session.
        isBackGround = true
        removeStartTalk()
    }

    /**
     * Any existing quick-reply panel is removed first, so at most one exists. The multi-stream
     * layout uses a bottom space of 0, the regular layout the left region's bottom margin; closing
     * also clears the chat hot-key state.
     */
    override fun quickReplyOption(isOPenQuickReply: Boolean) {
        removeFragment("QuickReplyFragment")
        if (isOPenQuickReply) {
            val quickReplyFragment = QuickReplyFragment()
            val presenter = QuickReplyPresenter(quickReplyFragment)
            presenter.setRouter(this)
            quickReplyFragment.setPresenter(presenter)
            addFragment(quickReplyFragment, R.id.live_view_quick_reply, "QuickReplyFragment")
            if (liveRoom!!.roomEngineType == LPPlayerType.XStream_SDK && doubleTeacherStreamForXS ||
                liveRoom?.roomEngineType == LPPlayerType.TRTC_SDK
            ) {
                quickReplyFragment.setQuickReplySpace(layoutParamsRight!!.rightMargin, layoutParamsRight!!.width, 0)
            } else {
                quickReplyFragment.setQuickReplySpace(
                    layoutParamsRight!!.rightMargin,
                    layoutParamsRight!!.width,
                    layoutParamsLeft!!.bottomMargin
                )
            }
        } else {
            if (::chatZFragment.isInitialized) {
                chatZFragment.setHotKeySelectStatus(false)
            }
        }
    }

    /**
     * The parent release runs first; after it, the bell view is released, the bridge dropped and
     * all three subscriptions disposed, and the next reload will show technical support.
     */
    override fun release() {
        LPNewLog.i("liveroom userInOrOut userOut ${if (isParentRoom()) roomNumber else subRoomNumber}")
        super.release()
        if (::upDownBellView.isInitialized) {
            upDownBellView.release()
        }
        shouldShowTechSupport = true
        appNotify = null
        RxUtils.unSubscribe(disposeOfLoginConflict)
        RxUtils.unSubscribe(disposeOfParentMeeting)
        RxUtils.unSubscribe(disposeOfBroadcast)
    }

    override fun relocateVideoFragment() {
        // Pulls a container dragged above the top edge back to y = 0.
        if (::speakFl.isInitialized && speakFl.y < 0) {
            speakFl.y = 0F
        }
    }

    override fun removeFullScreenView() {
        // Removes only the first child, which is the player view that setRemoteView adds.
        val videoView = remoteFl.getChildAt(0)
        remoteFl.removeView(videoView)
    }

    /**
     * The report is sent only when a fragment was actually showing; the presenter and the flag are
     * reset either way.
     */
    override fun removeStartTalk() {
        if (startTalkFragment != null) {
            removeFragment(StartTalkFragment.TAG)
            startTalkFragment = null
            liveRoom?.hubbleManager?.onStartTalkClickReport("5066243778766848")
        }
        startTalkPresenter = null
        isOpenStartTalk = false
    }

    /**
     * Only XStream changes the layout mode: a RightTop or Left first frame means multi-stream, and
     * any other frame type means single stream. The regions are recomputed only when the mode
     * actually flips, using the same landscape swap as navigateToMain.
     */
    override fun resizeFullScreenWaterMark(lpVideoSizeModel: LPVideoSizeModel) {
        super.resizeFullScreenWaterMark(lpVideoSizeModel)
        if (liveRoom?.roomEngineType != LPPlayerType.XStream_SDK)
            return
        val pre = doubleTeacherStreamForXS
        doubleTeacherStreamForXS =
            lpVideoSizeModel.firstFrameType == LPConstants.FirstFrameType.RightTop || lpVideoSizeModel.firstFrameType == LPConstants.FirstFrameType.Left
        if (pre != doubleTeacherStreamForXS) {
            if (remoteFl.measuredWidth < remoteFl.measuredHeight && !(context as Activity).isInMultiWindowMode) {
                computeLayoutParams(remoteFl.measuredHeight, remoteFl.measuredWidth)
            } else {
                computeLayoutParams(remoteFl.measuredWidth, remoteFl.measuredHeight)
            }
        }
    }

    /**
     * Removes whichever rolling fragment exists, drops the presenter and stops any active
     * publishing, so the user's stream ends with the session.
     */
    override fun roomMicrollEnd(lpRoomMicrollEndModel: LPRoomMicrollEndModel?) {
        videoSpeakFragment?.let {
            removeFragment(VideoSpeakFragment.TAG)
            videoSpeakFragment = null
        }
        microphoneFragment?.let {
            removeFragment(VoiceMicrophoneFragment.TAG)
            microphoneFragment = null
        }
        micUpPresenter = null
        if (liveRoom!!.recorder != null && liveRoom!!.recorder.isPublishing) {
            liveRoom!!.recorder.stopPublishing()
        }
    }

    /**
     * The group map is loaded first when missing; success and failure both go on to rollingStart,
     * so a failed load only leaves the map unset.
     */
    @SuppressLint("CheckResult")
    override fun roomMicrollStart(model: LPResRoomMicrollStartModel?) {
        if (model == null) return
        Tracker.d("roomMicrollStart")
            .withInt("rollingType", model.rollingType)
            .withString("microllId", model.microllId).trackToBizTable()

        if (liveRoom!!.groupMap == null) {
            liveRoom!!.requestGroupMap(roomNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    liveRoom!!.changeGroupMap(it)
                    rollingStart(model.rollingType, model.microllId)
                    //做滚动连麦逻辑
                }, Consumer {
                    rollingStart(model.rollingType, model.microllId)
                })
        } else {
            rollingStart(model.rollingType, model.microllId)
        }

    }

    override fun saveKeyBoardInput(msg: String?, type: LPConstants.InputType?) {

    }

    override fun sendResultMsg(msg: String) {
        // Chat messages are sent only while the global presenter allows forbidden-word messages.
        if (globalPresenter!!.isCanSendForbidMsg) {
            chatZFragment.sendResultMsg(msg)
        }
    }

    override fun sendVideoSnap(bitmap: Bitmap) {
        // The room id goes to the business side as a string along with the user number.
        businessListeners?.sendVideoSnap(
            bitmap,
            liveRoom!!.roomInfoData.curRoomId.toString(),
            liveRoom!!.currentUser.number
        )
    }

    fun setAutoSwitchCallBack(autoSwitchCallBack: (() -> Unit)?) {
        this.autoSwitchCallBack = autoSwitchCallBack
    }

    protected fun setBackGround(isBackGround: Boolean) {
        this.isBackGround = isBackGround
    }

    override fun setCastScreenMode(isOpenCastScreenMode: Boolean) {
        // The menu is asserted non-null, so this must come from the menu it opened; it updates the
        // volume and audio mode after recording the choice.
        extraMenuDialog!!.dismissAllowingStateLoss()
        this.isOpenCastScreenMode = isOpenCastScreenMode
        updateVolumeStatus()
    }

    /**
     * The parent stores the room first; then the listener is attached so SDK callbacks come back
     * into this view.
     */
    override fun setLiveRoom(liveRoom: LiveRoom) {
        super.setLiveRoom(liveRoom)
        liveRoom.setOnLiveRoomListener(object : OnLiveRoomListener {
            override fun onAVSwitchCallback(type: LPConstants.AVSwitchType) {
                if (type == LPConstants.AVSwitchType.Timeout) {
                    // A line-switch timeout reloads the whole room; Start only shows a message.
                    doReEnterRoom()
                } else if (type == LPConstants.AVSwitchType.Start) {
                    UIToastUtil.showToast(context, "视频线路切换中...")
                }
            }


            // Forwards only while publishing and at most once every 50 ms, taking every second
            // byte from index 1: with size 8 the copy holds the bytes at 1, 3, 5 and 7.
            override fun onAudioRecordByteBuffer(byteBuffer: ByteBuffer, size: Int) {
                try {
                    if (startTalkPresenter != null && isPublishStream) {
                        if (System.currentTimeMillis() - collectTime > 50) {
                            collectTime = System.currentTimeMillis()
                            val byteBufferArray = ByteArray(size / 2)

                            // 只取奇数位的字节
                            for (i in 0 until size / 2) {
                                byteBufferArray[i] = byteBuffer[i * 2 + 1]
                            }
                            startTalkPresenter!!.inputByteBuffer(byteBufferArray)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Needs an array-backed buffer and passes the whole backing array, ignoring position
            // and limit; it shares the same 50 ms throttle as the sized variant.
            override fun onAudioRecordByteBuffer(byteBuffer: ByteBuffer) {
                if (startTalkPresenter != null) {
                    if (byteBuffer.hasArray()) {
                        //限制50ms处理一次
                        if (System.currentTimeMillis() - collectTime > 50) {
                            collectTime = System.currentTimeMillis()
                            startTalkPresenter!!.inputByteBuffer(byteBuffer.array())
                        }
                    }
                }
            }

            override fun onLiveVideoPlayStatusChange(playStatus: LPConstants.LiveVideoPlayStatus?) {
                LPFileLog.d(LiveRoomView::class.java, "onLiveVideoPlayStatusChange: $playStatus")

                Tracker.d("触发伴学课切课，onLiveVideoPlayStatusChange")
                        .withActionValue(playStatus?.name)
                        .trackToBizTable()

                // End of the video stream triggers the companion room switch.
                if (playStatus == LPConstants.LiveVideoPlayStatus.END) {
                    switchRoom4Companion()
                }
            }

            override fun onPlayLag(times: Int) {
                startTalkPresenter?.onPlayLag(times)
            }

            override fun onLiveTeacherStreamQuality(quality: LPConstants.PlayerNetworkQuality?) {
                if (quality == LPConstants.PlayerNetworkQuality.Bad) {
                    showMessage("当前网络信号弱")
                }
            }

            // Empty when no extra info or lesson number was given.
            override fun getLessonId(): String {
                return if (roomParam.lPExtraInfo != null && roomParam.lPExtraInfo.lessonNumber != null) {
                    roomParam.lPExtraInfo.lessonNumber
                } else {
                    ""
                }
            }

            override fun getSendForbidTime() = 6

            override fun getSession() = this@LiveRoomView.session

            override fun isUseTinyGroup() = roomParam.isTinyTeam

            override fun isGsx() = false

            override fun getAppGroupId() = roomParam.appGroupId

            // -21 shows the kick-out dialog. -1 ends group speaking. -2 is the mobile-network
            // warning. -11 reports and reloads the room. -12 is ignored. Codes from 1000 to 2000
            // open the error page on the main thread, and the rest show their message when it is
            // not empty.
            override fun onError(error: LPError) {
                when (error.code.toInt()) {
                    -21 -> {
                        showError(error)
                    }
                    -23 -> {
                        showMessage("歇一会再发言吧~")
                        this@LiveRoomView.liveRoom!!.commonReport("349")
                    }
                    -1 -> {
                        startTalkPresenter = null
                        if (startTalkFragment != null) {
                            removeFragment(StartTalkFragment.TAG)
                            startTalkFragment = null
                        }
                        showMessage(error.message)
                    }
                    -2 -> {
                        if (!mobileNetworkDialogShown) {
                            mobileNetworkDialogShown = true
                            if (hasWindowFocus()) {
                                MaterialDialog.Builder(context)
                                        .content(R.string.live_mobile_network_hint)
                                        .positiveText(R.string.live_mobile_network_confirm)
                                        .positiveColor(ContextCompat.getColor(context, R.color.live_blue))
                                        .onPositive { dialog, _ -> dialog.dismiss() }
                                        .canceledOnTouchOutside(true)
                                        .build()
                                        .show()
                            }
                        } else {
                            showMessage(context.getString(R.string.live_mobile_network_hint_less))
                        }
                    }
                    -9 -> {
                        if (!TextUtils.isEmpty(error.message)) {
                            showMessage(error.message)
                        }
                    }
                    -24 -> {
                        // Posted to the main looper, since the callback thread is not known here.
                        Handler(Looper.getMainLooper()).post { showError(error) }
                    }
                    -8 -> {
                        if (!TextUtils.isEmpty(error.message)) {
                            showMessage(error.message)
                        }
                    }
                    -12 -> {
                    }
                    -11 -> {
                        this@LiveRoomView.liveRoom!!.commonReport("358")
                        showMessage(error.message)
                        doReEnterRoom()
                    }
                    else -> {
                        // 状态码 1000 ~ 2000 在主线程显示错误
                        if (error.code.toInt() in 1000..2000) {
                            // Posted to the main looper, since showError adds a fragment.
                            Handler(Looper.getMainLooper()).post { showError(error) }
                        } else {
                            if (!TextUtils.isEmpty(error.message)) {
                                showMessage(error.message)
                            }
                        }
                    }
                }
            }

            override fun onRoomConnectStateChange(state: LPConstants.RoomConnectState) {
                businessListeners?.onRoomConnectStateChange(state, LPHubbleManager.isReEnterRoom)
            }

            override fun showSwithRoomError() {
                // Shows the network error page with code -7 and stops the room's RS check.
                showNetError("", LPError(-7, "切班失败,请重试"))
            }

            override fun FirstFrameCallBack() {
                businessListeners?.onFirstFrameCallBack(roomNumber, subRoomNumber)
            }

            // Copies the bundled emojis into SDK models; with none available it returns an empty
            // list rather than null.
            override fun getEmoji(): List<LPExpressionModel> {
                val localEmoji = EmojiLoader.getListEmoji(clientType == LiveSDKWithUI.LPClientType.Gsx)
                if (localEmoji != null) {
                    val result = ArrayList<LPExpressionModel>()

                    for (i in 0 until localEmoji.size) {
                        val emoji = LPExpressionModel()
                        val localEmojiModel = localEmoji[i]
                        emoji.key = localEmojiModel.key
                        emoji.name = localEmojiModel.name
                        emoji.url = localEmojiModel.url
                        emoji.nameEn = localEmojiModel.nameEn
                        emoji.text = localEmojiModel.text
                        result.add(emoji)
                    }
                    return result
                } else return ArrayList()
            }

            override fun getDetectResult(url: String?, ip: String?, onDetectResultCallBack: OnDetectResultCallBack?) {
                businessListeners?.getDetectResult(url, ip, onDetectResultCallBack)
            }

            override fun iframeReport(iframeLinkReportInfo: String) {
                iframeLinkReportCallBack(iframeLinkReportInfo)
            }

            override fun onHttpDnsLookUp(hostName: String?): Array<String>? {
                return businessListeners?.onHttpDnsLookUp(hostName)
            }

        })
    }

    /**
     * 显示UI视频容器
     */

    override fun setRemoteView(view: View) {
        // Recomputes the regions with the same landscape rule, then replaces the player. XStream
        // and TRTC fill the container and get the region params directly; AV and VOD players are
        // inset by the left region's margins and the right region's right margin. Any other engine
        // adds nothing.
        if (remoteFl.measuredWidth < remoteFl.measuredHeight) {
            //竖屏模式
            if (!(context as Activity).isInMultiWindowMode) {
                computeLayoutParams(remoteFl.measuredHeight, remoteFl.measuredWidth)
            } else computeLayoutParams(remoteFl.measuredWidth, remoteFl.measuredHeight)

        } else {
            computeLayoutParams(remoteFl.measuredWidth, remoteFl.measuredHeight)
        }

        remoteFl.removeAllViews()

        when (liveRoom?.roomEngineType) {
            LPPlayerType.XStream_SDK, LPPlayerType.TRTC_SDK -> {
                remoteFl.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                liveRoom!!.player.setLayoutParams(layoutParamsLeft, layoutParamsRight)
            }
            LPPlayerType.AV_SDK -> {
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                params.setMargins(layoutParamsLeft!!.leftMargin, layoutParamsLeft!!.topMargin, layoutParamsRight!!.rightMargin, layoutParamsLeft!!.bottomMargin)
                remoteFl.addView(view, params)
            }
            LPPlayerType.VOD_SDK -> {
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                params.setMargins(layoutParamsLeft!!.leftMargin, layoutParamsLeft!!.topMargin, layoutParamsRight!!.rightMargin, layoutParamsLeft!!.bottomMargin)
                remoteFl.addView(view, params)
            }
            else -> {}
        }

    }

    override fun showBigChatPic(url: String?) {
        // Opens the tapped chat image in a full dialog with its own presenter.
        val fragment = ChatPictureViewFragment.newInstance(url)
        val presenter = ChatPictureViewPresenter()
        presenter.setRouter(this)
        fragment.presenter = presenter
        showDialogFragment(fragment)
    }

    override fun showClassStartTimeCountDown(time: Long, isOver: Boolean) {
        // Shows and starts the countdown only for the parent room while it has not ended;
        // otherwise it hides, stops and reports the end.
        if (!isOver && isParentRoom) {
            timeCountView?.visibility = View.VISIBLE
            timeCountView?.start(time)
        } else {
            timeCountView?.visibility = View.GONE
            globalPresenter?.stopTimeCountDown()
            // 倒计时结束埋点
            (liveRoom!!.hubbleManager as GTLPHubbleManager).liveRoomTimeCountDownReport("6731182660282368")
        }
    }

    /**
     * 移除跟换的部分模块
     */
    override fun showClassSwitch(isSwitch: Boolean) {
        val name = if (isParentRoom) {
            "$roomNumber $subRoomNumber"
        } else {
            "$subRoomNumber $roomNumber"
        }
        LPNewLog.i("liveroom changeRoom changeRoomMessage $name")
        isLaunchSuccess = false
        canCheckIn = true
        isOpenCastScreenMode = false
        if (isSwitch) {
            showMessage(context.getString(R.string.live_room_switch))
            showWaitLoading(LPConstants.WaitType.Switch_Class)
        } else {
            showMessage(context.getString(R.string.live_room_refresh))
            showWaitLoading(LPConstants.WaitType.Refresh_Class)
        }
        removeFragment(ErrorFragment.TAG)

        removeStartTalk()
        removeFragment(TopBarZFragment.TAG)
        removeFragment(ChatZFragment.TAG)
        removeFragment(MessageSentFragment.TAG)
        removeFragment(CenterRightMenuFragment.TAG)
        bottomFl.removeView(bottomMenuView)
        removeFragment(FlowFeedbackDialogFragment.TAG)
        removeFragment(VideoSpeakFragment.TAG)
        removeFragment(VoiceMicrophoneFragment.TAG)
        removeFragment(LoadingFragment.TAG)
        removeFragment("QuickReplyFragment")
        remoteFl.removeAllViews()
        (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
        if (globalPresenter != null) {
            globalPresenter!!.destroy()
        }
        liveRoom!!.switchRoom(object : LPLaunchListener {
            override fun onLaunchSuccess(room: LiveRoom, msg: String) {
                val name1 = if (!isParentRoom) {
                    "$roomNumber $subRoomNumber"
                } else {
                    "$subRoomNumber $roomNumber"
                }
                LPNewLog.i("liveroom changeRoom changeRoom $name1 success")
                navigateToMain()
                doBusinessReprot(room)
            }

            override fun onLaunchError(error: LPError, msg: String) {
                val name1 = if (!isParentRoom) {
                    "$roomNumber $subRoomNumber"
                } else {
                    "$subRoomNumber $roomNumber"
                }
                LPNewLog.i("liveroom changeRoom changeRoom $name1 fail")
                showError(error)
            }

            override fun onLaunchSteps(step: Int, totalSteps: Int, msg: String) {

            }

            override fun onReconnectTimes(msg: String, reconnectTime: Int) {

            }

            override fun onItemStart(msg: String) {

            }

            override fun onItemFinish(msg: String) {

            }

        })
        // Stops any running alarm countdown so it does not carry into the new room.
        alarmClockView?.apply {
            if (alarmClockViewFl != null) {
                if (alarmClockView != null) {
                    alarmClockView!!.cancelCountTime()
                }
            }
        }
    }

    /**
     * 外部点击"调试按钮"启动调试界面;
     * ppt调试
     */
    override fun showDebugBtn() {
        if (debugFragment == null) {
            debugFragment = DebugFragment()
            debugFL.visibility = View.VISIBLE
            val presenter = DebugPresenter(debugFragment)
            presenter.setRouter(this)
            debugFragment!!.setPresenter(presenter)
            addFragment(debugFragment!!, R.id.live_view_debug, DebugFragment.TAG)
        } else {
            removeFragment(DebugFragment.TAG)
            debugFragment = null
            debugFL.visibility = View.GONE
        }
    }

    /**
     * 错误页面
     */
    override fun showError(error: LPError) {
        // -21 always shows the kick-out dialog. Other errors are dropped while an error fragment
        // is attached or the error container already has two or more children. Otherwise loading
        // is removed and an error page of type 1 is shown.
        if (error.code == -21L) {
            //被踢
            showKickOutDlg(error)
        } else {
            if (errorFragment != null) {
                if (errorFragment!!.isAdded) {
                    // 处于显示错误界面时，其他错误也不显示了
                    return
                }
            }

            if (errorFl.childCount >= 2){//已有错误视图时不再重复添加
                return
            }

            //先移除之前的提示
            removeFragment(LoadingFragment.TAG)
            //重新创建
            errorFragment = ErrorFragment.newInstance(
                    context.getString(R.string.live_override_error),
                    error.message, 1)
            errorFragment!!.setRouterListener(this@LiveRoomView)
            errorFl.visibility = View.VISIBLE
            addFragment(errorFragment!!, R.id.live_view_error_fl, ErrorFragment.TAG)
        }
    }

    /**
     * 加载视图
     */
    override fun showLoading(roomId: Long, sign: String, partnerId: String?, enterUser: LiveSDKWithUI.LiveRoomUserModel) {
        // Adds the loading flow, then sets the logo from the skin package's "live_new_logo" entry,
        // falling back to the flavor's default logo when there is no skin or no entry.
        val fragment = LoadingFragment()
        val presenter = LoadingPresenter(fragment, roomId, sign, partnerId, enterUser, roomParam)
        presenter.setRouter(this)
        fragment.setPresenter(presenter)
        addFragment(fragment, R.id.live_view_loading_fl, LoadingFragment.TAG)
        //皮肤logo
        val skinPackage = roomParam.skinPackage
        var iconRes: Int? = null
        skinPackage?.apply {
            iconRes = get("live_new_logo")
        }
        iconRes?.run {
            val logoView = newLogView.findViewById<ImageView>(R.id.view_xs_logo)
            logoView.setImageResource(this)
        } ?: newLogView.findViewById<ImageView>(R.id.view_xs_logo).setImageResource(ResFlavorManager.getLiveVideoLogo())
    }

    /**
     * 打点
     */
    override fun showMarkOption() {
        // Saves a custom mark for the current room and session; errNo 0 means success and
        // refreshes the mark state in the right menu.
        val info = LPDotInfo()
        info.roomId = liveRoom!!.roomInfoData.curRoomId
        info.title = resources.getString(R.string.live_mark_option_custom)
        info.userNumber = liveRoom!!.currentUser.number
        info.titleType = "0"
        info.sessionId = session
        liveRoom!!.setLiveDotInfo(info).subscribe(object : LPErrorPrintSubscriber<LPShortResult<*>>() {
            override fun call(lpShortResult: LPShortResult<*>) {
                if (lpShortResult.errNo == 0) {
                    showMessage(resources.getString(R.string.live_mark_save_dot_success))
                    markDotSuccess()
                } else {
                    showMessage(resources.getString(R.string.live_mark_save_dot_failed))
                }
            }

            override fun onError(throwable: Throwable) {
                showMessage(resources.getString(R.string.live_mark_save_dot_failed))
            }
        })
    }

    override fun showMessageClassEnd() {
        // Adds nothing to the parent behaviour.
        super.showMessageClassEnd()
    }

    override fun showMessageForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
        // Chat is updated only once it exists, and the quick-reply panel is closed either way.
        if (this::chatZFragment.isInitialized) {
            chatZFragment.forbiddenByTeacher(isOn, isForbidAllChat)
        }
        quickReplyOption(false)
    }

    /**
     * Slides the hint in and, 3 000 ms later, slides it out and leaves it invisible.
     */
    override fun showMicrophoneHint(msg: String?) {
        val microHint: TextView = findViewById(R.id.live_view_video_speak_microll_hint)
        microHint.text = msg
        MicHelper.leftEnterAnim(context, microHint)
        Handler().postDelayed({
            MicHelper.rightExitAnim(context, microHint) { microHint.visibility = View.INVISIBLE }
        }, 3000)
    }

    /**
     * 网络异常
     */
    fun showNetError(title: String, error: LPError) {
        if (errorFragment != null) {
            if (errorFragment!!.isAdded) {
                return
            }
        }

        if (errorFl.childCount >= 2){//已有错误视图时不再重复添加
            return
        }

        errorFragment = ErrorFragment.newInstance(title, error.message, 0)
        errorFragment!!.setRouterListener(this@LiveRoomView)
        errorFl.visibility = View.VISIBLE
        addFragment(errorFragment!!, R.id.live_view_error_fl, ErrorFragment.TAG)
        liveRoom!!.stopRSCheck()
    }

    /**
     * The dialog gets the video container's measured height, and emojis are requested when none
     * are loaded yet.
     */
    override fun navigateToMessageInput(content: String?) {
        val messageFragment = MessageSentFragment.newInstance(content ?: "")
        messageFragment.setContainerHeight(remoteFl.measuredHeight)
        val presenter = MessageSendPresenter(messageFragment)
        presenter.setRouter(this)
        messageFragment.setPresenter(presenter)
        showDialogFragment(messageFragment)
        if (emojiMap.isNullOrEmpty()) {
            getEmojiList()
        }
    }

    override fun unClearScreen() {
        // Schedules the auto-hide 5 000 ms later; clearScreen cancels it.
        mHandler.postDelayed(hideControllRunnable, 5000L)
        isClearScreen = false
        topFl.visibility = View.VISIBLE
        bottomFl.visibility = View.VISIBLE
        rightFl.visibility = View.VISIBLE
        quickReplyOption(isOPenQuickReply = false)
    }

    /**
     * Both covers are shown first. Connect_Video and Teacher_Not_In_Class also end loading by
     * passing a Left first frame, which hides the slide cover; Teacher_Leave_Class hides only that
     * cover.
     */
    override fun showWaitLoading(waitType: LPConstants.WaitType) {
        leftWaitingView!!.visibility = View.VISIBLE
        rightWaitingView!!.visibility = View.VISIBLE
        when (waitType) {
            LPConstants.WaitType.Connect_Video,
            LPConstants.WaitType.Teacher_Not_In_Class -> {
                dismissLoading(LPVideoSizeModel("", 0, 0, LPConstants.FirstFrameType.Left))
            }
            LPConstants.WaitType.Teacher_Leave_Class -> {
                pptloading.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Writes the snapshot to path and reports whether it was written.
     */
    private fun saveShot(path: String, bitmap: Bitmap, onSaved: (Boolean, File) -> Unit) {
        val file = File(path)
        val success = try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: IOException) {
            false
        }
        onSaved(success, file)
    }

    /**
     * Ignored while a capture is running. With no player in the container the flag is reset at
     * once and a "class not on" toast is shown.
     */
    override fun snapshot(path: String) {
        if (!isSnapShotFinish) {
            return
        }
        isSnapShotFinish = false
        if(remoteFl.getChildAt(0) is LPPlayerView) {
            (remoteFl.getChildAt(0) as LPPlayerView).takeSnapshot { bitmap ->
                saveShot(path, bitmap) { shotSuccess, file ->
                    isSnapShotFinish = true
                    if (shotSuccess) {
                        UIToastUtil.showToast(
                                context,
                                String.format(
                                        resources.getString(R.string.live_snap_shot_save_success),
                                        file.path
                                )
                        )
                    } else {
                        UIToastUtil.showToast(
                                context,
                                resources.getString(R.string.live_snap_shot_fail)
                        )
                    }
                }
            }
        }else{
            isSnapShotFinish = true
            UIToastUtil.showToast(context, resources.getString(R.string.live_snap_shot_save_class_not_on))
        }

    }

    /**
     * Replays are ignored. State 1 opens group speaking, and any other state closes it. The user
     * publishes only when listed in "users", and never for XStream over TCP; "chant_id" and
     * "mixer" are optional and default to empty.
     */
    override fun startTalkOperation(lpJsonModel: LPJsonModel) {
        try {
            //回放流程
            if (isCurVod(liveRoom)) return
            isPublishStream = false
            val state =
                    lpJsonModel.data.get("value").asJsonObject.get("state").asInt//1 开启发言，否则关闭
            val chantId =
                    lpJsonModel.data.get("value").asJsonObject.get("chant_id")?.let { lpJsonModel.data.get("value").asJsonObject.get("chant_id").asString}
                            ?: ""
            if (state == 1) {
                LPNewLog.i("liveroom chant openChantMessage $chantId")
                val users =
                        lpJsonModel.data.asJsonObject.get("value").asJsonObject.get("users").asJsonArray
                var mixer = ""
                lpJsonModel.data.asJsonObject.get("value").asJsonObject.get("mixer")?.let {
                    mixer = lpJsonModel.data.asJsonObject.get("value").asJsonObject.get("mixer").asString
                }
                for (i in 0 until users.size()) {
                    val userId = users.get(i).asString
                    if (userId == liveRoom!!.currentUser.userId) {
                        isPublishStream = true
                    }
                }
                if (liveRoom?.player?.linkType == LPConstants.LPLinkType.TCP &&
                        liveRoom?.roomEngineType == LPPlayerType.XStream_SDK) {
                    isPublishStream = false
                }
                startTalkFragment = StartTalkFragment()
                startTalkPresenter = StartTalkPresenter(startTalkFragment!!, isPublishStream, mixer)
                startTalkPresenter!!.setRouter(this)
                startTalkFragment!!.setPresenter(startTalkPresenter)
                replaceFragment(
                        R.id.activity_live_room_start_talk,
                        startTalkFragment!!,
                        StartTalkFragment.TAG
                )
                isOpenStartTalk = true
                liveRoom!!.hubbleManager.setStartTalkQuestionId(chantId)
                liveRoom!!.hubbleManager.onStartTalkClickReport("5066241354065920")
            } else {
                LPNewLog.i("liveroom chant closeChantMessage $chantId")
                LPNewLog.i("liveroom chant closeChant success")
                removeStartTalk()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs both switch flags, then runs the same automatic room switch as doAutoSwitchRoom.
     */
    fun switchRoom4Companion() {
        Tracker.d("switchRoom4Companion=" + roomParam.isAutoSwitchRoom4Companion + ";" +
                "switchRoom=" + roomParam.isAutoSwitchRoom).trackToBizTable()
        doAutoSwitchRoom()
    }

    override fun teacherInOrOut(isIn: Boolean) {
        // Updates the countdown's teacher status only while it is visible: 1 for present, 2 for
        // absent.
        if (timeCountView!!.visibility == View.VISIBLE) {
            if (isIn) {
                timeCountView!!.setTeacherStatus(1)
            } else {
                timeCountView!!.setTeacherStatus(2)
            }
        }
        // When the teacher leaves, the XStream layout falls back to the multi-stream mode.
        if (!isIn && !doubleTeacherStreamForXS) {
            doubleTeacherStreamForXS = true
        }
    }

    override fun reportCloudRecordStatus(isRecording: Boolean) {
        // Recording stops the countdown through the isInit path. Only the first report after a
        // launch or switch also runs the check-in, and later reports go to the business listener
        // only.
        if (isRecording) {
            showClazzStartTimeCountDown(isInit = true)
        }
        if (canCheckIn) {
            showCheckIn(isRecording)
            canCheckIn = false
        } else {
            businessListeners?.reportRoomState(isRecording,liveRoom!!.isParentRoom)
        }
    }

    @SuppressLint("CheckResult")
    override fun userActiveMicrollStart(mediaModel: LPMicrollActiveUserModel) {
        Tracker.d("userActiveMicrollStart").withInt("rollingType", mediaModel.rollingType)
                .withString("microllId", mediaModel.microllId).trackToBizTable()
        // A Nothing type returns right after logging. Otherwise the group map is loaded when
        // missing, and both success and failure go on to activeRollStart.
        if (mediaModel.rollingType == LPConstants.MicrollType.Nothing.type) return
        if (liveRoom!!.groupMap == null) {
            liveRoom!!.requestGroupMap(roomNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ map ->
                        liveRoom!!.changeGroupMap(map)
                        activeRollStart(mediaModel)
                    }, {
                        activeRollStart(mediaModel)
                    })
        } else {
            activeRollStart(mediaModel)
        }
    }
}
