package com.baijiahulian.live.ui.newlive

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.centerrightmenu.CenterRightMenuFragment
import com.baijiahulian.live.ui.chat.ChatZFragment
import com.baijiahulian.live.ui.chat.MessageSentFragment
import com.baijiahulian.live.ui.debug.DebugFragment
import com.baijiahulian.live.ui.debug.DebugPresenter
import com.baijiahulian.live.ui.error.ErrorFragment
import com.baijiahulian.live.ui.loading.LoadingFragment
import com.baijiahulian.live.ui.loading.LoadingPresenter
import com.baijiahulian.live.ui.microphone.MicHelper
import com.baijiahulian.live.ui.microphone.VoiceMicrophoneFragment
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuView
import com.baijiahulian.live.ui.newlive.widget.AlarmClockContainer
import com.baijiahulian.live.ui.newlive.widget.AlarmClockView
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView
import com.baijiahulian.live.ui.topbar.TopBarZFragment
import com.baijiahulian.live.ui.videoSpeak.VideoSpeakFragment
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix_basesdk.flavor.ResFlavorManager
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.launch.LPLaunchListener
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.models.LPDotInfo
import com.zenberix.livecore.models.LPShortResult
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPNewLog

class LiveRoomView : BaseLiveRoomView() {

    private var alarmClockView: AlarmClockView? = null
    private var alarmClockViewFl: AlarmClockContainer? = null
    private lateinit var bottomFl: FrameLayout
    /**
     * 底部菜单
     */
    private var bottomMenuView: BottomMenuView? = null
    /**
     * ppt调试view
     */
    private lateinit var debugFL: FrameLayout
    private var debugFragment: DebugFragment? = null
    /**
     * 错误提示，网络异常，加载异常
     */
    private lateinit var errorFl: FrameLayout
    private var errorFragment: ErrorFragment? = null


    private var isLaunchSuccess = false
    private var isOpenCastScreenMode = false
    private lateinit var newLogView: ConstraintLayout
    private lateinit var remoteFl: FrameLayout
    private var timeCountView: TimeCountDownView? = null
    private var canCheckIn = true

    private lateinit var chatZFragment: ChatZFragment


    override fun showClassStartTimeCountDown(time: Long, isOver: Boolean) {
        // The countdown runs only in the parent room while the class has not started. In every
        // other case it is hidden and stopped, and the report is sent, even in a sub-room that is
        // not yet over.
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
        // These flags go back to their first values so the relaunched room starts fresh, the same
        // as on first entry.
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
        // On success the main screen is rebuilt through navigateToMain. On failure the error page
        // is shown. The step, reconnect and item callbacks are ignored.
        liveRoom!!.switchRoom(object : LPLaunchListener {
            override fun onLaunchSuccess(room: LiveRoom, msg: String) {
                // The room-number order here is the reverse of the log written before the switch
                // for the same isParentRoom value.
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
        // A running alarm clock countdown is cancelled on switch, so it does not carry over into
        // the new room.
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
        // Each call toggles the panel: the first adds a new fragment and presenter, the next
        // removes it and hides the container.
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
        // This code goes to the kick-out dialog and never gets the error page.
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

            // A second guard beside the isAdded check: two or more children in the error container
            // count as an error view already on screen.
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
        val fragment = LoadingFragment()
        val presenter = LoadingPresenter(fragment, roomId, sign, partnerId, enterUser, roomParam)
        presenter.setRouter(this)
        fragment.setPresenter(presenter)
        addFragment(fragment, R.id.live_view_loading_fl, LoadingFragment.TAG)
        //皮肤logo
        val skinPackage = roomParam.skinPackage
        // iconRes stays null when there is no skin package or it has no "live_new_logo" entry. The
        // flavour's default logo is then used.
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
        val info = LPDotInfo()
        info.roomId = liveRoom!!.roomInfoData.curRoomId
        info.title = resources.getString(R.string.live_mark_option_custom)
        info.userNumber = liveRoom!!.currentUser.number
        info.titleType = "0"
        info.sessionId = session
        liveRoom!!.setLiveDotInfo(info).subscribe(object : LPErrorPrintSubscriber<LPShortResult<*>>() {
            override fun call(lpShortResult: LPShortResult<*>) {
                // Only errNo 0 counts as saved. Any other errNo and any thrown error both show the
                // same failure message.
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
        super.showMessageClassEnd()
    }

    override fun showMessageForbidChat(isOn: Boolean, isForbidAllChat: Boolean) {
        // The chat fragment may not exist yet. Quick reply is turned off either way.
        if (this::chatZFragment.isInitialized) {
            chatZFragment.forbiddenByTeacher(isOn, isForbidAllChat)
        }
        quickReplyOption(false)
    }

    override fun showMicrophoneHint(msg: String?) {
        val microHint: TextView = findViewById(R.id.live_view_video_speak_microll_hint)
        microHint.text = msg
        MicHelper.leftEnterAnim(context, microHint)
        // The no-argument Handler posts to the calling thread's looper. The hint slides out after
        // 3000 ms and becomes INVISIBLE, not GONE, so it keeps its layout space.
        Handler().postDelayed({
            MicHelper.rightExitAnim(context, microHint) { microHint.visibility = View.INVISIBLE }
        }, 3000)
    }



    /**
     * 网络异常
     */
    fun showNetError(title: String, error: LPError) {
        // The same duplicate guards as showError, so a network error never stacks on an error page
        // already shown.
        if (errorFragment != null) {
            if (errorFragment!!.isAdded) {
                return
            }
        }

        if (errorFl.childCount >= 2){//已有错误视图时不再重复添加
            return
        }

        // Unlike showError, this keeps the loading fragment and stops the RS check after the page
        // is added.
        errorFragment = ErrorFragment.newInstance(title, error.message, 0)
        errorFragment!!.setRouterListener(this@LiveRoomView)
        errorFl.visibility = View.VISIBLE
        addFragment(errorFragment!!, R.id.live_view_error_fl, ErrorFragment.TAG)
        liveRoom!!.stopRSCheck()
    }

}
