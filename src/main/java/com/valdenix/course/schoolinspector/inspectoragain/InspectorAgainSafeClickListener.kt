/*
 * Click listener that ignores any click arriving within interval milliseconds of the last accepted
 * one, keeping that time as a tag on the clicked view.
 */
package com.valdenix.course.schoolinspector.inspectoragain

import android.os.SystemClock
import android.view.View
import com.valdenix.course.databinding.FragmentInspectorAgainLayoutBinding
import com.callaria.superclass.ktx.R

class InspectorAgainSafeClickListener(private val interval: Long,
private val binding: FragmentInspectorAgainLayoutBinding, private val fragment: InspectorAgainFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // A view with no tag counts as last clicked at 0, so its first click passes whenever
        // uptime exceeds interval.
        val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            // With the input dialog open, the input is moved to match the keyboard height before
            // the scroll.
            if (binding.inputView.inputDialogShowing()) {
                fragment.forceChangeInputLocation(fragment.keyboardHeight)
            }
            fragment.scrollToBottom()
            fragment.handleClickScrollToBottomWhenReceivingMessage()
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
