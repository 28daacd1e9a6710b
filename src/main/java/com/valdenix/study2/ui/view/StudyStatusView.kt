/*
 * A container that shows either a loading group or a no-network group, with an optional confirm
 * button. The button's clicks call noNetSure but are throttled to one per 600 ms.
 */
package com.valdenix.study2.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.databinding.ViewStudyStatusBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R

@SuppressLint("ClickableViewAccessibility")
class StudyStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewStudyStatusBinding.inflate(LayoutInflater.from(context), this)

    var noNetSure: () -> Unit = {}

    init {
        // 防快速点击：与上次点击间隔超过 600ms 才响应
        binding.tvNoNetSure.setOnClickListener { view ->
            val tag = view.getTag(R.id.fastClickKey)
            // With no tag yet the last time is 0, so the first click always passes.
            val lastClickTime = (tag ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                noNetSure.invoke()
                // The time is stored only for accepted clicks, so ignored clicks do not extend the
                // wait.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Makes the container visible as well, since it may have been hidden.
     */
    fun showLoading() {
        this.visible()
        binding.gpLoading.visible()
        binding.gpNoNet.gone()
    }

    fun showNoNet(hasSureBtn: Boolean = true) {
        this.visible()
        binding.gpLoading.gone()
        binding.gpNoNet.visible()
        // Passing false hides the confirm button.
        binding.tvNoNetSure.visible(hasSureBtn)
    }
}
