/*
 * Plays one video, whose URL comes in intent extras, full screen with top and bottom control bars
 * that hide on their own. onCreate reads the extras, sets the orientation, wires the views and
 * gives the URL to the VideoView. When the video is prepared, the prepared listener may first ask
 * for confirmation on a mobile network; then readyPlay seeks to the start position, schedules the
 * auto-hide and starts a Timer that sends a refresh message every 200 ms, and the handler redraws
 * the time text and seek bar. The seek bar works on a 0–1000 scale that is converted to
 * milliseconds, the position saved in onPause is reused on the next start, and completion and the
 * back button post EventBus events.
 */
package com.callaria.superclass.common.video

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import android.widget.SeekBar

import androidx.annotation.IntDef

import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.ui.dialog.AlertDialog
import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.compat.handler.GeneralWeakHandler
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.R
import com.callaria.superclass.common.video.event.VideoPlayBackEvent
import com.callaria.superclass.common.video.event.VideoPlayCompleteEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

/**
 * Registered under a router path, so callers open it by that path and pass "videoUrl",
 * "screenOrientation", "isNeedClose", "videoProgress" and "hideNetworkTips" as extras.
 */
@Route(path = "/video/VideoPlayActivity")
class VideoPlayActivity : BaseActivity() {

    /**
     * Source-only IntDef that limits the handler message codes to the two constants below.
     */
    @IntDef(HandlerMessage.REFRESH_PROGRESS, HandlerMessage.CONTORL_VIEW)
    @Retention(AnnotationRetention.SOURCE)
    annotation class HandlerMessage {
        companion object {
            const val REFRESH_PROGRESS = 4096
            const val CONTORL_VIEW = 4097
        }
    }

    companion object {
        const val TAG = "VideoPlayActivity"
    }

    /**
     * Every view is resolved lazily on first access, so none of these may be read before
     * setContentView in onCreate; the handler, listeners and touch lambda only run after that
     * point.
     */
    private val vv_video_view by lazy { findViewById<VideoView>(R.id.vv_video_view) }
    private val video_seekbar by lazy { findViewById<SeekBar>(R.id.video_seekbar) }
    private val tv_video_play_time by lazy { findViewById<TextView>(R.id.tv_video_play_time) }
    private val tv_video_total_time by lazy { findViewById<TextView>(R.id.tv_video_total_time) }
    private val iv_video_play by lazy { findViewById<ImageView>(R.id.iv_video_play) }
    private val iv_video_play_center by lazy { findViewById<ImageView>(R.id.iv_video_play_center) }
    private val ll_video_back by lazy { findViewById<View>(R.id.ll_video_back) }
    private val rl_top_container by lazy { findViewById<View>(R.id.rl_top_container) }
    private val rl_video_bottom_container by lazy { findViewById<View>(R.id.rl_video_bottom_container) }
    private val pb_video_loading_view by lazy { findViewById<ProgressBar>(R.id.pb_video_loading_view) }
    private val video_error_view by lazy { findViewById<View>(R.id.video_error_view) }
    private val video_container by lazy { findViewById<ViewGroup?>(R.id.video_container) }

    /**
     * Delay in milliseconds before the control bars are hidden automatically after being shown or
     * after a seek drag ends.
     */
    private val mHideTime: Long = 8000
    /**
     * Seek bar scale: progress runs from 0 to 1000 and is mapped onto the video duration in both
     * directions.
     */
    private val mMaxSeekBarProgress = 1000
    private val mRefreshTime: Long = 200
    private lateinit var mImmersionBar: ImmersionBar
    /**
     * Position in milliseconds saved by onPause; firstStartVideo prefers it over mVideoProgress
     * whenever it is non-zero.
     */
    private var mLastPosition = 0

    private var mTimerTask: TimerTask? = null
    private var mTimer: Timer? = null
    private lateinit var mVideoUrl: String
    private var mIsNeedClose = false

    /**
     * 视频播放进度
     */
    private var mVideoProgress = 0f
    /**
     * Touch state for tap detection; only startX and startY feed into the tap test.
     */
    private var lastMotionX = 0f
    private var lastMotionY = 0f
    private var startX = 0
    private var startY = 0
    private var mOrientation = -1
    private var mHideNetworkTips = false


    /**
     * Copies the launch extras into fields with defaults: landscape, an empty URL, no auto-close,
     * start at 0 and show network tips. Network tips are hidden only when "hideNetworkTips" is the
     * string "1".
     */
    private fun arouterWithDeafultValue() {
        mOrientation = intent.getIntExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        mVideoUrl = intent.getStringExtra("videoUrl") ?: ""
        mIsNeedClose = intent.getBooleanExtra("isNeedClose", false)
        mVideoProgress = intent.getFloatExtra("videoProgress", 0f)
        mHideNetworkTips = (intent.getStringExtra("hideNetworkTips") ?: "0") == "1"
    }

    /**
     * Toggles the control bars rather than always hiding them; it is posted with mHideTime after
     * the bars are shown.
     */
    private val hideRunnable = Runnable { showOrHide() }

    private val handler: GeneralWeakHandler<VideoPlayActivity> = GeneralWeakHandler(this) {
        when (it.what) {
            // Runs once per timer tick. Position 30000 ms of 120000 ms gives progress
            // 30000*1000/120000 = 250. The Long multiply keeps 1000*position from overflowing Int
            // once a position passes about 2147483 ms.
            HandlerMessage.REFRESH_PROGRESS -> if (vv_video_view.currentPosition > 0) {
                tv_video_play_time.text = DateTimeUtils.ms2FormatTime(vv_video_view.currentPosition)
                val i = if (vv_video_view.duration != 0) {
                    (vv_video_view.currentPosition.toLong() * mMaxSeekBarProgress / vv_video_view.duration).toInt()
                } else {
                    0
                }
                video_seekbar.progress = i

                // Within the last 100 ms the display is reset to the default time and zero
                // progress, so the bar does not stop just short of the end.
                if (vv_video_view.currentPosition > vv_video_view.duration - 100) {
                    tv_video_play_time.text = resources.getText(R.string.default_time)
                    video_seekbar.progress = 0
                }

                // bufferPercentage is 0–100, and multiplying by 10 puts it on the same 0–1000
                // scale as the progress.
                video_seekbar.secondaryProgress = vv_video_view.bufferPercentage * 10
            } else {
                tv_video_play_time.text = resources.getText(R.string.default_time)
                video_seekbar.progress = 0
            }
            HandlerMessage.CONTORL_VIEW -> showOrHide()
        }
    }

    private val threshold = 10
    private var isClick = true

    /**
     * Consumes every event on the video view by returning true. A touch counts as a tap when DOWN
     * and UP are no more than 10 px apart on each axis, and a tap toggles the control bars.
     */
    private val touchListener: View.OnTouchListener = View.OnTouchListener { view, event ->
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastMotionX = x
                lastMotionY = y
                startX = x.toInt()
                startY = y.toInt()
            }

            MotionEvent.ACTION_UP -> {

                if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                    isClick = false
                }

                lastMotionX = 0f
                lastMotionY = 0f
                startX = 0
                if (isClick) {
                    showOrHide()
                }
                //每次执行完onTouch后还原对isClick的标记，给下一次Touch事件使用
                isClick = true

            }
        }

        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arouterWithDeafultValue()
        // The extra defaults to landscape, so a missing extra opens in landscape. Any other value
        // gives portrait.
        requestedOrientation =
            if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_video_play)
        initView()
        // Preparation is asynchronous, and playback only starts from the prepared listener set in
        // playVideo.
        startWithPrepareView(mVideoUrl)
    }

    private fun initView() {
        mImmersionBar = ImmersionBar.with(this)
        // Retry hides the error view and calls playVideo again with the same URL. A timer already
        // running is not duplicated because readyPlay checks mTimerTask.
        video_error_view.findViewById<Button>(R.id.btn_video_retry).setOnClickListener {
            video_error_view.visibility = View.GONE
            startWithPrepareView(mVideoUrl)
        }
        video_seekbar.setOnSeekBarChangeListener(seekBarChangeListener)

        iv_video_play.setOnClickListener {
            if (vv_video_view.isPlaying) {
                pauseVideo()
            } else {
                startVideo()
            }
        }
        iv_video_play_center.setOnClickListener {
            startVideo()
        }
        ll_video_back.setOnClickListener {
            // The event is posted before finish so listeners learn the player was left by the back
            // button.
            EventBus.getDefault().post(VideoPlayBackEvent())
            finish()
        }

        // Clickable containers take taps themselves, so taps on the bottom bar or error view do
        // not count as taps on the video.
        rl_video_bottom_container.setClickable(true)

        video_error_view.setClickable(true)
    }

    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Only user drags seek. Progress 250 with a duration of 120000 ms seeks to 250*120000/1000
        // = 30000 ms. Changes made by the timer arrive with fromUser false and are ignored.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                val iseekPosition = (progress.toLong() * vv_video_view.duration / mMaxSeekBarProgress).toInt()
                vv_video_view.seekTo(iseekPosition)
                GTLog.w(TAG, "是否拖动进度条：%s，拖动位置：%d", "true", iseekPosition)
            }
        }

        // Auto-hide is paused while dragging and rescheduled for the full mHideTime when the drag
        // ends.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            handler.removeCallbacks(hideRunnable)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            handler.postDelayed(hideRunnable, mHideTime)
        }
    }

    /**
     * Both methods check the playing state first, so repeated calls leave the icons consistent;
     * the centre button shows only while paused.
     */
    private fun pauseVideo() {
        if (vv_video_view.isPlaying) {
            vv_video_view.pause()
            iv_video_play.setImageResource(R.drawable.ic_video_play)
            iv_video_play_center.visibility = View.VISIBLE
        }
    }

    private fun startVideo() {
        if (!vv_video_view.isPlaying) {
            vv_video_view.start()
            iv_video_play.setImageResource(R.drawable.ic_video_pause)
            iv_video_play_center.visibility = View.GONE
        }
    }

    private fun startWithPrepareView(url: String) {
        playVideo(url)
    }

    private fun showOrHide() {
        // Visibility of the top bar decides the direction for both bars. Hiding sets GONE only
        // when each leave animation ends, so the bars stay visible while they slide out.
        if (rl_top_container.visibility == View.VISIBLE) {
            rl_top_container.clearAnimation()
            val operateLeaveAnim = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top)
            operateLeaveAnim.setAnimationListener(object : EmptyAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    rl_top_container.visibility = View.GONE
                }
            })
            rl_top_container.startAnimation(operateLeaveAnim)

            rl_video_bottom_container.clearAnimation()
            val bottomLeaveAnim =
                AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom)
            bottomLeaveAnim.setAnimationListener(object : EmptyAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    rl_video_bottom_container.visibility = View.GONE
                }
            })
            rl_video_bottom_container.startAnimation(bottomLeaveAnim)
        } else {
            // The bars are made VISIBLE before the entry animation starts so the animation can be
            // seen, and the auto-hide timer is restarted.
            rl_top_container.visibility = View.VISIBLE
            rl_top_container.clearAnimation()
            val operateEntryAnim = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top)
            rl_top_container.startAnimation(operateEntryAnim)

            rl_video_bottom_container.visibility = View.VISIBLE
            rl_video_bottom_container.clearAnimation()
            val bottomEntryAnim =
                AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom)
            rl_video_bottom_container.startAnimation(bottomEntryAnim)

            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, mHideTime)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Calls for the audio service are answered from the application context; every other
        // service lookup goes to the wrapped activity context.
        super.attachBaseContext(object : ContextWrapper(newBase) {
            override fun getSystemService(name: String): Any? {
                return if (Context.AUDIO_SERVICE == name) {
                    applicationContext.getSystemService(name)
                } else {
                    super.getSystemService(name)
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Sets the path and all listeners on every call, including a retry, and shows the loading
     * spinner until the prepared listener hides it.
     */
    private fun playVideo(mVideoUrl: String) {
        MyLogger.d("视频设置url开始加载$mVideoUrl")
        pb_video_loading_view.visibility = View.VISIBLE
        vv_video_view.setVideoPath(mVideoUrl)
        vv_video_view.requestFocus()
        vv_video_view.setOnPreparedListener(onPreparedListener)
        vv_video_view.setOnCompletionListener(completionLister)
        vv_video_view.setOnErrorListener(videoOnErrorListener)
        vv_video_view.setOnTouchListener(touchListener)
    }

    /**
     * Starts playback, then seeks. A saved mLastPosition wins; otherwise mVideoProgress is read as
     * a fraction of the duration, so 0.5 of 120000 ms seeks to 60000 ms.
     */
    private fun firstStartVideo() {
        MyLogger.d("视频时长" + vv_video_view.duration)
        MyLogger.d("视频首次开始播放")
        MyLogger.d("获取保存的进度" + mLastPosition)
        startVideo()
        var hasPlayTime = mLastPosition
        if (hasPlayTime == 0) {
            hasPlayTime = (mVideoProgress * vv_video_view.duration).toInt()
        }
        vv_video_view.seekTo(hasPlayTime)

        MyLogger.d("firstStartVideo $mVideoProgress =had played time $hasPlayTime")
    }

    /**
     * Shared by the direct path and the dialog confirmation path. The timer is created only while
     * mTimerTask is null, so a second call does not add a second timer.
     */
    internal fun readyPlay() {
        firstStartVideo()

        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, mHideTime)

        tv_video_total_time.text = DateTimeUtils.ms2FormatTime(vv_video_view.duration)

        if (mTimerTask == null) {
            mTimer = Timer()
            initTimerTask()
            // Ticks start at once and repeat every mRefreshTime ms. The timer thread only sends a
            // message, and all view updates happen in the handler callback.
            mTimer?.schedule(mTimerTask, 0, mRefreshTime)
        }
    }

    /**
     * The getter builds a new listener on each read; playVideo reads it once per call.
     */
    private val onPreparedListener: MediaPlayer.OnPreparedListener
        get() = MediaPlayer.OnPreparedListener {
            MyLogger.d("视频加载完成可以播放")
            pb_video_loading_view.visibility = View.GONE
            video_error_view.visibility = View.GONE
            // Plays at once when tips are hidden, when there is no connection, or when on Wi-Fi.
            // On any other connection a single-action dialog is shown, and playback starts only
            // after it is confirmed.
            if (mHideNetworkTips || !NetworkUtils.isConnected(this) || NetworkUtils.isWifiConnected(
                    this
                )
            ) {
                readyPlay()
            } else {
                AlertDialog.showSingleAction(supportFragmentManager,
                    getString(R.string.video_mobile_net_tip_title),
                    getString(R.string.video_mobile_net_tip),
                    getString(R.string.video_mobile_net_tip_confirm),
                    {
                        readyPlay()
                    })
            }
        }

    private val completionLister: MediaPlayer.OnCompletionListener
        get() = MediaPlayer.OnCompletionListener {
            tv_video_play_time.text = resources.getText(R.string.default_time)
            video_seekbar.progress = 0
            iv_video_play.setImageResource(R.drawable.ic_video_play)
            iv_video_play_center.visibility = View.VISIBLE
            if (mIsNeedClose) {
                finish()
            }
            // 发送视频播放完毕的广播
            EventBus.getDefault().post(VideoPlayCompleteEvent())
        }

    private val videoOnErrorListener: MediaPlayer.OnErrorListener
        get() = MediaPlayer.OnErrorListener { mediaPlayer, i, i1 ->
            video_error_view.visibility = View.VISIBLE
            handler.removeCallbacks(hideRunnable)
            MyLogger.d("OnError: $mediaPlayer$i$i1")
            GTLog.w(TAG, "视频加载失败")
            true
        }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        MyLogger.d("设置ImmersionBar")
        // Hides the system bars with dark status-bar text again on every resume.
        mImmersionBar.statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun onPause() {
        super.onPause()
        // The saved position is taken from the seek bar, not the player, so it is only as fine as
        // duration/1000: 120 ms steps for a 120000 ms video. Near the end, progress was reset to
        // 0, so 0 is saved and the next start falls back to mVideoProgress.
        val savedPosition =
            (video_seekbar.progress.toLong() * vv_video_view.duration / mMaxSeekBarProgress).toInt()
        mLastPosition = savedPosition
        pauseVideo()
        MyLogger.d("保存进度$savedPosition")
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Clears pending hide runnables and messages before the VideoView is torn down.
        handler.removeMessages(0)
        handler.removeCallbacksAndMessages(null)
        // The timer is cancelled so its thread sends no more refresh messages after destruction.
        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
        // Stops and releases playback, drops the listeners, then detaches the VideoView from its
        // parent and empties the container.
        vv_video_view?.run {
            stopPlayback()
            suspend()
            setOnCompletionListener(null)
            setOnPreparedListener(null)
            setOnErrorListener(null)
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
        }
        video_container?.run {
            removeAllViews()
        }
        super.onDestroy()
    }

    private fun initTimerTask() {
        mTimerTask = object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(HandlerMessage.REFRESH_PROGRESS)
            }
        }
    }

    /**
     * No-op base listener so the hide animations can override only onAnimationEnd.
     */
    private open class EmptyAnimationListener : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {}

    }
}
