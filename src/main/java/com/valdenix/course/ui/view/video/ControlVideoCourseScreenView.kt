/*
 * A translucent overlay that drives a video player through its parent component. It mirrors
 * playback progress onto a SeekBar it does not own, shows or hides a play button and time labels,
 * and turns play/pause toggles and drags into play, pause and seek requests. bind must run first,
 * since it supplies the SeekBar, list position, course data and page source, and attaches the drag
 * listener. Player events arrive through onComponentEvent, and play and pause requests are sent
 * only after bindStateGetter has supplied a status getter.
 */
package com.valdenix.course.ui.view.video

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.course.R
import com.valdenix.course.data.PageVideoModuleData
import com.valdenix.course.databinding.VideoCourseComponentControlViewBinding
import com.valdenix.course.statistic.VideoCourseDetailLogger
import com.valdenix.course.statistic.videoCourseDetailButtonClick
import com.valdenix.course.util.VideoCoursePageManager
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.utils.VideoTimeUtil

class ControlVideoCourseScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IComponentEvent {
    /**
     * Receives every play, pause and seek request and every event notification this view emits;
     * while it is null, those calls are skipped.
     */
    var parentComponent: BaseComponent? = null

    private val binding = VideoCourseComponentControlViewBinding
        .inflate(LayoutInflater.from(context), this)
    /**
     * The SeekBar is not part of this layout but is handed in through bind, so every seek bar
     * update is a no-op until then.
     */
    private var seekBar: SeekBar? = null
    private var course: PageVideoModuleData? = null
    private var stateGetter: PlayerStatusGetter? = null
    /**
     * Set from onStartTrackingTouch until onStopTrackingTouch; while true, updateProgress returns
     * early so player reports do not move the thumb the user is holding.
     */
    private var tracking = false
    private var pageSource = ""

    /**
     * Passed to VideoCoursePageManager.canPlay to decide whether the play button may show or
     * playback may be requested.
     */
    private var position = 0

    private var lifecycleOwner: LifecycleOwner? = null

    init {
        binding.root.setBackgroundColor(Color.parseColor("#33000000"))
        // Starts in the idle look, with the time group, background and play button hidden.
        resetViews()
    }

    /**
     * Dispatches integer event codes from the player; any code not listed falls into the empty
     * else branch and is ignored.
     */
    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            1008 -> binding.handleEventSeekTo(bundle)
            1005 -> binding.ivPlay.gone()
            1006 -> {
                if (VideoCoursePageManager.canPlay(position)) {
                    binding.ivPlay.visible()
                }
            }

            104 -> togglePlayPause()
            // Both codes carry the current position in int_arg1 and the duration in int_arg2.
            1018, -99019 -> {
                updateProgress(
                    bundle.getInt("int_arg1"),
                    bundle.getInt("int_arg2")
                )
            }

            -99018 -> {
                if (VideoCoursePageManager.canPlay(position)) {
                    // With no status getter bound, the handler returns without requesting
                    // playback.
                    stateGetter ?: return
                    parentComponent?.requestPlay(PlayerBundlePool.obtain())
                }
            }

            else -> {}
        }
    }

    /**
     * Reads the target from int_data and moves both the thumb and the current-time label to it;
     * for example, 30000 sets progress to 30000 on the same scale as the max set in
     * updateProgress.
     */
    private fun VideoCourseComponentControlViewBinding.handleEventSeekTo(bundle: Bundle) {
        val seekToPosition = bundle.getInt("int_data")
        VideoCourseDetailLogger.d("receive event seekToPosition = $seekToPosition")
        tvTime.text = VideoTimeUtil.formatDuration(seekToPosition)
        seekBar?.progress = seekToPosition
    }

    /**
     * Restores the idle look and the normal thumb drawable; it runs on init, on bind, on resume
     * and after a drag ends.
     */
    private fun resetViews() {
        binding.run {
            groupControlTime.gone()
            viewPlayBg.gone()
            ivPlay.gone()
        }
        seekBar?.thumb = ContextCompat.getDrawable(
            context,
            R.drawable.video_course_seekbar_progress_thumb_normal
        )
        seekBar?.progressDrawable = ContextCompat.getDrawable(
            context, R.drawable.video_course_seekbar_for_window
        )
    }

    /**
     * The direction comes from the player's isPlaying flag. A null getter counts as not playing,
     * so it takes the resume branch but sends no request.
     */
    private fun togglePlayPause() {
        if (stateGetter?.isPlaying == true) {
            // The pause is marked as user-driven in the shared manager before the pause request
            // goes out.
            VideoCoursePageManager.isPauseFromUser = true
            trackButtonClick(0)
            showControls(false)
            stateGetter?.let {
                parentComponent?.requestPause(PlayerBundlePool.obtain())
            }
        } else {
            VideoCoursePageManager.isPauseFromUser = false
            trackButtonClick(1)
            binding.ivPlay.gone()
            resetViews()
            stateGetter?.let {
                parentComponent?.requestPlay(PlayerBundlePool.obtain())
            }
        }
    }

    // playStatus: 0 = paused by the user, 1 = resumed by the user
    private fun trackButtonClick(playStatus: Int) {
        course?.let {
            videoCourseDetailButtonClick(pageSource, it.clazzId, it.courseType, playStatus)
        }
    }

    /**
     * Shows the play button and background and switches to the active thumb. With fromProcess
     * true, which happens at drag start, it shows the time group and hides the play button
     * instead.
     */
    private fun showControls(fromProcess: Boolean) = binding.run {
        ivPlay.visible()
        viewPlayBg.visible()
        seekBar?.thumb = ContextCompat.getDrawable(
            context,
            R.drawable.video_course_seekbar_progress_thumb
        )
        seekBar?.progressDrawable = ContextCompat.getDrawable(
            context, R.drawable.video_course_seekbar_for_window
        )
        if (fromProcess) {
            groupControlTime.visible()
            ivPlay.gone()
        }
    }

    private fun updateProgress(currentPos: Int, duration: Int) {
        if (tracking) return
        val binding = binding
        // Max is set before progress because SeekBar clamps progress to max. With an old max of
        // 100 and a new duration of 120000, setting progress 90000 first would stick at 100.
        seekBar?.max = duration
        seekBar?.progress = currentPos
        binding.tvTime.text = VideoTimeUtil.formatDuration(currentPos)
        binding.tvTotalTime.text = VideoTimeUtil.formatDuration(duration)
    }

    private fun setOnSeekBarChangeListener(target: SeekBar) {
        // Any progress change, whether from the user or from code, forwards the progress, the max
        // and the fromUser flag to the parent, so updateProgress calls also produce these
        // notifications.
        target.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar ?: return
                val bundle = PlayerBundlePool.obtain()
                bundle.putInt("int_data", progress)
                bundle.putInt("int_data_2", seekBar.max)
                bundle.putBoolean("bool_data", fromUser)
                binding.tvTime.text = VideoTimeUtil.formatDuration(progress)
                parentComponent?.notifyComponentEvent(
                    1009,
                    bundle
                )
            }

            // A drag start switches to the time-showing controls, requests playback if a getter is
            // bound, and notifies the parent.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                tracking = true
                VideoCourseDetailLogger.d("onStartTrackingTouch")
                showControls(true)
                stateGetter?.let {
                    parentComponent?.requestPlay(PlayerBundlePool.obtain())
                }
                parentComponent?.notifyComponentEvent(
                    1016,
                    PlayerBundlePool.obtain()
                )
            }

            // Seeks to the released position, notifies the parent with it, restores the idle look
            // and requests playback again.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                tracking = false
                VideoCourseDetailLogger.d("onStopTrackingTouch")
                seekBar ?: return
                binding.tvTime.text = VideoTimeUtil.formatDuration(seekBar.progress)
                parentComponent?.requestSeek(PlayerBundlePool.obtain(seekBar.progress))
                parentComponent?.notifyComponentEvent(
                    1010,
                    PlayerBundlePool.obtain(seekBar.progress)
                )
                VideoCourseDetailLogger.d("onStopTrackingTouch progress = ${seekBar.progress}")
                resetViews()
                stateGetter?.let {
                    parentComponent?.requestPlay(PlayerBundlePool.obtain())
                }
            }
        })
    }

    /**
     * Each call replaces the stored SeekBar and installs a new change listener on the one given.
     */
    fun bind(
        course: PageVideoModuleData,
        pageSource: String,
        seekBarNormal: SeekBar,
        position: Int
    ) {
        seekBar = seekBarNormal
        this.position = position
        this.course = course
        this.pageSource = pageSource
        resetViews()
        setOnSeekBarChangeListener(seekBarNormal)
    }

    /**
     * Looks up the lifecycle owner from the view tree, which is only reachable once the view is
     * attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val ownerIns = findViewTreeLifecycleOwner()
        this.lifecycleOwner = ownerIns
    }

    /**
     * Until this runs, togglePlayPause and drag handling send no play or pause requests.
     */
    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        this.stateGetter = stateGetter
    }

    override fun destroy() {}
}
