/*
 * Shows the local user's own camera tile in the teamwork teammate list and drives the team
 * recorder's preview and publishing from it. At creation it decides whether to open the camera
 * from an injected flag, a LiveData of monitor authorization, or the assigned config. Taps on the
 * tile toggle the camera, either directly or through a popup that also toggles beauty. A mic roll
 * closes the camera and restores it afterwards, and lifecycle pause and resume close and reopen
 * it, optionally after a one-second delay on a main-looper handler. The flags isCameraOn,
 * isMicStarted and isReportVideoChangeFirst are shared by all these paths.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.reportTeamCameraPermission
import com.baijiahulian.live.ui.logic.tracker.reportTeamUseBeauty
import com.baijiahulian.live.ui.logic.tracker.reportTeamVideoStatusChange
import com.baijiahulian.live.ui.teamwork.tutorial.model.TeamworkMemberInfo
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.wrapper.LPRecorder
import com.zenberix.livecore.wrapper.impl.LPRecorderView
import java.lang.ref.WeakReference

/**
 * Message code that DelayCheckHandler matches, so only the delayed message sent by stopSelfAV
 * triggers closeAndNotify.
 */
private const val MSG_WHAT_PAUSE_DELAY_CHECK = 0x3461

class SelfVideoItem(
    context: Context,
    user: TeamworkMemberInfo,
    val router: LiveRoomRouterListener?
) : TeammateItem(context, user) {

    private val flVideoContainer = contentView?.findViewById<FrameLayout>(
        R.id.view_teamwork_teammate_video_container
    )

    private val selfMicrophoneStatus = contentView?.findViewById<TextView>(
        R.id.view_teamwork_teammate_microphone_status
    )

    /**
     * The getter re-reads the live room on each access. When router is null, every recorder call
     * below is skipped.
     */
    private val recorder: LPRecorder?
        get() = router?.liveRoom?.teamworkRecorder

    private val roomViewModel: LiveRoomViewModel by lazy {
        // Requires context to be a FragmentActivity, otherwise the cast throws on first access,
        // which already happens in init.
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }

    /**
     * Lets the avatar event be reported only once when openCamera cannot show video.
     */
    private var isFirstIn = true
    private var isCameraOn: Boolean = false //摄像头是否打开
    private var isBeautyOn: Boolean = false
    private var isTCP: Boolean = false
    private var historyCameraStatus = false //接麦上麦之前的摄像头状态
    private var isReportVideoChangeFirst = true //首次开关摄像头时始终上报一次

    init {
        contentView?.findViewById<TextView>(R.id.view_teamwork_teammate_name_label)?.visibility = View.GONE
        flVideoContainer?.setOnClickListener {
            operateCamera()
        }

        // Order of precedence: the injected flag wins. With no assignConfig, the camera opens each
        // time monitorAuth emits true. Otherwise it opens once if the config grants monitor auth.
        if (LiveInjectControl.openCameraWhenFirst) this.openCamera()
        else if (roomViewModel.assignConfig == null) {//直播间观察者模式
            // If context is not a LifecycleOwner, nothing is observed and the camera is not opened
            // automatically.
            if (context is LifecycleOwner) {
                roomViewModel.monitorAuth.observe(context,
                    Observer<Boolean> {
                        if (it) this.openCamera()
                    })
            }
        } else {
            roomViewModel.assignConfig?.let {
                if (it.isMonitorAuth()) this.openCamera()
            }
        }
    }

    private fun cameraEventReport(eventCode: String) {
        router?.liveRoom?.hubbleManager?.let {
            (it as GTLPHubbleManager).teamworkReport(
                "enter_live_room",
                "enter_live_room_stu_window_change",
                "-",
                eventCode,
                "6182011583293440"
            )
        }
    }

    private fun closeAndNotify() {
        // On an unsafe page, this returns before recordCameraOnWhenPause is updated, so onResume
        // uses the previously saved value.
        if (!checkPageSafe(context)) return
        // Saved before closing, because closeCamera sets isCameraOn to false and onResume needs
        // the earlier state.
        recordCameraOnWhenPause = isCameraOn
        LiveInjectControl.apply {
            closeCamera(isTeamDelayCloseForceOnPause)
            if (!isMicStarted || isTeamEndWithoutLink) {
                trackFlow("teacherEnd closeAndNotify")
                notifyVideoConnectionWithTeacherEnd()
            }
        }

        // Detaches or stops only what the recorder reports as active.
        recorder?.let {
            if (it.isAudioAttached) it.detachAudio()
            if (it.isVideoAttached) it.detachVideo()
            if (it.isPublishing) it.stopPublishing()
        }
    }

    private var operateCameraPopup: OperateCameraPopup? = null
    private var operateCameraPopupHolder = false
    /**
     * Ignored during a mic roll. With beauty support, it shows a popup, and without it, it toggles
     * the camera directly.
     */
    private fun operateCamera() {
        if (isMicStarted) {
            return
        }
        if (InjectControl.supportBeauty) {
            // The popup is built on the first tap and reused afterwards, so its callbacks are set
            // only once.
            operateCameraPopup
                ?: OperateCameraPopup(context).also {
                    it.cameraOperateCallback = {
                        if (isCameraOn) closeCamera()
                        else openCamera()
                        operateCameraPopup?.dismiss()
                    }
                    it.beautyOperateCallback = {
                        isBeautyOn = !isBeautyOn
                        if (isBeautyOn) reportTeamUseBeauty()
                        roomViewModel.liveRoom?.handleBeauty(isBeautyOn)
                        operateCameraPopup?.dismiss()
                    }
                    // A tap arriving within 100 ms of the dismissal still finds the holder true,
                    // so it clears the holder and returns instead of reopening the popup.
                    it.setOnDismissListener { flVideoContainer?.postDelayed({ operateCameraPopupHolder = false }, 100) }
                }.also {
                    operateCameraPopup = it
                }

            if (operateCameraPopupHolder) {
                operateCameraPopupHolder = false
                return
            }

            operateCameraPopupHolder = true
            operateCameraPopup?.bindData(isCameraOn, isBeautyOn)
            // Centers a 160dp-wide popup under the tile. For example, a 400px container at density
            // 2 gives (400 - 320) / 2 = 40px.
            operateCameraPopup?.showAsDropDown(flVideoContainer, (( flVideoContainer?.width ?: 0) - 160.getDp()) /2 , 0)
            return
        }

        if (isCameraOn) closeCamera()
        else openCamera()
    }


    /**
     * forceClose skips the monitor-auth dialog. Mic roll start, TCP state and pause all pass true.
     */
    fun closeCamera(forceClose: Boolean = false) {
        if (roomViewModel.assignConfig?.isMonitorAuth() == true && !forceClose) {
            CommonDialog.showSingle(
                context,
                "家长已授权长开摄像头\n关闭请联系家长",
                "我知道了",
                false,
                null
            )
            return
        }
        recorder?.stopPreview()
        router?.liveRoom?.teamworkVM?.let {
            // Publishing is stopped only when TA is watching, matching openCamera, which publishes
            // only in that case.
            if (it.isTAWatching) {
                recorder?.stopPublishing()
                recorder?.detachVideo()
            }
        }

        trackFlow("closeCamera-$isCameraOn-changeFirst-$isReportVideoChangeFirst-isMicStarted-$isMicStarted")
        // Reports only a real on-to-off change, or the very first call, after which
        // isReportVideoChangeFirst stays false.
        if (isCameraOn || isReportVideoChangeFirst) {
            reportTeamVideoStatusChange(false)
            isReportVideoChangeFirst = false
        }
        isCameraOn = false
        flVideoContainer?.removeAllViews()
        ivAvatar?.visibility = View.VISIBLE
        cameraEventReport("头像")
        // During a mic roll the speak queue and dispatcher are not told, because
        // notifyVideoMicRollStart sets isMicStarted before it closes the camera.
        if (!isMicStarted) {
            router?.liveRoom?.speakQueueVM?.requestCameraOn(false)
            LiveActionHolder.liveActionDispatcher?.onCameraChange(false)
        }
    }

    fun handleMicStatusVis(visible: Boolean) {
        selfMicrophoneStatus?.let {
            // Shows the label only if it is INVISIBLE and a mic roll is active. Hides it only if
            // it is VISIBLE, and GONE is left as it is.
            if (visible) when {
                it.visibility == View.INVISIBLE && isMicStarted -> {
                    it.visibility = View.VISIBLE
                }
            }
            else when {
                it.visibility == View.VISIBLE -> {
                    it.visibility = View.INVISIBLE
                }
            }

        }
    }

    fun release() {
        (context as? AppCompatActivity)?.lifecycle?.removeObserver(this)
    }

    private var isMicStarted = false
    fun openCamera() {
        if (isMicStarted) return
        // isTCP is only ever set to true in this class, so after notifyTCPState the camera cannot
        // be reopened here.
        if (isTCP) return
        // Without avatar team video support, no video is shown, and only the first call reports
        // the avatar event.
        if (router?.roomParam?.supportAvatarTeamVideo != true) {
            if (isFirstIn) {
                isFirstIn = false
                cameraEventReport("头像")
            }
            return
        }
        if (router.checkCameraPermission()) {
            LiveActionHolder.liveActionDispatcher?.onCameraChange(true)
            trackFlow("openCamera-$isCameraOn-changeFirst-$isReportVideoChangeFirst")
            if (!isCameraOn || isReportVideoChangeFirst) {
                reportTeamVideoStatusChange(true)
                isReportVideoChangeFirst = false
            }
            reportTeamCameraPermission(true)

            // A new preview view is made on each open, and removeAllViews keeps the container
            // holding only that one view.
            val recorderView = LPRecorderView(context)
            recorderView.setZOrderMediaOverlay(true)
            recorder?.setPreview(recorderView)
            flVideoContainer?.removeAllViews()
            flVideoContainer?.addView(recorderView)
            if (LiveInjectControl.useInvalidVideo) recorder?.invalidVideo() else recorder?.startPreview()
            isCameraOn = true

            ivAvatar?.visibility = View.GONE
            // Publishes and attaches video only while TA is watching. Otherwise the preview stays
            // local.
            if (router.liveRoom.teamworkVM.isTAWatching) {
                recorder?.publish()
                recorder?.attachVideo()
            }
            cameraEventReport("视频")

            router.liveRoom?.speakQueueVM?.requestCameraOn(true)
            return
        }

        // Reached when the permission check fails, so only the first failure is reported.
        if (isFirstIn) {
            isFirstIn = false
            cameraEventReport("头像")
        }
    }

    fun notifyVideoMicRollStart() {
        // The previous state is saved before closeCamera resets isCameraOn to false.
        isMicStarted = true
        historyCameraStatus = isCameraOn
        closeCamera(true)
    }

    fun notifyVideoMicRollEnd() {
        if (isMicStarted) {
            // isMicStarted must be cleared before openCamera, which returns immediately while it
            // is true. The camera is reopened if it was on before or if monitor auth is granted.
            if (historyCameraStatus || roomViewModel.assignConfig?.isMonitorAuth() == true) {
                isMicStarted = false
                openCamera()
            } else {
                isMicStarted = false
            }
        }
    }

    fun netConnectRecover() {
        // Reopens the camera only if it was on, rebuilding the preview view. Beauty is always
        // reset to off.
        if (isCameraOn) openCamera()
        isBeautyOn = false
        notifyVideoConnectionWithTeacherEnd()
    }

    /**
     * 切到后台后延迟执行 closeAndNotify
     */
    private var delayCheckHandler: DelayCheckHandler? = null

    fun notifyTCPState() {
        isTCP = true
        closeCamera(true)
        contentView?.findViewById<TextView>(R.id.item_video_render_notice_state)?.visibility = View.VISIBLE
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (LiveInjectControl.forbidCloseOnPause) return
        // Cancels a pending delayed close when the page resumes within the one-second window.
        delayCheckHandler?.run {
            removeCallbacksAndMessages(null)
        }
        // Reopens only if the camera was on at the last closeAndNotify and the injected flag
        // allows it.
        if (recordCameraOnWhenPause
            && LiveInjectControl.isTeamAutoOpenOnResume) {
            openCamera()
        }
    }

    private var recordCameraOnWhenPause = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopSelfAV() {
        if (LiveInjectControl.forbidCloseOnPause) return
        // In delay mode, closing waits 1000 ms. A resume before then clears every queued message,
        // so repeated pauses do not close the camera later.
        if (LiveInjectControl.isTeamDelayCloseOnPause) {
            if (delayCheckHandler == null) delayCheckHandler = DelayCheckHandler(WeakReference(this))
            delayCheckHandler?.sendEmptyMessageDelayed(MSG_WHAT_PAUSE_DELAY_CHECK, 1000)
            return
        }
        closeAndNotify()
    }

    /**
     * Holds the item weakly so a pending message does not keep it alive. If the item is collected,
     * the message does nothing.
     */
    private class DelayCheckHandler(
        val weakView: WeakReference<SelfVideoItem>
    ) : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_PAUSE_DELAY_CHECK) weakView.get()?.closeAndNotify()
        }
    }

    /**
     * Lets callers check whether a mic roll is in progress.
     */
    fun touchIsMicStarted() = isMicStarted
}
