/*
 * Lets components read playback progress and display speed, hide panels, and register gesture
 * listeners.
 */
package com.zenberix.playback.flow.component

import com.zenberix.playback.flow.speed.PlaySpeed

interface ControllerProvider {

    val curProgress: Int

    fun displaySpeed(): PlaySpeed

    fun hidePanelIfNeed()

    fun addControllerGestureListener(controllerGestureListener: ControllerGestureListener){}
}
