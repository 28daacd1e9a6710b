/*
 * Shows a compact time tip with the current time in bold followed by the total; CustomComponent
 * fills it through updateTime and toggles its visibility.
 */
package com.callaria.superclass.component.impl.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.utils.VideoTimeUtil
import com.callaria.superclass.videoplayer.R
import com.callaria.superclass.videoplayer.databinding.VideoComponentCustomTimeBinding
import kotlin.jvm.JvmOverloads

class SlideTimeTip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The padding values are converted from dp to pixels once, at construction.
     */
    private val verticalPadding = 8.getDp()
    private val horizontalPadding = 16.getDp()
    private val binding: VideoComponentCustomTimeBinding

    init {
        gravity = Gravity.CENTER
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        minimumWidth = 114.getDp()
        background = ContextCompat.getDrawable(context, R.drawable.video_bg_b3000000_radius6)
        orientation = HORIZONTAL
        // Inflates with this view as the parent, so the text views become children of this
        // horizontal row.
        binding = VideoComponentCustomTimeBinding.inflate(LayoutInflater.from(context), this)
        binding.tvCurrent.fakeBold(600)
    }

    /**
     * Both values go through VideoTimeUtil.formatDuration, and the total gets a leading slash, so
     * the row reads as the current time followed by "/total".
     */
    fun updateTime(current: Long, total: Long) {
        binding.apply {
            tvCurrent.text = VideoTimeUtil.formatDuration(current)
            tvTotal.text = "/%s".format(VideoTimeUtil.formatDuration(total))
        }
    }

}
