/*
 * Shows a rounded pill with a speed tip text and an icon that blinks by alternating image levels 0
 * and 1 every 300 ms while the view is visible. The view is its own coroutine scope on the main
 * dispatcher. setVisibility starts or stops the blinking loop, and detaching from the window also
 * cancels it.
 */
package com.callaria.shortvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.callaria.shortvideo.R
import com.callaria.shortvideo.databinding.SvFastForwardViewBinding
import com.callaria.superclass.base.extensions.getCompatDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SVFastForwardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CoroutineScope{
    private val binding = SvFastForwardViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only the child animationJob is ever cancelled, never this parent Job, so launch still works
     * when the view is shown again after a detach.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    private var animationJob: Job? = null
    /**
     * Not reset between runs, so blinking resumes from the level the last loop reached.
     */
    private var iconLevel = 0
    init {
        background = context.getCompatDrawable(R.drawable.bg_corner_66000000_28)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationJob?.cancel()
    }

    fun setSpeedText(speedText: String) {
        binding.tvSpeedTip.text = speedText
    }

    fun setSpeedTip(speed: String) {
        // Appends a fixed suffix to the given speed, while setSpeedText shows its argument
        // unchanged.
        binding.tvSpeedTip.text = "${speed}倍速播放中"
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Both INVISIBLE and GONE stop the loop.
        if (visibility != VISIBLE) {
            animationJob?.cancel()
        } else {
            // Only one blinking loop may run at a time.
            animationJob?.cancel()
            // Runs on the main dispatcher, so the image level is changed on the UI thread, and
            // delay suspends without blocking it.
            animationJob = launch {
                while (isActive) {
                    binding.ivSpeedIcon.setImageLevel(iconLevel)
                    iconLevel = if (iconLevel == 0) {
                        1
                    } else {
                        0
                    }
                    delay(300)
                }
            }
        }

    }
}
