/*
 * Base for side menu dialogs: subclasses supply the content view, and this class shows it as a
 * full-height panel pinned to the end edge with an eye-care overlay on top. onCreateDialog builds
 * the window as fullscreen, untitled and non-focusable. onCreateView stacks the subclass view
 * under a LiveEyeCareView. onStart then sizes and places the window and clears the non-focusable
 * flag. The panel width comes from getDialogWidth, or from a fraction of the screen width when
 * that returns -1.
 */
package com.valravia.android.zenberix_basesdk.fragment

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.baijiahulian.live.ui.flow.utils.ext.adjustSystemUiVisibility
import com.valravia.android.zenberix.common.menu.eye.LiveEyeCareView
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.valravia.android.zenberix_basesdk.util.Precondition

abstract class BaseMenuDialog : DialogFragment() {
    private lateinit var mConvertView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = FixLeakDialog(requireContext(), R.style.LiveBaseDialogFragment, this)
        val window: Window? = dialog.window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // requestFeature has to run before the dialog receives any content, so it belongs here
            // rather than in onStart.
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(getContentBackgroundColor())
            // The window starts non-focusable; onStart clears this flag only after super.onStart
            // has shown the dialog.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
                val systemUiVisibility: Int = window.decorView.systemUiVisibility
                window.decorView.systemUiVisibility = systemUiVisibility
            window.adjustSystemUiVisibility()
        }
        // Tapping outside the panel dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mConvertView = getDisplayView(inflater, container)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val eyeCarView = LiveEyeCareView(context)
        eyeCarView.layoutParams = params
        val bgView = FrameLayout(requireContext())
        bgView.layoutParams = params
        bgView.addView(mConvertView)
        // Added second, so the eye-care view draws above the subclass content across the whole
        // frame.
        bgView.addView(eyeCarView)
        return bgView
    }

    override fun onStart() {
        super<DialogFragment>.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window //获得窗口属性
            if (window != null) {
                Precondition.checkNotNull(window)
                val windowParams =
                    window.attributes
                // setWindowParams runs after these lines and sets dimAmount to 0, so
                // FLAG_DIM_BEHIND ends up with no visible dimming.
                windowParams.dimAmount = 0.5f //背景半透明
                windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                windowParams.windowAnimations = R.style.LiveBaseDialogAnim
                setWindowParams(windowParams)
                window.attributes = windowParams
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // Pushes the final attributes to the decor view that is already attached, since
                // show() has run by now.
                window.windowManager.updateViewLayout(window.decorView, window.attributes)
            }
        }
    }

    private fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        val screenSize: Int =
            Math.max(DisplayUtils.getScreenHeightPixels(context), DisplayUtils.getScreenWidthPixels(context))
        // The orientation branch uses half the longer screen side; a 1080x1920 screen gives 960.
        // The later assignments to width and height replace both values.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams.height = screenSize / 2
        } else {
            windowParams.width = screenSize / 2
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val wm = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val windowDisplay: Display? = wm.defaultDisplay
        val displaySizePoint = Point()
        windowDisplay?.getRealSize(displaySizePoint)
        windowParams.gravity = Gravity.END
        val dialogWidth = getDialogWidth()
        // With the -1 default, a 1920 px wide screen gives 1920 / 2.9 ≈ 662.07, truncated to 662.
        windowParams.width =
            if (dialogWidth == -1) getWindowWidth(requireContext()).toInt() else dialogWidth
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.windowAnimations = R.style.LiveBaseDialogAnim
        windowParams.dimAmount = 0f
    }

    protected abstract fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View
    /**
     * -1 selects the default width from getWindowWidth; override to return a pixel width.
     */
    open fun getDialogWidth(): Int {
        return -1
    }

    /**
     * Searches only the subclass view, and throws if called before onCreateView because
     * mConvertView is lateinit.
     */
    protected fun <T : View> findViewById(@IdRes id: Int): T? {
        return mConvertView.findViewById(id)
    }

    /**
     * Becomes the window background in onCreateDialog; override to change it.
     */
    open fun getContentBackgroundColor(): ColorDrawable {
        return ColorDrawable(
            ContextCompat.getColor(
                requireContext(),
                R.color.live_transparent
            )
        )
    }

    companion object {
        fun getWindowWidth(context: Context): Double {
            return DisplayUtils.getScreenWidthPixels(context) / 2.9
        }
    }
}
