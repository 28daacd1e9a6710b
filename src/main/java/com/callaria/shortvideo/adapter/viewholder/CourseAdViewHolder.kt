/*
 * A view holder for one short-video pager page that shows a two-column grid of course cards and
 * plays background music while the host screen is resumed and this page is the current one. Each
 * time its root view attaches, it registers on EventBus and starts a parent job that collects the
 * screen state's lifecycle, page-position and orientation flows. Detaching cancels that job and
 * clears both flags. The resumed and visible flags feed dispatchPlayState, which either starts and
 * stops the music on page changes or toggles it on lifecycle changes.
 */
package com.callaria.shortvideo.adapter.viewholder

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.shortvideo.ShortVideoScreenState
import com.callaria.shortvideo.adapter.CourseCardAdapter
import com.callaria.shortvideo.adapter.CourseCardListener
import com.callaria.shortvideo.databinding.ItemShortVideoCourseAdBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.CourseData
import com.callaria.shortvideo.uistate.ShortVideoUIState
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.VoicePlayerUtils
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.homework.common.speecheval.event.AudioPlayEvent
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.service.SpeechAudioService
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.CoroutineContext

class CourseAdViewHolder(
    private val binding: ItemShortVideoCourseAdBinding,
    private val svScreenState: ShortVideoScreenState,
) : BaseShortVideoViewHolder(binding.root), CoroutineScope {

    /**
     * itemSpacing is computed once through getDp(8), and getSpacing exposes it. SPAN_NUM sets the
     * grid's column count for both the layout manager and the spacing decoration.
     */
    companion object {
        private val itemSpacing = getDp(8)
        const val SPAN_NUM = 2
        fun getSpacing() = itemSpacing
    }

    private val context: Context = binding.root.context
    private val adapter by lazy { CourseCardAdapter() }
    /**
     * The service is looked up through ARouter on first use. A thrown exception, or a result that
     * is not a SpeechAudioService, leaves it null, so every `audioService?.` call then does
     * nothing.
     */
    private val audioService: SpeechAudioService? by lazy {
        try {
            ARouter.getInstance().build("/homework/speech_audil/service")
                .navigation(context) as? SpeechAudioService
        } catch (e: Exception) {
            null
        }
    }

    private var uiState: ShortVideoUIState? = null
    /**
     * This is the parent of the three collectors and of every IO music launch. It is null until
     * the first attach and is cancelled on each detach.
     */
    private var job: Job? = null
    private val mainContext = Dispatchers.Main + Job()

    override val coroutineContext: CoroutineContext get() = mainContext

    /**
     * Set on each resume. pausePlayback measures elapsed seconds from this value.
     */
    private var resumeTimeMs = 0L
    /**
     * Playback runs only when both flags are true: resumed follows ON_RESUME and ON_PAUSE, and
     * visible follows the latest page position.
     */
    private var resumed = false
    private var visible = false

    init {
        // Applies the navigation-bar bottom inset as a bottom margin and returns the insets
        // unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.root.updateMargin(
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            insets
        }
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Attach can happen many times over the holder's life, so registration is checked
                // first; EventBus throws if the same subscriber registers twice.
                if (EventBus.getDefault().isRegistered(this@CourseAdViewHolder).not()) {
                    EventBus.getDefault().register(this@CourseAdViewHolder)
                }
                // Dispatchers.Main dispatches rather than running the block inline, so `job` is
                // already assigned before any collector calls dispatchPlayState, which needs it
                // for its IO launches.
                job = launch {
                    // 监听activity的生命周期
                    launch {
                        svScreenState.lifecycleStateFlow
                            .collectLatest { event ->
                                when (event) {
                                    // Lifecycle changes pass fromSlide = false, so the player
                                    // toggles pause or play instead of restarting the track.
                                    // Nothing happens unless this page is visible.
                                    Lifecycle.Event.ON_RESUME -> {
                                        resumed = true
                                        if (visible) {
                                            dispatchPlayState(false)
                                        }
                                    }
                                    Lifecycle.Event.ON_PAUSE -> {
                                        resumed = false
                                        if (visible) {
                                            dispatchPlayState(false)
                                        }
                                    }
                                    else -> {
                                        // nothing
                                    }
                                }
                            }
                    }
                    // 监听页面的显隐
                    launch {
                        svScreenState.pagePositionFlow
                            .collectLatest { pageChange ->
                                val initVisible = visible
                                // For example, with this holder at position 3, an emission of 3
                                // makes visible true, which dispatches with fromSlide = true and
                                // starts the music if resumed. A later emission of 4 flips visible
                                // back and stops it.
                                visible = bindingAdapterPosition == pageChange.position
                                if (initVisible != visible) {
                                    dispatchPlayState(true)
                                }
                                // Show tracking fires on every emission that matches this
                                // position, including a repeat of the same position. The per-card
                                // events use the list from the last bind.
                                if (visible) {
                                    svScreenState.switchHideShareEntry(true)
                                    VideoTracker.trackCourseMultiShow(bindingAdapterPosition)
                                    uiState?.courseList?.forEachIndexed { index, data ->
                                        VideoTracker.trackCourseMultiItemShow(index, data)
                                    }
                                } else {
                                    svScreenState.switchHideShareEntry(false)
                                }
                            }
                    }
                    // 监听屏幕旋转
                    launch {
                        svScreenState.orientationFlow.collectLatest {
                            // Every card rebinds after each orientation emission.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling the parent also cancels any music launch still running on IO, because
                // those launches use this job as their parent.
                job?.cancel()
                resumed = false
                visible = false
                if (EventBus.getDefault().isRegistered(this@CourseAdViewHolder)) {
                    EventBus.getDefault().unregister(this@CourseAdViewHolder)
                }
            }
        })
        binding.courseContainer.let {
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(true)
            it.isFocusable = false
            it.layoutManager = GridLayoutManager(it.context, SPAN_NUM)
            it.addItemDecoration(GridSpacingItemDecoration(SPAN_NUM, getSpacing()))
        }
    }

    /**
     * Both flags true leads to resumePlayback; any other combination leads to pausePlayback.
     * fromSlide then chooses between start/stop and toggle.
     */
    private fun dispatchPlayState(fromSlide: Boolean = false) {
        if (resumed && visible) {
            resumePlayback(fromSlide)
        } else {
            pausePlayback(fromSlide)
        }
    }

    private fun resumePlayback(fromSlide: Boolean) {
        MyLogger.d("CourseAdViewHolder", "onResume")
        resumeTimeMs = SystemClock.elapsedRealtime()
        if (fromSlide) {
            startPlayBgm()
        } else {
            pauseOrPlayBgm()
        }
    }

    private fun pausePlayback(fromSlide: Boolean) {
        MyLogger.d("CourseAdViewHolder", "onPause")
        val duration =
            ((SystemClock.elapsedRealtime() - resumeTimeMs) / 1000.0).let { String.format("%.3f", it) }
        if (fromSlide) {
            stopPlayBgm()
        } else {
            pauseOrPlayBgm()
        }
    }

    private fun pauseOrPlayBgm() {
        // Does nothing before the first attach. Otherwise the work runs on IO as a child of the
        // current job.
        job?.let { job ->
            launch(job + Dispatchers.IO) {
                // A blank music URL from Switcher turns off the toggle here and the start in
                // startPlayBgm.
                if (Switcher.getMultiCourseBGMUrl().isNotBlank()) {
                    VoicePlayerUtils.getInstance().pauseOrPlay()
                }
            }
        }
    }

    private fun startPlayBgm() {
        job?.let { job ->
            launch(job + Dispatchers.IO) {
                if (Switcher.getMultiCourseBGMUrl().isNotBlank()) {
                    audioService?.startAudio(Switcher.getMultiCourseBGMUrl(), true)
                }
            }
        }
    }

    private fun stopPlayBgm() {
        job?.let { job ->
            launch(job + Dispatchers.IO) {
                audioService?.stopAudio()
            }
        }
    }

    /**
     * Stores uiState for the page collector's tracking. Each call replaces the card listener, the
     * data and the click handler, so rebinding a recycled holder leaves no stale callbacks.
     */
    override fun bind(uiState: ShortVideoUIState) {
        this.uiState = uiState
        adapter.setCardListener(object :
            CourseCardListener {
            override fun onCardClick(course: CourseData, position: Int) {
                // Cards with a blank jumpUrl are neither opened nor tracked as clicks.
                if (course.jumpUrl.isNotBlank()) {
                    Router.navigation(context, course.jumpUrl)
                    VideoTracker.trackCourseMultiItemClick(position, course)
                }
            }
        })
        adapter.setAllData(uiState.courseList)
        binding.courseContainer.adapter = adapter
        binding.btnMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The view tag holds the last accepted click time. For example, with an accepted
                // click at 1000 ms, a tap at 1400 ms (400 ms later) is ignored, while one at 1700
                // ms (700 ms later) passes.
                val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                val currentTimeMillis = SystemClock.elapsedRealtime()
                if (currentTimeMillis - lastClickTime > 600) {
                    if (uiState.courseListMoreJumpUrl.isNotBlank()) {
                        Router.navigation(context, uiState.courseListMoreJumpUrl)
                        VideoTracker.trackCourseMultiMoreClick(bindingAdapterPosition)
                    }
                    // The time is recorded even when the URL is blank, so the debounce still
                    // applies.
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    override fun resetData() {
        // do nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioPlayEvent) {
        // A status of 2 restarts the music from the start, but only while the screen is resumed
        // and this page is current.
        if (event.status == 2 && resumed && visible) {
            startPlayBgm()
        }
    }
}
