/*
 * Shows the full-screen playback controls: a top bar (back, catalogue, title) and a bottom bar
 * (play, next, speed, seek bar, times). Taps, seek-bar drags and the speed dialog are turned into
 * pooled bundles and sent to parentComponent as numeric event codes or play/pause/seek/rate
 * requests. Events from the player come back through onComponentEvent and update the bars. A
 * main-thread handler hides both bars three seconds after each showControl; touching the bars or
 * dragging the seek bar cancels that timer. bindStateGetter must be called first, because
 * play/pause, the speed dialog and showControl do nothing while statusGetter is null.
 */
package com.callaria.superclass.component.impl.control.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.speed.PlaySpeed
import com.callaria.superclass.speed.VideoSpeedDialog
import com.callaria.superclass.utils.VideoTimeUtil
import com.callaria.superclass.utils.vibratorPhone
import com.callaria.superclass.videoplayer.databinding.VideoComponentControlFullScreenBinding
import java.lang.ref.WeakReference

@SuppressLint("ClickableViewAccessibility")
class ControlFullScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IComponentEvent {

    private val binding: VideoComponentControlFullScreenBinding =
        VideoComponentControlFullScreenBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Milliseconds the bars stay visible after the last showControl before hideControlRunnable
     * hides them.
     */
    private val hideDelay = 3000L

    private val hideControlRunnable = ::hideControl

    /**
     * Only the auto-hide callback is posted here, so removeCallbacksAndMessages(null) cancels just
     * the pending hide.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var statusGetter: PlayerStatusGetter? = null

    private var speedDialogRef: WeakReference<VideoSpeedDialog>? = null

    //用户所选择的倍速
    private var playSpeed: PlaySpeed = PlaySpeed.SPEED_1

    /**
     * Receiver of every event and request from this view; while it is null, taps and drags are
     * dropped.
     */
    var parentComponent: BaseComponent? = null

    init {
        //触摸控制条时暂停自动隐藏，松开后重新计时
        val onTouchListener = OnTouchListener { _, event ->
            //停止隐藏控制条
            if (event.action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacksAndMessages(null)
            }

            //开始隐藏控制条
            if (event.action == MotionEvent.ACTION_UP) {
                showControl()
            }
            // Returning false leaves the event unconsumed, so the bars' own handling of the touch
            // still runs.
            false
        }
        binding.top.root.setOnTouchListener(onTouchListener)
        binding.bottom.root.setOnTouchListener(onTouchListener)

        binding.top.apply {
            ivBack.setSafeClickListener {
                parentComponent?.notifyComponentEvent(
                    1001,
                    PlayerBundlePool.obtain()
                )

            }
            tvCatalogue.setSafeClickListener {
                parentComponent?.notifyComponentEvent(
                    1004,
                    PlayerBundlePool.obtain()
                )
            }
        }
        binding.bottom.apply {

            // A 150 ms interval is passed here; the other click listeners use the helper's
            // default.
            ivPlay.setSafeClickListener(150) {
                showControl()
                // false tags the request with code 104 (button) rather than 105 (gesture).
                togglePlayPause(false)
            }

            ivNext.setSafeClickListener {
                parentComponent?.notifyComponentEvent(
                    1015,
                    PlayerBundlePool.obtain()
                )
            }
            tvSpeed.setSafeClickListener {
                hideControl()
                showSpeedDialog()
            }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (statusGetter?.videoPlayerConfig?.vibratorByTime == true && fromUser) {
                        // Vibration happens only when the user drags to either end, and only if
                        // the config enables it; programmatic progress changes never vibrate.
                        if (progress == 0 || progress == seekBar?.max) {
                            vibratorPhone(context)
                        }
                    }

                    // Also fires for code-driven changes such as updateProgress, with bool_data
                    // false, so the parent can tell user drags apart.
                    seekBar?.let {
                        val bundle = PlayerBundlePool.obtain()
                        bundle.putInt("int_data", progress)
                        bundle.putInt("int_data_2", seekBar.max)
                        bundle.putBoolean("bool_data", fromUser)

                        parentComponent?.notifyComponentEvent(
                            1009,
                            bundle
                        )
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Cancels auto-hide for the whole drag; onStopTrackingTouch restarts it
                    // through showControl.
                    handler.removeCallbacksAndMessages(null)

                    parentComponent?.notifyComponentEvent(
                        1016,
                        PlayerBundlePool.obtain(seekBar?.progress ?: 0)
                    )
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar?.let {
                        //滑动拖动进度条后立刻更新状态
                        binding.bottom.tvTime.text = VideoTimeUtil.formatDuration(it.progress)

                        // The seek request goes out before event 1010 announces the drag's end.
                        parentComponent?.requestSeek(PlayerBundlePool.obtain(it.progress))

                        parentComponent?.notifyComponentEvent(
                            1010,
                            PlayerBundlePool.obtain(it.progress)
                        )

                        showControl()
                    }
                }
            })
        }
    }

    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        this.statusGetter = stateGetter

        // Only hides the two buttons; nothing here shows them again if a later config clears the
        // flag.
        if (stateGetter.videoPlayerConfig.isHiddenCategoryAndNextButton) {
            binding.top.tvCatalogue.visibility = View.GONE
            binding.bottom.ivNext.visibility = View.GONE
        }
    }

    override fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Codes -99019 and 1018 carry position in int_arg1 and duration in int_arg2, while the
     * 1000-range codes use the int_data/bool_data/float_data keys.
     */
    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            //响应外部调用播放的状态
            -99031 -> binding.bottom.ivPlay.isActivated =
                statusGetter?.playerStatus == VideoPlayerStatus.STATE_STARTED

            -99019 -> {
                updateProgress(
                    bundle.getInt("int_arg1"),
                    bundle.getInt("int_arg2")
                )
            }

            1018 -> {
                updateProgress(
                    bundle.getInt("int_arg1"),
                    bundle.getInt("int_arg2")
                )
            }

            1007 -> {
                val rate = bundle.getFloat("float_data")

                // A rate equal to normal speed shows the plain label; for example, 1.5f shows
                // "1.5x".
                binding.bottom.tvSpeed.text = if (rate == PlaySpeed.SPEED_1.speedValue) {
                    "倍速"
                } else {
                    "${rate}x"
                }
            }

            -99018,
            1003 -> {
                showControl()
            }

            1008 -> {
                binding.bottom.apply {
                    // Moves only position and label; seekBar.max keeps the value from the last
                    // updateProgress.
                    val progress = bundle.getInt("int_data")
                    tvTime.text = VideoTimeUtil.formatDuration(progress)
                    seekBar.progress = progress
                }
            }

            1013 -> {
                val playerMode = bundle.getInt("int_data")
                // Mode 1 is the mode that shouldIgnoreControl rejects; leaving it hides this view,
                // its bars and any open speed dialog.
                if (playerMode == 1) {
                    this.gone()
                    hideControl()
                    speedDialogRef?.get()?.dismiss()
                } else {
                    this.visible()
                    showControl()
                }
            }
            104 -> {
                toggleControl()
            }

            1017 -> {
                val video = bundle.getSerializable("serializable_data")
                if (video is PlayVideoModel) {
                    binding.top.tvTitle.text = video.title
                }
            }

            10001 -> {
                val canPlayNext = bundle.getBoolean("bool_data")
                binding.bottom.ivNext.isEnabled = canPlayNext
            }

            105 -> {
                // Gesture play/pause is ignored outside full screen or before a state getter is
                // bound.
                if (shouldIgnoreControl()) return

                togglePlayPause(true)
            }
        }
    }

    private fun toggleControl() {
        // isShown is also false when this view itself is gone, so toggling then calls showControl.
        if (binding.bottom.root.isShown) {
            hideControl()
        } else {
            showControl()
        }
    }

    internal fun hideControl() {
        // Cancels a pending hide so it cannot fire again after the bars are already gone.
        handler.removeCallbacksAndMessages(null)

        binding.top.root.gone()
        binding.bottom.root.gone()
    }

    internal fun showControl() {
        // Because of this early return, the bars stay hidden and no timer starts while not in full
        // screen.
        if (shouldIgnoreControl()) return

        // Clears any earlier timer so the three seconds restart from this call rather than from an
        // older one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(hideControlRunnable, hideDelay)

        binding.top.root.visible()
        binding.bottom.root.visible()
    }

    internal fun togglePlayPause(gesture: Boolean) {
        val stateGetter = statusGetter ?: return
        // Chooses pause or play from the current state; both requests carry 105 for gestures and
        // 104 for the button.
        if (stateGetter.isPlaying) {
            parentComponent?.requestPause(
                PlayerBundlePool.obtain().apply {
                    putInt("int_data", if (gesture) 105 else 104)
                }
            )
        } else {
            parentComponent?.requestPlay(
                PlayerBundlePool.obtain().apply {
                    putInt("int_data", if (gesture) 105 else 104)
                }
            )
        }
    }

    internal fun showSpeedDialog() {
        val stateGetter = statusGetter ?: return

        val activity = context

        // The dialog appears only when the view's context is itself a FragmentActivity; any other
        // context shows nothing.
        if (activity is FragmentActivity) {
            val speedDialog = VideoSpeedDialog.show(
                activity.supportFragmentManager,
                stateGetter.videoPlayerConfig.speedList,
                playSpeed
            ) {
                // Storing the choice makes the next opening of the dialog preselect it.
                playSpeed = it.playSpeed

                parentComponent?.let { component ->
                    val bundle = PlayerBundlePool.obtain(it.playSpeed.speedValue)
                    // Rate changes are tagged 104, the same code as a button-driven play or pause.
                    bundle.putInt("int_data", 104)
                    component.requestRate(bundle)
                }

            }
            // The weak reference lets mode 1 dismiss the dialog without keeping it alive once
            // closed.
            speedDialogRef = WeakReference(speedDialog)
        }
    }

    private fun shouldIgnoreControl(): Boolean {
        //非全屏不响应事件
        return statusGetter == null || statusGetter?.playerMode == 1
    }

    private fun updateProgress(position: Int, duration: Int) {
        binding.bottom.apply {
            // max is set before progress because SeekBar clamps progress to the current max; with
            // an old max of 100, a position of 3000 would become 100.
            seekBar.max = duration
            seekBar.progress = position
            tvTime.text = VideoTimeUtil.formatDuration(position)
            tvTotalTime.text = VideoTimeUtil.formatDuration(duration)
        }
    }

}
