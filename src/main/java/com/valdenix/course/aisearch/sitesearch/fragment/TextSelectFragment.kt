/*
 * Shows a text passage in a bottom sheet, rendered as markdown after preHandleLatexLabel
 * preprocesses it. Callers go through the companion show, which assigns content before showing the
 * sheet under TAG. initView then sets the peek height, renders that content into tvContent and
 * wires the close button, which dismisses the sheet at most once per 600 ms.
 */
package com.valdenix.course.aisearch.sitesearch.fragment

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.card.preHandleLatexLabel
import com.valdenix.course.databinding.FragmentAiSearchTextSelectBinding
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.ktx.R

internal class TextSelectFragment : BaseBottomSheetFragment<FragmentAiSearchTextSelectBinding>() {
    companion object {
        const val TAG = "TextSelectFragment"
        fun show(activity: FragmentActivity, content: String) {
            val fragment = TextSelectFragment()
            // The content must be assigned before show, because initView reads it when the view is
            // built; if it is never set, the argument default of "" is rendered.
            fragment.content = content
            fragment.show(activity.supportFragmentManager, TAG)
        }
    }

    private var content: String by argument("")

    override fun initView() {
        // The peek height is half the screen height, so a 2000 px screen gives a 1000 px peek
        // height.
        setPeekHeight((getScreenHeight() * 0.5f).toInt())
        binding?.run {
            MarkwonGetter.getMarkwonInstance(requireContext()).setMarkdown(tvContent, preHandleLatexLabel(content))
            ivClose.setOnClickListener { view ->
                // Ignore clicks that follow the previous one within 600 ms
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                // On the first click no tag is stored yet, so the last click time is read as 0 and
                // the check passes.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    dismiss()
                    // The time is stored only when a click is accepted, so each ignored tap is
                    // measured against the last accepted one and not against the previous tap.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAiSearchTextSelectBinding {
        return FragmentAiSearchTextSelectBinding.inflate(inflater, container, false)
    }
}
