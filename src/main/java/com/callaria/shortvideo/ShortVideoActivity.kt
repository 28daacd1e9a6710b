/*
 * Hosts the short video feed: it injects the moment id from the route, adds a ShortVideoFragment
 * built from the launch extras, and mirrors the fragment's screen-state flows onto a back button,
 * a debug container and the status bar. Leaving by the back button or by system back first posts
 * close events with the current moment's playback position and opens a comment dialog route.
 * Visible time between onResume and onPause goes to VideoTracker, and player resources are
 * released in onDestroy.
 */
package com.callaria.shortvideo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.shortvideo.databinding.ActivityShortVideoBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.viewmodel.ShortVideoViewModel
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.share.manager.platform.qq.onTencentShareActivityResult
import com.callaria.superclass.player.volc.TTVideoPlayerManger
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.CommonVideoPlayerCloseEvent
import com.callaria.superclass.router.event.ShortVideoCloseEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@Route(path = "/short_video/SVMainActivity")
class ShortVideoActivity : BaseActivity() {

    /**
     * Filled by ARouter.inject in onCreate from the launch extras; if absent it stays empty, and
     * the position and URL lookups then find nothing.
     */
    @Autowired
    @JvmField
    var momentNumber: String = ""

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    internal val binding by lazy {
        ActivityShortVideoBinding.inflate(
            layoutInflater
        )
    }


    private val videoViewModel by viewModels<ShortVideoViewModel>()

    private var shortVideoFragment: ShortVideoFragment? = null

    private fun initView() {
        binding.apply {
            // Places the back button 10dp below the larger of the status bar and display cutout
            // insets; the insets are returned unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
                val paddingTop = windowInsets.maxOfStatusBarAndDisplayCutout()
                ivBack.updateMargin(top = paddingTop + 10.getDp())
                windowInsets
            }

            // Same close steps as the back callback, but finishes the activity directly before
            // routing.
            ivBack.setSafeClickListener {
                sendPositionEvent()
                finish()
                Router.navigation(
                    this@ShortVideoActivity,
                    "superclass://jump?category=native&action_type=moment_comment_dialog&commentType=37"
                )
            }

            onBackPressedDispatcher.addCallback(
                this@ShortVideoActivity,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        Router.navigation(
                            this@ShortVideoActivity,
                            "superclass://jump?category=native&action_type=moment_comment_dialog&commentType=37"
                        )
                        // Disabling this callback before re-dispatching lets the dispatcher fall
                        // through to the default back handling instead of calling this method
                        // again.
                        this.isEnabled = false
                        sendPositionEvent()
                        onBackPressedDispatcher.onBackPressed()
                    }
                })

            TTVideoPlayerManger.initDebugTool(videoDebugContainer)
        }
    }

    private fun sendPositionEvent() {
        // Position for the current moment from the view model map; a missing entry gives "", which
        // becomes currentTime 0 below, while 15000 gives "15000" and 15000.
        val positionStr =
            videoViewModel.positionFlow.value[momentNumber]?.toString() ?: ""
        EventBus.getDefault().post(ShortVideoCloseEvent(momentNumber, positionStr))

        EventBus.getDefault().post(
            CommonVideoPlayerCloseEvent(
                currentTime = positionStr.toIntOrNull() ?: 0,
                videoUrl = videoViewModel.videoUiState.value.videoList.find {
                    it.id == momentNumber
                }.let { it?.videoInfo?.url ?: "" }
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to the share handler as well, so share callbacks reach it.
        onTencentShareActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        // Must run before anything reads momentNumber.
        ARouter.getInstance().inject(this)

        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

        setContentView(binding.root)
        initView()

        val fragment = ShortVideoFragment.newInstance(intent.extras ?: Bundle())
        supportFragmentManager.beginTransaction().apply {
            // commitNow attaches the fragment synchronously, so it exists when the collectors
            // below start.
            add(R.id.fl_container, fragment)
        }.commitNowAllowingStateLoss()
        shortVideoFragment = fragment

        // Collectors start once the activity is resumed and read their flows from the fragment's
        // svScreenState.
        lifecycleScope.launchWhenResumed {
            shortVideoFragment?.apply {
                binding.apply {
                    launch {
                        svScreenState.clearScreenFlow.combine(svScreenState.videoSpeedFlow) { isHide, videoSpeedState ->
                            isHide to videoSpeedState
                        }.collectLatest {
                            // The back button shows only when the screen is not cleared and no
                            // long-press speed-up is active; the comment dialog collector also
                            // sets this visibility, so whichever emits last wins.
                            ivBack.visible(!it.first && !svScreenState.videoSpeedFlow.value.isLongPressing())
                        }
                    }
                    launch {
                        svScreenState.commentDialogStateFlow.collectLatest {
                            ivBack.visible(!svScreenState.commentDialogStateFlow.value.isShow)
                        }
                    }

                    launch {
                        svScreenState.hideShareEntryFlow.collectLatest {
                            // When the share entry is hidden, the debug container is hidden too,
                            // the back icon gets the dark tint and the status bar uses dark font;
                            // otherwise the tint is white and the font light.
                            videoDebugContainer.visible(!svScreenState.hideShareEntryFlow.value)

                            ivBack.drawable?.setTint(
                                Color.parseColor(
                                    if (svScreenState.hideShareEntryFlow.value) "#23252D" else "#FFFFFF"
                                )
                            )

                            ImmersionBar.with(this@ShortVideoActivity)
                                .transparentStatusBar()
                                .statusBarDarkFont(svScreenState.hideShareEntryFlow.value)
                                .init()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the debug tool bound in initView, then the player.
        TTVideoPlayerManger.releaseDebugTool()
        TTVideoPlayerManger.release()
    }

    private var startTimeMillis = 0L
    override fun onPause() {
        super.onPause()
        val endTimeMillis = SystemClock.elapsedRealtime()
        // Seconds with three decimals, e.g. start 2000 ms and end 5250 ms gives "3.250".
        val duringSecond = String.format("%.3f", ((endTimeMillis - startTimeMillis) / 1000.0))

        VideoTracker.trackPageDurationActivity("视频黑灯流",duringSecond)
    }

    /**
     * 页停开始时间戳，单位毫秒
     */
    override fun onResume() {
        super.onResume()
        // Restarts the timer on every resume, so each pause reports only the latest visible span.
        startTimeMillis = SystemClock.elapsedRealtime()
    }
}
