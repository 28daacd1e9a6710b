/*
 * Event with a living-capsule flag and tab flag; isFromRestart is set after construction.
 */
package com.callaria.superclass.common.home.event

import com.callaria.superclass.base.BaseEvent

class RemindCapsuleStatusEvent(
    val isShowingLivingCapsule: Boolean = false,
    val tabFlag: String = "")
    : BaseEvent() {
    var isFromRestart: Boolean = false
}
