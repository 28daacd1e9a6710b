package com.baijiahulian.live.ui.newlive

import android.app.Activity
import android.media.AudioManager
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.GlobalPresenter
import com.baijiahulian.live.ui.announcement.AnnouncementZFragment
import com.baijiahulian.live.ui.chat.ChatZFragment
import com.baijiahulian.live.ui.chat.emoji.EmojiFragment
import com.baijiahulian.live.ui.extramenu.ExtraMenuDialog
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.newlive.bottomMenu.BottomMenuView
import com.baijiahulian.live.ui.newlive.widget.LoginConflictDialog
import com.baijiahulian.live.ui.newlive.widget.TimeCountDownView
import com.baijiahulian.live.ui.share.LPShareDialog
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.models.LPKVModel
import com.zenberix.livecore.models.LPMessageDataModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPNewLog
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.listener.OnSnapshotFinishListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap

class LiveRoomView : BaseLiveRoomView {
    private var disposeOfLoginConflict: Disposable? = null
    private var isClearScreen = false
    private var shouldShowTechSupport = false
    private lateinit var remoteFl: FrameLayout
    private var timeCountView: TimeCountDownView? = null
    private var emojiMap: Map<String, LiveSDKWithUI.Sticker>? = null
    private var isLaunchSuccess = false
    private var bottomMenuView: BottomMenuView? = null
    private var isInMultiWindowMode = false
    private var appNotify: LiveSDKWithUI.LPAppNotify? = null
    private lateinit var chatZFragment: ChatZFragment

    /**
     * 进入主房间
     */
    override fun navigateToMain() {
        // If the page check fails, this returns before any layout or room setup.
        if (!LiveInjectControl.controlCheckPage(getContext())) return
        LPNewLog.i("liveroom userInOrOut userIn ${if (isParentRoom()) roomNumber else subRoomNumber}")
        val width = remoteFl.measuredWidth
        val height = remoteFl.measuredHeight
        // In portrait outside split screen the measured sides are swapped, so the layout is always
        // computed as landscape. For example, 1080x2340 becomes computeLayoutParams(2340, 1080).
        if (width < height && !(getContext() as Activity).isInMultiWindowMode) {
            computeLayoutParams(height, width)
        } else {
            computeLayoutParams(width, height)
        }

        // This toast appears only the first time split screen is seen. Nothing here sets the flag
        // back.
        if ((getContext() as Activity).isInMultiWindowMode && !isInMultiWindowMode) {
            UIToastUtil.showToast(getContext(), "分屏模式下，界面展示可能存在问题", true)
            isInMultiWindowMode = true
        }

        // Without a room nothing below runs, so isLaunchSuccess stays false.
        if (liveRoom == null) return
        liveRoom?.let { lrm ->
            val teacherUser = lrm.teacherUser
            // Status 2 is sent when there is no teacher user, and 1 otherwise.
            timeCountView?.setTeacherStatus(if (teacherUser == null) 2 else 1)
            // 登录冲突监听
            RxUtils.unSubscribe(disposeOfLoginConflict)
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
        EmojiFragment.lastUseList = 0
        isLaunchSuccess = true
        // A destroyed presenter cannot be resubscribed. A new one must get its router and
        // preSubscribe before the subscribe below.
        if (globalPresenter!!.isDestroyed) {
            globalPresenter = GlobalPresenter()
            globalPresenter!!.setRouter(this)
            globalPresenter!!.preSubscribe()
        }
        globalPresenter!!.subscribe()
        liveRoom!!.observableOfBroadcast.observeOn(AndroidSchedulers.mainThread())//消息广播
            .subscribe(object : LPErrorPrintSubscriber<LPKVModel>() {
                override fun call(lpkvModel: LPKVModel) {
                    // Only this broadcast key is handled, and all others are ignored.
                    if (lpkvModel.key == "gsx_course_recommend") {
                        val value = lpkvModel.value
                        if (businessListeners != null) {
                            businessListeners!!.doGoodCourseRecommendInfoRequest(getContext(), value)
                        }
                    }
                }
            })

        // 音量不超过最大值一半时调高
        val curStreamType = liveRoom!!.audioType
        val audioManager = getContext().getSystemService(Activity.AUDIO_SERVICE) as AudioManager
        val streamVolume = audioManager.getStreamVolume(curStreamType)
        // The volume is raised by 4 steps only when it is at or below half of the maximum. With a
        // maximum of 15, 15 / 2 is 7, so a volume of 7 becomes 11 and 8 is left alone. Flag 0
        // shows no volume UI.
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
            // The notifier is built once and reused on later calls. Its getters read this view's
            // fields at call time, not at creation.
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

                    override fun changeExtension(extension: LPChatExtension) {
                        if (isParentRoom()) {
                            // With no current extension the whole one is taken. Otherwise only
                            // these four user fields are copied. Child rooms ignore the call.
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
                            // The fragment may not be set yet. Reading a lateinit property before
                            // assignment throws, so the check comes first.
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
                        // An empty report type is dropped, so it is never reported.
                        if (TextUtils.isEmpty(infoType)) {
                            return
                        }
                        iframeLinkReport(infoType)
                    }

                    override fun findFragment(key: String): BaseDialogFragment? {
                        return if (context is FragmentActivity) {
                            (context as FragmentActivity).supportFragmentManager.findFragmentByTag(key) as BaseDialogFragment?
                        } else null
                    }

                    override fun showFragment(professionalFragment: BaseDialogFragment, tag: String) {

                        // If a fragment already holds this tag and its dialog is not showing, that
                        // cached instance is reused rather than the one passed in. An override pop
                        // shows it directly. Otherwise it is popped only when the passed
                        // fragment's dialog is not already showing.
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
                        // These four dialogs are removed every time another fragment is shown
                        // through this hook, whichever branch ran above.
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
                        // Only a player view at child 0 can snapshot. Otherwise the listener is
                        // never called.
                        val pptLayout = remoteFl.getChildAt(0)
                        if (pptLayout is LPPlayerView) {
                            (pptLayout as LPPlayerView)
                                .takeSnapshot(listener)
                        }
                    }

                    override fun notifyTeamWorkAnswerResults(answerDuration: Long, answerSubmitClazzGroup: Any?, isCorrect: Boolean, respondent: Int, sign: String?, curClassType: String?, answerList: List<String>?) {

                    }

                    override fun closeOrOpenControl(isOpen: Boolean) {
                        // This acts only when the requested state differs from the current one, so
                        // repeated calls do not toggle twice.
                        if (isOpen && isClearScreen) {
                            // 打开控制
                            unClearScreen()
                        } else if (!isOpen && !isClearScreen) {
                            // 关闭控制
                            clearScreen()
                        }
                    }

                    override fun setClazzId(lpClazzIdInfo: LiveSDKWithUI.LPClazzIdInfo) {
                        // This needs the room to be initialised and a hubble manager present. The
                        // manager is then treated as GTLPHubbleManager.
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
        // When background audio is supported the player is left as it is. Otherwise it is unmuted
        // here.
        if (supportBackgroundAudios != null && supportBackgroundAudios!!.isSupportBackgroundAudio) {

        } else {
            liveRoom?.let {
                if (it.getPlayer() != null) {
                    it.getPlayer().unMute()
                }
            }

        }
    }

}
