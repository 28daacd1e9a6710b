/*
 * Gesture callbacks for fast-forward and action end, both no-ops by default.
 */
package com.zenberix.playback.flow.component

interface ControllerGestureListener {
    fun onFastForward(fastForward: Boolean) {}
    fun onActionEnd() {}
}
