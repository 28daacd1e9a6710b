package com.baijiahulian.live.ui.newlive

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.micpresenter.MicUpPresenter
import com.baijiahulian.live.ui.microphone.MicHelper
import com.baijiahulian.live.ui.microphone.VoiceMicrophoneFragment
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView
import com.baijiahulian.live.ui.videoSpeak.VideoSpeakFragment
import com.baijiahulian.live.ui.viewsupport.MicrollView
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.CommonDialog
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.models.LPParentMeetingCoinsModel
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class LiveRoomView : BaseLiveRoomView {

    private lateinit var speakFl: MicrollView
    internal var isSnapShotFinish = true
    private var micUpPresenter: MicUpPresenter? = null
    //连麦窗口
    private var videoSpeakFragment: VideoSpeakFragment? = null
    private var microphoneFragment: VoiceMicrophoneFragment? = null
    private var preX: Float = 0f
    private var parentHeight: Float = 0f
    private var disposeOfParentMeeting: Disposable? = null
    private var timeCountView: TimeCountDownView? = null

    private var isToSetting = false

    private fun removeParentMeetingCoinView(parentMeetingCoinView: View) {
        removeView(parentMeetingCoinView)
    }

    private fun onDNDModeStateChange(context: Context, isOpenDND: Boolean) {
        if (isOpenDND) {
            setIsOpenNotification(true)
            UIToastUtil.showToast(context, "免打扰已开启")
        } else {
            setIsOpenNotification(false)
            UIToastUtil.showToast(context, "免打扰已关闭")
        }
    }

    private fun onEyeCareNotice() {
        /**
         * 检测当前时间是否是eye care开启时间
         */
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY runs 0–23, so the window is 00:00–06:59 and 20:00–23:59; the 24 in the range
        // is never reached.
        if ((currentHour in 0..6) || (currentHour in 20..24)) {
            CommonDialog.getInstance(context)
                .title(resources.getString(R.string.live_eye_care_notice_title))
                .content(resources.getString(R.string.live_eye_care_notice_content))
                .positiveText(resources.getString(R.string.live_eye_care_notice_ok))
                .negativeText(resources.getString(R.string.live_eye_care_notice_cancel))
                .cancelAble(true)
                .setAlertListener(object : CommonDialog.AlertListener {
                    // Declining stores nothing, so the prompt appears again the next time the main
                    // view is shown inside the window.
                    override fun cancel() {
                        //默认选项
                    }

                    override fun ok() {
                        onEyeCareStateChange(true)
                        //设置默认是eye care状态了
                        SharedPreferencesUtil.getInstance().putData(context, LPConstants.SPKey.IS_EYE_CARE.getSpKey(), true)
                    }
                })
                .show()
        }
    }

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
        reStartNotificationListenerService(context)
        // Notifications are blocked only when the room asks for do-not-disturb and
        // notification-listener access is granted.
        if (roomParam.isOpenDND && isNotificationListenersEnabled(context)) {
            setIsOpenNotification(true)
        }
    }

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

    private fun refreshDNDStatusAndCallBack(isOpenDND: Boolean) {
        // Listeners are told before roomParam changes, so a listener reading roomParam during the
        // callback still sees the old value.
        businessListeners?.onDNDStatusChange(isOpenDND)
        roomParam.isOpenDND = isOpenDND
    }

    private fun requestParentMeetingSendCoin(status: Int) {
        // A missing session is sent as 0.
        val session = if (liveRoom?.roomInfoData?.session == null) 0 else Integer.parseInt(liveRoom?.roomInfoData?.session!!)
        // The last argument is 1 for a parent room and 2 otherwise. Errors are only printed, so
        // the coin view keeps its previous value.
        disposeOfParentMeeting = getILiveWebServer()
            .requestParentMeetingSendCoin(lessonNumber, roomNumber, session, status, subRoomNumber, enterUserNumber, if (isParentRoom()) 1 else 2)
            .subscribe(
                {
                    notifyUpdateParentMeetingCoin(it as LPParentMeetingCoinsModel)
                }
                ,
                {
                    it.printStackTrace()
                }
            )
    }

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
            // Only video mic windows can be dragged sideways.
            speakFl.setSupportMoveX(true)
            replaceFragment(R.id.live_view_microll_speak, videoSpeakFragment!!, VideoSpeakFragment.TAG)
        } else if (rollingType == LPConstants.MicrollType.Voice.getType()) {
            //语音连麦
            microphoneFragment = VoiceMicrophoneFragment()
            val voiceArgs = Bundle()
            // layoutParamsLeft must already be set before a voice session starts; the voice window
            // takes its width.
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

    private fun showCheckIn(isAuto: Boolean) {
        // liveRoom must be non-null here. The check-in frame message is sent only in a parent
        // room.
        businessListeners?.reportRoomState(isAuto, liveRoom!!.isParentRoom)
        if (liveRoom!!.isParentRoom) {
            iFrameOperation(makeCheckInJsonObject())
        }
    }

    private fun showClazzStartTimeCountDown(isInit: Boolean) {
        // The countdown runs only in a parent room and not during init; every other case stops it
        // and hides the view.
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

    private fun showKickOutDlg(lpError: LPError) {
        AlertDialog.Builder(context).setMessage(lpError.message)
            .setPositiveButton(R.string.live_quiz_dialog_confirm) { dialogInterface, _ ->
                dialogInterface.dismiss()
                (context as Activity).finish()
            }.create().let {
                // Not cancelable, so the only way out is the button, which finishes the activity.
                it.setCancelable(false)
                it.show()
                // getButton returns the button only after show(), so the colour must be set here.
                it.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.live_blue))
            }
    }

    /**
     *  退出麦克风
     */
    private fun exitMicrophoneHint(view: TextView) {
        MicHelper.leftExitAnim(context, view)
    }

    /**
     * show toast
     */
    internal fun showToastView(toastStr: String) {

        (context as Activity).runOnUiThread {

            val snapShotToast = findViewById<View>(R.id.live_view_snap_shot_toast) as TextView

            snapShotToast.visibility = View.VISIBLE
            snapShotToast.text = toastStr

            // Waits 480 ms, then runs a 240 ms animation; the toast is hidden about 720 ms after
            // the call.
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
                            // Clears the listener so later animate() calls on this view do not
                            // hide it again.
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

    private fun onSnapshotFinished(bitmap: Bitmap?) {

        // Reset before the null check so a failed snapshot still allows the next one.
        isSnapShotFinish = true

        if (bitmap != null) {
            val imageOption = LiveImageOption(
                fileName = "",
                fileDescription = "",
                onSaveFinished = {
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
            )
            liveSaveToAlbum(context, bitmap, imageOption)
        }

    }

    private fun updateVolumeStatus() {
        val audioType = liveRoom!!.audioType
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = am.getStreamVolume(audioType)
        val maxVolume = am.getStreamMaxVolume(audioType)
        // Raises by 4 steps only at or below half of max. For example, with max 15 (half 7),
        // volume 7 becomes 11 and volume 8 is left alone.
        if (curVolume <= maxVolume / 2) {
            //调高音量
            am.setStreamVolume(audioType, curVolume + 4, 0)
        }
        // The voice-call stream is played in communication mode; every other stream uses normal
        // mode.
        if (audioType == AudioManager.STREAM_VOICE_CALL && liveRoom != null)
            am.mode = AudioManager.MODE_IN_COMMUNICATION
        else
            am.mode = AudioManager.MODE_NORMAL
    }
}
