/*
 * Declares the callback called when a back area is tapped.
 */
package com.ixtavan.common_library.base.view

interface BackPressListener {
    fun onBackPressed()
}
