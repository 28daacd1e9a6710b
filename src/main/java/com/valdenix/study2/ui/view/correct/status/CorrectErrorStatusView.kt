/*
 * Shows an error state for a photo correction. showErrorView fills the title, subtitle and button
 * text from the status. The retry button and the detail text pass their clicks on to the
 * retryCallback and detailDescCallback lambdas that the host sets. Both click paths handle at most
 * one click per 600 ms, and a status that matches no branch hides the whole view.
 */
package com.valdenix.study2.ui.view.correct.status

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.R
import com.valdenix.study2.data.CorrectStatusUIState
import com.valdenix.study2.data.CorrectStatus
import com.valdenix.study2.databinding.LayoutCorrectErrorStatusBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR

/**
 *  功能描述:拍照批改错误状态展示
 */
class CorrectErrorStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout straight into this ConstraintLayout, so the view
     * needs no addView call.
     */
    private val binding: LayoutCorrectErrorStatusBinding = LayoutCorrectErrorStatusBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both callbacks default to no-ops, so a click before the host assigns them does nothing.
     */
    var retryCallback: () -> Unit = {}
    var detailDescCallback: () -> Unit = {}

    init {
        binding.btnRetry.setThrottledClickListener(600L) { retryCallback.invoke() }
        binding.tvTitle.fakeBold()
        binding.tvDetailDesc.setThrottledClickListener(600L) { detailDescCallback.invoke() }
    }

    /** Ignores clicks that come within [interval] milliseconds of the last handled one. */
    private fun View.setThrottledClickListener(interval: Long, action: () -> Unit) {
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // A missing tag counts as 0, so the first click passes. After a click handled at 1000
            // ms, a click at 1400 ms (400 is not > 600) is dropped and one at 1700 ms (700 > 600)
            // runs.
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                action()
                // The time is stored only after a click is handled, so dropped clicks do not
                // extend the wait.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun showErrorView(status: CorrectStatusUIState) {
        when (status.status) {
            CorrectStatus.NET_ERROR -> {
                binding.apply {
                    tvTitle.text = context.getText(R.string.study2_correct_net_error_title)
                    tvSubtitle.text = context.getText(R.string.study2_correct_net_error_subtitle)
                    btnRetry.text = context.getText(R.string.study2_correct_retry)
                    tvDetailDesc.gone()
                }
            }

            CorrectStatus.NOT_ANALYSIS -> {
                binding.apply {
                    tvTitle.text = context.getText(R.string.study2_correct_error_title)
                    // The hasFailDetailDesc flag picks the subtitle and also decides whether the
                    // detail link at the next step is shown.
                    tvSubtitle.text = context.getText(if (status.hasFailDetailDesc) R.string.study2_correct_error_not_clear_subtitle else R.string.study2_correct_error_subtitle)
                    btnRetry.text = context.getText(R.string.study2_correct_photo_retry)
                    tvDetailDesc.visible(status.hasFailDetailDesc)
                }
            }

            // This branch matches a raw status value rather than a CorrectStatus constant, and it
            // hides the retry button, leaving only the title and subtitle.
            6 -> {
                binding.apply {
                    tvTitle.text = context.getText(R.string.study2_correct_times_exhausted_title)
                    tvSubtitle.text = context.getText(R.string.study2_correct_times_exhausted_content)
                    btnRetry.gone()
                    tvDetailDesc.gone()
                }
            }

            else -> this.gone()
        }
    }
}
