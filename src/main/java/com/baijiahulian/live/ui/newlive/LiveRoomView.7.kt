package com.baijiahulian.live.ui.newlive

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.widget.FrameLayout
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.chat.ChatZFragment
import com.baijiahulian.live.ui.chat.quickReply.QuickReplyFragment
import com.baijiahulian.live.ui.chat.quickReply.QuickReplyPresenter
import com.baijiahulian.live.ui.extramenu.ExtraMenuDialog
import com.baijiahulian.live.ui.micpresenter.MicUpPresenter
import com.baijiahulian.live.ui.microphone.VoiceMicrophoneFragment
import com.baijiahulian.live.ui.newlive.updownbell.UpDownBellView
import com.baijiahulian.live.ui.startalk.StartTalkFragment
import com.baijiahulian.live.ui.startalk.StartTalkPresenter
import com.baijiahulian.live.ui.utils.RxUtils
import com.baijiahulian.live.ui.videoSpeak.VideoSpeakFragment
import com.baijiahulian.live.ui.viewsupport.MicrollView
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPNewLog
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LiveRoomView : BaseLiveRoomView {
    private var appNotify: LiveSDKWithUI.LPAppNotify? = null
    private var autoSwitchCallBack: (() -> Unit)? = null
    private lateinit var chatZFragment: ChatZFragment
    private var disposeOfLoginConflict: Disposable? = null
    private var disposeOfParentMeeting: Disposable? = null
    private var extraMenuDialog: ExtraMenuDialog? = null
    /**
     * Volatile so writes from onResume and onStop are visible to readers on other threads.
     */
    @Volatile
    private var isBackGround = false
    private var isInMultiWindowMode = false
    private var isOpenCastScreenMode = false
    private var isOpenStartTalk = false
    private var micUpPresenter: MicUpPresenter? = null
    private var microphoneFragment: VoiceMicrophoneFragment? = null
    private lateinit var remoteFl: FrameLayout // 对方视频视图
    private var shouldShowTechSupport = false
    private lateinit var speakFl: MicrollView
    private var startTalkFragment: StartTalkFragment? = null
    private var startTalkPresenter: StartTalkPresenter? = null
    lateinit var upDownBellView: UpDownBellView // 上下课铃声view
    private var videoSpeakFragment: VideoSpeakFragment? = null
    private var mResumed = true
    private var doubleTeacherStreamForXS = false

    fun onResume() {
        mResumed = true
        // remoteFl may not be set up yet; only its first child is resumed, and only if it is a
        // player view.
        if (::remoteFl.isInitialized) {
            val childAt = remoteFl.getChildAt(0)
            if (childAt is LPPlayerView)
                childAt.onResume()
        }
        isBackGround = false

        val supportBackgroundAudio = supportBackgroundAudios
        // With background audio supported the player is left as it is; otherwise it is unmuted on
        // return to the foreground.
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

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // In portrait outside multi-window mode the sides are swapped, so layout is always
        // computed for landscape; a 1080x1920 view gives computeLayoutParams(1920, 1080). In
        // multi-window mode the real sizes are kept.
        if (w < h && !(context as Activity).isInMultiWindowMode) {
            LPFileLog.d(LiveRoomView::class.java, "w < h w =$w h = $h")
            computeLayoutParams(h, w)
        } else {
            LPFileLog.d(LiveRoomView::class.java, "w >= h w =$w h = $h")
            computeLayoutParams(w, h)
        }
        // Deferred with post so it runs after the current layout pass has applied the new size.
        post { onSizeChangedLambda3(this) }
    }

    fun onStop() {
        isBackGround = true
        removeStartTalk()
    }

    override fun quickReplyOption(isOPenQuickReply: Boolean) {
        // Any existing quick-reply fragment is removed first, so at most one exists under this
        // tag.
        removeFragment("QuickReplyFragment")
        if (isOPenQuickReply) {
            val quickReplyFragment = QuickReplyFragment()
            val presenter = QuickReplyPresenter(quickReplyFragment)
            presenter.setRouter(this)
            quickReplyFragment.setPresenter(presenter)
            addFragment(quickReplyFragment, R.id.live_view_quick_reply, "QuickReplyFragment")
            // && binds tighter than ||: XStream with a double-teacher stream, or any TRTC room,
            // gets no bottom space; all other cases reserve the left panel's bottom margin.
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

    override fun release() {
        // Logs the parent room number in a parent room, otherwise the sub-room number.
        LPNewLog.i("liveroom userInOrOut userOut ${if (isParentRoom()) roomNumber else subRoomNumber}")
        super.release()
        if (::upDownBellView.isInitialized) {
            upDownBellView.release()
        }
        shouldShowTechSupport = true
        appNotify = null
        RxUtils.unSubscribe(disposeOfLoginConflict)
        RxUtils.unSubscribe(disposeOfParentMeeting)
    }

    override fun relocateVideoFragment() {
        // A video panel dragged above the top edge is moved back to y = 0.
        if (::speakFl.isInitialized && speakFl.y < 0) {
            speakFl.y = 0F
        }
    }

    override fun removeFullScreenView() {
        // Only the first child, the full-screen video, is removed.
        val videoView = remoteFl.getChildAt(0)
        remoteFl.removeView(videoView)
    }

    override fun removeStartTalk() {
        // The click report is sent only when a fragment was actually shown; presenter and flag are
        // cleared either way.
        if (startTalkFragment != null) {
            removeFragment(StartTalkFragment.TAG)
            startTalkFragment = null
            liveRoom?.hubbleManager?.onStartTalkClickReport("5066243778766848")
        }
        startTalkPresenter = null
        isOpenStartTalk = false
    }

    override fun reportCloudRecordStatus(aBoolean: Boolean?) {
        // aBoolean must not be null; !! throws before the Boolean overload is called.
        reportCloudRecordStatus(aBoolean!!)
    }

    override fun resizeFullScreenWaterMark(lpVideoSizeModel: LPVideoSizeModel) {
        super.resizeFullScreenWaterMark(lpVideoSizeModel)
        // Only the XStream engine tracks the double-teacher flag; for other engines only the base
        // watermark resize runs.
        if (liveRoom?.roomEngineType != LPPlayerType.XStream_SDK)
            return
        val pre = doubleTeacherStreamForXS
        doubleTeacherStreamForXS =
            lpVideoSizeModel.firstFrameType == LPConstants.FirstFrameType.RightTop || lpVideoSizeModel.firstFrameType == LPConstants.FirstFrameType.Left
        // Layout is recomputed only when the flag flips, using the same portrait swap rule as
        // onSizeChanged.
        if (pre != doubleTeacherStreamForXS) {
            if (remoteFl.measuredWidth < remoteFl.measuredHeight && !(context as Activity).isInMultiWindowMode) {
                computeLayoutParams(remoteFl.measuredHeight, remoteFl.measuredWidth)
            } else {
                computeLayoutParams(remoteFl.measuredWidth, remoteFl.measuredHeight)
            }
        }
    }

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
        // Publishing is stopped only if the recorder exists and is currently publishing.
        if (liveRoom!!.recorder != null && liveRoom!!.recorder.isPublishing) {
            liveRoom!!.recorder.stopPublishing()
        }
    }

    @SuppressLint("CheckResult")
    override fun roomMicrollStart(model: LPResRoomMicrollStartModel?) {
        if (model == null) return
        Tracker.d("roomMicrollStart")
            .withInt("rollingType", model.rollingType)
            .withString("microllId", model.microllId).trackToBizTable()

        // The group map is fetched only when absent; rolling start runs whether the fetch succeeds
        // or fails, so a request error never blocks it.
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
        if (globalPresenter!!.isCanSendForbidMsg) {
            chatZFragment.sendResultMsg(msg)
        }
    }

    override fun sendVideoSnap(bitmap: Bitmap) {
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
        // extraMenuDialog must already exist; dismissAllowingStateLoss does not throw if the
        // activity state is already saved.
        extraMenuDialog!!.dismissAllowingStateLoss()
        this.isOpenCastScreenMode = isOpenCastScreenMode
        updateVolumeStatus()
    }

}
