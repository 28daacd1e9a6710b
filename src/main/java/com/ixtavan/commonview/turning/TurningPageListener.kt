/*
 * Callbacks that an animation view fires to advance, go back or resume state.
 */
package com.ixtavan.commonview.turning

interface TurningPageListener {
    fun pageNext()

    fun pagePrevious()

    fun changeStateToResume()

}
