/*
 * Shows a centred dialog 304 dp wide and as tall as its content, built from its layout resource.
 * Both the close icon and the confirm text dismiss it, and the content text view scrolls inside
 * itself.
 */
package com.zenberix.playback.ui.widget.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.FlowBaseDialogFragment
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.zenberix.playback.ui.R

/**
 * ai课程字幕说明弹窗
 */
class AISubtitleTipDialog : FlowBaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.layout_dialog_ai_subtitle_tip

    override fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.width = getDp(304)
        windowParams.gravity = Gravity.CENTER
        // A value of 0 turns off the window's enter and exit animation, so the dialog appears and
        // disappears at once.
        windowParams.windowAnimations = 0
    }

    override fun initCreate(root: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        root.findViewById<View>(R.id.caption_tip_close_iv).safeClickListener {
            // Dismissing while allowing state loss means a tap that lands after the host has saved
            // its state still closes the dialog instead of throwing.
            dismissAllowingStateLoss()
        }

        root.findViewById<View>(R.id.caption_tip_sure_tv).safeClickListener {
            dismissAllowingStateLoss()
        }

        // Makes the base class's content background transparent, so only what the layout itself
        // draws is visible around the content.
        setContentBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))

        val tvContent = root.findViewById<TextView>(R.id.subtitle_content_tv)
        // Lets text longer than the view's bounds be scrolled by dragging inside the TextView.
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
