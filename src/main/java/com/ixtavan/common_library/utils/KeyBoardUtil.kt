/*
 * Shows or hides the soft keyboard through the system InputMethodManager, and checks whether a
 * touch fell outside an EditText so a caller can dismiss the keyboard. Each method gets the
 * manager from the Context it is given and keeps no state between calls.
 */
package com.ixtavan.common_library.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软件盘帮助类
 */
object KeyBoardUtil {

    /**
     * 显示虚拟键盘
     */
    fun openKeyBord(mEditText: EditText, mContext: Context) {
        val imm =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // After the plain show request, toggleSoftInput with SHOW_FORCED also asks for the
        // keyboard to appear.
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN)
        /** 显示软键盘 **/
        imm.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

    /**
     * 关闭虚拟键盘
     */
    fun closeKeyBord(
        mEditText: EditText,
        mContext: Context
    ) {
        val imm =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    /**
     * 隐藏输入盘
     */
    fun hideKeyBoard(context: Context, view: View?) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view throws here, though the parameter is nullable. HIDE_NOT_ALWAYS leaves a
        // keyboard that was opened with SHOW_FORCED open.
        imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }


    /**
     * 判断是否该隐藏键盘
     */
    fun isHideKeyboard(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val l = intArrayOf(0, 0)
            // Example: left 100 and width 200 give right 300. With y in range, a touch at x 150
            // returns false and x 350 returns true. The comparisons are strict, so a touch exactly
            // on an edge counts as outside.
            view.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()
            // 点击EditText的事件，忽略它。
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // A null view or a view that is not an EditText never asks for the keyboard to be hidden.
        return false
    }

}
