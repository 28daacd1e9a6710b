/*
 * Shows a dialog full-screen with a clear, undimmed window by default, and keeps show and dismiss
 * from throwing. onCreate sets the full-screen theme, onCreateDialog builds a WeakDialog with it,
 * and onStart clears the window background and dim.
 */
package com.ixtavan.common_library.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog

open class BaseDialogFragmentV2 : DialogFragment() {

    override fun dismiss() {
        // Any throwable here falls back to dismissAllowingStateLoss, so the dialog still closes.
        try {
            super.dismiss()
        } catch (e: Throwable) {
            super.dismissAllowingStateLoss()
        }
    }

    open fun needFullScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before super.onCreate so the theme exists when the dialog is built.
        if (needFullScreen()) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Custom_Dialog_FullScreen)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return WeakDialog(requireContext(), theme)
    }

    override fun onStart() {
        super.onStart()
        if (needFullScreen() && dialog != null) {
            val window: Window? = dialog!!.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val params: WindowManager.LayoutParams = window.attributes
                params.dimAmount = 0f
                window.attributes = params
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A destroyed manager returns silently; other show failures are only logged.
        if (manager.isDestroyed) {
            return
        }
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            XLog.d(tag ?: "BaseDialogFragmentV2", "show failed: ${e.message ?: ""}")
        }
    }

}
