/*
 * Replays a booking click that login interrupted: when sign-in arrives with loginPending and
 * readyToProceed both true, it clears readyToProceed and calls handleAppointmentClick once, and a
 * sign-out resets both flags.
 */
package com.callaria.superclass.common.utils

import kotlinx.coroutines.flow.FlowCollector

internal class SignedInStateCollector(private val helper: LiveSaleAppointmentHelper) : FlowCollector<Boolean> {

    private suspend fun onSignInStateChanged(it: Boolean) {
        if (it.not()) {
            // 退出登录后要重置 flag
            helper.loginPending = false
            helper.readyToProceed = true
        } else {
            helper.apply {
                if (readyToProceed && loginPending) {
                    // 完成登录后要重置 flag
                    readyToProceed = false
                    handleAppointmentClick()
                }
            }
        }
    }

    override suspend fun emit(value: Boolean) {
        return onSignInStateChanged(value)
    }
}
