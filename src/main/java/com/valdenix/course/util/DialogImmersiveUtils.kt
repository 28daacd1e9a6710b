package com.valdenix.course.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Makes a dialog's window immersive: full screen, drawn under a transparent status bar, with the
 * status bar text dark or light as the dialog asks.
 */
class DialogImmersiveUtils private constructor() {

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { DialogImmersiveUtils() }

        @JvmStatic
        fun getInstance(): DialogImmersiveUtils = instance
    }

    /**
     * Gives the fragment's dialog the theme [style]; call before the dialog is created.
     */
    fun setDialogFragmentStyle(dialogFragment: DialogFragment, style: Int) {
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, style)
    }

    /**
     * Stretches the window over the whole screen, without padding or background, and lets it draw
     * under a transparent status bar.
     */
    fun setDialogWindowStyle(window: Window?) {
        window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPadding(0, 0, 0, 0)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * [dark] true: dark status bar text and icons (for light backgrounds); false: light ones.
     */
    fun setStatusBarTextColor(window: Window?, dark: Boolean) {
        window ?: return
        val decorView = window.decorView
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
