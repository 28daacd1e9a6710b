/*
 * A draggable floating podcast player shows a round cover, a play/pause button and a close button.
 * When the view is attached it starts collecting the player's playback state in the view tree's
 * lifecycle scope, enables an orientation listener and registers with EventBus, and detaching
 * undoes all three. The cover spins and the button is activated while the state says playing.
 * Vertical drags move the view by changing the bottomMargin of its FrameLayout params. The
 * position is also kept as a fraction of screen height, so a screen change can re-place it. The
 * play button stays disabled until a PodcastPlayButtonEvent enables it.
 */
package com.valdenix.course.schoolinspector.podcast.view

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.valdenix.course.schoolinspector.podcast.event.PodcastPlayButtonEvent
import com.valdenix.course.schoolinspector.podcast.utils.PodcastPlayer
import com.valdenix.course.schoolinspector.podcast.utils.PodcastTracker
import com.valdenix.course.schoolinspector.podcast.utils.StreamPodcastManager
import com.valdenix.ui.util.ActivityUtil
import com.callaria.audioplayer.R as AudioR
import com.callaria.audioplayer.databinding.ViewAudioFloatBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.homework.common.speecheval.event.PodcastAudioStateChangeEvent
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.float_view.FloatViewManager
import com.callaria.superclass.ui.float_view.IFloatView

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 音频播放 悬浮窗
 *
 */
class StreamAudioFloatingView @JvmOverloads constructor(
    coverUrl: String? = null,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), IFloatView {

    /**
     * Holds the most recent rotation animator so that a pause or a detach can cancel it.
     */
    private var animator: ViewPropertyAnimator? = null

    private val mInterpolator by lazy {
        LinearInterpolator()
    }

    private val binding: ViewAudioFloatBinding

    /**
     * Starts at 0. The listener reports the sensor angle in degrees, so any change of angle, not
     * only a rotation of the screen, triggers the recalculation below.
     */
    private var lastOrientation: Int = 0

    /**
     * Bottom margin as a fraction of screen height. For example, a margin of 300px on a 2000px
     * screen gives 0.15, which becomes 162px on a 1080px screen before clamping.
     */
    private var bottomMarginRatio: Float = 0f

    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Finger movement beyond this on either axis turns a touch into a drag.
     */
    private var touchSlop = getDp(5)

    private var navigationBarHeight: Int = ActivityUtil.getNavigationBarHeight(context)

    /**
     * Upper clamp for bottomMargin: screen height minus 44dp minus the status bar height.
     */
    private var maxBottomMargin =
        getScreenHeight() - getDp(44) - DisplayUtils.getStatusBarHeight(context)

    private val orientationListener =
        object : OrientationEventListener(context.applicationContext, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // Refreshes both clamp bounds first, then re-derives the margin from the stored
                // ratio and clamps it to the new range.
                if (lastOrientation != orientation) {
                    // 重新算最大值
                    maxBottomMargin =
                        getScreenHeight() - getDp(44) - DisplayUtils.getStatusBarHeight(context)
                    navigationBarHeight = ActivityUtil.getNavigationBarHeight(context)
                    val params = layoutParams
                    // Only FrameLayout params carry the bottom-anchored margin this view uses;
                    // other params are left untouched.
                    if (params is FrameLayout.LayoutParams) {
                        // 重新放置位置
                        params.bottomMargin = (getScreenHeight() * bottomMarginRatio).toInt()
                            .coerceAtMost(maxBottomMargin)
                            .coerceAtLeast(navigationBarHeight)
                        layoutParams = params
                    }
                    lastOrientation = orientation
                }
            }
        }

    companion object {
        const val AUDIO_FLOAT_VIEW_TAG = "StreamAudioFloatView"
    }

    init {
        binding = ViewAudioFloatBinding.inflate(LayoutInflater.from(context), this, true)
        // 初始不可用
        binding.ivPlay.isEnabled = false
        binding.ivPlay.setOnClickListener {
            // 防重复点击
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                PodcastPlayer.manager?.let { player ->
                    if (it.isActivated) {
                        player.pause()
                        // Tracking is sent only for a non-empty id: 0 for a pause, 1 for a replay.
                        if (PodcastPlayer.manager?.playbackState()?.value?.id?.length ?: 0 > 0) {
                            PodcastTracker.eventPodcastStateChange(
                                PodcastPlayer.manager?.playbackState()?.value?.id ?: "", 0
                            )
                        }
                    } else {
                        player.replay()
                        if (PodcastPlayer.manager?.playbackState()?.value?.id?.length ?: 0 > 0) {
                            PodcastTracker.eventPodcastStateChange(
                                PodcastPlayer.manager?.playbackState()?.value?.id ?: "", 1
                            )
                        }
                    }
                    // Broadcasts the id and the state's playing flag as it reads at this moment,
                    // as 1 or 0.
                    EventBus.getDefault().post(
                        PodcastAudioStateChangeEvent(
                            PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                            if (PodcastPlayer.manager?.playbackState()?.value?.playing == true) 1 else 0
                        )
                    )
                }
                // The timestamp is updated only for accepted clicks, so the 600ms window counts
                // from the last click that ran.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.ivClose.setOnClickListener {
            // 防重复点击
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Closing resets the resume position to 0,0, removes this view by its manager tag,
                // marks the player as not showing and broadcasts a state of 0.
                PodcastPlayer.resumePosition = listOf(0, 0)
                FloatViewManager.removeFloatView(AUDIO_FLOAT_VIEW_TAG)
                PodcastPlayer.isShowing = false
                EventBus.getDefault().post(
                    PodcastAudioStateChangeEvent(
                        PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                        0
                    )
                )
                // The id length is checked before the non-null assertion below.
                if (PodcastPlayer.manager?.playbackState()?.value?.id?.length ?: 0 > 0) {
                    PodcastTracker.eventPodcastCancel(
                        PodcastPlayer.manager?.playbackState()?.value?.id!!
                    )
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // When coverUrl is null, the layout's own image stays; a failed or null load shows the
        // default book icon.
        coverUrl?.let {
            Glide.with(context)
                .load(it)
                .circleCrop()
                .error(AudioR.drawable.cms_book_default_icon)
                .fallback(AudioR.drawable.cms_book_default_icon)
                .into(binding.ivCover)
        }
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Anchored bottom-start. The start margin is 68dp above the navigation bar; for
            // example, a 126px bar plus 204px gives 330px, and the ratio is computed from that.
            gravity = Gravity.START or Gravity.BOTTOM
            val startDp = getDp(68)
            bottomMargin = navigationBarHeight + startDp
            leftMargin = getDp(10)
            bottomMarginRatio = bottomMargin.toFloat() / getScreenHeight()
            layoutParams = this
        }
    }

    /**
     * Collection job started in initObserver and cancelled on detach.
     */
    private var job: Job? = null

    /**
     * Without a lifecycle owner in the view tree nothing is collected, so the cover never spins
     * and the button never turns activated.
     */
    private fun initObserver() {
        findViewTreeLifecycleOwner()?.let {
            job = it.lifecycleScope.launch {
                launch {
                    observerPlayStatus()
                }
            }
        }
    }

    /**
     * Suspends for as long as the state flow emits; cancelling job ends it. collectLatest cancels
     * the handling of an older state when a newer one arrives.
     */
    private suspend fun observerPlayStatus() {
        PodcastPlayer.manager?.playbackState()?.collectLatest {
            binding.ivCover.let { coverView ->
                if (it.playing) {
                    // 动画结束后继续旋转
                    var runnable: Runnable? = null
                    // Each 30-second full turn sets this same runnable as its end action, so the
                    // rotation repeats. The var is declared first so the lambda can refer to
                    // itself.
                    runnable = Runnable {
                        coverView.animate().apply {
                            rotationBy(360f)
                            interpolator = mInterpolator
                            duration = 30 * 1000L
                            animator = this
                            withEndAction(runnable)
                            start()
                        }
                    }
                    runnable.run()
                } else {
                    // A cancelled ViewPropertyAnimator does not run its end action, so the loop
                    // stops and the cover keeps its current angle.
                    animator?.cancel()
                }
            }
            binding.ivPlay.isActivated = it.playing
        }
    }

    /**
     * Setup runs here rather than in init because findViewTreeLifecycleOwner needs the view
     * attached to a tree. The isRegistered check avoids registering twice on a re-attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientationListener.enable()
        initObserver()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Mirrors onAttachedToWindow, so no listener, animation, collection or subscription outlives
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationListener.disable()
        animator?.cancel()
        job?.cancel()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because it changes view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PodcastPlayButtonEvent) {
        setPlayButtonEnabled(event.enabled)
    }

    /**
     * The player is released only when its manager is a StreamPodcastManager.
     */
    override fun onFloatViewClose() {
        PodcastPlayer.let {
            if (it.manager != null && it.manager is StreamPodcastManager) {
                it.release()
            }
        }
    }

    /**
     * ACTION_DOWN is recorded but not intercepted, so the buttons still get taps. A move past
     * touchSlop on either axis steals the gesture for onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                false
            }

            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - touchDownX) > touchSlop || abs(event.y - touchDownY) > touchSlop) {
                    true
                } else {
                    false
                }
            }

            else -> false
        }

    }

    /**
     * Always returns true so the move events keep arriving. The Y offset is measured from the down
     * point inside the view, so a downward move lowers the margin: for example, 400px with the
     * finger 30px below gives 370px, then clamped between the navigation bar height and
     * maxBottomMargin.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val params = layoutParams
                if (params is FrameLayout.LayoutParams) {
                    val offsetY = (event.y - touchDownY).toInt()
                    params.bottomMargin =
                        (params.bottomMargin - offsetY).coerceAtLeast(navigationBarHeight)
                            .coerceAtMost(maxBottomMargin)
                    layoutParams = params
                    bottomMarginRatio = params.bottomMargin.toFloat() / getScreenHeight()
                }
            }
            else -> {

            }
        }
        return true
    }

    /**
     * Called by the EventBus handler. The click listener does not check this flag itself; a
     * disabled view does not deliver clicks.
     */
    fun setPlayButtonEnabled(isEnable: Boolean) {
        binding.ivPlay.isEnabled = isEnable
    }

}
