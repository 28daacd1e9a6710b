/*
 * Callback that tells the wrapped activity to show its passcode fragment.
 */
package com.callaria.superclass.account

class LoginActivityShowPasscodeFragmentAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.showPasscodeFragment()
    }
}
