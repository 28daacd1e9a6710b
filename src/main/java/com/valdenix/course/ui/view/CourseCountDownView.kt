/*
 * Shows a live countdown to endTimeMillis as days and zero-padded hours, minutes and seconds,
 * refreshed by a coroutine on the hosting context's lifecycleScope. The loop starts on attach, or
 * when endTimeMillis is set while attached, and is cancelled on detach. Each tick first hands the
 * raw remaining milliseconds to countDownCallback.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.course.databinding.ViewCourseCountDownBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class CourseCountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCourseCountDownBinding.inflate(LayoutInflater.from(context), this)

    private var countDownJob: Job? = null

    var countDownCallback: (Long) -> Unit = {}

    private fun startCountDown() {
        // Cancels the previous loop first so a new end time replaces it; when the context is not a
        // LifecycleOwner, no job starts and nothing updates.
        countDownJob?.cancel()
        countDownJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Refreshes the remaining time once per second until the end time has passed
            while (true) {
                val currentMillis = System.currentTimeMillis()
                val diffMillis = endTimeMillis - currentMillis
                countDownCallback(diffMillis)
                if (diffMillis < 0) {
                    // The callback has already received the negative value; cancel() stops this
                    // coroutine at the following delay, leaving the last shown numbers in place.
                    cancel()
                } else {
                    // Example: 93784000 ms gives 93784 s and 26 whole hours, so 1 day, 2 hours, 3
                    // minutes and 4 seconds.
                    val diffSeconds = diffMillis / 1000
                    val remainingHours = diffSeconds / 3600
                    val days = remainingHours / 24
                    val hours = remainingHours % 24
                    val minutes = diffSeconds % 3600 / 60
                    val seconds = diffSeconds % 60

                    binding.tvDay.text = days.toString()
                    binding.tvHour.text = String.format(Locale.getDefault(), "%02d", hours)
                    binding.tvMinute.text = String.format(Locale.getDefault(), "%02d", minutes)
                    binding.tvSecond.text = String.format(Locale.getDefault(), "%02d", seconds)
                }
                delay(1000)
            }
        }
    }

    var endTimeMillis: Long = 0
        set(value) {
            field = value
            if (isAttachedToWindow) {
                startCountDown()
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountDown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownJob?.cancel()
    }
}
