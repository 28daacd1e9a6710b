/*
 * Shows a small popup panel with a cancel action and a report action. Both buttons ignore repeat
 * taps that arrive within 600 ms of the last accepted tap. The host sets cancelCallback to react
 * to cancel, and calls bind to supply the URL that report opens.
 */
package com.valdenix.course.ui.view.bff.care

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.databinding.ViewHomePagePostCardMorePopupBinding
import com.callaria.superclass.ktx.R

class HomePagePostCardMorePopupView(context: Context) :
    ConstraintLayout(context) {

    /**
     * The layout is inflated straight into this view, so its root is attached as soon as the view
     * is built.
     */
    private val binding: ViewHomePagePostCardMorePopupBinding =
        ViewHomePagePostCardMorePopupBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        binding.tvCancel.setOnClickListener {
            val fastClickKey = R.id.fastClickKey
            // The last accepted tap time is kept as a tag on the button itself; before the first
            // tap the tag is null and 0L is used, so the first tap passes.
            val lastClickTime: Any? = it.getTag(fastClickKey)
            val lastClickTimeValue = lastClickTime ?: 0L
            // For example, if the last tap was accepted at 10000 ms, a tap at 10400 gives 400 and
            // is dropped, while a tap at 10700 gives 700 and goes through.
            if (SystemClock.elapsedRealtime() - lastClickTimeValue as Long > 600) {
                cancelCallback?.invoke()
                // The time is stored only when a tap is accepted, so dropped taps do not extend
                // the 600 ms window.
                it.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }

        }
    }

    private fun bindReportClick(reportUrl: String) {
        // Each call replaces the previous listener, so only the URL from the most recent bind is
        // opened.
        binding.tvReport.setOnClickListener {
            val fastClickKey = R.id.fastClickKey
            val lastClickTime: Any? = it.getTag(fastClickKey)
            val lastClickTimeValue = lastClickTime ?: 0L
            if (SystemClock.elapsedRealtime() - lastClickTimeValue as Long > 600) {
                context.openWebOrScheme(reportUrl)
                it.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Read only when cancel is tapped; if it is null, the tap is still recorded but nothing else
     * happens.
     */
    var cancelCallback: (() -> Unit)? = null


    fun bind(reportUrl: String) {
        bindReportClick(reportUrl)
    }

}
