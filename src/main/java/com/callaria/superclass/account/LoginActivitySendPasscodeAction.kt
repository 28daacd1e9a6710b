/*
 * No-argument callback that asks the wrapped activity to send a passcode.
 */
package com.callaria.superclass.account

class LoginActivitySendPasscodeAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.sendPasscode()
    }
}
