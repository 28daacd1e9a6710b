/*
 * Shows a short text message that hides itself two seconds after it appears or changes;
 * CustomComponent passes event strings to it through showToast.
 */
package com.callaria.superclass.component.impl.custom.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.videoplayer.R
import com.callaria.superclass.videoplayer.databinding.VideoComponentCustomToastBinding
import kotlin.jvm.JvmOverloads

class VideoToastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: VideoComponentCustomToastBinding
    private val verticalPadding = 10.getDp()
    private val horizontalPadding = 20.getDp()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper as the delayed hide.
     */
    private val hideRunnable = { gone() }

    init {
        gravity = Gravity.CENTER
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        minimumWidth = 114.getDp()
        orientation = HORIZONTAL
        background = ContextCompat.getDrawable(context, R.drawable.video_bg_b3000000_radius10)
        binding = VideoComponentCustomToastBinding.inflate(LayoutInflater.from(context), this)
    }

    fun showToast(text: String) {
        // Empty text hides the toast at once instead of showing a blank box.
        if (text.isEmpty()) {
            gone()
            return
        }
        // The hide timer restarts only when the view is not shown or the text changes, so
        // repeating the same text while it is shown keeps the original deadline.
        if (isShown.not() || binding.tvContent.text != text) {
            // Clears any earlier pending hide so that a new message gets the full 2000 ms.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed(hideRunnable, 2000)
            visible()
        }
        // This runs outside the check, so the text is written even when the timer is left alone.
        binding.tvContent.text = text
    }

}
