/*
 * Receives the left and right button taps of the dialogs built in this package.
 */
package com.valdenix.course.aisearch.tutor.utils

interface DialogCallback {
    fun onLeftClick()
    fun onRightClick()
}
