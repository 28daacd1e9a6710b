package com.ixtavan.common_athena.ui

import com.ixtavan.common_athena.utils.KeyboardManager

/**
 * Fits the page's container (rootLayout) to the space above the keyboard while it shows, so the
 * WebView's input field stays visible, and gives it back its height when the keyboard hides.
 */
class KeyboardListener(private val activity: AthenaWebViewActivity) : KeyboardManager.OnKeyboardChangeListener {

    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int, contentHeight: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        val rootLayout = activity.activityWebAthenaBinding.rootLayout
        val params = rootLayout.layoutParams ?: return
        params.height = if (isShow || contentHeight > 0) contentHeight else params.height
        rootLayout.layoutParams = params
    }
}
