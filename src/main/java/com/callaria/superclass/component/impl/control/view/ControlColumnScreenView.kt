/*
 * Draws a player control overlay with a play button, seek bar, time labels and full-screen
 * buttons, and turns touches on it into requests and events sent through parentComponent. The
 * owning component first calls bindStateGetter, which stores the state source and adjusts the
 * layout from the player config; until then every show request is ignored. After that,
 * onComponentEvent drives visibility, play state and progress. Showing arms a 3-second auto-hide
 * on handler. Touching the top or bottom background, dragging the seek bar or hiding cancels it,
 * and destroy clears both handlers.
 */
package com.callaria.superclass.component.impl.control.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.utils.VideoTimeUtil
import com.callaria.superclass.utils.vibratorPhone
import com.callaria.superclass.videoplayer.R
import com.callaria.superclass.videoplayer.databinding.VideoComponentControlColumnScreenBinding

@SuppressLint("ClickableViewAccessibility")
class ControlColumnScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IComponentEvent {

    /**
     * Inflates into this view; binding.root is what showControl and hideControl toggle.
     */
    private val binding: VideoComponentControlColumnScreenBinding = VideoComponentControlColumnScreenBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Time in ms the overlay stays visible after showControl before hiding itself.
     */
    private val hideDelayMillis = 3000L
    /**
     * Null until bindStateGetter; while null, shouldIgnoreShow blocks every show and
     * togglePlayPause does nothing.
     */
    private var statusGetter: PlayerStatusGetter? = null
    /**
     * All requests and notifications go through this; while null, touches still change the local
     * UI but nothing is reported.
     */
    var parentComponent: BaseComponent? = null
    /**
     * Every removeCallbacksAndMessages(null) on this handler drops all of its pending work, i.e.
     * the auto-hide.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from handler so that clearing the auto-hide does not drop a pending play-state
     * refresh.
     */
    private val playStateHandler = Handler(Looper.getMainLooper())

    init {
        // Pressing keeps the overlay open by cancelling the auto-hide, and lifting restarts the
        // 3-second timer through showControl; returning false leaves the touch unconsumed.
        val listener = OnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacksAndMessages(null)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                showControl()
            }
            false
        }
        binding.topBg.setOnTouchListener(listener)
        binding.bottomBg.setOnTouchListener(listener)
        // Ignores clicks that follow the previous accepted one within 150 ms
        binding.ivPlay.setOnClickListener {
            // A missing tag counts as 0, so the first click passes.
            if (SystemClock.elapsedRealtime() - ((it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long) > 150) {
                showControl()
                togglePlayPause()
                it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Vibrates when a user drag reaches either end of the bar, only if the config
                // enables it.
                val isVibratorByTime = statusGetter?.videoPlayerConfig?.vibratorByTime == true
                if (isVibratorByTime && fromUser && (progress == 0 || progress == seekBar?.max)) {
                    context.vibratorPhone()
                }

                // The vibration check runs before this return; a null bar sends no event.
                seekBar ?: return
                // Reports the progress change to the parent component
                parentComponent?.notifyComponentEvent(
                    1009,
                    PlayerBundlePool.obtain().apply {
                        // Example: a drag to 30000 on a bar of max 120000 sends int_data 30000,
                        // int_data_2 120000 and bool_data true.
                        putInt("int_data", progress)
                        putInt("int_data_2", seekBar.max)
                        putBoolean("bool_data", fromUser)
                    }
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Keeps the overlay visible for the whole drag; onStopTrackingTouch re-arms the
                // timer.
                handler.removeCallbacksAndMessages(null)
                parentComponent?.notifyComponentEvent(1016, PlayerBundlePool.obtain())
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                // The label updates at once from the released position, which the seek request and
                // event 1010 also carry.
                binding.tvTime.text = VideoTimeUtil.formatDuration(seekBar.progress)
                parentComponent?.requestSeek(PlayerBundlePool.obtain(seekBar.progress))
                parentComponent?.notifyComponentEvent(1010, PlayerBundlePool.obtain(seekBar.progress))
                showControl()
            }
        })
        // This button and fullScreenLl send the same event 1014 with the value 0.
        binding.tvFullScreen.setOnClickListener {
            parentComponent?.notifyComponentEvent(
                1014,
                PlayerBundlePool.obtain(0)
            )
        }

        binding.fullScreenLl.setOnClickListener {
            parentComponent?.notifyComponentEvent(
                1014,
                PlayerBundlePool.obtain(0)
            )
        }
    }

    /**
     * The task showControl posts as the auto-hide.
     */
    private val hideControlRunnable = ::hideControl

    fun hideControl() {
        // This cancels the pending auto-hide only; a queued updatePlayState still runs.
        handler.removeCallbacksAndMessages(null)
        binding.root.gone()
    }

    private fun toggleControl() {
        // isShown is also false when an ancestor is not visible, so a hidden parent leads to
        // showControl.
        if (binding.root.isShown) {
            hideControl()
        } else {
            showControl()
        }
    }

    private fun updatePlayState() {
        // Activated marks the playing state; with no getter it falls back to not playing.
        binding.ivPlay.isActivated = statusGetter?.isPlaying ?: false
    }

    private fun togglePlayPause() {
        // Requests the opposite of the current isPlaying; the button itself updates only when
        // -99031 arrives.
        statusGetter?.run {
            if (isPlaying) {
                parentComponent?.requestPause(PlayerBundlePool.obtain())
            } else {
                parentComponent?.requestPlay(PlayerBundlePool.obtain())
            }
        }
    }

    private fun showControl() {
        // Example: with playerMode 0 the overlay stays as it is and no timer is armed.
        if (shouldIgnoreShow()) return
        // Clearing first keeps a single auto-hide queued, so each show restarts the full 3
        // seconds.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(hideControlRunnable, hideDelayMillis)
        binding.root.visible()
    }

    private fun shouldIgnoreShow(): Boolean {
        return statusGetter == null || statusGetter?.playerMode == 0
    }

    private fun updateProgress(currentPos: Int, duration: Int) {
        binding.seekBar.apply {
            // max is set before progress so that a position past the old max is not clamped by the
            // bar.
            max = duration
            progress = currentPos
        }
        binding.tvTime.text = VideoTimeUtil.formatDuration(currentPos)
        binding.tvTotalTime.text = VideoTimeUtil.formatDuration(duration)
    }

    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        this.statusGetter = stateGetter
        // Runs on every bind, so rebinding with another config updates the button's visibility.
        binding.tvFullScreen.visibility = if (stateGetter.videoPlayerConfig.isHiddenFullScreenButton) View.GONE else View.VISIBLE
        if (stateGetter.videoPlayerConfig.isShowCenterFullScreenButton) {
            // Moves tv_time off its bottom and start anchors to sit 4 dp above iv_play and 16 dp
            // from bottom_bg's start, and sets iv_play's start margin to 18 dp; clone copies this
            // view's current constraints so the rest stay.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.apply {
                clear(R.id.tv_time, ConstraintSet.BOTTOM)
                clear(R.id.tv_time, ConstraintSet.START)
                connect(R.id.tv_time, ConstraintSet.START, R.id.bottom_bg, ConstraintSet.START)
                setMargin(R.id.tv_time, ConstraintSet.START, getDp(16))

                connect(R.id.tv_time, ConstraintSet.BOTTOM, R.id.iv_play, ConstraintSet.TOP)
                setMargin(R.id.tv_time, ConstraintSet.BOTTOM, getDp(4))
                setMargin(R.id.iv_play, ConstraintSet.START, getDp(18))

                applyTo(this@ControlColumnScreenView)
            }
            binding.fullScreenLl.visibility = View.VISIBLE
        } else {
            binding.fullScreenLl.visibility = View.GONE
        }
    }

    override fun destroy() {
        // Clears the auto-hide and any pending play-state refresh; the overlay's visibility is
        // left as it is.
        handler.removeCallbacksAndMessages(null)
        playStateHandler.removeCallbacksAndMessages(null)
    }

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        // Codes not listed are ignored.
        when (eventCode) {
            // 104 flips visibility, while -99018 and 1003 only show; every show restarts the
            // auto-hide.
            104 -> toggleControl()
            -99018 -> showControl()
            1013 -> {
                // 0 hides the controls, any other value shows them
                val visibility = bundle.getInt("int_data")
                if (visibility == 0) {
                    hideControl()
                } else {
                    showControl()
                }
            }
            1003 -> showControl()

            -99031 -> {
                // isPlaying is read 100 ms later. Showing, hiding or touching the controls does
                // not cancel this refresh.
                playStateHandler.postDelayed({ updatePlayState() }, 100)
            }

            -99019,
            1018 -> {
                // Both codes read int_arg1 as position and int_arg2 as duration; for example 65000
                // and 180000 set max 180000, progress 65000 and both labels.
                updateProgress(
                    bundle.getInt("int_arg1"),
                    bundle.getInt("int_arg2")
                )
            }

            // Moves only the bar and the current-time label; max and the total label keep their
            // values from the last 1018 or -99019.
            1008 -> {
                val currentPos = bundle.getInt("int_data")
                binding.tvTime.text = VideoTimeUtil.formatDuration(currentPos)
                binding.seekBar.progress = currentPos
            }
        }
    }
}
