package com.ixtavan.common_library.event

class SessionEvent {

    /**
     * -1 matches no TYPE_ constant, so an unset event stays distinguishable.
     */
    var type = -1

    companion object {
        const val TYPE_SESSION_STEP_OK = 1
    }

}
