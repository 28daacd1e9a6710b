/*
 * A floating mini player laid out at the bottom-start of a FrameLayout parent, with a cover image,
 * a play/pause button, a close button and a progress ring, all bound to GlobalAudioPlayer state
 * flows. Attaching to a window enables an orientation listener and starts four collectors in the
 * view tree's lifecycle scope; detaching cancels them and stops the cover rotation. Vertical drags
 * move the view by changing its bottom margin, which is also kept as a fraction of screen height
 * so an orientation change can put it back at the same relative height. Play/pause and close
 * clicks post EventBus events, and every click is reported to a tracker first.
 */
package com.callaria.audioplayer.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Color
import android.hardware.SensorManager
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.ui.extension.toastCenter
import com.valdenix.ui.util.ActivityUtil
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.R
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.databinding.ViewAudioFloatBinding
import com.callaria.audioplayer.statistic.EmptyFloatViewTracker
import com.callaria.audioplayer.statistic.IFloatViewTracker
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.float_view.FloatViewManager
import com.callaria.superclass.ui.float_view.IFloatView
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.router.event.CompletePodcastCancelEvent
import com.callaria.superclass.router.event.CompletePodcastStateChangeEvent
import com.callaria.superclass.router.event.PodcastResetPositionEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class AudioFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    floatViewTracker: IFloatViewTracker = EmptyFloatViewTracker(),
    progressTrackColor: String = ""
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), IFloatView, IFloatViewTracker {

    /**
     * The IFloatViewTracker overrides below forward to this constructor tracker, so replacing
     * tracker through the setter or updateTracker does not change where those calls go.
     */
    private val defaultTracker = floatViewTracker
    /**
     * Read only through the floatViewTracker getter, which onFloatViewClose uses for the stay-time
     * report.
     */
    private var tracker: IFloatViewTracker = floatViewTracker

    private var observeJob: Job? = null
    private var touchSlop = getDp(5)
    private var navigationBarHeight = ActivityUtil.getNavigationBarHeight(context)
    /**
     * Highest allowed bottom margin in pixels, e.g. a 2000 px screen, 44dp = 132 px and a 75 px
     * status bar give 1793.
     */
    private var maxBottomMargin = screenHeight - getDp(44) - DisplayUtils.getStatusBarHeight(context)
    private val interpolatorLazy = lazy {
        LinearInterpolator()
    }
    private val createdTime = System.currentTimeMillis()
    private var lastOrientation = 0
    /**
     * Fires on any change in the reported angle, not only on a real rotation, and recomputes the
     * limits from the current screen each time before reapplying the stored ratio.
     */
    private val orientationListener = object : OrientationEventListener(context.applicationContext, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            if (lastOrientation != orientation) {
                maxBottomMargin = screenHeight - getDp(44) - DisplayUtils.getStatusBarHeight(context)
                navigationBarHeight = ActivityUtil.getNavigationBarHeight(context)
                (layoutParams as? FrameLayout.LayoutParams)?.apply {
                    // The ratio is turned back into pixels for the new screen height and clamped,
                    // e.g. 0.165 × 1080 = 178, raised to the navigation bar height if that is
                    // larger.
                    bottomMargin = (screenHeight * bottomMarginRatio)
                        .toInt()
                        .coerceAtMost(maxBottomMargin)
                        .coerceAtLeast(navigationBarHeight)
                    // Assigning the params again is what makes the view request a new layout with
                    // the changed margin.
                    layoutParams = this
                }
                lastOrientation = orientation
            }
        }
    }
    var floatViewTracker: IFloatViewTracker
        get() = tracker
        set(value) {
            tracker = value
        }
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Bottom margin divided by screen height, updated on every drag and in init so orientation
     * changes can restore the position.
     */
    private var bottomMarginRatio = 0f
    private val binding =
        ViewAudioFloatBinding.inflate(MutableContextLayoutInflater.from(context), this, true).apply {
            ivCover.setOnClickListener {
                // The tag holds the time of the last accepted click; a missing tag counts as 0 so
                // the first click passes, and clicks within 600 ms of it are dropped.
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey)
                        ?: 0L) as Long > 600L
                ) {
                    floatAudioCoverClickTrack()
                    // When no target class is configured nothing is launched, but the click time
                    // is still recorded below.
                    AudioConfig.notificationCls?.let {
                        Intent(context, it).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtras(AudioConfig.intentBundle)
                            context.startActivity(this)
                        }
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            ivPlay.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey)
                        ?: 0L) as Long > 600L
                ) {
                    floatAudioPlayPauseClickTrack()
                    val audioPlayer = GlobalAudioPlayer.instance()
                    // isActivated is true while playing or buffering (set in observerPlayStatus),
                    // so the button pauses an active player and otherwise starts it.
                    if (it.isActivated) {
                        audioPlayer.pause()
                        EventBus.getDefault().post(CompletePodcastStateChangeEvent(0))
                    } else {
                        audioPlayer.play()
                        EventBus.getDefault().post(CompletePodcastStateChangeEvent(1))
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            ivClose.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey)
                        ?: 0L) as Long > 600L
                ) {
                    floatAudioCloseClickTrack()
                    EventBus.getDefault().post(PodcastResetPositionEvent())
                    EventBus.getDefault().post(CompletePodcastCancelEvent())
                    FloatViewManager.removeFloatView(AUDIO_FLOAT_VIEW_TAG)
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Color.parseColor throws on a string it cannot parse; a blank string keeps the ring's
            // default color.
            if (progressTrackColor.isNotBlank()) {
                rgPlayPosition.setProgressColor(Color.parseColor(progressTrackColor))
            }
        }

    /**
     * One linear interpolator is shared by every rotation pass, so the 30-second turns run at
     * constant speed.
     */
    private val mInterpolator by interpolatorLazy
    internal var rotateAnimator: ViewPropertyAnimator? = null

    companion object {
        const val AUDIO_FLOAT_VIEW_TAG = "AudioFloatView"
    }

    init {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            // Starts 68dp above the navigation bar, e.g. 126 + 204 = 330 px, giving a ratio of 330
            // / 2000 = 0.165 on a 2000 px screen.
            bottomMargin = navigationBarHeight + getDp(68)
            leftMargin = getDp(10)
            bottomMarginRatio = bottomMargin.toFloat() / screenHeight
            layoutParams = this
        }
        floatAudioShowTrack()
    }

    private fun initObserver() {
        // Without a lifecycle owner in the view tree no collectors start and the view shows no
        // player state.
        val lifecycleScope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        // The four collectors are children of one job, so cancelling observeJob on detach stops
        // all of them.
        observeJob = lifecycleScope.launch {
            launch { observerPlayInfo() }
            launch { observerPlayStatus() }
            launch { observerPlayPosition() }
            launch { observerAudioChange() }
        }
    }

    private suspend fun observerAudioChange() {
        GlobalAudioPlayer.instance()
            .playAudioChangedState
            .filter { it.isNotBlank() }
            .collectLatest {
                // Any new non-blank audio value resets the cover to upright so the next track's
                // rotation starts from zero.
                binding.ivCover.rotation = 0f
            }
    }

    private suspend fun observerPlayInfo() {
        GlobalAudioPlayer.instance()
            .playingInfoState
            .collectLatest {
                // The duration becomes the ring's maximum, forced to at least 1 so an unknown or
                // zero duration never gives a zero maximum.
                binding.rgPlayPosition.setMax(it.getLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION
                ).toInt().coerceAtLeast(1))
                // The cover is only replaced when an art URI is present; otherwise the previous
                // image stays.
                if ((it.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?:"").isNotEmpty()) {
                    ImageRender.getInstance().setImage(
                        binding.ivCover,
                        it.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?:"",
                        R.drawable.cms_book_default_icon
                    )
                }
            }
    }

    private suspend fun observerPlayPosition() {
        GlobalAudioPlayer.instance()
            .positionState
            .collectLatest {
                binding.rgPlayPosition.progress = it.toInt()
            }
    }

    private suspend fun observerPlayStatus() {
        GlobalAudioPlayer.instance()
            .playbackState
            .onEach {
                if (it.state == PlaybackStateCompat.STATE_ERROR) {
                    context.getString(R.string.audio_play_error).toastCenter()
                }
            }
            .distinctUntilChangedBy { it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING }
            .collectLatest {
                val imageView = binding.ivCover
                when (it.state) {
                    PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING -> {
                        // Each pass turns the cover 360 degrees over 30 seconds and its end action
                        // runs the same Runnable again, creating a new animator per turn, so the
                        // spin continues until cancelled.
                        object : Runnable {
                            override fun run() {
                                rotateAnimator = imageView.animate().rotationBy(360f).apply {
                                    interpolator = mInterpolator
                                    duration = 30 * 1000L
                                }
                                rotateAnimator?.withEndAction(this)?.start()
                            }
                        }.run()

                    }
                    else -> {
                        // A ViewPropertyAnimator's end action does not run when it is cancelled,
                        // so cancelling here also ends the repeating loop.
                        rotateAnimator?.cancel()
                    }
                }

                binding.ivPlay.isActivated =
                    it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING
            }
    }

    /**
     * All tracker callbacks go to defaultTracker, the one passed to the constructor.
     */
    override fun floatAudioCloseClickTrack() {
        defaultTracker.floatAudioCloseClickTrack()
    }

    override fun floatAudioCoverClickTrack() {
        defaultTracker.floatAudioCoverClickTrack()
    }

    override fun floatAudioPlayPauseClickTrack() {
        defaultTracker.floatAudioPlayPauseClickTrack()
    }

    override fun floatAudioShowTrack() {
        defaultTracker.floatAudioShowTrack()
    }

    override fun floatAudioStayTimeTrack(duration: Long) {
        defaultTracker.floatAudioStayTimeTrack(duration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientationListener.enable()
        // A fresh job is started on each attach; the previous one was cancelled on detach.
        initObserver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationListener.disable()
        rotateAnimator?.cancel()
        observeJob?.cancel()
    }

    override fun onFloatViewClose() {
        // The wrapper is unwrapped so the whitelist is checked against the class name of the real
        // host context.
        val baseContext = (context as? MutableContextWrapper)?.baseContext ?: context
        // The player is disconnected only when the host is not whitelisted and
        // AudioConfig.needDestroy is set.
        if (!AudioConfig.audioFloatWhiteList.contains(baseContext.javaClass.name) && AudioConfig.needDestroy) {
            GlobalAudioPlayer.instance().disconnect()
        }
        // Time on screen in whole seconds since construction, e.g. 12 500 ms reports 12.
        floatViewTracker.floatAudioStayTimeTrack((System.currentTimeMillis() - createdTime) / 1000)
    }

    /**
     * A move past touchSlop in either axis takes the gesture away from the child buttons so it
     * becomes a drag; shorter movements leave taps to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.x - touchDownX) > touchSlop || abs(ev.y - touchDownY) > touchSlop) {
                    return true
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            // Offset from the down point in this view's coordinates; moving the finger down gives
            // a positive delta and lowers the margin, e.g. 330 − 20 = 310.
            val deltaY = (event.y - touchDownY).toInt()
            (layoutParams as? FrameLayout.LayoutParams)?.apply {
                bottomMargin =
                    (bottomMargin - deltaY).coerceAtLeast(navigationBarHeight)
                        .coerceAtMost(maxBottomMargin)
                layoutParams = this
                // The ratio is refreshed after each clamp so a later orientation change restores
                // the dragged position.
                bottomMarginRatio = bottomMargin.toFloat() / screenHeight
            }
        }
        return true
    }

    /**
     * Does the same as the floatViewTracker setter.
     */
    fun updateTracker(floatViewTracker: IFloatViewTracker) {
        this.tracker = floatViewTracker
    }
}
