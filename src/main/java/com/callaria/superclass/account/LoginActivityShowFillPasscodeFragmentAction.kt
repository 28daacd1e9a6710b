/*
 * Callback that tells the wrapped activity to show its passcode-filling fragment.
 */
package com.callaria.superclass.account

class LoginActivityShowFillPasscodeFragmentAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.showFillPasscodeFragment()
    }
}
