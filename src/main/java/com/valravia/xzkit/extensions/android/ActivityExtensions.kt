/*
 * Activity helpers that hide or show the soft keyboard and check that the launching intent holds
 * non-null extras for the given keys. No state is shared between calls.
 */
package com.valravia.xzkit.extensions.android

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 隐藏键盘
 */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: View(this)
    val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    im.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * 展示键盘
 */
fun Activity.showKeyboard() {
    // With nothing focused, the decor view is made focusable and asked for focus, so that
    // SHOW_FORCED has a view to target.
    val view = currentFocus ?: window.decorView.let {
        it.isFocusable = true
        it.isFocusableInTouchMode = true
        it.requestFocus()
        // requestFocus may give the focus to a focusable child instead of the decor view.
        currentFocus ?: it
    }
    val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    im.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

/**
 * Activity间通信时，判断intent传递的参数
 * @param list： 传递的数据key值
 */
fun Activity.checkIntentData(list: List<String>): Boolean {
    if (list.isEmpty()) return true
    if (intent == null) return false
    list.forEach {
        // A key fails if it is absent, and also if it is present but mapped to null.
        if (!intent.hasExtra(it) || intent.extras?.get(it) == null) {
            return false
        }
    }
    return true
}
