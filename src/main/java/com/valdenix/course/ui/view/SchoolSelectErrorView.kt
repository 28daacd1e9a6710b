/*
 * Shows either a network-error panel with a retry button or an empty-state panel inside one
 * inflated layout. Retry clicks pass through a 600 ms debounce and then reach whichever callback
 * was stored last, by setRetryCallback or by showErrorView.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.databinding.SchoolSelectErrorViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R

class SchoolSelectErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private var retryCallback: (() -> Unit)? = null
    private val binding: SchoolSelectErrorViewBinding =
        SchoolSelectErrorViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.btnRetry.setOnClickListener {
            // 防抖处理
            var downT: Long = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - downT > 600L) {
                retryCallback?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun setRetryCallback(retryCallback: () -> Unit) {
        this.retryCallback = retryCallback
    }

    fun showEmptyView() {
        binding.netErrorView.gone()
        binding.emptyView.visible()
    }

    fun showErrorView(retryCallback: (() -> Unit)? = null) {
        this.visible()
        binding.netErrorView.visible()
        binding.emptyView.gone()
        // This replaces any callback from setRetryCallback, so calling it with no argument leaves
        // retry doing nothing.
        this.retryCallback = retryCallback
    }
}
