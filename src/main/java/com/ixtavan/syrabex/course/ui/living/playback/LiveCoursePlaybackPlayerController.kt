/*
 * Overlay view holding a play/pause button, a progress bar and a time label in a container that
 * hides itself 3 seconds after the last interaction. The player pushes its position through
 * refreshProgress, which moves the bar and time text unless the bar is being dragged or was
 * released less than a second ago. User drags come back through progress(), which turns the
 * fraction into a time and, on release, asks the listener to seek. Clicking the play button flips
 * the local play state and notifies the listener; clicking anywhere else on the view toggles the
 * container.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.syrabex.course.R

internal class LiveCoursePlaybackPlayerController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), View.OnClickListener,
    ILiveCoursePlayerController, ILiveCoursePlayerProgressListener {

    private val TAG = "LiveCoursePlaybackPlayerController"
    private val progressBar: LiveCoursePlaybackPlayerProgressBar
    private val playBtn: AppCompatImageView
    private val container: ConstraintLayout
    private val time: AppCompatTextView
    /**
     * Decides which listener callback the play button fires; startPlay and pause change it, and
     * refreshProgress overwrites it on every call.
     */
    private var currentStatus: Int = CURRENT_PLAY_STATUS_PAUSE
    private var playerListener: ILiveCoursePlayerListener? = null
    /**
     * Same unit as the target times; zero means unknown, which blanks the time text and skips bar
     * updates.
     */
    private var duration: Long = 0L
    private var currentTimeProgress: Long = 0L
    /**
     * Main-looper handler, so the hide runnable changes the view on the UI thread.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    private val dismissRunnable: Runnable

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_live_course_playback_player_controller, this
        )
        progressBar = findViewById(R.id.progress_bar)
        playBtn = findViewById(R.id.play_btn)
        container = findViewById(R.id.container)
        time = findViewById(R.id.time)
        setOnClickListener(this)
        playBtn.setOnClickListener(this)
        progressBar.progressListener = this
        dismissRunnable = Runnable {
            container.visibility = GONE
        }
        // Starts the hide countdown right away, so the controls disappear even if the user never
        // touches them.
        refreshDismissHandler()
    }

    companion object {
        private const val CURRENT_PLAY_STATUS_PLAYING = 1
        private const val CURRENT_PLAY_STATUS_PAUSE = 2
    }

    override fun onClick(v: View?) {
        // A click on the root shows or hides the container; only showing restarts the countdown,
        // and a still-pending runnable just sets GONE again.
        if (v == this) {
            if (container.visibility == View.VISIBLE) {
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE
                refreshDismissHandler()
            }
        } else if (v == playBtn) {
            // The local state and icon change before the listener runs, so the button flips even
            // when no listener is set.
            when (currentStatus) {
                CURRENT_PLAY_STATUS_PAUSE -> {
                    startPlay()
                    playerListener?.onPlayStart()
                }
                CURRENT_PLAY_STATUS_PLAYING -> {
                    pause()
                    playerListener?.onPlayPause()
                }
            }
        }
    }

    override fun startPlay() {
        currentStatus =
            CURRENT_PLAY_STATUS_PLAYING
        playBtn.setImageResource(R.mipmap.icon_live_course_playback_controller_progress_pause)
    }

    override fun pause() {
        currentStatus = CURRENT_PLAY_STATUS_PAUSE
        playBtn.setImageResource(R.mipmap.icon_live_course_playback_controller_progress_play)
    }

    @Synchronized
    override fun refreshProgress(targetTime: Long, duration: Long, playing: Boolean) {
        this.duration = duration
        currentTimeProgress = targetTime
        // duration > 0 avoids dividing by zero; canRefresh() is false during a drag and for 1 s
        // after release, so player updates don't pull the thumb away from where the user left it.
        if (duration > 0 && progressBar.canRefresh()) {
            // E.g. targetTime 45000 and duration 90000 give 0.5; a time past the duration clamps
            // to 1, and a negative one clamps to 0.
            val progress = (currentTimeProgress.toFloat() / duration).coerceAtMost(1f)
                .coerceAtLeast(0f)
            progressBar.setProgress(progress)
            refreshTimeText(targetTime)
        }
        // The button icon follows the reported playing state on every call, even when the bar
        // update was skipped.
        if (playing) {
            startPlay()
        } else {
            pause()
        }
    }

    override fun setDuration(time: Long) {
        this.duration = time
    }

    override fun setLiveCoursePlayerControllerListener(listener: ILiveCoursePlayerListener) {
        playerListener = listener
    }

    @Synchronized
    override fun progress(progress: Float, needRefreshPlayer: Boolean) {
        // E.g. duration 120000 and progress 0.25 give targetTime 30000.
        val targetTime = (duration * progress).toLong()
        // True only when the drag ends (UP or CANCEL); while moving, only the time text follows
        // the thumb.
        if (needRefreshPlayer) {
            playerListener?.seek(targetTime)
            // Switches to the playing state after a seek without calling onPlayStart.
            startPlay()
        }
        refreshTimeText(targetTime)
        // Each drag step keeps the controls on screen for another 3 seconds.
        refreshDismissHandler()
    }

    private fun refreshTimeText(targetTime: Long) {
        // Shows both values formatted by TimeFormater.formatMs as "current/total".
        if (duration > 0) {
            time.text =
                "${com.aliyun.player.alivcplayerexpand.util.TimeFormater.formatMs(targetTime)}/${com.aliyun.player.alivcplayerexpand.util.TimeFormater.formatMs(
                    duration
                )}"
        } else {
            time.text = ""
        }
    }

    private fun refreshDismissHandler() {
        dismissHandler.removeCallbacks(dismissRunnable)
        // Removing first leaves at most one pending hide, 3000 ms after the latest call.
        dismissHandler.postDelayed(dismissRunnable, 3000)
    }

}
