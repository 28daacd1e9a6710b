/*
 * Plays one video described by intent extras and, when the flashDetailVideo extra is set, saves
 * playback progress, sends tracking events and moves on to a next scheme. onCreate reads the
 * extras, builds the player in initView and starts playback. For detail videos it also starts a
 * loop that saves progress every 5000 ms. Player callbacks reach onEvent, which drives
 * videoPlayDurationTimer and may call toNextStage; the lifecycle methods start and pause the same
 * timer. Back presses and the back icon both go through handleCloseVideoPlayer, which leaves full
 * screen before it closes the page.
 */
package com.valdenix.study2.ui.activity

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.param.ProgressDetail
import com.valdenix.cmstemplate.api.param.SaveProgress
import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.study2.databinding.ActivityFlashVideoPlayerBinding
import com.valdenix.study2.statistic.trackIntensiveReadingVideoPageBackIconClick
import com.valdenix.study2.statistic.trackIntensiveReadingVideoPageExposure
import com.valdenix.study2.statistic.trackIntensiveReadingVideoPagePopupConfirmBtnClick
import com.valdenix.study2.statistic.trackIntensiveReadingVideoPagePopupContinueBtnClick
import com.valdenix.study2.statistic.trackIntensiveReadingVideoPageStayTime
import com.valdenix.study2.statistic.trackIntensiveReadingVideoPlayBtnClick
import com.valdenix.study2.statistic.trackIntensiveReadingVideoSkipBtnClick
import com.valdenix.study2.ui.view.flash.VideoFullScreenSkipView
import com.valdenix.study2.utils.CommonTimer
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.ktx.R
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/study2/flashAIVideo")
class FlashLearnVideoPlayerActivity : BaseActivity(), PlayEventListener {

    companion object {
        const val TAG = "FlashVideoPlayerActivity"
        /**
         * Intent keys read once in onCreate; the other extras are read through the getters below.
         */
        const val INTENT_KEY_VIDEO_URL = "videoUrl"
        const val INTENT_KEY_CURRENT_TIME = "currentTime"
        const val INTENT_KEY_DURATION = "duration"
        const val INTENT_KEY_SCREEN_ORIENTATION = "screenOrientation"
    }

    /**
     * Started in onCreate, onResume and on event 1005, paused in onPause and on event 1006,
     * destroyed in onDestroy; its timeElapsed divided by 1000 goes into back-icon and play-button
     * tracking.
     */
    private val videoPlayDurationTimer: CommonTimer by lazy {
        CommonTimer()
    }
    /**
     * These getters read the intent on every access; a missing string extra becomes an empty
     * string.
     */
    private val clazzNumber: String
        get() = intent.getStringExtra("clazzNumber").orEmpty()
    private val contentId: String
        get() = intent.getStringExtra("contentId").orEmpty()
    private val processId: String
        get() = intent.getStringExtra("processId").orEmpty()
    internal val lessonNumber: String
        get() = intent.getStringExtra("lessonNumber").orEmpty()
    internal val oesLessonNumber: String
        get() = intent.getStringExtra("oesLessonNumber").orEmpty()
    internal val stageId: String
        get() = intent.getStringExtra("stageId").orEmpty()
    /**
     * Gates the skip view, exit dialog, periodic and final progress saves, every tracking call and
     * navigation in toNextStage.
     */
    internal val flashDetailVideo: Boolean
        get() = intent.getBooleanExtra("flashDetailVideo", false)
    /**
     * When true, toNextStage does nothing, so a skip or a finished playback keeps this page open.
     */
    private val isLoop: Boolean
        get() = intent.getBooleanExtra("isLoop", false)
    private val nextStageScheme: String
        get() = intent.getStringExtra("nextScheme").orEmpty()
    /**
     * No synchronization; the binding is touched from main-thread callbacks and MainScope
     * coroutines.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFlashVideoPlayerBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initView during onCreate, which runs before onResume first uses it.
     */
    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var mVideoUrl: String
    /**
     * 1 after event 1005 and 2 after event 1006; sent with play-button tracking.
     */
    private var mPlayStatus = 1
    /**
     * Replaced in onCreate by the orientation extra, which defaults to landscape.
     */
    private var mOrientation = -1
    /**
     * Start position passed to the player model.
     */
    private var currentTime = 0L
    /**
     * Also the progress value saved after a skip, truncated by toInt.
     */
    internal var duration = 0L
    /**
     * uptimeMillis at the last onResume; onPause subtracts it to get the stay time.
     */
    private var resumePageTime = 0L
    /**
     * Once true, every later saveProgress reports duration instead of the player position.
     */
    internal var isSkip = false
    internal var trackCommonParams = FlashLearnTrackerCommonParam()

    /**
     * Wraps the base context so that AUDIO_SERVICE lookups return the application context's
     * service, while every other service comes from the wrapped context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            object : ContextWrapper(newBase) {
                override fun getSystemService(name: String): Any? {
                    return if (AUDIO_SERVICE == name) {
                        applicationContext.getSystemService(name)
                    } else {
                        super.getSystemService(name)
                    }
                }
            }
        )
    }

    /**
     * super is not called, so every back press goes through handleCloseVideoPlayer.
     */
    override fun onBackPressed() {
        handleCloseVideoPlayer()
    }

    /**
     * In player mode 0, back only leaves full screen, so a second press is needed to close.
     * Otherwise a detail video shows a two-button dialog: the left button finishes and tracks the
     * confirm click, and the right button only tracks the continue click and keeps the page.
     */
    private fun handleCloseVideoPlayer() {
        // player mode 0 is full screen
        if (binding.videoPlayer.playerMode == 0) {
            binding.videoPlayer.stopFullScreen()
        } else {
            if (flashDetailVideo) {
                GTUIDialog.showDoubleAction(
                    supportFragmentManager,
                    "学习要持之以恒，坚持学习完吧！",
                    leftText = "仍要退出",
                    onLeftClick = {
                        finish()
                        if (flashDetailVideo) {
                            trackIntensiveReadingVideoPagePopupConfirmBtnClick(trackCommonParams)
                        }
                    },
                    rightText = "继续学习",
                    onRightClick = {
                        if (flashDetailVideo) {
                            trackIntensiveReadingVideoPagePopupContinueBtnClick(trackCommonParams)
                        }
                    }
                )
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before initView, because initView checks mOrientation and playVideo uses
        // the URL, start time and duration.
        mOrientation = intent.getIntExtra(INTENT_KEY_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        mVideoUrl = intent.getStringExtra(INTENT_KEY_VIDEO_URL).orEmpty()
        currentTime = intent.getLongExtra(INTENT_KEY_CURRENT_TIME, 0L)
        duration = intent.getLongExtra(INTENT_KEY_DURATION, 0L)

        setContentView(binding.root)
        initView()
        setWindowInsets()

        if (flashDetailVideo) {
            // lifecycleScope cancels this loop on destroy; the first save runs after 5 s, then one
            // every 5 s.
            lifecycleScope.launch {
                while (true) {
                    delay(5000)
                    saveProgress()
                }
            }
        }
        // Must run before the exposure call below, which uses these params.
        initTrackCommonParams()
        if (flashDetailVideo) {
            trackIntensiveReadingVideoPageExposure(trackCommonParams)
        }
        videoPlayDurationTimer.start()
    }

    private fun initTrackCommonParams() {
        // clazzLessonNumber is filled from oesLessonNumber, not lessonNumber.
        trackCommonParams = FlashLearnTrackerCommonParam(
            clazzNumber = clazzNumber,
            clazzLessonNumber = oesLessonNumber,
            contentId = contentId
        )
    }

    private fun setWindowInsets() {
        binding.run {
            // Puts the back button 10 dp below the larger of the status bar and the display cutout
            // insets. It returns the insets unchanged so that they are passed on.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                videoBack.updateMargin(top = insets.maxOfStatusBarAndDisplayCutout() + 10.dp)
                insets
            }
        }
    }

    /** Click listener that ignores clicks repeated within [interval] milliseconds. */
    private fun View.setSafeClickListener(interval: Long = 600L, onClick: (View) -> Unit) {
        // The last accepted click time is stored in the view's tag under R.id.fastClickKey; with
        // no tag yet it reads as 0, so the first click passes.
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // With the default of 600 ms, a click at 1000 ms is accepted, one at 1500 ms is
            // dropped (500 ≤ 600) and one at 1700 ms is accepted (700 > 600).
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                onClick(view)
                // The time is stored after onClick returns, so a slow handler moves the window
                // forward.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initView() {
        mImmersionBar = ImmersionBar.with(this)
        with(binding) {
            val extraViews = mutableListOf<View>()
            if (flashDetailVideo) {
                // Only detail videos get the skip view; it is passed to the player as a custom tip
                // view.
                extraViews += VideoFullScreenSkipView(videoPlayer.context).apply {
                    setSafeClickListener {
                        skipVideo()
                    }
                }
            }
            videoPlayer.initPlayer(
                VideoPlayerConfig(
                    false,
                    true,
                    true,
                    true,
                    dovAutoPlay = true,
                    customTipViews = extraViews
                )
            )
            videoPlayer.addEventListener(this@FlashLearnVideoPlayerActivity)
            // Integer math, used with the parameter names as given. With a player width of 1080,
            // width 720 and videoHeight 1280, 1080·720/1280 = 607, halved to 303, so the bottom
            // margin is 17.dp + 303 px.
            videoPlayer.videoSizeChangedListener = { videoHeight, width ->
                if (flashDetailVideo) {
                    videoSkip.visible()
                }
                videoSkip.updateMargin(bottom = 17.dp + (videoPlayer.width * width / videoHeight) / 2)
            }

            videoBack.setSafeClickListener {
                if (flashDetailVideo) {
                    trackIntensiveReadingVideoPageBackIconClick(trackCommonParams, videoPlayDurationTimer.timeElapsed / 1000)
                }
                handleCloseVideoPlayer()
            }
            // Full screen only for landscape, which is also the default when the extra is missing.
            if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                binding.videoPlayer.startFullScreen()
            }
            videoSkip.setSafeClickListener {
                skipVideo()
            }
            // Playback starts last, after the listeners and full-screen mode are set up.
            playVideo()
        }
    }

    private fun playVideo() {
        // The duration string is the first argument; playback starts at currentTime out of
        // duration.
        val model = PlayVideoModel(
            duration.toString(),
            mVideoUrl,
            title = "",
            position = currentTime,
            totalTime = duration
        )
        binding.videoPlayer.startPlay(model)
    }

    private fun saveProgress() {
        // A new MainScope is created on each call and is not tied to the lifecycle, so the save
        // made in onPause while finishing can still run after the page closes.
        MainScope().launch {
            apiCall(false) {
                CMSApi.flashService.savePlayProgress(
                    SaveProgress(
                        stageId,
                        lessonNumber,
                        oesLessonNumber,
                        listOf(
                            ProgressDetail(
                                processId,
                                if (isSkip) duration.toInt() else binding.videoPlayer.currentPosition
                            )
                        )
                    )
                )
            }
        }
    }

    internal fun skipVideo() {
        // isSkip is set before navigation so that the final save from onPause reports the full
        // duration.
        isSkip = true
        if (flashDetailVideo) {
            trackIntensiveReadingVideoSkipBtnClick(trackCommonParams)
        }
        toNextStage()
    }

    /**
     * Needs both isLoop false and flashDetailVideo true; then it opens nextScheme and finishes
     * this page.
     */
    private fun toNextStage() {
        if (!isLoop && flashDetailVideo) {
            openWebOrScheme(
                this, nextStageScheme
            )
            this@FlashLearnVideoPlayerActivity.finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // uptimeMillis leaves out deep sleep, the same clock onPause subtracts with.
        resumePageTime = SystemClock.uptimeMillis()
        videoPlayDurationTimer.start()

        // Runs on every resume so that the bars are hidden again after the page returns.
        mImmersionBar.statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun onPause() {
        super.onPause()

        // For example, a resume at 10000 ms and a pause at 70000 ms gives 60000, tracked as 60.
        val stayTime = SystemClock.uptimeMillis() - resumePageTime
        if (flashDetailVideo) {
            trackIntensiveReadingVideoPageStayTime(trackCommonParams, stayTime / 1000)
        }
        // A final save is made only when the page is finishing, so a later resume does not resend
        // it.
        if (isFinishing && flashDetailVideo) {
            saveProgress()
        }
        videoPlayDurationTimer.pause()
    }

    override fun onEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            -99031 -> {
                // Only the completed playback status in the bundle's serializable_data moves on;
                // other statuses are ignored.
                if (bundle.getSerializable("serializable_data") == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    toNextStage()
                }
            }

            -99016 -> {
                // This code calls toNextStage with no further check.
                toNextStage()
            }

            // playback resumed
            1005 -> {
                mPlayStatus = 1
                videoPlayDurationTimer.start()
                if (flashDetailVideo) {
                    trackIntensiveReadingVideoPlayBtnClick(trackCommonParams, videoPlayDurationTimer.timeElapsed / 1000, mPlayStatus)
                }
            }

            // playback paused
            1006 -> {
                mPlayStatus = 2
                videoPlayDurationTimer.pause()
                if (flashDetailVideo) {
                    trackIntensiveReadingVideoPlayBtnClick(trackCommonParams, videoPlayDurationTimer.timeElapsed / 1000, mPlayStatus)
                }
            }

            else -> {}
        }
    }

    /**
     * Releases the timer after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoPlayDurationTimer.destroy()
    }
}
