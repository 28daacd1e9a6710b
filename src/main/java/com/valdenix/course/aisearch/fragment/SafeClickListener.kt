/*
 * Throttles clicks per view using a view tag, then scrolls the search fragment to the bottom.
 */
package com.valdenix.course.aisearch.fragment

import android.os.SystemClock
import android.view.View
import com.valdenix.course.databinding.FragmentAiSearchLayoutBinding
import com.callaria.superclass.ktx.R

class SafeClickListener(
    private val interval: Long,
    private val binding: FragmentAiSearchLayoutBinding,
    private val fragment: AISearchFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 防止快速点击
        val triggerTime = SystemClock.elapsedRealtime()
        // With no tag yet, the last time is 0, so the first click passes.
        val lastTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        // E.g. interval 500, last 1000, now 1400: 400 is not above 500, so nothing happens.
        if (triggerTime - lastTime > interval) {
            if (binding.inputView.inputDialogShowing()) {
                fragment.forceChangeInputLocation(fragment.keyboardHeight)
            }
            fragment.scrollToBottom()
            fragment.handleClickScrollToBottomWhenReceivingMessage()
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
