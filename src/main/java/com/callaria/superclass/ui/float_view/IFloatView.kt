/*
 * Contract for floating views: a close callback and persistence across blacklisted screens.
 */
package com.callaria.superclass.ui.float_view

interface IFloatView {
    fun supportBlackListRestart(): Boolean {
        return false
    }

    fun onFloatViewClose()
}
