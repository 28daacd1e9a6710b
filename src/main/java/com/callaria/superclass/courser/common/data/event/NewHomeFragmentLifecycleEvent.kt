/*
 * Wraps one of six lifecycle states of the new home fragment, ordered from creation to
 * destruction, in a BaseEvent.
 */
package com.callaria.superclass.courser.common.data.event

import com.callaria.superclass.base.BaseEvent

class NewHomeFragmentLifecycleEvent(
    val state: LifecycleState
) : BaseEvent() {

    enum class LifecycleState {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY
    }
}
