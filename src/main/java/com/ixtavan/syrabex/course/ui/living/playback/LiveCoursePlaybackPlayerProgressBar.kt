/*
 * Custom seek bar made of a track image, a fill image whose width is set in pixels, and a thumb
 * moved by translationX. A touch down below the view's top edge starts a drag; each move
 * repositions the thumb and reports the fraction with needRefreshPlayer false, while UP or CANCEL
 * report it with true and record the release time. The fraction is always the thumb offset divided
 * by the track width less half its height. canRefresh() tells callers of setProgress to hold off
 * during a drag and for one second after release, so playback updates don't fight the user's
 * gesture.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R

internal class LiveCoursePlaybackPlayerProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val TAG = "LiveCoursePlaybackPlayerProgressBar"
    private val progressTotal: AppCompatImageView
    private val progress: AppCompatImageView
    private val seekBtn: AppCompatImageView
    /**
     * -1 marks "no drag in progress"; MOVE, UP and CANCEL act as a drag only when both values are
     * non-negative.
     */
    private var downX: Float = -1f
    private var downY: Float = -1f
    /**
     * Thumb translationX when the drag began; the finger's horizontal travel is added to it.
     */
    private var originTranslationX: Float = 0f
    /**
     * Set to false on a drag start; UP, CANCEL or any other unlisted action sets it back to true.
     */
    private var canRefresh = true

    /**
     * Release timestamp for the one-second guard in canRefresh().
     */
    private var upTime = 0L

    var progressListener: ILiveCoursePlayerProgressListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_live_course_playback_player_progress_bar, this)
        progressTotal = findViewById(R.id.progress_total)
        progress = findViewById(R.id.progress)
        seekBtn = findViewById(R.id.seek_btn)
        downX = -1f
        downY = -1f
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While not visible, touches get default handling and no drag starts.
        if (visibility != View.VISIBLE) {
            return super.onTouchEvent(event)
        }
        XLog.d(
            TAG,
            "onTouchEvent -> event.x=${event?.rawX},event.y=${event?.rawY}"
        )
        val seekLocationXY = IntArray(2)
        seekBtn.getLocationOnScreen(seekLocationXY)
        val seekX = seekLocationXY[0]
        val seekY = seekLocationXY[1]
        val seekXRange = seekX..(seekX + seekBtn.width)
        val seekYRange = seekY..(seekY + seekBtn.height)
        XLog.d(TAG, "onTouchEvent -> seekBtn.x in (${seekXRange.first},${seekXRange.last})")
        XLog.d(TAG, "onTouchEvent -> seekBtn.y in (${seekYRange.first},${seekYRange.last})")
        val selfTopLocation = IntArray(2)
        getLocationOnScreen(selfTopLocation)
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                XLog.d(TAG, "onTouchEvent -> ACTION_DOWN")
                // Any down below the view's top screen edge starts a drag, even off the thumb;
                // returning true claims the gesture so MOVE and UP come back here.
                if (event.rawY > selfTopLocation[1]) {
                    canRefresh = false
                    originTranslationX = seekBtn.translationX
                    downX = event.rawX
                    downY = event.rawY
                    XLog.d(TAG, "onTouchEvent -> ACTION_DOWN : seekBtn")
                    return true
                } else {
                    // Resets to the no-drag marker so later MOVE, UP and CANCEL fall through to
                    // default handling.
                    downX = -1f
                    downY = -1f
                    originTranslationX = -1f
                }
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                XLog.d(TAG, "onTouchEvent -> ACTION_MOVE")
                if (downX >= 0 && downY >= 0) {
                    XLog.d(TAG, "onTouchEvent -> ACTION_MOVE : seekBtn")
                    // E.g. thumb at 100 px, down at rawX 300, move to rawX 350 gives 150, clamped
                    // to 0..getProgressTotalWidth().
                    val offsetX = (originTranslationX + event.rawX - downX).coerceAtMost(
                        getProgressTotalWidth()
                    ).coerceAtLeast(0f)
                    refreshProgress(offsetX)
                    // false: the controller only updates the time text and does not seek.
                    notifyProgress(offsetX, false)
                    return true
                }
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_CANCEL -> {
                XLog.d(TAG, "onTouchEvent -> ACTION_CANCEL")
                if (downX >= 0 && downY >= 0) {
                    XLog.d(TAG, "onTouchEvent -> ACTION_CANCEL : seekBtn")
                    val offsetX = (originTranslationX + event.rawX - downX).coerceAtMost(
                        getProgressTotalWidth()
                    ).coerceAtLeast(0f)
                    refreshProgress(offsetX)
                    // The timestamp keeps canRefresh() false for the next second even though the
                    // flag turns true here.
                    upTime = System.currentTimeMillis()
                    canRefresh = true
                    // true: the controller seeks the player to the released position.
                    notifyProgress(offsetX, true)
                    return true
                }
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP -> {
                XLog.d(TAG, "onTouchEvent -> ACTION_UP")
                if (downX >= 0 && downY >= 0) {
                    XLog.d(TAG, "onTouchEvent -> ACTION_UP : seekBtn")
                    val offsetX = (originTranslationX + event.rawX - downX).coerceAtMost(
                        getProgressTotalWidth()
                    ).coerceAtLeast(0f)
                    // Same as CANCEL: the final position is applied, the release is timed, and a
                    // seek is requested.
                    refreshProgress(offsetX)
                    upTime = System.currentTimeMillis()
                    canRefresh = true
                    notifyProgress(offsetX, true)
                    return true
                }
                super.onTouchEvent(event)
            }
            else -> {
                // Re-enables refresh but keeps downX and downY, so a later MOVE or UP still acts
                // as a drag.
                canRefresh = true
                super.onTouchEvent(event)
            }
        }
    }

    private fun refreshProgress(offsetX: Float) {
        seekBtn.translationX = offsetX
        progress.layoutParams = progress.layoutParams.apply {
            // Adds half the fill view's layout height to the offset; e.g. offset 150 and layout
            // height 8 give a width of 154.
            width = offsetX.toInt() + height / 2
        }
    }


    private fun getProgressTotalWidth(): Float {
        // E.g. a track 600 px wide and 10 px high gives 595 px of travel.
        return (progressTotal.width - (progressTotal.height.toFloat() / 2))
    }

    private fun notifyProgress(offsetX: Float, needRefreshPlayer: Boolean) {
        // Stays within 0..1 on drag paths because offsetX is clamped to the same width.
        val progress = offsetX / getProgressTotalWidth()
        progressListener?.progress(progress, needRefreshPlayer)
    }

    fun setProgress(progress: Float) {
        // E.g. 0.5 with 595 px of travel puts the thumb at 297.5 px; values outside 0..1 pin it to
        // an end.
        val calcProgress = progress.coerceAtMost(1f).coerceAtLeast(0f)
        refreshProgress(getProgressTotalWidth() * calcProgress)
    }

    fun canRefresh(): Boolean {
        // Blocks updates for 1000 ms after the last UP or CANCEL, whatever the flag says.
        if (System.currentTimeMillis() - upTime < 1000) {
            return false
        }
        return canRefresh
    }
}
