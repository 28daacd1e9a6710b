/*
 * Shows progress while a correction image uploads. setPercent pushes a fraction into the progress
 * view, and force2FinishLoading animates that view up to its maximum. Both paths end in
 * updatePercentText, which reports the value to onLoadingCallback and shows it as a whole-number
 * percentage. The running animator is kept so that detaching the view can cancel it.
 */
package com.valdenix.study2.ui.view.correct.status

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.databinding.LayoutCorrectLoadingStatusBinding
import com.callaria.superclass.base.extensions.fakeBold

/**
 *  功能描述:图片上传批改加载中
 */
class CorrectLoadingStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutCorrectLoadingStatusBinding.inflate(LayoutInflater.from(context), this)

    private var animator: ValueAnimator? = null

    var onLoadingCallback: (Float) -> Unit = {}

    init {
        binding.tvTitle.fakeBold()
        binding.tvPercent.fakeBold()
    }

    /**
     * 设置进度
     * @param percent 批改进度
     */
    fun setPercent(percent: Float) {
        binding.completionProgress.percent = percent
        updatePercentText()
    }

    @SuppressLint("SetTextI18n")
    private fun updatePercentText() {
        binding.apply {
            // The percent is read back from the progress view rather than taken from the caller,
            // so the callback and the label always match what the bar holds.
            onLoadingCallback.invoke(completionProgress.percent)
            // The value is truncated, not rounded: 0.456 shows as 45%.
            tvPercent.text = "${(completionProgress.percent * 100).toInt()}%"
        }
    }

    /**
     * 强制结束loading视图
     *
     */
    fun force2FinishLoading() {
        binding.completionProgress.apply {
            animator = ValueAnimator().apply {
                // Progress is truncated to an Int, so the animation runs in whole steps from there
                // to maxProgress over 500 ms.
                setIntValues(progress.toInt(), maxProgress)
                duration = 500
                addUpdateListener {
                    progress = (it.animatedValue as Int).toFloat()
                    updatePercentText()
                }
            }
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops update callbacks from touching the views after they leave the
        // window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
