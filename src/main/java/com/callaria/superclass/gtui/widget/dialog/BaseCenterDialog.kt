/*
 * Base for dialog fragments shown as a centered window. Subclasses supply the content view, and
 * onCreateDialog wraps it in a themed Dialog with a computed width and wrap-content height.
 * Subclasses may override the width and touch-outside cancelling.
 */
package com.callaria.superclass.gtui.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.R

abstract class BaseCenterDialog : BaseDialogFragment() {
    open fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    protected lateinit var mContentView: View
    /**
     * The content view is built first and kept in mContentView so subclasses can reach it later;
     * its context is also the one the Dialog is created with.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mContentView = getContentView()
        val dialog = Dialog(mContentView.context, R.style.AppDialog_Center)
        dialog.setContentView(mContentView)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        val window: Window? = dialog.window
        val attributes: WindowManager.LayoutParams? = window?.attributes
        attributes?.width = getWindowWidth()
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        window?.attributes = attributes
        return dialog
    }

    open fun getWindowWidth(): Int {
        // On phones the width is the screen width times the ratio of 304dp to 375dp, about 0.81,
        // so a 375dp-wide screen gets 304dp. Tablets always get a fixed 304dp.
        return if (!DisplayUtils.isTablet(context)) {
            (getScreenWidth() * (304.getDp() / 375.getDp().toFloat())).toInt()
        } else {
            304.getDp()
        }
    }

    protected abstract fun getContentView(): View
}
