/*
 * Shows a DebugCollectLayout as a full-screen, top-anchored dialog with a transparent background.
 * Tapping the root view dismisses it. attachPlayer only forwards to the layout, and the layout is
 * looked up in initCreate.
 */
package com.zenberix.wzzbvideoplayer.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.valravia.android.zenberix.common.discuss.FlowBaseDialogFragment
import com.zenberix.wzzbvideoplayer.R
import com.zenberix.wzzbvideoplayer.player.IPlayer

internal class DebugCollectDialog : FlowBaseDialogFragment() {

    private var debugCollectLayout: DebugCollectLayout? = null

    override fun getLayoutId() = R.layout.layout_debug_collect_dialog

    override fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.apply {
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.TOP
            windowAnimations = R.style.SendMessageDialogAnim
        }
    }

    override fun initCreate(root: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        debugCollectLayout = root.findViewById(R.id.debug_collect_layout)
        // This listener is set on the root view, so it only catches taps that no child view
        // consumes.
        root.setOnClickListener {
            dialog?.dismiss()
        }
        setContentBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Before initCreate has run, debugCollectLayout is null, so the player passed here is silently
     * dropped.
     */
    fun attachPlayer(internalPlayer: IPlayer?) {
        debugCollectLayout?.attachPlayer(internalPlayer)
    }
}
