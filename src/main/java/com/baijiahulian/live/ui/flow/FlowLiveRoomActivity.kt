/*
 * Runs a live classroom screen. onCreate reads the launch intent into a ClassRoomExtra, wraps the
 * activity-scoped LiveRoomViewModel in a LiveRoomRouterBridge, starts room entry, and then reacts
 * to the view model's LiveData by placing loading, error, guide and decorator fragments into fixed
 * containers. The FlowFragment decorator holds the video container. A player attach that arrives
 * before that container exists is kept in recordPlayer and replayed when the fragment reports
 * creation. Teamwork and microphone calls from the delegate interfaces are passed straight to the
 * same fragment, and leaving the room goes through finish, which may first ask a global exit
 * listener.
 */
package com.baijiahulian.live.ui.flow

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.LivePageAction
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.error.ErrorFragment
import com.baijiahulian.live.ui.flow.business.ClassRoomExtra
import com.baijiahulian.live.ui.flow.business.FlowFragment
import com.baijiahulian.live.ui.flow.business.LiveRoomBizDelegate
import com.baijiahulian.live.ui.flow.business.LiveRoomRouterBridge
import com.baijiahulian.live.ui.flow.business.LiveRoomViewDelegate
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.business.view.GuideBeforeEnterLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.utils.VoiceDataStatisticCenter
import com.baijiahulian.live.ui.flow.module.flexiblegroup.FlexGroupViewModel
import com.baijiahulian.live.ui.flow.module.flexiblegroup.GroupState
import com.baijiahulian.live.ui.flow.module.teamwork.TeamParamsHolder
import com.baijiahulian.live.ui.flow.module.teamwork.TeamWorkLoadingFragment
import com.baijiahulian.live.ui.flow.module.teamwork.TeamWorkSwitchState
import com.baijiahulian.live.ui.flow.util.ext.addOrReplaceFragment
import com.baijiahulian.live.ui.flow.util.ext.getSafeColor
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.loading.LoadingFragment
import com.baijiahulian.live.ui.loading.LoadingPresenter
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.RoomHoldType
import com.baijiahulian.live.ui.logic.tracker.recordActivityCreateStart
import com.baijiahulian.live.ui.logic.tracker.recordHoldBeginTime
import com.baijiahulian.live.ui.logic.tracker.recordHoldEndTime
import com.baijiahulian.live.ui.logic.tracker.reportActivityCreateEnd
import com.baijiahulian.live.ui.logic.tracker.reportBeforeLoading
import com.baijiahulian.live.ui.newlive.widget.LoginConflictDialog
import com.baijiahulian.live.ui.teamwork.ITeamworkGroupFetch
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.valravia.android.zenberix.common.menu.disturb.DisturbViewModel
import com.valravia.android.zenberix.common.menu.eye.LiveEyeCareView
import com.valravia.android.zenberix.common.support.network.NetworkState
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.flavor.ResFlavorManager
import com.valravia.android.zenberix_basesdk.logic.LandscapeOrientationDetector
import com.valravia.android.zenberix_basesdk.logic.LittleStrategy
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valravia.android.zenberix_basesdk.util.getScreenSize
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.models.LPChatExtension
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil

class FlowLiveRoomActivity : AppCompatActivity(), LiveRoomViewDelegate, LivePageCallback,
    ITeamworkGroupFetch, LivePageAction {

    /**
     * One decorator instance is made on first use and reused. Every add goes through
     * addOrReplaceFragment with its class simple name as the tag, and the video container, mic
     * state and teamwork notifications are all read from this same object.
     */
    private val mDecoratorFragment by lazy {
        FlowFragment()
    }

    private val mLiveEyeCareView: LiveEyeCareView by lazy {
        findViewById(R.id.activity_live_class_room_eyecare_view)
    }

    internal val guideBeforeEnterView: GuideBeforeEnterLayout by lazy {
        findViewById(R.id.guide_before_enter_view)
    }

    /**
     * Set in onCreate before the view model is initialised. The loading fragment factories, the
     * error fragment and setLogoRes read it, so none of them may run before onCreate has assigned
     * it.
     */
    private lateinit var mClassRoomBridge: LiveRoomRouterBridge

    /**
     * Scoped to this activity through ViewModelProviders. Any fragment or later call that asks
     * this activity for the same class gets the same instance and the same LiveData.
     */
    private val mClassRoomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(this).get(LiveRoomViewModel::class.java)
    }

    private val interactiveViewBinder: InteractiveViewBinder by lazy {
        ViewModelProviders.of(this).get(InteractiveViewBinder::class.java)
    }

    private val mDNDViewModel: DisturbViewModel by lazy {
        ViewModelProviders.of(this).get(DisturbViewModel::class.java)
    }

    private val baseUIViewModel: BaseUIViewModel by lazy {
        ViewModelProviders.of(this).get(BaseUIViewModel::class.java)
    }

    /**
     * Holds the last value from mTeamWorkSwitchState. It stays null until the first emission, and
     * in that case the loading observer decides only from the team-group params.
     */
    private var mTeamWorkSwitchState: TeamWorkSwitchState? = null

    /**
     * Inflated with no parent, so it has no layout params until someone adds it. It is handed out
     * through getLogView, and setLogoRes fills its logo image.
     */
    private val mLogView by lazy {
        LayoutInflater.from(this).inflate(R.layout.live_new_log_layout, null) as ConstraintLayout
    }

    /**
     * Computed on the first attachPlayer call, and that value is kept for the rest of the
     * activity's lifetime.
     */
    private val screenSize by lazy {
        getScreenSize(this@FlowLiveRoomActivity)
    }

    /**
     * Holds a player view that is waiting for the video container. attachPlayer sets it when the
     * container is missing, and onFlowFragmentCreate consumes it and then clears it.
     */
    private var recordPlayer: View? = null

    //小组课
    private val mFlexibleGroupViewModel: FlexGroupViewModel by lazy {
        ViewModelProviders.of(this).get(FlexGroupViewModel::class.java)
    }

    /**
     * Returns a bare LoadingFragment with no presenter when extra is null. Otherwise the presenter
     * gets the room id, sign, partner id and user from extra, the room param from the bridge, and
     * the router taken from classRoom.
     */
    private fun newLoadingFragment(
        extra: ClassRoomExtra?,
        classRoom: LiveRoomBizDelegate
    ): Fragment {
        val fragment = LoadingFragment()
        extra ?: return fragment

        val presenter = LoadingPresenter(
            fragment,
            extra.mExtraRoomId,
            extra.mExtraSign,
            extra.mExtraPartnerId,
            extra.mExtraUser,
            mClassRoomBridge.roomParam
        )
        presenter.setRouter(classRoom.geLiveRoomRouterBridge())
        fragment.setPresenter(presenter)
        return fragment
    }

    /**
     * Follows newLoadingFragment step for step; only the fragment class differs.
     */
    private fun newTeamWorkLoadingFragment(
        extra: ClassRoomExtra?,
        classRoom: LiveRoomBizDelegate
    ): Fragment {
        val fragment = TeamWorkLoadingFragment()
        extra ?: return fragment

        val presenter = LoadingPresenter(
            fragment,
            extra.mExtraRoomId,
            extra.mExtraSign,
            extra.mExtraPartnerId,
            extra.mExtraUser,
            mClassRoomBridge.roomParam
        )
        presenter.setRouter(classRoom.geLiveRoomRouterBridge())
        fragment.setPresenter(presenter)
        return fragment
    }

    /**
     * Uses the same state container as the loading fragments. The bridge is set as the router
     * listener, so the error screen's actions go to LiveRoomRouterBridge.
     */
    private fun performShowErrorFragment(error: LPError) {
        val fragment =
            ErrorFragment.newInstance(
                getString(R.string.live_override_error),
                error.message,
                1
            )
        fragment.setRouterListener(mClassRoomBridge)
        addOrReplaceFragment(
            fragment,
            R.id.activity_live_class_room_state_container_fl,
            ErrorFragment.TAG
        )
    }

    private fun performShowKickOutDialog(message: String) {
        LiveLog.record(TAG, "show kick out dialog")
        // The dialog cannot be cancelled, so the confirm button is the only way out. That button
        // calls the overridden finish, which may still wait for the exit listener. getButton
        // returns the button only after show(), which is why show runs inside apply before the
        // button's colour is set.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(
                R.string.live_quiz_dialog_confirm
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
                this@FlowLiveRoomActivity.finish()
            }
            .create().apply {
                setCancelable(false)
                show()
            }.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(getSafeColor(R.color.live_blue))
    }

    /**
     * Sets isShowedCheckBeforeEnter before building the fragment, and turns off tech support
     * through the arguments bundle. The fragment is returned to the caller, although the guide's
     * enter callback ignores the returned value.
     */
    internal fun performShowLoadingFragment(): Fragment {
        reportBeforeLoading()
        mClassRoomViewModel.isShowedCheckBeforeEnter = true
        val fragment =
            newLoadingFragment(mClassRoomViewModel.mExtraClassRoom, mClassRoomViewModel)
        val bundle = Bundle()
        bundle.putBoolean("show_tech_support", false)
        fragment.arguments = bundle
        addOrReplaceFragment(
            fragment,
            R.id.activity_live_class_room_state_container_fl,
            LoadingFragment.TAG
        )
        return fragment
    }

    /**
     * Cannot be cancelled. Its OK button calls finishWithoutConfirm directly, so the exit listener
     * that finish consults is skipped.
     */
    private fun performShowLoginConflictDialog() {
        LiveLog.record(TAG, "show login conflict dialog")
        val dialog = LoginConflictDialog(this)
        dialog.setContent(getString(R.string.live_login_conflict_content))
            .setTitle(getString(R.string.live_login_conflict_title))
            .setOkClickListener { finishWithoutConfirm() }
            .setCancelable(false)
        dialog.show()
    }

    /**
     * Unlike performShowLoadingFragment, this does not set isShowedCheckBeforeEnter. The teamwork
     * keys go into the bundle only while mTeamWorkOnRoomSwitch is true, so a null state or a plain
     * entry leaves gotoTeamWork and resetTeamworkSwitchLimit absent.
     */
    private fun performShowTeamWorkLoadingFragment(fragmentSwitchState: TeamWorkSwitchState?): Fragment {
        reportBeforeLoading()
        val fragment = newTeamWorkLoadingFragment(
            mClassRoomViewModel.mExtraClassRoom,
            mClassRoomViewModel
        )
        val bundle = Bundle()
        bundle.putBoolean("show_tech_support", false)
        fragmentSwitchState.run {
            if (this?.mTeamWorkOnRoomSwitch == true) {
                // isParentRoom is compared with true, so a null value takes the else branch.
                // Example: mTeamWorkOnRoomSwitch=true with isParentRoom=null writes
                // gotoTeamWork=true.
                if (this.isParentRoom == true) {
                    bundle.putBoolean("gotoTeamWork", false)
                    bundle.putBoolean("resetTeamworkSwitchLimit", resetTeamworkSwitchLimit)
                    LiveLog.record(TAG, "teamwork 切到三分屏")
                } else {
                    bundle.putBoolean("gotoTeamWork", true)
                    bundle.putBoolean("resetTeamworkSwitchLimit", resetTeamworkSwitchLimit)
                    LiveLog.record(TAG, "teamwork 切到大班小组")
                }
            }
        }
        fragment.arguments = bundle
        addOrReplaceFragment(
            fragment,
            R.id.activity_live_class_room_state_container_fl,
            LoadingFragment.TAG
        )
        return fragment
    }

    /**
     * Runs only for a chat-cover layout strategy. The skin package's live_new_logo resource wins
     * when present; otherwise the flavor's default video logo is used. It is called at the end of
     * onCreate, after init has set layoutStrategy.
     */
    private fun setLogoRes() {
        if (mClassRoomViewModel.layoutStrategy.isChatCover()) {
            val img = mLogView.findViewById<ImageView>(R.id.view_xs_logo)
            val skinPackage = mClassRoomBridge.roomParam?.skinPackage

            //获取水印图
            val logo = skinPackage?.get("live_new_logo")
            if (logo != null) {
                img.setImageResource(logo)
            } else {
                img.setImageResource(ResFlavorManager.getLiveVideoLogo())
            }
        }
    }

    override fun getActivityContext(): FlowLiveRoomActivity {
        return this
    }

    /**
     * Returns a new player view on every call. The background is changed only when team-group
     * params exist: the team video drawable when supportTeamGroup is true, transparent otherwise.
     * With no params the view keeps its default background.
     */
    override fun getPlayerView(): LPPlayerView {
        LiveLog.record(TAG, "onGetPlayerView")
        return LPPlayerView(this@FlowLiveRoomActivity).apply {
            setZOrderMediaOverlay(false)
            setAspectRatio(LPConstants.LPAspectRatio.Fit)
            if (mClassRoomViewModel.layoutStrategy.getTeamGroupParams() != null) {
                if (mClassRoomViewModel.layoutStrategy.getTeamGroupParams() != null &&
                    mClassRoomViewModel.layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true
                ) {
                    setBackgroundResource(R.drawable.flow_icon_team_video_bg)
                } else {
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    /**
     * If the container does not exist yet, the player is parked in recordPlayer and nothing else
     * happens. Otherwise the measured height is clamped to the screen height. Example:
     * measuredHeight 2400 with screen y 2340 gives h=2340; the mismatch is tracked, and only when
     * correctLiveSize is on is the container resized and 2340 used for the layout computation. A
     * measured height of 0 gives h=0 and skips the correction.
     */
    override fun attachPlayer(playerView: View?) {
        LiveLog.record(TAG, "attachPlayer")
        val videoDisplayContainer = touchVideoDisplayContainer()
        if (videoDisplayContainer == null) {
            LiveLog.record(TAG, "attachPlayer but videoDisplayContainer is null")
            recordPlayer = playerView
            return
        }
        val h =
            videoDisplayContainer.measuredHeight.coerceAtMost(screenSize.y)
        var layoutHeight = videoDisplayContainer.measuredHeight
        if (h > 0 && h != videoDisplayContainer.measuredHeight) {
            val correct = LiveInjectRockManager.correctLiveSize
            trackFlow("高度错误:measuredHeight=${videoDisplayContainer.measuredHeight};correctHeight=$h;correct=$correct")
            if (correct) {
                val lp = videoDisplayContainer.layoutParams as ViewGroup.MarginLayoutParams
                lp.height = h
                videoDisplayContainer.layoutParams = lp
                layoutHeight = h
            }
        }
        // layoutHeight is passed in explicitly because the new layout params take effect only on
        // the next layout pass, while measuredHeight still holds the old value.
        val model = ComputeLayoutUtil.computeMultiStreamLayoutParams(
            videoDisplayContainer.measuredWidth,
            layoutHeight,
            this@FlowLiveRoomActivity
        )
        // Removes any earlier player before adding the new one. The -1 sizes mean MATCH_PARENT.
        // The left and right stream params computed above are then handed to the view model.
        videoDisplayContainer.removeAllViews()
        videoDisplayContainer.addView(playerView, FrameLayout.LayoutParams(-1, -1))
        mClassRoomViewModel.setPlayerLayoutParams(model.layoutParamsLeft, model.layoutParamsRight)
    }

    /**
     * Removes every child of the container, not just the player, and only logs when the container
     * is missing.
     */
    override fun detachPlayer() {
        LiveLog.record(TAG, "detachPlayer")
        val videoDisplayContainer = touchVideoDisplayContainer()
        if (videoDisplayContainer != null) {
            videoDisplayContainer.removeAllViews()
        } else {
            LiveLog.record(TAG, "detachPlayer mVideoDisplayContainer=null")
        }
    }

    /**
     * This and the notify methods below pass straight to the lazy decorator fragment, so the first
     * such call creates that fragment if nothing has yet.
     */
    override fun isMicrollStarted(): Boolean {
        return mDecoratorFragment.isMicStarted()
    }

    override fun notifyTeamAvatarSend() {
        mDecoratorFragment.notifyTeamAvatarSend()
    }

    override fun notifyTeamworkMicrollPick(status: MicrophoneStatus) {
        mDecoratorFragment.notifyTeamworkMicrollPick(status)
    }

    override fun notifyTeamworkMicrollDownOrEnd() {
        mDecoratorFragment.notifyTeamworkMicrollDownOrEnd()
    }

    override fun notifyClearTeamAvatar(withoutAnim: Boolean) {
        mDecoratorFragment.notifyClearTeamAvatar(withoutAnim)
    }

    override fun getLogView(): ConstraintLayout {
        return mLogView
    }

    /**
     * Posting to the container runs the attach from the view's message queue rather than right
     * away, so attachPlayer usually sees measured sizes. If the container is null nothing is
     * posted and recordPlayer stays set. After the attempt recordPlayer is cleared.
     */
    override fun onFlowFragmentCreate() {
        val task = Runnable {
            recordPlayer?.also {
                LiveLog.record(TAG, "onFlowFragmentCreate videoDisplayContainer = " + (touchVideoDisplayContainer() != null))
                attachPlayer(it)
            }
            recordPlayer = null
        }
        val videoDisplayContainer = mDecoratorFragment.getVideoDisplayContainer()
        videoDisplayContainer?.post{ task.run() }
    }

    /**
     * Missing team-group params count as no teamwork support.
     */
    override fun supportTeamWork(): Boolean {
        return mClassRoomViewModel.layoutStrategy.getTeamGroupParams()?.supportTeamGroup ?: false
    }

    /**
     * Team and legion ids come from the global TeamParamsHolder, not from this activity's view
     * model.
     */
    override fun getAvatarTeamNumber(): String? {
        return TeamParamsHolder.teamWorkId
    }

    override fun getAvatarLegionNumber(): String? {
        return TeamParamsHolder.teamGroupId
    }

    override fun showDebugBtn() {
    }

    /**
     * Runs the interface's default handling first, then moves the flexible group state to
     * ENTER_GROUP_FAIL.
     */
    override fun flexibleGroupFail() {
        super.flexibleGroupFail()
        mFlexibleGroupViewModel.changeGroupState(GroupState.ENTER_GROUP_FAIL)
    }

    /**
     * Mutes the player, closes all playing audio and video, clears the static exit listener so
     * later finish calls skip confirmation, and sends speaking statistics. The room is released
     * here only when releaseRoomImmediately is set.
     */
    override fun releaseBeforeFinish() {
        // 直播结束前 暂停直播
        mClassRoomViewModel.liveRoom?.player?.mute()
        mClassRoomViewModel.mClassRoomBridge?.closeAllPlayingAV()

        LiveSDKWithUI.exitListener = null

        VoiceDataStatisticCenter.sendSpeakingEventByUser()
        if (LiveInjectControl.releaseRoomImmediately) {
            mClassRoomViewModel.roomRelease()
        }
    }

    /**
     * Calls the platform finish directly, bypassing the listener check in the override below.
     */
    override fun pureSuperFinish() {
        super.finish()
    }

    /**
     * With no exit listener the activity closes at once. Otherwise closing happens only if the
     * listener calls exit; cancel leaves the activity open. The intent-parse callback in onCreate
     * and the kick-out dialog both go through this path.
     */
    override fun finish() {
        val listener = LiveSDKWithUI.exitListener
        if (listener == null) {
            finishWithoutConfirm()
        } else {
            listener.onRoomExit(this@FlowLiveRoomActivity,
                object: LiveSDKWithUI.LPRoomExitCallback {
                    override fun exit() {
                        finishWithoutConfirm()
                    }

                    override fun cancel() {
                    }

                })
        }
    }

    /**
     * Every key is first forwarded to baseUIViewModel. Volume keys return true, which consumes
     * them so the system's own volume handling does not run; the view model adjusts the stream
     * with the volume UI shown and a sound played.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        baseUIViewModel.dispatchKeyCode(keyCode)
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val isVolumeDown = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            mClassRoomViewModel.adjustStreamVolume(isVolumeDown, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called before super.onCreate and setContentView, so the window flags are in place before the
     * content view is set. The flags keep the screen on and let the window lay out beyond the
     * screen's limits.
     */
    private fun setWindowFlag() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * The order matters. Creation tracking starts first, then window flags, then the content view,
     * and then the intent is parsed; the lambda passed to parse calls finish. The bridge must
     * exist before init, and enter runs before the observers are registered. LiveData delivers its
     * latest value to each new observer once the activity is started, so values set during enter
     * still reach them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        recordActivityCreateStart()
        setWindowFlag()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_class_room)

        val extra = ClassRoomExtra().parse(intent) {
            finish()
        }
        // savedInstanceState is non-null only when the activity is recreated. The user saved in
        // onSaveInstanceState is written back into the parsed chat extension, but only when both
        // the user and the extension are present.
        savedInstanceState?.run {
            LiveLog.record(TAG, "FlowLiveRoomActivity重建")
            val user: LPChatExtension.User? =
                getSerializable(EXTRA_EXTENSION_USER) as? LPChatExtension.User
            val chatExtension = extra.mExtraRoomParam?.lPExtraInfo?.chatExtension
            if (user is LPChatExtension.User && chatExtension != null) {
                chatExtension.user = user
            }
        }
        mClassRoomBridge = LiveRoomRouterBridge(mClassRoomViewModel, this)
        mClassRoomViewModel.init(mClassRoomBridge, isInMultiWindowMode, extra)
        interactiveViewBinder.voiceTestGrayStatus =
            extra.liveBusinessParam?.voiceTestGrayStatus ?: false
        // The skin is attached only when verticalTeamExpansionStatus is true; a null business
        // param skips it.
        extra.liveBusinessParam.let {
            if (it?.verticalTeamExpansionStatus == true) {
                baseUIViewModel.attachSkin(this)
            }
        }
        baseUIViewModel.attachKeyboardConfig()
        mLiveEyeCareView.openOrShowNotice()
        mClassRoomViewModel.enter()

        // The emitted value is ignored. Each emission re-adds the same decorator instance under
        // its class-name tag.
        mClassRoomViewModel.mDecoratorFragmentLiveData.observe(this, Observer {
            Log.e(TAG, "mDecoratorLiveData addFragmentIfNotExist")
            addOrReplaceFragment(
                mDecoratorFragment,
                R.id.activity_live_class_room_decorator_container,
                mDecoratorFragment::class.java.simpleName
            )
        })

        mClassRoomViewModel.mTeamWorkSwitchState.observe(this, Observer {
            mTeamWorkSwitchState = it
        })

        // Every emission first removes the current loading fragment; only a true value shows
        // something new. The choice is teamwork loading when a room switch is under way or
        // team-group params exist, otherwise the pre-entry guide if showCheckBeforeEnter allows
        // it, otherwise the plain loading fragment.
        mClassRoomViewModel.mLoadingFragmentLiveData.observe(this, Observer {
            removeFragment(LoadingFragment.TAG)
            if (it) {
                LiveLog.record(TAG, "执行 performShowLoadingFragment()")

                if (mTeamWorkSwitchState?.mTeamWorkOnRoomSwitch == true
                    || mClassRoomViewModel.layoutStrategy.getTeamGroupParams() != null) {
                    performShowTeamWorkLoadingFragment(mTeamWorkSwitchState)
                } else {
                    if (mClassRoomViewModel.showCheckBeforeEnter()) {
                        // Writes the global InjectControl.supportBeauty flag, so the change
                        // outlasts this screen.
                        if (mClassRoomViewModel.layoutStrategy is LittleStrategy &&
                            !LiveInjectControl.littleSupportBeauty) {
                            InjectControl.supportBeauty = false
                        }
                        // Hold time runs from showing the guide until the user chooses to enter,
                        // where recordHoldEndTime closes it.
                        recordHoldBeginTime(RoomHoldType.Little)
                        guideBeforeEnterView.visibility = View.VISIBLE
                        guideBeforeEnterView.setupView()
                        // A missing user, name or avatar becomes an empty string.
                        guideBeforeEnterView.setUserName(mClassRoomViewModel.mExtraClassRoom.mExtraUser?.name?:"")
                        guideBeforeEnterView.setUserAvatar(mClassRoomViewModel.mExtraClassRoom.mExtraUser?.avatar?:"")
                        // On enter, the guide is hidden and loading starts. When
                        // streamActionFromGuide is on, the camera and audio choices go to the
                        // StageViewModel scoped to this activity, so stage code that reads that
                        // view model can apply them.
                        guideBeforeEnterView.enterRoomCallback = { cameraOn: Boolean, audioOn: Boolean ->
                            recordHoldEndTime()
                            guideBeforeEnterView.visibility = View.GONE
                            performShowLoadingFragment()
                            if (LiveInjectControl.streamActionFromGuide) {
                                trackFlow("进入教室:引导cameraOn=$cameraOn;audioOn=$audioOn")
                                val viewModel = ViewModelProviders.of(this).get(StageViewModel::class.java)
                                viewModel.setStreamActionFromGuide(cameraOn, audioOn)
                            }
                        }
                        // Leaving from the guide uses finishWithoutConfirm, so the exit listener
                        // is not asked.
                        guideBeforeEnterView.exitRoomCallback = {
                            guideBeforeEnterView.visibility = View.GONE
                            finishWithoutConfirm()
                        }
                    } else {
                        performShowLoadingFragment()
                    }
                }

            }
        })

        // Null error values are ignored.
        mClassRoomViewModel.mRoomErrorFragmentLiveData.observe(this, Observer {
            it ?: return@Observer
            performShowErrorFragment(it)
        })

        // Only two codes are handled: -21 shows the kick-out dialog with the error's message, and
        // -12 shows the login conflict dialog. Any other code is ignored.
        mClassRoomViewModel.mErrorLiveData.observe(this, Observer {
            when (it.code) {
                -21L -> performShowKickOutDialog(it.message)
                -12L -> performShowLoginConflictDialog()
            }
        })

        // 监听网络状态
        val networkState = NetworkState(this@FlowLiveRoomActivity)
        // Observed with this activity's lifecycle. Each emitted state is asked to show its own
        // warning dialog.
        networkState.observe(this, Observer { it.showNetworkWarningDialog(this) })

        // The view model receives this activity's lifecycle events until onDestroy removes it.
        // setLogoRes runs after init, because it reads layoutStrategy and the bridge's room param.
        lifecycle.addObserver(mClassRoomViewModel)
        LandscapeOrientationDetector().attach(this)
        setLogoRes()
        reportActivityCreateEnd()
    }

    override fun onDestroy() {
        // An exception from super.onDestroy is tracked instead of thrown, so removeObserver still
        // runs afterwards.
        try {
            super.onDestroy()
        } catch (t: Exception) {
            Tracker.e(t).trackToBizTable()
        }
        lifecycle.removeObserver(mClassRoomViewModel)
    }

    /**
     * The user is saved only when liveRoom exists, under the key that onCreate reads back on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mClassRoomViewModel.liveRoom?.run {
            outState.putSerializable(EXTRA_EXTENSION_USER, chatExtension.user)
        }
    }

    /**
     * Resumes only the first child of the container, and only when it is an LPPlayerView; onPause
     * mirrors this. The do-not-disturb view model is set again on every resume.
     */
    override fun onResume() {
        super.onResume()
        mDNDViewModel.set(this)
        touchVideoDisplayContainer()?.run {
            if (childCount != 0) {
                (getChildAt(0) as? LPPlayerView)?.onResume()
            }
        }

    }

    override fun onPause() {
        super.onPause()
        touchVideoDisplayContainer()?.run {
            if (childCount != 0) {
                (getChildAt(0) as? LPPlayerView)?.onPause()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LiveLog.record(TAG, "onRequestPermissionsResult")
    }

    /**
     * A toast is shown only when entering multi-window mode, but the view model is told about both
     * entering and leaving.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        if (isInMultiWindowMode) {
            UIToastUtil.showToast(applicationContext,"分屏模式下，界面展示可能存在问题",true)
        }
        LiveLog.record(TAG, "onMultiWindowModeChanged" + if (isInMultiWindowMode) "true" else "false")
        mClassRoomViewModel.sendLiveMultiWindowMode(isInMultiWindowMode)
    }

    /**
     * Picture-in-picture handling is left to the view model using the new configuration; here the
     * orientation is only logged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mClassRoomViewModel.sendInPictureInPicture(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> LiveLog.record(TAG,"Configuration.ORIENTATION_LANDSCAPE")
            Configuration.ORIENTATION_PORTRAIT -> LiveLog.record(TAG,"Configuration.ORIENTATION_PORTRAIT")
            else -> LiveLog.record(TAG,newConfig.orientation.toString())
        }
    }

    /**
     * The immersive fullscreen flags are reapplied each time the window regains focus, for example
     * after a dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Always returns the lazily created instance, even though the return type allows null.
     */
    override fun touchFlowFragment(): FlowFragment? {
        return mDecoratorFragment
    }

    /**
     * Can return null, and attachPlayer, detachPlayer, onResume and onPause each check for that.
     */
    fun touchVideoDisplayContainer(): FrameLayout? {
        return mDecoratorFragment.getVideoDisplayContainer()
    }

    companion object {
        const val TAG = "FlowLiveRoomActivity"
        /**
         * The same key is written in onSaveInstanceState and read in onCreate.
         */
        private const val EXTRA_EXTENSION_USER = "extensionUser"
    }
}
