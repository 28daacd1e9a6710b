/*
 * Provides a base for full-height dialogs docked to the end edge of the screen, whose content a
 * subclass inflates through getDisplayView. onCreateDialog prepares the window: no title, a
 * background from the subclass's color resource, fullscreen and immersive system UI flags, and a
 * non-focusable flag. onStart runs later, once the dialog exists. It writes dim, animation,
 * gravity and size into the window attributes, clears the non-focusable flag and lets a touch
 * outside cancel the dialog.
 */
package com.callaria.superclass.base

import android.app.Dialog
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
import com.callaria.superclass.videoplayer.R

/**
 *  当前类注释: 从视频右侧的弹出菜单
 */
abstract class VideoMenuDialog : DialogFragment() {
  /**
   * A color resource id, resolved through ContextCompat.getColor in onCreateDialog, rather than a
   * packed color value.
   */
  abstract val dialogBgColor: Int
  /**
   * The window width in pixels, copied into the layout params each time onStart runs.
   */
  abstract val dialogWith: Int

  /**
   * Called from onCreateView; the returned view becomes the dialog's content.
   */
  protected abstract fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View

  /**
   * Gravity END with MATCH_PARENT height docks the dialog along the end edge at full screen
   * height.
   */
  private fun setWindowParams(windowParams: WindowManager.LayoutParams) {
    windowParams.gravity = Gravity.END
    windowParams.width = dialogWith
    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
    windowParams.windowAnimations = R.style.XDataSheetAnimation
    windowParams.dimAmount = 0f
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    val window = dialog.window
    if (window != null) {
      window.setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
      // Requested here, before onCreateView supplies content, because window features must be
      // requested before content is set.
      window.requestFeature(Window.FEATURE_NO_TITLE)
      val dialogBgColor = ContextCompat.getColor(requireContext(), dialogBgColor)
      window.setBackgroundDrawable(ColorDrawable(dialogBgColor))
      // The window stays non-focusable from creation until onStart clears this flag, after the
      // immersive flags below are in place.
      window.setFlags(
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      )
      val uiOptions = window.decorView.systemUiVisibility
      window.decorView.systemUiVisibility = uiOptions
      // ORs the hide-navigation, fullscreen, sticky immersive and stable layout flags onto the
      // current ones, so the decor view hides both system bars.
      window.decorView.systemUiVisibility = (
          uiOptions or
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_FULLSCREEN or
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
              View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          )
    }
    return dialog
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return getDisplayView(inflater, container)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Runs after onCreateDialog, so the window and its decor view already exist here.
   */
  override fun onStart() {
    super.onStart()
    if (dialog != null) {
      val window = dialog?.window
      if (window != null) {
        val attributes = window.attributes
        attributes.dimAmount = 0.5F // 背景透明度
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attributes.windowAnimations = R.style.XDataSheetAnimation
        setWindowParams(attributes)
        window.attributes = attributes
        // Clearing the flag makes the dialog focusable again, so it can receive key input such as
        // Back.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Pushes the changed attributes and flags to the decor view, which is already attached.
        window.windowManager.updateViewLayout(window.decorView, window.attributes)
      }
    }
    // A touch outside the panel cancels and dismisses the dialog.
    dialog?.setCanceledOnTouchOutside(true)
  }
}
