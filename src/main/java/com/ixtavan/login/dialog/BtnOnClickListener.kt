/*
 * Button-click callbacks with empty defaults, so implementers override only the buttons they
 * handle.
 */
package com.ixtavan.login.dialog

import android.view.View
import java.util.HashMap

interface BtnOnClickListener {
    fun onLeftClick(v: View?) {}
    fun onRightClick(v: View?) {}
    fun onMiddleClick(v: View?) {}
    fun onMiddleClick(v: View?, goRoute: String, params: HashMap<String, String>) {}
}
