/*
 * Builds a dialog centered on screen for subclasses that supply the content view and the
 * outside-touch rule. onCreateDialog wraps that view in a Dialog whose width comes from
 * getWindowWidth and whose height wraps content.
 */
package com.valdenix.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.ui.R

/**
 * 位于屏幕中间的对话框。
 *
 * 对话框宽度为屏幕宽度减 40dp，最大不超过 300dp，高度自适应，
 * 显示在屏幕居中位置。
 */
abstract class BaseCenterDialog : BaseDialogFragment() {
  protected lateinit var mContentView: View

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    mContentView = getContentView()
    val dialog = Dialog(mContentView.context, R.style.AppDialog_Center)
    dialog.setContentView(mContentView)
    dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())

    val window = dialog.window
    val params = window?.attributes
    params?.width = getWindowWidth()
    params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    params?.gravity = Gravity.CENTER
    window?.attributes = params

    return dialog
  }

  protected abstract fun getContentView(): View

  protected abstract fun isCanceledOnTouchOutside(): Boolean

  open fun getWindowWidth(): Int {
    // Screen width minus 40dp, capped at 300dp: on a 1080px screen at 3x density, 1080 − 120 =
    // 960, which is capped to 900.
    return (getScreenWidth() - getDp(40f)).coerceAtMost(getDp(300f))
  }

  fun isContentViewCreated(): Boolean {
    // True once onCreateDialog has run; the setters use it to avoid touching a view that does not
    // exist yet.
    return ::mContentView.isInitialized
  }
}
