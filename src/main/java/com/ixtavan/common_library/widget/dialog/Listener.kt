/*
 * A functional interface with one method, so a Kotlin lambda can supply onClick.
 */
package com.ixtavan.common_library.widget.dialog

fun interface Listener {
    fun onClick()
}
