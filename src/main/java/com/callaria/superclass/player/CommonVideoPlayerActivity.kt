/*
 * Router-reachable video player screen: onCreate reads the URL, start position, duration,
 * orientation and button flags from intent extras, then initView configures the player view and
 * starts playback. The activity listens to player events to keep a play status and to close
 * itself, and each close path goes through handleCloseVideoPlayer, which posts the position, URL
 * and status on EventBus before finishing. A lifecycle observer measures each resumed-to-paused
 * stretch and reports it as a viewing duration tagged with the entity and subclazz numbers.
 */
package com.callaria.superclass.player

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.ktx.R
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.router.event.CommonVideoPlayerCloseEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.videoplayer.databinding.ActivityNewVideoPlayerBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import java.util.Locale

@Route(path = "/videoplayer/CommonVideoPlayerActivity")
class CommonVideoPlayerActivity : BaseActivity(), PlayEventListener {
    lateinit var binding: ActivityNewVideoPlayerBinding

    private var currentTime = 0L
    private var duration = 0L
    private var isLockPortraitDirection = false
    private var isShowCenterFullScreenButton = false

    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var mVideoUrl: String

    /**
     * Holds the resume timestamp in milliseconds, then briefly the elapsed span inside onPause,
     * and is reset to 0 after each report.
     */
    private var pageDisplayTime = 0L

    private var mOrientation = -1

    private var isLoop = true

    /**
     * Play status sent with the close event; it starts at 1 and is set to 1 or 2 by player event
     * codes 1005 and 1006 in onEvent.
     */
    private var mPlayStatus = 1

    private var isHiddenFullScreenButton = true

    private var fileEntityNumber: String = "" // 所属实体编号

    private var fileSubclazzNumber: String = "" // 所属小班编号

    /**
     * 发送关闭事件并关闭页面
     */
    internal fun handleCloseVideoPlayer() {
        // Read before finish, so the reported position is where playback stood when the user left.
        val currentPosition = binding.videoPlayer.currentPosition
        EventBus.getDefault().post(CommonVideoPlayerCloseEvent(currentPosition, mVideoUrl, mPlayStatus))
        finish()
    }


    private fun initView() {
        if (isLockPortraitDirection) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Kept in a field because onResume and onConfigurationChanged reapply the dark-font,
        // hidden-bar setup; it exists only after initView, which runs in onCreate before either of
        // them.
        mImmersionBar = ImmersionBar.with(this)
        binding.videoPlayer.initPlayer(
            VideoPlayerConfig(
                false,
                true,
                true,
                true,
                isHiddenFullScreenButton = isHiddenFullScreenButton,
                isShowCenterFullScreenButton = isShowCenterFullScreenButton,
                isShowBackButton = true,
                isShowFullScreen = isShowCenterFullScreenButton
            )
        )
        binding.videoPlayer.addEventListener(this)
        binding.videoBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tag holds the time of the last accepted click; with none yet it reads 0, so
                // the first click passes. Example: accepted at 10000 ms, a click at 10400 ms is
                // 400 ms later and is ignored, while one at 10700 ms closes.
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                val currentTime: Long = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > 600) {
                    handleCloseVideoPlayer()
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        // Full screen is entered before playVideo, so playback begins already in full screen.
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoPlayer.startFullScreen()
        }

        playVideo()
    }

    /**
     * 设置视频播放源并开始播放
     */
    private fun playVideo() {
        // Playback resumes from the currentTime extra, with the duration extra passed as the
        // total; both default to 0.
        val model = PlayVideoModel(
            id = duration.toString(),
            url = mVideoUrl,
            title = "",
            position = currentTime,
            totalTime = duration
        )
        binding.videoPlayer.startPlay(model)
    }

    /**
     * Back press closes through the same path as the back button, so the close event is posted;
     * super is not called, so finishing relies on handleCloseVideoPlayer.
     */
    override fun onBackPressed() {
        handleCloseVideoPlayer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Bars are hidden again after a rotation, matching the state set in onResume.
        mImmersionBar.statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    /**
     * 音频服务改由 ApplicationContext 提供
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(object : ContextWrapper(newBase) {
            override fun getSystemService(name: String): Any? {
                return if (Context.AUDIO_SERVICE == name) applicationContext.getSystemService(name) else super.getSystemService(name)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mImmersionBar.statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun onDestroy() {
        // Removed here because it was added in onCreate and the observer captures this activity.
        lifecycle.removeObserver(lifecycleObserver)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewVideoPlayerBinding.inflate(layoutInflater)
        // A missing extra gives landscape, so the player then opens in full screen; the -1 initial
        // value never survives onCreate.
        mOrientation = intent.getIntExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        mVideoUrl = intent.getStringExtra("videoUrl") ?: ""
        currentTime = intent.getLongExtra("currentTime", 0)
        duration = intent.getLongExtra("duration", 0L)
        isLoop = intent.getBooleanExtra("isLoop", true)
        isShowCenterFullScreenButton =
            intent.getBooleanExtra("isShowCenterFullScreenButton", false)
        isLockPortraitDirection =
            intent.getBooleanExtra("isLockPortraitDirection", false)

        isHiddenFullScreenButton =
            intent.getBooleanExtra("isHiddenFullScreenButton", true)

        // Empty or missing numbers fall back to "1", so the duration report always carries a
        // non-empty value.
        fileEntityNumber = intent.getStringExtra("fileEntityNumber") ?: ""
        if (fileEntityNumber.isEmpty()) {
            fileEntityNumber = "1"
        }
        fileSubclazzNumber = intent.getStringExtra("fileSubclazzNumber") ?: ""
        if (fileSubclazzNumber.isEmpty()) {
            fileSubclazzNumber = "1"
        }
        // lifecycleObserver is declared lower in the class but, as a property initializer, is
        // already built when onCreate runs.
        lifecycle.addObserver(lifecycleObserver)
        setContentView(binding.root)
        initView()
    }

    private val lifecycleObserver = object :DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            pageDisplayTime = System.currentTimeMillis()
        }
        override fun onPause(owner: LifecycleOwner) {
            // 上报资料文件浏览事件
            pageDisplayTime = System.currentTimeMillis() - pageDisplayTime
            // The elapsed milliseconds are reported as seconds to three decimals, so 12345 ms
            // becomes "12.345"; a zero or negative span is skipped.
            if (pageDisplayTime > 0) {
                Tracker.d("学习资料文件浏览时长上报事件")
                    .withString("page_time_spent", String.format(Locale.CHINA, "%.3f", pageDisplayTime / 1000.0))
                    .withString("entity_number", fileEntityNumber)
                    .withString("subclazz_number", fileSubclazzNumber)
                    .withInt("file__type", 4)
                    .track(MATERIAL_DETAIL_DURATION)
            }
            pageDisplayTime = 0L
        }
    }

    override fun onEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            // Event 1001 closes the player only when the center full-screen button is not shown;
            // otherwise this event is ignored here.
            1001 -> {
                if (!isShowCenterFullScreenButton) {
                    handleCloseVideoPlayer()
                }
            }
            1005 -> {
                mPlayStatus = 1
            }
            1006 -> {
                mPlayStatus = 2
            }
        }
    }


    companion object {
        const val TAG = "CommonVideoPlayerActivity"

        // 资料文件浏览时长埋点 ID
        const val MATERIAL_DETAIL_DURATION = "15456924865882112"

    }
}
