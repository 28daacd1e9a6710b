/*
 * Base for dialog fragments that appear as a full-width sheet pinned to the bottom of the screen.
 * Subclasses supply the view through getContentView. onCreateDialog stores that view in
 * mContentView, gives it a rounded background in the theme's popup colour, and wraps it in a
 * Dialog whose style depends on floating. Subclasses read mContentView later in the lifecycle, so
 * it can only be used after onCreateDialog has run.
 */
package com.callaria.superclass.gtui.widget.picker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ui.R

/**
 * floating picks the floating dialog style and also leaves the window's system-window fitting as
 * it is.
 */
abstract class BaseBottomDialog @JvmOverloads constructor(private val floating: Boolean = false) :
    BaseDialogFragment() {
    open fun isCanceledOnTouchOutside() = true

    /**
     * Assigned only in onCreateDialog; because it is lateinit, reading it before then throws.
     */
    protected lateinit var mContentView: View

    /**
     * 你的View
     */
    protected abstract fun getContentView(): View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mContentView = getContentView()

        // 取出主题属性值
        val array = context?.theme?.obtainStyledAttributes(intArrayOf(R.attr.gtui_popup_bg_color))
        // Falls back to the white colour when the current theme does not define the popup
        // background attribute.
        val bgColor = array?.getColor(0, ContextCompat.getColor(requireContext(), R.color.gtui_color_white))
            ?: R.color.gtui_color_white
        array?.recycle()

        // 圆角尺寸
        val radius = requireContext().resources.getDimensionPixelSize(R.dimen.gtui_radius_xl)
        val background = GTUIDrawableHelper.getBackgroundDrawable(
            bgColor,
            0,
            0,
            0,
            GTUIDrawableHelper.getRadiusFloatArray(radius, 0, radius, 0, 0)
        )
        mContentView.background = background

        val dialog = Dialog(
            mContentView.context,
            if (floating) R.style.GTUIBottomFloatingDialog else R.style.GTUIBottomDialog
        )
        dialog.setContentView(mContentView)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())

        val window = dialog.window
        val attributes = window?.attributes
        // Screen width plus Gravity.BOTTOM makes the sheet span the full width of the bottom edge
        // and grow upward with its content.
        attributes?.width = getScreenWidth()
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes

        if (null != window && !floating) {
            // 使Dialog全面屏沉浸
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        return dialog
    }

    /**
     * Also removes the fragment with dismissAllowingStateLoss, so closing the dialog itself tears
     * down the fragment without failing if state was already saved.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAllowingStateLoss()
    }
}
