/*
 * Wraps an inflated view-binding layout that holds a background image and a progress view, and
 * forwards progress values and drawables to them.
 */
package com.ixtavan.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.widget.commonview.databinding.CountDownProgressBarViewLayoutBinding

class CountDownProgressBar : ConstraintLayout {
    /**
     * Every constructor inflates the layout and attaches it to this view, so binding is set before
     * any method can use it.
     */
    private lateinit var binding: CountDownProgressBarViewLayoutBinding

    constructor(context: Context) : super(context) {
        binding = CountDownProgressBarViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = CountDownProgressBarViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        binding = CountDownProgressBarViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs,
        defStyleAttr, defStyleRes
    ) {
        binding = CountDownProgressBarViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun refreshProgress(value: Int) {
        // The value goes straight to the progress view with no range check here.
        binding.progressView.progress = value
    }

    fun setProgressBarBackgroundbar(id: Int) {
        binding.progressBg.setImageResource(id)
    }

    fun setProgressBarColor(id: Int) {
        // The tiled variant makes bitmap drawables repeat along the bar rather than stretch.
        binding.progressView.setProgressDrawableTiled(context.resources.getDrawable(id))
    }
}
