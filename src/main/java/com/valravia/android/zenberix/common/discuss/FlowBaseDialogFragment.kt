/*
 * Base for dialog fragments shown as a panel that fills half of the screen's longer side and is
 * docked bottom-end. onCreateDialog builds a fullscreen, untitled, transparent, non-focusable
 * dialog that copies the activity's system UI flags. onStart then applies the background color,
 * dim, animation and size, and clears the non-focusable flag. A rotation runs the sizing again
 * through changeWindowParams. Subclasses supply the layout id and set up their views in
 * initCreate.
 */
package com.valravia.android.zenberix.common.discuss

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.valravia.android.zenberix_basesdk.R

abstract class FlowBaseDialogFragment : DialogFragment() {
    /**
     * The dim level, applied in onStart and, on a dialog already shown, by setWindowDimAmount.
     */
    private var windowDimAmount = 0.5f
    /**
     * -1 means unset, and onStart replaces it with the white color resource; a caller passing -1,
     * which is opaque white as ARGB, gets the same look.
     */
    private var contentBackgroundColor = -1


    private fun resetWindowParams(windowParams: WindowManager.LayoutParams) {
        changeWindowParams(windowParams)

    }

    /**
     * Uses the system display's longer side whatever the orientation, so half of it is a fixed
     * pixel size. Example: a 1080x2340 screen gives a height of 1170 px in portrait and a width of
     * 1170 px in landscape.
     */
    open fun changeWindowParams(windowParams: WindowManager.LayoutParams) {
        val display = Resources.getSystem().displayMetrics
        val maxLength = display.widthPixels.coerceAtLeast(display.heightPixels)
        //永远占一半
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams.height = maxLength / 2
        } else {
            windowParams.width = maxLength / 2
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Docks the panel to the bottom edge in portrait and to the end edge in landscape.
        windowParams.gravity = Gravity.BOTTOM or Gravity.END
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before the dialog exists there is nothing to resize, and onStart sizes it later.
        val window = dialog?.window ?: return
        val attr = window.attributes
        resetWindowParams(attr)
        // The attributes must be assigned back before the window applies the edits.
        window.attributes = attr
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, falls back to DialogFragment's default dialog and skips
        // all the custom window setup.
        if (null == activity) {
            return super.onCreateDialog(savedInstanceState)
        }
        val dialog = Dialog(requireActivity(), R.style.FlowBaseDialogFragment)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
                ?: return dialog

        // Window features must be requested before content is set, so this runs here rather than
        // in onStart.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog starts out non-focusable, and onStart clears this flag so that it can take
        // input.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // Copies the activity's system UI visibility so that the dialog keeps the same bar state.
        window.decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        return dialog

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The subclass's getLayoutId and initCreate run here, once for each view creation.
        val rootView = inflater.inflate(getLayoutId(), container)
        initCreate(rootView, savedInstanceState, arguments)
        return rootView
    }

    /**
     * The Int becomes a float dim amount in the range 0 to 1, so 0 gives no dim and 1 gives full
     * black. Before the dialog shows, the value is only stored until onStart.
     */
    fun setWindowDimAmount(amount: Int): FlowBaseDialogFragment {
        windowDimAmount = amount.toFloat()
        val window = dialog?.window ?: return this
        val attr = window.attributes
        attr.dimAmount = windowDimAmount
        window.attributes = attr
        return this
    }

    /**
     * Only stored; it takes effect at the next onStart, not on a dialog already visible.
     */
    fun setContentBackgroundColor(contentBackgroundColor: Int): FlowBaseDialogFragment {
        this.contentBackgroundColor = contentBackgroundColor
        return this
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window
        if (contentBackgroundColor == -1) {
            contentBackgroundColor = ContextCompat.getColor(requireContext(), R.color.white)
        }
        window ?: return
        window.setBackgroundDrawable(ColorDrawable(contentBackgroundColor))
        val attr = window.attributes
        attr.dimAmount = windowDimAmount
        // FLAG_DIM_BEHIND must be set for dimAmount to have any effect.
        attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attr.windowAnimations = R.style.BarrageBaseDialogAnim
        // A subclass override of changeWindowParams replaces the half-screen sizing here and on
        // rotation.
        changeWindowParams(attr)
        window.attributes = attr
        // Clears the flag set in onCreateDialog so that the dialog can take focus and input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        if (null == activity) {
            return
        }
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE)
        if (windowManager is WindowManager) {
            // Lays out the decor view again with the final attributes through the activity's
            // window manager.
            windowManager.updateViewLayout(window.decorView, window.attributes)
        }
    }

    /**
     * The layout resource inflated in onCreateView.
     */
    abstract fun getLayoutId(): Int

    /**
     * Receives the inflated root together with the fragment's arguments.
     */
    abstract fun initCreate(root: View, savedInstanceState: Bundle?, arguments: Bundle?)
}
