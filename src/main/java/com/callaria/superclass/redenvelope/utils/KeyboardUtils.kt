/*
 * Hides the soft keyboard for an Activity after first checking whether it looks open, by comparing
 * the window's visible frame with the root view height. hideKeyboard hides through the focused
 * view's token, or the decor view's if nothing has focus, and then always calls forceHideKeyboard.
 * That method repeats the check, clears focus and also hides through the root view's token. Every
 * failure is logged and swallowed.
 */
package com.callaria.superclass.redenvelope.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    
    // 检测键盘显示状态
    private fun isKeyboardVisible(activity: Activity): Boolean {
        return try {
            val rootView = activity.window.decorView.rootView
            val visibleFrame = android.graphics.Rect()
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            
            val screenHeight = rootView.height
            // Whatever lies below the visible frame's bottom counts as keyboard. For example, a
            // root height of 2000 and a visible bottom of 1200 give 800, which is above the 300
            // threshold, so the keyboard counts as visible; a bottom of 1900 gives 100 and counts
            // as hidden.
            val keyboardHeight = screenHeight - visibleFrame.bottom
            val keyboardVisible = keyboardHeight > screenHeight * 0.15 // 键盘高度占屏幕15%以上
            
            Log.d("KeyboardUtils", "键盘检测 - 高度: $keyboardHeight, 屏幕高度: $screenHeight, 是否显示: $keyboardVisible")
            keyboardVisible
        } catch (e: Exception) {
            Log.e("KeyboardUtils", "检测键盘状态失败", e)
            // A failed measurement reports the keyboard as hidden, so both hide methods then only
            // log.
            false
        }
    }
    
    // 支持强制关闭键盘的方法
    fun forceHideKeyboard(activity: Activity) {
        try {
            if (isKeyboardVisible(activity)) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    // Unlike hideKeyboard, this clears focus and then also tries the root token,
                    // even when a focused view existed.
                    currentFocus.clearFocus()
                }
                imm.hideSoftInputFromWindow(activity.window.decorView.rootView.windowToken, 0)
                Log.d("KeyboardUtils", "强制隐藏输入法")
            } else {
                Log.d("KeyboardUtils", "键盘未显示，无需强制隐藏")
            }
        } catch (e: Exception) {
            Log.e("KeyboardUtils", "强制隐藏输入法失败", e)
        }
    }
    
    // 隐藏输入法
    fun hideKeyboard(activity: Activity) {
        try {
            if (isKeyboardVisible(activity)) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    Log.d("KeyboardUtils", "隐藏输入法成功(通过当前焦点)")
                } else {
                    imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                    Log.d("KeyboardUtils", "尝试隐藏整个窗口的输入法")
                }
            } else {
                Log.d("KeyboardUtils", "键盘未显示，无需隐藏")
            }
        } catch (e: Exception) {
            Log.e("KeyboardUtils", "隐藏输入法失败", e)
        }
        
        // 强制隐藏作为备用方案
        forceHideKeyboard(activity)
    }
}
