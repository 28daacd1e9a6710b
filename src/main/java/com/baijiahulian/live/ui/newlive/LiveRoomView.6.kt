package com.baijiahulian.live.ui.newlive

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.extramenu.ExtraMenuDialog
import com.baijiahulian.live.ui.extramenu.ExtraMenuPresenter
import com.baijiahulian.live.ui.flow.utils.transformToFeedback
import com.baijiahulian.live.ui.micpresenter.MicUpPresenter
import com.baijiahulian.live.ui.newlive.updownbell.UpDownBellView
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer
import com.baijiahulian.live.ui.newlive.widget.AlarmClockView
import com.baijiahulian.live.ui.startalk.StartTalkPresenter
import com.baijiahulian.live.ui.topbar.TopBarZFragment
import com.baijiahulian.live.ui.utils.BlueFilterUtil
import com.baijiahulian.live.ui.videoSpeak.VideoSpeakFragment
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix.common.menu.more.feedback.IFeedbackSubmitAction
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.manager.LPHubbleManager
import com.zenberix.livecore.models.imodels.IAnnouncementModel
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync
import com.zenberix.livecore.utils.DisplayUtils
import com.zenberix.livecore.utils.LPNewLog
import com.zenberix.livecore.wrapper.impl.LPPlayerView

// Used here, declared in other parts of the class:
//   private fun getFeedbackHandler(): FeedbackHandler
//   private fun requestParentMeetingSendCoin(status: Int)
//   fun clearScreen()
//   fun navigateToMessageInput(content: String?)
class LiveRoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseLiveRoomView(context, attrs, defStyleAttr) {

    private lateinit var eyeCareFl: FrameLayout
    private var topBarZFragment: TopBarZFragment? = null
    private var micUpPresenter: MicUpPresenter? = null
    private var extraMenuDialog: ExtraMenuDialog? = null

    //视频语音
    private var videoSpeakFragment: VideoSpeakFragment? = null
    private var startTalkPresenter: StartTalkPresenter? = null
    private var appNotify: LiveSDKWithUI.LPAppNotify? = null
    private lateinit var remoteFl: FrameLayout
    private var feedbackDialogFragment: FlowFeedbackDialogFragment? = null
    lateinit var upDownBellView: UpDownBellView
    private lateinit var alarmClockViewFl: AlarmClockContainer
    private var alarmClockView: AlarmClockView? = null
    private var isLaunchSuccess = false
    private var isOpenCastScreenMode: Boolean = false
    private var mResumed = true

    /**
     * The previous dialog is destroyed and a new one built every time, so the arguments always
     * reflect the current room and eye-care state.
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
        // The eye-care state is read from the overlay's visibility, which onEyeCareStateChange
        // keeps in step.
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

    override fun notifyAlarmClockStatusChange(sync: LPResRoomTimerSync?) {
        sync?.apply {
            // Action 0 only cancels the countdown; any other action (re)starts it with the given
            // duration.
            if (action == 0) {
                alarmClockView?.cancelCountTime()
            } else {
                // indexOfChild returns -1 when the clock view is not attached, so it is added only
                // once and its left margin is aligned with the left panel.
                if (alarmClockViewFl.indexOfChild(alarmClockView?.getView()) == -1) {
                    alarmClockViewFl.addView(alarmClockView?.getView())
                    if(layoutParamsLeft != null){
                        (alarmClockView?.getView()?.layoutParams as FrameLayout.LayoutParams).apply {
                            leftMargin = layoutParamsLeft!!.leftMargin
                            alarmClockView?.getView()?.layoutParams = this
                        }
                    }
                }
                // Reset to the top on every start in case the container was moved.
                alarmClockViewFl.y = 0F
                alarmClockView?.startCountTime(duration)
            }
        }

    }

    override fun notifyCloudRecordBroadcastStatusChange(status: Boolean) {
        if(!status){
            requestParentMeetingSendCoin(2)
        }
    }

    override fun notifyNewAnnouncement(iAnnouncementModel: IAnnouncementModel) {
        topBarZFragment?.notifyNewAffice(iAnnouncementModel)
    }

    override fun notifyNextStageChange() {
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
        businessListeners?.onCastScreen(appNotify)

        liveRoom?.hubbleManager?.apply {
            onClickReport("6510646407686144")
        }
    }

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

    override fun onFeedbackClick() {
        // The old feedback dialog is removed by tag before a new one is shown, so at most one is
        // on screen.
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
     * Both volume keys are consumed and never reach super. Any exception, including the
     * NullPointerException from liveRoom!! before a room exists, makes this return false, so the
     * key goes unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var iskeyDown = true
        try {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Raising from a volume of 1 or more means the stream is audible, so the
                    // player is unmuted first; this is skipped until launch has succeeded and a
                    // player exists.
                    if (audioManager.getStreamVolume(liveRoom!!.audioType) >= 1) {
                        if (isLaunchSuccess && liveRoom != null && liveRoom!!.player != null) {
                            liveRoom!!.player.unMute()
                        }
                    }
                    audioManager.adjustStreamVolume(liveRoom!!.audioType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // At a volume of 1 or less, lowering reaches silence, so the player is muted
                    // as well as the stream being lowered.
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
        mResumed = false

        // remoteFl is lateinit; this guard keeps a pause before setup from throwing
        // UninitializedPropertyAccessException. Only the first child is paused.
        if (::remoteFl.isInitialized) {
            val childView = remoteFl.getChildAt(0)
            if (childView is LPPlayerView) {
                (remoteFl.getChildAt(0) as LPPlayerView).onPause()
            }
        }

        // Reporting stays off while the room is in the background.
        LPHubbleManager.isNeedReport = false
        // A null supportBackgroundAudios counts as no background audio support, so the player is
        // muted.
        if (supportBackgroundAudios == null || !supportBackgroundAudios!!.isSupportBackgroundAudio) {
            if (liveRoom != null && liveRoom!!.player != null) {
                liveRoom!!.player.mute()
            }
        }
        if (::upDownBellView.isInitialized) {
            upDownBellView.onPause()
        }
        // Toasts are suppressed while in the background.
        UIToastUtil.setShowAble(false)
        businessListeners?.onPause()
        setIsOpenNotification(false)
        LPNewLog.i("liveroom foreground-background background")
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == codePermissionCamera) {
            // An empty result means the request was interrupted; nothing is done and no failure is
            // reported.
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
                // A granted mic permission goes to mic-up when that presenter exists, otherwise to
                // start-talk.
                if (micUpPresenter != null) {
                    micUpPresenter?.requestMicroll()
                } else {//开启视频语音
                    startTalkPresenter?.openStartTalk()
                }
            } else {
                // On denial both presenters are told, since either may have asked for the mic.
                showSystemSettingDialog(codePermissionMic)
                startTalkPresenter?.permissionFailed()
                micUpPresenter?.checkPermissionFailed()
            }
        }
    }

}
