/*
 * Hosts the tutoring page of a view pager and runs a voice session with an AI agent behind it.
 * Layout, animations and backgrounds are sized per phone, tablet, small screen and low-memory
 * device. On resume the page either shows a one-time highlight guide or goes straight to the
 * microphone permission request. Once the permission is granted, the fragment requests the RTC
 * main config, logs into RTM, initialises and connects the agent proxy, and asks the server to
 * join the room. The joinAiAgentRequestSuccess and joinChannelSuccess flags gate clicks, incoming
 * RTM messages and audio pause and resume. This class only resets those flags to false. Exit,
 * hang-up and time-limit paths call logoutAIAgent and then resetUIState, and EventBus events for
 * mute, exit, hang-up and pin arrive on the main thread.
 */
package com.valdenix.course.aisearch.tutor

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.model.RtcMainConfig
import com.valdenix.course.aisearch.event.TutorHangUpEvent
import com.valdenix.course.aisearch.event.TutorModeExitEvent
import com.valdenix.course.aisearch.event.TutorMuteEvent
import com.valdenix.course.aisearch.event.TutorPinTopCanceledEvent
import com.valdenix.course.aisearch.event.TutorPinTopEvent
import com.valdenix.course.aisearch.statistic.AIToolTypeUserHolder
import com.valdenix.course.aisearch.statistic.eventAISearchMicClick
import com.valdenix.course.aisearch.statistic.eventTutorPinTopClick
import com.valdenix.course.aisearch.statistic.reportPageStayTime
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.rtm.RTMHelper
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.AIAgentControllerProxyFactory
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces.AIAgentControllerProxy
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message.RtmMessageParser
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission.PermissionUtilProxyFactory
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission.PermissionUtilsProxy
import com.valdenix.course.aisearch.tutor.guide.TutorModeHighLightGuide
import com.valdenix.course.aisearch.tutor.imagemark.FileCacheUtils
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.aisearch.tutor.notification.AISearchNotification
import com.valdenix.course.aisearch.tutor.utils.DialogCallback
import com.valdenix.course.aisearch.tutor.utils.LocalAudioStatusHolder
import com.valdenix.course.aisearch.tutor.utils.UseTimeChecker
import com.valdenix.course.aisearch.tutor.utils.VolumeBroadcastReceiver
import com.valdenix.course.aisearch.tutor.utils.generateCancelPinActionRequestParams
import com.valdenix.course.aisearch.tutor.utils.generatePinActionRequestParams
import com.valdenix.course.aisearch.tutor.utils.isSmallScreenCase
import com.valdenix.course.aisearch.tutor.utils.resetTimer
import com.valdenix.course.aisearch.tutor.utils.showAudioPermissionNotGrantedDialog
import com.valdenix.course.aisearch.tutor.utils.showQuitUnexpectedlyDialog
import com.valdenix.course.aisearch.tutor.utils.showRetainDialog
import com.valdenix.course.aisearch.tutor.utils.showUseConflictDialog
import com.valdenix.course.aisearch.tutor.utils.showUseTimeLimitDialog
import com.valdenix.course.aisearch.tutor.utils.getUITimer
import com.valdenix.course.aisearch.tutor.view.TutorModeControlView
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.aisearch.viewpager.ViewPagerControllerImp
import com.valdenix.course.aisearch.viewpager.ViewPagerControllerTouch
import com.valdenix.course.databinding.FragmentTutorModelBinding
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.ClipPadding
import com.valdenix.ui.view.guide.ClipType
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.PermissionDialog
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.gtui.widget.dialog.BaseCenterDialog
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.toast.ToastManager
import io.agora.rtm.MessageEvent
import io.agora.rtm.PresenceEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TutorModelFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; the lambdas, listeners and handler classes below all read it, so
     * touching it before onCreateView throws.
     */
    internal lateinit var binding: FragmentTutorModelBinding

    /**
     * Stops checkPermission from showing the request dialog twice. It is set before the dialog
     * opens and cleared by the denial dialog's buttons, by logoutAIAgent by default, and by the
     * time-limit dialog's right button.
     */
    private var hasRequestPermission = false

    /**
     * Until this is true, camera and microphone clicks only show a "connecting" toast and return;
     * logoutAIAgent sets it back to false.
     */
    internal var joinAiAgentRequestSuccess = false

    /**
     * Gates RTM message and presence handling and the audio interrupt/resume pair. In
     * logoutAIAgent it decides between reporting usage time and switching straight back to normal
     * mode.
     */
    internal var joinChannelSuccess = false

    /**
     * Assigned only after RTM login succeeds and an application context exists. Every RTC engine
     * call below uses safe calls, so they do nothing while this is null.
     */
    internal var aiAgentControllerProxy: AIAgentControllerProxy? = null

    /**
     * Held weakly so this field does not keep the dialog alive. showChatDialogFragment reuses the
     * referent while it exists, and the dialog's onDismiss clears the reference.
     */
    var chatMessageChatDialogFragment: WeakReference<TutorChatDialogFragment>? = null

    private val aISearchRepository by lazy {
        AISearchRepository()
    }

    private val volumeReceiver by lazy {
        VolumeBroadcastReceiver()
    }

    /**
     * Elapsed-realtime stamp taken in every onResume; changeToNormalMode reports stay time from
     * it.
     */
    private var startTimeMillis = 0L

    private val isTablet by lazy {
        DisplayUtils.isTablet(context)
    }

    /**
     * Computed once, on first use. A GL ES version value below 30000 counts as low memory; when no
     * ActivityManager is available the version defaults to 30000 and passes that check. Otherwise
     * the device is low memory when total memory is under 5000 MiB or available memory under 2500
     * MiB. For example, 8000 total and 3000 available gives false, while 4096 total gives true.
     * With no ActivityManager, MemoryInfo keeps its zero defaults, so the result is true.
     */
    private val isLowMemoryDevice by lazy {
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val openGlEsVersion = activityManager?.deviceConfigurationInfo?.reqGlEsVersion ?: 30000
        if (openGlEsVersion < 30000) return@lazy true
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        // Two divisions by 1024 turn bytes into MiB; for example, 6442450944 bytes becomes 6144.
        val totalMem = memoryInfo.totalMem / 1024 / 1024
        val availSize = memoryInfo.availMem / 1024 / 1024
        MyLogger.e("TutorModelFragment", "totalMem:$totalMem availSize:$availSize")
        return@lazy totalMem < 5000 || availSize < 2500
    }

    // 判断用户是否切换到后台
    internal var pausePageByUser = false

    // 记录用户切换页面时的静音状态 true：用户点击切换或者锁屏前就已静音
    private var alreadyMuteWhenPagePause = false

    /**
     * Created by startUseTimeChecker once the RTC config is known; stopUseTimeChecker stops it and
     * drops it.
     */
    private var useTimeChecker: UseTimeChecker? = null

    private val rtmMessageParser by lazy {
        RtmMessageParser()
    }

    /**
     * Set in onAttach only when the host activity implements ViewPagerControllerTouch. Without it,
     * page switching does nothing and useTimeLimit always returns early.
     */
    private var viewPagerControllerTouch: ViewPagerControllerTouch? = null

    /**
     * Created once in initHighLightGuide; resetUIState dismisses it.
     */
    private var tutorModeHighLightGuide: TutorModeHighLightGuide? = null

    // 隐藏音量过低提示
    private val volumeLowTipRunnable: () -> Unit = {
        binding.volumeLow.isVisible = false
        binding.volumeTipDecor.isVisible = false
    }

    /**
     * A single Runnable instance, so the same object can be posted and later removed, because
     * removeCallbacks matches by identity.
     */
    val runnable = Runnable {
        volumeLowTipRunnable.invoke()
    }

    companion object {
        const val TAG = "TutorModelFragment"

        const val USE_GUIDE_URL = "https://tutor-guide.example/activity/master-piece?projectNumber=1000000&bUserId=1000000"
    }

    /**
     * 切换回普通模式
     */
    internal fun changeToNormalMode() {
        // Reports the stay time before switching pages, measured from the timestamp of the last
        // onResume.
        reportPageStayTime("AI搜索页-辅导模式", startTimeMillis, SystemClock.elapsedRealtime())
        // Moves the pager to the normal-mode page; if the host gave no controller, only the report
        // above happens.
        viewPagerControllerTouch?.touchVPController()?.setCurrentItem(ViewPagerControllerImp.INDEX_NORMAL)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements ViewPagerControllerTouch can switch pages for this fragment.
        if (context is ViewPagerControllerTouch) {
            viewPagerControllerTouch = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null bundle means the page is being recreated; that is only logged.
        savedInstanceState?.run {
            trackLog("辅导模式页面重建")
        }
        // The guide must exist before onResume posts tryShowHighLightGuide, or no guide would be
        // shown.
        initHighLightGuide()
        // Guarded because greenrobot EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The receiver is registered here and unregistered in onDestroy, not onDestroyView.
        volumeObserver()
        initViewListener()
    }

    private fun volumeObserver() {
        // 设置音量变化回调
        volumeReceiver.setOnVolumeChangeListener { currentVolume, maxVolume ->
            requireActivity().runOnUiThread {
                // Float division, so a maxVolume of zero yields Infinity or NaN instead of
                // throwing. NaN fails the comparison below, so no tip shows. This percentage only
                // feeds the log line.
                val percentage = (currentVolume * 100f / maxVolume.toFloat())
                // 音量低于20%时显示提示
                val isLowVolume = (currentVolume * 1.0 / maxVolume.toFloat()) < 0.2
                binding.volumeLow.isVisible = isLowVolume
                binding.volumeTipDecor.isVisible = isLowVolume
                if (isLowVolume) {
                    // Each low reading posts another hide after 2000 ms; a normal reading removes
                    // any pending hide.
                    binding.volumeLow.postDelayed(runnable, 2000)
                } else {
                    binding.volumeLow.removeCallbacks(runnable)
                }

                val info = String.format(
                    "媒体音量: %d/%d (%.0f%%)",
                    currentVolume,
                    maxVolume,
                    percentage
                )
                MyLogger.d("volume_dev", info)
            }
        }
        volumeReceiver.registerReceiver(requireContext())
    }

    private fun initHighLightGuide() {
        // Idempotent, so repeated calls never replace an existing guide or its dismiss callback.
        if (tutorModeHighLightGuide != null) return
        val context = context ?: return
        tutorModeHighLightGuide = TutorModeHighLightGuide(context).apply {
            // When every guide step is dismissed, the flow continues to the permission request,
            // but only while the fragment is still added.
            onTotalDismiss = {
                if (isAdded) {
                    checkPermission()
                }
            }
        }
    }

    /**
     * 页面销毁时，按开关释放智能体和RTM
     */
    private fun handlePageRecycled() {
        runCatching {
            trackLog("辅导模式页面销毁")
            // Remote switch that defaults to true; when it is on, the agent proxy and RTM are torn
            // down with the page. The runCatching above keeps a failure from stopping the rest of
            // onDestroy.
            if (CommonDataUtils.getRockSwitchStatus(RockToggleName.HandleTutorPageRecycled, true)) {
                AIAgentControllerProxyFactory.clear()
                RTMHelper.destroy()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTutorModelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown order: agent and RTM, volume receiver, EventBus, notification service, then
        // cached tutor files.
        handlePageRecycled()
        volumeReceiver.unregisterReceiver()
        EventBus.getDefault().unregister(this)
        context?.run {
            AISearchNotification.stopService(this)
            FileCacheUtils.clearTutorDirectory(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starting point for the stay time that changeToNormalMode reports.
        startTimeMillis = SystemClock.elapsedRealtime()
        volumeReceiver.checkVolume()
        // Marks the tutor page guide state as seen on every resume.
        AISearchStorageHelper.saveTutorModePageGuideState(true)
        (context as? IFunction)?.onTutorModeSHow()
        // Posted, so the guide attaches after the current layout pass and the highlighted views
        // have real bounds.
        binding.root.post {
            tryShowHighLightGuide()
        }
        // Pairs with interruptAudio in onPause; both act only when pausePageByUser was set before
        // leaving.
        resumeAudio()
        resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        pauseAnimation()
        interruptAudio()
    }

    private fun initViewListener() {
        adjustSmallScreen()

        adjustPad()

        // fakeBgTop is the layer that showChatDialogFragment makes visible while the pin tip is
        // pinned.
        binding.fakeBg.setOnClickListener(TutorModelFragmentSafeClickListener1(600))
        binding.fakeBgTop.setOnClickListener(TutorModelFragmentSafeClickListener2(600))

        // 计时器变化回调
        binding.timerView.setOnStateChangeListener {
            // The timer's boolean state turns local microphone capture on or off directly.
            aiAgentControllerProxy?.getRTCEngine()?.enableLocalAudio(it)
        }

        // 使用手册引导点击
        binding.tutorGuide.setOnClickListener(TutorModelFragmentSafeClickListener3(600, this))

        // Control View 回调
        binding.controlView.setControlCallback(object : TutorModeControlView.ControlCallback {
            override fun onCameraClick() {
                // Camera and microphone both refuse to act until the join request has succeeded.
                if (!joinAiAgentRequestSuccess) {
                    ToastManager.getInstance().showToastCenter(context, "正在连接中")
                    return
                }
                // Set before leaving, so onPause mutes remote audio and disables the mic, and
                // onResume restores them.
                pausePageByUser = true
                AIToolTypeUserHolder.toolType = 5
                ARouter.getInstance().build("/ai/search/camera/AiSearchShotsActivity")
                    .withInt("maxCount", 1)
                    .withInt("totalMaxCount", 1)
                    .withBoolean("countAble", false)
                    .withString("originalFrom", "5")
                    .navigation(context)
            }

            override fun onMicrophoneClick() {
                val preview = LocalAudioStatusHolder.isAudioRecording()
                // Logs the state before the toggle: 1 while recording, 0 otherwise.
                eventAISearchMicClick(if (preview) 1 else 0)
                if (!joinAiAgentRequestSuccess) {
                    ToastManager.getInstance().showToastCenter(context, "正在连接中")
                    return
                }
                // Posts the opposite of the current recording state, which this fragment's own
                // TutorMuteEvent handler applies. For example, recording true leads to
                // enableLocalAudio(false).
                EventBus.getDefault().post(TutorMuteEvent(!LocalAudioStatusHolder.isAudioRecording()))
            }

            override fun onReconnectClick() {
                // Restarts from the config request, skipping the permission check.
                connectAIAgent()
            }
        })

        // Tutor Chat View
        binding.tutorChatView.addChatFragment(childFragmentManager)
        binding.tutorChatView.setActionListener(TutorModelFragmentChatActionListener(binding, this))
    }

    private fun setChatContainerWidth() {
        fun getDisplayWidth(): Int {
            // Tablets get 80% of the screen width, phones the full width; for example, 1600 px
            // becomes 1280 px.
            return (if (isTablet) DisplayUtils.getScreenWidth(context) * 0.8f else DisplayUtils.getScreenWidth(context)).toInt()
        }

        binding.tutorChatView.layoutParams = binding.tutorChatView.layoutParams.apply {
            width = getDisplayWidth()
        }
    }

    private fun adjustPad() {
        // Runs on every device; each helper branches on isTablet itself.
        windowLottieSetting()

        ipLottieSetting()

        bgSetting()

        setChatContainerWidth()
    }

    /**
     * 适配小屏手机
     */
    private fun adjustSmallScreen() {
        // On small screens the main background takes 70% of the screen height and the bottom piece
        // 30%; for example, 1280 px gives 896 and 384.
        if (isSmallScreenCase()) {
            binding.ivBg.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = (DisplayUtils.getScreenHeightPixels(context) * 0.7).toInt()
            }
            binding.ibBgBottom.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = (DisplayUtils.getScreenHeightPixels(context) * 0.3).toInt()
            }
        }
    }

    private fun windowLottieSetting() {
        if (isTablet) {
            binding.windowLottie.run {
                // Low-memory devices skip loading the window animation, but the size and margin
                // changes below still apply.
                if (!isLowMemoryDevice) {
                    setAnimation(R.raw.tutor_mode_window_for_tablet)
                }
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.width = getDp(416)
                    this.height = getDp(490)
                    this.topMargin = getDp(130)
                    this.marginEnd = getDp(200)
                }
            }
        } else {
            binding.windowLottie.run {
                if (!isLowMemoryDevice) {
                    setAnimation(R.raw.tutor_mode_window)
                }
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.width = getDp(194)
                    this.height = getDp(257)
                    this.topMargin = getDp(58)
                }
            }
        }
    }

    private fun ipLottieSetting() {
        if (isTablet) {
            binding.ipLottie.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.width = getDp(640)
                this.height = getDp(640)
            }
        }
        // Low-memory devices get the smaller IP animation.
        if (isLowMemoryDevice) {
            binding.ipLottie.setAnimation(R.raw.tutor_mode_little_ip)
        } else {
            binding.ipLottie.setAnimation(R.raw.tutor_mode_ip)
        }
        // Lottie counts repeats, so the animation plays once and then repeats once.
        binding.ipLottie.repeatCount = 1
        binding.ipLottie.addAnimatorListener(TutorModelFragmentIpLottieListener(binding))
    }

    private fun bgSetting() {
        context?.let {
            // The first element is the fake background, the second the main background. It is a
            // var so the low-memory branch can swap only the first.
            var resId = if (isTablet) {
                Pair(R.drawable.tutor_fake_bg_for_tablet, R.drawable.tutor_mode_bg_for_tablet)
            } else {
                Pair(R.drawable.tutor_fake_bg, R.drawable.tutor_mode_bg)
            }
            if (isLowMemoryDevice) {
                resId = resId.copy(first = R.drawable.fake_bg_gradient)
            }

            // The same drawable goes into both fake layers, and both are decoded at screen size.
            // Nothing loads when context is null.
            Glide.with(it)
                .load(resId.first)
                .override(screenWidth, screenHeight)
                .into(binding.fakeBg)
            Glide.with(it)
                .load(resId.first)
                .override(screenWidth, screenHeight)
                .into(binding.fakeBgTop)

            binding.ivBg.setImageResource(resId.second)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TutorMuteEvent) {
        // Receives the event posted by onMicrophoneClick and does nothing before the agent proxy
        // exists.
        aiAgentControllerProxy?.getRTCEngine()?.enableLocalAudio(event.enableLocalAudio)
    }

    /**
     * 中断音频传输
     *
     * 1、静音用户麦克风，关闭用户麦克风
     * 2、停止播放其他所有人的音频流
     */
    private fun interruptAudio() {
        // Recorded on every pause, even when audio is not interrupted. For example, if the mic is
        // off and the user taps the camera, resume restores remote audio but leaves the mic off.
        if (!LocalAudioStatusHolder.isAudioRecording()) {
            // 用户在后台前已经关闭了麦克风，避免从前台进入后台再进入前台误开麦克风
            alreadyMuteWhenPagePause = true
        }
        // The audio is cut only when the user left deliberately and the channel is joined.
        if (joinChannelSuccess && pausePageByUser) {
            aiAgentControllerProxy?.getRTCEngine()?.muteAllRemoteAudioStreams(true)
            aiAgentControllerProxy?.getRTCEngine()?.enableLocalAudio(false)
        }
    }

    /**
     * 恢复音频传输
     *
     * 1、恢复播放其他所有人的音频流
     * 2、如果用户在切换前麦克风是打开就恢复麦克风打开；否则不做麦克风相关处理
     */
    private fun resumeAudio() {
        if (joinChannelSuccess && pausePageByUser) {
            aiAgentControllerProxy?.getRTCEngine()?.muteAllRemoteAudioStreams(false)
            if (!alreadyMuteWhenPagePause) {
                aiAgentControllerProxy?.getRTCEngine()?.enableLocalAudio(true)
            }
        }
        // Both flags are cleared on every resume, so one pause cycle never leaks into the next.
        alreadyMuteWhenPagePause = false
        pausePageByUser = false
    }

    private fun pauseAnimation() {
        binding.windowLottie.pauseAnimation()
        binding.ipLottie.pauseAnimation()
        binding.controlView.pauseAnimation()
    }

    private fun resumeAnimation() {
        // Also runs on the first onResume, before any pause.
        binding.windowLottie.resumeAnimation()
        binding.ipLottie.resumeAnimation()
        binding.controlView.resumeAnimation()
    }

    /**
     * 响应 [TutorModeExitEvent] 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TutorModeExitEvent) {
        trackLog("用户按返回键等退出辅导模式")
        // Only confirming the retain dialog exits; fromBack true makes resetUIState skip
        // changeToNormalMode, and the same value goes into the time report.
        showRetainDialog(childFragmentManager) {
            exitTutorModelByUser(true)
        }
    }

    /**
     * 执行退出辅导模式正常流程
     */
    private fun exitTutorModelByUser(fromBack: Boolean = false) {
        // Read before logoutAIAgent clears it. If joined, the logout reports time and resetUIState
        // then switches pages; if not joined, resetUIState must not switch again.
        val wasJoinedChannel = joinChannelSuccess
        logoutAIAgent(true, fromBack)
        // Without a joined channel, logoutAIAgent has already switched back to normal mode.
        resetUIState(fromBack || !wasJoinedChannel)
    }

    /**
     * 响应 [TutorHangUpEvent] 事件
     * 该事件在用户点击锁屏挂断后触发。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TutorHangUpEvent) {
        trackLog("用户点击锁屏挂断")
        // Hang-up uses fromBack false, so the page switches back to normal mode after the UI
        // reset.
        exitTutorModelByUser(false)
    }

    /**
     * 重置页面UI
     *
     * 1. 显示IP动画，隐藏背景。
     * 2. 重置定时器。
     * 3. 重置聊天区 关闭聊天框dialog fragment。
     * 4. 重置控制区、置顶提示，停止使用时长检测。
     */
    private fun resetUIState(fromBack: Boolean = false) {
        resetIPUI()
        resetBgUI()
        // The top-level resetTimer utility is called here, separately from the timer view's own
        // reset on the next line.
        resetTimer()
        resetTimerUI()
        resetChatView()
        resetControlView()
        resetPinTopView()
        stopUseTimeChecker()
        // The back-key path leaves page switching out of this method.
        if (!fromBack) {
            changeToNormalMode()
        }
        // Closes the guide in case it is still showing over the page.
        tutorModeHighLightGuide?.dismiss()
    }

    private fun resetIPUI() {
        binding.ipLottie.visible()
    }

    private fun resetBgUI() {
        binding.fakeBg.gone()
        binding.fakeBgTop.gone()
    }

    internal fun resetTimerUI() {
        binding.timerView.resetTimerUI()
    }

    internal fun resetChatView() {
        binding.tutorChatView.resetChatList()
        // Does nothing if the dialog was never created or has already been collected.
        chatMessageChatDialogFragment?.get()?.dismiss()
    }

    private fun resetControlView() {
        binding.controlView.resetUI()
    }

    private fun resetPinTopView() {
        binding.pinTipView.gone()
    }

    private fun stopUseTimeChecker() {
        useTimeChecker?.stop()
        // Dropped so startUseTimeChecker creates a fresh checker next time.
        useTimeChecker = null
    }

    /**
     * 显示聊天框dialog fragment
     */
    internal fun showChatDialogFragment() {
        // Returns if the dialog is already shown; otherwise it reuses the referenced instance or
        // builds a new one.
        if (chatMessageChatDialogFragment?.get()?.isAdded == true) {
            return
        }
        if (chatMessageChatDialogFragment?.get() == null) {
            val fragment = TutorChatDialogFragment()
            fragment.setChatListView(binding.tutorChatView)
            fragment.setControlView(binding.controlView)
            fragment.setBottomSheetCallback(object : BaseBottomSheetFragment.BottomSheetCallback {
                override fun onDismiss() {
                    // Gives the borrowed chat list and control views back before the reference is
                    // cleared, so the next show builds a new dialog.
                    chatMessageChatDialogFragment?.get()?.restoreView()
                    binding.tutorChatView.run {
                        setChatListTitleVisibility(true)
                        chatDialogFragmentOnDismiss()
                    }
                    chatMessageChatDialogFragment?.clear()
                }

                override fun onHeightChanged(newHeight: Int) {
                }

                override fun onStateChanged(state: Int) {
                }
            })
            chatMessageChatDialogFragment = WeakReference(fragment)
        }
        // Shown on the activity's fragment manager, not childFragmentManager.
        val supportFragmentManager = requireActivity().supportFragmentManager
        binding.run {
            if (pinTipView.isPinTop()) {
                fakeBgTop.visible()
            }
            // Invisible rather than gone, so the control area keeps its layout space while the
            // sheet is open.
            controlView.invisible()
            tutorChatView.setChatListTitleVisibility(false)
        }
        chatMessageChatDialogFragment?.get()?.show(supportFragmentManager, "TutorChatDialogFragment")
    }

    /**
     * 响应 [TutorPinTopEvent] 事件
     * 置顶操作 埋点 + 接口请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TutorPinTopEvent) {
        eventTutorPinTopClick(1)
        // Runs in the lifecycle scope, so the request is cancelled if the fragment is destroyed;
        // PinTopActionHandler receives the original event.
        lifecycle.coroutineScope.launch {
            aISearchRepository.pinAction(
                generatePinActionRequestParams(event.model),
                PinTopActionHandler(this@TutorModelFragment, event)
            )
        }
    }

    /**
     * 响应 [TutorPinTopCanceledEvent] 事件
     * 取消置顶操作 埋点 + 接口请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TutorPinTopCanceledEvent) {
        eventTutorPinTopClick(0)
        lifecycle.coroutineScope.launch {
            aISearchRepository.pinAction(
                generateCancelPinActionRequestParams(event.model),
                PinTopCancelHandler(this@TutorModelFragment)
            )
        }
    }

    private fun tryShowHighLightGuide() {
        // After the first time, the guide is skipped and the page goes straight to the permission
        // request.
        if (AISearchStorageHelper.isTutorModeHighlightGuideShown()) {
            checkPermission()
            return
        }
        // Saved before attaching, so a failed attach is never retried on later resumes.
        AISearchStorageHelper.saveTutorModeHighlightGuideState(true)
        val itemOptions = mutableListOf<ClipOption>()
        itemOptions.add(
            ClipOption.Builder(binding.tutorGuide).clipType(ClipType.RoundRectLeftOnly)
                .clipPadding(ClipPadding(getDp(2).toFloat()))
                .radiusF(getDp(20)).build()
        )
        itemOptions.add(
            ClipOption.Builder(binding.timerView).clipType(ClipType.RoundRectRightOnly)
                .radiusF(getDp(20)).build()
        )
        itemOptions.add(
            ClipOption.Builder(binding.controlView).clipType(ClipType.RoundRect)
                .clipPadding(ClipPadding(getDp(6).toFloat()))
                .radiusF(getDp(20)).build()
        )
        // The root entry with no clip type comes last in the ordered option list.
        itemOptions.add(
            ClipOption.Builder(binding.root)
                .clipType(ClipType.None).build()
        )
        runCatching {
            tutorModeHighLightGuide?.attachGuide(requireActivity().window, itemOptions)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 检查麦克风权限，未授权时则显示授权窗口
     */
    private fun checkPermission() {
        // Does nothing while the activity is missing, finishing or destroyed, or when a request is
        // already in flight.
        if (activity == null || activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        if (hasRequestPermission) {
            return
        }
        trackLog("请求权限")
        hasRequestPermission = true
        PermissionUtilProxyFactory.getPermissionUtilProxy().showRequestPermissionDialog(requireActivity(), object : PermissionDialog.IPermissionDialogListener {
            override fun requestPermission(permissionsEntity: PermissionsEntity?) {
                PermissionUtilProxyFactory.getPermissionUtilProxy().checkOrRequestPermission(requireActivity()) { allPermissionsGranted, grantResults ->
                    MyLogger.d("CounselingModelFragment", "onPermissionsResult allPermissionsGranted = $allPermissionsGranted,grantResults = $grantResults")
                    handlePermissionResult()
                }
            }

            override fun requestCancel(permissionsEntity: PermissionsEntity?) {
                // Cancel also goes through handlePermissionResult, which re-checks the real
                // RECORD_AUDIO state, so an already granted permission still connects.
                handlePermissionResult()
            }
        })
    }

    /**
     * 处理权限结果
     *
     * 根据麦克风权限的结果进行不同的处理
     */
    private fun handlePermissionResult() {
        if (PermissionUtilsProxy.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
            connectAIAgent()
        } else {
            trackLog("权限未授予")
            handleAudioPermissionNotGranted()
        }
    }

    private fun handleAudioPermissionNotGranted() {
        showAudioPermissionNotGrantedDialog(childFragmentManager, object : DialogCallback {
            override fun onLeftClick() {
                // Cleared in both branches; after returning from settings, onResume leads to
                // tryShowHighLightGuide and checkPermission asks again.
                hasRequestPermission = false
                changeToNormalMode()
            }

            override fun onRightClick() {
                runCatching {
                    hasRequestPermission = false
                    val intent = Intent()
                    // The same action string as the system's application-details settings screen;
                    // any exception from starting it is printed.
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                    startActivity(intent)
                }.getOrElse {
                    it.printStackTrace()
                }
            }
        })
    }

    internal fun connectAIAgent() {
        trackLog("开始连接智能体流程，请求rtcMainConfig配置接口")
        // The result goes to a callback class that receives this fragment, and the request is
        // cancelled if the fragment is destroyed.
        lifecycle.coroutineScope.launch {
            aISearchRepository.getRtcMainConfig(
                TutorModelFragmentRtcConfigCallback(this@TutorModelFragment)
            )
        }
    }

    /**
     * RTC初始化SDK并登录RTC
     */
    internal fun initAIAgent() {
        RTMHelper.run {
            // The listener is installed before login. Both methods drop events while the activity
            // is missing or destroyed, or before the channel is joined.
            setRtmMessageListener(object : RTMHelper.RtmMessageListener {
                override fun onMessageEvent(event: MessageEvent?) {
                    if (activity == null || activity?.isDestroyed == true) {
                        // 已销毁的activity不处理消息
                        return
                    }
                    if (!joinChannelSuccess) {
                        return
                    }
                    rtmMessageParser.parseRtmMessage(event)
                }

                override fun onPresenceEvent(event: PresenceEvent?) {
                    if (activity == null || activity?.isDestroyed == true) {
                        // 已销毁的activity不处理消息
                        return
                    }
                    if (!joinChannelSuccess) {
                        return
                    }
                    event?.stateItems?.forEach {
                        // Each presence state value is cast to String and sent to the control
                        // view's speaking indicator.
                        binding.controlView.updateSpeakingStateUI(it.value as String)
                    }
                }
            })
            login {
                // A failed login only marks the control view as failed; no proxy is created.
                if (!it) {
                    binding.controlView.joinChannelFailed()
                    return@login
                }
                val proxy = AIAgentControllerProxyFactory.getAIAgentControllerProxy(TutorModelFragmentAIAgentCallback(this@TutorModelFragment))
                // The proxy is stored, initialised and connected only when an application context
                // is available. It gets the application context, not the activity.
                activity?.applicationContext?.let { context ->
                    aiAgentControllerProxy = proxy
                    proxy.init(context)
                    proxy.connect()
                }
            }
        }
    }

    /**
     * 请求AI智能体的Join接口，准备入会
     */
    internal fun requestAIAgentJoinRtc() {
        lifecycle.coroutineScope.launch {
            // A missing config sends empty strings for both the token and the room id.
            val params = mapOf(
                "rtcTokenForServer" to (RtcConfigHolder.rtcMainConfig?.rtcTokenForServer ?: ""),
                "roomId" to (RtcConfigHolder.rtcMainConfig?.roomId ?: "")
            )
            aISearchRepository.joinRtc(
                params = params,
                callBack = JoinRtcResponseHandler(this@TutorModelFragment)
            )
        }
    }

    /**
     * 存在未关闭的房间时，弹窗询问重新学习还是继续学习
     */
    internal fun stillOpenRoomed(rtcMainConfig: RtcMainConfig) {
        trackLog("存在打开的房间，弹窗提示是否继续学习")
        // 停留在上一个房间继续学习？
        showQuitUnexpectedlyDialog(childFragmentManager, object : DialogCallback {
            override fun onLeftClick() {
                trackLog("重新学习")
                // Restart asks the chat view about the open room, and the result goes to a handler
                // that receives this fragment.
                binding.tutorChatView.getRoomAsked(rtcMainConfig.roomId, StillOpenRoomedLeftClickHandler(this@TutorModelFragment))
            }

            override fun onRightClick() {
                trackLog("继续学习")
                // Continue re-enters the agent flow and reloads the chat history of the same room.
                initAIAgent()
                binding.tutorChatView.requestHistoryData(rtcMainConfig.roomId)
            }
        })
    }

    private fun logoutAIAgent(resetRequestPermissionFlag: Boolean = true, fromBack: Boolean = false) {
        // Joined sessions report usage first; otherwise the page switches back at once.
        if (joinChannelSuccess) {
            sendUserTimeConsuming(fromBack = fromBack, binding.tutorChatView.roomAsked())
            joinChannelSuccess = false
        } else {
            changeToNormalMode()
        }
        joinAiAgentRequestSuccess = false
        // useTimeLimit passes false here, so the permission request stays blocked until its
        // dialog's right button.
        if (resetRequestPermissionFlag) {
            hasRequestPermission = false
        }
        // The agent, RTM and notification service are released whether or not the channel was
        // joined.
        AIAgentControllerProxyFactory.clear()
        RTMHelper.destroy()
        context?.run {
            AISearchNotification.stopService(this)
        }
    }

    internal fun startUseTimeChecker() {
        RtcConfigHolder.rtcMainConfig?.run {
            // Both config values are divided by 1000 before use, so 1800000 becomes 1800; when
            // rtcMainConfig is null, no checker is created.
            useTimeChecker = UseTimeChecker(userDailyTime / 1000, availableTime / 1000) {
                useTimeLimit()
            }
        }
    }

    /**
     * 使用时长限制
     */
    internal fun useTimeLimit() {
        // 1、上报辅导模式时长
        // 2、挂断智能体，关闭麦克风
        // 3、恢复页面UI
        // 4、弹窗提示
        if (viewPagerControllerTouch?.touchVPController()?.getCurrentItemIndex() != 1) return
        // Acts only while the pager shows index 1 and this fragment is visible.
        if (!isVisible) return
        trackLog("到达最大使用时长，触发弹窗提示")
        logoutAIAgent(resetRequestPermissionFlag = false)
        binding.timerView.pauseTimer()
        // Closes any open "ALERT" dialog before the time-limit dialog appears.
        cancelOtherDialogSafely()
        showUseTimeLimitDialog(childFragmentManager, object : DialogCallback {
            override fun onLeftClick() {
                // do nothing.
            }

            override fun onRightClick() {
                hasRequestPermission = false
                // Only the right button resets the UI and switches pages; the left one leaves the
                // paused page as it is.
                resetUIState(fromBack = false)
            }
        })
    }

    private fun cancelOtherDialogSafely() {
        // Dismissal failures are printed and otherwise ignored.
        runCatching {
            (childFragmentManager.findFragmentByTag("ALERT") as? BaseCenterDialog)?.dismiss()
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 多设备加入限制
     *
     * 弹窗提示，确认后切换回普通模式
     */
    internal fun userDeviceConflict(it: RtcMainConfig) {
        trackLog("触发多设备加入限制逻辑,弹窗提示")
        // Shows the conflict text from the config; only the right button switches back to normal
        // mode.
        showUseConflictDialog(childFragmentManager, it.deviceConflictText, object : DialogCallback {
            override fun onLeftClick() {
            }

            override fun onRightClick() {
                changeToNormalMode()
            }
        })
    }

    /**
     * 上报辅导模式时长请求
     */
    internal fun sendUserTimeConsuming(fromBack: Boolean = false, roomAsked: Boolean, callBack: ((Boolean) -> Unit)? = null) {
        // The UI timer is multiplied by 1000 and sent as a string; for example, 125 becomes
        // "125000".
        val params = mapOf("timeConsuming" to (getUITimer() * 1000).toString())
        lifecycle.coroutineScope.launch {
            // The handler receives fromBack, the optional callback and roomAsked along with this
            // fragment.
            aISearchRepository.logOutRtc(params, UserTimeConsumingHandler(fromBack, this@TutorModelFragment, callBack, roomAsked))
        }
    }

    internal fun trackLog(logContent: String = "") {
        // Every entry carries the fragment TAG and a fixed mode prefix.
        Tracker.d(TAG, "辅导模式：$logContent").track()
    }
}
