/*
 * Declares the calls a player component or child view answers: teardown, state binding, events.
 */
package com.callaria.superclass.component.impl

import android.os.Bundle
import com.callaria.superclass.listeners.PlayerStatusGetter

interface IComponentEvent {
    fun destroy()
    fun bindStateGetter(stateGetter: PlayerStatusGetter)
    fun onComponentEvent(eventCode: Int, bundle: Bundle)
}
