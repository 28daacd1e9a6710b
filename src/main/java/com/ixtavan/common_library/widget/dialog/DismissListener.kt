/*
 * Declares a single dismiss() callback with no arguments or result.
 */
package com.ixtavan.common_library.widget.dialog

interface DismissListener {
    fun dismiss()
}
