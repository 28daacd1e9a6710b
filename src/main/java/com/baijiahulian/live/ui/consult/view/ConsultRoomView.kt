/*
 * Hosts a one-to-one consult room inside a custom layout: it inflates the consult layout, swaps
 * the remote and local video between a large and a small container, and places the control bar,
 * chat panel, error panel, loading fragment and alarm clock on top. Room lifecycle calls arrive
 * from the base class and from the OnLiveRoomListener set in setLiveRoom. onLiveRoomLaunchSuccess
 * builds the interactive views, and release tears them down. Do-not-disturb state is shared
 * between roomParam, NotificationService and the business listener, and onResume re-syncs it after
 * a trip to system settings. A weakly held main-looper handler posts a one-time chat notice some
 * time after the class end.
 */
package com.baijiahulian.live.ui.consult.view

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.baijiahulian.live.ui.LiveSDKWithUI.LPAppNotify
import com.baijiahulian.live.ui.LiveSDKWithUI.LPBusinessListener
import com.baijiahulian.live.ui.LiveSDKWithUI.LPClientType
import com.baijiahulian.live.ui.LiveSDKWithUI.LPShareListener
import com.baijiahulian.live.ui.LiveSDKWithUI.LiveRoomUserModel
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.announcement.AnnouncementPresenter
import com.baijiahulian.live.ui.announcement.AnnouncementZFragment
import com.baijiahulian.live.ui.error.ErrorFragment
import com.baijiahulian.live.ui.extramenu.ExtraMenuDialog
import com.baijiahulian.live.ui.extramenu.ExtraMenuPresenter
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.utils.transformToFeedback
import com.baijiahulian.live.ui.keyboardinput.FixIssueKeyBoardInputDialogFragment
import com.baijiahulian.live.ui.keyboardinput.KeyboardInputPresenter
import com.baijiahulian.live.ui.loading.LoadingFragment
import com.baijiahulian.live.ui.loading.LoadingPresenter
import com.baijiahulian.live.ui.logic.BluetoothOption
import com.baijiahulian.live.ui.logic.requestBluetoothPermissionInLive
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer
import com.baijiahulian.live.ui.newlive.widget.AlarmClockView
import com.baijiahulian.live.ui.share.LPShareDialog
import com.baijiahulian.live.ui.study.adapter.LPAppNotifyAdapter
import com.baijiahulian.live.ui.study.chat.ChatView
import com.baijiahulian.live.ui.study.control.ControlView
import com.baijiahulian.live.ui.study.error.ErrorView
import com.baijiahulian.live.ui.study.listener.AutoExitListener
import com.baijiahulian.live.ui.study.listener.OnExitListener
import com.baijiahulian.live.ui.study.videopager.pager.RecorderItem
import com.baijiahulian.live.ui.study.videopager.pager.RecorderItemCallback
import com.baijiahulian.live.ui.utils.BlueFilterUtil
import com.baijiahulian.live.ui.utils.RxUtils
import com.baijiahulian.live.ui.utils.TimeUtils
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix.common.menu.more.feedback.IFeedbackSubmitAction
import com.valravia.android.zenberix.common.support.permission.PermissionGuideDialog
import com.valravia.android.zenberix.common.support.tracker.SystemMessageType
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.emoji.EmojiLoader
import com.valravia.android.zenberix_basesdk.flavor.ResFlavorManager
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment
import com.valravia.android.zenberix_basesdk.service.NotificationService
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valravia.android.zenberix_basesdk.util.touchCurTimeMillis
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.context.OnLiveRoomListener
import com.zenberix.livecore.listener.OnDetectResultCallBack
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.models.LPExpressionModel
import com.zenberix.livecore.models.roomresponse.LPResRoomStageModel
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync
import com.zenberix.livecore.utils.DisplayUtils
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.nio.ByteBuffer

class ConsultRoomView : BaseConsultRoomView {

    private val roomTag = "ConsultRoomView"
    /**
     * Suffix joined to the room id and roomTag to form the preferences key under which the
     * per-room stay counter is saved and restored.
     */
    private val spKey1 = "stayInRoomCount"

    /**
     * Counter restored from preferences in startStudyRoomTimeCountDown() and raised once per timed
     * tick after class start; a report fires when it reaches exactly 3000.
     */
    private var stayInRoomCount = 0
    private var recorderItem: RecorderItem? = null
    private lateinit var containerCl: ConstraintLayout
    private lateinit var largeContainer: FrameLayout
    private lateinit var smallContainer: FrameLayout
    private lateinit var eyeCareFl: FrameLayout
    private lateinit var localFl: FrameLayout
    private lateinit var remoteFl: FrameLayout
    private lateinit var remoteContainer: FrameLayout
    private lateinit var teacherNoCameraView: FrameLayout
    private lateinit var teacherNotComeView: AppCompatImageView
    private lateinit var loadingFl: FrameLayout
    private lateinit var controlFl: FrameLayout
    private lateinit var errorFl: FrameLayout
    private lateinit var interactFl: FrameLayout
    private lateinit var gestureFl: FrameLayout
    private lateinit var alarmClockViewFl: AlarmClockContainer
    private val feedbackHandler by lazy { FeedbackHandler() }
    /**
     * Layout params of the interact panel, first assigned in adjustInteract();
     * notifyAlarmClockStatusChange reads its left margin, so a size pass must have run first.
     */
    private lateinit var interactFLParams: ConstraintLayout.LayoutParams
    private lateinit var controlView: ControlView
    private lateinit var errorView: ErrorView
    private lateinit var chatView: ChatView
    /**
     * True when the local preview sits in the large container; also passed to the recorder item as
     * its expanded state when it is rebuilt.
     */
    private var isWindowSwitched: Boolean = false
    /**
     * Last error fragment added by showNetError; its isAdded state stops a second error page from
     * stacking.
     */
    private var errorFragment: ErrorFragment? = null
    private var autoExitListener: AutoExitListener? = null
    private var exitListener: OnExitListener? = null
    protected var shareListeners: LPShareListener? = null
    private var businessListener: LPBusinessListener? = null

    /**
     * Last cloud-record state from reportCloudRecordStatus; starts true so the first true report
     * can schedule the end notice.
     */
    private var isClassIn: Boolean = true
    private var consultHandler: ConsultHandler? = null
    private lateinit var newLogView: ConstraintLayout
    private var alarmClockView: AlarmClockView? = null
    private var disposeOfLoginConflict: Disposable? = null
    private var disposeOf2SecondCountDown: Disposable? = null

    /**
     * Set once the end-of-consult notice has been scheduled or sent, so later "in class" reports
     * do not schedule it again.
     */
    private var checkSendEndFlag = false
    private var extraMenuDialog: ExtraMenuDialog? = null
    private var isOpenCastScreenMode = false
    /**
     * Set when the user agrees to open notification-listener settings; onResume uses it to finish
     * turning do-not-disturb on.
     */
    private var isToSetting = false

    /**
     * Cast-screen notifier, built lazily on the first onCastScreen call that has a business
     * listener, then reused.
     */
    private var appNotify: LPAppNotify? = null
    private var feedbackDialogFragment: FlowFeedbackDialogFragment? = null

    companion object {
        /**
         * Grace period after class end: 5 * 60 * 1000 = 300000 ms, added to the end time before
         * the notice is sent.
         */
        private const val END_WAIT_TIME = 5 * 60 * 1000L
        private const val END_CONSULT_MSG = 101
    }

    /**
     * Main-looper handler that holds the view only weakly, so a long delayed message does not keep
     * a detached view alive; if the view is gone, the message is dropped.
     */
    private class ConsultHandler(val weakView: WeakReference<ConsultRoomView>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == END_CONSULT_MSG) {
                weakView.get()?.sendEndConsultMsg()
            }
        }
    }

    /**
     * Inflates the consult layout into this view before initViews() looks up the child ids, so the
     * lookups find the inflated children.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_consult_view, this)
        initViews()
    }

    override fun onFeedbackClick() {
        // Drops any feedback dialog already showing under the same tag, so each click leaves just
        // one dialog.
        this.context.removeFragment(FlowFeedbackDialogFragment.TAG)
        FlowFeedbackDialogFragment().also {
            this.feedbackDialogFragment = it
            // The handler wires the new dialog to data built from this view; submitting feedback
            // also triggers the player's stream log report.
            feedbackHandler.attachFeedbackDialog(it, transformToFeedback(this))
            feedbackHandler.setFeedbackSubmitListener(object : IFeedbackSubmitAction {
                override fun submitFeedback() {
                    liveRoom?.player?.xstreamLogReoport()
                }
            })
            this.context.showDialogFragment(it, FlowFeedbackDialogFragment.TAG)
        }

        businessListener?.doClickFeedBack()
        liveRoom.hubbleManager.onClickReport("4817858090985472")
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as colon-separated
     * flattened component names, and returns true as soon as one belongs to this app's package; a
     * null context or an empty setting yields false.
     */
    private fun isNotificationListenersEnabled(context: Context?): Boolean {
        context ?: return false
        val pkgName = context.packageName
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":")
            for (i in names.indices) {
                // unflattenFromString may give null for a malformed entry; the safe call then
                // compares against null, which never matches the package name.
                val componentName = ComponentName.unflattenFromString(names[i])
                val nameMatch = TextUtils.equals(pkgName, componentName?.packageName)
                if (nameMatch) {
                    return true
                }
            }
        }
        return false
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resizes the interact panel each time this view's size changes.
        adjustInteract(w, h)
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending end-of-consult message; a later checkDelayedTaskIfNeed builds a new
        // handler because this one is set to null.
        consultHandler?.removeCallbacksAndMessages(null)
        consultHandler = null
    }

    /**
     * Sizes the chat/interact panel from the container size using integer division. The first
     * branch runs only when w / h is at least 2: e.g. 2400x1000 gives height (1000/3)*2 = 666 and
     * width (666/3)*2 = 444. Otherwise, e.g. 1080x1920, width = 270 and height = (270/2)*3 = 405.
     */
    private fun adjustInteract(w: Int, h: Int) {
        this.interactFLParams = interactFl.layoutParams as ConstraintLayout.LayoutParams
        if ((w / h) > 1) {
            interactFLParams.height = (h / 3) * 2
            //根据设计稿的宽高比计算出item的宽度
            interactFLParams.width = (interactFLParams.height / 3) * 2
        } else {
            interactFLParams.width = w / 4
            //根据设计稿的宽高比计算出item的高度
            interactFLParams.height = (interactFLParams.width / 2) * 3
        }
        // The new params are applied in a post, so the change lands after the current layout pass
        // and not during onSizeChanged.
        interactFl.post { interactFl.layoutParams = interactFLParams }
    }

    private fun initViews() {
        containerCl = findViewById(R.id.activity_consult_container)
        largeContainer = findViewById(R.id.consult_view_large_container)
        smallContainer = findViewById(R.id.consult_view_small_container)
        remoteContainer = findViewById(R.id.consult_view_remote_container)
        eyeCareFl = findViewById(R.id.live_view_eye_care)
        localFl = findViewById(R.id.consult_view_local_fl)
        remoteFl = findViewById(R.id.consult_view_remote_fl)
        teacherNoCameraView = findViewById(R.id.consult_view_teacher_no_camera)
        loadingFl = findViewById(R.id.consult_view_loading_fl)
        controlFl = findViewById(R.id.consult_view_control_fl)
        errorFl = findViewById(R.id.consult_view_error_fl)
        interactFl = findViewById(R.id.consult_view_interact_fl)
        gestureFl = findViewById(R.id.consult_view_gesture_fl)
        teacherNotComeView = findViewById(R.id.consult_view_teacher_no_come)
        // Inflated without a parent; the base class fetches it through getNewLogView(), and
        // showLoading sets its logo image.
        newLogView = LayoutInflater.from(context).inflate(R.layout.live_new_log_layout, null) as ConstraintLayout
        alarmClockViewFl = findViewById(R.id.study_view_alarm_clock_view_container)
        alarmClockView = AlarmClockView(context)
    }

    /**
     * Returns false for a null or empty list, otherwise whether the current user's id appears in
     * it.
     */
    private fun isContainsSelf(order: List<String>? = null): Boolean {
        if (order.isNullOrEmpty()) {
            return false
        }
        return order.contains(liveRoom.currentUser.userId)
    }

    /**
     * 更新是否开启勿扰模式
     */
    override fun changeDNDModeStatus(isOpen: Boolean) {
        // Closes and removes the extra menu before changing the mode, so the menu is rebuilt with
        // the new state the next time it opens.
        extraMenuDialog?.let {
            it.dismissAllowingStateLoss()
            this.removeFragment(ExtraMenuDialog.TAG)
            extraMenuDialog = null
        }
        doNotDisturbMode(context, isOpen)
    }

    /**
     * Turning off always succeeds at once. Turning on needs notification-listener access: with it,
     * the mode is switched on directly; without it, a guide dialog is shown, and only its OK
     * button leads to settings, setting isToSetting so onResume can finish the switch.
     */
    private fun doNotDisturbMode(context: Context, isOpen: Boolean) {
        if (!isOpen) {
            onDNDModeStateChange(context, false)
            refreshDNDStatusAndCallBack(false)
            liveRoom.hubbleManager.onClickDNDReport("6200168678844416")
            return
        }
        if (isNotificationListenersEnabled(context)) {
            onDNDModeStateChange(context, true)
            refreshDNDStatusAndCallBack(true)
            liveRoom.hubbleManager.onClickDNDReport("6200165749188608")
        } else {
            PermissionGuideDialog
                    .getInstance(context)
                    .title(context.resources.getString(R.string.live_permission_guide_title))
                    .content(context.resources.getString(R.string.live_permission_guide_content, context.getString(R.string.app_name)))
                    .setAlertListener(object : PermissionGuideDialog.AlertListener {
                        override fun cancel() {}

                        override fun ok() {
                            goToNotificationAccessSetting()
                            isToSetting = true
                        }
                    })
                    .show()
        }
    }

    private fun goToNotificationAccessSetting() {
        // The settings screen is launched by action string; if no activity handles it, the
        // exception is only printed and isToSetting is still set by the caller.
        try {
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onResume. Case one: the user came back from settings and access is now granted,
     * so the mode is switched on with toast and callback. Case two: the mode was already on and
     * access is still granted, so only the notification flag is restored. Otherwise the mode is
     * forced off in roomParam and the listener.
     */
    private fun onResumeChangeDNDStatus() {
        when {
            isToSetting && isNotificationListenersEnabled(context) -> {
                onDNDModeStateChange(context, true)
                refreshDNDStatusAndCallBack(true)
                isToSetting = false
            }
            roomParam.isOpenDND && isNotificationListenersEnabled(context) -> {
                setIsOpenNotification(true)
            }
            else -> {
                refreshDNDStatusAndCallBack(false)
                setIsOpenNotification(false)
            }
        }
    }

    private fun setIsOpenNotification(isOpen: Boolean) {
        NotificationService.setIsAllowNotification(isOpen)
    }

    /**
     * Flips the global notification switch and shows a toast, but does not touch roomParam or the
     * listener; callers pair it with refreshDNDStatusAndCallBack.
     */
    private fun onDNDModeStateChange(context: Context, isOpen: Boolean) {
        if (isOpen) {
            setIsOpenNotification(true)
            UIToastUtil.showToast(context, "免打扰已开启")
        } else {
            setIsOpenNotification(false)
            UIToastUtil.showToast(context, "免打扰已关闭")
        }
    }

    /**
     * Keeps the business listener and roomParam.isOpenDND in step; the menu bundle reads
     * roomParam.isOpenDND.
     */
    private fun refreshDNDStatusAndCallBack(isOpen: Boolean) {
        businessListener?.onDNDStatusChange(isOpen)
        roomParam.isOpenDND = isOpen
    }


    /**
     * 更新是否可以开关摄像头
     */
    override fun changeCameraStatus(isOpen: Boolean) {
    }

    /**
     * 更新是否可以开关麦克风
     */
    override fun setIsCanOpenMic(isCanOpenMic: Boolean) {
    }

    override fun setCastScreenMode(isOpenCastScreenMode: Boolean) {
        // Dismisses the menu so its next build picks up the new flag through the
        // is_open_cast_screen_mode argument.
        extraMenuDialog?.dismissAllowingStateLoss()
        this.isOpenCastScreenMode = isOpenCastScreenMode
    }

    override fun saveKeyBoardInput(msg: String?, type: LPConstants.InputType?) {
    }

    override fun getNewLogView(): ConstraintLayout? = newLogView


    override fun startStudyRoomTimeCountDown() {
        // Restores the stay counter for this room; any read failure falls back to 0.
        stayInRoomCount = try {
            SharedPreferencesUtil.getInstance().getInt(context, liveRoom.roomInfoData.curRoomId.toString() + roomTag + spKey1, 0)
        } catch (e: Exception) {
            0
        }

        // Both bounds are turned into seconds and the server timestamp sets the starting point.
        // E.g. start 1000, end 4600, timestamp 2000 gives notifyTimeChange(1000, 3600); a
        // timestamp of 5000 clamps to (3600, 3600), and 500 gives (0, 3600).
        val msStartTime = TimeUtils.formatTimeSec(liveRoom.clazzStartTime).time / 1000
        val msEndTime = TimeUtils.formatTimeSec(liveRoom.classEndTime).time / 1000
        val tmpTimeSeconds = liveRoom.roomInfoData.jsInfoRS.timestamp
        if (msStartTime <= tmpTimeSeconds && tmpTimeSeconds < msEndTime) {
            controlView.notifyTimeChange(tmpTimeSeconds - msStartTime, msEndTime - msStartTime)
        } else if (tmpTimeSeconds >= msEndTime) {
            controlView.notifyTimeChange(msEndTime - msStartTime, msEndTime - msStartTime)
        } else {
            controlView.notifyTimeChange(0, msEndTime - msStartTime)
        }
        super.startStudyRoomTimeCountDown()
    }

    /**
     * Per-tick update: the current time is the server timestamp plus the elapsed time. Only ticks
     * after class start move the progress, raise the stay counter and save it; the 3000th such
     * tick fires one report, and isOver fires another whatever the time.
     */
    override fun startStudyRoomTimeCountDown(time: Long, isOver: Boolean) {
        val msStartTime = TimeUtils.formatTimeSec(liveRoom.clazzStartTime).time / 1000
        val tmpTimeSeconds = liveRoom.roomInfoData.jsInfoRS.timestamp
        val msEndTime = TimeUtils.formatTimeSec(liveRoom.classEndTime).time / 1000
        val curTimeSeconds = tmpTimeSeconds + time
        if (curTimeSeconds > msStartTime) {
            controlView.notifyTimeChange(curTimeSeconds - msStartTime, msEndTime - msStartTime)
            stayInRoomCount++
            if (stayInRoomCount == ((50 * 60 * 1000) / 1000)) {
                studyRoomReport("6453557653628928")
            }
            SharedPreferencesUtil.getInstance().putData(context, liveRoom.roomInfoData.curRoomId.toString() + roomTag + spKey1, stayInRoomCount)
        }
        if (isOver) {
            studyRoomReport("6431487605499904")
        }
    }

    /**
     * Runs once per room: the roomId+roomTag flag is false on the first launch, so the camera
     * guide may show then, and the flag is saved as true whether or not permission was missing.
     */
    private fun checkPermission() {
        val isFirstEnter = SharedPreferencesUtil.getInstance().getBoolean(context, liveRoom.roomInfoData.curRoomId.toString() + roomTag, false)
        if (!isFirstEnter) {
            val checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                checkPermissionGuide()
            }
            SharedPreferencesUtil.getInstance().putData(context, liveRoom.roomInfoData.curRoomId.toString() + roomTag, true)
        }
    }

    override fun showKeyBoardInput(type: LPConstants.InputType?, msg: String?) {
        super.showKeyBoardInput(type, msg)
        val context = context
        // Removes any earlier input dialog under the same tag before showing a new one.
        context.removeFragment("FixIssueKeyBoardInputDialogFragment")
        val fixIssueKeyBoardInputDialogFragment = FixIssueKeyBoardInputDialogFragment()
        val keyboardInputPresenter = KeyboardInputPresenter(fixIssueKeyBoardInputDialogFragment)
        val bundle = Bundle()
        // The dialog reads the input type and preset text from these argument keys.
        bundle.putSerializable("input_type", type)
        bundle.putString("input_msg", msg)
        fixIssueKeyBoardInputDialogFragment.arguments = bundle
        keyboardInputPresenter.setRouter(this)
        fixIssueKeyBoardInputDialogFragment.setPresenter(keyboardInputPresenter)
        context.showDialogFragment(fixIssueKeyBoardInputDialogFragment, "FixIssueKeyBoardInputDialogFragment")
    }

    //初始化除弹窗外具有交互的组件
    private fun initOtherViews() {
        if (!::controlView.isInitialized) {
            controlView = ControlView(context, false)
            controlView.liveRoom = liveRoom
            controlView.router = this
            controlView.hideUserCount(true)
            // The title is set only when extra info exists; its courseTitle is then asserted
            // non-null.
            if (roomParam?.lPExtraInfo != null) {
                val t: String = roomParam?.lPExtraInfo?.courseTitle!!
                controlView.initRoomTitle(t)
            }
            controlFl.addView(controlView)
        } else {
            controlView.liveRoom = liveRoom
        }

        if (!::errorView.isInitialized) {
            errorView = ErrorView(context)
            errorFl.addView(errorView)
        }

        if (!::chatView.isInitialized) {
            chatView = ChatView(context)
            chatView.liveRoom = liveRoom
            chatView.router = this
            chatView.load()
            interactFl.addView(chatView)
        }
        checkPermission()
        if (recorderItem != null) {
            // The old preview leaves localFl before release, so only the fresh item's view stays
            // in the container.
            localFl.removeView(recorderItem?.view)
            recorderItem!!.release()
        }
        recorderItem = RecorderItem(context, liveRoom, this, object : RecorderItemCallback {
            override fun onSwitchWindowCallback() {
                switchWindow()
            }
        })
        recorderItem!!.name = "我"
        recorderItem!!.isVideoOn = false
        recorderItem!!.isConsultStyle = true
        // The new item takes the current window layout, so a rebuild after switchWindow keeps the
        // expanded state.
        recorderItem!!.isExpanded = isWindowSwitched
        recorderItem!!.onCreateView()
        localFl.addView(recorderItem!!.view)
        recorderItem!!.avatar = liveRoom.currentUser.avatar
        recorderItem!!.userId = liveRoom.currentUser.userId
        // bindView runs last, after the view is created and added and the avatar and user id are
        // set.
        recorderItem!!.bindView()
    }

    // 交换本地画面与远端画面所在的大小窗口
    private fun switchWindow() {
        // A child can have only one parent, so both containers are emptied before localFl and
        // remoteContainer are re-added the other way round.
        largeContainer.removeAllViews()
        smallContainer.removeAllViews()
        isWindowSwitched = !isWindowSwitched
        if (isWindowSwitched) {
            largeContainer.addView(localFl)
            smallContainer.addView(remoteContainer)
        } else {
            largeContainer.addView(remoteContainer)
            smallContainer.addView(localFl)
        }
    }


    override fun showSystemSettingDialog(type: Int) {
        // A camera code shows the camera text; any other type shows the microphone text. The only
        // button just dismisses.
        MaterialDialog.Builder(context)
                .title(context.getString(R.string.live_sweet_hint))
                .content(if (type == codePermissionCamera) context.getString(R.string.live_no_camera_permission) else context.getString(R.string.live_no_mic_permission))
                .positiveText(context.getString(R.string.live_quiz_dialog_confirm))
                .positiveColor(ContextCompat.getColor(context, R.color.live_blue))
                .onPositive { materialDialog, dialogAction -> materialDialog.dismiss() }
                .canceledOnTouchOutside(true)
                .build()
                .show()
    }

    protected override fun showLoading(roomId: Long, sign: String, partnerId: String?, enterUser: LiveRoomUserModel) {
        // The presenter gets the entry arguments and routes back to this view, which later
        // receives launch success or errors.
        val loadingFragment = LoadingFragment()
        val loadingPresenter = LoadingPresenter(loadingFragment, roomId, sign, partnerId, enterUser, roomParam)
        loadingPresenter.router = this
        loadingFragment.setPresenter(loadingPresenter)
        addFragment(loadingFragment, R.id.consult_view_loading_fl, LoadingFragment.TAG)
        // A skin-package logo overrides the flavor default; the logo view is asserted to exist in
        // the inflated log layout.
        val logo = roomParam?.skinPackage?.get("live_new_logo")
        if (logo != null) {
            val imageView: ImageView? = newLogView.findViewById(R.id.view_xs_logo)
            imageView!!.setImageResource(logo)
        } else {
            val imageView: ImageView? = newLogView.findViewById(R.id.view_xs_logo)
            imageView!!.setImageResource(ResFlavorManager.getLiveVideoLogo())
        }
    }

    protected override fun dismissLoading() {
        this.removeFragment(LoadingFragment.TAG)
    }

    /**
     * Shows the matching placeholder: not-in-class, left and live-over share the no-teacher image,
     * and closed video shows the no-camera view. Every type except Connect_Video also removes the
     * loading fragment.
     */
    override fun showWaitLoading(type: LPConstants.WaitType) {
        when (type) {
            LPConstants.WaitType.Teacher_Not_In_Class,
            LPConstants.WaitType.Teacher_Leave_Class,
            LPConstants.WaitType.Live_Over -> teacherNotComeView.visibility = View.VISIBLE
            LPConstants.WaitType.Teacher_Close_Video -> teacherNoCameraView.visibility = View.VISIBLE
            else -> {
            }
        }

        if (type != LPConstants.WaitType.Connect_Video) {
            dismissLoading()
        }
    }

    override fun dismissWaitLoading() {
        // Hides both placeholders; the teacher callbacks call this before showing a new wait
        // state, so only one shows.
        this.teacherNoCameraView.visibility = View.GONE
        this.teacherNotComeView.visibility = View.GONE
    }

    override fun onMicPermissionDenied() {

    }

    override fun onMicPermissionGranted() {
        // Once the microphone is granted, Bluetooth permission is requested for the room's audio.
        requestBluetoothPermissionInLive(BluetoothOption(context), liveRoom)
    }

    override fun onCameraPermissionDenied() {

    }

    override fun onCameraPermissionGranted() {
    }

    /**
     * Single-permission codes look only at the first result and return on an empty array. The
     * combined code walks permissions and results by index and handles RECORD_AUDIO and CAMERA
     * each on its own, so one may be granted while the other shows the settings dialog.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == codePermissionCamera) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCameraPermissionGranted()
            } else {
                showSystemSettingDialog(codePermissionCamera)
                onCameraPermissionDenied()
            }
        } else if (requestCode == codePermissionMic) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onMicPermissionGranted()
            } else {
                showSystemSettingDialog(codePermissionMic)
                onMicPermissionDenied()
            }
        } else if (requestCode == codePremissionCameraMic) {
            if (permissions.isEmpty()) return
            for (i in permissions.indices) {
                if (permissions[i] == Manifest.permission.RECORD_AUDIO) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        onMicPermissionGranted()
                    } else {
                        showSystemSettingDialog(codePermissionMic)
                        onMicPermissionDenied()
                    }
                }
                if (permissions[i] == Manifest.permission.CAMERA) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        onCameraPermissionGranted()
                    } else {
                        showSystemSettingDialog(codePermissionCamera)
                        onCameraPermissionDenied()
                    }
                }
            }
        }
    }

    override fun isSupportAirplay(): Boolean {
        return roomParam.isSupportAirplay
    }

    override fun isSupportShare(): Boolean {
        return roomParam.isSupportShare
    }

    override fun isSupportCallServicePhone(): Boolean {
        return roomParam.isSupportCallServicePhone
    }

    /**
     * 导航到顶部菜单按钮
     */
    override fun navigateToMenu(isClearScreen: Boolean) {
        super.navigateToMenu(isClearScreen)
        if (isClearScreen) {
            clearScreen()
        }
        if (extraMenuDialog != null) {
            extraMenuDialog!!.onDestroy()
            extraMenuDialog = null
        }
        extraMenuDialog = ExtraMenuDialog()
        val bundle = Bundle()
        bundle.putBoolean("menu_share", visibilityOfShareBtn)
        bundle.putBoolean("menu_feedback", true)
        bundle.putBoolean("key_is_support_call_service_phone", roomParam.isSupportCallServicePhone)
        bundle.putBoolean("key_is_support_airplay", roomParam.isSupportAirplay)
        bundle.putBoolean("key_is_support_share", roomParam.isSupportShare)
        bundle.putBoolean("is_open_eye_care", eyeCareFl.visibility == View.VISIBLE)
        bundle.putBoolean("is_open_do_not_distrub", roomParam.isOpenDND)
        bundle.putBoolean("key_should_hide_snapshot_sound_menu", true)
        // Dialog width is the screen width divided by 2.9 and truncated, e.g. 2340 px gives 806.
        bundle.putInt("profiled_screen_dialog_width", (DisplayUtils.getScreenWidthPixels(context) / 2.9).toInt())
        bundle.putBoolean("is_open_cast_screen_mode", isOpenCastScreenMode)
        extraMenuDialog!!.arguments = bundle
        extraMenuDialog!!.setMenuActionListener(this)
        val presenter = ExtraMenuPresenter(extraMenuDialog)
        presenter.setRouter(this)
        extraMenuDialog!!.setPresenter(presenter)
        this.showDialogFragment(extraMenuDialog!!)
    }

    override fun navigateToShare() {
        // Returns early when the listener has no share list; otherwise the share dialog forwards
        // the chosen item to the listener with this context.
        val lPShareList = this.shareListeners!!.setShareList()
        lPShareList ?: return
        val fragment = LPShareDialog.newInstance(shareListeners!!.setShareList())
        fragment.setListener { lPShare -> shareListeners!!.onShareClicked(context, lPShare) }
        showDialogFragment(fragment)
        liveRoom.hubbleManager.onClickReport("6477689007925248")
    }

    override fun navigateToAnnouncement() {
        // Closes the menu and hides the controls before opening the announcement dialog, which
        // uses the same width rule as the menu.
        extraMenuDialog?.dismissAllowingStateLoss()

        clearScreen()
        val fragment = AnnouncementZFragment.newInstance()
        val bundle = Bundle()
        bundle.putInt("profiled_screen_dialog_width", (DisplayUtils.getScreenWidthPixels(context) / 2.9).toInt())
        fragment.arguments = bundle
        val presenter = AnnouncementPresenter(fragment)
        presenter.setRouter(this)
        fragment.setPresenter(presenter)
        showDialogFragment(fragment)
    }

    /**
     * Type 0 puts the teacher's video in the media-overlay layer and any other type takes it out;
     * without a teacher user nothing changes.
     */
    override fun onStudyRoomTypeChange(type: Int) {
        if (liveRoom.teacherUser != null) {
            liveRoom.player.changeZOrderMediaOverlayByUserId(liveRoom.teacherUser.userId, type == 0)
        }
    }

    /**
     * Action 0 cancels the countdown. Any other action adds the clock view once, aligns its left
     * margin with the interact panel, resets its Y and starts counting from sync.duration, which
     * must then be non-null. A null sync does nothing.
     */
    override fun notifyAlarmClockStatusChange(sync: LPResRoomTimerSync?) {
        super.notifyAlarmClockStatusChange(sync)
        val rightTime = sync?.duration
        if (sync != null) {
            if (sync.action == 0) {
                alarmClockView?.cancelCountTime()
            } else {
                alarmClockViewFl.also {
                    if (it.indexOfChild(alarmClockView?.view) == -1) {
                        it.addView(alarmClockView?.view)
                        val params1 = alarmClockView?.view?.layoutParams
                                as FrameLayout.LayoutParams
                        params1.leftMargin = interactFLParams.leftMargin
                        alarmClockView?.view?.layoutParams = params1
                    }
                    it.setY(0f)
                }
                alarmClockView?.startCountTime(rightTime!!)
            }
        }
    }

    /**
     * A true status stops local output: video and audio are detached and publishing stops, each
     * only if it is currently active. False changes nothing.
     */
    override fun notifyStreamStatus(status: Boolean) {
        if (status) {
            liveRoom.recorder.takeIf { it.isVideoAttached }?.detachVideo()
            liveRoom.recorder.takeIf { it.isAudioAttached }?.detachAudio()
            liveRoom.recorder.takeIf { it.isPublishing }?.stopPublishing()
        }
    }

    override fun notifyTeamworkInitTeacherVideos() {
        TODO("Not yet implemented")
    }

    override fun onCastScreen() {
        // Runs only with a business listener; the notifier hands out dialogs for the listener to
        // show.
        businessListener?.let {
            if (appNotify == null) {
                appNotify = object : LPAppNotifyAdapter() {
                    override fun showFragment(baseDialogFragment: BaseDialogFragment?, tag: String?) {
                        super.showFragment(baseDialogFragment, tag)
                        // If a fragment with this tag already exists but is not showing, it is
                        // re-shown; otherwise the passed dialog is shown. Dialogs marked
                        // isOverridePop use showDialogFragment; the rest use
                        // showPopDialogFragment, and only when they are not already showing.
                        val dialogFragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as BaseDialogFragment?
                        if (dialogFragment != null && !(dialogFragment.dialog != null && dialogFragment.dialog!!.isShowing)) {
                            if (baseDialogFragment?.isOverridePop == true) {
                                showDialogFragment(dialogFragment)
                            } else {
                                if (!(baseDialogFragment?.dialog != null && baseDialogFragment.dialog!!.isShowing)) {
                                    showPopDialogFragment(dialogFragment)
                                }
                            }
                        } else {
                            if (baseDialogFragment?.isOverridePop == true) {
                                showDialogFragment(baseDialogFragment!!)
                            } else {
                                if (!(baseDialogFragment?.dialog != null && baseDialogFragment.dialog!!.isShowing)) {
                                    showPopDialogFragment(baseDialogFragment!!)
                                }
                            }
                        }
                        // Closes the feedback, share, announcement and menu dialogs after the cast
                        // dialog is handled.
                        removeFragment(FlowFeedbackDialogFragment.TAG)
                        removeFragment(LPShareDialog.TAG)
                        removeFragment(AnnouncementZFragment.TAG)
                        removeFragment(ExtraMenuDialog.TAG)
                    }
                }
            }
            it.onCastScreen(appNotify)
        }
        // The report runs whether or not a business listener was set.
        liveRoom?.hubbleManager?.onClickReport("6510646407686144")
    }

    /**
     * Non-override dialogs keep their own dialogTag; override dialogs get class name plus hash
     * code, so several can be shown at once under different tags.
     */
    protected fun showPopDialogFragment(dialogFragment: BaseDialogFragment) {
        val dialogTag = if (!dialogFragment.isOverridePop) {
            dialogFragment.dialogTag
        } else {
            dialogFragment.javaClass.simpleName + dialogFragment.hashCode()
        }
        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        // Executing pending transactions right away makes the dialog exist, so the dismiss
        // listener below can be attached.
        dialogFragment.show(transaction, dialogTag)
        (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
        // 弹窗关闭后把对应的 fragment 移除
        dialogFragment.dialog!!.setOnDismissListener {
            // On dismiss the fragment is removed by the same tag, unless the activity is
            // finishing; commitAllowingStateLoss lets this run after state is saved.
            if ((context as FragmentActivity).isFinishing) {
                return@setOnDismissListener
            }
            val removeTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            removeTransaction.remove((context as FragmentActivity).supportFragmentManager.findFragmentByTag(dialogTag)!!)
            removeTransaction.commitAllowingStateLoss()
        }
    }

    override fun clearScreen() {
        this.controlView.hideControl()
    }

    /**
     * Toggles the controls on any finger lift that reaches this layout but returns false, so
     * children still get the gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            if (::controlView.isInitialized) {
                this.controlView.showOrDismissControl()
            }
        }
        return false
    }

    /**
     * Returning true claims touches that no child takes, so the later ACTION_UP reaches this view
     * and toggles the controls.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            if (::controlView.isInitialized) {
                this.controlView.showOrDismissControl()
            }
        }
        return true
    }

    override fun unClearScreen() {
        controlView.showControl()
    }

    override fun showMessageClassEnd() {
        super.showMessageClassEnd()
        // The null check stops the detach calls when the room has no recorder.
        if (liveRoom.recorder == null) {
            return
        }
        liveRoom.recorder.takeIf { it.isVideoAttached }?.detachVideo()
        liveRoom.recorder.takeIf { it.isAudioAttached }?.detachAudio()
        liveRoom.recorder.takeIf { it.isPublishing }?.stopPublishing()
    }

    override fun showExit() {
        exitListener?.exit()
    }

    override fun superFinish() {
        // The listener is told before the hosting activity finishes; the context must be an
        // Activity.
        businessListener?.onSuperFinish(context as Activity?)
        (context as Activity?)!!.finish()
    }

    override fun doAutoSwitchRoom() {
    }

    /**
     * 进入房间失败, 重新进入房间
     */
    override fun doReEnterRoom() {
        if (::controlView.isInitialized) {
            this.controlView.destroy()
        }
        LPHubbleManager.isReEnterRoom = true
        //ErrorFragment 没有在展示就不移除
        if (errorFragment?.isAdded == true) {
            this.removeFragment(ErrorFragment.TAG)
        }
        this.removeFragment(LoadingFragment.TAG)
        this.globalPresenter?.destroy()
        this.liveRoom.quitRoom()
        val loadingFragment = LoadingFragment()
        val loadingPresenter = LoadingPresenter(loadingFragment, this.roomId, this.sign, this.partnerId, this.enterUser, roomParam)
        loadingPresenter.router = this
        loadingFragment.setPresenter(loadingPresenter)
        addFragment(loadingFragment, R.id.consult_view_loading_fl, LoadingFragment.TAG)
    }

    /**
     * At most one error page: it returns if the fragment is already added or the error container
     * already holds two or more children. Adding the page also stops the room's RS check.
     */
    override fun showNetError(title: String, error: LPError) {
        if (errorFragment?.isAdded == true) {
            return
        }
        if (errorFl.childCount >= 2) {
            return
        }
        val errorFragment = ErrorFragment.newInstance(title, error.message, 0)
        this.errorFragment = errorFragment
        errorFragment.setRouterListener(this)
        errorFl.visibility = View.VISIBLE
        addFragment(errorFragment, R.id.consult_view_error_fl, ErrorFragment.TAG)
        liveRoom.stopRSCheck()
    }

    protected override fun onLiveRoomLaunchSuccess() {
        initOtherViews()
        // While the room lives, a login from another client shows a toast and finishes the
        // activity; the subscription is disposed in release().
        disposeOfLoginConflict = liveRoom.observableOfLoginConflict.observeOn(AndroidSchedulers.mainThread()).subscribe({ iLoginConflictModel ->
            Toast.makeText(context, "已在其他端登录", Toast.LENGTH_SHORT).show()
            (context as Activity).finish()
        })
    }

    override fun userStageOption(lpResRoomStageModel: LPResRoomStageModel?, isStartStage: Boolean) {
    }

    override fun quickReplyOption(isOPen: Boolean) {

    }

    override fun notifySwitchDownLinkType() {
    }

    /**
     * Ignored until the chat view exists, i.e. before the first successful launch.
     */
    override fun showMessageForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
        if (::chatView.isInitialized) {
            chatView.showMessageForbidChat(isOn, isForbidAllChat)
        }
    }

    override fun showMessageTeacherExitRoom() {
        this.dismissWaitLoading()
        showWaitLoading(LPConstants.WaitType.Teacher_Leave_Class)
        // Besides the placeholder, the local stream is stopped when the teacher leaves.
        notifyStreamStatus(true)
    }

    override fun showMessageTeacherEnterRoom() {
        showWaitLoading(LPConstants.WaitType.Teacher_Enter_Class)
    }

    override fun showMessageTeacherCloseAV() {
        this.dismissWaitLoading()
        showWaitLoading(LPConstants.WaitType.Teacher_Close_Video)
    }

    override fun showMessageTeacherCloseVideo() {
        this.dismissWaitLoading()
        showWaitLoading(LPConstants.WaitType.Teacher_Close_Video)
    }


    /**
     * Adds the remote view, then computes layout from the container size, treating it as
     * landscape: a portrait size outside multi-window mode is swapped, e.g. 1080x1920 becomes
     * width 1920 and height 1080. Params reach the player only when both sides are positive and
     * the player exists.
     */
    protected override fun setRemoteView(view: View) {
        dismissWaitLoading()
        remoteFl.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val width: Int
        val height: Int
        if (remoteFl.measuredWidth < remoteFl.measuredHeight && !(context as Activity).isInMultiWindowMode) {
            width = remoteFl.measuredHeight
            height = remoteFl.measuredWidth
        } else {
            width = remoteFl.measuredWidth
            height = remoteFl.measuredHeight
        }
        LPFileLog.d(ConsultRoomView::class.java, "setRemoteView width: $width height: $height")
        val insideParams = ComputeLayoutUtil.computeMultiStreamLayoutParams(width, height, context)
        val leftParams = insideParams.layoutParamsLeft
        val rightParams = insideParams.layoutParamsRight
        if (width > 0 && height > 0 && liveRoom != null && liveRoom.player != null) {
            liveRoom.player.setLayoutParams(leftParams, rightParams)
        }
    }

    override fun studyRoomReport(eventId: String?) {
        // Reports only through the GT variant of the hubble manager; any other manager ignores the
        // event.
        if (liveRoom.hubbleManager != null && liveRoom.hubbleManager is GTLPHubbleManager) {
            (liveRoom.hubbleManager as GTLPHubbleManager).studyRoomReport(eventId)
        }
    }

    override fun getVisibilityOfShareBtn(): Boolean = shareListeners != null

    override fun addStudyCoin(coinCount: Int, lessionId: String, userNumber: String) {
        businessListener?.addStudyCoin(coinCount, lessionId, userNumber)
    }

    override fun chooseRankingList() {
    }

    override fun reMeasureInteract() {
        // Reapplies the interact sizing with the container's measured size; it also runs on the
        // first video frame.
        adjustInteract(containerCl.measuredWidth, containerCl.measuredHeight)
    }

    /**
     * Visibility of the overlay is the saved state; the menu reads it back as is_open_eye_care.
     */
    override fun onEyeCareStateChange(isOpen: Boolean) {
        if (isOpen) {
            eyeCareFl.visibility = View.VISIBLE
            eyeCareFl.setBackgroundColor(BlueFilterUtil.getColor(30))
            liveRoom?.hubbleManager?.onEyeCareClickReport("50460574", "on")
        } else {
            eyeCareFl.visibility = View.GONE
            liveRoom?.hubbleManager?.onEyeCareClickReport("50460574", "off")
        }

    }

    /**
     * Controls and recorder are released first, then the base class, then both Rx subscriptions
     * are disposed.
     */
    override fun release() {
        if (::controlView.isInitialized) {
            controlView.destroy()
        }
        recorderItem?.release()
        super.release()
        RxUtils.unSubscribe(disposeOf2SecondCountDown)
        RxUtils.unSubscribe(disposeOfLoginConflict)
    }

    /**
     * A true-to-false change cancels a pending end notice. The first true report schedules it
     * once; checkSendEndFlag blocks later schedules, even after a false in between. A null report
     * is ignored.
     */
    override fun reportCloudRecordStatus(aBoolean: Boolean?) {
        aBoolean?.let {
            if (isClassIn && !it) {
                //下课
                consultHandler?.removeMessages(END_CONSULT_MSG)
            }
            isClassIn = it
            if (isClassIn && !checkSendEndFlag) {
                checkDelayedTaskIfNeed()
            }
        }
    }

    /**
     * Delay is class end (ms) + 300000 - now, e.g. end at T and now T+100000 gives a 200000 ms
     * wait. A delay of zero or less sends the notice at once. If the end time does not parse,
     * nothing is scheduled but the flag stays set.
     */
    private fun checkDelayedTaskIfNeed() {
        checkSendEndFlag = true
        val classEndDate = TimeUtils.formatTimeSec(liveRoom.classEndTime ?: "")
        classEndDate?.let {
            val delayTime = it.time + END_WAIT_TIME - touchCurTimeMillis()
            if (delayTime <= 0) {
                //下课时间+5分钟<当前时间，直接发消息
                sendEndConsultMsg()
            } else {
                // One handler is reused; any older pending message is cleared first, so at most
                // one notice waits.
                if (consultHandler == null) {
                    consultHandler = ConsultHandler(WeakReference(this))
                }else{
                    consultHandler?.removeCallbacksAndMessages(null)
                }
                consultHandler?.sendEmptyMessageDelayed(END_CONSULT_MSG, delayTime)
            }
        }
    }

    private fun sendEndConsultMsg() {
        //本次咨询时长已用完，继续将产生新的费用
        chatView.sendResultMsg("本次咨询时长已用完，继续将产生新的费用")
        // Each notice sent in chat is also tracked as a consult system message.
        Tracker4Flow.reportSystemMessageSend(SystemMessageType.CONSULT)
    }

    override fun setLiveRoom(liveRoom: LiveRoom) {
        super.setLiveRoom(liveRoom)
        // The listener forwards room events to this view and answers the room's config queries
        // from roomParam and local defaults.
        liveRoom.setOnLiveRoomListener(object : OnLiveRoomListener {
            override fun FirstFrameCallBack() {
                this@ConsultRoomView.reMeasureInteract()
            }

            override fun onError(error: LPError) {
                // Only three codes are handled. -1 shows the message and the network error page,
                // -11 reports and re-enters the room, -23 shows a slow-down hint and reports.
                // Other codes are ignored.
                when (error.code.toInt()) {
                    -1 -> {
                        showMessage(error.message)
                        showNetError("好像断网了", error)
                    }
                    -11 -> {
                        liveRoom.commonReport("358")
                        showMessage(error.message)
                        doReEnterRoom()
                    }
                    -23 -> {
                        this@ConsultRoomView.showMessage("歇一会再发言吧~")
                        liveRoom.commonReport("349")
                    }
                }
            }

            override fun onRoomConnectStateChange(state: LPConstants.RoomConnectState) {

            }

            override fun getSendForbidTime() = 6

            override fun onAudioRecordByteBuffer(byteBuffer: ByteBuffer, size: Int) {

            }

            override fun getAppGroupId(): String = ""

            override fun onAudioRecordByteBuffer(byteBuffer: ByteBuffer) {

            }


            override fun onHttpDnsLookUp(hostname: String?): Array<String>? = null

            override fun onAVSwitchCallback(type: LPConstants.AVSwitchType) {

            }

            override fun isUseTinyGroup() = roomParam!!.isTinyTeam

            // Lesson number from the extra info, or an empty string when either is missing.
            override fun getLessonId(): String = if (roomParam?.lPExtraInfo != null && roomParam.lPExtraInfo.lessonNumber != null) roomParam.lPExtraInfo.lessonNumber else ""

            override fun isGsx() = false

            override fun getSession() = ""


            override fun getDetectResult(url: String?, ip: String, onDetectResultCallBack: OnDetectResultCallBack?) {

            }

            override fun showSwithRoomError() {
                // A failed class switch reuses the error page with error code -7 and a retry
                // message.
                showNetError("", LPError(-7L, "切班失败,请重试"))
            }

            override fun iframeReport(iframeLinkReportInfo: String) {
                this@ConsultRoomView.iframeLinkReportCallBack(iframeLinkReportInfo)
            }

            override fun onLiveTeacherStreamQuality(quality: LPConstants.PlayerNetworkQuality?) {
                // Only Bad quality shows the weak-signal hint; other levels are ignored.
                if (quality == LPConstants.PlayerNetworkQuality.Bad) {
                    showMessage("当前网络信号弱")
                }
            }

            override fun onPlayLag(times: Int) {

            }

            // Copies each loader emoji into the room's model field by field; the Gsx client type
            // picks the Gsx set, and a null list from the loader gives an empty list.
            override fun getEmoji(): List<LPExpressionModel> {
                var isGsx = false
                if (getClientType() == LPClientType.Gsx) {
                    isGsx = true
                }
                val list = EmojiLoader.getListEmoji(isGsx)
                if (list != null) {
                    val emojiModel = mutableListOf<LPExpressionModel>()
                    list.forEach {
                        val tmp = LPExpressionModel().apply {
                            this.key = it.key
                            this.name = it.name
                            this.url = it.url
                            this.nameEn = it.nameEn
                            this.text = it.text
                        }
                        emojiModel.add(tmp)
                    }
                    return emojiModel
                } else {
                    return mutableListOf()
                }
            }

            override fun onLiveVideoPlayStatusChange(playStatus: LPConstants.LiveVideoPlayStatus?) {

            }
        })
    }

    /**
     * The host activity calls this from its own onResume so do-not-disturb state is rechecked
     * after a trip to settings.
     */
    fun onResume() {
        onResumeChangeDNDStatus()
    }

    fun setAutoExitListener(autoExitListener: AutoExitListener) {
        this.autoExitListener = autoExitListener
    }

    fun setExitListener(exitListener: OnExitListener) {
        this.exitListener = exitListener
    }

    /**
     * A null listener hides the share button, because getVisibilityOfShareBtn checks for it.
     */
    fun setShareListener(shareListener: LPShareListener?) {
        this.shareListeners = shareListener
    }

    fun setBusinessListener(businessListener: LPBusinessListener?) {
        this.businessListener = businessListener
    }
}
