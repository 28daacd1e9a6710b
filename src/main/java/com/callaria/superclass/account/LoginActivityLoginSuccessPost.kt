/*
 * No-argument callback that posts a new PerformLoginSuccessCompleteEvent on the default EventBus
 * each time it is invoked.
 */
package com.callaria.superclass.account

import com.callaria.superclass.router.event.PerformLoginSuccessCompleteEvent
import org.greenrobot.eventbus.EventBus

object LoginActivityLoginSuccessPost : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(PerformLoginSuccessCompleteEvent())
    }
}
